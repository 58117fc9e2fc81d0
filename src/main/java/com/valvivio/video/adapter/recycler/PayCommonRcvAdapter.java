/*
 * Lists payment records. Every row is a PayRecordItem built with the record type string given to
 * the constructor. There is no getItemViewType override, so the item type comes from the base
 * class, and getItemView ignores the type it receives.
 */
package com.valvivio.video.adapter.recycler;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.adapter.item.PayRecordItem;
import com.valvivio.video.bean.pay.PayRecordListEntity;

import java.util.List;

public class PayCommonRcvAdapter extends CommonRcvAdapter<PayRecordListEntity> {

    private Context context;
    private String recordType;

    public PayCommonRcvAdapter(Context context, List<PayRecordListEntity> list, String type) {
        super(list);
        this.context = context;
        this.recordType = type;
    }

    @NonNull
    @Override
    public AdapterItem<PayRecordListEntity> getItemView(Object type) {
        PayRecordItem payRecordItem = new PayRecordItem(context, recordType);

        return payRecordItem;
    }


}
