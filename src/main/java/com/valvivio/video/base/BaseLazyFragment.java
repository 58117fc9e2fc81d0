/*
 * Fragment base that defers loadData() until both onActivityCreated and the first visible hint
 * have happened, whichever comes second. lazyLoad is called once from each path: the first call
 * only sets loaded and the second call loads. Later visibility changes go to onUserVisible or
 * onUserInvisible, and the first hidden hint is ignored.
 */
package com.valvivio.video.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

/**
 * 懒加载的fragment
 */

public abstract class BaseLazyFragment extends BaseFragment{

    /**
     * 第一次设置不可见
     */
    private boolean firstHidden = true;
    /**
     * 第一次设置可见
     */
    private boolean firstVisible = true;

    /**
     * Becomes true on the first lazyLoad call and is never reset, so any later onActivityCreated
     * calls loadData directly.
     */
    private boolean loaded;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getLayoutView() is called twice and must return the same non-null view; a null result
        // throws IllegalArgumentException.
        if (getLayoutView() != null) {
            return getLayoutView();
        }
        throw new IllegalArgumentException("should use getLayoutView");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    protected abstract View getLayoutView();

    protected abstract void initView();

    protected abstract void loadData();

    protected abstract void onUserVisible();

    protected abstract void onUserInvisible();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lazyLoad();
    }

    /**
     * 懒加载
     */
    private synchronized void lazyLoad() {
        // Example: the visible hint arrives first and only sets loaded, then onActivityCreated
        // finds loaded true and calls loadData. If the fragment never becomes visible, data is
        // never loaded.
        if (loaded) {
            loadData();
        } else {
            loaded = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (firstVisible) {
                firstVisible = false;
                lazyLoad();
            } else {
                onUserVisible();
            }
        } else {
            if (firstHidden) {
                firstHidden = false;
            } else {
                onUserInvisible();
            }
        }
    }
}
