/*
 * Fetches one page of alternative avatars, ten per request, and passes the list to the view along
 * with whether load-more should be on. The request is tagged with the presenter, and results are
 * dropped once the view has detached.
 */
package com.valvivio.video.mvp.contributor;

import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.base.mvp.BasePresenter;
import com.valvivio.video.bean.AlternativeAvatarBean;
import com.valvivio.video.bean.PageBean;
import com.valvivio.video.mvp.contract.AvatarContract;
import com.valvivio.video.net.ApiHelper;

public class AlternativeAvatarPresenter extends BasePresenter<AvatarContract.AvatarView> {


    public void loadAlternativeAvatars(final int page) {
        ApiHelper.getAlternativeAvatars(this, page, 10, new LotusCallback<PageBean<AlternativeAvatarBean>>() {
            @Override
            public void onSuccess(Response<PageBean<AlternativeAvatarBean>> response) {
                if (getView() != null && response != null) {
                    getView().showAlternativeAvatars(response.body().getList());
                    // Load-more is switched on only when the page reports a next value of -1; any
                    // other next value turns it off.
                    getView().setLoadMoreEnabled(response.body().getNext() == -1);
                }
            }
        });
    }

}
