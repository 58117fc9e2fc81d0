/*
 * Shows PK search results, with each row a PkSearchRcvAdapterItem that receives the select
 * callback when it is created. setSelectListener must be called before rows are built, because
 * rows already made keep the callback they were given, which is null if none had been set yet.
 */
package com.valvivio.video.adapter.recycler;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.adapter.item.PkSearchRcvAdapterItem;
import com.valvivio.video.bean.pk.PkAssignEntity;
import com.valvivio.video.callback2.GenericCallback;

import java.util.List;

public class PkSearchCommonRcvAdapter extends CommonRcvAdapter<PkAssignEntity> {

    private Context context;
    private GenericCallback<PkAssignEntity> selectListener;

    public PkSearchCommonRcvAdapter(Context context, List<PkAssignEntity> list) {
        super(list);
        this.context = context;
    }

    @NonNull
    @Override
    public AdapterItem<PkAssignEntity> getItemView(Object type) {
        return new PkSearchRcvAdapterItem(context, selectListener);
    }

    public void setSelectListener(GenericCallback<PkAssignEntity> callback) {
        selectListener = callback;
    }
}
