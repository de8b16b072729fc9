/*
 * Builds a two-level filter panel: a vertical list of level-one items on one side and a
 * non-swipeable ViewPager holding one selection control per sub-config, with the page chosen by
 * tapping a level-one item. refresh maps the config's sub-configs into level-one items, merges the
 * saved selection into them and hands the sub-configs to the pager adapter. Selections made inside
 * a page return through itemSelectListener, which either forwards them or, in forced single-select
 * mode, clears everything and syncs at once. getContentView must run before refresh or clickItem,
 * because the views and adapters are lateinit and are only created there.
 */
package com.evtanix.hexinuilib.component.conditionfilter.selection

import android.content.Context
import android.text.TextUtils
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
import com.evtanix.hexinuilib.component.conditionfilter.selection.adapter.CommonTitleGridSelectionRecycleAdapter
import com.evtanix.hexinuilib.component.conditionfilter.selection.adapter.MultiTabViewPagerAdapter
import com.evtanix.hexinuilib.component.conditionfilter.selection.adapter.SelectionLevel1RecyclerViewAdapter
import com.evtanix.hexinuilib.component.conditionfilter.view.HorizontalMultipleFilterLayout
import com.evtanix.hexinuilib.widget.custom.FixedViewPager
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.cbas.CbasModel

