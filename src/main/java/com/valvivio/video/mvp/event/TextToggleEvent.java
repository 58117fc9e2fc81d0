/*
 * Pairs a string tag with an enabled flag, both set by the constructor.
 */
package com.valvivio.video.mvp.event;

public class TextToggleEvent {

    public String tag;

    public boolean enabled;

    public TextToggleEvent(String tag, boolean enabled) {
        this.tag = tag;
        this.enabled = enabled;
    }

}
