/*
 * Static helper whose report method ignores its arguments and whose log method forwards to Android
 * debug logging.
 */
package com.brivatix.util;

import kotlin.Metadata;

@Metadata
public final class NullReporter {

    public static final NullReporter INSTANCE = new NullReporter();

    private NullReporter() {
    }

    public static final void report(String taskId, String sceneId) {
    }

    /**
     * Writes msg at debug level under the given tag.
     */
    public static final void log(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
