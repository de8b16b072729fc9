/*
 * Shows a page with two tabs, a list and an analysis web view, switched by a row of inline buttons
 * and by a second copy of those buttons that sits in a floating layout supplied by the host. Setup
 * runs in onFinishInflate. The host then passes in the floating layout and the scroll view.
 * onForeGround shows the active tab, moves the copied buttons (and, on the list tab, the list's
 * filter header) into the floating layout, and registers scroll and layout listeners; onBackGround
 * removes them again. The shared currentTab drives which child is visible and how all four buttons
 * are styled. updatePopupVisibility compares screen positions so the floating copy shows only once
 * the inline buttons have scrolled above it.
 */
package com.evtanix.ifind.market.detail.warrant

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.scrollview.IMyScrollView
import com.evtanix.hexinuilib.component.scrollview.MyScrollView
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.manager.IFloatLayout
import com.evtanix.ifind.market.detail.view.InformationGroupBase
import com.evtanix.ifind.market.detail.warrant.lunzhengfilter.LunZhengFilterHeader
import com.evtanix.ifind.market.detail.warrant.view.FenShiHKLunZhengTabLayout
import com.evtanix.ifind.market.detail.warrant.view.FenShiHkCBBCAnalyseTabLayout
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQGotoParam

class ThreeToOneWarrantPage : InformationGroupBase, View.OnClickListener, IFloatLayout, MyScrollView.OnScrollListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * The inline tab row; its on-screen Y is the reference point for hiding or showing the
     * floating button copy.
     */
    private val tabContainer by lazy { findViewById<LinearLayout>(R.id.tab_container) }
    private val cbbcListButton by lazy { findViewById<TextView>(R.id.tv_cbbc_list) }
    private val cbbcAnalyseButton by lazy { findViewById<TextView>(R.id.tv_cbbc_analyse) }
    private val cbbcList by lazy { findViewById<FenShiHKLunZhengTabLayout>(R.id.cbbc_list) }
    private val cbbcAnalyseWeb by lazy { findViewById<FenShiHkCBBCAnalyseTabLayout>(R.id.cbbc_analyse_web) }
    /**
     * Copies of the tab buttons, inflated separately so they can live in the host's floating
     * layout; set in onFinishInflate and used unguarded afterwards.
     */
    private lateinit var popCbbcButtonContent: RelativeLayout
    private lateinit var popCbbcListButton: TextView
    private lateinit var popCbbcAnalyseButton: TextView
    /**
     * Taken from the list once and cached, so the same view is moved between parents instead of
     * being created again.
     */
    private var popFilterHeader: LunZhengFilterHeader? = null
    //列表
    private lateinit var contentLayout: LinearLayout
    private var currentTab: Int = TAB_LIST
    private var floatLayout: LinearLayout? = null
    private var scrollView: IMyScrollView? = null
    /**
     * True until the list's initial sort has been applied; clearUI and onActivity set it back so
     * the next foreground sorts again.
     */
    private var needsInitSort = true

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * contentLayout must be set and the floating buttons inflated here, before any lifecycle call
     * that touches them.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        contentLayout = findViewById(R.id.ll_content)
        initCbbcList()
        bindClickListeners()
        inflatePopupButtons()
    }

    private fun initCbbcList() {
        if (cbbcList != null) {
            // The list's own vertical scrolling is switched off here.
            cbbcList?.listView?.setCanVerticalScroll(false)
            cbbcList?.setStockInfo(stockInfo)
        }
    }

    private fun bindClickListeners() {
        cbbcListButton?.setOnClickListener(this)
        cbbcAnalyseButton?.setOnClickListener(this)
    }

    private fun inflatePopupButtons() {
        // Inflated with attachToRoot false, so the content stays unattached until onForeGround
        // adds it to the floating layout.
        val contentView = LayoutInflater.from(context).inflate(R.layout.fenshi_tab_hk_cbbc_button_content, this, false) as RelativeLayout
        popCbbcListButton = contentView.findViewById(R.id.tv_cbbc_list)
        popCbbcListButton.setOnClickListener(this)
        popCbbcAnalyseButton = contentView.findViewById(R.id.tv_cbbc_analyse)
        popCbbcAnalyseButton.setOnClickListener(this)
        popCbbcButtonContent = contentView
    }

    private fun attachFilterHeader(floatLayout: LinearLayout?) {
        // The header is fetched from the list only on first use, then reused.
        if (popFilterHeader == null) {
            popFilterHeader = cbbcList?.getPopFilterView()
        }
        // A view can have only one parent, so the header is detached from wherever it sits before
        // being added again.
        if (popFilterHeader?.parent is ViewGroup) {
            (popFilterHeader?.parent as ViewGroup).removeView(popFilterHeader)
        }
        // The filter header belongs to the list tab only; on the analysis tab it is left detached.
        if (currentTab == TAB_LIST) {
            if (popFilterHeader != null && floatLayout != null) {
                floatLayout.addView(popFilterHeader)
            }
        }
    }

    override fun setFloatLayout(floatLayout: LinearLayout?) {
        this.floatLayout = floatLayout
    }

    /**
     * The scroll listener drives updatePopupVisibility. The analysis view receives the scroll view
     * only when it is the concrete MyScrollView type.
     */
    override fun setIMyScrollView(iMyScrollView: IMyScrollView?) {
        scrollView = iMyScrollView
        iMyScrollView?.addOnScrollListener(this)
        if (iMyScrollView is MyScrollView) {
            cbbcAnalyseWeb.setScrollView(iMyScrollView)
        }
    }

    override fun onForeGround() {
        super.onForeGround()
        // Restyles the buttons first so both button rows match currentTab before the matching
        // child is shown.
        updateTabState(currentTab)
        if (currentTab == TAB_LIST) {
            cbbcList?.setStockInfo(stockInfo)
            // 列表初始排序
            if (this.needsInitSort) {
                // Applied only on the first foreground after a reset, so a sort the user later
                // picks is not overwritten each time the page returns.
                this.cbbcList?.initSortData(34313, 0)
                this.needsInitSort = false
            }
            cbbcList?.onForeground()
            cbbcList?.refreshTable()
            cbbcList.visibility = View.VISIBLE
            cbbcAnalyseWeb.visibility = View.GONE
        } else {
            cbbcAnalyseWeb?.onForeground()
            cbbcList.visibility = View.GONE
            cbbcAnalyseWeb.visibility = View.VISIBLE
        }
        // A local copy lets the nullable field be smart-cast for the calls below.
        val floatLayout = this.floatLayout
        if (floatLayout != null) {
            // Detaching first avoids adding a view that still has a parent when onForeGround runs
            // again.
            if (popCbbcButtonContent.parent is ViewGroup) {
                (popCbbcButtonContent.parent as ViewGroup).removeView(popCbbcButtonContent)
            }
            floatLayout.addView(popCbbcButtonContent)
            attachFilterHeader(floatLayout)
            // Runs right after attaching, so the floating copy starts hidden or shown according to
            // the current scroll position, not only after the next scroll.
            updatePopupVisibility()
        }
        scrollView?.addOnScrollListener(this)
        // 用于全局布局改变时回调
        tabContainer.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onBackGround() {
        super.onBackGround()
        // Only the visible tab was started, so only that one is stopped.
        if (currentTab == TAB_LIST) {
            cbbcList?.onBackground()
        } else {
            cbbcAnalyseWeb?.onBackground()
        }
        // Undoes what onForeGround attached, so the floating layout is empty while this page is in
        // the background.
        floatLayout?.removeView(popCbbcButtonContent)
        floatLayout?.removeView(popFilterHeader)
        scrollView?.removeOnScrollListener(this)
        tabContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    override fun clearUI() {
        super.clearUI()
        // Resets to the list tab and clears the stock, so the next foreground starts fresh and
        // sorts again.
        currentTab = TAB_LIST
        stockInfo = null
        this.needsInitSort = true
        cbbcAnalyseWeb?.onRemove()
    }

    override fun onActivity() {
        // Same reset as clearUI, except the analysis view gets onActivity instead of onRemove.
        currentTab = TAB_LIST
        stockInfo = null
        // 页面重置时，重新排序
        this.needsInitSort = true
        cbbcAnalyseWeb?.onActivity()
    }

    override fun onClick(view: View?) {
        // Inline and floating buttons share the same ids, so each branch handles both copies.
        // Clicking the tab that is already active does nothing.
        when (view?.id) {
            R.id.tv_cbbc_list ->
                if (currentTab != TAB_LIST) {
                    currentTab = TAB_LIST
                    updateTabState(currentTab)
                    switchToList()
                }
            R.id.tv_cbbc_analyse ->
                if (currentTab != TAB_ANALYSE) {
                    currentTab = TAB_ANALYSE
                    updateTabState(currentTab)
                    switchToAnalyse()
                }
            else -> {
            }
        }
    }

    private fun switchToList() {
        // Stops the analysis view and drops its tab-height listener before the list is refreshed
        // and shown.
        cbbcAnalyseWeb?.onBackground()
        cbbcAnalyseWeb?.removeTabHeightChangeListener()
        cbbcList?.setStockInfo(stockInfo)
        cbbcList?.onForeground()
        cbbcList?.refreshTable()
        cbbcList?.visibility = View.VISIBLE
        cbbcAnalyseWeb?.visibility = View.GONE
    }

    private fun switchToAnalyse() {
        cbbcList?.onBackground()
        // The analysis view is given the current stock before it is started.
        cbbcAnalyseWeb?.refreshPage(stockInfo)
        cbbcAnalyseWeb?.onForeground()
        cbbcList?.visibility = View.GONE
        cbbcAnalyseWeb?.visibility = View.VISIBLE
    }

    /**
     * Keeps the inline and floating buttons in the same selected state.
     */
    private fun updateTabState(currentIndex: Int) {
        updateButtonSelected(cbbcListButton, currentIndex == TAB_LIST)
        updateButtonSelected(cbbcAnalyseButton, currentIndex == TAB_ANALYSE)
        updateButtonSelected(popCbbcListButton, currentIndex == TAB_LIST)
        updateButtonSelected(popCbbcAnalyseButton, currentIndex == TAB_ANALYSE)
    }

    private fun updateButtonSelected(btn: TextView, isSelected: Boolean) {
        if (isSelected) {
            // A selected button gets the rise colour and the selected background; an unselected
            // one gets the secondary text colour and the unselected background. Both come from
            // SkinManager so they follow the current skin.
            btn.setTextColor(SkinManager.getInstance().getColor(R.color.common_rise_red))
            btn.background = SkinManager.getInstance().getDrawable(R.drawable.fenshi_hk_cbbc_btn_select)
        } else {
            btn.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_hk_us_v02_text_secondary_color_black))
            btn.background = SkinManager.getInstance().getDrawable(R.drawable.fenshi_hk_cbbc_btn_unselect)
        }
    }

    /**
     * Stores the stock first, then passes it to the list as a goto parameter and the remaining
     * arguments to the analysis view.
     */
    override fun refreshPage(stockInfo: EQBasicStockInfo?, vararg objs: Any?) {
        refreshPage(stockInfo)
        cbbcList?.setStockInfo(this.stockInfo)
        val param = EQGotoParam(1, stockInfo)
        cbbcList?.parseRuntimeParam(param)
        cbbcList?.iniTheme()
        cbbcAnalyseWeb?.refreshPage(stockInfo, objs)
    }

    private fun refreshPage(stockInfo: EQBasicStockInfo?) {
        this.stockInfo = stockInfo

    }

    override fun onGlobalLayout() {
        updatePopupVisibility()
    }

    override fun onScrollChanged(scrollView: MyScrollView?, x: Int, y: Int, oldx: Int, oldy: Int) {
        updatePopupVisibility()
    }

    private fun updatePopupVisibility() {
        // For example, if the tab row is at Y 300 and the floating buttons at Y 200, 300 > 200
        // hides the copy. After scrolling so the tab row is at Y 150, the copy is shown. The
        // filter header follows the same visibility only on the list tab.
        val location = intArrayOf(0, 0)
        tabContainer.getLocationOnScreen(location)
        val tabTopY = location[1]
        popCbbcButtonContent.getLocationOnScreen(location)
        popCbbcButtonContent.visibility = if (tabTopY > location[1]) View.GONE else View.VISIBLE
        if (currentTab == TAB_LIST) {
            popFilterHeader?.visibility = popCbbcButtonContent.visibility
        } else {
            popFilterHeader?.visibility = View.GONE
        }
    }

    companion object {
        private const val TAG = "ThreeToOneWarrantPage"
        private const val STOCK_INFO_KEY = "stockInfo"
        private const val TAB_LIST = 0
        private const val TAB_ANALYSE = 1
    }
}
