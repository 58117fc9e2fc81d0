/*
 * Base fragment that adds event-bus registration, ButterKnife binding and an overridable options
 * menu on top of the presenter setup inherited from MVPBaseFragment. onCreateView inflates
 * getLayoutId(), binds fields to that view, then calls initViews and initData in that order, so
 * initData can already use bound views. onDestroyView unbinds and unregisters, and a later
 * onCreateView registers again. The options menu is cleared and rebuilt from getMenuRes() on each
 * call, then handed to setupMenu; selected items pass through handleMenuItem before reaching
 * super.
 */
package com.valvivio.video.base.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valvivio.video.mvp.event.AppEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment base that stays registered on the default EventBus from onCreate (again from each
 * later onCreateView) to onDestroyView,
 * binds ButterKnife to its own inflated layout and builds the options menu from getMenuRes().
 */
public abstract class AbsMVPFragment<V extends BaseView, T extends BasePresenter<V>> extends MVPBaseFragment<V, T> {

    /**
     * Holds the view inflated by the latest onCreateView; it is replaced each time the view is
     * rebuilt.
     */
    private View rootView;
    /**
     * Set only in onCreateView, so it is still null in onDestroyView if no view was ever created.
     */
    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects registering a class with no @Subscribe methods; onEventMainThreadlogin
        // below meets that rule for every subclass.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view rebuilt after onDestroyView (back stack) comes without a new onCreate, so the
        // registration dropped there is made again here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Inflating with a null parent means the layout root's layout_* attributes are not turned
        // into LayoutParams here.
        rootView = inflater.inflate(getLayoutId(), null);
        // Binding needs the inflated view, so it must come after inflate and before
        // initViews/initData use any bound field.
        unbinder = ButterKnife.bind(this, rootView);
        initViews();
        initData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Any exception from unregistering is printed and not rethrown, after super.onDestroyView
        // has already run.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected abstract int getLayoutId();
    protected abstract void initData();

    /**
     * Zero means no menu; a subclass returns a menu resource id to have it inflated in
     * onCreateOptionsMenu.
     */
    protected int getMenuRes() {
        return 0;
    }
    /**
     * 处理Menu
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        int menuRes = getMenuRes();
        // Clearing first keeps items from a previous call out of the menu, so repeated calls do
        // not duplicate entries.
        menu.clear();
        if (menuRes!=0) {
            inflater.inflate(getMenuRes(), menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
        // Runs after inflation, so setupMenu can find the items from getMenuRes() in the menu.
        setupMenu(menu);
    }

    /**
     * 设置menu的功能
     */
    protected void setupMenu(Menu menu) {

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handleMenuItem returns nothing, so whether the selection counts as handled is always
        // decided by super.
        handleMenuItem(item);
        return super.onOptionsItemSelected(item);
    }

    protected void handleMenuItem(MenuItem item) {

    }

    /**
     * Delivered on the main thread for each posted AppEvent while this fragment is registered, and
     * forwarded to handleAppEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadlogin(AppEvent event) {
        handleAppEvent(event);
    }

    private void handleAppEvent(AppEvent event) {

    }
    private void initViews() {

    }
}
