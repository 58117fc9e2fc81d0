/*
 * Thin wrapper over android.util.Log that prefixes every tag with "ccvideo-" and logs only while
 * the static enabled flag is true. Overloads take either a tag string or a class, whose simple
 * name becomes the tag.
 */
package com.valvivio.video.utils;

import android.util.Log;

public class Logger2 {
	/**
	 * Defaults to false, so nothing is logged until some code sets it.
	 */
	public static boolean enabled;

	public static void warn(String tag, String msg) {
		if (enabled) Log.w("ccvideo-" + tag, msg);
	}

	public static void warn(String tag, String msg, Throwable t) {
		if (enabled) Log.w("ccvideo-" + tag, msg, t);
	}

	public static void error(String tag, String msg, Throwable t) {
		if (enabled) Log.e("ccvideo-" + tag, msg, t);
	}

	public static void error(String tag, String msg) {
		if (enabled) Log.e("ccvideo-" + tag, msg);
	}

	public static void debug(String tag, String msg) {
		if (enabled) Log.d("ccvideo-" + tag, msg);
	}

	public static void debug(String tag, String msg, Throwable t) {
		if (enabled) Log.d("ccvideo-" + tag, msg, t);
	}

	/**
	 * Produces the same output as debugClass.
	 */
	public static void debug(Class<?> clazz, String msg) {
		if (enabled)
			Log.d("ccvideo-" + clazz.getSimpleName(), msg);
	}

	public static void debugClass(Class<?> clazz, String msg) {
		if (enabled) Log.d("ccvideo-" + clazz.getSimpleName(), msg);
	}

	public static void error(Class<?> clazz, String msg) {
		if (enabled) Log.e("ccvideo-" + clazz.getSimpleName(), msg);
	}

	public static void error(Class<?> clazz, String msg, Throwable t) {
		if (enabled) Log.e("ccvideo-" + clazz.getSimpleName(), msg, t);
	}

	public static void info(String msg) {
		// With no tag, the prefix alone, "ccvideo-", is the tag.
		if (enabled) Log.i("ccvideo-", msg);
	}
	
	public static void info(String tag, String msg) {
		if (enabled) Log.i("ccvideo-" + tag, msg);
	}
	
	public static void verbose(String tag, String msg) {
		if (enabled) Log.v("ccvideo-" + tag, msg);
	}
}
