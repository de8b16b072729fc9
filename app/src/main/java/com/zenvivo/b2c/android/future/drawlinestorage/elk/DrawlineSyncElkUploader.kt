/*
 * Sends a DrawLineSynElkBean through DrawLineStorageProxyManager.messageProxy under the fixed tag
 * "drawSync"; when the proxy is null, the bean is dropped.
 */
package com.zenvivo.b2c.android.future.drawlinestorage.elk

import com.zenvivo.b2c.android.future.drawlinestorage.proxy.DrawLineStorageProxyManager
import com.zenvivo.b2c.android.future.drawlinestorage_model.elk.DrawLineSynElkBean

object DrawlineSyncElkUploader {

    private const val syncTag = "drawSync"

    fun upload(logBean: DrawLineSynElkBean) {
        DrawLineStorageProxyManager.messageProxy?.reportElk(syncTag, logBean)
    }

}
