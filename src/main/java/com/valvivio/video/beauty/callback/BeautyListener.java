/*
 * Declares a nested callback through which beauty components report start, stop, release and show
 * or hide toggling.
 */
package com.valvivio.video.beauty.callback;

import kotlin.Metadata;

@Metadata
public interface BeautyListener {

    @Metadata
    interface BeautyCallback {

        public void onStart2();

        public void onStop2();

        public void onRelease();

        public void onToggle(boolean isShow);
    }
}
