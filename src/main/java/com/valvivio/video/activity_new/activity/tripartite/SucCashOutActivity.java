/*
 * Shows the cash-out success screen: the title is set to the success text and the back icon is
 * hidden. The confirm button finishes the screen and sends the "cash_out_sucess" broadcast, the
 * same one that SaveBlankActivity sends after a card is saved.
 */
package com.valvivio.video.activity_new.activity.tripartite;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.legacy.widget.Space;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccvideo.R;
import com.valvivio.video.activity_new.base.BaseInjectActivity;
import com.valvivio.video.bean.eventbus.EventBusMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SucCashOutActivity extends BaseInjectActivity {
    @BindView(R.id.tv_common_title)
    AppCompatTextView commonTitle;
    @BindView(R.id.iv_common_back)
    ImageView ivBack;
    @BindView(R.id.v_status_space)
    Space vStatusSpace;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(EventBusMessage msg) {
        if (isFinishing() || msg == null) {
            return;
        }
        // Only a default branch exists, so every message that passes the checks above is ignored.
        switch (msg.getWhat()) {
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        setStatusHeight(vStatusSpace);
        registerEventBus();
        commonTitle.setText(R.string.msg_cash_out_success);
        // Hidden so that the only on-screen way out is the confirm button, which also sends the
        // broadcast.
        ivBack.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_success_cash_out;
    }

    @Override
    @OnClick({R.id.comfirm_btn})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.comfirm_btn:
                finish();
                sendBroadcast(new Intent("cash_out_sucess"));
                break;
        }
    }
}
