/*
 * Renders one entry of a payment history list, with the recordType fixed at construction deciding
 * which fields appear and how the amount is signed. onUpdateViews casts each model and passes it
 * to bindRecord, which relies on onBindViews having filled the three text views.
 */
package com.valvivio.video.adapter.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.bean.pay.PayRecordListEntity;

public class PayRecordItem implements AdapterItem {

    private TextView descriptionTv;
    private TextView timeTv;
    private TextView barleyTv;
    private Context context;
    private String recordType;

    @Override
    public void onUpdateViews(Object model, int position) {
        bindRecord((PayRecordListEntity) model, position);
    }

    public PayRecordItem(Context context, String recordType) {
        this.context = context;
        this.recordType = recordType;
    }

    @Override
    public void onBindViews(View view) {
        descriptionTv = view.findViewById(R.id.description_tv);
        timeTv = view.findViewById(R.id.time_tv);
        barleyTv = view.findViewById(R.id.barley_tv);
    }

    @Override
    public void onSetViews() {

    }

    /**
     * The lint suppression covers the sign prefixes concatenated onto formatted amounts.
     */
    @SuppressLint("SetTextI18n")
    public void bindRecord(PayRecordListEntity entity, int position) {
        // A recordType outside the three known values leaves all three views as they were.
        if ("barley_record".equals(recordType)) {
            descriptionTv.setText(entity.getDescription());
            timeTv.setText(entity.getTime());
            // Zero goes through the points format without a sign, so it never reads as minus zero;
            // any other value gets a leading "-".
            if (entity.getBarley() == 0) {
                barleyTv.setText(context.getString(R.string.points_count_rear, entity.getBarley()));
            } else {
                barleyTv.setText("-" + context.getString(R.string.points_count_rear, entity.getBarley()));
            }
        } else if ("cash_out_record".equals(recordType)) {
            descriptionTv.setText(entity.getDescription());
            timeTv.setText(entity.getTime());
            // Cash-out rows show no amount; clearing the text keeps a recycled row from showing an
            // old one.
            barleyTv.setText("");
        } else if ("cash_in_record".equals(recordType)) {
            descriptionTv.setText(entity.getDescription());
            timeTv.setText(entity.getTime());
            // Cash-in amounts use the e-coin format with a leading "+".
            barleyTv.setText("+" + context.getString(R.string.e_coin_count_rear, entity.getEcoin()));
        }

    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_pay_record;
    }
}
