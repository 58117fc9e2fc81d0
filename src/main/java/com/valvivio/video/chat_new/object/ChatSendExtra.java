/*
 * Describes one entry of the chat panel of extra send actions: a title plus a type code, which
 * getDrawableRes maps to its icon.
 */
package com.valvivio.video.chat_new.object;

import androidx.annotation.DrawableRes;

import com.ccvideo.R;

public class ChatSendExtra {

    /**
     * Type codes recognised by getDrawableRes. Any other value maps to no icon.
     */
    public static final int DRAWABLE_RED_ENVELOP = 1;
    public static final int DRAWABLE_IMAGE = 2;
    public static final int DRAWABLE_VIDEO = 3;
    public static final int DRAWABLE_ACCOUNT = 4;
    public static final int DRAWABLE_GIFT = 5;
    private String title;
    private int type;

    public ChatSendExtra(String title, int type) {
        this.title = title;
        this.type = type;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Maps the type to its drawable. For example, type 3 returns the video icon. Unknown types
     * return 0, which Android never uses as a valid resource id.
     */
    @DrawableRes
    public int getDrawableRes() {
        if (type == DRAWABLE_RED_ENVELOP) {
            return R.drawable.iocn_chat_new_red_envelop;
        } else if (type == DRAWABLE_IMAGE) {
            return R.drawable.iocn_chat_new_image;
        } else if (type == DRAWABLE_VIDEO) {
            return R.drawable.iocn_chat_new_video;
        } else if (type == DRAWABLE_ACCOUNT) {
            return R.drawable.icon_chat_new_transfer_account;
        } else if (type == DRAWABLE_GIFT) {
            return R.drawable.icon_chat_new_send_gift;
        }
        return 0;

    }
}
