/*
 * Binds a ranked list of ContributorListBean rows to a RecyclerView, using a large front layout
 * for ranks 1 to 3 and a compact layout for every other rank. The bean's index drives all of it:
 * getItemViewType returns the index as the view type, onCreateViewHolder picks the layout and
 * holder from that type, and onBindViewHolder branches on the same index and casts the holder to
 * match. A row click sends the index minus one to positionListener, while the spike controls send
 * the whole bean to beanListener. Avatar frames come from URLs stored in PreferenceStore, with
 * bundled images when no URL is stored. surpassEnabled, together with each bean's own flag,
 * chooses between the normal and spike sub-layouts.
 */
package com.valvivio.video.adapter_new;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ccvideo.R;
import com.valvivio.video.mvp.bean.ContributorListBean;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.MyUserPhoto;

import java.util.List;

/**
 * Two holder classes share one adapter, so the raw RecyclerView.Adapter type is used and holders
 * are cast in onBindViewHolder.
 */
public class ContributorAdapter extends RecyclerView.Adapter {

    /**
     * These view types for the front layout equal rank indices 1, 2 and 3, so getItemViewType can
     * return the index unchanged for every other row.
     */
    private final int TYPE_FIRST = 0 + 1;
    private final int TYPE_SECOND = 0 + 2;
    private final int TYPE_THIRD = 0 + 3;
    private Context context;
    private int rankMode = 1;
    /**
     * The list is held by reference. It must be non-null because getItemCount and onBindViewHolder
     * call it without a check.
     */
    private List<ContributorListBean> contributors;
    /**
     * When true, rows whose bean reports getCanSurpass show spikeList instead of normalList. The
     * setter redraws every row so the change shows at once.
     */
    private boolean surpassEnabled;
    /**
     * Both listeners are public and are read only at click time, so assigning them after holders
     * exist still takes effect.
     */
    public OnBeanClickListener beanListener;
    public OnPositionClickListener positionListener;

