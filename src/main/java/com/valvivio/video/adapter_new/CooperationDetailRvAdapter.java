/*
 * Feeds a mixed list of cooperation entries, videos and live notices to CommonBaseRvAdapter, which
 * asks getItemViewType for a type and getAdaperItem for the item that renders it. Videos split by
 * their living flag into live and playback items. Each item is built with the listener held at
 * that moment.
 */
package com.valvivio.video.adapter_new;

import android.content.Context;

import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter_new.item.CooperationDetailItem;
import com.valvivio.video.adapter_new.item.CooperationPlaybackItem;
import com.valvivio.video.adapter_new.item.LiveNoticeItem;
import com.valvivio.video.adapter_new.item.LivingVideoItem;
import com.valvivio.video.bean.CooperationEntity;
import com.valvivio.video.bean.LiveNoticeEntity;
import com.valvivio.video.bean.video.VideoEntity;

public class CooperationDetailRvAdapter extends CommonBaseRvAdapter<Object> {

    /**
     * The listener is passed into each item when it is built, so call setListener before items are
     * created. A later change reaches only items built afterwards.
     */
    private CooperationDetailRvAdapter.OnCooperationActionListener listener;

    public void setListener(CooperationDetailRvAdapter.OnCooperationActionListener listener) {
        this.listener = listener;
    }

    public CooperationDetailRvAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a VideoEntity with getLiving() equal to 1 gives type 2, and any other
        // living value gives type 3. An object of any other class gives type 0.
        Object objectEntity = getList().get(position);
        if (objectEntity instanceof CooperationEntity) {
            return 1;
        } else if (objectEntity instanceof VideoEntity) {
            if (((VideoEntity) objectEntity).getLiving() == 1) {
                // 直播中
                return 2;
            } else {
                // 回放
                return 3;
            }
        } else if (objectEntity instanceof LiveNoticeEntity) {
            return 4;
        }
        return 0;
    }

    @Override
    protected AdapterItem<Object> getAdaperItem(int type) {
        if (type == 1) {
            return new CooperationDetailItem(mContext, listener);
        } else if (type == 2) {
            return new LivingVideoItem(mContext, listener);
        } else if (type == 3) {
            // 回放
            return new CooperationPlaybackItem(mContext, listener);
        } else if (type == 4) {
            // 直播预告
            return new LiveNoticeItem(mContext, listener);
        }
        // Type 0, like any other unmatched type, yields no item.
        return null;
    }

    /**
     * These callbacks are shared by all four item kinds. The notice actions receive the
     * LiveNoticeEntity itself.
     */
    public interface OnCooperationActionListener {
        void onVideoClick(VideoEntity videoEntity);

        void onLinkClick(String url);

        void onTextClick(String text);

        void onLiveNoticeClick(LiveNoticeEntity livemap);

        void onLiveNoticeEdit(LiveNoticeEntity livemap);

        void onLiveNoticeDelete(LiveNoticeEntity livemap);

    }
}
