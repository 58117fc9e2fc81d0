/*
 * Serves sticker lists by category code. Bits above the low byte pick the group; inside group 256,
 * the full code picks basic, animal or makeup stickers. Each list is built once per provider
 * instance, cached in its field and returned again on later calls. Only the basic list gets
 * entries, a reset item followed by stickers whose paths come from ResourceHelper.getStickerPath.
 * Every other list stays empty.
 */
package com.bytedance.beauty;

import android.content.Context;

import com.bytedance.gl.ResourceHelper;
import com.bytedance.model.StickerItem;
import com.bytedance.provider.EntriesContract.EntriesProvider;
import com.ccvideo.R;
import com.valvivio.video.app.YZBApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 用于显示贴纸列表的数据源
 */
public class StickerListProvider extends EntriesProvider {

    private List<StickerItem> basicStickers;
    private List<StickerItem> animalStickers;
    private List<StickerItem> makeupStickers;
    private List<StickerItem> gestureStickers;
    private List<StickerItem> handStickers;

    @Override
    public List<StickerItem> getEntries(int type) {
        // all bits above the low byte select the sticker category
        switch (type & ~0xff) {
            case 256:
                return getStickersByType(type);
            case 512:
                return getGestureStickers();
            case 768:
                return getHandStickers();
            default:
                return Collections.emptyList();
        }
    }

    private List<StickerItem> getStickersByType(int type) {
        // Matches the full code, so 256 itself or 260 falls to the empty list.
        switch (type) {
            case 257:
                return getBasicStickers();
            case 258:
                return getAnimalStickers();
            case 259:
                return getMakeupStickers();
            default:
                return Collections.emptyList();
        }
    }

    private List<StickerItem> getBasicStickers() {
        // The cached list is the same object each time, so a caller that changes it changes what
        // later callers get.
        if (basicStickers != null) {
            return basicStickers;
        }
        basicStickers = new ArrayList<>();
        Context context = YZBApplication.getInstance();
        //重置
        basicStickers.add(new StickerItem(context.getString(R.string.setting_reset), R.drawable.icon_beauty_reset, null));
        basicStickers.add(new StickerItem(context.getString(R.string.sticker_heimaoyanjing), R.drawable.icon_heimaoyanjing, ResourceHelper.getStickerPath(context, "heimaoyanjing")));
        basicStickers.add(new StickerItem(context.getString(R.string.sticker_jijiantuer), R.drawable.icon_jijiantuer, ResourceHelper.getStickerPath(context, "jijiantuer")));
        basicStickers.add(new StickerItem(context.getString(R.string.sticker_leisituer), R.drawable.icon_leisituer, ResourceHelper.getStickerPath(context, "leisituer")));

        basicStickers.add(new StickerItem(context.getString(R.string.sticker_wochaotian), R.drawable.icon_wochaotian, ResourceHelper.getStickerPath(context, "wochaotian")));
        basicStickers.add(new StickerItem(context.getString(R.string.sticker_zhutouzhuer), R.drawable.icon_zhutouzhuer, ResourceHelper.getStickerPath(context, "zhutouzhuer")));

        return basicStickers;
    }

    private List<StickerItem> getAnimalStickers() {
        if (animalStickers != null) {
            return animalStickers;
        }
        animalStickers = new ArrayList<>();
        YZBApplication.getInstance();
        return animalStickers;
    }

    private List<StickerItem> getMakeupStickers() {
        if (makeupStickers != null) {
            return makeupStickers;
        }
        makeupStickers = new ArrayList<>();

        YZBApplication.getInstance();
        return makeupStickers;
    }

    private List<StickerItem> getGestureStickers() {
        if (gestureStickers != null) {
            return gestureStickers;
        }
        gestureStickers = new ArrayList<>();
        YZBApplication.getInstance();

        return gestureStickers;
    }

    private List<StickerItem> getHandStickers() {
        if (handStickers != null) {
            return handStickers;
        }
        handStickers = new ArrayList<>();

        return handStickers;
    }

}