    public ContributorAdapter(Context context, List<ContributorListBean> contributors) {
        this.context = context;
        this.contributors = contributors;
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setContributors(List<ContributorListBean> contributors) {
        this.contributors = contributors;
        notifyDataSetChanged();
    }

    public void setSurpassEnabled(boolean surpassEnabled) {
        this.surpassEnabled = surpassEnabled;
        notifyDataSetChanged();
    }

    /**
     * This only stores the value and, unlike the other setters, does not trigger a rebind.
     */
    public void setRankMode(int rankMode) {
        this.rankMode = rankMode;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        View view;
        // The view type is the rank index, and types 1 to 3 inflate the front layout. For example,
        // index 2 gives type 2 and the front layout, while index 7 gives type 7 and the regular
        // one.
        if (viewType == TYPE_FIRST || viewType == TYPE_SECOND || viewType == TYPE_THIRD) {
            //前三个item
            view = LayoutInflater.from(context).inflate(R.layout.item_rice_roll_contributor_front, parent, false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the zero-based slot among the top three, so type 1 reports 0 and
                    // type 3 reports 2. Capturing viewType here holds because RecyclerView reuses
                    // a holder only for the same type.
                    if (positionListener != null && viewType > 0) {
                        positionListener.onPositionClick(viewType - 1);
                    }
                }
            });
            return new TopThreeViewHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_rice_roll_contributor, parent, false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Here viewType is the rank index itself, so rank 7 reports 6.
                    if (positionListener != null) {
                        positionListener.onPositionClick(viewType - 1);
                    }
                }
            });
            return new CustomBaseHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // This index check mirrors getItemViewType, which is what makes each holder cast below
        // match the holder built for this position.
        final ContributorListBean bean = contributors.get(position);
        if (bean.getIndex() == 1 || bean.getIndex() == 2 || bean.getIndex() == 3) {
            //前三个item
            TopThreeViewHolder holder1 = (TopThreeViewHolder) holder;
            // On the front layout the vip and fan icons always stay hidden and the frame is always
            // shown.
            holder1.vipIv.setVisibility(View.INVISIBLE);
            holder1.fanIv.setVisibility(View.INVISIBLE);
            holder1.avatarFrame.setVisibility(View.VISIBLE);
            if (bean.getIndex() == 1) {
                holder1.rankingIv.setImageResource(R.drawable.icon_con_rank_first);
                // A stored frame URL for the rank overrides the bundled frame. The bundled image
                // is also Glide's error fallback, so a failed download still shows a frame.
                String url = PreferenceStore.getInstance().getString("living_contribution_list_1", "");
                if (TextUtils.isEmpty(url)) {
                    holder1.avatarFrame.setImageResource(R.mipmap.icon_rice_roll_contributor_1th_avatar_frame_1);
                } else {
                    Glide.with(context).load(url).error(R.mipmap.icon_rice_roll_contributor_1th_avatar_frame_1).into(holder1.avatarFrame);
                }
            } else if (bean.getIndex() == 2) {
                holder1.rankingIv.setImageResource(R.drawable.icon_con_rank_second);
                String url = PreferenceStore.getInstance().getString("living_contribution_list_2", "");
                if (TextUtils.isEmpty(url)) {
                    holder1.avatarFrame.setImageResource(R.mipmap.icon_rice_roll_contributor_2th_avatar_frame_1);
                } else {
                    Glide.with(context).load(url).error(R.mipmap.icon_rice_roll_contributor_2th_avatar_frame_1).into(holder1.avatarFrame);
                }
            } else if (bean.getIndex() == 3) {
                holder1.rankingIv.setImageResource(R.drawable.icon_con_rank_third);
                String url = PreferenceStore.getInstance().getString("living_contribution_list_3", "");
                if (TextUtils.isEmpty(url)) {
                    holder1.avatarFrame.setImageResource(R.mipmap.icon_rice_roll_contributor_3th_avatar_frame_1);
                } else {
                    Glide.with(context).load(url).error(R.mipmap.icon_rice_roll_contributor_3th_avatar_frame_1).into(holder1.avatarFrame);
                }
            }
            holder1.contributorTv.setText(bean.getUser().getNickname());
            // contributeValue shows the raw value, and contributeTv shows the same value in the
            // localized rice_rank_count format.
            holder1.contributeValue.setText(bean.getValue() + "");
            holder1.contributeTv.setText(String.format(context.getString(R.string.rice_rank_count), bean.getValue()));
            holder1.contributePhoto.setIsVip(bean.getUser().getCert());
            UserDisplayUtils.setGenderIcon(holder1.genderTv, bean.getUser().getGender());
            // bindBadge is called with 1 for the level and 2 for the VIP level. levelTv's text is
            // then set to the plain level number after it.
            UserDisplayUtils.bindBadge(holder1.levelTv, 1, bean.getUser().getLevel());
            UserDisplayUtils.bindBadge(holder1.vipLevelIv, 2, bean.getUser().getVipLevel());
            holder1.vipAuthorIv.setVisibility(View.GONE);
            UserDisplayUtils.bindLevelIcon(context, 5, bean.getUser().getNobleLevel(), holder1.vipNobleIv);
            holder1.levelTv.setText(bean.getUser().getLevel() + "");
            // Stealth users get the mystery nickname and avatar, which replace the nickname set
            // above, so this has to run after that setText.
            if (bean.getUser().getStealth()) {
                holder1.contributorTv.setText(R.string.mystery_man);
                holder1.contributePhoto.setImageResource(R.drawable.ic_mystery_man);
            } else {
                UserDisplayUtils.loadAvatar(context, bean.getUser().getLogoUrl(), holder1.contributePhoto);
            }

            // The listener is replaced on each bind, so it always reports the bean now shown in
            // this holder.
            holder1.spikeItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (beanListener != null) {
                        beanListener.onBeanClick(bean);
                    }
                }
            });

            // Both conditions are needed: a bean that can surpass still shows the normal list
            // while surpassEnabled is false.
            if (surpassEnabled && bean.getCanSurpass()) {
                //显示秒超列表
                holder1.normalList.setVisibility(View.GONE);
                holder1.spikeList.setVisibility(View.VISIBLE);
            } else {
                holder1.normalList.setVisibility(View.VISIBLE);
                holder1.spikeList.setVisibility(View.GONE);
            }
        } else {
            final CustomBaseHolder holder2 = (CustomBaseHolder) holder;
            // Every decoration is hidden first, because a recycled holder keeps the previous row's
            // icons and the chain below turns on at most one kind.
            holder2.vipIv.setVisibility(View.INVISIBLE);
            holder2.fanIv.setVisibility(View.INVISIBLE);
            holder2.avatarFrame.setVisibility(View.INVISIBLE);
            // Only the first positive field, in the order guardian, pendant, noble, fans group,
            // decorates the avatar. Guardian types 3 and 2 have their own keys, and any other
            // positive type uses ui_guard_1.
            if (bean.getUser().getGuardianType() > 0) {
                holder2.avatarFrame.setVisibility(View.VISIBLE);
                if (bean.getUser().getGuardianType() == 3) {
                    String url = PreferenceStore.getInstance().getString("ui_guard_3", "");
                    if (TextUtils.isEmpty(url)) {
                        // With no stored URL, a bundled frame is applied with fixed width and
                        // height values passed to setScaledResource.
                        UserDisplayUtils.setScaledResource(holder2.avatarFrame, holder2.contributePhoto, R.drawable.ic_guard_love_new, 304, 369);
                    } else {
                        UserDisplayUtils.loadSizedImage(context, holder2.avatarFrame, holder2.contributePhoto, url);
                    }
                } else if (bean.getUser().getGuardianType() == 2) {
                    String url = PreferenceStore.getInstance().getString("ui_guard_2", "");
                    if (TextUtils.isEmpty(url)) {
                        UserDisplayUtils.setScaledResource(holder2.avatarFrame, holder2.contributePhoto, R.drawable.ic_guard_live_new, 276, 368);
                    } else {
                        UserDisplayUtils.loadSizedImage(context, holder2.avatarFrame, holder2.contributePhoto, url);
                    }
                } else {
                    String url = PreferenceStore.getInstance().getString("ui_guard_1", "");
                    if (TextUtils.isEmpty(url)) {
                        UserDisplayUtils.setScaledResource(holder2.avatarFrame, holder2.contributePhoto, R.drawable.ic_guard_normal_new, 304, 369);
                    } else {
                        UserDisplayUtils.loadSizedImage(context, holder2.avatarFrame, holder2.contributePhoto, url);
                    }
                }

                holder2.contributePhoto.setIsVip(0);
            } else if (bean.getUser().getUserPendant() > 0) {
                // The pendant id itself, as a string, is the preference key for its frame URL.
                // With no URL the frame stays hidden.
                String url = PreferenceStore.getInstance().getString(String.valueOf(bean.getUser().getUserPendant()), "");
                if (TextUtils.isEmpty(url)) {
                    holder2.avatarFrame.setVisibility(View.INVISIBLE);
                } else {
                    holder2.avatarFrame.setVisibility(View.VISIBLE);
                    UserDisplayUtils.loadScaledImage(context, holder2.avatarFrame, holder2.contributePhoto, url, bean.getUser().getUserPendant());
                }
            } else if (bean.getUser().getNobleLevel() > 0) {
                // A noble user's decoration comes from setNobleBadge, which receives the vip icon,
                // the photo and the frame.
                UserDisplayUtils.setNobleBadge(bean.getUser().getNobleLevel(), holder2.vipIv, holder2.contributePhoto, holder2.avatarFrame);
            } else if (bean.getUser().getFansGroupType() > 0) {
                // Fans group membership only shows fanIv, and the frame stays hidden.
                holder2.fanIv.setVisibility(View.VISIBLE);
                UserDisplayUtils.setFanIcon(bean.getUser().getFansGroupType(), holder2.fanIv);
            }

            // Regular rows show their rank as text instead of a rank image.
            holder2.rankingTv.setText(bean.getIndex() + "");
            holder2.contributorTv.setText(bean.getUser().getNickname());
            holder2.contributeValue.setText(bean.getValue() + "");
            holder2.contributeTv.setText(String.format(context.getString(R.string.rice_rank_count), bean.getValue()));
            holder2.contributePhoto.setIsVip(bean.getUser().getCert());
            UserDisplayUtils.setGenderIcon(holder2.genderTv, bean.getUser().getGender());
            UserDisplayUtils.bindBadge(holder2.levelTv, 1, bean.getUser().getLevel());
            UserDisplayUtils.bindBadge(holder2.vipLevelIv, 2, bean.getUser().getVipLevel());
            holder2.levelTv.setText(bean.getUser().getLevel() + "");
            // Stealth wins over all decorations: besides the name and photo, it hides the frame,
            // vip and fan icons chosen above, so it must run after that chain.
            if (bean.getUser().getStealth()) {
                holder2.contributorTv.setText(R.string.mystery_man);
                holder2.contributePhoto.setImageResource(R.drawable.ic_mystery_man);
                holder2.avatarFrame.setVisibility(View.INVISIBLE);
                holder2.vipIv.setVisibility(View.INVISIBLE);
                holder2.fanIv.setVisibility(View.INVISIBLE);
            } else {
                UserDisplayUtils.loadAvatar(context, bean.getUser().getLogoUrl(), holder2.contributePhoto);
            }
            holder2.vipAuthorIv.setVisibility(View.GONE);
            UserDisplayUtils.bindLevelIcon(context, 5, bean.getUser().getNobleLevel(), holder2.vipNobleIv);

            // The spike button sends the bound bean through onRankClicked, and the lambda is
            // replaced on each bind.
            holder2.spikeTv.setOnClickListener(view -> {
                onRankClicked(bean,view);
            });

            if (surpassEnabled && bean.getCanSurpass()) {
                //显示秒超列表
                holder2.normalList.setVisibility(View.GONE);
                holder2.spikeList.setVisibility(View.VISIBLE);
            } else {
                holder2.normalList.setVisibility(View.VISIBLE);
                holder2.spikeList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends the bean to beanListener when one is set. The clicked view is not passed on.
     */
    private void onRankClicked(ContributorListBean bean, View view) {
        if (beanListener != null) {
            beanListener.onBeanClick(bean);
        }
    }

    public void setBeanListener(OnBeanClickListener beanListener) {
        this.beanListener = beanListener;
    }

    public void setPositionListener(OnPositionClickListener positionListener) {
        this.positionListener = positionListener;
    }

    @Override
    public int getItemCount() {
        // contributors must be non-null here, since size is called directly.
        return contributors.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Ranks 1 to 3 map to the front-layout constants, which have the same values, and every
        // other rank is returned as it is, so the view type always equals the index. Any index
        // outside 1 to 3, including 0 or a negative one, uses the regular layout.
        if (contributors.get(position).getIndex() == 1) {
            return TYPE_FIRST;
        } else if (contributors.get(position).getIndex() == 2) {
            return TYPE_SECOND;
        } else if (contributors.get(position).getIndex() == 3) {
            return TYPE_THIRD;
        }
        return contributors.get(position).getIndex();
    }

    /**
     * Receives the bean behind a spike control click.
     */
    public interface OnBeanClickListener {
        void onBeanClick(ContributorListBean entity);
    }

    /**
     * Receives the rank index minus one from a row click.
     */
    public interface OnPositionClickListener {
        void onPositionClick(int position);
    }

    /**
     * Holds the regular row's views, each looked up once when the holder is created.
     */
    public class CustomBaseHolder extends RecyclerView.ViewHolder {

        private TextView rankingTv;
        private TextView contributorTv;
        private TextView genderTv;
        private MyUserPhoto contributePhoto;
        private TextView contributeValue;
        private AppCompatImageView avatarFrame;
        private ImageView vipIv;
        private ImageView fanIv;
        private TextView levelTv;
        private ImageView vipLevelIv;
        private ImageView vipAuthorIv;
        private ImageView vipNobleIv;
        private TextView spikeTv;
        private TextView contributeTv;
        private LinearLayout normalList;
        private LinearLayout spikeList;

        public CustomBaseHolder(@NonNull View itemView) {
            super(itemView);
            vipIv = (ImageView) itemView.findViewById(R.id.iv_vip);
            fanIv = (ImageView) itemView.findViewById(R.id.iv_fan);
            rankingTv = itemView.findViewById(R.id.ranking_tv);
            avatarFrame = itemView.findViewById(R.id.iv_avatar_frame);
            contributorTv = itemView.findViewById(R.id.contributor_tv);
            genderTv = itemView.findViewById(R.id.user_gender_tv);
            contributeValue = itemView.findViewById(R.id.contribute_value);
            contributePhoto = itemView.findViewById(R.id.contribute_photo);
            levelTv = itemView.findViewById(R.id.user_level_tv);
            vipLevelIv = itemView.findViewById(R.id.user_vip_level_iv);
            vipAuthorIv = itemView.findViewById(R.id.user_vip_author_iv);
            vipNobleIv = itemView.findViewById(R.id.user_vip_noble_iv);
            spikeTv = itemView.findViewById(R.id.spikeTv);
            contributeTv = itemView.findViewById(R.id.contribute_tv);
            normalList = itemView.findViewById(R.id.normalList_ll);
            spikeList = itemView.findViewById(R.id.spikeList_ll);
        }
    }

    /**
     * Holds the front row's views, which use a rank image instead of rank text and spikeItem as
     * the spike control.
     */
    public class TopThreeViewHolder extends RecyclerView.ViewHolder {

        private TextView contributorTv;
        private TextView genderTv;
        private MyUserPhoto contributePhoto;
        private TextView contributeValue;
        private ImageView rankingIv;
        private ImageView vipIv;
        private ImageView fanIv;
        private AppCompatImageView avatarFrame;
        private TextView levelTv;
        private ImageView vipLevelIv;
        private ImageView vipAuthorIv;
        private ImageView vipNobleIv;
        private TextView spikeItem;
        private TextView contributeTv;
        private TextView hintLabel;
        private LinearLayout normalList;
        private LinearLayout spikeList;

        public TopThreeViewHolder(@NonNull View itemView) {
            super(itemView);
            vipIv = (ImageView) itemView.findViewById(R.id.iv_vip);
            fanIv = (ImageView) itemView.findViewById(R.id.iv_fan);
            rankingIv = itemView.findViewById(R.id.ranking_iv);
            avatarFrame = itemView.findViewById(R.id.iv_avatar_frame);
            contributorTv = itemView.findViewById(R.id.contributor_tv);
            genderTv = itemView.findViewById(R.id.user_gender_tv);
            contributeValue = itemView.findViewById(R.id.contribute_value);
            contributePhoto = itemView.findViewById(R.id.contribute_photo);
            levelTv = itemView.findViewById(R.id.user_level_tv);
            vipLevelIv = itemView.findViewById(R.id.user_vip_level_iv);
            vipAuthorIv = itemView.findViewById(R.id.user_vip_author_iv);
            vipNobleIv = itemView.findViewById(R.id.user_vip_noble_iv);
            spikeItem = itemView.findViewById(R.id.spikeItem);
            contributeTv = itemView.findViewById(R.id.contribute_tv);
            normalList = itemView.findViewById(R.id.normalList_ll);
            spikeList = itemView.findViewById(R.id.spikeList_ll);
            hintLabel = itemView.findViewById(R.id.contribute_hint_label);
        }
    }
}
