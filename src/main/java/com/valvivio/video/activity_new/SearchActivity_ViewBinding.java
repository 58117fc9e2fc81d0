/*
 * Connects the search screen's views to a SearchActivity. The constructor looks up each view in
 * the given root by resource ID, stores it in the activity's fields, and gives seven views
 * debounced click listeners that all forward to the activity's onViewClick. Those seven views are
 * also kept in this object's own fields so that unbind can later detach their listeners. unbind
 * reverses the work by clearing every activity field and listener, and it may run only once per
 * binding.
 */
package com.valvivio.video.activity_new;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;
import com.valvivio.video.view.flowlayout.TagFlowLayout;
import com.valvivio.video.view_new.EmptyLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value means the bindings have already been cleared.
   */
  private SearchActivity target;

  /**
   * Views that get click listeners are kept here, whether or not the activity also has a field for
   * them, so unbind can remove each listener.
   */
  private View clearHistoryView;

  private View backView;

  private View videoMoreView;

  private View liveMoreView;

  private View userMoreView;

  private View searchCleanView;

  private View searchButtonView;

  /**
   * Must run on the UI thread with a root that contains every ID below. If any ID is missing, or a
   * view is not of the requested class, the lookup throws IllegalStateException, and the quoted
   * description string names the field or method in the message, so the layout and the activity's
   * field types must stay in step.
   */
  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast in one step, for views that only need a
    // field.
    target.mSpaceStatus = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'mSpaceStatus'", Space.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'mEtContent'", EditText.class);
    // For clickable views the lookup and cast are split, so the same raw view can be kept for
    // unbind and given a listener. The description names both the field and onViewClick, so a
    // missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.iv_search_clean, "field 'mIvSearchClean' and method 'onViewClick'");
    target.mIvSearchClean = Utils.castView(view, R.id.iv_search_clean, "field 'mIvSearchClean'", ImageView.class);
    searchCleanView = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks on any debounced view until the
    // first click has been dispatched, so a quick double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view shares this one handler; the clicked view is passed on so
        // onViewClick can tell which one fired from its ID.
        target.onViewClick(v);
      }
    });
    target.mTvHostText = Utils.findRequiredViewAsType(source, R.id.tv_hot_text, "field 'mTvHostText'", TextView.class);
    target.mTvHisText = Utils.findRequiredViewAsType(source, R.id.fl_his_text, "field 'mTvHisText'", FrameLayout.class);
    target.mTflHot = Utils.findRequiredViewAsType(source, R.id.tfl_hot, "field 'mTflHot'", TagFlowLayout.class);
    target.mTflHistory = Utils.findRequiredViewAsType(source, R.id.tfl_history, "field 'mTflHistory'", TagFlowLayout.class);
    target.mLlSearchTags = Utils.findRequiredViewAsType(source, R.id.ll_history_label, "field 'mLlSearchTags'", LinearLayout.class);
    target.mLlSearchResult = Utils.findRequiredViewAsType(source, R.id.ll_search_result, "field 'mLlSearchResult'", LinearLayout.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
    target.mRvUserList = Utils.findRequiredViewAsType(source, R.id.rv_user_list, "field 'mRvUserList'", RecyclerView.class);
    target.mRvLiveList = Utils.findRequiredViewAsType(source, R.id.rv_live_list, "field 'mRvLiveList'", RecyclerView.class);
    target.mRvVideoList = Utils.findRequiredViewAsType(source, R.id.rv_video_list, "field 'mRvVideoList'", RecyclerView.class);
    target.mFlUserMore = Utils.findRequiredViewAsType(source, R.id.fl_user_more, "field 'mFlUserMore'", FrameLayout.class);
    target.mFlLiveMore = Utils.findRequiredViewAsType(source, R.id.fl_live_more, "field 'mFlLiveMore'", FrameLayout.class);
    target.mFlVideoMore = Utils.findRequiredViewAsType(source, R.id.fl_video_more, "field 'mFlVideoMore'", FrameLayout.class);
    target.mTvhistory = Utils.findRequiredViewAsType(source, R.id.tv_history_search, "field 'mTvhistory'", TextView.class);
    // The root and search-bar layouts are bound as plain View with no cast, so any view class at
    // these IDs is accepted.
    target.rootLayout = Utils.findRequiredView(source, R.id.activity_search_layout, "field 'rootLayout'");
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'backBtn' and method 'onViewClick'");
    target.backBtn = Utils.castView(view, R.id.iv_back, "field 'backBtn'", AppCompatImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.searchBarLayout = Utils.findRequiredView(source, R.id.activity_search_et_layout, "field 'searchBarLayout'");
    target.userLabel = Utils.findRequiredViewAsType(source, R.id.search_result_layout_user, "field 'userLabel'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_search_user_more, "field 'userMore' and method 'onViewClick'");
    target.userMore = Utils.castView(view, R.id.tv_search_user_more, "field 'userMore'", AppCompatTextView.class);
    userMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.liveLabel = Utils.findRequiredViewAsType(source, R.id.search_result_layout_live, "field 'liveLabel'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_search_live_more, "field 'liveMore' and method 'onViewClick'");
    target.liveMore = Utils.castView(view, R.id.tv_search_live_more, "field 'liveMore'", AppCompatTextView.class);
    liveMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.videoLabel = Utils.findRequiredViewAsType(source, R.id.search_result_layout_recode, "field 'videoLabel'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_search_video_more, "field 'videoMore' and method 'onViewClick'");
    target.videoMore = Utils.castView(view, R.id.tv_search_video_more, "field 'videoMore'", AppCompatTextView.class);
    videoMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The clear-history icon has no activity field; clearHistoryView is the only reference kept to
    // it, and it is used solely to detach the listener.
    view = Utils.findRequiredView(source, R.id.iv_clear_his, "method 'onViewClick'");
    clearHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Same pattern as the clear-history icon: the search button is click-only, with no activity
    // field.
    view = Utils.findRequiredView(source, R.id.tv_search_btn, "method 'onViewClick'");
    searchButtonView = view;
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
    SearchActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything is released, so any later call hits the guard above.
    this.target = null;

    // Nulling the activity's view fields stops the activity from holding the view tree after
    // unbind; activity code that reads these fields afterwards gets null.
    target.mSpaceStatus = null;
    target.mEtContent = null;
    target.mIvSearchClean = null;
    target.mTvHostText = null;
    target.mTvHisText = null;
    target.mTflHot = null;
    target.mTflHistory = null;
    target.mLlSearchTags = null;
    target.mLlSearchResult = null;
    target.mEmptyLayout = null;
    target.mRvUserList = null;
    target.mRvLiveList = null;
    target.mRvVideoList = null;
    target.mFlUserMore = null;
    target.mFlLiveMore = null;
    target.mFlVideoMore = null;
    target.mTvhistory = null;
    target.rootLayout = null;
    target.backBtn = null;
    target.searchBarLayout = null;
    target.userLabel = null;
    target.userMore = null;
    target.liveLabel = null;
    target.liveMore = null;
    target.videoLabel = null;
    target.videoMore = null;

    // Each anonymous listener captures target, so removing it from its view drops that last link
    // from the views back to the activity.
    searchCleanView.setOnClickListener(null);
    searchCleanView = null;
    backView.setOnClickListener(null);
    backView = null;
    userMoreView.setOnClickListener(null);
    userMoreView = null;
    liveMoreView.setOnClickListener(null);
    liveMoreView = null;
    videoMoreView.setOnClickListener(null);
    videoMoreView = null;
    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
  }
}
