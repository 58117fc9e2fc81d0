/*
 * Requests the guild management page, tagged with this presenter, for an EmptyView2 view. The
 * success handler leaves the response unused, and errors go to the base callback's onError.
 */
package com.valvivio.video.mvp.contributor;

import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.base.mvp.BasePresenter;
import com.valvivio.video.bean.GuildManagementBean;
import com.valvivio.video.bean.PageBean;
import com.valvivio.video.mvp.contract.EmptyView2;
import com.valvivio.video.net.ApiHelper;

public class GuildManagementPresenter extends BasePresenter<EmptyView2> {

    public void loadGuilds() {
        ApiHelper.getGuildManagement(this, new LotusCallback<PageBean<GuildManagementBean>>() {
            @Override
            public void onSuccess(Response<PageBean<GuildManagementBean>> response) {

            }

            @Override
            public void onError(Response<PageBean<GuildManagementBean>> response) {
                // Only the inherited error handling runs; the view is not notified.
                super.onError(response);
            }
        });
    }

}
