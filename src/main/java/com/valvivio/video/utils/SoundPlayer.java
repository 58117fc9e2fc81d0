/*
 * Plays one downloaded sound effect through a shared SoundPool limited to a single stream.
 * downloadSound fetches a file, and loadSound loads it and plays it as soon as loading finishes.
 * stop and release cancel a pending download and delete the file, and release also tears down the
 * pool and the shared instance.
 */
package com.valvivio.video.utils;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.io.File;

public class SoundPlayer {

    private static SoundPlayer instance;

    private SoundPool soundPool;

    private File soundFile;

    private int soundId;

    private int streamId;

    private SoundPlayer() {
        soundPool = null;
        soundFile = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            // 设置AudioAttributes属性
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(1);
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            // Before Lollipop, the older constructor is used with the same single-stream music
            // setup.
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 5);
        }
    }

    /**
     * Lazily creates the shared instance. release clears it, so the next call builds a fresh pool.
     */
    public static SoundPlayer getInstance() {
        if (instance == null) {
            synchronized (SoundPlayer.class) {
                if (instance == null) {
                    instance = new SoundPlayer();
                }
            }
        }
        return instance;
    }

    public void downloadSound(String url) {
        // Deletes the previously downloaded file before fetching a new one. The request is tagged
        // with this player so that stop and release can cancel it by that tag.
        if (soundFile != null && soundFile.exists()) {
            soundFile.delete();
        }

        ((GetRequest) OkGo.get(url).tag(this)).execute(new FileCallback() {
            @Override
            public void onSuccess(Response<File> response) {

                try {
                    soundFile = response.body();
                    if (soundFile != null && soundFile.exists()) {
                        String path = soundFile.getAbsolutePath();
                        loadSound(path);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public void loadSound(String path) {
        // Loading is asynchronous. The listener plays the loaded sample at full left and right
        // volume, priority 1, with no loop and normal rate, and keeps the stream id for stop.
        soundId = soundPool.load(path, 1);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, final int status) {
                if (soundPool != null) {
                    streamId = soundPool.play(sampleId, 1, 1, 1, 0, 1);
                }
            }
        });
    }


    public void release() {
        OkGo.getInstance().cancelTag(this);

        if (soundPool != null) {
            // Pauses every stream, unloads the last sample, releases the pool and clears the
            // singleton, so a new player must come from getInstance.
            soundPool.autoPause();
            soundPool.unload(soundId);
            soundPool.release();
            soundPool = null;
            instance = null;
        }

        if (soundFile != null && soundFile.exists()) {
            soundFile.delete();
        }
    }


    public void stop() {
        OkGo.getInstance().cancelTag(this);

        if (soundPool != null) {
            // Unlike release, stop keeps the pool alive, so this player can load another sound.
            soundPool.pause(streamId);
            soundPool.stop(streamId);
        }

        if (soundFile != null && soundFile.exists()) {
            soundFile.delete();
        }
    }

}
