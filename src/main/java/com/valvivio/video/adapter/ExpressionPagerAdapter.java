package com.valvivio.video.adapter;

import android.view.View;

import com.valvivio.video.adapter.base_adapter.CommonPagerAdapter;

import java.util.List;

/**
 * Pages of the emoji panel, one grid view per page.
 */
public class ExpressionPagerAdapter extends CommonPagerAdapter {

    public ExpressionPagerAdapter(List<View> views) {
        super(views);
    }
}
