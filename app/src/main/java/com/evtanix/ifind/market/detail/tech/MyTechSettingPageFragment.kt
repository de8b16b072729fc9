/*
 * Shows a two-tab tech-settings screen for one stock, reachable through its router path. setParam
 * stores the tab index, stock code and stock name, and selects that tab at once if the tabs
 * already exist. The tab listener builds each view on first use and swaps it into the container.
 * Reset restores the default config in TechConfigManager, and onRemove saves the config only when
 * it changed.
 */
package com.evtanix.ifind.market.detail.tech

import android.view.View
import android.widget.FrameLayout
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.ifind.AbstractPageFragment
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.manager.MyTechDataManager
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.router.annotation.RouterUri
import com.qmuiteam.qmui.widget.QMUITabSegment

@FragmentInfo(title = "设置", cbasId = "fenshi_set")
@RouterUri(path = ["ifind.id/4100"])
class MyTechSettingPageFragment : AbstractPageFragment() {
    private var tabSegment: QMUITabSegment? = null
    private var container: FrameLayout? = null

    private var fenShiView: MyTechFenShiView? = null
    private var klineView: MyTechKlineView? = null

    /**
     * Index 0 selects the view built with stockCode and 1 the one built with stockName; the
     * listener has no branch for any other value.
     */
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
     * Sets container and tabSegment, which every later ?. call depends on; tabs are all added
     * before the listener is attached.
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

            // Views are created lazily and kept, so the stock values read here are the ones set
            // when the tab is first opened.
            override fun onTabSelected(index: Int) {
                when (index) {
                    0 -> {
                        CBASUtil.sendCbas("fenshi")
                        if (fenShiView == null) {
                            fenShiView = MyTechFenShiView(context, stockCode)
                        }
                        replaceTechView(fenShiView!!)
                    }

                    1 -> {
                        CBASUtil.sendCbas("kline")
                        if (klineView == null) {
                            klineView = MyTechKlineView(context, stockName)
                        }
                        replaceTechView(klineView!!)
                    }
                }
            }

            override fun onDoubleTap(index: Int) {}
        })
        tabSegment?.notifyDataChanged()
    }

    /**
     * Removing all children first ensures only the chosen tech view is shown; the other keeps its
     * state in its field.
     */
    private fun replaceTechView(view: BaseTechView) {
        container?.removeAllViews()
        container?.addView(view)
    }

    override fun onRemove() {
        super.onRemove()
        // Persisting and notifying MyTechDataManager only on change avoids a save when the user
        // left settings untouched.
        if (TechConfigManager.instance.isConfigChanged()) {
            TechConfigManager.instance.saveModel()
            MyTechDataManager.getInstance().notifyListChanged()
        }
    }

    private fun onResetClick(view: View) {
        CBASUtil.sendCbas("reset")
        // The config is reset before the views so each refresh sees defaults; null views, never
        // opened, are skipped.
        TechConfigManager.instance.resetToDefaults()
        fenShiView?.resetView()
        klineView?.resetView()
    }

    override fun setParam(param: EQParam?) {
        // Expects a non-null param with an Int at key 1000 and Strings at 1001 and 1002, or the !!
        // or a cast throws.
        selectedTab = param!!.getValue(1000) as Int
        stockCode = param.getValue(1001) as String
        stockName = param.getValue(1002) as String
        // If the content view is not yet created, tabSegment is null and no tab gets selected
        // here.
        tabSegment?.selectTab(selectedTab)
    }
}
