/*
 * Contract every MVP view fulfils: it supplies a Context to its presenter.
 */
package com.valvivio.video.base.mvp;

import android.content.Context;

public interface BaseView {
    Context getContext();
}
