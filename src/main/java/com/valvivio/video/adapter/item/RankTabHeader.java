/*
 * Shows a header row of three text tabs (day, week and all) in which one tab is marked selected at
 * a time. onBindViews must run before onSetViews, because both the click listener and the setup
 * use the tab fields it fills. onSetViews then selects the day tab. A click moves the selected
 * state from the previous tab to the clicked one and notifies nothing else.
 */
package com.valvivio.video.adapter.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.bean.user.RankUserEntity;

public class RankTabHeader implements AdapterItem {

    private Context context;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Requires onSetViews to have run first so that selectedTab is non-null. Clearing the
            // old tab before setting the new one keeps exactly one tab selected.
            selectedTab.setSelected(false);
            selectedTab = (TextView) v;
            selectedTab.setSelected(true);
        }
    };

    /**
     * selectedTab always points at one of the other three tabs once onSetViews has run.
     */
    private TextView dayTab,weekTab,allTab,selectedTab;

    @Override
    public int getLayoutResId() {
        return R.layout.view_header_contribution_tab;
    }

    @Override
    public void onBindViews(View itemView) {
        context = itemView.getContext();
        dayTab = (TextView) itemView.findViewById(R.id.rank_list_day);
        weekTab = (TextView) itemView.findViewById(R.id.rank_list_week);
        allTab = (TextView) itemView.findViewById(R.id.rank_list_all);

        dayTab.setOnClickListener(clickListener);
        weekTab.setOnClickListener(clickListener);
        allTab.setOnClickListener(clickListener);
    }

    @Override
    public void onSetViews() {
        dayTab.setText(context.getString(R.string.rank_list_day));
        weekTab.setText(context.getString(R.string.rank_list_week));
        allTab.setText(context.getString(R.string.rank_list_all));
        // 默认选中日榜单
        selectedTab = dayTab;
        selectedTab.setSelected(true);
    }

    @Override
    public void onUpdateViews(Object model, int position) {
        // Throws ClassCastException if the model is not a RankUserEntity.
        RankUserEntity activity = (RankUserEntity) model;
        updateItem(activity, position);
    }

    public void updateItem(RankUserEntity rank, int position) {

    }

    public interface Callback {

    }
}
