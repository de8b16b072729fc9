/*
 * Static helpers for the automatic hold line. deleteAutoHoldLine finds the cached lines for a
 * stock's market, code and period label. It deletes every line tagged INTELLIGENT_PROPPING_LINE
 * from storage, then removes those lines from the cache, and asks DrawLineManager to redraw only
 * if something was removed. requestAutoHoldData passes market and code to
 * DrawLineRequestManager.startAutoHold and hands the resulting model, which may be null, to the
 * caller's callback. Neither helper keeps state of its own.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.helper

import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.DrawLineManager
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.util.DrawLineRequestManager
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.zenvivo.b2c.android.drawline.DrawLineBasicManager
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.export.DrawLineCache
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils

class DrawLineAutoHoldLineHelper {

    companion object {

        private const val TAG = "DrawLineAutoHoldLineHelper"
        /**
         * 删除自动压盘线
         * @param param DrawLineParam
         */
        fun deleteAutoHoldLine(param: DrawLineParam) {
            HXLog.drawLineLogger().i(TAG, "deleteAutoHoldLine(): param = {}", param)

            // The cache key joins market, code and label. With no cache entry the method returns
            // before any storage call or redraw.
            val key: String =
                DrawLineUtils.buildPeriodKey(param.stock.market, param.stock.code, param.label)
            val lines = DrawLineCache.mCacheMap[key] ?: return
            val selectedLines: MutableList<BaseLine> = mutableListOf()


            // Matching lines are gathered first, so they can be deleted from storage as one batch
            // before the cached list is changed.
            for (line in lines) {
                if (line.tag == LineType.INTELLIGENT_PROPPING_LINE.type) {
                    selectedLines.add(line)
                }
            }
            // Joins line texts with a trailing comma, for example "A,B,", for the log only.
            val stringBuffer = StringBuffer()
            for (baseLine in selectedLines) {
                stringBuffer.append(baseLine.text)
                stringBuffer.append(",")
            }
            HXLog.drawLineLogger().i(TAG, "deleteAutoHoldLine():lines={}", stringBuffer.toString())

            // May receive an empty list when no line has the automatic tag.
            DrawLineBasicManager.deleteLinesFromStorage(selectedLines)
            var isRemovedLine = false
            // An explicit iterator lets elements be removed from the cached list while walking it.
            // Removing inside a for-each over the same list would throw
            // ConcurrentModificationException.
            val iterator: MutableIterator<BaseLine> = lines.iterator()
            while (iterator.hasNext()) {
                val line = iterator.next()
                if (line.tag == LineType.INTELLIGENT_PROPPING_LINE.type) {
                    iterator.remove()
                    isRemovedLine = true
                }
            }

            // The redraw is requested only when the cache actually changed.
            if (isRemovedLine) {
                DrawLineManager.notifyDraw()
            }
        }

        /**
         * 请求自动压盘数据并回调
         * @param market 市场代码
         * @param code 股票代码
         * @param callback 回调
         */
        fun requestAutoHoldData(
            market: String?,
            code: String?,
            callback: (DrawLineRequestManager.AutoHoldModel?) -> Unit
        ) {
            // A null market or code returns without calling the callback. Callers waiting on it
            // get no reply and must recover by other means.
            if (market == null) return
            if (code == null) return
            HXLog.drawLineLogger().i(TAG, "requestAutoHoldData()")
            DrawLineRequestManager.startAutoHold(
                market,
                code,
                object : DrawLineRequestManager.OnRequestAutoHoldFinishListener {
                    // Passes the model on unchanged, including null.
                    override fun onAutoHoldFinished(autoHoldModel: DrawLineRequestManager.AutoHoldModel?) {
                        callback(autoHoldModel)
                    }
                }
            )
        }
    }
}
