/*
 * A final set-password screen that gives the base class its layout resource and otherwise keeps
 * the inherited behavior.
 */
package com.valvivio.flavor.activity;

import android.os.Bundle;

import com.ccvideo.R;
import com.valvivio.video.activity_new.activity.password.BaseSetPasswordActivity;

public final class SetPasswordActivity extends BaseSetPasswordActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
