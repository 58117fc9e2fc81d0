/*
 * Represents a remote gift animation, identified by its animation image URL and an index. The
 * constructor fixes fromType to REMOTE and animType to NORMAL.
 */
package com.valvivio.video.view.gift.action;

import com.valvivio.video.bean.socket.ChatGiftEntity;
import com.valvivio.video.view.gift.GiftShowManager;
import com.valvivio.video.view.gift.action.type.AnimType;
import com.valvivio.video.view.gift.action.type.FromType;
import com.valvivio.video.view.gift.action.type.Type;

public class RemoteAnimationAction extends Action {

    /**
     * Shared by all instances; only the LOCAL branch of claimCurrent writes it.
     */
    public static RemoteAnimationAction current;

    private Image animImage;

    private int index;

    public RemoteAnimationAction(ChatGiftEntity entity, int index) {
        fromType = FromType.REMOTE;
        animType = AnimType.NORMAL;
        type = Type.ANIMATION;
        senderName = entity.getNk();
        this.index = index;
        animImage = new Image(entity.getGoodsAniUrl(), GiftShowManager.prefix, GiftShowManager.suffix);
        name = entity.getNm();
        giftType = entity.getGtp();
        giftId = entity.gdid;
    }

    public Image getAnimImage() {
        return animImage;
    }

    /**
     * For REMOTE, which the constructor sets, it returns true and leaves current untouched. For
     * LOCAL, it stores this as current and returns true only if current was null beforehand.
     */
    public boolean claimCurrent() {
        if (fromType == FromType.LOCAL) {
            boolean b = current == null;
            current = this;
            return b;
        } else if (fromType == FromType.REMOTE) {
            return true;
        }
        return false;
    }
}
