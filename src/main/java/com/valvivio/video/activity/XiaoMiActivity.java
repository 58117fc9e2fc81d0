/*
 * Shows the screen opened from a system push notification and forwards that notification's custom
 * payload to the app's push handling, while the up button closes the screen.
 */
package com.valvivio.video.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.alibaba.sdk.android.push.MiPushSystemNotificationActivity;
import com.ccvideo.R;
import com.valvivio.video.push.PushManager;

import java.util.Map;

public class XiaoMiActivity extends MiPushSystemNotificationActivity {

    final String TAG = "XiaoMiActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_xiaomi);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        Intent intent = getIntent();
        intent.getStringExtra("title");
        intent.getStringExtra("summary");
    }

    @Override
    protected void onMiPushSysNoticeOpened(String title, String content, Map<String, String> extraMap) {
        Log.d(TAG, "Receive XiaoMi notification, title: " + title + ", content: " + content + ", extraMap: " + extraMap);
        String extras = extraMap.get("custom_content");
        PushManager.getInstance(this).assembleIntent(this, extras, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
