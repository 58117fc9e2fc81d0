// Stand-in for Aliyun number auth's page look (com.mobile.auth.gatewayauth.AuthUIConfig): the settings by name.
package com.mobile.auth.gatewayauth;

import java.util.HashMap;
import java.util.Map;

public class AuthUIConfig {
    private final Map<String, Object> values;

    private AuthUIConfig(Map<String, Object> values) {
        this.values = values;
    }

    public Object get(String name) { return values.get(name); }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        private Builder put(String name, Object value) { values.put(name, value); return this; }

        public Builder setStatusBarColor(int v) { return put("statusBarColor", v); }
        public Builder setLightColor(boolean v) { return put("lightColor", v); }
        public Builder setNavColor(int v) { return put("navColor", v); }
        public Builder setNavText(String v) { return put("navText", v); }
        public Builder setNavReturnImgPath(String v) { return put("navReturnImgPath", v); }
        public Builder setNavTextSize(int v) { return put("navTextSize", v); }
        public Builder setNavTextColor(int v) { return put("navTextColor", v); }
        public Builder setLogoImgPath(String v) { return put("logoImgPath", v); }
        public Builder setLogoWidth(int v) { return put("logoWidth", v); }
        public Builder setLogoHeight(int v) { return put("logoHeight", v); }
        public Builder setLogBtnText(String v) { return put("logBtnText", v); }
        public Builder setLogBtnBackgroundPath(String v) { return put("logBtnBackgroundPath", v); }
        public Builder setLogBtnTextSize(int v) { return put("logBtnTextSize", v); }
        public Builder setSwitchAccHidden(boolean v) { return put("switchAccHidden", v); }
        public Builder setSwitchAccText(String v) { return put("switchAccText", v); }
        public Builder setSwitchAccTextSize(int v) { return put("switchAccTextSize", v); }
        public Builder setSwitchAccTextColor(int v) { return put("switchAccTextColor", v); }
        public Builder setSloganTextSize(int v) { return put("sloganTextSize", v); }
        public Builder setSloganOffsetY(int v) { return put("sloganOffsetY", v); }
        public Builder setPrivacyState(boolean v) { return put("privacyState", v); }

        public AuthUIConfig create() { return new AuthUIConfig(new HashMap<>(values)); }
    }
}
