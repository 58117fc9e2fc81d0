/*
 * Declares a view that can be told to refresh.
 */
package com.valvivio.video.mvp.contract;

import com.valvivio.video.base.mvp.StatefulView;

public interface RefreshContract {
    interface RefreshView extends StatefulView {
        void refresh();
    }
}
