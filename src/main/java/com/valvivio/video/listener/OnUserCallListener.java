package com.valvivio.video.listener;

/**
 * Handed to the incoming-call dialog of a user's call (HomeTabActivity.showIncomingCall).
 */
public interface OnUserCallListener {
}
