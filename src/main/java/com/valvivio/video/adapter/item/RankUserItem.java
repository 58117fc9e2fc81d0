/*
 * Binds one row of a ranking list below the top places, using the shared entity list given to the
 * constructor and not the model passed in. bindRankUser first resets the views that vary per user.
 * It then fills the rank, the name, and the count label and badges chosen by the entry's type,
 * followed by the live marker and the avatar frame or noble badge. Last comes the avatar, which
 * stealth users swap for a mystery figure unless showAll is set.
 */
package com.valvivio.video.adapter.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.ccvideo.R;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.bean.NewAssetsRankUserEntity;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.MyUserPhoto;

import java.util.List;

public class RankUserItem implements AdapterItem {
    private Context context;
    private TextView rankNumberText;
    private MyUserPhoto userPhoto;
    private TextView nameText;
    private TextView rankText;
    private TextView ecoinText;
    private ImageView livingIcon;
    private TextView genderText;
    private TextView levelText;
    private ImageView vipLevelIcon;
    private ImageView anchorLevelIcon;
    private ImageView nobleIcon;
    private AppCompatImageView avatarFrame;
    private AppCompatImageView followIcon;
    /**
     * bindRankUser reads this by offset position, so this item never shows indices 0 to 2.
     */
    private List<NewAssetsRankUserEntity> entities;
    /**
     * When true, stealth users keep their real name and avatar.
     */
    private boolean showAll;
    private static boolean stealthMode = false;

    @Override
    public int getLayoutResId() {
        return R.layout.item_tab_person_ranking;
    }

    @Override
    public void onBindViews(View root) {
        rankNumberText = root.findViewById(R.id.ranking_number_tv);
        userPhoto = root.findViewById(R.id.ranking_user_photo);
        nameText = root.findViewById(R.id.ranking_user_name_tv);
        rankText = root.findViewById(R.id.ranking_user_rank_tv);
        ecoinText = root.findViewById(R.id.ranking_user_rank_ecoin_tv);
        genderText = root.findViewById(R.id.ranking_user_name_gender_tv);
        levelText = root.findViewById(com.magic.channel.R.id.user_level_tv);
        vipLevelIcon = root.findViewById(com.magic.channel.R.id.user_vip_level_iv);
        anchorLevelIcon = root.findViewById(R.id.user_anchor_level_iv);
        nobleIcon = root.findViewById(com.magic.channel.R.id.user_vip_noble_iv);
        livingIcon = root.findViewById(R.id.flag_living);
        avatarFrame = root.findViewById(com.magic.channel.R.id.iv_avatar_frame);
        followIcon = root.findViewById(R.id.iv_gz);
    }

    @Override
    public void onSetViews() {
    }

    /**
     * A null context only skips loading the live marker here, and it is still passed to the avatar
     * and frame loaders.
     */
    public RankUserItem(Context context, List<NewAssetsRankUserEntity> entities, boolean showAll) {
        this.context = context;
        this.entities = entities;
        this.showAll = showAll;
    }

    @Override
    public void onUpdateViews(Object model, int position) {
        NewAssetsRankUserEntity item = (NewAssetsRankUserEntity) model;
        bindRankUser(item, position);
    }

