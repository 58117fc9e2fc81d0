/*
 * Shows a tabbed panel of beauty items and filters, with a horizontal list for the current tab and
 * a SeekBar that edits the selected item's percent. loadItems builds five item lists and their
 * titles from saved preferences before the view is inflated. initViews wires the tab strip, list,
 * slider and reset button to those lists. pageItems is the shared model: the tab position picks a
 * list, the adapter's selected position picks an item in it, and the last tab is handled as the
 * filter tab. Changes go out through the beautyListener field when it is non-null, and the chosen
 * filter and its strength are also saved in PreferenceStore so they are restored the next time the
 * filter tab opens.
 */
package com.bytedance.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.ccvideo.R;
import com.google.gson.reflect.TypeToken;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.base.BaseFragment;
import com.valvivio.video.bean.serverparam.STFilterEntity;
import com.valvivio.video.dialog.CommonAlertDialog;
import com.valvivio.video.live.beauty.BeautyProperty;
import com.valvivio.video.live.beauty.BeautyPropertyRvAdapter;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class STEffectFragment extends BaseFragment {

    private XTabLayout tabLayout;
    private ViewPager viewPager;
    private View resetButton;
    private RecyclerView recyclerView;
    private SeekBar seekBar;
    private AppCompatTextView percentText;

    /**
     * One title per tab, in the same order as pageItems, so title i labels list i in the tab
     * strip.
     */
    private List<String> titles;
    /**
     * Outer index is the tab position. The last list holds the filters, and its entry at position
     * 0 stands for no filter.
     */
    private List<List<BeautyProperty>> pageItems;
    private BeautyPropertyRvAdapter adapter;
    private BeautyListener beautyListener;
    /**
     * Set by onTabSelected. It decides whether clicks and slider moves save the filter choice, and
     * whether position 0 hides the slider.
     */
    private boolean filterTabSelected = false;
    private PreferenceStore settings;
    /**
     * Saved beauty parameters keyed by item index. getBeautyValue scales them to percents.
     * Reloaded in loadItems and resetCurrentTab.
     */
    private HashMap<Integer, Float> valueMap;

    /**
     * Receives every change the panel makes. Each call site checks the field for null first.
     */
    public interface BeautyListener {
        void onTabSelected(int tabPosition);

        void onBeautyChanged(BeautyProperty beauty);

        /**
         * filterMD5 receives the clicked filter item's title, which loadItems fills with the
         * filter entity's md5.
         */
        void onFilterChanged(String filterMD5, int strength);

        void onReset();

        void onBeautyListChanged(List<BeautyProperty> beautyPropertyList);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // settings must exist before loadItems, which reads the filter list and beauty params from
        // it.
        settings = PreferenceStore.getInstance(YZBApplication.getInstance());
        // Runs before inflation so that pageItems and titles are ready when initViews uses them in
        // onViewCreated.
        loadItems();
        return layoutInflater.inflate(R.layout.fragment_shang_tang_beauty, viewGroup, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        tabLayout = view.findViewById(R.id.fragment_st_tab_layout);
        viewPager = view.findViewById(R.id.fragment_st_view_pager);
        percentText = view.findViewById(R.id.fragment_st_beauty_percent);
        seekBar = view.findViewById(R.id.fragment_st_beauty_seekbar);
        resetButton = view.findViewById(R.id.fragment_st_button_reset);
        recyclerView = view.findViewById(R.id.fragment_st_recyclerview);

        // The adapter must be attached before onTabSelected(0), which sets its list. onTabSelected
        // also reads the SeekBar, so every findViewById above must run first.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        adapter = new BeautyPropertyRvAdapter(activity);
        recyclerView.setAdapter(adapter);
        // Shows the first tab's list directly. The tab listener is only installed below, so it
        // does not fire for this initial state.
        onTabSelected(0);
        adapter.setOnItemClickListener(this::onBeautyItemClicked);

        // The pager exists only to give the tab strip its count and titles. Its pages are blank
        // views, and the real content is the RecyclerView.
        NonePagerAdapter pagerAdapter = new NonePagerAdapter(activity, titles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {// tab selected
                // The tab position indexes pageItems directly.
                STEffectFragment.this.onTabSelected(tab.getPosition());
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean byUser) {
                // Only user drags update the model. The setProgress calls in this class therefore
                // do not re-enter onSeekProgressChanged and notify the listener again.
                if (byUser) {
                    onSeekProgressChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Commits the final value and refreshes the list once the drag ends.
                onSeekStopped(seekBar.getProgress());
            }
        });

        resetButton.setOnClickListener(this::showResetDialog);
    }

    /**
     * Selects the tapped item and moves the slider to its percent. In the filter tab, position 0
     * (no filter) hides the slider. Every filter tap is saved and reported right away. Example:
     * tapping the no-filter entry saves its empty title, so the next onTabSelected skips the md5
     * search and the slider stays hidden.
     */
    private void onBeautyItemClicked(CommonBaseRVHolder holder, BeautyProperty beauty,
                                     int position) {
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
        seekBar.setProgress(beauty.getPercent());
        // 显示百分比值
        showPercent(beauty.getPercent());
        if (filterTabSelected && 0 == position) {
            percentText.setVisibility(View.INVISIBLE);
            seekBar.setVisibility(View.INVISIBLE);
        } else {
            percentText.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.VISIBLE);
        }
        if (filterTabSelected) {
            // For filter items the title holds the md5, so this stores which filter is chosen.
            settings.putString("key_filter_select_md5", beauty.getTitle());
            settings.putInt("key_filter_select_value", beauty.getPercent());
            if (beautyListener != null) {
                beautyListener.onFilterChanged(beauty.getTitle(), beauty.getPercent());
            }
        }
    }

    private void showResetDialog(View view) {
        // Skips the dialog once the activity is gone, so it never attaches to a destroyed window.
        if (null != activity && !activity.isDestroyed()) {
            new CommonAlertDialog(activity, activity.getString(R.string.txt_beauty_reset_reset),
                    new CommonAlertDialog.OnAlertActionListener() {
                        @Override
                        public void onSubmit() {
                            // The last tab is the filter tab. Every other tab resets its beauty
                            // values instead.
                            if (tabLayout.getSelectedTabPosition() == tabLayout.getTabCount() - 1) {// filter
                                resetFilter();
                            } else {
                                resetCurrentTab();
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).show();
        }
    }

    /**
     * Saves the not_filter string as the selected md5 and a strength of 0. Unless some filter
     * title equals that string, the next onTabSelected finds no match and leaves position 0
     * selected with the slider hidden. Item percents in memory are left unchanged.
     */
    private void resetFilter() {
        settings.putString("key_filter_select_md5", activity.getString(R.string.not_filter));
        settings.putInt("key_filter_select_value", 0);
        percentText.setVisibility(View.INVISIBLE);
        seekBar.setVisibility(View.INVISIBLE);
        // update filter item selected to none
        adapter.setSelectedPosition(0);
        adapter.notifyDataSetChanged();
        if (beautyListener != null) {
            beautyListener.onReset();
        }
    }

    /**
     * 重置当前美颜 tab 的所有美颜项
     */
    private void resetCurrentTab() {
        // Rewrites each item in the tab from the stored params, which drops any slider edits not
        // saved there, and then moves the slider to the selected item. The listener gets
        // onTabSelected first.
        int tabPosition = tabLayout.getSelectedTabPosition();
        if (tabPosition >= pageItems.size()) {
            return;
        }
        // Guards the getSelectedItem call below against a selection outside the current list.
        if (adapter.getSelectedPosition() >= adapter.getList().size()) {
            return;
        }
        if (null != beautyListener) {
            beautyListener.onTabSelected(tabPosition);
        }

        // Reloads the map so the reset uses stored values, not the ones just edited in memory.
        valueMap = settings.getBeautyParams();
        List<BeautyProperty> beautyPropertyList = pageItems.get(tabPosition);
        if (null != beautyPropertyList) {
            BeautyProperty beauty;
            for (int i = 0; i < beautyPropertyList.size(); i++) {
                beauty = beautyPropertyList.get(i);
                beauty.setPercent(getBeautyValue(beauty.getIndex()));
            }
            adapter.notifyDataSetChanged();

            BeautyProperty beautyProperty = adapter.getSelectedItem();
            int rate = beautyProperty.getPercent();
            seekBar.setProgress(rate);
            // 显示百分比值
            showPercent(rate);
        }
    }

    /**
     * A stored 0.35 becomes Math.round(35.0) = 35. With no map at all, every item falls back to
     * 50.
     */
    private int getBeautyValue(int key) {
        if (valueMap == null) {
            return 50;
        }
        return Math.round(valueMap.get(key) * 100);
    }

    /**
     * 显示百分比值
     */
    private void showPercent(int percent) {
        // Renders as the number followed by a percent sign. For example, 35 shows as 35%.
        percentText.setText(percent + "%");
    }

    /**
     * Ignores positions outside pageItems. Otherwise it shows that tab's list with item 0
     * selected, which works because every list built in loadItems has at least one entry. In the
     * filter tab, the slider starts hidden and is shown only when the saved md5 matches an item
     * past position 0.
     */
    private void onTabSelected(int tabPosition) {
        if (tabPosition >= 0 && tabPosition < pageItems.size()) {
            List<BeautyProperty> list = pageItems.get(tabPosition);
            BeautyProperty beauty = list.get(0);
            seekBar.setProgress(beauty.getPercent());
            // 显示百分比值
            showPercent(beauty.getPercent());
            adapter.setSelectedPosition(0);
            adapter.setList(list);
            if (tabPosition == pageItems.size() - 1) {//the last tab is filter
                filterTabSelected = true;
                percentText.setVisibility(View.INVISIBLE);
                seekBar.setVisibility(View.INVISIBLE);
                // An empty or missing saved md5 skips the search, so item 0 stays selected with
                // the slider hidden.
                String filterSelectMd5 = settings.getString("key_filter_select_md5");
                if (!TextUtils.isEmpty(filterSelectMd5)) {
                    int filterSelectPosition = 0;
                    for (int i = 0; i < list.size(); i++) {
                        // Takes the first title equal to the saved md5. Example: a match at index
                        // 3 selects it, sets the slider to its percent and scrolls to it, and the
                        // check below then shows the slider.
                        if (list.get(i).getTitle().equals(filterSelectMd5)) {
                            filterSelectPosition = i;
                            adapter.setSelectedPosition(filterSelectPosition);
                            seekBar.setProgress(list.get(filterSelectPosition).getPercent());
                            showPercent(list.get(filterSelectPosition).getPercent());
                            recyclerView.smoothScrollToPosition(filterSelectPosition);
                            break;
                        }
                    }
                    // No match leaves filterSelectPosition at 0, which hides the slider just as
                    // choosing the no-filter entry does.
                    if (filterSelectPosition > 0) {
                        percentText.setVisibility(View.VISIBLE);
                        seekBar.setVisibility(View.VISIBLE);
                    } else {
                        percentText.setVisibility(View.INVISIBLE);
                        seekBar.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                filterTabSelected = false;
                percentText.setVisibility(View.VISIBLE);
                seekBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Handles each drag step. It writes the percent into the selected model item, notifies
     * onBeautyChanged, and in the filter tab saves the filter and value. The list itself is not
     * redrawn until the drag stops.
     */
    private void onSeekProgressChanged(int progress) {
        int tabPosition = tabLayout.getSelectedTabPosition();
        int selectedItemPosition = adapter.getSelectedPosition();
        // Both bounds checks keep the get calls below inside pageItems and inside the tab's list.
        if (tabPosition >= pageItems.size()) {
            return;
        }
        if (selectedItemPosition >= pageItems.get(tabPosition).size()) {
            return;
        }
        // 显示百分比值
        showPercent(progress);
        BeautyProperty beautyProperty = pageItems.get(tabPosition).get(selectedItemPosition);
        beautyProperty.setPercent(progress);
        if (beautyListener != null) {
            beautyListener.onBeautyChanged(beautyProperty);
        }
        if (filterTabSelected) {
            settings.putString("key_filter_select_md5", beautyProperty.getTitle());
            settings.putInt("key_filter_select_value", beautyProperty.getPercent());
        }
    }

    /**
     * Sets the same percent again, redraws the list, and reports the single changed item as a
     * one-element list through onBeautyListChanged.
     */
    private void onSeekStopped(int progress) {
        int tabPosition = tabLayout.getSelectedTabPosition();
        int selectedItemPosition = adapter.getSelectedPosition();
        if (tabPosition >= pageItems.size()) {
            return;
        }
        if (selectedItemPosition >= pageItems.get(tabPosition).size()) {
            return;
        }
        BeautyProperty beautyProperty = pageItems.get(tabPosition).get(selectedItemPosition);
        beautyProperty.setPercent(progress);
        // 显示百分比值
        showPercent(progress);
        adapter.notifyDataSetChanged();
        if (beautyListener != null) {
            List<BeautyProperty> beautyPropertyList = new ArrayList<>();
            beautyPropertyList.add(beautyProperty);
            beautyListener.onBeautyListChanged(beautyPropertyList);
        }
    }

    /**
     * load items
     */
    private void loadItems() {
        // Without a context, no lists or titles are built.
        if (null == getContext()) {
            return;
        }
        // 从设置里获取滤镜 json string, 然后转换成列表
        String stFilterListJsonString = settings.getString("key_param_st_filter_list_json");
        // An unparsable or missing JSON string gives null here. It is replaced by an empty list,
        // which leaves the filter tab with only its no-filter entry.
        List<STFilterEntity> filterEntities = (List<STFilterEntity>) JsonUtils.fromJson(stFilterListJsonString,
                new TypeToken<List<STFilterEntity>>() {
                }.getType());
        if (null == filterEntities) {
            filterEntities = new ArrayList<>();
        }

        // Must be loaded before the getBeautyValue calls below. Otherwise every item would start
        // at 50.
        valueMap = settings.getBeautyParams();

        // init item list
        List<BeautyProperty> list0 = new ArrayList<>();//基础
        // The first argument equals the key given to getBeautyValue. resetCurrentTab looks values
        // up again by getIndex(), so both must match.
        list0.add(new BeautyProperty(4, R.drawable.icon_beauty_set_meibai_nor,
                R.drawable.icon_beauty_set_meibai_sel,
                getBeautyValue(4),
                getContext().getString(R.string.txt_beauty_reset_meibai)));
        list0.add(new BeautyProperty(1, R.drawable.icon_beauty_set_hongrun_nor,
                R.drawable.icon_beauty_set_hongrun_sel, getBeautyValue(1),
                getContext().getString(R.string.txt_beauty_reset_hongrun)));
        list0.add(new BeautyProperty(3, R.drawable.icon_beauty_set_mopi_nor,
                R.drawable.icon_beauty_set_mopi_sel, getBeautyValue(3),
                getContext().getString(R.string.txt_beauty_reset_mopi)));
        list0.add(new BeautyProperty(10, R.drawable.icon_beauty_set_qugaoguang_nor,
                R.drawable.icon_beauty_set_qugaoguang_sel, getBeautyValue(10),
                getContext().getString(R.string.txt_beauty_reset_qugaoguang)));

        List<BeautyProperty> list1 = new ArrayList<>();//塑型
        list1.add(new BeautyProperty(6,
                R.drawable.icon_beauty_set_shoulian_nor,
                R.drawable.icon_beauty_set_shoulian_sel, getBeautyValue(6),
                getContext().getString(R.string.txt_beauty_reset_shoulian)));
        list1.add(new BeautyProperty(5, R.drawable.icon_beauty_set_dayan_nor,
                R.drawable.icon_beauty_set_dayan_sel, getBeautyValue(5),
                getContext().getString(R.string.txt_beauty_reset_dayan)));
        list1.add(new BeautyProperty(7, R.drawable.icon_beauty_set_xiaolian_nor,
                R.drawable.icon_beauty_set_xiaolian_sel, getBeautyValue(7),
                getContext().getString(R.string.txt_beauty_reset_xiaolian)));
        list1.add(new BeautyProperty(11, R.drawable.icon_beauty_set_zhailian_nor,
                R.drawable.icon_beauty_set_zhailian_sel, getBeautyValue(11),
                getContext().getString(R.string.txt_beauty_reset_zhailian)));

        List<BeautyProperty> list2 = new ArrayList<>();//微整形
        list2.add(new BeautyProperty(26, R.drawable.icon_beauty_set_shoulianxing_nor,
                R.drawable.icon_beauty_set_shoulianxing_sel, getBeautyValue(26),
                getContext().getString(R.string.txt_beauty_reset_shoulianxing)));
        list2.add(new BeautyProperty(22, R.drawable.icon_beauty_set_shouxiaba_nor,
                R.drawable.icon_beauty_set_shouxiaba_sel, getBeautyValue(22),
                getContext().getString(R.string.txt_beauty_reset_shouxiaba)));
        list2.add(new BeautyProperty(25, R.drawable.icon_beauty_set_etou_nor,
                R.drawable.icon_beauty_set_etou_sel, getBeautyValue(25),
                getContext().getString(R.string.txt_beauty_reset_etou)));
        list2.add(new BeautyProperty(20, R.drawable.icon_beauty_set_shoubiyi_nor,
                R.drawable.icon_beauty_set_shoubiyi_sel, getBeautyValue(20),
                getContext().getString(R.string.txt_beauty_reset_shoubiyi)));
        list2.add(new BeautyProperty(21, R.drawable.icon_beauty_set_changbi_nor,
                R.drawable.icon_beauty_set_changbi_sel, getBeautyValue(21),
                getContext().getString(R.string.txt_beauty_reset_changbi)));
        list2.add(new BeautyProperty(23, R.drawable.icon_beauty_set_zuichun_nor,
                R.drawable.icon_beauty_set_zuichun_sel, getBeautyValue(23),
                getContext().getString(R.string.txt_beauty_reset_zuixing)));
        list2.add(new BeautyProperty(24, R.drawable.icon_beauty_set_shuorenzhong_nor,
                R.drawable.icon_beauty_set_shuorenzhong_sel, getBeautyValue(24),
                getContext().getString(R.string.txt_beauty_reset_suorenzhong)));

        List<BeautyProperty> list3 = new ArrayList<>();//调整
        list3.add(new BeautyProperty(8,
                R.drawable.icon_beauty_set_duibidu_nor,
                R.drawable.icon_beauty_set_duibidu_sel,
                getBeautyValue(8),
                getContext().getString(R.string.txt_beauty_reset_duibidu)));
        list3.add(new BeautyProperty(9,
                R.drawable.icon_beauty_set_baohedu_nor,
                R.drawable.icon_beauty_set_baohedu_sel,
                getBeautyValue(9),
                getContext().getString(R.string.txt_beauty_reset_baohedu)));

        List<BeautyProperty> list4 = new ArrayList<>();//滤镜

        // This leading entry stands for no filter. Its position 0 is what the slider-hiding checks
        // in onBeautyItemClicked and onTabSelected rely on.
        list4.add(new BeautyProperty(0, 2, R.drawable.ic_filter_none,
                R.drawable.ic_filter_none_sel, 0, ""));
        for (STFilterEntity item : filterEntities) {
            // The saved filter md5 and strength. Only the matching entity uses the saved strength.
            String md5 = settings.getString("key_filter_select_md5");
            int value = settings.getInt("key_filter_select_value", 0);
            // Non-matching filters start from defaultVal scaled and truncated. For example, 0.756
            // becomes (int) 75.6 = 75.
            if (item.md5.equals(md5)) {
                list4.add(new BeautyProperty(3, item.unselectedIcon, item.selectedIcon, value, value,
                        item.md5));
            } else {
                list4.add(new BeautyProperty(3, item.unselectedIcon, item.selectedIcon,
                        (int) (item.defaultVal * 100),
                        (int) (item.defaultVal * 100), item.md5));
            }
        }
        // The order is fixed: the filter list goes last, where onTabSelected and showResetDialog
        // expect it.
        pageItems = new ArrayList<>();
        pageItems.add(list0);
        pageItems.add(list1);
        pageItems.add(list2);
        pageItems.add(list3);
        pageItems.add(list4);

        // init titles
        titles = new ArrayList<>();
        titles.add(getContext().getString(R.string.txt_beauty_base));
        titles.add(getContext().getString(R.string.txt_beauty_shape));
        titles.add(getContext().getString(R.string.txt_beauty_micro_shape));
        titles.add(getContext().getString(R.string.txt_beauty_adjust));
        titles.add(getContext().getString(R.string.txt_beauty_filter));
    }

    /**
     * Supplies one blank page per title, so ViewPager has a page count and page titles for the tab
     * strip to show.
     */
    public static class NonePagerAdapter extends PagerAdapter {

        private Context context;
        private List<String> titles;

        public NonePagerAdapter(Context context, List<String> titles) {
            this.context = context;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            // Null titles give zero pages.
            if (titles != null) {
                return titles.size();
            } else {
                return 0;
            }
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return false;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A plain empty View is added to the pager and removed again in destroyItem.
            View view = new View(context);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // A position beyond the titles gets an empty title.
            if (titles != null && titles.size() > position) {
                return titles.get(position);
            } else {
                return "";
            }
        }

    }
}
