/*
 * Tracks whether first-recharge awards exist, and uses that to control the visibility and clicks
 * of the first-recharge entry in the gift dialog. Availability starts from a JSON list cached in
 * the settings store. loadAwards refreshes the flag, rewrites that cache and posts to the
 * "key_award_list" bus key. bindGiftReceive shows or hides the entry at once and again on each bus
 * post, and a click on the entry opens the lottery dialog.
 */
package com.valvivio.video.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.ccvideo.R;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.recharge.RechargeAward;
import com.valvivio.video.livedata.LiveDataBusX;
import com.valvivio.video.mvp.net.MainApi2;
import com.valvivio.video.mvp.view.dialog.YZBFirstRechargeSendLotteryDialog;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.rx.BaseObserver;
import com.valvivio.video.utils.ChannelUtil;
import com.valvivio.video.utils.JsonUtils;
import com.valvivio.video.utils.rxhelper.RxView;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FirstRechargeHelper {

    /**
     * Shared by every caller; it is set at class load, by loadAwards and by setAwardsAvailable.
     */
    private static boolean awardsAvailable;

    /**
     * Fixed once at class load from the build type; when false, both entry methods return before
     * touching any view.
     */
    public static final boolean entryEnabled;

    static {
        String awardList = YZBApplication.getSettingsStore().getString("first_recharge_award_list", "[]");
        // An empty or "[]" cached value means no awards.
        awardsAvailable = !TextUtils.isEmpty(awardList) && !TextUtils.equals("[]", awardList);
        entryEnabled = ChannelUtil.isDebugOrBetaBuild();
        Log.i("Chosen", "礼物列表数据" + awardList);
    }

    public static boolean hasAwards() {
        return awardsAvailable;
    }

    public static void setAwardsAvailable(boolean available) {
        awardsAvailable = available;
    }


    public static void loadAwards() {
        MainApi2.INSTANCE.getRechargeAwards(Collections.emptyMap()).subscribe(new BaseObserver() {
            @Override
            public void onNext(Object o) {
                // The observer is raw, so the item is cast to a list before use.
                onAwardsLoaded((List) o);
            }

            public void onAwardsLoaded(List<RechargeAward> list) {
                super.onNext(list);
                Log.i("Chosen", "礼物数量：" + list.size());
                awardsAvailable = !list.isEmpty();
                // An empty result is cached as "[]" so the next class load also reads no awards.
                YZBApplication.getSettingsStore().putString("first_recharge_award_list", list.isEmpty() ? "[]" : JsonUtils.toJson(list));
                // The posted value is true when the list is empty; the listeners re-read
                // awardsAvailable instead of using it.
                LiveDataBusX.getInstance().getLiveData("key_award_list", Boolean.class).setValue(list.isEmpty());

            }
        });
    }

    public static void updateEntryVisibility(View entryView, boolean isTypeGoodGift) {
        if (!entryEnabled) {
            Log.i("Chosen", "首充入口不可见，直接返回");
            return;
        }
        if (entryView == null) {
            Log.i("Chosen", "首充列表为空，直接返回");
            return;
        }
        // The entry is visible only when isTypeGoodGift is true, the preference flag is set and
        // awards exist; any other case hides it.
        if (isTypeGoodGift && isRechargeEnabled() && awardsAvailable) {
            entryView.setVisibility(View.VISIBLE);
            Log.i("Chosen", "礼物弹窗首充入口可见");
        } else {
            entryView.setVisibility(View.GONE);
            Log.i("Chosen", "礼物弹窗首充入口不可见");
        }
    }

    public static void bindGiftReceive(Context context, View giftsDialogParent, GiftReceiveCallback giftReceiveCallback) {
        if (!entryEnabled) {
            return;
        }
        if (giftsDialogParent == null) return;
        View entry = giftsDialogParent.findViewById(R.id.sign_gift_receive);
        if (entry == null) return;
        // Bus updates are observed only when the parent's context is a LifecycleOwner, so they
        // stop with that lifecycle; otherwise only the call below sets visibility.
        if (giftsDialogParent.getContext() instanceof LifecycleOwner) {
            LiveDataBusX.getInstance().getLiveData("key_award_list", Boolean.class).observe(((LifecycleOwner) giftsDialogParent.getContext()), new Observer() {
                @Override
                public void onChanged(Object o) {
                    onGiftListChanged((Boolean) o);
                }

                public void onGiftListChanged(Boolean giftListEmpty) {
                    Log.i("Chosen", "被动接收礼物列表不为空" + giftListEmpty + "=====");
                    updateEntryVisibility(entry, true);
                }
            });
        }
        Log.i("Chosen", "主动接收礼物列表不为空" + awardsAvailable + "=====");
        updateEntryVisibility(entry, true);
        // Clicks within one second of the last accepted one are dropped; the callback runs before
        // the lottery dialog is shown.
        RxView.clicks(entry)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        if (giftReceiveCallback != null) {
                            giftReceiveCallback.onReceive();
                        }
                        new YZBFirstRechargeSendLotteryDialog(context).show();
                    }
                });
    }

    /**
     * Returns the preference store's isFirstRechargeClosed value, which updateEntryVisibility
     * requires to be true.
     */
    private static boolean isRechargeEnabled() {
        return PreferenceStore.getInstance().isFirstRechargeClosed();
    }

    public interface GiftReceiveCallback {
        void onReceive();
    }
}
