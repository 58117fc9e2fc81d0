/*
 * Groups four non-null string fields for a user, all reassignable after construction.
 */
package com.valvivio.video.mvp.bean

data class User(
        var name: String,
        var nickname: String,
        var logoUrl: String,
        var imUser: String
)
