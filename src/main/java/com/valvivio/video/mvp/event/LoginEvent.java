/*
 * Marks a login as an event type with no data.
 */
package com.valvivio.video.mvp.event;

public class LoginEvent {
}
