/*
 * A dialog for the first-recharge offer with two layouts, chosen by
 * FirstRechargeHelper.entryEnabled. When enabled, it reads a JSON list of reward tiers from
 * settings, shows the tiers as a horizontal tab list with the selected tier's gifts in a second
 * list, and commit opens a RechargeDialog for the selected tier's price; a successful recharge
 * replaces this dialog with a FirstRechargeLotteryDialog. When disabled, commit logs an analytics
 * event, posts a LoginEvent and closes. The selection lives in the shared fields selectedTab and
 * selectedAward, which setTabSelected updates, and badges for tiers with a mark text are drawn as
 * floating views in a separate overlay container.
 */
package com.valvivio.video.mvp.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.valvivio.video.activity.PlayerActivity;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.recharge.RechargeAward;
import com.valvivio.video.livedata.LiveDataBusX;
import com.valvivio.video.mvp.event.LoginEvent;
import com.valvivio.video.mvp.util.image.ImageLoader;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.AnalyticsUtils;
import com.valvivio.video.utils.GiftSelectionHelper;
import com.valvivio.video.utils.JsonUtils;
import com.valvivio.video.view.FirstRechargeHelper;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.List;

public class YZBFirstRechargeSendLotteryDialog extends Dialog implements View.OnClickListener, RechargeDialog.RechargeCallback {

    /**
     * Kept apart from getContext() because the Activity checks in onClick and notifyRechargeClosed
     * need the context as passed in, while a Dialog built with a theme returns a themed wrapper
     * from getContext().
     */
    private Context context;

    public YZBFirstRechargeSendLotteryDialog(@NonNull Context context) {
        super(context, R.style.Translucent_NoTitle_Dialog);
        this.context = context;
        if (FirstRechargeHelper.entryEnabled) {
            setContentView(R.layout.dialog_layout_gift_for_first_recharge);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // The window is 4/5 of the screen width, e.g. 864 px on a 1080 px wide display, and
            // its height follows the content.
            params.width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            getWindow().setAttributes(params);
            // initRewardList looks its views up by id, so it has to run after setContentView.
            initRewardList();
        } else {
            setContentView(R.layout.first_recharge_send_lottery_dialog);
        }

        setCanceledOnTouchOutside(false);
        // bindViews runs for both layouts, so each layout needs both close buttons and the commit
        // view; otherwise findViewById returns null and setOnClickListener throws.
        bindViews();
        setupPlaceholder();

    }

    private void bindViews() {
        closeButton = findViewById(R.id.iv_reward_dialog_close);
        closeButtonAlt = findViewById(R.id.iv_reward_dialog_close1);
        closeButtonAlt.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        findViewById(com.magic.channel.R.id.commit).setOnClickListener(this);
    }

    ImageView closeButton, closeButtonAlt;

    public void showAltCloseButton() {
        closeButton.setVisibility(View.GONE);
        closeButtonAlt.setVisibility(View.VISIBLE);
    }

    public void showCloseButton() {
        closeButton.setVisibility(View.VISIBLE);
        closeButtonAlt.setVisibility(View.GONE);
    }

