/*
 * Builds a two-pane ETF filter dialog on top of NewBaseUsEtfFilterCommonDialog: a left group list,
 * a right list of groups with child buttons under sticky headers, and a horizontal strip of the
 * current selections. All three lists are fed the same DoubleModel list. The selected-ID list from
 * getSelectedIds() is the shared state that every click edits. Child clicks change the models and
 * selected IDs, then refresh the strip, the count and the filter request. Scrolling the right list
 * moves the left highlight, and tapping the left list scrolls the right list.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.etf.view

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.page.gangmeigu.etf.USEtfFilterDataHelper
import com.evtanix.ifind.market.first.page.gangmeigu.etf.adapter.ChildAdapter
import com.evtanix.ifind.market.first.page.gangmeigu.etf.adapter.FilterAllLeftAdapter
import com.evtanix.ifind.market.first.page.gangmeigu.etf.adapter.FilterAllRightAdapter
import com.evtanix.ifind.market.first.page.gangmeigu.etf.entity.DoubleModel
import com.evtanix.ifind.market.first.page.gangmeigu.etf.widget.SelectedHeaderView
import com.evtanix.ifind.market.first.page.gangmeigu.etf.widget.UsETFStickHeaderDecoration

/**
 * 新 ETF 筛选弹窗 - 含左右联动和横向选中列表
 * 继承 NewBaseUsEtfFilterCommonDialog，重写 showContent/refreshContent/initListener 三个钩子，实现含联动的筛选弹窗
 */
