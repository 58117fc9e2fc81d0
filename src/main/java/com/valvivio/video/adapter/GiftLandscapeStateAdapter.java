/*
 * Shows gifts in a RecyclerView grid and lets a tap check one of them. GiftViewHolder draws each
 * row, choosing a corner badge, text colors and a border from the gift's type, tab and check flag.
 * A tap runs gates for type 7, 8 and 12 gifts. These use the stored NOBLE_LEVEL preference and the
 * guard and fan options read from the pager view, and a gate that opens a dialog keeps the gift
 * from being checked. After the gates, every gift's flag is cleared, the tapped gift is checked if
 * no gate fired, the listener is told, and the whole list is rebound.
 */
package com.valvivio.video.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.video.bean.FansOptionsEntity;
import com.valvivio.video.bean.GiftAllBean;
import com.valvivio.video.bean.guard.GuardOptionsEntity;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.DialogUtils;
import com.valvivio.video.utils.ImageLoader;
import com.valvivio.video.view.GiftPagerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses the raw RecyclerView.Adapter type, so onBindViewHolder checks the holder's class before
 * binding it.
 */
public class GiftLandscapeStateAdapter extends RecyclerView.Adapter {

    private GiftGridAdapter.OnGiftCheckedListener listener;
    /**
     * Starts empty so getItemCount returns 0 before setGifts. The click handler changes the check
     * flags of the beans in this list in place, so the caller's list sees each change.
     */
    private List<GiftAllBean.GiftsBean> gifts = new ArrayList<>();
    private Context context;
    /**
     * Holds the last VIP dialog so that its own button handler can dismiss it.
     */
    private Dialog dialog;
    private GiftPagerView pagerView;
    /**
     * Passed through to DialogUtils.showVipDialog unchanged.
     */
    private int screenType;
    /**
     * Guard and fan options are read again from the pager view on every tap, so these fields only
     * cache the values from the last tap.
     */
    private GuardOptionsEntity guardOptions;
    private List<FansOptionsEntity.FansCostEntity> fansOptions;

    public GiftLandscapeStateAdapter(Context context, GiftPagerView pagerView, int screenType) {
        this.context = context;
        this.pagerView = pagerView;
        this.screenType = screenType;
    }

