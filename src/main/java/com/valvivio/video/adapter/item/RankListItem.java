/*
 * Fills one row of a user ranking list. onUpdateViews does not display the passed model; it reads
 * the entry at position + 3 from the shared rank list and shows its rank number, name, avatar,
 * gender, level and VIP badges. The entry's type picks between two layouts: send data with an
 * optional noble badge, or received data with an anchor badge and a live indicator. onBindViews
 * must run first so the cached views exist.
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
import com.valvivio.video.view.MyUserPhoto;

import java.util.List;

public class RankListItem implements AdapterItem {
    private Context context;
    /**
     * Shared list supplied by the owner and read by index at bind time, so changes to it show on
     * the next bind.
     */
    private List<RankUserEntity> rankList;
    private TextView numberTv;
    private MyUserPhoto photoView;
    private TextView nameTv;
    private TextView rankTv;
    private TextView ecoinTv;
    private TextView genderTv;
    private TextView levelTv;
    private ImageView vipIv;
    private ImageView anchorIv;
    private ImageView nobleIv;
    private ImageView livingIv;

    public RankListItem(Context context, List<RankUserEntity> rankList) {
        this.context = context;
        this.rankList = rankList;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_tab_person_ranking;
    }

    @Override
    public void onBindViews(View view) {
        numberTv = (TextView) view.findViewById(R.id.ranking_number_tv);
        photoView = (MyUserPhoto) view.findViewById(R.id.ranking_user_photo);
        nameTv = (TextView) view.findViewById(R.id.ranking_user_name_tv);
        rankTv = (TextView) view.findViewById(R.id.ranking_user_rank_tv);
        ecoinTv = (TextView) view.findViewById(R.id.ranking_user_rank_ecoin_tv);
        genderTv = (TextView) view.findViewById(R.id.ranking_user_name_gender_tv);
        // The level, VIP and noble views are resolved through a different package's R class than
        // the other views of this layout.
        levelTv = (TextView) view.findViewById(com.magic.channel.R.id.user_level_tv);
        vipIv = (ImageView) view.findViewById(com.magic.channel.R.id.user_vip_level_iv);
        anchorIv = (ImageView) view.findViewById(R.id.user_anchor_level_iv);
        nobleIv = (ImageView) view.findViewById(com.magic.channel.R.id.user_vip_noble_iv);
        livingIv = (ImageView) view.findViewById(R.id.flag_living);

    }

    @Override
    public void onSetViews() {

    }

    @Override
    public void onUpdateViews(Object model, int position) {
        this.bind((RankUserEntity) model, position);
    }

    public void bind(RankUserEntity music, int position) {
        // Rows are offset by three entries into the rank list
        int realPos = position + 3;
        // A position whose shifted index falls past the list end is skipped with no view changes.
        // For example, with six entries, position 3 maps to index 6 and returns.
        if (realPos >= rankList.size()) {
            return;
        }
        RankUserEntity rankUserEntity = rankList.get(realPos);
        numberTv.setText("");
        // The rank is padded with three spaces on each side, and any background drawable is
        // cleared.
        numberTv.setText("   " + rankUserEntity.getRank() + "   ");
        numberTv.setBackgroundResource(0);
        nameTv.setText(rankUserEntity.getNickname());
        // The four send types (overall, month, week, year) share the contribution layout; any
        // other type, including null, takes the received branch.
        if ("send".equals(rankUserEntity.getType()) || "monthsend".equals(rankUserEntity.getType())
                || "weeksend".equals(rankUserEntity.getType()) || "yearsend".equals(rankUserEntity.getType())) {
            rankTv.setText(R.string.contribute_e_coin_count);
            ecoinTv.setText(rankUserEntity.getCostecoin() + "");
            anchorIv.setVisibility(View.GONE);
            nobleIv.setVisibility(View.GONE);
            if (rankUserEntity.getNoble_level() > 0) {
                nobleIv.setVisibility(View.VISIBLE);
                UserDisplayUtils.bindBadge(nobleIv, 5, rankUserEntity.getNoble_level());
            } else {
                nobleIv.setVisibility(View.GONE);
            }
            livingIv.setVisibility(View.GONE);
        } else {
            rankTv.setText(R.string.get_rice_roll_count);
            ecoinTv.setText(rankUserEntity.getAccumriceroll() + "");
            UserDisplayUtils.bindBadge(anchorIv, 3, rankUserEntity.getAnchor_level());
            anchorIv.setVisibility(View.VISIBLE);
            nobleIv.setVisibility(View.GONE);
            // A non-empty video id marks the user as live, shown with an animated GIF; the GIF is
            // only loaded when a context exists.
            if (!TextUtils.isEmpty(rankUserEntity.getVid())) {
                livingIv.setVisibility(View.VISIBLE);
                if (context != null) {
                    Glide.with(context).asGif().load(R.drawable.ic_on_living).into(livingIv);
                }
            } else {
                livingIv.setVisibility(View.GONE);
            }
        }

        // Avatar, VIP flag on the photo, gender and level are filled for both types.
        UserDisplayUtils.loadAvatar(context, rankUserEntity.getLogourl(), photoView);
        photoView.setIsVip(rankUserEntity.getVip());
        UserDisplayUtils.setGenderIcon(genderTv, rankUserEntity.getGender());
        UserDisplayUtils.bindBadge(levelTv, 1, rankUserEntity.getLevel());
        UserDisplayUtils.bindBadge(vipIv, 2, rankUserEntity.getVip_level());
        levelTv.setText(rankUserEntity.getLevel() + "");
    }

}
