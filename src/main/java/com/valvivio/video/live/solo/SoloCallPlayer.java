/*
 * Plays a looping ring sound from the call.wav asset and ties it to a lifecycle owner's events.
 * When built with a Context, ON_CREATE starts playback, ON_PAUSE and ON_RESUME pause and resume
 * all streams, and ON_DESTROY releases the SoundPool and drops the Context. The asset is loaded
 * and played on a ThreadPool worker, while the pool itself is created on the calling thread.
 */
package com.valvivio.video.live.solo;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.valvivio.video.utils.ThreadPool;

/**
 * 视频通话提示音类
 */
public class SoloCallPlayer implements LifecycleObserver {

    private SoundPool soundPool;
    private Context context;

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onFatherCreate() {
        Log.i("SoloCallPlayer", "onFatherCreate");
        // Without a Context, as with the no-arg constructor or after releaseSound, ON_CREATE plays
        // nothing.
        if (context != null) {
            playSound(context);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onFatherResume() {
        resumeSound();
        Log.i("SoloCallPlayer", "onFatherResume");
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onFatherPause() {
        pauseSound();
        Log.i("SoloCallPlayer", "onFatherPause");
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onFatherDestroy() {
        releaseSound();
        Log.i("SoloCallPlayer", "onFatherDestroy");
    }

    public SoloCallPlayer() {
    }

    public SoloCallPlayer(Context context) {
        this.context = context;
    }

    public void playSound(Context context) {
        // Releasing any earlier pool keeps at most one ringing loop per player.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build();

        soundPool = new SoundPool.Builder()
                .setMaxStreams(1)
                .setAudioAttributes(audioAttributes)
                .build();
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AssetFileDescriptor afd = context.getAssets().openFd("call.wav");
                    int i;
                    try {
                        i = soundPool.load(afd, 1);
                    } finally {
                        afd.close();
                    }
                    // SoundPool.load returns before decoding finishes, so the one-second wait
                    // gives the sample time to load. The null check skips play if releaseSound ran
                    // in the meantime.
                    Thread.sleep(1000);
                    // A loop count of -1 repeats the sample until the pool is paused or released;
                    // volumes and rate of 1 play it unchanged.
                    if (soundPool != null)
                        soundPool.play(i, 1, 1, 1, -1, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void pauseSound() {
        if (soundPool != null) {
            soundPool.autoPause();
        }
    }

    public void resumeSound() {
        if (soundPool != null) {
            soundPool.autoResume();
        }
    }

    public void releaseSound() {
        context = null;
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }
}
