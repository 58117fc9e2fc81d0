/*
 * Fills one row of a contributor ranking list from a NewRankUserEntity: rank, name, contribution
 * total, gender, level badges, avatar and noble icon. onBindViews must run on the inflated
 * getLayoutResId layout before onUpdateViews, because bindUser writes straight into the view
 * fields that lookup fills. The Context from the constructor is used only for avatar and icon
 * loading.
 */
package com.valvivio.video.adapter.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.magic.channel.R;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.bean.user.NewRankUserEntity;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.MyUserPhoto;

public class ContributorRankItem implements AdapterItem {

    private TextView rankTv;
    private TextView contributorTv;
    private TextView genderTv;
    private TextView contributeValueTv;
    private MyUserPhoto contributePhoto;
    private TextView levelTv;
    private ImageView vipLevelIv;
    private ImageView vipAuthorIv;
    private ImageView vipNobleIv;
    private Context context;

    @Override
    public void onUpdateViews(Object model, int position) {
        // The model must be a NewRankUserEntity; any other type throws ClassCastException here.
        bindUser((NewRankUserEntity) model, position);

    }

    public ContributorRankItem(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViews(View view) {
        rankTv = view.findViewById(R.id.ranking_tv);
        contributorTv = view.findViewById(R.id.contributor_tv);
        genderTv = view.findViewById(R.id.user_gender_tv);
        contributeValueTv = view.findViewById(R.id.contribute_value);
        contributePhoto = view.findViewById(R.id.contribute_photo);
        levelTv = view.findViewById(R.id.user_level_tv);
        vipLevelIv = view.findViewById(R.id.user_vip_level_iv);
        vipAuthorIv = view.findViewById(R.id.user_vip_author_iv);
        vipNobleIv = view.findViewById(R.id.user_vip_noble_iv);
    }

    @Override
    public void onSetViews() {

    }

    public void bindUser(NewRankUserEntity entity, int position) {
        // Prefixing an empty string turns the value into text, so the CharSequence overload of
        // setText is used, not the one that takes a string resource id.
        rankTv.setText("" + entity.getRank());
        contributorTv.setText(entity.getNickname());
        contributeValueTv.setText("" + entity.getRiceroll());
        // 是否拥有vip标识
        contributePhoto.setIsVip(entity.getVip());
        UserDisplayUtils.setGenderIcon(genderTv, entity.getGender());

        //给主播等级赋值
        UserDisplayUtils.bindBadge(levelTv, 1, entity.getLevel());
        //赋值vip等级
        UserDisplayUtils.bindBadge(vipLevelIv, 2, entity.getVip_level());

        // Runs after the badge call, so the level number is the text this view ends up showing.
        levelTv.setText(entity.getLevel() + "");

        // A stealth value of 1 hides the contributor: the nickname set above is replaced by a
        // fixed string and the avatar by a fixed drawable. Any other value loads the real avatar,
        // which also overwrites a mystery image left on a recycled row.
        if (entity.getList_stealth() == 1) {
            contributorTv.setText(com.ccvideo.R.string.mystery_man);
            contributePhoto.setImageResource(com.ccvideo.R.drawable.ic_mystery_man);
        } else {
            UserDisplayUtils.loadAvatar(context, entity.getLogourl(), contributePhoto);
        }
        // The author icon is hidden for every entry, whatever the data holds.
        vipAuthorIv.setVisibility(View.GONE);

        //给贵族等级赋值
        UserDisplayUtils.bindLevelIcon(context,
                5, entity.getNoble_level(),
                vipNobleIv);
    }

    @Override
    public int getLayoutResId() {
        return com.ccvideo.R.layout.item_rice_roll_contributor;
    }
}
