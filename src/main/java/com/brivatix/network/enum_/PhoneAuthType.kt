/*
 * Pairs each phone auth mode with a string equal to its name.
 */
package com.brivatix.network.enum_

@Suppress("unused")
enum class PhoneAuthType(val type: String) {
    PASSWORD("PASSWORD"),
    QUICK("QUICK")
}
