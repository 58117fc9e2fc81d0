package com.valvivio.video.bean.socket;

public class ChatIMEntity {
    private long needEcoin;
    private String reason;
    private boolean available;

    public long getNeedEcoin() {
        return needEcoin;
    }

    public String getReason() {
        return reason;
    }

    public boolean isAvailable() {
        return available;
    }
}
