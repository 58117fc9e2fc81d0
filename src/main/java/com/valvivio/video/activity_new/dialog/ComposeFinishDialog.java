/*
 * Centered, dismissable dialog announcing a successful compose. showSuccess shows it, loads the
 * result image and writes a prefix string followed by the composed item's name. The confirm button
 * or a tap outside closes it.
 */
package com.valvivio.video.activity_new.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ccvideo.R;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.UserDisplayUtils;

public class ComposeFinishDialog extends Dialog implements View.OnClickListener {

    private ImageView imageView;
    private TextView toolNameView;
    private TextView confirmView;

    public ComposeFinishDialog(@NonNull Context context) {
        super(context, R.style.NoTitle_Dialog);
        setContentView(R.layout.dialog_compose_finish_layout);
        imageView = (ImageView) findViewById(R.id.iv_compose_img);
        toolNameView = (TextView) findViewById(R.id.tv_compose_tool);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(this);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setAttributes(params);
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public void showSuccess(String imgUrl, String composeName) {
        super.show();

        UserDisplayUtils.loadDefaultAvatar(getContext(), imgUrl, imageView);
        // The prefix comes from resources and is passed both inside the full text and as its own
        // segment, so ShareUtils can style the prefix and the name separately; here both segments
        // get the R.color.compose color.
        String before = getContext().getString(R.string.fragment_compose);
        ShareUtils.setMultiColorText(getContext(), toolNameView, before + composeName, new String[]{before, composeName},
                new int[]{R.color.compose, R.color.compose}, new int[]{0, 1}, new int[]{15, 15});
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
