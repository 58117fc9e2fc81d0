/*
 * Supplies the layout for a list-style screen through the base fragment's getLayoutId hook. It
 * pairs an empty presenter with an empty initData.
 */
package com.valvivio.video.mvp.fragment;

import com.ccvideo.R;
import com.valvivio.video.base.mvp.AbsMVPFragment;
import com.valvivio.video.base.mvp.BasePresenter;
import com.valvivio.video.mvp.contract.EmptyListView;

public class MyPictureFrameHadFragment extends AbsMVPFragment<EmptyListView, MyPictureFrameHadFragment.Presenter> implements EmptyListView {

    /** Makes no requests; MVPBaseFragment creates it by reflection. */
    public static class Presenter extends BasePresenter<EmptyListView> {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mypictureframe_had;
    }

    @Override
    protected void initData() {

    }
}
