/*
 * Hosts the web content for the Hong Kong CBBC analysis tab. On inflation it builds a content page
 * of the "hk_warrant" type, gives it an outer height and adds the page's view. Lifecycle calls and
 * refreshes are passed to that content page. The host can attach a scroll view and a height
 * listener, and each foreground reports a height of zero to the listener.
 */
package com.evtanix.ifind.market.detail.warrant.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.evtanix.hexinuilib.component.scrollview.MyScrollView
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.ttotabweb.TTOTabCommonWebThirdContent
import com.evtanix.ifind.market.detail.warrant.listener.NotifyTabLayoutHeightChangeListener
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component

open class FenShiHkCBBCAnalyseTabLayout : RelativeLayout, Component {
    /**
     * Created only in onFinishInflate, so every forwarded call is skipped until inflation has run.
     */
    private var contentPage: TTOTabCommonWebThirdContent? = null
    private var tabHeight = 0
    private var scrollView: MyScrollView? = null
    private var heightChangeListener: NotifyTabLayoutHeightChangeListener? = null

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun onActivity() {
        contentPage?.onActivity()
    }

    override fun onBackground() {
        contentPage?.onBackGround()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        contentPage = TTOTabCommonWebThirdContent(context, "hk_warrant")
        val view: View? = contentPage?.getShowView()
        // DP_56 is resolved to pixels for the current screen density before it is handed to the
        // content page.
        contentPage?.setOutHeight(resources.getDimensionPixelOffset(R.dimen.DP_56))
        addView(view)
    }

    override fun onForeground() {
        contentPage?.onForeGround()
        // Reports zero on every foreground; this has no effect once the listener has been cleared
        // or was never set.
        heightChangeListener?.notifyHeightChange(0)
    }

    override fun onRemove() {
        contentPage?.clearUI()
    }

    fun refreshPage(stockInfo: EQBasicStockInfo?, vararg objs: Any) {
        // Nothing is refreshed before inflation, because the content page does not exist yet.
        contentPage?.refreshPage(stockInfo, objs)
    }

    fun removeTabHeightChangeListener() {
        heightChangeListener = null
    }

    /**
     * 设置滚动布局
     */
    fun setScrollView(scrollView: MyScrollView) {
        this.scrollView = scrollView
        // If this is called before inflation, only the field is set, and the content page created
        // later is never bound to this scroll view.
        contentPage?.bindScrollView(scrollView)
    }

    fun setTabHeightChangeListener(tabHeightChangeListener: NotifyTabLayoutHeightChangeListener) {
        heightChangeListener = tabHeightChangeListener
    }

    override fun OnNotifyProcess(url: String?): Int {
        return 0
    }

    override fun lock() {
    }

    override fun onPageFinishInflate() {

    }

    override fun parseRuntimeParam(param: EQParam?) {

    }

    override fun unlock() {
    }
}
