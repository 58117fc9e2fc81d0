package com.bribetix.library;

/**
 * Delayed one-off requests, tagged by type so a whole type can be cancelled. Nothing here queues
 * one, so there is nothing to cancel.
 */
public class InstantRequest {
    private static final InstantRequest mInstance = new InstantRequest();

    public static InstantRequest getInstance() {
        return mInstance;
    }

    public void cannelTaskByType(int type) {
    }
}
