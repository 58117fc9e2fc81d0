/*
 * Keeps the login session id and name in a private SharedPreferences file, through one shared
 * instance. The setters use apply, so getSessionId sees a new value at once while the disk write
 * happens in the background. clear2 removes every stored key.
 */
package com.brivatix.network.cache

import android.content.Context
import android.content.SharedPreferences

class LoginCache private constructor(context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences("LOGIN_CACHE", Context.MODE_PRIVATE)

    fun clear2() {
        prefs.edit().clear().apply()
    }

    @Synchronized
    fun setSessionId(sessionId: String?) {
        prefs.edit().putString("KEY_SESSION_ID", sessionId).apply()
    }

    @Synchronized
    fun getSessionId(): String? {
        return prefs.getString("KEY_SESSION_ID", null)
    }

    @Synchronized
    fun setName(name: String?) {
        prefs.edit().putString("KEY_NAME", name).apply()
    }

    companion object {

        @Volatile
        private var instance: LoginCache? = null
            private set

        @JvmStatic
        fun getInstance(context: Context): LoginCache {
            instance ?: synchronized(this) {
                instance ?: LoginCache(context).also { instance = it }
            }
            return instance!!
        }
    }

}
