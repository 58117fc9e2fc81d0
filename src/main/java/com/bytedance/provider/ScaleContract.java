/*
 * Declares an abstract provider, typed on BaseView itself, that builds label strings from a sparse
 * map of ComposerNode filters and returns a float scale for a node id.
 */
package com.bytedance.provider;

import android.util.SparseArray;

import com.bytedance.base.BaseView;
import com.bytedance.base.WeakPresenter;
import com.bytedance.model.ComposerNode;

public interface ScaleContract {
    abstract class ScaleProvider extends WeakPresenter<BaseView> {
        public abstract String[] getLabels(SparseArray<ComposerNode> filters);
        public abstract float getScale(int node);
    }
}