    private void initRewardList() {
        // A missing setting falls back to an empty JSON array; a null or empty parse result leaves
        // both lists unfilled and no tier selected.
        String jsonStr = YZBApplication.getSettingsStore().getString("first_recharge_award_list", "[]");
        Type type = new TypeToken<List<RechargeAward>>() {
        }.getType();
        List<RechargeAward> awardList = (List<RechargeAward>) JsonUtils.fromJson(jsonStr, type);
        if (awardList == null || awardList.size() < 1) {
            return;
        }
        Log.i("Chosen","礼物列表数据"+jsonStr);
        Context context = getContext();
        RecyclerView detailContainer = findViewById(R.id.ll_gift_item_container);

        detailContainer.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        detailContainer.setLayoutManager(layoutManager);

        // The last tier is the default: its gifts fill the gift list, and its tab is drawn
        // selected when bound.
        RechargeAward lastAward = awardList.get(awardList.size() - 1);
        AwardGiftAdapter awardGiftAdapter = new AwardGiftAdapter(lastAward.getDetailList());
        detailContainer.setAdapter(awardGiftAdapter);

        RecyclerView tabContainer = findViewById(R.id.tab_container);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        tabContainer.setLayoutManager(linearLayoutManager);
        RechargeTabAdapter adapter = new RechargeTabAdapter(awardList, findViewById(R.id.badge_container), awardGiftAdapter, linearLayoutManager);
        tabContainer.setAdapter(adapter);
        tabContainer.setHasFixedSize(true);
        // Re-places the badges of the tabs in view whenever the tab list scrolls
        tabContainer.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@androidx.annotation.NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    // The range starts at the first partly visible tab but ends at the last
                    // completely visible one, so a tab cut off at the right edge gets no badge in
                    // this pass.
                    int start = linearLayoutManager.findFirstVisibleItemPosition();
                    int end = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    boolean needCleanUp = false;
                    final ViewGroup container = findViewById(R.id.badge_container);
                    // Each pass rebuilds the badge overlay from scratch, because the badges are
                    // placed from window positions that go stale once the tabs move.
                    container.removeAllViews();

                    for (int i = start; i <= end; i++) {
                        View item = linearLayoutManager.findViewByPosition(i);
                        if (item == null) {
                            continue;
                        }
                        final TextView tvPrice = item.findViewById(com.magic.channel.R.id.tv_price);
                        // Only tiers with a non-empty mark text get a badge.
                        RechargeAward data = (RechargeAward) adapter.getItem(i);
                        if (data != null && !TextUtils.isEmpty(data.getMarkDesc())) {
                            // Old badges are cleared at the start of every scroll pass, so no
                            // earlier badges stay.
                            if (!needCleanUp) {
                                container.removeAllViews();
                                needCleanUp = true;
                            }
                            addBadge(data, tvPrice, container);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Scrolling to the last tier brings the default selection into view.
        tabContainer.smoothScrollToPosition(awardList.size() - 1);
        showAwardInfo(lastAward);

    }

    private void showAwardInfo(RechargeAward lastAward) {
        TextView tvHintCost = findViewById(R.id.tv_gift_hint_cost);
        // The cost is shown with the 金币 suffix, and an empty value description clears the hint
        // instead of showing a lone plus sign.
        tvHintCost.setText(lastAward.getEcoin() + "金币");
        TextView hintTv = findViewById(R.id.tv_gift_hint);
        final String valueStr = lastAward.getValueDesc();
        hintTv.setText(!TextUtils.isEmpty(valueStr) ? "+" + valueStr : "");
    }

    private void setupPlaceholder() {

    }

    @Override
    public void onClick(View view) {
        // With the offer disabled, commit hands off to the login flow; otherwise it opens the
        // recharge for the selected tier, and does nothing if no tier is selected or the context
        // is not an Activity.
        if (view.getId() == com.magic.channel.R.id.commit) {
            if (!FirstRechargeHelper.entryEnabled) {
                AnalyticsUtils.logEvent("nav_left_cach_in");
                EventBus.getDefault().post(new LoginEvent());
                dismiss();
            } else if (context instanceof Activity) {
                if (selectedAward != null) {
                    RechargeDialog.open((Activity) context, selectedAward.getPrice(), this);
                }
            }
        } else if (view.getId() == R.id.iv_reward_dialog_close || view.getId() == R.id.iv_reward_dialog_close1) {
            // Either close button records the close before the dialog is dismissed.
            notifyRechargeClosed();
            dismiss();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        // The back key records the close as well; the dismissal itself is left to the default key
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            notifyRechargeClosed();
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Does nothing in the disabled mode. Otherwise the close is stored in preferences, and only
     * when the context is a PlayerActivity is that activity's award entry updated and true
     * published on the key_recharge_close_dialog live data.
     */
    private void notifyRechargeClosed() {
        if (!FirstRechargeHelper.entryEnabled) {
            return;
        }
        PreferenceStore.getInstance().markFirstRechargeClosed();
        if (context != null) {
            if (context instanceof PlayerActivity) {
                ((PlayerActivity) context).updateGetAwardVisibility(true);
                LiveDataBusX.getInstance().getLiveData("key_recharge_close_dialog", Boolean.class).setValue(true);
            }
        }
    }

    /**
     * Binds one tab per reward tier and handles tab taps, sharing the dialog's selection fields
     * and driving the gift list through giftAdapter.
     */
    private class RechargeTabAdapter extends BaseQuickAdapter<RechargeAward, BaseViewHolder> {

        private final FrameLayout badgeContainer;
        private final AwardGiftAdapter giftAdapter;
        private final LinearLayoutManager layoutManager;

        public RechargeTabAdapter(List<RechargeAward> awardList, FrameLayout badgeContainer, AwardGiftAdapter adapter, LinearLayoutManager layoutManager) {
            super(R.layout.dialog_layout_recharge_tab_item, awardList);
            this.badgeContainer = badgeContainer;
            this.giftAdapter = adapter;
            this.layoutManager = layoutManager;
        }

        @Override
        protected void convert(BaseViewHolder helper, RechargeAward item) {
            Log.i("Chosen","绑定data");
            List<RechargeAward> list = getData();
            TextView tvPrice = helper.getView(com.magic.channel.R.id.tv_price);
            tvPrice.setText(item.getRmb());
            // The position is found by looking the item up in the data. The selected tier's tab is
            // drawn selected when bound; before any selection, the last tier's tab is.
            int pos = list.indexOf(item);
            // The comparison is by reference, which holds because selectedAward is always set from
            // an item of this adapter's own list.
            if (selectedAward != null ? selectedAward == item : pos == list.size() - 1) {
                setTabSelected(item, helper.itemView, true);
            } else {
                setTabSelected(item, helper.itemView, false);
            }

            // Posting waits until the bound view has been laid out, so the measured size and
            // window position used for the badge are current.
            tvPrice.post(() -> updateBadgeIfVisible(pos, item, tvPrice));
            helper.itemView.setOnClickListener(v -> onTabClick(item, v));
        }

        /**
         * Unlike the scroll listener, this check needs the tab to be completely visible at both
         * ends of the range.
         */
        private void updateBadgeIfVisible(int position, RechargeAward item, TextView tvPrice) {
            int start = layoutManager.findFirstCompletelyVisibleItemPosition();
            int end = layoutManager.findLastCompletelyVisibleItemPosition();
            if (position < start || position > end) {
                return;
            }
            if (!TextUtils.isEmpty(item.getMarkDesc())) {
                addBadge(item, tvPrice, badgeContainer);
            }
        }

        private void onTabClick(RechargeAward item, View v) {
            // Tapping the tier that is already selected changes nothing.
            if (selectedAward == item) {
                return;
            }
            if (selectedTab != null) {
                // Only the look of the previous tab is reset; the item passed along is not read by
                // the unselected branch.
                setTabSelected(item, selectedTab, false);
            }
            setTabSelected(item, v, true);
            // The gift list is replaced with the gifts of the tapped tier.
            giftAdapter.setNewData(item.getDetailList());
        }
    }

    // Places the badge at the top-right corner of the price text
    private void addBadge(RechargeAward item, TextView tvPrice, ViewGroup container) {
        int[] location = new int[2];
        tvPrice.getLocationInWindow(location);
        TextView badge = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.dialog_layout_recharge_tab_item_badgeview, null);
        badge.setText(item.getMarkDesc());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Example: a price view at window x 300 with width 120 and right padding 10 gives
        // leftMargin 410; with window y 500, height 40 and top padding 4, topMargin is 464, about
        // one view height above the text.
        params.leftMargin = location[0] + tvPrice.getMeasuredWidth() - tvPrice.getPaddingRight();
        params.topMargin = location[1] - tvPrice.getMeasuredHeight() + tvPrice.getPaddingTop();
        params.gravity = Gravity.NO_GRAVITY;
        container.addView(badge, params);
    }

    /**
     * The highlighted tab view and its tier stay null until a tab is selected, and a null
     * selectedAward keeps commit from opening a recharge.
     */
    private View selectedTab;
    private RechargeAward selectedAward;

    /**
     * Selecting also makes the tier current, passes its option id to GiftSelectionHelper and
     * refreshes the cost text; deselecting only restores the plain look. A null tab is ignored.
     */
    private void setTabSelected(RechargeAward item, View tab, boolean selected) {
        if (tab == null) {
            return;
        }
        View star1 = tab.findViewById(R.id.iv_star_1);
        View star2 = tab.findViewById(R.id.iv_star_2);
        TextView tvPrice = tab.findViewById(com.magic.channel.R.id.tv_price);
        if (selected) {
            tab.setBackgroundResource(R.drawable.shape_first_recharge_tab_item_tv_bg);
            if (star1.getVisibility() != View.VISIBLE) {
                star1.setVisibility(View.VISIBLE);
            }
            if (star2.getVisibility() != View.VISIBLE) {
                star2.setVisibility(View.VISIBLE);
            }
            tvPrice.setTextColor(Color.WHITE);
            selectedTab = tab;
            selectedAward = item;
            GiftSelectionHelper.getInstance().selectOption(item.getOptionId());
            showAwardInfo(item);
        } else {
            tab.setBackground(null);
            if (star1.getVisibility() != View.INVISIBLE) {
                star1.setVisibility(View.INVISIBLE);
            }
            if (star2.getVisibility() != View.INVISIBLE) {
                star2.setVisibility(View.INVISIBLE);
            }
            tvPrice.setTextColor(Color.parseColor("#ffa2571c"));
        }
    }

    /**
     * Binds one row per gift of a tier: the icon is loaded with a small placeholder, the count is
     * shown as x followed by the number, and the description and title follow.
     */
    public static class AwardGiftAdapter extends BaseQuickAdapter<RechargeAward.Award, BaseViewHolder> {

        public AwardGiftAdapter(List<RechargeAward.Award> mAwardList) {
            super(R.layout.dialog_layout_recharge_gift_item, mAwardList);
        }

        @Override
        protected void convert(BaseViewHolder helper, RechargeAward.Award item) {
            ImageView giftIcon = helper.getView(R.id.iv_gift);
            ImageLoader.INSTANCE.load(
                    giftIcon,
                    item.getIconUrl(),
                    R.mipmap.bg_placeholder_small
            );
            TextView tvNum = helper.getView(R.id.tv_gift_num);
            tvNum.setText("x" + item.getNumber());
            TextView tvDesc = helper.getView(R.id.tv_gift_title);
            tvDesc.setText(item.getDescription());
            TextView tvTitle = helper.getView(R.id.tv_gift_name);
            tvTitle.setText(item.getTitle());
        }
    }

    @Override
    public void onRechargeSuccess() {
        try {
            // The dialog closes first and the lottery dialog opens with the same context; an
            // exception from either step is caught and ignored.
            dismiss();
            new FirstRechargeLotteryDialog(context).show();
        } catch (Exception e) {

        }
    }
}
