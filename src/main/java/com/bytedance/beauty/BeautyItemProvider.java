/*
 * Builds the button list for one category of beauty options. The category comes from the upper 16
 * bits of the requested type. The skin and reshape categories start with a reset button and then
 * add one button per effect. Each effect carries a ComposerNode whose strength is read from
 * PreferenceStore, falling back to a default when nothing is saved. The other matched categories,
 * and any type that matches no case, yield an empty list.
 */
package com.bytedance.beauty;

import android.content.Context;
import android.util.Log;

import com.bytedance.model.ButtonItem;
import com.bytedance.model.ComposerNode;
import com.bytedance.provider.OptionsContract.OptionsProvider;
import com.ccvideo.R;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示美颜列表的数据源
 */
public class BeautyItemProvider extends OptionsProvider {

    @Override
    public List<ButtonItem> getOptions(int type) {
        // A fresh list is built on every call, so callers never share one list. Example: type
        // 131584 & 0xffff0000 = 131072, which picks the reshape items; type 327680 matches no case
        // and returns an empty list.
        List<ButtonItem> leftItems = new ArrayList<>();
        // the upper 16 bits of the type select the option category
        switch (type & 0xffff0000) {
            case 65536:
                addSkinItems(leftItems);
                break;
            case 131072:
                addReshapeItems(leftItems);
                break;
            case 196608:
                addUnusedItems(leftItems);
                break;
            case 262144:
                addLiveItems(leftItems);
                break;
            case 393216:
                addNoopItems(leftItems, type);
                break;
        }
        return leftItems;
    }

    /**
     * Adds nothing, so this category yields an empty list.
     */
    private void addLiveItems(List<ButtonItem> leftItems) {
    }

    private void addNoopItems(List<ButtonItem> leftItems, int type) {
    }

    /**
     * The reset button comes first and uses ComposerNode(-1), which has no name, key or strength.
     */
    private void addSkinItems(List<ButtonItem> leftItems) {
        Context context = YZBApplication.getInstance();
        PreferenceStore preferenceStore = PreferenceStore.getInstance(context);

        // All three skin nodes share this key. Their ids (65792, 66048, 66304) all mask to 65536,
        // the same category that selects this list.
        String key = getSkinKey();

        //添加重置
        leftItems.add(new ButtonItem(R.drawable.icon_beauty_reset, context.getString(R.string.setting_reset), new ComposerNode(-1)));

        //磨皮
        float smooth = preferenceStore.getFloat("byte_dance_smooth_value", 0.7f);
        leftItems.add(new ButtonItem(R.drawable.ic_byte_smooth,context.getString(R.string.beauty_face_smooth),new ComposerNode(65792,key,"smooth",smooth)));
        //美白
        float whiten = preferenceStore.getFloat("byte_dance_whiten_value", 0.33f);
        leftItems.add(new ButtonItem(R.drawable.ic_byte_whiten,context.getString(R.string.beauty_face_whiten),new ComposerNode(66048,key,"whiten",whiten)));
        //锐化
        float sharp = preferenceStore.getFloat("byte_dance_sharpen_value", 0.45f);
        leftItems.add(new ButtonItem(R.drawable.ic_byte_reshapen,context.getString(R.string.beauty_face_sharpen),new ComposerNode(66304,key,"sharp",sharp)));
        // Logs the strengths in effect at error level.
        Log.e("美颜进度","磨皮（默认）："+smooth+" 美白(默认)："+whiten+" 锐化（默认）： "+sharp);
    }

    private String getSkinKey() {
        return "beauty_Android_live";
    }

    /**
     * Same layout as the skin list: a reset button, then two deform nodes sharing the reshape key.
     * Ids 131328 and 131584 both mask to 131072.
     */
    private void addReshapeItems(List<ButtonItem> leftItems) {
        Context context = YZBApplication.getInstance();
        PreferenceStore preferenceStore = PreferenceStore.getInstance(context);

        String key = getReshapeKey();

        leftItems.add(new ButtonItem(R.drawable.icon_beauty_reset, context.getString(R.string.setting_reset), new ComposerNode(-1)));

        //捏脸
        float reshape1 = preferenceStore.getFloat("byte_dance_cheek_reshape_value", 0.45f);
        leftItems.add(new ButtonItem(R.drawable.ic_byte_over_all,context.getString(R.string.beauty_reshape_face_overall), new ComposerNode(131328,key,"Internal_Deform_Overall",reshape1)));

        //大眼
        float reshape2 = preferenceStore.getFloat("byte_dance_eye_reshape_value", 0.45f);
        leftItems.add(new ButtonItem(R.drawable.ic_byte_eye,context.getString(R.string.beauty_reshape_eye), new ComposerNode(131584,key,"Internal_Deform_Eye",reshape2)));
    }

    private String getReshapeKey() {
        return "reshape_live";
    }

    private void addUnusedItems(List<ButtonItem> leftItems) {

    }


}
