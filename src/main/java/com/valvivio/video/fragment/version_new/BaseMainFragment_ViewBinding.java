/*
 * Looks up every view field of BaseMainFragment in the inflated layout, failing when an id is
 * missing or has the wrong type. It attaches debounced click listeners to the search button and
 * the logo, and both call onClickView. The two clickable views are also kept in private fields, so
 * unbind can remove their listeners after clearing the fragment's fields. unbind may run only
 * once, because it throws when the target has already been cleared.
 */
package com.valvivio.video.fragment.version_new;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.ccvideo.R;
import com.viewpagerindicator.TitlePageIndicator;
import com.valvivio.video.view.GuideTipView;
import com.valvivio.video.view.MyUserPhoto;
import com.valvivio.video.view.NoSlideViewPager;
import com.valvivio.video.view.indicator.MagicIndicator;

public class BaseMainFragment_ViewBinding implements Unbinder {
  private BaseMainFragment target;

  private View viewTabSearchBtn;

  private View viewIvLogo;

  @UiThread
  public BaseMainFragment_ViewBinding(final BaseMainFragment target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.person_pager, "field 'mViewPager'", NoSlideViewPager.class);
    target.mTitlePageIndicator = Utils.findRequiredViewAsType(source, R.id.person_indicator, "field 'mTitlePageIndicator'", TitlePageIndicator.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mHomePageTitleBkgRl = Utils.findRequiredView(source, R.id.home_page_title_bkg_rl, "field 'mHomePageTitleBkgRl'");
    target.guideTipView = Utils.findRequiredViewAsType(source, R.id.tip_viewHead, "field 'guideTipView'", GuideTipView.class);
    target.mTvTItle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTvTItle'", TextView.class);
    target.mMagicLayout = Utils.findRequiredView(source, R.id.magic_indicator_layout, "field 'mMagicLayout'");
    target.viewSpace = Utils.findRequiredView(source, R.id.view_space, "field 'viewSpace'");
    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.xTablayout, "field 'mTablayout'", XTabLayout.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.iv_home_search, "field 'mSearchView'", ImageView.class);
    // The search button is stored both in the fragment's plain View field and privately so its
    // listener can be removed later.
    view = Utils.findRequiredView(source, R.id.tab_bar_search_btn, "field 'mTabSearchBtn' and method 'onClickView'");
    target.mTabSearchBtn = view;
    viewTabSearchBtn = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been reset,
    // so rapid taps reach onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_logo, "field 'mIvLogo' and method 'onClickView'");
    // The logo is looked up once and then cast to MyUserPhoto, so a single lookup serves both the
    // field and the click binding.
    target.mIvLogo = Utils.castView(view, R.id.iv_logo, "field 'mIvLogo'", MyUserPhoto.class);
    viewIvLogo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseMainFragment target = this.target;
    // Clearing target first turns any second call to unbind into an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTitlePageIndicator = null;
    target.mMagicIndicator = null;
    target.mHomePageTitleBkgRl = null;
    target.guideTipView = null;
    target.mTvTItle = null;
    target.mMagicLayout = null;
    target.viewSpace = null;
    target.mTablayout = null;
    target.mSearchView = null;
    target.mTabSearchBtn = null;
    target.mIvLogo = null;

    // Removing the listeners drops their references to the fragment.
    viewTabSearchBtn.setOnClickListener(null);
    viewTabSearchBtn = null;
    viewIvLogo.setOnClickListener(null);
    viewIvLogo = null;
  }
}
