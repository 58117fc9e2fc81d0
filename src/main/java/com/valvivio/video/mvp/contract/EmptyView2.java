/*
 * Declares another view type that adds nothing to StatefulView.
 */
package com.valvivio.video.mvp.contract;

import com.valvivio.video.base.mvp.StatefulView;

public interface EmptyView2 extends StatefulView {
}