class MultiGridSelectionLayoutControl : BaseMultiSelectionControl(),
    View.OnClickListener,
    OnFilterItemSelectListener,
    SelectionLevel1RecyclerViewAdapter.OnSelectLevel1Selection,
    CommonTitleGridSelectionRecycleAdapter.OnGridItemSelectCallBack {
    private lateinit var contentView: View
    private lateinit var rvLevel1: RecyclerView
    private lateinit var bottomContainer: LinearLayout
    private lateinit var multiSelectViewPager: FixedViewPager
    private lateinit var multiTabViewPagerAdapter: MultiTabViewPagerAdapter
    /**
     * Shared position of the highlighted level-one item and the visible pager page, also used as
     * the key into tabControls.
     */
    private var currentTabIndex = 0
    private var selectedItem: FilterSelectionItemModel? = null
    private var filterItemSelectListener: OnFilterItemSelectListener? = null
    private var actionListener: HorizontalMultipleFilterLayout.OnActionListener? = null
    private var defaultSelectModel: HMFilterDefaultSelectModel? = null

    private var supportMultiSelect = false
    /**
     * Page controls keyed by page index; the same map instance is handed to the pager adapter in
     * setupViewPager, and lookups here only find indices present in it.
     */
    private var tabControls = mutableMapOf<Int, ISelectionControl>()

    /**
     * Written into every page model's column in mapLevelOneItems and replaced by the tapped item's
     * thrColumn in onItemSelected.
     */
    private var columnCount = 2
    private lateinit var model: FilterConfigModel

    /**
     * Relies on context, which getContentView assigns before bindViews runs.
     */
    private fun initLevelOneRecycler() {
        level1Adapter = SelectionLevel1RecyclerViewAdapter(context)
        level1Adapter.setSelectionListener(this)
        rvLevel1.layoutManager = LinearLayoutManager(context)
        rvLevel1.adapter = level1Adapter
    }

    /**
     * Sets up the level-one list and the pager before the buttons get their click listener, so
     * both adapters exist before any click can reach onClick.
     */
    private fun bindViews() {
        rvLevel1 = contentView.findViewById(R.id.rv_level1)
        multiSelectViewPager = contentView.findViewById(R.id.viewpager_multi_grid)
        bottomContainer = contentView.findViewById(R.id.ll_bottom_container)

        tvReset = contentView.findViewById(R.id.tv_reset)
        tvCommit = contentView.findViewById(R.id.tv_commit)

        initLevelOneRecycler()
        setupViewPager()

        tvReset.setOnClickListener(this)
        tvCommit.setOnClickListener(this)

        updateButtonBackgrounds()
    }


    /**
     * Swiping is turned off, so pages change only through onItemSelected; actionListener is read
     * here, so it must be set through setControlInitializeListener before getContentView or the
     * adapter receives null.
     */
    private fun setupViewPager() {
        multiSelectViewPager.setSlide(false)
        multiTabViewPagerAdapter = MultiTabViewPagerAdapter(context)
        multiTabViewPagerAdapter.setPageControls(tabControls)
        multiTabViewPagerAdapter.setFilterItemSelectListener(itemSelectListener)
        multiTabViewPagerAdapter.setActionListener(actionListener)
        multiSelectViewPager.adapter = multiTabViewPagerAdapter
    }


    /**
     * Builds one level-one item per sub-config, marked selected when that page already has a
     * non-empty selectList; e.g. three sub-configs, only the second with selections, gives [false,
     * true, false]. Child items are copied from allList only in multi-select mode. A null or empty
     * sub-config list yields an empty list.
     */
    private fun mapLevelOneItems(configModel: FilterConfigModel): List<FilterSelectionItemModel> {
        val list = mutableListOf<FilterSelectionItemModel>()
        configModel.subFilterConfigModel?.also { pageModels ->
            if (pageModels.isNotEmpty()) {
                for (pageModel in configModel.subFilterConfigModel) {
                    val levelOneItem = FilterSelectionItemModel().apply {
                        id = pageModel.id
                        name = pageModel.name
                        selectStatus = pageModel.selectList.isNotEmpty()
                        level = pageModel.level
                        if (supportMultiSelect) {
                            items = pageModel.allList.toMutableList()
                        }
                    }
                    list.add(levelOneItem)
                    pageModel.column = columnCount
                }
            }
        }
        return list
    }

    private fun refreshLevelOneAdapter() {
        level1Adapter.notifyDataSetChanged()
    }

    /**
     * Copies selectStatus by matching id and recurses into children; e.g. target [A, B] with
     * source [B selected] marks B and leaves A as it was. Nulls or empties on either side stop the
     * walk, and duplicate ids in the source let the last match win.
     */
    private fun mergeSelectStatus(
        targetList: List<FilterSelectionItemModel>?,
        sourceList: List<FilterSelectionItemModel>?
    ) {
        if (sourceList.isNullOrEmpty()) return
        if (targetList.isNullOrEmpty()) return
        for (targetItem in targetList) {
            for (sourceItem in sourceList) {
                if (targetItem.id == sourceItem.id) {
                    targetItem.selectStatus = sourceItem.selectStatus
                    mergeSelectStatus(targetItem.items, sourceItem.items)
                }
            }
        }
    }

    /**
     * Finds the first level-one item reporting isSelected, switches to its page without sending a
     * CBAS event, highlights it and scrolls to it; with no selected item nothing changes.
     */
    private fun selectFirstSelectedItem() {
        level1Adapter.getItems()?.firstOrNull { it.isSelected() }?.also { selectedItem ->
            val selectedIndex = level1Adapter.getItems()!!.indexOf(selectedItem)

            onItemSelected(selectedIndex, selectedItem, false)

            level1Adapter.setSelectedPosition(selectedIndex)

            rvLevel1.smoothScrollToPosition(selectedIndex)
        }
    }

    /**
     * Finds the level-one item whose id equals the child's parentId, then sets the status on the
     * child with the same id.
     */
    private fun setSubItemSelectStatus(
        item: FilterSelectionItemModel,
        selectStatus: Boolean,
    ) {
        level1Adapter.getItems()?.forEach { levelOneItem ->
            if (levelOneItem.id == item.parentId) {
                levelOneItem.items?.forEach {
                    if (it.id == item.id) {
                        it.selectStatus = selectStatus
                    }
                }
            }
        }
    }

    /**
     * When multi-select is judged on but the config allows neither level to multi-select, the
     * panel acts as single-select: all marks are cleared, only this item is set and the lists sync
     * immediately. Otherwise only the current level-one flag is updated and the event is
     * forwarded.
     */
    private val itemSelectListener = object : OnFilterItemSelectListener {
        override fun onSelect(item: FilterSelectionItemModel, selectStatus: Boolean) {
            if (supportMultiSelect && !(model.supportMultiSelect || model.subSupportMultiSelect)) {
                clearAllSelections()
                setSubItemSelectStatus(item, selectStatus)
                syncSelectLists(item)
            } else {
                updateLevelOneStatus()
                filterItemSelectListener?.onSelect(item, selectStatus)
            }
        }
    }

    /**
     * Copies each page control's uncommitted selection into its config's selectList. A null item
     * or one without parentId syncs every page; otherwise only the page whose config id equals the
     * parentId. The listener then gets the combined uncommitted list with true.
     */
    private fun syncSelectLists(item: FilterSelectionItemModel?) {
        for (entry in tabControls) {
            if (item == null || TextUtils.isEmpty(item.parentId)) {
                entry.value.getFilterConfigModel()?.selectList = entry.value.getUnCommitSelectList()
            } else {
                // 只同步所选条目所属的二级页
                if (item.parentId == entry.value.getFilterConfigModel()?.id) {
                    entry.value.getFilterConfigModel()?.selectList = entry.value.getUnCommitSelectList()
                }
            }
        }
        selectionChangeListener?.onSelectionChange(getUnCommitSelectList(), true)
    }

    /**
     * Only the current tab's level-one flag is recomputed, and only when the index is within the
     * list and a control exists for it; the adapter is notified either way.
     */
    private fun updateLevelOneStatus() {
        if (!level1Adapter.getItems().isNullOrEmpty() && currentTabIndex < level1Adapter.getItems()!!.size) {
            if (tabControls.containsKey(currentTabIndex)) {
                val currentControl = tabControls[currentTabIndex]
                level1Adapter.getItems()!![currentTabIndex].selectStatus = !currentControl?.getUnCommitSelectList().isNullOrEmpty()
            }
        }
        level1Adapter.notifyDataSetChanged()
    }

    /**
     * Clears the level-one items, every page's selectList and allList flags, and the root and
     * sub-config lists; model must already be set by refresh, or the lateinit access throws.
     */
    private fun clearAllSelections() {
        level1Adapter.getItems()?.forEach { it.unSelectAll() }
        for (entry in tabControls) {
            entry.value.getFilterConfigModel()?.selectList = ArrayList()
            entry.value.getFilterConfigModel()?.allList?.forEach {
                it.selectStatus = false
            }
        }
        model.selectList = ArrayList()
        model.subFilterConfigModel.forEach { it.selectList = ArrayList() }
        refreshLevelOneAdapter()
    }

    override fun onItemSelected(item: FilterSelectionItemModel) {
        level1Adapter.notifyDataSetChanged()
    }

    /**
     * Updates columnCount before the page switch and jumps without animation. With sendCbas the
     * behavior string is fullCbas, a dot and the item id, so "a" with id "5" becomes "a.5".
     */
    override fun onItemSelected(position: Int, item: FilterSelectionItemModel, sendCbas: Boolean) {
        selectedItem = item
        level1Adapter.notifyDataSetChanged()
        columnCount = item.thrColumn
        currentTabIndex = position
        multiSelectViewPager.setCurrentItem(position, false)

        if (sendCbas) {
            val cbasModel = CbasModel()
            cbasModel.behavior = model.fullCbas + "." + item.id
            CBASUtil.sendCbasModel(cbasModel)
        }
    }

    /**
     * A null config is ignored and keeps the previous state.
     */
    override fun refresh(configModel: FilterConfigModel?) {
        if (configModel == null) {
            return
        }
        this.model = configModel
        // The mapped items pass through cloneList and then take their selection flags from the
        // config's selectList by id.
        val cloneLevelOneItems = cloneList(mapLevelOneItems(configModel))
        // 实时合并选中状态
        mergeSelectStatus(cloneLevelOneItems, configModel.selectList)
        rvLevel1.scrollToPosition(0)
        level1Adapter.setSelectedPosition(0)
        level1Adapter.setItems(cloneLevelOneItems)
        level1Adapter.notifyDataSetChanged()
        // Every page model is flagged to use its uncommitted condition before the pager receives
        // the list.
        configModel.subFilterConfigModel.forEach {
            it.isUseUnCommitCondition = true
        }
        multiTabViewPagerAdapter.setConfigModels(configModel.subFilterConfigModel)
        multiTabViewPagerAdapter.notifyDataSetChanged()
        multiTabViewPagerAdapter.refreshControls()
        currentTabIndex = 0
        // The selected position was set to 0 above, so this always opens the first page;
        // selectFirstSelectedItem at the end may move to another one.
        if (level1Adapter.getItems()!!.size > 0) {
            onItemSelected(currentTabIndex, level1Adapter.getItems()!![level1Adapter.getSelectedPosition()], false)
        }
        refreshLevelOneAdapter()
        actionListener?.onSelectionAdded(this)
        // Forced single-select syncs on every tap in itemSelectListener, so the reset and commit
        // bar is hidden.
        if (supportMultiSelect &&
            !(configModel.supportMultiSelect || configModel.subSupportMultiSelect)
        ) {
            bottomContainer.visibility = View.GONE
        }

        selectFirstSelectedItem()
    }

    override fun setControlInitializeListener(listener: HorizontalMultipleFilterLayout.OnActionListener?) {
        actionListener = listener
    }

    /**
     * Returns null until the first refresh has stored a model.
     */
    override fun getFilterConfigModel(): FilterConfigModel? {
        return if (::model.isInitialized) model else null
    }

    /**
     * Falls back to this panel while the current page's control is not yet in the map.
     */
    override fun getCurrentSelectionControl(): ISelectionControl {
        return if (tabControls.containsKey(currentTabIndex)) {
            tabControls[currentTabIndex]!!
        } else {
            this
        }
    }

    override fun getContentView(context: Context): View {
        this.context = context
        contentView = View.inflate(context, R.layout.layout_filter_multi_grid_selection_view, null)
        bindViews()
        return contentView
    }

    /**
     * Selects on a page that may not have been shown: if no control exists for firstSelectedIndex,
     * instantiateItem is called so one can be created before the selection is forwarded. With
     * secSelectedIndex below 0 and no secSelectedIds, nothing is forwarded. Otherwise the page
     * gets a default model whose searchCode is its config id, or "" if that is null, and the model
     * is kept for reset.
     */
    override fun clickItem(defaultSelectModel: HMFilterDefaultSelectModel) {
        val firstSelectedIndex = defaultSelectModel.firstSelectedIndex
        val secSelectedIndex = defaultSelectModel.secSelectedIndex
        val secSelectedIds: ArrayList<String>? = defaultSelectModel.secSelectedIds

        // 通过主动实例化控件的方式完成复选。
        val isEmptySubSelectedIds = (secSelectedIds?.size ?: 0) <= 0
        if (!tabControls.containsKey(firstSelectedIndex) && firstSelectedIndex >= 0) {
            // 加载数据
            multiTabViewPagerAdapter.instantiateItem(multiSelectViewPager, firstSelectedIndex)
        }
        if (secSelectedIndex < 0 && isEmptySubSelectedIds) {
            // 无二级选中，不进行操作
        } else {
            if (tabControls.containsKey(firstSelectedIndex)) {
                this.defaultSelectModel = defaultSelectModel

                // 获取配置
                val control = tabControls[firstSelectedIndex]!!
                val secDefaultSelectModel = HMFilterDefaultSelectModel()
                secDefaultSelectModel.searchCode = control.getFilterConfigModel()?.id ?: ""
                secDefaultSelectModel.addSelectItemsIndex(secSelectedIndex)
                secDefaultSelectModel.secSelectedIds = secSelectedIds
                tabControls[firstSelectedIndex]?.clickItem(secDefaultSelectModel)
                // Passing null syncs every page, not only the one just selected.
                syncSelectLists(null)
            }
        }

        // 选中。
        selectFirstSelectedItem()
    }

    override fun refreshCommitText(text: String) {
        tvCommit.text = text
    }

    override fun refreshView() {
        contentView.requestLayout()
    }

    override fun setFilterItemSelectListener(l: OnFilterItemSelectListener?) {
        filterItemSelectListener = l
    }

    /**
     * Reset clears everything, notifies, then replays the remembered default when
     * needRememberDefaultSelect is true. Commit syncs all pages into their configs.
     */
    override fun onClick(v: View?) {
        if (v == tvReset) {
            clearAllSelections()
            selectionChangeListener?.onSelectionChange(getUnCommitSelectList(), true)

            // 如果有默认选中，还原默认选中内容
            val rememberedSelectModel = defaultSelectModel
            if (rememberedSelectModel != null) {
                if (rememberedSelectModel.needRememberDefaultSelect) {
                    clickItem(rememberedSelectModel)
                }
            }
        } else if (v == tvCommit) {
            syncSelectLists(null)
        }
    }

    /**
     * Reports the uncommitted list with false and does not copy anything into the config models,
     * which only syncSelectLists does.
     */
    override fun onSelect(item: FilterSelectionItemModel, selectStatus: Boolean) {
        // 多级数据。
        // 确定事件更新数据，既可以是选中也可以是删除
        selectionChangeListener?.onSelectionChange(getUnCommitSelectList(), false)
    }

    override fun setJudgeSupportMultiSelect(judgeSupportMultiSelect: Boolean) {
        supportMultiSelect = judgeSupportMultiSelect
    }

    companion object {
        private const val TAG = "MultiGridSelectionLayoutControl"
        val DEFAULT_TAB_INDEX = 0
        private val LEVEL_ONE_INDEX = 1
        val SPAN_COUNT = 1
    }
}
