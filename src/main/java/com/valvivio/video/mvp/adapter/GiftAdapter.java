/*
 * Shows a grid of gifts with picture, cost and currency label, name, an outline on the checked
 * gift and a corner mark by type. The checked state lives on each bean (setCheck/isCheck), and
 * selectedPosition tracks its index. A click asks the listener first, and only a true answer moves
 * the check and redraws all rows. setGifts and clearSelection change data without notifying, so
 * the caller must refresh.
 */
package com.valvivio.video.mvp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ccvideo.R;
import com.valvivio.video.bean.GiftAllBean;

import java.util.ArrayList;
import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.GiftViewHolder> {
    /**
     * Starts as an empty list, so the count is 0 before setGifts; setGifts(null) also gives 0
     * through getItemCount.
     */
    List<GiftAllBean.GiftsBean> gifts = new ArrayList<>();
    OnGiftClickListener listener;
    /**
     * Written both on click and during binding whenever a checked gift is bound, so after a redraw
     * it holds the last checked position bound.
     */
    public int selectedPosition;

    @NonNull
    @Override
    public GiftViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new GiftViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gift_item, viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull GiftViewHolder giftViewHolder, final int position) {
        final GiftAllBean.GiftsBean gift = gifts.get(position);

        Glide.with(giftViewHolder.pictureView).load(gift.getPic()).into(giftViewHolder.pictureView);
        String priceStr;
        // Only costType 1 uses default_coin_amount_get; every other value uses diamonds. The cost
        // and the label are joined with no space: cost 10 gives "10" plus the label.
        if (gift.getCostType() == 1) {
            priceStr = giftViewHolder.itemView.getContext().getResources().getString(R.string.default_coin_amount_get);
        } else {
            priceStr = giftViewHolder.itemView.getContext().getResources().getString(R.string.diamonds);
        }
        giftViewHolder.priceText.setText(gift.getCost() + priceStr);
        String giftName = gift.getName();
        giftViewHolder.nameText.setText(giftName);

        // The listener captures this bind's position and gift, so it stays correct only while
        // every list change is followed by a rebind.
        giftViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing listener, or a listener that returns false, leaves the selection as it
                // was.
                if (listener != null&&listener.onGiftSelected(gift)) {
                    // Guards against a selectedPosition left over from a longer, earlier list.
                    if(selectedPosition<gifts.size()){
                        gifts.get(selectedPosition).setCheck(false);
                    }
                    gifts.get(position).setCheck(true);
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            }
        });
        // Both branches set the background because holders are recycled; without the else, a
        // reused row would keep an old outline.
        if(gift.isCheck()){
            selectedPosition = position;
            giftViewHolder.contentLayout.setBackground(giftViewHolder.contentLayout.getResources().getDrawable(R.drawable.shape_exclusive_stroke));
        }else {
            giftViewHolder.contentLayout.setBackground(null);
        }
        // Corner mark by gift type: 5 lucky, 7 noble exclusive, 8 guard, 12 fan exclusive
        if (gift.getType() == 5){
            giftViewHolder.selectedIcon.setImageResource(R.drawable.ic_gift_lucky_selected);
        } else if (gift.getType() == 7) {
            // Only noble levels 3 to 7 set an image. Other levels clear selectedIcon.
            switch (gift.getNobleLevel()) {
                case 3:
                    giftViewHolder.selectedIcon.setImageResource(R.drawable.ic_exclusive3);
                    break;
                case 4:
                    giftViewHolder.selectedIcon.setImageResource(R.drawable.ic_exclusive4);
                    break;
                case 5:
                    giftViewHolder.selectedIcon.setImageResource(R.drawable.ic_exclusive5);
                    break;
                case 6:
                    giftViewHolder.selectedIcon.setImageResource(R.drawable.ic_exclusive6);
                    break;
                case 7:
                    giftViewHolder.selectedIcon.setImageResource(R.drawable.ic_exclusive7);
                    break;
                default:
                    giftViewHolder.selectedIcon.setImageResource(0);
                    break;
            }
        } else if (gift.getType() == 8) {
            giftViewHolder.selectedIcon.setImageResource(R.drawable.ic_guard);
        } else if (gift.getType() == 12) {
            giftViewHolder.selectedIcon.setImageResource(R.drawable.icon_fan_exclusive);
        } else{
            // Clears any mark a recycled holder still shows from an earlier gift.
            giftViewHolder.selectedIcon.setImageResource(0);
        }
    }


    public void setOnGiftClickListener(OnGiftClickListener listener) {
        this.listener = listener;
    }

    public void setGifts(List<GiftAllBean.GiftsBean> gifts) {
        this.gifts = gifts;
    }

    public List<GiftAllBean.GiftsBean> getGifts() {
        return gifts;
    }

    /**
     * Only the bean's flag is cleared. selectedPosition is kept and no redraw is requested, so the
     * outline stays until the caller refreshes.
     */
    public void clearSelection() {
        if (null == gifts) {
            return;
        }
        if(selectedPosition<gifts.size()){
            gifts.get(selectedPosition).setCheck(false);
        }
    }

    @Override
    public int getItemCount() {
        return gifts == null ? 0 : gifts.size();
    }

    /**
     * Return true to accept the click as the new selection.
     */
    public interface OnGiftClickListener {
        boolean onGiftSelected(GiftAllBean.GiftsBean gifts);
    }

    /**
     * Binds the ids of gift_item, the same layout PackageToolAdapter inflates.
     */
    static class GiftViewHolder extends RecyclerView.ViewHolder{
        public ImageView pictureView;
        public TextView nameText;
        public TextView priceText;
        public ImageView selectedIcon;
        public LinearLayout contentLayout;

        public GiftViewHolder(@NonNull View itemView) {
            super(itemView);

            pictureView = itemView.findViewById(R.id.gift_iv);
            nameText = itemView.findViewById(R.id.gift_name);
            priceText = itemView.findViewById(R.id.gift_price);
            selectedIcon = itemView.findViewById(R.id.gift_selected_iv);
            contentLayout = itemView.findViewById(R.id.gift_content_ll);
        }
    }
}
