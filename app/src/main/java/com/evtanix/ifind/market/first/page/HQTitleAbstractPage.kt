/*
 * Market page base that hides the title bar and hands back navigation to an optional
 * IBackActionListener1. onBack and onBackWithTouchJudge return the listener's answer, or false
 * when none is set. onInnerBack goes through onBackWithTouchJudge.
 */
package com.evtanix.ifind.market.first.page

import android.annotation.SuppressLint
import com.evtanix.hexinuilib.component.table.callback.IBackActionListener
import com.evtanix.hexinuilib.component.table.callback.IBackActionListener1
import com.evtanix.ifind.AbstractPage
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct

/**
 * 行情标题页（去掉了系统头部）
 */
abstract class HQTitleAbstractPage : AbstractPage(), IBackActionListener1 {

    private var backListener: IBackActionListener1? = null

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
     * Calls that pass the plain IBackActionListener type are dropped, so a listener given only as
     * that type never gets back events.
     */
    override fun setBackActionListener(backActionListener: IBackActionListener?) {
        //ignore IBackActionListener type
    }

    override fun setBackActionListener(backActionListener: IBackActionListener1?) {
        backListener = backActionListener
    }

    override fun onBackWithTouchJudge(): Boolean {
        return backListener?.onBackWithTouchJudge() ?: false
    }

    override fun onBack(): Boolean {
        return backListener?.onBack() ?: false
    }

    override fun onInnerBack(): Boolean {
        return onBackWithTouchJudge()
    }

}
