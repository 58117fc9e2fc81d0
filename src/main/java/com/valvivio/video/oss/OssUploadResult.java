package com.valvivio.video.oss;

public class OssUploadResult {
    private String filename;
    private String url;

    public String getFilename() {
        return filename;
    }

    public String getUrl() {
        return url;
    }
}
