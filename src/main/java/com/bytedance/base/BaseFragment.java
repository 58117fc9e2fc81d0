/*
 * Base fragment that owns an optional presenter. attachPresenter binds the presenter to this
 * fragment, and onDestroy unbinds it before the fragment is torn down.
 */
package com.bytedance.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment<T extends Presenter> extends Fragment implements BaseView {

    protected T presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The presenter must be set before attach is called, so attach sees this fragment as its view.
     */
    protected void attachPresenter(T presenter) {
        assert presenter != null;
        this.presenter = presenter;
        this.presenter.attach(this);
    }

    @Override
    public void onDestroy() {
        // The null check covers fragments that never called attachPresenter.
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

}
