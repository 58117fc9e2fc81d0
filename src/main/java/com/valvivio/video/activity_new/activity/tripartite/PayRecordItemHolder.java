/*
 * Binds one payment record to a list row by the adapter item contract: the holder names its row
 * layout, caches three text views once the row view exists, and on each update casts the item to a
 * record and fills in time, platform text and an amount. onBindViews has to run before
 * onUpdateViews, since the bind step writes to the cached views.
 */
package com.valvivio.video.activity_new.activity.tripartite;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.bean.third_cash_out.PayRecordDetailEntity;

import java.text.DecimalFormat;

public class PayRecordItemHolder implements AdapterItem {

    private TextView timeTv;
    private TextView descriptionTv;
    private TextView barleyTv;
    private Context context;

    @Override
    public void onUpdateViews(Object item, int position) {
        // The adapter must pass PayRecordDetailEntity items here, otherwise the cast throws
        // ClassCastException.
        bindEntity((PayRecordDetailEntity) item, position);
    }

    public PayRecordItemHolder(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_third_pay_record;
    }

    @Override
    public void onBindViews(View view) {
        descriptionTv = (TextView) view.findViewById(R.id.description_tv);
        timeTv = (TextView) view.findViewById(R.id.time_tv);
        barleyTv = (TextView) view.findViewById(R.id.barley_tv);
    }

    @Override
    public void onSetViews() {

    }

    public void bindEntity(PayRecordDetailEntity detailInfo, int position) {
        // Records without a commit time show an empty time.
        if(!TextUtils.isEmpty(detailInfo.getCommitTime())){
            timeTv.setText(detailInfo.getCommitTime());
        } else {
            timeTv.setText("");
        }
        descriptionTv.setText(detailInfo.getPlatformText());
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        // The amount is divided by 100 and formatted with at least one integer digit and exactly
        // two decimals, so 1234 shows as 12.34 and 5 as 0.05, placed after the label text.
        barleyTv.setText(context.getResources().getString(R.string.crash_limit_amount)+decimalFormat.format(detailInfo.getRmb()/100D));
    }
}
