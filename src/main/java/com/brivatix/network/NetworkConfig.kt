/*
 * Reads and writes network settings kept in two private preference files: a server-type flag and a
 * user-agent string. Both getters log the value they read. getUserAgent returns null until
 * saveUserAgent has stored a value, and saving uses apply, so the disk write happens
 * asynchronously.
 */
package com.brivatix.network

import android.content.Context
import android.util.Log

object NetworkConfig {
    @JvmStatic
    fun isDebug(context: Context): Boolean {
        val debug = context.getSharedPreferences("dvs_info_db", Context.MODE_PRIVATE)
                .getBoolean("server_type", false)
        Log.i("NetworkConfig", "isDebug = $debug")
        return debug
    }

    @JvmStatic
    fun saveUserAgent(context: Context, userAgent: String) {
        context.getSharedPreferences("network_config", Context.MODE_PRIVATE)
                .edit()
                .putString("user_agent", userAgent)
                .apply()
    }

    @JvmStatic
    fun getUserAgent(context: Context): String? {
        val userAgent = context.getSharedPreferences("network_config", Context.MODE_PRIVATE)
                .getString("user_agent", null)
        Log.i("NetworkConfig", "userAgent = $userAgent")
        return userAgent
    }
}
