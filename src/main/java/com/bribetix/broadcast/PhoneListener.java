/*
 * Pauses and restores the SDK's audio around phone calls by reacting to telephony call-state
 * changes. When a call goes off-hook, the external audio module is paused, but only when
 * GlobalConfig.mBranch equals the MOMO client branch. When the line returns to idle, the module is
 * resumed under the same condition, and the speakerphone is turned on unless HeadSetReceiver
 * reports a headset. The resulting route is reported through HeadSetReceiver. Ringing does
 * nothing.
 */
package com.bribetix.broadcast;

import android.content.Context;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.bribetix.api.ExternalAudioModule;
import com.bribetix.api.ExternalAudioModuleImpl;
import com.bribetix.library.GlobalConfig;
import com.bribetix.library.LocalSDKConstants;
import com.bribetix.utils.PviewLog;

public class PhoneListener extends PhoneStateListener {

    private Context mContext;

    public PhoneListener(Context context) {
        mContext = context;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // Fetched on every callback; a null result skips only the speaker routing, not the resume
        // above.
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                try {
                    if (GlobalConfig.mBranch == LocalSDKConstants.BRANCH_CLIENT_MOMO) {
                        ((ExternalAudioModuleImpl) ExternalAudioModule.getInstance()).resumeAudio();
                    }

                    if (audioManager != null)
                        try {// 将音频播放设备切换到耳机或扬声器
                            boolean isHeadSet = HeadSetReceiver.isHeadsetOn(mContext);

                            // isEnable is the inverse of isHeadSet: false with a headset, true
                            // without one.
                            boolean isEnable = false;
                            if (!isHeadSet) {
                                isEnable = true;// 没有耳机插入
                            }
                            PviewLog.as_d("onCallStateChanged", "isEnable : " + isEnable);
                            audioManager.setSpeakerphoneOn(isEnable);// 将音频切换到扬声器

                            // 默认没有耳机是扬声器模式
                            HeadSetReceiver.reportAudioRouteChange(isEnable);
                        } catch (Exception e) {
                            PviewLog.as_d("onCallStateChanged", "setSpeakerphoneOn failed! exception : " + e.getLocalizedMessage());
                        }

                    break;
                } catch (Exception e) {
                    // If resumeAudio throws, the break above is skipped and control falls into the
                    // RINGING case, whose break ends the switch.
                    e.printStackTrace();
                }
            case TelephonyManager.CALL_STATE_RINGING:
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                try {
                    if (GlobalConfig.mBranch == LocalSDKConstants.BRANCH_CLIENT_MOMO) {
                        ((ExternalAudioModuleImpl) ExternalAudioModule.getInstance()).pauseAudio();
                    }
                    break;
                } catch (Exception e) {
                    // Here an exception leaves the switch directly, because this is the last case.
                    e.printStackTrace();
                }
        }
    }
}
