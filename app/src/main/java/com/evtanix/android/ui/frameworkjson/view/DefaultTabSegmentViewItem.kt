/*
 * Builds a tab bar view item whose root view is the QMUITabSegment itself, 40dp high, with a
 * skin-managed background. setTitleList needs initView to have run first; it clears the tabs, adds
 * one per title and selects the first.
 */
package com.evtanix.android.ui.frameworkjson.view

import android.app.Activity
import android.view.ViewGroup
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.qmuiteam.qmui.widget.QMUITabSegment

/**
 * 创建ViewItem，用于TabSegment展示
 */
class DefaultTabSegmentViewItem : BaseViewItem(), ITabSegment {
    private lateinit var container: ViewGroup
    private lateinit var tabSegment: QMUITabSegment

    override fun setTitleList(titleList: List<String>) {
        tabSegment.reset()
        // Colors are read from the current skin each time titles are set. Each tab gets the normal
        // and selected colors plus a DP_14 text size, truncated to whole pixels by toInt.
        val normalTextColor = SkinManager.getInstance().getColor(R.color.tab_text_default_color)
        val selectedTextColor = SkinManager.getInstance().getColor(R.color.text_dark_select_color)
        for (index in titleList.indices) {
            val title = titleList[index]
            val tab = QMUITabSegment.Tab(title)
            tab.setTextColor(normalTextColor, selectedTextColor)
            tab.setTextSize(mContext.resources.getDimension(R.dimen.DP_14).toInt())
            tabSegment.addTab(tab)
        }

        // 默认选中第一项
        tabSegment.selectTab(0)
    }

    override fun initView(): ViewGroup {
        tabSegment = QMUITabSegment(mContext)
        tabSegment.setBackgroundColor(SkinManager.getInstance().getColor(R.color.common_content_bg))
        SkinManager.getInstance().registerSkinAttr(mContext as Activity, tabSegment,
            "background", R.color.common_content_bg)
        val layParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                mContext.resources.getDimensionPixelSize(R.dimen.DP_40))
        tabSegment.layoutParams = layParams
        tabSegment.tag = this
        tabSegment.id = R.id.qmui_tab
        tabSegment.setOptimizeSelectedTabCenter(true)
        // Only a Boolean true under "scrollable" selects scrollable mode. A missing key or any
        // other value, such as the string "true", keeps the tabs fixed.
        tabSegment.mode = if (extData["scrollable"] == true)
            QMUITabSegment.MODE_SCROLLABLE
        else
            QMUITabSegment.MODE_FIXED
        container = tabSegment
        return container
    }

    override fun onRemove() {
        super.onRemove()
    }
}
