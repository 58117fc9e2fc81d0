/*
 * Fills a grid of gift cells from a list given through setGifts, each showing an icon, a name, a
 * price with a currency label and an optional badge. The badge depends on the gift's tab, type,
 * evolve count, animation type and noble level. A checked gift is drawn in red with a stroked
 * background and is reported to the OnGiftCheckedListener during binding, so the listener is
 * called each time that cell is bound. displayMode only picks the unchecked text color.
 */
package com.valvivio.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.bean.GiftAllBean;
import com.valvivio.video.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GiftGridAdapter extends BaseAdapter {

    /**
     * Receives the checked gift each time its cell is bound.
     */
    public interface OnGiftCheckedListener {
        void onGiftChecked(GiftAllBean.GiftsBean data);
    }

    public static class GiftViewHolder {
        public ImageView icon;
        public TextView nameTv;
        public TextView priceTv;
        public ImageView selectedIcon;
        public LinearLayout contentLayout;
    }

    private List<GiftAllBean.GiftsBean> gifts = new ArrayList<>();
    private Context context;
    private OnGiftCheckedListener listener;
    /**
     * Modes 2 and 4 switch unchecked text to color_3, and any other value keeps white.
     */
    private int displayMode;

    public GiftGridAdapter(Context context, OnGiftCheckedListener l, int mode) {
        this.context = context;
        this.listener = l;
        this.displayMode = mode;
    }

    /**
     * Keeps the given list itself and redraws the grid.
     */
    public void setGifts(List<GiftAllBean.GiftsBean> gifts) {
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new GiftViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_gift_grid_view, null);
            holder.icon = (ImageView) view.findViewById(R.id.gift_iv);
            holder.nameTv = (TextView) view.findViewById(R.id.gift_name);
            holder.priceTv = (TextView) view.findViewById(R.id.gift_price);
            holder.selectedIcon = (ImageView) view.findViewById(R.id.gift_selected_iv);
            holder.contentLayout = (LinearLayout) view.findViewById(R.id.gift_content_ll);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (GiftViewHolder) convertView.getTag();
        }
        GiftAllBean.GiftsBean giftsBean = gifts.get(position);
        String cost = "";
        // Cost type 1 uses the coin label, while 0 and any other value use the diamonds label.
        if (giftsBean.getCostType() == 0) {
            cost = context.getResources().getString(R.string.diamonds);
        } else if (giftsBean.getCostType() == 1) {
            cost = context.getResources().getString(R.string.default_coin_amount_get);
        } else {
            cost = context.getResources().getString(R.string.diamonds);
        }
        boolean showSpecial = false;
        // The badge starts visible and is hidden at the end only when no rule below gave it an
        // image.
        holder.selectedIcon.setVisibility(View.VISIBLE);
        // The evolve badge applies outside tab 1 when evolveNum is positive. The type 2 rule below
        // covers tab 1 gifts with a positive animation type.
        if (giftsBean.getTabId() != 1) {
            if (giftsBean.evolveNum > 0){
                holder.selectedIcon.setImageResource(R.drawable.ic_evolve);
                showSpecial = true;
            }
        }
        if (giftsBean.getType() == 2 && giftsBean.getTabId()==1 && giftsBean.getAniType()>0){
            holder.selectedIcon.setImageResource(R.drawable.ic_special);
            showSpecial = true;
        }
        // Types 5, 7, 8 and 12 set their own badge after the rules above and override them. For
        // example, a type 8 gift on tab 2 with evolveNum 3 shows the guard icon.
        if (giftsBean.getType() == 5) {
            holder.selectedIcon.setImageResource(R.drawable.ic_gift_lucky_selected);
        } else if (giftsBean.getType() == 7) {
            // Noble levels 3 to 7 each map to their own exclusive badge.
            switch (giftsBean.getNobleLevel()) {
                case 3:
                    holder.selectedIcon.setImageResource(R.drawable.ic_exclusive3);
                    break;
                case 4:
                    holder.selectedIcon.setImageResource(R.drawable.ic_exclusive4);
                    break;
                case 5:
                    holder.selectedIcon.setImageResource(R.drawable.ic_exclusive5);
                    break;
                case 6:
                    holder.selectedIcon.setImageResource(R.drawable.ic_exclusive6);
                    break;
                case 7:
                    holder.selectedIcon.setImageResource(R.drawable.ic_exclusive7);
                    break;
                default:
                    break;
            }
        } else if (giftsBean.getType() == 8) {
            holder.selectedIcon.setImageResource(R.drawable.ic_guard);
        } else if (giftsBean.getType() == 12) {
            holder.selectedIcon.setImageResource(R.drawable.icon_fan_exclusive);
        } else if (!showSpecial) {
            // Reached only for types other than 5, 7, 8 and 12, and hides the badge unless an
            // evolve or special image was set.
            holder.selectedIcon.setVisibility(View.INVISIBLE);
        }
        // The price text is the cost followed directly by the label, with no separator.
        holder.priceTv.setText(giftsBean.getCost() + cost);
        String name = giftsBean.getName();
        holder.nameTv.setText(name);
        ImageLoader.loadImage(context, holder.icon, giftsBean.getPic());
        // Both branches set both text colors and the background, so a recycled cell never keeps
        // the other state's look.
        if (giftsBean.isCheck()) {
            holder.priceTv.setTextColor(context.getResources().getColor(R.color.colorRed1));
            holder.nameTv.setTextColor(context.getResources().getColor(R.color.colorRed1));
            holder.contentLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_exclusive_stroke));
            listener.onGiftChecked(giftsBean);
        } else {
            int color = R.color.white;
            if (displayMode == 2 || displayMode == 4){
                color = R.color.color_3;
            }
            holder.priceTv.setTextColor(context.getResources().getColor(color));
            holder.nameTv.setTextColor(context.getResources().getColor(color));
            holder.contentLayout.setBackground(null);
        }
        return view;
    }
}
