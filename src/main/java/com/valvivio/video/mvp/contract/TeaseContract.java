/*
 * Declares view callbacks for a tease result with its integer result code and for a list of swipe
 * users.
 */
package com.valvivio.video.mvp.contract;

import com.valvivio.video.base.mvp.StatefulView;
import com.valvivio.video.bean.swipe.SwipeBean;
import com.valvivio.video.mvp.bean.TeaseBean;

import java.util.List;

public interface TeaseContract {
    interface TeaseView extends StatefulView {
        void showTease(TeaseBean teaseBean, int result);

        void showSwipeUsers(List<SwipeBean.SwipeItemUser> list);
    }
}
