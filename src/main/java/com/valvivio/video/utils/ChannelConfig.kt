package com.valvivio.video.utils

// The build channel is fixed at compile time to "yzb_channel".
object ChannelConfig {

    @JvmStatic
    fun isFurongChannel(): Boolean {
        // This compares two literals, so it is always false and getChannelCode always returns "0".
        return "furongzhibo" == "yzb_channel"
    }

    @JvmStatic
    fun getChannelCode(): String {
        return if (isFurongChannel()) "20" else "0"
    }

    @JvmStatic
    fun isYzbOnly(): Boolean {
        return "yzb" == "yzb_channel"
    }

    @JvmStatic
    fun isDefaultChannel(): Boolean {
        return "yzb_channel" == "yzb_channel"
    }

    @JvmStatic
    fun isLegacyChannel(): Boolean {
        return "legacy" == "yzb_channel"
    }
}
