// Stand-in for the ByteDance effect renderer (com.bytedance.labcv.effectsdk.RenderManager): no effect engine here;
// it keeps the chosen filter, sticker, composer nodes and intensities.
package com.bytedance.labcv.effectsdk;

import java.util.HashMap;
import java.util.Map;

public class RenderManager {
    private String filterPath;
    private String stickerPath;
    private String[] composerNodes = new String[0];
    private final Map<String, Float> nodeValues = new HashMap<>();
    private final Map<Integer, Float> intensities = new HashMap<>();

    public boolean setFilter(String path) { filterPath = path; return true; }

    public boolean setSticker(String path) { stickerPath = path; return true; }

    /** 0 on success. */
    public int setComposerNodes(String[] nodes) { composerNodes = nodes.clone(); return 0; }

    /** Sets one key of a composer node; 0 on success. */
    public int updateComposerNodes(String node, String key, float value) { nodeValues.put(node + ":" + key, value); return 0; }

    public boolean updateIntensity(int intensityType, float intensity) { intensities.put(intensityType, intensity); return true; }

    public void release() {
        filterPath = null;
        stickerPath = null;
        composerNodes = new String[0];
        nodeValues.clear();
        intensities.clear();
    }
}
