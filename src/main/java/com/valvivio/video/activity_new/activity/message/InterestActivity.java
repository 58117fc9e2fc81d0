/*
 * Builds a tabbed pager of interest lists from recommendation types cached as JSON in preferences,
 * with one InterestFragment for each type and a tab strip above it. initViews parses the cached
 * list into matching title and fragment lists and hands them to the shared pager adapter. Only
 * after that does it show the strip and wire it. The strip's navigator reads its tab count and
 * titles back from that same adapter, and a page-change listener forwards every ViewPager scroll
 * event to the strip so the two stay in step. Tapping a tab moves the pager to that tab's index.
 */
package com.valvivio.video.activity_new.activity.message;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.legacy.widget.Space;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ccvideo.R;
import com.google.gson.reflect.TypeToken;
import com.valvivio.video.activity_new.base.BaseInjectActivity;
import com.valvivio.video.activity_new.fragment.InterestFragment;
import com.valvivio.video.adapter.base_adapter.CommonFragmentPagerAdapter;
import com.valvivio.video.bean.serverparam.RecommendTypeEntity;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.JsonUtils;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.view.indicator.CommonNavigator;
import com.valvivio.video.view.indicator.DensityUtil;
import com.valvivio.video.view.indicator.MagicIndicator;
import com.valvivio.video.view.indicator.base.IPagerIndicator;
import com.valvivio.video.view.indicator.base.PagerTitleView;
import com.valvivio.video.view.indicator.adapter.NavigatorAdapter;
import com.valvivio.video.view.indicator.indicators.LinePagerIndicator;
import com.valvivio.video.view.indicator.title.ClipPagerTitleView;
import com.valvivio.video.view.indicator.title.CommonPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 感兴趣的朋友
 */
public class InterestActivity extends BaseInjectActivity {

    @BindView(R.id.tv_common_title)
    AppCompatTextView tvCommonTitle;

    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;

    @BindView(R.id.person_pager)
    ViewPager mViewPager;

    @BindView(R.id.magic_indicator_layout)
    View mMagicLayout;

    /**
     * Filled in initViews and read again by the tab navigator, so the tabs always mirror the
     * adapter's titles and page count.
     */
    protected CommonFragmentPagerAdapter mPagerAdapter;

    @BindView(R.id.v_status_space)
    Space mStatusSpace;

    @Override
    protected void initViews() {
        setStatusHeight(mStatusSpace);
        tvCommonTitle.setText(R.string.interested_friends);
        mPagerAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager());
        // Keeps up to four pages on each side of the current one alive, so switching between
        // nearby tabs does not rebuild their fragments.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(mPagerAdapter);
        //向页面中添加fragment
        String json = PreferenceStore.getInstance(this).getString("key_param_recommend_type");
        // With no cached types the pager is left without pages, and this method never sets up the
        // tab strip or makes it visible.
        if (TextUtils.isEmpty(json)) {
            return;
        }

        // The TypeToken carries the generic element type so the parser builds RecommendTypeEntity
        // objects rather than untyped maps; the cast itself is unchecked.
        List<RecommendTypeEntity> typeEntityList = (List<RecommendTypeEntity>) JsonUtils.fromJson(json, new TypeToken<List<RecommendTypeEntity>>() {
        }.getType());

        // A null parse result and an empty array both skip setup, the same as a missing string.
        if (typeEntityList != null && typeEntityList.size() > 0) {
            List<String> titles = new ArrayList<>();
            List<Fragment> fragments = new ArrayList<>();
            // Titles and fragments are appended in the same order, so tab i and page i describe
            // the same type; for two entries the pager gets two pages and the strip two tabs.
            for (RecommendTypeEntity entity : typeEntityList) {
                titles.add(entity.title);
                fragments.add(InterestFragment.newInstance(entity.id));
            }
            // The data must reach the adapter before initMagicIndicator runs, because the
            // navigator asks it for getCount and getPageTitle.
            mPagerAdapter.setData(titles, fragments);
            mMagicLayout.setVisibility(View.VISIBLE);
            initMagicIndicator();
        }
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.iv_common_back)
    public void onClick() {
        finish();
    }

    private void initMagicIndicator() {
        // Skips all wiring when the indicator view is not bound.
        if (mMagicIndicator != null) {
            CommonNavigator commonNavigator = new CommonNavigator(mActivity);
            commonNavigator.setAdapter(new NavigatorAdapter() {
                @Override
                public int getCount() {
                    return mPagerAdapter.getCount();
                }

                @Override
                public PagerTitleView getTitleView(Context context, final int index) {
                    CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                    ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                    clipPagerTitleView.setText((String) mPagerAdapter.getPageTitle(index));
                    // The 14 dp size is converted to pixels first, and that pixel value is what
                    // gets passed as the text size.
                    clipPagerTitleView.setTextSize(ShareUtils.dpToPx(mActivity, 14));
                    clipPagerTitleView.setClipColor(ContextCompat.getColor(mActivity, R.color.white));
                    clipPagerTitleView.setTextColor(getResources().getColor(R.color.color_3));
                    clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mViewPager.setCurrentItem(index);
                        }
                    });
                    commonPagerTitleView.setInnerPagerTitleView(clipPagerTitleView);
                    return commonPagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    float dimension = context.getResources().getDimension(R.dimen.mainpage_titlebar_height);
                    DensityUtil.dpToPx(context, 1.0);
                    // The line height comes from the title bar height dimension and the corner
                    // radius is half of it, so the ends are fully rounded: a 44 px line gets a 22
                    // px radius.
                    indicator.setLineHeight(dimension);
                    indicator.setRoundRadius(dimension / 2);
                    indicator.setColors(ContextCompat.getColor(context, R.color.day));
                    return indicator;
                }
            });
            mMagicIndicator.setNavigator(commonNavigator);
            // The strip does not follow the pager on its own; these three callbacks relay
            // position, offset and scroll state so the indicator slides while the user swipes.
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    mMagicIndicator.dispatchPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    mMagicIndicator.dispatchPageSelected(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    mMagicIndicator.dispatchPageScrollStateChanged(state);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding after super.onCreate fills the @BindView fields and hooks the back button
        // through the generated InterestActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_interest;
    }
}
