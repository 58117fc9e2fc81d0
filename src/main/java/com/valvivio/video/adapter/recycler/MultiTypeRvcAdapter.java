/*
 * Feeds a mixed feed list into a RecyclerView. getItemViewType sorts each entry by its class and a
 * few of its fields into one of nine boxed type constants, and getItemView builds the row item for
 * that type. Content rows and the one-to-one header receive whatever listeners the setters hold at
 * the moment the row is built, so the setters need to run before those rows are first created. The
 * one-to-one header takes its attention list from the second entry of the same list that was
 * passed to the constructor.
 */
package com.valvivio.video.adapter.recycler;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ccvideo.R;
import com.valvivio.video.adapter.ItemListenerHolder;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.adapter.item.AttentionHeaderItem;
import com.valvivio.video.adapter.item.CooperationItem;
import com.valvivio.video.adapter.item.LiveNoticeItem;
import com.valvivio.video.adapter.item.NewVideoConcernItem;
import com.valvivio.video.adapter.item.PinnedHeightItem;
import com.valvivio.video.adapter.item.SubTitleBarItem;
import com.valvivio.video.adapter.item.VideoCommonItem;
import com.valvivio.video.adapter.item.VideoConcernItem;
import com.valvivio.video.adapter.item.VideoHeaderItem;
import com.valvivio.video.bean.CooperationEntity;
import com.valvivio.video.bean.LiveNoticeEntity;
import com.valvivio.video.bean.MultiContentEntity;
import com.valvivio.video.bean.solo.OneToOneEntity;
import com.valvivio.video.bean.user.UserEntity;
import com.valvivio.video.bean.video.VideoEntity;
import com.valvivio.video.callback2.AttentionCallback;
import com.valvivio.video.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明:多类型
 */
public class MultiTypeRvcAdapter extends CommonRcvAdapter {
    private List<UserEntity> users;
    private Context context;
    private NewVideoConcernItem.OnEntityClickListener contentListener;
    private AttentionHeaderItem.OnHeaderClickListener attentionListener;
    private AttentionCallback clickListener;
    private ItemListenerHolder.ItemActionListener itemListener;
    /**
     * This is the same list handed to the base class; getItemView reads it by index.
     */
    private List entities;

    /**
     * These types are boxed Integers that getItemView compares with == against the same constants
     * returned by getItemViewType.
     */
    private static final Object TYPE_COOPERATION = 1;//合作关注的
    private static final Object TYPE_LIVING_VIDEO = 2;//正在开播的视频直播
    private static final Object TYPE_NOTICE = 3;//直播间网红预告
    private static final Object TYPE_VIDEO = 4;//网红热门视频
    private static final Object TYPE_CONTENT = 5;//网红动态-关注和推荐合在一块的功能
    private static final Object TYPE_PINNED = 6;//悬浮的标题栏--网红动态
    private static final Object TYPE_LIVING = 7;//网红直播列表--网红动态
    private static final Object TYPE_DIVIDER = 9;//悬浮的标题栏--1v1直播间动态
    private static final Object TYPE_ONE_TO_ONE = 10;  //1v1直播间动态列表


    public MultiTypeRvcAdapter(Context context, List list, List<UserEntity> users) {
        super(list);
        this.context = context;
        this.users = users;
        this.entities = list;
    }

    @NonNull
    @Override
    public AdapterItem getItemView(Object type) {
        // Logs every requested type at error level.
        Logger2.error("MultiTypeRvcAdapter", type + "");
        if (type == TYPE_COOPERATION) {
            return new CooperationItem(context, 2);
        } else if (type == TYPE_LIVING_VIDEO) {
            return new VideoHeaderItem(context);
        } else if (type == TYPE_NOTICE) {
            return new LiveNoticeItem(context);
        } else if (type == TYPE_VIDEO) {
            return new VideoCommonItem(context);
        } else if (type == TYPE_CONTENT) {
            NewVideoConcernItem item = new NewVideoConcernItem(context);
            item.setListener(contentListener);
            return item;
        } else if (type == TYPE_PINNED) {
            return new SubTitleBarItem();
        } else if (type == TYPE_LIVING) {
            return new VideoConcernItem(context);
        } else if (type == TYPE_DIVIDER) {
            // The divider row is a blank spacer whose height is the divider_height dimension in
            // pixels.
            return new PinnedHeightItem(context.getResources().getDimensionPixelSize(R.dimen.divider_height));
        } else if (type == TYPE_ONE_TO_ONE) {
            // With one entry or none, the header gets an empty list. Otherwise the entry at index
            // 1 must be a OneToOneEntity, or the cast throws ClassCastException.
            List attentionList = new ArrayList<>();
            if (entities.size() > 1) {
                OneToOneEntity oneToOneEntity = (OneToOneEntity) entities.get(1);
                attentionList = oneToOneEntity.getAttentionList();
            }
            // The listeners are handed over now, so setter calls made later do not reach this
            // header.
            AttentionHeaderItem headerItem = new AttentionHeaderItem(context, attentionList);
            headerItem.setHeaderListener(attentionListener);
            headerItem.setItemClickHandler(clickListener);
            headerItem.setAdapterListener(itemListener);
            return headerItem;
        }

        // Any type not matched above, including null, gets a plain video row.
        return new VideoCommonItem(context);
    }

    @Override
    public Object getItemViewType(Object item) {
        // The checks run in order: pinned 140 is tested before living 1, so a pinned entry that is
        // also living still shows as the title bar.
        if (item instanceof MultiContentEntity) {
            MultiContentEntity entity = (MultiContentEntity) item;
            if (entity.getPinned() == 140) {
                return TYPE_PINNED;
            } else if (entity.getLiving() == 1) {
                return TYPE_LIVING;
            } else {
                return TYPE_CONTENT;
            }
        } else if (item instanceof CooperationEntity) {
            return TYPE_COOPERATION;
        } else if (item instanceof LiveNoticeEntity) {
            return TYPE_NOTICE;
        } else if (item instanceof VideoEntity) {
            if (((VideoEntity) item).getLiving() == 1) {
                return TYPE_LIVING_VIDEO;
            } else {
                return TYPE_VIDEO;
            }
        } else if (item instanceof OneToOneEntity) {
            if (item != null) {
                OneToOneEntity oneToOneEntity = (OneToOneEntity) item;

                // OneToOneEntity type 1 gives the divider and type 16 gives the 1v1 header; any
                // other value falls through to TYPE_VIDEO.
                if (oneToOneEntity.getType() == 1) {
                    return TYPE_DIVIDER;
                } else if (oneToOneEntity.getType() == 16) {
                    return TYPE_ONE_TO_ONE;
                }
            }
        }
        // Entries of any other class, and unmatched OneToOneEntity types, are shown as plain
        // videos.
        return TYPE_VIDEO;
    }

    /**
     * Only NewVideoConcernItem rows built after this call receive the listener.
     */
    public void setContentListener(NewVideoConcernItem.OnEntityClickListener listener) {
        contentListener = listener;
    }

    public void setAttentionListener(AttentionHeaderItem.OnHeaderClickListener listener) {
        this.attentionListener = listener;
    }

    public void setClickListener(AttentionCallback callback) {
        this.clickListener = callback;
    }

    public void setItemListener(ItemListenerHolder.ItemActionListener listener) {
        itemListener = listener;
    }


}
