/*
 * Renders chat messages, using a different item class for each message kind. getItemViewType reads
 * the message's content-type string and, for most kinds, parses the JSON content and checks one
 * required field. The resulting view-type code goes to getAdaperItem, which builds the matching
 * item and passes it the click listener, plus the stored name, nickname and logo for live entries.
 * A message with an unknown type, or one that fails the check, gets the unsupported item. While
 * attached to a RecyclerView, the adapter is subscribed to the default EventBus and redraws every
 * row when an event with what value 8 arrives.
 */
package com.valvivio.video.chat_new.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.chat_new.greendao.ChatMessageEntity;
import com.valvivio.video.chat_new.items.MessageGiftAdapterItem;
import com.valvivio.video.chat_new.items.MessageImageAdapterItem;
import com.valvivio.video.chat_new.items.MessageLivingAdapterItem;
import com.valvivio.video.chat_new.items.MessageNotSurpportItem;
import com.valvivio.video.chat_new.items.MessageRedPackAdapterItem;
import com.valvivio.video.chat_new.items.MessageSoloInviteAdapterItem;
import com.valvivio.video.chat_new.items.MessageTextAdapterItem;
import com.valvivio.video.chat_new.items.MessageVideoAdapterItem;
import com.valvivio.video.chat_new.object.entity.ChatGiftTypeEntity;
import com.valvivio.video.chat_new.object.entity.ChatLivingEntity;
import com.valvivio.video.chat_new.object.entity.ChatMediaEntity;
import com.valvivio.video.chat_new.object.entity.ChatRedDevelopEntity;
import com.valvivio.video.chat_new.object.entity.ChatSoloEntity;
import com.valvivio.video.utils.JsonUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageRvAdapter extends CommonBaseRvAdapter<ChatMessageEntity> {

    /**
     * These are view-type codes, not the message_content_type strings. For example, content type
     * "1" maps to TYPE_CHAT_IMG = 2, and "8" maps to TYPE_CHAT_LIVE_ROOM_INVITE = 9.
     */
    public static final int TYPE_CHAT_TEXT = 1;
    public static final int TYPE_CHAT_IMG = 2;
    public static final int TYPE_CHAT_VIDEO = 3;
    public static final int TYPE_CHAT_RED_PACK = 4;
    public static final int TYPE_CHAT_SOLO_INVITATE = 5;
    public static final int TYPE_CHAT_LIVING = 6;
    public static final int TYPE_CHAT_GIFT = 8;
    public static final int TYPE_CHAT_LIVE_ROOM_INVITE = 9;
    public static final int TYPE_NOT_SUPPORT = -1;
    /**
     * Read only when getAdaperItem builds an item, so it must be set before rows are created;
     * items built earlier keep whatever listener was current then, even null.
     */
    private OnChatItemClickListener mOnChatItemClickListener;
    /**
     * Set only by the four-argument constructor and passed only to live items; with the
     * two-argument constructor it stays null.
     */
    private String name;
    private String nickName;
    private String logoUrl;
    /**
     * Passed only to the private-chat invite item.
     */
    private boolean isFromLive;


    /**
     * 设置聊天界面的item点击监听
     *
     * @param listener
     */
    public void setOnChatItemClickListener(OnChatItemClickListener listener) {
        mOnChatItemClickListener = listener;
    }

    /**
     * Delegates with isFromLive false, then keeps the profile strings that getAdaperItem hands to
     * each live item.
     */
    public MessageRvAdapter(Context context, String name, String nickName, String logoUrl) {
        this(context, false);
        this.name=name;
        this.nickName=nickName;
        this.logoUrl=logoUrl;
    }

    public MessageRvAdapter(Context context, boolean isFromLive) {
        super(context);
        this.isFromLive=isFromLive;

    }

    @Override
    protected AdapterItem<ChatMessageEntity> getAdaperItem(int type) {

        if (type == TYPE_CHAT_TEXT) {
            // The false flag separates a plain text message from a live-room invite, which reuses
            // the same item class with true.
            return new MessageTextAdapterItem(mContext, mOnChatItemClickListener, false);
        } else if (type == TYPE_CHAT_RED_PACK) {
            return new MessageRedPackAdapterItem(mContext, mOnChatItemClickListener);
        } else if (type == TYPE_CHAT_SOLO_INVITATE) {
            Log.e("ssss", "TYPE_CHAT_SOLO_INVITATE " + type);
            return new MessageSoloInviteAdapterItem(mContext, mOnChatItemClickListener,isFromLive);
        } else if (type == TYPE_CHAT_IMG) {
            return new MessageImageAdapterItem(mContext, mOnChatItemClickListener);
        } else if (type == TYPE_CHAT_VIDEO) {
            return new MessageVideoAdapterItem(mContext, mOnChatItemClickListener);
        } else if (type == TYPE_CHAT_LIVING) {
            Log.e("ssss", "TYPE_CHAT_LIVING " + type);
            return new MessageLivingAdapterItem(mContext, mOnChatItemClickListener,name,nickName,logoUrl);
        } else if (type == TYPE_CHAT_GIFT) {
            return new MessageGiftAdapterItem(mContext, mOnChatItemClickListener);
        }else if (type == TYPE_CHAT_LIVE_ROOM_INVITE){
            return new MessageTextAdapterItem(mContext, mOnChatItemClickListener, true);
        } else {
            Log.e("ssss", "不支持的消息 " + type);
            return new MessageNotSurpportItem(mContext, mOnChatItemClickListener);
        }

    }

    @Override
    public int getItemViewType(int position) {

        ChatMessageEntity model = getList().get(position);

        int type = TYPE_NOT_SUPPORT;
        String source = model.getMessage_content();
        String contentType = model.getMessage_content_type();

        //0	文本消息
        if (TextUtils.equals("0", contentType)) {
            // Text content is not parsed; any string is accepted as is.
            type = TYPE_CHAT_TEXT;
        }
        //2 红包消息
        else if (TextUtils.equals("2", contentType)) {
            ChatRedDevelopEntity entity = JsonUtils.fromJson(source, ChatRedDevelopEntity.class);
            if (entity != null && !TextUtils.isEmpty(entity.getContent())) {
                type = TYPE_CHAT_RED_PACK;
            }
        }
        //3 密聊邀请
        else if (TextUtils.equals("3", contentType)) {
            ChatSoloEntity entity = JsonUtils.fromJson(source, ChatSoloEntity.class);
            if (entity != null && !TextUtils.isEmpty(entity.getSoloId())) {
                Log.e("ssss", "密聊正常");
                type = TYPE_CHAT_SOLO_INVITATE;
            }
        }
        //1	图片消息
        else if (TextUtils.equals("1", contentType)) {
            ChatMediaEntity entity = JsonUtils.fromJson(source, ChatMediaEntity.class);
            if (entity != null && !TextUtils.isEmpty(entity.getUrl())) {
                type = TYPE_CHAT_IMG;
            }
        }
        //4	视频消息
        else if (TextUtils.equals("4", contentType)) {
            ChatMediaEntity entity = JsonUtils.fromJson(source, ChatMediaEntity.class);
            if (entity != null && !TextUtils.isEmpty(entity.getUrl())) {
                type = TYPE_CHAT_VIDEO;
            }
        }
        //6 飞机票
        else if (TextUtils.equals("6", contentType)) {
            ChatLivingEntity entity = JsonUtils.fromJson(source, ChatLivingEntity.class);
            if (entity != null && !TextUtils.isEmpty(entity.getVid())) {
                type = TYPE_CHAT_LIVING;
                Log.e("ssss", "飞机票正常");
            }
        }
        //5 礼物消息
        else if (TextUtils.equals("5", contentType)) {
            ChatGiftTypeEntity entity = JsonUtils.fromJson(source, ChatGiftTypeEntity.class);
            if (entity != null && !TextUtils.isEmpty(entity.getIcon())) {
                type = TYPE_CHAT_GIFT;
            }

        }
        else if (TextUtils.equals("8", contentType)) {
                type = TYPE_CHAT_LIVE_ROOM_INVITE;
        }

        if (type == TYPE_NOT_SUPPORT) {
            Log.e("ssss", "走了 TYPE_NOT_SUPPORT" + contentType);
        }

        return type;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage event) {
        // A null event or any other what value is ignored; a match rebinds every row instead of a
        // single position.
        if (null != event && (8 == event.getWhat())) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Subscription is tied to attachment and is paired with the unsubscribe on detach.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        releaseEventBus();
    }

    /**
     * Public so the owner can unsubscribe explicitly; the isRegistered check makes repeat calls do
     * nothing.
     */
    public void releaseEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * item中的消息点击事件
     */
    public interface OnChatItemClickListener {
        void onFriendHeadClick(int pos);

        void onMessageLongClick(int pos);
    }
}
