/*
 * Activity base adding event-bus registration, an immersive status bar, the content view and
 * ButterKnife binding on top of MVPBaseActivity's presenter and toolbar setup. onCreate runs super
 * first (presenter attached, toolbar built), then registers, styles the status bar, sets
 * getLayoutId() as content and binds. onDestroy unbinds and unregisters before calling super.
 */
package com.valvivio.video.base.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ccvideo.R;
import com.gyf.immersionbar.ImmersionBar;
import com.valvivio.video.mvp.event.AppEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AbsMvpBaseActivity<V extends BaseView, T extends BasePresenter<V>> extends MVPBaseActivity<V, T> {

    private Unbinder unbinder;
    protected Activity activity;
    protected Context context;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Registration needs at least one @Subscribe method, which onEventMainThread provides.
        EventBus.getDefault().register(this);
        // Runs before context and activity are assigned, so an override of setupImmersionBar that
        // reads those fields sees null.
        setupImmersionBar();

        setContentView(getLayoutId());
        // Binding looks up views in the content just set, so it must follow setContentView.
        unbinder = ButterKnife.bind(this);
        // Both fields simply alias this activity; subclasses may use them only after this onCreate
        // has returned.
        context = this;
        activity = this;
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // super.onDestroy runs last, so the presenter is detached after binding and event
        // registration are already released.
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected void setupImmersionBar() {
        // The white status bar with dark icons keeps the icons readable; fitsSystemWindows keeps
        // content below the bar.
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).fitsSystemWindows(true).init();
    }

    /**
     * Called on the main thread for each posted AppEvent while registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AppEvent event) {
        handleAppEvent(event);
    }

    private void handleAppEvent(AppEvent event) {

    }
}
