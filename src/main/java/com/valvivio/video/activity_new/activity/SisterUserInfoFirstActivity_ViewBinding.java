/*
 * Connects the first profile screen's views to its activity fields and sends clicks on Next, the
 * two sex options and the back icon to onViewClick. The constructor finds each view under the
 * source view, casts it where a typed field is needed, and keeps the clickable ones so unbind can
 * detach their listeners. unbind clears the fields and listeners once and throws if called again.
 */
package com.valvivio.video.activity_new.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;

public class SisterUserInfoFirstActivity_ViewBinding implements Unbinder {
    private SisterUserInfoFirstActivity target;

    private View nextView;
    private View femaleView;
    private View maleView;
    private View backView;

    /**
     * findRequiredView throws IllegalStateException if an id is absent from the inflated layout,
     * so the layout must contain all five field views and the back icon.
     */
    @UiThread
    public SisterUserInfoFirstActivity_ViewBinding(final SisterUserInfoFirstActivity target, View source) {
        this.target = target;

        View view;
        target.etNick = Utils.findRequiredViewAsType(source, R.id.et_input_nick, "field 'etNick'", AppCompatEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'nextBtn' and method 'onViewClick'");
        target.nextBtn = Utils.castView(view, R.id.btn_next, "field 'nextBtn'", AppCompatButton.class);
        nextView = view;
        // The listener is debounced, so a second rapid tap is dropped while the first is handled;
        // all four listeners call the same onViewClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.vStatusSpace = Utils.findRequiredView(source, R.id.v_status_space, "field 'vStatusSpace'");
        view = Utils.findRequiredView(source, R.id.female_item, "field 'femaleChoice' and method 'onViewClick'");
        target.femaleChoice = Utils.castView(view, R.id.female_item, "field 'femaleChoice'", AppCompatCheckedTextView.class);
        femaleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.male_item, "field 'maleChoice' and method 'onViewClick'");
        target.maleChoice = Utils.castView(view, R.id.male_item, "field 'maleChoice'", AppCompatCheckedTextView.class);
        maleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // The back icon has no field in the activity and is held only by backView, so its listener
        // can be removed.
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
     * target is nulled first, so a repeated unbind is rejected before anything is touched.
     */
    @Override
    @CallSuper
    public void unbind() {
        SisterUserInfoFirstActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etNick = null;
        target.nextBtn = null;
        target.vStatusSpace = null;
        target.femaleChoice = null;
        target.maleChoice = null;

        // Each listener holds the activity through the captured target, so removing them frees the
        // activity from these views.
        nextView.setOnClickListener(null);
        nextView = null;
        femaleView.setOnClickListener(null);
        femaleView = null;
        maleView.setOnClickListener(null);
        maleView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
