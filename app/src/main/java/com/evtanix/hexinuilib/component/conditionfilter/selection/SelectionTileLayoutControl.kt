/*
 * Runs a two-pane condition filter: the left list holds one entry per sub-condition group of a
 * FilterConfigModel, and the right list shows each group's options through the ISelectionControl
 * instances in `controls`. Tapping a left entry scrolls the right list to the matching group, and
 * scrolling the right list moves the left highlight back. Option taps come in through
 * level2ItemSelectListener, which either forwards them or, in forced single-select mode, clears
 * everything and commits the tapped option at once. getContentView must run before refresh,
 * because refresh uses the views and adapters that getContentView creates.
 */
package com.evtanix.hexinuilib.component.conditionfilter.selection

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.conditionfilter.ISelectionControl
import com.evtanix.hexinuilib.component.conditionfilter.OnFilterItemSelectListener
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterConfigModel
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.hexinuilib.component.conditionfilter.selection.adapter.SelectionLevel1RecyclerViewAdapter
import com.evtanix.hexinuilib.component.conditionfilter.selection.adapter.SelectionTileSecondRecycleViewAdapter
import com.evtanix.hexinuilib.component.conditionfilter.view.HorizontalMultipleFilterLayout
import java.util.LinkedHashMap

class SelectionTileLayoutControl : BaseMultiSelectionControl(), View.OnClickListener,
    SelectionLevel1RecyclerViewAdapter.OnSelectLevel1Selection {
    private var selectedItem: FilterSelectionItemModel? = null
    /**
     * Set only by refresh; reading it earlier, through getFilterConfigModel or an option tap,
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var model: FilterConfigModel

    private var filterItemSelectListener: OnFilterItemSelectListener? = null
    private var actionListener: HorizontalMultipleFilterLayout.OnActionListener? = null

    private var judgeSupportMultiSelect = false //是否需要进行是否多选的判断
    private lateinit var contentView: View

    private lateinit var rvLevel1: RecyclerView
    private lateinit var rvLevel2: RecyclerView
    private lateinit var bottomContainer: LinearLayout

    private lateinit var level2Adapter: SelectionTileSecondRecycleViewAdapter

    /**
     * Left-list index chosen by a tap or by refresh; selectParentItem falls back to it when an
     * option carries no parent index.
     */
    private var currentIndex = 0
    /**
     * Left-list position currently highlighted; the scroll listener compares against it to avoid
     * redundant notifies.
     */
    private var level1Position = 0
    // 点击一级条件触发的滚动不反向同步一级选中位置
    private var ignoreScroll = false
    /**
     * Created with the instance, so it already exists when setupAdapters hands it to the
     * right-list adapter.
     */
    private val level2ItemSelectListener = object : OnFilterItemSelectListener {
        override fun onSelect(item: FilterSelectionItemModel, selectStatus: Boolean) {
            // The single-select path applies only when the caller enabled the check and neither
            // the model nor its sub-groups allow multiple choices.
            if (judgeSupportMultiSelect) {
                //当前指标不支持多选且这个子类不支持多选，故此直接设为单选
                if (!model.supportMultiSelect && !model.subSupportMultiSelect) {
                    // Single-select replaces any earlier choice: everything is cleared, only the
                    // tapped child is marked, and the result is committed immediately, which is
                    // why the buttons are hidden in this mode.
                    resetSelections()
                    //已选择的指标选项
                    setSubItemSelectStatus(item, selectStatus)
                    applyUnCommitSelectList(item)
                    return
                }
            }
            // Multi-select path: refresh the parent's left-list mark, then pass the event to the
            // external listener.
            selectParentItem(item.parentIndex)
            filterItemSelectListener?.onSelect(item, selectStatus)
        }
    }

    /**
     * Keyed by group index and shared with the right-list adapter; LinkedHashMap keeps insertion
     * order, so the aggregate lists below follow that order.
     */
    private var controls: MutableMap<Int, ISelectionControl> = LinkedHashMap()

    /**
     * Column count written into each sub-group by buildLevel1Items; starts at 2 and later takes
     * the tapped entry's thrColumn.
     */
    private var column = 2


    /**
     * Finds the left entry whose id equals item.parentId and sets the matching child's status;
     * left entries have children only when judgeSupportMultiSelect was on during buildLevel1Items,
     * so otherwise nothing changes.
     */
    private fun setSubItemSelectStatus(item: FilterSelectionItemModel, status: Boolean) {
        level1Adapter.getItems()?.forEach {
            if (it.id == item.parentId && it.items != null) {
                it.items?.forEach { child ->
                    if (child.id == item.id) {
                        child.selectStatus = status
                    }
                }
            }
        }
    }

    override fun getContentView(context: Context): View {
        this.context = context
        contentView = LayoutInflater.from(this.context).inflate(R.layout.layout_filter_tile_selection_view, null)
        bindViews()
        return contentView
    }

    /**
     * 重置
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun resetSelections() {
        // Clears left marks, each control's committed list and option flags, and the model's own
        // and sub-group selection lists.
        level1Adapter.getItems()?.forEach {
            it.unSelectAll()
        }
        for ((_, value) in controls) {
            value.getFilterConfigModel()?.selectList = ArrayList()
            value.getFilterConfigModel()?.allList?.forEach {
                it.selectStatus = false
            }
        }
        model.selectList = ArrayList()

        model.subFilterConfigModel.forEach {
            it.selectList = ArrayList()
        }

        level1Adapter.notifyDataSetChanged()
    }

    /**
     * 应用未提交选择列表
     */
    private fun applyUnCommitSelectList(item: FilterSelectionItemModel?) {
        // With a parented item only the control whose config id equals item.parentId is committed;
        // with null or an empty parentId, as from the commit button, every control is committed.
        for ((_, value) in controls) {
            if (item != null && !TextUtils.isEmpty(item.parentId)) {
                if (item.parentId == value.getFilterConfigModel()?.id) {
                    value.getFilterConfigModel()?.selectList = value.getUnCommitSelectList()
                }
            } else {
                value.getFilterConfigModel()?.selectList = value.getUnCommitSelectList()
            }
        }
        selectionChangeListener?.onSelectionChange(getUnCommitSelectList(), true)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun selectParentItem(parentFilterIndex: Int) {
        // A negative parent index means "unknown", so the current left position is used; e.g.
        // parentFilterIndex -1 with currentIndex 2 updates entry 2.
        val index = if (parentFilterIndex < 0) {
            currentIndex
        } else {
            parentFilterIndex
        }
        if (!level1Adapter.getItems().isNullOrEmpty() && index < level1Adapter.getItems()!!.size) {
            if (controls.containsKey(index)) {
                // The left entry is marked selected exactly when its control has a non-empty
                // uncommitted list.
                val selectStatus = controls[index]?.getUnCommitSelectList().isNullOrEmpty()
                level1Adapter.getItems()!![index].selectStatus = !selectStatus
            }
        }
        level1Adapter.notifyDataSetChanged()
    }

    private fun setupAdapters() {
        level1Adapter = SelectionLevel1RecyclerViewAdapter(context)
        level1Adapter.setSelectionListener(this)

        rvLevel1.layoutManager = LinearLayoutManager(context)
        rvLevel1.adapter = level1Adapter

        // actionListener is passed by its value at this moment, so setControlInitializeListener
        // must be called before getContentView for the adapter to receive it.
        this.level2Adapter = SelectionTileSecondRecycleViewAdapter(context).apply {
            this.setPageControls(controls)
            this.setFilterItemSelectListener(level2ItemSelectListener)
            this.setActionListener(actionListener)
        }

        rvLevel2.layoutManager = LinearLayoutManager(context)
        // scrollListener is a property initialized with the instance, so it is ready when this
        // runs from getContentView.
        rvLevel2.addOnScrollListener(scrollListener)
        rvLevel2.adapter = level2Adapter
    }

    private fun bindViews() {
        rvLevel1 = contentView.findViewById(R.id.rv_level1)
        rvLevel2 = contentView.findViewById(R.id.rv_level2)
        bottomContainer = contentView.findViewById(R.id.ll_bottom_container)
        tvReset = contentView.findViewById(R.id.tv_reset)
        tvCommit = contentView.findViewById(R.id.tv_commit)
        setupAdapters()
        tvReset.setOnClickListener(this)
        tvCommit.setOnClickListener(this)
        updateButtonBackgrounds()
    }

    /**
     * 构建第一层的数据
     */
    private fun buildLevel1Items(model: FilterConfigModel): List<FilterSelectionItemModel> {
        // One left entry per sub-group; an empty subFilterConfigModel yields an empty list.
        val items = mutableListOf<FilterSelectionItemModel>()
        if (model.subFilterConfigModel.isNotEmpty()) {
            for (conditionGroup in model.subFilterConfigModel) {
                val item = FilterSelectionItemModel()
                item.id = conditionGroup.id
                item.name = conditionGroup.name
                // An entry starts selected when its group already has committed selections.
                item.selectStatus = !conditionGroup.selectList.isNullOrEmpty()
                item.level = conditionGroup.level
                if (judgeSupportMultiSelect) {
                    item.items = conditionGroup.allList.toMutableList()
                }
                items += item
                // Side effect: each group gets the column value current at build time.
                conditionGroup.column = column
            }
        }
        return items
    }

    //同步恢复选中状态
    private fun syncSelectStatus(
        toList: List<FilterSelectionItemModel>?,
        fromList: List<FilterSelectionItemModel>?) {
        // Either list empty is a no-op; matching is by id, O(n·m), and recurses into children.
        if (fromList.isNullOrEmpty() || toList.isNullOrEmpty()) return
        // `from` walks toList and takes its status from each same-id `to` in fromList.
        for (from in toList) {
            for (to in fromList) {
                if (from.id == to.id) {
                    from.selectStatus = to.selectStatus
                    syncSelectStatus(from.items, to.items)
                }
            }
        }
    }

    /**
     * Concatenates every control's committed selectList; controls whose config model is null add
     * nothing.
     */
    fun getAllSelectList(): MutableList<FilterSelectionItemModel> {
        val selectItems: MutableList<FilterSelectionItemModel> = mutableListOf()
        controls.forEach { entry ->
            val selectList = entry.value.getFilterConfigModel()?.selectList
            selectList?.let { selectItems.addAll(it) }
        }
        return selectItems
    }

    /**
     * Same as getAllSelectList but reads each control's uncommitted selections.
     */
    fun getAllUnCommitSelectList(): MutableList<FilterSelectionItemModel> {
        val selectItems: MutableList<FilterSelectionItemModel> = mutableListOf()
        controls.forEach { entry -> selectItems.addAll(entry.value.getUnCommitSelectList()) }
        return selectItems
    }

    /**
     * 一级条件选择
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onItemSelected(position: Int, item: FilterSelectionItemModel, sendCbas: Boolean) {
        // The scroll below will fire onScrolled; this flag makes the listener skip that one event
        // so the left highlight is not recomputed from it.
        ignoreScroll = true
        selectedItem = item
        level1Adapter.notifyDataSetChanged()
        level1Position = position
        currentIndex = position
        column = item.thrColumn
        rvLevel2.scrollToPosition(position)
    }

    // 二级列表滚动时同步一级列表的选中位置
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        @SuppressLint("NotifyDataSetChanged")
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (ignoreScroll) {
                ignoreScroll = false
                return
            }
            // When no item is fully visible, e.g. a group taller than the screen, the last partly
            // visible item is used; both return -1 for an empty list.
            var position = (rvLevel2.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
            if (position == -1) {
                position = (rvLevel2.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            }
            if (level1Position == position) return
            level1Position = position

            // A -1 position is stored but never applied to the left adapter.
            if (level1Position >= 0) {
                level1Adapter.setSelectedPosition(level1Position)
                level1Adapter.notifyDataSetChanged()
            }
        }
    }

    override fun getFilterConfigModel(): FilterConfigModel {
        return model
    }

    override fun onClick(v: View?) {
        if (v == tvReset) {
            // Reset only clears and reports; it does not copy uncommitted lists into the committed
            // ones.
            resetSelections()
            selectionChangeListener?.onSelectionChange(getUnCommitSelectList(), true)
        } else if (v == tvCommit) {
            applyUnCommitSelectList(null)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun refresh(model: FilterConfigModel?) {
        if (null == model) {
            return
        }
        this.model = model
        // Left entries are rebuilt from the model and then given the statuses of same-id entries
        // in model.selectList.
        val list = cloneList(buildLevel1Items(model))
        //同步恢复选中状态
        syncSelectStatus(list, model.selectList)

        // Every refresh returns both lists to the first group.
        rvLevel1.scrollToPosition(0)
        level1Adapter.setSelectedPosition(0)
        level1Adapter.setItems(list)
        level1Adapter.notifyDataSetChanged()

        for (it in model.subFilterConfigModel) {
            // Marks each sub-group to be shown from its uncommitted condition before the right
            // adapter rebuilds its controls.
            it.isUseUnCommitCondition = true
        }
        level2Adapter.setConfigModels(model.subFilterConfigModel)
        level2Adapter.refreshControls()
        level2Adapter.notifyDataSetChanged()
        currentIndex = 0
        if (level1Adapter.getItems()!!.size > 0) {
            // getSelectedPosition was just set to 0, so this selects the first entry and scrolls
            // the right list to it.
            onItemSelected(currentIndex, level1Adapter.getItems()!![level1Adapter.getSelectedPosition()], false)
        }
        //在当前控件刚初始化完毕时，将当前选中的条件选项信息告诉外部
        actionListener?.onSelectionAdded(this)

        //隐藏重置、确定按钮
        if (judgeSupportMultiSelect && !model.supportMultiSelect && !model.subSupportMultiSelect) {
            // Hidden only under the same condition that makes option taps commit immediately.
            bottomContainer.visibility = View.GONE
        }
    }

    override fun refreshCommitText(text: String) {
        tvCommit.text = text
    }

    override fun setControlInitializeListener(listener: HorizontalMultipleFilterLayout.OnActionListener?) {
        actionListener = listener
    }

    override fun setFilterItemSelectListener(listener: OnFilterItemSelectListener?) {
        this.filterItemSelectListener = listener
    }

    override fun setJudgeSupportMultiSelect(judgeSupportMultiSelect: Boolean) {
        this.judgeSupportMultiSelect = judgeSupportMultiSelect
    }

    companion object {
        const val TAG = "SelectionTile"
    }
}
