/*
 * Declares the view callback that receives a rank list together with its rank type string.
 */
package com.valvivio.video.mvp.contract;

import com.valvivio.video.base.mvp.StatefulView;
import com.valvivio.video.bean.NewRankListUserEntityArray;

public interface RankContract {
    interface RankView extends StatefulView {
        void showRankList(String rankStype, NewRankListUserEntityArray rankList);
    }
}
