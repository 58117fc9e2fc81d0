/*
 * Shows the first-recharge reward dialog in one of two layouts, chosen by
 * FirstRechargeHelper.entryEnabled when it is built. When the flag is set, the dialog shows a
 * horizontal list of the awards cached for the selected gift option, plus a commit button.
 * Otherwise it shows a WebView that loadPage fills from a stored URL, with the session id and
 * video id appended. Both layouts share the two close buttons wired in the constructor. In list
 * mode, dismiss submits the chosen option, clears the cached award list and tells a PlayerActivity
 * host to hide its award button. Inside the WebView, links with the recharge scheme are caught and
 * turned into an analytics event and a LoginEvent.
 */
package com.valvivio.video.mvp.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.google.gson.reflect.TypeToken;
import com.valvivio.video.activity.PlayerActivity;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.recharge.RechargeAward;
import com.valvivio.video.mvp.event.LoginEvent;
import com.valvivio.video.mvp.net.MainApi2;
import com.valvivio.video.net.RequestUtil;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.rx.BaseObserver;
import com.valvivio.video.utils.AnalyticsUtils;
import com.valvivio.video.utils.GiftSelectionHelper;
import com.valvivio.video.utils.JsonUtils;
import com.valvivio.video.utils.rxhelper.RxView;
import com.valvivio.video.view.FirstRechargeHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class FirstRechargeLotteryDialog extends Dialog implements View.OnClickListener {
    /**
     * Assigned only by bindViews, so it stays null in list mode; setupWebView and loadPage depend
     * on the constructor having taken the WebView branch.
     */
    WebView webView;
    ImageView closeButton;
    ImageView closeButtonSecond;
    private ProgressBar progressBar;
    private String url;
    private String videoId;
    /**
     * Kept so dismiss can check whether the host is a PlayerActivity.
     */
    private Context context;
    boolean isCloseHidden;

    public FirstRechargeLotteryDialog(@NonNull Context context) {
        super(context, R.style.Translucent_NoTitle_Dialog);
        this.context = context;

        // Each branch must set the content view before looking up views; in the WebView branch,
        // bindViews must also run before setupWebView, because it assigns webView and progressBar.
        if (FirstRechargeHelper.entryEnabled) {
            setContentView(R.layout.first_recharge_get_lottery_dialog_furong);
            setupAwardList();
        } else {
            setContentView(R.layout.first_recharge_get_lottery_dialog);
            bindViews();
            setupWebView();
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (FirstRechargeHelper.entryEnabled) {
            // List mode takes three quarters of the screen width, for example 810 px on a 1080 px
            // wide display; the WebView mode spans the full width.
            params.width = context.getResources().getDisplayMetrics().widthPixels * 3 / 4;
        } else {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        // Taps outside the window are ignored, so the user closes the dialog through the close
        // buttons or, in list mode, the commit button.
        setCanceledOnTouchOutside(false);


        // Both layouts are expected to contain these two ids, because the lookup and the listener
        // setup run in either mode.
        closeButton = findViewById(R.id.iv_reward_dialog_close);
        closeButtonSecond = findViewById(R.id.iv_reward_dialog_close1);
        closeButtonSecond.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /**
     * Swaps which of the two close buttons is visible; this method and showCloseButton each leave
     * exactly one of them shown.
     */
    public void showSecondCloseButton() {
        closeButton.setVisibility(View.GONE);
        closeButtonSecond.setVisibility(View.VISIBLE);
    }

    public void showCloseButton() {
        closeButton.setVisibility(View.VISIBLE);
        closeButtonSecond.setVisibility(View.GONE);
    }

    /**
     * Fills the award list only when every lookup succeeds; each early return leaves the list
     * empty and the commit button without a handler. A negative selected id, a cached value that
     * parses to null, or no option matching the id all stop here. With the default "[]", the loop
     * finds nothing and the method returns at the null detailList check.
     */
    private void setupAwardList() {
        int selectedGiftId = GiftSelectionHelper.getInstance().getSelectedGiftId();
        Log.i("Chosen", "选中的giftId" + selectedGiftId);
        if (selectedGiftId < 0) {
            return;
        }

        String awardList = YZBApplication.getSettingsStore().getString("first_recharge_award_list", "[]");

        Log.i("Chosen", "缓存的礼物列表" + awardList);

        List<RechargeAward> result = JsonUtils.fromJson(awardList, new TypeToken<List<RechargeAward>>() {
        }.getType());
        if (result == null) {
            return;
        }
        List<RechargeAward.Award> detailList = null;
        // The first option whose optionId equals the selected id supplies the details; any later
        // duplicates are ignored.
        for (RechargeAward award : result) {
            if (award.getOptionId() == selectedGiftId) {
                detailList = award.getDetailList();
                break;
            }
        }

        if (detailList == null) {
            Log.i("Chosen", "列表为空");
            return;
        }

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.Adapter exhibitionGiftAdapter = new YZBFirstRechargeSendLotteryDialog.AwardGiftAdapter(detailList);
        recyclerView.setAdapter(exhibitionGiftAdapter);


        // throttleFirst lets the first tap through and drops further taps for one second, so a
        // rapid double tap does not run dismiss twice.
        RxView.clicks(findViewById(com.magic.channel.R.id.commit))
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        dismiss();
                    }
                });
    }


    /**
     * The server side-effects run only in list mode and only for a positive id. An id of 0 still
     * shows the list in setupAwardList, which rejects only negative ids, but it is not submitted
     * here.
     */
    @Override
    public void dismiss() {
        super.dismiss();

        if (FirstRechargeHelper.entryEnabled) {
            int selectedGiftId = GiftSelectionHelper.getInstance().getSelectedGiftId();
            if (selectedGiftId > 0) {
                Map<String, String> params = new ArrayMap<>();
                params.put("optionId", String.valueOf(selectedGiftId));
                // The submission's result is not used; the observer has no overrides of its own,
                // and the dialog is already closed by this point.
                MainApi2.INSTANCE.submitRechargeAward(params).subscribe(new BaseObserver<Object>() {

                });
            }

            // Turns the award flag off and resets the stored award list to an empty JSON array, so
            // a later list lookup through this store finds no award.
            FirstRechargeHelper.setAwardsAvailable(false);
            PreferenceStore.getInstance().putString("first_recharge_award_list", "[]");

            if (context instanceof PlayerActivity) {
                ((PlayerActivity) context).hideGetAwardButton();
            }
        }
    }

    /**
     * Configures the WebView so that pages are loaded without cache, JavaScript can run and open
     * windows, images load automatically, and mixed content uses compatibility mode on API 21 and
     * above. The background is transparent so the dialog's own styling shows around the page.
     */
    private void setupWebView() {
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//设置webview不用缓存
        webView.getSettings().setAppCacheEnabled(false);//关闭webview中缓存
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setUserAgentString(RequestUtil.getUserAgent());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        webView.setVerticalScrollBarEnabled(false);
        webView.setScrollbarFadingEnabled(false);
        webView.setVerticalFadingEdgeEnabled(false);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Hides the spinner once loading reaches 100; it remains visible while the page
                // loads.
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

        });
        webView.setWebViewClient(new WebViewClient() {

            // Both overloads go through shouldInterceptUrl, and returning true keeps the WebView
            // from loading the URL. This form passes the full URL.
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (shouldInterceptUrl(request.getUrl().toString())) {

                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            // The String overload is used on platforms older than API 21, where the request form
            // above is unavailable.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (shouldInterceptUrl(url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(final WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }
        });
    }

    /**
     * Looks up the WebView and spinner; on API 21 and above, it tints the indeterminate spinner
     * with the header tab color.
     */
    private void bindViews() {
        webView = findViewById(R.id.web_view);
        progressBar = findViewById(R.id.progress_bar);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.header_tab_color)));
        }
    }

    /**
     * Hides only the first close button; the second button keeps whatever visibility it already
     * had.
     */
    public void hideCloseButton() {
        closeButton.setVisibility(View.GONE);
        isCloseHidden = true;
    }

    @Override
    public void onClick(View view) {
        // Either close button ends in dismiss, which in list mode also submits the award.
        if (view.getId() == R.id.iv_reward_dialog_close || view.getId() == R.id.iv_reward_dialog_close1) {
            dismiss();
        }
    }

    /**
     * Returns true only for URLs starting with the recharge scheme, after logging the event and
     * posting a LoginEvent; any other URL returns false and the WebView loads it as usual.
     */
    public boolean shouldInterceptUrl(String url) {
        if (url.startsWith("oupai://recharge")) {
            AnalyticsUtils.logEvent("nav_left_cach_in");
            EventBus.getDefault().post(new LoginEvent());

            return true;
        }
        return false;
    }

    /**
     * Does nothing in list mode, where webView was never bound. Otherwise it appends the session
     * id and the video id only when the stored URL is non-empty and has no sessionid= yet. The
     * separator depends on whether the URL already has a query: "page" becomes
     * "page?sessionid=S&vid=V", and "page?a=1" becomes "page?a=1&sessionid=S&vid=V". A URL that
     * already carries sessionid= is loaded unchanged, without vid.
     */
    public void loadPage(String videoId) {
        if (FirstRechargeHelper.entryEnabled) {
            return;
        }
        this.videoId = videoId;
        url = PreferenceStore.getInstance(getContext()).getString("key_cj_pic_path");
        if (!TextUtils.isEmpty(url) && !url.contains("sessionid=")) {
            if (url.contains("?")) {
                url += "&sessionid=" + PreferenceStore.getInstance().getSessionId() + "&vid=" + videoId;
            } else {
                url += "?sessionid=" + PreferenceStore.getInstance().getSessionId() + "&vid=" + videoId;
            }
        }
        webView.loadUrl(url);
    }
}
