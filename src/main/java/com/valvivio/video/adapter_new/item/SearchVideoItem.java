/*
 * Search result tile for a live stream or a playback: rounded thumbnail, title, watch count,
 * shortened anchor nickname, a live or playback tag, and icons for paid and solo-waiting content.
 * The constructor flag picks one of two layouts and decides whether the second title view is
 * looked up. onBindView caches the views into fields that onBindData writes, so it must run first
 * for the same holder.
 */
package com.valvivio.video.adapter_new.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.bean.search.SearchVideoEntity;
import com.valvivio.video.mvp.util.image.ImageLoader;

public class SearchVideoItem implements AdapterItem<Object> {

    private Context context;
    /**
     * Fixed at construction; getLayoutRes and onBindView both branch on it, so the chosen layout
     * and the looked-up views always match.
     */
    private boolean isNewLayout;
    private ImageView thumbView;
    private ImageView payIcon;
    private TextView liveTagView;
    private TextView titleView;
    private TextView anchorNameView;
    private TextView watchCountView;
    private ImageView soloIcon;
    private TextView customView;
    private View liveTagLayout;
    private ImageView vipIcon;
    /**
     * Looked up only for the new layout and left null otherwise; onBindData never writes to it.
     */
    private AppCompatTextView titleView2;

    public SearchVideoItem(Context context, boolean isNewLayout) {
        this.context = context;
        this.isNewLayout = isNewLayout;
    }

    @Override
    public int getLayoutRes() {
        return isNewLayout ? R.layout.item_live_or_video_new : R.layout.item_live_or_video_new_for_search;
    }

    @Override
    public void onBindView(CommonBaseRVHolder<Object> holder) {
        thumbView = (ImageView) holder.getView(R.id.iv_video_thumb);
        payIcon = (ImageView) holder.getView(R.id.iv_live_pay);
        liveTagView = (TextView) holder.getView(R.id.iv_tag_live);
        titleView = (TextView) holder.getView(R.id.tv_video_title);
        anchorNameView = (TextView) holder.getView(R.id.tv_anchor_name);
        watchCountView = (TextView) holder.getView(R.id.tv_video_watch_count);
        soloIcon = (ImageView) holder.getView(R.id.iv_private_chat);
        customView = (TextView) holder.getView(R.id.tv_custom);
        liveTagLayout = (View) holder.getView(R.id.ll_tag_live);
        vipIcon = (ImageView) holder.getView(R.id.iv_guanV);

        if (isNewLayout) {
            titleView2 = (AppCompatTextView) holder.getView(R.id.tv_video_title2);
        }
    }

    @Override
    public void onBindData(CommonBaseRVHolder<Object> holder, Object bean, int position) {
        SearchVideoEntity entity = (SearchVideoEntity) bean;
        ImageLoader.INSTANCE.loadRounded(thumbView, 10, entity.getThumb(), R.drawable.somebody);
        titleView.setText(entity.getTitle());
        watchCountView.setText(entity.getWatchCount() + "");

        String nickname = entity.getNickname();
        if (!TextUtils.isEmpty(nickname)) {
            // Nicknames of 10 or more characters are cut to their first 9 plus an ellipsis; a
            // 12-character name, for example, becomes 9 characters followed by "...". Null, empty
            // and shorter names pass through unchanged.
            if (nickname.length() >= 10) {
                nickname = nickname.substring(0, 9) + "...";
            }
        }

        anchorNameView.setText(nickname);
        // The tag text depends on the living state, but both branches apply the same rule:
        // permission 7 shows the paid icon and any other value hides it.
        if (entity.isLiving()) {
            liveTagView.setText(context.getResources().getString(R.string.live));
            if (entity.getPermission() == 7) {
                payIcon.setVisibility(View.VISIBLE);
            } else {
                payIcon.setVisibility(View.GONE);
            }
        } else {
            liveTagView.setText(context.getResources().getString(R.string.playback));
            if (entity.getPermission() == 7) {
                payIcon.setVisibility(View.VISIBLE);
            } else {
                payIcon.setVisibility(View.GONE);
            }
        }

        // The VIP icon and the custom text view are hidden for every entity, whatever it contains.
        vipIcon.setVisibility(View.GONE);

        // Visibility is set in both branches, so a recycled holder never keeps the icon from an
        // earlier binding.
        if (entity.isSoloWaiting()) {
            soloIcon.setVisibility(View.VISIBLE);
        } else {
            soloIcon.setVisibility(View.GONE);
        }
        customView.setVisibility(View.GONE);
    }
}
