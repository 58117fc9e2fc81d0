/*
 * Renders ranking rows: nickname, placement, score, avatar, gender and level badges. setData
 * stores the list and rankType without notifying. The first three positions show medal images and
 * select the root layout; later rows show the index from the data as text. rankType "consume"
 * shows the contribution count and a noble badge. Any other value shows the received count, the
 * anchor level and a live GIF when the user has a live vid. A click on a row passes that row's
 * user to the listener.
 */
package com.valvivio.video.mvp.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ccvideo.R;
import com.valvivio.video.bean.NewAssetsRankUserEntity;
import com.valvivio.video.bean.NewRankListUserEntityArray;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.MyUserPhoto;

import java.util.List;

public class RankAdapter extends RecyclerView.Adapter<RankAdapter.RankViewHolder> {
    /**
     * Each element wraps a user together with that user's index and value.
     */
    private List<NewRankListUserEntityArray.NewAssetsRankListUserEntity> users;
    /**
     * Only "consume" is compared; null or any other value takes the second branch.
     */
    String rankType;
    private OnRankItemClickListener listener;

    public void setData(List<NewRankListUserEntityArray.NewAssetsRankListUserEntity> roundUsers, String rankType){
        this.users = roundUsers;
        this.rankType = rankType;
    }
    @NonNull
    @Override
    public RankViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new RankViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rank_item, viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RankViewHolder rankViewHolder, int i) {
        final NewAssetsRankUserEntity userEntity = users.get(i).getUser();
        rankViewHolder.nameText.setText(userEntity.getNickname());

        // The medals follow the adapter position, while later rows show getIndex. Example: i=0
        // shows rank_first; i=3 shows whatever getIndex returns for that entry.
        if (i == 0) {
            rankViewHolder.rankNumberImage.setVisibility(View.VISIBLE);
            rankViewHolder.rankNumberText.setVisibility(View.GONE);
            rankViewHolder.rankNumberImage.setImageResource(R.drawable.rank_first);
            rankViewHolder.rootLayout.setSelected(true);
        } else if (i == 1) {
            rankViewHolder.rankNumberImage.setVisibility(View.VISIBLE);
            rankViewHolder.rankNumberText.setVisibility(View.GONE);
            rankViewHolder.rankNumberImage.setImageResource(R.drawable.rank_second);
            rankViewHolder.rootLayout.setSelected(true);
        } else if (i == 2) {
            rankViewHolder.rankNumberImage.setVisibility(View.VISIBLE);
            rankViewHolder.rankNumberText.setVisibility(View.GONE);
            rankViewHolder.rankNumberImage.setImageResource(R.drawable.rank_third);
            rankViewHolder.rootLayout.setSelected(true);
        } else {
            // Every branch sets both visibilities and the selected state, because holders are
            // recycled.
            rankViewHolder.rootLayout.setSelected(false);
            rankViewHolder.rankNumberImage.setVisibility(View.GONE);
            rankViewHolder.rankNumberText.setVisibility(View.VISIBLE);
            // Joining with "" makes a String; setText with a bare int would treat it as a resource
            // id. The same holds for the value and level texts below.
            rankViewHolder.rankNumberText.setText(""+ users.get(i).getIndex());
        }
        // Level types passed to setLevel: 1 user, 2 vip, 3 anchor, 5 noble
        if ("consume".equals(rankType)) {
            rankViewHolder.rankText.setText(R.string.contribute_e_coin_count);
            rankViewHolder.ecoinText.setText(""+users.get(i).getValue());
            rankViewHolder.anchorLevelIcon.setVisibility(View.GONE);
            rankViewHolder.nobleIcon.setVisibility(View.GONE);
            // The noble badge shows only for a noble level above 0, with badge type 5.
            if (userEntity.getNobelLevel() > 0) {
                rankViewHolder.nobleIcon.setVisibility(View.VISIBLE);
                UserDisplayUtils.bindBadge(rankViewHolder.nobleIcon, 5, userEntity.getNobelLevel());
            } else {
                rankViewHolder.nobleIcon.setVisibility(View.GONE);
            }
            rankViewHolder.livingFlag.setVisibility(View.GONE);
        } else {
            rankViewHolder.rankText.setText(R.string.get_rice_roll_count);
            rankViewHolder.ecoinText.setText(""+users.get(i).getValue());
            UserDisplayUtils.bindBadge(rankViewHolder.anchorLevelIcon, 3, userEntity.getAnchorLevel());
            rankViewHolder.anchorLevelIcon.setVisibility(View.VISIBLE);
            rankViewHolder.nobleIcon.setVisibility(View.GONE);
            // The live flag needs a non-null live object with a non-empty vid; asGif makes Glide
            // play the drawable as an animation.
            if (userEntity.getLive() != null && !TextUtils.isEmpty(userEntity.getLive().getVid())) {
                rankViewHolder.livingFlag.setVisibility(View.VISIBLE);
                Glide.with(rankViewHolder.livingFlag).asGif().load(R.drawable.ic_on_living).into(rankViewHolder.livingFlag);
            } else {
                rankViewHolder.livingFlag.setVisibility(View.GONE);
            }
        }
        UserDisplayUtils.loadAvatar(rankViewHolder.itemView.getContext(), userEntity.getLogoUrl(), rankViewHolder.userPhoto);
        // Any cert above 0 maps to 1; otherwise 0.
        rankViewHolder.userPhoto.setIsVip(userEntity.getCert() > 0 ? 1 : 0);

        UserDisplayUtils.setGenderIcon(rankViewHolder.genderText, userEntity.getGender());

        // levelText receives the type 1 badge and also the level number as text.
        UserDisplayUtils.bindBadge(rankViewHolder.levelText, 1, userEntity.getLevel());
        UserDisplayUtils.bindBadge(rankViewHolder.vipLevelIcon, 2, userEntity.getVipLevel());
        rankViewHolder.levelText.setText(""+userEntity.getLevel());

        // A handler is attached only if a listener exists at bind time. Rows bound before
        // setOnRankItemClickListener get none until they are bound again.
        if (listener != null) {
            rankViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.rankItemClicked(userEntity);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return users == null?0:users.size();
    }

    /**
     * Ids come from both the app's R and com.magic.channel.R, and all must exist in rank_item.
     */
    class RankViewHolder extends RecyclerView.ViewHolder{
        TextView rankNumberText;
        MyUserPhoto userPhoto;
        TextView nameText;
        TextView rankText;
        TextView ecoinText;
        TextView genderText;
        TextView levelText;
        ImageView vipLevelIcon;
        ImageView anchorLevelIcon;
        ImageView nobleIcon;
        ImageView livingFlag;
        RelativeLayout rootLayout;
        ImageView rankNumberImage;
        public RankViewHolder(@NonNull View itemView) {
            super(itemView);
            rankNumberText = itemView.findViewById(R.id.ranking_number_tv);
            userPhoto = itemView.findViewById(R.id.ranking_user_photo);
            nameText = itemView.findViewById(R.id.ranking_user_name_tv);
            rankText = itemView.findViewById(R.id.ranking_user_rank_tv);
            ecoinText = itemView.findViewById(R.id.ranking_user_rank_ecoin_tv);
            genderText= itemView.findViewById(R.id.ranking_user_name_gender_tv);
            levelText = itemView.findViewById(com.magic.channel.R.id.user_level_tv);
            vipLevelIcon =  itemView.findViewById(com.magic.channel.R.id.user_vip_level_iv);
            anchorLevelIcon = itemView.findViewById(R.id.user_anchor_level_iv);
            nobleIcon = itemView.findViewById(com.magic.channel.R.id.user_vip_noble_iv);
            livingFlag = itemView.findViewById(R.id.flag_living);
            rootLayout = itemView.findViewById(com.magic.channel.R.id.root);
            rankNumberImage = itemView.findViewById(R.id.ranking_number_image);
        }
    }

    public void setOnRankItemClickListener(OnRankItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the user entity of the clicked row.
     */
    public interface OnRankItemClickListener {
        void rankItemClicked(NewAssetsRankUserEntity user);
    }
}