    public void bindRankUser(NewAssetsRankUserEntity item, int position) {
        // The first three entries are shown by the top-three header
        if (position + 3 >= entities.size()) return;
        // For example, with 10 entries position 6 binds index 9, while position 7 returns and
        // leaves the views as they were.
        NewAssetsRankUserEntity user = entities.get(position + 3);
        // These resets keep icons, photo and rank from an earlier bind from carrying over to this
        // user.
        avatarFrame.setVisibility(View.INVISIBLE);
        followIcon.setVisibility(View.INVISIBLE);
        livingIcon.setVisibility(View.INVISIBLE);
        userPhoto.setImageBitmap(null);
        rankNumberText.setText("");
        // The rank is padded with three spaces on each side, so rank 7 becomes "   7   ", and
        // resource 0 clears any background.
        rankNumberText.setText("   " + user.getRank() + "   ");
        rankNumberText.setBackgroundResource(0);
        nameText.setText(user.getNickname());
        // The four consumption types label the count as contributed coins and show the noble badge
        // only for a noble level above 0. Every other type labels the count as received and always
        // shows the anchor badge.
        if ("consume".equals(user.getType())
                || "monthconsume".equals(user.getType())
                || "weekconsume".equals(user.getType())
                || "yearconsume".equals(user.getType())) {
            rankText.setText(R.string.contribute_e_coin_count);
            ecoinText.setText(user.getRiceCoin() + "");
            anchorLevelIcon.setVisibility(View.GONE);
            nobleIcon.setVisibility(View.GONE);
            if (user.getNobelLevel() > 0) {
                nobleIcon.setVisibility(View.VISIBLE);
                UserDisplayUtils.bindBadge(nobleIcon, 5, user.getNobelLevel());
            } else {
                nobleIcon.setVisibility(View.GONE);
            }
        } else {
            rankText.setText(R.string.get_rice_roll_count);
            ecoinText.setText(user.getRiceCoin() + "");
            UserDisplayUtils.bindBadge(anchorLevelIcon, 3, user.getAnchorLevel());
            anchorLevelIcon.setVisibility(View.VISIBLE);
            nobleIcon.setVisibility(View.GONE);
        }

        // A row counts as live only when it has a live object with a non-empty vid, and the marker
        // is loaded as an animated GIF.
        if (user.getLive() != null && !TextUtils.isEmpty(user.getLive().getVid())) {
            livingIcon.setVisibility(View.VISIBLE);
            if (context != null) {
                Glide.with(context).asGif().load(R.drawable.ic_on_living).into(livingIcon);
            }
        } else {
            livingIcon.setVisibility(View.GONE);
        }
        // A positive pendant id is looked up as a string key in PreferenceStore, so id 12 reads
        // key "12". An empty or missing URL hides the frame.
        if (user.getUserPendant() > 0) {
            String url = PreferenceStore.getInstance().getString(String.valueOf(user.getUserPendant()), "");
            if (TextUtils.isEmpty(url)) {
                avatarFrame.setVisibility(View.INVISIBLE);
            } else {
                avatarFrame.setVisibility(View.VISIBLE);
                UserDisplayUtils.loadScaledImage(context, avatarFrame, userPhoto, url, user.getUserPendant());
            }
        } else {
            avatarFrame.setVisibility(View.INVISIBLE);
        }
        // The noble badge is applied only when no frame is shown, so a pendant frame takes
        // precedence over it.
        if (avatarFrame.getVisibility() != View.VISIBLE) {
            if (user.getNobelLevel() > 0) {
                UserDisplayUtils.setNobleBadge(user.getNobelLevel(), followIcon, userPhoto, avatarFrame);
            }
        }
        // This runs after the frame logic so that it can hide the frame and follow icon set above.
        if (user.getStealth() && !showAll) {
            nameText.setText(R.string.mystery_man);
            userPhoto.setImageResource(R.drawable.ic_mystery_man);
            avatarFrame.setVisibility(View.INVISIBLE);
            followIcon.setVisibility(View.INVISIBLE);
        } else {
            UserDisplayUtils.loadAvatar(context, user.getLogoUrl(), userPhoto);
        }
        // The photo's VIP flag is set only when neither overlay is visible: 1 for a positive cert,
        // 0 otherwise.
        if (avatarFrame.getVisibility() != View.VISIBLE && followIcon.getVisibility() != View.VISIBLE) {
            userPhoto.setIsVip(user.getCert() > 0 ? 1 : 0);
        }
        UserDisplayUtils.setGenderIcon(genderText, user.getGender());
        UserDisplayUtils.bindBadge(levelText, 1, user.getLevel());
        UserDisplayUtils.bindBadge(vipLevelIcon, 2, user.getVipLevel());
        levelText.setText(user.getLevel() + "");
    }


    /**
     * The field is static, so this changes the value for every RankUserItem at once.
     */
    public void setStealthMode(boolean stealthMode) {
        RankUserItem.stealthMode = stealthMode;
    }
}
