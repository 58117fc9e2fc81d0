package com.valvivio.video.activity_new.activity.tripartite;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.activity_new.base.BaseInjectActivity;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.bean.third_cash_out.BankSearchEntity;
import com.valvivio.video.bean.third_cash_out.BankTypeEntity;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the bank of the card number SaveBlankActivity passes ("bank_number") and its branches
 * matching the typed keyword. Tapping a row returns it as "choose_bank" (a BankBranchInfoEntity).
 */
public class BankSearchActivity extends BaseInjectActivity {

    private EditText searchEt;
    private String bankNumber;
    private final List<BankTypeEntity> banks = new ArrayList<>();
    private CommonRcvAdapter<BankTypeEntity> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_search;
    }

    @Override
    protected void initViews() {
        setStatusHeight(findViewById(R.id.v_status_space));
        ((TextView) findViewById(R.id.tv_common_title)).setText(R.string.blank_type_code);
        findViewById(R.id.iv_common_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bankNumber = getIntent().getStringExtra("bank_number");
        adapter = new CommonRcvAdapter<BankTypeEntity>(banks) {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public AdapterItem<BankTypeEntity> getItemView(Object type) {
                return new BankBranchItemHolder(mActivity);
            }
        };
        adapter.setOnItemClickListener(new CommonRcvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position >= 0 && position < banks.size()) {
                    setResult(RESULT_OK, new Intent().putExtra("choose_bank", banks.get(position)));
                    finish();
                }
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        searchEt = findViewById(R.id.et_search_content);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchBranches(s.toString().trim());
            }
        });
    }

    @Override
    protected void initData() {
        searchBranches("");
    }

    /** Asks the server for the bank of bankNumber and its branches whose name holds keyword. */
    private void searchBranches(String keyword) {
        // a newer keyword replaces the answer still on its way
        OkGo.getInstance().cancelTag(this);
        OkGo.<BankSearchEntity>post(ApiUrls.BANK_BRANCH_SEARCH)
                .tag(this)
                .params("accountNo", bankNumber)
                .params("keyword", keyword)
                .executeLotus(new LotusCallback<BankSearchEntity>() {
                    @Override
                    public void onSuccess(Response<BankSearchEntity> response) {
                        BankSearchEntity entity = response.body();
                        if (entity != null && !isFinishing()) {
                            banks.clear();
                            if (entity.getList() != null) {
                                banks.addAll(entity.getList());
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onLotusError(int errorCode, String errorMsg) {
                        super.onLotusError(errorCode, errorMsg);
                        if (!isFinishing()) {
                            ToastUtils.showGrayToast(BankSearchActivity.this, errorMsg);
                        }
                    }

                    @Override
                    public void onError(Response<BankSearchEntity> response) {
                        super.onError(response);
                        if (!isFinishing()) {
                            ToastUtils.showGrayToast(BankSearchActivity.this, R.string.msg_network_bad_check_retry);
                        }
                    }
                });
    }
}
