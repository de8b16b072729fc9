/*
 * Holds one page of formatted quote data keyed by column header id, with parallel maps of display
 * text and colours. Each setShowData or setShowColor call appends one entry to that header's list,
 * so the nth call for an id fills row n. setShowIds fixes which columns appear and in what order.
 * getShowValues and getShowColors then assemble one row in that order, filling gaps with "--" or
 * -1. Every row getter returns the same reused list, cleared on each call, so a caller must copy
 * it before asking for another row.
 */
package com.evtanix.android.component.hangqing.gangmeigu.featuredlist

import androidx.annotation.MainThread
import com.evtanix.android.component.hangqingcenter.HQDataModel
import com.evtanix.ifind.tool.util.gson.KeepNotProguard

/**
 * 港美股HybridData数据后处理格式化。
 * 将hybridData混合数据进行格式化，成以ID为主键一一对应若干元素
 */
@KeepNotProguard
class HkUsHQHybridDataMode {

    private var rowCount = 0
    private var startRow = 0
    private var totalCount = 0
    private var hqDataModel: HQDataModel? = null

    /**
     * The order of these ids sets the column order of every row the getters return.
     */
    private val showHeaderIds by lazy {
        ArrayList<Int>()
    }
    /**
     * The list index is the row index, in the order values were added, starting at row 0.
     */
    private val showDataMap by lazy {
        HashMap<Int, ArrayList<String?>>()
    }

    private val showColorMap by lazy {
        HashMap<Int, ArrayList<Int?>>()
    }

    private val itemShowDataList by lazy {
        ArrayList<String>()
    }
    private val itemShowColorList by lazy {
        ArrayList<Int>()
    }

    /**
     * Missing cells default to 0 here, unlike the -1 that getShowColors uses.
     */
    fun getDefaultShowColors(): ArrayList<Int> {
        itemShowColorList.clear()
        showHeaderIds.forEach {
            itemShowColorList.add(0)
        }
        return itemShowColorList
    }

    fun getDefaultShowValues(): ArrayList<String> {
        itemShowDataList.clear()
        showHeaderIds.forEach {
            itemShowDataList.add("")
        }
        return itemShowDataList
    }

    /**
     * This reads straight from the raw model and returns null if no model has been set.
     */
    fun getHQValue(row: Int, colId: Int): String? {
        return hqDataModel?.getValueById(row, colId)
    }

    fun getHqDataModel(): HQDataModel? {
        return hqDataModel
    }

    fun getRowCount(): Int {
        return rowCount
    }

    /**
     * specify row to get different color values
     * 按照指定的row获取不同行
     *
     * @param row 指定行值
     */
    @MainThread
    fun getShowColors(row: Int?): ArrayList<Int> {
        itemShowColorList.clear()
        // A null row yields an empty list rather than a row of placeholders.
        row?.let { rowV -> //为非空
            showHeaderIds.forEach {
                //防越界
                itemShowColorList.add(showColorMap[it]?.getOrNull(rowV) ?: -1)
            }
        }
        return itemShowColorList
    }

    /**
     * Show data that will be on the page. Show different data by specifying rows
     * @param row 指定行值
     */
    @MainThread
    fun getShowValues(row: Int?): ArrayList<String> {
        itemShowDataList.clear()
        // For example, with ids [10, 20] and showDataMap {10: ["a", "b"]}, row 1 gives ["b",
        // "--"].
        row?.let { rowV -> //为非空
            showHeaderIds.forEach {
                // 行越界或无数据时展示--
                itemShowDataList.add(showDataMap[it]?.getOrElse(rowV) { DEFAULT_VALUE } ?: DEFAULT_VALUE)
            }
        }

        return itemShowDataList

    }

    fun getStartRow(): Int {
        return startRow
    }

    fun getTotalCount(): Int {
        return totalCount
    }

    fun setHqDataModel(data: HQDataModel?) {
        hqDataModel = data
    }

    fun setRowCount(count: Int) {
        rowCount = count
    }

    fun setShowColor(headerId: Int?, color: Int?) {
        headerId?.let {
            // For example, calling setShowColor(5, red) twice gives showColorMap[5] = [red, red],
            // which fills rows 0 and 1.
            showColorMap[it]?.apply {
                add(color)
            } ?: showColorMap.put(it, arrayListOf<Int?>().apply {
                add(color)
            })
        }
    }

    fun setShowData(headerId: Int?, values: String?) {
        headerId?.let {
            showDataMap[it]?.apply {
                add(values)
            } ?: showDataMap.put(it, arrayListOf<String?>().apply {
                add(values)
            })
        }
    }

    fun setShowIds(showIds: IntArray?) {
        // A null array keeps the previous ids, while an empty array clears them, which makes every
        // row empty.
        showIds?.run {
            showHeaderIds.clear()
            showHeaderIds.addAll(showIds.asList())
        }
    }

    fun setStartRow(startRow: Int) {
        this.startRow = startRow
    }

    fun setTotalCount(totalCount: Int) {
        this.totalCount = totalCount
    }

    companion object {
        private const val DEFAULT_VALUE = "--"
        private const val DEFAULT_COLOR = -1
    }
}
