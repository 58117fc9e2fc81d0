/*
 * Two-step dialog for giving a packaged tool to another user. The first submit takes the typed
 * user number and looks the user up. On success it switches to confirm mode: it stores the user's
 * name, relabels the button, hides the input and shows a notice with the tool name and count
 * highlighted. The second submit sends the donation with the tool, count, video id and recipient,
 * reports the outcome with a toast and the listener, and closes the dialog once the request
 * finishes. The userResolved flag selects which step a submit performs.
 */
package com.valvivio.video.dialog;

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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.WholeAnswerCallback;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.bean.gift.PackageToolEntity;
import com.valvivio.video.bean.userinfo.UserSimpleEntity;
import com.valvivio.video.chat_new.base.BaseEntity;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.utils.ToastUtils;

/**
 * Desc：赠送道具对话框
 */

public class DonateToolDialog extends Dialog {

    @BindView(R.id.ed_input_number)
    EditText mEtNumber;
    @BindView(R.id.send_txt)
    TextView mSendTxt;
    @BindView(R.id.btn_submit)
    TextView mTvSubmit;
    /**
     * Sent as the vid parameter. If setVideoId was not called before the send, the field is still
     * null when the request is built.
     */
    private String videoId;
    private Unbinder unbinder;
    private Context context;
    private PackageToolEntity toolEntity;
    /**
     * Recipient name taken from the lookup reply and sent as touser.
     */
    private String friendName;
    private OnDonateListener donateListener;
    /**
     * Stays false until a lookup succeeds, which switches submit from lookup to send. Nothing
     * resets it, so each dialog resolves one recipient.
     */
    private boolean userResolved = false;

    public DonateToolDialog(@NonNull Context context, @NonNull PackageToolEntity entity, OnDonateListener l) {
        super(context, R.style.NoTitle_Dialog);
        this.context = context;
        toolEntity = entity;
        donateListener = l;
        setContentView(R.layout.dialog_donate_input_friend_number_layout);
        unbinder = ButterKnife.bind(this);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        // Neither the back key nor a tap outside closes the dialog. Only the two buttons do.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @OnClick({R.id.btn_cancel, R.id.btn_submit})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_cancel) {
            hideKeyboard();
            dismiss();
        }
        if (view.getId() == R.id.btn_submit) {
            hideKeyboard();
            if (!userResolved) {
                String vidNumber = mEtNumber.getText().toString();
                if (TextUtils.isEmpty(vidNumber)) {
                    // The input's hint doubles as the message shown for an empty number.
                    ToastUtils.showToast(context, mEtNumber.getHint().toString());
                    return;
                }
                // Disabled while the lookup runs so the query is not sent twice. A resolved user,
                // an empty reply or a network error enables it again.
                mTvSubmit.setEnabled(false);
                queryUser(vidNumber);
            } else {
                // This stays disabled, because onFinish closes the dialog after the send
                // completes.
                mTvSubmit.setEnabled(false);
                sendDonation();
            }
        }
    }

    /**
     * Hides the soft keyboard only when the focused view is a text view. Any exception along the
     * way is swallowed.
     */
    private void hideKeyboard() {
        try {
            View view = getCurrentFocus();
            if (view instanceof TextView) {
                InputMethodManager manager = ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                if (manager != null)
                    manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception ex) {
        }

    }

    @Override
    public void dismiss() {
        // Unbinding releases the bound views. unbinder is then nulled so that a second dismiss
        // does not unbind again, which would throw. After this point the view fields are null,
        // which is why the lookup callbacks check mTvSubmit and wrap their view updates in try.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.dismiss();
    }

    private void queryUser(String vidNumber) {
        ApiHelper.getUserSimple(context, vidNumber, new LotusCallback<UserSimpleEntity>() {
            @Override
            public void onSuccess(Response<UserSimpleEntity> response) {
                UserSimpleEntity entity = response.body();
                if (entity != null) {
                    try {
                        friendName = entity.getName();
                        userResolved = true;
                        mTvSubmit.setText(context.getString(R.string.donate));
                        mTvSubmit.setEnabled(true);
                        String msg = context.getString(R.string.txt_donate_notice1);
                        // For example, a tool named Rose with 3 selected gives "Rose * 3".
                        String toolInfo = toolEntity.getTool_name() + " * " + toolEntity.getSelectedNumber();
                        String dialogText = msg + toolInfo +
                                String.format(context.getString(R.string.txt_donate_notice2), entity.getNickname(), entity.getName());
                        SpannableString spannableString = new SpannableString(dialogText);
                        // indexOf finds the first occurrence of toolInfo. With a 10-character msg
                        // and "Rose * 3", the colour span runs from 10 to 18.
                        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.header_tab_color)), dialogText.indexOf(toolInfo), dialogText.indexOf(toolInfo) + toolInfo.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        mSendTxt.setText(spannableString);
                        mSendTxt.setVisibility(View.VISIBLE);
                        mEtNumber.setVisibility(View.GONE);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (mTvSubmit != null) {
                    mTvSubmit.setEnabled(true);
                }
            }

            @Override
            public void onError(Response<UserSimpleEntity> response) {
                // The typed number stays in the input, so the user can submit the lookup again.
                super.onError(response);
                ToastUtils.showToast(context, R.string.Network_error);
                if (mTvSubmit != null) {
                    mTvSubmit.setEnabled(true);
                }
            }
        });
    }


    private void sendDonation() {

        // usetype is fixed at 2 for every donation, and the request is tagged with the context.
        OkGo.<BaseEntity>get(ApiUrls.USE_PACKAGE_TOOL)
                .tag(context)
                .params("toolid", toolEntity.getTool_id(), new boolean[0])
                .params("usetype", "2", new boolean[0])
                .params("vid", videoId, new boolean[0])
                .params("number", toolEntity.getSelectedNumber(), new boolean[0])
                .params("touser", friendName, new boolean[0])
                .execute(new WholeAnswerCallback<BaseEntity>() {
                    @Override
                    public void onSuccess(Response<BaseEntity> response) {
                        // The result is reported only while the dialog is still showing. The
                        // listener fires only when retval is ok.
                        if (isShowing()) {
                            BaseEntity entity = response.body();
                            if (entity != null && "ok".equals(entity.getRetval())) {
                                ToastUtils.showIconTextToast(context, R.drawable.icon_tool_operate_success, R.string.txt_donate_success);
                                if (donateListener != null) {
                                    donateListener.onDonated();
                                }
                            } else {
                                ToastUtils.showIconTextToast(context, R.drawable.icon_tool_operate_failed, R.string.txt_donate_failed);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity> response) {
                        super.onError(response);
                        ToastUtils.showIconTextToast(context, R.drawable.icon_tool_operate_failed, R.string.Network_error);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // OkGo calls onFinish after either success or error, so the dialog closes
                        // once the send completes.
                        dismiss();
                    }
                });
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * Notified once after a successful donation, before the dialog closes.
     */
    public interface OnDonateListener {
        void onDonated();
    }
}
