// Stand-in for Aliyun number auth's environment check (com.mobile.auth.gatewayauth.model.InitResult).
package com.mobile.auth.gatewayauth.model;

public class InitResult {
    private final boolean can4GAuth;
    private final String simPhoneNumber;

    public InitResult(boolean can4GAuth, String simPhoneNumber) {
        this.can4GAuth = can4GAuth;
        this.simPhoneNumber = simPhoneNumber;
    }

    public boolean isCan4GAuth() { return can4GAuth; }

    public String getSimPhoneNumber() { return simPhoneNumber; }
}
