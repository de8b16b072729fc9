/*
 * Concatenates a fixed host, the path, and the code and market query values into a
 * Request.Builder.
 */
package com.global.oem.servicecomponent.datacenter.request

import okhttp3.Request

internal fun buildUrlRequest(path: String, code: String, market: String): Request.Builder {
    return Request.Builder().url("https://fundamental.example/" + path +
            "code=$code&market=$market")
}
