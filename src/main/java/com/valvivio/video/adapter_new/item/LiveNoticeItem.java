/*
 * Binds one LiveNoticeEntity as a scheduled-live row: thumbnail, title, subscriber count, a
 * countdown to the start time, and one action button whose label depends on who owns the notice.
 * UserDisplayUtils.isSelf chooses between a delete label and a subscribe or subscribed state. A
 * match against the stored name2 preference disables the button instead. Taps go to the shared
 * listener. The button calls onLiveNoticeClick for the owner and onLiveNoticeEdit for anyone else,
 * and tapping the thumbnail calls onLiveNoticeDelete.
 */
package com.valvivio.video.adapter_new.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter_new.CooperationDetailRvAdapter;
import com.valvivio.video.bean.LiveNoticeEntity;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.DateUtil;
import com.valvivio.video.utils.UserDisplayUtils;

/**
 * 预约通知
 */
public class LiveNoticeItem implements AdapterItem<Object> {

    private Context context;
    private CooperationDetailRvAdapter.OnCooperationActionListener listener;

    public LiveNoticeItem(Context context, CooperationDetailRvAdapter.OnCooperationActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBindView(CommonBaseRVHolder<Object> holder) {

    }

    @Override
    public void onBindData(CommonBaseRVHolder<Object> holder, Object value, int position) {
        LiveNoticeEntity entity = (LiveNoticeEntity) value;
        // The click listener below captures isOwn, so the callback chosen at tap time always
        // agrees with the label chosen here.
        boolean isOwn = UserDisplayUtils.isSelf(entity.getName());
        TextView liveNoticeDeleteBtn = (TextView) holder.getView(R.id.live_notice_delete_btn);
        TextView liveNoticeTimeCountdown = (TextView) holder.getView(R.id.tv_time_countdown);
        ImageView ivNoticeThumb = (ImageView) holder.getView(R.id.iv_notice_thumb);
        // The holder's button may have been disabled by an earlier bind, so it is enabled again
        // first and only the name2 branch turns it off.
        liveNoticeDeleteBtn.setEnabled(true);
        if (!isOwn) {
            // getName2() must not return null, or equals throws. When it matches the notice's
            // name, the button shows the subscribe label but is disabled, so the click listener
            // below never fires for it.
            if (PreferenceStore.getInstance(context).getName2().equals(entity.getName())) {
                liveNoticeDeleteBtn.setText(R.string.subscribe);
                liveNoticeDeleteBtn.setEnabled(false);
            } else {
                // Only a value of exactly 1 counts as subscribed; any other value shows the
                // subscribe label unselected.
                if (entity.getSubscribe() == 1) {
                    liveNoticeDeleteBtn.setText(R.string.subscribed);
                    liveNoticeDeleteBtn.setSelected(true);
                } else {
                    liveNoticeDeleteBtn.setText(R.string.subscribe);
                    liveNoticeDeleteBtn.setSelected(false);
                }
            }
        } else {
            liveNoticeDeleteBtn.setText(R.string.delete);
            liveNoticeDeleteBtn.setSelected(false);
        }
        // Owners get onLiveNoticeClick and everyone else gets onLiveNoticeEdit, each with the
        // whole entity.
        liveNoticeDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (isOwn) {
                        listener.onLiveNoticeClick(entity);
                    } else {
                        listener.onLiveNoticeEdit(entity);
                    }
                }
            }
        });
        // A tap on the thumbnail, not on the button, reaches onLiveNoticeDelete.
        ivNoticeThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLiveNoticeDelete(entity);
                }
            }
        });
        // DateUtil.showCountdown writes the countdown text for the entity's start-time span into
        // the TextView.
        DateUtil.showCountdown(context, entity.getLive_start_time_span(), liveNoticeTimeCountdown);
        holder.setImageUrl(R.id.iv_notice_thumb, entity.getThumb(), R.drawable.load_logo_icon_big);
        holder.setText(R.id.tv_notice_title, entity.getTitle());
        // The count is joined with a localized suffix; a count of 12 shows as "12" followed by
        // that string.
        holder.setText(R.id.tv_notice_subscribe_count, entity.getSubscribe_count() + context.getString(R.string.video_schedule_subscribed_count));
    }

    @Override
    public int getLayoutRes() {
       return R.layout.item_recycler_user_center_notice;
    }
}
