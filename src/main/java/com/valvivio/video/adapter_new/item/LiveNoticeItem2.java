/*
 * Binds one live-notice row from a LiveNoticeEntity: thumbnail, title, subscriber count and a
 * countdown to the start time, plus one action button. The button's label and click target depend
 * on delete mode. In normal mode the button shows the subscribe state, or it is disabled when the
 * notice belongs to the stored user. In delete mode it offers deletion. Taps on the button and the
 * thumbnail go to the shared UserCenterListener.
 */
package com.valvivio.video.adapter_new.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter_new.UserCenterRvAdapter;
import com.valvivio.video.bean.LiveNoticeEntity;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.DateUtil;

public class LiveNoticeItem2 implements AdapterItem<Object> {


    private Context context;
    private UserCenterRvAdapter.UserCenterListener listener;
    private boolean isDeleteMode;
    /**
     * Set only by the four-argument constructor; the three-argument one leaves it 0.
     */
    private int mode;


    public LiveNoticeItem2(Context context, boolean isDeleteMode, UserCenterRvAdapter.UserCenterListener listener) {
        this.context = context;
        this.isDeleteMode = isDeleteMode;
        this.listener = listener;
    }

    public LiveNoticeItem2(Context context, boolean isDeleteMode, UserCenterRvAdapter.UserCenterListener listener, int mode) {
        this.context = context;
        this.isDeleteMode = isDeleteMode;
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public void onBindView(CommonBaseRVHolder<Object> holder) {

    }

    @Override
    public void onBindData(CommonBaseRVHolder<Object> holder, Object item, int position) {

        // The cast expects the adapter to hand this item only LiveNoticeEntity objects; any other
        // type throws ClassCastException.
        final LiveNoticeEntity noticeEntity = (LiveNoticeEntity) item;


        TextView deleteBtn = (TextView) holder.getView(R.id.live_notice_delete_btn);
        final TextView countDownText = (TextView) holder.getView(R.id.tv_time_countdown);
        final ImageView thumbnail = (ImageView) holder.getView(R.id.iv_notice_thumb);
        // The button is enabled again on each bind because a recycled view may still be disabled
        // from an earlier own-notice row.
        deleteBtn.setEnabled(true);

        if (!isDeleteMode) {
            PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
            // A notice owned by the stored user gets the subscribe label with the button disabled,
            // so the user cannot subscribe to their own notice.
            if (preferenceStore.getName2().equals(noticeEntity.getName())) {
                deleteBtn.setText(R.string.subscribe);
                deleteBtn.setEnabled(false);
            } else {
                // Subscribe value 1 counts as subscribed; every other value, including 0, is shown
                // as not subscribed.
                if (noticeEntity.getSubscribe() == 1) {
                    deleteBtn.setText(R.string.subscribed);
                    deleteBtn.setSelected(true);
                } else {
                    deleteBtn.setText(R.string.subscribe);
                    deleteBtn.setSelected(false);
                }
            }
        } else {
            deleteBtn.setText(R.string.delete);
            deleteBtn.setSelected(false);
        }
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The mode is read from the field at click time; it is set only in the
                    // constructor, so it matches the label chosen above.
                    if (isDeleteMode) {
                        listener.onLiveNoticeLongClick(noticeEntity);
                    } else {
                        listener.onLiveNoticeAction(noticeEntity);
                    }
                }
            }
        });

        thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLiveNoticeClick(noticeEntity);
                }
            }
        });

        // The countdown is written straight into the TextView looked up above, using the
        // start-time span.
        DateUtil.showCountdown(context, noticeEntity.getLive_start_time_span(), countDownText);

        holder.setImageUrl(R.id.iv_notice_thumb, noticeEntity.getThumb());
        holder.setText(R.id.tv_notice_title, noticeEntity.getTitle());
        // The count is followed by a localised suffix string, e.g. a count of 12 shows as 12
        // followed by that suffix.
        holder.setText(R.id.tv_notice_subscribe_count, noticeEntity.getSubscribe_count() + context.getString(R.string.video_schedule_subscribed_count));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_user_center_notice;
    }
}
