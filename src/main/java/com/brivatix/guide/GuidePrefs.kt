/*
 * Records, per guide, whether it should still be shown, as two booleans in a private
 * SharedPreferences file. One instance is created lazily under double-checked locking on the
 * companion. Its getters and setters are synchronized. Both flags read as true until a setter
 * writes false.
 */
package com.brivatix.guide

import android.content.Context
import android.content.SharedPreferences

class GuidePrefs private constructor(context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_GUIDE, Context.MODE_PRIVATE)

    companion object {
        private const val PREFS_GUIDE = "GUIDE_CACHE"
        private const val PREFS_PK_SEND_GIFT_GUIDE = "IS_SHOW_LIVE_ROOM_PK_SEND_GIFT_GUIDE"
        private const val PREFS_ASSIGNMENT_GUIDE = "IS_SHOW_LIVE_ROOM_ASSIGNMENT_GUIDE"

        @Volatile
        private var INSTANCE: GuidePrefs? = null

        // The prefs object comes from the first context passed, and later contexts are ignored.
        fun getInstance(context: Context): GuidePrefs {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: GuidePrefs(context).also { INSTANCE = it }
            }
        }
    }

    @Synchronized
    fun isShowPkSendGiftGuide(): Boolean {
        return prefs.getBoolean(PREFS_PK_SEND_GIFT_GUIDE, true)
    }

    @Synchronized
    fun setShowPkSendGiftGuide(show: Boolean) {
        // apply() writes to disk in the background, but the next getBoolean already sees the new
        // value.
        prefs.edit().putBoolean(PREFS_PK_SEND_GIFT_GUIDE, show).apply()
    }

    @Synchronized
    fun isShowAssignmentGuide(): Boolean {
        return prefs.getBoolean(PREFS_ASSIGNMENT_GUIDE, true)
    }

    @Synchronized
    fun setShowAssignmentGuide(show: Boolean) {
        prefs.edit().putBoolean(PREFS_ASSIGNMENT_GUIDE, show).apply()
    }
}
