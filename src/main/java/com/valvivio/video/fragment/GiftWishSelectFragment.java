/*
 * Shows a paged grid of wish gifts fetched from the server, lets the user pick one, and submits
 * that pick. onViewCreated connects a PagerGridLayoutManager to a page indicator, installs the
 * adapter, hooks up the button, then requests the gift list. The chosen index lives in the
 * fragment field selectedPosition. The adapter's view holders read it when binding and write it
 * when clicked, and the button handler reads it through getSelectedGift. After a successful
 * submit, the parent fragment is dismissed as a dialog.
 */
package com.valvivio.video.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ccvideo.R;
import com.valvivio.video.rx.BaseObserver;
import com.valvivio.video.bean.wish.WishGiftBean;
import com.valvivio.video.mvp.net.MainApi2;
import com.valvivio.video.mvp.net.exception.ApiException;
import com.valvivio.video.mvp.net.exception.ErrorToastObserver;
import com.valvivio.video.mvp.net.exception.SimpleObserver;
import com.valvivio.video.mvp.view.pager_layout_manager.PagerGridLayoutManager;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.rxhelper.RxView;
import com.valvivio.video.view.PageIndicateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class GiftWishSelectFragment extends Fragment {

    private Button makeWishButton;

    /**
     * Index into the adapter's gift list of the chosen item, or -1 for none. It is not reset when
     * setGifts replaces the list, which is why getSelectedGift range-checks it.
     */
    private int selectedPosition = -1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gift_wish_select, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        makeWishButton = view.findViewById(R.id.btnMakeWish);
        RecyclerView recyclerView = view.findViewById(com.magic.channel.R.id.recycler_view);
        PageIndicateView pageIndicator = view.findViewById(R.id.pageIndicateView);
        PagerGridLayoutManager layoutManager = new PagerGridLayoutManager(2, 4, 1);
        // Keeps the indicator in step with the pages the layout manager reports.
        layoutManager.setPageListener(new PagerGridLayoutManager.PageListener() {
            @Override
            public void onPageSelected(int pageIndex) {
                pageIndicator.setCurrentPageIndex(pageIndex);
            }

            @Override
            public void onPageCountChanged(int pageCount) {
                // The indicator goes back to the first page whenever the page count changes,
                // because the old index may no longer exist.
                pageIndicator.setPageCount(pageCount);
                pageIndicator.setCurrentPageIndex(0);
            }
        });


        recyclerView.setLayoutManager(layoutManager);

        WishGiftAdapter adapter = new WishGiftAdapter();
        recyclerView.setAdapter(adapter);

        // The button is wired before any gifts arrive. Until then getSelectedGift returns null, so
        // a click only shows the hint toast.
        setupMakeWishButton(makeWishButton, adapter);

        Map<String, String> map = new HashMap<>();
        // The request is sent with an empty parameter map, and the result arrives as Object and is
        // cast to WishGiftBean. On an error the code only logs, which leaves the grid empty.
        MainApi2.INSTANCE.getWishGift(map).subscribe(new SimpleObserver() {
            @Override
            public void onNext(Object o) {
                showGifts((WishGiftBean)o);
            }

            @Override
            protected void onError(ApiException ex) {
                Log.i("Chosen", "onError");
            }

            public void showGifts(WishGiftBean wishGiftBean) {
                adapter.setGifts(wishGiftBean.getGiftList());
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Clicks are throttled with throttleFirst to one per second. For example, taps at 0 ms and 400
     * ms yield one onNext and one submit request, while a further tap at 1200 ms yields another.
     */
    private void setupMakeWishButton(Button button, WishGiftAdapter adapter) {
        RxView.clicks(button)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        WishGiftBean.WishGift gift = adapter.getSelectedGift();
                        if (gift == null) {
                            ToastUtils.showToast(button.getContext(), R.string.select_gift_wish_hint);
                            return;
                        }

                        Map<String, String> map = new HashMap<>();
                        // The server receives the gift's id as a decimal string under the key
                        // "giftId".
                        map.put("giftId", String.valueOf(gift.getId()));
                            MainApi2.INSTANCE.submitWishBoost(map)
                                .subscribe(new ErrorToastObserver<Object>() {
                                    @Override
                                    public void onNext(Object o) {
                                        Log.i("Chosen", "onNext");
                                        // The cast expects the parent fragment to be a
                                        // DialogFragment. If it is null or of another type, the
                                        // exception is printed and nothing is dismissed.
                                        try {
                                            ((DialogFragment)getParentFragment()).dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * Raw-typed adapter whose onCreateViewHolder and onBindViewHolder delegate to typed helpers,
     * so every holder it binds is a WishGiftViewHolder.
     */
    private class WishGiftAdapter extends RecyclerView.Adapter {
        private final List<WishGiftBean.WishGift> gifts = new ArrayList<>();
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItemHolder((WishGiftViewHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @NonNull
        public WishGiftViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
            return new WishGiftViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.wish_gift_item, parent, false));
        }

        public void bindItemHolder(@NonNull WishGiftViewHolder holder, int position) {
            holder.bind(gifts.get(position), position);
        }

        @Override
        public int getItemCount() {
            return gifts != null ? gifts.size() : 0;
        }

        /**
         * The incoming items are copied into the adapter's own list, so later changes to the
         * caller's list do not reach the adapter. A null argument would throw from addAll after
         * the old items were already cleared.
         */
        void setGifts(List<WishGiftBean.WishGift> gifts) {
            this.gifts.clear();
            this.gifts.addAll(gifts);
            notifyDataSetChanged();
        }

        /**
         * Example: with 8 gifts, a selectedPosition of 3 returns the fourth gift, while -1 or 8
         * returns null.
         */
        WishGiftBean.WishGift getSelectedGift() {
            return selectedPosition > -1 && selectedPosition < gifts.size()
                    ? gifts.get(selectedPosition) : null;
        }

        private class WishGiftViewHolder extends RecyclerView.ViewHolder {

            private final ImageView giftIcon;
            private final TextView giftName;
            private final TextView giftPrice;
            private final Context context;

            public WishGiftViewHolder(@NonNull View itemView) {
                super(itemView);
                context = itemView.getContext();
                giftIcon = itemView.findViewById(R.id.gift_iv);
                giftName = itemView.findViewById(R.id.gift_name);
                giftPrice = itemView.findViewById(R.id.gift_price);
            }

            /**
             * Runs for every visible item after each notifyDataSetChanged, so only the item whose
             * position equals selectedPosition gets the highlight.
             */
            void bind(WishGiftBean.WishGift gift, final int position) {
                Glide.with(context)
                        .load(gift.getPic())
                        .centerCrop()
                        .into(giftIcon);

                giftName.setText(gift.getName());
                // Example: a cost of 50 is shown as "× 50".
                giftPrice.setText("× " + gift.getCost());

                if (selectedPosition == position) {
                    itemView.setBackgroundResource(R.drawable.shape_exclusive_stroke);
                    int color = getContext().getResources().getColor(R.color.red1);
                    giftName.setTextColor(color);
                    giftPrice.setTextColor(color);
                } else {
                    // Recycled holders may still carry an earlier highlight, so unselected items
                    // must reset both background and text colours.
                    itemView.setBackgroundDrawable(null);
                    giftName.setTextColor(0xFFFFFFFF);
                    giftPrice.setTextColor(0xFFFFFFFF);
                }

                // The listener captures the position passed to this bind call and is replaced on
                // every rebind.
                itemView.setOnClickListener(view -> {
                    onItemClicked(position, view);
                });
            }

            private void onItemClicked(int position, View view) {
                selectItem(position);
            }

            // Clicking the selected item again clears the selection.
            private void selectItem(int position) {
                if (selectedPosition != position) {
                    selectedPosition = position;
                } else {
                    selectedPosition = -1;
                }
                // A full refresh redraws both the previously selected item and the newly selected
                // one.
                notifyDataSetChanged();
            }
        }
    }
}
