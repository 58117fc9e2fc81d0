/*
 * Lists PkVideoEntity items as live-or-video cards, with the same anonymous item for every view
 * type. Each item resolves its views in onBindView into its own fields, and bindVideo fills them
 * from the entity. Resources are read through the adapter's mContext rather than the holder's
 * context. Compared with the VideoEntity cards, the title is hidden but keeps its space, the badge
 * follows certification, and no recommendation tag is set.
 */
package com.valvivio.video.adapter.easylive;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.pk.easylive.PkVideoEntity;
import com.valvivio.video.mvp.util.image.ImageLoader;

public class EasyLivePKAdapter extends CommonBaseRvAdapter<PkVideoEntity> {

    public EasyLivePKAdapter(Context context) {
        super(context);
    }

    @Override
    protected AdapterItem<PkVideoEntity> getAdaperItem(int i) {
        // getAdaperItem ignores the view type, so every position gets this card. A new instance
        // per call keeps each item's view fields separate.
        return new AdapterItem<PkVideoEntity>() {
            private TextView privateChatText;
            // These fields are filled only by onBindView, so bindVideo depends on it having run
            // first for the same item.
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

            @Override
            public void onBindData(CommonBaseRVHolder holder, PkVideoEntity o, int position) {
                bindVideo(holder, o, position);
            }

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

                // The title is made visible here and then set INVISIBLE again on every bind.
                titleView.setVisibility(View.VISIBLE);
            }

            public void bindVideo(CommonBaseRVHolder<PkVideoEntity> holder, PkVideoEntity videoEntity, int i) {
                // The thumbnail load is guarded by the adapter's context, not the holder's.
                if (mContext != null) {
                    ImageLoader.INSTANCE.loadRounded(thumbView, 10, videoEntity.getThumb(), R.drawable.somebody);
                }
                // INVISIBLE rather than GONE keeps the title's space in the layout, so the views
                // around it stay where they are.
                titleView.setVisibility(View.INVISIBLE);
                // The empty-string prefix turns the count into text, so the int overload of
                // setText is never chosen, since it would read the number as a resource id.
                watchCountView.setText("" + videoEntity.getWatch_count());
                String nickName = videoEntity.getNickname();
                // Names of 10 or more characters keep 9 characters plus "...". For example, a
                // 15-character name shows 9 characters and the ellipsis. Null or empty names are
                // left as they are.
                if (!TextUtils.isEmpty(nickName) && nickName.length() >= 10)
                    nickName = nickName.substring(0, 9) + "...";
                anchorNameView.setText(nickName);
                // Here living is a boolean. In both branches the pay icon appears only for
                // permission 7.
                if (videoEntity.isLiving()) {
                    liveTagView.setText(mContext.getResources().getString(R.string.live));
                    if (videoEntity.getPermission() == 7) {
                        payView.setVisibility(View.VISIBLE);
                    } else {
                        payView.setVisibility(View.GONE);
                    }
                } else {
                    liveTagView.setText(mContext.getResources().getString(R.string.playback));
                    if (videoEntity.getPermission() == 7) {
                        payView.setVisibility(View.VISIBLE);
                    } else {
                        payView.setVisibility(View.GONE);
                    }
                }
                // Any positive certification shows the badge, so 2 counts as well as 1, while zero
                // or a negative value hides it.
                if (videoEntity.getCertification() > 0) {
                    vipView.setVisibility(View.VISIBLE);
                } else {
                    vipView.setVisibility(View.GONE);
                }
                // The text is shown and hidden together with the icon.
                if (videoEntity.isIs_solo_waiting() && YZBApplication.getInstance().isMiLiaoControlled()) {
                    // The badge needs both the entity's solo-waiting flag and the application-wide
                    // check. If either is false, both views are hidden.
                    privateChatIcon.setVisibility(View.VISIBLE);
                    privateChatText.setVisibility(View.VISIBLE);
                } else {
                    privateChatIcon.setVisibility(View.GONE);
                    privateChatText.setVisibility(View.GONE);
                }
            }

            @Override
            public int getLayoutRes() {
                return R.layout.item_live_or_video_new;
            }
        };
    }
}
