/*
 * Rewrites text so that the display name mapped to a given package is replaced by the caller's own
 * app name. The table is filled once in the object's initializer, and several packages map to the
 * same name.
 */
package com.brivatix.util

object AppNameResolver {

    /**
     * Keys are package names and values are display names. Lookup matches the package string
     * exactly, including case.
     */
    private val appNames: HashMap<String, String> = HashMap()

    init {
        appNames["com.ccvideo"] = "Example App A"
        appNames["com.oplive"] = "Example App B"
        appNames["com.easylive.lite"] = "Example App C"

        appNames["com.magic.fadelive"] = "Example App D"
        appNames["com.cloudmagic.magiclive"] = "Example App E"

        appNames["com.easylive.elive"] = "Example App A"
        appNames["com.elove"] = "Example App F"
        appNames["com.magic.stockings"] = "Example App G"
        appNames["com.easylive.secretchat"] = "Example App H"
        appNames["com.brivatix.community"] = "Example App I"
        appNames["com.magic.ymlive"] = "Example App J"
        appNames["com.magic.yipinlive"] = "Example App K"

        appNames["com.exciting.life"] = "Example App L"
        appNames["com.magic.ylive"] = "Example App M"
        appNames["com.magic.sizulive"] = "Example App N"
        appNames["com.magic.zuji"] = "Example App O"
        appNames["com.magic.furolive"] = "Example App P"
        appNames["com.magic.dragonlive"] = "Example App Q"
        appNames["com.magic.easylove"] = "Example App F"
    }

    /**
     * 将文本中该包名对应的应用名替换为当前应用名（忽略大小写）
     */
    @JvmStatic
    fun localize(packageName: String, currentAppName: String, text: String?): String? {
        val appName = appNames[packageName]
        // An unknown package, or a mapped name equal to currentAppName, returns text unchanged.
        // Null text stays null.
        return if (appName != null && appName != currentAppName) {
            // Every occurrence is replaced, ignoring case. For example, for "com.elove" with
            // current name "Foo", "example app f rocks" becomes "Foo rocks".
            text?.replace(appName, currentAppName, true)
        } else {
            text
        }
    }

}
