/*
 * Reports a push time for the change identified by changeId, with result type T.
 */
package com.zenvivo.b2c.android.future.drawlinestorage_api.request

import com.zenvivo.b2c.android.future.drawlinestorage_api.listener.IResponseCallback

interface IStatisticalPushTime<T> {
    fun reportPushTime(changeId: String, pushTime: Long, callback: IResponseCallback<T>)
}
