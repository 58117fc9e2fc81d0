/*
 * Hosts a nested three-column grid of recommended users inside one row of a parent list. Each
 * onBindView call builds the inner RecyclerView and its adapter, and onBindData pushes the stored
 * list of AttentionEntity into it. The title's other button reshuffles that list, and the inner
 * adapter reports removals back through onNumber. The list given to the constructor is the same
 * object that is shuffled and shrunk here.
 */
package com.valvivio.video.adapter_new.item;

import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter_new.YaomeiRecommendUserRvAdapter;
import com.valvivio.video.bean.AttentionEntity;
import com.valvivio.video.callback.NumberCallback;

import java.util.Collections;
import java.util.List;

public class RecommendUserListItem implements View.OnClickListener, AdapterItem<Object>, NumberCallback {
    private RecyclerView recyclerView;
    private YaomeiRecommendUserRvAdapter adapter;
    private List<AttentionEntity> items;

    public RecommendUserListItem(List<AttentionEntity> items) {
        this.items = items;
    }


    @Override
    public void onBindView(CommonBaseRVHolder<Object> holder) {
        recyclerView = (RecyclerView) holder.getView(R.id.data_list);
        recyclerView.setLayoutManager(new GridLayoutManager(holder.getContext(), 3));
        adapter = new YaomeiRecommendUserRvAdapter(holder.getContext());
        adapter.setListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBindData(CommonBaseRVHolder<Object> holder, Object item, int position) {
        // With a null list, the title, the button listener and the adapter contents are all left
        // as they were.
        if (items == null){
            return;
        }
        holder.setText(R.id.tv_title, holder.getContext().getString(R.string.author_recommend));
        holder.setOnClickListener(R.id.tv_other,this);
        adapter.setList(items);
    }

    @Override
    public void onClick(View view) {
        if (items != null){
            // Shuffles the caller's list in place, then hands it to the inner adapter again so the
            // grid redraws in the new order.
            Collections.shuffle(items);
            adapter.setList(items);
        }
    }

    @Override
    public void onNumber(int position) {
        // Only positions inside the stored list are handled; e.g. with 6 users, position 6 is
        // ignored. The entry is removed from both the stored list and the adapter's list, and
        // notifyItemRemoved animates only that cell.
        if (position >= 0 && position < items.size()){
            items.remove(position);
            adapter.getList().remove(position);
            adapter.notifyItemRemoved(position);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.view_yaomei_recommend_list;
    }


}
