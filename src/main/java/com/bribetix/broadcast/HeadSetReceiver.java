package com.bribetix.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.bribetix.library.Constants;
import com.bribetix.utils.PviewLog;

/**
 * Follows headset plugging and keeps the current audio route.
 */
public class HeadSetReceiver extends BroadcastReceiver {
    private static volatile int mAudioRoute = Constants.AUDIO_ROUTE_SPEAKER;

    public static boolean isHeadsetOn(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null && (audioManager.isWiredHeadsetOn() || audioManager.isBluetoothA2dpOn());
    }

    /**
     * true: audio now plays on the speaker; false: on the headset.
     */
    public static void reportAudioRouteChange(boolean speaker) {
        mAudioRoute = speaker ? Constants.AUDIO_ROUTE_SPEAKER : Constants.AUDIO_ROUTE_HEADSET;
        PviewLog.as_d("reportAudioRouteChange", "route : " + mAudioRoute);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
            boolean plugged = intent.getIntExtra("state", 0) == 1;
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                audioManager.setSpeakerphoneOn(!plugged);
            }
            reportAudioRouteChange(!plugged);
        }
    }
}
