/*
 * Base fragment that shows one wish: gift icon and name, target count, a current/total progress
 * text and bar, a horizontal strip of helper avatars that ends in a text cell, and a countdown.
 * Subclasses supply only the layout. The WishInfo comes from the "key_gift_model" argument and is
 * replaced by updates posted on the LiveDataBusX "key_wish_progress" channel. Tapping the arrow or
 * any strip cell opens a detail fragment in the parent fragment's container, at most once per
 * second and only when the strip holds real avatars.
 */
package com.valvivio.video.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ccvideo.R;
import com.valvivio.video.bean.socket.ChatMessageEntity;
import com.valvivio.video.livedata.LiveDataBusX;
import com.valvivio.video.mvp.HtmlUtils;
import com.valvivio.video.mvp.util.image.ImageLoader;
import com.valvivio.video.utils.DateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

abstract public class GiftWishCommonFragment extends Fragment {

    private static final String TAG = "GiftWishCommonFragment";
    /**
     * Created with the fragment and reused when the view is recreated; setupRecycler attaches it
     * to each new RecyclerView.
     */
    private final WishHintAdapter adapter = new WishHintAdapter();

    private View rootView;
    private ImageView giftIconView, arrowView;
    private TextView giftNameView, giftPriceView, progressText, countDownView;
    private View progressTotal, progressSub;
    @Nullable
    protected ChatMessageEntity.WishInfo wishInfo;
    /**
     * Epoch milliseconds of the last accepted detail click; its starting value of 0 lets the first
     * click through.
     */
    private long lastClickTime;

