/*
 * Plays the sound for a gift action through one shared SoundPlayer. Enabled actions first post an
 * EventBus message with code 45. A sound stored in preferences under the gift id is loaded
 * directly; otherwise the action's label is downloaded on the thread pool. release drops the
 * player so the next playGift gets SoundPlayer.getInstance() again, while pause only stops
 * playback.
 */
package com.valvivio.video.activity_new.gift;

import android.text.TextUtils;

import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.SoundPlayer;
import com.valvivio.video.utils.ThreadPool;
import com.valvivio.video.view.gift.action.Action;

import org.greenrobot.eventbus.EventBus;

/**
 * 礼物发送时播放对应标签的音频文件
 */
public class GiftAudioManager {
    /**
     * Volatile because playRemoteGift reads it on a pool thread while release may set it to null.
     */
    static volatile SoundPlayer player;

    public static void playGift(Action action) {
        if (action == null) {
            return;
        }
        if (action.isEnabled()) {
            EventBusMessage message = new EventBusMessage(45, action);
            EventBus.getDefault().post(message);
        }
        // The player is created on first use. Otherwise the current sound is stopped so gifts do
        // not overlap.
        if (player == null) {
            player = SoundPlayer.getInstance();
        } else {
            player.stop();
        }
        // The preference key is the gift id as a string.
        String sound = PreferenceStore.getInstance().getString(String.valueOf(action.giftId));
        if (!TextUtils.isEmpty(sound)) {
            player.loadSound(sound);
        } else if (!TextUtils.isEmpty(action.getLabel())) {
            ThreadPool.getInstance().execute(() -> playRemoteGift(action));
        }
    }

    private static void playRemoteGift(Action action) {
        // The field is read once into a local, so a release between the check and the call cannot
        // cause a NullPointerException.
        SoundPlayer current = player;
        if (current != null) {
            current.downloadSound(action.getLabel());
        }
    }

    public static void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public static void pause() {
        if (player != null) {
            player.stop();
        }
    }
}
