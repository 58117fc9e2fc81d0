/*
 * Shows a centered confirmation dialog for surpassing a user on a rank list at a coin cost.
 * showSpikeRank shows the dialog, wires both buttons to this call's values, and builds the
 * highlighted title and the cost and balance lines. Start compares the cost with the assets. With
 * enough coins it sends a GET carrying the caller's params plus ecoin and an optional vid, and a
 * result of 1 notifies the listener set through setCallback. Otherwise a BalanceNotEnoughDialog
 * shows the shortfall. Either way this dialog is dismissed at once.
 */
package com.valvivio.video.activity_new.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.valvivio.video.bean.SurpassRankResultEntity;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.ToastUtils;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpikeRankDialog extends Dialog {
    private Context context;
    private AppCompatTextView nameText,differenceText,assetsText;
    private AppCompatTextView cancelButton,startButton;
    /**
     * Created on the first shortfall and reused afterwards.
     */
    private BalanceNotEnoughDialog insufficientDialog;
    /**
     * May be null, in which case a successful request has no visible effect here.
     */
    private SpikeSuccessListener callback;

    public SpikeRankDialog(Context context) {
        super(context,R.style.NoTitle_Dialog);
        this.context = context;
        setContentView(R.layout.dialog_spike_rank);
        initViews();
    }

    public interface SpikeSuccessListener{
        public void onSpikeSuccess();
    }

    /**
     * Each call replaces the button listeners, so the latest cost, assets, params and vid are the
     * ones used. rankType 0 to 3 appends a rank label; any other value appends nothing.
     */
    public void showSpikeRank(String name,final long cost,final long assets,int rankType, final Map<String,String> params,final String vid){
        super.show();
        // Any exception while building the texts is printed, and the dialog stays shown.
        try{

        cancelButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        startButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Equal cost and assets count as enough. For example, cost 500 with assets 300
                // passes a shortfall of 200 to showSpikeFailTips.
                if(cost<= assets){
                    requestSpike(params,cost,vid);
                }else {
                    if(insufficientDialog==null){
                        insufficientDialog = new BalanceNotEnoughDialog(context);
                    }
                    insufficientDialog.showSpikeFailTips(cost-assets);
                    insufficientDialog.show();
                }
                // Dismissal happens before the request finishes; the callback and the error toast
                // use the stored context, not this dialog.
                dismiss();
            }
        });
        String nameStr = context.getResources().getString(R.string.spike_who) + name;
        switch (rankType){
            case 0:
                nameStr +=context.getResources().getString(R.string.asset_rank_total);
                break;
            case 1:
                nameStr +=context.getResources().getString(R.string.rank_list_day);
                break;
            case 2:
                nameStr +=context.getResources().getString(R.string.rank_list_week);
                break;
            case 3:
                nameStr +=context.getResources().getString(R.string.asset_rank_year);
                break;
        }
        final SpannableString string = new SpannableString(nameStr);

        // Pattern.quote makes the name match literally, so "a.b" does not match "axb". Every
        // occurrence is coloured, including any inside the prefix or the rank label.
        Pattern pattern = Pattern.compile(Pattern.quote(name));
        Matcher matcher = pattern.matcher(string);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.pk_color));
            string.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        nameText.setText(string);
        final String spikeCost = context.getString(R.string.spike_cost);
        final String currentAssets = context.getString(R.string.current_assets);
        // cost and assets are longs, so the spike_cost and current_assets strings need
        // placeholders that accept a long, such as %d.
        final String costStr = String.format(spikeCost,cost);
        final String assesstStr = String.format(currentAssets,assets);
        ShareUtils.setHighlightText(context, differenceText, costStr, R.color.color_3, R.color.pk_color,-1);
        ShareUtils.setHighlightText(context, assetsText, assesstStr, R.color.color_3, R.color.pk_color,-1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initViews(){
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setAttributes(lp);
        }
        nameText = this.findViewById(R.id.spikedNameTv);
        differenceText = this.findViewById(R.id.spike_differenceTv);
        assetsText = this.findViewById(R.id.assetsTv);
        cancelButton = this.findViewById(R.id.tv_cancelPrepare);
        startButton = this.findViewById(R.id.tv_start_spike);
    }

    private void requestSpike(final Map<String,String> params, long ecoin, String vid){
        // Writes into the caller's map, so a map reused across calls keeps ecoin, and a vid from
        // an earlier call remains when a later vid is empty.
        params.put("ecoin",""+ecoin);
        if(!TextUtils.isEmpty(vid)){
            params.put("vid",vid);
        }
        GetRequest request = OkGo.<SurpassRankResultEntity>get(ApiUrls.SURPASS_RANK_URL)
                .tag(context)
                .params(params);
        request.execute(new com.lzy.okgo.callback.JsonCallback<SurpassRankResultEntity>() {

            @Override
            public void onSuccess(Response<SurpassRankResultEntity> response) {
                SurpassRankResultEntity result = response.body();
                // Only a result of 1 counts as success; any other value is ignored without a
                // message.
                if (result != null && result.getResult() == 1) {
                    if(callback!=null){
                        callback.onSpikeSuccess();
                    }

                }
            }

            @Override
            public void onErrorInfo(String errcode, String errmsg) {
                super.onErrorInfo(errcode, errmsg);
                ToastUtils.showToast(context, errmsg);
            }
        });
    }

    public void setCallback(SpikeSuccessListener callback) {
        this.callback = callback;
    }
}
