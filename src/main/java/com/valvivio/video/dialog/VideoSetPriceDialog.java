/*
 * Dialog at full width and content height where the user enters a price for one video and confirms
 * it. Confirm sends the non-empty text through ApiHelper.setVideoPermission for videoId. Cancel
 * dismisses, and tapping the input row focuses the field and opens the soft keyboard. On a
 * successful reply the NumberCallback given at construction receives 0.
 */
package com.valvivio.video.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccvideo.R;
import com.lzy.okgo.model.Response;
import com.valvivio.video.base.FullScreenDialog;
import com.valvivio.video.callback.NumberCallback;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.utils.ToastUtils;

public class VideoSetPriceDialog extends FullScreenDialog {
    private String videoId;
    /**
     * Optional; it is checked for null before use.
     */
    private NumberCallback callback;

    @BindView(R.id.et_input_price)
    EditText mEtPrice;

    public VideoSetPriceDialog(@NonNull Context context, String videoId, NumberCallback callback) {
        super(context);
        this.videoId = videoId;
        this.callback = callback;
    }

    /**
     * Ignores the requested size and always asks for full width and content height.
     */
    @Override
    protected void setWindowSize(int width, int height) {
        super.setWindowSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @OnClick({R.id.btn_cancel, R.id.btn_confirm, R.id.ll_input_layout})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                String content = mEtPrice.getText().toString();
                // Only emptiness is checked, so any other text, such as spaces, is sent exactly as
                // typed.
                if(!TextUtils.isEmpty(content)) {
                    sendPrice(content);
                } else {
                    ToastUtils.showToast(context, R.string.pay_confirm_warning);
                }
                break;
            case R.id.ll_input_layout:
                // The field takes focus first, because showSoftInput opens the keyboard for the
                // focused view.
                mEtPrice.requestFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if(imm != null) {
                    imm.showSoftInput(mEtPrice, 0);
                }
                break;
        }
    }

    private void sendPrice(String content) {
        // The success toast shows for any reply. The callback fires only when it is set and
        // response.body() is non-empty.
        ApiHelper.setVideoPermission(context, videoId, 7, content, new com.lzy.okgo.callback.LotusCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                ToastUtils.showToast(context, R.string.operate_success);
                if(callback != null && !TextUtils.isEmpty(response.body())) {
                    // Reports 0 rather than the entered price.
                    callback.onNumber(0);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showToast(context, R.string.Network_error);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // The layout resource this dialog displays.
        return R.layout.dialog_video_set_price_layout;
    }
}
