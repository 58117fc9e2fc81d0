/*
 * Shows one image full screen. Glide loads it from the path passed in under KEY_PATH, and a back
 * icon closes the screen.
 */
package com.valvivio.video.chat_new.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ccvideo.R;
import com.valvivio.video.base.BaseActivity;

/**
 * Description:图片显示页面
 */
public class ChatDisplayImageActivity extends BaseActivity {

    public static final String KEY_PATH = "key_path";

    @BindView(R.id.status_view)
    View mStatusView;

    @BindView(R.id.iv_content)
    ImageView mIvContent;

    private String mPath = "";

    @Override
    protected boolean allowButterKnife() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_display_image_layout);
        setStatusHeight(mStatusView);

        // getStringExtra returns null when the extra is absent, and TextUtils.isEmpty treats that
        // like an empty path, so nothing is loaded. The isDestroyed check keeps Glide from
        // starting for an activity that is already torn down.
        if (!TextUtils.isEmpty(mPath) && !isDestroyed()) {
            Glide.with(this)
                    .load(mPath)
                    .placeholder(R.drawable.somebody)
                    .into(mIvContent);
        }
    }

    @Override
    protected void getIntentExtra() {
        super.getIntentExtra();

        mPath = getIntent().getStringExtra(KEY_PATH);
    }

    @Override
    @OnClick({R.id.icon_back})
    public void onViewClick(View v) {
        // Only the back icon is routed to this handler, through the ViewBinding's click listener.
        switch (v.getId()) {
            case R.id.icon_back:
                finish();
                break;
        }
    }
}
