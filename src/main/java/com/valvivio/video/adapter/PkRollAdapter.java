/*
 * Lists PkRollListEntity rows in a RecyclerView through CommonRcvAdapter, giving every row a
 * PkRollAdapterItem built with the stored context.
 */
package com.valvivio.video.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.bean.pk.PkRollListEntity;

import java.util.List;

public class PkRollAdapter extends CommonRcvAdapter<PkRollListEntity> {

    private Context context;

    public PkRollAdapter(Context context, List<PkRollListEntity> list){
        super(list);
        this.context = context;
    }

    @NonNull
    @Override
    public AdapterItem<PkRollListEntity> getItemView(Object type) {
        // The type argument is ignored, so all rows share one item kind.
        return new PkRollAdapterItem(context);
    }
}
