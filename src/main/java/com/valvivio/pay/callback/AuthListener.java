/*
 * Receives TencentLogin results: a Bundle of profile and token fields on success, or a bare error
 * or cancel.
 */
package com.valvivio.pay.callback;

import android.os.Bundle;

public interface AuthListener {
    void onSuccess(Bundle bundle);

    void onError();

    void onCancel();
}
