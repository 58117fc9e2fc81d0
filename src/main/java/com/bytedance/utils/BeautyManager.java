/*
 * Builds the live streamer's beauty filters at construction, applying saved smoothing, whitening
 * and ruddy ratios and a saved sticker selection from preferences, then routes frame callbacks and
 * consumers to one filter. The route follows mode: when mode is null or its first entry isn't 2
 * the frame texture filter stFilter gets them, and when it is 2 stBeauty does. Release tears both
 * filters down, with the renderer part done on the GL thread.
 */
package com.bytedance.utils;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;

import com.bytedance.fragment.BeautyFragment;
import com.google.gson.reflect.TypeToken;
import com.ksyun.media.streamer.filter.imgtex.ImgBeautyProFilter;
import com.ksyun.media.streamer.kit.KSYStreamer;
import com.valvivio.video.bean.serverparam.STFilterEntity;
import com.valvivio.video.live.engine.agora.VideoFrameCallback;
import com.valvivio.video.live.st.beauty.BeautyDefaults;
import com.valvivio.video.live.st.beauty.BeautyFilter;
import com.valvivio.video.live.st.beauty.ByteDanceFilter;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.JsonUtils;

import io.agora.rtc.mediaio.IVideoFrameConsumer;

import java.util.List;

public class BeautyManager {


    private final GLSurfaceView glView;
    private final KSYStreamer streamer;
    private final Context context;

    private ImgBeautyProFilter beautyFilter;
    private BeautyFilter stFilter;
    private ByteDanceFilter stBeauty;


    private final PreferenceStore settings;


    /**
     * Only element 0 is read; value 2 selects stBeauty and the orientation listener teardown,
     * while null or any other value selects stFilter.
     */
    private int[] mode;

    public BeautyManager(Context context, KSYStreamer streamer, GLSurfaceView glView) {
        this.glView = glView;
        this.context = context;
        this.streamer = streamer;
        settings = PreferenceStore.getInstance(context);
        setupFilters();
    }

    private void setupFilters() {
        // Only stFilter is added to the streamer's filter chain; beautyFilter is configured here
        // and handed to fragments.
        beautyFilter = new ImgBeautyProFilter(streamer.getGLRender(), context, 4);
        stFilter = new com.valvivio.video.live.st.beauty.BeautyFilter(context, streamer.getGLRender());
        streamer.getImgTexFilterMgt().addFilter(stFilter);
        stFilter.setUseFrameTexture(true);
        int[] params = BeautyDefaults.getSimpleBeautyValues(settings);
        // Stored values are percentages scaled to 0..1, so 50 becomes 0.5.
        beautyFilter.setGrindRatio(params[0] * 1.f / 100.f);
        beautyFilter.setWhitenRatio(params[1] * 1.f / 100.f);
        beautyFilter.setRuddyRatio(params[2] * 1.f / 100.f);

        List<STFilterEntity> saveFilterList = JsonUtils.fromJson(settings.getString("key_param_st_filter_list_json"), new TypeToken<List<STFilterEntity>>() {
        }.getType());
        String filterSelectMd5 = settings.getString("key_filter_select_md5");
        // An empty selection skips the search; each list entry whose md5 matches applies the
        // stored strength, so 80 gives 0.8.
        if (!TextUtils.isEmpty(filterSelectMd5)) {
            for (int i = 0; i < saveFilterList.size(); i++) {
                if (saveFilterList.get(i).md5.equals(filterSelectMd5)) {
                    int filteSelectValue = settings.getInt("key_filter_select_value", 0);
                    if (stFilter != null) {
                        stFilter.setSticker(filterSelectMd5, filteSelectValue * 1.0f / 100);
                    }
                }
            }
        }
    }

    public void release() {
        if (glView != null) {
            // The renderer release is queued to the GL thread, so it may run after the rest of
            // this method.
            glView.queueEvent(this::releaseStBeauty);
        }
        if (stFilter != null) {
            stFilter.release();
            stFilter = null;
        }
        if (stBeauty != null) {
            stBeauty.release();
        }
        if (mode != null && mode[0] == 2) {
            OrientationUtils.disableOrientationListener();
        }
    }

    private void releaseStBeauty() {
        if (stBeauty != null) {
            stBeauty.releaseRenderer();
        }
    }


    public BeautyFragment getBeautyFragment() {
        // Each call builds a new fragment that shares the same beautyFilter.
        return new BeautyFragment(beautyFilter);
    }


    public void setFrameCallback(VideoFrameCallback videoFrameCallback){
        if (mode == null) {
            if (stFilter != null) {
                stFilter.setFrameListener(videoFrameCallback);
            }
        } else if (mode[0] == 2) {
            if (stBeauty != null) {
                stBeauty.setFrameListener(videoFrameCallback);
            }
        } else {
            if (stFilter != null) {
                stFilter.setFrameListener(videoFrameCallback);
            }
        }
    }

    public void setVideoConsumer(IVideoFrameConsumer consumer) {
        if (mode == null) {
            if (stFilter != null) {
                stFilter.setFrameConsumer(consumer);
            }
        } else if (mode[0] == 2) {
            if (stBeauty != null) {
                stBeauty.setConsumer(consumer);
            }
        } else {
            if (stFilter != null) {
                stFilter.setFrameConsumer(consumer);
            }
        }
    }


}
