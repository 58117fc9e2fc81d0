package com.valvivio.video.bean.pk;

public class PkAssignReject {
    private String content;

    public String getContent() {
        return content;
    }
}
