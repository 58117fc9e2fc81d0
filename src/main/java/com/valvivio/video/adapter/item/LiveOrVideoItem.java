/*
 * Binds one VideoEntity into a grid card with a rounded thumbnail, title, anchor name and watch
 * count, plus badges for PK, VIP, private chat, red pack, pay status and a recommendation tag. The
 * adapter calls onBindViews once per cell to look the views up, then onUpdateViews for each
 * position, which casts the model and hands it to bindEntity. bindEntity branches on whether the
 * entry is live or a playback, and on the guild mode reported by ModeUtil. With showRecommendTag
 * set, the tag gets a pill background whose color is chosen by recommend type; otherwise it gets a
 * fixed drawable per type.
 */
package com.valvivio.video.adapter.item;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ccvideo.R;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.video.VideoEntity;
import com.valvivio.video.mvp.util.image.ImageLoader;
import com.valvivio.video.utils.ScreenUtils;
import com.valvivio.video.utils.ModeUtil;

public class LiveOrVideoItem implements AdapterItem {

    protected Context context;
    private ImageView thumbView;
    private ImageView payIconView;
    private TextView liveTagView;// 直播或回放
    private TextView titleView;//标题
    private TextView subTitleView;
    private TextView anchorNameView;//主播用户名
    private TextView watchCountView;//观看人数
    private ImageView privateChatIconView;//私聊模式签
    private ImageView vipIconView;
    private View bottomView;//底部
    private ImageView pkIconView;//PK直播间标签
    private View liveTagLayout;//直播标签
    private View redPackView;//包含了是否有红包雨状态的图片显示
    private TextView privateChatView;

    /**
     * Set once in the constructor and chooses which of the two recommendation-tag branches
     * bindEntity uses for every row of this item.
     */
    private boolean showRecommendTag;
    private TextView customTagView;

    public LiveOrVideoItem(Context context, boolean showRecommendTag) {
        this.context = context;
        this.showRecommendTag = showRecommendTag;
    }

