/*
 * Shows cash-in amount choices. Pinned value 4 maps to a row built from the whole options list,
 * pinned value 5 maps to a footer with cancel and confirm actions, and every other entry maps to a
 * default amount row. Both listeners are passed into items at creation, so setAmountListener and
 * setActionListener should be called before the list is displayed.
 */
package com.valvivio.video.adapter.recycler;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.adapter.item.CashInDefaultItem;
import com.valvivio.video.adapter.item.CashInFooterItem;
import com.valvivio.video.adapter.item.CashInOtherItem;
import com.valvivio.video.bean.pay.CashInOptionEntity;

import java.util.List;

public class CashInAmountAdapter extends CommonRcvAdapter {

    private static final Object featuredType = 1;
    private static final Object specialType = 2;
    private CashInActionListener actionListener;
    private Context context;
    private List<CashInOptionEntity> options;
    private AmountSelectListener amountListener;


    public CashInAmountAdapter(Context context, List<CashInOptionEntity> options) {
        super(options);
        this.context = context;
        this.options = options;
    }

    @Override
    public Object getItemViewType(Object t) {
        return resolveViewType((CashInOptionEntity) t);
    }

    @NonNull
    @Override
    public AdapterItem<CashInOptionEntity> getItemView(Object type) {
        if (type == featuredType) {
            return new CashInOtherItem(context, amountListener, options);
        }

        if (type == specialType) {
            return new CashInFooterItem(context, actionListener);
        }

        return new CashInDefaultItem(context, amountListener);
    }

    /**
     * Returns null for ordinary entries; getItemView has no branch for null, so it falls through
     * to CashInDefaultItem.
     */
    public Object resolveViewType(CashInOptionEntity t) {
        if (t.getPinned() == 4) {
            return featuredType;
        } else if (t.getPinned() == 5) {
            return specialType;
        } else {
            return null;
        }
    }


    public void setAmountListener(AmountSelectListener amountListener) {
        this.amountListener = amountListener;
    }

    public void setActionListener(CashInActionListener actionListener) {
        this.actionListener = actionListener;
    }


    /**
     * Given only to CashInFooterItem, the pinned-5 row.
     */
    public interface CashInActionListener {

        void onCancel();

        void onConfirm();
    }

    /**
     * Given to both the default rows and the pinned-4 row, so either can report an amount.
     */
    public interface AmountSelectListener {

        void onAmountSelected(int amount);

    }
}
