/*
 * Shows a full-screen dialog that cannot be cancelled, announcing an opened VIP level, and closes
 * it itself after five seconds. showVip shows the dialog, picks backgrounds and a name icon for
 * levels 1 to 7, and for levels 4 to 7 builds a two-colour "nickname + success text" label. It
 * then posts a delayed MSG_DISMISS to DismissHandler, which reaches the dialog through a
 * SoftReference, dismisses it and calls the listener given to the constructor. cancelDismiss
 * removes the pending message, so neither the timed dismissal nor the listener call happens.
 */
package com.valvivio.video.activity_new.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ccvideo.R;
import com.keyboard.utils.EmojiHelper;

import java.lang.ref.SoftReference;

public class OpenVipDialog extends Dialog {

    /**
     * Message code used both to post the timed dismissal and to remove it in cancelDismiss.
     */
    public static int MSG_DISMISS = 1;

    /**
     * Created with the no-argument Handler constructor inside this dialog's constructor, so it
     * posts to the creating thread's Looper.
     */
    DismissHandler dismissHandler;
    /**
     * Called only from DismissHandler after the timed dismissal. It is not registered with the
     * Dialog, so other ways of dismissing do not call it.
     */
    private DialogInterface.OnDismissListener dismissListener;

    private Context context;
    ImageView vipNameIcon;
    TextView vipNameText;
    View vipBgFrame;
    View vipBgLayout;

    /** * 设置弹窗不可关闭  */
    public OpenVipDialog(@NonNull Context context, DialogInterface.OnDismissListener listener) {
        super(context, R.style.NoTitle_Dialog);
        this.setContentView(R.layout.dialog_open_vip_layout);
        vipNameIcon = findViewById(R.id.iv_vip_name);
        vipNameText = findViewById(R.id.tv_vip_name);
        vipBgFrame = findViewById(R.id.fl_vip_bg);
        vipBgLayout = findViewById(R.id.ll_vip_bg);
        this.context = context;
        this.dismissListener = listener;
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        dismissHandler = new DismissHandler(this);
        // Back presses and outside taps are ignored; the dialog closes through the timer or by a
        // caller dismissing it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void showVip(int vipLevel, String nickname) {
        super.show();
        String openSuccess = context.getResources().getString(R.string.already_open_vip);
        // Levels 1 to 3 use a fixed string, and levels 4 to 7 show the nickname. Any other value
        // leaves the views as they were but still schedules the dismissal.
        switch (vipLevel) {
            case 1:
                vipBgFrame.setBackgroundResource(R.drawable.ic_vip_bg1);
                vipBgLayout.setBackgroundResource(R.drawable.ic_open_vip_bg1);
                vipNameText.setText(R.string.you_already_open_vip);
                vipNameIcon.setImageResource(R.drawable.ic_vip_name1);
                break;
            case 2:
                vipBgFrame.setBackgroundResource(R.drawable.ic_vip_bg2);
                vipBgLayout.setBackgroundResource(R.drawable.ic_open_vip_bg2);
                vipNameText.setText(R.string.you_already_open_vip);
                vipNameIcon.setImageResource(R.drawable.ic_vip_name2);
                break;
            case 3:
                vipBgFrame.setBackgroundResource(R.drawable.ic_vip_bg3);
                vipBgLayout.setBackgroundResource(R.drawable.ic_open_vip_bg3);
                vipNameText.setText(R.string.you_already_open_vip);
                vipNameIcon.setImageResource(R.drawable.ic_vip_name3);
                break;
            case 4:
                vipBgFrame.setBackgroundResource(R.drawable.ic_vip_bg4);
                vipBgLayout.setBackgroundResource(R.drawable.ic_open_vip_bg4);
                highlightVipText(context,vipNameText,nickname,openSuccess);
                vipNameIcon.setImageResource(R.drawable.ic_vip_name4);
                break;
            case 5:
                vipBgFrame.setBackgroundResource(R.drawable.ic_vip_bg5);
                vipBgLayout.setBackgroundResource(R.drawable.ic_open_vip_bg5);
                highlightVipText(context,vipNameText,nickname,openSuccess);
                vipNameIcon.setImageResource(R.drawable.ic_vip_name5);
                break;
            case 6:
                vipBgFrame.setBackgroundResource(R.drawable.ic_vip_bg6);
                vipBgLayout.setBackgroundResource(R.drawable.ic_open_vip_bg6);
                highlightVipText(context,vipNameText,nickname,openSuccess);
                vipNameIcon.setImageResource(R.drawable.ic_vip_name6);
                break;
            case 7:
                vipBgFrame.setBackgroundResource(R.drawable.ic_vip_bg7);
                vipBgLayout.setBackgroundResource(R.drawable.ic_open_vip_bg7);
                highlightVipText(context,vipNameText,nickname,openSuccess);
                vipNameIcon.setImageResource(R.drawable.ic_vip_name7);
                break;
            default:
                break;


        }
        // Five seconds, that is 5000 ms, after the dialog was shown.
        dismissHandler.sendEmptyMessageDelayed(MSG_DISMISS, 5 * 1000);
    }

    private static void highlightVipText(Context context, TextView text, String nikeName, String openSuccess) {
        try {
            // For example, nickname "Ann" followed by the success text gets red on characters 0 to
            // 3 and black from 3 to the end. Emoji are replaced before the colour spans are set.
            SpannableString spanString = new SpannableString(nikeName + openSuccess);
            EmojiHelper.getInstance().replaceEmoji(context, spanString);
            ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.red1));
            spanString.setSpan(span, 0, nikeName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan span1 = new ForegroundColorSpan(context.getResources().getColor(R.color.black1));
            spanString.setSpan(span1, nikeName.length(), spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            text.setMovementMethod(LinkMovementMethod.getInstance());
            text.setText(spanString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelDismiss() {
        if (dismissHandler != null) {
            dismissHandler.removeMessages(MSG_DISMISS);
        }
    }

    static class DismissHandler extends Handler {

        /**
         * If the referent has been cleared, the message does nothing.
         */
        private SoftReference<OpenVipDialog> ref ;

        public DismissHandler(OpenVipDialog dialog) {
            ref = new SoftReference<OpenVipDialog>(dialog) ;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            OpenVipDialog dialog = ref.get();
            if (dialog != null ) {
                dialog.dismiss();
                // Receives this dialog right after it is dismissed; the constructor's listener
                // must be non-null by the time the timer fires.
                dialog.dismissListener.onDismiss(dialog);
            }
        }
    }
}
