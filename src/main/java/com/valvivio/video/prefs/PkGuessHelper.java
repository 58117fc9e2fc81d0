/*
 * Reports whether a non-empty PK guess description is stored in the application's settings store.
 */
package com.valvivio.video.prefs;

import android.text.TextUtils;

import com.valvivio.video.app.YZBApplication;

public class PkGuessHelper {

    public static boolean hasPkGuessDesc(){
        return !TextUtils.isEmpty(YZBApplication.getSettingsStore().getString("key_pk_guess_desc"));
    }
}
