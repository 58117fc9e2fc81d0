/*
 * Follower row fixed to mode 2, which adds distance and fan and like counts.
 */
package com.valvivio.video.adapter.item;

public class NearbyAnchorItem extends FollowerItem {

	public NearbyAnchorItem() {
		super(2);
	}
	
}
