/*
 * Binds the rice-roll contributor dialog's views to its fields and routes clicks on the spike
 * checkbox and the three tab containers to the dialog's single onClick(View). The constructor
 * looks up every view in the given source hierarchy and fails fast if any is absent or of the
 * wrong type. It also keeps its own references to the four clickable views. unbind() may run only
 * once; it nulls every injected field and detaches the four click listeners.
 */
package com.valvivio.video.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;
import com.brivatix.ui.view.RiceRollContributorView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RiceRollContributorListDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses the null value to detect a second call.
   */
  private RiceRollContributorListDialog target;

  /**
   * Kept only so unbind() can remove the listener; the dialog's own spikeCB field is the same view
   * cast to a checkbox.
   */
  private View spikeCheckView;

  private View tab0View;

  private View tab1View;

  private View tab2View;

  @UiThread
  public RiceRollContributorListDialog_ViewBinding(RiceRollContributorListDialog target,
      View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the quoted field if the ID is missing
    // from source, so a layout that drops a view fails here rather than later with a null field.
    target.mRiceRollContributorView = Utils.findRequiredViewAsType(source, R.id.rice_roll_contributor_view, "field 'mRiceRollContributorView'", RiceRollContributorView.class);
    target.mTvTab_0 = Utils.findRequiredViewAsType(source, R.id.tab_text_0, "field 'mTvTab_0'", TextView.class);
    target.mTvTab_1 = Utils.findRequiredViewAsType(source, R.id.tab_text_1, "field 'mTvTab_1'", TextView.class);
    target.mTvTab_2 = Utils.findRequiredViewAsType(source, R.id.tab_text_2, "field 'mTvTab_2'", TextView.class);
    target.mViewIndex_0 = Utils.findRequiredView(source, R.id.index_0, "field 'mViewIndex_0'");
    target.mViewIndex_1 = Utils.findRequiredView(source, R.id.index_1, "field 'mViewIndex_1'");
    target.mViewIndex_2 = Utils.findRequiredView(source, R.id.index_2, "field 'mViewIndex_2'");
    target.mPullToLoadView = Utils.findRequiredViewAsType(source, R.id.pulltoloadview, "field 'mPullToLoadView'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The rank row and checkbox IDs are resolved from a second R class, but the views still have
    // to be present in source.
    target.mRlRank = Utils.findRequiredView(source, com.magic.channel.R.id.rl_rank_layout, "field 'mRlRank'");
    target.tvRank = Utils.findRequiredViewAsType(source, com.magic.channel.R.id.tv_contributor_rank, "field 'tvRank'", AppCompatTextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, com.magic.channel.R.id.tv_contributor_value, "field 'tvValue'", AppCompatTextView.class);
    target.rankLayout = Utils.findRequiredViewAsType(source, com.magic.channel.R.id.rank_layout, "field 'rankLayout'", LinearLayout.class);
    View view;
    // The checkbox is looked up once as a plain View, so the same reference can be cast into
    // spikeCB and also given the click listener.
    view = Utils.findRequiredView(source, com.magic.channel.R.id.spikeCheck, "field 'spikeCB' and method 'onClick'");
    target.spikeCB = Utils.castView(view, com.magic.channel.R.id.spikeCheck, "field 'spikeCB'", AppCompatCheckBox.class);
    spikeCheckView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to onClick, which has to
    // tell the checkbox and the tabs apart by view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    // The tab containers are not injected into fields; they exist here only as click targets.
    view = Utils.findRequiredView(source, R.id.tab_0, "method 'onClick'");
    tab0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_1, "method 'onClick'");
    tab1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_2, "method 'onClick'");
    tab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RiceRollContributorListDialog target = this.target;
    // A second unbind() fails here instead of dereferencing views that have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRiceRollContributorView = null;
    target.mTvTab_0 = null;
    target.mTvTab_1 = null;
    target.mTvTab_2 = null;
    target.mViewIndex_0 = null;
    target.mViewIndex_1 = null;
    target.mViewIndex_2 = null;
    target.mPullToLoadView = null;
    target.recyclerView = null;
    target.mRlRank = null;
    target.tvRank = null;
    target.tvValue = null;
    target.rankLayout = null;
    target.spikeCB = null;
    target.emptyView = null;

    // Clearing the listeners drops the anonymous classes' reference to the dialog, so the view
    // tree no longer keeps it reachable.
    spikeCheckView.setOnClickListener(null);
    spikeCheckView = null;
    tab0View.setOnClickListener(null);
    tab0View = null;
    tab1View.setOnClickListener(null);
    tab1View = null;
    tab2View.setOnClickListener(null);
    tab2View = null;
  }
}
