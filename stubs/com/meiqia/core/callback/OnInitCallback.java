// Stand-in for Meiqia's init callback (com.meiqia.core.callback.OnInitCallback): onSuccess(clientId) on success, onFailure(code, message) on failure.
package com.meiqia.core.callback;

public interface OnInitCallback {
    void onSuccess(String clientId);

    void onFailure(int code, String message);
}
