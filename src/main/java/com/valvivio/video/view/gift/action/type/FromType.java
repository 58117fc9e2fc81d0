package com.valvivio.video.view.gift.action.type;

/**
 * Where a gift entry comes from: sent by this user (LOCAL) or by others in the room (REMOTE).
 */
public enum FromType {
    LOCAL,
    REMOTE
}
