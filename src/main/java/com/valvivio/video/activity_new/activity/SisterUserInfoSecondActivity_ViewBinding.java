/*
 * Attaches the second profile screen's views to its activity fields and routes clicks on the
 * birthday text, Next and the back icon to onViewClick through debounced listeners. The
 * constructor finds and casts each view under the source view and keeps the clickable ones. unbind
 * runs once, clearing the fields and detaching the listeners.
 */
package com.valvivio.video.activity_new.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;

public class SisterUserInfoSecondActivity_ViewBinding implements Unbinder {
    private SisterUserInfoSecondActivity target;

    private View birthdayView;
    private View nextView;
    private View backView;

    /**
     * Any id missing from the inflated layout makes findRequiredView throw IllegalStateException
     * naming the field, so the layout and the activity fields must stay in step.
     */
    @UiThread
    public SisterUserInfoSecondActivity_ViewBinding(final SisterUserInfoSecondActivity target, View source) {
        this.target = target;

        View view;
        // tv_birthday is both a field and a click target, so the single lookup is cast into the
        // field and given the listener.
        view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'tv_birthday' and method 'onViewClick'");
        target.tv_birthday = Utils.castView(view, R.id.tv_birthday, "field 'tv_birthday'", AppCompatTextView.class);
        birthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'nextBtn' and method 'onViewClick'");
        target.nextBtn = Utils.castView(view, R.id.btn_next, "field 'nextBtn'", AppCompatButton.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.tv_constellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'tv_constellation'", AppCompatTextView.class);
        target.vStatusSpace = Utils.findRequiredView(source, R.id.v_status_space, "field 'vStatusSpace'");
        // The back icon is only a click target, with no activity field.
        view = Utils.findRequiredView(source, R.id.iv_common_back, "method 'onViewClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    /**
     * A second call throws because target was already nulled.
     */
    @Override
    @CallSuper
    public void unbind() {
        SisterUserInfoSecondActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_birthday = null;
        target.nextBtn = null;
        target.tv_constellation = null;
        target.vStatusSpace = null;

        // Removing the listeners drops the views' references to the captured activity.
        birthdayView.setOnClickListener(null);
        birthdayView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