class NewUsEtfFilterAllDialog(
    private val selectedHeaderView: SelectedHeaderView,
    private val context: Context,
    private val filterKey: String,
    selectedBtuIds: List<Int>,
    private val datas: List<DoubleModel>?,
) :
    NewBaseUsEtfFilterCommonDialog(selectedHeaderView, context, filterKey, selectedBtuIds, datas) {

    /**
     * Created lazily, so getSelectedIds() is read only when the adapter is first needed rather
     * than during property initialization.
     */
    @get:JvmName("leftAdapterLazy") private val leftAdapter: FilterAllLeftAdapter by lazy {
        FilterAllLeftAdapter(getSelectedIds(), filterKey)
    }
    @get:JvmName("rightAdapterLazy") private val rightAdapter: FilterAllRightAdapter by lazy { FilterAllRightAdapter(filterKey) }

    /**
     * Order matters: views and data are set up before the listeners that use them, and the filter
     * request is sent only after listeners and the count are in place.
     */
    init {
        initObserver()
        initDialog()
        initView()
        initData()
        initListener()
        updateSelectedCount()
        requestFilterData()
    }

    private fun getLeftAdapter(): FilterAllLeftAdapter {
        return leftAdapter
    }

    private fun getRightAdapter(): FilterAllRightAdapter {
        return rightAdapter
    }


    /**
     * 根据已选 ID 刷新各子项的选中状态，并返回数据
     */
    private fun buildFilteredModels(): List<DoubleModel> {
        // A child is checked when its ID is selected, or when it is the "more" item of the
        // publisher group and at least one ID in 6000..6999 is selected. Example: selected [6003],
        // publisher children [A(6001), more] gives A unchecked and more checked.
        if (datas != null) {
            for (model in datas) {
                val isPublisher =
                    model.title == context.resources.getString(R.string.hq_us_etf_filter_publisher_text)
                // 已选 ID 中属于发行商范围的部分
                val selectedIds: MutableList<Int> =
                    java.util.ArrayList<Int>()
                // The publisher subset is rebuilt for every group, but only the publisher group
                // uses it.
                for (id: Int in getSelectedIds()) {
                    if (isPublisherId(id)) {
                        selectedIds.add(id)
                    }
                }
                val hasPublisherSelected = isPublisher && selectedIds.isNotEmpty()

                val children = model.childList

                var matched = false
                if (children != null) {
                    for (child: DoubleModel.Child in children) {
                        if (getSelectedIds().contains(child.childId) ||
                            (hasPublisherSelected && child.childTitle == context.resources.getString(R.string.more))
                        ) {
                            matched = true
                            child.isChildChecked = true
                        } else {
                            child.isChildChecked = false
                        }
                    }
                }
                // If no child of a non-empty group matched, its first child is shown as checked;
                // the selected IDs themselves are not changed here.
                if (!matched && model.childList != null && !model.childList!!.isEmpty()) {
                    val first: DoubleModel.Child? = if (model.childList == null) null
                    else model.childList!!.get(0)
                    if (first != null) {
                        first.isChildChecked = true
                    }
                }
            }
        }
        // Returns the same list it updated in place, or an empty list when no data was supplied.
        return datas ?: java.util.ArrayList<DoubleModel>()
    }

    private fun initDefaultSelection() {
        // For "filter_more" this first clears the helper's selection, then checks only children
        // whose buttonType is 1000 or 1001 and unchecks all others.
        onPublisherTypeChanged("left_publisher")
        if (datas == null) {
            return
        }
        for (model: DoubleModel in datas) {
            val children = model.childList ?: continue
            for (child: DoubleModel.Child in children) {
                child.isChildChecked = child.buttonType == 1000 ||
                        child.buttonType == 1001
            }
        }
    }

    /**
     * 更多筛选下切换到发行商分组时，通知数据帮助类
     */
    private fun onPublisherTypeChanged(typeBelong: String) {
        if (filterKey == "filter_more" && typeBelong == "left_publisher") {
            USEtfFilterDataHelper.deselectAll()
        }
    }

    /**
     * 判断某个 ID 是否属于杠杆筛选范围（1000~2999）
     */
    private fun isLeverFilterId(id: Int): Boolean {
        // Example: with "filter_lever", 1000 and 2999 match but 3000 does not; with any other key
        // nothing matches.
        return filterKey == "filter_lever" &&
                id >= 1000 && id < 3000
    }

    /**
     * 判断某个 ID 是否属于更多筛选范围（0~9, 3000~6999）
     */
    private fun isMoreFilterId(id: Int): Boolean {
        return filterKey == "filter_more" &&
                ((id >= 0 && id < 10) ||
                        (id >= 3000 && id < 7000))
    }

    /**
     * 判断某个 ID 是否属于发行商范围（6000~6999）
     */
    private fun isPublisherId(id: Int): Boolean {
        // Unlike the two checks above, this one ignores filterKey. Example: 6500 gives true, 5
        // gives false.
        return !(id >= 0 && id < 10) &&
                (id >= 6000 && id < 7000)
    }

    /**
     * 移除缓存的发行商 ID（仅在更多筛选的发行商分组下）
     */
    private fun removePublisherIds(typeBelong: String) {
        // Removes the ID of each of the helper's cached children from the selection;
        // handleAllSelected calls this before onPublisherTypeChanged.
        if (filterKey == "filter_more" && typeBelong == "left_publisher") {
            for (cached: DoubleModel.Child in USEtfFilterDataHelper.getCachedChildren()) {
                getSelectedIds().remove(cached.childId)
            }
        }
    }

    /**
     * 从已选 ID 中移除属于当前筛选范围的 ID
     */
    private fun pruneSelectedIds() {
        // Candidates are collected in a separate list and removed after the loop, so the
        // selected-ID list is not modified while it is being iterated.
        val idsToRemove: MutableList<Int> =
            java.util.ArrayList<Int>()
        // Example: with "filter_more", [5, 1500, 4200] removes 5 and 4200 and keeps 1500.
        for (id: Int in getSelectedIds()) {
            val leverMatch = isLeverFilterId(id)
            val moreMatch = isMoreFilterId(id)
            if (leverMatch || moreMatch) {
                idsToRemove.add(id)
            }
        }

        for (id: Int in idsToRemove) {
            getSelectedIds().remove(id)
        }
    }

    private fun setChildClickListener() {
        getRightAdapter()
        getRightAdapter().setChildItemClickListener(object : FilterAllRightAdapter.ChildItemClickListener {
            override fun onChildClick(
                childAdapter: ChildAdapter,
                view: View,
                item: DoubleModel,
                child: DoubleModel.Child
            ) {
                // Dispatch by buttonType: 1001 and 1002 are exclusive, 1000 resets the group, the
                // publisher "more" child opens the extended dialog, and any other child toggles.
                if (child.buttonType == 1001 || child.buttonType == 1002
                ) {
                    selectExclusiveChild(item, child)
                } else if (child.buttonType == 1000) {
                    handleAllSelected(item, child)
                } else {
                    if (child.typeBelong == "left_publisher" &&
                        child.childTitle == context.resources.getString(R.string.more)
                    ) {
                        confirmSelection()
                    } else {
                        toggleChild(item, child)
                    }
                }
                // Both adapters are fully refreshed because one click can change the checked state
                // of several children as well as the left list's display.
                getLeftAdapter().notifyDataSetChanged()
                childAdapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * 1001/1002 类型按钮：取消其余、仅选中自己
     */
    private fun selectExclusiveChild(item: DoubleModel, child: DoubleModel.Child) {
        val children = item.childList
        if (children != null) {
            for (c: DoubleModel.Child? in children) {
                // removeId receives each child's checked flag from before it is cleared.
                item.removeId(getSelectedIds(), c!!.childId, c.isChildChecked)
                c.isChildChecked = false
            }
        }
        child.isChildChecked = true
        item.updateId(getSelectedIds(), child.childId, child.isChildChecked)
        updateSelectedCount()
        resetTopAdapter()
        requestFilterData()
    }

    /**
     * 1000 类型按钮：清除该组已选 ID，仅选中 1000 类型按钮
     */
    private fun handleAllSelected(item: DoubleModel, child: DoubleModel.Child) {
        val children = item.childList
        if (children != null) {
            for (c: DoubleModel.Child? in children) {
                item.removeId(getSelectedIds(), c!!.childId, c.isChildChecked)
                // Only 1000-type children stay checked, and no ID is added for them.
                c.isChildChecked = c.buttonType == 1000
            }
        }
        // A null typeBelong becomes an empty string, which never equals "left_publisher", so this
        // call and onPublisherTypeChanged then do nothing.
        removePublisherIds(child.typeBelong ?: "")
        updateSelectedCount()
        resetTopAdapter()
        onPublisherTypeChanged(child.typeBelong ?: "")
        requestFilterData()
    }

    /**
     * 切换普通子项的选中状态
     */
    private fun toggleChild(item: DoubleModel, child: DoubleModel.Child) {
        // updateId receives the new checked state, and the group's other children are then
        // adjusted by uncheckLeftChild and checkFirstEmptyChild using the updated selection.
        child.isChildChecked = !child.isChildChecked
        item.updateId(getSelectedIds(), child.childId, child.isChildChecked)
        item.uncheckLeftChild(item.childList)
        item.checkFirstEmptyChild(getSelectedIds(), item.childList)
        resetTopAdapter()
        updateSelectedCount()
        requestFilterData()
    }

    /**
     * 点击发行商分组中的"更多"项
     */
    private fun confirmSelection() {
        dismissDialog()
        showMoreDialog()
    }

    override fun showContent() {
        llContainer.visibility = View.VISIBLE
        doubleListContainer.visibility = View.VISIBLE
        // models is computed once, and that same list instance goes to the selection strip, the
        // left adapter and the right adapter.
        val models = buildFilteredModels()
        val rightRecycler = selectedRv
        // A changeDuration of 0 turns off the change animation, so the frequent
        // notifyDataSetChanged calls do not make items flash.
        if (rightRecycler.itemAnimator != null) {
            rightRecycler.itemAnimator!!.changeDuration = 0
        }
        rightRecycler.layoutManager = LinearLayoutManager(rightRecycler.context, RecyclerView.HORIZONTAL, false)
        rightRecycler.adapter = getSelectedAdapter()
        getSelectedAdapter().setList(models)

        val leftRecycler = leftRv
        if (leftRecycler.itemAnimator != null) {
            leftRecycler.itemAnimator!!.changeDuration = 0
        }
        leftRecycler.layoutManager = LinearLayoutManager(leftRecycler.context)
        leftRecycler.adapter = getLeftAdapter()

        val rightMenuRecycler = rightRv
        // The right list draws sticky group headers through UsETFStickHeaderDecoration.
        rightMenuRecycler.addItemDecoration(UsETFStickHeaderDecoration(rightMenuRecycler.context))
        if (rightMenuRecycler.itemAnimator != null) {
            rightMenuRecycler.itemAnimator!!.changeDuration = 0
        }
        rightMenuRecycler.layoutManager = LinearLayoutManager(rightMenuRecycler.context)
        rightMenuRecycler.adapter = getRightAdapter()

        getLeftAdapter().setList(models)
        getRightAdapter().setList(models)
        resetTopAdapter()
    }

    override fun refreshContent() {
        resetTopAdapter()
        updateSelectedCount()

        // Its return value is ignored because the adapters already hold this same list, so
        // updating checked states in place and notifying is enough.
        buildFilteredModels()
        getLeftAdapter().notifyDataSetChanged()
        getRightAdapter().notifyDataSetChanged()
    }

    override fun initListener() {
        super.initListener()
        setOnResetListener(object : NewBaseUsEtfFilterCommonDialog.OnResetBtuListener {
            override fun onReset() {
                // Reset order: drop this key's IDs, restore the default checks, then refresh the
                // strip, count, adapters and header before requesting new data.
                pruneSelectedIds()
                initDefaultSelection()
                resetTopAdapter()
                updateSelectedCount()
                getLeftAdapter().notifyDataSetChanged()
                getRightAdapter().notifyDataSetChanged()
                selectedHeaderView.setThemeChanged()
                requestFilterData()
            }
        })
        setOnClickConfirmListener(object : NewBaseUsEtfFilterCommonDialog.OnClickConfirmBtuListener {
            override fun onClickConfirm(stockListText: String?) {
                // The selected IDs and the result text reach the header view only when the user
                // confirms.
                selectedHeaderView.updateSelectedIds(getSelectedIds())
                selectedHeaderView.updateStockListText(stockListText)
            }
        })
        val leftAdapter = getLeftAdapter()
        leftAdapter.setOnItemClickListener { _, _, position ->
            setLeftClickScroll(true)
            leftAdapter.updateCheckedPosition(position)
            if (rightRv.layoutManager is LinearLayoutManager) {
                // Both adapters were given the same list, so the clicked left position is also the
                // group's position in the right list, which is scrolled to the top.
                val layoutManager = rightRv.layoutManager as LinearLayoutManager
                layoutManager.scrollToPositionWithOffset(position, 0)
            }
        }

        setChildClickListener()

        addScrollSync()
    }

    private fun addScrollSync() {
        rightRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Any scroll-state change clears the flag, so later scrolls sync the left list
                // again.
                setLeftClickScroll(false)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (isLeftClickScroll()) {
                    return
                }
                val leftManager = leftRv.layoutManager as LinearLayoutManager
                val rightManager =
                    rightRv
                        .layoutManager as LinearLayoutManager
                // Example: if the first visible right item is index 3 and its leftIndex differs
                // from that of the left adapter's checked item, the left list scrolls to and
                // highlights index 3.
                val firstVisible = rightManager.findFirstVisibleItemPosition()
                val data: DoubleModel? = getRightAdapter().getItem(firstVisible)

                val checkedPosition = getLeftAdapter().getCheckedPosition()
                val showData: DoubleModel = getLeftAdapter().data.get(checkedPosition) as DoubleModel
                // Comparing leftIndex skips highlight updates while scrolling stays inside the
                // same group.
                if (data!!.leftIndex != showData.leftIndex) {
                    leftManager.scrollToPositionWithOffset(firstVisible, 0)
                    getLeftAdapter().updateCheckedPosition(firstVisible)
                }
            }
        })
    }
}
