package com.valvivio.video.bean.gift;

public class PackageToolResult {
    private PackageToolArrayEntity retinfo;

    public PackageToolArrayEntity getRetinfo() {
        return retinfo;
    }
}
