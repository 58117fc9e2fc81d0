/*
 * Declares the view callback that receives a list of short video entries to show.
 */
package com.valvivio.video.mvp.contract;

import com.valvivio.video.base.mvp.StatefulView;
import com.valvivio.video.bean.ShortVideoListBean;

import java.util.List;

public interface ShortVideoContract {
    interface ShortVideoListView extends StatefulView {
        void showShortVideos(List<ShortVideoListBean> svList);
    }
}
