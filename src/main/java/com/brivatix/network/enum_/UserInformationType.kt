/*
 * Pairs three user information variants with lowercase strings: all, base, simple.
 */
package com.brivatix.network.enum_

@Suppress("unused")
enum class UserInformationType(val type: String) {
    ALL("all"),
    BASE("base"),
    SIMPLE("simple")
}
