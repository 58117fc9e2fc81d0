/*
 * Collects a description, location, optional lock price and cover for a recorded video, then hands
 * them to VideoPushPresenter for upload. The video path and length arrive as intent extras, and a
 * frame read with MediaMetadataRetriever becomes the default cover. Location, cover and lock
 * settings come back from child activities through onActivityResult, keyed by request codes 16,
 * 256 and 1. publishVideo validates the inputs and picks the cover file. refresh, the RefreshView
 * callback, then closes ShootVideoActivity and this page.
 */
package com.valvivio.video.mvp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.ccvideo.R;
import com.valvivio.video.activity.list.CitySelectListActivity;
import com.valvivio.video.base.mvp.MVPBaseActivity;
import com.valvivio.video.bean.SDCardMedia;
import com.valvivio.video.bean.VideoPushBean;
import com.valvivio.video.mvp.contract.RefreshContract;
import com.valvivio.video.mvp.contributor.VideoPushPresenter;
import com.valvivio.video.utils.ActivityStack;
import com.valvivio.video.utils.FileUtil;
import com.valvivio.video.utils.StatusBarUtils;
import com.valvivio.video.utils.ToastUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 短视频封面设置页面
 */

public class PublishVideoActivity extends MVPBaseActivity<RefreshContract.RefreshView, VideoPushPresenter> implements RefreshContract.RefreshView {

