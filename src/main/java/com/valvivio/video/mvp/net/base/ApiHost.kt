/*
 * Holds the base URL for secondary and plain services; it starts as ApiUrls.BASE_URL.
 */
package com.valvivio.video.mvp.net.base

import com.valvivio.video.net.ApiUrls

object ApiHost {

    var baseUrl = ApiUrls.BASE_URL
}
