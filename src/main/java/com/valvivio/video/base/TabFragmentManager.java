package com.valvivio.video.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the fragments of a TabHost: each tab's fragment is created the first time its tab is
 * shown, then detached when another tab is selected and attached again when it comes back.
 */
public class TabFragmentManager implements TabHost.OnTabChangeListener {

    private final FragmentActivity activity;
    private final TabHost tabHost;
    private final int containerId;
    private final Map<String, TabFragmentHolder> tabs = new HashMap<>();
    private TabFragmentHolder lastTab;

    public static final class TabFragmentHolder {
        private final String tag;
        private final Class<?> clss;
        private final Bundle args;
        private Fragment fragment;

        TabFragmentHolder(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }

        public Fragment getFragment() {
            return fragment;
        }

        public String getTag() {
            return tag;
        }
    }

    /** The tab content is the shared container, so each tab gets an empty view. */
    private static class EmptyTabFactory implements TabHost.TabContentFactory {
        private final Context context;

        EmptyTabFactory(Context context) {
            this.context = context;
        }

        @Override
        public View createTabContent(String tag) {
            View v = new View(context);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }
    }

    public TabFragmentManager(FragmentActivity activity, TabHost tabHost, int containerId) {
        this.activity = activity;
        this.tabHost = tabHost;
        this.containerId = containerId;
        tabHost.setOnTabChangedListener(this);
    }

    public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
        tabSpec.setContent(new EmptyTabFactory(activity));
        String tag = tabSpec.getTag();
        TabFragmentHolder holder = new TabFragmentHolder(tag, clss, args);
        // A fragment restored with the activity state is found again and detached until shown.
        FragmentManager fm = activity.getSupportFragmentManager();
        holder.fragment = fm.findFragmentByTag(tag);
        if (holder.fragment != null && !holder.fragment.isDetached()) {
            fm.beginTransaction().detach(holder.fragment).commitAllowingStateLoss();
        }
        tabs.put(tag, holder);
        tabHost.addTab(tabSpec);
    }

    public TabFragmentHolder findTab(String tag) {
        return tabs.get(tag);
    }

    @Override
    public void onTabChanged(String tabId) {
        TabFragmentHolder newTab = tabs.get(tabId);
        if (newTab == null || lastTab == newTab || activity.isFinishing()) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (lastTab != null && lastTab.fragment != null) {
            ft.detach(lastTab.fragment);
        }
        if (newTab.fragment == null) {
            newTab.fragment = fm.getFragmentFactory().instantiate(activity.getClassLoader(), newTab.clss.getName());
            newTab.fragment.setArguments(newTab.args);
            ft.add(containerId, newTab.fragment, newTab.tag);
        } else {
            ft.attach(newTab.fragment);
        }
        lastTab = newTab;
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    public void release() {
        tabHost.setOnTabChangedListener(null);
        tabs.clear();
        lastTab = null;
    }
}
