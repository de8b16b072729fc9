/*
 * VMDefaultPageFragment base that hides the title bar.
 */
package com.evtanix.ifind.market.first.page

import android.annotation.SuppressLint
import com.evtanix.android.ui.frameworkjson.page.VMDefaultPageFragment
import com.evtanix.ifind.FragmentQueueBackListenerHelper
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct

/**
 * 行情标题页（去掉了系统头部）
 */
abstract class HQTitleVMDefaultPageFragment : VMDefaultPageFragment() {

    @SuppressLint("InflateParams")
    override fun getTitleBarStruct(): TitleBarStruct {
        return TitleBarStruct().apply {
            setTitleBarVisible(false)
        }
    }

    /**
     * The result comes from the shared fragment back helper, not from a listener held by this
     * fragment.
     */
    fun onBack(): Boolean {
        return FragmentQueueBackListenerHelper.dispatchBack()
    }

}
