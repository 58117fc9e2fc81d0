package com.valvivio.video.view.wheelview;

/**
 * Hears when the user starts and stops turning a {@link WheelView}.
 */
public interface OnWheelChangedListener {

    void onScrollingStarted(WheelView wheelView);

    void onScrollingFinished(WheelView wheelView);
}
