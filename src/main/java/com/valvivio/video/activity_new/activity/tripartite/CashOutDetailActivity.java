package com.valvivio.video.activity_new.activity.tripartite;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.legacy.widget.Space;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccvideo.R;
import com.valvivio.video.activity_new.base.BaseInjectActivity;
import com.valvivio.video.bean.third_cash_out.PayRecordDetailEntity;

import java.text.DecimalFormat;

/**
 * Details of one withdrawal record, passed by ThirdPayRecordActivity in "record_detail".
 */
public class CashOutDetailActivity extends BaseInjectActivity {
    @BindView(R.id.tv_common_title)
    AppCompatTextView commonTitle;
    @BindView(R.id.v_status_space)
    Space vStatusSpace;
    @BindView(R.id.pipelineTv)
    TextView pipeTv;
    @BindView(R.id.cashOutTypeTv)
    TextView typeTv;
    @BindView(R.id.deductionRiceTv)
    TextView riceTv;
    @BindView(R.id.amountOfCashTv)
    TextView cashTv;
    @BindView(R.id.detailStatusTv)
    TextView statusTv;
    @BindView(R.id.requestTimeTv)
    TextView requestTv;
    @BindView(R.id.reciveTimeTv)
    TextView receiveTv;
    @BindView(R.id.remarksTv)
    TextView remarkTv;

    @Override
    protected void initViews() {
        setStatusHeight(vStatusSpace);
        commonTitle.setText(R.string.title_rise_cash_detail);
    }

    @Override
    protected void initData() {
        PayRecordDetailEntity detail = (PayRecordDetailEntity) getIntent().getSerializableExtra("record_detail");
        if (detail == null) {
            finish();
            return;
        }
        pipeTv.setText(String.valueOf(detail.getId()));
        typeTv.setText(detail.getPlatformText());
        cashTv.setText(new DecimalFormat("#0.00").format(detail.getRmb() / 100D));
        requestTv.setText(detail.getCommitTime());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_out_detail;
    }

    @Override
    @OnClick({R.id.iv_common_back})
    public void onViewClick(View v) {
        if (v.getId() == R.id.iv_common_back) {
            finish();
        }
    }
}
