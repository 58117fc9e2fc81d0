/*
 * ButterKnife binding for CreateRedEnvelopActivity. The constructor finds the four annotated views
 * in the source view, writes them into the activity's fields, and routes clicks on the submit and
 * back views to onViewClick through debouncing listeners. unbind reverses this once, clearing the
 * fields and both listeners.
 */
package com.valvivio.video.activity_new;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;

public class CreateRedEnvelopActivity_ViewBinding implements Unbinder {
    private CreateRedEnvelopActivity target;
    /**
     * Kept, with backView, so unbind can remove the click listeners it set.
     */
    private View submitView;
    private View backView;

    @UiThread
    public CreateRedEnvelopActivity_ViewBinding(CreateRedEnvelopActivity target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'mTvTitle'", TextView.class);
        target.mEtEcoinNumber = Utils.findRequiredViewAsType(source, R.id.et_ecoin_amount_edit, "field 'mEtEcoinNumber'", EditText.class);
        // findRequiredView throws when the id is missing from the layout, and the description
        // string goes into that error message.
        submitView = Utils.findRequiredView(source, R.id.btn_submit, "field 'mButtonSubmit' and method 'onViewClick'");
        target.mButtonSubmit = Utils.castView(submitView, R.id.btn_submit, "field 'mButtonSubmit'", Button.class);
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mTvRedPackTitle = Utils.findRequiredViewAsType(source, R.id.tv_red_pack_title, "field 'mTvRedPackTitle'", TextView.class);
        backView = Utils.findRequiredView(source, R.id.iv_common_back, "method 'onViewClick'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateRedEnvelopActivity target = this.target;
        // A second unbind call throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mEtEcoinNumber = null;
        target.mButtonSubmit = null;
        target.mTvRedPackTitle = null;

        submitView.setOnClickListener(null);
        submitView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
