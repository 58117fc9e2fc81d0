package com.brivatix.common.util

import android.util.Log

object Logger {

    @JvmStatic
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
