/*
 * Hosts a ViewPager of child StickerFragments and acts as their pick listener, so at most one
 * child keeps a selection. initPager builds a single child for category + 1 with this fragment's
 * FilterSource and itself as pick listener. reloadPager rebuilds that child the same way. When a
 * different child reports a pick, the previous child's selection is cleared, the new child is
 * remembered, and the file and position go to this fragment's own callback.
 */
package com.bytedance.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.adapter.FragmentVPAdapter;
import com.bytedance.provider.EntriesContract;
import com.ccvideo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TabStickerFragment extends StickerFragment implements EntriesContract.EntriesCallback, StickerFragment.StickerPickListener {

    private ViewPager viewPager;
    private View tabContainer;
    private List<Fragment> fragments;
    private StickerFragment currentSticker;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_identify, container, false);
    }

    /**
     * Does not call the StickerFragment version, whose setup casts the root view to a
     * RecyclerView. This layout holds a pager instead.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        viewPager = view.findViewById(R.id.vp_identify);
        tabContainer = view.findViewById(R.id.tl_container);
        hideTabContainer();
        initPager();
    }

    private void hideTabContainer() {
        // Makes the background transparent and removes the tab strip, since there is only one
        // page.
        if (getView() != null && getContext() != null) {
            getView().setBackgroundColor(Color.TRANSPARENT);
            tabContainer.setVisibility(View.GONE);
        }
    }

    private void initPager() {
        List<String> titles = new ArrayList<>();
        fragments = new ArrayList<>();
        // The child shows this fragment's category plus one and reports its picks back here.
        fragments.add(new StickerFragment().setCategory(category + 1).setCallback(callback2).setPickListener(this));
        FragmentVPAdapter adapter = new FragmentVPAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // Keeping every child alive means clearSelection and onStickerPicked work on children
        // whose views still exist.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    /**
     * Does nothing before initPager has created the list. After that, it replaces the child with a
     * fresh one through a new adapter, with no titles.
     */
    public void reloadPager() {
        if (fragments != null) {
            fragments.clear();
            fragments.add(new StickerFragment().setCategory(category + 1).setCallback(callback2).setPickListener(this));
            FragmentVPAdapter adapter = new FragmentVPAdapter(getChildFragmentManager(), fragments, new ArrayList<>());
            viewPager.setAdapter(adapter);
            viewPager.setOffscreenPageLimit(fragments.size());
        }
    }

    @Override
    public void clearSelection() {
        // Resets each child's list to position 0.
        for (Fragment fragment : fragments) {
            if (fragment instanceof StickerFragment) {
                ((StickerFragment) fragment).clearSelection();
            }
        }
    }

    @Override
    public void onStickerPicked(File sticker, StickerFragment stickerFragment, int categoryId) {
        // Clears only when the pick comes from a different child, so repeated picks in the same
        // child keep its new selection.
        if (currentSticker != null && currentSticker != stickerFragment) {
            currentSticker.clearSelection();
        }
        currentSticker = stickerFragment;
        if (getCallback() != null) {
            getCallback().onStickerSelected(sticker, categoryId);
        }
    }
}
