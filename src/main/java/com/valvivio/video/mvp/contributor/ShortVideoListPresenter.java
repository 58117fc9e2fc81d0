/*
 * Loads a page of ten short videos for a list id and updates the view's list, load-more, refresh
 * and empty state from the result. A failed request switches the view to its error state.
 */
package com.valvivio.video.mvp.contributor;

import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.base.mvp.BasePresenter;
import com.valvivio.video.bean.PageBean;
import com.valvivio.video.bean.ShortVideoListBean;
import com.valvivio.video.mvp.contract.ShortVideoContract;
import com.valvivio.video.net.ApiHelper;

public class ShortVideoListPresenter extends BasePresenter<ShortVideoContract.ShortVideoListView> {


    public void loadShortVideos(String id, final int page) {
        ApiHelper.getShortVideoList(this, id, page, 10, new LotusCallback<PageBean<ShortVideoListBean>>() {
            @Override
            public void onSuccess(Response<PageBean<ShortVideoListBean>> response) {
                if (getView() != null && response != null) {
                    getView().showShortVideos(response.body().getList());
                    // Load-more stays on only after a full page of ten; for example, seven items
                    // turn it off.
                    getView().setLoadMoreEnabled(response.body().getList().size() == 10);
                    // Page 0 is treated as the first page: it sets refreshing false, and only an
                    // empty page 0 shows the empty view, while an empty later page just shows
                    // content.
                    getView().setRefreshing(page != 0);

                    if (page == 0 && response.body().getList().isEmpty()) {
                        getView().showEmpty2();
                    } else {
                        getView().showContent();
                    }
                }
            }

            @Override
            public void onError(Response<PageBean<ShortVideoListBean>> response) {
                super.onError(response);
                if (getView() != null) {
                    getView().showError();
                }
            }
        });
    }

}
