// Stand-in for Aliyun number auth (com.mobile.auth.gatewayauth.PhoneNumberAuthHelper): no carrier gateway here, so the
// environment check says one-tap sign-in is not available and token requests fail.
package com.mobile.auth.gatewayauth;

import android.content.Context;

import com.mobile.auth.gatewayauth.model.InitResult;

import java.util.LinkedHashMap;
import java.util.Map;

public class PhoneNumberAuthHelper {
    /** The SDK's answer when the carrier gateway can't be reached. */
    static final String NOT_AVAILABLE = "{\"code\":\"600011\",\"msg\":\"number auth service not available\"}";

    private static PhoneNumberAuthHelper instance;

    private TokenResultListener tokenListener;
    private boolean debugMode;
    private AuthUIConfig uiConfig;
    private final Map<String, AuthRegisterViewConfig> registerViews = new LinkedHashMap<>();

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.tokenListener = listener;
        return instance;
    }

    public void setDebugMode(boolean debugMode) { this.debugMode = debugMode; }

    public InitResult checkAuthEnvEnable() { return new InitResult(false, null); }

    public void setAuthUIConfig(AuthUIConfig config) { uiConfig = config; }

    public void addAuthRegistViewConfig(String name, AuthRegisterViewConfig config) { registerViews.put(name, config); }

    public void preLogin(int timeoutSeconds, PreLoginResultListener listener) {
        if (listener != null) {
            listener.onTokenFailed("", NOT_AVAILABLE);
        }
    }

    public void getLoginToken(int timeoutMillis) {
        if (tokenListener != null) {
            tokenListener.onTokenFailed(NOT_AVAILABLE);
        }
    }

    public void quitAuthActivity() { }

    public void onDestroy() {
        tokenListener = null;
        registerViews.clear();
    }
}
