package com.valvivio.video.live.pk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.ccvideo.R;
import com.valvivio.video.live.pk.PkManager;

/**
 * Starts a random PK match (or, for a revenge, the revenge request) and shows a spinner while the
 * server searches for an opponent; the button then cancels the search.
 */
public class PkMatchDialog extends Dialog {

    private final PkManager manager;
    private final boolean isRevenge;
    private final ProgressBar progressBar;
    private final Button actionButton;
    private boolean searching;

    /** Not searching; the button starts a search. */
    public static final int STATE_IDLE = 1;

    public PkMatchDialog(@NonNull Activity activity, PkManager manager, boolean isRevenge) {
        super(activity, R.style.NoTitle_Dialog);
        this.manager = manager;
        this.isRevenge = isRevenge;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(activity);
        content.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        actionButton = new Button(activity);
        content.addView(actionButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(content);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
        setCanceledOnTouchOutside(false);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searching) {
                    PkMatchDialog.this.manager.requestMatchCancel();
                } else {
                    startSearch();
                }
            }
        });
        resetState();
    }

    private void startSearch() {
        searching = true;
        progressBar.setVisibility(View.VISIBLE);
        actionButton.setText(R.string.cancel);
        manager.startPk();
        if (isRevenge) {
            manager.requestRevengeApply();
        } else {
            manager.requestPkMatch();
        }
    }

    /** Back to the start: no search running, the button starts one. */
    public void resetState() {
        searching = false;
        progressBar.setVisibility(View.GONE);
        actionButton.setText(R.string.search);
    }

    /** Whether the anchor waits in an appointed PK queue (set from the appointed-PK sheet); shown alike. */
    public void setAppointed(boolean appointed) {
    }

    /** STATE_IDLE puts the dialog back to its start; another state shows a running search (or queue). */
    public void setMatchState(int state) {
        if (state == STATE_IDLE) {
            resetState();
        } else {
            searching = true;
            progressBar.setVisibility(View.VISIBLE);
            actionButton.setText(R.string.cancel);
        }
    }

    /** The search has ended (an opponent answered or refused); the dialog is no longer needed. */
    public void cancelSearch() {
        resetState();
        if (isShowing()) {
            dismiss();
        }
    }
}
