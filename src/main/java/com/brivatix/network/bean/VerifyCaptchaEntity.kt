/*
 * Holds the Gson-parsed verification reply. Each Boolean view is true only for exactly "1", so
 * null, "0" or "true" all give false.
 */
package com.brivatix.network.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class VerifyCaptchaEntity: Serializable {

    @SerializedName("conflicted")
    var conflicted: String? = null
        private set

    @SerializedName("registered")
    private var registered: String? = null

    val isConflicted: Boolean get() = "1" == conflicted

    val isRegistered: Boolean get() = "1" == registered

}
