/*
 * Drives a three-column filter panel: picking a row in one column loads that row's children into
 * the next column, and the third column toggles selection, including an "all" row that selects or
 * clears its siblings. refresh clones the config's item tree, copies the saved selection onto it
 * by id, and gives it to the first adapter. The level 1 and level 2 listeners then load the lower
 * columns. getContentView must run before any other call, because it creates the lateinit views
 * and adapters. Reset, commit, a default select-all click and onSelect each report the selected
 * subtree to selectionChangeListener.
 */
package com.evtanix.hexinuilib.component.conditionfilter.selection

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.conditionfilter.ISelectionControl
import com.evtanix.hexinuilib.component.conditionfilter.OnFilterItemSelectListener
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.hexinuilib.component.conditionfilter.model.HMFilterDefaultSelectModel
import com.evtanix.hexinuilib.component.conditionfilter.selection.adapter.ThreeLevelRVAdapter
import com.evtanix.hexinuilib.component.conditionfilter.view.HorizontalMultipleFilterLayout

class ThreeLevelSelectionLayoutControl : BaseSelectionControl(), View.OnClickListener, OnFilterItemSelectListener {
    private lateinit var contentView: View
    private lateinit var rvLevel1: RecyclerView
    private lateinit var rvLevel2: RecyclerView
    private lateinit var rvLevel3: RecyclerView
    private lateinit var llButtonsContainer: LinearLayout

    private lateinit var level1Adapter: ThreeLevelRVAdapter
    private lateinit var level2Adapter: ThreeLevelRVAdapter
    private lateinit var level3Adapter: ThreeLevelRVAdapter

    /**
     * Last non-null config given to refresh; a null config returns early and leaves this and the
     * columns as they were.
     */
    private var model: FilterConfigModel? = null
    private var selectedLevel1Item: FilterSelectionItemModel? = null
    private var selectedLevel2Item: FilterSelectionItemModel? = null
    private var selectedLevel3Item: FilterSelectionItemModel? = null
    private var mOnFilterItemSelectListener: OnFilterItemSelectListener? = null
    private var controlActionListener: HorizontalMultipleFilterLayout.OnActionListener? = null

    override fun setControlInitializeListener(actionListener: HorizontalMultipleFilterLayout.OnActionListener?) {
        controlActionListener = actionListener
    }

    override fun setFilterItemSelectListener(filterItemSelectListener: OnFilterItemSelectListener?) {
        mOnFilterItemSelectListener = filterItemSelectListener
    }

    override fun setJudgeSupportMultiSelect(judgeSupportMultiSelect: Boolean) {
        // 三层筛选暂不支持多选
    }

    override fun refresh(configModel: FilterConfigModel?) {
        configModel ?: return
        model = configModel
        // allList wins when it has entries; otherwise subFilterConfigModel is converted row by
        // row. With both empty, the first column is replaced by an empty list.
        val sourceItems = if (configModel.allList.isNotEmpty()) {
            cloneSelectionList(configModel.allList)
        } else if (configModel.subFilterConfigModel.isNotEmpty()) {
            val items = mutableListOf<FilterSelectionItemModel>()
            configModel.subFilterConfigModel.forEach {
                items.add(it.toFilterSelectionItemModel())
            }
            cloneSelectionList(items)
        } else {
            null
        }
        val showItems = sourceItems ?: mutableListOf()
        // Copies selection from the config's selectList onto the fresh clones, so a tree chosen
        // earlier shows as checked again.
        syncSelectStatus(showItems, configModel.selectList)
        level1Adapter.replaceItems(showItems)
        refreshLevel1Adapter()
        // Called after the data is set. The level 1 listener replaces column 2 and calls its
        // dispatchSelection, and the level 2 listener then fills column 3.
        level1Adapter.dispatchSelection()
        // Sent on every refresh that gets a non-null config.
        controlActionListener?.onSelectionAdded(this)
    }

    override fun refreshView() {
        contentView.requestLayout()
    }

    private fun cloneSelectionList(list: List<FilterSelectionItemModel>): List<FilterSelectionItemModel> {
        val result = mutableListOf<FilterSelectionItemModel>()
        list.forEach {
            result.add(it.clone())
        }
        return result
    }

