/*
 * Placeholder row for an empty reply list. It binds no data; its only choice is which layout to
 * inflate, based on the channel.
 */
package com.valvivio.video.activity_new.item;

import android.content.Context;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.bean.ReplyEntity;
import com.valvivio.video.utils.ChannelConfig;

public class ReplyEmptyItem implements AdapterItem {

    private Context context;

    public ReplyEmptyItem(Context context) {
        this.context = context;

    }

    @Override
    public void onBindView(CommonBaseRVHolder holder) {

    }

    public void bindReply(CommonBaseRVHolder<ReplyEntity> holder,ReplyEntity itemEntity,int position){

    }

    @Override
    public int getLayoutRes() {
        // The layout is chosen on every call, by the current answer of
        // ChannelConfig.isFurongChannel.
        if(ChannelConfig.isFurongChannel()){
            return R.layout.item_reply_furong_empty_layout;
        }
        return R.layout.item_reply_empty_layout;
    }

    @Override
    public void onBindData(CommonBaseRVHolder holder, Object object, int position) {
        // The cast still runs, so the object must be a ReplyEntity or null.
        bindReply(holder, (ReplyEntity) object, position);
    }
}
