/*
 * Lets an anchor kick a named user, either for a number of units typed into a field, for the
 * current live, or for good, and sends the choice to the KICK_USER endpoint. The constructor binds
 * a bottom sheet with a checkbox, a time field and plus and minus buttons, and onClick reads the
 * controls and calls kickUser with type "1", "2" or "3". kickUser closes the dialog as soon as the
 * request starts and reports the reply through toasts or a KickUserResultDialog, using the stored
 * Activity, because the dialog views are unbound by then.
 */
package com.valvivio.video.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.EditText;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.WholeAnswerCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.valvivio.video.chat_new.base.BaseEntity;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.utils.NumberUtils;
import com.valvivio.video.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class KickoutUserSelectDialog extends Dialog {
    private String mUserName;
    private String mAnchorName;
    @BindView(R.id.select_kick_time)
    CheckedTextView mCtvSelectTime;
    @BindView(R.id.text_input_time)
    EditText mEtTime;
    private Activity mActivity;
    private Unbinder mUnbinder;
    /**
     * Last value shown in the time field; it starts at 1 and is read back from the field before
     * each plus or minus step.
     */
    private int mTime = 1;

    public KickoutUserSelectDialog(@NonNull Context context, String anchorName, String userName) {
        super(context, R.style.NoTitle_Dialog);
        mAnchorName = anchorName;
        mUserName = userName;
        // The cast throws ClassCastException unless the dialog is created with an Activity
        // context.
        mActivity = (Activity) context;
        setContentView(R.layout.dialog_kickout_somebody_layout);
        mUnbinder = ButterKnife.bind(this);

        // custom dialog params
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.Dialog_Anim_Slide);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }

        // Unlike the result dialog, this one closes on back press or an outside touch.
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        initTimeText();
    }

    private void initTimeText() {
        mEtTime.setText("" + mTime);
        // Putting the selection at the text length places the cursor after the digits.
        mEtTime.setSelection(mEtTime.getText().toString().length());
    }

    @Override
    public void dismiss() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
            // a second dismiss (e.g. after cancel on back press) must not unbind again
            mUnbinder = null;
        }
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dismiss();
    }

    @OnClick({R.id.kick_btn_confirm, R.id.kick_btn_cancel, R.id.kick_this_live, R.id.kick_forever
            , R.id.select_kick_time, R.id.iv_kick_time_add, R.id.iv_kick_time_reduce})
    public void onClick(View v) {
        // Each id check is independent, but a view has one id, so only one branch runs per click.
        if (v.getId() == R.id.kick_btn_cancel) {
            dismiss();
        }
        if (v.getId() == R.id.kick_btn_confirm) {
            String timeStr;
            int time;
            // A timed kick needs the checkbox ticked and a positive number; 0, a negative number,
            // or whatever NumberUtils.toInt returns for text it cannot read shows a toast and
            // keeps the dialog open.
            if (mCtvSelectTime.isChecked()) {
                timeStr = mEtTime.getText().toString();
                time = NumberUtils.toInt(timeStr);
                if (time > 0) {
                    kickUser("1", "" + time);
                } else {
                    ToastUtils.showToast(mActivity, R.string.kick_notice_input_time2);
                }
            } else {
                ToastUtils.showToast(mActivity, R.string.kick_notice_select_time);
            }
        }
        if (v.getId() == R.id.kick_forever) {
            // Type "3" is sent for kick_forever and "2" for kick_this_live, both without a time.
            kickUser("3", "");
        }
        if (v.getId() == R.id.kick_this_live) {
            kickUser("2", "");
        }
        if (v.getId() == R.id.select_kick_time) {
            mCtvSelectTime.toggle();
        }
        // The minus button only lowers values above 1, so it never goes below 1: a field showing 3
        // becomes 2, and one showing 1 stays 1.
        if (v.getId() == R.id.iv_kick_time_reduce) {
            mTime = NumberUtils.toInt(mEtTime.getText().toString());
            if (mTime > 1) {
                mTime = mTime - 1;
                mEtTime.setText("" + mTime);
                mEtTime.setSelection(mEtTime.getText().toString().length());
            }
        }
        if (v.getId() == R.id.iv_kick_time_add) {
            // The plus button adds 1 to whatever the field holds, for example 5 becomes 6.
            mTime = NumberUtils.toInt(mEtTime.getText().toString());
            mTime = mTime + 1;
            mEtTime.setText("" + mTime);
            mEtTime.setSelection(mEtTime.getText().toString().length());
        }
    }


    private void kickUser(String type, String time) {
        Map<String, String> params = new HashMap<>();
        params.put("anchor_name", mAnchorName);
        params.put("user_name", mUserName);
        params.put("type", type);
        // The time parameter is only sent for a timed kick; for types "2" and "3" it is left out.
        if ("1".equals(type)) {
            params.put("time", time);
        }
        OkGo.<BaseEntity>get(ApiUrls.KICK_USER)
                .tag(this)
                .params(params)
                .execute(new WholeAnswerCallback<BaseEntity>() {
                    @Override
                    public void onStart(Request<BaseEntity, ? extends Request> request) {
                        super.onStart(request);
                        // The dialog is dismissed when the request starts, so the user gets no
                        // second chance to tap while waiting.
                        KickoutUserSelectDialog.this.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<BaseEntity> response) {
                        BaseEntity entity = response.body();
                        // A null body gives no feedback at all.
                        if (entity != null) {
                            if ("ok".equals(entity.getRetval())) {
                                ToastUtils.showToast(mActivity, R.string.operate_success);
                            } else if ("E_VIP_LEVEL".equals(entity.getRetval())) {
                                new KickUserResultDialog(mActivity, 1, entity.getReterr()).show();
                            } else {
                                ToastUtils.showToast(mActivity, entity.getReterr());
                            }
                        }
                    }
                });
    }
}
