/*
 * Shows a web page inside the app on a JsBridge BridgeWebView and connects that page to native
 * features. onCreate reads the url, title and type extras, normalizes the url, appends the session
 * id for server pages, configures the WebView and loads it, while requestAliAuth fetches the sign
 * that later lets a page start AuthTask authorization, whose result comes back through
 * AliAuthHandler. Pages talk back through three channels: custom schemes caught in
 * shouldOverrideUrlLoading, the bridge handlers thirdpartyShare and
 * thirdpartyShareSupportivePlatforms, and the webViewJs object whose getMacInfo answers only pages
 * on the start url's host. File uploads pass a WebView callback through the bottom-sheet chooser,
 * onActivityResult, onFileChooserDismissed and onStart, which hand it a result or null and then
 * clear it. currentUrl and setupShareSheet together keep the share sheet pointing at the link to
 * share.
 */
package com.valvivio.video.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.alipay.sdk.app.AuthTask;
import com.ccvideo.R;
import com.cocosw.bottomsheet.BottomSheet;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.pay.callback.ShareContent;
import com.valvivio.pay.callback.ShareContentFull;
import com.valvivio.pay.callback.ShareContentImageLink;
import com.valvivio.video.activity_new.SearchActivity;
import com.valvivio.video.activity_new.activity.PayRecordActivity;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.base.BaseActivity;
import com.valvivio.video.bean.pay.AliAuthBean;
import com.valvivio.video.bean.pay.AliAuthFinalBean;
import com.valvivio.video.bean.webshare.WebShareContent;
import com.valvivio.video.bean.webshare.WebShareEntity;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.net.RequestCallback;
import com.valvivio.video.net.RequestUtil;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.AliAuthResult;
import com.valvivio.video.utils.AnalyticsUtils;
import com.valvivio.video.utils.ChannelConfig;
import com.valvivio.video.utils.DeviceInfoStub;
import com.valvivio.video.utils.FileUtil;
import com.valvivio.video.utils.JsonUtils;
import com.valvivio.video.utils.LocaleUtils;
import com.valvivio.video.utils.ShareMenuUtils;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.permission.PermissionRequest;
import com.valvivio.video.utils.qrcode.QrCodeUtils;
import com.valvivio.video.utils.ThreadPool;
import com.valvivio.video.view.dialog.FloatWindowManager;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.ref.SoftReference;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用WebView
 */
public class WebViewActivity extends BaseActivity implements View.OnLongClickListener {

    private static String TAG = "WebViewActivity";
    /**
     * Request code for the gallery image and video pickers alike; onActivityResult reads the
     * chosen item from the returned Intent's data.
     */
    private static final int REQUEST_CODE_CHOOSE_BY_FILE = 0;
    /**
     * Request code for the system camera; the photo is read back from cameraFileName under
     * FileUtil.IMAGE_DIR rather than from the returned Intent.
     */
    private static final int REQUEST_CODE_CHOOSE_BY_CAMERA = 1;
    /**
     * Reassigned to temp_<millis>.jpg each time the camera opens, and must keep that value until
     * onActivityResult rebuilds the same file Uri from it.
     */
    private String cameraFileName = "temp.jpg";//图片名称
    /**
     * Created in onCreate on the main thread, so AuthTask results posted from a pool thread are
     * handled on the main thread.
     */
    private AliAuthHandler handler;
    private String appId = "";
    private String pid = "";
    /**
     * Sign returned by getAlipayAuthInfo; startAliAuth does nothing while it is still empty, for
     * example before that request answers or after it fails.
     */
    private String authSign = "";

    private boolean openedByPush;
    /**
     * Image address from the last long-press hit test, read when the save item of longClickSheet
     * is chosen.
     */
    private String longClickImageUrl;

    private BottomSheet shareSheet;
    private BottomSheet longClickSheet;
    private BottomSheet fileChooserSheet;

    private BridgeWebView webView;
    private ProgressBar progressBar;
    private View contentView;
    private RelativeLayout titleBar;
    /**
     * Single-Uri upload callback handed over by the openFileChooser overloads; set to null once it
     * has been answered.
     */
    private ValueCallback<Uri> filePathCallback;
    /**
     * Multi-Uri upload callback from onShowFileChooser; the WebView expects it to receive a value,
     * null included, once the choice is over.
     */
    private ValueCallback<Uri[]> filePathCallbacks;
    /**
     * Fallback result used when the gallery request returns RESULT_OK with no Intent.
     */
    private String cameraUri;
    /**
     * True while a picker or camera activity is in front; keeps onStart from cancelling the upload
     * callback before onActivityResult answers it.
     */
    private boolean chooserOpened = false;
    private ImageView closeView;
    private TextView shareOptionView;
    private AppCompatTextView loadingView;
    private Menu optionsMenu;
    private String title;
    private TextView titleView;
    private boolean showShareOption;
    private ShareContent shareContent;
    /**
     * Start url from the intent; later rebuilds of currentUrl and the host check in getMacInfo
     * both go back to it.
     */
    private String url = "";
    // 当前加载页中的地址（与初始url有可能不同）
    private String currentUrl = "";
    /**
     * Written by onPageStarted on the UI thread and read by getMacInfo on the WebView's JavaScript
     * bridge thread, hence volatile.
     */
    private volatile String pageUrl;
    /**
     * Page type from extra_key_type: 11, 14 and 17 may show sharing, 13 shows the detail menu.
     */
    private int type;
    //专题类型
    private int specialType;
    /**
     * Set when a sheet item actually launches a picker, so the sheet's dismiss listener leaves the
     * pending callback for onActivityResult.
     */
    private boolean chooserTriggered = false;


