/*
 * Limits how often an incoming call invitation may be shown after the callee rejects it, keeping
 * at most two rejection timestamps per calendar day in a dedicated SharedPreferences file. Keys
 * are built from today's date in the default time zone, so on a new day the first key is missing;
 * canShowInvite and recordReject then wipe the file, which drops earlier days' keys. recordReject
 * writes the timestamps and canShowInvite reads them to decide.
 */
package com.valvivio.video.prefs

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.valvivio.video.utils.Logger2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 私聊被叫方: 点击拒绝邀请
 * 帮助记录拒绝接听私聊的时间
 * 检查这一天内，是否有两次拒绝，若两次，则之后当天无法再次弹出私聊邀请，直到次日。
 * 第一次拒绝后不足5分钟，则无法再弹出私聊邀请。
 */
object CallInviteLimiter {
    private val TAG = CallInviteLimiter::class.java.simpleName

    private fun getPrefs(context: Context): SharedPreferences {
        return context.getSharedPreferences("private_chat_call_come_in_flag_helper", Context.MODE_PRIVATE)
    }

    /**
     * Produces a key such as yyyyMMdd_1 for the current day; secondRejectKey differs only by the
     * _2 suffix.
     */
    private fun firstRejectKey(): String {
        val time = System.currentTimeMillis()
        val date = Date(time)
        @SuppressLint("SimpleDateFormat") val df = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        val currentData = df.format(date)
        return String.format("%s_1", currentData)
    }

    private fun secondRejectKey(): String {
        val time = System.currentTimeMillis()
        val date = Date(time)
        @SuppressLint("SimpleDateFormat") val df = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        val currentData = df.format(date)
        return String.format("%s_2", currentData)
    }

    /**
     * 在这里判断是否要弹出句窗，判断当前是否还可以弹出拒绝接听的消息
     */
    fun canShowInvite(context: Context): Boolean {
        val key1 = firstRejectKey()
        val time1 = getPrefs(context).getLong(key1, -1L)
        if (-1L == time1) {
            clearRecords(context)
            Logger2.debug(TAG, "今天还拒绝接听过, 可以弹出反向密聊邀请")
            return true
        }
        val key2 = secondRejectKey()
        val time2 = getPrefs(context).getLong(key2, -1L)
        if (-1L != time2) {
            Logger2.debug(TAG, "第二次已经拒绝过了，今天不能再弹出密聊邀请了")
            return false
        }

        // 距离第一次拒绝不足5分钟
        val flag = 300000L > System.currentTimeMillis() - time1
        if (flag) {
            Logger2.debug(TAG, "当前距离第一次拒绝接听的时间还没有达到 DELAY_TIME")
            return false
        }
        Logger2.debug(TAG, "key1 = " + key1 + "  key2 = " + key2)
        Logger2.debug(TAG, "time1 = " + time1 + "  time2 = " + time2)
        Logger2.debug(TAG, "时间超过了 DELAY_TIME，可以在此弹出密聊邀请。")
        return true
    }

    /**
     * 调用这个接口则是记录文旦了普通私聊，则需要，记录拒绝一次的时间，若是2次，则只能再等第二天了。
     *
     * @return 若返回true, 则记录拒绝次数; 若返回false, 则无法记录本次拒绝密聊时间,代表今天不能再弹出密聊邀请了。
     */
    fun recordReject(context: Context): Boolean {
        val key1 = firstRejectKey()
        val time1 = getPrefs(context).getLong(key1, -1L)
        if (-1L == time1) {
            clearRecords(context)
            // apply() writes to disk asynchronously, but the in-memory preferences already hold
            // the value for an immediate canShowInvite call.
            getPrefs(context).edit().putLong(key1, System.currentTimeMillis()).apply()
            Logger2.debug(TAG, "记录今天第一次拒绝密聊邀请的时间")
            return true
        }
        val key2 = secondRejectKey()
        val time2 = getPrefs(context).getLong(key2, -1L)
        if (-1L == time2) {
            getPrefs(context).edit().putLong(key2, System.currentTimeMillis()).apply()
            Logger2.debug(TAG, "记录今天第二次拒绝密聊邀请的时间")
            return true
        }
        // A third rejection on the same day stores nothing, and the false result tells the caller
        // so.
        Logger2.debug(TAG, "今天已经记录了2次拒绝，不能多次")
        return false
    }

    /**
     * 清空当前记录
     */
    fun clearRecords(context: Context) {
        getPrefs(context).edit().clear().apply()
    }
}
