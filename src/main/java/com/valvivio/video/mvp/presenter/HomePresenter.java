package com.valvivio.video.mvp.presenter;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import com.valvivio.video.activity.HomeTabActivity;
import com.valvivio.video.beauty.callback.BeautyListener;
import com.valvivio.video.bean.chat.IMReceiveEntity;
import com.valvivio.video.callback.QuadActionCallback;
import com.valvivio.video.chat.socket.WebSocketClient;
import com.valvivio.video.mvp.view.home.HomeView;
import com.valvivio.video.solo.call.SoloCallController;
import com.valvivio.video.utils.DialogUtils;

import java.lang.ref.WeakReference;

/**
 * Drives the home screen's live start and one-to-one calls through the same SoloCallController
 * that the base home screen uses, and reports their states to the HomeView.
 */
public class HomePresenter implements BeautyListener.BeautyCallback, SoloCallController.CallListener {

    private final HomeView view;
    private final WeakReference<FragmentActivity> activityRef;
    private final SoloCallController<FragmentActivity> controller;
    private Dialog userCallDialog;

    public HomePresenter(HomeView view, WeakReference<? extends FragmentActivity> activity) {
        this.view = view;
        this.activityRef = new WeakReference<>(activity.get());
        controller = new SoloCallController<>(this, activity.get().getApplicationContext(), activityRef);
        controller.setListener(this);
    }

    /** 1 live, 2 one-to-one call, 3 dynamic, 4 short video: the options of SoloCallController. */
    public void startLive(int option) {
        controller.selectOption(option);
    }

    public void cancelSoloWait() {
        controller.cancelSolo();
    }

    /** A one-to-one call state change stops the heartbeat; the server sends the new state. */
    public void checkSoloState() {
        controller.stopHeartBeat();
    }

    public void onUserCall(IMReceiveEntity.UserCall userCall) {
        controller.onUserCall(userCall);
    }

    public WebSocketClient getSocketClient() {
        return controller.getSocketClient();
    }

    public void release() {
        controller.unregister();
        if (userCallDialog != null && userCallDialog.isShowing()) {
            userCallDialog.dismiss();
        }
    }

    @Override
    public void onUserCall(IMReceiveEntity.UserCall userCall, QuadActionCallback callback) {
        FragmentActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            callback.onPause();
            return;
        }
        if (activity instanceof HomeTabActivity) {
            ((HomeTabActivity) activity).showIncomingCall(userCall, callback);
        } else if (userCallDialog == null || !userCallDialog.isShowing()) {
            userCallDialog = DialogUtils.showSomeoneWantSoloDialog(activity, userCall, callback);
            userCallDialog.show();
        }
    }

    @Override
    public void onStart2() {
        view.onSoloStart();
    }

    @Override
    public void onStop2() {
        view.onSoloEnd();
    }

    @Override
    public void onRelease() {
        view.hideLiveTip();
    }

    @Override
    public void onToggle(boolean isShow) {
        view.showLoading(isShow);
    }
}
