/*
 * Fragment base that hides the title bar and reports back presses through
 * FragmentQueueBackListenerHelper.dispatchBack.
 */
package com.evtanix.ifind.market.first.page

import android.annotation.SuppressLint
import com.evtanix.ifind.AbstractPageFragment
import com.evtanix.ifind.FragmentQueueBackListenerHelper
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct

/**
 * 行情标题页（去掉了系统头部）
 */
abstract class HQTitleAbstractPageFragment : AbstractPageFragment() {

    private var searchTabId = 1

    fun setSearchTabId(searchTabId: Int) {
        this.searchTabId = searchTabId
    }


    @SuppressLint("InflateParams")
    override fun getTitleBarStruct(): TitleBarStruct {
        return TitleBarStruct().apply {
            setTitleBarVisible(false)
        }
    }

    /**
     * No listener is stored here; the shared helper's result decides whether the back press counts
     * as handled.
     */
    fun onBack(): Boolean {
        return FragmentQueueBackListenerHelper.dispatchBack()
    }

}
