/*
 * Dialog hosting a WebView that loads a mall page, with the user's session id and a given value
 * appended to the URL. The WebView is configured once at construction. showMall shows the dialog,
 * builds the final URL, sizes the window for the current orientation and then loads the page.
 * dismiss loads a blank page before closing, so the next showing does not start on the previous
 * page.
 */
package com.valvivio.video.activity_new.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ccvideo.R;
import com.valvivio.video.net.RequestUtil;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.FileUtil;
import com.valvivio.video.utils.ScreenUtils;

public class YuanbaoMallDialog extends Dialog {
    private WebView webView;
    private Context context;
    /**
     * Holds the last base URL passed to showMall, before the query parameters are added.
     */
    private String url = "";
    public YuanbaoMallDialog(Context context) {
        super(context, R.style.NoTitle_Dialog);
        this.context = context;
        initWebView();
    }

    private void initWebView() {
        setContentView(R.layout.dialog_yuanbao_mall);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        //透明背景
        webView.setBackgroundColor(Color.TRANSPARENT);
        // The background drawable's alpha is also set to zero, so the page area stays transparent.
        webView.getBackground().setAlpha(0);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setUserAgentString(RequestUtil.getUserAgent());
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setAppCachePath(FileUtil.CACHE_DIR);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets a secure page load some insecure subresources. The call
            // exists only on API 21 and above, hence the version check.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * 关闭时加载空白页，覆盖之前的页面内容。
     */
    @Override
    public void dismiss() {
        webView.loadUrl("about:blank");
        super.dismiss();
    }

    public void showMall(String url, String value) {
        super.show();
        this.url = url;
        String renderUrl;
        // A URL that already has a query gets the parameters joined with &; otherwise a ? starts
        // the query. For example, page?a=1 becomes page?a=1&sessionid=S&vid=V, and page becomes
        // page?sessionid=S&vid=V. Both values are appended without encoding, and a null url throws
        // at contains after the dialog is already shown.
        if(this.url.contains("?")){
            renderUrl = this.url + "&sessionid=" + PreferenceStore.getInstance(context).getSessionId()+"&vid="+value;
        }else{
            renderUrl = this.url +  "?sessionid=" + PreferenceStore.getInstance(context).getSessionId()+"&vid="+value;
        }


        Window window = getWindow();
        if (window != null) {
            // The window is set up on each call after show, so a change in orientation between
            // calls is picked up.
            window.setWindowAnimations(R.style.Dialog_Anim_Slide);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Portrait fills the width and anchors to the bottom. Landscape uses ScreenUtils'
            // screen width in pixels and anchors to the bottom end corner.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                //竖屏
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.gravity = Gravity.BOTTOM;
                window.setAttributes(layoutParams);
            } else {
                //横屏
                layoutParams.width = ScreenUtils.getScreenWidth(context) ;
                layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
                window.setAttributes(layoutParams);
            }
        }
        webView.loadUrl(renderUrl);
    }
}
