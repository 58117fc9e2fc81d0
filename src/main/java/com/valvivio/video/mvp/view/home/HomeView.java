package com.valvivio.video.mvp.view.home;

/**
 * The home screen as its presenter drives it.
 */
public interface HomeView {

    /** A one-to-one call started; the home screen steps aside. */
    void onSoloStart();

    void onSoloEnd();

    void hideLiveTip();

    void showLoading(boolean show);
}
