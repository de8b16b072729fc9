/*
 * Turns one configured card into a tabbed panel, with one tab for each child JSON view model.
 * initSubViewItem builds the children and reads the tab style, initTab fills either the card strip
 * or the QMUI segment, and buildTabViews stacks every child view in one container with only the
 * selected view showing. Tab clicks, onParam indexes and the reset in onRemove all go through
 * tabClickListener, which swaps the visible view, moves the lifecycle calls and extData to the new
 * child, and logs a CBAS click. currentIndex, currentViewModel, viewMap and viewModelList must
 * stay in step, and setupTabs can only run once init has found the views.
 */
package com.evtanix.ifind.market.first.item

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.evtanix.android.ui.frameworkjson.model.CellViewModel
import com.evtanix.android.ui.frameworkjson.model.HxViewModel
import com.evtanix.android.ui.frameworkjson.model.JsonViewModel
import com.evtanix.android.ui.frameworkjson.view.BaseViewItem
import com.evtanix.hexinuilib.component.scrollview.CommonStyleQMUITabSegment
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.fund.NewCardTabChange
import com.evtanix.ifind.market.detail.fund.model.OnSubTitleCallBack
import com.evtanix.ifind.market.detail.template.f9.util.F9JumpUtils
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.param.EQParam
import com.qmuiteam.qmui.widget.QMUITabSegment

/**
 * 描述: 通用tabItem
 */
class TabCommonViewItem : BaseTitleViewItem(), OnSubTitleCallBack {

    private lateinit var tabSegment: CommonStyleQMUITabSegment
    private lateinit var cardTabChange: NewCardTabChange
    private lateinit var llContainer: LinearLayout
    /**
     * Position of the visible tab; used both as an index into viewModelList and as a key into
     * viewMap.
     */
    private var currentIndex = 0
    /**
     * buildTabViews sets this to the first child, and tabClickListener replaces it on each
     * accepted switch.
     */
    private var currentViewModel: HxViewModel? = null
    private val titleList = mutableListOf<String>()
    private var viewModelList = mutableListOf<HxViewModel>()
    /**
     * Keyed by tab position, with no entry where buildView returned null.
     */
    private var viewMap = mutableMapOf<Int, View>()
    private var subViewModelList = mutableListOf<JsonViewModel>()
    /**
     * Overridden by the "tabStyle" entry in extData: STYLE_CARD uses the card strip, and
     * STYLE_INDICATOR uses the segment with an indicator.
     */
    private var tabStyle: String = STYLE_TYPE_2

    override fun initContainerView(): View {
        val rootView =
            View.inflate(mContext, R.layout.tab_common_view_item_layout, null)
        init(rootView)
        return rootView
    }

    /**
     * 将extData传给当前选中的子项
     */
    fun initRequest() {
        // When nothing is selected yet, falls back to the child at currentIndex. BaseTitleViewItem
        // children merge extData through addAllExtData, and other children have it set directly.
        if (viewModelList.isNotEmpty() && currentIndex < viewModelList.size) {
            if (currentViewModel == null) {
                currentViewModel = viewModelList[currentIndex]
            }
            if (currentViewModel?.viewItem is BaseTitleViewItem) {
                (currentViewModel?.viewItem as BaseTitleViewItem).addAllExtData(extData)
            } else {
                currentViewModel?.viewItem?.setExtData(extData)
            }
        }
    }

    override fun updateMore(more: String?, isArrowShow: Boolean) {
        setTvMoreContent(more, isArrowShow)
    }

    override fun updateSubTitle(subTitle: String?) {
        setSubTitleContent(subTitle)
    }

