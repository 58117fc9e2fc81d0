/*
 * Full-screen, non-cancellable prompt for an incoming reverse solo call. It plays a sound while
 * shown and counts down once per second through the base class's message handler. Accepting opens
 * LiveWaitingCallActivity with the call's info marked as a reverse call. Declining, or letting the
 * countdown run out, sends a request and closes the dialog when that request finishes. Each exit
 * path stops the sound and removes the stored key_param_solo_reverse_call preference.
 */
package com.valvivio.video.dialog;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccvideo.R;
import com.lzy.okgo.model.Response;
import com.valvivio.video.activity.LiveWaitingCallActivity;
import com.valvivio.video.base.FullScreenDialog;
import com.valvivio.video.bean.solo2.SoloEntity;
import com.valvivio.video.bean.solo2.SoloReverseCallEntity;
import com.valvivio.video.live.solo.SoloCallPlayer;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.prefs.PreferenceStore;

public class SoloReverseCallDialog extends FullScreenDialog {
    @BindView(R.id.iv_head)
    ImageView mIvLogo;
    @BindView(com.magic.channel.R.id.tv_name)
    TextView mTvNickname;
    @BindView(R.id.count_down)
    TextView mTvCountDown;
    @BindView(R.id.temp)
    TextView mTvTemp;
    @BindView(com.magic.channel.R.id.tv_price)
    TextView mTvPrice;

    private SoloCallPlayer player;

    private SoloReverseCallEntity callEntity;

    /**
     * Seconds left on the countdown; it may reach -1, which is the signal to give up.
     */
    private int countDown;

    protected SoloReverseCallDialog() {
        super(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_dialog_live_someone_want_solo1;
    }

    @Override
    protected void setWindowSize(int width, int height) {
        super.setWindowSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @OnClick({R.id.tv_sayDelay, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sayDelay:
                requestReverseCall();
                break;
            case R.id.tv_ok:
                // Accept does nothing unless a call entity with its info is present; in that case
                // the sound stops before the activity launches.
                if (callEntity != null && callEntity.getMlInfo() != null) {
                    releasePlayer();
                    PreferenceStore.getInstance(context).remove("key_param_solo_reverse_call");
                    SoloEntity entity = callEntity.getMlInfo();
                    entity.isReverseCall = true;
                    Intent intent = new Intent(context, LiveWaitingCallActivity.class);
                    intent.putExtra("data", entity);
                    context.startActivity(intent);
                    dismiss();
                }
                break;
        }
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // Message 1 is the one-second tick. Starting from 3, the ticks show 2, 1 and 0, and the
        // fourth tick takes countDown to -1 and sends the request without scheduling another tick.
        if (msg.what == 1) {
            countDown--;
            if (countDown < 0) {
                requestReverseCall();
            } else {
                mTvCountDown.setText(String.valueOf(countDown));
                // Removing pending ticks first keeps at most one tick queued, so the countdown
                // never speeds up.
                getHandler().removeMessages(1);
                getHandler().sendEmptyMessageDelayed(1, 1000);
            }
        }
    }

    private void requestReverseCall() {
        releasePlayer();
        PreferenceStore.getInstance(context).remove("key_param_solo_reverse_call");
        // The response body is ignored; the dialog is closed from onFinish.
        ApiHelper.getStringNoParams6(context, new com.lzy.okgo.callback.LotusCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
                SoloReverseCallDialog.this.dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // The player is created lazily because releasePlayer() nulls it, so a dialog shown again
        // gets a fresh player.
        if (player == null) {
            player = new SoloCallPlayer();
        }
        player.playSound(context);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        releasePlayer();
    }

    private void releasePlayer() {
        if (player != null) {
            player.releaseSound();
            player = null;
        }
    }

}
