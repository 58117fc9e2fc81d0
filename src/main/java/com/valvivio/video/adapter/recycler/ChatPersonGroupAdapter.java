/*
 * Mixes system messages, private letters and a secretary entry in one chat list, choosing each row
 * type from the entry's class. Private letter rows share the chat key given at construction. The
 * adapter keeps the most recently created MessageGroupItem so that getHeaderText can read its
 * avatar URL. A long-click handler registered in the constructor stores the pressed position in
 * selectedPosition.
 */
package com.valvivio.video.adapter.recycler;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.adapter.item.ChatSystemItem;
import com.valvivio.video.adapter.item.MessageGroupItem;
import com.valvivio.video.adapter.item.PrivateLetterItem;
import com.valvivio.video.bean.NewMessageGroupEntityArray;
import com.valvivio.video.bean.chat.PrivateLetter;
import com.valvivio.video.live.LiveChatManager;

import java.util.List;

public class ChatPersonGroupAdapter extends CommonRcvAdapter {

    private Context context;
    /**
     * Holds the position of the last long-pressed row, as set by the handler registered in the
     * constructor.
     */
    private int selectedPosition;

    private static final Object messageType = 1;
    private static final Object letterType = 2;
    private static final Object groupType = 3;
    private static final Object chatType = 4;

    private String chatKey = "";
    private View.OnCreateContextMenuListener contextMenuListener;

    private MessageGroupItem groupHeaderItem = null;

    public ChatPersonGroupAdapter(Context context, List datas, String chatKey) {
        super(datas);
        this.context = context;
        this.chatKey = chatKey;
        setOnItemLongClickListener(new CommonRcvAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, int position) {
                selectedPosition = position;
                return false;
            }
        });
    }

    @Override
    public Object getItemViewType(Object t) {
        // Checks run in order, and anything not recognised falls back to the letter type, so
        // getItemView builds a PrivateLetterItem for it.
        if (t instanceof NewMessageGroupEntityArray.MessageEntity) {
            return messageType;
        }
        if (t instanceof PrivateLetter) {
            return letterType;
        }
        if (t instanceof LiveChatManager.SecretaryItem) {
            return chatType;
        }
        return letterType;
    }

    @NonNull
    @Override
    public AdapterItem getItemView(Object type) {
        if (type == letterType) {
            PrivateLetterItem item = new PrivateLetterItem(context, chatKey);
            item.setContextMenuListener(contextMenuListener);
            return item;
        } else if (type == messageType) {
            return new ChatSystemItem(context);
        } else if (type == chatType) {
            // Replaces the stored reference, so with several secretary rows getHeaderText reads
            // the last one created.
            groupHeaderItem = new MessageGroupItem(context);
            return groupHeaderItem;
        } else {
            PrivateLetterItem item = new PrivateLetterItem(context, chatKey);
            item.setContextMenuListener(contextMenuListener);
            return item;
        }
    }

    /**
     * Returns an empty string until a secretary row has been created.
     */
    public String getHeaderText() {
        if (groupHeaderItem != null) {
            return groupHeaderItem.getAvatarUrl();
        }
        return "";
    }

}
