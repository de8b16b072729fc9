/*
 * Shows the bond detail page in one of two ways, chosen by bond type. One is a JSON-configured
 * view tree with a tab strip, built by ViewModelManager. The other is the view of
 * HangQingBuildViewOfParse, used when no config path applies. refreshPage picks the path, rebuilds
 * the view model only when none exists or the bond type changed, makes that view the only child,
 * and sets up or removes the floating tab header. It then hands the stock info to the active side.
 * Lifecycle, clearing and load-failure calls follow the same hasConfigPath split, and tab switches
 * save and restore per-tab scroll offsets.
 */
package com.evtanix.ifind.market.detail.bondinfo

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.children
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.frameworkjson.model.ViewModelManager
import com.evtanix.hexinuilib.component.listctrl.ITTOPageLoadFailed
import com.evtanix.hexinuilib.component.scrollview.TwoCopiesCommonTabSegment
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.base.FloatHeaderThirdLayout
import com.evtanix.ifind.market.detail.f10.HangQingBuildViewOfParse
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.log.Log
import com.qmuiteam.qmui.widget.QMUITabSegment

/**
 * @description: 债券类型解析特殊处理
 */
class BondInfoThirdLayout : FloatHeaderThirdLayout,QMUITabSegment.OnTabSelectedListener {

    companion object {
        const val TAG = "BondInfoThirdLayout"

        /**
         * Asset paths given to ViewModelManager.parse; bond type 1 uses the interest-rate file,
         * bond type 2 uses whatever configPathBondCredit holds.
         */
        const val CONFIG_PATH_BOND_INTEREST_RATE = "json/layout_bond_info_interest_rate.json"
        const val CONFIG_PATH_BOND_CREDIT = "json/layout_bond_info_credit.json"
        const val CONFIG_PATH_BOND_CREDIT_LEGACY = "json/layout_bond_info_credit_legacy.json"
    }

    private var basicStockInfo: EQBasicStockInfo? = null

    /**
     * Starts as the legacy credit layout and is read inside refreshPage, so changing it takes
     * effect on the next refresh of a type-2 bond.
     */
    var configPathBondCredit = CONFIG_PATH_BOND_CREDIT_LEGACY

    /**
     * Fallback renderer used when the bond type maps to no config path; it also receives the
     * page-load-failed listener.
     */
    private var hangQingViewBuilder: HangQingBuildViewOfParse = HangQingBuildViewOfParse(context)
    /**
     * Copied from configPathBondCredit at construction, then reassigned on every refreshPage; an
     * empty string selects the builder path.
     */
    private var currentConfigPath = configPathBondCredit
    private var viewModelManager: ViewModelManager? = null
    /**
     * Root view returned by viewModelManager.init(), replaced together with the manager in
     * initTabSegment.
     */
    private var modelView: View? = null

    /**
     * 可滚动区域的header
     */
    private var scrollHeaderView: View? = null

    /**
     * The copy of the tab strip taken from tabSegmentCopy; it is placed as the floating header
     * while a config path is active.
     */
    private var floatHeaderView: View? = null
    private var tabSegment : TwoCopiesCommonTabSegment? = null
    /**
     * Each constructor paints the skin background and registers it with SkinManager; the context
     * must be an Activity, otherwise the cast throws.
     */
    constructor(context: Context?): super(context){
        setBackgroundColor(SkinManager.getInstance().getColor(R.color.color_B1_bg))
        SkinManager.getInstance().addSkinAttr(getContext() as Activity, this, "background", R.color.color_B1_bg)
    }

    constructor(context: Context?, attrs: AttributeSet?): super(context, attrs){
        setBackgroundColor(SkinManager.getInstance().getColor(R.color.color_B1_bg))
        SkinManager.getInstance().addSkinAttr(getContext() as Activity, this, "background", R.color.color_B1_bg)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr){
        setBackgroundColor(SkinManager.getInstance().getColor(R.color.color_B1_bg))
        SkinManager.getInstance().addSkinAttr(getContext() as Activity, this, "background", R.color.color_B1_bg)
    }

    private fun loadViewModel() {
        // Parses the JSON at currentConfigPath and creates a new manager, replacing any earlier
        // one.
        viewModelManager = ViewModelManager(context, ViewModelManager.parse(context, currentConfigPath))
    }

