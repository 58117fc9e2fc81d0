/*
 * Dialog for the fans task with three actions: give a gift, open the task, or close without
 * opening. The caller passes a FansTaskListener to the constructor and then calls updateButtons,
 * which shows the dialog and chooses the visible controls. setTitle only has an effect once the
 * dialog is showing.
 */
package com.valvivio.video.activity_new.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.ccvideo.R;

public class FansTaskDialog extends Dialog {
    private AppCompatTextView titleText;
    private AppCompatTextView unopenTaskText;
    private AppCompatTextView giveGiftButton;
    private AppCompatTextView openTaskButton;
    private AppCompatTextView unopenNowButton;
    private FansTaskListener listener;

    public FansTaskDialog(@NonNull Context context, FansTaskListener listener) {
        super(context, R.style.NoTitle_Dialog);
        this.listener = listener;
        setContentView(R.layout.dialog_fans_task);
        initViews();
    }

    private void initViews() {
        titleText = findViewById(R.id.tv_fans_task_title);
        unopenTaskText = findViewById(R.id.tv_anchor_unopen_task);
        giveGiftButton = findViewById(R.id.tv_give_gift);
        openTaskButton = findViewById(R.id.open_task);
        unopenNowButton = findViewById(R.id.tv_unopen_now);

        giveGiftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the gift button does nothing, not even dismiss; with one, the
                // dialog is closed before onGiveGift runs.
                if (listener != null) {
                    dismiss();
                    listener.onGiveGift();
                }
            }
        });

        openTaskButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the gift button, this leaves the dialog open; closing it is up to the
                // listener or the user.
                if (listener != null) {
                    listener.onOpenTask();
                }
            }
        });

        unopenNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Shows the dialog, then sets visibility. With unopen true, the gift button and unopened-task
     * text are hidden and the open and not-now buttons appear only when showGiftButton is false.
     * With unopen false, those two buttons are hidden and either the gift button or the
     * unopened-task text appears. Example: unopen=false, showGiftButton=false shows only the text.
     */
    public void updateButtons(boolean unopen, boolean showGiftButton) {
        super.show();
        if (unopen) {
            giveGiftButton.setVisibility(View.GONE);
            unopenTaskText.setVisibility(View.GONE);
            if (!showGiftButton) {
                openTaskButton.setVisibility(View.VISIBLE);
                unopenNowButton.setVisibility(View.VISIBLE);
            } else {
                openTaskButton.setVisibility(View.GONE);
                unopenNowButton.setVisibility(View.GONE);
            }
        } else {
            openTaskButton.setVisibility(View.GONE);
            unopenNowButton.setVisibility(View.GONE);
            if (showGiftButton) {
                giveGiftButton.setVisibility(View.VISIBLE);
            } else {
                unopenTaskText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Ignored while the dialog is hidden, so it has to be called after updateButtons.
     */
    public void setTitle(String title) {
        if (isShowing()) {
            titleText.setText(title);
        }
    }

    public interface FansTaskListener {
        void onOpenTask();

        void onGiveGift();
    }
}
