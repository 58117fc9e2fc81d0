/*
 * A bottom-anchored input bar for posting a reply to a trend. showReplyInput stores the trend id
 * and the id being replied to, clears the text and sets the hint. The send button then posts the
 * text with those ids. After a successful response with a body, it toasts, clears the input,
 * notifies OnReplySentListener and dismisses. On error it toasts the server message and stays
 * open.
 */
package com.valvivio.video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import com.ccvideo.R;
import com.valvivio.video.mvp.bean.TrendReply;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.utils.ToastUtils;

public class ReplyInputDialog extends Dialog {

    private Context context;

    private AppCompatEditText inputEdit;

    private AppCompatImageView sendButton;

    private int trendId;

    /**
     * Stored by showReplyInput and sent unchanged as the second id argument of postFindReply.
     */
    private int replyToId;

    /**
     * Public, so it can be assigned directly as well as through setOnReplySentListener. It is
     * called only after a successful send with a non-null body, just before dismiss.
     */
    public OnReplySentListener listener;

    public ReplyInputDialog(Context context) {
        super(context, R.style.NoTitle_Dialog_SoftInput);
        this.context = context;
        setContentView(R.layout.dialog_show_input);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.Dialog_Anim_Slide);
            // Clearing FLAG_DIM_BEHIND and setting the dim amount to 0 together keep the screen
            // behind the bar undimmed.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            window.setDimAmount(0f);
            window.setAttributes(layoutParams);
        }
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        initViews();
    }

    private void initViews() {
        inputEdit = (AppCompatEditText) findViewById(R.id.et_reply_comment);
        sendButton = (AppCompatImageView) findViewById(R.id.commit_reply);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReply();
            }
        });
        // Focus is requested only once, at construction; showReplyInput does not request it again.
        inputEdit.requestFocus();
        inputEdit.setFocusable(true);
        inputEdit.setFocusableInTouchMode(true);
    }

    /**
     * Each call clears the text, so a draft typed for one target is not carried over to the next.
     * A null hint falls back to the hint_reply string. The ids are stored after show() but are
     * read only when send is tapped.
     */
    public void showReplyInput(int trendId, int toReplyId, SpannableString hint) {
        super.show();
        this.replyToId = toReplyId;
        this.trendId = trendId;
        inputEdit.setText("");
        if (hint != null) {
            inputEdit.setHint(hint);
        } else {
            inputEdit.setHint(R.string.hint_reply);
        }
    }

    private void sendReply() {
        // TextUtils.isEmpty only checks for null or zero length. Empty input shows the hint text
        // as a toast and sends nothing, but whitespace-only text is sent.
        if (TextUtils.isEmpty(inputEdit.getText())) {
            ToastUtils.showToast(getContext(), R.string.hint_reply);
            return;
        }
        ApiHelper.postFindReply(trendId, replyToId, inputEdit.getText().toString(), new com.lzy.okgo.callback.LotusCallback<TrendReply>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<TrendReply> response) {
                // When body() is null nothing happens: no toast, the text stays and the dialog stays
                // open.
                if (response.body() != null) {
                    ToastUtils.showToast(context, R.string.comment_success);
                    inputEdit.setText("");
                    if (listener != null) {
                        listener.onReplySent();
                    }
                    dismiss();
                }
            }

            @Override
            public void onLotusError(int code, String message) {
                super.onLotusError(code, message);
                ToastUtils.showToast(context, message);
            }
        });
    }

    public void setOnReplySentListener(OnReplySentListener listener) {
        this.listener = listener;
    }

    public interface OnReplySentListener {
        void onReplySent();
    }
}
