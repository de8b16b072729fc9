/*
 * Shows a two-pane US ETF type filter: the left list holds type categories and the right list
 * holds the child types of the category chosen on the left. The constructor runs the base dialog's
 * setup steps in a fixed order and registers the listeners last. showFilterViews hides the base
 * dialog's single container and shows the double list with the default left index selected.
 * Tapping a child type writes its type index and name into the shared SelectedHeaderView, then
 * notifies the filter, refreshes the page's stock list and closes the dialog; getDefaultKey later
 * reads those header fields back.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.etf.view

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evtanix.ifind.market.first.page.gangmeigu.etf.HangQingUsETFUtils
import com.evtanix.ifind.market.first.page.gangmeigu.etf.adapter.FilterLeftTypeAdapter
import com.evtanix.ifind.market.first.page.gangmeigu.etf.adapter.FilterRightTypeAdapter
import com.evtanix.ifind.market.first.page.gangmeigu.etf.entity.FilterTypeEntity
import com.evtanix.ifind.market.first.page.gangmeigu.etf.widget.SelectedHeaderView
import com.evtanix.ifind.tool.util.PinyinUtils

class NewUsEtfFilterTypeDialog(
    private val selectedHeaderView: SelectedHeaderView,
    context: Context,
    filterKey: String,
    private val leftTypeDefaultIndex: Int,
    private val leftList: List<FilterTypeEntity>?,
    private val rightList: List<List<FilterTypeEntity.ChildFilterType>>?,
    tempMoreIds: List<Int>
) : NewBaseUsEtfFilterCommonDialog(selectedHeaderView, context, filterKey, tempMoreIds, ArrayList()) {

    /**
     * Both adapters are created on first use, which is either showFilterViews or initListener,
     * whichever reaches them first.
     */
    private val leftTypeAdapterLazy = lazy {
        FilterLeftTypeAdapter()
    }

    private val filterLeftTypeAdapter: FilterLeftTypeAdapter by leftTypeAdapterLazy

    private val rightTypeAdapterLazy = lazy {
        FilterRightTypeAdapter()
    }

    private val rightTypeAdapter: FilterRightTypeAdapter by rightTypeAdapterLazy

    init {
        initObserver()

        initView()
        initData()
        initContentView()
        updateSelectedCount()

        initListener()
    }

    private fun selectLeftType(position: Int) {
        // rightList is indexed by left position, so position 2 shows rightList[2]; a null or empty
        // rightList returns before the left selection changes.
        val rightData = rightList?.let {
            if (it.isEmpty()) {
                null
            } else {
                it[position]
            }
        } ?: return

        filterLeftTypeAdapter.setSelectedPosition(position)

        rightTypeAdapter.setList(rightData)

        //滚动到对应的右侧数据
        rightData.find {
            it.typeIndex == position && selectedHeaderView.mSourceChildType == it.childTypeName
        }?.let {
            (rightRv.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                    rightData.indexOf(it), 0
            )
        }
    }

    override fun showFilterViews() {
        doubleListContainer.visibility = View.VISIBLE
        typeFilterBottomView().visibility = View.VISIBLE

        llContainer.visibility = View.GONE
        getBottomButtonLayout().visibility = View.GONE

        leftRv.run {
            // A zero change duration stops the cross-fade animation on rows that rebind when the
            // selection moves.
            itemAnimator?.changeDuration = 0
            layoutManager = LinearLayoutManager(this.context)
            adapter = filterLeftTypeAdapter
        }

        rightRv.run {
            itemAnimator?.changeDuration = 0
            layoutManager = LinearLayoutManager(this.context)
            adapter = rightTypeAdapter
        }


        filterLeftTypeAdapter.setList(leftList)
        selectLeftType(leftTypeDefaultIndex)
    }

    override fun initListener() {
        super.initListener()

        filterLeftTypeAdapter.setOnItemClickListener(::onLeftTypeItemClick)

        rightTypeAdapter.setOnItemClickListener(::onRightTypeItemClick)
    }

    private fun onLeftTypeItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        selectLeftType(position)
    }

    private fun onRightTypeItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        (adapter.getItem(position) as? FilterTypeEntity.ChildFilterType)?.run {
            selectedHeaderView.apply {
                // The typeId comes from the left entry at the child's typeIndex, so leftList and
                // rightList must share the same index order.
                leftList?.let { mUsEtfPmRequestDataManager.setSelectedOutType(it[typeIndex].typeId) }

                mIsOutType = false
                mSourceTypeIndex = typeIndex
                mSourceChildType = childTypeName
            }
        }

        onFilterChanged()

        selectedHeaderView.mPage?.refreshStockListByFilterType()

        dismissDialog()
    }

    // Key built from the selected left type name (in pinyin) and the selected child type
    override fun getDefaultKey(): String {
        // mSourceTypeIndex must be a valid index into the left adapter's data, because the cast
        // and the lookup are unchecked. The key has the form "type.<left name key>.<child key>",
        // with the left type name converted to pinyin before toFilterKey is applied.
        val type = (filterLeftTypeAdapter.data[selectedHeaderView.mSourceTypeIndex] as FilterTypeEntity).typeName
        val childType = selectedHeaderView.mSourceChildType

        val key = "type." + HangQingUsETFUtils.toFilterKey(PinyinUtils.toPinyin(type)) +
                "." + HangQingUsETFUtils.toFilterKey(childType)

        return key
    }

}
