package com.brivatix.network.response

/**
 * The body of a failed gateway reply (HTTP error). Code "-10" means the login has expired.
 */
class FailResponse<T> : BaseResponse<T>()
