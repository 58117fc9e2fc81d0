/*
 * Binds the views of a contributor ranking screen to ContributorRankActivity's fields and sends
 * clicks on five views to its onViewClick, using ButterKnife's helper calls. The constructor finds
 * each view by id inside the given source view and casts it to the field's declared type. A
 * missing id or a wrong type makes the lookup throw, with the quoted field description in the
 * message. Views that get click listeners are also kept in private fields so unbind can detach
 * those listeners later. unbind may run once: it clears the target, nulls every bound field, then
 * removes the listeners.
 */
package com.valvivio.video.activity_new.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivatix.ui.view.RiceRollContributorView;
import com.magic.channel.R;
import com.scwang.smartrefresh.layout.old.SmartRefreshLayout;
import com.valvivio.video.view_new.EmptyLayout;

public class ContributorRankActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; a null value means the bindings are already cleared, which
     * makes a second unbind throw.
     */
    private ContributorRankActivity target;

    @UiThread
    public ContributorRankActivity_ViewBinding(ContributorRankActivity target, View source) {
        this.target = target;

        // Ids come from two R classes, com.magic.channel.R and com.ccvideo.R. Either way, the id
        // must be found under source, or the required lookup throws.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
        target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_contributor_rank, "field 'tvRank'", AppCompatTextView.class);
        target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_contributor_value, "field 'tvValue'", AppCompatTextView.class);
        View view;
        // Fetched as a plain View first so the same instance can be cast into spikeCB and also
        // receive the listener. The description names both the field and the method, so an error
        // points at both.
        view = Utils.findRequiredView(source, R.id.spikeCheck, "field 'spikeCB' and method 'onViewClick'");
        target.spikeCB = Utils.castView(view, R.id.spikeCheck, "field 'spikeCB'", AppCompatCheckBox.class);
        // Kept so unbind can clear this view's listener; the field is declared at the end of the
        // class.
        spikeCheckView = view;
        // The debouncing listener ignores a repeat click until the previous one has been
        // processed, so a rapid double tap reaches onViewClick once. The clicked view is passed
        // through, so the activity tells the sources apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.dayTab = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.tab_day, "field 'dayTab'", AppCompatTextView.class);
        target.weekTab = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.tab_week, "field 'weekTab'", AppCompatTextView.class);
        target.yearTab = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.tab_year, "field 'yearTab'", AppCompatTextView.class);
        // The three indicator views are bound as plain View with no cast, so any view type at
        // these ids is accepted.
        target.dayView = Utils.findRequiredView(source, com.ccvideo.R.id.index_0, "field 'dayView'");
        target.weekView = Utils.findRequiredView(source, com.ccvideo.R.id.index_1, "field 'weekView'");
        target.yearView = Utils.findRequiredView(source, com.ccvideo.R.id.index_2, "field 'yearView'");
        target.mTitleTv = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.tv_common_title, "field 'mTitleTv'", TextView.class);
        target.rankLayout = Utils.findRequiredViewAsType(source, R.id.rl_rank_layout, "field 'rankLayout'", RelativeLayout.class);
        target.titleLayout = Utils.findRequiredView(source, com.ccvideo.R.id.fl_common_title, "field 'titleLayout'");
        view = Utils.findRequiredView(source, com.ccvideo.R.id.iv_common_back, "field 'backBtn' and method 'onViewClick'");
        target.backBtn = Utils.castView(view, com.ccvideo.R.id.iv_common_back, "field 'backBtn'", AppCompatImageView.class);
        backBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.rootLayout = Utils.findRequiredView(source, com.ccvideo.R.id.contribute_rank_content_layout, "field 'rootLayout'");
        target.mRiceRollContributorView = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.rice_roll_contributor_view, "field 'mRiceRollContributorView'", RiceRollContributorView.class);
        // tab_0 to tab_2 get a listener but no field, so the activity reaches them only through
        // onViewClick.
        view = Utils.findRequiredView(source, com.ccvideo.R.id.tab_0, "method 'onViewClick'");
        tab0View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        view = Utils.findRequiredView(source, com.ccvideo.R.id.tab_1, "method 'onViewClick'");
        tab1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        view = Utils.findRequiredView(source, com.ccvideo.R.id.tab_2, "method 'onViewClick'");
        tab2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before this.target is nulled, so the statements below can still reach
        // the activity.
        ContributorRankActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a repeated call stops at the null check above instead of running the
        // clearing again.
        this.target = null;

        target.mRefreshLayout = null;
        target.recyclerView = null;
        target.emptyLayout = null;
        target.tvRank = null;
        target.tvValue = null;
        target.spikeCB = null;
        target.dayTab = null;
        target.weekTab = null;
        target.yearTab = null;
        target.dayView = null;
        target.weekView = null;
        target.yearView = null;
        target.mTitleTv = null;
        target.rankLayout = null;
        target.titleLayout = null;
        target.backBtn = null;
        target.rootLayout = null;
        target.mRiceRollContributorView = null;

        // Each anonymous listener refers to the activity, so detaching them removes those
        // references from the views as well as the view fields.
        spikeCheckView.setOnClickListener(null);
        spikeCheckView = null;
        backBtnView.setOnClickListener(null);
        backBtnView = null;
        tab0View.setOnClickListener(null);
        tab0View = null;
        tab1View.setOnClickListener(null);
        tab1View = null;
        tab2View.setOnClickListener(null);
        tab2View = null;
    }

    /**
     * The five views that received click listeners; set in the constructor and nulled in unbind.
     */
    private View spikeCheckView;
    private View backBtnView;
    private View tab0View;
    private View tab1View;
    private View tab2View;
}
