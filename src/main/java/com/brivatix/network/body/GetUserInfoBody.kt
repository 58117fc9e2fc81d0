/*
 * User-info request body; imUser is serialized under the lowercase key imuser.
 */
package com.brivatix.network.body

import com.google.gson.annotations.SerializedName

class GetUserInfoBody(val name: String?,  // 此为用户的id
                           val field: String) {

    @SerializedName("imuser")
    var imUser: String? = null  // 用户名
}
