/*
 * Shows a list of more options, each with an icon, a label and an optional red marker. Labels and
 * icons are resource ids taken from ShowMoreBean. A tap reports the bean's clickPosition, not the
 * row index, so the list can be reordered without changing what each action means.
 */
package com.valvivio.video.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.video.bean.ShowMoreBean;

import java.util.List;

public class ShowMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set by setItems with no refresh; a null list gives zero rows.
     */
    private List<ShowMoreBean> items;
    private ItemClickListener clickListener;
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ShowMoreViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.show_more_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ShowMoreBean bean = items.get(position);
        ShowMoreViewHolder viewHolder = (ShowMoreViewHolder) holder;
        // name and imageUrl are resource ids, passed to the resource overloads of setText and
        // setImageResource.
        viewHolder.descText.setText(bean.name);
        viewHolder.icon.setImageResource(bean.imageUrl);
        // isShow switches the red marker on the row.
        viewHolder.titleText.setVisibility(bean.isShow?View.VISIBLE:View.GONE);
        // The lambda captures this row's bean, so the tap reports its clickPosition.
        holder.itemView.setOnClickListener((View v)->{onItemClicked(bean,v);});
    }

    private void onItemClicked(ShowMoreBean item,View view){
        // Taps are ignored while no listener is set; a listener set later applies to rows that are
        // already bound.
        if (clickListener != null) {
            clickListener.onItemClick(item.clickPosition);
        }
    }

    @Override
    public int getItemCount() {
        return items == null?0:items.size();
    }

    public void setItems(List<ShowMoreBean> items) {
        this.items = items;
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    static class ShowMoreViewHolder extends RecyclerView.ViewHolder{
        TextView titleText,descText;
        ImageView icon;


        private ShowMoreViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_private_chat_red);
            descText = itemView.findViewById(butterknife.R.id.text);
            icon = itemView.findViewById(com.magic.channel.R.id.image);
        }
    }

    public interface ItemClickListener{
        void onItemClick(int position);
    }
}
