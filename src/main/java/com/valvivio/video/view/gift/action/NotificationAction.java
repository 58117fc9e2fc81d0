/*
 * Describes one gift notification built from a chat gift entity: sender, avatar, gift name, goods
 * picture and animation images, count and flags. Image URLs are completed with GiftShowManager's
 * prefix and suffix, and animType is derived from the gift type code. The five-argument
 * constructor adds an extra count on top of the basic one. count and index can still be changed
 * after construction.
 */
package com.valvivio.video.view.gift.action;

import com.valvivio.video.bean.socket.ChatGiftEntity;
import com.valvivio.video.view.gift.GiftShowManager;
import com.valvivio.video.view.gift.action.type.AnimType;
import com.valvivio.video.view.gift.action.type.FromType;
import com.valvivio.video.view.gift.action.type.Type;

public class NotificationAction extends Action {

    private boolean animated;

    private String giftName;

    private Image avatar;

    private Image goodsPicImage;

    private Image goodsAniImage;

    private int count;

    private boolean silent;

    /**
     * Zero until setIndex is called.
     */
    private int index;

    private int extraCount;


    public NotificationAction(ChatGiftEntity entity, int count,
                              boolean hasAnimation, boolean silent) {
        fromType = FromType.REMOTE;
        // Runs before the other assignments but only reads the entity, so the order does not
        // matter.
        resolveAnimType(entity);
        senderName = entity.getNk();
        avatar = new Image(entity.getUlg(), GiftShowManager.prefix, GiftShowManager.suffix);
        giftName = entity.getGnm();
        goodsPicImage = new Image(entity.getGoodsPicUrl(), GiftShowManager.prefix, GiftShowManager.suffix);
        goodsAniImage = new Image(entity.getGoodsAniUrl(), GiftShowManager.prefix, GiftShowManager.suffix);
        this.count = count;
        this.animated = hasAnimation;
        type = Type.NOTIFICATION;
        name = entity.getNm();
        looping = entity.isLs();
        giftType = entity.getGtp();
        giftId = entity.gdid;

        this.silent = silent;
    }

    /**
     * Maps gift type codes to anim types: 2, 3, 6, 7, 8 and 9 give NOTIFICATION, and 0 gives
     * EMOJI. Any other code, such as 1 or 4, leaves animType unchanged, which is null on a fresh
     * action.
     */
    public void resolveAnimType(ChatGiftEntity entity) {
        if (entity.getGtp() == 2 || entity.getGtp() == 3
                || entity.getGtp() == 6 || entity.getGtp() == 7 || entity.getGtp() == 8 || entity.getGtp() == 9) {
            animType = AnimType.NOTIFICATION;
        } else if (entity.getGtp() == 0) {
            animType = AnimType.EMOJI;
        }
    }

    /**
     * Chains to the four-argument constructor; actions built without this one keep extraCount at
     * 0.
     */
    public NotificationAction(ChatGiftEntity entity, int count,
                              boolean hasAnimation, boolean silent, int extraCount) {
        this(entity, count, hasAnimation, silent);
        this.extraCount = extraCount;
    }

    public Image getAvatar() {
        return avatar;
    }

    public String getGiftName() {
        return giftName;
    }

    public Image getGoodsPicImage() {
        return goodsPicImage;
    }

    public Image getGoodsAniImage() {
        return goodsAniImage;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isAnimated() {
        return animated;
    }

    public boolean isSilent() {
        return silent;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getExtraCount() {
        return extraCount;
    }
}
