/*
 * A filter dialog that shows one list of return-period options in a single RecyclerView and hides
 * the base dialog's other containers and bottom buttons. Each option's check state is recomputed
 * from the header view's current income type whenever the list is loaded. Tapping an option
 * changes the header's sort to that option's title, closes the dialog and sends the tracking
 * event. The tracking key is derived from the same income type.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.etf.view

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.evtanix.ifind.market.first.page.gangmeigu.etf.HangQingUsETFUtils
import com.evtanix.ifind.market.first.page.gangmeigu.etf.adapter.FilterIncomeAdapter
import com.evtanix.ifind.market.first.page.gangmeigu.etf.entity.DoubleModel
import com.evtanix.ifind.market.first.page.gangmeigu.etf.widget.SelectedHeaderView

/**
 * @Description: (美股ETF 收益率筛选弹框)
 */
class NewUsEtfFilterIncomeDialog(
    selectedHeaderView: SelectedHeaderView,
    context: Context,
    filterKey: String,
    selectedBtuIds: MutableList<Int>,
    datas: MutableList<DoubleModel>?
) : NewBaseUsEtfFilterCommonDialog(selectedHeaderView, context, filterKey, selectedBtuIds, datas) {
    private val mSelectedHeaderView: SelectedHeaderView = selectedHeaderView
    private val mDatas: MutableList<DoubleModel>? = datas

    /**
     * The adapter is created on first use, during showContent or initListener.
     */
    private val mFilterIncomeAdapterLazy: Lazy<FilterIncomeAdapter> = lazy {
        FilterIncomeAdapter()
    }

    /**
     * Kotlin runs initializers in textual order, so this block must stay below the fields above.
     * Otherwise they would still be null when the init calls run.
     */
    init {
        // 监听
        initObserver()

        initDialog()
        initView()
        initData()
        applyTheme()
        initListener()

    }

    private val mFilterIncomeAdapter: FilterIncomeAdapter
        get() = mFilterIncomeAdapterLazy.value

    /**
     * Each read rewrites every item's isCheck so that only entries whose title equals mIncomeType
     * are checked. A null list yields a fresh empty list that is not kept.
     */
    private val incomeDatas: MutableList<DoubleModel>
        get() {
            mDatas?.forEach {
                it.isCheck = it.title == mSelectedHeaderView.mIncomeType
            }
            return mDatas ?: mutableListOf()
        }

    /**
     * Change animations are set to zero duration so that rebinding items with new check states
     * updates them instantly.
     */
    override fun showContent() {
        llContainer.visibility = View.GONE
        doubleListContainer.visibility = View.GONE
        getBottomButtonLayout().visibility = View.GONE

        singleRv.visibility = View.VISIBLE
        getListTitleView().visibility = View.VISIBLE

        singleRv.itemAnimator?.changeDuration = 0
        singleRv.apply {
            layoutManager = LinearLayoutManager(this.context)
            adapter = mFilterIncomeAdapter
        }
        mFilterIncomeAdapter.setList(incomeDatas)
    }

    /**
     * The header sort is changed only for DoubleModel items, but the dialog closes and the
     * tracking event is sent for any click.
     */
    override fun initListener() {
        super.initListener()
        mFilterIncomeAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position)
            if (item is DoubleModel) {
                mSelectedHeaderView.changeHeaderSort(item.title)
            }
            this.dismissDialog()
            this.sendCbas()
        }
    }

    /**
     * The key is "syqj.", followed by the tracking name that HangQingUsETFUtils maps from the
     * current income type, followed by ".null".
     */
    override fun getDefaultKey(): String {
        return "syqj." + HangQingUsETFUtils.getCbasName(
            mSelectedHeaderView.mIncomeType
        ) + ".null"
    }
}
