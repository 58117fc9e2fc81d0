/*
 * Collects a description, a location, an optional cover and optional lock settings for a recorded
 * video, then hands the video file, a cover file and a VideoPushBean to the presenter for upload.
 * The video path and total time arrive as intent extras, and the first cover is a frame read from
 * the video. Location, cover and lock values come back from three child screens through
 * onActivityResult, keyed by request codes 16, 256 and 1. The refresh callback then closes the
 * shooting screen and this one.
 */
package com.valvivio.video.mvp.valvivio.activity;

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
import com.gyf.immersionbar.ImmersionBar;
import com.valvivio.video.activity.list.CitySelectListActivity;
import com.valvivio.video.base.mvp.MVPBaseActivity;
import com.valvivio.video.bean.SDCardMedia;
import com.valvivio.video.bean.VideoPushBean;
import com.valvivio.video.mvp.contract.RefreshContract;
import com.valvivio.video.mvp.activity.SDCardMediaActivity;
import com.valvivio.video.mvp.activity.ShootVideoActivity;
import com.valvivio.video.mvp.contributor.VideoPushPresenter;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.ActivityStack;
import com.valvivio.video.utils.FileUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class YZBPublishVideoActivity extends MVPBaseActivity<RefreshContract.RefreshView, VideoPushPresenter> implements RefreshContract.RefreshView {

    private TextView content;
    private ImageView cover;
    private RelativeLayout location_layout;
    private TextView location_text;
    private RelativeLayout lock_layout;
    private TextView lock_text;
    private TextView publish;

    /**
     * Video file path from the "path" extra; it is also the file handed to the upload.
     */
    private String path;
    /**
     * Picked cover image; null until request 256 returns, which makes publishVideo fall back to
     * the video frame.
     */
    private SDCardMedia media;
    /**
     * Total video time from the "time" extra, passed to the lock screen as the upper bound for
     * free time.
     */
    private long time;
    /**
     * Free preview time set by the lock screen, which returns it under the "time" key and receives
     * it back as "duration".
     */
    private int duration;
    /**
     * Lock price; 0 means the video is not locked.
     */
    private int price;
    private String cover_path;
    /**
     * Set when the extracted frame is saved, so the upload takes cover_path instead of the picked
     * media path.
     */
    private boolean isLocalCover;

    private MediaMetadataRetriever mmr;
    /**
     * Frame read from the video and shown as the default cover; recycled in onDestroy.
     */
    private Bitmap frameBitmap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.valvivio_activity_publish_video);
        setToolbarBackground(getResources().getColor(R.color.white));
        setTitleColor(getResources().getColor(R.color.base_black));
        setLeftIcon(R.drawable.video_back_pink);


        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();

        initViews();
        loadVideoInfo();
    }

    /**
     * Reads the intent extras and pulls a frame from the video as the default cover. With no path,
     * frameBitmap stays null and the cover view is given a null bitmap.
     */
    private void loadVideoInfo() {
        path = getIntent().getStringExtra("path");
        time = getIntent().getLongExtra("time", 0);

        mmr = new MediaMetadataRetriever();
        if (path != null) {
            mmr.setDataSource(path);
            frameBitmap = mmr.getFrameAtTime();
        }

        cover.setImageBitmap(frameBitmap);
    }

    private void initViews() {
        lock_text = findViewById(R.id.lock_text);
        cover = findViewById(com.magic.channel.R.id.cover_image);
        lock_layout = findViewById(R.id.lock_layout);
        content = findViewById(R.id.content);
        publish = findViewById(R.id.publish);
        location_text = findViewById(R.id.location_text);
        location_layout = findViewById(R.id.location_layout);

        location_layout.setOnClickListener(this);
        cover.setOnClickListener(this);
        lock_layout.setOnClickListener(this);
        publish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Request codes started here must match the cases handled in onActivityResult.
        if (v.getId() == R.id.location_layout) {
            Intent intent = new Intent(this, CitySelectListActivity.class);
            startActivityForResult(intent, 16);
        } else if (v.getId() == com.magic.channel.R.id.cover_image) {
            Intent intent = new Intent(this, SDCardMediaActivity.class);
            intent.putExtra("type", 2);
            startActivityForResult(intent, 256);
        } else if (v.getId() == R.id.publish) {
            publishVideo();
        } else if (v.getId() == R.id.lock_layout) {
            // Current values are sent so the lock screen can prefill its fields and check the free
            // time against the total.
            Intent intent = new Intent(this, YZBVideoLockActivity.class);
            intent.putExtra("time", time);
            intent.putExtra("duration", duration);
            intent.putExtra("price", price);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Description and location must be non-empty; the first empty one shows a toast and stops.
     * Without a picked cover, the frame is written to disk first so there is a cover file to
     * upload.
     */
    private void publishVideo() {
        if (TextUtils.isEmpty(content.getText())) {
            ToastUtils.showToast(this, getString(R.string.input_description));
            return;
        }

        if (TextUtils.isEmpty(location_text.getText())) {
            ToastUtils.showToast(this, getString(R.string.select_position));
            return;
        }

        if (media == null || media.mediaPath == null) {
            saveCoverBitmap(frameBitmap);
            isLocalCover = true;
        }

        VideoPushBean video = new VideoPushBean();
        video.desc = content.getText().toString();
        video.location = location_text.getText().toString();
        // Total time is narrowed from long to int here; freeTime and price come from the lock
        // screen and are both 0 when unlocked.
        video.duration = (int) time;
        video.freeTime = duration;
        video.price = price;

        presenter.uploadClipsVideo(this, new File(path), new File(isLocalCover ? cover_path : media.mediaPath), video);
    }

    /**
     * 保存截图
     */
    public void saveCoverBitmap(Bitmap bitmap) {
        // Naming the file by the current millisecond under FileUtil.ROOT_DIR puts each save in a
        // new file.
        cover_path = FileUtil.ROOT_DIR + File.separator + System.currentTimeMillis() + ".jpg";
        File f = new File(cover_path);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
            // JPEG at quality 80; on IOException only the stack trace is printed, and cover_path
            // still names the target file.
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
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 256: // cover image picked
                    // Extra keys read here must match what each child screen sets: media_data,
                    // extra_key_select_city, price and time.
                    media = data.getParcelableExtra("media_data");
                    Glide.with(this).load(media.mediaPath).into(cover);
                    break;
                case 16: // city selected
                    String location = data.getStringExtra("extra_key_select_city");
                    location_text.setText(location);
                    break;
                case 1: // lock settings
                    price = data.getIntExtra("price", 0);
                    duration = data.getIntExtra("time", 0);
                    // Selected state marks the lock row active whenever a price is set; the text
                    // is either the plain lock label or free time and price formatted into
                    // lock_content, followed by the coin unit.
                    lock_text.setSelected(price != 0);

                    if (price == 0) {
                        lock_text.setText(getResources().getString(R.string.video_lock));
                    } else {
                        lock_text.setText(getResources().getString(R.string.lock_content, duration, price) + getResources().getString(R.string.unit_e_coin));
                    }

                    break;
            }

        }
    }

    @Override
    public void refresh() {
        ToastUtils.showToast(this, getResources().getString(R.string.video_short_publish_success));
        ActivityStack.getInstance().finishActivity(ShootVideoActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (frameBitmap != null && !frameBitmap.isRecycled()) {
            frameBitmap.recycle();
            frameBitmap = null;
        }
    }
}
