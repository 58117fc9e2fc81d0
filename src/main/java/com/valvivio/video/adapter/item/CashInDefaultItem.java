package com.valvivio.video.adapter.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.adapter.recycler.CashInAmountAdapter;
import com.valvivio.video.bean.pay.CashInOptionEntity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * One amount of the cash-in list: the coins and their price. Tapping it selects that amount.
 */
public class CashInDefaultItem implements AdapterItem<CashInOptionEntity> {

    private final Context context;
    private final CashInAmountAdapter.AmountSelectListener listener;
    private View optionView;
    private TextView ecoinView;
    private TextView rmbView;

    public CashInDefaultItem(Context context, CashInAmountAdapter.AmountSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cash_in_recycler_item_options;
    }

    @Override
    public void onBindViews(View root) {
        optionView = root.findViewById(R.id.ll_cash_option_item);
        ecoinView = root.findViewById(R.id.item_ecoin);
        rmbView = root.findViewById(R.id.item_rmb);
        root.findViewById(R.id.tv_self).setVisibility(View.GONE);
    }

    @Override
    public void onSetViews() {
    }

    @Override
    public void onUpdateViews(CashInOptionEntity model, final int position) {
        ecoinView.setText(String.format(context.getString(R.string.many_easy_coin), model.getEcoin()));
        // The price is kept in cents: 1999 shows 19.99.
        String price = new DecimalFormat("0.00").format(
                new BigDecimal(model.getRmb()).divide(new BigDecimal(100), 2, RoundingMode.DOWN).doubleValue());
        rmbView.setText(String.format(context.getString(model.getPlatform() == 17 ? R.string.many_usd : R.string.many_rmb), price));
        optionView.setSelected(model.isChecked());
        optionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAmountSelected(position);
                }
            }
        });
    }
}
