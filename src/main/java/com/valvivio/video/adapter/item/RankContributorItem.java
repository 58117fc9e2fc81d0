/*
 * Binds one row of a contributor ranking: rank, name, contribution amount, gender, level and VIP
 * badges, noble icon and avatar. Most view ids come from one R class and some from the fully
 * qualified other one. A user with list_stealth set to 1 gets a fixed mystery name and picture. A
 * click on the spike view is passed to the ContributorClickListener set through setListener.
 */
package com.valvivio.video.adapter.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.magic.channel.R;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.bean.user.RankUserEntity;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.MyUserPhoto;

public class RankContributorItem implements AdapterItem {

    @Override
    public void onUpdateViews(Object model, int position) {
        bind((RankUserEntity) model, position);
    }

    private TextView rankingTv;
    private TextView contributorNameTv;
    private TextView contributeValueTv;
    private TextView contributeTv;
    private MyUserPhoto contributorPhoto;
    private TextView levelTv;
    private ImageView vipLevelIv;
    private TextView genderTv;
    private ImageView nobleIv;
    private TextView spikeTv;
    private ImageView authorIv;

    /**
     * Supplied by the constructor and used for string formatting, avatar loading and the noble
     * icon.
     */
    private Context context;

    public RankContributorItem(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViews(View view) {
        rankingTv = (TextView) view.findViewById(R.id.ranking_tv);
        contributorNameTv = (TextView) view.findViewById(R.id.contributor_tv);
        genderTv = (TextView) view.findViewById(R.id.user_gender_tv);
        contributeValueTv = (TextView) view.findViewById(R.id.contribute_value);
        contributorPhoto = (MyUserPhoto) view.findViewById(R.id.contribute_photo);
        levelTv = (TextView) view.findViewById(R.id.user_level_tv);
        vipLevelIv = (ImageView) view.findViewById(R.id.user_vip_level_iv);
        authorIv = (ImageView) view.findViewById(R.id.user_vip_author_iv);
        nobleIv = (ImageView) view.findViewById(R.id.user_vip_noble_iv);
        spikeTv = (TextView) view.findViewById(com.ccvideo.R.id.spikeTv);
        contributeTv = (TextView) view.findViewById(R.id.contribute_tv);
    }

    @Override
    public void onSetViews() {
        // Do nothing.
    }

    @Override
    public int getLayoutResId() {
        return com.ccvideo.R.layout.item_rice_roll_contributor;
    }

    public void bind(final RankUserEntity model, int position) {
        rankingTv.setText(model.getRank() + "");
        contributorNameTv.setText(model.getNickname());
        // The same riceroll amount is shown twice: as a bare number here and inside the
        // rice_rank_count format below.
        contributeValueTv.setText(model.getRiceroll() + "");
        contributeTv.setText(String.format(context.getString(com.ccvideo.R.string.rice_rank_count), model.getRiceroll()));
        contributorPhoto.setIsVip(model.getVip());
        UserDisplayUtils.setGenderIcon(genderTv, model.getGender());
        UserDisplayUtils.bindBadge(levelTv, 1, model.getLevel());
        UserDisplayUtils.bindBadge(vipLevelIv, 2, model.getVip_level());
        // Runs after bindBadge, so the level view ends up with the bare level number as its text,
        // whatever bindBadge set there.
        levelTv.setText(model.getLevel() + "");
        // A list_stealth of 1 overwrites the nickname set above and uses a fixed image instead of
        // loading the avatar; any other value loads the real avatar.
        if (model.getList_stealth() == 1) {
            contributorNameTv.setText(com.ccvideo.R.string.mystery_man);
            contributorPhoto.setImageResource(com.ccvideo.R.drawable.ic_mystery_man);
        } else {
            UserDisplayUtils.loadAvatar(context, model.getLogourl(), contributorPhoto);
        }
        authorIv.setVisibility(View.GONE);
        UserDisplayUtils.bindLevelIcon(context, 5, model.getNoble_level(), nobleIv);
        // The model is captured at each bind, so a recycled row reports the user it was last bound
        // to.
        spikeTv.setOnClickListener((v) -> onSpikeClick(model, v));
    }

    /**
     * The listener is called with no null check, so setListener must be called before the spike
     * view can be clicked.
     */
    private void onSpikeClick(RankUserEntity entity, View view) {
        listener.onContributorClick(entity);
    }

    public ContributorClickListener listener;

    public void setListener(ContributorClickListener listener) {
        this.listener = listener;
    }

    public interface ContributorClickListener {
        void onContributorClick(RankUserEntity riceRollUser);
    }
}
