/*
 * A RelativeLayout that shows a vertical list of GrabBenchList rows for the anchor. initView
 * builds the list with five blank entries and hands it to the adapter. setInfo later refills that
 * same benchList in place and then notifies the adapter. The list never holds fewer than five
 * entries after setInfo, because blank GrabBenchList objects pad it out.
 */
package com.valvivio.video.activity_new.view.grabbench;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.video.adapter.GrabBenchAnchorStartViewAdapter;
import com.valvivio.video.bean.serverparam.GrabBenchList;

import java.util.ArrayList;
import java.util.List;

/**
 * <主播抢板凳开始界面>
 */
public class GrabBenchAnchorStartView extends RelativeLayout {

    private List<GrabBenchList> benchList;

    private RecyclerView recyclerView;

    private GrabBenchAnchorStartViewAdapter adapter;


    public GrabBenchAnchorStartView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.grab_bench_anchor_start_view, this);
        // Five blank entries give the list five rows before any real data arrives.
        benchList = new ArrayList<>();
        benchList.add(new GrabBenchList());
        benchList.add(new GrabBenchList());
        benchList.add(new GrabBenchList());
        benchList.add(new GrabBenchList());
        benchList.add(new GrabBenchList());
        recyclerView = root.findViewById(com.magic.channel.R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new GrabBenchAnchorStartViewAdapter();
        adapter.setItems(benchList);
        recyclerView.setAdapter(adapter);
    }

    public void setInfo(List<GrabBenchList> grabBenchEntityList) {
        benchList.clear();
        benchList.addAll(grabBenchEntityList);
        // The padding loop starts from the incoming size. For example, two entries make it run for
        // i = 2, 3 and 4, adding three blanks for a total of five. Seven entries skip the loop and
        // keep all seven.
        if (benchList.size() < 5) {
            for (int i = grabBenchEntityList.size(); i < 5; i++) {
                benchList.add(new GrabBenchList());
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Empties benchList without calling notifyDataSetChanged on the adapter.
     */
    public void clear() {
        benchList.clear();
    }

}
