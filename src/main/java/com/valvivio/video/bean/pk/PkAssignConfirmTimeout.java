package com.valvivio.video.bean.pk;

public class PkAssignConfirmTimeout {
    private String content;

    public String getContent() {
        return content;
    }
}
