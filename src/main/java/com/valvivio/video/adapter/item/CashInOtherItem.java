/*
 * Binds the trailing entry of a cash-in amount list. It marks a layout as selected according to
 * the bound option's checked flag. On tap, it reports the last index of the shared option list to
 * the selection listener and flips the layout's selected state. onBindViews must run before
 * onUpdateViews so the layout is found.
 */
package com.valvivio.video.adapter.item;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ccvideo.R;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.adapter.recycler.CashInAmountAdapter;
import com.valvivio.video.bean.pay.CashInOptionEntity;

import java.util.List;

public class CashInOtherItem implements AdapterItem {

    private Context context;
    private LinearLayout allOtherLayout;
    private List<CashInOptionEntity> options;
    private CashInAmountAdapter.AmountSelectListener listener;
    private boolean selected = false;

    public CashInOtherItem(Context context, CashInAmountAdapter.AmountSelectListener listener, List<CashInOptionEntity> options) {
        this.context = context;
        this.listener = listener;
        this.options = options;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_cash_in_coins_end;
    }

    @Override
    public void onBindViews(View view) {
        allOtherLayout = (LinearLayout) view.findViewById(R.id.ll_all_other_money);
    }

    @Override
    public void onSetViews() {

    }

    @Override
    public void onUpdateViews(Object model, int position) {
        this.bind((CashInOptionEntity) model, position);
    }

    /**
     * Selection is copied from the model on every bind, so a reused row shows the current checked
     * flag. The click listener is replaced each time and always reports options.size() - 1, e.g.
     * index 4 for five options.
     */
    public void bind(CashInOptionEntity model, int position) {
        if (model.isChecked()) {
            allOtherLayout.setSelected(true);
        } else {
            allOtherLayout.setSelected(false);
        }
        allOtherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "other amount" entry is the last option
                listener.onAmountSelected(options.size() - 1);
                selected = true;
                allOtherLayout.setSelected(!allOtherLayout.isSelected());
            }
        });
    }

}
