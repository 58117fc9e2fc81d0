/*
 * Connects TotalContributorRankActivity's view fields and click handler to its inflated layout
 * using Butter Knife's helpers. The constructor looks up each view by id, casts it to the field's
 * type and stores it on the activity. It also attaches debouncing click listeners to the checkbox
 * and back button, and both forward to onViewClick. unbind reverses all of this and may run only
 * once per binding.
 */
package com.valvivio.video.activity_new.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.magic.channel.R;
import com.scwang.smartrefresh.layout.old.SmartRefreshLayout;
import com.valvivio.video.view_new.EmptyLayout;

public class TotalContributorRankActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it becomes null in unbind, which is how a second unbind is
     * detected.
     */
    private TotalContributorRankActivity target;

    /**
     * Kept only so unbind can detach the click listeners it added.
     */
    private View viewSpikeCheck;
    private View viewCommonBack;

    @UiThread
    public TotalContributorRankActivity_ViewBinding(final TotalContributorRankActivity target, View source) {
        this.target = target;

        View view;
        // Throws with the quoted field name if the id is missing from the layout or the view has a
        // different type.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
        target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_contributor_rank, "field 'tvRank'", AppCompatTextView.class);
        target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_contributor_value, "field 'tvValue'", AppCompatTextView.class);
        // The checkbox is looked up once and serves as both the field and the click target, so the
        // error text names both uses.
        view = Utils.findRequiredView(source, R.id.spikeCheck, "field 'spikeCB' and method 'onViewClick'");
        target.spikeCB = Utils.castView(view, R.id.spikeCheck, "field 'spikeCB'", AppCompatCheckBox.class);
        viewSpikeCheck = view;
        // The debouncing listener turns clicks that arrive in quick succession into a single
        // onViewClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mTitleTv = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.tv_common_title, "field 'mTitleTv'", TextView.class);
        target.rankLayout = Utils.findRequiredViewAsType(source, R.id.rl_rank_layout, "field 'rankLayout'", RelativeLayout.class);
        // The back button gets no field, only the click listener.
        view = Utils.findRequiredView(source, com.ccvideo.R.id.iv_common_back, "method 'onViewClick'");
        viewCommonBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TotalContributorRankActivity target = this.target;
        if (target == null) {
            // A second call fails at once instead of clearing an already cleared binding.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRefreshLayout = null;
        target.recyclerView = null;
        target.emptyLayout = null;
        target.tvRank = null;
        target.tvValue = null;
        target.spikeCB = null;
        target.mTitleTv = null;
        target.rankLayout = null;

        // Removing the listeners drops their references to the activity held through the captured
        // target.
        viewSpikeCheck.setOnClickListener(null);
        viewSpikeCheck = null;
        viewCommonBack.setOnClickListener(null);
        viewCommonBack = null;
    }
}
