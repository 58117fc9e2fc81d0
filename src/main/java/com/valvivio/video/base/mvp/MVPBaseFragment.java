/*
 * Fragment version of the MVP base: after super.onCreate it builds the presenter reflectively from
 * the second type argument of the fragment's generic superclass and attaches this fragment as the
 * view, then detaches it in onDestroy while keeping the field. An optional StateLayout switches
 * between content, empty, loading and error states, and taps on the error or empty views go to
 * onRetryClicked.
 */
package com.valvivio.video.base.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.valvivio.video.view.StateLayout;

import java.lang.reflect.ParameterizedType;

public abstract class MVPBaseFragment<V extends BaseView, T extends BasePresenter<V>> extends EmptyFragment implements BaseView {
    public T presenter;
    protected StateLayout stateLayout;
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Same reflection rule as the activity: for class BarFragment extends
        // AbsMVPFragment<BarView, BarPresenter>, index 1 resolves to BarPresenter, which needs a
        // public no-arg constructor.
        presenter = createGenericInstance(this, 1);
        presenter.attachView((V) this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // The field still holds the presenter after this, but its getView returns null from
            // now on.
            presenter.detachView();
        }
    }

    @Override
    public Context getContext() {
        // Fragment.getContext returns null while the fragment is not attached to a host.
        return super.getContext();
    }

    /**
     * 根据范型参数动态设置presenter子类实例对象
     */
    public <E> E createGenericInstance(Object object, int position) {
        try {
            return ((Class<E>) ((ParameterizedType) object.getClass().getGenericSuperclass()).getActualTypeArguments()[position]).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void setStateLayout(StateLayout stateLayout) {
        if(stateLayout == null) {
            return;
        }
        this.stateLayout = stateLayout;
        this.stateLayout.setErrorClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the error and the empty view pass the fixed value 1.
                onRetryClicked(1);
            }
        });
        this.stateLayout.setEmptyClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetryClicked(1);
            }
        });
    }

    protected void onRetryClicked(int position) {
        // The default only shows the loading state; reloading data needs an override.
        showLoading();
    }

    public void showContent() {
        if (stateLayout != null) {
            stateLayout.showContent();
        }
    }

    public void showEmpty() {
        if (stateLayout != null) {
            stateLayout.showEmpty();
        }
    }

    public void showEmpty2() {
        // Alias kept so callers using the StatefulView-style name reach showEmpty.
        showEmpty();
    }

    public void showLoading() {
        if (stateLayout != null) {
            stateLayout.showLoading();
        }
    }

    public void showError() {
        if (stateLayout != null) {
            stateLayout.showError();
        }
    }

    public void setRefreshing(boolean refreshing) {}

    public void setLoadMoreEnabled(boolean enabled) {

    }
}
