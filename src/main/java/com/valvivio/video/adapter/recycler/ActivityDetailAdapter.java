/*
 * Lists the videos of one activity page: an entry with pinned value 2 becomes a header row and
 * every other entry becomes a common video row. The header is built from the ActivityEntity given
 * to setActivity, so that call must come before the header row is created.
 */
package com.valvivio.video.adapter.recycler;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.adapter.item.ActivityHeaderItem;
import com.valvivio.video.adapter.item.VideoCommonItem;
import com.valvivio.video.bean.ActivityEntity;
import com.valvivio.video.bean.video.VideoEntity;

import java.util.List;

public class ActivityDetailAdapter extends CommonRcvAdapter {

    /**
     * Boxed type keys are compared by reference in getItemView; this works because resolveViewType
     * returns these same static instances.
     */
    private static final Object pinnedType = 1;
    private static final Object livingType = 2;
    private static final Object defaultType = 3;

    private Context context;

    private ActivityEntity activity;

    public ActivityDetailAdapter(Context context, List<VideoEntity> data) {
        super(data);
        this.context = context;
    }

    @Override
    public Object getItemViewType(Object o) {
        return resolveViewType((VideoEntity) o);
    }

    public void setActivity(ActivityEntity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public AdapterItem<VideoEntity> getItemView(Object type) {
        if (type == pinnedType) {
            return new ActivityHeaderItem(context, activity);
        } else if (type == livingType || type == defaultType) {
            return new VideoCommonItem(context);
        } else {
            return new VideoCommonItem(context);
        }
    }

    /**
     * Pinned is checked first, so a pinned-2 live video still becomes the header. Living or
     * recommended videos get livingType, which getItemView renders the same as defaultType.
     */
    public Object resolveViewType(VideoEntity entity) {
        if (entity.getPinned() == 2) {
            return pinnedType;
        } else if (entity.getLiving() == 1 || entity.getRecommend() == 1) {
            return livingType;
        } else {
            return defaultType;
        }
    }
}
