/*
 * Collects up to five bench numbers from an anchor, checks them, and asks the server for
 * grab-bench permission for the given anchor id. This dialog is itself the TextWatcher for all
 * five fields, and it wipes any text that is not a positive whole number without a leading zero.
 * On commit, the non-empty fields are gathered in field order, checked for zeros and duplicates,
 * joined with commas and sent through ApiHelper. On success the registered listener gets the
 * response body and the dialog closes.
 */
package com.valvivio.video.activity_new.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ccvideo.R;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.bean.GrabBenchPermission;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.utils.RegexUtils;
import com.valvivio.video.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class GrabBenchAnchorSettingDialog extends Dialog implements TextWatcher {

    private EditText bench1Edit;
    private EditText bench2Edit;
    private EditText bench3Edit;
    private EditText bench4Edit;
    private EditText bench5Edit;
    /**
     * Passed unchanged as the anchor argument of the permission request.
     */
    private String anchorId;
    private OnBenchSelectedListener listener;

    public GrabBenchAnchorSettingDialog(@NonNull Context context, String anchorId) {
        super(context, R.style.Translucent_NoTitle_Dialog);

        setContentView(R.layout.grab_bench_anchor_setting);
        // 设置window属性
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.anchorId = anchorId;
        initViews();
    }

    private void initViews() {
        bench1Edit = (EditText) findViewById(R.id.edit1);
        bench2Edit = (EditText) findViewById(R.id.edit2);
        bench3Edit = (EditText) findViewById(R.id.edit3);
        bench4Edit = (EditText) findViewById(R.id.edit4);
        bench5Edit = (EditText) findViewById(R.id.edit5);
        bench1Edit.setHint(getContext().getString(R.string.bench_no, 1));
        bench2Edit.setHint(getContext().getString(R.string.bench_no, 2));
        bench3Edit.setHint(getContext().getString(R.string.bench_no, 3));
        bench4Edit.setHint(getContext().getString(R.string.bench_no, 4));
        bench5Edit.setHint(getContext().getString(R.string.bench_no, 5));
        TextView cancelView = (TextView) findViewById(com.magic.channel.R.id.cancel);
        TextView commitView = (TextView) findViewById(com.magic.channel.R.id.commit);
        // One watcher instance serves all five fields, so afterTextChanged only sees the Editable
        // and not which field changed.
        bench1Edit.addTextChangedListener(this);
        bench2Edit.addTextChangedListener(this);
        bench3Edit.addTextChangedListener(this);
        bench4Edit.addTextChangedListener(this);
        bench5Edit.addTextChangedListener(this);
        commitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitBenches();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Fields are read in order 1 to 5 and empty ones are skipped, so entries "3", "", "7" give the
     * list [3, 7].
     */
    private void commitBenches() {
        List<String> benchList = new ArrayList<>();
        if (!TextUtils.isEmpty(bench1Edit.getText())) {
            benchList.add(bench1Edit.getText().toString());
        }
        if (!TextUtils.isEmpty(bench2Edit.getText())) {
            benchList.add(bench2Edit.getText().toString());
        }
        if (!TextUtils.isEmpty(bench3Edit.getText())) {
            benchList.add(bench3Edit.getText().toString());
        }
        if (!TextUtils.isEmpty(bench4Edit.getText())) {
            benchList.add(bench4Edit.getText().toString());
        }
        if (!TextUtils.isEmpty(bench5Edit.getText())) {
            benchList.add(bench5Edit.getText().toString());
        }

        // With no field filled in, nothing is sent and a toast asks for at least one number.
        if (benchList.size() == 0) {
            ToastUtils.showToast(getContext(), R.string.least_one_number);
            return;
        }
        // A single entry skips the zero and duplicate checks. With two or more, each pair (i, n)
        // with n > i is compared once, so [2, 5, 2] stops at i=0, n=2 with the same-number toast.
        if (benchList.size() != 1) {
            for (int i = 0; i < benchList.size(); i++) {
                if ("0".equals(benchList.get(i))) {
                    ToastUtils.showToast(getContext(), R.string.bench_not_zero);
                    return;
                }
                for (int n = i + 1; n < benchList.size(); n++) {
                    if (TextUtils.equals(benchList.get(i), benchList.get(n))) {
                        ToastUtils.showToast(getContext(), R.string.same_number);
                        return;
                    }
                }
            }
        }
        StringBuilder builder = new StringBuilder();
        for (String bench : benchList) {
            builder.append(bench).append(",");
        }
        // Drops the trailing comma, so [3, 7] becomes "3,7". The list is non-empty and each entry
        // has text, so the builder holds at least two characters and the range is valid.
        builder.delete(builder.length() - 1, builder.length());
        // The dialog is the request tag. Only onSuccess is overridden here, so the listener call
        // and the dismissal happen only on a successful response.
        ApiHelper.getGrabBenchPermission(this, builder.toString(), anchorId, new LotusCallback<GrabBenchPermission.BenchBean>() {
            @Override
            public void onSuccess(Response<GrabBenchPermission.BenchBean> response) {
                // With no listener set, the dialog still closes after success.
                if (listener != null) {
                    listener.onBenchSelected(response.body());
                }
                dismiss();
            }
        });
    }

    public void setListener(OnBenchSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The whole text is cleared unless it matches a positive integer with no leading zero, so
        // typing "0" or "01" empties the field while "10" is kept.
        if (!RegexUtils.matches("^[1-9]\\d*$", s)) {
            s.clear();
        }
    }

    /**
     * Receives the server's BenchBean after a successful permission request.
     */
    public interface OnBenchSelectedListener {
        void onBenchSelected(GrabBenchPermission.BenchBean bean);
    }
}
