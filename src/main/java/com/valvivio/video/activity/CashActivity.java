/*
 * Sets an optional screen title from the launching intent, loads the privacy layout and fills its
 * content text view with HTML read through readRawText. The text is rendered with Html.fromHtml,
 * whose form depends on the platform version.
 */
package com.valvivio.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.base.BaseActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class CashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String title = intent.getStringExtra("extra_title");
        // A missing or empty "extra_title" leaves the default activity title in place.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        setContentView(R.layout.activity_privacy_service);
        
        LinearLayout layout = new LinearLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(params);
        TextView txv =  findViewById(R.id.content_txv);
        String content = readRawText(this);
        // From API 24 (N) the flag-taking overload is used, separating paragraphs with single line
        // breaks; older versions only offer the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txv.setText(Html.fromHtml(content, Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH));
        } else {
            txv.setText(Html.fromHtml(content));
        }
        
    }

    private String readRawText(Context context) {
        InputStreamReader isr = null;
        BufferedReader bufReader = null;
        StringBuffer buffer = new StringBuffer();
        String line;
        try {
            // No source stream is given here, so this fails and the method returns ""
            isr = new InputStreamReader(null);
            bufReader = new BufferedReader(isr);
            // readLine strips line terminators and lines are appended with no separator, so breaks
            // in the output come only from HTML tags.
            while ((line = bufReader.readLine()) != null)
                buffer.append(line);
            return buffer.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Closing happens in finally whatever the outcome; errors while closing are only
            // printed, so they never propagate to onCreate.
            try {
                if (isr != null)
                    isr.close();
                if (bufReader != null)
                    bufReader.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Reached only after an exception was caught, so callers receive an empty string instead
        // of an error.
        return "";
    }
}
