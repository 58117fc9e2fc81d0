/*
 * Binds a VideoEntity into a live-or-video card, and it is the card EasyLiveDiscoverAdapter builds
 * for pinned 4, the horizontal strip of a discovery section. onBindView finds the card's views and
 * keeps them in fields, and bindVideo later fills them, so the two calls must happen in that order
 * on the same item. Every conditional view is set to visible or gone on each bind, which keeps a
 * recycled card from showing icons left over from an earlier entity.
 */
package com.valvivio.video.adapter.easylive;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.video.VideoEntity;
import com.valvivio.video.mvp.util.image.ImageLoader;

public class EasyLiveRecommendItem implements AdapterItem<VideoEntity> {
    @Override
    public void onBindData(CommonBaseRVHolder holder, VideoEntity o, int position) {
        bindVideo(holder, o, position);
    }

    /**
     * View references are null until onBindView assigns them.
     */
    private ImageView thumbView;
    private ImageView payView;
    private TextView liveTagView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView anchorNameView;
    private TextView watchCountView;
    private ImageView privateChatIcon;
    private TextView recommendTagView;
    private ImageView vipView;
    private View bottomView;
    private View tagLayout;
    private TextView privateChatText;


    @Override
    public void onBindView(CommonBaseRVHolder holder) {
        thumbView = (ImageView) holder.getView(R.id.iv_video_thumb);
        payView = (ImageView) holder.getView(R.id.iv_live_pay);
        liveTagView = (TextView) holder.getView(R.id.iv_tag_live);
        titleView = (TextView) holder.getView(R.id.tv_video_title);
        subtitleView = (TextView) holder.getView(R.id.tv_video_title2);
        anchorNameView = (TextView) holder.getView(R.id.tv_anchor_name);
        watchCountView = (TextView) holder.getView(R.id.tv_video_watch_count);
        privateChatIcon = (ImageView) holder.getView(R.id.iv_private_chat);
        recommendTagView = (TextView) holder.getView(R.id.tv_custom);
        vipView = (ImageView) holder.getView(R.id.iv_guanV);
        bottomView = holder.getView(R.id.bottom);
        tagLayout = holder.getView(R.id.ll_tag_live);
        privateChatText = (TextView) holder.getView(R.id.tv_private_chat);

        // Title visibility is set once here, and bindVideo only changes the text.
        titleView.setVisibility(View.VISIBLE);
    }

    public void bindVideo(CommonBaseRVHolder<VideoEntity> holder, VideoEntity videoEntity, int i) {
        if (holder.getContext() != null) {
            // The image is loaded only if the holder has a context.
            ImageLoader.INSTANCE.loadRounded(thumbView, 10, videoEntity.getThumb(), R.drawable.somebody);
        }
        titleView.setText(videoEntity.getTitle());
        subtitleView.setText(videoEntity.getTitle());
        // String concatenation makes the count text, so setText does not treat it as a resource
        // id.
        watchCountView.setText("" + videoEntity.getWatch_count());
        String nickName = videoEntity.getNickname();
        // A name of length 10 or more is cut to its first 9 characters with "..." appended. For
        // example, a 10-character name shows 9 characters and the ellipsis. Shorter, empty or null
        // names are unchanged.
        if (!TextUtils.isEmpty(nickName) && nickName.length() >= 10)
            nickName = nickName.substring(0, 9) + "...";
        anchorNameView.setText(nickName);
        // Live means living equals exactly 1, and every other value shows the playback tag. The
        // pay icon depends only on permission equalling 7, whichever tag is shown.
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
        // The VIP badge appears only for a vip value of exactly 1.
        if (1 == videoEntity.getVip()) {
            vipView.setVisibility(View.VISIBLE);
        } else {
            vipView.setVisibility(View.GONE);
        }
        // The text is shown and hidden together with the icon.
        if (videoEntity.isIs_solo_waiting() && YZBApplication.getInstance().isMiLiaoControlled()) {
            // Shown only when the entity is solo-waiting and the application-wide check also
            // holds.
            privateChatIcon.setVisibility(View.VISIBLE);
            privateChatText.setVisibility(View.VISIBLE);
        } else {
            privateChatIcon.setVisibility(View.GONE);
            privateChatText.setVisibility(View.GONE);
        }

        // The tag is hidden for type "0". Otherwise "2" and "3" pick their own backgrounds, and
        // anything else, including null, uses the custom one. Then the tag is shown only when its
        // name is non-empty.
        if ("0".equals(videoEntity.getRecommend_type())) {
            recommendTagView.setVisibility(View.GONE);
        } else {
            if ("2".equals(videoEntity.getRecommend_type())) {
                recommendTagView.setBackgroundResource(R.drawable.icon_tag_hot);
            } else if ("3".equals(videoEntity.getRecommend_type())) {
                recommendTagView.setBackgroundResource(R.drawable.icon_tag_recommand);
            } else {
                recommendTagView.setBackgroundResource(R.drawable.icon_tag_custom);
            }

            if (!TextUtils.isEmpty(videoEntity.getRecommend_name())) {
                recommendTagView.setVisibility(View.VISIBLE);
                recommendTagView.setText(videoEntity.getRecommend_name());
            } else {
                recommendTagView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_live_or_video_new;
    }
}
