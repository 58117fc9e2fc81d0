/*
 * Centered, non-cancelable dialog announcing a received gift. showGift shows it and fills the name
 * line and the explanation from a CountDownEntity, and only the confirm button closes it.
 */
package com.valvivio.video.activity_new.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ccvideo.R;
import com.valvivio.video.bean.video.CountDownEntity;

public class GetGiftDialog extends Dialog {

    private ImageView giftImage;
    private TextView getGiftText;
    private TextView descText;

    public GetGiftDialog(@NonNull Context context) {
        super(context, R.style.NoTitle_Dialog);
        setContentView(R.layout.dialog_get_gift_layout);
        giftImage = findViewById(R.id.iv_gift_image);
        getGiftText = findViewById(R.id.tv_gift_get);
        descText = findViewById(R.id.tv_gift_desc);

        findViewById(R.id.tv_gift_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setAttributes(params);
        }

        // Back presses and outside touches do not close it, so tv_gift_confirm is the only way to
        // close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Shows the dialog first, then sets its text; entity must not be null because its getters are
     * called without a check. The gift name is formatted into the get_gift_name string.
     */
    public void showGift(CountDownEntity entity) {
        super.show();
        getGiftText.setText(getContext().getString(R.string.get_gift_name, entity.getGiftName()));
        descText.setText(entity.getExplain());
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
