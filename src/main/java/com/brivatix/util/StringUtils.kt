/*
 * Groups small static string helpers: reading a stream into text, checking an account format,
 * checking that a string parses as JSON, a hex MD5 digest, and lenient integer parsing. They are
 * independent and share no state. Most of them catch their own failures and return a fallback
 * instead of throwing: partial text, false, the unhashed input, or the default number.
 */
package com.brivatix.util

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.security.MessageDigest
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONObject

object StringUtils {
    /**
     * 读取普通的文本文件
     */
    @JvmStatic
    fun readText(inputStream: InputStream): String {
        // Uses the platform default charset. readLine drops line breaks, so "a\nb" is returned as
        // "ab".
        val `in` = BufferedReader(InputStreamReader(inputStream))
        val sb = StringBuilder()
        try {
            var line: String?
            while (`in`.readLine().also { line = it } != null) {
                sb.append(line)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // The stream is closed even after a read error, and any text read before the
            // IOException is still returned.
            try {
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return sb.toString()
    }

    @JvmStatic
    fun isValidAccount(str: String?): Boolean {
        return try {
            if (str.isNullOrEmpty()) {
                // Matches the whole string: 6 to 20 ASCII letters or digits. For example, "abc12"
                // has 5 characters and fails, while "abc123" passes.
                false
            } else Pattern.matches("[a-zA-Z\\d]{6,20}", str)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            false
        }
    }

    @JvmStatic
    fun isJson(s: String?): Boolean {
        if (s.isNullOrEmpty()) {
            return false
        }
        // A cheap bracket check runs before the real parse. Leading or trailing whitespace
        // therefore makes the result false.
        if ((s.startsWith("{") && s.endsWith("}")) || (s.startsWith("[") && s.endsWith("]"))) {
            try {
                // The parse is done only to validate, and its result is discarded.
                if (s.startsWith("[")) JSONArray(s) else JSONObject(s)
            } catch (e: Exception) {
                return false
            }
            return true
        }
        return false
    }

    /**
     * MD5加密
     */
    @JvmStatic
    fun md5(string: String): String {
        try {
            val instance = MessageDigest.getInstance("md5")
            val md5 = StringBuffer()

            // Kotlin's toByteArray encodes as UTF-8 by default.
            val digest = instance.digest(string.toByteArray())//16位的byte[]
            for (b in digest) {
                // Masking maps a negative byte into 0..255, so -1 becomes 255 and then "ff".
                // Padding single digits with a 0 keeps the output at 32 hex characters.
                val i = b.toInt() and 0xff
                var hexString = Integer.toHexString(i)
                if (hexString.length < 2) {
                    //不足位补0
                    hexString = "0$hexString"
                }
                md5.append(hexString)
            }

            return md5.toString()
        } catch (e: Exception) {
            // If the algorithm is unavailable, the input comes back unhashed.
            return string
        }
    }

    @JvmStatic
    fun parseIntOrDefault(text: String?, default: Int = 0): Int {
        return try {
            // Null gives the default. Non-numeric or out-of-range text throws
            // NumberFormatException and also gives the default, so "12a" returns 0.
            text?.toInt() ?: default
        } catch (e: Exception) {
            e.printStackTrace()
            default
        }
    }
}
