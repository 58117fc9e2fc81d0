/*
 * Builds and shows a full-width, centred sign-in dialog from a SignEntity: it inflates a layout,
 * fills a horizontal list of sign tasks, and routes item and button taps to a SignInListener set
 * by the caller. The dialog field is assigned inside show, so the close, button and gift-receive
 * callbacks all check it for null and for being shown before dismissing. setListener may be called
 * before or after show, since the click handlers read listener at tap time.
 */
package com.valvivio.video.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.video.adapter.LiveSignInAdapter;
import com.valvivio.video.bean.userinfo.SignEntity;
import com.valvivio.video.utils.DialogUtils;
import com.valvivio.video.view.FirstRechargeHelper;

import java.util.Locale;

public class SignInDialog {

    private Activity activity;
    private SignEntity signEntity;
    Dialog dialog;
    private AppCompatTextView title;
    private AppCompatTextView button;
    private SignInListener listener;
    /**
     * -1 means no custom layout; show then falls back to R.layout.dialog_sign.
     */
    private int layoutResId = -1;

    public SignInDialog(Activity activity, SignEntity signEntity, int layoutResId) {
        this.activity = activity;
        this.signEntity = signEntity;
        this.layoutResId = layoutResId;
    }

    public SignInDialog(Activity activity, SignEntity signEntity) {
        this(activity, signEntity, -1);
    }

    public void show() {

        int finalLayoutId = -1 != layoutResId ? layoutResId : R.layout.dialog_sign;
        // With a null parent the attach flag has no effect, so root stays detached and is handed
        // to the dialog.
        View root = LayoutInflater.from(activity).inflate(finalLayoutId, null, true);
        // Runs before the dialog field is set; the callback reads the field only when it fires,
        // and checks it for null.
        bindBackClose(root);
        dialog = DialogUtils.createDialog(activity, root, false, false, -1);

        RecyclerView rv = root.findViewById(R.id.sign_recycler_view);
        title = root.findViewById(R.id.sign_title);
        button = root.findViewById(R.id.sign_button);
        AppCompatTextView textView = root.findViewById(R.id.sign_desc);
        // Fills the description format string with signEntity.signCost, using the default locale
        // for number formatting.
        textView.setText(String.format(Locale.getDefault(),
                activity.getString(R.string.home_bu_sign_content), signEntity.signCost));

        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(layoutManager);
        // The adapter receives the current day and task list; its clicks reach
        // listener.onItemClick only when a listener is set.
        final LiveSignInAdapter adapter = new LiveSignInAdapter(signEntity.today, signEntity.taskOfSign);
        rv.setAdapter(adapter);
        adapter.setOnSignClickListener(new LiveSignInAdapter.OnSignClickListener() {
            @Override
            public void onSignClick(int position, View itemView, AppCompatTextView title, AppCompatTextView button) {
                if (null != listener) {
                    listener.onItemClick(position, itemView, title, button);
                }
            }
        });
        AppCompatImageView close = root.findViewById(R.id.sign_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != dialog && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        // Already signed: the button only closes the dialog and the title shows success.
        if (signEntity.signed) {
            title.setText(activity.getString(R.string.home_sign_success));
            button.setText(activity.getString(R.string.home_have_signed));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != dialog && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        } else {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button text is compared with the already-signed string, so after a
                    // listener changes the text to it, the next tap closes the dialog instead of
                    // signing again.
                    if (TextUtils.equals(button.getText().toString(), activity.getString(R.string.home_have_signed))) {
                        if (null != dialog && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        return;
                    }
                    if (null != listener) {
                        listener.onSignClick(adapter, title, button);
                    }
                }
            });
        }

        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Stretches the window to the display width before show, so the dialog spans the screen.
        params.width = display.getWidth();
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }

    private void bindBackClose(View root) {
        FirstRechargeHelper.bindGiftReceive(activity, root, new FirstRechargeHelper.GiftReceiveCallback() {
            @Override public void onReceive() {
                if (null != dialog && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    public void setListener(SignInListener listener) {
        this.listener = listener;
    }

    /**
     * onSignClick fires from the main button while unsigned; onItemClick fires for taps on list
     * items.
     */
    public interface SignInListener {
        void onSignClick(LiveSignInAdapter adapter, AppCompatTextView title, AppCompatTextView button);

        void onItemClick(int pos, View root, AppCompatTextView title, AppCompatTextView button);
    }
}
