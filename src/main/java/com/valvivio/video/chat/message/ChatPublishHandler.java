/*
 * Base handler for channel publications: it decodes each event's bytes as a string, skips empty
 * payloads, parses the JSON into an IMReceiveEntity and hands that to the subclass's onReceive.
 */
package com.valvivio.video.chat.message;

import android.text.TextUtils;

import com.valvivio.video.bean.chat.IMReceiveEntity;
import com.valvivio.video.utils.JsonUtils;
import com.valvivio.video.utils.Logger2;

import zeus.PublishEvent;
import zeus.PublishHandler;
import zeus.Subscription;

public abstract class ChatPublishHandler implements PublishHandler {


    @Override
    public void onPublish(Subscription sub, PublishEvent event) {
        byte[] data = event.getData();
        // Decoded with the platform default charset.
        String string = new String(data);
        if (!TextUtils.isEmpty(string)) {
            Logger2.info("ttt",string);
            onReceive((IMReceiveEntity) JsonUtils.fromJson(string,IMReceiveEntity.class));
        }

    }

    public abstract void onReceive(IMReceiveEntity entity);
}
