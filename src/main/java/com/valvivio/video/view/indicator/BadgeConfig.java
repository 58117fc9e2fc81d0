/*
 * Carries a badge anchor and an offset, exposed through getters only.
 */
package com.valvivio.video.view.indicator;

public class BadgeConfig {

    private BadgeAnchor anchor;

    private int offset;


    public BadgeAnchor getAnchor() {
        return anchor;
    }

    public int getOffset() {
        return offset;
    }
}
