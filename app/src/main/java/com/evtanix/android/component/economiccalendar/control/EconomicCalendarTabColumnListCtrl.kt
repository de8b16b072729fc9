/*
 * Base tab that hosts a list of column controllers in a RecyclerView. On inflate it builds the
 * adapter, creates each column's controller by reflection from its class-name string, and links
 * each controller back to this tab. It then gives the columns to the adapter. Later lifecycle and
 * request calls fan out to every column's module, and null columns or modules are skipped.
 */
package com.evtanix.android.component.economiccalendar.control

import android.content.Context
import android.util.Log

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import build.hexin.pulltorefresh.library.PullToRefreshRecyclerView

import com.evtanix.android.HXNetworkManager
import com.evtanix.android.component.economiccalendar.adapter.EconomicCalendarColumnAdapter
import com.evtanix.request.GsonBaseRequestImp
import com.fennevex.R

/**
 * 财经日历——栏目列表
 */
open class EconomicCalendarTabColumnListCtrl(context: Context) : EconomicCalendarTabCtrl(context) {

    companion object {
        const val TAG = "EconomicCalendarTCLC"
    }

    /**
     * These lateinit fields are assigned in onFinishInflate, so reading them earlier throws.
     */
    lateinit var adapter: EconomicCalendarColumnAdapter
    lateinit var pullToRefreshRecyclerView: PullToRefreshRecyclerView
    lateinit var recyclerView: RecyclerView

    override fun clearDate() {
        columns?.forEach { c ->
            c.module?.date = ""
        }
    }

    fun notifyPageHide() {
        // This stays true unless some visible column has an id other than "nomore", including when
        // columns is null or empty. For example, visible "a" plus hidden "b" gives false.
        var isAllNoMore = true
        columns?.forEach { c ->
            if (c.visible && c.id != "nomore") {
                isAllNoMore = false
            }
        }
        if (isAllNoMore) {
            showNoDataView()
        } else {
            hideStatusFrameLayout()
        }
    }

    override fun onBackground() {
        columns?.forEach { c ->
            c.module?.onBackground()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        adapter = EconomicCalendarColumnAdapter(context)
        recyclerView = mContentView.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(mContentView.context)
        recyclerView.adapter = adapter

        // Only ClassNotFoundException is caught. A missing class logs and ends the loop, so later
        // columns keep a null module, while other reflection errors propagate.
        try {
            // instantiate each column's controller from its configured class name
            columns?.forEach { c ->
                c.moduleCtrl?.let { Class.forName(it) }?.getDeclaredConstructor(Context::class.java)?.newInstance(context)?.let {
                    if (it is EconomicCalendarColumnCtrl) {
                        it.setColumnConfig(c)
                        it.tabCtrl = this
                        // Here the column's view is built before the module is stored and the
                        // adapter receives the column.
                        it.getContentView()
                        c.module = it
                    }
                }
            }
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            Log.w(TAG, "e:$e")
        }
        columns?.let {
            adapter.setContentData(it)
        }
    }

    override fun onForeground() {
        columns?.forEach { c ->
            c.module?.onForeground()
        }
    }

    override fun getLayoutId(): Int = com.evtanix.ifind.android.R.layout.page_economic_calendar_tab_list_rv

    override fun request(dateStr: String): GsonBaseRequestImp? {
        // The old date is compared before it is overwritten, so only a date change scrolls to the
        // top.
        if (date != dateStr) {
            recyclerView.scrollToPosition(0)
        }
        date = dateStr
        // When offline, the module dates are cleared and the retry view is shown without asking
        // any module to request.
        if (!HXNetworkManager.isNetworkAvailable()) {
            clearDate()
            showRetryView()
            return null
        }
        columns?.forEach { c ->
            c.module?.request(dateStr)
        }
        // The return is null because each module issues its own request.
        return null
    }

    override fun stopRequest() {
        columns?.forEach { c ->
            c.module?.stopRequest()
        }
    }

}
