/*
 * A frame holding a WebView that shows a draw page, with a progress spinner and a close button.
 * The constructor reads the page address from preferences, adds the session id and sets up the
 * WebView, and the view starts hidden. loadDraw shows the view and loads the page for a given
 * video id, while hide and the close button collapse it. A recharge link from the page is turned
 * into a LoginEvent on the EventBus instead of being loaded.
 */
package com.valvivio.video.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.ccvideo.R;
import com.valvivio.video.mvp.event.LoginEvent;
import com.valvivio.video.net.RequestUtil;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.ScreenUtils;

import org.greenrobot.eventbus.EventBus;

public class LotteryDrawView extends FrameLayout {

    private WebView webView;
    private ProgressBar progressBar;

    /**
     * Page address with the session id attached; it stays empty when the preference has no value.
     */
    private String drawUrl = "";

    public LotteryDrawView(@NonNull Context context) {
        this(context, null);
    }

    public LotteryDrawView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LotteryDrawView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        drawUrl = PreferenceStore.getInstance(context).getString("key_live_luck_draw");
        // Adds the session id only if the stored address lacks one, joining with & when the
        // address already has a query. For example, base becomes base?sessionid=S, and base?a=1
        // becomes base?a=1&sessionid=S.
        if (!TextUtils.isEmpty(drawUrl) && !drawUrl.contains("sessionid=")) {
            if (drawUrl.contains("?")) {
                drawUrl = drawUrl + "&sessionid=" + PreferenceStore.getInstance(context).getSessionId();
            } else {
                drawUrl = drawUrl + "?sessionid=" + PreferenceStore.getInstance(context).getSessionId();
            }
        }
        initWebView(context);
    }

    private void initWebView(Context context) {

        // Inflates the shared web view layout into this frame; the layout must provide the
        // webview, progress_bar and close button ids looked up below.
        LayoutInflater.from(context).inflate(R.layout.view_common_webview, this);
        setBackgroundColor(Color.TRANSPARENT);

        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progress_bar);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.header_tab_color)));
        }

        findViewById(com.magic.channel.R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });


        //不使用缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //不支持缓存机制即可
        webView.getSettings().setAppCacheEnabled(false);
        //响应于“viewport” meta标记None（默认值）-不使用在web视图中 true-查看重叠的内容去适应设备的屏幕
        webView.getSettings().setUseWideViewPort(false);
        // JavaScript的开启和调用
        webView.getSettings().setJavaScriptEnabled(true);
        //设置图片自动加载
        webView.getSettings().setLoadsImagesAutomatically(true);
        // 这个方法表示在执行JS调用的时候WebView主动给window和另外一个window建立通道
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // true: 不加载网络图片
        // false: 加载网络图片
        webView.getSettings().setBlockNetworkImage(false);
        //设置User-Agent
        webView.getSettings().setUserAgentString(RequestUtil.getUserAgent());
        //5.0以上开启混合模式加载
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
                // The spinner is hidden once a page reaches 100, and nothing in this view shows it
                // again.
                if (newProgress >= 100) {
                    progressBar.setVisibility(GONE);
                }
            }


            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            // Both overloads go through handleUrl, so the check applies whichever one the WebView
            // calls.
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (handleUrl(request.getUrl().toString())) return true;
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (handleUrl(url)) return true;
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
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

        // The view stays hidden until loadDraw is called.
        hide();

    }

    public boolean handleUrl(String url) {
        // Returning true stops the WebView from navigating to the recharge link; handling the
        // LoginEvent is left to its subscribers.
        if (url.startsWith("oupai://recharge")) {
            EventBus.getDefault().post(new LoginEvent());
            return true;
        }
        return false;
    }

    public void loadDraw(String vid) {
        setVisibility(VISIBLE);
        // Appends &vid= only when the address has no vid yet, so the address is expected to carry
        // a query already, as the constructor's session id gives it. For example, base?sessionid=S
        // with vid 9 becomes base?sessionid=S&vid=9. An address that already has a vid reloads the
        // current page instead.
        if (!drawUrl.contains("vid=")) {
            String url = drawUrl + "&vid=" + vid;
            // If the WebView already shows this url, it is reloaded rather than loaded again.
            if (!url.equals(webView.getUrl())) {
                webView.loadUrl(url);
                return;
            }
        }
        webView.reload();
    }

    public void adjustLayout(){
        // The current layout params must be FrameLayout params, so this works only once the view
        // sits in a FrameLayout.
        LayoutParams  layoutParams= (LayoutParams) getLayoutParams();
        layoutParams.width=ScreenUtils.getScreenWidth(getContext())/2;//宽度为屏幕的一半
        layoutParams.gravity=Gravity.END|Gravity.BOTTOM;
        setLayoutParams(layoutParams);
    }


    public void hide() {
        // Only collapses the view; the page stays loaded, so the next loadDraw with the same url
        // reloads it.
        setVisibility(GONE);
    }

}
