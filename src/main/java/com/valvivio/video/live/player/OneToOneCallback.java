/*
 * Callback contract delivering a OneToOneEntity to whatever implements onOneToOneReceived.
 */
package com.valvivio.video.live.player;

import com.valvivio.video.bean.solo.OneToOneEntity;

public interface OneToOneCallback {

    public void onOneToOneReceived(OneToOneEntity entity);

}
