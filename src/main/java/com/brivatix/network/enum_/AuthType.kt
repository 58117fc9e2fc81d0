/*
 * Pairs each auth constant with a lowercase string value.
 */
package com.brivatix.network.enum_

@Suppress("unused")
enum class AuthType(val type: String) {
    PHONE("phone"),
    SINA("sina"),
    QQ("qq"),
    WEIXIN("weixin"),
}
