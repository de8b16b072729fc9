/*
 * Hosts a settings screen with two tabs, each showing a tech-settings view for one stock. setParam
 * stores the starting tab index, stock code and stock name. onForeground with type 257 selects
 * that tab, and the tab listener builds the matching view on first use and swaps it into the
 * container. Reset restores the default config in TechConfigManager, and onRemove saves the config
 * only when it changed.
 */
package com.evtanix.ifind.market.detail.tech

import android.view.View
import android.widget.FrameLayout
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.AbstractPage
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.manager.MyTechDataManager
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.qmuiteam.qmui.widget.QMUITabSegment

class MyTechSettingPage : AbstractPage() {
    private var tabSegment: QMUITabSegment? = null
    private var container: FrameLayout? = null

    private var fenShiView: MyTechFenShiView? = null
    private var klineView: MyTechKlineView? = null

    private var selectedTab = 0
    private val tabTitles = arrayOf("分时", "K线")

    private var stockCode = ""
    private var stockName = ""

    override fun getLayoutResId(): Int {
        return R.layout.layout_new_tech_setting_page
    }

    override fun getTitleBarStruct(): TitleBarStruct {
        val tbStruct = TitleBarStruct()
        tbStruct.rightTextView = context.resources.getString(
            R.string.ifind_string_tech_reset)
        tbStruct.isRightViewWrap = true
        tbStruct.setRightTextViewClickListener { view -> onResetClick(view) }
        return tbStruct
    }

    override fun onContentViewCreated(view: View) {
        setupTabs(view)
    }

    /**
     * Fills container and tabSegment, so it must run before any selectTab call; until then the ?.
     * calls elsewhere do nothing.
     */
    private fun setupTabs(contentView: View) {
        container = contentView.findViewById(R.id.id_tech_main_container)

        tabSegment = contentView.findViewById<QMUITabSegment>(R.id.id_tech_select_tab)
        tabSegment?.setIndicatorWidthAdjustContent(true)
        for (tabTitle: String in tabTitles) {
            val tab = QMUITabSegment.Tab(tabTitle)
            tab.setTextSize(context.resources.getDimensionPixelSize(R.dimen.DP_14))
            tab.setTextColor(
                SkinManager.getInstance().getColor(R.color.common_main_text_color),
                SkinManager.getInstance().getColor(R.color.common_title_text_color))
            tabSegment?.addTab(tab)
        }

        tabSegment?.addOnTabSelectedListener(object : QMUITabSegment.OnTabSelectedListener {
            override fun onTabReselected(index: Int) {}

            override fun onTabUnselected(index: Int) {}

            // Each view is built once, on its first selection, and then reused, so a later change
            // to stockCode or stockName does not reach a view that already exists.
            override fun onTabSelected(index: Int) {
                when (index) {
                    0 -> {
                        CBASUtil.sendCbas("fenshi")
                        if (fenShiView == null) {
                            fenShiView = MyTechFenShiView(context, stockCode)
                        }
                        showTechView(fenShiView!!)
                    }

                    1 -> {
                        CBASUtil.sendCbas("kline")
                        if (klineView == null) {
                            klineView = MyTechKlineView(context, stockName)
                        }
                        showTechView(klineView!!)
                    }
                }
            }

            override fun onDoubleTap(index: Int) {}
        })
        tabSegment?.notifyDataChanged()
    }

    /**
     * Clearing first keeps exactly one tech view attached; the detached view stays in its field
     * and comes back unchanged.
     */
    private fun showTechView(view: BaseTechView) {
        container?.removeAllViews()
        container?.addView(view)
    }

    override fun onForeground(type: Int) {
        super.onForeground(type)
        when (type) {
            // Only this type reselects the stored tab; the listener then builds or reuses the view
            // for it.
            257 -> {
                tabSegment?.selectTab(selectedTab)
            }
        }
    }

    override fun onRemove() {
        super.onRemove()
        // Saving and the list notification happen only when the config changed, so leaving without
        // edits writes nothing.
        if (TechConfigManager.instance.isConfigChanged()) {
            TechConfigManager.instance.saveModel()
            MyTechDataManager.getInstance().notifyListChanged()
        }
    }

    private fun onResetClick(view: View) {
        CBASUtil.sendCbas("reset")
        // Defaults go into the shared config before the views refresh; a view not built yet is
        // null and is skipped.
        TechConfigManager.instance.resetToDefaults()
        fenShiView?.resetView()
        klineView?.resetView()
    }

    override fun setParam(param: EQParam?) {
        // Needs a non-null param holding an Int under key 1000 and Strings under 1001 and 1002;
        // otherwise the !! or a cast throws.
        selectedTab = param!!.getValue(1000) as Int
        stockCode = param.getValue(1001) as String
        stockName = param.getValue(1002) as String
    }
}
