/*
 * Declares the view callbacks for a find list: whole-list updates flagged as refresh or not, page
 * updates with their page number, like results and an empty state.
 */
package com.valvivio.video.mvp.contract;

import com.valvivio.video.base.mvp.StatefulView;
import com.valvivio.video.bean.FindEntity;
import com.valvivio.video.bean.LikeEntity;

import java.util.List;

public interface FindContract {

    interface FindView extends StatefulView {

        void showFindList(boolean refresh, List<FindEntity> findList);

        void showFindPage(int currentPage, List<FindEntity> list);

        void showLikeResult(LikeEntity result);

        void showEmpty();
    }
}
