/*
 * Keeps the credit-trade flow table as a synchronized list and applies pushed single-row changes
 * to it. updateModel matches an incoming row to a stored one by hexinCode, then either ignores the
 * change, deletes the match, overwrites the match or appends the row. After an overwrite or append
 * it re-sorts through BondDataSortUtils using sortField, sortOrder and sortType. With withoutSort
 * a caller can apply a batch of changes and call sortTableData once at the end.
 */
package com.evtanix.ifind.market.bond.model

import com.evtanix.ifind.market.bond.utils.BondDataSortUtils
import java.util.Collections

/**
 * 债权成交流水组件表格数据model
 */
class BondCreditTransModel {

    // 表格数据列表
    var tableData = Collections.synchronizedList(ArrayList<BondCreditTransTableModel>())

    // 排序字段
    var sortField: String = ""

    // 排序方式
    var sortOrder: String = ""

    // 排序规则
    var sortType: String = ""

    /**
     * 重置排序参数
     */
    fun resetSortParams() {
        sortField = ""
        sortOrder = ""
        sortType = ""
    }

    /**
     * 根据债权成交流水业务类型，处理并更新债权成交流水列表数据
     * @param businessType 业务类型
     * @param model 债权成交流水数据model
     * @param withoutSort 是否避免在更新之后触发排序数据
     */
    fun updateModel(businessType: String?,
                    model: BondCreditTransTableModel?,
                    withoutSort: Boolean = false): Boolean {
        // Returns false only for a null row or an unparsable change on a rise or decline list.
        // Every other path returns true, even a delete that finds no matching row.
        if (model == null) {
            return false
        }
        if (isUnparsableChange(businessType, model)) {
            return false
        }
        // Deletion is checked before replace or append, and operate "0" removes the row for any
        // business type. Removing keeps the other rows in their order, so no sort follows.
        if (isStatusZero(model) || shouldRemove(businessType, model)) {
            val index: Int = findIndex(model)
            if (index != -1 && tableData.size > index) {
                tableData.removeAt(index)
            }
            return true
        }
        if (replaceModel(model)) {
            if (!withoutSort) {
                sortTableData()
            }
            return true
        }
        addModel(model)
        if (!withoutSort) {
            sortTableData()
        }
        return true
    }

    /**
     * 使用给定的 data 替换现有列表
     */
    fun replaceTableData(data: List<BondCreditTransTableModel>) {
        tableData.clear()
        tableData.addAll(data)
    }

    /**
     * 查找model的下标
     */
    private fun findIndex(model: BondCreditTransTableModel): Int {
        // Linear scan for the first row with the same hexinCode, returning -1 if there is none;
        // when codes repeat, only that first row is replaced or removed.
        val size = tableData.size
        if (size > 0) {
            var index = 0
            do {
                val currentIndex = index++
                if (tableData[currentIndex].hexinCode == model.hexinCode) {
                    return currentIndex
                }
            } while (index < size)
        }
        return -1
    }

    /**
     * Only the rise and decline lists are checked here; on those lists a netPriceIncrease that
     * does not parse as a number, such as "--", makes updateModel ignore the change.
     */
    private fun isUnparsableChange(businessType: String?, model: BondCreditTransTableModel): Boolean {
        if (!(businessType == BusinessType.xyz_transactions_raiseList.name || businessType == BusinessType.xyz_transactions_declineList.name)) {
            return false
        }
        val netPriceIncreaseValue: Double? = model.netPriceIncrease.toDoubleOrNull()
        if (netPriceIncreaseValue == null) {
            return true
        }
        netPriceIncreaseValue.toDouble()
        return false
    }

    /**
     * A rise list keeps changes of 0 or more and a decline list keeps only negative ones, so
     * "-0.5" leaves the rise list and "0" leaves the decline list.
     */
    private fun shouldRemove(businessType: String?, model: BondCreditTransTableModel): Boolean {
        if (businessType == BusinessType.xyz_transactions_raiseList.name) {
            val netPriceIncreaseValue: Double? = model.netPriceIncrease.toDoubleOrNull()
            if (netPriceIncreaseValue == null) {
                return true
            }
            return netPriceIncreaseValue < 0.0
        } else if (businessType == BusinessType.xyz_transactions_declineList.name) {
            val netPriceIncreaseValue: Double? = model.netPriceIncrease.toDoubleOrNull()
            if (netPriceIncreaseValue == null) {
                return true
            }
            return netPriceIncreaseValue >= 0.0
        }
        return false
    }

    private fun isStatusZero(model: BondCreditTransTableModel): Boolean {
        if (model.operate == "0") {
            return true
        }
        return false
    }

    private fun replaceModel(model: BondCreditTransTableModel): Boolean {
        val index: Int = findIndex(model)
        if (index == -1 || tableData.size <= index) {
            return false
        }
        tableData[index] = model
        return true
    }

    private fun addModel(model: BondCreditTransTableModel) {
        tableData.add(model)
    }

    /**
     * 对数据进行排序
     */
    fun sortTableData() {
        // The sorted result is copied back into the same list object, so anything holding
        // tableData sees the new order.
        val tempTableData = BondDataSortUtils.sortModels(tableData, sortField, sortOrder, sortType)
        replaceTableData(tempTableData)
    }
}
