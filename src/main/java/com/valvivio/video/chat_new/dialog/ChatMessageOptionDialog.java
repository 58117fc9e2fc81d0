package com.valvivio.video.chat_new.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ccvideo.R;
import com.valvivio.video.chat_new.greendao.ChatMessageEntity;

/**
 * Options for one chat message: resend (only for an own message whose sending failed), copy and
 * delete. The dialog shows itself when created and closes after any choice.
 */
public class ChatMessageOptionDialog extends Dialog implements View.OnClickListener {

    /** Send state of a message that failed to send. */
    private static final int SEND_STATE_FAILED = 17;

    @BindView(R.id.chat_resend)
    TextView mTvResend;
    @BindView(R.id.chat_copy)
    TextView mTvCopy;
    @BindView(R.id.chat_delete)
    TextView mTvDelete;

    private final ChatMsgOptionCallback callback;

    public ChatMessageOptionDialog(@NonNull Context context, ChatMessageEntity entity, ChatMsgOptionCallback callback) {
        super(context, R.style.NoTitle_Dialog);
        this.callback = callback;
        setContentView(R.layout.dialog_chat_message_option);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }
        boolean canResend = entity != null && entity.isBy_self() && entity.getSend_state() == SEND_STATE_FAILED;
        mTvResend.setVisibility(canResend ? View.VISIBLE : View.GONE);
        mTvResend.setOnClickListener(this);
        mTvCopy.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
        show();
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (callback == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.chat_resend) {
            callback.resend();
        } else if (id == R.id.chat_copy) {
            callback.copy();
        } else if (id == R.id.chat_delete) {
            callback.delete();
        }
    }

    public interface ChatMsgOptionCallback {
        void resend();

        void copy();

        void delete();
    }
}
