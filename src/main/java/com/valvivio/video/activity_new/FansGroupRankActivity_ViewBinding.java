/*
 * Finds the ranking screen's views inside an inflated layout, stores them in the activity's fields
 * and routes clicks on the two tabs and the back button to the activity's onViewClick. A missing
 * or wrongly typed view makes the constructor throw. unbind, callable once, nulls the fields and
 * detaches the three click listeners.
 */
package com.valvivio.video.activity_new;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;
import com.scwang.smartrefresh.layout.old.SmartRefreshLayout;
import com.valvivio.video.view_new.EmptyLayout;

public class FansGroupRankActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here makes a repeated unbind throw.
   */
  private FansGroupRankActivity target;

  /**
   * view holds the back button, view2 the monthly tab and view3 the total tab, kept so unbind can
   * clear their listeners.
   */
  private View view;

  private View view2;

  private View view3;

  @UiThread
  public FansGroupRankActivity_ViewBinding(final FansGroupRankActivity target, View source) {
    this.target = target;

    // Shadows the field, which is why the back button is stored through "this.view" below.
    View view;
    // The tabs serve as fields and click targets, so one lookup feeds both the field cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_month_rank, "field 'tvMonthRank' and method 'onViewClick'");
    target.tvMonthRank = Utils.castView(view, R.id.tv_month_rank, "field 'tvMonthRank'", AppCompatTextView.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_total_rank, "field 'tvTotalRank' and method 'onViewClick'");
    target.tvTotalRank = Utils.castView(view, R.id.tv_total_rank, "field 'tvTotalRank'", AppCompatTextView.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.magic.channel.R.id.smart_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.magic.channel.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
    // The back button is bound only for clicks; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_common_back, "method 'onViewClick'");
    this.view = view;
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
    FansGroupRankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMonthRank = null;
    target.tvTotalRank = null;
    target.mRefreshLayout = null;
    target.recyclerView = null;
    target.emptyLayout = null;

    // Detaching the listeners removes the last references the views hold to the activity through
    // the captured target.
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view.setOnClickListener(null);
    view = null;
  }
}
