package com.valvivio.video.utils;

import com.valvivio.video.prefs.PreferenceStore;

/**
 * The app's browsing mode. Guild mode (stored under "key_guild_mode") shows guild live tiles:
 * the guild badge, the viewer count in the live tag, and no recommend tags.
 */
public class ModeUtil {

    public static boolean isGuildMode() {
        return PreferenceStore.getInstance().getBoolean("key_guild_mode", false);
    }
}
