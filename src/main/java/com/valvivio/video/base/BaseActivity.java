/*
 * Base activity for the app's screens, wiring shared lifecycle work that subclasses inherit.
 * onCreate applies the locale, status bar colour, push helper and intent extras, and registers the
 * activity with AppExitHelper; onDestroy undoes that registration and releases EventBus,
 * ButterKnife bindings, the loading dialog, network requests and share temporaries. onResume and
 * onPause drive analytics and pause or resume Glide image requests. Back navigation can restart
 * the home tab screen on a cleared task when the screen was opened from a push or a share page. It
 * also offers helpers for dialogs, status bar styling, the soft keyboard and de-duplicating list
 * data.
 */
package com.valvivio.video.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.ccvideo.R;
import com.keyboard.utils.KeyboardUtils;
import com.systembar.tint.TintManager;
import com.umeng.analytics.MobclickAgent;
import com.valvivio.flavor.activity.HomeTabActivity;
import com.valvivio.share.tencent.QQShareHandler;
import com.valvivio.share.tencent.QZoneShareHandler;
import com.valvivio.video.bean.user.UserEntity;
import com.valvivio.video.bean.video.VideoEntity;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.push.PushManager;
import com.valvivio.video.utils.AppExitHelper;
import com.valvivio.video.utils.AppStartupHelper;
import com.valvivio.video.utils.DialogUtils;
import com.valvivio.video.utils.LocaleUtils;
import com.valvivio.video.utils.ScreenUtils;
import com.valvivio.video.utils.ShareUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity {
    private Unbinder mUnbinder;
    /**
     * Read from EXTRA_IS_SHARE_PAGE in both onCreate and onNewIntent; when true, onBackPressed
     * restarts the home tab screen instead of going back normally.
     */
    protected boolean mFromSharePage;
    public static final String EXTRA_IS_PUSH = "extra_is_push";
    public static final String EXTRA_IS_SHARE_PAGE = "extra_is_share";
    public static final String DATA = "data";

    protected Activity mActivity;
    private TintManager mTintManager;
    /**
     * When true (the default), onDestroy calls ApiHelper.release(); a subclass clears it to keep
     * requests alive past its own destruction.
     */
    protected boolean mIsCancelRequestAfterDestroy = true;
    /**
     * Must be set before super.onCreate() runs, because it is only read there to decide whether to
     * create the TintManager.
     */
    protected boolean mIsActionBarColorStatusBar = false;
    /**
     * Set in onCreate; onBackPressed uses it to check which activity is on top of the task.
     */
    private PushManager instance;
    /**
     * Created lazily by the first showLoadingDialog call and then reused for every later call.
     */
    protected Dialog mLoadingDialog;

    /**
     * 检查是否安装微信
     */
    public boolean isWeixinAvilible() {
        // Scans every installed package for an exact package-name match and returns false if the
        // lookup throws.
        try {
            List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
            if (packages != null) {
                for (int i = 0; i < packages.size(); i++) {
                    if (packages.get(i)
                            .packageName.equals("com.tencent.mm")) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    protected void call(String tel) {
        // A number without the "tel:" scheme gets it prepended, so "123" dials "tel:123" and
        // "tel:123" is used as is; this only opens the dialer and does not place the call.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        if (tel != null && tel.startsWith("tel:")) {
            intent.setData(Uri.parse(tel));
        } else {
            intent.setData(Uri.parse("tel:" + tel));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context before the activity uses it, so resources are resolved with the
        // app's chosen locale.
        super.attachBaseContext(LocaleUtils.wrapContext(newBase));
    }

    /**
     * Read only in onCreate after super.onCreate(), so setStatusBar(false) takes effect only if a
     * subclass calls it before calling super.onCreate().
     */
    private boolean showStatusbar = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && showStatusbar) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.home_page_header_bg));
        }
        mActivity = this;
        instance = PushManager.getInstance(this);
        mFromSharePage = getIntent().getBooleanExtra(EXTRA_IS_SHARE_PAGE, false);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // A tint manager is created only on KitKat or later, on devices without a navigation bar,
        // and only when an action bar is showing or mIsActionBarColorStatusBar is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && !ShareUtils.hasNavigationBar(this) && ((actionBar != null && actionBar.isShowing()) || mIsActionBarColorStatusBar)) {
            mTintManager = new TintManager(this);
            mTintManager.setTintEnabled(true);
        }

        getIntentExtra();
        // Registers with the exit helper; onDestroy removes the same instance, so the two calls
        // stay paired.
        AppExitHelper.getInstance().addActivity(mActivity);
        LocaleUtils.applyLocale(this);
    }

    protected void showActionBar(boolean showOrHide) {
        if (getSupportActionBar() == null)
            return;

        if (showOrHide)
            getSupportActionBar().show();
        else
            getSupportActionBar().hide();
    }

    /**
     * called from onCreate.you can set dynamic parameters here
     */
    protected void getIntentExtra() {
    }

    /**
     * @return true to call {@link ButterKnife#bind(Activity)} in {@link #setContentView(int)}
     */
    protected boolean allowButterKnife() {
        return false;
    }

    public void setStatusBar(boolean showStatusbar) {
        this.showStatusbar = showStatusbar;
    }

    /**
     * Below Lollipop this does nothing. When showStatusbar is true the bar is made translucent and
     * color is ignored; otherwise color is applied as a resolved colour int, not a resource id.
     */
    public void setStatusBarBgColor(boolean showStatusbar, int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        if (showStatusbar) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().setStatusBarColor(color);
        }
    }

    @TargetApi(19)
    private void setFitsSystemWindows(View view, boolean mFitSystemWindows) {
        // A null view is ignored.
        if (view != null) {
            view.setFitsSystemWindows(mFitSystemWindows);
        }
    }

    @TargetApi(19)
    protected void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Takes the new intent as getIntent() and runs the same extra parsing as onCreate, so a
        // reused instance picks up the new intent.
        setIntent(intent);
        mFromSharePage = intent.getBooleanExtra(EXTRA_IS_SHARE_PAGE, false);
        getIntentExtra();
    }

    protected void showLoadingDialog(int message, boolean indeterminate, boolean cancelable) {
        showLoadingDialog(getString(message), indeterminate, cancelable);
    }

    /**
     * Returns without showing anything while the activity is finishing. The message and both flags
     * are applied only when the dialog is first created, so later calls show the first dialog
     * unchanged whatever arguments they pass.
     */
    protected void showLoadingDialog(String msg, boolean indeterminate, boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = DialogUtils.createProgressDialog(this, msg,
                    indeterminate, cancelable);
            mLoadingDialog.setCancelable(cancelable);
            mLoadingDialog.setCanceledOnTouchOutside(indeterminate);
        }
        mLoadingDialog.show();
    }

    protected void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    public String getIMUser() {
        PreferenceStore store = PreferenceStore.getInstance(this);

        return store.getImUser();
    }

    /**
     * 获取通知栏的高度
     */
    public int getStatusBarHeight() {
        // Starts from a 25dp fallback converted to pixels and replaces it with the platform's
        // status_bar_height dimension whenever that resource id resolves to a positive value.
        int result = ScreenUtils.dpToPx(mActivity, 25);
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;

    }

    /**
     * 设置通知栏的高度
     */
    public void setStatusHeight(View view) {
        // The view must already have layout params, since its height is written into them
        // directly.
        int height = getStatusBarHeight();
        if (height > 0 && view != null) {
            ViewGroup.LayoutParams l = view.getLayoutParams();
            l.height = height;
            view.setLayoutParams(l);
        }
    }

    /**
     * The parent activity is started without a transition animation.
     */
    @Nullable
    @Override
    public Intent getSupportParentActivityIntent() {
        Intent supportParentActivityIntent = super.getSupportParentActivityIntent();
        if (supportParentActivityIntent != null) {
            supportParentActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }
        return supportParentActivityIntent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with MobclickAgent.onPause in onPause so analytics can time the session.
        MobclickAgent.onResume(this);
        if (!isDestroyed()) {
            Glide.with(this).resumeRequests();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (!isDestroyed()) {
            Glide.with(this).pauseRequests();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Glide calls are skipped once the activity is destroyed, and any exception they throw
            // is logged so lifecycle handling still completes.
            if (!isDestroyed()) {
                Glide.with(this).onStop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            if (!isDestroyed()) {
                Glide.with(this).onDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // mUnbinder is set only when allowButterKnife() returned true during setContentView(int),
        // so other screens skip this step.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // Each cleanup here runs inside one try block, so an exception stops the remaining cleanup
        // steps in that block but still lets the AppExitHelper removal below run.
        try {
            dismissLoadingDialog();
            if (mIsCancelRequestAfterDestroy) {
                ApiHelper.getInstance(this).release();
            }
            QZoneShareHandler.clearTemporary();
            QQShareHandler.clearTemporary();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppExitHelper.getInstance().removeActivity(mActivity);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Only this int-resource overload binds views; content set through other setContentView
        // overloads is never bound.
        if (allowButterKnife()) {
            mUnbinder = ButterKnife.bind(this);
        }
    }

    public void onViewClick(View v) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The up/home button finishes this activity. Every other item returns false without
        // calling super, so subclasses must handle their own menu items.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }

    public void hideInputMethod() {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Uses the focused view's window token, so nothing happens when no view has focus.
        if (getCurrentFocus() != null && manager != null && getCurrentFocus().getWindowToken() != null) {
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void hideInputMethod(EditText editText) {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (manager != null && editText != null) {
            manager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Re-initialises KeyboardUtils when its static keyboard list is empty at state restore.
        if (KeyboardUtils.keyboardList.size() == 0) {
            KeyboardUtils.init(getApplication(), false);
        }
    }

    @Override
    public void onBackPressed() {
        // isHomepageActive is true when the home tab activity is not on top of the task. Opened
        // from a push with another screen on top, or opened from a share page, the screen finishes
        // and relaunches the home tab; otherwise back behaves normally.
        boolean isPush = getIntent().getBooleanExtra(EXTRA_IS_PUSH, false);
        boolean isHomepageActive = !instance.isTopActivity(
                instance.getTopTask(this), getPackageName(),
                HomeTabActivity.class.getName());
        if (isPush && isHomepageActive) {
            finish();
            reStartHomepage();
        } else {
            if (mFromSharePage) {
                finish();
                reStartHomepage();
            } else {
                super.onBackPressed();
            }
        }
    }

    protected void reStartHomepage() {
        Intent intent = new Intent(mActivity, HomeTabActivity.class);
        // CLEAR_TASK together with NEW_TASK discards the existing task, so the home tab becomes
        // the only activity in it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 101 with RESULT_OK is handled; the file at AppStartupHelper.cameraPath
        // is passed on, and all other results are ignored here.
        if (resultCode == android.app.Activity.RESULT_OK && requestCode == 101) {
            AppStartupHelper.getInstance().handleResult(new File(AppStartupHelper.cameraPath));
        }
    }

    /**
     * Override to receive messages delivered through WeakHandler.
     */
    protected void handleMessage(Message msg) {
    }

    /**
     * Handler that holds its target through a SoftReference and forwards each message to the
     * target's handleMessage after casting it to BaseActivity. Messages that arrive after the
     * reference is cleared are dropped.
     */
    public static class WeakHandler<T> extends Handler {
        private SoftReference<T> reference;

        public WeakHandler(T t) {
            reference = new SoftReference<T>(t);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            final T t = reference.get();
            if (t == null) {
                return;
            }

            ((BaseActivity) t).handleMessage(msg);
        }
    }

    public void setFullscreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                // setSystemUiVisibility replaces all current flags, so each of these helpers
                // overrides the previous one; for example, calling setLightStatusBar after this
                // one clears the fullscreen layout flag.
                decorView.setSystemUiVisibility(option);
            }
        }
    }

    public void setFullLightStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(option);
            }
        }
    }

    public void setLightStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(option);
            }
        }
    }

    /**
     * Hides the action bar, colours the status bar white and then switches it to dark icons so
     * they stay visible on the white background.
     */
    public void setWhiteBarColor() {
        showActionBar(false);
        setStatusBarColor(R.color.white);
        setLightStatusBar();
    }

    protected void setStatusBarColor(@ColorRes int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Takes a colour resource id and resolves it; mActivity is only set in onCreate, so
            // this must not be called before then.
            mActivity.getWindow().setStatusBarColor(ContextCompat.getColor(mActivity, color));
        }
    }

    /**
     * Keeps the first occurrence of each item. For every index i it scans backward from the end
     * down to i+1 and removes later entries with the same vid (VideoEntity) or name (UserEntity).
     * For example, [A, B, A] becomes [A, B]. Entries with a null vid or name are never treated as
     * equal. The list must support remove, and the backward scan keeps the indices of entries not
     * yet checked valid after a removal.
     */
    protected void removeDuplicateData(List list) {
        int j;
        for (int i = 0; i < list.size() - 1; i++) {
            for (j = list.size() - 1; j > i; j--) {
                if (list.get(j) instanceof VideoEntity) {
                    VideoEntity m = (VideoEntity) list.get(j);
                    VideoEntity n = (VideoEntity) list.get(i);
                    if (m.getVid() != null && n.getVid() != null) {
                        if (m.getVid().equals(n.getVid())) {
                            list.remove(j);
                        }
                    }
                } else if (list.get(j) instanceof UserEntity) {
                    UserEntity m = (UserEntity) list.get(j);
                    UserEntity n = (UserEntity) list.get(i);
                    if (m.getName() != null && n.getName() != null) {
                        if (m.getName().equals(n.getName())) {
                            list.remove(j);
                        }
                    }
                }
            }
        }

    }
}