    /**
     * For each pair of rows with equal id, copies selectStatus and recurses into both children
     * lists. Rows with no match keep their own status. A null or empty list on either side stops
     * that branch. Example: show [A id 1, B id 2] with select [B id 2 selected] updates only B. If
     * select holds the same id twice, the later entry is applied last and wins.
     */
    private fun syncSelectStatus(showItems: List<FilterSelectionItemModel>?,
                                 selectItems: List<FilterSelectionItemModel>?) {
        if (selectItems.isNullOrEmpty() || showItems.isNullOrEmpty()) {
            return
        }
        showItems.forEach { showItem ->
            selectItems.forEach { selectItem ->
                if (showItem.id == selectItem.id) {
                    showItem.selectStatus = selectItem.selectStatus
                    syncSelectStatus(showItem.items, selectItem.items)
                }
            }
        }
    }

    override fun refreshCommitText(text: String) {
        tvCommit.text = text
    }

    /**
     * Acts only when isSecFilterSelectAll is set and firstSelectedIndex is inside column 1. With
     * two rows, index 2 or -1 does nothing. The chosen row and all its descendants are marked
     * selected, then reported with true.
     */
    override fun clickItem(defaultSelectModel: HMFilterDefaultSelectModel) {
        if (!defaultSelectModel.isSecFilterSelectAll) {
            return
        }
        val selectedFirstIndex = defaultSelectModel.firstSelectedIndex
        if (selectedFirstIndex < 0 || selectedFirstIndex >= level1Adapter.getData().size) {
            return
        }

        // selectAllTree also replaces each node's items with a new list holding the same nodes.
        val selectedItems = mutableListOf(level1Adapter.getData()[selectedFirstIndex])
        selectAllTree(selectedItems)
        selectionChangeListener?.onSelectionChange(getUnCommitSelectList(), true)
    }

    /**
     * Works on clones of the column 1 rows, because filterSelectedTree overwrites the items and
     * selectAllItems of every row it keeps.
     */
    override fun getUnCommitSelectList(): MutableList<FilterSelectionItemModel> =
        filterSelectedTree(cloneSelectionList(level1Adapter.getData()))

    override fun getFilterConfigModel(): FilterConfigModel? {
        return model
    }

    /**
     * Stores the context for initView and builds the views. Every lateinit field is first assigned
     * here.
     */
    override fun getContentView(context: Context): View {
        this.context = context
        contentView = View.inflate(context, R.layout.layout_filter_three_level_selection_view, null)
        initView()
        return contentView
    }

    private fun initView() {
        rvLevel1 = contentView.findViewById(R.id.rv_level1)
        rvLevel2 = contentView.findViewById(R.id.rv_level2)
        rvLevel3 = contentView.findViewById(R.id.rv_level3)
        tvReset = contentView.findViewById(R.id.tv_reset)
        tvCommit = contentView.findViewById(R.id.tv_commit)
        llButtonsContainer = contentView.findViewById(R.id.ll_bottom_container)
        // getContentView sets context just before this call.
        val context = this.context

        // Each column gets its own adapter, tagged with its level and wired to that level's
        // listener.
        level1Adapter = ThreeLevelRVAdapter(context)
        level1Adapter.level = 1
        level1Adapter.itemSelectListener = onSelectLevel1Listener
        rvLevel1.layoutManager = LinearLayoutManager(context)
        rvLevel1.adapter = level1Adapter

        level2Adapter = ThreeLevelRVAdapter(context)
        level2Adapter.level = 2
        level2Adapter.itemSelectListener = onSelectLevel2Listener
        rvLevel2.layoutManager = LinearLayoutManager(context)
        rvLevel2.adapter = level2Adapter

        level3Adapter = ThreeLevelRVAdapter(context)
        level3Adapter.level = 3
        level3Adapter.itemSelectListener = onSelectLevel3Listener
        rvLevel3.layoutManager = LinearLayoutManager(context)
        rvLevel3.adapter = level3Adapter

        tvReset.setOnClickListener(this)
        tvCommit.setOnClickListener(this)

        updateButtonBackgrounds()
    }

    private fun refreshLevel1Adapter(){
        level1Adapter.notifyDataSetChanged()
    }

    private fun refreshLevel2Adapter(){
        level2Adapter.notifyDataSetChanged()
    }

    private fun refreshLevel3Adapter(){
        level3Adapter.notifyDataSetChanged()
    }

    /**
     * Picking in column 1 loads the row's children into column 2 and dispatches column 2's
     * selection. Through the level 2 listener, this fills column 3 as well.
     */
    private val onSelectLevel1Listener = object : ThreeLevelRVAdapter.OnItemSelectListener {
        override fun onItemSelected(item: FilterSelectionItemModel, position: Int) {
            selectedLevel1Item = item
            level1Adapter.notifyDataSetChanged()
            level2Adapter.replaceItems(item.items)
            refreshLevel2Adapter()
            level2Adapter.dispatchSelection()
        }
    }

