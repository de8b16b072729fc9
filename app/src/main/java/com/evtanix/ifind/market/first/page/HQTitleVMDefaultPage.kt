/*
 * Base for VMDefaultPage market pages that hides the title bar and hands back navigation to an
 * IBackActionListener1. Only the IBackActionListener1 overload of setBackActionListener stores a
 * listener; the other overload ignores its argument.
 */
package com.evtanix.ifind.market.first.page

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.evtanix.android.ui.frameworkjson.page.VMDefaultPage
import com.evtanix.hexinuilib.component.table.callback.IBackActionListener
import com.evtanix.hexinuilib.component.table.callback.IBackActionListener1
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct

/**
 * 行情标题页（去掉了系统头部）
 */
abstract class HQTitleVMDefaultPage : VMDefaultPage(), IBackActionListener1 {

    private var backListener: IBackActionListener1? = null

    private var titleBarView: View? = null
    private var titleTextView: TextView? = null
    private var title: String? = null


    @SuppressLint("InflateParams")
    override fun getTitleBarStruct(): TitleBarStruct {
        return TitleBarStruct().apply {
            setTitleBarVisible(false)
        }
    }

    override fun setBackActionListener(backActionListener: IBackActionListener?) {
        //ignore IBackActionListener type
    }

    override fun setBackActionListener(backActionListener: IBackActionListener1?) {
        backListener = backActionListener
    }

    /**
     * With no listener set this returns false, which reports the back press as not handled.
     */
    override fun onBackWithTouchJudge(): Boolean {
        return backListener?.onBackWithTouchJudge() ?: false
    }

    override fun onBack(): Boolean {
        return backListener?.onBack() ?: false
    }

    /**
     * Inner back follows the touch-judging path, not onBack.
     */
    override fun onInnerBack(): Boolean {
        return onBackWithTouchJudge()
    }

}
