package com.valvivio.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.video.bean.PersonalListEntity;
import com.valvivio.video.bean.guard.GuardUserInfoEntity;
import com.valvivio.video.utils.ImageLoader;
import com.valvivio.video.view.PileLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FuRongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<PersonalListEntity> items;
    OnItemClickListener listener;

    public FuRongAdapter(Context context, List<PersonalListEntity> items, boolean hasUnreadSystemMsg) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.my_center_furong_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final PersonalListEntity entity = items.get(position);
        entity.getTitle();
        // Titles longer than 8 characters are cut to their first 8; for example, a 10-character
        // title shows its first 8.
        if (null != entity.getTitle() && entity.getTitle().length() > 8) {
            viewHolder.titleView.setText(entity.getTitle().substring(0, 8));
        } else {
            viewHolder.titleView.setText(entity.getTitle());
        }
        List<GuardUserInfoEntity> users = entity.getGuarded_peoples();
        if (null != users && users.size() > 0) {
            List<String> urls = new ArrayList<>();
            // Avatars use a white style at 34 by 34.
            viewHolder.pileLayout.setItemStyle(R.color.white, 34, 34);
            for (int i = 0; i < entity.getGuarded_peoples().size(); i++) {
                urls.add(entity.getGuarded_peoples().get(i).getLogourl());
            }
            // The URL order is reversed before being laid out right to left.
            Collections.reverse(urls);
            viewHolder.pileLayout.setUrls(urls);
            viewHolder.pileLayout.setRightToLeft(true);
            viewHolder.pileLayout.setVisibility(View.VISIBLE);
        } else {
            // Rows without guarded users hide the avatar pile.
            viewHolder.pileLayout.setVisibility(View.GONE);
        }
        // The icon is chosen by matching the full, uncut title against localized strings. Only
        // exact matches get bundled icons; other rows load the entity's thumb.
        if (entity.getTitle().equals(context.getString(R.string.tab_title_message))) {
            viewHolder.iconView.setImageResource(R.drawable.icon_message);
        } else if (entity.getTitle().equals(context.getString(R.string.fans_group))) {
            viewHolder.iconView.setImageResource(R.drawable.icon_fans_group_type_17);
        } else if (entity.getTitle().equals(context.getString(R.string.vip_center))) {
            viewHolder.iconView.setImageResource(R.drawable.icon_vip_center_type_17);
        } else if (entity.getTitle().equals(context.getString(R.string.system_setting))) {
            viewHolder.iconView.setImageResource(R.drawable.icon_system_setting_type_17);
        } else {
            ImageLoader.loadImage(context, viewHolder.iconView, entity.getThumb());
            // Only this branch sets the unread marker. The other branches leave its visibility as
            // the layout or an earlier bind left it.
            viewHolder.unreadView.setVisibility(View.GONE);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the position captured at bind time.
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView iconView;
        PileLayout pileLayout;
        ImageView unreadView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.mall);
            iconView = itemView.findViewById(R.id.mall_iv);
            pileLayout = itemView.findViewById(R.id.pilelayout);
            unreadView = itemView.findViewById(R.id.iv_message_unread);
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
