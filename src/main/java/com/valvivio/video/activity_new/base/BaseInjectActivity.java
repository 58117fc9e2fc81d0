/*
 * Base screen that fixes the startup order: onPreCreate runs before super.onCreate, then
 * handleIntent gets the launch intent, then the layout from getLayoutId is set, then the status
 * bar is made white with dark icons, and last initViews and initData run. A new intent sent to a
 * running instance goes to the same handleIntent. On destroy, OkGo requests tagged with the
 * activity are cancelled.
 */
package com.valvivio.video.activity_new.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.valvivio.video.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseInjectActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so no view or base-class setup exists yet when a subclass
        // overrides it.
        onPreCreate();
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            handleIntent(intent);
        }
        setContentView(getLayoutId());
        setStatusBarColor(R.color.white);
        setFullLightStatusBar();
        initViews();
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored first so later getIntent calls return this intent, not the one that started the
        // activity.
        setIntent(intent);
        if (intent != null) {
            handleIntent(intent);
        }
    }

    protected void onPreCreate(){}

    /** White status bar with dark icons, as onCreate sets it; screens call it again from initViews. */
    protected void initStatusBar() {
        setFullLightStatusBar();
        setStatusBarColor(R.color.white);
    }

    protected void handleIntent(Intent intent) {
    }

    @Override
    protected boolean allowButterKnife() {
        return true;
    }

    protected abstract void initViews();

    protected abstract void initData();

    @LayoutRes
    protected abstract int getLayoutId();

    @CallSuper
    protected void registerEventBus() {
        // Guarded because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }
}
