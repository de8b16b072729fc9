/*
 * Builds the request text for a custom list query as a chained builder: create it with a page
 * name, chain setters and add calls, then call toQueryString. Each setter returns the same
 * instance, so calls can come in any order. The add methods append to their lists instead of
 * replacing them, so repeated calls build up columns and codes. toQueryString writes one key=value
 * per line, joins each list with bars and ends it with a bar.
 */
package com.evtanix.android.component.pankou.zhishu

import android.annotation.SuppressLint
import androidx.annotation.IntRange
import kotlin.annotation.AnnotationRetention

class CustomListParam private constructor(private val pageName: String) {

    private var startRow: Int = 0
    private var rowCount: Int = defaultRowCount
    /**
     * -1 is the sort id that is written when setSortId is never called.
     */
    private var sortId: Int = -1
    private var sortOrder: Int = 0
    private var timePush: Int = 0
    private var newRealTime: Int = 0

    private val columnOrder: MutableList<Int> = mutableListOf()
    /**
     * Each pair holds the code first and the market id second, but toQueryString writes them in
     * reverse order as marketId:code.
     */
    private val codeList: MutableList<Pair<String, String>> = mutableListOf()

    fun setStartRow(startRow: Int): CustomListParam {
        this.startRow = startRow
        return this
    }

    @IntRange(from = 0, to = 50)
    @SuppressLint("SupportAnnotationUsage")
    fun setRowCount(rowCount: Int): CustomListParam {
        this.rowCount = rowCount
        return this
    }

    fun setSortId(sortId: Int): CustomListParam {
        this.sortId = sortId
        return this
    }

    fun addColumnOrderArray(vararg columnOrder: Int): CustomListParam {
        this.columnOrder.addAll(columnOrder.toList())
        return this
    }

    fun addColumnOrderList(columnOrder: List<Int>): CustomListParam {
        this.columnOrder.addAll(columnOrder)
        return this
    }

    fun setSortOrder(sortOrder: Int): CustomListParam {
        this.sortOrder = sortOrder
        return this
    }

    fun setTimePush(timePush: Int): CustomListParam {
        this.timePush = timePush
        return this
    }

    fun setNewRealTime(newRealTime: Int): CustomListParam {
        this.newRealTime = newRealTime
        return this
    }

    /**
     * Pairs codes and marketIds by position, so both lists must be non-empty and the same size.
     * Otherwise it throws IllegalArgumentException before anything is added.
     */
    fun addCodes(codes: List<String>, marketIds: List<String>): CustomListParam {
        if (codes.isEmpty() || marketIds.isEmpty()) {
            throw IllegalArgumentException("codes is empty!")
        }
        if (codes.size != marketIds.size) {
            throw IllegalArgumentException("codes length does not equals to marketIds length")
        }
        codeList.addAll(codes.mapIndexed { index, code -> code to marketIds[index] })
        return this
    }

    fun toQueryString(): String {
        return StringBuffer().apply {
            append("startrow=").append(startRow).append("\n")
            append("rowcount=").append(rowCount).append("\n")
            append("sortid=").append(sortId).append("\n")
            append("sortorder=").append(sortOrder).append("\n")
            append("timepush=").append(timePush).append("\n")
            append("newrealtime=").append(newRealTime).append("\n")
            // Lists always get a trailing bar, even when empty: columns [1, 2] give
            // columnorder=1|2|, and no columns give columnorder=|.
            append("columnorder=").append(columnOrder.joinToString("|")).append("|").append("\n")
            // Codes ["A", "B"] with marketIds ["m", "n"] give codelist=m:A|n:B|, with the final
            // bar and newline added on the next line.
            append("codelist=").append(codeList.joinToString("|") { "${it.second}:${it.first}" })
            append("|").append("\n")
            // pagename is the last line and the only one without a trailing newline.
            append("pagename=").append(pageName)
        }.toString()
    }

    /**
     * These source-only annotations hold the int values meant for setSortOrder, setTimePush and
     * setNewRealTime, but the setters accept any int without checking it against them.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class SortOrder {
        companion object {
            const val DESCENDING = 1
            const val ASCENDING = 0
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class TimePush {
        companion object {
            const val ENABLED = 1
            const val DISABLED = 0
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class NewRealTime {
        companion object {
            const val ENABLED = 1
            const val DISABLED = 0
        }
    }

    companion object {

        const val defaultRowCount = 50

        const val marketChangesKey = "g_hangqing_market_changes"

        const val handicapTabKey = "g_hangqing_handicap_tab"

        @JvmStatic
        fun create(pageName: String): CustomListParam {
            return CustomListParam(pageName)
        }
    }

}
