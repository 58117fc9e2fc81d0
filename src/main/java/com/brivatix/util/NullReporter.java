package com.brivatix.util;

import kotlin.Metadata;

@Metadata
public final class NullReporter {

    public static final NullReporter INSTANCE = new NullReporter();

    private NullReporter() {
    }

    public static final void report(String taskId, String sceneId) {
    }
}
