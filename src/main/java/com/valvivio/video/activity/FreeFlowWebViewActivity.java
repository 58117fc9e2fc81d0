/*
 * Loads a web page whose address comes from the launching Intent, with a fixed query string of app
 * and device parameters appended, and hands values the page leaves in its cookies back to the
 * caller. onCreate checks the extra, buildUrl adds the query, and initWebView configures and loads
 * the page. FreeFlowChromeClient drives the top progress bar while pages load. Back (at the first
 * page of history) and the home button both reach exitWithResult. It reads the cookies for the
 * same url field and parses phonenum and state from them.
 */
package com.valvivio.video.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ccvideo.R;
import com.valvivio.video.base.BaseActivity;
import com.valvivio.video.utils.LocaleUtils;
import com.valvivio.video.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 免流量接入的h5
 */

public class FreeFlowWebViewActivity extends BaseActivity {
    /**
     * Holds the address after buildUrl. It is both the page loaded and the key for the cookie
     * lookup at exit.
     */
    private String url;
    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_flow_webview);
        setTitle(getString(R.string.free_flow));
        url = getIntent().getStringExtra("extra_free_flow_url");
        // A missing or empty extra ends the activity before initViews runs, so webView is never
        // assigned.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, "url 不能为空", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The sign argument is empty here, so the phonenum parameter is sent with no value.
        url = buildUrl(url, "");
        initViews();
        initWebView();
    }

    private void initViews() {
        webView = (WebView) findViewById(R.id.web_view);
        progressBar = (ProgressBar) findViewById(R.id.top_progress_bar);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every load go to the network instead of a cached copy.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new FreeFlowChromeClient());
        webView.setWebViewClient(new FreeFlowWebClient());
        webView.loadUrl(url);
    }

    /**
     * Each entry carries its own trailing '&' except the last, ip=, so the separators are already
     * in the joined text. Prefixing the device id with "" turns a null id into the text "null".
     */
    private String buildUrl(String url, String sign) {
        String version = ShareUtils.getAppVersionName(this);
        String imsi = "" + LocaleUtils.getDeviceId(this);
        String deviceType = "1";
        List<String> strings = new ArrayList<>();
        strings.clear();
        strings.add("AppID=" + "" + "&");
        strings.add("networkType=" + 2 + "&");
        strings.add("sdkVersion=" + "1.0.2.A" + "&");
        strings.add("version=" + version + "&");
        strings.add("deviceType=" + deviceType + "&");
        strings.add("phonenum=" + sign + "&");
        strings.add("channelId=" + "" + "&");
        strings.add("imsi=" + imsi + "&");
        strings.add("ip=" + "");

        String cs = ShareUtils.joinStrings(strings);

        return url + "/?" + cs;
    }

    /**
     * shouldOverrideUrlLoading loads every link in this same WebView and returns true, so
     * navigation stays inside the activity. The other overrides only call super.
     */
    private class FreeFlowWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }


    private class FreeFlowChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else if (!progressBar.isShown()) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * With no cookie, the activity finishes without setResult, so the caller gets the default
     * result and no extras. Otherwise, both values go into the Intent under result code 7021, and
     * the WebView is destroyed before finish.
     */
    private void exitWithResult() {
        String cookie = CookieManager.getInstance().getCookie(url);
        if (TextUtils.isEmpty(cookie)) {
            if (webView != null) {
                webView.destroy();
            }
            finish();
            return;
        }
        String phoneNum = parsePhoneNum(cookie);
        String state = parseState(cookie);

        Intent intent = new Intent();
        intent.putExtra("phoneNum", phoneNum);
        intent.putExtra("state", state);
        setResult(7021, intent);
        if (webView != null) {
            webView.destroy();
        }
        finish();
    }

    /**
     * Takes the text after the first "phonenum=" up to the next ';', or to the end if none
     * follows. For "a=1; phonenum=138; state=ok": from "phonenum=138; state=ok", substring(9, 12)
     * gives "138". An empty cookie, a missing key or an exception all give "".
     */
    public String parsePhoneNum(String cookie) {
        if (TextUtils.isEmpty(cookie)) {
            return "";
        }
        int start = 0;
        String symbol = "phonenum=";
        if ((start = cookie.indexOf(symbol)) >= 0) {
            String newCookie = cookie.substring(start);
            try {
                // the last cookie entry has no trailing ';'
                if (newCookie.contains(";")) {
                    return newCookie.substring(symbol.length(), newCookie.indexOf(";"));
                } else {
                    return newCookie.substring(symbol.length());
                }
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }

    /**
     * Same rule as parsePhoneNum with "state=". For "a=1; phonenum=138; state=ok" the remainder
     * "state=ok" has no ';', so the result is "ok".
     */
    public String parseState(String cookie) {
        if (TextUtils.isEmpty(cookie)) {
            return "";
        }
        int start = 0;
        String symbol = "state=";
        if ((start = cookie.indexOf(symbol)) >= 0) {
            String newCookie = cookie.substring(start);
            try {
                // the last cookie entry has no trailing ';'
                if (newCookie.contains(";")) {
                    return newCookie.substring(symbol.length(), newCookie.indexOf(";"));
                } else {
                    return newCookie.substring(symbol.length());
                }
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled here, by exiting with the cookie result. Any other item
        // returns false.
        switch (item.getItemId()) {
            case android.R.id.home:
                exitWithResult();
                return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's history. Only at its first page does it leave
        // through exitWithResult.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            exitWithResult();
        }
    }
}
