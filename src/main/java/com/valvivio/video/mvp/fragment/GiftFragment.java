/*
 * Inflates the gift layout and keeps its view pager in contentPager. The lifecycle override only
 * defers to the superclass.
 */
package com.valvivio.video.mvp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.ccvideo.R;
import com.valvivio.video.base.mvp.EmptyFragment;

public class GiftFragment extends EmptyFragment implements View.OnClickListener {

    ViewPager contentPager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gift_fragment, container, false);
        // The pager is looked up again on every view creation, so the field always refers to the
        // current view's pager.
        contentPager = view.findViewById(R.id.gift_content_view_pager);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View view) {

    }
}
