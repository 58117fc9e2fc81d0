/*
 * Binds one top row of a contributor ranking: medal, avatar with its background image, crown,
 * nickname with gender icon, contribution text and level badges. The item passed to the
 * constructor is an Integer row type that onBindViews uses once to size the avatar and its
 * background from dimension resources. onUpdateViews casts each model to NewRankUserEntity and
 * hands it to bindData. Views are cached in fields by onBindViews, which must therefore run before
 * any update.
 */
package com.valvivio.video.adapter.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.adapter.NewRiceRollContributorAdapter;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.bean.user.NewRankUserEntity;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.MyUserPhoto;

public class RiceRollRankTopItem implements AdapterItem {
    /**
     * Must hold an Integer; onBindViews casts and unboxes it, so another type throws
     * ClassCastException and null throws NullPointerException.
     */
    private Object item;
    private Context context;
    private MyUserPhoto userPhoto;
    private TextView nameView;
    private TextView rankView;
    private TextView numberView;
    private TextView levelView;
    private ImageView vipLevelView,photoBgView,crownView;

    public RiceRollRankTopItem(Context context, Object item) {
        this.context = context;
        this.item = item;
    }

    @Override
    public void onUpdateViews(Object model, int position) {
        NewRankUserEntity entity = (NewRankUserEntity) model;
        bindData(entity, position);
    }

    @Override
    public void onBindViews(View root) {
        numberView = (TextView) root.findViewById(R.id.ranking_number_tv_top);
        userPhoto = (MyUserPhoto) root.findViewById(R.id.ranking_user_photo_top);
        nameView = (TextView) root.findViewById(R.id.ranking_user_name_tv_top);
        rankView = (TextView) root.findViewById(R.id.ranking_user_rank_tv_top);
        levelView = (TextView) root.findViewById(R.id.user_level_tv_top);
        vipLevelView = (ImageView) root.findViewById(R.id.user_vip_level_iv_top);
        photoBgView = (ImageView) root.findViewById(R.id.ranking_user_photo_bg);
        crownView = (ImageView) root.findViewById(R.id.ranking_user_photo_crown);

        // The layout params are changed in place. TYPE_RANK_1 takes the third dimensions,
        // TYPE_RANK_2 the second and TYPE_RANK_3 the first; any other value keeps the sizes from
        // the layout.
        RelativeLayout.LayoutParams bigImageLp = (RelativeLayout.LayoutParams) userPhoto.getLayoutParams();
        RelativeLayout.LayoutParams bigImageBgLp = (RelativeLayout.LayoutParams) photoBgView.getLayoutParams();
        if((Integer) item==NewRiceRollContributorAdapter.TYPE_RANK_1){
            bigImageLp.height = context.getResources().getDimensionPixelSize(R.dimen.avatar_big_third_size);
            bigImageLp.width = context.getResources().getDimensionPixelSize(R.dimen.avatar_big_third_size);
            bigImageBgLp.height = context.getResources().getDimensionPixelSize(R.dimen.avatar_big_third_bg_size);
            bigImageBgLp.width = context.getResources().getDimensionPixelSize(R.dimen.avatar_big_third_bg_size);
        }else if((Integer) item==NewRiceRollContributorAdapter.TYPE_RANK_2){
            bigImageLp.height = context.getResources().getDimensionPixelSize(R.dimen.avatar_big_second_size);
            bigImageLp.width = context.getResources().getDimensionPixelSize(R.dimen.avatar_big_second_size);
            bigImageBgLp.height = context.getResources().getDimensionPixelSize(R.dimen.avatar_big_second_bg_size);
            bigImageBgLp.width = context.getResources().getDimensionPixelSize(R.dimen.avatar_big_second_bg_size);
        }else if((Integer) item==NewRiceRollContributorAdapter.TYPE_RANK_3){
            bigImageLp.height = context.getResources().getDimensionPixelSize(R.dimen.avatar_big_first_size);
            bigImageLp.width = context.getResources().getDimensionPixelSize(R.dimen.avatar_big_first_size);
            bigImageBgLp.height = context.getResources().getDimensionPixelSize(R.dimen.avatar_big_first_bg_size);
            bigImageBgLp.width = context.getResources().getDimensionPixelSize(R.dimen.avatar_big_first_bg_size);
        }
    }

    @Override
    public void onSetViews() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_tab_person_ranking_top;
    }

    public void bindData(NewRankUserEntity entity, int position) {
        // Cleared first so the three medal ranks show only their medal background and no leftover
        // number.
        numberView.setText("");
        // Rank 1 does not touch crownView visibility, and ranks 2 and 3 hide it. Any other rank,
        // say 7, shows "   7   " with no background and hides the photo background and the crown;
        // nothing in this method makes them visible again.
        if (entity.getRank() == 1) {
            numberView.setBackgroundResource(R.drawable.list_icon_medal_one);
            photoBgView.setImageResource(R.drawable.list_icon_no_one);
        } else if (entity.getRank() == 2) {
            numberView.setBackgroundResource(R.drawable.list_icon_medal_two);
            photoBgView.setImageResource(R.drawable.list_icon_no_two);
            crownView.setVisibility(View.GONE);
        } else if (entity.getRank() == 3) {
            numberView.setBackgroundResource(R.drawable.list_icon_medal_three);
            photoBgView.setImageResource(R.drawable.list_icon_no_three);
            crownView.setVisibility(View.GONE);
        } else {
            numberView.setText("   " + entity.getRank() + "   ");
            numberView.setBackgroundResource(0);
            photoBgView.setVisibility(View.GONE);
            crownView.setVisibility(View.GONE);
        }
        nameView.setText(entity.getNickname());
        // The contribution text is written only when the type is none of the four send types; for
        // those, rankView keeps its current text. A null type passes the check, since equals(null)
        // is false.
        if (!"send".equals(entity.getType()) &&
                !"monthsend".equals(entity.getType()) &&
                !"weeksend".equals(entity.getType()) &&
                !"yearsend".equals(entity.getType())) {
            rankView.setText(context.getString(R.string.contribute_value, entity.getRiceroll()));
        }

        UserDisplayUtils.loadAvatar(context, entity.getLogourl(), userPhoto);
        userPhoto.setIsVip(entity.getVip());
        UserDisplayUtils.setGenderIcon(nameView, entity.getGender());

        // The level text is set after bindBadge, so it is the last text this method writes to
        // levelView.
        UserDisplayUtils.bindBadge(levelView, 1, entity.getLevel());
        UserDisplayUtils.bindBadge(vipLevelView, 2, entity.getVip_level());
        levelView.setText(""+entity.getLevel());
    }

}