    @LayoutRes
    abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept because every later view lookup in this class goes through rootView.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
    }

    private void bindViews() {
        // bind model
        Bundle extras = getArguments();
        if (extras != null) {
            // Read before any binding, because bindWishInfo and updateProgress use wishInfo
            // without a null check.
            wishInfo = extras.getParcelable("key_gift_model");
        }
        // bind view and add listener
        giftIconView = rootView.findViewById(R.id.ivGiftIcon);
        giftNameView = rootView.findViewById(R.id.tvGiftName);
        giftPriceView = rootView.findViewById(R.id.tvGiftPrice);
        progressText = rootView.findViewById(R.id.tvProgress);
        progressTotal = rootView.findViewById(R.id.viewProgressTotal);
        progressSub = rootView.findViewById(R.id.viewProgressSub);

        arrowView = rootView.findViewById(R.id.ivArrow);
        arrowView.setOnClickListener(v -> onArrowClick(v));
        countDownView = rootView.findViewById(R.id.tvCountDown);

        // The adapter is attached before the strip is filled below.
        setupRecycler();
        // bind widget
        if (wishInfo != null) {
            bindWishInfo();
        } else {
            // 没有数据时
            showEmptyHint();
        }

        // 相应事件
        LiveDataBusX.getInstance().getLiveData("key_wish_dialog_time_left", Integer.class).observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer time) {

                countDownView.setText(DateUtil.formatClock(time));

            }
        });
        // Both observers are tied to the view lifecycle, so they stop when the view is destroyed
        // and are added again in the next onViewCreated.
        LiveDataBusX.getInstance().getLiveData("key_wish_progress", ChatMessageEntity.WishInfo.class).observe(getViewLifecycleOwner(), new Observer<ChatMessageEntity.WishInfo>() {
            @Override
            public void onChanged(ChatMessageEntity.WishInfo wishInfo) {
                if (wishInfo != null) {
                    // The field is assigned through the outer class because the parameter has the
                    // same name.
                    GiftWishCommonFragment.this.wishInfo = wishInfo;
                    Log.i(TAG, "更新进度");
                    bindWishInfo();
                }

            }
        });

    }

    private void onArrowClick(View v) {
        openWishDetail();
    }

    private void setupRecycler() {
        RecyclerView headerRecycler = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(rootView.getContext(), RecyclerView.HORIZONTAL, false);
        headerRecycler.setLayoutManager(manager);
        headerRecycler.setAdapter(adapter);
    }


    private void bindWishInfo() {
        // icon
        Glide.with(giftIconView.getContext()).load(wishInfo.getGiftPic()).into(giftIconView);
        // text
        giftNameView.setText(wishInfo.getGiftName());
        // The target count is narrowed to int for the "× N" label.
        int giftPrice = Long.valueOf(wishInfo.getTotalNum()).intValue();

        giftPriceView.setText("× " + giftPrice);
        // Only the total is wrapped in a font tag, so HtmlUtils colors it while the current count
        // stays plain; 5 of 20 reads "5/20".
        String htmlProgress = wishInfo.getCurrentNum() + "/" + "<font color='#ff8f17'>" + wishInfo.getTotalNum() + "</font>";
        progressText.setText(HtmlUtils.fromHtml(htmlProgress));
        // progress
        progressTotal.post(() -> updateProgress());
        List<String> icons = wishInfo.getBoostPeopleList();
        if (icons == null || icons.isEmpty()) {
            // 没有人助力，展示默认占位
            showEmptyHint();
            arrowView.setVisibility(View.GONE);

        } else {
            arrowView.setVisibility(View.VISIBLE);
            int size = icons.size();
            List<String> hints = new ArrayList<>();
            // At most nine avatars are shown, followed by one text cell with the helper count; 12
            // helpers give 9 icons plus the text, 10 items in all.
            if (size > 9) {
                hints.addAll(icons.subList(0, 9));
            } else {
                hints.addAll(icons);
            }
            String helpNumTip = String.format(progressText.getContext().getResources().getString(R.string.gift_helper_num_tip), wishInfo.getBoostPeople());
            hints.add(helpNumTip);
            adapter.setItems(hints);
        }
    }

    private void updateProgress() {
        if (wishInfo.getCurrentNum() > 0) {
            Log.i(TAG, "设置进度" + wishInfo.getCurrentNum());
            ViewGroup.LayoutParams lp;
            lp = progressSub.getLayoutParams();
            // The filled width is the track width scaled by current/total, with a floor of 30 px
            // so a small start stays visible. A 300 px track at 5 of 20 gives 75; 1 of 100 gives
            // 3, raised to 30. A current count of 0 or less leaves the old width.
            lp.width = Math.max(30, (int) Math.ceil(progressTotal.getMeasuredWidth() * wishInfo.getCurrentNum() / wishInfo.getTotalNum()));
            progressSub.setLayoutParams(lp);
        }
    }

    private void showEmptyHint() {
        // The three empty URLs become placeholder icons before the status tip text. The empty
        // first item is what openWishDetail checks to ignore taps in this state.
        List<String> data = new ArrayList<>(Arrays.asList("", "", ""));
        data.add(giftNameView.getContext().getString(R.string.anchor_wish_gift_status_tip));
        adapter.setItems(data);
    }

    private boolean isClickAllowed() {
        long current = System.currentTimeMillis();
        // A click counts only when more than 1000 ms have passed since the last accepted one;
        // rejected clicks do not move that window.
        if (current - lastClickTime > 1000) {
            lastClickTime = current;
            return true;
        }
        return false;
    }


    private void openWishDetail() {
        try {
            // With no wish, an empty strip or a placeholder strip (empty first item), there is
            // nothing to open.
            if (wishInfo == null || adapter.getItems().isEmpty() || TextUtils.isEmpty(adapter.getItems().get(0))) {
                return;
            }

            // 每隔1s只能点击一次
            if (!isClickAllowed()) return;
            // Posted so that the measured height of rootView, which is passed to the detail
            // fragment, comes from a finished layout.
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    int measuredHeight = rootView.getMeasuredHeight();
                    // The detail is added on top inside the parent's child manager and placed on
                    // the back stack, so back removes it with the reverse slide animations.
                    getParentFragment().getChildFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out)
                            .add(R.id.nestFragmentContainer, CustomerHelpDetailFragment.newInstance(wishInfo.getWishId(), measuredHeight))
                            .addToBackStack(null).commit();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // adapter for wish top bar cover list
    private class WishHintAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        void setItems(List<String> items) {
            // Null or empty input is ignored, so the strip keeps its earlier items instead of
            // going blank.
            if (items == null || items.isEmpty()) {
                return;
            }
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        List<String> getItems() {
            return items;
        }

        private final List<String> items = new ArrayList<>();

        @Override
        public int getItemViewType(int position) {
            // The last item is the text cell (type 1) and all earlier ones are avatar cells (type
            // 0), which matches how bindWishInfo and showEmptyHint build the list.
            if (position == items.size() - 1) {
                return 1;
            }
            return 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 1) {
                return new HintViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_wish_hint_tv, parent, false));
            }
            return new GiftIconViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wish_gift_iv, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String model = items.get(position);
            if (holder instanceof HintViewHolder) {
                ((HintViewHolder) holder).bind(model);
            } else {
                ((GiftIconViewHolder) holder).bind(model);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        private class HintViewHolder extends RecyclerView.ViewHolder {
            TextView hintView;

            public HintViewHolder(@NonNull View itemView) {
                super(itemView);
                hintView = itemView.findViewById(R.id.avatar_item_gift_tv_hint);
            }

            void bind(String text) {
                hintView.setText(text);
                itemView.setOnClickListener(v -> onItemClick(v));
            }

            private void onItemClick(View v) {
                openWishDetail();
            }
        }

        private class GiftIconViewHolder extends RecyclerView.ViewHolder {

            public GiftIconViewHolder(@NonNull View itemView) {
                super(itemView);
            }

            public void bind(String url) {
                // The row's root view is the ImageView itself, so it is cast directly.
                ImageLoader.INSTANCE.load((ImageView) itemView, url, R.mipmap.icon_wish_place_holder);
                itemView.setOnClickListener(v -> onItemClick(v));
            }

            private void onItemClick(View v) {
                openWishDetail();
            }
        }

    }


}
