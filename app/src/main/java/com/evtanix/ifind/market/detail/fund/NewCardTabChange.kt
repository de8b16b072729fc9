/*
 * Builds a centered row of segmented tabs from a list of titles, giving each tab its own
 * rounded-corner backgrounds so the row reads as one bar with rounded outer ends. The inner
 * QMUITabSegment is created and added in onFinishInflate, so initTabSegment, notifyThemeChanged
 * and selectTab must only run after inflation has finished. currentSelectIndex is shared state:
 * initTabSegment and selectTab set it, and the click listener compares taps against it so that
 * only a change of tab reaches the caller's listener.
 */
package com.evtanix.ifind.market.detail.fund

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.util.CompatibilityMethod
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.qmuiteam.qmui.widget.QMUITabSegment

class NewCardTabChange @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned only in onFinishInflate, so using it on an instance that was never inflated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tabSegment: QMUITabSegment
    /**
     * Index of the tab last chosen; the click listener uses it to drop repeated taps on the tab
     * that is already selected.
     */
    var currentSelectIndex = 0

    public override fun onFinishInflate() {
        super.onFinishInflate()
        tabSegment = QMUITabSegment(context)
        tabSegment.setHasIndicator(false)
        gravity = Gravity.CENTER
        addView(tabSegment)
    }

    fun initTabSegment(
        tabTitleList: List<String>,
        tabClickListener: QMUITabSegment.OnTabClickListener?
    ) {
        // An empty list returns early and leaves the existing tabs, listener and
        // currentSelectIndex unchanged.
        if (tabTitleList.isEmpty()) return
        tabSegment.reset()
        tabSegment.setMode(0)
        // Skin colors are read on every call, so calling again picks up the current theme.
        val normalBg = SkinManager.getInstance().getColor(R.color.common_rise_color)
        val selectedBg = SkinManager.getInstance().getColor(R.color.transparent)
        val cornerRadius = context.resources.getDimensionPixelSize(R.dimen.DP_4).toFloat()
        tabTitleList.forEachIndexed { index, title ->
            val radii = when {
                tabTitleList.size == 1 -> floatArrayOf(
                    cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius
                )
                index == 0 -> floatArrayOf(
                    cornerRadius, cornerRadius, 0f, 0f, 0f, 0f, cornerRadius, cornerRadius
                )
                index == tabTitleList.size - 1 -> floatArrayOf(
                    0f, 0f, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0f, 0f
                )
                else -> floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
            }
            val tab = QMUITabSegment.Tab(title)
            tab.U(CompatibilityMethod.getColor(context, R.color.common_second_text_color), context.resources.getColor(
                R.color.color_ffffff))
            // Solid common_rise_color fill with no stroke, built per tab because each tab has its
            // own radii.
            val selectedDrawable = HxDrawableUtil.Builder(0)
                .solidColor(normalBg)
                .cornerRadii(radii)
                .build()
            // Transparent fill with a 1dp line-colored stroke, using the same radii so both
            // backgrounds share one outline.
            val normalDrawable = HxDrawableUtil.Builder(0)
                .solidColor(selectedBg)
                .cornerRadii(radii)
                .stroke(context.resources.getDimension(R.dimen.DP_1).toInt(), SkinManager.getInstance().getColor(R.color.common_main_line_color))
                .build()
            tab.E(normalDrawable, selectedDrawable)
            tab.V(context.resources.getDimension(R.dimen.DP_14).toInt())
            tab.I(Gravity.CENTER)
            tab.R(true)
            tab.K(context.resources.getDimensionPixelSize(R.dimen.DP_19))
            tab.O(context.resources.getDimensionPixelSize(R.dimen.DP_19))
            tabSegment.addTab(tab)
        }
        // A spacing of zero lets the backgrounds of neighbouring tabs touch.
        tabSegment.setItemSpaceInScrollMode(0)
        // Taps outside the title range or on the current tab are ignored. For example, with
        // currentSelectIndex at 1, tapping 1 again does nothing, while tapping 2 stores 2 and
        // calls onTabClick(2).
        tabSegment.setOnTabClickListener { index ->
            if (index in tabTitleList.indices && index != currentSelectIndex) {
                currentSelectIndex = index
                tabClickListener?.onTabClick(currentSelectIndex)
            }
        }
        // Selecting the first tab here also resets currentSelectIndex to match.
        currentSelectIndex = 0
        tabSegment.selectTab(0)
        // Runs last, so the segment refreshes with every tab added and the first one selected.
        tabSegment.notifyDataChanged()
    }

    /**
     * Rebuilds one tab's backgrounds from the current skin colors, choosing radii with the same
     * single, first, last and middle rules as initTabSegment. tabSize is the tab count. The
     * stroked fill here is market_color_EEEEEE rather than transparent. A null tab is skipped by
     * the safe calls.
     */
    private fun updateTabStyle(index: Int, tabSize: Int, tab: QMUITabSegment.Tab?) {
        tab?.U(CompatibilityMethod.getColor(context, R.color.common_second_text_color), context.resources.getColor(
            R.color.color_ffffff))
        val normalBg = SkinManager.getInstance().getColor(R.color.common_rise_color)
        val selectedBg = SkinManager.getInstance().getColor(R.color.market_color_EEEEEE)
        val cornerRadius = context.resources.getDimensionPixelSize(R.dimen.DP_4).toFloat()
        val radii = when {
            tabSize == 1 -> floatArrayOf(
                cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius
            )
            index == 0 -> floatArrayOf(
                cornerRadius, cornerRadius, 0f, 0f, 0f, 0f, cornerRadius, cornerRadius
            )
            index == tabSize - 1 -> floatArrayOf(
                0f, 0f, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0f, 0f
            )
            else -> floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
        }
        val normalDrawable = HxDrawableUtil.Builder(0)
            .solidColor(normalBg)
            .cornerRadii(radii)
            .build()
        val selectedDrawable = HxDrawableUtil.Builder(0)
            .solidColor(selectedBg)
            .cornerRadii(radii)
            .stroke(context.resources.getDimension(R.dimen.DP_1).toInt(), SkinManager.getInstance().getColor(R.color.common_main_line_color))
            .build()
        tab?.E(selectedDrawable, normalDrawable)
    }

    fun notifyThemeChanged() {
        // itemCount is read once, and the do-while runs only when it is positive, visiting indices
        // 0 through itemCount-1.
        val itemCount = tabSegment.tabCount
        if (itemCount > 0) {
            var index = 0
            do {
                val curIndex = index++
                val count = tabSegment.tabCount
                val tab = tabSegment.getTab(curIndex)
                updateTabStyle(curIndex, count, tab)
            } while (index < itemCount)
        }
        tabSegment.adapter.k()
    }

    /**
     * There is no range check and no comparison with the current index, and this method does not
     * call the listener given to initTabSegment. Storing the index first stops later taps on this
     * tab from being forwarded.
     */
    fun selectTab(index: Int) {
        currentSelectIndex = index
        tabSegment.selectTab(index)
    }
}