    private TextView lockText;
    private RelativeLayout lockLayout;
    private TextView publishButton;
    private ImageView coverImage;
    private SDCardMedia selectedMedia;
    private String videoPath;
    /**
     * Created in loadVideoInfo and used only there, to read one frame from videoPath.
     */
    private MediaMetadataRetriever retriever;
    /**
     * Comes from the "time" extra and defaults to 0. It is forwarded as a long to
     * VideoLockActivity and sent, cast to int, as the upload duration.
     */
    private long videoTime;
    /**
     * Both stay 0 until VideoLockActivity returns. A lockPrice of 0 is treated as "no lock" when
     * the label is drawn.
     */
    private int lockDuration, lockPrice;
    private TextView locationText;
    private TextView descriptionText;
    private RelativeLayout locationLayout;
    /**
     * Stays null when no "path" extra was given. It is written to disk by saveCover when needed
     * and recycled in onDestroy.
     */
    private Bitmap frameBitmap;
    /**
     * Set only by saveCover, to a timestamped JPEG path under FileUtil.ROOT_DIR.
     */
    private String coverPath;
    //是否使用第一帧生成的封面
    private boolean useCustomCover;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_publish_video);
        setToolbarBackground(getResources().getColor(R.color.base_black));
        setTitleColor(getResources().getColor(R.color.white));
        setLeftIcon(R.drawable.video_back);

        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.base_black));

        // Must run before loadVideoInfo, which writes into coverImage.
        initViews();

        loadVideoInfo();

    }

    private void loadVideoInfo() {
        videoPath = getIntent().getStringExtra("path");
        videoTime = getIntent().getLongExtra("time", 0);

        retriever = new MediaMetadataRetriever();
        // Without a path the retriever gets no data source, and the ImageView below receives a
        // null bitmap, so no preview is shown.
        if (videoPath != null) {
            retriever.setDataSource(videoPath);
            //获得第一帧图片，并缓存下来
            frameBitmap = retriever.getFrameAtTime();
        }
        coverImage.setImageBitmap(frameBitmap);

    }


    private void initViews() {
        lockText = (TextView) findViewById(R.id.lock_text);
        coverImage = (ImageView) findViewById(com.magic.channel.R.id.cover_image);
        lockLayout = (RelativeLayout) findViewById(R.id.lock_layout);
        descriptionText = (TextView) findViewById(R.id.content);
        publishButton = (TextView) findViewById(R.id.publish);
        locationText = (TextView) findViewById(R.id.location_text);
        locationLayout = (RelativeLayout) findViewById(R.id.location_layout);


        locationLayout.setOnClickListener(this);
        coverImage.setOnClickListener(this);
        lockLayout.setOnClickListener(this);
        publishButton.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Each request code started here (16 city, 256 media, 1 lock) must match a case in
        // onActivityResult, or the returned data is ignored.
        if (view.getId() == R.id.location_layout) {
            Intent intent = new Intent(this, CitySelectListActivity.class);
            startActivityForResult(intent, 16);
        } else if (view.getId() == com.magic.channel.R.id.cover_image) {
            // The result is read back as the "media_data" parcelable in onActivityResult case 256.
            startActivityForResult(new Intent(this, SDCardMediaActivity.class)
                    .putExtra("type", 2), 256);
        }
        //发布
        else if (view.getId() == R.id.publish) {
            publishVideo();
        } else if (view.getId() == R.id.lock_layout) {
            Intent intent = new Intent(this, VideoLockActivity.class);
            // The current lock values are passed in, so the lock screen opens with what was last
            // chosen.
            intent.putExtra("time", videoTime);
            intent.putExtra("duration", lockDuration);
            intent.putExtra("price", lockPrice);
            startActivityForResult(intent, 1);
        }
    }

    private void publishVideo() {
        // Checks run in order, description first, then location; only the first missing field is
        // reported.
        if (TextUtils.isEmpty(descriptionText.getText())) {
            ToastUtils.showToast(this, getString(R.string.input_description));
            return;
        }
        if (TextUtils.isEmpty(locationText.getText())) {
            ToastUtils.showToast(this, getString(R.string.select_position));
            return;
        }

        // If no picked image with a path exists, the retrieved frame is written to disk and the
        // flag switches the upload to coverPath.
        if (selectedMedia == null || selectedMedia.mediaPath == null) {
            //默认自动选择第一帧的图片为封面
            saveCover(frameBitmap);
            useCustomCover = true;
        }

        VideoPushBean recordBean = new VideoPushBean();
        recordBean.desc = descriptionText.getText().toString();
        recordBean.location = locationText.getText().toString();
        recordBean.duration = (int) videoTime;
        recordBean.freeTime = lockDuration;
        recordBean.price = lockPrice;
        // The cover file is coverPath when the flag is set, otherwise the picked media's path.
        presenter.uploadClipsVideo(this, new File(videoPath), new File(useCustomCover ? coverPath : selectedMedia.mediaPath), recordBean);
    }

    //保存第一帧作为封面
    public void saveCover(Bitmap bitmap) {
        // The millisecond timestamp gives each save its own file name, for example
        // ROOT_DIR/1700000000000.jpg.
        coverPath = FileUtil.ROOT_DIR + File.separator + System.currentTimeMillis() + ".jpg";
        File fileImage = new File(coverPath);

        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(fileImage));
            // JPEG at quality 80 of 100. On IOException the trace is printed, but coverPath keeps
            // the new path.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancel, leaves the location, cover and lock values
        // unchanged.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 16:
                    String city = data.getStringExtra("extra_key_select_city");
                    locationText.setText(city);
                    break;

                case 256:
                    selectedMedia = data.getParcelableExtra("media_data");
                    // Glide replaces the frame preview with the picked image; frameBitmap itself
                    // is kept for the fallback.
                    Glide.with(this).load(selectedMedia.mediaPath).into(coverImage);
                    break;
                case 1:
                    lockPrice = data.getIntExtra("price", 0);
                    lockDuration = data.getIntExtra("time", 0);
                    // The selected state tracks whether a non-zero price is set, so the label's
                    // selected styling follows the lock.
                    lockText.setSelected(lockPrice != 0);
                    if (lockPrice == 0) {
                        lockText.setText(getResources().getString(R.string.video_lock));
                    } else {
                        // The lock_content format gets the duration and then the price, and the
                        // coin unit string is appended after it.
                        lockText.setText(getResources().getString(R.string.lock_content, lockDuration, lockPrice) + getResources().getString(R.string.unit_e_coin));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void refresh() {
        ToastUtils.showToast(this, getResources().getString(R.string.video_short_publish_success));
        // Closes the recording screen still on the ActivityStack as well as this one, so the user
        // does not land back in it.
        ActivityStack.getInstance().finishActivity(ShootVideoActivity.class);
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycling frees the pixel memory, and nulling the field stops any later use of the
        // recycled bitmap.
        if (frameBitmap != null && !frameBitmap.isRecycled()) {
            frameBitmap.recycle();
            frameBitmap = null;
        }
    }
}
