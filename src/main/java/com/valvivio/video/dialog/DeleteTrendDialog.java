/*
 * Asks the user to confirm deleting one trend. On confirm it sends a delete request for the id
 * stored by showForTrend. On success it shows a toast, posts an EventBusMessage with code 50 on
 * the default bus, and dismisses. On error it shows a failure toast and stays open, so the user
 * can tap delete again or cancel.
 */
package com.valvivio.video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;

import com.ccvideo.R;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.utils.ToastUtils;

public class DeleteTrendDialog extends Dialog {

    private Context context;

    private AppCompatTextView cancelView;

    private AppCompatTextView deleteView;

    /**
     * Written only by showForTrend. It stays 0 if the dialog is opened through plain show(), and
     * that 0 is the id sent on delete.
     */
    private int trendId;

    public DeleteTrendDialog(Context context) {
        super(context, R.style.NoTitle_Dialog);
        this.context = context;
        setContentView(R.layout.dialog_delete_trend);
        Window window = getWindow();

        if (window != null) {
            window.setWindowAnimations(R.style.Dialog_Anim_Slide);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
        }
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        initViews();
    }

    private void initViews() {
        deleteView = (AppCompatTextView) findViewById(R.id.tv_delete);
        cancelView = (AppCompatTextView) findViewById(R.id.tv_cancel);
        // Each tap starts a separate delete request, and the dialog stays open and tappable until
        // a success response dismisses it.
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteTrend();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The id is stored after super.show(). This is enough because trendId is read only when the
     * delete button is tapped.
     */
    public void showForTrend(int trendId) {
        super.show();
        this.trendId = trendId;
    }

    private void deleteTrend() {
        ApiHelper.deleteFind(trendId, new com.lzy.okgo.callback.LotusCallback<Object>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<Object> response) {
                ToastUtils.showToast(context, R.string.delete_trends_sucess);
                org.greenrobot.eventbus.EventBus.getDefault().post(new EventBusMessage(50));
                dismiss();
            }

            @Override
            public void onLotusError(int code, String message) {
                super.onLotusError(code, message);
                ToastUtils.showToast(context, R.string.delete_trends_fail);
            }
        });
    }
}
