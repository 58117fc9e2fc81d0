/*
 * Stores per-virtual-host DynamicHostEntity settings as JSON strings in a private
 * SharedPreferences file, keyed by the virtual name, behind one shared instance.
 */
package com.brivatix.network.cache

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.brivatix.network.zeus.DynamicHostEntity
import com.brivatix.network.zeus.GsonUtil
import com.brivatix.network.zeus.ZeusHttpDns

class ZeusCache private constructor(context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences("ZEUS_CACHE", Context.MODE_PRIVATE)

    fun putConfig(virtual: String, dynamicHostEntity: DynamicHostEntity) {
        val content = GsonUtil.toJson(dynamicHostEntity)
        Log.i("ZeusCache", "putConfig : $virtual >>>> $content")
        prefs.edit().putString(virtual, content).apply()
    }

    fun getConfig(virtual: String): DynamicHostEntity {
        // A missing key yields "{}", which parses to an entity with default fields rather than to
        // null.
        val content = prefs.getString(virtual, "{}") ?: "{}"
        val dynamicHostEntity = GsonUtil.fromJson(content, DynamicHostEntity::class.java) ?: DynamicHostEntity()
        // An empty or missing spareHost is filled from ZeusHttpDns.SERVER_MAPPING for this key,
        // and that mapping may itself be null. The filled value is returned but never written back
        // to the preferences.
        if (dynamicHostEntity.spareHost.isNullOrEmpty()) {
            dynamicHostEntity.spareHost = ZeusHttpDns.SERVER_MAPPING[virtual]
        }
        return dynamicHostEntity
    }

    companion object {

        @Volatile
        private var instance: ZeusCache? = null
            private set

        fun getInstance(context: Context): ZeusCache {
            instance ?: synchronized(this) {
                instance ?: ZeusCache(context).also { instance = it }
            }
            return instance!!
        }

    }

}
