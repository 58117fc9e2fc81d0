// Stand-in for Meiqia's message-list callback (com.meiqia.core.callback.OnGetMessageListCallback): onFailure(code, message) on failure, onSuccess(list) on success.
package com.meiqia.core.callback;

import com.meiqia.core.bean.MQMessage;

import java.util.List;

public interface OnGetMessageListCallback {
    void onFailure(int code, String message);

    void onSuccess(List<MQMessage> messages);
}
