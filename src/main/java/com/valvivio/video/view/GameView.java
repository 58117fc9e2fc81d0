/*
 * An overlay that hosts a web game. launchGame fills a player entity (a richer one for the game
 * whose name matches R.string.ddz), serializes it to JSON and encrypts it with AesUtils using
 * sessionKey and sessionId. It then builds a fresh WebView sized for the layout mode and POSTs the
 * result to the game URL. Load errors replace the WebView with error text. The close button asks
 * for confirmation, then closeGame notifies the listener, hides the overlay and destroys the
 * WebView. The context is cast to Activity, and to PlayerActivity for play links.
 */
package com.valvivio.video.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.activity.PlayerActivity;
import com.valvivio.video.bean.DDZGameEncryptionEntity;
import com.valvivio.video.bean.GameEncryptionEntity;
import com.valvivio.video.bean.video.GameInPlayerEntity;
import com.valvivio.video.utils.AesUtils;
import com.valvivio.video.utils.DialogUtils;
import com.valvivio.video.utils.JsonUtils;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.ScreenUtils;

import java.net.URLEncoder;

public class GameView extends FrameLayout implements View.OnClickListener {

    private WebView webView;
    private int layoutMode;

    private RelativeLayout gameContainer;
    private ImageView closeButton;
    private Context context;
    private View rootView;
    public GameCloseListener closeListener;
    private TextView errorText;

    public GameView(Context context) {
        super(context);
        initView(context);
    }

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflated without a parent and then added, so the root takes FrameLayout default params
        // that fill this view.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_game_player, null);
        closeButton = (ImageView) rootView.findViewById(R.id.iv_closeGame);
        closeButton.setOnClickListener(this);
        gameContainer = (RelativeLayout) rootView.findViewById(R.id.rlgame);
        errorText = (TextView) rootView.findViewById(R.id.tv_error);
        addView(rootView);
    }

    /**
     * Passed to AesUtils.encrypt together with each launch's JSON.
     */
    private String sessionKey;
    private String sessionId;

    private void setupWebView() {
        // Any earlier WebView is removed and destroyed, so each launch runs in a new one.
        if (webView != null) {
            gameContainer.removeView(webView);
            webView.destroy();
        }
        webView = new WebView(context);
        gameContainer.addView(webView);
        int screenHeight = ScreenUtils.getScreenHeight(context);
        // The default height is the screen height divided by 1.4, so 1920 becomes 1371.
        int webHeight = (int) (screenHeight / 1.4);
        // The cast holds because addView on the RelativeLayout container gave the WebView
        // RelativeLayout params.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webView.getLayoutParams();
        // Mode 2 uses the full screen width, sets the height to that width minus 20dp, adds a 20dp
        // top margin and aligns to the end. A width of 1080 at density 3 gives a height of 1020.
        // Any other mode is pinned to the bottom at the default height.
        if (layoutMode == 2) {
            params.height = ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 20);
            params.width = ScreenUtils.getScreenWidth(context);
            params.topMargin = ScreenUtils.dpToPx(context, 20);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
        } else {
            params.height = webHeight;
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }

        webView.setLayoutParams(params);
    }


    public void launchGame(String userId, String roomId, String nickname, boolean isAnchor, GameInPlayerEntity game, int layoutMode) {
        String url = game.getGame_url();
        String query = "";
        this.layoutMode = layoutMode;
        // The match is against the localized string; only this entity carries multi=1 and the room
        // id.
        if (context.getString(R.string.ddz).equals(game.getName())) {
            DDZGameEncryptionEntity entity = new DDZGameEncryptionEntity();
            entity.setUid(userId);
            entity.setMulti(1);
            entity.setRoomId(roomId);
            entity.setNick(nickname);
            // The timestamp is in Unix seconds.
            entity.setTimestamp(System.currentTimeMillis() / 1000 + "");
            if (isAnchor) {
                entity.setAnchor(1);
            } else {
                entity.setAnchor(0);
            }
            String json = JsonUtils.toJson(entity);
            String sign = AesUtils.encrypt(sessionKey, sessionId, json);
            query = sign;
        } else {
            GameEncryptionEntity entity = new GameEncryptionEntity();
            entity.setTimestamp(System.currentTimeMillis() / 1000 + "");
            entity.setNick(nickname);
            entity.setUid(userId);
            if (isAnchor) {
                entity.setAnchor(1);
            } else {
                entity.setAnchor(0);
            }
            String json = JsonUtils.toJson(entity);
            String sign = AesUtils.encrypt(sessionKey, sessionId, json);
            query = sign;
        }

        // Must run before loadGameUrl, which dereferences webView.
        setupWebView();

        Logger2.error("游戏", "url==" + url + "        \npostData ==" + query);
        loadGameUrl(url, query);

    }

    private void loadGameUrl(String gameUrl, String postData) {
        webView.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.INVISIBLE);
        if (postData != null) {
            // The encrypted text is URL-encoded and sent as the form body sign=<value>.
            postData = "sign=" + URLEncoder.encode(postData);
            webView.postUrl(gameUrl, postData.getBytes());
        } else {
            webView.loadUrl(gameUrl);
        }
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAppCacheEnabled(false);
        webView.setBackgroundColor(getResources().getColor(R.color.half_white));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("oupai://game?") && url.contains("ddz")) {//需要拦截
                    if (url.contains("play")) {
                        ((PlayerActivity) context).setMenuDisabled(true);
                        return true;
                    } else if (url.contains("watch")) {
                        return true;
                    }
                }
                view.loadUrl(url);
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);


            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // This overload exists from API 23, and only main-frame failures replace the game
                // with the error text.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && request.isForMainFrame()) {
                    int errorCode = error.getErrorCode();
                    showError(errorCode);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The older overload covers pre-23 devices. On newer ones the base class forwards
                // main-frame errors here too, so showError can run twice with the same code.
                showError(errorCode);
            }
        });
    }

    private void showError(int errorCode) {
        // Codes from 500 to 599, such as 503, show game_error. Anything else, including the
        // negative WebViewClient ERROR_* constants, shows web_error.
        if (errorCode >= 500 && errorCode < 600) {
            errorText.setText(context.getString(R.string.game_error));
        } else {
            errorText.setText(context.getString(R.string.web_error));
        }
        webView.setVisibility(INVISIBLE);
        errorText.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_closeGame) {
            // The confirm dialog needs an Activity, and only its positive action closes the game.
            DialogUtils.createConfirmDialog((Activity) context, context.getString(R.string.is_game_over), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    closeGame();
                }
            }).show();
        }
    }

    public void closeGame() {
        // The listener is told before teardown, while the WebView still exists.
        if (closeListener != null) {
            closeListener.onGameClosed();
        }
        setVisibility(INVISIBLE);
        if (webView != null) {
            gameContainer.removeView(webView);
            webView.destroy();
            // Nulling the field makes a later close skip teardown and keeps setupWebView from
            // destroying it again.
            webView = null;
        }
    }

    /**
     * Replaces any earlier listener; the field is also public and can be set directly.
     */
    public void setListener(GameCloseListener listener) {
        this.closeListener = listener;
    }

    public interface GameCloseListener {
        void onGameClosed();
    }
}
