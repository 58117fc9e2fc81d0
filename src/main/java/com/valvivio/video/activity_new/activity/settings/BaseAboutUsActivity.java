package com.valvivio.video.activity_new.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.activity.AboutValvivioActivity;
import com.valvivio.video.activity.CopyrightActivity;
import com.valvivio.video.activity.TextActivity;
import com.valvivio.video.activity_new.activity.setting.BindAccountActivity;
import com.valvivio.video.base.BaseActivity;

/**
 * About page: the app version, the user agreement and privacy policy, and the rows a flavour
 * turns on (about, copyright, account).
 */
public abstract class BaseAboutUsActivity extends BaseActivity {

    public abstract boolean isAboutVisible();

    public abstract boolean isCopyrightVisible();

    public abstract boolean isAccountVisible();

    private LinearLayout list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.about_us);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        list.setPadding(pad, pad, pad, pad);
        setContentView(list);

        addRow(getString(R.string.app_name) + " " + versionName(), null);
        addRow(getString(R.string.msg_login_user_agreement), v -> openText(0, getString(R.string.msg_login_user_agreement)));
        addRow(getString(R.string.privacy_text), v -> openText(1, getString(R.string.privacy_text)));
        if (isAboutVisible()) {
            addRow(getString(R.string.about_us), v -> startActivity(new Intent(this, AboutValvivioActivity.class)));
        }
        if (isCopyrightVisible()) {
            addRow(getString(R.string.copyright), v -> startActivity(new Intent(this, CopyrightActivity.class)));
        }
        if (isAccountVisible()) {
            addRow(getString(R.string.bind_account), v -> startActivity(new Intent(this, BindAccountActivity.class)));
        }
    }

    private String versionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    private void openText(int type, String title) {
        Intent intent = new Intent(this, TextActivity.class);
        intent.putExtra("extra_type", type);
        intent.putExtra("extra_title", title);
        startActivity(intent);
    }

    private void addRow(String text, View.OnClickListener listener) {
        TextView row = new TextView(this);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        row.setPadding(0, pad, 0, pad);
        row.setTextSize(16);
        row.setText(text);
        if (listener != null) {
            row.setOnClickListener(listener);
        }
        list.addView(row);
    }
}
