/*
 * Supplies BasePagesFragment with two tabs, nearby live first and nearby people second, each
 * titled from a string resource and backed by a fresh fragment instance on every call.
 */
package com.valvivio.video.fragment;

import androidx.annotation.NonNull;

import com.ccvideo.R;
import com.valvivio.video.fragment.version_new.TabPage;
import com.valvivio.video.fragment.yaomei.BasePagesFragment;

import java.util.ArrayList;
import java.util.List;

public class NearByFragment extends BasePagesFragment {

    @NonNull
    @Override
    protected List<TabPage> createPageItems() {
        List<TabPage> pageItems = new ArrayList<>();
        pageItems.add(new TabPage(getString(R.string.nearby_live), new NearByLiveFragment()));
        pageItems.add(new TabPage(getString(R.string.nearby_people), new NearByPeopleFragment()));
        return pageItems;
    }
}
