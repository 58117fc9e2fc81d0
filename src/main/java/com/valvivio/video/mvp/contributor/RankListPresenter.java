/*
 * Posts a rank-list request for the first 20 entries of the given type and passes the body to the
 * view together with the type it asked for.
 */
package com.valvivio.video.mvp.contributor;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.base.mvp.BasePresenter;
import com.valvivio.video.bean.NewRankListUserEntityArray;
import com.valvivio.video.mvp.contract.RankContract;
import com.valvivio.video.net.ApiUrls;

public class RankListPresenter extends BasePresenter<RankContract.RankView> {

    public void loadRankList(final String type) {
        // The request is tagged with the presenter and run through executeLotus; start is fixed at
        // 0, so this always loads the first 20 entries.
        OkGo.<NewRankListUserEntityArray>post(ApiUrls.RANK_LIST_URL)
                .tag(this)
                .params("count", 20)
                .params("start", 0)
                .params("type", type)
                .executeLotus(new LotusCallback<NewRankListUserEntityArray>() {
                    @Override
                    public void onSuccess(Response<NewRankListUserEntityArray> response) {
                        if (getView() != null) {
                            // Passing type back tells the view which ranking the body belongs to;
                            // showContent then clears the loading state.
                            getView().showRankList(type, response.body());
                            getView().showContent();
                        }
                    }
                });
    }

}
