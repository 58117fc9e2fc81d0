package com.valvivio.video.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ccvideo.R;
import com.brivatix.util.AppNameResolver;
import com.valvivio.video.base.BaseActivity;

public class CopyrightActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_copyright);
        setTitle(R.string.copyright);
        TextView contentTv = (TextView) findViewById(R.id.content_tv);
        String appName = AppNameResolver.localize("com.magic.channel", getString(R.string.app_name), getString(R.string.yihzibo_copyright));
        contentTv.setText(appName);
    }

}
