/*
 * Builds a tab bar view item. initView wraps a tab segment from the overridable createTabSegment
 * in a FrameLayout with a skin-managed background, and subscribes the segment to theme changes;
 * onRemove undoes that subscription. setTitleList refills the tabs and selects the first, so it
 * must follow initView.
 */
package com.evtanix.android.ui.frameworkjson.view

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.scrollview.CommonStyleQMUITabSegment

/**
 * 创建ViewItem，用于TabSegment展示
 */
open class CommonTabSegmentViewItem : BaseViewItem(), ITabSegment {
    private lateinit var container: ViewGroup
    private lateinit var tabSegment: CommonStyleQMUITabSegment

    private fun initTabSegment() {
        tabSegment =  createTabSegment()
        // Full width with a fixed DP_46 height. The tag points back to this item.
        val layParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                mContext.resources.getDimensionPixelSize(R.dimen.DP_46))
        tabSegment.layoutParams = layParams
        tabSegment.tag = this
        tabSegment.id = R.id.qmui_tab
        // When extData is null or has no tabStyle, the style defaults to "1".
        val tabStyle = extData?.get("tabStyle") as String?
        tabSegment.tabStyle = tabStyle ?: "1"
    }

    override fun setTitleList(titleList: List<String>) {
        tabSegment.reset()
        tabSegment.initTab(titleList.toMutableList())

        // 默认选中第一项
        tabSegment.selectTab(0)
    }

    override fun initView(): ViewGroup {
        container = FrameLayout(mContext)
        container.setBackgroundColor(SkinManager.getInstance().getColor(R.color.common_content_bg))
        SkinManager.getInstance().registerSkinAttr(mContext as Activity, container,
            "background", R.color.common_content_bg)
        initTabSegment()
        container.addView(tabSegment)
        ThemeManager.addThemeChangeListener(tabSegment)
        return container
    }

    override fun onRemove() {
        super.onRemove()
        // Matches the listener added in initView. Because tabSegment is lateinit, this needs
        // initView to have run.
        ThemeManager.removeThemeChangeListener(tabSegment)
    }

    open fun createTabSegment(): CommonStyleQMUITabSegment {
        return CommonStyleQMUITabSegment(mContext)
    }
}
