package com.evtanix.ifind.researchreport.reportlist

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import build.hexin.pulltorefresh.library.PullToRefreshRecyclerView
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.request.model.HttpRequestModel

/**
 * A self-contained report list: a pull-to-refresh recycler view with its loading, failure and
 * no-data page on top, driven by a [CommonReportListLogic] (paging, requests and the adapter).
 * Pages put it in their layout and start it with [initRequest].
 */
class CommonReportRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val refreshView = PullToRefreshRecyclerView(context)
    private val commonPage = CommonPage(context)
    private val reportListLogic: CommonReportListLogic

    init {
        addView(refreshView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        commonPage.visibility = View.GONE
        addView(commonPage, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        reportListLogic = CommonReportListLogic(context, refreshView, commonPage)
    }

    fun getReportListLogic(): CommonReportListLogic = reportListLogic

    /** Shows the loading page until the first answer arrives. */
    fun showLoadingView() {
        reportListLogic.showLoading()
    }

    /** Loads the first page of the list from the request key's server with the given parameters. */
    fun initRequest(requestKey: String?, requestModel: HttpRequestModel?) {
        reportListLogic.resetPageIndex()
        reportListLogic.loadReports(requestKey, requestModel, null)
    }

    fun setListItemType(type: Int) {
        reportListLogic.setItemType(type)
    }

    fun setIReportItem(iReportItem: IReportItem?, itemClickOutSide: Boolean) {
        reportListLogic.setSelectedItem(iReportItem, itemClickOutSide)
    }

    fun setIReportList(iReportList: IReportList?) {
        reportListLogic.setListCallback(iReportList)
    }

    fun setCancelText(cancelText: String?) {
        reportListLogic.setCancelText(cancelText)
    }

    fun smoothScrollToPosition(position: Int) {
        (refreshView.refreshableView as RecyclerView?)?.smoothScrollToPosition(position)
    }
}
