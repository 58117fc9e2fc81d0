/*
 * Shows three highlighted ranking slots taken from entries 3, 4 and 5 of a shared rank list. Each
 * bind first resets every slot to a placeholder avatar with empty text and hidden badges. It then
 * fills the slots in order while the list is long enough, stopping at the first missing entry. The
 * bound model's type picks the label and count under every slot, while each entry's own type picks
 * its noble, anchor and live indicators. Avatar taps go through one shared click listener to an
 * optional OnTopAvatarClickListener.
 */
package com.valvivio.video.adapter.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ccvideo.R;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.bean.user.RankUserEntity;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.CircleImageView;

import java.util.List;

public class TopRankItem implements AdapterItem {
    private Context context;
    /**
     * Slot views cached by onBindViews; bind and the click handler rely on them being set first.
     */
    View firstLayout, secondLayout, thirdLayout;
    CircleImageView firstAvatar, secondAvatar, thirdAvatar;
    TextView firstNameTv, secondNameTv, thirdNameTv, firstGenderTv, secondGenderTv, thirdGenderTv, firstLevelTv, secondLevelTv, thirdLevelTv;
    ImageView firstVipIv, secondVipIv, thirdVipIv,
            firstAnchorIv, secondAnchorIv, thirdAnchorIv,
            firstNobleIv, secondNobleIv, thirdNobleIv;
    /**
     * Count text for each slot, written as a label and a number on two lines.
     */
    TextView firstCoinTv, secondCoinTv, coinThirdTv;
    ImageView livingFirstIv, livingSecondIv, livingThirdIv;
    /**
     * Shared entries; only indices 3 to 5 are read here.
     */
    private List<RankUserEntity> rankList;
    /**
     * Optional receiver for avatar taps; while null, taps are ignored.
     */
    private OnTopAvatarClickListener listener;

    public TopRankItem(Context context, List<RankUserEntity> rankList) {
        this.context = context;
        this.rankList = rankList;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_top_assets_rank_item;
    }

    @Override
    public void onBindViews(View view) {
        firstLayout = view.findViewById(R.id.rl_assets_rank_first);
        secondLayout = view.findViewById(R.id.rl_assets_rank_second);
        thirdLayout = view.findViewById(R.id.rl_assets_rank_third);
        firstAvatar = (CircleImageView) view.findViewById(R.id.riv_ranking_first_avatar);
        secondAvatar = (CircleImageView) view.findViewById(R.id.riv_ranking_second_avatar);
        thirdAvatar = (CircleImageView) view.findViewById(R.id.riv_ranking_third_avatar);
        // All three avatars share one listener that tells them apart by view id. That field is
        // initialized with the instance, before any constructor body runs, so it is already
        // non-null here.
        firstAvatar.setOnClickListener(avatarClickListener);
        secondAvatar.setOnClickListener(avatarClickListener);
        thirdAvatar.setOnClickListener(avatarClickListener);
        firstNameTv = (TextView) view.findViewById(R.id.tv_ranking_user_name_first);
        secondNameTv = (TextView) view.findViewById(R.id.tv_ranking_user_name_second);
        thirdNameTv = (TextView) view.findViewById(R.id.tv_ranking_user_name_third);
        firstGenderTv = (TextView) view.findViewById(R.id.ranking_user_name_gender_first_tv);
        secondGenderTv = (TextView) view.findViewById(R.id.ranking_user_name_gender_second_tv);
        thirdGenderTv = (TextView) view.findViewById(R.id.ranking_user_name_gender_third_tv);
        firstLevelTv = (TextView) view.findViewById(R.id.user_level_first_tv);
        secondLevelTv = (TextView) view.findViewById(R.id.user_level_second_tv);
        thirdLevelTv = (TextView) view.findViewById(R.id.user_level_third_tv);

        firstAnchorIv = (ImageView) view.findViewById(R.id.user_anchor_level_first_iv);
        secondAnchorIv = (ImageView) view.findViewById(R.id.user_anchor_level_second_iv);
        thirdAnchorIv = (ImageView) view.findViewById(R.id.user_anchor_level_third_iv);
        firstVipIv = (ImageView) view.findViewById(R.id.user_vip_level_first_iv);
        secondVipIv = (ImageView) view.findViewById(R.id.user_vip_level_second_iv);
        thirdVipIv = (ImageView) view.findViewById(R.id.user_vip_level_third_iv);
        firstNobleIv = (ImageView) view.findViewById(R.id.user_vip_noble_first_iv);
        secondNobleIv = (ImageView) view.findViewById(R.id.user_vip_noble_second_iv);
        thirdNobleIv = (ImageView) view.findViewById(R.id.user_vip_noble_third_iv);

        firstCoinTv = (TextView) view.findViewById(R.id.tv_ranking_user_coin_first);
        secondCoinTv = (TextView) view.findViewById(R.id.tv_ranking_user_coin_second);
        coinThirdTv = (TextView) view.findViewById(R.id.tv_ranking_user_coin_third);

        livingFirstIv = (ImageView) view.findViewById(R.id.first_living);
        livingSecondIv = (ImageView) view.findViewById(R.id.second_living);
        livingThirdIv = (ImageView) view.findViewById(R.id.third_living);
    }

