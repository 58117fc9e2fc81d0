/*
 * Shows a fan ranking list with one row per FansRankEntity. The list belongs to the caller and can
 * be swapped through setItems, which redraws every row. Every row uses the same layout. Binding
 * shows a medal icon for ranks 1 to 3 and a plain number for other ranks, hides the real avatar
 * and nickname of stealth entries, and formats the experience text. Taps on the avatar are
 * reported by name to an optional OnNameClickListener, which is read only when the tap happens, so
 * it can be set at any time.
 */
package com.valvivio.video.adapter_new;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.video.bean.FansRankEntity;
import com.valvivio.video.utils.Utils;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.CircleImageView;

import java.util.List;

public class FansRankAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<FansRankEntity> entities;
    /**
     * These ranks show an icon instead of a number, and getItemViewType also returns these same
     * values as view types.
     */
    private final int rankFirst = 1;
    private final int rankSecond = 2;
    private final int rankThird = 3;
    public OnNameClickListener listener;

    public FansRankAdapter(Context context, List<FansRankEntity> entities) {
        this.context = context;
        this.entities = entities;
    }


    /**
     * Keeps the reference instead of copying it, so later changes to the passed list show on the
     * next bind. The list must not be null, because getItemCount calls size on it.
     */
    public void setItems(List<FansRankEntity> entities){
        this.entities = entities;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so medal and plain ranks share this layout and binding decides
        // whether the icon or the text is visible.
        View view = LayoutInflater.from(context).inflate(R.layout.item_fans_rank_front,parent,
                false);
        return new FansRankViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FansRankEntity entity = entities.get(position);
        FansRankViewHolder rankViewHolder = (FansRankViewHolder) holder;
        // Both rankIcon and rankText are set on every bind, so exactly one is visible and a
        // recycled row never keeps the other style. For example, rank 2 shows icon_rank_second and
        // hides the text, while rank 7 hides the icon and shows "7".
        if (entity.getRank() == rankFirst){
            rankViewHolder.rankIcon.setVisibility(View.VISIBLE);
            rankViewHolder.rankText.setVisibility(View.GONE);
            rankViewHolder.rankIcon.setImageResource(R.drawable.icon_rank_first);
        } else if (entity.getRank() == rankSecond){
            rankViewHolder.rankIcon.setVisibility(View.VISIBLE);
            rankViewHolder.rankText.setVisibility(View.GONE);
            rankViewHolder.rankIcon.setImageResource(R.drawable.icon_rank_second);
        } else if (entity.getRank() == rankThird){
            rankViewHolder.rankIcon.setVisibility(View.VISIBLE);
            rankViewHolder.rankText.setVisibility(View.GONE);
            rankViewHolder.rankIcon.setImageResource(R.drawable.icon_rank_third);
        } else {
            rankViewHolder.rankIcon.setVisibility(View.GONE);
            rankViewHolder.rankText.setVisibility(View.VISIBLE);
            rankViewHolder.rankText.setText("" + entity.getRank());
        }

        //粉丝等级
        UserDisplayUtils.setFanLevelIcon(entity.getLevel(), rankViewHolder.levelIcon);
        //头像昵称
        if (entity.getStealth()) {
            rankViewHolder.nicknameText.setText(R.string.mystery_man);
            rankViewHolder.userLogo.setImageResource(R.drawable.ic_mystery_man);
        } else {
            rankViewHolder.nicknameText.setText(entity.getNickName());
            UserDisplayUtils.loadAvatar(context,entity.getLogoUrl(),rankViewHolder.userLogo);
        }
        // A new listener is set on each bind so that it captures this row's entity. It reads the
        // adapter's listener field at tap time and sends getName, not the nickname, and it does
        // this for stealth entries too.
        rankViewHolder.userLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onNameClick(entity.getName());
                }
            }
        });
        rankViewHolder.groupNameText.setText(entity.getGroupName());
        // The raw exp value is put into the fans_rank_exp format string, and Utils.applyRankStyle
        // then styles the result with two color resources.
        String expString = String.format(context.getString(R.string.fans_rank_exp),entity.getExp());
        Utils.applyRankStyle(context,rankViewHolder.expText,expString, R.color.color_8,
                R.color.pk_color,-1);
    }

    public void setOnNameClickListener(OnNameClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (entities.get(position).getRank() == rankFirst){
            return rankFirst;
        } else if (entities.get(position).getRank() == rankSecond){
            return rankSecond;
        }else if (entities.get(position).getRank() == rankThird){
            return rankThird;
        }
        return entities.get(position).getRank();
    }

    /**
     * Looks up the row's views once per inflated row. The nickname id comes from the
     * com.magic.channel R class, not the app's own.
     */
    public class FansRankViewHolder extends RecyclerView.ViewHolder{

        private AppCompatImageView rankIcon,levelIcon;
        private CircleImageView userLogo;
        private AppCompatTextView nicknameText,groupNameText,expText,rankText;

        public FansRankViewHolder(@NonNull View itemView) {
            super(itemView);
            rankIcon = itemView.findViewById(R.id.ic_rank);
            userLogo = itemView.findViewById(R.id.user_logo);
            nicknameText = itemView.findViewById(com.magic.channel.R.id.tv_nickname);
            groupNameText = itemView.findViewById(R.id.tv_group_name);
            expText = itemView.findViewById(R.id.tv_exp);
            levelIcon = itemView.findViewById(R.id.ic_fans_level);
            rankText = itemView.findViewById(R.id.tv_rank);
        }
    }

    /**
     * Callback for avatar taps; it receives the entity's name.
     */
    public interface OnNameClickListener{

        void onNameClick(String name);
    }
}
