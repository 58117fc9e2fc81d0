/*
 * Follower row fixed to mode 5: compact, with the follow box hidden.
 */
package com.valvivio.video.adapter.item;

public class RecentFansItem extends FollowerItem {

    public RecentFansItem() {
        super(5);
    }
}