    /**
     * 启动普通网页界面
     *
     * @param context     上下文
     * @param url         要打开的url
     * @param specialType 专题类型
     * @param title       标题
     * @param type        类型
     */
    public static void start(@NonNull Context context, String url, int specialType, String title, int type) {
        // Only the extras passed here are set; extra_key_desc, extra_is_push and
        // extra_key_show_share fall back to their defaults in onCreate, so sharing stays allowed.
        if (context == null) throw new IllegalArgumentException("context can't be null");
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("extra_key_url", url);
        intent.putExtra("extra_special_type", specialType);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_key_type", type);
        context.startActivity(intent);
    }

    /**
     * Reads the extras, adjusts the url, builds the views and WebView, loads the page and starts
     * the auth-sign request; with no usable url the activity finishes before any view is set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("extra_key_url");
        Log.i("Chosen","这里是url"+url);
        openedByPush = getIntent().getBooleanExtra("extra_is_push", false);
        title = getIntent().getStringExtra("extra_title");
        specialType = getIntent().getIntExtra("extra_special_type", 0);
        // With no url extra, the address stored under key_param_certifacation_url is used instead.
        if (TextUtils.isEmpty(url)) {
            url = PreferenceStore.getInstance(this).getString("key_param_certifacation_url");
        }
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        } else if (!url.contains("android_asset") && !url.startsWith("http")) {
            url = "http://" + url;
        }
        String desc = getIntent().getStringExtra("extra_key_desc");
        if (TextUtils.isEmpty(desc)) {
            desc = title;
        }
        type = getIntent().getIntExtra("extra_key_type", 0);
        // Sharing is offered only for types 11, 14 and 17, and even then the caller can turn it
        // off with extra_key_show_share=false.
        showShareOption = (type == 11
                || type == 14
                || type == 17)
                && getIntent().getBooleanExtra("extra_key_show_share", true);
        setContentView(R.layout.activity_web_view);
        handler = new AliAuthHandler(this);
        titleBar = findViewById(R.id.common_title_tv);
        titleView = findViewById(R.id.common_custom_title_tv);
        closeView = findViewById(R.id.close_iv);
        progressBar = findViewById(R.id.top_progress_bar);
        loadingView = findViewById(R.id.web_view_loading);
        contentView = findViewById(R.id.web_view_content_layout);
        // On this channel the loading view covers the content until onPageFinished or progress 100
        // swaps them, and the progress bar gets its own tint.
        if (ChannelConfig.isFurongChannel()) {
            loadingView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor("#FFB0DE")));
            progressBar.setProgressBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#F7F7F7")));
        } else {
            loadingView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        }
        webView = findViewById(R.id.web_view);
        shareOptionView = findViewById(R.id.add_option_tv);
        // The share text view opens shareSheet through the click listener set at the end of
        // onCreate.
        if (showShareOption) {
            shareOptionView.setVisibility(View.VISIBLE);
            shareOptionView.setText(R.string.share);
        }
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        // The close icon acts like back: it steps through WebView history first and finishes only
        // when there is none.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

        // JavaScript must be on for the bridge handlers, the webViewJs object and the javascript:
        // call in onPageFinished to work.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBlockNetworkImage(false);
        //设置UA
        webView.getSettings().setUserAgentString(RequestUtil.getUserAgent());
        //允许数据存储
        webView.getSettings().setDomStorageEnabled(true);
        //允许应用缓存
        webView.getSettings().setAppCacheEnabled(true);
        //设置缓存路径
        webView.getSettings().setAppCachePath(FileUtil.CACHE_DIR);
        // BridgeWebViewClient carries the jsbridge messages; the two handlers registered here are
        // what pages call by name through that bridge.
        webView.setWebViewClient(new JsBridgeWebViewClient(webView));
        webView.registerHandler("thirdpartyShareSupportivePlatforms", new SharePlatformsHandler());
        webView.registerHandler("thirdpartyShare", new ThirdPartyShareHandler());
        // From Lollipop on, compatibility mode lets a secure page still load some insecure
        // sub-resources instead of blocking all of them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        MyWebChromeClient myWebChromeClient = new MyWebChromeClient();
        webView.setWebChromeClient(myWebChromeClient);
        // Long presses go to onLongClick, which offers saving only for images.
        webView.setOnLongClickListener(this);
        String finalUrl;
        // sessionid只带给本应用服务器上的页面
        if (!ApiUrls.isServerUrl(url)) {
            finalUrl = url;
        } else if (url.contains("?")) {
            finalUrl = url + "&sessionid=" + PreferenceStore.getInstance(this).getSessionId();
        } else {
            finalUrl = url + "?sessionid=" + PreferenceStore.getInstance(this).getSessionId();
        }
        // 不记录带sessionid的地址
        Log.i("debugWebViewActivity", "finalUrl = " + url);

        webView.loadUrl(finalUrl);
        requestAliAuth();

        // Special types 5 to 9 each tint the status bar and title bar with their own color; any
        // other value keeps the layout's default.
        if (specialType == 5) {
            setStatusBarColor(R.color.level_head_color);
            titleBar.setBackgroundResource(R.color.level_head_color);
        } else if (specialType == 8) {
            setStatusBarColor(R.color.achievement_head_color);
            titleBar.setBackgroundResource(R.color.achievement_head_color);
        } else if (specialType == 7) {
            setStatusBarColor(R.color.task_head_color);
            titleBar.setBackgroundResource(R.color.task_head_color);
        } else if (specialType == 6) {
            setStatusBarColor(R.color.share_head_color);
            titleBar.setBackgroundResource(R.color.share_head_color);
        } else if (specialType == 9) {
            setStatusBarColor(R.color.title_head_color);
            titleBar.setBackgroundResource(R.color.title_head_color);
        }
        // currentUrl starts as the url without the session id, so the first share sheet links to
        // that plain address.
        currentUrl = url;
        setupShareSheet();
        // Long-press sheet: the save item downloads longClickImageUrl on a pool thread, cancel
        // just dismisses.
        longClickSheet = ShareUtils.buildSavePictureSheet(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case R.id.menu_save_picture:
                        saveImage(longClickImageUrl);
                        break;
                    case R.id.menu_cancel:
                        dialog.dismiss();
                        break;
                }
            }
        });
        //向网页注入一个名为webViewJs的java类，相当于在网页中声明了webViewJs,里面有getMacInfo方法
        //注入后，在js中可以通过window.webViewJs.getMacInfo()直接获取，而不是通过字符串
        webView.addJavascriptInterface(new JavaScriptInterface(), "webViewJs");
        // Every chooser callback in MyWebChromeClient shows this sheet, so it is built here during
        // onCreate.
        setupFileChooserSheet();
        shareOptionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareSheet != null) {
                    shareSheet.show();
                }
            }
        });
    }

    /**
     * Js数据获取交互
     */
    class JavaScriptInterface {
        /**
         * Called from page script as window.webViewJs.getMacInfo(); returns a JSON object with
         * imEi, macAddress and androidId, or {} when the current page is not on the start url's
         * host.
         */
        @JavascriptInterface
        public String getMacInfo() {
            // The object is visible to every page the WebView loads, so pages reached by
            // navigation get only an empty object unless they share the start url's host.
            if (!isSameHostPage(pageUrl)) {
                return "{}";
            }
            String imEi = LocaleUtils.getDeviceId(mActivity);
            String macAddress = DeviceInfoStub.getDeviceId(mActivity);
            String androidId = LocaleUtils.getAndroidId(mActivity);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("imEi", imEi);
                jsonObject.put("macAddress", macAddress);
                jsonObject.put("androidId", androidId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }

        private boolean isSameHostPage(String page) {
            if (page == null || url == null) {
                return false;
            }
            return TextUtils.equals(Uri.parse(page).getHost(), Uri.parse(url).getHost());
        }

    }

