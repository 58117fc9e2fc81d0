/*
 * Holds the Gson-parsed captcha reply: the sms_id value and a registered flag that reads true only
 * for exactly "1".
 */
package com.brivatix.network.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CaptchaEntity: Serializable {

    @SerializedName("registered")
    private var registered: String? = null

    @SerializedName("sms_id")
    var smsId: String? = null
        private set

    val isRegistered: Boolean get() = "1" == registered

}
