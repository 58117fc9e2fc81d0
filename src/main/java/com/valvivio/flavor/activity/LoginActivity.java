/*
 * Gives the base login screen its layout and sends both the register and forgot-password actions
 * to the same registration screen. Only the intent action string tells the two cases apart.
 */
package com.valvivio.flavor.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ccvideo.R;
import com.valvivio.video.activity_new.BaseLoginActivity;
import com.valvivio.video.mvp.activity.NewRegisterActivity;

public final class LoginActivity extends BaseLoginActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRegisterClick() {
        Intent intent = new Intent(LoginActivity.this, NewRegisterActivity.class);
        // This action string is the only difference from the intent built in
        // onForgetPasswordClick.
        intent.setAction("action_go_register");
        startActivity(intent);

    }

    @Override
    public void onForgetPasswordClick() {
        Intent intent = new Intent(LoginActivity.this, NewRegisterActivity.class);
        // Same target screen as onRegisterClick; only the action string differs.
        intent.setAction("action_reset_password");
        startActivity(intent);
    }
}
