/*
 * Shows a grid of noble-tier nodes passed in through the fragment arguments, handing the list and
 * the current noble level to VipCenterAdapter.
 */
package com.valvivio.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.ccvideo.R;
import com.valvivio.video.adapter.VipCenterAdapter;
import com.valvivio.video.base.BaseFragment;
import com.valvivio.video.bean.VipCenterBean;

import java.util.ArrayList;
import java.util.List;

public class VipCenterFragment extends BaseFragment {

    /**
     * Argument keys that the creator of this fragment uses to fill its Bundle.
     */
    public static String VIP_TYPE_KEY = "VIP_TYPE";
    public static String VIP_DATA_KEY = "VIP_DATA";
    public static String NOBLE_LEVEL_KEY = "NOBLE_LEVEL";
    private GridView gridView;
    private List<VipCenterBean.NobleList.NodesBean> nobleNodes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout parameters are not taken from the
        // container.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_vip_center_layout, null);
        gridView = (GridView)view.findViewById(R.id.vip_gv);
        setupGrid();
        return view;
    }

    private void setupGrid() {

        nobleNodes = new ArrayList<>();

        // Arguments must be set before the view is created; without them, this call throws.
        int nobleLevel = getArguments().getInt(NOBLE_LEVEL_KEY);

        // Replaces the empty list created above. It is null if no list was stored under the key.
        nobleNodes = (List<VipCenterBean.NobleList.NodesBean>) getArguments().getSerializable(VIP_DATA_KEY);
        gridView.setAdapter(new VipCenterAdapter(getActivity(), nobleNodes,nobleLevel));
    }

}
