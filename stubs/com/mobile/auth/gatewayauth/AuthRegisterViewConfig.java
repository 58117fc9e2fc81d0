// Stand-in for Aliyun number auth's extra view on the auth page (com.mobile.auth.gatewayauth.AuthRegisterViewConfig).
package com.mobile.auth.gatewayauth;

import android.view.View;

public class AuthRegisterViewConfig {
    private final View view;
    private final int rootViewId;

    private AuthRegisterViewConfig(Builder b) {
        view = b.view;
        rootViewId = b.rootViewId;
    }

    public static class Builder {
        private View view;
        private int rootViewId;

        public Builder setView(View view) { this.view = view; return this; }

        public Builder setRootViewId(int rootViewId) { this.rootViewId = rootViewId; return this; }

        public AuthRegisterViewConfig build() { return new AuthRegisterViewConfig(this); }
    }
}
