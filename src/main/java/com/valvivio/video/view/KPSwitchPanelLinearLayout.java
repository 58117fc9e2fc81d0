package com.valvivio.video.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.dreamtobe.kpswitch.a.b;

public class KPSwitchPanelLinearLayout extends LinearLayout implements cn.dreamtobe.kpswitch.a_2,
        cn.dreamtobe.kpswitch.b_2 {

    private b panelDelegate;

    public KPSwitchPanelLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDelegate(attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public KPSwitchPanelLinearLayout(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
        initDelegate(attrs);
    }

    private void initDelegate(AttributeSet attrs) {
        panelDelegate = new b(this, attrs);
    }

    @Override
    public void a(int resId) {
        panelDelegate.b(resId);
    }

    @Override
    public void a(boolean ignore) {
        panelDelegate.a(ignore);
    }

    @Override
    public boolean a() {
        return panelDelegate.a();
    }

    @Override
    public void setVisibility(int visibility) {
        if (panelDelegate.a(visibility)) {
            return;
        }

        super.setVisibility(visibility);
    }

    @Override
    public boolean b() {
        return panelDelegate.b();
    }

    @Override
    public void c() {
        super.setVisibility(VISIBLE);
    }

    @Override
    public void d() {
        panelDelegate.d();
    }

    public void setIgnoreRecommendHeight(boolean ignoreRecommendHeight) {
        panelDelegate.b(ignoreRecommendHeight);
    }
}