    @Override
    public void onBindViews(View root) {
        redPackView = root.findViewById(R.id.has_popular_red_pack);
        thumbView = root.findViewById(R.id.iv_video_thumb);
        payIconView = root.findViewById(R.id.iv_live_pay);
        liveTagView = root.findViewById(R.id.iv_tag_live);
        titleView = root.findViewById(R.id.tv_video_title);
        subTitleView = root.findViewById(R.id.tv_video_title2);
        anchorNameView = root.findViewById(R.id.tv_anchor_name);
        watchCountView = root.findViewById(R.id.tv_video_watch_count);
        privateChatIconView = root.findViewById(R.id.iv_private_chat);
        customTagView = root.findViewById(R.id.tv_custom);
        vipIconView = root.findViewById(R.id.iv_guanV);
        bottomView = root.findViewById(R.id.bottom);
        pkIconView = root.findViewById(R.id.ic_isPk);
        liveTagLayout = root.findViewById(R.id.ll_tag_live);
        privateChatView = root.findViewById(R.id.tv_private_chat);

        // Title and subtitle always get the same text in bindEntity, so this fixes which of the
        // two is visible for the life of the cell.
        subTitleView.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUpdateViews(final Object model, final int position) {
        VideoEntity entity = (VideoEntity) model;
        bindEntity(entity, position);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_live_or_video_new;
    }


    public void bindEntity(final VideoEntity entity, final int position) {
        // Hidden first so that a recycled cell shows no red pack for playback rows; the live
        // branch below sets it again from rp_etime.
        if (redPackView != null)
            redPackView.setVisibility(View.GONE);
        // 加载图片
        if (context != null)
            ImageLoader.INSTANCE.loadRounded(thumbView, 10, entity.getThumb(), R.drawable.somebody);
        titleView.setText(entity.getTitle());
        subTitleView.setText(entity.getTitle());
        // Appending "" turns the count into a string; passing a bare int to setText would be read
        // as a string resource id instead.
        watchCountView.setText(entity.getWatch_count() + "");
        String nickname = entity.getNickname();
        // Names of 10 or more characters keep their first 9 and gain "...", so "abcdefghij"
        // becomes "abcdefghi..."; names of 9 or fewer are left unchanged.
        if (!TextUtils.isEmpty(nickname) && nickname.length() >= 10) {
            nickname = nickname.substring(0, 9) + "...";
        }
        if (entity.getIs_pk()) {
            pkIconView.setVisibility(View.VISIBLE);
        } else {
            pkIconView.setVisibility(View.GONE);
        }

        anchorNameView.setText(nickname);
        //直播或回放
        liveTagLayout.setVisibility(View.VISIBLE);
        watchCountView.setVisibility(View.VISIBLE);
        // Only a living value of exactly 1 counts as live; every other value takes the playback
        // branch.
        if (1 == (entity.getLiving())) {
            //直播
            if (entity.rp_etime == null) {
                redPackView.setVisibility(View.GONE);
            } else {
                redPackView.setVisibility(entity.rp_etime > 0 ? View.VISIBLE : View.GONE);
            }

            liveTagView.setText(context.getResources().getString(R.string.live));
            if (entity.getPermission() == 7) {
                //如果是付费的视频
                payIconView.setVisibility(View.VISIBLE);
            } else if (ModeUtil.isGuildMode()) {
                // In guild mode the pay icon holds an animated GIF from a drawable, the watch
                // count moves into the live tag text, and the separate count view is hidden.
                if (payIconView != null && payIconView.getContext() != null) {
                    Glide.with(payIconView.getContext()).asGif().load(R.drawable.guild_management_live).into(payIconView);
                }
                liveTagView.setText(entity.getWatch_count() + "");
                watchCountView.setVisibility(View.GONE);
                liveTagLayout.setBackgroundResource(R.drawable.shape_33000000);
            } else {
                payIconView.setVisibility(View.GONE);
            }
        } else {
            //回放
            if (ModeUtil.isGuildMode()) {
                liveTagLayout.setVisibility(View.GONE);
                watchCountView.setVisibility(View.GONE);
            } else {
                liveTagView.setText(context.getResources().getString(R.string.playback));
                if (entity.getPermission() == 7) {
                    //如果是付费的视频
                    payIconView.setVisibility(View.VISIBLE);
                } else {
                    payIconView.setVisibility(View.GONE);
                }
            }


        }

        if (1 == entity.getVip()) {
            vipIconView.setVisibility(View.VISIBLE);
        } else {
            vipIconView.setVisibility(View.GONE);
        }

        // The private-chat icon needs both the entity's waiting flag and the application-wide
        // isMiLiaoControlled setting.
        if (entity.isIs_solo_waiting() && YZBApplication.getInstance().isMiLiaoControlled()) {
            privateChatIconView.setVisibility(View.VISIBLE);
        } else {
            privateChatIconView.setVisibility(View.GONE);
        }

        // 推荐标签
        if (showRecommendTag) {
            if (!TextUtils.isEmpty(entity.getRecommend_name())) {
                customTagView.setVisibility(View.VISIBLE);
                customTagView.setText(entity.getRecommend_name());
                // A null type is replaced by "" because a switch on a null String throws a
                // NullPointerException; "" falls to the default color.
                Drawable bacDrawable = createTagBackground(entity.getRecommend_type() == null ? "" : entity.getRecommend_type());
                // The bounds use the view's current measured size, which is 0 until the view has
                // been through a layout pass.
                bacDrawable.setBounds(0, 0, customTagView.getMeasuredWidth(), customTagView.getMeasuredHeight());
                customTagView.setBackground(bacDrawable);
            } else {
                customTagView.setVisibility(View.GONE);
            }
        } else {
            if (!ModeUtil.isGuildMode()) {
                // A type of "0" means no tag. A null type is not equal to "0", so it reaches the
                // custom-drawable branch and shows a tag when a name is present.
                if (!"0".equals(entity.getRecommend_type())) {
                    if ("2".equals(entity.getRecommend_type())) {
                        // 热门
                        customTagView.setBackgroundResource(R.drawable.icon_tag_hot);
                    } else if ("3".equals(entity.getRecommend_type())) {
                        // 推荐
                        customTagView.setBackgroundResource(R.drawable.icon_tag_recommand);
                    } else {
                        // 自定义
                        customTagView.setBackgroundResource(R.drawable.icon_tag_custom);
                    }
                    if (!TextUtils.isEmpty(entity.getRecommend_name())) {
                        customTagView.setVisibility(View.VISIBLE);
                        customTagView.setText(entity.getRecommend_name());
                    } else {
                        customTagView.setVisibility(View.GONE);
                    }
                } else {
                    customTagView.setVisibility(View.GONE);
                }
            } else {
                customTagView.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Builds a pill-shaped background with corners of 30dp, converted to pixels for this context.
     * Types "1" to "9" each map to a fixed color, and any other string, including "", gets the
     * default color.
     */
    private Drawable createTagBackground(String recommendType) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(ScreenUtils.dpToPx(context, 30));
        switch (recommendType) {
            case "1":
                gradientDrawable.setColor(Color.parseColor("#FFA932"));
                break;
            case "2":
                gradientDrawable.setColor(Color.parseColor("#FF5E47"));
                break;
            case "3":
                gradientDrawable.setColor(Color.parseColor("#FF4EF6"));
                break;
            case "4":
                gradientDrawable.setColor(Color.parseColor("#298FFF"));
                break;
            case "5":
                gradientDrawable.setColor(Color.parseColor("#FF4983"));
                break;
            case "6":
                gradientDrawable.setColor(Color.parseColor("#3842FF"));
                break;
            case "7":
                gradientDrawable.setColor(Color.parseColor("#FFD613"));
                break;
            case "8":
                gradientDrawable.setColor(Color.parseColor("#5FC15A"));
                break;
            case "9":
                gradientDrawable.setColor(Color.parseColor("#AE47FF"));
                break;
            default:
                gradientDrawable.setColor(Color.parseColor("#47E1FF"));
                break;
        }
        return gradientDrawable;
    }

    @Override
    public void onSetViews() {

    }

}
