/*
 * Lists the options of a more dialog in a grid of checkable text rows. Each ShowMoreBean holds a
 * string resource id as its label, a drawable resource id shown above the text, and a flag for a
 * red dot. The row whose label is the convert_open string is drawn checked. Taps go to an optional
 * listener together with the row's text view, so the listener can change that view directly.
 */
package com.valvivio.video.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.video.bean.ShowMoreBean;

import java.util.List;

public class RecorderMoreDialogAdapter extends RecyclerView.Adapter<RecorderMoreDialogAdapter.MoreDialogViewHolder> {

    /**
     * Captured in onCreateViewHolder and used in onBindViewHolder to resolve the drawable resource
     * id.
     */
    private Context context;

    /**
     * The same list reference passed in is kept and returned by getItems.
     */
    private final List<ShowMoreBean> items;

    private OnItemClickListener itemClickListener;

    public RecorderMoreDialogAdapter(List<ShowMoreBean> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public MoreDialogViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_recorder_more, viewGroup, false);
        return new MoreDialogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MoreDialogViewHolder moreDialogViewHolder, int i) {
        ShowMoreBean bean = items.get(i);
        if (bean != null) {
            // isShow controls whether the red dot next to the option is visible.
            moreDialogViewHolder.redHot.setVisibility(bean.isShow?View.VISIBLE:View.GONE);
            moreDialogViewHolder.textView.setText(bean.name);
            // name is a string resource id, so it is compared with R.string.convert_open as an
            // int.
            if (R.string.convert_open == bean.name) {
                moreDialogViewHolder.textView.setChecked(true);
            } else {
                moreDialogViewHolder.textView.setChecked(false);
            }
            Drawable drawable = ContextCompat.getDrawable(context,bean.imageUrl);
            // Putting the drawable in the top slot places the icon above the label.
            moreDialogViewHolder.textView.setCompoundDrawablesWithIntrinsicBounds(null,drawable,null,null);
            // The click handler is attached only when a listener is already set at bind time, so
            // setItemClickListener must be called before the rows are bound.
            if (itemClickListener != null) {
                moreDialogViewHolder.itemView.setOnClickListener((View view) -> {
                    // The position is the one captured at bind time.
                    onItemClicked(i, bean,moreDialogViewHolder,view);
                });

            }
        }
    }

    private void onItemClicked(int position, ShowMoreBean item,MoreDialogViewHolder holder, View view) {
        itemClickListener.onItemClick(position, item,holder.textView);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * The third argument is the tapped row's checked text view, so the receiver can toggle it
         * in place.
         */
        void onItemClick(int position, ShowMoreBean item,AppCompatCheckedTextView imageView);
    }

    public List<ShowMoreBean> getItems() {
        return items;
    }

    public static class MoreDialogViewHolder extends RecyclerView.ViewHolder{
        AppCompatCheckedTextView textView;
        View redHot;

        public MoreDialogViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.item_recorder_text_view);
            redHot = itemView.findViewById(R.id.item_recorder_red_hot);
        }
    }
}
