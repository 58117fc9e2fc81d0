package com.valvivio.video.view.gift.action.type;

/**
 * Which display a gift entry goes to: the notification strip or the full-screen animation layer.
 */
public enum Type {
    NOTIFICATION,
    ANIMATION
}
