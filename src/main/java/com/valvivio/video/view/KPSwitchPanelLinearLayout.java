/*
 * A LinearLayout used as a switchable panel next to the soft keyboard. It builds a
 * KPSwitchPanelLayoutHandler from its XML attributes and forwards height resets, keyboard state,
 * visibility queries and hide requests to it, while showing goes straight to the base class.
 */
package com.valvivio.video.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.dreamtobe.kpswitch.handler.KPSwitchPanelLayoutHandler;

public class KPSwitchPanelLinearLayout extends LinearLayout implements cn.dreamtobe.kpswitch.IPanelConflictLayout,
        cn.dreamtobe.kpswitch.IPanelHeightTarget {

    /**
     * Created in both constructors before any other method can run, so the forwarding methods
     * below assume it is non-null.
     */
    private KPSwitchPanelLayoutHandler panelDelegate;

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
        panelDelegate = new KPSwitchPanelLayoutHandler(this, attrs);
    }

    @Override
    public void refreshHeight(int resId) {
        panelDelegate.resetToRecommendPanelHeight(resId);
    }

    @Override
    public void onKeyboardShowing(boolean ignore) {
        panelDelegate.setIsKeyboardShowing(ignore);
    }

    @Override
    public boolean isKeyboardShowing() {
        return panelDelegate.isKeyboardShowing();
    }

    @Override
    public void setVisibility(int visibility) {
        // When the delegate returns true it has absorbed the request, and the layout's visibility
        // stays as it was.
        if (panelDelegate.filterSetVisibility(visibility)) {
            return;
        }

        super.setVisibility(visibility);
    }

    @Override
    public boolean isVisible() {
        return panelDelegate.isVisible();
    }

    @Override
    public void handleShow() {
        // Calls the base setVisibility so the show is not sent back through the delegate's filter
        // in the override above.
        super.setVisibility(VISIBLE);
    }

    @Override
    public void handleHide() {
        panelDelegate.handleHide();
    }

    public void setIgnoreRecommendHeight(boolean ignoreRecommendHeight) {
        panelDelegate.setIgnoreRecommendHeight(ignoreRecommendHeight);
    }
}
