/*
 * Builds the home screen as a tab strip over a non-swiping pager whose pages depend on two
 * application flags. onCreateView binds the views and the search click. onActivityCreated then
 * fills the fragments and titles lists, gives the fragments to an adapter on the child fragment
 * manager, and passes the titles to the tab layout. The two lists must stay the same length and
 * order, since title i labels page i. Tapping the search icon opens SearchActivity.
 */
package com.valvivio.video.mvp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ccvideo.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.valvivio.video.activity_new.SearchActivity;
import com.valvivio.video.adapter.FragmentAdapter;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.base.mvp.EmptyFragment;
import com.valvivio.video.fragment.version_new.MainNoticeFragment;
import com.valvivio.video.fragment.version_new.PrivateChatFragment;
import com.valvivio.video.fragment.version_new.VideoListFragment;
import com.valvivio.video.view.MyUserPhoto;
import com.valvivio.video.view.NoSlideViewPager;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends EmptyFragment implements View.OnClickListener {

    private SlidingTabLayout tabLayout;
    private NoSlideViewPager viewPager;

    private List<Fragment> fragments;
    private List<String> titles;
    private ImageView searchIcon;
    private MyUserPhoto userHead;
    /**
     * Read from the application in initData on each activity creation and used only by addTabs.
     */
    private boolean showPrivateChat;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        tabLayout = (SlidingTabLayout) view.findViewById(R.id.slidingTabLayout);
        viewPager = (NoSlideViewPager) view.findViewById(R.id.viewPager);
        searchIcon = (ImageView) view.findViewById(R.id.iv_home_search);
        userHead = (MyUserPhoto) view.findViewById(R.id.user_head);
        searchIcon.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData must run first: addTabs appends to the lists that initData creates, and reads
        // showPrivateChat.
        initData();
        addTabs();
        assert getFragmentManager() != null;
        // The child fragment manager is used because the pages are nested inside this fragment.
        FragmentAdapter mAdapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(mAdapter);
        // The titles array length must equal the adapter's page count, which holds because addTabs
        // adds a title with every fragment.
        tabLayout.setViewPager(viewPager, titles.toArray(new String[titles.size()]));
        // Index 1 depends on the flags. When home-page video is off, pages are playback, now, and
        // so on, so index 1 is the now list. When it is on, index 1 is private chat if shown, else
        // notice.
        viewPager.setCurrentItem(1);
        afterSetup();
    }

    private void initData() {
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        showPrivateChat = YZBApplication.getInstance().isMiLiaoControlled();
    }

    private void addTabs() {
        // The tab count ranges from two (now and notice) to four (playback, now, private chat and
        // notice).
        if (!YZBApplication.getInstance().isHomePageVideo()) {
            fragments.add(VideoListFragment.newInstance(0));
            titles.add(getString(R.string.timeline_item_title_playback));
        }
        fragments.add(VideoListFragment.newInstance(1));
        titles.add(getString(R.string.timeline_item_title_now));
        if (showPrivateChat) {
            fragments.add(new PrivateChatFragment());
            titles.add(getString(R.string.timeline_item_title_private));
        }
        fragments.add(new MainNoticeFragment());
        titles.add(getString(R.string.timeline_item_title_notice));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_home_search) {
            startActivity(new Intent(getActivity(), SearchActivity.class));
        }
    }

    private void afterSetup() {
    }

}
