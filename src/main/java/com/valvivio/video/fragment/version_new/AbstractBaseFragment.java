/*
 * Base fragment that inflates the layout a subclass names, binds its views with ButterKnife, and
 * then calls the subclass hooks initView and initData in that order, so both hooks can use bound
 * fields. It keeps the host activity in a field between attach and detach. It reports page start
 * and end to the analytics agent on resume and pause. In onDestroyView it cancels OkGo requests
 * tagged with this fragment, unregisters it from EventBus if it is registered, and releases the
 * view bindings.
 */
package com.valvivio.video.fragment.version_new;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.umeng.analytics.MobclickAgent;
import com.valvivio.video.bean.eventbus.EventBusMessage;

import org.greenrobot.eventbus.EventBus;

public abstract class AbstractBaseFragment extends Fragment {
    /**
     * Set in onAttach and cleared in onDetach, so it is null outside that window;
     * setStatusBarColor3 dereferences it without a check.
     */
    protected Activity activity;
    protected Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {

        // Inflating with a null parent means the root's layout_ attributes are not resolved
        // against the container; the fragment manager attaches the returned view itself.
        View view = inflater.inflate(getLayoutId(), null);
        // Binding must come before initView and initData, because subclasses read bound fields
        // there.
        unbinder = ButterKnife.bind(this, view);

        initView();
        initData();
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name is the runtime subclass's simple name, so each subclass is reported
        // separately; it pairs with onPageEnd in onPause.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        OkGo.getInstance().cancelTag(this);
        // Only fragments that called registerEventBus are registered, so the check skips the
        // others.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    public void onEventMessage(EventBusMessage message) {

    }

    /**
     * 注册事件总线消息
     */
    protected void registerEventBus() {
        // EventBus throws if the same subscriber registers twice, so call this once per view
        // lifetime; onDestroyView undoes it.
        EventBus.getDefault().register(this);
    }

    protected void setStatusBarColor3(@ColorRes int color) {
        // Window.setStatusBarColor exists from API 21, so older devices keep their status bar
        // colour; the activity must be attached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, color));
        }
    }
}
