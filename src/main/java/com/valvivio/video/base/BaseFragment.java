package com.valvivio.video.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.old.util.DensityUtil;
import com.umeng.analytics.MobclickAgent;
import com.valvivio.share.tencent.QQShareHandler;
import com.valvivio.share.tencent.QZoneShareHandler;
import com.valvivio.video.utils.DialogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment base that shares lifecycle bookkeeping: analytics page start and end on resume and
 * pause, EventBus unregistration, Glide stop on detach and share temporaries cleared on destroy.
 * It caches the host activity between attach and detach for status bar helpers, and owns one
 * lazily created loading dialog.
 */
public class BaseFragment extends Fragment {
    /**
     * Set in onAttach and cleared in onDetach, so setStatusBarColor2 only works while the fragment
     * is attached.
     */
    protected Activity activity;
    private Dialog loadingDialog;
    private long startTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        startTime = System.currentTimeMillis();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onDestroy repeats this unregistration; the isRegistered check makes the second call a
        // no-op.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause, using the runtime subclass name as the analytics page
        // name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        startTime = Long.MAX_VALUE;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onDetach() {
        try {
            // Glide is stopped for the host activity before the reference is cleared, unless that
            // activity is already destroyed.
            if (activity != null && !activity.isDestroyed()) {
                Glide.with(activity).onStop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity = null;
        super.onDetach();
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        try {
            QZoneShareHandler.clearTemporary();
            QQShareHandler.clearTemporary();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showLoadingDialog(int resId, boolean indeterminate, boolean cancelable) {
        String message = "";
        // A resource id of zero or less shows the dialog with an empty message instead of looking
        // up a string.
        if (resId > 0) {
            message = getString(resId);
        }

        showLoadingDialog(message, indeterminate, cancelable);
    }

    protected void showLoadingDialog(String msg, boolean indeterminate, boolean cancelable) {
        // Nothing is shown while the fragment is not added. The dialog is created once, with the
        // first message, but the cancel flags are applied again on every call.
        if (!isAdded()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.createProgressDialog(getActivity(), msg,
                    indeterminate, cancelable);
        }
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(indeterminate);
        loadingDialog.show();
    }


    protected void dismissLoadingDialog() {
        try {
            if (!isAdded()) {
                return;
            }

            // Dismisses only a dialog that is showing and only while the fragment is added; any
            // exception is logged rather than thrown.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (java.lang.Exception e) {
            e.printStackTrace();
        }
    }

    protected void setStatusBarColor2(@ColorRes int color) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, color));
        }
    }

    /**
     * 设置通知栏的高度
     */
    public void setStatusHeight(View view) {
        int height = getStatusBarHeight();
        if (height > 0 && view != null) {
            ViewGroup.LayoutParams l = view.getLayoutParams();
            l.height = height;
            view.setLayoutParams(l);
            // Unlike the activity version, this also makes the view visible.
            view.setVisibility(View.VISIBLE);
        }
    }

    public int getStatusBarHeight() {
        // Falls back to 25dp in pixels when the platform status_bar_height dimension cannot be
        // found.
        int result = DensityUtil.dp2px(25.0F);
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
