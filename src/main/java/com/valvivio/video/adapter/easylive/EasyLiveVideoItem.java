/*
 * Binds a VideoEntity into the compact easylive card that EasyLiveDiscoverAdapter builds for
 * pinned 3, the two-column grid of a discovery section. onBindView looks the views up once and
 * keeps them in fields for bindVideo, which needs them set first. The title slot carries the
 * formatted distance rather than the video title. This card has no private-chat badge or
 * recommendation tag.
 */
package com.valvivio.video.adapter.easylive;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.bean.video.VideoEntity;
import com.valvivio.video.mvp.util.image.ImageLoader;
import com.valvivio.video.utils.TextFormatUtils;

public class EasyLiveVideoItem implements AdapterItem<VideoEntity> {
    @Override
    public void onBindData(CommonBaseRVHolder holder, VideoEntity o, int position) {
        bindVideo(holder, o, position);
    }

    /**
     * Filled by onBindView; bindVideo reads them without a null check.
     */
    private ImageView thumbView;
    private ImageView payView;
    private TextView liveTagView;
    private TextView titleView;
    private TextView anchorNameView;
    private TextView watchCountView;
    private ImageView vipView;
    private View bottomView;
    private View tagLayout;


    @Override
    public void onBindView(CommonBaseRVHolder holder) {
        thumbView = (ImageView) holder.getView(R.id.iv_video_thumb);
        payView = (ImageView) holder.getView(R.id.iv_live_pay);
        liveTagView = (TextView) holder.getView(R.id.iv_tag_live);
        titleView = (TextView) holder.getView(R.id.tv_video_title);
        anchorNameView = (TextView) holder.getView(R.id.tv_anchor_name);
        watchCountView = (TextView) holder.getView(R.id.tv_video_watch_count);
        vipView = (ImageView) holder.getView(R.id.iv_guanV);
        tagLayout = holder.getView(R.id.ll_tag_live);
        bottomView = holder.getView(R.id.bottom);

        // The title view is made visible once; bindVideo writes the distance into it.
        titleView.setVisibility(View.VISIBLE);
    }

    public void bindVideo(CommonBaseRVHolder<VideoEntity> holder, VideoEntity videoEntity, int i) {
        if (holder.getContext() != null) {
            // The thumbnail is loaded only when the holder reports a context.
            ImageLoader.INSTANCE.loadRounded(thumbView, 10, videoEntity.getThumb(), R.drawable.somebody);
        }
        // The empty-string prefix makes the count text, so setText does not take it as a resource
        // id.
        watchCountView.setText("" + videoEntity.getWatch_count());
        String nickName = videoEntity.getNickname();
        // Names of 10 or more characters become their first 9 plus "...". For example, an
        // 11-character name shows 9 characters and the ellipsis, while null or empty names pass
        // through.
        if (!TextUtils.isEmpty(nickName) && nickName.length() >= 10)
            nickName = nickName.substring(0, 9) + "...";
        anchorNameView.setText(nickName);
        // Only living equal to 1 shows the live tag. In both branches the pay icon follows
        // permission 7.
        if (1 == videoEntity.getLiving()) {
            liveTagView.setText(holder.getContext().getResources().getString(R.string.live));
            if (videoEntity.getPermission() == 7) {
                payView.setVisibility(View.VISIBLE);
            } else {
                payView.setVisibility(View.GONE);
            }
        } else {
            liveTagView.setText(holder.getContext().getResources().getString(R.string.playback));
            if (videoEntity.getPermission() == 7) {
                payView.setVisibility(View.VISIBLE);
            } else {
                payView.setVisibility(View.GONE);
            }
        }
        // The VIP badge appears only when vip is exactly 1.
        if (1 == videoEntity.getVip()) {
            vipView.setVisibility(View.VISIBLE);
        } else {
            vipView.setVisibility(View.GONE);
        }

        // The distance is cast to float and formatted with the holder's context. One leading space
        // is added before the result goes into the title view.
        String distance = " " + TextFormatUtils.formatDistance(holder.getContext(), (float) videoEntity.getDistance());
        titleView.setText(distance);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_live_or_video_easylive;
    }
}
