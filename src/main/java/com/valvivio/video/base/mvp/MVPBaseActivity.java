/*
 * Activity base that creates its presenter by reflection from the second type argument of the
 * concrete class's generic superclass, attaches this activity as the presenter's view, and
 * detaches and drops it on destroy. It also drives an optional StateLayout for the content, empty
 * and error states; each show method does nothing while no layout is set.
 */
package com.valvivio.video.base.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.valvivio.video.view.StateLayout;

import java.lang.reflect.ParameterizedType;

public abstract class MVPBaseActivity<V extends BaseView, T extends BasePresenter<V>> extends EmptyActivity implements StatefulView {

    public T presenter;
    protected StateLayout stateLayout;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        // presenter在super.onCreate之前创建
        presenter = createGenericInstance(this, 1);
        // The unchecked cast requires the concrete activity to implement the V it declares.
        presenter.attachView((V) this);
        super.onCreate(bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        // After destroy the field is null, so any callback that runs later must check it.
        presenter = null;
    }

    /**
     * 根据范型参数动态设置presenter子类实例对象
     */
    public <E> E createGenericInstance(Object object, int position) {
        try {
            // For class FooActivity extends AbsMvpBaseActivity<FooView, FooPresenter>, the generic
            // superclass has type arguments [FooView, FooPresenter], so position 1 gives
            // FooPresenter, built through its public no-arg constructor. If the superclass carries
            // no type arguments the cast fails, the exception is printed and null is returned.
            return ((Class<E>) ((ParameterizedType) object.getClass().getGenericSuperclass()).getActualTypeArguments()[position]).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void initStateLayout(int id) {
        // Needs the content view already set; an id that is not found gives null, which
        // setStateLayout ignores.
        setStateLayout((StateLayout) findViewById(id));
    }


    protected void setStateLayout(StateLayout stateLayout) {
        if (stateLayout == null)
            return;
        this.stateLayout = stateLayout;
        this.stateLayout.setErrorClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        this.stateLayout.setEmptyClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void showContent() {
        if (stateLayout != null) {
            stateLayout.showContent();
        }
    }

    @Override
    public void showEmpty2() {
        if (stateLayout != null) {
            stateLayout.showEmpty();
        }
    }

    @Override
    public void showError() {
        if (stateLayout != null) {
            stateLayout.showError();
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {

    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {

    }

    @Override
    public Context getContext() {
        // The activity itself serves as the presenter's Context.
        return this;
    }


}
