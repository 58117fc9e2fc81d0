package com.bribetix.api;

/**
 * Carries encoded local video into the room.
 */
public abstract class ExternalVideoModule implements VideoSender {
    private static ExternalVideoModule mInstance;

    public static synchronized ExternalVideoModule getInstance() {
        if (mInstance == null) {
            mInstance = new ExternalVideoModuleImpl();
        }
        return mInstance;
    }
}
