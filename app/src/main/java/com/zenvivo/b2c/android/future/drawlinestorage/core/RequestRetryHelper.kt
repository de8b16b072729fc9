/*
 * Replays draw-line sync operations that failed earlier for the delegate's current code, market,
 * period, page and fileType. retryFailedOperations reads the recorded failures from
 * DrawLineSyncErrorManager and reduces them to distinct operate types. For each type it loads the
 * recorded LineVersion entries and routes them to the matching delegate call, with the retry flag
 * set to true.
 */
package com.zenvivo.b2c.android.future.drawlinestorage.core

import com.zenvivo.b2c.android.future.drawlinestorage.util.DrawLineParserUtil
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.metadata.LineVersion

class RequestRetryHelper(private val delegate: DrawLineStorageDelegate) {

    fun retryFailedOperations() {
        val failedOperatedTypes = DrawLineSyncErrorManager.readPeriods(
            delegate.code, delegate.market, delegate.period, delegate.page, delegate.fileType
        ).map {
            it.operateType
        }.toSet()
        for (type in failedOperatedTypes) {
            val operateLines = DrawLineSyncErrorManager.getLineVersions(
                delegate.code, delegate.market, delegate.period, delegate.page, delegate.fileType, type
            )
            retryOperation(type, operateLines)
        }
    }

    private fun retryOperation(operateType: String, operateLines: List<LineVersion>) {
        val lineIds = ArrayList<Long>(operateLines.size)
        for (line in operateLines) {
            lineIds.add(line.lineId)
        }
        // An operate type that matches none of the four strings is skipped, and its record is left
        // as it was.
        when (operateType) {
            "download" -> {
                delegate.redownloadLines(lineIds)
            }
            "add_line" -> {
                retryAddLines(lineIds = lineIds, operateLines = operateLines)
            }
            "delete_line" -> {
                delegate.removeLines(lineIds, true)
            }
            "update_line" -> {
                delegate.updateLines(operateLines, true)
            }
        }
    }

    /**
     * Add retries send the full line content, so the lines are reloaded from local storage by id
     * rather than taken from the LineVersion records.
     */
    private fun retryAddLines(lineIds: List<Long>, operateLines: List<LineVersion>) {
        val lines = DrawLineParserUtil.loadLinesByIds(
            lineIds, delegate.market, delegate.code, delegate.period, delegate.fileType
        )
        if (lines.isEmpty()) {
            // nothing left locally to re-add, so drop the recorded failure
            DrawLineSyncErrorManager.removeLineVersions(
                delegate.code, delegate.market, delegate.period, delegate.page, delegate.fileType,
                "add_line", operateLines
            )
        } else {
            delegate.addLines(lines, true)
        }
    }
}
