/*
 * Every predicate compares a fixed literal with "yzb_channel". This means isDefaultChannel is the
 * only one that returns true, every other predicate returns false, and getChannelCode always
 * returns "0". Because the results do not depend on runtime state, callers can branch on them
 * anywhere without any setup or call order.
 */
package com.valvivio.video.utils

// The build channel is fixed at compile time to "yzb_channel".
object ChannelConfig {

    @JvmStatic
    fun isFurongChannel(): Boolean {
        // This is false because the literals differ, which sends getChannelCode to its "0" branch.
        return "furongzhibo" == "yzb_channel"
    }

    @JvmStatic
    fun getChannelCode(): String {
        // "20" would be returned only when isFurongChannel is true.
        return if (isFurongChannel()) "20" else "0"
    }

    @JvmStatic
    fun isYzbOnly(): Boolean {
        return "yzb" == "yzb_channel"
    }

    @JvmStatic
    fun isDefaultChannel(): Boolean {
        // Both sides are the same literal, so this is the only predicate here that returns true.
        return "yzb_channel" == "yzb_channel"
    }

    @JvmStatic
    fun isLegacyChannel(): Boolean {
        return "legacy" == "yzb_channel"
    }

    @JvmStatic
    fun isSpecialChannel(): Boolean {
        return "special" == "yzb_channel"
    }

    @JvmStatic
    fun isAlternateChannel(): Boolean {
        return "alternate" == "yzb_channel"
    }

    @JvmStatic
    fun isRestrictedChannel(): Boolean {
        return "restricted" == "yzb_channel"
    }

    @JvmStatic
    fun isReportChannel(): Boolean {
        return "report" == "yzb_channel"
    }

    @JvmStatic
    fun useNetworkUserAgent(): Boolean {
        return "network_ua" == "yzb_channel"
    }

    @JvmStatic
    fun allowAnchorExit(): Boolean {
        return "anchor_exit" == "yzb_channel"
    }

    @JvmStatic
    fun isVideoListHidden(): Boolean {
        return "no_video_list" == "yzb_channel"
    }

    @JvmStatic
    fun isAllowListChannel(): Boolean {
        return "allow_list" == "yzb_channel"
    }

    @JvmStatic
    fun isSubChannel(): Boolean {
        return "sub" == "yzb_channel"
    }

    @JvmStatic
    fun isCustomChannel(): Boolean {
        return "custom" == "yzb_channel"
    }

    @JvmStatic
    fun isLiteChannel(): Boolean {
        return "lite" == "yzb_channel"
    }

    @JvmStatic
    fun isEventRechargeChannel(): Boolean {
        return "event_recharge" == "yzb_channel"
    }

    @JvmStatic
    fun isFixedTopicChannel(): Boolean {
        return "fixed_topic" == "yzb_channel"
    }
}
