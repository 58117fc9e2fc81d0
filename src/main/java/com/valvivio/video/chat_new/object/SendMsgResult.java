package com.valvivio.video.chat_new.object;

public class SendMsgResult {
    private int messageId;

    public int getMessageId() {
        return messageId;
    }
}