    private fun initSubViewItem() {
        // A non-null subViewModel replaces the list; otherwise the previous list stays.
        mModel?.jsonModel?.subViewModel?.let { subViewModelList = it }
        if (subViewModelList.isNotEmpty()) {
            titleList.clear()
            viewModelList.clear()
            for (subJsonViewModel in subViewModelList) {
                // Skipping before the title is added keeps titleList and viewModelList the same
                // length, so a tab index points to the matching child.
                val hxViewModel = HxViewModel.buildViewModel(subJsonViewModel) ?: continue
                val subTitle = subJsonViewModel.title ?: ""
                titleList.add(subTitle)
                subJsonViewModel.action?.let { jsonAction ->
                    val action: EQAction =
                        EQGotoFrameAction(-1, jsonAction.frameGo)
                    // A paramType of 0 means the action carries no parameter.
                    if (jsonAction.paramType != 0) {
                        action.param = EQParam(jsonAction.paramType, jsonAction.realParamValue)
                    }
                    hxViewModel.moreAction = action
                }
                viewModelList.add(hxViewModel)
            }
        }
        // Read here so that initTab, which runs next in setupTabs, sees the configured style.
        val extDataStyle = extData?.get("tabStyle")
        if (extDataStyle is String) {
            tabStyle = extDataStyle
        }
    }

    private fun initTab() {
        if (isCardStyle()) {
            cardTabChange.visibility = View.VISIBLE
            cardTabChange.initTabSegment(titleList, tabClickListener)
        } else {
            tabSegment.tabStyle = tabStyle
            tabSegment.visibility = View.VISIBLE
            // setupTabs runs again on each onActivity, so the segment is reset before the titles
            // are loaded again.
            tabSegment.reset()
            tabSegment.initTab(titleList)
            tabSegment.handleCompact = true
            // The indicator is switched off first and switched back on only for STYLE_INDICATOR.
            tabSegment.setHasIndicator(false)
            if (tabStyle == STYLE_INDICATOR) {
                tabSegment.setHasIndicator(true)
            }
            tabSegment.setOptimizeSelectedTabCenter(true)
            // Tab 0 matches currentIndex 0 and the first view, which buildTabViews makes visible.
            tabSegment.selectTab(0)
            tabSegment.notifyDataChanged()
            tabSegment.setOnTabClickListener(tabClickListener)
        }
    }

    private fun init(rootView: View) {
        tabSegment = rootView.findViewById(R.id.qmui_tab)
        cardTabChange = rootView.findViewById(R.id.new_card_tab_change)
        llContainer = rootView.findViewById(R.id.ll_sub_container)
        setupTabs()
    }

    /**
     * The order matters: the style and children come first, initTab needs the titles and style,
     * and bindExtData needs the currentViewModel that buildTabViews sets.
     */
    private fun setupTabs() {
        initSubViewItem()
        initTab()
        buildTabViews()
        bindExtData()
    }

    /**
     * Moves the strip and then calls the listener directly so the content switches as well; the
     * listener does nothing when index already equals currentIndex.
     */
    private fun selectTabAt(index: Int) {
        if (isCardStyle()) {
            cardTabChange.selectTab(index)
        } else {
            tabSegment.selectTab(index)
        }
        tabClickListener.onTabClick(index)
    }

    private fun bindExtData() {
        // Registers this item in the shared extData map, so a child that receives the map can call
        // updateMore or updateSubTitle to change this card's header.
        extData["subTitleCallBack"] = this
        if (currentViewModel?.viewItem is BaseTitleViewItem) {
            (currentViewModel?.viewItem as BaseTitleViewItem).addAllExtData(extData)
        } else {
            currentViewModel?.viewItem?.setExtData(extData)
        }
    }

    private fun isCardStyle() = tabStyle == STYLE_CARD

