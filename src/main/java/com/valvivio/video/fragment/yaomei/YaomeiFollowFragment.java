/*
 * Two-tab pager whose first tab lists followed entries and second tab lists recommendations, each
 * titled from string resources.
 */
package com.valvivio.video.fragment.yaomei;

import androidx.annotation.NonNull;

import com.ccvideo.R;
import com.valvivio.video.fragment.version_new.TabPage;

import java.util.ArrayList;
import java.util.List;

public class YaomeiFollowFragment extends BasePagesFragment {
    @NonNull
    @Override
    protected List<TabPage> createPageItems() {
        List<TabPage> list = new ArrayList<>();
        // The order of additions sets the tab order: follow first, recommend second.
        list.add(new TabPage(getString(R.string.follow),new FollowsListFragment()));
        list.add(new TabPage(getString(R.string.recommend),new YaomeiRecommendListFragment()));
        return list;
    }
}
