/*
 * Follower row fixed to mode 1: compact, with mutual-follow box art.
 */
package com.valvivio.video.adapter.item;

public class FollowingItem extends FollowerItem {

    public FollowingItem() {
        super(1);
    }
}
