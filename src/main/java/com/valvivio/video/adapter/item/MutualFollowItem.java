/*
 * Follower row fixed to mode 0, whose box art depends on the fan flag.
 */
package com.valvivio.video.adapter.item;

public class MutualFollowItem extends FollowerItem {

    public MutualFollowItem() {
        super(0);
    }
}
