/*
 * Builds, wires and shows the app's dialogs: loading spinners, confirmations, reports, live-room
 * manager tools, fan and guard notices, number inputs, price and seat prompts, top-up prompts and
 * notification-settings prompts. Most builders inflate a layout and pass it to createDialog or
 * createThemedDialog, which set the window style and the back-key rule. They then attach click
 * listeners that dismiss the dialog and call a callback, post an EventBus message, start an
 * Activity or send a request, and show the dialog; many then size it with adjustDialogWidth. Some
 * return the dialog unshown for the caller to show. A few static fields carry state across calls:
 * soloPrice for the price editor, lastTouchTime for hold-to-show dialogs, shutUpFlag for the
 * manager sheet, and guardDialogQueue with dialogDismissed for guard notices. Countdown dialogs
 * tick once a second through RxJava intervals observed on the main thread and close themselves at
 * zero.
 */
package com.valvivio.video.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.brivatix.network.cache.LoginCache;
import com.flyco.dialog.listener.OnBtnClickL;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.valvivio.video.activity_new.activity.setting.BindNewPhoneActivity;
import com.valvivio.video.activity.CashInActivityEx;
import com.valvivio.video.activity.PlayerActivity;
import com.valvivio.video.activity.SettingActivity;
import com.valvivio.video.activity.WebViewActivity;
import com.valvivio.video.activity.live.LiveSoloActivity;
import com.valvivio.video.adapter.LiveOtherCalledAdapter;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.adapter.recycler.GuardManagerAdapter;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.UpdateInfoEntity;
import com.valvivio.video.bean.chat.IMReceiveEntity;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.bean.guard.GuardManager;
import com.valvivio.video.bean.pay.MyAssetEntity;
import com.valvivio.video.bean.socket.GuardianUpgradeEntity;
import com.valvivio.video.bean.solo.OneToOneEntity;
import com.valvivio.video.bean.video.SingleSeatInfoEntity;
import com.valvivio.video.bean.video2.VideoEntity2;
import com.valvivio.video.callback.BooleanCallback;
import com.valvivio.video.callback.ClickCallback;
import com.valvivio.video.callback.Marker;
import com.valvivio.video.callback.NumberCallback;
import com.valvivio.video.callback.QuadActionCallback;
import com.valvivio.video.callback.TwoStateCallback;
import com.valvivio.video.live.LiveEndViewBinder;
import com.valvivio.video.live.LiveSeatView;
import com.valvivio.video.mvp.event.LoginEvent;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.net.ChatManager;
import com.valvivio.video.net.RequestCallback;
import com.valvivio.video.net.RequestUtil;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.push.PushHelper;
import com.valvivio.video.rx.BaseObserver;
import com.valvivio.video.utils.permission.PermissionUtils;
import com.valvivio.video.utils.rxhelper.RxTimer;
import com.valvivio.video.view.ActivityDialog;
import com.valvivio.video.view.EmptyView;
import com.valvivio.video.view.FullScreenDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Every member is static, so no instance state exists. Each builder takes the Context or Activity
 * that will own the dialog, and the static type of that argument decides which overload runs. That
 * choice also decides what the back key does.
 */
public class DialogUtils {

    /**
     * Working value of showSetSoloPriceDialog's editor. Its text watcher and its minus, plus and
     * OK buttons all read and write this value. Each time that dialog opens, the value is reseeded
     * from the stored last price.
     */
    private static int soloPrice;

    // one entry per open guard dialog that is still showing
    private static List<Object> guardDialogQueue = new ArrayList<>();
    /**
     * Used by showOpenGuardDialog, which resets it to false on open and sets it true on its sure
     * button. Its countdown stops acting once it is true.
     */
    private static volatile boolean dialogDismissed = false;

    /**
     * Builds a spinner dialog but does not show it. Because the argument is an Activity, the
     * Activity overload of createDialog runs, so when cancelable is false, back dismisses the
     * dialog and finishes the activity.
     */
    public static Dialog createProgressDialog(Activity activity, CharSequence message, boolean canceledOnTouchOutside, boolean cancelable) {
        View rootView = LayoutInflater.from(activity).inflate(R.layout.progress_hud, null);
        Dialog loadingDialog = createDialog(activity, rootView, canceledOnTouchOutside, cancelable, -1);
        loadingDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

        ImageView spinnerImage = (ImageView) rootView.findViewById(R.id.spinnerImageView);
        // The spinner is the background of the layout's image, so it must be an AnimationDrawable
        // or this cast throws. The animation starts here, before the caller shows the dialog.
        final AnimationDrawable animationDrawable = (AnimationDrawable) spinnerImage.getBackground();
        animationDrawable.start();

        TextView txtMessage = (TextView) rootView.findViewById(R.id.message);
        // A null or empty message hides the text line, leaving only the spinner.
        if (TextUtils.isEmpty(message)) {
            txtMessage.setVisibility(View.GONE);
        } else {
            txtMessage.setText(message);
            txtMessage.setVisibility(View.VISIBLE);
        }

        return loadingDialog;
    }

    /**
     * Context variant. The dialog is created not cancelable, so back only dismisses it through the
     * Context overload's key listener. A touch outside is then allowed to close it, which
     * overrides the false passed to createDialog.
     */
    public static Dialog createProgressDialog(Context activity, String title) {
        View rootView = LayoutInflater.from(activity).inflate(R.layout.progress_hud, null);
        Dialog loadingDialog = createDialog(activity, rootView, false, false, -1);
        loadingDialog.setCanceledOnTouchOutside(true);

        ImageView spinnerImage = (ImageView) rootView.findViewById(R.id.spinnerImageView);
        final AnimationDrawable animationDrawable = (AnimationDrawable) spinnerImage.getBackground();
        animationDrawable.start();

        TextView txtMessage = (TextView) rootView.findViewById(R.id.message);
        if (TextUtils.isEmpty(title)) {
            txtMessage.setVisibility(View.GONE);
        } else {
            txtMessage.setText(title);
            txtMessage.setVisibility(View.VISIBLE);
        }

        return loadingDialog;
    }

