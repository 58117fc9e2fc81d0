/*
 * Plays a compose animation for a ComposeEntity and then hands the outcome to a result dialog.
 * showResult shows the dialog, loads the tool image, spins the light view and runs a three-second
 * bounce. When the bounce ends, it opens ComposeFinishDialog or ComposeFailDialog according to the
 * entity's success flag and dismisses itself. The result dialogs are created on first need and
 * reused, and dismiss stops both animations and detaches the end listener, so a cancelled run
 * opens nothing.
 */
package com.valvivio.video.activity_new.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.ccvideo.R;
import com.valvivio.video.bean.gift.ComposeEntity;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.UserDisplayUtils;

public class ComposeDialog extends Dialog {

    private ImageView composeView;
    private Context context;
    private Animation rotateAnimation;
    private ImageView lightView;
    /**
     * The bounce set is built once and replayed on every showResult.
     */
    AnimatorSet animatorSet;
    private ComposeFinishDialog finishDialog;
    private ComposeFailDialog failDialog;

    public ComposeDialog(@NonNull Context context) {
        super(context, R.style.NoTitle_Dialog);
        this.context = context;
        setContentView(R.layout.dialog_compose_layout);
        lightView = (ImageView) findViewById(R.id.iv_compose_light);
        composeView = (ImageView) findViewById(R.id.iv_compose);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setAttributes(params);
        }
        // Neither back nor an outside touch closes this dialog, so the result step cannot be
        // skipped mid-animation.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.compose_rotate);
        // Six 500 ms moves play in sequence, up 20 px and back three times, for 3000 ms in total
        // before the end listener fires.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(composeView, "translationY", 0, -20);
        objectAnimator1.setDuration(500);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(composeView, "translationY", -20, 0);
        objectAnimator2.setDuration(500);
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(composeView, "translationY", 0, -20);
        objectAnimator3.setDuration(500);
        ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(composeView, "translationY", -20, 0);
        objectAnimator4.setDuration(500);
        ObjectAnimator objectAnimator5 = ObjectAnimator.ofFloat(composeView, "translationY", 0, -20);
        objectAnimator5.setDuration(500);
        ObjectAnimator objectAnimator6 = ObjectAnimator.ofFloat(composeView, "translationY", -20, 0);
        objectAnimator6.setDuration(500);
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(objectAnimator1, objectAnimator2, objectAnimator3, objectAnimator4, objectAnimator5,
                objectAnimator6);
    }

    public void showResult(final ComposeEntity entity) {
        super.show();
        UserDisplayUtils.loadDefaultAvatar(context, entity.getToolImg(), composeView);
        lightView.startAnimation(rotateAnimation);
        animatorSet.start();
        // A new listener is added on every call; dismiss clears them, which keeps a reused dialog
        // from collecting several handlers that would each open a result dialog.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Logger2.error("ComposeDialog", entity.isSucess() + "");
                if (entity.isSucess()) {
                    // Created once and then reused, so later successes show the same instance with
                    // new content.
                    if (finishDialog == null) {
                        finishDialog = new ComposeFinishDialog(context);
                    }
                    finishDialog.showSuccess(entity.getComposeImg(), entity.getComposeName());
                } else {
                    if (failDialog == null) {
                        failDialog = new ComposeFailDialog(context);
                    }
                    failDialog.showFailReason(entity.getFailReason());
                }
                // This dismiss runs inside the callback and also removes this listener from the
                // set.
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (lightView != null) {
            lightView.clearAnimation();
        }
        if (animatorSet != null) {
            // Listeners are removed before cancel because AnimatorSet.cancel reports an end to its
            // listeners; in this order, dismissing before the bounce finishes cancels it without
            // opening a result dialog.
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
    }
}