    private fun buildTabViews() {
        if (viewModelList.isEmpty()) {
            return
        }
        viewMap.clear()
        val size = viewModelList.size
        for (i in 0 until size) {
            val everyView = viewModelList[i].buildView(mContext, null, null, i)
            // CellViewModel children need init after buildView before they can be shown.
            if (viewModelList[i] is CellViewModel) {
                val cellViewModel = viewModelList[i] as CellViewModel
                cellViewModel.init(mContext, false)
            }
            // The first child becomes current even when its view is null.
            if (i == 0) {
                everyView?.visibility = View.VISIBLE
                currentViewModel = viewModelList[i]
            } else {
                everyView?.visibility = View.GONE
            }
            if (everyView != null) {
                viewMap[i] = everyView
            }
            // The check stops a view that is already attached from being added to the container
            // again.
            if (everyView != null && llContainer.indexOfChild(everyView) == -1) {
                llContainer.addView(
                    everyView,
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getHeightFromConfig())
                )
            }
        }
    }


    /**
     * Keeps the container at the same configured height that each child view was given when it was
     * added.
     */
    override fun adjustHeight() {
        super.adjustHeight()
        val layoutParams = llContainer.layoutParams
        layoutParams.height = getHeightFromConfig()
        llContainer.layoutParams = layoutParams
    }


    private val tabClickListener = object : QMUITabSegment.OnTabClickListener {
        override fun onTabClick(index: Int) {
            // Guards a repeat click on the open tab, an index past the list, and a tab whose sub
            // view failed to build; viewMap is keyed by position and can have gaps, so the key is
            // checked.
            if (index != currentIndex && index < viewModelList.size && viewMap.containsKey(index)) {
                viewMap[currentIndex]?.visibility = View.GONE
                // Order of the switch: hide and background the old child, show the new one, hand
                // it extData, bring it to the foreground, then record the index.
                currentViewModel?.onBackground()
                currentViewModel = viewModelList[index]
                viewMap[index]?.visibility = View.VISIBLE
                if (currentViewModel?.viewItem is BaseTitleViewItem) {
                    (currentViewModel?.viewItem as BaseTitleViewItem).addAllExtData(extData)
                } else {
                    currentViewModel?.viewItem?.setExtData(extData)
                }
                currentViewModel?.onForeground(true)
                currentIndex = index
                sendCBAS()
            }
        }
    }

    /**
     * 点击cbas
     */
    private fun sendCBAS() {
        // The event name joins the card's clickStr and the tab's clickStr; for example "card" and
        // "tab1" give "cardtab1". Nothing is sent unless both are strings.
        currentViewModel ?: return
        val currentClickStr = mModel!!.jsonModel.getExtValue("clickStr")
        val itemClickStr = currentViewModel!!.jsonModel.getExtValue("clickStr")
        if (currentClickStr is String && itemClickStr is String) {
            CBASUtil.sendCbasModel(
                CbasModel(
                    1,
                    currentClickStr + itemClickStr,
                    CbasJumpPageModel(true)
                )
            )
        }
    }

    override fun onRemove() {
        super.onRemove()
        for (hxViewModel in viewModelList) {
            hxViewModel.viewItem?.onRemove()
        }
        // After the children are told, a card left on another tab goes back to tab 0.
        // selectTabAt(0) then only moves the strip, because currentIndex is already 0 and the
        // listener ignores it.
        if (currentIndex == 0) {
            return
        }
        viewMap[currentIndex]?.visibility = View.GONE
        currentIndex = 0
        currentViewModel = viewModelList[currentIndex]
        viewMap[currentIndex]?.visibility = View.VISIBLE
        selectTabAt(currentIndex)
    }

    override fun onActivity() {
        super.onActivity()
        for (hxViewModel in viewModelList) {
            if (hxViewModel.viewItem is BaseViewItem) {
                (hxViewModel.viewItem as BaseViewItem).onActivity()
            }
        }
        // Clears the stacked views so that buildTabViews can add them again, and resets the index
        // to match the tab 0 that initTab selects.
        llContainer.removeAllViews()
        currentIndex = 0
        setupTabs()
        if (titleList.size > 0) {
            if (isCardStyle()) {
                cardTabChange.selectTab(0)
            } else {
                tabSegment.selectTab(0)
            }
        }
    }

    override fun notifyThemeChanged() {
        super.notifyThemeChanged()
        if (isCardStyle()) {
            cardTabChange.notifyThemeChanged()
        } else {
            tabSegment.notifyThemeChanged()
        }
    }

    override fun onBackground() {
        super.onBackground()
        // Only the visible child is sent to the background; hidden tabs were already sent there
        // when they were switched away from.
        if (currentIndex < viewModelList.size) {
            viewModelList[currentIndex].onBackground()
        }
    }

    override fun onForeground(isInit: Boolean) {
        super.onForeground(isInit)
        if (currentIndex < viewModelList.size) {
            viewModelList[currentIndex].onForeground(isInit)
        }
    }

    override fun onParam(param: EQParam?) {
        super.onParam(param)
        viewModelList.forEach {
            it.onParam(param)
        }
        val paramValue = param?.value
        if (paramValue is Map<*, *>) {
            val indexValue = paramValue["index"]
            // Numbers can arrive as Double, as JSON-parsed values often do, so 2.0 becomes 2. A
            // missing or other-typed value gives -1 and is ignored. Only the lower bound is
            // checked here, and tabClickListener rejects indexes past the list.
            var index = when (indexValue) {
                is Int -> indexValue
                is Double -> indexValue.toInt()
                else -> {
                    -1
                }
            }
            if (index >= 0) {
                selectTabAt(index)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onClickMore() {
        // With no moreAction there is nothing to run. Otherwise a missing param defaults to
        // EQParam(12) built from the card action's realParamValue.
        val action = mModel.moreAction ?: return
        action.apply {
            param = action.param ?: EQParam(
                12, mModel?.jsonModel?.action?.realParamValue
            )
            putStockInfoToParam(this)
            val actionParam = action.param.value
            // Puts the current tab position into a map parameter, so the target receives the tab
            // that was open.
            if (actionParam is HashMap<*, *>) {
                (actionParam as HashMap<String, Any?>)["index"] = currentIndex
            }
            action.param.setValue(174, mModel?.jsonModel?.title)
            val currentClickStr = mModel.jsonModel.getExtValue("clickStr")
            val itemClickStr = currentViewModel?.jsonModel?.getExtValue("clickStr")
            val moreCbas = mModel?.jsonModel?.getExtValue("moreCbas")
            if (currentClickStr is String) {
                action.param.putExtraKeyValue("clickStr", currentClickStr)
                // Event name, for currentClickStr "c": tab clickStr "i" with moreCbas "m" gives
                // "cim"; "i" without moreCbas gives "ci.gengduo"; no tab string with "m" gives
                // "cm"; neither gives "c.gengduo".
                val cbasEvent = if (itemClickStr is String && !TextUtils.isEmpty(itemClickStr.toString())) {
                    if (moreCbas is String && !TextUtils.isEmpty(moreCbas.toString())) {
                        currentClickStr + itemClickStr + moreCbas
                    } else {
                        "" + currentClickStr + itemClickStr + ".gengduo"
                    }
                } else {
                    if (moreCbas is String && !TextUtils.isEmpty(moreCbas.toString())) {
                        currentClickStr + moreCbas
                    } else {
                        "" + currentClickStr + ".gengduo"
                    }
                }
                // -1 is passed when the action does not name a target frame.
                val gotoFrameId = if (this is EQGotoFrameAction) {
                    this.gotoFrameId
                } else {
                    -1
                }
                CBASUtil.sendCbasWithOptions(cbasEvent, gotoFrameId, null, true, true)
            }
            //f9直接跳转f9Node
            val extData = getExtData()
            // A non-empty f9NodeId in extData opens that F9 node directly; otherwise the action is
            // dispatched as a module event.
            val dataNodeId = extData?.get("f9NodeId") ?: ""
            val f9NodeId = dataNodeId.toString()
            if (!TextUtils.isEmpty(f9NodeId)) {
                F9JumpUtils.openF9Page(mContext, getStockInfo(), f9NodeId)
            } else {
                HxModuleManager.getInstance().dispatch("ifind", ModuleEvent(4097, this))
            }
        }
    }

    /**
     * Linear search that returns the first child whose JSON id equals vmId, or null when no child
     * matches.
     */
    private fun findViewModelById(vmId: String?): HxViewModel? {
        for (model in viewModelList) {
            if (vmId == model.jsonModel.id)
                return model
        }
        return null
    }

    /**
     * Compared against tabStyle as strings. STYLE_TYPE_1 and STYLE_TYPE_2 both take the plain
     * segment path without an indicator.
     */
    companion object {
        const val TAG = "TabCommonViewItem"
        const val STYLE_CARD = "0"
        const val STYLE_INDICATOR = "3"
        const val STYLE_TYPE_2 = "2"
        const val STYLE_TYPE_1 = "1"
    }
}
