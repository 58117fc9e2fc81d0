package com.valvivio.video.live.pk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.bean.pk.PkRevengeApplyEntity;
import com.valvivio.video.net.ApiUrls;

/**
 * Shown to the anchor who won when the loser asks for a revenge PK. Refusing reports onConfirm
 * (the refusal is confirmed); accepting tells the server, which starts the revenge PK, and reports onChoice(true).
 * Only the buttons close it.
 */
public class PkRevengeDialog2 extends Dialog implements View.OnClickListener {

    private RevengeListener listener;

    public PkRevengeDialog2(@NonNull Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_pk_revenge_layout);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        findViewById(R.id.tv_pk_cancel).setOnClickListener(this);
        findViewById(R.id.tv_pk_confirm).setOnClickListener(this);
    }

    public void showRevenge(PkRevengeApplyEntity data, RevengeListener listener) {
        this.listener = listener;
        show();
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.tv_pk_cancel) {
            listener.onConfirm();
        } else if (v.getId() == R.id.tv_pk_confirm) {
            OkGo.<String>post(ApiUrls.PK_REVENGE_ACCEPT).tag(getContext()).execute(new JsonCallback<String>() {
                @Override
                public void onSuccess(Response<String> response) {
                }

                @Override
                protected boolean enableErrorToast() {
                    return true;
                }
            });
            listener.onChoice(true);
        }
    }

    public interface RevengeListener {
        /** The refusal is confirmed. */
        void onConfirm();

        /** accept tells whether the revenge was taken up. */
        void onChoice(boolean accept);
    }
}
