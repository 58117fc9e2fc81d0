/*
 * Declares three outcome callbacks: completion with an untyped value, error with a message, and
 * cancel.
 */
package com.valvivio.pay;

public interface ShareCallback {
    void onComplete(Object value);

    void onError(String msg);

    void onCancel();
}
