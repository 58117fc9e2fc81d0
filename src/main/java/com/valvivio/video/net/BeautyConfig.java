/*
 * Reads the stored live-beauty flag from PreferenceStore, returning false when it has never been
 * set.
 */
package com.valvivio.video.net;

import android.content.Context;

import com.valvivio.video.prefs.PreferenceStore;

public class BeautyConfig {
	public static boolean isLiveBeautyEnabled(Context context) {
		return PreferenceStore.getInstance(context).getBoolean("key_is_live_beauty_enabled", false);
	}
}
