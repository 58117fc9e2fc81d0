/*
 * Declares the view callback that receives a list of alternative avatar entries to display.
 */
package com.valvivio.video.mvp.contract;

import com.valvivio.video.base.mvp.StatefulView;
import com.valvivio.video.bean.AlternativeAvatarBean;

import java.util.List;

public interface AvatarContract {
    interface AvatarView extends StatefulView {
        void showAlternativeAvatars(List<AlternativeAvatarBean> list);
    }
}
