/*
 * Pairs two captcha kinds with the strings "0" and "1".
 */
package com.brivatix.network.enum_

@Suppress("unused")
enum class CaptchaType(val type: String) {
    REGISTER("0"),
    RESET_PASSWORD("1")
}
