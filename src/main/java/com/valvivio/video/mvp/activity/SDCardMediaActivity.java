/*
 * Lists the device's videos or images from the MediaStore in a three-column grid and returns the
 * one tapped to the caller. The "type" extra picks the query. Type 1 reads video paths and keeps
 * only clips whose length passes the filter in addVideoMedia. Type 2 keeps every image path.
 * Results collect in mediaList, which the adapter shows; a tap puts the chosen SDCardMedia in the
 * "media_data" extra with RESULT_OK and finishes. One MediaMetadataRetriever is shared across all
 * video paths and released in onDestroy.
 */
package com.valvivio.video.mvp.activity;

import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.video.adapter_new.SDCardMediaAdapter;
import com.valvivio.video.adapter_new.SpaceItemDecoration;
import com.valvivio.video.base.mvp.EmptyActivity;
import com.valvivio.video.bean.SDCardMedia;
import com.valvivio.video.utils.StatusBarUtils;
import com.valvivio.video.view.StateLayout;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

/**
 * 选择SD卡视频文件视图层实现类
 */
public class SDCardMediaActivity extends EmptyActivity {

    private RecyclerView recyclerView;
    private StateLayout stateLayout;

    /**
     * Stays null when the query returns no cursor or the type is neither 1 nor 2; loadMedia treats
     * that the same as an empty list.
     */
    private List<SDCardMedia> mediaList;
    /**
     * Created only for the video query and reused for every path, so addVideoMedia depends on
     * loadMedia having created it first.
     */
    private MediaMetadataRetriever retriever;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_sdcard_video);

        setToolbarBackground(getResources().getColor(R.color.base_black));
        setTitleColor(getResources().getColor(R.color.white));
        setLeftIcon(R.drawable.video_back);

        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.base_black));

        initViews();
        initData();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        recyclerView = findViewById(R.id.sdcard_video_container);
        stateLayout = findViewById(R.id.sdcard_video_layout);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Defaults to 0 when the extra is missing, which matches no branch in loadMedia and ends
        // in the empty state.
        int type = getIntent().getIntExtra("type", 0);

        // The loading state stays until loadMedia, which runs synchronously inside onCreate,
        // switches to content or empty.
        stateLayout.showLoading();
        loadMedia(type);//加载数据
    }

    /**
     * 加载SD卡中的媒体数据（1：视频，2：图片）
     */
    private void loadMedia(int type) {
        if (type == 1) {
            setTitleText(getString(R.string.select_video));
            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            String[] columns = {MediaStore.Video.Media.DATA};
            String order = MediaStore.Video.Media.DEFAULT_SORT_ORDER;
            // Only the file path column is requested, so each row's path is column 0; rows come in
            // the provider's default sort order.
            Cursor cursor = getContentResolver().query(uri, columns, null, null, order);
            if (cursor != null) {
                // The row count is only an upper bound here, since addVideoMedia may drop rows.
                mediaList = new ArrayList<>(cursor.getCount());
                retriever = new MediaMetadataRetriever();
                while (cursor.moveToNext()) {
                    // Rows with an empty path, an unreadable file, no duration or a length outside
                    // the allowed range are skipped inside addVideoMedia.
                    addVideoMedia(cursor.getString(0));
                }
                cursor.close();
            }
        } else if (type == 2) {
            setTitleText(getString(R.string.select_picture));
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String[] columns = {MediaStore.Images.Media.DATA};
            String order = MediaStore.Images.Media.DEFAULT_SORT_ORDER;
            Cursor cursor = getContentResolver().query(uri, columns, null, null, order);
            if (cursor != null) {
                mediaList = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    SDCardMedia media = new SDCardMedia();
                    // Type 2 marks an image; no duration fields are set for it.
                    media.mediaType = 2;
                    media.mediaPath = cursor.getString(0);

                    mediaList.add(media);
                }
                cursor.close();
            }
        }

        // A null list and an empty list both fall through to the empty state.
        if (mediaList != null && mediaList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            GridLayoutManager layoutManager = new GridLayoutManager(SDCardMediaActivity.this, 3);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new SpaceItemDecoration(3, 2, false));
            SDCardMediaAdapter adapter = new SDCardMediaAdapter(mediaList);
            ScaleInAnimationAdapter scaleInAnimationAdapter = new ScaleInAnimationAdapter(adapter);
            scaleInAnimationAdapter.setDuration(1000);
            scaleInAnimationAdapter.setFirstOnly(false);
            recyclerView.setAdapter(scaleInAnimationAdapter);
            adapter.setListener(new SDCardMediaAdapter.MediaClickListener() {
                @Override
                public void onMediaClick(SDCardMedia media) {
                    Intent intent = new Intent();
                    // ShootVideoActivity reads this extra back in onActivityResult under request
                    // code 1.
                    intent.putExtra("media_data", media);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });

            stateLayout.showContent();
        } else {
            recyclerView.setVisibility(View.GONE);
            stateLayout.showEmpty();
        }
    }

    /**
     * 添加视频文件
     */
    private void addVideoMedia(String path) {
        if (!TextUtils.isEmpty(path)) {
            try {
                // Each call replaces the retriever's previous source; a file it cannot open is
                // logged and skipped.
                retriever.setDataSource(path);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);//获取视频时长（毫秒）
            if (TextUtils.isEmpty(time)) {
                return;
            }
            // Splits the length in milliseconds into days, hours, minutes and seconds, each step
            // subtracting the larger units already taken; for example 125400 ms gives 0 days, 0
            // hours, 2 minutes and 5 seconds.
            long videoDuration = Long.parseLong(time);//视频时长
            long day = videoDuration / (24 * 60 * 60 * 1000);//天
            long hour = (videoDuration - day * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);//小时
            long minute = (videoDuration - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000) / (60 * 1000);//分钟
            long second = (videoDuration - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000;//秒

            boolean isVideo = false;//长度不满足要求，返回
            if (day > 0) {//如果超过24小时，返回
                return;
            } else if (hour > 0) {//如果超过1小时，返回
                return;
            } else {
                // Together these branches accept 0:07 up to 5:00 in whole seconds, that is 7000 ms
                // up to 300999 ms; 6999 ms (0:06) and 301000 ms (5:01) are rejected.
                if (minute == 0 && second >= 7) {//大于等于7秒
                    isVideo = true;
                } else if (minute == 5 && second <= 0) {//小于等于5分钟
                    isVideo = true;
                } else if (minute > 0 && minute < 5) {//大于0分钟小于5分钟
                    isVideo = true;
                }
            }

            if (isVideo) {
                SDCardMedia media = new SDCardMedia();
                media.mediaType = 1;
                media.mediaPath = path;
                media.mediaDuration = videoDuration;//获取视频时长（毫秒）

                // Minutes are at most 5 here, so one leading zero always gives two digits, and
                // seconds under 10 get their own zero; 125400 ms becomes "02:05".
                String duration = "0" + minute + ":";
                media.videoDuration = second >= 10 ? duration + second : duration + "0" + second;//获取视频时长（00:00）

                mediaList.add(media);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release is declared to throw IOException, so it is caught and logged; the field is
        // cleared either way.
        if (retriever != null) {
            try {
                retriever.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
            retriever = null;
        }
    }

}
