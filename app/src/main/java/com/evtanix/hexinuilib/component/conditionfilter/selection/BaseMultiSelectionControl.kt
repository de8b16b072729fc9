/*
 * Builds the pending multi-level selection as a pruned tree and can mark a whole tree as selected.
 * getUnCommitSelectList clones the adapter's items through cloneList. filterSelectedTree then
 * keeps only the nodes that report isSelectedWithChild, recomputing selectAllItems and trimming
 * the children at each depth.
 */
package com.evtanix.hexinuilib.component.conditionfilter.selection

import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.hexinuilib.component.conditionfilter.selection.adapter.SelectionLevel1RecyclerViewAdapter

open class BaseMultiSelectionControl: BaseSelectionControl() {
    /**
     * Must be assigned before getUnCommitSelectList is called, or reading it throws.
     */
    lateinit var level1Adapter: SelectionLevel1RecyclerViewAdapter

    //递归保留自身或子元素已选中的节点
    private fun filterSelectedTree(items: List<FilterSelectionItemModel>?): List<FilterSelectionItemModel> {
        if (items == null || items.isEmpty()) {
            return ArrayList()
        }
        val result: MutableList<FilterSelectionItemModel> =
            ArrayList()

        items.forEach { item ->
            item.let {
                // For example, of three top-level nodes where only the second reports
                // isSelectedWithChild, the result holds just the second, with its children pruned
                // the same way.
                if (it.isSelectedWithChild()) {
                    result.add(it)
                    it.selectAllItems = it.isAllChildSelected()
                    // Rewrites fields on the kept node itself, which is why getUnCommitSelectList
                    // passes items from cloneList.
                    it.items = filterSelectedTree(it.items).toMutableList()
                }
            }
        }
        return result
    }

    //获取未确认的选择列表
    override fun getUnCommitSelectList(): MutableList<FilterSelectionItemModel> {
        val result: MutableList<FilterSelectionItemModel> = ArrayList()
        // A null item list from the adapter yields the empty result.
        return level1Adapter.getItems()?.let {
            filterSelectedTree(cloneList(it)).toMutableList()
        } ?: result
    }

    fun cloneList(items: List<FilterSelectionItemModel>): List<FilterSelectionItemModel> {
        val result: MutableList<FilterSelectionItemModel> = ArrayList()
        for (item in items) {
            result.add(item.clone())
        }
        return result
    }

    //将所有数据的子元素标记为已选中
    fun selectAllRecursive(items: List<FilterSelectionItemModel>?): List<FilterSelectionItemModel> {
        if (items == null || items.isEmpty()) {
            return ArrayList()
        }
        val result: MutableList<FilterSelectionItemModel> =
            ArrayList()
        for (model in items) {
            model.selectAllItems = true
            model.selectStatus = true
            result.add(model)
            // Mutates and returns the same model objects. A null or empty child list comes back as
            // a new empty list, so no node ends with null items.
            model.items = selectAllRecursive(model.items).toMutableList()
        }
        return result
    }
}
