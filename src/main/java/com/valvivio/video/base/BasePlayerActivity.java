/*
 * Base activity for playback screens that bundles shared lifecycle work. On creation it marks the
 * window secure, applies the locale and opens a disposable container. Resume and pause forward to
 * analytics and resume or pause Glide image requests. Destruction clears subscriptions, closes the
 * loading dialog, tears down the player and clears temporary share state. The LiveEngine player is
 * created lazily from playUrl by ensurePlayer, which getPlayer and onStreamReady call, and is torn
 * down by releasePlayer from onPlayerStop and onDestroy; both player methods are synchronized on
 * the activity, so creation and teardown cannot interleave.
 */
package com.valvivio.video.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.CallSuper;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.valvivio.share.tencent.QQShareHandler;
import com.valvivio.share.tencent.QZoneShareHandler;
import com.valvivio.flavor.activity.HomeTabActivity;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.live.engine.LiveEngine;
import com.valvivio.video.utils.DialogUtils;
import com.valvivio.video.utils.LocaleUtils;
import com.valvivio.video.utils.ToastUtils;

public abstract class BasePlayerActivity extends AppCompatActivity
{
    protected Activity activity;
    protected io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Set in onDestroy after subscriptions are cleared and never reset by this class.
     */
    protected boolean destroyed;
    private int counter = 0;
    /**
     * Source handed to LiveEngine.create. It must hold the right value before the first
     * ensurePlayer call, because an existing player is not rebuilt when this field changes.
     */
    protected String playUrl = "";
    /**
     * Channel position unsubscribed during release; only values above zero trigger the
     * unsubscribe.
     */
    protected int playPosition = 0;
    private LiveEngine player;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        activity = this;

        Window window = getWindow();
        if (window != null)
        {
            // FLAG_SECURE blocks screenshots and keeps the window content out of screen recordings
            // and the recent-apps preview.
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        LocaleUtils.applyLocale(this);

        disposables = new io.reactivex.disposables.CompositeDisposable();

    }

    @Override
    protected void attachBaseContext(Context newBase)
    {
        // Wrapping the base context here means resources resolved before onCreate already use the
        // app's locale.
        super.attachBaseContext(LocaleUtils.wrapContext(newBase));
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        MobclickAgent.onResume(this);
        // Glide.with throws for a destroyed activity, so the call is guarded.
        if (!isDestroyed())
        {
            Glide.with(this).resumeRequests();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
        if (!isDestroyed())
        {
            Glide.with(this).pauseRequests();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        if (disposables != null)
        {
            // Disposes every pending subscription so its callbacks stop after destruction; nulling
            // the field makes a repeated pass skip this block.
            disposables.clear();
            disposables = null;
        }

        destroyed = true;

        // Closes the progress dialog so it does not outlive the activity window.
        dismissDialog();

        releasePlayer();

        // Share cleanup failures are only logged, so they cannot abort the rest of destruction.
        try
        {
            QZoneShareHandler.clearTemporary();
            QQShareHandler.clearTemporary();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    protected void showDialogRes(int msgId, boolean cancelable, boolean cancel)
    {
        showDialog(getString(msgId), cancelable, cancel);
    }

    /**
     * The dialog is built once, with the first message; later calls reuse that instance and only
     * update the two cancel flags. Note the mapping: cancelable sets cancel-on-touch-outside and
     * cancel sets back-key cancel.
     */
    protected void showDialog(String msgId, boolean cancelable, boolean cancel)
    {
        if (loadingDialog == null)
        {
            loadingDialog = DialogUtils.createProgressDialog(this, msgId, cancelable, cancel);
        }
        loadingDialog.setCancelable(cancel);
        loadingDialog.setCanceledOnTouchOutside(cancelable);
        loadingDialog.show();
    }

    protected void dismissDialog()
    {
        if (loadingDialog != null && loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
        }
    }

    private Dialog loadingDialog;

    @Override
    public void onBackPressed()
    {
        // A launch from a push notification ends this screen and opens the home tab instead of
        // using normal back navigation.
        if (getIntent().getBooleanExtra("extra_is_push", false))
        {
            finish();
            startActivity(new Intent(this, HomeTabActivity.class));
        } else if (getIntent().getBooleanExtra("extra_is_share", false))
        {
            // A launch from a share goes through returnToHome, which clears the task before
            // opening the home tab.
            returnToHome();
        } else
        {
            super.onBackPressed();
        }
    }

    public int getStatusBarHeight()
    {
        int statusBarHeight = 0;
        // Looks up the platform's status_bar_height dimension by name. An id of 0 means no such
        // resource, and the method then returns 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
        {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        return statusBarHeight;
    }

    public void setStatusHeight(View viewById)
    {
        int statusBarHeight = getStatusBarHeight();
        // Only a positive height is applied, so the view keeps its layout height when the lookup
        // fails. The view must already have layout params.
        if (statusBarHeight > 0 && viewById != null)
        {
            ViewGroup.LayoutParams layoutParams = viewById.getLayoutParams();
            layoutParams.height = statusBarHeight;
            viewById.setLayoutParams(layoutParams);
        }
    }

    protected synchronized void ensurePlayer()
    {
        // An existing engine is returned unchanged; creation happens only while the field is null.
        if (player == null)
        {
            player = LiveEngine.create(activity, playUrl);
        }
    }

    protected synchronized void releasePlayer()
    {
        if (player != null)
        {
            // Channel cleanup runs only for an external source that has joined. It first
            // unsubscribes playPosition if that is positive, then calls release(false). destroy
            // and nulling run for every non-null player, so the next ensurePlayer builds a fresh
            // engine.
            if (player.isExternalSource())
            {
                if (player.isJoined())
                {
                    if (playPosition > 0)
                    {
                        player.unsubscribeOtherChannel(playPosition);
                    }
                    player.release(false);
                }
            }
            player.destroy();
            player = null;
        }
    }

    public LiveEngine getPlayer()
    {
        // Creates the engine on first access, so callers get either the current engine or a new
        // one built from playUrl.
        ensurePlayer();
        return player;
    }

    @CallSuper
    public void onPlayerStop()
    {
        releasePlayer();
    }

    @CallSuper
    public void onStreamReady(String playUrl)
    {
        // Creation reads the playUrl field, not this argument.
        ensurePlayer();
    }

    protected void returnToHome()
    {
        ToastUtils.showToast(YZBApplication.getInstance(), "返回首页");
        Intent intent = new Intent(activity, HomeTabActivity.class);
        // NEW_TASK combined with CLEAR_TASK empties the current task before the home tab starts,
        // so Back from home does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard()
    {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏键盘
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null
                && imm != null)
        {
            // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
