/*
 * Builds the home video list. Each row is a VideoEntity whose pinned code chooses its item:
 * spacer, banner, topic grid, live header slider, footer, sister video, ad slider, or a
 * zero-height hidden row. Only one live header slider and one ad slider are kept; building a new
 * one releases the old banner, and releaseSliders releases both. The ad list is stored from the
 * entity when its type is resolved and read back when the view is built, so the two calls share
 * that state.
 */
package com.valvivio.video.adapter.recycler;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.adapter.item.AdvertisementSliderAdapterItem;
import com.valvivio.video.adapter.item.HeaderSliderAdapterItem;
import com.valvivio.video.adapter.item.HomeClassifyItem;
import com.valvivio.video.adapter.item.LiveOrVideoItem;
import com.valvivio.video.adapter.item.PinnedHeightItem;
import com.valvivio.video.adapter.item.VideoCategoryItem;
import com.valvivio.video.bean.AdListEntity;
import com.valvivio.video.bean.TopicEntity;
import com.valvivio.video.bean.video.VideoEntity;
import com.valvivio.video.sister.VideoItemHolder;

import java.util.List;

public class VideoRcvAdapterEx extends CommonRcvAdapter {
    private Context context;
    /**
     * The size of this list is the item count, and a null list gives zero rows.
     */
    private List<VideoEntity> videos;
    private List<TopicEntity> topics;
    private boolean showFlag;
    private int columnCount;
    private int spaceHeight;
    private HeaderSliderAdapterItem headerSlider;
    private AdvertisementSliderAdapterItem adSlider;
    /**
     * Set by resolveItemType from the latest entity with pinned 157, and used by the next ad
     * slider that is built.
     */
    private List<AdListEntity> adList;


    private static final Object TYPE_SPACE = 26;
    private static final Object TYPE_BANNER = 27;
    private static final Object TYPE_TOPIC = 28;
    private static final Object TYPE_LIVE_HEADER = 23;
    private static final Object TYPE_HIDDEN = 22;
    private static final Object TYPE_FOOTER = 29;
    private static final Object TYPE_SISTER = 30;
    private static final Object TYPE_AD = 31;


    @Override
    public Object getItemViewType(Object obj) {
        VideoEntity entity = (VideoEntity) obj;
        return resolveItemType(entity);
    }

    public VideoRcvAdapterEx(Context context, List<VideoEntity> list, List<TopicEntity> topics, int column) {
        super(list);
        this.context = context;
        videos = list;
        this.topics = topics;
        columnCount = column;
        showFlag = false;
    }

    /**
     * Only banner items created after this call see the new flag.
     */
    public void setShowFlag(boolean b) {
        showFlag = b;

    }


    /**
     * Only spacer rows built after this call get the new height.
     */
    public void setSpaceHeight(int height) {
        spaceHeight = height;

    }

    public Object resolveItemType(VideoEntity entity) {
        Object type = null;

        // Example: pinned 1025 gives TYPE_BANNER and a LiveOrVideoItem; 150 gives the live header;
        // an unlisted code such as 0 gives TYPE_HIDDEN and a zero-height row.
        switch (entity.getPinned()) {
            case 1024://占位
                type = TYPE_SPACE;
                break;
            case 1025:
                type = TYPE_BANNER;
                break;
            case 1026:
                type = TYPE_TOPIC;
                break;
            case 150://直播
                type = TYPE_LIVE_HEADER;
                break;
            case 1040:
                type = TYPE_FOOTER;
                break;
            case 1028:
                type = TYPE_SISTER;
                break;
            case 157:
                // As a side effect, the ad list is stored here so getItemView can pass it to the
                // slider; when there are several ad entries, the one resolved last wins.
                adList = entity.getAdList();
                type = TYPE_AD;
                break;
            default:
                type = TYPE_HIDDEN;
        }
        return type;
    }

    @NonNull
    @Override
    public AdapterItem<VideoEntity> getItemView(Object type) {
        if (type == TYPE_BANNER) {
            return new LiveOrVideoItem(context, showFlag);
        } else if (type == TYPE_TOPIC) {
            return new VideoCategoryItem(context, topics, columnCount);
        } else if (type == TYPE_LIVE_HEADER) {
            // With no columns, the live header collapses to a zero-height row and no slider is
            // created.
            if (columnCount == 0) {
                return new PinnedHeightItem(0);
            } else {
                // The previous slider's banner is released before it is replaced, so only the
                // newest slider is left unreleased.
                if (headerSlider != null) {
                    headerSlider.releaseBanner();
                }
                headerSlider = new HeaderSliderAdapterItem(context, "直播");
                return headerSlider;
            }
        } else if (type == TYPE_SPACE) {
            return new PinnedHeightItem(spaceHeight);
        } else if (type == TYPE_FOOTER) {
            return new HomeClassifyItem(context);
        } else if (type == TYPE_SISTER) {
            return new VideoItemHolder(context);
        } else if (type == TYPE_AD) {
            // If no ad list has been stored yet, this falls through to the zero-height row below.
            if (adList != null) {
                if (adSlider != null) {
                    adSlider.releaseBanner();
                }
                adSlider = new AdvertisementSliderAdapterItem(context, adList);
                return adSlider;
            }
        }

        // TYPE_HIDDEN has no branch of its own and ends up here along with any other unmatched
        // type.
        return new PinnedHeightItem(0);
    }

    @Override
    public int getItemCount() {
        // Counts from the list passed to the constructor, so a null list shows nothing.
        if (videos != null) {
            return videos.size();
        }
        return 0;
    }


    public void releaseSliders() {
        if (headerSlider != null) {
            headerSlider.releaseBanner();
        }

        if (adSlider != null) {
            adSlider.releaseBanner();
        }
    }

}
