/*
 * Offers a message dialog with cancel and submit buttons that report to AlertActionListener and
 * then close it. dismiss releases the ButterKnife binding when one has been stored in mUnbinder.
 */
package com.valvivio.video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ccvideo.R;

public class MemedaAlertDialog extends Dialog {
    @BindView(R.id.message)
    TextView mTvMessage;
    private AlertActionListener mListener;
    private Unbinder mUnbinder;

    public interface AlertActionListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * The constructor uses the default dialog theme and sets no content view.
     */
    protected MemedaAlertDialog(Context context) {
        super(context);
    }

    @OnClick({R.id.btn_cancel, R.id.btn_suxbmit})
    public void onClick(View v) {
        // The listener is optional; without one each button only dismisses.
        if (v.getId() == R.id.btn_cancel && mListener != null) {
            mListener.onCancel();
        }
        if (v.getId() == R.id.btn_suxbmit && mListener != null) {
            mListener.onConfirm();
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.dismiss();
    }

}
