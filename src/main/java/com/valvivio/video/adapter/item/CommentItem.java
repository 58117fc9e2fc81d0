package com.valvivio.video.adapter.item;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ccvideo.R;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.bean.socket.NewComment;

/**
 * One comment of the live room: "nickname: text", or "nickname @reply: text" for a reply. Tapping the
 * name, the row or long-pressing the row goes to the listener.
 */
public class CommentItem implements AdapterItem<NewComment> {

    private final Context context;
    private CommentActionListener listener;
    private TextView commentView;
    private NewComment comment;

    public CommentItem(Context context) {
        this.context = context;
    }

    public void setListener(CommentActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_comment_reserve;
    }

    @Override
    public void onBindViews(View root) {
        commentView = root.findViewById(R.id.tv_comment);
        commentView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onSetViews() {
        commentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && comment != null) {
                    listener.onItemClick(v, comment);
                }
            }
        });
        commentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null && comment != null) {
                    listener.onItemLongClick(v, comment);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onUpdateViews(final NewComment model, int position) {
        comment = model;
        SpannableStringBuilder text = new SpannableStringBuilder();
        String name = model.getNickname() == null ? "" : model.getNickname();
        text.append(name);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (listener != null) {
                    listener.onNameClick(widget, model);
                }
            }
        }, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!TextUtils.isEmpty(model.getReply_nickname())) {
            text.append(" @").append(model.getReply_nickname());
        }
        text.append(": ").append(model.getContent() == null ? "" : model.getContent());
        commentView.setText(text);
    }

    public interface CommentActionListener {
        void onItemLongClick(View v, NewComment entity);

        void onAvatarClick(View v, NewComment entity);

        void onNameClick(View v, NewComment entity);

        void onItemClick(View v, NewComment entity);
    }
}
