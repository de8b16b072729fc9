/*
 * Declares the contract for one store of drawn lines, keyed by the code, market, period, page and
 * file type fixed at construction. Subclasses supply reading, editing, push handling and sync
 * control. Changes reach the page through the DrawLineUpdateCallback given to setUpdateCallback.
 * The class holds no state beyond those five keys and enforces no call order.
 */
package com.zenvivo.b2c.android.future.drawlinestorage_api.core

import com.zenvivo.b2c.android.future.drawlinestorage_api.listener.DrawLineUpdateCallback
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.drawline.LocalBaseLine
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.network.DrawLinePushBean
import com.zenvivo.b2c.android.future.drawlinestorage_model.filetype.DrawLineFileType

abstract class AbsDrawLineStorage(
    val code: String,
    val market: String,
    val period: Int,
    val page: String,
    val fileType: DrawLineFileType
) {
    // 升格
    abstract fun bindRemoteId(localId: Long, remoteId: Long)

    abstract fun bindRemoteIds(localIds: List<Long>, remoteIds: List<Long>)

    // 读画线
    abstract fun loadLines(): List<LocalBaseLine>
    abstract fun loadPendingLines(): List<LocalBaseLine>
    abstract fun applyPush(bean: DrawLinePushBean, pushTime: Long)
    abstract fun refresh(forceRefresh: Boolean)
    /**
     * shouldApplyPush is a separate check. The abstract class does not chain it to applyPush, so
     * callers decide whether to call both.
     */
    abstract fun shouldApplyPush(bean: DrawLinePushBean): Boolean
    abstract fun hasLocalData(): Boolean

    // 控制
    abstract fun addLine(line: LocalBaseLine)
    abstract fun addLines(lines: List<LocalBaseLine>)
    abstract fun removeLine(line: LocalBaseLine)
    abstract fun removeLines(lines: List<LocalBaseLine>)
    abstract fun clearAll()
    abstract fun startSync()
    abstract fun stopSync()
    abstract fun pauseSync()
    abstract fun resetState()
    abstract fun setUpdateCallback(callBack: DrawLineUpdateCallback)
}
