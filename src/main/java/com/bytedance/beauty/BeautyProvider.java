/*
 * Supplies effect strengths and ordered node labels to the scale UI. Strengths are read from
 * PreferenceStore once, when the class is initialized, and are then kept in an unmodifiable map
 * keyed by node id. getScale looks ids up in this map. getLabels orders node names so that nodes
 * in category 393216 come first.
 */
package com.bytedance.beauty;

import android.util.SparseArray;

import com.bytedance.model.ComposerNode;
import com.bytedance.provider.ScaleContract.ScaleProvider;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BeautyProvider extends ScaleProvider {

    /**
     * The keys use the same node ids that BeautyItemProvider uses. A saved value replaces the
     * default only at class initialization.
     */
    private static final Map<Integer, Float> beautyValues;

    static {
        Map<Integer, Float> beauties = new HashMap<>();
        PreferenceStore preferenceStore = PreferenceStore.getInstance(YZBApplication.getInstance());
        //磨皮
        float smooth = preferenceStore.getFloat("byte_dance_smooth_value", 0.7f);
        beauties.put(65792, smooth);
        //美白
        float whiten = preferenceStore.getFloat("byte_dance_whiten_value", 0.33f);
        beauties.put(66048, whiten);
        //锐化
        float sharp = preferenceStore.getFloat("byte_dance_sharpen_value", 0.45f);
        beauties.put(66304, sharp);
        //捏脸
        float reshape1 = preferenceStore.getFloat("byte_dance_cheek_reshape_value", 0.45f);
        beauties.put(131328, reshape1);
        //大眼
        float reshape2 = preferenceStore.getFloat("byte_dance_eye_reshape_value", 0.45f);
        beauties.put(131584, reshape2);

        // Id 327680 is fixed at 0 and is not read from preferences.
        beauties.put(327680, 0.0f);
        beautyValues = Collections.unmodifiableMap(beauties);
    }

    @Override
    public String[] getLabels(SparseArray<ComposerNode> v) {
        List<String> labels = new ArrayList<>();
        Set<String> keys = new HashSet<>();
        for (int i = 0; i < v.size(); i++) {
            ComposerNode node = v.valueAt(i);
            if (!keys.contains(node.nodeName)) {
                keys.add(node.nodeName);
                if (isBeautyNode(node)) {
                    labels.add(0, node.nodeName);
                } else {
                    labels.add(node.nodeName);
                }
            }
        }
        return labels.toArray(new String[0]);
    }

    @Override
    public float getScale(int scale) {
        final Float scaleValue = beautyValues.get(scale);
        return scaleValue == null ? 0.0f : scaleValue;
    }

    // the upper 16 bits of a node id select its category
    private boolean isBeautyNode(ComposerNode node) {
        // ~0xffff equals 0xffff0000. Example: 393472 & ~0xffff = 393216, so that node counts as a
        // beauty node.
        return (node.nodeId & ~0xffff) == 393216;
    }

}