    public void setListener(GiftGridAdapter.OnGiftCheckedListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the list, so rows change after the caller triggers a notify. The list must not
     * be null, because getItemCount calls size() on it.
     */
    public void setGifts(List<GiftAllBean.GiftsBean> gifts) {
        this.gifts = gifts;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_gift_grid_view, parent, false);
        return new GiftViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GiftViewHolder) {
            ((GiftViewHolder) holder).bind(gifts.get(position));
        }
        // A new click handler is attached on every bind, and it uses the position this row was
        // bound at to index gifts.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            // Set by any gate that shows a dialog. It stops the tapped gift from being checked,
            // and it is reset afterwards so the next tap starts clear.
            boolean isTurn = false;
            @Override
            public void onClick(View v) {
                GiftAllBean.GiftsBean bean = gifts.get(position);
                // Tapping the gift that is already checked does nothing, so the listener is not
                // called again and nothing is rebound.
                if (bean.isCheck()) {
                    return;
                }

                // The level defaults to 0 when none was stored, so any type 7 gift with a positive
                // level opens the dialog. For example, a stored 3 against a gift level of 5 shows
                // it.
                int nobleLevel = PreferenceStore.getInstance(context).getInt("NOBLE_LEVEL", 0);
                if (bean.getType() == 7 && nobleLevel < bean.getNobleLevel()) {
                    isTurn = true;
                    // The dialog's button moves the pager to the noble tab for the gift's level,
                    // then closes the dialog.
                    dialog = DialogUtils.showVipDialog((Activity) context, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pagerView.showNobleTab(bean.getNobleLevel());
                            dialog.dismiss();
                        }
                    }, screenType);
                }

                guardOptions = pagerView.getmGuardOptions();
                if (guardOptions != null) {
                    if (bean.getType() == 8) {
                        // Stays true only when every guard entry reports expired. An empty list
                        // leaves it true, but the loop below then never runs, so no dialog is
                        // shown.
                        boolean isExpire = true;
                        for (int j = 0; j < guardOptions.getList().size(); j++) {
                            if (!guardOptions.getList().get(j).isIs_expire()) {
                                isExpire = false;
                                break;
                            }
                        }
                        // Stops at the first entry whose level is below the gift's level and shows
                        // a dialog with the gift's level. If all entries are expired, the first
                        // entry instead shows its own tips text. Example: entry levels [2] and
                        // gift level 3 take the first branch.
                        for (int k = 0; k < guardOptions.getList().size(); k++) {
                            if (bean.getGuardianLevel() > guardOptions.getList().get(k).getGuardian_level()) {
                                DialogUtils.showGuardExclusiveGiftDialog((Activity) context, bean.getGuardianLevel(), "");
                                isTurn = true;
                                break;
                            } else if (isExpire) {
                                DialogUtils.showGuardExclusiveGiftDialog((Activity) context, 0, guardOptions.getList().get(k).getPresent_tips());
                                isTurn = true;
                                break;
                            }
                        }
                    }
                }
                fansOptions = pagerView.getFansOptions();
                // The size check means an empty fan list never gates. For a type 12 gift with a
                // non-empty anchor nick, the dialog appears when every entry has expireAt 0. The
                // loop then shows it once and breaks.
                if (fansOptions != null && fansOptions.size() > 0) {
                    boolean isExpire = true;
                    if (bean.getType() == 12 && !TextUtils.isEmpty(pagerView.getAnchorNick())) {
                        for (int j = 0; j < fansOptions.size(); j++) {
                            if (fansOptions.get(j).getExpireAt() != 0) {
                                isExpire = false;
                                break;
                            }
                        }
                        for (int k = 0; k < fansOptions.size(); k++) {
                            if (isExpire) {
                                DialogUtils.showSpecialGiftOpenFansDialog((Activity) context, pagerView.getAnchorNick());
                                isTurn = true;
                                break;
                            }
                        }
                    }
                }
                // Flags are cleared even when a gate fired, so a blocked tap still deselects the
                // gift that was checked before.
                for (int i = 0; i < gifts.size(); i++) {
                    if (gifts.get(i).isCheck()) {
                        gifts.get(i).setCheck(false);
                    }
                }
                if (!isTurn) {
                    gifts.get(position).setCheck(true);
                } else {
                    isTurn = false;
                }
                // Called whether or not a gate fired, so the listener can receive a bean whose
                // check flag is false.
                listener.onGiftChecked(gifts.get(position));
                // A full rebind redraws every row's colors. bind also calls the listener again for
                // the newly checked gift.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    public class GiftViewHolder extends RecyclerView.ViewHolder {
        public ImageView giftIcon;
        public TextView nameView;
        public TextView priceView;
        public ImageView selectedIcon;
        public LinearLayout contentLayout;

        public GiftViewHolder(@NonNull View itemView) {
            super(itemView);
            giftIcon = itemView.findViewById(R.id.gift_iv);
            nameView = itemView.findViewById(R.id.gift_name);
            priceView = itemView.findViewById(R.id.gift_price);
            selectedIcon = itemView.findViewById(R.id.gift_selected_iv);
            contentLayout = itemView.findViewById(R.id.gift_content_ll);
        }

        public void bind(GiftAllBean.GiftsBean bean) {
            // The badge is visible by default; only the final else branch below hides it.
            selectedIcon.setVisibility(View.VISIBLE);
            boolean evolve = false;
            // Outside tab 1, a gift with evolveAniType above 0 shows the evolve badge. In tab 1, a
            // type 2 gift with aniType above 0 shows the special badge instead.
            if (bean.getTabId() != 1) {
                if (bean.evolveAniType > 0) {
                    selectedIcon.setImageResource(R.drawable.ic_evolve);
                    evolve = true;
                }
            }
            if (bean.getType() == 2 && bean.getTabId() == 1 && bean.getAniType() > 0) {
                selectedIcon.setImageResource(R.drawable.ic_special);
                evolve = true;
            }
            // Clears any background left on a recycled view by an earlier type 5 row.
            selectedIcon.setBackground(null);

            // Type 5 sets a background behind the evolve image, if any. Type 7 levels
            // outside 3 to 7 keep the image left on the recycled view.
            if (bean.getType() == 5) {
                selectedIcon.setBackground(context.getResources().getDrawable(R.drawable.ic_gift_lucky_selected));
                if (!evolve) {
                    selectedIcon.setImageDrawable(null);
                }
            } else if (bean.getType() == 7) {
                switch (bean.getNobleLevel()) {
                    case 3:
                        selectedIcon.setImageResource(R.drawable.ic_exclusive3);
                        break;
                    case 4:
                        selectedIcon.setImageResource(R.drawable.ic_exclusive4);
                        break;
                    case 5:
                        selectedIcon.setImageResource(R.drawable.ic_exclusive5);
                        break;
                    case 6:
                        selectedIcon.setImageResource(R.drawable.ic_exclusive6);
                        break;
                    case 7:
                        selectedIcon.setImageResource(R.drawable.ic_exclusive7);
                        break;
                    default:
                        break;
                }
            } else if (bean.getType() == 8) {
                // Type 8 and type 12 badges replace any evolve or special image chosen above.
                selectedIcon.setImageResource(R.drawable.ic_guard);
           } else if (bean.getType() == 12) {
                selectedIcon.setImageResource(R.drawable.icon_fan_exclusive);
            } else {
                // INVISIBLE rather than GONE keeps the badge's space, so all rows share one
                // layout.
                if (!evolve) {
                    selectedIcon.setVisibility(View.INVISIBLE);
                }
            }
            String coinName;
            // Only cost type 1 uses the other currency string; type 0 and every other value fall
            // back to diamonds.
            if (bean.getCostType() == 0) {
                coinName = context.getResources().getString(R.string.diamonds);
            } else if (bean.getCostType() == 1) {
                coinName = context.getResources().getString(R.string.default_coin_amount_get);
            } else {
                coinName = context.getResources().getString(R.string.diamonds);
            }
            // The cost is joined to the currency text with no space, so a cost of 10 shows as "10"
            // followed directly by the currency string.
            priceView.setText(bean.getCost() + coinName);
            String name = bean.getName();
            nameView.setText(name);
            ImageLoader.loadImage(context, giftIcon, bean.getPic());
            // A checked gift gets red text and a stroke border, and the listener is notified each
            // time a checked gift is bound.
            if (bean.isCheck()) {
                priceView.setTextColor(context.getResources().getColor(R.color.colorRed1));
                nameView.setTextColor(context.getResources().getColor(R.color.colorRed1));
                contentLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_exclusive_stroke));
                listener.onGiftChecked(bean);
            } else {
                // The else branch resets colors and border, because recycled views may still carry
                // the checked style.
                priceView.setTextColor(context.getResources().getColor(R.color.white));
                nameView.setTextColor(context.getResources().getColor(R.color.white));
                contentLayout.setBackground(null);
            }
        }
    }
}
