/*
 * A friends tab list whose loading is done entirely by the inherited AbstractBaseRvFragment.
 */
package com.valvivio.video.fragment.version_new;

/**
 * <pre>
 *     desc   :  好友tab
 * </pre>
 */

public class FriendFragment extends AbstractBaseRvFragment {

    @Override
    protected void loadData(final boolean refreshMode) {
        super.loadData(refreshMode);//在abs中获取数据
    }
}
