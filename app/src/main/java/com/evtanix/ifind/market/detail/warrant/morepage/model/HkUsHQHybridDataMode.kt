/*
 * Stores a table's cells column by column: addHeaderValue and addHeaderColor append to one list
 * per header id, so an entry's position in that list is its row index. setShowHeaderIds picks
 * which headers a row shows and in what order. getRowData and getRowColors walk those ids and read
 * the entry at the requested row, filling in "--" or -1 where there is none. The row methods and
 * default builders hand back one of two reused lists that are cleared on each call, so callers
 * must copy a result before the next call.
 */
package com.evtanix.ifind.market.detail.warrant.morepage.model

import androidx.annotation.MainThread
import com.evtanix.android.component.hangqingcenter.HQDataModel

class HkUsHQHybridDataMode {
    companion object {
        private const val PLACEHOLDER = "--"
        private const val MISSING_VALUE = -1
    }

    var rowStart: Int = 0

    var rowEnd: Int = 0

    /**
     * 头部开始
     */
    var headerIndex: Int = 0

    var dataModel: HQDataModel? = null

    private val showHeaderIds: ArrayList<Int> by lazy {
        ArrayList<Int>()
    }
    private val itemShowDataList: ArrayList<String> by lazy {
        ArrayList<String>()
    }
    private val itemShowColorList: ArrayList<Int> by lazy {
        ArrayList<Int>()
    }

    private val showDataMap: HashMap<Int, ArrayList<String?>> by lazy {
        HashMap<Int, ArrayList<String?>>()
    }
    private val showColorMap: HashMap<Int, ArrayList<Int?>> by lazy {
        HashMap<Int, ArrayList<Int?>>()
    }
    fun buildDefaultColors():ArrayList<Int> {
        itemShowColorList.clear()
        // Defaults use 0 per shown header, unlike the -1 getRowColors gives for a missing color.
        showHeaderIds.forEach { _ ->
            itemShowColorList.add(0)
        }
        return itemShowColorList
    }
    fun buildDefaultData():ArrayList<String>{
        itemShowDataList.clear()
        showHeaderIds.forEach { _ ->
            itemShowDataList.add("")
        }
        return itemShowDataList
    }

    fun getCellValue(rowIndex: Int, id: Int): String? {
        // Reads from dataModel, not from the maps, and yields null while dataModel is unset.
        return dataModel?.getValueById(rowIndex, id)
    }

    /**
     * Colors of the given row, one per shown header; missing entries are -1.
     */
    @MainThread
    fun getRowColors(rowIndex: Int?): ArrayList<Int> {
        itemShowColorList.clear()
        // A null rowIndex returns the cleared, empty list.
        rowIndex?.let {
            showHeaderIds.forEach {
                // A null color stored through addHeaderColor also becomes -1, because the elvis
                // operator catches a null element as well as a short list.
                var itemColor = showColorMap[it]?.getOrNull(rowIndex) ?: MISSING_VALUE
                itemShowColorList.add(itemColor)
            }
        }
        return itemShowColorList
    }

    /**
     * Values of the given row, one per shown header; missing entries are "--".
     */
    @MainThread
    fun getRowData(rowIndex: Int?): ArrayList<String> {
        itemShowDataList.clear()
        rowIndex?.let {
            showHeaderIds.forEach {
                // If header 5 holds ["a", "b"], row 1 gives "b" and row 2 gives "--".
                var item = showDataMap[it]?.getOrNull(rowIndex) ?: PLACEHOLDER
                itemShowDataList.add(item)
            }
        }
        return itemShowDataList
    }

    fun addHeaderColor(headerId: Int?, color: Int?) {
        headerId?.let {
            // Each call appends, so the n-th color for a header lands in row n-1; colors must
            // arrive in row order.
            var list: ArrayList<Int?> = showColorMap.getOrPut(headerId) { ArrayList() }
            list.add(color)
        }
    }

    fun addHeaderValue(headerId: Int?, value: String?) {
        headerId?.let {
            var list: ArrayList<String?> = showDataMap.getOrPut(headerId) { ArrayList() }
            list.add(value)
        }
    }

    fun setShowHeaderIds(showIds: IntArray?) {
        showIds?.let {
            // A null array keeps the previous ids, while an empty array clears them.
            showHeaderIds.clear()
            showHeaderIds.addAll(showIds.asList())
        }
    }
}
