/*
 * Keeps a table of bond quotation rows in a synchronized list and applies pushed row updates to
 * it. updateModel drops a row whose isValid or dealStatus is "0". Otherwise it overwrites the
 * matching row in place or appends the new one, then re-sorts unless told not to. Rows match on
 * dealKeyPrefix plus dealKeySuffix when type is BROKER_DEAL_DETAILS_TYPE, and on uniqueKey in
 * every other case. Because type picks the match rule, set it before the first update. Sorting
 * passes the rows and the three sort settings to BondDataSortUtils.sortModels and refills the list
 * from its result.
 */
package com.evtanix.ifind.market.bond.model

import com.evtanix.ifind.market.bond.utils.BondDataSortUtils
import java.util.Collections

class BondMarketQuotationModel {

    companion object {
        /**
         * 债券成交详情
         * */
        const val BROKER_DEAL_DETAILS_TYPE = "broker_quotation_deal_details"
    }

    /**
     * 当前 model的type
     * */
    var type: String? = null

    /**
     * table 数据
     */
    var tableData: MutableList<BondMarketQuotationTableModel>


    /**
     * 排序字段
     * */
    var sortDealNum = "dealNum"

    /**
     * 排序方式
     * */
    var sortDesc = "desc"

    /**
     * 排序字段
     * */
    var sortNumber = "number"

    var key = ""


    /**
     * Single element calls are synchronized, and the removal in updateModel, replaceExisting
     * (both through indexOf) and sort hold the list lock.
     */
    init {
        // 线程安全
        tableData = Collections.synchronizedList(mutableListOf())
    }

    fun addAll(data: List<BondMarketQuotationTableModel>) {
        tableData.addAll(data)
    }

    fun replaceAll(data: List<BondMarketQuotationTableModel>) {
        tableData.clear()
        tableData.addAll(data)
    }

    fun clear() {
        tableData.clear()
    }

    /**
     * A null model is ignored. A removal never triggers a sort; withoutSort only affects
     * replace-or-append, so batch callers can skip it and call sort once at the end.
     */
    fun updateModel(model: BondMarketQuotationTableModel?, withoutSort: Boolean = false) {
        if (model == null) {
            return
        }

        if (isRemovable(model)) {
            synchronized(tableData) {
                val index = indexOf(model)
                // The size check guards against the index having gone stale before removeAt.
                if (index != -1 && tableData.size > index) {
                    tableData.removeAt(index)
                }
            }
        } else {
            // A replaced row keeps its position, while a new row goes to the end until the
            // following sort moves it.
            if (!replaceExisting(model)) {
                appendModel(model)
            }
            if (!withoutSort) {
                sort()
            }
        }
    }


    /**
     * Restores the starting sort settings but does not reorder rows, so call sort afterwards to
     * apply them.
     */
    fun resetSort() {
        sortDealNum = "dealNum"
        sortDesc = "desc"
        sortNumber = "number"
        key = ""
    }


    fun sort() {
        // Sorts a snapshot into a new list, then clears and refills the synchronized list; both
        // steps run while holding the list lock.
        synchronized(tableData) {
            val sortedData = BondDataSortUtils.sortModels(tableData, sortDealNum, sortDesc, sortNumber)
            // Collections.synchronizedList locks on the list object itself, so this is the same
            // monitor; replaceAll's clear and addAll re-enter it and no other thread sees the
            // emptied list.
            replaceAll(sortedData)
        }
    }


    // Both callers, the removal in updateModel and replaceExisting, already hold the list lock.
    private fun indexOf(model: BondMarketQuotationTableModel): Int {
        // A linear scan where the first match wins, so only the earliest of any duplicate rows is
        // replaced or removed.
        for (index in 0 until tableData.size) {
            val bondMarketQuotationTableModel = tableData[index]
            // Keys are compared as joined strings, so prefix "AB" with suffix "C" matches prefix
            // "A" with suffix "BC".
            val isSameModelIndex = if (type == BROKER_DEAL_DETAILS_TYPE) {
                bondMarketQuotationTableModel.dealKeyPrefix + bondMarketQuotationTableModel.dealKeySuffix == model.dealKeyPrefix + model.dealKeySuffix
            } else {
                bondMarketQuotationTableModel.uniqueKey == model.uniqueKey
            }
            if (isSameModelIndex) {
                return index
            }
        }
        return -1
    }

    private fun replaceExisting(model: BondMarketQuotationTableModel): Boolean {
        synchronized(tableData) {
            val index = indexOf(model)
            return if (index != -1 && tableData.size > index) {
                tableData[index] = model
                true
            } else {
                false
            }
        }
    }

    private fun appendModel(model: BondMarketQuotationTableModel) {
        tableData.add(model)
    }

    /**
     * An exact string match, so null or any value other than "0" keeps the row.
     */
    private fun isRemovable(model: BondMarketQuotationTableModel): Boolean {
        // 任一状态为 "0" 时该条数据需从表中移除
        return model.isValid == "0" || model.dealStatus == "0"
    }


}
