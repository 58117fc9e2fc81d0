/*
 * Declares an empty interface with no methods; implementing it adds no behaviour.
 */
package com.valvivio.video.chat_new;

public interface OnMessageListener {

}
