/*
 * Shows live notices and picks each row by the entity's pinned value: 110 gives a header item, 120
 * gives a blank spacer of action-bar height, and 1 or any other value gives a LiveNoticeItem.
 * LiveNoticeItem rows receive the mode from the constructor and whatever notice listener is set
 * when the row is built, so setNoticeListener has to be called before the rows appear.
 */
package com.valvivio.video.adapter.recycler;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ccvideo.R;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.adapter.item.LiveNoticeHeaderItem;
import com.valvivio.video.adapter.item.LiveNoticeItem;
import com.valvivio.video.adapter.item.PinnedHeightItem;
import com.valvivio.video.bean.LiveNoticeEntity;

import java.util.List;

public class NoticeRcvAdapter extends CommonRcvAdapter {

    private Context context;
    private LiveNoticeItem.OnNoticeActionListener noticeListener;
    private int mode;

    private static final Object TYPE_PINNED_NOTICE = 1;
    private static final Object TYPE_TOP_NOTICE = 2;
    private static final Object TYPE_NORMAL_NOTICE = 3;
    private static final Object TYPE_DIVIDER_NOTICE = 4;

    public NoticeRcvAdapter(Context context, List<LiveNoticeEntity> list, int mode) {
        super(list);
        this.context = context;
        this.mode = mode;
    }

    @NonNull
    @Override
    public AdapterItem<LiveNoticeEntity> getItemView(Object type) {
        // The type is compared by reference with the constants that resolveItemType returns.
        if (type == TYPE_PINNED_NOTICE) {
            return new LiveNoticeHeaderItem(context);
        } else if (type == TYPE_DIVIDER_NOTICE) {
            return new PinnedHeightItem(context.getResources().getDimensionPixelSize(R.dimen.action_bar_height));
        }
        // Top notices (pinned 1) and normal notices both end up here; the difference in type does
        // not change the item that is built.
        LiveNoticeItem noticeItem = new LiveNoticeItem(context);
        noticeItem.setActionListener(noticeListener);
        noticeItem.setMode(mode);
        return noticeItem;
    }

    @Override
    public Object getItemViewType(Object obj) {
        // Every entry must be a LiveNoticeEntity, or this cast throws.
        LiveNoticeEntity entity = (LiveNoticeEntity) obj;
        return resolveItemType(entity);
    }

    public Object resolveItemType(LiveNoticeEntity entity) {
        if (entity.getPinned() == 1) {
            return TYPE_TOP_NOTICE;
        } else if (entity.getPinned() == 110) {
            return TYPE_PINNED_NOTICE;
        } else if (entity.getPinned() == 120) {
            return TYPE_DIVIDER_NOTICE;
        }
        return TYPE_NORMAL_NOTICE;
    }

    public void setNoticeListener(LiveNoticeItem.OnNoticeActionListener listener) {
        noticeListener = listener;
    }
}