    /**
     * Fills column 3 with the row's children. Unlike level 1, it does not dispatch a selection on
     * column 3.
     */
    private val onSelectLevel2Listener = object : ThreeLevelRVAdapter.OnItemSelectListener {
        override fun onItemSelected(item: FilterSelectionItemModel, position: Int) {
            selectedLevel2Item = item
            level2Adapter.notifyDataSetChanged()
            level3Adapter.replaceItems(item.items)
            refreshLevel3Adapter()
        }
    }

    private val onSelectLevel3Listener = object : ThreeLevelRVAdapter.OnItemSelectListener {
        override fun onItemSelected(item: FilterSelectionItemModel, position: Int) {
            selectedLevel3Item = item
            // Status before the tap, so each tap inverts it.
            val selectAll = item.selectStatus
            // For the "all" row: if it was selected, every row in the column is cleared, itself
            // included; otherwise every row is selected.
            if (item.isAllType()) {
                // 全选/全不选 按钮
                for (childItem in level3Adapter.getData()) {
                    if (selectAll) {
                        childItem.unSelectAll()
                    } else {
                        childItem.selectAll()
                    }
                }
            } else {
                // 普通item
                item.setAllSelectStatus(!selectAll)
                // 统计全部的个数
                var allItemNum = 0
                // 统计选中的个数
                var selectedNum = 0
                // Counts the non-"all" rows and how many of them are fully selected. The "all" row
                // is checked only when the two counts match. Example: three rows with two fully
                // selected leave it unchecked. With no ordinary rows, 0 == 0, so it is checked.
                for (childItem in level3Adapter.getData()) {
                    if (!childItem.isAllType()) {
                        allItemNum++
                        if (childItem.isAllChildSelected()) {
                            selectedNum++
                        }
                    }
                }
                for (childItem in level3Adapter.getData()) {
                    if (childItem.isAllType()) {
                        childItem.selectStatus = allItemNum == selectedNum
                    }
                }
            }
            // 刷新数据
            refreshLevel1Adapter()
            refreshLevel2Adapter()
            refreshLevel3Adapter()
        }
    }

    override fun onClick(v: View?) {
        // Reset runs unSelectAll on every column 1 tree, redraws all columns and reports with
        // true. Commit reports the current tree without changing it.
        if (v == tvReset) {
            // 重置按钮
            for (item in level1Adapter.getData()) {
                item.unSelectAll()
            }
            refreshLevel1Adapter()
            refreshLevel2Adapter()
            refreshLevel3Adapter()
            selectionChangeListener?.onSelectionChange(getUnCommitSelectList(), true)
        } else if (v == tvCommit) {
            selectionChangeListener?.onSelectionChange(getUnCommitSelectList(), true)
        }
    }

    /**
     * Ignores its arguments and reports with false, whereas reset, commit and clickItem pass true.
     */
    override fun onSelect(item: FilterSelectionItemModel, selectStatus: Boolean) {
        selectionChangeListener?.onSelectionChange(getUnCommitSelectList(), false)
    }

    override fun getCurrentSelectionControl(): ISelectionControl = this

    /**
     * Depth first, it sets selectAllItems and selectStatus on every node and reassigns each node's
     * items to a new list of the same nodes. A null or empty list gives an empty mutable list, so
     * a null children list becomes empty.
     */
    private fun selectAllTree(list: List<FilterSelectionItemModel>?): MutableList<FilterSelectionItemModel>{
        if (list.isNullOrEmpty()) {
            return mutableListOf()
        }

        val resultList = mutableListOf<FilterSelectionItemModel>()
        list?.forEach { item ->
            item.selectAllItems = true
            item.selectStatus = true
            resultList.add(item)
            item.items = selectAllTree(item.items)
        }
        return resultList
    }

    /**
     * Keeps only rows where isSelectedWithChild is true and prunes their children recursively.
     * selectAllItems is computed before items is replaced by the pruned list, so it is judged
     * against the full children list. Rows that fail the test are dropped along with their whole
     * subtree.
     */
    private fun filterSelectedTree(list: List<FilterSelectionItemModel>?): MutableList<FilterSelectionItemModel> {
        if (list.isNullOrEmpty()){
            return mutableListOf<FilterSelectionItemModel>()
        }

        val resultList = mutableListOf<FilterSelectionItemModel>()
        for (item in list){
            if (item.isSelectedWithChild()){
                resultList.add(item)
                item.selectAllItems = item.isAllChildSelected()
                item.items = filterSelectedTree(item.items)
            }
        }
        return resultList
    }
}
