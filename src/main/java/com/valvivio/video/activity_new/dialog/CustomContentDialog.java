/*
 * Shows a centred modal dialog 80% of the screen wide with a text body and cancel and confirm
 * buttons. setContent supplies both the text and the listener. Each button calls the matching
 * listener method, if a listener is set, and then dismisses. Back presses and outside touches do
 * not close it. releaseBindings clears the view bindings.
 */
package com.valvivio.video.activity_new.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ccvideo.R;

public class CustomContentDialog extends Dialog {

    @BindView(R.id.tv_content)
    TextView TvContent;

    /**
     * Null until setContent is called. The buttons still dismiss the dialog without it.
     */
    private ContentDialogListener listener;
    private Unbinder unbinder;

    public CustomContentDialog(@NonNull Context context) {
        super(context);
        // The content view must be set before binding, so that binding can find tv_content and the
        // buttons.
        setContentView(R.layout.dialog_custom_content);
        unbinder = ButterKnife.bind(this);
        Window window = getWindow();
        if (window != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                    .getMetrics(displayMetrics);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            // For a display 1080 px wide, the dialog is (int)(1080 × 0.80) = 864 px wide.
            attributes.width = (int) (displayMetrics.widthPixels * 0.80f);
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }
        // Only the two buttons close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                // The listener is called before dismiss, so it runs while the dialog is still
                // showing.
                dismiss();
                break;
            case R.id.tv_confirm:
                if (listener != null) {
                    listener.onConfirm();
                }

                dismiss();
                break;
            default:
                break;
        }
    }

    public void setContent(String content, ContentDialogListener listener) {
        // Must run after binding and before releaseBindings, otherwise TvContent is null and this
        // throws.
        TvContent.setText(content);
        this.listener = listener;
    }

    /**
     * A second call makes the binding throw IllegalStateException, because unbinder is kept after
     * unbinding.
     */
    public void releaseBindings() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public interface ContentDialogListener {
        void onConfirm();

        void onCancel();
    }
}
