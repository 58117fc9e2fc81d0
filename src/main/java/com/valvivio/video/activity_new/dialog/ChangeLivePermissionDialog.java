/*
 * Shows a centred modal dialog for choosing one of three radio options. The options map to
 * permissionType 0, 1 or 2, and the price layout is shown only for 2. On confirm, the price fields
 * are checked: the previous price only for type 2, the next price every time. The listener then
 * receives the type and both raw texts, and the dialog closes. Cancel informs the listener and
 * closes the dialog. Back presses and outside touches do not close it. releaseBindings clears the
 * view bindings.
 */
package com.valvivio.video.activity_new.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ccvideo.R;
import com.valvivio.video.utils.ToastUtils;

public class ChangeLivePermissionDialog extends Dialog {

    @BindView(R.id.et_previous_price)
    EditText etPreviousPrice;
    @BindView(R.id.et_next_price)
    EditText etNextPrice;

    @BindView(R.id.pubRB)
    RadioButton publicRb;
    @BindView(R.id.priRB)
    RadioButton privateRb;
    @BindView(R.id.payRB)
    RadioButton payRb;
    @BindView(R.id.RbGroup)
    RadioGroup radioGroup;
    @BindView(R.id.payLayout)
    RelativeLayout payLayout;

    /**
     * May be null. In that case confirm skips all price checks and just dismisses.
     */
    private PermissionChangeListener listener;
    private Unbinder unbinder;
    /**
     * Starts at 0 and changes only when the radio group reports a new checked id. A button checked
     * by the layout itself does not update it.
     */
    private int permissionType;

    public ChangeLivePermissionDialog(@NonNull Context context, PermissionChangeListener listener) {
        super(context);
        // The content view must be set before binding, because binding looks the views up in it.
        setContentView(R.layout.dialog_change_live_permission);
        unbinder = ButterKnife.bind(this);
        this.listener = listener;

        Window window = getWindow();
        if (window != null) {
            // Centred, full width, and as tall as its content.
            WindowManager.LayoutParams mParams = window.getAttributes();
            mParams.gravity = Gravity.CENTER;
            mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setAttributes(mParams);
        }

        // Only the two buttons can close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.pubRB:
                        permissionType = 0;
                        payLayout.setVisibility(View.GONE);
                        break;
                    case R.id.priRB:
                        permissionType = 1;
                        payLayout.setVisibility(View.GONE);
                        break;
                    case R.id.payRB:
                        permissionType = 2;
                        payLayout.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void show() {
        // Places the cursor after any existing text in the next-price field each time the dialog
        // is shown.
        etNextPrice.setSelection(etNextPrice.getText().length());
        super.show();
    }

    @OnClick({R.id.tv_change_confirm, R.id.tv_change_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_change_confirm:
                if (listener != null) {
                    // The previous price is required only for type 2. For types 0 and 1 its text
                    // is passed through unchecked.
                    if (permissionType == 2) {
                        String price = etPreviousPrice.getText().toString();
                        if (isUnsetPrice(price)) {
                            ToastUtils.showToast(getContext(), R.string.set_previous_price);
                            return;
                        }
                    }
                    String nextPrice = etNextPrice.getText().toString();
                    // For example, an empty field, "0", "0.00" or "abc" all block confirming with
                    // a toast, while "12.5" passes.
                    if (isUnsetPrice(nextPrice)) {
                        ToastUtils.showToast(getContext(), R.string.set_next_price);
                        return;
                    }
                    // Passes the field texts, not parsed numbers, so the receiver must parse them
                    // itself.
                    listener.onConfirm(permissionType, etPreviousPrice.getText().toString(), etNextPrice.getText().toString());
                }
                // Reached only after the checks pass or when there is no listener. A failed check
                // returns with the dialog still open.
                dismiss();
                break;
            case R.id.tv_change_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Returns true for empty text, for text that parses to zero, and for text that does not parse.
     * For example, "0.0" gives true and "-3" gives false.
     */
    private static boolean isUnsetPrice(String text) {
        try {
            return TextUtils.isEmpty(text) || Double.parseDouble(text) == 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * Calling this twice makes the binding throw IllegalStateException, because unbinder is kept
     * after it unbinds.
     */
    public void releaseBindings() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public interface PermissionChangeListener {

        /**
         * permission is 0, 1 or 2. previousPrice is validated only when permission is 2.
         */
        void onConfirm(int permission, String previousPrice,String nextPrice);
        void onCancel();
    }
}
