/*
 * Centered dialog that cannot be cancelled and offers two buttons: exit the app through
 * AppExitHelper, or check again, which calls the supplied AgreeListener and then dismisses. The
 * constructor inflates the layout and wires both buttons, so the dialog is ready to show as soon
 * as it is built.
 */
package com.valvivio.video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.ccvideo.R;
import com.valvivio.video.utils.AppExitHelper;

public class DisagreeTipsDialog extends Dialog {

    private Context context;

    private AppCompatTextView checkAgainView;
    private AppCompatTextView exitView;

    private AgreeListener agreeListener;


    public DisagreeTipsDialog(Context context, AgreeListener listener) {
        super(context, R.style.NoTitle_Dialog);
        agreeListener = listener;
        this.context = context;
        setContentView(R.layout.dialog_disagree_tips);
        initViews();
    }

    private void initViews() {
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.Dialog_Anim_Slide);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setAttributes(attributes);
        }
        // With outside taps and back both disabled, the two buttons are the only way to close the
        // dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        exitView = findViewById(R.id.TvExit);
        checkAgainView = findViewById(R.id.TvCheckAgain);
        // The check-again button gets its red rounded background here in code.
        checkAgainView.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.round_red_bg_angle_17));
        exitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here; closing the app is left entirely to
                // AppExitHelper.
                AppExitHelper.getInstance().exitApp(context);
            }
        });
        checkAgainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss and must be non-null, because it is called
                // without a check.
                agreeListener.agreeClick();
                dismiss();
            }
        });

    }

    /**
     * Receives the single agree event from the check-again button.
     */
    public interface AgreeListener {
        void agreeClick();
    }

}
