/*
 * Builds a row of tabs from tabTitleArray, giving each tab its own normal and highlighted
 * background with corner radii chosen by its position. Set all the public fields first, because
 * createTab reads them at the moment it is called.
 */
package com.evtanix.hexinuilib.component.customview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity

import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.qmuiteam.qmui.widget.QMUITabSegment

/**
 * 自定义的导航条，按标题数组创建带圆角背景的Tab
 */
class CustomQMUITabSegment : QMUITabSegment {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, hasIndicator: Boolean) : super(context, hasIndicator)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    var tabTitleArray = arrayOf<String>()
    var radius = 0f
    var normalColor = 0
    var highColor = 0
    var normalTextColor = 0
    var highTextColor = 0
    var textSize = 0
    var paddingValue = 0
    var contentWidth = 0
    /**
     * Each call appends one tab per title, so calling it again adds a second set. An empty array
     * adds nothing. It returns this so the call can be chained.
     */
    fun createTab(): CustomQMUITabSegment {
        for ((index, title) in tabTitleArray.withIndex()) {
            // For three titles, index 0 gets radius in the first two and last two slots, index 1
            // gets all zeros, and index 2 gets radius in the middle four. The two end patterns
            // complement each other, and a single title gets radius in all eight.
            val array = if (tabTitleArray.size == 1) {
                floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
            } else if (index == 0) {
                floatArrayOf(radius, radius, 0f, 0f, 0f, 0f, radius, radius)
            } else if (index == tabTitleArray.size - 1) {
                floatArrayOf(0f, 0f, radius, radius, radius, radius, 0f, 0f)
            } else {
                floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
            }
            val tab = QMUITabSegment.Tab(
                title
            )
            tab.U(normalTextColor, highTextColor)
            // The normal and highlighted drawables share the same radii array, so the tab shape
            // stays the same when only the colour changes.
            val highBackGround = HxDrawableUtil.Builder(0).solidColor(highColor).cornerRadii(array).build()
            tab.E(
                HxDrawableUtil.Builder(0)
                    .solidColor(normalColor)
                    .cornerRadii(array).build(), highBackGround
            )
            tab.V(textSize)
            tab.I(Gravity.CENTER)
            tab.R(true)
            tab.H(contentWidth)
            tab.K(paddingValue)
            tab.O(paddingValue)
            addTab(tab)
        }
        return this
    }
}
