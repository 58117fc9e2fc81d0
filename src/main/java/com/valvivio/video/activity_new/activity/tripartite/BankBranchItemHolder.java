package com.valvivio.video.activity_new.activity.tripartite;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.bean.third_cash_out.BankBranchInfoEntity;

/**
 * Row for one bank or branch entry, using item_bank_list.
 */
public class BankBranchItemHolder implements AdapterItem {

    private TextView bankTypeTv;
    private TextView bankNumTv;
    private Context context;

    @Override
    public void onUpdateViews(Object item, int position) {
        bindEntity((BankBranchInfoEntity) item, position);
    }

    public BankBranchItemHolder(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_bank_list;
    }



    @Override
    public void onBindViews(View view) {
        bankTypeTv = (TextView) view.findViewById(R.id.bank_type_tv);
        bankNumTv = (TextView) view.findViewById(R.id.bank_num_tv);
    }

    @Override
    public void onSetViews() {

    }

    /**
     * Prefers the branch name and falls back to the bank name. The number line reads label, colon,
     * number. If both names are empty both lines are cleared, so no text from an earlier item bound
     * to this holder stays.
     */
    public void bindEntity(BankBranchInfoEntity bankInfo, int position) {
        if(!TextUtils.isEmpty(bankInfo.getBranchname())){
            bankTypeTv.setText(bankInfo.getBranchname());
            bankNumTv.setText(context.getResources().getString(R.string.blank_type_code)+":"+bankInfo.getNumber());
        }else if(!TextUtils.isEmpty(bankInfo.getBankname())){
            bankTypeTv.setText(bankInfo.getBankname());
            bankNumTv.setText(context.getResources().getString(R.string.blank_type_code)+":"+bankInfo.getNumber());
        }else{
            bankTypeTv.setText("");
            bankNumTv.setText("");
        }
    }
}