    @Override
    public void onSetViews() {

    }

    @Override
    public void onUpdateViews(Object model, int position) {
        this.bind((RankUserEntity) model, position);
    }

    public void bind(RankUserEntity music, int position) {
        // A null list leaves the views as they were, without even the reset below.
        if (rankList == null) {
            return;
        }
        // All three slots are made visible before filling, so a slot with no entry still shows,
        // holding the placeholder state set next.
        firstLayout.setVisibility(View.VISIBLE);
        secondLayout.setVisibility(View.VISIBLE);
        thirdLayout.setVisibility(View.VISIBLE);

        // Both labels are looked up once per bind; this needs a non-null context.
        String ecoinCount = context.getResources().getString(R.string.contribute_e_coin_count);
        String riceRollCount = context.getResources().getString(R.string.get_rice_roll_count);
        // Decided from the bound model, not from the entries, and used only for the count text
        // under each slot.
        boolean typeSend = "send".equals(music.getType()) || "monthsend".equals(music.getType())
                || "weeksend".equals(music.getType()) || "yearsend".equals(music.getType());

        // Every slot is reset so a reused view does not keep a previous user's data: placeholder
        // avatar, empty name and empty count.
        firstNameTv.setText("");
        firstAvatar.setImageResource(R.drawable.somebody);
        secondNameTv.setText("");
        secondAvatar.setImageResource(R.drawable.somebody);
        thirdNameTv.setText("");
        thirdAvatar.setImageResource(R.drawable.somebody);
        firstCoinTv.setText("");
        secondCoinTv.setText("");
        coinThirdTv.setText("");
        // Level, VIP, noble and gender views are made INVISIBLE so they keep their space in the
        // layout, while the anchor badge and live icon are GONE and take none.
        firstLevelTv.setVisibility(View.INVISIBLE);
        firstVipIv.setVisibility(View.INVISIBLE);
        firstNobleIv.setVisibility(View.INVISIBLE);
        firstGenderTv.setVisibility(View.INVISIBLE);
        firstAnchorIv.setVisibility(View.GONE);
        livingFirstIv.setVisibility(View.GONE);

        secondLevelTv.setVisibility(View.INVISIBLE);
        secondVipIv.setVisibility(View.INVISIBLE);
        secondNobleIv.setVisibility(View.INVISIBLE);
        secondGenderTv.setVisibility(View.INVISIBLE);
        secondAnchorIv.setVisibility(View.GONE);
        livingSecondIv.setVisibility(View.GONE);

        thirdLevelTv.setVisibility(View.INVISIBLE);
        thirdVipIv.setVisibility(View.INVISIBLE);
        thirdNobleIv.setVisibility(View.INVISIBLE);
        thirdGenderTv.setVisibility(View.INVISIBLE);
        thirdAnchorIv.setVisibility(View.GONE);
        livingThirdIv.setVisibility(View.GONE);

        // Slots fill in order: a list of 4 fills only the first slot, 5 fills two, and 6 or more
        // fills all three. Lists of 3 or fewer keep every placeholder.
        if (rankList.size() > 3) {
            firstLayout.setVisibility(View.VISIBLE);
            // Index 3 is the first entry shown here, the same index a RankListItem row at position
            // 0 reads.
            RankUserEntity rankUserEntity = rankList.get(3);
            UserDisplayUtils.loadDefaultAvatar(context, rankUserEntity.getLogourl(), firstAvatar);
            firstNameTv.setText(rankUserEntity.getNickname());
            UserDisplayUtils.setGenderIcon(firstGenderTv, rankUserEntity.getGender());
            firstLevelTv.setVisibility(View.VISIBLE);
            firstVipIv.setVisibility(View.VISIBLE);
            // The noble badge is shown here, then overridden below according to the entry's type.
            firstNobleIv.setVisibility(View.VISIBLE);
            firstGenderTv.setVisibility(View.VISIBLE);
            // Level, VIP and noble badges are bound from the entry before the type check decides
            // which of them stay visible.
            UserDisplayUtils.bindBadge(firstLevelTv, 1, rankUserEntity.getLevel());
            UserDisplayUtils.bindBadge(firstVipIv, 2, rankUserEntity.getVip_level());
            UserDisplayUtils.bindBadge(firstNobleIv, 5, rankUserEntity.getNoble_level());
            // Send types show the noble badge only for a level above zero and never show the
            // anchor or live icons.
            if ("send".equals(rankUserEntity.getType()) || "monthsend".equals(rankUserEntity.getType())
                    || "weeksend".equals(rankUserEntity.getType()) || "yearsend".equals(rankUserEntity.getType())) {
                //赠送列表
                firstNobleIv.setVisibility(rankUserEntity.getNoble_level() > 0 ? View.VISIBLE : View.GONE);
                firstAnchorIv.setVisibility(View.GONE);
                livingFirstIv.setVisibility(View.GONE);
            } else {
                //收获列表
                firstNobleIv.setVisibility(View.GONE);
                // For received entries, the anchor badge is bound first and then shown only when
                // its level is above zero; level 0 hides it.
                UserDisplayUtils.bindBadge(firstAnchorIv, 3, rankUserEntity.getAnchor_level());
                firstAnchorIv.setVisibility(rankUserEntity.getAnchor_level() > 0 ? View.VISIBLE : View.GONE);
                // A non-empty video id marks the user as live; the drawable is loaded only when a
                // context exists.
                if (!TextUtils.isEmpty(rankUserEntity.getVid())) {
                    livingFirstIv.setVisibility(View.VISIBLE);
                    if (context != null) {
                        Glide.with(context).load(R.drawable.ic_on_living).into(livingFirstIv);
                    }
                } else {
                    livingFirstIv.setVisibility(View.GONE);
                }
            }

            // With a send model, the slot shows the contribution label over the cost count;
            // otherwise it shows the received label over the accumulated count. This choice can
            // differ from the entry's own type used above.
            if (typeSend) {
                firstCoinTv.setText(ecoinCount + "\n" + rankUserEntity.getCostecoin());
            } else {
                firstCoinTv.setText(riceRollCount + "\n" + rankUserEntity.getAccumriceroll());
            }
            // Stops after the first slot when the list has no index 4, leaving the other two slots
            // in their reset state.
            if (4 >= rankList.size()) {
                return;
            }
            secondLayout.setVisibility(View.VISIBLE);
            // The second slot repeats the first slot's steps for index 4.
            RankUserEntity rankUserEntity2 = rankList.get(4);
            UserDisplayUtils.loadDefaultAvatar(context, rankUserEntity2.getLogourl(), secondAvatar);
            secondNameTv.setText(rankUserEntity2.getNickname());
            UserDisplayUtils.setGenderIcon(secondGenderTv, rankUserEntity2.getGender());
            secondLevelTv.setVisibility(View.VISIBLE);
            secondVipIv.setVisibility(View.VISIBLE);
            secondNobleIv.setVisibility(View.VISIBLE);
            secondGenderTv.setVisibility(View.VISIBLE);
            UserDisplayUtils.bindBadge(secondLevelTv, 1, rankUserEntity2.getLevel());
            UserDisplayUtils.bindBadge(secondVipIv, 2, rankUserEntity2.getVip_level());
            UserDisplayUtils.bindBadge(secondNobleIv, 5, rankUserEntity2.getNoble_level());
            if ("send".equals(rankUserEntity2.getType()) || "monthsend".equals(rankUserEntity2.getType())
                    || "weeksend".equals(rankUserEntity2.getType()) || "yearsend".equals(rankUserEntity2.getType())) {
                //赠送列表
                secondNobleIv.setVisibility(rankUserEntity2.getNoble_level() > 0 ? View.VISIBLE : View.GONE);
                secondAnchorIv.setVisibility(View.GONE);
                livingSecondIv.setVisibility(View.GONE);
            } else {
                //收获列表
                secondNobleIv.setVisibility(View.GONE);
                UserDisplayUtils.bindBadge(secondAnchorIv, 3, rankUserEntity2.getAnchor_level());
                secondAnchorIv.setVisibility(rankUserEntity2.getAnchor_level() > 0 ? View.VISIBLE : View.GONE);
                if (!TextUtils.isEmpty(rankUserEntity2.getVid())) {
                    livingSecondIv.setVisibility(View.VISIBLE);
                    if (context != null) {
                        Glide.with(context).load(R.drawable.ic_on_living).into(livingSecondIv);
                    }
                } else {
                    livingSecondIv.setVisibility(View.GONE);
                }
            }

            if (typeSend) {
                secondCoinTv.setText(ecoinCount + "\n" + rankUserEntity2.getCostecoin());
            } else {
                secondCoinTv.setText(riceRollCount + "\n" + rankUserEntity2.getAccumriceroll());
            }

            // Stops after two slots when the list has no index 5.
            if (5 >= rankList.size()) {
                return;
            }
            thirdLayout.setVisibility(View.VISIBLE);
            // The third slot repeats the same steps for index 5, the last entry this item reads.
            RankUserEntity rankUserEntity3 = rankList.get(5);
            UserDisplayUtils.loadDefaultAvatar(context, rankUserEntity3.getLogourl(), thirdAvatar);
            thirdNameTv.setText(rankUserEntity3.getNickname());
            UserDisplayUtils.setGenderIcon(thirdGenderTv, rankUserEntity3.getGender());
            thirdLevelTv.setVisibility(View.VISIBLE);
            thirdVipIv.setVisibility(View.VISIBLE);
            thirdNobleIv.setVisibility(View.VISIBLE);
            thirdGenderTv.setVisibility(View.VISIBLE);
            UserDisplayUtils.bindBadge(thirdLevelTv, 1, rankUserEntity3.getLevel());
            UserDisplayUtils.bindBadge(thirdVipIv, 2, rankUserEntity3.getVip_level());
            UserDisplayUtils.bindBadge(thirdNobleIv, 5, rankUserEntity3.getNoble_level());
            if ("send".equals(rankUserEntity3.getType()) || "monthsend".equals(rankUserEntity3.getType())
                    || "weeksend".equals(rankUserEntity3.getType()) || "yearsend".equals(rankUserEntity3.getType())) {
                //赠送列表
                thirdNobleIv.setVisibility(rankUserEntity3.getNoble_level() > 0 ? View.VISIBLE : View.GONE);
                thirdAnchorIv.setVisibility(View.GONE);
                livingThirdIv.setVisibility(View.GONE);
            } else {
                //收获列表
                thirdNobleIv.setVisibility(View.GONE);
                UserDisplayUtils.bindBadge(thirdAnchorIv, 3, rankUserEntity3.getAnchor_level());
                thirdAnchorIv.setVisibility(rankUserEntity3.getAnchor_level() > 0 ? View.VISIBLE : View.GONE);
                if (!TextUtils.isEmpty(rankUserEntity3.getVid())) {
                    if (context != null) {
                        Glide.with(context).load(R.drawable.ic_on_living).into(livingThirdIv);
                    }
                    livingThirdIv.setVisibility(View.VISIBLE);
                } else {
                    livingThirdIv.setVisibility(View.GONE);
                }
            }
            // Count text for the last slot; bind then ends, so entries past index 5 are never
            // shown here.
            if (typeSend) {
                coinThirdTv.setText(ecoinCount + "\n" + rankUserEntity3.getCostecoin());
            } else {
                coinThirdTv.setText(riceRollCount + "\n" + rankUserEntity3.getAccumriceroll());
            }
        }
    }

    /**
     * Can be called before or after onBindViews, since the click handler reads the field on each
     * tap.
     */
    public void setListener(OnTopAvatarClickListener listener) {
        this.listener = listener;
    }

    /**
     * Maps the tapped avatar's id to the matching callback. Taps are dropped when no listener is
     * set, and other ids pass through with no action.
     */
    private View.OnClickListener avatarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener == null) return;

            // The ids match the three avatar views looked up in onBindViews, so each slot maps to
            // exactly one callback.
            switch (v.getId()) {
                case R.id.riv_ranking_first_avatar:
                    listener.onFirstAvatarClick();
                    break;
                case R.id.riv_ranking_second_avatar:
                    listener.onSecondAvatarClick();
                    break;
                case R.id.riv_ranking_third_avatar:
                    listener.onThirdAvatarClick();
                    break;
            }
        }
    };

    /**
     * Callbacks for avatar taps, one per slot; they pass no arguments.
     */
    public interface OnTopAvatarClickListener {
        void onFirstAvatarClick();

        void onSecondAvatarClick();

        void onThirdAvatarClick();
    }
}
