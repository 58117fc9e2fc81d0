/*
 * Fragment base that turns user-visible hints and resume/pause into
 * onFragmentVisible/onFragmentInvisible calls. It fires them only once the view exists and only
 * when the visible flag actually changes. Visibility flows down the tree: a LazyFragment parent
 * passes changes to children that are not hidden and have a visible hint, and a child whose
 * LazyFragment parent is not visible records the change but fires nothing. The layout is inflated
 * once and reused when the view is recreated, while initView runs on every creation.
 */
package com.valvivio.video.base.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * 懒加载的Fragment：视图已创建且对用户可见时才分发可见状态。
 */
public abstract class LazyFragment extends Fragment {

    /**
     * Kept across onDestroyView, so a recreated view returns the same instance with its state.
     */
    private View contentView = null;

    //fragment视图是否已经创建
    private boolean viewCreated = false;

    //标志fragment是否对用户可见
    private boolean visible = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        if (contentView == null) {
            // Passing the container with attachToRoot false applies the root's layout params
            // without attaching the view here.
            contentView = inflater.inflate(getLayoutId(), container, false);
        }
        viewCreated = true;
        initView(contentView);
        // A hint set before the view existed dispatched nothing, because viewCreated was still
        // false; calling it again now performs that pending dispatch.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
        return contentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (viewCreated) {
            // Only transitions dispatch: a second setUserVisibleHint(true) while already visible
            // does nothing.
            if (isVisibleToUser && !visible) {
                //切换到可见
                dispatchVisibilityChange(true);
            } else if (!isVisibleToUser && visible) {
                //切换到不可见
                dispatchVisibilityChange(false);
            }
        }
    }

    private void dispatchVisibilityChange(boolean visible) {
        // The flag is stored before the parent check, so a suppressed child is still marked
        // visible and will not re-fire from its own onResume; the parent's later
        // dispatchVisibility reaches it directly.
        this.visible = visible;
        if (visible && isParentNotVisible()) {
            return;// 父fragment不可见时不分发
        }
        if (visible) {
            onFragmentVisible();
            dispatchVisibility(true);
        } else {
            onFragmentInvisible();
            dispatchVisibility(false);
        }
    }

    // 递归地把可见性分发给可见的子fragment
    protected void dispatchVisibility(boolean visible) {
        // Only direct children are visited; deeper levels are reached because each child's
        // dispatchVisibilityChange calls its own dispatchVisibility.
        List<Fragment> childFragments = getChildFragmentManager().getFragments();
        if (childFragments != null) {
            for (Fragment fragment : childFragments) {
                if (fragment instanceof LazyFragment) {
                    if (!fragment.isHidden() && fragment.getUserVisibleHint()) {
                        ((LazyFragment) fragment).dispatchVisibilityChange(visible);
                    }
                }
            }
        }
    }

    private boolean isParentNotVisible() {
        Fragment parentFragment = getParentFragment();
        // A parent that is not a LazyFragment, or no parent at all, counts as visible.
        if (parentFragment instanceof LazyFragment) {
            LazyFragment fragment = (LazyFragment) parentFragment;
            return !fragment.visible;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers returning to a screen where the hint never changed, for example after another
        // activity on top closes.
        if (getUserVisibleHint() && !visible) {
            dispatchVisibilityChange(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint() && visible) {
            dispatchVisibilityChange(false);
        }
    }

    /**
     * 在这里实现Fragment数据的缓加载.
     */
    public void onFragmentVisible() {

    }

    public void onFragmentInvisible() {

    }

    /**
     * 此方法用户初始化要返回的布局ID值
     */

    protected abstract int getLayoutId();

    /**
     * 此方法用户初始化Views
     */

    protected abstract void initView(View contentView);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
