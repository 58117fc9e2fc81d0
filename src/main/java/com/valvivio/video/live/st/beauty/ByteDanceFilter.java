/*
 * Acts as an image-texture filter stage with sink and source pins, and forwards filter, sticker,
 * composer-node and intensity changes to a render manager. Each setter returns false when no
 * render manager is held. Otherwise it writes the chosen value to the preference store when one is
 * set, and reports the render manager's result. Composer node names become paths under the compose
 * resource directory before they are sent. release frees the texture, frame buffer and conversion
 * helper. releaseRenderer separately releases the render manager and resource helper, which
 * release does not touch.
 */
package com.valvivio.video.live.st.beauty;

import android.content.Context;
import android.opengl.GLES20;
import android.text.TextUtils;

import com.bytedance.labcv.effectsdk.BytedEffectConstants;
import com.bytedance.labcv.effectsdk.RenderManager;
import com.ksyun.media.streamer.encoder.ImgTexToBuf;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.framework.ImgTexFrame;
import com.ksyun.media.streamer.framework.SinkPin;
import com.ksyun.media.streamer.framework.SrcPin;
import com.ksyun.media.streamer.util.gles.GLRender;
import com.valvivio.video.live.engine.agora.VideoFrameCallback;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.JsonUtils;

import io.agora.rtc.mediaio.IVideoFrameConsumer;

import java.util.Set;

public class ByteDanceFilter extends ImgFilterBase {

    private Context context;
    private RenderManager renderManager;
    private SinkPin<ImgTexFrame> sinkPin;
    private SrcPin<ImgTexFrame> srcPin;
    private IVideoFrameConsumer consumer;
    private com.bytedance.gl.ResourceHelper resourceHelper;
    private byte[] frameBuffer;
    /**
     * -1 means no texture is held, and both release paths check for it before acting on the id.
     */
    private int textureId = -1;

    private ImgTexToBuf texToBuf;
    private GLRender glRender;
    private VideoFrameCallback frameListener;
    private PreferenceStore settings;
    private Set<com.bytedance.model.ComposerNode> composerSet;
    private String filterPath;
    private float filterIntensity;
    private String stickerPath;
    private String[] composerNodes;

    /**
     * The index is ignored, so every sink index returns the same pin, although getSinkPinNum
     * reports 2.
     */
    @Override
    public SinkPin<ImgTexFrame> getSinkPin(int i) {
        return sinkPin;
    }

    @Override
    public SrcPin<ImgTexFrame> getSrcPin() {
        return srcPin;
    }

    @Override
    public void release() {
        // textureId is reset to -1 here, so the deleteTexture call reached through
        // releaseResources finds -1 and deletes no GL texture. The texture goes back to the FBO
        // manager instead.
        if (textureId != -1) {
            glRender.getFboManager().unlock(textureId);
            textureId = -1;
        }
        frameBuffer = null;
        releaseResources();
    }

    private void releaseResources() {
        if (texToBuf != null) {
            texToBuf.release();
            texToBuf = null;
        }
        releaseTexture();
        // This only asks the runtime to collect, so it gives no guarantee that memory is freed.
        System.gc();
    }

    public void releaseRenderer() {
        if (renderManager != null) {
            renderManager.release();
        }
        if (resourceHelper != null) {
            resourceHelper.release();
        }
    }

    protected void releaseTexture() {
        deleteTexture();
    }

    private void deleteTexture() {
        if (textureId != -1) {
            int[] textures = new int[1];
            textures[0] = textureId;
            GLES20.glDeleteTextures(1, textures, 0);
        }
        textureId = -1;
    }

    public boolean setFilter(String path) {
        if (renderManager == null) {
            return false;
        }
        if (settings != null) {
            // The path is saved and stored in filterPath before the render call, so both keep it
            // even when setFilter returns false.
            settings.putString("byte_dance_filter_path", path);
        }
        filterPath = path;
        return renderManager.setFilter(path);
    }

    public boolean setComposerNodes(String[] composerNodes) {
        if (renderManager == null) {
            return false;
        }
        // Only an empty array clears the saved node set; a non-empty one leaves it as it is.
        if (composerNodes.length == 0) {
            composerSet.clear();
        }
        this.composerNodes = composerNodes;
        if (settings != null) {
            settings.putString("byte_dance_compose_node", JsonUtils.toJson(this.composerNodes));
        }
        String resourcePath = com.bytedance.gl.ResourceHelper.getComposePath(context);
        String[] composerPath = new String[composerNodes.length];
        for (int i = 0; i < composerPath.length; i++) {
            // The resource directory and node name are joined with no separator added.
            composerPath[i] = resourcePath + composerNodes[i];
        }
        // The render manager signals success with 0, and any other code maps to false.
        int ret = renderManager.setComposerNodes(composerPath);

        return ret == 0;
    }

