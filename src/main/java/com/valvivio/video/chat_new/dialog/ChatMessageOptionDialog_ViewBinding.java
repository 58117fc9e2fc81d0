/*
 * Connects three option TextViews of ChatMessageOptionDialog to their layout ids and clears them
 * again on unbind. The one-argument constructor uses the dialog window's decor view as the root,
 * so the dialog's content must already be set when binding runs. findRequiredViewAsType throws if
 * an id is missing or is not a TextView.
 */
package com.valvivio.video.chat_new.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ccvideo.R;

public class ChatMessageOptionDialog_ViewBinding implements Unbinder {
    private ChatMessageOptionDialog target;

    @UiThread
    public ChatMessageOptionDialog_ViewBinding(ChatMessageOptionDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatMessageOptionDialog_ViewBinding(ChatMessageOptionDialog target, View source) {
        this.target = target;

        target.mTvResend = Utils.findRequiredViewAsType(source, R.id.chat_resend, "field 'mTvResend'", TextView.class);
        target.mTvCopy = Utils.findRequiredViewAsType(source, R.id.chat_copy, "field 'mTvCopy'", TextView.class);
        target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.chat_delete, "field 'mTvDelete'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatMessageOptionDialog target = this.target;
        // Unbinding works only once; a second call throws because the target has already been
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvResend = null;
        target.mTvCopy = null;
        target.mTvDelete = null;
    }
}