    /**
     * 更新浮动Header
     */
    private fun updateFloatHeader() {
        // With a config path, the tab-strip copy gets full width and 44dp height before being
        // added as the floating header; otherwise any floating header is removed.
        if (hasConfigPath()) {
            floatHeaderView?.apply {
                layoutParams =
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        resources.getDimensionPixelSize(R.dimen.DP_44)
                    )
                addFloatHeader(this)
            }
        } else {
            removeFloatHeader()
        }
    }

    private fun initTabSegment() {
        // Reads currentConfigPath, so refreshPage must set it first; lastIndex is reset so the
        // first tab event on the new strip is not ignored as a repeat.
        loadViewModel()
        lastIndex = -1
        modelView = viewModelManager!!.init()
        scrollHeaderView = modelView?.findViewById(R.id.qmui_tab)
        // Only a TwoCopiesCommonTabSegment provides the copy used as floating header and gets this
        // layout as its tab listener.
        if (scrollHeaderView is TwoCopiesCommonTabSegment){
            tabSegment = scrollHeaderView as TwoCopiesCommonTabSegment
           floatHeaderView = tabSegment!!.tabSegmentCopy
            tabSegment!!.addOnTabSelectedListener(this)
        }

        updateFloatHeader()
    }

    // 是否包含配置路径
    private fun hasConfigPath(): Boolean {
        // A blank path counts as absent, so the empty string from refreshPage routes all work to
        // hangQingViewBuilder.
        return currentConfigPath.isNotBlank()
    }

    override fun clearUI() {
        super.clearUI()
        // Tears down only the active side, then forgets saved tab offsets and the last tab so no
        // stale offset is restored later.
        if (hasConfigPath()) {
            viewModelManager?.let {
                it.onRemove()
            }
        } else {
            hangQingViewBuilder.clearUI()
        }
        tabSegmentSelectedMap.clear()
        lastIndex = -1
    }

    override fun getScrollHeader(): View? {
        // Null until initTabSegment has found the tab view inside the config layout.
        return scrollHeaderView
    }

    override fun onBackGround() {
        super.onBackGround()
        // Lifecycle events reach only the view model; the builder gets none here.
        if (hasConfigPath()) {
            viewModelManager?.onBackground()
        }
    }

    override fun onForeGround() {
        super.onForeGround()
        if (hasConfigPath()) {
            viewModelManager?.onForeground(false)
        }
    }

    override fun onDoubleTap(index: Int) {

    }

    override fun onTabReselected(index: Int) {
    }

    override fun onTabUnselected(index: Int) {
    }

    //tab选中时index 当前选中的tab id->scroll offset
    private var tabSegmentSelectedMap = mutableMapOf<Int, Int>()
    private var lastIndex = -1
    override fun onTabSelected(index: Int) {
        // Repeated callbacks for the same index are ignored.
        if (lastIndex == index) return
        lastIndex = index
        val currentIndex = tabSegment!!.selectedIndex
        // Proceeds only while selectedIndex still names another tab, so currentIndex is the tab
        // being left.
        if (currentIndex == index) return

        getScrollHeader()?.let { header ->
            //获取scrollHeader的绝对位置坐标
            val intArray = intArrayOf(0, 0)
            header.getLocationOnScreen(intArray)
            val scrollHeaderY = intArray[1]
            //获取 floatHeader 的绝对位置坐标
            floatHeaderContainer?.getLocationOnScreen(intArray)
            val floatHeaderY = intArray[1]
            // currentDY < 0 时scrollHeader隐藏了currentDY长度，此时需要恢复当前位置，
            val currentDY = scrollHeaderY - floatHeaderY
            Log.i(TAG, "onTabSelected()" +
                    "\ttab from $currentIndex to $index" +
                    "\tscrollHeaderY:$scrollHeaderY" +
                    "\tfloatHeaderY:$floatHeaderY" +
                    "\tcurrentOffset:$currentDY")
            if (currentDY < 0) {
                // Saves how far the tab being left was scrolled past the header.
                tabSegmentSelectedMap[currentIndex] = currentDY
                //恢复上个tab的offset
                val restoreDY = tabSegmentSelectedMap[index] ?: 0
                // A target with no saved negative offset gets callScrollBy(0, currentDY);
                // otherwise the difference is used, e.g. currentDY -300 and saved -100 give
                // callScrollBy(0, -200), and equal values skip the call.
                if (restoreDY >= 0) {
                    scrollView?.callScrollBy(0, currentDY)
                } else if (restoreDY != currentDY) {
                    scrollView?.callScrollBy(0, currentDY - restoreDY)
                }
                Log.i(TAG, "onTabSelected()" +
                        "\tcurrentOffset:$currentDY" +
                        "\trestoreOffset:$restoreDY")
            }
        }
    }


    override fun refreshPage(stockInfo: EQBasicStockInfo?, vararg objs: Any) {
        // A null previous info gives a null bondType, which differs from any non-null one, so the
        // first refresh normally counts as a change and forces a rebuild.
        val focusChanged =  basicStockInfo?.bondType != stockInfo?.bondType
        basicStockInfo = stockInfo
        // Bond type 2 maps to configPathBondCredit, 1 to the interest-rate layout, anything else,
        // including null info, to the empty path.
        currentConfigPath = when {
            stockInfo?.bondType == 2 -> configPathBondCredit
            stockInfo?.bondType == 1 -> CONFIG_PATH_BOND_INTEREST_RATE
            else -> ""
        }
        val targetView = if(hasConfigPath()) {
            if (viewModelManager==null || focusChanged) {
                initTabSegment()
            }
            modelView
        } else {
            hangQingViewBuilder.showView
        }
        // Views are swapped only when the target is not already a child, so repeated refreshes of
        // the same kind keep the existing view.
        if (!children.contains(targetView)) {
            removeAllViews()
            addView(targetView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
        }
        // Runs on every refresh so that switching to the builder path removes a floating header
        // added earlier.
        updateFloatHeader()
        // The view model gets the stock info wrapped in an EQParam, while the builder gets it with
        // the extra arguments passed through.
        if (hasConfigPath()) {
            viewModelManager?.let {
                val eqParam = EQParam()
                eqParam.value = stockInfo
                it.onParam(eqParam)
            }
        } else {
            hangQingViewBuilder.refreshPage(stockInfo, *objs)
        }
    }

    override fun removePageLoadFailedListener() {
        // Listener changes go to both the base class and the builder, whichever side is showing.
        super.removePageLoadFailedListener()
        hangQingViewBuilder.removePageLoadFailedListener()
    }

    override fun setPageLoadFailedListener(pageLoadFailedListener: ITTOPageLoadFailed?) {
        super.setPageLoadFailedListener(pageLoadFailedListener)
        hangQingViewBuilder.setPageLoadFailedListener(pageLoadFailedListener)
    }
}
