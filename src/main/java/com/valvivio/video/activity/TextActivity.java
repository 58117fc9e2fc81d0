package com.valvivio.video.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.base.BaseActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Shows a text page with the title from "extra_title": type 0 is the user agreement, any other
 * type the privacy policy, both read from the assets.
 */
public class TextActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_copyright);
        String title = getIntent().getStringExtra("extra_title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        int type = getIntent().getIntExtra("extra_type", 0);
        TextView contentTv = findViewById(R.id.content_tv);
        contentTv.setText(readAsset(type == 0 ? "user_proto.txt" : "private_proto_ellite.txt"));
        contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    private String readAsset(String name) {
        StringBuilder buffer = new StringBuilder();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(getAssets().open(name), "UTF-8"))) {
            String line;
            while ((line = br.readLine()) != null) {
                buffer.append(line).append('\n');
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffer.toString();
    }
}
