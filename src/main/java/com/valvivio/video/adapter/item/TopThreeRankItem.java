/*
 * Fills a three-place podium header from fixed positions in the shared list given to the
 * constructor. bindTopThree first resets every place to a placeholder avatar with empty text and
 * hidden badges. It then fills the places in order and stops at the first index the list lacks, so
 * a short list leaves the later places as placeholders. The model passed in chooses the count
 * label for all places, while each place's badges follow that user's own type. maskNickname can
 * hide the start of each name, and avatar taps go to a TopThreeListener.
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
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.CircleImageView;

import java.util.List;

public class TopThreeRankItem implements AdapterItem {
    /**
     * setHaloResource and setRostrumResource can swap these two images after binding.
     */
    AppCompatImageView haloImage;
    AppCompatImageView rostrumImage;
    /**
     * Each bind makes the three containers visible, and nothing here hides them again.
     */
    View firstContainer;
    View secondContainer;
    View thirdContainer;
    /**
     * Only these three avatars are clickable, and each one reports its own place to the listener.
     */
    CircleImageView firstAvatar;
    CircleImageView secondAvatar;
    CircleImageView thirdAvatar;
    TextView firstNameText;
    TextView secondNameText;
    TextView thirdNameText;
    TextView firstGenderText;
    TextView secondGenderText;
    TextView thirdGenderText;
    TextView firstLevelText;
    TextView secondLevelText;
    TextView thirdLevelText;
    ImageView firstVipIcon;
    ImageView secondVipIcon;
    ImageView thirdVipIcon;
    ImageView firstAnchorIcon;
    ImageView secondAnchorIcon;
    ImageView thirdAnchorIcon;
    TextView firstCoinText;
    TextView secondCoinText;
    TextView thirdCoinText;
    ImageView firstLivingIcon;
    ImageView secondLivingIcon;
    ImageView thirdLivingIcon;
    ImageView firstNobleIcon;
    ImageView secondNobleIcon;
    ImageView thirdNobleIcon;

    /**
     * The constructor supplies this list, and when it is null bindTopThree returns before changing
     * any view.
     */
    private List<NewAssetsRankUserEntity> entities;

    @Override
    public int getLayoutResId() {
        return R.layout.layout_top_assets_rank_item;
    }

    @Override
    public void onBindViews(View root) {
        haloImage = root.findViewById(R.id.iv_halo);
        rostrumImage = root.findViewById(R.id.iv_rank_rostrum);
        firstContainer = root.findViewById(R.id.rl_assets_rank_first);
        secondContainer = root.findViewById(R.id.rl_assets_rank_second);
        thirdContainer = root.findViewById(R.id.rl_assets_rank_third);
        firstAvatar = root.findViewById(R.id.riv_ranking_first_avatar);
        secondAvatar = root.findViewById(R.id.riv_ranking_second_avatar);
        thirdAvatar = root.findViewById(R.id.riv_ranking_third_avatar);
        // The shared clickListener reads the listener field at click time, so
        // setOnTopClickListener can come before or after this.
        firstAvatar.setOnClickListener(clickListener);
        secondAvatar.setOnClickListener(clickListener);
        thirdAvatar.setOnClickListener(clickListener);
        firstNameText = root.findViewById(R.id.tv_ranking_user_name_first);
        secondNameText = root.findViewById(R.id.tv_ranking_user_name_second);
        thirdNameText = root.findViewById(R.id.tv_ranking_user_name_third);
        firstGenderText = root.findViewById(R.id.ranking_user_name_gender_first_tv);
        secondGenderText = root.findViewById(R.id.ranking_user_name_gender_second_tv);
        thirdGenderText = root.findViewById(R.id.ranking_user_name_gender_third_tv);
        firstLevelText = root.findViewById(R.id.user_level_first_tv);
        secondLevelText = root.findViewById(R.id.user_level_second_tv);
        thirdLevelText = root.findViewById(R.id.user_level_third_tv);
        firstAnchorIcon = root.findViewById(R.id.user_anchor_level_first_iv);
        secondAnchorIcon = root.findViewById(R.id.user_anchor_level_second_iv);
        thirdAnchorIcon = root.findViewById(R.id.user_anchor_level_third_iv);
        firstVipIcon = root.findViewById(R.id.user_vip_level_first_iv);
        secondVipIcon = root.findViewById(R.id.user_vip_level_second_iv);
        thirdVipIcon = root.findViewById(R.id.user_vip_level_third_iv);
        firstNobleIcon = root.findViewById(R.id.user_vip_noble_first_iv);
        secondNobleIcon = root.findViewById(R.id.user_vip_noble_second_iv);
        thirdNobleIcon = root.findViewById(R.id.user_vip_noble_third_iv);
        firstCoinText = root.findViewById(R.id.tv_ranking_user_coin_first);
        secondCoinText = root.findViewById(R.id.tv_ranking_user_coin_second);
        thirdCoinText = root.findViewById(R.id.tv_ranking_user_coin_third);
        firstLivingIcon = root.findViewById(R.id.first_living);
        secondLivingIcon = root.findViewById(R.id.second_living);
        thirdLivingIcon = root.findViewById(R.id.third_living);
    }

    @Override
    public void onSetViews() {

    }

    /**
     * bindTopThree reads string resources through the context before any null check, so the
     * context has to be non-null by the time binding starts.
     */
    public TopThreeRankItem(Context context, List<NewAssetsRankUserEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    /**
     * The model must be a NewAssetsRankUserEntity, and its type picks the count label, not which
     * users appear.
     */
    @Override
    public void onUpdateViews(Object model, int position) {
        NewAssetsRankUserEntity rankUserEntity = (NewAssetsRankUserEntity) model;
        bindTopThree(rankUserEntity, position);
    }

    public void bindTopThree(NewAssetsRankUserEntity rankUserEntity, int position) {
        if (entities == null) return;
        firstContainer.setVisibility(View.VISIBLE);
        secondContainer.setVisibility(View.VISIBLE);
        thirdContainer.setVisibility(View.VISIBLE);
        // Both labels are read once per bind and each count goes on a second line, so 1200 shows
        // as the label, a line break, then 1200.
        String eCoinText = context.getResources().getString(R.string.contribute_e_coin_count);
        String riceRollText = context.getResources().getString(R.string.get_rice_roll_count);
        boolean useECoin = false;
        // useECoin follows only the model's type, so a place whose user has a different type still
        // gets this label.
        if ("consume".equals(rankUserEntity.getType())
                || "monthconsume".equals(rankUserEntity.getType())
                || "weekconsume".equals(rankUserEntity.getType())
                || "yearconsume".equals(rankUserEntity.getType())) {
            useECoin = true;
        }
        // From here on the three places are reset, so no name, avatar, count or badge from an
        // earlier bind stays if the list has shrunk.
        firstNameText.setText("");
        firstAvatar.setImageResource(R.drawable.somebody);
        secondNameText.setText("");
        secondAvatar.setImageResource(R.drawable.somebody);
        thirdNameText.setText("");
        thirdAvatar.setImageResource(R.drawable.somebody);
        firstCoinText.setText("");
        secondCoinText.setText("");
        thirdCoinText.setText("");

        // Level, VIP, noble and gender views start INVISIBLE to keep their space, while the anchor
        // and living icons start GONE.
        firstLevelText.setVisibility(View.INVISIBLE);
        firstVipIcon.setVisibility(View.INVISIBLE);
        firstNobleIcon.setVisibility(View.INVISIBLE);
        firstGenderText.setVisibility(View.INVISIBLE);
        firstAnchorIcon.setVisibility(View.GONE);

        secondLevelText.setVisibility(View.INVISIBLE);
        secondVipIcon.setVisibility(View.INVISIBLE);
        secondNobleIcon.setVisibility(View.INVISIBLE);
        secondGenderText.setVisibility(View.INVISIBLE);
        secondAnchorIcon.setVisibility(View.GONE);

        thirdLevelText.setVisibility(View.INVISIBLE);
        thirdVipIcon.setVisibility(View.INVISIBLE);
        thirdNobleIcon.setVisibility(View.INVISIBLE);
        thirdGenderText.setVisibility(View.INVISIBLE);
        thirdAnchorIcon.setVisibility(View.GONE);

        firstLivingIcon.setVisibility(View.GONE);
        secondLivingIcon.setVisibility(View.GONE);
        thirdLivingIcon.setVisibility(View.GONE);

        // Entries 2, 3 and 4 of the list fill the first, second and third podium places
        if (entities.size() > 2) {
            // With two or fewer entries the method returns below and leaves all three places as
            // placeholders, and three entries fill only the first place.
            firstContainer.setVisibility(View.VISIBLE);
            NewAssetsRankUserEntity user = entities.get(2);
            UserDisplayUtils.loadAvatar(context, user.getLogoUrl(), firstAvatar);
            firstNameText.setText(maskNickname(user.getNickname()));
            UserDisplayUtils.setGenderIcon(firstGenderText, user.getGender());

            // All four views are shown before the type check below, which may hide the noble badge
            // again.
            firstLevelText.setVisibility(View.VISIBLE);
            firstVipIcon.setVisibility(View.VISIBLE);
            firstNobleIcon.setVisibility(View.VISIBLE);
            firstGenderText.setVisibility(View.VISIBLE);

            UserDisplayUtils.bindBadge(firstLevelText, 1, user.getLevel());
            UserDisplayUtils.bindBadge(firstVipIcon, 2, user.getVipLevel());
            UserDisplayUtils.bindBadge(firstNobleIcon, 5, user.getNobelLevel());

            // For consumption types the noble badge stays only for a positive noble level, and the
            // anchor and living icons are hidden. Otherwise the noble badge is hidden and the
            // anchor badge shows only for a positive anchor level.
            if ("consume".equals(user.getType())
                    || "monthconsume".equals(user.getType())
                    || "weekconsume".equals(user.getType())
                    || "yearconsume".equals(user.getType())) {
                firstNobleIcon.setVisibility(user.getNobelLevel() > 0 ? View.VISIBLE : View.GONE);
                firstAnchorIcon.setVisibility(View.GONE);
                firstLivingIcon.setVisibility(View.GONE);
            } else {
                firstNobleIcon.setVisibility(View.GONE);
                UserDisplayUtils.bindBadge(firstAnchorIcon, 3, user.getAnchorLevel());
                firstAnchorIcon.setVisibility(user.getAnchorLevel() > 0 ? View.VISIBLE : View.GONE);
                // The living marker appears only when there is a live object with a non-empty vid,
                // and Glide loads it only when a context is present.
                if (user.getLive() != null && !TextUtils.isEmpty(user.getLive().getVid())) {
                    firstLivingIcon.setVisibility(View.VISIBLE);
                    if (context != null) {
                        Glide.with(context).load(R.drawable.ic_on_living).into(firstLivingIcon);
                    }
                } else {
                    firstLivingIcon.setVisibility(View.GONE);
                }
            }
            if (useECoin) {
                firstCoinText.setText(eCoinText + "\n" + user.getRiceCoin());
            } else {
                firstCoinText.setText(riceRollText + "\n" + user.getRiceCoin());
            }
        } else {
            // Returning here skips the second and third places, which keep their reset state.
            return;
        }
        // The second place repeats the first place's steps using entry 3, so four entries fill the
        // first two places.
        if (3 < entities.size()) {
            secondContainer.setVisibility(View.VISIBLE);
            NewAssetsRankUserEntity user = entities.get(3);
            UserDisplayUtils.loadAvatar(context, user.getLogoUrl(), secondAvatar);
            secondNameText.setText(maskNickname(user.getNickname()));
            UserDisplayUtils.setGenderIcon(secondGenderText, user.getGender());

            secondLevelText.setVisibility(View.VISIBLE);
            secondVipIcon.setVisibility(View.VISIBLE);
            secondNobleIcon.setVisibility(View.VISIBLE);
            secondGenderText.setVisibility(View.VISIBLE);

            UserDisplayUtils.bindBadge(secondLevelText, 1, user.getLevel());
            UserDisplayUtils.bindBadge(secondVipIcon, 2, user.getVipLevel());
            UserDisplayUtils.bindBadge(secondNobleIcon, 5, user.getNobelLevel());

            if ("consume".equals(user.getType())
                    || "monthconsume".equals(user.getType())
                    || "weekconsume".equals(user.getType())
                    || "yearconsume".equals(user.getType())) {
                secondNobleIcon.setVisibility(user.getNobelLevel() > 0 ? View.VISIBLE : View.GONE);
                secondAnchorIcon.setVisibility(View.GONE);
                secondLivingIcon.setVisibility(View.GONE);
            } else {
                secondNobleIcon.setVisibility(View.GONE);
                UserDisplayUtils.bindBadge(secondAnchorIcon, 3, user.getAnchorLevel());
                secondAnchorIcon.setVisibility(user.getAnchorLevel() > 0 ? View.VISIBLE : View.GONE);
                if (user.getLive() != null && !TextUtils.isEmpty(user.getLive().getVid())) {
                    secondLivingIcon.setVisibility(View.VISIBLE);
                    if (context != null) {
                        Glide.with(context).load(R.drawable.ic_on_living).into(secondLivingIcon);
                    }
                } else {
                    secondLivingIcon.setVisibility(View.GONE);
                }
            }
            if (useECoin) {
                secondCoinText.setText(eCoinText + "\n" + user.getRiceCoin());
            } else {
                secondCoinText.setText(riceRollText + "\n" + user.getRiceCoin());
            }
        } else {
            // With exactly four entries the method stops here, and the third place stays a
            // placeholder.
            return;
        }
        // The third place needs at least five entries, and the method ends after this block either
        // way.
        if (4 < entities.size()) {
            thirdContainer.setVisibility(View.VISIBLE);
            NewAssetsRankUserEntity user = entities.get(4);
            UserDisplayUtils.loadAvatar(context, user.getLogoUrl(), thirdAvatar);
            thirdNameText.setText(maskNickname(user.getNickname()));
            UserDisplayUtils.setGenderIcon(thirdGenderText, user.getGender());

            thirdLevelText.setVisibility(View.VISIBLE);
            thirdVipIcon.setVisibility(View.VISIBLE);
            thirdNobleIcon.setVisibility(View.VISIBLE);
            thirdGenderText.setVisibility(View.VISIBLE);

            UserDisplayUtils.bindBadge(thirdLevelText, 1, user.getLevel());
            UserDisplayUtils.bindBadge(thirdVipIcon, 2, user.getVipLevel());
            UserDisplayUtils.bindBadge(thirdNobleIcon, 5, user.getNobelLevel());

            if ("consume".equals(user.getType())
                    || "monthconsume".equals(user.getType())
                    || "weekconsume".equals(user.getType())
                    || "yearconsume".equals(user.getType())) {
                thirdNobleIcon.setVisibility(user.getNobelLevel() > 0 ? View.VISIBLE : View.GONE);
                thirdAnchorIcon.setVisibility(View.GONE);
                thirdLivingIcon.setVisibility(View.GONE);
            } else {
                thirdNobleIcon.setVisibility(View.GONE);
                UserDisplayUtils.bindBadge(thirdAnchorIcon, 3, user.getAnchorLevel());
                thirdAnchorIcon.setVisibility(user.getAnchorLevel() > 0 ? View.VISIBLE : View.GONE);
                // Here the icon is loaded before it is made visible, and the end state is the same
                // as for the other places.
                if (user.getLive() != null && !TextUtils.isEmpty(user.getLive().getVid())) {
                    if (context != null) {
                        Glide.with(context).load(R.drawable.ic_on_living).into(thirdLivingIcon);
                    }
                    thirdLivingIcon.setVisibility(View.VISIBLE);
                } else {
                    thirdLivingIcon.setVisibility(View.GONE);
                }
            }
            if (useECoin) {
                thirdCoinText.setText(eCoinText + "\n" + user.getRiceCoin());
            } else {
                thirdCoinText.setText(riceRollText + "\n" + user.getRiceCoin());
            }
        }
    }

    /**
     * Masking replaces the first character with two asterisks, so "Alice" becomes "**lice" and "A"
     * becomes "**". A null or empty name, or any name while masking is off, is returned as given.
     */
    private String maskNickname(String nickname) {
        if (!maskNames) return nickname;
        if (!TextUtils.isEmpty(nickname)) {
            return "**" + nickname.substring(1);
        }
        return nickname;
    }

    /**
     * Does nothing before onBindViews, because haloImage is null until then.
     */
    public void setHaloResource(int res) {
        if (haloImage != null) {
            haloImage.setImageResource(res);
        }
    }

    /**
     * Like setHaloResource, this is a no-op until onBindViews has found the rostrum image.
     */
    public void setRostrumResource(int res) {
        if (rostrumImage != null) {
            rostrumImage.setImageResource(res);
        }
    }

    /**
     * Off by default, and it is read only during bindTopThree, so a change shows on the next bind.
     */
    private boolean maskNames = false;

    public void setMaskNames(boolean maskNames) {
        this.maskNames = maskNames;
    }

    /**
     * Callbacks for taps on the first, second and third place avatars.
     */
    public interface TopThreeListener {
        void onFirstClick();

        void onSecondClick();

        void onThirdClick();
    }

    private TopThreeListener listener;

    /**
     * Dispatches on the id of the tapped view, and taps are dropped while no listener is set.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener == null) return;
            switch (v.getId()) {
                case R.id.riv_ranking_first_avatar:
                    listener.onFirstClick();
                    break;
                case R.id.riv_ranking_second_avatar:
                    listener.onSecondClick();
                    break;
                case R.id.riv_ranking_third_avatar:
                    listener.onThirdClick();
                    break;
                default:
                    break;
            }
        }
    };

    public void setOnTopClickListener(TopThreeListener listener) {
        this.listener = listener;
    }

    /**
     * The constructor sets this, and it is used for string resources, avatar loading and Glide.
     */
    private Context context;
}
