/*
 * Builds reply-list rows on the shared CommonBaseRvAdapter. getItemViewType sorts each ReplyEntity
 * into a normal row (11) or an empty placeholder (13), depending on whether it carries user info.
 * getAdaperItem then turns that type into a ReplyAdapterItem or a ReplyEmptyItem. The target id
 * and the action listener are read only when an item is created, so both should be set before the
 * list first binds.
 */
package com.valvivio.video.adapter_new;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvivio.video.activity_new.item.ReplyAdapterItem;
import com.valvivio.video.activity_new.item.ReplyEmptyItem;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.bean.ReplyEntity;

public class ReplyRvAdapter extends CommonBaseRvAdapter {

    private Context context;
    private ReplyAdapterItem.ReplyActionListener listener;
    /**
     * Passed to each new reply item both as its target and as its user name; changing it later
     * affects only items created afterwards.
     */
    private String targetId;

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // The cast relies on every holder here being a CommonBaseRVHolder, which is what the base
        // adapter creates; the work is handed to onHolderDetached.
        onHolderDetached((CommonBaseRVHolder<ReplyEntity>) holder);
    }

    public ReplyRvAdapter(Context context, String targetId) {
        super(context);
        this.context = context;
        this.targetId = targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    @Override
    protected AdapterItem<ReplyEntity> getAdaperItem(int viewType) {
        // Any other type, including 13 for entries without user info, falls through to the
        // empty-state item.
        if (viewType == 11) {//回复列表item
            ReplyAdapterItem replyItem = new ReplyAdapterItem(context, targetId);
            replyItem.setUserName(targetId);
            // The listener is copied when the item is created, so calling setListener after
            // holders exist leaves those holders with the earlier value.
            replyItem.setListener(listener);
            return replyItem;

        } else {
            return new ReplyEmptyItem(context);
        }
    }

    public void onHolderDetached(@NonNull CommonBaseRVHolder<ReplyEntity> holder) {
        super.onViewDetachedFromWindow(holder);
    }


    public void setListener(ReplyAdapterItem.ReplyActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getList().get(position);

        if (item instanceof ReplyEntity) {
            ReplyEntity find = (ReplyEntity) item;
            // An entity without user info marks the empty-data placeholder; objects that are not
            // ReplyEntity default to the normal row type.
            if (find.getUserInfo() == null) {//空数据
                return 13;
            } else {
                return 11;
            }
        }
        return 11;
    }
}
