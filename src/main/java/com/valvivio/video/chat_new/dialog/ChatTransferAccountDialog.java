/*
 * A full-screen dialog that sends an amount of e-coin to a chat user identified by an IM user id.
 * The constructor sets up the window and fills in the recipient's avatar and nickname from cached
 * chat user data, keeping the user's number as the recipient name. Submit checks that the amount
 * is not empty and sends a GET request with to_name, to_imuser and ecoin. An "ok" reply stores the
 * remaining balance, posts an EventBus message, closes the dialog and shows a success toast; other
 * replies close it with the server's error or a generic failure text. The submit button is
 * disabled while a request is running.
 */
package com.valvivio.video.chat_new.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.WholeAnswerCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.chat_new.ChatUserUtil;
import com.valvivio.video.chat_new.greendao.ChatUserEntity;
import com.valvivio.video.chat_new.object.entity.TransferAccountResult;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class ChatTransferAccountDialog extends Dialog implements View.OnClickListener {

    private ImageView mIvPhoto;
    private TextView mTvNickname;
    private EditText mEtAccount;
    private Button mBtnSubmit;

    private Context mContext;
    /**
     * mName stays null when the user is not in the cache, and the request is then sent with that
     * value.
     */
    private String mImUser, mName;

    public ChatTransferAccountDialog(@NonNull Context context, String imUser) {
        super(context, R.style.NoTitle_Dialog);

        mContext = context;
        mImUser = imUser;

        setContentView(R.layout.chat_dialog_transfer_account_layout);
        // Touching outside does not close the dialog; only the close icon or a finished request
        // does.
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }

        initView();

    }

    private void initView() {

        mIvPhoto = findViewById(R.id.transfer_user_photo);
        mTvNickname = findViewById(R.id.transfer_user_nickname);
        mEtAccount = findViewById(R.id.edit_transfer_account);
        mBtnSubmit = findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(this);
        findViewById(R.id.icon_close).setOnClickListener(this);

        // If no cached entry exists, the photo and nickname keep their layout defaults.
        ChatUserEntity chatUserEntity = ChatUserUtil.getChatUserinfo(mImUser);
        if ( null != chatUserEntity ) {
            if (mContext != null) {
                Glide.with(mContext).load(chatUserEntity.getLogourl()).error(R.drawable.somebody).into(mIvPhoto);
            }
            mTvNickname.setText(chatUserEntity.getNickname());
            mName = chatUserEntity.getNumber();
        }

    }

    @Override
    public void dismiss() {
        // Clears the typed amount so the next show starts empty.
        mEtAccount.setText("");
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onClick(View v) {

        if (R.id.icon_close == v.getId()) {
            dismiss();
        } else if (R.id.btn_submit == v.getId()) {
            // Only emptiness is checked here; the number format is not validated before sending.
            String number = mEtAccount.getText().toString().trim();
            if (TextUtils.isEmpty(number)) {
                ToastUtils.showToast(mContext, R.string.transfer_account_number_input);
                return;
            }

            request(number);
        }

    }

    private void request(String eCoin) {

        GetRequest<TransferAccountResult> request = OkGo.get(ApiUrls.TRANSFER_ACCOUNT);
        // The request is tagged with the context, so it can be cancelled through OkGo by that tag.
        request.tag(mContext);

        request.params("to_name", mName, new boolean[0]);
        request.params("to_imuser", mImUser, new boolean[0]);
        request.params("ecoin", eCoin, new boolean[0]);

        request.execute(new WholeAnswerCallback<TransferAccountResult>() {

            @Override
            public void onStart(Request<TransferAccountResult, ? extends Request> request) {
                super.onStart(request);
                // Disabled from the start of the request until onFinish, which blocks repeat
                // submits while one is running.
                mBtnSubmit.setEnabled(false);
            }

            @Override
            public void onSuccess(Response<TransferAccountResult> response) {
                TransferAccountResult result = response.body();
                // A null body shows nothing and leaves the dialog open; onFinish still re-enables
                // the button.
                if ( null != result) {
                    if ( "ok".equals(result.getRetval())
                            && null != result.getRetinfo() ) {

                        // Stores the server's remaining e-coin balance under this preference key.
                        PreferenceStore.getInstance(mContext)
                                .putLong("key_param_asset_e_coin_account"
                                        , result.getRetinfo().getRemain_ecoin());

                        // Lets any other subscriber react to the completed transfer.
                        EventBus.getDefault().post(new EventBusMessage(62));
                        showEndAndFinish(true, "");

                    } else {
                        // The toast shows whatever error text the server returned.
                        showEndAndFinish(false, result.getReterr());
                    }
                }
            }

            @Override
            public void onError(Response<TransferAccountResult> response) {
                super.onError(response);
                showEndAndFinish(false, mContext.getString(R.string.transfer_failed));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after either success or error, so the button is usable again even though
                // the dialog may have closed.
                mBtnSubmit.setEnabled(true);
            }
        });

    }

    /**
     * Dismisses first, then shows the toast through mContext, which still exists after the dialog
     * has gone.
     */
    private void showEndAndFinish(boolean success, String message) {
        dismiss();
        if (success) {
            ToastUtils.showToast(mContext, R.string.chat_transfer_account_success);
        } else {
            ToastUtils.showToast(mContext, message);
        }
    }

}
