/*
 * Fetches metadata for a code and market. souce defaults to 0, so callers may leave it out.
 */
package com.zenvivo.b2c.android.future.drawlinestorage_api.request

import com.zenvivo.b2c.android.future.drawlinestorage_api.listener.IResponseCallback

interface IDownloadMeta<T> {
    fun downloadMeta(
        code: String,
        market: String,
        callBack: IResponseCallback<T>,
        souce: Int = 0
    )
}
