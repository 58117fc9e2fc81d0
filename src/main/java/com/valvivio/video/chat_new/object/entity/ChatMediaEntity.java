package com.valvivio.video.chat_new.object.entity;

import java.io.Serializable;

import com.valvivio.video.oss.OssUploadResult;

public class ChatMediaEntity implements Serializable {
    private String filePath;
    private String url;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getUrl() {
        return url;
    }

    public ChatMediaEntity() {
    }

    public ChatMediaEntity(OssUploadResult result) {
        this.url = result.getUrl();
        this.filePath = result.getFilename();
    }
}
