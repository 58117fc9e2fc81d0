/*
 * Shows a horizontal list of button options for one makeup type and forwards the chosen option's
 * ComposerNode and position to a MakeupOptionListener. onViewCreated attaches a BeautyItemProvider
 * presenter and fills the list with the options it returns for the stored type. Each selection
 * then calls the listener and redraws the whole list.
 */
package com.bytedance.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.adapter.ButtonViewRVAdapter;
import com.bytedance.beauty.BeautyItemProvider;
import com.bytedance.model.ButtonItem;
import com.bytedance.model.ComposerNode;
import com.bytedance.provider.OptionsContract;
import com.ccvideo.R;

public class MakeupOptionFragment extends BaseFeatureFragment<OptionsContract.OptionsProvider,
        MakeupOptionFragment.MakeupOptionListener>
        implements ButtonViewRVAdapter.OnItemClickListener {

    /**
     * Stays 0 unless setType is called, and it is read only once, in onViewCreated.
     */
    private int type;
    private RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_makeup_option, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        attachPresenter(new BeautyItemProvider());

        recyclerView = view.findViewById(R.id.rv_makeup_option);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false));
        // type must be set before the view is created, because it picks the options the provider
        // returns.
        recyclerView.setAdapter(new ButtonViewRVAdapter(presenter.getOptions(type), this));
    }

    /**
     * Returns this so the host can chain the call while creating the fragment.
     */
    public MakeupOptionFragment setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public void onItemSelected(ButtonItem item,int pos) {
        // Without a listener, the selection is dropped and the list is not redrawn.
        if (getCallback() == null) {
            return;
        }
        getCallback().onOptionSelected(item.node,pos);
        notifyAdapterChanged();
    }

    /**
     * 通知适配器变化（更新视图）
     */
    public void notifyAdapterChanged(){
        // recyclerView is only assigned in onViewCreated, so this must not be called before the
        // view exists.
        ButtonViewRVAdapter buttonViewRVAdapter = (ButtonViewRVAdapter) recyclerView.getAdapter();
        if(buttonViewRVAdapter==null){
            return;
        }
        buttonViewRVAdapter.notifyDataSetChanged();
    }

    interface MakeupOptionListener {
        void onOptionSelected(ComposerNode node,int pos);
    }
}