    public boolean applyComposerNode(com.bytedance.model.ComposerNode node, boolean save) {
        try {
            if (renderManager == null) {
                return false;
            }
            if (save) {
                // Removing first lets this instance replace an equal element, since Set.add keeps
                // an existing equal element. The saved JSON then holds the newest value.
                composerSet.remove(node);
                composerSet.add(node);
                if (settings != null) {
                    // The whole node set is serialized on each save, not just the changed node.
                    String json = JsonUtils.toJson(composerSet);
                    settings.putString("byte_dance_composer_value", json);
                }
            }
            String resourcePath = com.bytedance.gl.ResourceHelper.getComposePath(context);
            String path = resourcePath + node.nodeName;
            if (settings != null) {
                // Known keys also get their own float preference. Unknown keys are only applied,
                // and saved in the set when save is true.
                if (TextUtils.equals("smooth", node.key)) {
                    settings.putFloat("byte_dance_smooth_value", node.value);
                } else if (TextUtils.equals("whiten", node.key)) {
                    settings.putFloat("byte_dance_whiten_value", node.value);
                } else if (TextUtils.equals("sharp", node.key)) {
                    settings.putFloat("byte_dance_sharpen_value", node.value);
                } else if (TextUtils.equals("Internal_Deform_Overall", node.key)) {
                    settings.putFloat("byte_dance_cheek_reshape_value", node.value);
                } else if (TextUtils.equals("Internal_Deform_Eye", node.key)) {
                    settings.putFloat("byte_dance_eye_reshape_value", node.value);
                } else if (TextUtils.equals("Internal_Deform_CutFace", node.key)) {
                    settings.putFloat("byte_dance_face_cut_value", node.value);
                } else if (TextUtils.equals("Internal_Deform_Face", node.key)) {
                    settings.putFloat("byte_dance_face_small_value", node.value);
                } else if (TextUtils.equals("Internal_Deform_Nose", node.key)) {
                    settings.putFloat("byte_dance_nose_lean_value", node.value);
                } else if (TextUtils.equals("Internal_Deform_Chin", node.key)) {
                    settings.putFloat("byte_dance_chin_value", node.value);
                } else if (TextUtils.equals("Internal_Deform_Forehead", node.key)) {
                    settings.putFloat("byte_dance_forehead_value", node.value);
                } else if (TextUtils.equals("Internal_Deform_ZoomMouth", node.key)) {
                    settings.putFloat("byte_dance_mouth_zoom_value", node.value);
                }
            }

            // A strength of 1 is mapped to a per-shape intensity; the stored node keeps its value.
            float value = node.value;
            // The cast truncates, so any value from 1.0 up to but not including 2.0 triggers
            // remapping. For example, an eye value of 1.3 is sent as 1.6, while 0.8 is sent
            // unchanged. Keys not listed below, such as smooth, keep their value.
            if ((int) value == 1) {
                if (TextUtils.equals("Internal_Deform_Eye", node.key)
                        || TextUtils.equals("Internal_Deform_Overall", node.key)
                        || TextUtils.equals("Internal_Deform_CutFace", node.key)) {
                    value = 1.6f;
                } else if (TextUtils.equals("Internal_Deform_Nose", node.key)) {
                    value = 1.5f;
                } else if (TextUtils.equals("Internal_Deform_ZoomMouth", node.key)) {
                    value = 1.8f;
                } else if (TextUtils.equals("Internal_Deform_Chin", node.key)
                        || TextUtils.equals("Internal_Deform_Forehead", node.key)
                        || TextUtils.equals("Internal_Deform_Face", node.key)) {
                    value = 2f;
                }
            }
            int ret = renderManager.updateComposerNodes(path, node.key, value);
            return ret == 0;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean setSticker(String path) {
        if (renderManager == null) {
            return false;
        }
        // As with setFilter, the path is saved and kept in stickerPath whatever the render call
        // returns.
        if (settings != null) {
            settings.putString("byte_dance_sticker_path", path);
        }
        stickerPath = path;
        return renderManager.setSticker(path);
    }

    public boolean setFilterIntensity(float intensity) {
        if (renderManager == null) {
            return false;
        }
        // The intensity is saved even on failure, but filterIntensity changes only when the update
        // succeeds.
        if (settings != null) {
            settings.putFloat("byte_dance_filter_value", intensity);
        }
        boolean ret = renderManager.updateIntensity(BytedEffectConstants.IntensityType.Filter.getId(), intensity);
        if (ret) {
            filterIntensity = intensity;
        }
        return ret;
    }

    public void setConsumer(IVideoFrameConsumer consumer) {
        this.consumer = consumer;
    }

    public void setFrameListener(VideoFrameCallback frameListener) {
        this.frameListener = frameListener;
    }

    @Override
    public int getSinkPinNum() {
        return 2;
    }
}
