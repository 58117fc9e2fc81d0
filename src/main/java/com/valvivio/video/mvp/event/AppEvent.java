/*
 * Declares a generic event class whose nested message enum has no constants.
 */
package com.valvivio.video.mvp.event;

public class AppEvent<T> {

    public static enum EvMessage {
        ;
    }

}
