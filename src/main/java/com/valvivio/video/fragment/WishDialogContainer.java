/*
 * A dialog anchored to the bottom of the screen that hosts one child fragment, chosen from two
 * flags, inside a nested container. newInstance packs the flags and the wish info into the
 * arguments. onCreateView sets up the window and inflates the container layout. onViewCreated then
 * reads the arguments back and puts the chosen child into that container, and onResume widens the
 * window to the full screen width.
 */
package com.valvivio.video.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.ccvideo.R;
import com.valvivio.video.bean.socket.ChatMessageEntity;

public class WishDialogContainer extends DialogFragment {
    /**
     * Values are passed through the arguments bundle rather than fields, because the framework
     * keeps arguments when it recreates the fragment; onViewCreated reads the same three keys
     * back.
     */
    public static WishDialogContainer newInstance(boolean isRecording,
                                                  boolean isWishStarted,
                                                  ChatMessageEntity.WishInfo giftWishModel) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_is_recording", isRecording);
        bundle.putBoolean("key_is_wish_started", isWishStarted);
        bundle.putParcelable("key_gift_wish_model", giftWishModel);
        WishDialogContainer fragment = new WishDialogContainer();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        boolean isRecording = arguments.getBoolean("key_is_recording");
        boolean isWishStarted = arguments.getBoolean("key_is_wish_started");
        // This is null if no wish info was passed, and it is forwarded unchanged to whichever
        // child needs it.
        ChatMessageEntity.WishInfo giftWishModel = arguments.getParcelable("key_gift_wish_model");

        Fragment fragment;
        // The choice works as a table: recording and started gives the detail view with the wish
        // info; recording and not started gives the select fragment without it; not recording
        // always gives the player fragment with the wish info, whatever isWishStarted is.
        if (isRecording) {
            if (isWishStarted) {
                fragment = GiftWishDetailFragment.newInstance(giftWishModel);
            } else {
                fragment = new GiftWishSelectFragment();
            }
        } else {
            fragment = CustomerHelpPlayerFragment.newInstance(giftWishModel);
        }

        // replace keeps exactly one child in the container, and the child fragment manager ties
        // that child to this dialog's lifecycle.
        getChildFragmentManager().beginTransaction().
                replace(R.id.nestFragmentContainer, fragment).
                commit();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int style = DialogFragment.STYLE_NO_FRAME;
        int theme = R.style.Translucent_NoTitle_Dialog;
        setStyle(style, theme);

        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        // The window sits at the bottom, centred across, and opens and closes with the slide
        // animation style.
        attrs.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        attrs.windowAnimations = R.style.Dialog_Anim_Slide;
        window.setAttributes(attrs);
        window.requestFeature(Window.FEATURE_NO_TITLE);

        dialog.setCanceledOnTouchOutside(true);
        // The transparent background means only the inflated layout draws anything, so it needs no
        // frame of its own.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        return inflater.inflate(R.layout.nested_fragment_dialog_container, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            Window window = getDialog().getWindow();
            // The width is set here, after the dialog is showing, so it fills the screen width
            // while the height follows the content; any failure, such as a missing dialog, is only
            // logged.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
