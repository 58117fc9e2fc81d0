/*
 * Dialog base that can show a lazily created progress dialog over itself, built through
 * DialogUtils only when its context is an Activity that is not finishing. showLoading and
 * hideLoading share the loadingDialog field, so one progress dialog is reused across calls.
 */
package com.valvivio.video.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.valvivio.video.utils.DialogUtils;

public class BaseDialog extends Dialog {

    protected Dialog loadingDialog;
    private Context context;

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected void showLoading(String text, boolean isClickOutside, boolean isBack) {
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        if (null != activity && !activity.isFinishing()) {
            // Created once; later calls reuse it, so the text and both flags from later calls are
            // ignored.
            if (null == loadingDialog) {
                loadingDialog = DialogUtils.createProgressDialog(activity, text, isClickOutside, isBack);
                loadingDialog.setCancelable(isBack);
                loadingDialog.setCanceledOnTouchOutside(isClickOutside);
            }
            loadingDialog.show();
        }
    }

    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
