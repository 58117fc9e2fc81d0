/*
 * Holds two strings, rv and re, plus a payload ri of type T.
 */
package com.valvivio.video.mvp.bean

data class ChatBean<T>(
        var rv: String,
        var re: String,
        var ri: T
)
