/*
 * Shows a consent dialog that cannot be cancelled. Its text holds two tappable links, one to the
 * user agreement and one to the privacy notice, and it has an Agree and a Not agree button. The
 * constructor inflates the layout and then runs initViews, which looks up the views, builds the
 * link text and wires both buttons to the two callbacks. The link targets depend on
 * ChannelConfig.isSpecialChannel(): on special channels they open web pages under
 * ApiUrls.BASE_URL, elsewhere they open local screens. Agree dismisses the dialog before calling
 * agreeCallback. Not agree only calls notAgreeCallback, so the dialog stays open unless that
 * callback closes it.
 */
package com.valvivio.video.dialog;

import com.valvivio.video.net.ApiUrls;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.ccvideo.R;
import com.valvivio.video.activity.TextActivity;
import com.valvivio.video.activity.WebViewActivity;
import com.valvivio.video.utils.ChannelConfig;

/**
 * Both callbacks are dereferenced without null checks in the button listeners, so callers must
 * pass non-null instances.
 */
public class UpdateEnclosureDialog extends Dialog {


    private Context context;
    private AppCompatTextView contentTv, clickTv, noAgreeTv, agreeTv;
    private AgreeCallback agreeCallback;
    private NotAgreeCallback notAgreeCallback;

    public UpdateEnclosureDialog(Context context, AgreeCallback agreeCallback, NotAgreeCallback notAgreeCallback) {
        super(context, R.style.NoTitle_Dialog);
        this.context = context;
        this.agreeCallback = agreeCallback;
        this.notAgreeCallback = notAgreeCallback;
        // The layout must be set before initViews, because every findViewById there resolves
        // against it.
        setContentView(R.layout.dialog_update_enclosure);
        initViews();
    }

    private void initViews() {
        Window window = getWindow();
        if (null != window) {
            window.setWindowAnimations(R.style.Dialog_Anim_Slide);
            WindowManager.LayoutParams lp = window.getAttributes();
            // The window spans the full screen width and is centred vertically, with its height
            // taken from the content.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setAttributes(lp);
        }
        // Neither an outside touch nor the back key closes the dialog, so the two buttons are the
        // only way out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        contentTv = findViewById(R.id.enclosure_contentTv);
        clickTv = findViewById(R.id.clickTv);
        noAgreeTv = findViewById(R.id.TvNoAgree);
        agreeTv = findViewById(R.id.TvAgree);
        agreeTv.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.round_red_bg_angle_17));
        ClickableSpan serviceSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Special channels load the agreement page from the server in a WebView. All other
                // channels open TextActivity with type 0 for the bundled text.
                if (ChannelConfig.isSpecialChannel()) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    String mUrl = ApiUrls.BASE_URL + "liveapp/protocol/agreement.html";
                    intent.putExtra("extra_key_url", mUrl);
                    intent.putExtra("extra_title", context.getString(R.string.msg_login_user_agreement));
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, TextActivity.class);
                    intent.putExtra("extra_type", 0);
                    intent.putExtra("extra_title", context.getString(R.string.msg_login_user_agreement));
                    context.startActivity(intent);
                }

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Links are drawn red and without the default underline.
                ds.setColor(context.getResources().getColor(R.color.red1));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan cashSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.red1));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Special channels show the privacy page from the server. Elsewhere
                // PrivacyProtocolDialog is shown, which needs the dialog's context to be an
                // Activity for the cast.
                if (ChannelConfig.isSpecialChannel()) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    String mUrl = ApiUrls.BASE_URL + "privacy.html";
                    intent.putExtra("extra_key_url", mUrl);
                    intent.putExtra("extra_title", context.getString(R.string.private_notice));
                    context.startActivity(intent);
                } else {
                    PrivacyProtocolDialog.showDialog((Activity) context, false);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.red1));
                ds.setUnderlineText(false);
            }
        };
        // If a string lookup or span setup throws, the stack trace is printed and both texts keep
        // their layout defaults. The button listeners below are still attached.
        try {
            String click = context.getString(R.string.click_enclosure);
            String service = context.getString(R.string.msg_login_user_agreement);
            String privacy = context.getString(R.string.privacy_text);
            String cash = context.getString(R.string.user_cash);
            String and = context.getString(R.string.thanks_you_trust);
            // Any existing 《》 brackets are stripped from both names so that each gets exactly one
            // pair when the text is put together. The span offsets below count on those two extra
            // characters per name.
            service = service.replace("《", "");
            String privacy2 = privacy.replace("《", "");
            privacy2 = privacy2.replace("》", "");
            service = service.replace("》", "");
            // Example: with click of length 3, service of length 4, privacy2 of length 4 and and
            // of length 2, text has 3+6+6+2 = 17 characters.
            String text = click + "《" + service + "》《" + privacy2 + "》" + and;
            SpannableString ss = new SpannableString(text);
            // The agreement span starts right after click and covers 《service》 including both
            // brackets. With the numbers above that is [3, 9).
            ss.setSpan(serviceSpan, click.length(), click.length() + service.length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // The privacy span is measured back from the end of the text. Its end is 17-2 = 15 and
            // its start is 15-4-2 = 9, giving [9, 15) and covering 《privacy2》.
            ss.setSpan(privacySpan, text.length() - and.length() - privacy2.length() - 2, text.length() - and.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            clickTv.setText(ss);
            // Without LinkMovementMethod the TextView would not pass taps on to the
            // ClickableSpans.
            clickTv.setMovementMethod(LinkMovementMethod.getInstance());

            String appName = context.getString(R.string.app_name);
            // The update_enclosure format string receives the app name for each of its three
            // arguments.
            contentTv.setText(context.getString(R.string.update_enclosure, appName, appName, appName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        noAgreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here; closing it or leaving the app is left to the
                // callback.
                UpdateEnclosureDialog.this.notAgreeCallback.notAgreeClick();
            }
        });
        agreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so code in agreeClick sees it
                // already closed.
                UpdateEnclosureDialog.this.dismiss();
                UpdateEnclosureDialog.this.agreeCallback.agreeClick();
            }
        });
    }

    public interface AgreeCallback {
        void agreeClick();
    }

    public interface NotAgreeCallback {
        void notAgreeClick();
    }
}
