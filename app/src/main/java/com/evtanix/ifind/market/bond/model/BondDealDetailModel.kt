/*
 * Keeps the rows of the fixed-income deal detail table together with a set of the seq values added
 * so far. updateModel deletes the row with the same dealId when the incoming row has isValid or
 * dealStatus "0". Otherwise it appends the row, records its seq and re-sorts through
 * BondDataSortUtils, by default on time, descending, as strings. updateModel never checks seq
 * itself, so a caller that needs duplicates skipped calls containsModel first.
 */
package com.evtanix.ifind.market.bond.model

import com.evtanix.ifind.market.bond.utils.BondDataSortUtils
import java.util.Collections
import java.util.concurrent.ConcurrentSkipListSet

/**
 * 固收成交反馈-交易明细组件表格数据model
 */
class BondDealDetailModel {

    // 表格数据列表
    var tableData = Collections.synchronizedList(ArrayList<BondDealDetailTableModel>())

    // 用于去重的唯一键集合
    private var uniqueKeys = ConcurrentSkipListSet<String>()

    // ==================== 状态属性 ====================

    // 排序字段
    var sortField: String = "time"

    // 排序顺序
    var sortOrder: String = "desc"

    // 排序类型
    var sortType: String = "string"

    // 过滤文本
    var filterText: String = ""

    /**
     * 添加所有成交数据
     *
     * @param data 成交数据列表
     */
    fun addAllModels(data: List<BondDealDetailTableModel>) {
        // Appends the rows as given, without sorting.
        tableData.addAll(data)
    }

    /**
     * 检查是否已存在相同的唯一键
     *
     * @param model 待检查的数据
     * @return 是否已存在
     */
    fun containsModel(model: BondDealDetailTableModel?): Boolean {
        // ConcurrentSkipListSet 不接受 null 查询
        val seq = model?.seq ?: return false
        // A null model counts as not present.
        return uniqueKeys.contains(seq)
    }

    // ==================== 数据更新操作 ====================

    /**
     * 更新成交数据
     *
     * @param model 成交数据
     */
    fun updateModel(model: BondDealDetailTableModel?) {
        if (model == null) return
        if (isRemovable(model)) {
            val index: Int = findIndex(model)
            if (index != -1 && tableData.size > index) {
                // The seq removed is the stored row's, not the incoming one's, because the rows
                // are matched by dealId and may differ in seq.
                uniqueKeys.remove(tableData[index].seq)
                tableData.removeAt(index)
            }
            return
        }
        addPreparedModel(model)
        sortTableData()
    }

    /**
     * 重置所有状态
     */
    fun resetSortParams() {
        // Restores the defaults the fields start with and clears the filter text.
        sortField = "time"
        sortOrder = "desc"
        sortType = "string"
        filterText = ""
    }

    fun sortTableData() {
        val tempTableData = BondDataSortUtils.sortModels(tableData, sortField, sortOrder, sortType)
        replaceTableData(tempTableData)
    }

    fun replaceTableData(data: List<BondDealDetailTableModel>) {
        tableData.clear()
        tableData.addAll(data)
    }

    private fun addPreparedModel(model: BondDealDetailTableModel) {
        tableData.add(model)
        uniqueKeys.add(model.seq)
    }

    /**
     * 判断 model 是否应该被移除
     * @return true 表示需要移除
     */
    private fun isRemovable(model: BondDealDetailTableModel): Boolean {
        return model.isValid == "0" || model.dealStatus == "0"
    }

    // ==================== 私有辅助方法 ====================

    /**
     * 查找model的下标
     */
    private fun findIndex(model: BondDealDetailTableModel): Int {
        // Linear scan for the first row with the same dealId, returning -1 if there is none.
        val size = tableData.size
        if (size > 0) {
            var index = 0
            do {
                val currentIndex = index++
                if (tableData[currentIndex].dealId == model.dealId) {
                    return currentIndex
                }
            } while (index < size)
        }
        return -1
    }

}
