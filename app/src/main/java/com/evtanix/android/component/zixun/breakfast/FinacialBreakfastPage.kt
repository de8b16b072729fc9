/*
 * Hosts a pull-to-refresh news list inside a LinearLayout, builds a title bar with a search
 * button, and reports which news items are currently visible as page info. Back presses go to the
 * IBackActionListener1 passed to setBackActionListener; until one is set, the back handlers return
 * false. onFinishInflate must run first, because it caches the list child that getPageInfoModel
 * reads.
 */
package com.evtanix.android.component.zixun.breakfast

import android.app.ActionBar
import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.component.TitleBarViewBuilder
import com.evtanix.android.component.aime.pageinfo.OnPageInfoController
import com.evtanix.android.component.aime.pageinfo.PageInfoModel
import com.evtanix.android.component.zixun.ViewBackgroundListener
import com.evtanix.hexinuilib.component.table.callback.IBackActionListener
import com.evtanix.hexinuilib.component.table.callback.IBackActionListener1
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.frame.ComponentContainer
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.util.Log

import org.json.JSONArray
import org.json.JSONObject

/**
 * 财经早餐
 */
class FinacialBreakfastPage : LinearLayout, ComponentContainer,
    IBackActionListener1, ViewBackgroundListener, OnPageInfoController {
    /**
     * Only the IBackActionListener1 overload stores this; onBack, onBackWithTouchJudge and
     * onInnerBack all forward to it.
     */
    private var backActionListener: IBackActionListener1? = null

    /**
     * Cached in onFinishInflate; if it is null, getPageInfoModel returns an empty news array.
     */
    private var listPage: FinancialBreakfastListPage? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun getBottomVisiable(): Boolean {
        return true
    }

    override fun onBack(): Boolean = backActionListener?.onBack() ?: false

    override fun onBackWithTouchJudge(): Boolean = backActionListener?.onBackWithTouchJudge() ?: false

    override fun onComponentContainerBackground() {
        Log.info("ZixunFocusNewsPage", "onComponentContainerBackground")
    }

    override fun onComponentContainerForeground() {
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        listPage = findViewById(R.id.page_zixun_financial_breakfast)
        listPage?.refreshView?.setRefreshBackTop(false)
    }

    /**
     * Inner back uses the touch-judging path, so it returns the same result as
     * onBackWithTouchJudge.
     */
    override fun onInnerBack(): Boolean = onBackWithTouchJudge()

    override fun onMenuItemSelected(item: MenuItem): Boolean = false

    /**
     * This listener type is ignored; only an IBackActionListener1 changes back handling.
     */
    override fun setBackActionListener(backActionListener: IBackActionListener) {

    }

    override fun setBackActionListener(backActionListener: IBackActionListener1) {
        this.backActionListener = backActionListener
    }

    override fun getTitleStruct(): TitleBarStruct {
        val titleStruct = TitleBarStruct()
        titleStruct.title = "资讯中心"
        // The click callback captures this page so that openSearchPage can find the hosting
        // activity through the page's context.
        val view = TitleBarViewBuilder.inflateSearchView(
            context,
            { openSearchPage(this) },
            true
        )
        view.findViewById<ImageView>(R.id.new_title_assistant).visibility =
            View.GONE//不显示助手
        titleStruct.setRightView(view)
        // The left side of the title bar is hidden, so the title bar offers only the search view
        // on the right.
        titleStruct.isTitleBarLeftVisible = false
        return titleStruct
    }

    override fun viewBack() {

    }

    override fun creatCustomTitleView(actionBar: ActionBar) {

    }

    companion object {

        const val PAGE_CBAS: String = "caiJingZaoCan"

        /**
         * Sends a jump-tracking event first and then runs the goto-frame action; both calls use
         * the same frame id.
         */
        private fun openSearchPage(page: FinacialBreakfastPage) {
            MiddlewareProxy.sendCbasJump("sousuo", 7340)
            val gotoAction = EQGotoFrameAction(1, 7340)
            gotoAction.param = EQParam(189, 4)
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(page.context), gotoAction)
        }
    }

    override fun getPageInfoModel(): PageInfoModel {
        val pageInfoModel = PageInfoModel()
        pageInfoModel.pageId = ""
        // This empty news array is the result when no rows are visible or when the visible range
        // runs past the adapter list.
        pageInfoModel.cardData = JSONObject().put("news", JSONArray())

        val fistVisibleItem = listPage?.refreshView?.firstVisiblePosition ?: -1
        val lastVisibleItem = listPage?.refreshView?.lastVisiblePosition ?: -1

        // A value of -1 stands for either a missing list or refresh view, or a negative position
        // reported by the view.
        if (fistVisibleItem < 0 || lastVisibleItem < 0) {
            return pageInfoModel
        }

        // Example: with 10 items and visible positions 3 to 6, subList(3, 7) yields four entries.
        // If the last visible position is 10 or more, this check fails and the empty array is
        // kept.
        if (lastVisibleItem < (listPage?.adapter?.lists?.size ?: 0)) {
            val array = JSONArray()
            listPage?.adapter?.lists?.subList(fistVisibleItem, lastVisibleItem + 1)
                ?.forEach {
                    val obj = JSONObject()
                    obj.put("seq", it.seq)
                    obj.put("title", it.title)
                    // The timestamp is divided by 1000 before it is stored.
                    obj.put("time", it.timeLongValue / 1000)
                    obj.put("source", it.source)
                    obj.put("abstract", it.content)
                    array.put(obj)
                }
            pageInfoModel.cardData = JSONObject().put("news", array)
        }

        return pageInfoModel
    }
}
