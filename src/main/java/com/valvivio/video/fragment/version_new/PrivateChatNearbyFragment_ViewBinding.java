/*
 * ButterKnife binding that looks up this fragment's empty layout and match container, and routes
 * start-matching clicks through a debouncing listener to the fragment's onClick; the superclass
 * binds the shared base views.
 */
package com.valvivio.video.fragment.version_new;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;

public class PrivateChatNearbyFragment_ViewBinding extends AbstractBaseRvFragment_ViewBinding {
    private PrivateChatNearbyFragment target;

    private View viewStartMatching;

    @UiThread
    public PrivateChatNearbyFragment_ViewBinding(final PrivateChatNearbyFragment target, View source) {
        super(target, source);
        this.target = target;

        target.mSoloNoData = Utils.findRequiredView(source, R.id.chat_empty_layout, "field 'mSoloNoData'");
        target.mMatchLayout = Utils.findRequiredViewAsType(source, R.id.fl_match_group, "field 'mMatchLayout'", FrameLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_start_matching, "method 'onClick'");
        // The button is kept only so unbind can remove its listener.
        viewStartMatching = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        PrivateChatNearbyFragment target = this.target;
        // A second unbind finds target already null and throws. This fragment's views are cleared
        // before super.unbind releases the base bindings.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mSoloNoData = null;
        target.mMatchLayout = null;

        viewStartMatching.setOnClickListener(null);
        viewStartMatching = null;

        super.unbind();
    }
}
