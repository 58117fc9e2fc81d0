/*
 * Shows a list of sign-in days from LiveSignEntity items. Type 1 days show an experience amount
 * and other types a gift icon. Signed days get the bright style and unsigned days are grayed. The
 * context and inflater come from the first parent passed to createHolder, and bindHolder needs
 * that context for strings and colors.
 */
package com.valvivio.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.video.bean.live_new.LiveSignEntity;

import java.util.List;

public class NewLiveSignInAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private List<LiveSignEntity> signEntities;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((NewLiveSignHolder) holder, position);
    }

    public NewLiveSignHolder createHolder(ViewGroup parent, int viewType) {
        // Taken from the first parent only, and later parents reuse the same context.
        if (inflater == null) {
            context = parent.getContext();
            inflater = LayoutInflater.from(context);
        }
        return new NewLiveSignHolder(inflater.inflate(R.layout.item_new_live_sign, parent, false));
    }

    public void bindHolder(NewLiveSignHolder holder, int postion) {
        View view = holder.itemView;
        // RecyclerView passes only positions below getItemCount, so get stays in range.
        LiveSignEntity liveSignEntity = signEntities.get(postion);
        LinearLayout llExperience = view.findViewById(R.id.ll_experience);
        TextView tvSignExperienceNum = view.findViewById(R.id.tv_signExperienceNum);
        TextView tvSignExperience = view.findViewById(R.id.tv_signExperience);
        ImageView ivSpacialGift = view.findViewById(R.id.iv_spacialGift);
        TextView tvSignDay = view.findViewById(R.id.tv_signDay);
        // Both branches set every view's visibility, so a recycled holder from the other type
        // still displays correctly.
        if (liveSignEntity.getType() == 1) {
            tvSignExperienceNum.setVisibility(View.VISIBLE);
            tvSignExperience.setVisibility(View.VISIBLE);
            ivSpacialGift.setVisibility(View.GONE);
            // The add_some string is formatted with the entity's number as its argument.
            tvSignExperienceNum.setText(context.getString(R.string.add_some, liveSignEntity.getNumber()));
            if (liveSignEntity.isSigned()) {
                llExperience.setBackgroundResource(R.drawable.shape_sign_bg);
            } else {
                llExperience.setBackgroundResource(R.drawable.shape_sign_gray_bg);
            }
        } else {
            tvSignExperienceNum.setVisibility(View.GONE);
            tvSignExperience.setVisibility(View.GONE);
            ivSpacialGift.setVisibility(View.VISIBLE);
            if (liveSignEntity.isSigned()) {
                ivSpacialGift.setImageResource(R.drawable.ic_sign_gift);
            } else {
                ivSpacialGift.setImageResource(R.drawable.ic_sign_gift_gray);
            }
        }
        // The day label's color depends only on isSigned, whatever the type.
        if (liveSignEntity.isSigned()) {
            tvSignDay.setTextColor(context.getResources().getColor(R.color.day));
        } else {
            tvSignDay.setTextColor(context.getResources().getColor(R.color.color_9));
        }
        // Day labels count from 1: position 0 reads as day 1 and position 6 as day 7, because the
        // number comes from the position and not from the entity.
        tvSignDay.setText(context.getString(R.string.what_day1, 1 + postion));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return signEntities == null ? 0 : signEntities.size();
    }

    class NewLiveSignHolder extends RecyclerView.ViewHolder {

        public NewLiveSignHolder(View itemView) {
            super(itemView);
        }
    }
}
