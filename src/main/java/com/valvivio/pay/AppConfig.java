/*
 * Holds app name, secret, app id and redirect URI in one shared instance that is created on first
 * use. setConfig replaces all four together. The Tencent share and login classes read the app id
 * in their constructors, so setConfig must run before they are built.
 */
package com.valvivio.pay;

public class AppConfig {

    private static AppConfig instance;
    private String appName = "";
    private String appSecret = "";
    private String appId = "";
    private String redirectUri = "";

    private AppConfig(){

    }

    public static AppConfig getInstance() {
        if (instance == null)
            instance = new AppConfig();
        return instance;
    }

    public void setConfig(String appName, String appSecret, String appId, String redirectUri) {
        this.appName = appName;
        this.appSecret = appSecret;
        this.appId = appId;
        this.redirectUri = redirectUri;
    }

    public String getAppName(){
        return appName;
    }

    public String getAppSecret(){
        return appSecret;
    }

    public String getAppId(){
        return appId;
    }

}