    /**
     * Asks the server for the auth sign; on success appId, pid and authSign are filled, while a
     * failure or a null bean leaves them empty so startAliAuth stays a no-op.
     */
    private void requestAliAuth() {
        ApiHelper.getInstance(this).getAlipayAuthInfo(new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                handleAliAuth((AliAuthBean) result);
            }

            @Override
            public void onFailure(String errorMsg) {

            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }

            private void handleAliAuth(AliAuthBean bean) {
                if (bean != null) {
                    appId = bean.getAppid();
                    pid = bean.getPid();
                    authSign = bean.getSign();
                }
            }
        });
    }

    /**
     * Sheet with gallery-image, camera, video and cancel items; each item that launches something
     * sets chooserTriggered and chooserOpened so dismissal and onStart leave the pending callback
     * for onActivityResult.
     */
    private void setupFileChooserSheet() {
        fileChooserSheet = new BottomSheet.Builder(this).sheet(R.menu.menu_camera_video_photo)
                .listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case R.id.menu_select_thumb_by_gallery:
                                // When pickMedia returns false a tip is shown and both flags stay
                                // false, so the dismiss listener answers the upload callback with
                                // null.
                                if (ShareUtils.pickMedia(WebViewActivity.this, "image/*", REQUEST_CODE_CHOOSE_BY_FILE)) {
                                    chooserTriggered = true;
                                    chooserOpened = true;
                                } else {
                                    ToastUtils.showToast(WebViewActivity.this, R.string.msg_no_photos_browser_tip);
                                }
                                break;
                            case R.id.menu_select_thumb_by_camera:
                                // The camera opens only after the CAMERA permission is granted; if
                                // it is refused, chooserTriggered stays false.
                                new PermissionRequest(WebViewActivity.this)
                                        .request(Manifest.permission.CAMERA)
                                        .subscribe(new Consumer() {
                                            @Override
                                            public void accept(Object o) throws Exception {
                                                onPermissionResult((Boolean) o);
                                            }

                                            private void onPermissionResult(Boolean s) throws Exception {
                                                if (s) {
                                                    chooserTriggered = true;
                                                    //调用系统相机
                                                    Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                                    //图片命名
                                                    cameraFileName = "temp_" + System.currentTimeMillis() + ".jpg";
                                                    // Without mounted external storage no EXTRA_OUTPUT
                                                    // is set, and onActivityResult then reports no file
                                                    // for this request.
                                                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                                        Uri fileUri = Uri.fromFile(new File(FileUtil.IMAGE_DIR, cameraFileName));//标识符
                                                        //将拍照结果保存至该Uri
                                                        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                                                    }
                                                    //启动相机程序
                                                    chooserOpened = true;
                                                    // chooserOpened is set just before launch so that
                                                    // onStart, which runs when the camera returns, keeps
                                                    // the callback.
                                                    startActivityForResult(intentCamera, REQUEST_CODE_CHOOSE_BY_CAMERA);
                                                }
                                            }
                                        });
                                break;
                            case R.id.menu_select_thumb_by_video:
                                if (ShareUtils.pickMedia(WebViewActivity.this, "video/*", REQUEST_CODE_CHOOSE_BY_FILE)) {
                                    chooserTriggered = true;
                                    chooserOpened = true;
                                } else {
                                    ToastUtils.showToast(WebViewActivity.this, R.string.msg_no_photos_browser_tip);
                                }
                                break;
                            case R.id.menu_cancel:
                                // Cancel dismisses the sheet, which runs onFileChooserDismissed
                                // with chooserTriggered false and so answers null.
                                fileChooserSheet.dismiss();
                                break;
                        }
                    }
                }).build();
        // Dismissing the sheet goes through onFileChooserDismissed.
        fileChooserSheet.setOnDismissListener(di -> WebViewActivity.this.onFileChooserDismissed(di));
    }

    /**
     * If no picker was launched, the page's callbacks get null and are cleared so the file input
     * can be used again; if one was launched, only the flag is reset for the next chooser and the
     * callback waits for onActivityResult.
     */
    private void onFileChooserDismissed(DialogInterface dialog) {
        if (!chooserTriggered) {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
            if (filePathCallbacks != null) {
                filePathCallbacks.onReceiveValue(null);
                filePathCallbacks = null;
            }
        } else {
            chooserTriggered = false;
        }
    }

    /**
     * Rebuilds shareSheet from currentUrl when sharing is on; with sharing off it leaves
     * shareSheet as it is.
     */
    private void setupShareSheet() {
        int type = currentUrl.contains("gcoin") ? 16 : 9;
        if (showShareOption) {
            String[] shareInfo = ShareUtils.buildShareContent(this, type, "", title, "", "");
            String logoUri = getFilesDir() + File.separator + FileUtil.APP_LOGO_NAME;
            // currentUrl itself is replaced by the appendAppName result, so the field and the
            // shared link hold the same value.
            currentUrl = ShareMenuUtils.appendAppName(currentUrl);
            shareContent = new ShareContentFull(shareInfo[0]/*title*/, shareInfo[1]/*subTitle*/, currentUrl, logoUri);
            shareSheet = ShareUtils.buildWebShareSheet(this, shareContent, webView);
        }
    }


    /**
     * The share menu appears only when sharing is on, and only then is optionsMenu kept for
     * setMenuItemsEnabled; type 13 gets the score-detail item instead.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (showShareOption) {
            optionsMenu = menu;
            getMenuInflater().inflate(R.menu.share_menu, menu);
            menu.findItem(R.id.menu_share).setTitle(R.string.share);
        } else if (type == 13) {
            getMenuInflater().inflate(R.menu.detail, menu);
            menu.findItem(R.id.menu_detail).setTitle(R.string.score_detail);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // shareSheet is set here because menu_share is inflated only when showShareOption is true,
        // and in that case onCreate already built the sheet.
        if (i == R.id.menu_share) {
            shareSheet.show();
        } else if (i == R.id.menu_detail) {
            // The detail item opens PayRecordActivity on the barley_record list.
            Intent intent = new Intent(this, PayRecordActivity.class);
            intent.putExtra("extra_activity_type","barley_record");
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back walks WebView history before leaving the activity.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Parses the thirdpartyShare JSON from the page and shares it: platform 6 copies the link,
     * other platforms share either a titled link with the user's logo (content type 1) or a poster
     * with the link's QR code drawn on it; unparsable JSON or absent data does nothing.
     */
    private void handleWebShare(String json) {
        WebShareEntity webShareEntity = JsonUtils
                .fromJson(json, WebShareEntity.class);
        if (webShareEntity != null && webShareEntity.getData() != null) {
            final WebShareContent webContent = webShareEntity.getData();
            if (webShareEntity.getPlatform() == 6) {
                ShareUtils.copyToClipboard(mActivity,
                        webContent.getLink());
            } else {
                // Any platform other than 6 is turned into a name by
                // ShareMenuUtils.getPlatformName for ShareUtils.share.
                final String platform = ShareMenuUtils
                        .getPlatformName(webShareEntity.getPlatform());
                if (webContent.getType() == 1) {
                    // For type 1 the image is the current user's logourl: an http address is
                    // downloaded to WEB_USER_LOGO_FILE first, another non-empty value is passed as
                    // it is, and an empty one falls back to the bundled somebody drawable saved to
                    // the same file.
                    String logourl = YZBApplication.getCurrentUser().getLogourl();
                    if (!TextUtils.isEmpty(logourl) && logourl.startsWith("http")) {
                        OkGo.<Bitmap>get(logourl).tag(mActivity).execute(new
                                BitmapCallback() {
                                    @Override
                                    public void onSuccess(Response<Bitmap>
                                                                  response) {
                                        try {
                                            Bitmap bitmap = response.body();
                                            // The download finishes asynchronously, so a finishing
                                            // activity or empty body aborts the share.
                                            if (isFinishing() || bitmap == null) {
                                                return;
                                            }
                                            ShareUtils.saveBitmap(bitmap, FileUtil
                                                    .WEB_USER_LOGO_FILE);
                                            ShareContentFull contentFull = new ShareContentFull(webContent
                                                    .getTitle
                                                            (),
                                                    webContent.getDetail(), webContent.getLink(), FileUtil
                                                    .WEB_USER_LOGO_FILE);
                                            ShareUtils.share(mActivity,
                                                    platform,
                                                    contentFull, "app");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    } else if (!TextUtils.isEmpty(logourl)) {
                        ShareContentFull contentFull = new ShareContentFull(webContent
                                .getTitle
                                        (),
                                webContent.getDetail(), webContent.getLink(),
                                logourl);
                        ShareUtils.share(mActivity, platform,
                                contentFull, "app");
                    } else {
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.somebody);
                        ShareUtils.saveBitmap(bitmap, FileUtil
                                .WEB_USER_LOGO_FILE);
                        ShareContentFull contentFull = new ShareContentFull(webContent
                                .getTitle
                                        (),
                                webContent.getDetail(), webContent.getLink(),
                                FileUtil.WEB_USER_LOGO_FILE);
                        ShareUtils.share(mActivity, platform,
                                contentFull, "app");
                    }
                } else {
                    // Poster path: the image at getPosterUrl is downloaded and the QR code for the
                    // link is pasted onto it.
                    BitmapCallback bitmapCallback = new BitmapCallback() {
                        @Override
                        public void onSuccess(Response<Bitmap>
                                                      response) {
                            try {
                                Bitmap bitmap = response.body();
                                if (bitmap == null || isFinishing()) {
                                    return;
                                }
                                // A zero-sized bitmap would give a zero QR size, so it is rejected
                                // before any drawing.
                                if (bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
                                    return;
                                }
                                // The QR square is sized and placed as fractions of the poster:
                                // for 1000x1500 the side is 340, left 336 and top 943, giving
                                // Rect(336, 943, 676, 1283).
                                int width = (int) (bitmap.getWidth() * 0.34F);
                                int left = (int) (bitmap.getWidth() * 0.33666667F);
                                int top = (int) (bitmap.getHeight() * 0.62880564F);
                                Bitmap qrBitmap = QrCodeUtils.createQrCode(webContent.getLink(), width, width);
                                Bitmap overlayBitmap =
                                        QrCodeUtils.overlayBitmap(bitmap, qrBitmap, new Rect
                                                (left, top, left + width, top + width));
                                // The three bitmaps are recycled right after saving, so the share
                                // below works from WEB_POSTER_FILE only; a failed save skips
                                // sharing.
                                boolean saved = ShareUtils.saveBitmap(overlayBitmap,
                                        FileUtil.WEB_POSTER_FILE);
                                bitmap.recycle();
                                qrBitmap.recycle();
                                overlayBitmap.recycle();
                                if (saved) {
                                    ShareContentImageLink imageLink = new ShareContentImageLink(FileUtil
                                            .WEB_POSTER_FILE, webContent.getTitle(), webContent.getLink());
                                    ShareUtils.share(mActivity, platform, imageLink, "app");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // A failed poster download ends in a network-error toast and no share.
                        @Override
                        public void onError(Response<Bitmap> response) {
                            super.onError(response);
                            ToastUtils.showToast(mActivity, R.string.msg_network_bad);
                        }
                    };
                    OkGo.<Bitmap>get(webContent.getPosterUrl()).tag(this).execute(bitmapCallback);
                }
            }
        }
    }

    /**
     * Dismisses the three sheets, destroys the WebView and removes queued handler messages so a
     * late AuthTask result is not processed for this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shareSheet != null) {
            shareSheet.dismiss();
        }
        if (longClickSheet != null) {
            longClickSheet.dismiss();
        }
        if (fileChooserSheet != null) {
            fileChooserSheet.dismiss();
        }
        if (webView != null) {
            webView.destroy();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Only image hits are consumed: the image address is stored and the save sheet shown; any
     * other hit type returns false so the WebView's own long-press handling continues.
     */
    @Override
    public boolean onLongClick(View v) {
        WebView.HitTestResult hitTestResult = ((WebView) v).getHitTestResult();
        int type = hitTestResult.getType();
        if (type == WebView.HitTestResult.IMAGE_TYPE) {
            longClickImageUrl = hitTestResult.getExtra();
            longClickSheet.show();
            return true;
        }
        return false;
    }

    /**
     * An empty address fails at once with a toast; otherwise the download runs on a ThreadPool
     * thread.
     */
    private void saveImage(final String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            ThreadPool.getInstance().execute(() -> WebViewActivity.this.saveImageFile(imageUrl));
        } else {
            ToastUtils.showToast(getApplicationContext(), R.string.save_image_fail);
        }
    }

    /**
     * Runs off the main thread; downloadImage returns the saved file path or an empty value, and
     * the result is posted back to the UI thread for the toast.
     */
    private void saveImageFile(final String imageUrl) {
        String pictureFile = ShareUtils.downloadImage(imageUrl);
        runOnUiThread(() -> WebViewActivity.this.onImageSaved(pictureFile));
    }

    private void onImageSaved(String pictureFile) {
        if (TextUtils.isEmpty(pictureFile)) {
            ToastUtils.showToast(getApplicationContext(), R.string.save_image_fail);
        } else {
            ToastUtils.showToast(getApplicationContext(),
                    getString(R.string.save_image_success, FileUtil.DOWNLOAD_DIR));
            // Scanning the new file makes it appear in the media store and gallery apps.
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{pictureFile},
                    null, null);
        }
    }

    /**
     * Starts AuthTask authorization with the fetched sign; authV2 blocks until the user finishes,
     * so it runs on a pool thread and posts the result map to handler as what=2, the only code
     * AliAuthHandler acts on.
     */
    private void startAliAuth() {
        if (!TextUtils.isEmpty(authSign)) {
            Runnable authRunnable = new Runnable() {
                @Override
                public void run() {
                    // 构造AuthTask 对象
                    AuthTask authTask = new AuthTask(WebViewActivity.this);
                    // 调用授权接口，获取授权结果
                    Map<String, String> result = authTask.authV2(authSign, true);
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            };
            ThreadPool.getInstance().execute(authRunnable);
        }
    }

    /**
     * Calls the page's own global getMacInfo function through a javascript: url.
     */
    private void callMacInfoScript(WebView webView) {
        webView.loadUrl("javascript:getMacInfo()");

    }


    /**
     * Bridge-aware WebViewClient that records the page url for getMacInfo, reveals the content
     * when loading ends and routes the app's custom schemes.
     */
    private class JsBridgeWebViewClient extends BridgeWebViewClient {

        public JsBridgeWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The host check in getMacInfo reads this value, so it follows the page now loading.
            pageUrl = url;
        }


        /**
         * Swaps the loading view for the content, then invokes the page's getMacInfo after each
         * page load.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loadingView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);

            callMacInfoScript(view);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        /**
         * Custom links are handled natively and return true, which stops the WebView from
         * navigating to them; only unmatched urls reset the share link and go to
         * BridgeWebViewClient.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("协议", " 原始url --> " + url);
            if (url.startsWith("oupai://share?")) {
                Map params = RequestUtil.parseQueryParams(url);
                String linkUrl = (String) params.get("url");
                if (!TextUtils.isEmpty(linkUrl) && linkUrl.startsWith("http")) {
                    String[] shareInfo = ShareUtils.buildShareContent(WebViewActivity.this, 12,
                            YZBApplication.getCurrentUser().getNickname(), "", YZBApplication.getCurrentUser().getName(), "");
                    String logoUri = getFilesDir() + File.separator + FileUtil.APP_LOGO_NAME;
                    linkUrl = ShareMenuUtils.appendAppName(linkUrl);
                    shareContent = new ShareContentFull(shareInfo[0]/*title*/, shareInfo[1]/*subTitle*/, linkUrl, logoUri);
                    shareSheet = ShareUtils.buildWebShareSheet(WebViewActivity.this, shareContent, WebViewActivity.this.webView);
                    shareSheet.show();
                }
                return true;
            } else if (url.startsWith("oupai://user/aliauth")) {
                // Page-triggered authorization; a no-op until requestAliAuth has stored authSign.
                startAliAuth();
                return true;
            } else if (url.startsWith("weixin://wap/pay?")) {
                // Closes the floating window before the payment app takes over; any failure there
                // is ignored so the pay link still opens.
                try {
                    FloatWindowManager.getInstance().closeWindow();
                } catch (Exception e) {

                }
                // The pay link is handed to whichever app handles the scheme; if none does, the
                // exception is swallowed and the link is simply consumed.
                try {
                    Intent in = new Intent();
                    in.setAction(Intent.ACTION_VIEW);
                    in.setData(Uri.parse(url));
                    startActivity(in);
                } catch (Exception e) {

                }
                return true;
            } else if (url.startsWith("tel:")) {
                // Phone links go to call() with the full tel: url.
                call(url);
                return true;
            } else if (url.startsWith("oupai://video?")) {
                Map params = RequestUtil.parseQueryParams(url);
                String vid = (String) params.get("vid");
                ShareUtils.watchVideo(getApplicationContext(), vid);
                return true;
            } else if (url.startsWith("oupai://joinIn?")) {
                // Before opening LivePrepareActivity with activity_id and the activity title, a
                // broadcast asks any open video player to close.
                Map params = RequestUtil.parseQueryParams(url);
                String id = (String) params.get("activity_id");
                sendBroadcast(new Intent("action_close_current_video_player"));
                Intent intent = new Intent(getApplicationContext(), LivePrepareActivity.class);
                intent.putExtra("extra_live_activity_id", id);
                intent.putExtra("extra_live_activity_title", getTitle());
                startActivity(intent);
                AnalyticsUtils.logEvent("activity_join_click");
                return true;
            } else if (url.startsWith("oupai://getName")) {
                if (WebViewActivity.this.url.contains("?")) {
                    currentUrl = WebViewActivity.this.url + "&name=" + Uri.encode(YZBApplication.getCurrentUser().getName());
                } else {
                    currentUrl = WebViewActivity.this.url + "?name=" + Uri.encode(YZBApplication.getCurrentUser().getName());
                }
                setupShareSheet();
                return true;
            } else if (url.startsWith("oupai://notice")) {
                Intent intent = new Intent(WebViewActivity.this, LiveNoticeDetailActivity.class);
                String[] split = url.split("=");
                intent.putExtra("extra_live_notice_id", split[split.length - 1]);
                startActivity(intent);
                return true;
            } else if (url.startsWith("oupai://usersearch")) {
                String[] split = url.split("=");
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), SearchActivity.class);
                intent.putExtra("extra_key_keyword", split[split.length - 1]);
                startActivity(intent);
                return true;
            } else if (url.startsWith("oupai://recommend?")) {
                String[] split = url.split("=");
                if (split.length > 1) {
                    String decodeUrl = null;
                    try {
                        decodeUrl = URLDecoder.decode(split[split.length - 1], "utf-8");
                        currentUrl = decodeUrl;
                        setupShareSheet();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            } else if (url.startsWith("oupai://gplay?")) {
                // Everything after the first url= is passed raw, without decoding, as the game
                // page address.
                String[] split = url.split("url=");
                if (split.length > 1) {
                    String gameUrl = split[1];
                    Intent intent = new Intent(WebViewActivity.this, GameWebViewActivity.class);
                    intent.putExtra("extra_key_url", gameUrl);
                    startActivity(intent);
                }
                return true;
            } else if (url.startsWith("oupai://openURL?")) {
                // Text after the first url= is decoded and opened outside the app; when some
                // activity resolves it a chooser is shown, otherwise startActivity is tried
                // directly and any exception caught.
                String[] split = url.split("url=");
                if (split.length > 1) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(URLDecoder.decode(split[1])));

                        if (intent.resolveActivity(getPackageManager()) != null) {
                            intent.resolveActivity(getPackageManager());
                            startActivity(Intent.createChooser(intent, "请选择浏览器"));
                        } else {
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            } else if (url.startsWith("oupai://")
                    && url.contains("live/watch")) {
                // A live/watch link opens the live room for vid; permission is read as an integer
                // only when it is all digits, otherwise 0, and an empty vid does nothing.
                Log.e("协议", " ----> 跳转到直播间");
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    String vid = uri.getQueryParameter("vid");
                    String permissionStr = uri.getQueryParameter("permission");
                    Log.e("协议", " 直播间vid: " + vid + "  权限：" + permissionStr);
                    if (!TextUtils.isEmpty(vid)) {
                        int permission = 0;
                        if (!TextUtils.isEmpty(permissionStr) && TextUtils.isDigitsOnly(permissionStr)) {
                            permission = Integer.parseInt(permissionStr);
                        }
                        ShareUtils.watchVideo(WebViewActivity.this, vid, permission);
                    }
                }
                return true;
            } else if (url.startsWith("oupai://")
                    && url.contains("noble?nobleLevel=")) {
                Log.e("协议", " ----> 跳转到贵族");
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    String nobleLevelStr = uri.getQueryParameter("nobleLevel");
                    Log.e("协议", " ----> " + nobleLevelStr);
                    // nobleLevel in 1..7 is shifted down by one before NobleCenterActivity opens,
                    // e.g. 3 becomes 2; non-numeric values become 0, and 0 or 8 and above pass
                    // through unchanged.
                    int nobleLevel = 0;
                    if (!TextUtils.isEmpty(nobleLevelStr) && TextUtils.isDigitsOnly(nobleLevelStr)) {
                        nobleLevel = Integer.parseInt(nobleLevelStr);
                    }
                    if (nobleLevel > 0 && nobleLevel < 8) {
                        nobleLevel -= 1;
                    }
                    Intent intent = new Intent(WebViewActivity.this, NobleCenterActivity.class);
                    intent.putExtra("noble_level", nobleLevel);
                    startActivity(intent);
                } else {
                    Log.e("协议", "uri ----> 为空");
                }
                return true;
            } else {
                // Ordinary navigation: the share link goes back to the start url before
                // BridgeWebViewClient decides whether to load it.
                currentUrl = WebViewActivity.this.url;
                setupShareSheet();
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

    }

    /**
     * Page calls thirdpartyShare with JSON; ignored once the activity is finishing.
     */
    private class ThirdPartyShareHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            if (!isFinishing()) {
                handleWebShare(data);
            }
        }
    }

    /**
     * Answers thirdpartyShareSupportivePlatforms with the platform list JSON from ShareMenuUtils
     * through the bridge callback; the request data is not read.
     */
    private class SharePlatformsHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            String json = ShareMenuUtils.getSharePlatforms();
            function.onCallBack(json);
        }
    }

    /**
     * Shows and enables, or hides and disables, every item in optionsMenu; a no-op when no share
     * menu was inflated, since only then is optionsMenu set.
     */
    private void setMenuItemsEnabled(boolean enabled) {
        if (optionsMenu == null) {
            return;
        }
        if (enabled) {
            for (int i = 0; i < optionsMenu.size(); i++) {
                optionsMenu.getItem(i).setVisible(true);
                optionsMenu.getItem(i).setEnabled(true);
            }
        } else {
            for (int i = 0; i < optionsMenu.size(); i++) {
                optionsMenu.getItem(i).setVisible(false);
                optionsMenu.getItem(i).setEnabled(false);
            }
        }
    }

    /**
     * Returning with no picker outstanding answers any pending upload callback with null so the
     * page's file input is released; while chooserOpened is true the callback is kept, because
     * onActivityResult for the picker arrives after onStart and resets the flag there.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (chooserOpened) {
            return;
        }
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
        if (filePathCallbacks != null) {
            filePathCallbacks.onReceiveValue(null);
            filePathCallbacks = null;
        }
    }

    /**
     * Main-thread receiver for AuthTask results; as a static class it holds the activity only
     * through a SoftReference and ignores messages once the activity is gone or finishing.
     */
    public static class AliAuthHandler extends Handler {

        private SoftReference<WebViewActivity> activityRef;

        public AliAuthHandler(WebViewActivity activity) {
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WebViewActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                // Only what=2 from startAliAuth is handled; resultStatus 9000 with result code 200
                // moves on to the server step, 4000 with that exact busy memo shows
                // please_install_alipay, anything else shows auth_fail.
                if (msg.what == 2) {
                    AliAuthResult aliAuthResult = new AliAuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = aliAuthResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(aliAuthResult.getResultCode(), "200")) {
                        // The auth code is sent together with the activity's WebView so the page
                        // can be reloaded once the server confirms.
                        requestFinalAuth(aliAuthResult.getAuthCode(), activity, activity.webView);
                    } else if (TextUtils.equals(resultStatus, "4000")
                            && TextUtils.equals(aliAuthResult.getMemo(), "系统繁忙，请稍后再试")) {
                        Toast.makeText(activity, activity.getString(R.string.please_install_alipay), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, activity.getString(R.string.auth_fail), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        /**
         * Sends the auth code to the server via authAlipay; state true toasts cer_success and
         * reloads the page, state false shows the server's errorinfo or cer_fail, and a request
         * failure shows cer_fail.
         */
        private void requestFinalAuth(String authCode, Activity activity, WebView webView) {
            ApiHelper.getInstance(activity).authAlipay(authCode, new RequestCallback() {
                @Override
                public void onSuccess(Object result) {
                    handleFinalAuth((AliAuthFinalBean) result);
                }

                @Override
                public void onFailure(String errorMsg) {
                    ToastUtils.showToast(activity, activity.getString(R.string.cer_fail));
                }

                private void handleFinalAuth(AliAuthFinalBean bean) {
                    // A null bean gives no feedback at all.
                    if (bean != null) {
                        if (bean.isState()) {
                            ToastUtils.showToast(activity, activity.getString(R.string.cer_success));
                            webView.reload();
                        } else {
                            if (!TextUtils.isEmpty(bean.getErrorinfo())) {
                                ToastUtils.showToast(activity, bean.getErrorinfo());
                            } else {
                                ToastUtils.showToast(activity, activity.getString(R.string.cer_fail));
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Delivers the picker or camera result to the pending upload callback; chooserOpened is
     * cleared first so later onStart calls release stale callbacks again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        chooserOpened = false;
        // Lollipop and later use the Uri[] callback from onShowFileChooser; older versions use the
        // single-Uri callback from openFileChooser.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Uri[] results = null;
            //Check if response is positive
            if (resultCode == Activity.RESULT_OK) {
                // Gallery result: the returned data string becomes a one-item array; with no
                // Intent the cameraUri fallback is used if set.
                if (requestCode == REQUEST_CODE_CHOOSE_BY_FILE) {
                    if (null == filePathCallbacks) {
                        return;
                    }
                    if (intent == null) {
                        //Capture Photo if no image available
                        if (cameraUri != null) {
                            results = new Uri[]{Uri.parse(cameraUri)};
                        }
                    } else {
                        String dataString = intent.getDataString();
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }
                    }
                } else if (requestCode == REQUEST_CODE_CHOOSE_BY_CAMERA) {
                    // Camera result: the file is looked up by cameraFileName, the same name given
                    // as EXTRA_OUTPUT; without mounted storage the user is told and no file is
                    // reported.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        Uri fileUri = Uri.fromFile(new File(FileUtil.IMAGE_DIR, cameraFileName));//标识符
                        results = new Uri[]{fileUri};
                    } else {
                        ToastUtils.showToast(this, getResources().getString(R.string.msg_alert_no_sd_card));
                    }
                }
            }
            // Cancelled or empty results arrive here as null, and null is still delivered so the
            // page's input is freed.
            if (null == filePathCallbacks) {
                return;
            }
            if (results != null) {
                filePathCallbacks.onReceiveValue(results);
            } else {
                filePathCallbacks.onReceiveValue(null);
            }
            filePathCallbacks = null;
        } else {
            if (requestCode == REQUEST_CODE_CHOOSE_BY_FILE) {
                if (null == filePathCallback) return;
                // The Uri is passed only for RESULT_OK with an Intent; otherwise null.
                Uri result = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();
                filePathCallback.onReceiveValue(result);
                filePathCallback = null;
            } else if (requestCode == REQUEST_CODE_CHOOSE_BY_CAMERA) {
                //判断存储卡
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // The camera file is reported whenever storage is mounted, whatever resultCode
                    // is.
                    File file = new File(FileUtil.IMAGE_DIR, cameraFileName);//标识符
                    filePathCallback.onReceiveValue(Uri.fromFile(file));
                    filePathCallback = null;
                } else {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                    ToastUtils.showToast(this, getResources().getString(R.string.msg_alert_no_sd_card));
                }
            } else {
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
            }
        }
    }

    /**
     * Drives the progress bar and title and receives the page's file-input requests across WebView
     * versions.
     */
    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress 100 hides the bar and loading view; below that, the first call only makes
            // the bar visible and later calls set its value, e.g. 10 shows it and 40 sets 40.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
            } else {
                if (!progressBar.isShown()) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setProgress(newProgress);
                }
            }
            super.onProgressChanged(view, newProgress);
        }

        //for 3.0和以下版本。用来打开本地文件
        public void openFileChooser(ValueCallback<Uri> uploadFile) {
            // These openFileChooser overloads are not part of the public WebChromeClient API;
            // older WebViews call them by signature. Each answers any pending Uri[] callback with
            // null, stores the new single-Uri callback and shows the sheet.
            Log.i("Chosen","3.0版本开始上传文件");
            if (filePathCallbacks != null) {
                filePathCallbacks.onReceiveValue(null);
            }
            filePathCallback = uploadFile;
            fileChooserSheet.show();
        }

        //for 3.0以上版本
        public void openFileChooser(ValueCallback uploadFile, String acceptType) {
            // The raw ValueCallback is stored in the single-Uri field; acceptType is only logged,
            // so the sheet offers all three sources anyway.
            Log.i("Chosen","3.0以上开始上传文件"+acceptType);
            if (filePathCallbacks != null) {
                filePathCallbacks.onReceiveValue(null);
            }
            filePathCallback = uploadFile;
            fileChooserSheet.show();
        }

        //for android 4.1
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            // The capture hint is ignored as well; the user picks gallery, camera or video from
            // the sheet.
            Log.i("Chosen","4.1开始上传文件"+acceptType);
            if (filePathCallbacks != null) {
                filePathCallbacks.onReceiveValue(null);
            }
            filePathCallback = uploadFile;
            fileChooserSheet.show();
        }

        //for android 5.0以上
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallbacks,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            // The accept types are only logged; the sheet always offers image, camera and video.
            Log.i("Chosen","5.0以上开始上传文件"+Arrays.toString(fileChooserParams.getAcceptTypes()));
            // The parameter hides the field of the same name, hence the WebViewActivity.this
            // qualifier; an earlier callback still waiting is answered with null before being
            // replaced.
            if (WebViewActivity.this.filePathCallbacks != null) {
                WebViewActivity.this.filePathCallbacks.onReceiveValue(null);
            }
            WebViewActivity.this.filePathCallbacks = filePathCallbacks;

            fileChooserSheet.show();
            // Returning true tells the WebView the callback will be answered, which
            // onActivityResult, onFileChooserDismissed or onStart later does.
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            titleView.setText(title);
            // The page title always replaces the text in titleView; if it or the intent title
            // equals the txt_lianghao_store string, the activity title is set to that string and
            // the options menu hidden, and any other title shows the menu again.
            if (getString(R.string.txt_lianghao_store).equals(title) || getString(R.string.txt_lianghao_store).equals(WebViewActivity.this.title)) {
                setTitle(getString(R.string.txt_lianghao_store));
                setMenuItemsEnabled(false);
            } else {
                setMenuItemsEnabled(true);
            }
        }

    }

}