    /**
     * A theme above zero selects ActivityDialog with that style. Zero or a negative value, which
     * callers pass as -1, falls back to a plain Dialog with the full-screen style. The result is
     * returned unshown.
     */
    public static Dialog createDialog(final Activity activity, View contentView, boolean canceledOnTouchOutside, boolean cancelable, int theme) {
        Dialog ad;
        if (theme > 0) {
            ad = new ActivityDialog(activity, theme);
        } else {
            ad = new Dialog(activity, R.style.Dialog_FullScreen);
        }
        ad.setContentView(contentView);
        ad.setCancelable(cancelable);
        ad.setCanceledOnTouchOutside(canceledOnTouchOutside);

        // setCancelable(false) turns off the default back-key cancel, so this listener supplies
        // its own. On back it dismisses the dialog and also finishes the owning activity, which
        // closes the screen behind it. Returning false leaves the event unconsumed.
        if (!cancelable) {
            ad.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Acting only on ACTION_UP means one press triggers once, not on both down and
                    // up.
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            dialog.dismiss();
                            activity.finish();
                        }
                    }
                    return false;
                }
            });
        }
        return ad;
    }

    /**
     * Same as the Activity overload, except that back on a non-cancelable dialog only dismisses
     * it, because a Context has no finish(). Overload choice follows the argument's static type,
     * so an Activity held in a Context variable lands here.
     */
    public static Dialog createDialog(Context activity, View contentView, boolean canceledOnTouchOutside, boolean cancelable, int theme) {
        Dialog ad;
        if (theme > 0) {
            ad = new ActivityDialog(activity, theme);
        } else {
            ad = new Dialog(activity, R.style.Dialog_FullScreen);
        }

        ad.setContentView(contentView);
        ad.setCancelable(cancelable);
        ad.setCanceledOnTouchOutside(canceledOnTouchOutside);

        if (!cancelable) {
            ad.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            dialog.dismiss();
                        }
                    }
                    return false;
                }
            });
        }
        return ad;
    }

    /**
     * Time of the last show by any hold-to-show dialog. All such dialogs share this value, and
     * creating a new one resets it.
     */
    private static long lastTouchTime;

    /**
     * Does not show the dialog. It takes over targetView's touches instead: a press shows the
     * dialog, and lifting, cancelling or touching outside hides it again, so the dialog stays up
     * only while the finger is down. Any earlier touch listener on targetView is replaced.
     */
    public static Dialog createTouchHoldDialog(final Activity activity, View targetView, View contentView, int theme) {
        Dialog ad;
        if (theme > 0) {
            ad = new ActivityDialog(activity, theme);
        } else {
            ad = new Dialog(activity, R.style.Dialog_FullScreen);
        }
        ad.setContentView(contentView);
        ad.setCancelable(true);
        ad.setCanceledOnTouchOutside(true);
        // Stamping the creation time means a press within 500 ms of building the dialog does not
        // show it.
        lastTouchTime = System.currentTimeMillis();
        final Dialog finalAd = ad;
        targetView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Debounce. A down event shows the dialog only when more than 500 ms have
                    // passed since the last show. For example, with the last show at t = 1000 ms,
                    // a press at 1400 ms is ignored and a press at 1600 ms shows it.
                    if (System.currentTimeMillis() - lastTouchTime > 500) {
                        lastTouchTime = System.currentTimeMillis();
                        finalAd.show();
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    finalAd.dismiss();
                }
                // Returning true consumes every event, so targetView gets no click or long-press
                // of its own while this listener is set.
                return true;
            }
        });

        return ad;
    }

    /**
     * Always uses FullScreenDialog with the given style, whatever its value. For non-cancelable
     * dialogs, back behaves as in the Activity overload of createDialog: it dismisses the dialog
     * and finishes the activity.
     */
    public static Dialog createThemedDialog(Activity activity, View contentView, boolean canceledOnTouchOutside, boolean cancelable, int theme) {
        FullScreenDialog ad = new FullScreenDialog(activity, theme);
        ad.setContentView(contentView);
        ad.setCancelable(cancelable);
        ad.setCanceledOnTouchOutside(canceledOnTouchOutside);

        if (!cancelable) {
            ad.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            dialog.dismiss();
                            activity.finish();
                        }
                    }
                    return false;
                }
            });
        }
        return ad;
    }

    /**
     * Builds a platform AlertDialog with a single confirm button. okListener may be null, in which
     * case the button only dismisses. A non-cancelable dialog gets the same back rule as
     * createDialog, which finishes the activity.
     */
    public static Dialog createAlertDialog(final Activity activity, String message, boolean canceledOnTouchOutside, boolean cancelable, DialogInterface.OnClickListener okListener) {
        Dialog alertDialog = new AlertDialog.Builder(activity)
                .setPositiveButton(R.string.confirm, okListener)
                .setCancelable(cancelable)
                .setMessage(message).create();
        alertDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        if (!cancelable) {
            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            dialog.dismiss();
                            activity.finish();
                        }
                    }
                    return false;
                }
            });
        }

        return alertDialog;
    }

    /**
     * Both confirm shortcuts build a cancelable two-button dialog with no cancel listener, so
     * cancel just dismisses. The caller must show the result.
     */
    public static Dialog createConfirmDialog(Activity activity, int msgRes, DialogInterface.OnClickListener onClickListener) {
        return createTwoButtonDialog(activity, activity.getString(msgRes), true, true, onClickListener, null);
    }

    public static Dialog createConfirmDialog(Activity activity, String msg, DialogInterface.OnClickListener onClickListener) {
        return createTwoButtonDialog(activity, msg, true, true, onClickListener, null);
    }

    /**
     * Unlike createAlertDialog, no back-key listener is added, so a non-cancelable dialog built
     * here ignores back entirely. The dialog is returned unshown, and each button dismisses after
     * running its listener.
     */
    public static Dialog createTwoButtonDialog(Activity activity, String message, boolean canceledOnTouchOutside, boolean cancelable, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        Dialog alertDialog = new AlertDialog.Builder(activity)
                .setNegativeButton(R.string.cancel, cancelListener)
                .setPositiveButton(R.string.confirm, okListener)
                .setCancelable(cancelable)
                .setMessage(message).create();
        alertDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return alertDialog;
    }

    /**
     * Video report. The reasons come from resources, so the empty array only fills the parameter.
     */
    public static Dialog createReportDialog(Activity activity, final String vid) {
        return createReportDialog(activity, vid, 1, new String[0]);
    }

    /**
     * User report with reasons supplied by the caller, which are used as given.
     */
    public static Dialog createReportDialog(Activity activity, final String vid, @NonNull final String[] reports) {
        return createReportDialog(activity, vid, 2, reports);
    }

    /**
     * The type picks the title and reasons and is also sent to the server with the report. Type 1
     * uses the video reasons, 2 the caller's array and 3 the group reasons; any other value leaves
     * the reasons null and the title empty. The dialog is shown here as well as returned.
     */
    private static Dialog createReportDialog(final Activity activity, final String vid, final int type, @NonNull String[] r) {
        String[] reports = r;
        String title = "";
        switch (type) {
            case 1:
                reports = activity.getResources().getStringArray(R.array.report_reason_video);
                title = activity.getResources().getString(R.string.title_report_video);
                break;
            case 2:
                title = activity.getResources().getString(R.string.title_report_user);
                break;
            case 3:
                reports = activity.getResources().getStringArray(R.array.report_reason_group);
                title = activity.getResources().getString(R.string.title_report_group);
                break;
            default:
                reports = null;
                break;
        }
        final String[] finalReports = reports;
        // A single-choice list with the first row pre-checked. Tapping any row sends the report at
        // once; there is no separate confirm step.
        Dialog reportDialog = new AlertDialog.Builder(activity).setTitle(title).setSingleChoiceItems(reports, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                // The reason text itself is sent, not its position. For example, tapping the third
                // row sends finalReports[2] with the vid and type.
                final String reason = finalReports[which];
                ApiHelper.getInstance(activity).reportContent(vid, reason, type, new RequestCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        ToastUtils.showToast(activity, R.string.msg_report_success);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                    }

                    @Override
                    public void onFailure(String msg) {
                        RequestUtil.showNetworkErrorToast(msg);
                    }
                });
                // The dialog closes as soon as the request starts, before any answer. Only success
                // shows a toast, and failure shows the shared network-error toast.
                dialog.dismiss();
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        reportDialog.show();
        return reportDialog;
    }

    public static void showGagTips(Activity activity) {
        showGagTips(activity, null);
    }

    /**
     * Skipped once the stored flag is true. With no listener given, the default one dismisses and
     * sets the flag, so the tip is not shown again. A caller's listener replaces that default,
     * which leaves setting the flag to the caller.
     */
    public static void showGagTips(final Activity activity, final DialogInterface.OnClickListener onClickListener) {
        final PreferenceStore prefs = PreferenceStore.getInstance(activity);
        if (prefs.getBoolean("key_live_gag_tips_dialog", false)) {
            return;
        }
        final DialogInterface.OnClickListener listener = onClickListener == null ? new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    prefs.putBoolean("key_live_gag_tips_dialog", true);
                }
            } : onClickListener;
        // Not cancelable, so createAlertDialog's key listener makes back dismiss the tip and
        // finish the activity.
        DialogUtils.createAlertDialog(activity, activity.getString(R.string.dl_content_live_gag_tips), false, false, listener).show();
    }

    //弹出评分
    // type 为0 表示从未弹出过
    // type 为1 表示点击过好评
    // type 为2 表示点击过稍后再说
    public static void showPraiseDialog(final Activity activity) {
        // Three stored values gate the prompt: the date of the last later tap, how many times the
        // gate has been passed, and the state code described above.
        final PreferenceStore prefs = PreferenceStore.getInstance(activity);
        long praiseTime = prefs.getLong("key_param_praise_date", System.currentTimeMillis());
        int praiseCount = prefs.getInt("key_param_praise_count", 0);

        final int type = prefs.getInt("key_param_praise_type", 0);
        // Returns unless at least three days have passed since the stored date and the count is at
        // most 3. Three days is 3*24*60*60*1000 = 259,200,000 ms, which still fits in an int. For
        // example, a count of 3 still passes and is raised to 4, after which every later call
        // returns here.
        if (System.currentTimeMillis() - praiseTime < 3 * 24 * 60 * 60 * 1000 || praiseCount > 3) {
            return;
        }
        // The count rises on each pass of the gate, even when the state check at the end keeps the
        // dialog hidden.
        ++praiseCount;
        prefs.putInt("key_param_praise_count", praiseCount);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View contentView = inflater.inflate(R.layout.dialog_parise, null, true);
        final Dialog dialog = createDialog(activity, contentView, true, true, -1);
        contentView.findViewById(R.id.bad_overtime_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Later restarts the three-day wait from now and records state 2.
                prefs.putLong("key_param_praise_date", System.currentTimeMillis());
                prefs.putInt("key_param_praise_type", 2);
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.immediately_praise_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records state 1 before the request, so the prompt is not shown again whatever
                // the server answers. Only on success is the app market opened.
                prefs.putInt("key_param_praise_type", 1);
                ApiHelper.getInstance(activity).getWalletInfo(new RequestCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        ShareUtils.openAppMarket(activity);
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(String msg) {
                        RequestUtil.showNetworkErrorToast(msg);
                        ToastUtils.showToast(activity, activity.getString(R.string.request_failed));
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(String msg) {
                        // Only E_VERSION shows a message here, and the dialog closes whatever code
                        // arrives.
                        if ("E_VERSION".equals(msg)) {
                            ToastUtils.showToast(activity, activity.getString(R.string.e_version));
                        } else if ("E_REWARD_REPEAT".equals(msg)) {
                        } else if ("E_DEVICE_TYPE".equals(msg)) {
                        }
                        dialog.dismiss();
                    }
                });
            }
        });
        // The dialog appears only while the stored state is still 0.
        if (type == 0) {
            dialog.show();
        }
    }

    /**
     * Result notice with one button that only dismisses. It is cancelable, so back and an outside
     * touch also close it.
     */
    public static void showCashOutFail(final Activity activity) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View contentView = inflater.inflate(R.layout.dialog_cash_out_fail, null, true);
        final Dialog dialog = createDialog(activity, contentView, true, true, -1);
        contentView.findViewById(R.id.bind_alipay_fail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same shape as the failure notice, using the success layout and its button.
     */
    public static void showCashOutSuccess(final Activity activity) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View contentView = inflater.inflate(R.layout.dialog_cash_out_success, null, true);
        final Dialog dialog = createDialog(activity, contentView, true, true, -1);
        contentView.findViewById(R.id.bind_alipay_success).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Cancelable by back but not by an outside touch. Each button runs its listener and then the
     * platform dismisses the dialog.
     */
    public static void showContinueRecordDialog(Activity activity, DialogInterface.OnClickListener continueLisnter, DialogInterface.OnClickListener finishListnener) {
        Dialog dialog = DialogUtils.createTwoButtonDialog(activity, activity.getString(R.string.title_continue_to_record), false, true, continueLisnter, finishListnener);
        dialog.show();
    }

    /**
     * The width is set after show(), resizing the visible window to 300 dp as converted by
     * ScreenUtils.dpToPx. The dialog is returned so the caller can wire the layout's buttons.
     */
    public static Dialog showNetworkTipsDialog(Activity activity) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_network_tips, null, true);
        final Dialog dialog = createDialog(activity, contentView, true, true, -1);

        dialog.show();

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = ScreenUtils.dpToPx(activity, 300);
        dialogWindow.setAttributes(layoutParams);

        return dialog;
    }

    /**
     * Keeps the layout's tip text when it already starts with the app name. Otherwise it replaces
     * the text with a formatted line that contains the app name.
     */
    public static Dialog showPushTipsDialog(Activity activity) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_push_tips, null, true);
        final Dialog dialog = createDialog(activity, contentView, true, true, -1);

        TextView tipsView = contentView.findViewById(R.id.tips_iv);
        String text = tipsView.getText().toString();
        String appName = YZBApplication.getInstance().getResources().getString(R.string.app_name);
        if (!text.startsWith(appName)) {
            text = String.format("%s想给你发送推送通知", appName);
            tipsView.setText(text);
        }
        dialog.show();

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // Three quarters of the screen width, with the division done first. For example, 1080 / 4
        // * 3 = 810, and 1081 also gives 810 because the remainder is dropped.
        layoutParams.width = ScreenUtils.getScreenWidth(activity) / 4 * 3;
        dialogWindow.setAttributes(layoutParams);

        return dialog;
    }

    /**
     * Reuses the network tips layout. It swaps in the traffic title and message, hides the
     * continue row and shows a single button that only dismisses.
     */
    public static void showTrafficRemindDialog(Activity activity) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_network_tips, null, true);
        final Dialog dialog = createDialog(activity, contentView, true, true, -1);

        TextView titleTv = (TextView) contentView.findViewById(R.id.tips_iv);
        titleTv.setText(activity.getResources().getString(R.string.dl_network_traffic_remind));

        TextView messageTv = (TextView) contentView.findViewById(R.id.net_tips_iv);
        messageTv.setText(activity.getResources().getString(R.string.dl_msg_network_traffic_wifi_4G));

        contentView.findViewById(R.id.net_continue_ll).setVisibility(View.GONE);
        contentView.findViewById(R.id.net_i_know_tv).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.net_i_know_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Red-pack form with packet count, coin total and message fields. Back closes it but an
     * outside touch does not. The count watcher is the only check while typing; everything else is
     * validated when send is tapped.
     */
    public static void showCreateRedPackDialog(final Activity activity, final String uid) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.live_anchor_create_red_pack, null);
        final Dialog dialog = createDialog(activity, contentView, false, true, -1);
        ImageView closeIv = contentView.findViewById(R.id.create_red_pack_close);
        final EditText redPackNumberEt = contentView.findViewById(R.id.red_pack_number_et);
        final EditText eCoinNumberEt = contentView.findViewById(R.id.e_coin_number_et);
        final EditText redPackMessageEt = contentView.findViewById(R.id.red_pack_message_et);
        TextView btnSendRedPack = contentView.findViewById(R.id.btn_send_red_pack_tv);
        redPackNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field is left-aligned and any typed number is right-aligned; the coin
                // field below does the same.
                if (TextUtils.isEmpty(s.toString())) {
                    redPackNumberEt.setGravity(Gravity.LEFT);
                } else {
                    redPackNumberEt.setGravity(Gravity.RIGHT);
                }
                // A count above 50 is cut back to its first character and a toast explains the
                // limit. For example, typing 73 leaves 7 and pasting 500 leaves 5. The setText
                // call runs this watcher again with the shorter value, which passes.
                if (!TextUtils.isEmpty(s.toString())&&Integer.valueOf(s.toString()) > 50) {
                    CharSequence subSequence = s.subSequence(0, 1);
                    redPackNumberEt.setText(subSequence);
                    redPackNumberEt.setSelection(subSequence.length());
                    ToastUtils.showToast(activity, activity.getString(R.string.send_red_pack_tip));
                }
            }
        });
        eCoinNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    eCoinNumberEt.setGravity(Gravity.LEFT);
                } else {
                    eCoinNumberEt.setGravity(Gravity.RIGHT);
                }
            }
        });
        btnSendRedPack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager manager = (InputMethodManager)
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before validation, whether or not the checks below pass.
                manager.hideSoftInputFromWindow(redPackNumberEt.getWindowToken(), 0);
                String redPackNumber = redPackNumberEt.getText().toString();
                String eCoinNumber = eCoinNumberEt.getText().toString();
                String message = redPackMessageEt.getText().toString();
                if (TextUtils.isEmpty(message)) {
                    // A blank message is replaced by the default string resource.
                    message = activity.getString(R.string.red_pack_message_default);
                }

                // The balance is the cached value in preferences, not a fresh server figure. With
                // nothing stored it is 0, so any positive amount fails the balance check.
                long e_coint = PreferenceStore.getInstance(activity).getLong("key_param_asset_e_coin_account", 0);


                // Empty fields and values starting with 0 are refused, so inputs such as 0 or 05
                // never reach the numeric checks.
                if (TextUtils.isEmpty(redPackNumber) || TextUtils.isEmpty(eCoinNumber) || redPackNumber.startsWith("0") || eCoinNumber.startsWith("0")) {
                    ToastUtils.showToast(activity, activity.getString(R.string.e_number_null));
                    return;
                }
                // Each packet needs at least one coin. For example, 5 packets with 3 coins is
                // refused, while 5 packets with 5 coins passes.
                if (Integer.valueOf(redPackNumber) > Integer.valueOf(eCoinNumber)) {
                    ToastUtils.showToast(activity, activity.getString(R.string.e_number_require_not_accord));
                    return;
                }
                // Compared as long because the cached balance is a long.
                if (Long.valueOf(eCoinNumber) > e_coint) {
                    ToastUtils.showToast(activity, activity.getString(R.string.red_pack_send_tip_not_enough));
                    return;
                }
                // A count above 50 is sent as 50.
                if(Integer.valueOf(redPackNumber) >50){
                    redPackNumber= "50";
                }

                // The form closes before the request, and only while the activity is still alive.
                // The result is reported only as a toast.
                if (!activity.isFinishing()) {
                    dialog.dismiss();
                }
                ApiHelper.getInstance(activity).buyEcoin(uid, eCoinNumber, redPackNumber, message, new RequestCallback<MyAssetEntity>() {
                    @Override
                    public void onSuccess(MyAssetEntity s) {
                        ToastUtils.showToast(activity, activity.getString(R.string.red_pack_send_success));
                        // On success both cached balances are overwritten with the server's
                        // figures, and the balance check above reads them on the next send.
                        PreferenceStore.getInstance(activity).putLong("key_param_asset_barley_account", s.getBarley());
                        PreferenceStore.getInstance(activity).putLong("key_param_asset_e_coin_account", s.getEcoin());
                    }

                    @Override
                    public void onFailure(String msg) {
                        RequestUtil.showNetworkErrorToast(msg);
                        ToastUtils.showToast(activity, activity.getString(R.string.request_failed));
                    }
                });
            }
        });
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Returned unshown and closable only by its buttons. Confirm opens the phone-binding screen
     * for a result with requestCode; cancel finishes the calling activity.
     */
    public static Dialog showBindPhoneDialog(final Activity activity, final int requestCode) {
        return createTwoButtonDialog(activity, activity.getString(R.string.dialog_title_bind_phone), false, false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(activity, BindNewPhoneActivity.class);
                activity.startActivityForResult(intent, requestCode);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        });
    }

    /**
     * Variant that passes requestCode and the certification URL to the binding screen as extras.
     * Here cancel only closes the dialog.
     */
    public static Dialog showBindPhoneDialog(final Activity activity, final int requestCode, final String certification) {
        return createTwoButtonDialog(activity, activity.getString(R.string.dialog_title_bind_phone), false, false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(activity, BindNewPhoneActivity.class);
                intent.putExtra("extra_is_certification", requestCode);
                intent.putExtra("extra_is_certification_url", certification);
                activity.startActivityForResult(intent, requestCode);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }

    /**
     * Confirm opens the stored certification URL in WebViewActivity with type 14 and then finishes
     * this activity. Cancel also finishes it, so the calling screen closes either way.
     */
    public static Dialog showCertificationDialog(final Activity activity) {
        return createTwoButtonDialog(activity, activity.getString(R.string.dialog_title_certification), false, false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("extra_key_url", PreferenceStore.getInstance(activity).getString("key_certification_url"));
                intent.putExtra("extra_key_type", 14);
                intent.putExtra("extra_title", activity.getString(R.string.attestation_name));
                activity.startActivity(intent);
                activity.finish();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        });
    }

    /**
     * On the special channel both the title and the URL change. Neither button finishes the
     * activity here, and the dialog is returned unshown.
     */
    public static Dialog showCertificationOrPostDialog(final Activity activity) {
        String title_certification = activity.getString(R.string.dialog_title_certification);
        String title_special_certification = "发布动态前请先进行实名认证";
        if (ChannelConfig.isSpecialChannel()) {
            title_certification = title_special_certification;
        }
        return createTwoButtonDialog(activity, title_certification, false, false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(activity, WebViewActivity.class);
                String certifactionUrl = PreferenceStore.getInstance().getString("key_certification_url");
                if (ChannelConfig.isSpecialChannel()) {
                    // The special-channel URL is a different stored base with the session id
                    // appended after ?sessionid=, taken as is.
                    String params = PreferenceStore.getInstance().getString("key_param_certifacation_url") + "?sessionid="
                            + LoginCache.getInstance(activity).getSessionId();
                    certifactionUrl = params;
                }
                intent.putExtra("extra_key_url", certifactionUrl);
                intent.putExtra("extra_key_type", 14);
                intent.putExtra("extra_title", activity.getString(R.string.attestation_name));
                activity.startActivity(intent);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }

    /**
     * Same as showCertificationDialog, except that neither button finishes the activity.
     */
    public static Dialog showCertificationHintDialog(final Activity activity) {
        return createTwoButtonDialog(activity, activity.getString(R.string.dialog_title_certification), false, false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("extra_key_url", PreferenceStore.getInstance(activity).getString("key_certification_url"));
                intent.putExtra("extra_key_type", 14);
                intent.putExtra("extra_title", activity.getString(R.string.attestation_name));
                activity.startActivity(intent);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }

    /**
     * Shut-up state of the user in the most recent manager sheet. The toggle sends its opposite to
     * the callback, and the result callback writes the new state back.
     */
    private static boolean shutUpFlag;

    /**
     * Bottom sheet of actions on one user in a live room, reading the activity from the weak
     * reference at each use. The anchor can set a manager, open the manager list and kick. Other
     * users see kick and freeze only when ShareUtils grants them manager permission. Actions go to
     * the callback by uid: freeze calls onAction, shut-up calls onOpenRoom, kick calls onShareUrl
     * and report calls onDeleted.
     */
    public static void showManagerDialog(final WeakReference<Activity> reference,
                                         final String uid,
                                         final boolean isAnchor, final ChatManager chatManager, VideoEntity2 entity, final LiveEndViewBinder.LiveEndCallback callback) {

        LayoutInflater inflater = LayoutInflater.from(reference.get());
        final View contentView = inflater.inflate(R.layout.dialog_anchor_manager, null, false);
        TextView title = (TextView) contentView.findViewById(R.id.manager_title_tv);
        RelativeLayout translateRl = (RelativeLayout) contentView.findViewById(R.id.set_manager_rl);
        RelativeLayout listRl = (RelativeLayout) contentView.findViewById(R.id.manager_list_rl);
        CheckBox box = (CheckBox) contentView.findViewById(R.id.set_manager_cb);
        CheckBox mTvShutUp = (CheckBox) contentView.findViewById(R.id.set_shut_up_cb);
        View manager_kick_rl = contentView.findViewById(R.id.manager_kick_rl);
        View managerFreezRl = contentView.findViewById(R.id.manager_freez_rl);
        // The set-manager box starts from the locally saved manager list.
        boolean isManager = ShareUtils.isManager(uid, reference.get());
        if (isManager) {
            box.setChecked(true);
        } else {
            box.setChecked(false);
        }
        if (isAnchor) {
            title.setText(reference.get().getString(R.string.anchor_manager));
            translateRl.setVisibility(View.VISIBLE);
            listRl.setVisibility(View.VISIBLE);
            manager_kick_rl.setVisibility(View.VISIBLE);
            managerFreezRl.setVisibility(View.GONE);
        } else {
            title.setText(reference.get().getString(R.string.anchor_manager_permission));
            translateRl.setVisibility(View.GONE);
            listRl.setVisibility(View.GONE);
            if (ShareUtils.hasManagerPermission(reference.get(), YZBApplication.getCurrentUser().getName())) {
                manager_kick_rl.setVisibility(View.VISIBLE);
                managerFreezRl.setVisibility(View.VISIBLE);
            } else {
                manager_kick_rl.setVisibility(View.GONE);
                managerFreezRl.setVisibility(View.GONE);
            }
        }
        // A style above zero, so createDialog builds an ActivityDialog with the animated
        // full-screen style. Back and an outside touch close it.
        final Dialog dialog = createDialog(reference.get(), contentView, true, true, R.style.Dialog_FullScreen_FullScreenWithAnimation);

        contentView.findViewById(R.id.set_manager_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row asks the server to add the user. The box is checked only after
                // the server succeeds, never on the tap itself.
                addManagerAndNotify(reference.get(), uid, contentView);
            }
        });

        contentView.findViewById(R.id.manager_list_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The manager list loads inside this same sheet, replacing the action rows rather
                // than opening a new dialog.
                fillManagerList(reference, contentView);
            }
        });

        managerFreezRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onAction(uid);
            }
        });


        final TextView shutup = (TextView) contentView.findViewById(R.id.manager_shut_up_tv);

        List<String> shutUpNames = chatManager.getShutUpNames();
        // Walks the mute list. Each non-matching name sets the unmuted label and flag; a match
        // sets the muted ones and stops. With a null or empty list the layout label stays and the
        // flag stays cleared.
        shutUpFlag = false;
        if (shutUpNames != null && shutUpNames.size() > 0) {
            for (int i = 0; i < shutUpNames.size(); i++) {
                if (shutUpNames.get(i).equals(uid)) {
                    shutup.setText(reference.get().getResources().getString(R.string.shut_up_already));
                    shutup.setSelected(true);
                    shutUpFlag = true;
                    break;
                } else {
                    shutup.setText(reference.get().getResources().getString(R.string.shut_up));
                    shutup.setSelected(false);
                    shutUpFlag = false;
                }
            }
        }

        contentView.findViewById(R.id.manager_shut_up_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the manager box is checked, the shut-up row only shows a toast. Otherwise
                // the callback is asked for the opposite of shutUpFlag, and its answer updates the
                // label, the selected state and the flag.
                if (box.isChecked()) {
                    Toast.makeText(reference.get(), reference.get().getResources().getString(R.string.shut_up_permission), Toast.LENGTH_SHORT).show();
                } else {
                    callback.onOpenRoom(uid, !shutUpFlag, new BooleanCallback() {
                        @Override
                        public void onChanged(boolean b) {
                            shutup.setSelected(b);
                            if (b) {
                                shutUpFlag = true;
                                shutup.setText(reference.get().getResources().getString(R.string.shut_up_already));
                            } else {
                                shutUpFlag = false;
                                shutup.setText(reference.get().getResources().getString(R.string.shut_up));
                            }
                        }
                    });
                }

            }
        });
        manager_kick_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only kick checks for a null callback. The freeze, shut-up and report rows call
                // it directly.
                if (callback != null) {
                    callback.onShareUrl(uid);
                }
            }
        });
        contentView.findViewById(R.id.manager_report_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onDeleted(uid);
            }
        });
        contentView.findViewById(R.id.btn_complete_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The width and bottom gravity are applied before show(), so the sheet opens at full
        // display width along the bottom edge.
        Display d = reference.get().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  // 获取对话框当前的参数值
        p.width = d.getWidth();
        dialog.getWindow().setAttributes(p);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }


    /**
     * Turns the manager sheet into a list. The action rows become invisible, still taking their
     * space, and the list and new title appear while the request is in flight. The adapter
     * listener updates the header when the count changes and shows the empty view when the adapter
     * reports it is empty.
     */
    public static void fillManagerList(WeakReference<Activity> reference, final View contentView) {
        final ListView listView = (ListView) contentView.findViewById(R.id.manager_list_view);
        final TextView tv = (TextView) contentView.findViewById(R.id.header_tv);
        final LinearLayout ll = (LinearLayout) contentView.findViewById(R.id.manager_action_ll);
        final EmptyView emptyView = (EmptyView) contentView.findViewById(R.id.empty_view);
        final ArrayList list = new ArrayList<>();
        final GuardManagerAdapter adapter = new GuardManagerAdapter(list, reference.get());
        adapter.setListener(new GuardManagerAdapter.ManagerListener() {
            @Override
            public void onCountChanged(int count) {
                // Above five, the header uses the server format with the count filling both
                // placeholders. For example, 7 fills both with 7, while 3 uses the plain format.
                if (count > 5) {
                    tv.setText(reference.get().getString(R.string.current_managers_server, count,
                            count));
                } else {
                    tv.setText(reference.get().getString(R.string.current_managers, count));
                }
            }

            @Override
            public void onEmpty() {
                emptyView.setTitle(reference.get().getString(R.string.not_add_any_manager));
                emptyView.show();
            }
        });
        listView.setAdapter(adapter);
        ll.setVisibility(View.INVISIBLE);
        listView.setVisibility(View.VISIBLE);
        TextView title = (TextView) contentView.findViewById(R.id.manager_title_tv);
        title.setText(reference.get().getString(R.string.manager_list));
        ApiHelper.getGuardManager(reference.get(), new com.lzy.okgo.callback.LotusCallback<GuardManager>() {
            @Override
            public void onSuccess(Response<GuardManager> response) {
                // A missing body, a finishing activity or a null manager list ends the callback
                // without changing the sheet.
                if (response.body() == null) {
                    return;
                }
                GuardManager data = response.body();
                if (reference.get().isFinishing() || data.managers == null)
                    return;
                tv.setVisibility(View.VISIBLE);
                int size = data.managers.size();
                if (size > 5) {
                    tv.setText(reference.get().getString(R.string.current_managers_server, size,
                            size));
                } else {
                    tv.setText(reference.get().getString(R.string.current_managers, size));
                }
                // A non-empty list fills the adapter; an empty one shows the empty view with the
                // no-manager title instead.
                if (data.managers.size() > 0) {
                    list.addAll(data.managers);
                    adapter.notifyDataSetChanged();
                } else {
                    emptyView.setTitle(reference.get().getString(R.string.not_add_any_manager));
                    emptyView.show();
                }
                // The fetched list is saved through ShareUtils even when it is empty.
                ShareUtils.saveManagers(data.managers, reference.get());
            }
        });
    }

    /**
     * Sends an add request for uid. On success, unless the activity is finishing, it checks the
     * box, records the manager locally, shows a toast and sends a manager notice naming the
     * current user and the target. A server error shows the server's message.
     */
    private static void addManagerAndNotify(final Activity activity, final String uid, final View contentView) {
        ApiHelper.modifyGuardList(activity, uid, "add", new com.lzy.okgo.callback.LotusCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                CheckBox box = (CheckBox) contentView.findViewById(R.id.set_manager_cb);
                if (activity.isFinishing())
                    return;
                box.setChecked(true);
                ShareUtils.addManager(uid, activity);

                ToastUtils.showToast(activity, activity.getString(R.string.set_manager_success));
                ManagerNoticeUtils.sendManagerNotice(activity,
                        PreferenceStore.getInstance(activity).getName2(), uid, true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onLotusError(int code, String message) {
                super.onLotusError(code, message);
                ToastUtils.showToast(activity, message);
            }
        });

    }

    /**
     * reference.get() has the static type Activity, so this call resolves to the (Activity,
     * boolean) overload with showFinishActivity set to false.
     */
    public static void showMoneyNotEnoughDialog(WeakReference<Activity> reference) {
        showMoneyNotEnoughDialog(reference.get(), false);
    }

    /**
     * The cast picks the (Context, boolean) overload instead, where false means showEnough. That
     * overload posts a login event from any PlayerActivity, whatever the channel.
     */
    public static void showMoneyNotEnoughDialog2(WeakReference<Activity> reference) {
        showMoneyNotEnoughDialog((Context) reference.get(), false);
    }

    /**
     * Shows the renew dialog only when at least 24 hours (86,400,000 ms) have passed since the
     * stored check time. With nothing stored the time is 0, so the dialog shows.
     */
    public static void showGuardRenewDialogIfDue(Activity activity, String name, String expire, Marker marker) {
        PreferenceStore preference = PreferenceStore.getInstance(activity);
        long currentTime = System.currentTimeMillis();
        long lastExpiredTime = preference.getLong("last_check_guard_expire_time", 0);
        if (currentTime - lastExpiredTime >= 24 * 60 * 60 * 1000) {
            DialogUtils.showGuardRenewDialog(activity, name, expire, marker);
        }
    }

    /**
     * Resizes an existing dialog's window: three quarters of the screen width in portrait and half
     * in landscape. For example, a 1080 px portrait width gives 810 px and a 2340 px landscape
     * width gives 1170 px. A null dialog is ignored.
     */
    public static void adjustDialogWidth(Context context, Dialog dialog) {
        if (dialog == null) {
            return;
        }
        Window w = dialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            lp.width = ScreenUtils.getScreenWidth(context) / 4 * 3;
        } else {
            lp.width = ScreenUtils.getScreenWidth(context) / 2;
        }
        w.setAttributes(lp);
    }

    /**
     * Fan prompt. It is not cancelable, so back dismisses it and finishes the activity. In a
     * LiveSoloActivity the open button is invisible but still takes its space.
     */
    public static void showSpecialGiftOpenFansDialog(Activity activity, String fansName) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_special_gift_open_fans, null, true);
        final Dialog dialog = createDialog(activity, contentView, true, false, -1);
        TextView fansTips = (TextView) contentView.findViewById(R.id.fans_tips);
        TextView openFans = (TextView) contentView.findViewById(R.id.open_fans);
        if (activity instanceof LiveSoloActivity) {
            openFans.setVisibility(View.INVISIBLE);
        } else {
            openFans.setVisibility(View.VISIBLE);
        }
        String tips = String.format(activity.getResources().getString(R.string.open_fans_first), fansName);
        // The name is styled at its first occurrence in the formatted text. If the name is not
        // found, start is -1, setSpan throws, and the catch leaves the layout's default text in
        // place.
        int start = tips.indexOf(fansName);
        int textSize = activity.getResources().getDimensionPixelSize(R.dimen.text_middle_common_second_size);
        ColorStateList textColor = ColorStateList.valueOf(activity.getResources().getColor(R.color.color_3));
        TextAppearanceSpan span = new TextAppearanceSpan(null, 0, textSize, textColor, null);
        try {
            SpannableStringBuilder builder = new SpannableStringBuilder(tips);
            // A size-and-color span and a bold span cover the same range. For example, a
            // three-character name at index 4 spans 4 to 7.
            builder.setSpan(span, start, fansName.length() + start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, fansName.length() + start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            fansTips.setText(builder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImageView iv_close = (ImageView) contentView.findViewById(com.magic.channel.R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        openFans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts EventBusMessage 55 on the default bus and closes; what happens next is up
                // to the subscriber.
                org.greenrobot.eventbus.EventBus.getDefault().post(new EventBusMessage(55));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Context variant. The open button is always visible, and back only dismisses because the
     * Context overload of createDialog is used.
     */
    public static void showSpecialGiftOpenFansDialog(Context context, String fansName) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_special_gift_open_fans, null, true);
        final Dialog dialog = createDialog(context, contentView, true, false, -1);
        TextView fansTips = (TextView) contentView.findViewById(R.id.fans_tips);
        TextView openFans = (TextView) contentView.findViewById(R.id.open_fans);
        openFans.setVisibility(View.VISIBLE);
        String tips = String.format(context.getResources().getString(R.string.open_fans_first), fansName);
        int start = tips.indexOf(fansName);
        int textSize = context.getResources().getDimensionPixelSize(R.dimen.text_middle_common_second_size);
        ColorStateList textColor = ColorStateList.valueOf(context.getResources().getColor(R.color.color_3));
        TextAppearanceSpan span = new TextAppearanceSpan(null, 0, textSize, textColor, null);
        try {
            SpannableStringBuilder builder = new SpannableStringBuilder(tips);
            builder.setSpan(span, start, fansName.length() + start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, fansName.length() + start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            fansTips.setText(builder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImageView iv_close = (ImageView) contentView.findViewById(com.magic.channel.R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        openFans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new EventBusMessage(55));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Fan celebration dialog, shown at once and then returned. The text differs for the anchor and
     * for the new fan. Fan types 1, 2 and 3 map to three label strings, and any other type leaves
     * the label empty. A ten-second countdown on the sure button closes it unless the button is
     * pressed first.
     */
    public static Dialog showOpenFansDialog(final WeakReference<Activity> reference, String name, int fansType, boolean isAnchor) {
        View contentView = View.inflate(reference.get(), R.layout.dialog_open_fans, null);
        final AlertDialog dialog = new AlertDialog.Builder(reference.get(), R.style.NoBackGroundDialog).setView(contentView).create();
        // Set only by this dialog's sure button, so this dialog's countdown acts until then.
        final boolean[] fansDismissed = {false};
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        final TextView sureTv = (TextView) contentView.findViewById(R.id.tv_sure);
        TextView fansTips = (TextView) contentView.findViewById(R.id.fans_tips);
        TextView fansTypeTv = (TextView) contentView.findViewById(R.id.tvFansType);
        String tips;
        if (isAnchor) {
            tips = String.format(reference.get().getResources().getString(R.string.anchor_new_fans), name);
        } else {
            tips = String.format(reference.get().getResources().getString(R.string.sucess_open_fans), name);
        }
        // The name is highlighted as in showSpecialGiftOpenFansDialog, and if it is not found the
        // catch keeps the layout text.
        int start = tips.indexOf(name);
        int textSize = reference.get().getResources().getDimensionPixelSize(R.dimen.text_middle_common_second_size);
        ColorStateList textColor = ColorStateList.valueOf(reference.get().getResources().getColor(R.color.color_3));
        TextAppearanceSpan span = new TextAppearanceSpan(null, 0, textSize, textColor, null);
        try {
            SpannableStringBuilder builder = new SpannableStringBuilder(tips);
            builder.setSpan(span, start, name.length() + start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, name.length() + start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            fansTips.setText(builder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String fansTypeName = "";
        switch (fansType) {
            case 1:
                fansTypeName = reference.get().getResources().getString(R.string.silent_fans);
                break;
            case 2:
                fansTypeName = reference.get().getResources().getString(R.string.life_fans);
                break;
            case 3:
                fansTypeName = reference.get().getResources().getString(R.string.love_fans);
                break;
            default:
                break;
        }
        fansTypeTv.setText(fansTypeName);
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing sure both closes the dialog and silences this dialog's remaining ticks
                // through its own flag.
                dialog.dismiss();
                fansDismissed[0] = true;
            }
        });
        // counts down from 10 and closes the dialog when it reaches 0
        io.reactivex.Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(11L)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Once this dialog's sure button has been pressed, the remaining ticks
                        // do nothing.
                        if (fansDismissed[0]) {
                            return;
                        }
                        // interval emits 0, 1, 2 and so on, and take(11) stops after 10. So the
                        // label reads 10 down to 1 and tick 10 dismisses; for example, tick 3
                        // shows 7.
                        if ((10 - aLong) > 0) {
                            sureTv.setText(String.format(reference.get().getString(R.string.count_down_sure), 10 - aLong));
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
        return dialog;
    }

    /**
     * Guard notice, shown at once and then returned. Each call adds one token to guardDialogQueue
     * and resets the shared dialogDismissed flag. The sure button removes a token, and the
     * countdown removes one when it closes the dialog itself. With isAnchor the name goes into
     * tv_name with be_you shown; otherwise it goes into tv_beName with tv_become and tv_and shown.
     */
    public static Dialog showOpenGuardDialog(final WeakReference<Activity> reference, String name, String guardName, boolean isAnchor) {
        View contentView = View.inflate(reference.get(), R.layout.dialog_open_guard_bg, null);
        final AlertDialog dialog = new AlertDialog.Builder(reference.get(), R.style.NoBackGroundDialog).setView(contentView).create();
        dialogDismissed = false;
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        if (guardDialogQueue == null) {
            guardDialogQueue = new ArrayList<>();
        }
        guardDialogQueue.add(new Object());
        TextView tv_name = (TextView) contentView.findViewById(com.magic.channel.R.id.tv_name);
        TextView tv_guard = (TextView) contentView.findViewById(R.id.tv_guard);
        TextView tv_become = (TextView) contentView.findViewById(R.id.tv_become);
        TextView tv_beName = (TextView) contentView.findViewById(R.id.tv_beName);
        TextView tv_and = (TextView) contentView.findViewById(R.id.tv_and);
        TextView be_you = (TextView) contentView.findViewById(R.id.be_you);
        if (isAnchor) {
            tv_name.setVisibility(View.VISIBLE);
            be_you.setVisibility(View.VISIBLE);
            tv_become.setVisibility(View.GONE);
            tv_beName.setVisibility(View.GONE);
            tv_and.setVisibility(View.GONE);
            tv_name.setText(name);
        } else {
            tv_name.setVisibility(View.GONE);
            be_you.setVisibility(View.GONE);
            tv_become.setVisibility(View.VISIBLE);
            tv_beName.setVisibility(View.VISIBLE);
            tv_and.setVisibility(View.VISIBLE);
            tv_beName.setText(name);
        }
        final TextView btn_sure = (TextView) contentView.findViewById(R.id.btn_sure);
        tv_guard.setText(guardName);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sure closes the dialog, sets the shared flag so the countdown stops acting, and
                // drops the oldest token, if any.
                dialog.dismiss();
                dialogDismissed = true;
                if (guardDialogQueue != null && guardDialogQueue.size() > 0) {
                    guardDialogQueue.remove(0);
                }
            }
        });
        // counts down from 10 and closes the dialog when it reaches 0
        io.reactivex.Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(11L)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (dialogDismissed) {
                            return;
                        }
                        // Same tick arithmetic as the fan dialog: labels 10 to 1, then tick 10
                        // closes the dialog and drops a token.
                        if ((10 - aLong) > 0) {
                            btn_sure.setText(String.format(reference.get().getString(R.string.count_down_sure), 10 - aLong));
                        } else {
                            dialog.dismiss();
                            if (guardDialogQueue != null && guardDialogQueue.size() > 0 && !dialogDismissed) {
                                guardDialogQueue.remove(0);
                            }
                        }
                    }
                });
        return dialog;
    }

    /**
     * Gift quantity prompt in a CloseKeyboardDialog. The background, cancel, back or an outside
     * touch closes it. Submit passes the raw text, which may be empty or not a number, to the
     * callback before closing.
     */
    public static final void showInputGiftQuantityDialog(Context aContext, final InputDialogCallback callback) {
        final Dialog inputDialog = new CloseKeyboardDialog(aContext, R.style.NoTitle_Dialog);
        View contentView = LayoutInflater.from(aContext).inflate(R.layout.dialog_input_gift_quantity, null);
        final EditText etInput = (EditText) contentView.findViewById(R.id.et_input_number);
        contentView.findViewById(R.id.bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputDialog.dismiss();
            }
        });
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputDialog.dismiss();
            }
        });
        contentView.findViewById(R.id.btn_suxbmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputValue = etInput.getText().toString();
                if (callback != null) {
                    callback.submit(inputValue);
                }
                inputDialog.dismiss();
            }
        });
        inputDialog.setContentView(contentView);
        inputDialog.setCancelable(true);
        inputDialog.setCanceledOnTouchOutside(true);
        // Runs on every close, including the one right after submit, so callers get submit
        // followed by dismiss.
        inputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null) {
                    callback.dismiss();
                }
            }
        });

        // Centered, and wrapping its content in both directions.
        Window window = inputDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        inputDialog.show();
    }

    /**
     * Runs only for an Activity context, and only until the stored flag is set right after the
     * first show. Back closes it, but an outside touch does not. The positive button opens
     * SettingActivity when its view's context is an Activity.
     */
    public static final void showVideoFloatWindowDialog(Context aContext) {
        if (!(aContext instanceof Activity)) {
            return;
        }
        boolean v = PreferenceStore.getInstance().getBoolean("dialog_video_float_shown", false);
        if (v) {
            return;
        }
        final Dialog inputDialog = new Dialog(aContext, R.style.NoTitle_Dialog);
        View contentView = LayoutInflater.from(aContext).inflate(R.layout.dialog_layout_video_float_window_set, null);
        contentView.findViewById(R.id.btn_negative).setOnClickListener(view -> inputDialog.dismiss());
        contentView.findViewById(R.id.btn_positive).setOnClickListener(view -> {
            if(view.getContext() instanceof Activity) {
                Activity activity = (Activity) view.getContext();
                activity.startActivity(new Intent(activity,SettingActivity.class));
            }
            inputDialog.dismiss();
        });
        inputDialog.setContentView(contentView);
        inputDialog.setCancelable(true);
        inputDialog.setCanceledOnTouchOutside(false);

        Window window = inputDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            // Four fifths of the display width, with the multiplication done first. For example,
            // 1080 * 4 / 5 = 864.
            lp.width = aContext.getResources().getDisplayMetrics().widthPixels * 4 / 5;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        inputDialog.show();
        PreferenceStore.getInstance().putBoolean("dialog_video_float_shown", true);
    }

    /**
     * Same flow as the gift quantity prompt, with optional pre-filled text and the cursor placed
     * after it. Confirm passes the text as typed, and the dismiss callback follows every close.
     */
    public static final void showWishContributionDialog(Context aContext, String number, final InputDialogCallback callback) {
        final Dialog inputDialog = new CloseKeyboardDialog(aContext, R.style.NoTitle_Dialog);
        View contentView = LayoutInflater.from(aContext).inflate(R.layout.dialog_wish_contribution_input, null);
        final EditText etInput = (EditText) contentView.findViewById(R.id.etNumInput);
        if (!TextUtils.isEmpty(number)) {
            etInput.setText(number);
            Editable editable = etInput.getText();
            Selection.setSelection(editable, editable.length());
        }
        contentView.findViewById(R.id.btnCancel).setOnClickListener(v -> inputDialog.dismiss());
        contentView.findViewById(R.id.btnConfirm).setOnClickListener(v -> {
            String value = etInput.getText().toString();
            if (callback != null) {
                callback.submit(value);
            }
            inputDialog.dismiss();
        });
        inputDialog.setContentView(contentView);
        inputDialog.setCancelable(true);
        inputDialog.setCanceledOnTouchOutside(true);
        inputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null) {
                    callback.dismiss();
                }
            }
        });

        Window window = inputDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = aContext.getResources().getDisplayMetrics().widthPixels * 4 / 5;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        inputDialog.show();
    }

    /**
     * Callbacks of the two input prompts. submit receives the field text as typed, and dismiss
     * runs on every close, after submit when both happen.
     */
    public static interface InputDialogCallback {
        void submit(String inputValue);

        void dismiss();
    }

    /**
     * Returns the dialog unshown, or null when the context is null. Its views are built in
     * onCreate, which runs on the first show(), and that also starts the timer. It is not
     * cancelable, so only the button or the end of the timer closes it.
     */
    public static Dialog showWishFinishedDialog(Context context, final DismissCallback dismissCallback) {
        if (context == null) {
            return null;
        }
        return new Dialog(context, R.style.NoTitle_Dialog) {

            private Disposable timerDisposable;
            private Button btnConfirm;

            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_layout_wish_finished, null);
                btnConfirm = contentView.findViewById(R.id.btnConfirm);
                btnConfirm.setOnClickListener(this::onConfirmClick);
                setContentView(contentView);
                setCancelable(false);
                setCanceledOnTouchOutside(false);

                Window window = getWindow();
                if (window != null) {
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.gravity = Gravity.CENTER;
                    lp.width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(lp);
                }

                // RxTimer drives the button label. Each value is appended to the label as (n)s,
                // and completion dismisses the dialog.
                RxTimer.countdownRangeDelayed(3L, 0L, 1L, TimeUnit.SECONDS, new BaseObserver() {
                    @Override
                    public void onNext(Object o) {
                        onTick((Long) o);
                    }

                    private void onTick(Long o) {
                        String newText = btnConfirm.getContext().getString(R.string.dl_msg_network_i_know) + "(" + o + ")s";
                        btnConfirm.setText(newText);
                    }

                    @Override
                    public void onComplete() {
                        dismiss();
                    }

                    @Override
                    public void onSubscribe(Disposable aDisposable) {
                        // Kept so dismiss can stop the timer when the button closes the dialog
                        // early.
                        timerDisposable = aDisposable;
                    }


                });

            }

            private void onConfirmClick(View v) {
                dismiss();
            }

            // Every close comes through here. It stops the timer, if one started, and then tells
            // dismissCallback.
            @Override
            public void dismiss() {
                super.dismiss();
                if (timerDisposable != null) {
                    timerDisposable.dispose();
                }
                if (dismissCallback != null) {
                    dismissCallback.onDismiss();
                }
            }


        };
    }

    /**
     * Told each time the wish dialog closes, by either the button or the timer.
     */
    public static interface DismissCallback {
        void onDismiss();
    }

    /**
     * Returned unshown with its width already set. It is not cancelable, so back dismisses it and
     * finishes the activity. OK reports the tips as confirmed, passing false, and closes; it acts
     * only while the dialog is showing.
     */
    public static Dialog showPermissionTipsDialog(final Activity context, String permissionTitle) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_permission_tips, null, true);
        ((TextView) contentView.findViewById(R.id.tv_tips)).setText(permissionTitle);
        final Dialog dialog = createDialog(context, contentView, false, false, -1);
        contentView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    PermissionUtils.onTipsConfirmed(context, false);
                    dialog.dismiss();
                }
            }
        });

        adjustDialogWidth(context, dialog);
        return dialog;
    }

    /**
     * The version and log are filled in only when an entity is given, and the tip label appears
     * only for a non-empty log. It is cancelable, so back, an outside touch or the cancel button
     * closes it.
     */
    public static void showUpdateDialog(final Activity context, UpdateInfoEntity entity) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_update_tip, null);

        TextView mTvVersionName = (TextView) contentView.findViewById(R.id.app_update_version_name_tv);
        TextView mTvContent = (TextView) contentView.findViewById(R.id.app_update_content_tv);
        TextView mtv_TV = contentView.findViewById(R.id.tv_updateTip);
        if (entity != null) {
            mTvVersionName.setText(context.getString(R.string.app_new_version_name, entity.getUpdateVersion()));
            mTvContent.setText(entity.getUpdateLog());
            if (!TextUtils.isEmpty(entity.getUpdateLog()))
                mtv_TV.setVisibility(View.VISIBLE);
        }

        Button btn_cancel = (Button) contentView.findViewById(R.id.app_update_id_cancel);


        final Dialog dialog = createDialog(context, contentView, true, true, -1);
        dialog.setOnKeyListener(null);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Suggests other users in a horizontal list. Tapping one passes its entity to call and closes;
     * cancel runs listener and closes. It is not cancelable, so back dismisses it and finishes the
     * activity.
     */
    public static void showOtherCalledDialog(final Activity activity, String name, List<OneToOneEntity> list, @NonNull final ClickCallback<OneToOneEntity> call, final View.OnClickListener listener) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.live_dialog_call_other_info, null, true);
        final Dialog dialog = createDialog(activity, contentView, false, false, -1);
        RecyclerView rcv_user = (RecyclerView) contentView.findViewById(R.id.cv_user);
        rcv_user.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        tv_title.setText(activity.getString(R.string.recommend_other_recorder, name));

        LiveOtherCalledAdapter mAdapter = new LiveOtherCalledAdapter(activity, list);
        mAdapter.setItemClickListener(new CommonRcvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                call.click(list.get(position));
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        rcv_user.setAdapter(mAdapter);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        adjustDialogWidth(activity, dialog);
    }

    /**
     * Price editor with buttons that step by 10. It opens with the last stored price, or price
     * when none is stored, and keeps the working value in the static soloPrice. status is checked
     * only when OK is tapped.
     */
    public static void showSetSoloPriceDialog(final Activity activity, int price, int status, final NumberCallback call) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.live_dialog_set_1to1_money, null, true);
        final Dialog dialog = createDialog(activity, contentView, true, true, -1);
        final InputMethodManager inputmanger = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        final EditText et_money = (EditText) contentView.findViewById(R.id.et_money);
        final TextView mTip = (TextView) contentView.findViewById(com.magic.channel.R.id.tip);
        ((TextView) contentView.findViewById(R.id.et_money_desc)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_money.requestFocus();
                // Tapping the description focuses the field and toggles the keyboard.
                inputmanger.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        et_money.requestFocus();
        final PreferenceStore mPreferenceStore = PreferenceStore.getInstance(activity);
        soloPrice = mPreferenceStore.getInt("key_last_set_solo_price", price);
        et_money.setText(String.valueOf(soloPrice));
        et_money.setSelection(String.valueOf(soloPrice).length());
        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    // Every edit reparses the whole text, and an empty field gives 0, which later
                    // fails the minimum.
                    soloPrice = Integer.parseInt(s.toString());
                } else {
                    soloPrice = 0;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.tv_cancel) {
                    inputmanger.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } else if (id == R.id.tv_ok) {
                    // Validation and saving run only when a callback is given. With none, OK just
                    // hides the keyboard and closes.
                    if (call != null) {
                        inputmanger.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);

                        // Below 10, or while status is non-zero, a red tip appears and the dialog
                        // stays open. Otherwise the price is stored for next time and passed to
                        // the callback.
                        if (soloPrice < 10) {
                            mTip.setText(R.string.last_one_to_one_money);
                            mTip.setTextColor(activity.getResources().getColor(R.color.red_tip_bg));
                            return;
                        }
                        if (status != 0) {
                            mTip.setText(R.string.pk_connot_private_chat);
                            mTip.setTextColor(activity.getResources().getColor(R.color.red_tip_bg));
                            return;
                        }
                        mPreferenceStore.putInt("key_last_set_solo_price", soloPrice);
                        call.onNumber(soloPrice);
                    }
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } else if (id == R.id.iv_less) {
                    // Minus does nothing at 10 or less; otherwise it subtracts 10, so 30 becomes
                    // 20.
                    if (soloPrice <= 10) {
                        return;
                    }
                    soloPrice = soloPrice - 10;
                    // setText runs the watcher, which reparses the same value, and the cursor then
                    // moves to the end. Plus works the same way with no upper limit.
                    et_money.setText(String.valueOf(soloPrice));
                    et_money.setSelection(et_money.getText().toString().length());
                } else if (id == R.id.iv_plus) {
                    soloPrice = soloPrice + 10;
                    et_money.setText(String.valueOf(soloPrice));
                    et_money.setSelection(et_money.getText().toString().length());
                }
            }
        };


        contentView.findViewById(R.id.tv_cancel).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_ok).setOnClickListener(listener);
        contentView.findViewById(R.id.iv_less).setOnClickListener(listener);
        contentView.findViewById(R.id.iv_plus).setOnClickListener(listener);
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        adjustDialogWidth(activity, dialog);
    }

    /**
     * Incoming one-to-one request with a 60-second countdown. Each of the three buttons closes the
     * dialog, stops the timer and calls one callback method: delay calls onNext, OK calls
     * onPrevious and cancel-prepare calls onPlay. When the timer runs out, onPause is called and
     * the dialog closes.
     */
    public static Dialog showSomeoneWantSoloDialog(final Activity activity, IMReceiveEntity.UserCall call, @NonNull final QuadActionCallback callback) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.live_dialog_live_someone_want_solo, null);
        final Dialog dialog = createDialog(activity, contentView, false, false, -1);
        ImageView ivHeader = (ImageView) contentView.findViewById(R.id.iv_head);
        UserDisplayUtils.loadImage(activity, call.getUser_logo(), ivHeader, R.drawable.ic_solo_chat_default);
        final TextView count = (TextView) contentView.findViewById(R.id.count_down);
        final TextView mokTv = (TextView) contentView.findViewById(R.id.tv_ok);
        TextView tvName = contentView.findViewById(com.magic.channel.R.id.tv_name);
        tvName.setText(call.getContent());
        Disposable disposable = io.reactivex.Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(61L)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        onTick(aLong);
                    }

                    private void onTick(Long aLong) throws Exception {
                        // take(61) gives ticks 0 to 60. The label runs from 60s down to 1s, and
                        // tick 60 triggers the timeout.
                        if ((60 - aLong) > 0) {
                            count.setText((60 - aLong) + "s");
                        } else {
                            if (callback != null) {
                                callback.onPause();
                            }
                            dialog.dismiss();
                        }
                    }
                });
        // Stops the timer however the dialog closes, including the timeout's own dismiss.
        dialog.setOnDismissListener(d -> disposable.dispose());
        contentView.findViewById(R.id.tv_sayDelay).setOnClickListener(v -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (!disposable.isDisposed())
                disposable.dispose();
            callback.onNext();

        });
        mokTv.setOnClickListener(v -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (!disposable.isDisposed())
                disposable.dispose();
            callback.onPrevious();

        });

        contentView.findViewById(R.id.tv_cancelPrepare).setOnClickListener(v -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (!disposable.isDisposed())
                disposable.dispose();
            callback.onPlay();

        });

        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        adjustDialogWidth(activity, dialog);
        return dialog;
    }


    /**
     * Two-button prompt, returned after showing. type true picks the available image and false the
     * busy image. Cancel calls onHide and OK calls onShow, each after closing; back dismisses and
     * finishes the activity.
     */
    public static Dialog showDoubleClickDialog(final Activity activity, String msg, boolean type, @NonNull final TwoStateCallback callback) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_custom_double_click_dialog, null, true);
        final Dialog dialog = createDialog(activity, contentView, false, false, -1);
        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        final ImageView iv_title = (ImageView) contentView.findViewById(R.id.positive_image);
        iv_title.setImageResource(type ? R.drawable.chat_solo_dialog_img : R.drawable.chat_solo_dialog_busy_img);
        tv_title.setText(msg);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                callback.onHide();
            }
        });
        contentView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                callback.onShow();
            }
        });
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        adjustDialogWidth(activity, dialog);
        return dialog;
    }

    /**
     * Skipped for a finishing activity. The single button closes the dialog and calls onShow.
     */
    public static void showSingleClickDialog(final Activity activity, String msg, @NonNull final TwoStateCallback.TwoStateAdapter callback) {
        if (activity.isFinishing()) return;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_custom_single_click_dialog, null, true);
        final Dialog dialog = createDialog(activity, contentView, false, false, -1);
        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        tv_title.setText(msg);
        contentView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                callback.onShow();
            }
        });
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        adjustDialogWidth(activity, dialog);
    }


    /**
     * Fixed-text two-button prompt with the same mapping: cancel calls onHide and OK calls onShow.
     */
    public static void showNobodySoloDialog(final Activity activity, @NonNull final TwoStateCallback callback) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.live_dialog_live_nobody_solo, null, true);
        final Dialog dialog = createDialog(activity, contentView, false, false, -1);

        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                callback.onHide();
            }
        });
        contentView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                callback.onShow();
            }
        });
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        adjustDialogWidth(activity, dialog);
    }


    /**
     * Shows the price in coins. OK closes and calls onShow, while the other button only closes.
     */
    public static void showSoloPriceDialog(final Activity activity, int price, @NonNull final TwoStateCallback.TwoStateAdapter callback) {

        View contentView = LayoutInflater.from(activity).inflate(R.layout.live_dialog_live_solo_price, null, true);

        final Dialog dialog = createDialog(activity, contentView, false, false, -1);
        TextView mTvPrice = contentView.findViewById(com.magic.channel.R.id.tv_price);
        mTvPrice.setText(String.format(activity.getString(R.string.many_easy_coin), price));

        contentView.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            if (dialog.isShowing())
                dialog.dismiss();
            callback.onShow();
        });
        contentView.findViewById(R.id.tv_no).setOnClickListener(v -> {
            if (dialog.isShowing())
                dialog.dismiss();

        });


        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        adjustDialogWidth(activity, dialog);
    }

    /**
     * Seat-challenge card. With no occupant it shows the default seat art; with one it shows the
     * nickname, badge and avatar, or the mystery look when the occupant is hidden. If the occupant
     * is the current user, the price row hides, the tip text grows and the fight image dims.
     * showMoneyTip then shows the price row and dims the image regardless of that.
     */
    public static void showFightSeatDialog(final Activity activity, int type,
                                           boolean showMoneyTip, SingleSeatInfoEntity data,
                                           @NonNull final ClickCallback<SingleSeatInfoEntity> callback) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_live_fight_seat1, null, true);
        // Built with createThemedDialog and not cancelable, so back dismisses it and finishes the
        // activity.
        final Dialog dialog = createThemedDialog(activity, contentView, false, false, R.style.NoTitle_Dialog);
        ImageView mTvHeader = (ImageView) contentView.findViewById(R.id.iv_headDecor);
        ImageView iv_fight = (ImageView) contentView.findViewById(R.id.iv_fight);
        final TextView mTvMoney = (TextView) contentView.findViewById(R.id.tv_money);
        ImageView headpic = (ImageView) contentView.findViewById(R.id.iv_header);
        final TextView tv_tip = contentView.findViewById(R.id.tv_tip);
        final TextView mTvName = contentView.findViewById(com.magic.channel.R.id.tv_name);
        if (type == 1) {
            iv_fight.setImageResource(R.drawable.ic_dialog_seat_fight1);
        }
        final LinearLayout llContentPrice = (LinearLayout) contentView.findViewById(R.id.ll_money);
        final PreferenceStore store = PreferenceStore.getInstance(activity);
        final String uid = store.getName2();
        if (data != null) {
            mTvMoney.setText(String.valueOf(data.getNext_ecoin()));
        }
        tv_tip.setVisibility(View.VISIBLE);
        tv_tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f);
        if (data == null || TextUtils.isEmpty(data.getName())) {
            headpic.setVisibility(View.VISIBLE);
            headpic.setImageResource(R.drawable.ic_seat_default);
            mTvName.setText(R.string.seat_waiting_for_you);
            mTvHeader.setVisibility(View.GONE);
        } else {
            mTvName.setText(data.getNickname());
            mTvHeader.setVisibility(View.VISIBLE);
            // uid is the stored name of the current user, compared against the occupant's name.
            if (uid.equals(data.getName())) {
                tv_tip.setText(activity.getString(R.string.your_in_seat_cant_fight));
                tv_tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                llContentPrice.setVisibility(View.GONE);
                iv_fight.setAlpha(0.5f);
            }
            if (data.isLive_stealth()) {
                headpic.setImageResource(R.drawable.ic_mystery_man);
                mTvName.setText(R.string.mystery_man);
            } else {
                ImageLoader.loadImage(activity, headpic, data.getLogourl(), R.drawable.somebody);
            }
            LiveSeatView.setSeatBadge(activity, data, mTvHeader);
        }

        if (showMoneyTip) {
            llContentPrice.setVisibility(View.VISIBLE);
            iv_fight.setAlpha(0.5f);
        }

        // Dimming does not disable the click. Tapping still closes the dialog and passes data,
        // which may be null, to the callback.
        iv_fight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                callback.click(data);
            }
        });
        contentView.findViewById(com.magic.channel.R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Shortcut that keeps the default not-enough wording.
     */
    public static void showMoneyNotEnoughDialog(Activity activity, final boolean showFinishActivity) {
        showMoneyNotEnoughDialog(activity, showFinishActivity, false);
    }

    /**
     * Top-up prompt. showEnough swaps the tip text and hides the notice line. OK closes, finishes
     * the activity if asked, and then posts LoginEvent from a PlayerActivity on the special
     * channel or opens CashInActivityEx otherwise. It is not cancelable, so back dismisses it and
     * finishes the activity.
     */
    public static void showMoneyNotEnoughDialog(Activity activity, final boolean showFinishActivity, final boolean showEnough) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_money_not_enough, null, true);
        final Dialog dialog = createDialog(activity, contentView, true, false, -1);
        if (showEnough) {
            TextView mTvNotice = (TextView) contentView.findViewById(R.id.tv_notice);
            TextView mTvTip = (TextView) contentView.findViewById(com.magic.channel.R.id.tip);
            mTvTip.setText(activity.getString(R.string.enough_money));
            mTvNotice.setVisibility(View.GONE);
        }
        final Activity finalActivity = activity;
        contentView.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // The activity is finished before the next screen starts, so the top-up screen
            // replaces it rather than stacking on it.
            if (showFinishActivity && finalActivity != null) {
                finalActivity.finish();
            }

            if (finalActivity instanceof PlayerActivity && ChannelConfig.isSpecialChannel()) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new LoginEvent());
            } else if (finalActivity != null) {
                finalActivity.startActivity(new Intent(finalActivity, CashInActivityEx.class));
            }
        });
        contentView.findViewById(R.id.tv_no).setOnClickListener(v -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        });


        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        adjustDialogWidth(activity, dialog);
    }

    /**
     * Context variant. Back only dismisses, and any PlayerActivity posts LoginEvent whatever the
     * channel.
     */
    public static void showMoneyNotEnoughDialog(final Context context, final boolean showEnough) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_money_not_enough, null, true);
        final Dialog dialog = createDialog(context, contentView, true, false, -1);
        if (showEnough) {
            TextView mTvNotice = (TextView) contentView.findViewById(R.id.tv_notice);
            TextView mTvTip = (TextView) contentView.findViewById(com.magic.channel.R.id.tip);
            mTvTip.setText(context.getString(R.string.enough_money));
            mTvNotice.setVisibility(View.GONE);

        }

        contentView.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            if (context != null){
                if (context instanceof PlayerActivity) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new LoginEvent());
                } else {
                    context.startActivity(new Intent(context, CashInActivityEx.class));
                }
            }

        });
        contentView.findViewById(R.id.tv_no).setOnClickListener(v -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        });


        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        adjustDialogWidth(context, dialog);
    }

    /**
     * Full-screen top-up banner. Its style is above zero, so it is built as an ActivityDialog, and
     * it is not cancelable, so back dismisses it and finishes the activity. The recharge image
     * posts LoginEvent and closes.
     */
    public static void showRechargeDialog(final Activity context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.view_memeda_rechage_dialog, null);
        final Dialog dialog = DialogUtils.createDialog(context,
                dialogView, false, false, R.style.NoTitle_Dialog);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(layoutParams);
        }
        dialogView.findViewById(R.id.iv_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new LoginEvent());
                dialog.dismiss();
            }
        });

        dialogView.findViewById(com.magic.channel.R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /** Opens the system page of this app's notification settings. */
    public static void openPushSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // On O and later the notification channel is created before the settings page opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PushHelper.getInstance(context).createNotificationChannel(context);
        }
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        // Both the standard package extra and the app_package and app_uid pair are set, so one
        // intent serves settings pages of different versions.
        intent.putExtra("app_package", context.getPackageName());
        intent.putExtra("app_uid", context.getApplicationInfo().uid);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The prompts shown once the home screen opens: asks to turn notifications on if they are off. */
    public static void showStartupDialogs(Activity activity) {
        showNotificationSettingsDialog(activity);
    }

    /**
     * Prompts only when ShareUtils reports notifications as off. The settings button builds an
     * intent for the running version. Cancel only closes the prompt.
     */
    public static void showNotificationSettingsDialog(Context context) {
        if (!ShareUtils.isNotificationEnabled(context)) {
            AlertDialog alertDialog = new AlertDialog.Builder(context)
                    .setTitle(R.string.friend_tip)
                    .setMessage(R.string.open_notification)
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    })
                    .setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();

                            // O and later use the app notification page with the standard package
                            // extra. Lollipop to N use the same action with app_package and
                            // app_uid. KitKat uses the app details page. Older versions use app
                            // details from Gingerbread on, or the settings component lookup on
                            // Froyo and earlier.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                PushHelper.getInstance(context).createNotificationChannel(context);

                                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                intent.putExtra("app_package", context.getPackageName());
                                intent.putExtra("app_uid", context.getApplicationInfo().uid);
                            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.setData(Uri.parse("package:" + context.getPackageName()));
                            } else {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                                    intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
                                }
                            }
                            context.startActivity(intent);

                        }
                    })
                    .setCancelable(false)
                    .create();
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.show();
        }
    }

    /**
     * VIP prompt. type 0 shows the open art and wires the caller's listener to the button, which
     * then does not close the dialog; any other type shows the acknowledge art, and the button
     * only closes. In a LiveSoloActivity the button is invisible. It is not cancelable, so back
     * dismisses it and finishes the activity.
     */
    public static Dialog showVipDialog(final Activity activity, View.OnClickListener onClickListener,
                                       int type) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_vip_layout, null, true);

        final Dialog dialog = createDialog(activity, contentView, true, false, -1);

        TextView vip_please_open = (TextView) contentView.findViewById(R.id.vip_please_open);
        ImageView iv_close = (ImageView) contentView.findViewById(com.magic.channel.R.id.iv_close);
        if (activity  instanceof LiveSoloActivity) {
            vip_please_open.setVisibility(View.INVISIBLE);
        } else {
            vip_please_open.setVisibility(View.VISIBLE);
        }
        if (type == 0) {
            vip_please_open.setBackground(activity.getResources().getDrawable(R.drawable.ic_please_open));
            vip_please_open.setOnClickListener(onClickListener);
        } else {
            vip_please_open.setBackground(activity.getResources().getDrawable(R.drawable.ic_i_know));
            vip_please_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
        return dialog;
    }
    /**
     * Context variant of the VIP prompt. Back only dismisses, and the LiveSoloActivity check
     * applies only when the context is that activity.
     */
    public static Dialog showVipDialog(final Context context, View.OnClickListener onClickListener,
                                       int type) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_vip_layout, null, true);

        final Dialog dialog = createDialog(context, contentView, true, false, -1);

        TextView vip_please_open = (TextView) contentView.findViewById(R.id.vip_please_open);
        ImageView iv_close = (ImageView) contentView.findViewById(com.magic.channel.R.id.iv_close);
        if (context  instanceof LiveSoloActivity) {
            vip_please_open.setVisibility(View.INVISIBLE);
        } else {
            vip_please_open.setVisibility(View.VISIBLE);
        }
        if (type == 0) {
            vip_please_open.setBackground(context.getResources().getDrawable(R.drawable.ic_please_open));
            vip_please_open.setOnClickListener(onClickListener);
        } else {
            vip_please_open.setBackground(context.getResources().getDrawable(R.drawable.ic_i_know));
            vip_please_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Renewal prompt with the day count highlighted through ShareUtils. The button runs listener,
     * if any, and then closes. Back and an outside touch also close it.
     */
    public static void showVipRenewDialog(Activity activity, View.OnClickListener listener, int days, boolean isAnchor) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_vip_renew_layout, null);

        ImageView renew_btn = (ImageView) contentView.findViewById(R.id.renew_btn);
        TextView renew_tip = (TextView) contentView.findViewById(R.id.renew_tip);
        ImageView iv_close = (ImageView) contentView.findViewById(com.magic.channel.R.id.iv_close);

        ShareUtils.setHighlightText(activity, renew_tip, activity.getResources().getString(R.string.vip_renew_day, days), R.color.vip_renew1, R.color.vip_renew2, 19);

        final Dialog dialog = createDialog(activity, contentView, true, true, R.style.NoTitle_Dialog);

        renew_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }


    /**
     * Privilege tooltip; nothing is shown here. createTouchHoldDialog makes a press on view show
     * the dialog, so the content set below is what appears on the next press. The window wraps its
     * content.
     */
    public static void showGuardPrivilegesDialog(Activity activity, View view, String type, int level) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_guard_privileges_layout, null);
        ImageView title_logo = (ImageView) contentView.findViewById(R.id.guard_iv_logo);
        TextView title_text = (TextView) contentView.findViewById(R.id.guard_tv_title);
        Dialog dialog = createTouchHoldDialog(activity, view, contentView, -1);
        final Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }

        // Maps the type name to a case number. An unknown name leaves the layout's default title
        // and image.
        int value = -1;
        switch (type) {
            case "logo_tag":
                value = 0;
                break;
            case "gift_extra_exp":
                value = 1;
                break;
            case "comment_bg":
                value = 2;
                break;
            case "special_gift":
                value = 3;
                break;
            case "SET_MANAGER":
                value = 4;
                break;
            default:
                break;
        }
        switch (value) {
            case 0:
                title_text.setText(R.string.exclusive_head_tag);
                switch (level) {
                    case 1:
                        // Levels 1 to 3 use a stored avatar URL when present, loaded by Glide with
                        // the built-in image on error. An empty URL uses the built-in image
                        // directly, and other levels leave the logo unchanged.
                        String url1 = PreferenceStore.getInstance().getString("buy_guard_avatar_1", "");
                        if (TextUtils.isEmpty(url1)) {
                            title_logo.setImageResource(R.drawable.ic_guard_normal_head);
                        } else {
                            com.bumptech.glide.Glide.with(activity).load(url1).error(R.drawable.ic_guard_normal_head).into(title_logo);
                        }
                        break;
                    case 2:
                        String url2 = PreferenceStore.getInstance().getString("buy_guard_avatar_2", "");
                        if (TextUtils.isEmpty(url2)) {
                            title_logo.setImageResource(R.drawable.ic_guard_live_head);
                        } else {
                            com.bumptech.glide.Glide.with(activity).load(url2).error(R.drawable.ic_guard_live_head).into(title_logo);
                        }
                        break;
                    case 3:
                        String url3 = PreferenceStore.getInstance().getString("buy_guard_avatar_3", "");
                        if (TextUtils.isEmpty(url3)) {
                            title_logo.setImageResource(R.drawable.ic_guard_love_head);
                        } else {
                            com.bumptech.glide.Glide.with(activity).load(url3).error(R.drawable.ic_guard_love_head).into(title_logo);
                        }
                        break;
                }
                break;
            case 1:
                // Level 1 shows 50% and levels 2 and 3 show 100%; other levels keep the layout's
                // title.
                switch (level) {
                    case 1:
                        title_text.setText(activity.getResources().getString(R.string.guard_exp, "50%"));
                        break;
                    case 2:
                        title_text.setText(activity.getResources().getString(R.string.guard_exp, "100%"));
                        break;
                    case 3:
                        title_text.setText(activity.getResources().getString(R.string.guard_exp, "100%"));
                        break;
                }
                title_logo.setImageResource(R.drawable.ic_guard_exp);
                break;
            case 2:
                title_text.setText(R.string.exclusive_comment_bg);
                switch (level) {
                    case 1:
                        title_logo.setImageResource(R.drawable.ic_guard_normal_comment);
                        break;
                    case 2:
                        title_logo.setImageResource(R.drawable.ic_guard_live_comment);
                        break;
                    case 3:
                        title_logo.setImageResource(R.drawable.ic_guard_love_comment);
                        break;
                }
                break;
            case 3:
                title_text.setText(R.string.exclusive_gift);
                title_logo.setImageResource(R.drawable.ic_guard_exclusive_gift);
                break;
            case 4:
                title_text.setText(R.string.set_manager_beyond);
                title_logo.setImageResource(R.drawable.ic_set_manager);
                break;
        }
    }

    /**
     * Exclusive-gift notice. With number 0 the count line hides and buyNow replaces the tip. The
     * open button posts message 55 but leaves the dialog open, and it is invisible inside a
     * LiveSoloActivity.
     */
    public static void showGuardExclusiveGiftDialog(Activity activity, int number, String buyNow) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_guard_exclusive_gift_layout, null, true);
        final Dialog dialog = createDialog(activity, contentView, true, false, -1);

        TextView guard_gift = (TextView) contentView.findViewById(R.id.guard_gift);
        TextView guard_get = (TextView) contentView.findViewById(R.id.guard_get);
        TextView open_guard = (TextView) contentView.findViewById(R.id.open_guard);

        if (activity instanceof LiveSoloActivity) {
            open_guard.setVisibility(View.INVISIBLE);
        } else {
            open_guard.setVisibility(View.VISIBLE);
        }

        String gift_tip = activity.getResources().getString(R.string.can_get_exclusive_gift2, number);
        if (number == 0) {
            guard_get.setVisibility(View.GONE);
            gift_tip = buyNow;
        } else {
            guard_get.setVisibility(View.VISIBLE);
        }
        guard_gift.setText(gift_tip);


        ImageView iv_close = (ImageView) contentView.findViewById(com.magic.channel.R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        open_guard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new EventBusMessage(55));
            }
        });
        dialog.show();
    }


    /**
     * Context variant. type 1 relabels the button to the acknowledge text, and the button closes
     * the dialog after posting.
     */
    public static void showGuardExclusiveGiftDialog(Context activity, int type, int number, String buyNow) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_guard_exclusive_gift_layout, null, true);
        final Dialog dialog = createDialog(activity, contentView, true, false, -1);

        TextView guard_gift = (TextView) contentView.findViewById(R.id.guard_gift);
        TextView guard_get = (TextView) contentView.findViewById(R.id.guard_get);
        TextView open_guard = (TextView) contentView.findViewById(R.id.open_guard);

        if (type == 1) {
            open_guard.setText(activity.getString(R.string.ready_know));
        } else {
            open_guard.setText(activity.getString(R.string.open_guard));
        }
        switch (type) {
            case 1:
                activity.getResources().getString(R.string.silent_guard);
                break;
            case 2:
                activity.getResources().getString(R.string.life_guard);
                break;
            case 3:
                activity.getResources().getString(R.string.love_guard);
                break;
        }

        String gift_tip = activity.getResources().getString(R.string.can_get_exclusive_gift2, number);
        if (number == 0) {
            guard_get.setVisibility(View.GONE);
            gift_tip = buyNow;
        } else {
            guard_get.setVisibility(View.VISIBLE);
        }
        guard_gift.setText(gift_tip);


        ImageView iv_close = (ImageView) contentView.findViewById(com.magic.channel.R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        open_guard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new EventBusMessage(55));
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Not cancelable, so back dismisses it and finishes the activity. Guard name and expiry are
     * colored through ShareUtils, and the open link closes the dialog before posting message 55.
     */
    public static void showGuardRenewDialog(Activity activity, String guardName, String guardExpireDate, final Marker marker) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_guard_renew_layout, null, true);
        final Dialog dialog = createDialog(activity, contentView, false, false, -1);

        TextView tv_renew = (TextView) contentView.findViewById(R.id.tv_renew);
        TextView tv_renew_open = (TextView) contentView.findViewById(R.id.tv_renew_open);

        tv_renew.setText(activity.getResources().getString(R.string.guard_renew_tips, guardName, guardExpireDate));
        ShareUtils.setMultiColorText(activity, tv_renew, tv_renew.getText().toString(), new String[]{guardName, guardExpireDate + ""}, new int[]{R.color.guard_type_color, R.color.vip_renew2},
                new int[]{1, 1}, new int[]{13, 19});

        ImageView btn_close = (ImageView) contentView.findViewById(com.magic.channel.R.id.iv_close);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });


        tv_renew_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                org.greenrobot.eventbus.EventBus.getDefault().post(new EventBusMessage(55));
            }
        });
        dialog.show();
    }

    /**
     * Without privileges, a plain level-up layout shows the message. One privilege shows one large
     * image and two show two small ones. With three or more, the award layout keeps its default
     * visibility and loads none.
     */
    public static void showGuardUpgradeDialog(Activity activity, GuardianUpgradeEntity entity) {
        SoftReference<Activity> reference = new SoftReference<Activity>(activity);
        View contentView;
        if (entity.getPrivileges() == null || entity.getPrivileges().size() == 0) {
            contentView = LayoutInflater.from(reference.get()).inflate(R.layout.dialog_guard_level_up_layout, null, true);
            TextView update_tip = (TextView) contentView.findViewById(R.id.update_tip);
            update_tip.setText(entity.getMessage());
        } else {
            contentView = LayoutInflater.from(reference.get()).inflate(R.layout.dialog_guard_award_layout, null, true);
            ImageView iv_gift1 = (ImageView) contentView.findViewById(R.id.iv_gift1);
            ImageView iv_gift2 = (ImageView) contentView.findViewById(R.id.iv_gift2);
            ImageView iv_gift_big = (ImageView) contentView.findViewById(R.id.iv_gift_big);
            TextView update_tip = (TextView) contentView.findViewById(R.id.update_tip);

            update_tip.setText(entity.getMessage());
            if (entity.getPrivileges().size() == 1) {
                iv_gift1.setVisibility(View.GONE);
                iv_gift2.setVisibility(View.GONE);
                iv_gift_big.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(reference.get(), iv_gift_big, (String) entity.getPrivileges().get(0), R.drawable.default_image);
            } else if (entity.getPrivileges().size() == 2) {
                iv_gift1.setVisibility(View.VISIBLE);
                iv_gift2.setVisibility(View.VISIBLE);
                iv_gift_big.setVisibility(View.GONE);
                ImageLoader.loadImage(reference.get(), iv_gift1, (String) entity.getPrivileges().get(0), R.drawable.default_image);
                ImageLoader.loadImage(reference.get(), iv_gift2, (String) entity.getPrivileges().get(1), R.drawable.default_image);
            }
        }

        final Dialog dialog = createDialog(reference.get(), contentView, false, false, -1);

        final TextView confirm_btn = (TextView) contentView.findViewById(R.id.confirm_btn);
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });



        // Ten-second countdown on the confirm button, like the fan dialog. At tick 10 it closes
        // the dialog only if it is still showing.
        io.reactivex.Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(11L)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        onTick(aLong);
                    }

                    private void onTick(Long aLong) throws Exception{
                        if ((10 - aLong) > 0) {
                            confirm_btn.setText(String.format(reference.get().getString(R.string.count_down_sure), 10 - aLong));
                        } else {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                });

        dialog.show();
    }


    /**
     * Not cancelable. Confirm closes the dialog first and then runs listener; cancel only closes.
     */
    public static void showConvertPublicDialog(Activity activity, View.OnClickListener listener) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_convert_public_layout, null, true);
        final Dialog dialog = createDialog(activity, contentView, false, false, -1);

        final TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        final TextView tv_confirm = (TextView) contentView.findViewById(R.id.tv_confirm);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onClick(v);
            }

        });
        dialog.show();
    }

    /**
     * Confirm closes the dialog and posts name, vid and price to the mystery endpoint. The request
     * is tagged with the activity so OkGo can cancel it by that tag, and the result goes to
     * callback.
     */
    public static void showMysteryIdentifyDialog(final Activity activity, final String name, final String vid,
                                                 final int price, final com.lzy.okgo.callback.LotusCallback<String> callback) {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.view_myster_identify_layout, null);
        final Dialog dialog = new Dialog(activity, R.style.NoTitle_Dialog);
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            // Wraps its width and fills the height.
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(layoutParams);
        }
        TextView ConfirmTv = (TextView) dialogView.findViewById(R.id.tv_confirm);
        TextView CancelTv = (TextView) dialogView.findViewById(R.id.tv_cancel);
        TextView mTvDesc = (TextView) dialogView.findViewById(com.magic.channel.R.id.tv_price);
        mTvDesc.setText(String.format(activity.getString(R.string.many_easy_coin), price));
        ConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                OkGo.<String>post(ApiUrls.MYSTERY_IDENTITY)
                        .tag(activity)
                        .params("name", name, new boolean[0])
                        .params("vid", vid, new boolean[0])
                        .params("price", String.valueOf(price), new boolean[0])
                        .executeLotus(callback);

            }
        });
        CancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Returned unshown. The left button is cancel and only closes; the right one shows
     * rightBtnTxt, closes, and then runs confirm.
     */
    public static com.flyco.dialog.widget.NormalDialog createFlycoDialog(Context mContext, String title, String rightBtnTxt, final OnBtnClickL confirm) {
        com.flyco.dialog.widget.NormalDialog dialog = new com.flyco.dialog.widget.NormalDialog(mContext);
        dialog.isTitleShow(false).bgColor(Color.parseColor("#FFFFFF")).cornerRadius(10.0f).content(title).contentGravity(Gravity.CENTER)
                .contentTextSize(14.0f).contentTextColor(ContextCompat.getColor(mContext,R.color.color_2))
                .dividerColor(Color.parseColor("#D8D8D8")).btnTextSize(new float[] {14,14})
                .btnTextColor(new int[] {ContextCompat.getColor(mContext, R.color.color_6), ContextCompat.getColor(mContext, R.color.color_2)}).btnPressColor(Color.parseColor("#903C6DF8"))
                .widthScale(0.85f).btnText(mContext.getString(R.string.cancel),rightBtnTxt).dismissAnim(null);
        dialog.setOnBtnClickL(dialog::dismiss,
                ()->{
                    dialog.dismiss();
                    confirm.onBtnClick();
                });
        return dialog;
    }
}
