/*
 * Row for one contributor in a rice-roll ranking: nickname, contribution amount, gender, level,
 * VIP and noble badges, avatar, and a button that reports the user to a listener. The constructor
 * receives a ranking marker that chooses the rank icon and avatar frame for the first three
 * places. onBindViews must run before onUpdateViews, which casts the model to RankUserEntity and
 * delegates to bindData. View ids come from com.magic.channel.R, while the layout, drawables and
 * strings come from com.ccvideo.R.
 */
package com.valvivio.video.adapter.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.magic.channel.R;
import com.valvivio.video.adapter.NewRiceRollContributorAdapter;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.bean.user.RankUserEntity;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.MyUserPhoto;

public class RiceRollContributorItem implements AdapterItem {
    private Context context;
    private AppCompatImageView avatarFrame;
    private ImageView rankingIv;
    private TextView contributorTv, genderTv;
    private TextView contributeValueTv, contributeTv;
    private MyUserPhoto userPhoto;
    private TextView levelTv;
    private ImageView vipLevelIv;
    private ImageView vipAuthorIv;
    private ImageView vipNobleIv;

    /**
     * Must be set before the button is tapped, because the click handler calls it without a null
     * check.
     */
    private OnUserClickListener listener;

    /**
     * Matched against TYPE_RANK_1 to TYPE_RANK_3 with ==. Any other value leaves the rank icon and
     * avatar frame untouched.
     */
    private Object rankingSource;

    private TextView spikeButton;

    @Override
    public int getLayoutResId() {
        return com.ccvideo.R.layout.item_rice_roll_contributor_front;
    }

    @Override
    public void onBindViews(View view) {
        avatarFrame = (AppCompatImageView) view.findViewById(R.id.iv_avatar_frame);
        rankingIv = (ImageView) view.findViewById(R.id.ranking_iv);
        contributorTv = (TextView) view.findViewById(R.id.contributor_tv);
        genderTv = (TextView) view.findViewById(R.id.user_gender_tv);
        contributeValueTv = (TextView) view.findViewById(R.id.contribute_value);
        userPhoto = (MyUserPhoto) view.findViewById(R.id.contribute_photo);
        levelTv = (TextView) view.findViewById(R.id.user_level_tv);
        vipLevelIv = (ImageView) view.findViewById(R.id.user_vip_level_iv);
        vipAuthorIv = (ImageView) view.findViewById(R.id.user_vip_author_iv);
        vipNobleIv = (ImageView) view.findViewById(R.id.user_vip_noble_iv);
        contributeTv = (TextView) view.findViewById(R.id.contribute_tv);

        spikeButton = (TextView) view.findViewById(R.id.spikeItem);
    }

    public RiceRollContributorItem(Context context, Object rankingSource) {
        this.context = context;
        this.rankingSource = rankingSource;
    }

    @Override
    public void onSetViews() {

    }

    @Override
    public void onUpdateViews(Object model, int position) {
        bindData((RankUserEntity) model, position);
    }

    public void bindData(final RankUserEntity entity, int position) {

        // Only the three rank markers change the images. For any other marker, whatever the layout
        // or an earlier bind set stays visible.
        if (rankingSource == NewRiceRollContributorAdapter.TYPE_RANK_1) {
            rankingIv.setImageResource(com.ccvideo.R.drawable.icon_con_rank_first);
            avatarFrame.setImageResource(com.ccvideo.R.mipmap.icon_rice_roll_contributor_1th_avatar_frame_1);
        } else if (rankingSource == NewRiceRollContributorAdapter.TYPE_RANK_2) {
            rankingIv.setImageResource(com.ccvideo.R.drawable.icon_con_rank_second);
            avatarFrame.setImageResource(com.ccvideo.R.mipmap.icon_rice_roll_contributor_2th_avatar_frame_1);
        } else if (rankingSource == NewRiceRollContributorAdapter.TYPE_RANK_3) {
            rankingIv.setImageResource(com.ccvideo.R.drawable.icon_con_rank_third);
            avatarFrame.setImageResource(com.ccvideo.R.mipmap.icon_rice_roll_contributor_3th_avatar_frame_1);
        }

        contributorTv.setText(entity.getNickname());
        // contributeValueTv gets the raw amount, while contributeTv formats the same amount
        // through the rice_rank_count string.
        contributeValueTv.setText("" + entity.getRiceroll());
        contributeTv.setText(String.format(context.getString(com.ccvideo.R.string.rice_rank_count), entity.getRiceroll()));
        userPhoto.setIsVip(entity.getVip());
        UserDisplayUtils.setGenderIcon(genderTv, entity.getGender());
        // The level and VIP level go through bindBadge with the kind values 1 and 2, and the noble
        // level goes through bindLevelIcon with 5.
        UserDisplayUtils.bindBadge(levelTv, 1, entity.getLevel());
        UserDisplayUtils.bindBadge(vipLevelIv, 2, entity.getVip_level());
        vipAuthorIv.setVisibility(View.GONE);
        UserDisplayUtils.bindLevelIcon(context, 5, entity.getNoble_level(), vipNobleIv);
        // This runs after bindBadge, so the final text of levelTv is the plain level number.
        levelTv.setText("" + entity.getLevel());

        // A list_stealth value of 1 replaces the name and avatar with the mystery-man resources.
        // The amounts and badges set above still show.
        if (entity.getList_stealth() == 1) {
            contributorTv.setText(com.ccvideo.R.string.mystery_man);
            userPhoto.setImageResource(com.ccvideo.R.drawable.ic_mystery_man);
        } else {
            UserDisplayUtils.loadAvatar(context, entity.getLogourl(), userPhoto);
        }

        // Replaced on every bind, so a tap reports the entity of the row's current position.
        spikeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onUserClick(entity);
            }
        });

    }

    public void setOnUserClickListener(OnUserClickListener listener) {
        this.listener = listener;
    }

    public interface OnUserClickListener {
        void onUserClick(RankUserEntity user);
    }
}
