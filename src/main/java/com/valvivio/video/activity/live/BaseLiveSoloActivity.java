/*
 * Base for a live-streaming screen that asks in turn for microphone, camera and storage
 * permissions, checks network availability every three seconds, and lazily builds one LiveEngine
 * for the room in roomId. A denial at any permission step finishes the activity. Three failed
 * network checks in a row call onRetryExhausted and stop polling. Subclasses get onLayoutReady
 * once after the first layout pass, and onCleanup on destroy just before the engine is destroyed.
 */
package com.valvivio.video.activity.live;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.valvivio.video.base.BaseActivity;
import com.valvivio.video.live.engine.LiveEngine;
import com.valvivio.video.live.st.beauty.utils.Accelerometer;
import com.valvivio.video.utils.network.NetworkUtil;
import com.valvivio.video.utils.LocaleUtils;

/**
 * 直播共用抽象类
 */

public abstract class BaseLiveSoloActivity extends BaseActivity {
    private LiveEngine liveController;
    private WeakHandler handler;
    protected String roomId;
    /**
     * Counts consecutive unavailable-network checks; any successful check resets it to zero.
     */
    private int retryCount = 0;
    private Accelerometer accelerometer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first missing permission is requested here; onRequestPermissionsResult
        // continues the chain as each grant arrives.
        checkPermissions();
        accelerometer = new Accelerometer(getApplicationContext());

        final View contentView = findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes onLayoutReady run once, not on every later
                // layout change.
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                onLayoutReady();
            }
        });

        // handler must exist before checkNetwork, which posts to it.
        handler = new WeakHandler<>(this);
        checkNetwork();
        LocaleUtils.applyLocale(this);
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(LocaleUtils.wrapContext(context));
    }


    @Override
    protected void onResume() {
        super.onResume();
        accelerometer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        accelerometer.stop();
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Code 1 means the network was available, so the failure streak resets and another check
        // is scheduled; polling goes on for as long as the screen lives.
        if (msg.what == 1) {
            retryCount = 0;
            checkNetwork();
        } else {
            retryCount++;
            // Example: three unavailable checks in a row give counts 1 and 2, which check again,
            // then 3, which gives up about nine seconds after the first failed check was started.
            if (retryCount >= 3) {
                onRetryExhausted();
                // Clearing the queue ends polling, because no further check is posted.
                handler.removeCallbacksAndMessages(null);
            } else {
                checkNetwork();
            }
        }
    }

    private boolean checkPermissions() {
        // Short-circuits, so a permission is only requested once every earlier one is already
        // granted.
        return requestPermission(Manifest.permission.RECORD_AUDIO, 2) &&
                requestPermission(Manifest.permission.CAMERA, 3) &&
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 4);
    }

    private void checkNetwork() {
        Log.e("TAGG", "checkNetWork");
        Message msg = Message.obtain();
        if (!NetworkUtil.isNetworkAvailable(this)) {
            msg.what = 2;
        } else {
            msg.what = 1;
        }
        // The result is handled three seconds later, which spaces the checks three seconds apart.
        handler.sendMessageDelayed(msg, 3000);
    }

    @Override
    protected void onDestroy() {
        // Subclass cleanup runs while the engine still exists; the engine is destroyed after it.
        onCleanup();
        onFirstRemoteVideoFrame();
        // Drops pending network checks so none runs after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Returns true only if the permission is already granted; otherwise it opens the system dialog
     * and returns false, and the answer arrives in onRequestPermissionsResult under requestCode.
     */
    public boolean requestPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            return false;
        }
        if (Manifest.permission.CAMERA.equals(permission)) {

        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Codes 2, 3 and 4 are audio, camera and storage; each grant requests the next one
            // still missing, and an empty or denied result closes the screen.
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (requestPermission(Manifest.permission.CAMERA, 3)) {
                        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 4);
                    }
                } else {
                    finish();
                }
                break;
            case 3:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 4);
                } else {
                    finish();
                }
                break;
            case 4:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    finish();
                }
                break;
        }
    }

    private synchronized void onConnectionLost() {
        if (liveController == null) {
            // Created at most once; synchronized so that concurrent callers share one engine built
            // from mActivity and the current roomId.
            liveController = LiveEngine.create(mActivity, roomId);
        }
    }

    private synchronized void onFirstRemoteVideoFrame() {
        if (liveController != null) {
            liveController.destroy();
        }
    }

    protected LiveEngine getController() {
        // This call only makes sure the engine exists, so roomId should be set before the first
        // getController call.
        onConnectionLost();
        return liveController;
    }

    /**
     * 当页面出现好了之后
     */
    protected abstract void onLayoutReady();

    /**
     * 最后需要收拾一下
     */
    protected abstract void onCleanup();

    /**
     * 重试多次之后还是不行
     */
    public abstract void onRetryExhausted();
}
