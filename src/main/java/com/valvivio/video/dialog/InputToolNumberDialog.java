/*
 * Shows a centered dialog with one number field and cancel and submit buttons, and reports the
 * choice through InputNumberListener. The constructor inflates and binds the layout and focuses
 * the field, show opens the soft keyboard, and every button click calls the listener and then
 * dismisses. dismiss hides the keyboard, releases the ButterKnife binding once and closes the
 * window.
 */
package com.valvivio.video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ccvideo.R;
import com.valvivio.video.utils.KeyboardUtils;
import com.valvivio.video.utils.NumberUtils;

public class InputToolNumberDialog extends Dialog {
    @BindView(R.id.et_number)
    AppCompatEditText mEtNumber;
    private InputNumberListener mListener;
    private Context mContext;
    private Unbinder mUnbinder;

    /**
     * Callback for the caller: onConfirm gets the field text converted by NumberUtils.toInt, and
     * onCancel gets no value.
     */
    public interface InputNumberListener {
        void onConfirm(int number);

        void onCancel();
    }

    public InputToolNumberDialog(@NonNull Context context, InputNumberListener listener) {
        super(context, R.style.NoTitle_Dialog_SoftInput);

        // The layout must be set before ButterKnife.bind, because binding looks up mEtNumber in
        // the dialog's content.
        setContentView(R.layout.dialog_common_input_layout);
        mContext = context;
        mListener = listener;
        mUnbinder = ButterKnife.bind(this);

        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.Dialog_Anim_Slide);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        // Back press and outside touches are ignored, so the user closes the dialog with one of
        // the two buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        mEtNumber.requestFocus();
        mEtNumber.setFocusable(true);
        mEtNumber.setFocusableInTouchMode(true);
    }

    @Override
    public void show() {
        super.show();
        // The keyboard is requested after super.show so that the dialog window is already on
        // screen when the field asks for input.
        KeyboardUtils.showKeyboard(mEtNumber);
    }

    @OnClick({R.id.btn_cancel, R.id.btn_suxbmit})
    public void onClick(View v) {
        // The listener is optional; with no listener a click only dismisses.
        if (v.getId() == R.id.btn_cancel && mListener != null) {
            mListener.onCancel();
        }
        if (v.getId() == R.id.btn_suxbmit && mListener != null) {
            // The text is read before dismiss, because dismiss unbinds and sets mEtNumber to null.
            String text = mEtNumber.getText().toString();
            mListener.onConfirm(NumberUtils.toInt(text));
        }
        dismiss();
    }

    private void hideKeyboard() {
        // Any exception while hiding the keyboard is swallowed so that dismiss still unbinds and
        // closes the dialog.
        try {
            View focusView = getCurrentFocus();
            if (focusView instanceof TextView) {
                InputMethodManager inputMethodManager = (InputMethodManager)
                        getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
                }
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden first, while the focused view still exists; unbind follows.
        hideKeyboard();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            // Clearing mUnbinder keeps a later dismiss from calling unbind again, which would
            // throw.
            mUnbinder = null;
        }
        super.dismiss();
    }
}
