/*
 * Shows cash-in options as cards with a coin amount and a price, and tracks one selected row by
 * index. The index is -1 for none, and setList and clearSelection reset it to -1. Binding turns
 * the stored amount into a price by dividing it by 100, cut to two decimals. Platform 17 picks the
 * many_usd string and every other platform picks many_rmb. The pinned value picks which label
 * block is shown. The selected row gets the sel background and white text, while all other rows
 * get the unsel background and their own colours.
 */
package com.valvivio.video.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.bean.pay.CashInOptionEntity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class CashInOptionsRvAdapter extends CommonBaseRvAdapter<CashInOptionEntity> {
    /**
     * Holds -1 when nothing is selected. Any other value is treated as a row index, and
     * getSelectedItem checks it against getItemCount before use.
     */
    private int selectedPosition;

    /**
     * Does not check that pos is in range. It redraws every row, so the old selection loses its
     * highlight and the new one gains it.
     */
    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
        notifyDataSetChanged();
    }

    /**
     * Returns null when nothing is selected or when the stored index lies outside the current
     * list, for example after a shorter list replaced a longer one.
     */
    public CashInOptionEntity getSelectedItem() {
        if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
            return (CashInOptionEntity) getList().get(selectedPosition);
        }
        return null;
    }

    public CashInOptionsRvAdapter(Context context) {
        super(context);
    }

    @Override
    public void setList(List<CashInOptionEntity> list) {
        // Reset before the list changes, so an index from the old list neither highlights a row in
        // the new one nor is returned by getSelectedItem.
        selectedPosition = -1;
        super.setList(list);
    }

    /**
     * 清除选择的状态
     */
    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    protected AdapterItem<CashInOptionEntity> getAdaperItem(int viewType) {
        return new AdapterItem<CashInOptionEntity>() {

            @Override
            public int getLayoutRes() {
                return R.layout.cash_in_recycler_item_options;
            }

            @Override
            public void onBindView(CommonBaseRVHolder holder) {

            }

            @Override
            public void onBindData(CommonBaseRVHolder holder, CashInOptionEntity object, int position) {
                CashInOptionEntity optionEntity = (CashInOptionEntity) object;
                View optionView = holder.getView(R.id.ll_cash_option_item);
                TextView ecoin = (TextView) holder.getView(R.id.item_ecoin);
                TextView rmb = (TextView) holder.getView(R.id.item_rmb);
                TextView self = (TextView) holder.getView(R.id.tv_self);
                ecoin.setText(String.format(mContext.getString(R.string.many_easy_coin), optionEntity.getEcoin()));
                try {
                    // Building from Double.toString keeps the decimal digits as printed. For
                    // example, 1999.9 divided by 100 with scale 2 and RoundingMode.DOWN gives
                    // 19.99, not 20.00.
                    BigDecimal b1 = new BigDecimal(Double.toString(optionEntity.getRmb()));
                    BigDecimal b2 = new BigDecimal(Double.toString(100));
                    BigDecimal rmbPrice = b1.divide(b2, 2, RoundingMode.DOWN);
                    // Always prints two decimals, so a price of 5 shows as 5.00.
                    DecimalFormat format = new DecimalFormat("0.00");
                    if (optionEntity.getPlatform() == 17) {
                        rmb.setText(String.format(mContext.getString(R.string.many_usd), format.format(rmbPrice.doubleValue())));
                    } else {
                        rmb.setText(String.format(mContext.getString(R.string.many_rmb), format.format(rmbPrice.doubleValue())));
                    }

                } catch (Exception e) {
                    // Reached when the conversion throws, for example when a NaN amount makes
                    // BigDecimal reject the string. The row then shows 0.00 in the same currency
                    // string as the normal path would.
                    if (optionEntity.getPlatform() == 17) {
                        rmb.setText(String.format(mContext.getString(R.string.many_usd), "0.00"));
                    } else {
                        rmb.setText(String.format(mContext.getString(R.string.many_rmb), "0.00"));
                    }
                }
                // Both branches set both views, so a recycled row never keeps the label state of
                // its previous item.
                if (optionEntity.getPinned() == 4) {
                    self.setVisibility(View.VISIBLE);
                    holder.setVisibility(R.id.ll_default, View.GONE);
                } else {
                    self.setVisibility(View.GONE);
                    holder.setVisibility(R.id.ll_default, View.VISIBLE);
                }
                // Background and all three text colours are set in each branch for the same
                // recycling reason.
                if (selectedPosition == position) {
                    optionView.setBackgroundResource(R.drawable.shape_cash_in_item_sel);
                    ecoin.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                    rmb.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                    self.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                } else {
                    optionView.setBackgroundResource(R.drawable.shape_cash_in_item_unsel);
                    ecoin.setTextColor(ContextCompat.getColor(mContext,R.color.colorBlack3));
                    rmb.setTextColor(ContextCompat.getColor(mContext,R.color.colorRed1));
                    self.setTextColor(ContextCompat.getColor(mContext,R.color.colorBlack6));
                }
            }

        };
    }
}
