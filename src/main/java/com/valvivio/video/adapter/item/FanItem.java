/*
 * Follower row fixed to mode 4, showing full profile details and the follow box.
 */
package com.valvivio.video.adapter.item;

public class FanItem extends FollowerItem {

    public FanItem() {
        super(4);
    }
}
