/*
 * Adapts a list of pay record detail entries for a RecyclerView; every item, whatever its type, is
 * shown by a new PayRecordItemHolder built with the stored context.
 */
package com.valvivio.video.activity_new.activity.tripartite;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.bean.third_cash_out.PayRecordDetailEntity;

import java.util.List;

public class ThirdPayCommonRcvAdapter extends CommonRcvAdapter<PayRecordDetailEntity> {

    /**
     * Kept only to pass to each holder created in getItemView.
     */
    private Context context;

    public ThirdPayCommonRcvAdapter(Context context, List<PayRecordDetailEntity> list) {
        super(list);
        this.context = context;

    }

    @NonNull
    @Override
    public AdapterItem<PayRecordDetailEntity> getItemView(Object type) {
        return new PayRecordItemHolder(context);
    }
}
