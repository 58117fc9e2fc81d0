/*
 * Receives share outcomes from both Tencent share handlers: the SDK response, a UiError message,
 * or a cancel.
 */
package com.valvivio.pay;

public interface ShareListener {
    void onComplete(Object value);

    void onError(String msg);

    void onCancel();
}
