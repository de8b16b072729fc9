package com.zenvivo.android.b2c.falcon

import com.zenvivo.android.b2c.falcon.api.request.RequestTask

/**
 * 请求参数规整：去掉地址首尾空白，未给出请求方法时为 GET
 */
fun normalizeParams(params: RequestTask.RequestParams): RequestTask.RequestParams =
    params.copy(
        url = params.url?.trim(),
        method = params.method?.takeIf { it.isNotBlank() } ?: "GET"
    )
