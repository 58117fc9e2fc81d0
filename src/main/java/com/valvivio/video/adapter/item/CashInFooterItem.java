package com.valvivio.video.adapter.item;

import android.content.Context;
import android.view.View;

import com.ccvideo.R;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.adapter.recycler.CashInAmountAdapter;
import com.valvivio.video.bean.pay.CashInOptionEntity;

/**
 * Last row of the cash-in list with the cancel and confirm buttons.
 */
public class CashInFooterItem implements AdapterItem<CashInOptionEntity> {

    private final Context context;
    private final CashInAmountAdapter.CashInActionListener listener;

    public CashInFooterItem(Context context, CashInAmountAdapter.CashInActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_tip;
    }

    @Override
    public void onBindViews(View root) {
        root.findViewById(R.id.tip).setVisibility(View.GONE);
        root.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        root.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    @Override
    public void onSetViews() {
    }

    @Override
    public void onUpdateViews(CashInOptionEntity model, int position) {
    }
}
