/*
 * Loads the fund list configuration from a JSON asset and builds the top tab bar in the given
 * container from it. init finds the tab segment, parses the config into model and links each sub
 * tab to its header template. It then fills the tab segment and registers the listener. The owning
 * view reads model afterwards to decide how many tables to create, so init must run first.
 */
package com.evtanix.ifind.market.detail.fund

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.google.gson.JsonParseException
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.frameworkjson.model.ModelParser
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.util.CompatibilityMethod
import com.evtanix.ifind.tool.util.HexinUtils
import com.qmuiteam.qmui.widget.QMUITabSegment

class CapitalFlowViewHelper(ctx: Context, group: ViewGroup) {

    private var context: Context = ctx
    private var container: ViewGroup = group

    /**
     * Both stay null until init runs, and model also stays null if parsing fails.
     */
    var tabSegment:QMUITabSegment? = null
    var model:HQFundListConfigModel? = null

    /**
     * 创建tab
     */
    private fun createTab(tabName: String): QMUITabSegment.Tab {
        val tab = QMUITabSegment.Tab(tabName)
        tab.U(CompatibilityMethod.getColor(context, R.color.color_T2),CompatibilityMethod.getColor(context, R.color.color_T1))
        tab.V(context.resources.getDimension(R.dimen.DP_16).toInt())
        tab.P(context.resources.getDimension(R.dimen.DP_16).toInt())
        tab.W(0, 1);
        return tab
    }

    /**
     * 设置tab内容
     */
    private fun setupTabs(listener: QMUITabSegment.OnTabSelectedListener){

        // With no model or no top tabs, the tab bar is left untouched and no listener is attached.
        val toptTabs = this.model?.toptTabs ?: return

        tabSegment?.reset()

        /**
         * tab数量较少时，居中显示
         */
        tabSegment?.setOptimizeSelectedTabCenter(true)
        // Listeners are cleared before the given one is added at the end, so repeated setup leaves
        // a single registration.
        tabSegment?.clearOnTabSelectedListeners()
        // Tabs are added in config order, so tab i corresponds to toptTabs[i]. A missing title
        // shows as an empty label.
        for (i in toptTabs.indices) {
            val capitalFlowTopTab: HQFundListConfigModel.HQFundListTab = toptTabs[i]
            tabSegment?.addTab(createTab(capitalFlowTopTab.title?:""))
        }

        // The listener is registered only after this selection and notifyDataChanged.
        tabSegment?.selectTab(0)
        tabSegment?.setMode( if(model!!.isTabScrollable) QMUITabSegment.MODE_SCROLLABLE else QMUITabSegment.MODE_FIXED)
        tabSegment?.setIndicatorWidthAdjustContent(model!!.isTabIndicatorAdjust)
        tabSegment?.setIndicatorDrawable(SkinManager.getInstance().getDrawable(R.drawable.ifind_drawable_tab_segment_indicator))
        tabSegment?.setIndicatorWidth(context.resources.getDimensionPixelSize(R.dimen.DP_12))
        tabSegment?.notifyDataChanged()
        tabSegment?.addOnTabSelectedListener(listener)
    }

    /**
     * 获取tab名称
     */
    fun getTabTitle(pos: Int):String{
        return when {
            // An index outside the top tab range or a missing model gives an empty string, as does
            // a tab with no title.
            pos >= 0 && pos < (this.model?.toptTabs?.size ?:0) ->{
                model?.toptTabs?.get(pos)?.title ?: ""
            }
            else -> ""
        }
    }

    /**
     * 导入配置json文件
     */
    private fun loadConfig(config: String){
        val jStr: String = ModelParser.getTabJsonStringCache(context, config)
        // A JsonParseException is only printed and model is left as it was. The null checks below
        // then skip linking if model or its lists are missing.
        try {
            model = HexinUtils.getGson().fromJson(jStr, HQFundListConfigModel::class.java)
        } catch (e: JsonParseException) {
            e.printStackTrace()
        }

        val headers: Map<String, FundTemplate> = model?.headers ?: return
        val toptTabs: List<HQFundListConfigModel.HQFundListTab> = model?.toptTabs ?: return
        // Top tabs without sub tabs are skipped. Each sub tab names a header template by
        // fundInfoKey. When that key exists in headers the template is attached, and its
        // canSortValues is copied only if the sub tab has none. Keys not found leave fundInfo
        // unset.
        for (topTab in toptTabs) {
            val tabs: List<FundTypeBean> = topTab.tabs ?: continue
            for (capitalFlowTab in tabs) {
                val fundInfoKey = capitalFlowTab.fundInfoKey
                if (fundInfoKey != null) {
                    if (headers.containsKey(fundInfoKey)) {
                        capitalFlowTab.fundInfo = headers[fundInfoKey]
                        if (capitalFlowTab.canSortValues == null) {
                            capitalFlowTab.canSortValues = capitalFlowTab.fundInfo.canSortValues
                        }
                    }
                }
            }
        }
    }

    /**
     * 初始化
     */
    fun init(config:String, listener: QMUITabSegment.OnTabSelectedListener){
        // The container must hold a QMUITabSegment with id tabSegment_top, since the result is
        // cast directly.
        tabSegment = container.findViewById<View>(R.id.tabSegment_top) as QMUITabSegment
        loadConfig(config)
        setupTabs(listener)
    }

    /**
     * Separate from the selection listener added in setupTabs. Before init this has no effect
     * because tabSegment is still null.
     */
    fun setTabClickListener(listener: QMUITabSegment.OnTabClickListener?){
        tabSegment?.setOnTabClickListener(listener)
    }
}
