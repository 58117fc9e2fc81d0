/*
 * Declares the view callbacks for a short video screen: the list, details per item, errors,
 * hiding, like and like-state updates, asset info, and replacing an entry.
 */
package com.valvivio.video.mvp.contract;

import com.valvivio.video.base.mvp.StatefulView;
import com.valvivio.video.bean.ShortVideoDetails;
import com.valvivio.video.bean.ShortVideoListBean;
import com.valvivio.video.bean.pay.MyAssetEntity;

import java.util.List;

public interface ShortVideoDetailContract {
    interface ShortVideoDetailView extends StatefulView {
        void showShortVideoList(List<ShortVideoListBean> list);

        /**
         * The details arrive with both the position and the id of the video they belong to.
         */
        void showShortVideoDetails(int position, String id, ShortVideoDetails shortVideoDetails);

        void showAsset(MyAssetEntity myAssetEntity);

        void showError(int position);

        void hideShortVideo(int position);

        void setLikeResult(int position, boolean follow);

        void showLikeState(int position, boolean liked);

        void updateShortVideo(ShortVideoListBean shortVideoListBean, boolean hasNext);
    }
}
