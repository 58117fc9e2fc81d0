package com.bribetix.library;

/**
 * Client branches: a few customers get their own behaviour in the engine.
 */
public class LocalSDKConstants {
    public static final int BRANCH_CLIENT_NONE = 0;
    public static final int BRANCH_CLIENT_KLKJ = 1;
    public static final int BRANCH_CLIENT_MOMO = 2;
    public static final int BRANCH_CLIENT_QUANMIN = 3;
    public static final int BRANCH_CLIENT_TY = 4;
    public static final int BRANCH_CLIENT_XIAOYUN = 5;
    public static final int BRANCH_CLIENT_YQ = 6;
}
