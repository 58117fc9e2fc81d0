/*
 * Binds the view fields of MyFansGroupActivity by id and sends clicks on the two tab labels and
 * the back icon to its onViewClick through debouncing listeners. unbind reverses the binding. Each
 * lookup is required, so a layout missing any of these ids throws during construction.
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

public class MyFansGroupActivity_ViewBinding implements Unbinder {
  private MyFansGroupActivity target;

  /**
   * The clickable views are kept only so that unbind can detach their listeners.
   */
  private View joinGroupsView;

  private View mineGroupView;

  private View backView;

  @UiThread
  public MyFansGroupActivity_ViewBinding(final MyFansGroupActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener, so the description names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.tv_join_groups, "field 'tvJoinGroup' and method 'onViewClick'");
    target.tvJoinGroup = Utils.castView(view, R.id.tv_join_groups, "field 'tvJoinGroup'", AppCompatTextView.class);
    joinGroupsView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap on a tab runs
    // onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_group, "field 'tvMineGroup' and method 'onViewClick'");
    target.tvMineGroup = Utils.castView(view, R.id.tv_mine_group, "field 'tvMineGroup'", AppCompatTextView.class);
    mineGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The refresh layout id is taken from a different R class than the other views.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.magic.channel.R.id.smart_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.JoinRecycler_view, "field 'recyclerView'", RecyclerView.class);
    target.MineRecyclerView = Utils.findRequiredViewAsType(source, R.id.MineRecycler_view, "field 'MineRecyclerView'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_common_back, "method 'onViewClick'");
    backView = view;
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
    MyFansGroupActivity target = this.target;
    // A second unbind throws because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvJoinGroup = null;
    target.tvMineGroup = null;
    target.mRefreshLayout = null;
    target.recyclerView = null;
    target.MineRecyclerView = null;
    target.emptyLayout = null;

    // Listeners are removed so these views no longer call back into the activity after unbinding.
    joinGroupsView.setOnClickListener(null);
    joinGroupsView = null;
    mineGroupView.setOnClickListener(null);
    mineGroupView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
