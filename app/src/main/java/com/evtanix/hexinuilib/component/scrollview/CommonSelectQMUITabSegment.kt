/*
 * Builds a selection bar on a skinned background: the selected tab is a rounded box with a fill
 * and an outline, and unselected tabs are transparent. It extends QMUITabSegment directly, so it
 * has no nested-scroll touch handling. initTab replaces all tabs, styles each one and then sets
 * the background. notifyThemeChanged fetches the background and each tab's colors again from the
 * current skin, then calls k on the adapter.
 */
package com.evtanix.hexinuilib.component.scrollview

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.qmuiteam.qmui.widget.QMUITabSegment

/**
 * 常规选择栏控件
 */
class CommonSelectQMUITabSegment : QMUITabSegment, OnThemeChangeListener {

    constructor(context: Context?) : super(context) {
        setMode(0)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        setMode(0)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setMode(0)
    }

    /**
     * reset runs first, so repeated calls replace the tabs instead of appending them; the
     * background is still applied when the list is empty.
     */
    fun initTab(nameList: MutableList<String>) {
        reset()
        nameList.forEach {
            val tab = QMUITabSegment.Tab(it)
            tab.R(true)
            tab.K(resources.getDimensionPixelSize(R.dimen.DP_15))
            tab.O(resources.getDimensionPixelSize(R.dimen.DP_15))
            tab.V(resources.getDimensionPixelSize(R.dimen.DP_12))
            tab.g()
            tab.I(Gravity.CENTER)
            applyTabStyle(tab)
            addTab(tab)
        }

        applyBackground()
    }

    private fun applyBackground() {
        background = SkinManager.getSkinManager().getDrawable(R.drawable.common_select_tab_bg)
    }

    private fun applyTabStyle(tab: QMUITabSegment.Tab?) {
        tab?.U(
            SkinManager.getSkinManager().getColor(R.color.color_T2),
            SkinManager.getSkinManager().getColor(R.color.color_T1)
        )

        val selectedDrawable = GradientDrawable()
        selectedDrawable.cornerRadius = context.resources.getDimension(R.dimen.DP_3)
        selectedDrawable.setColor(SkinManager.getSkinManager().getColor(R.color.color_B2_fg))
        selectedDrawable.setStroke(context.resources.getDimensionPixelSize(R.dimen.DP_1), SkinManager.getSkinManager().getColor(R.color.color_E1))
        val normalDrawable = GradientDrawable()
        // Color 0 is fully transparent in ARGB, so the bar's background shows through unselected
        // tabs.
        normalDrawable.setColor(0)

        tab?.E(normalDrawable, selectedDrawable)
    }

    /**
     * The background drawable is fetched from SkinManager only when it is applied, so it has to be
     * fetched again here to follow the new skin.
     */
    override fun notifyThemeChanged() {
        applyBackground()
        for (i in 0 until tabCount) {
            applyTabStyle(getTab(i))
        }
        adapter.k()
    }
}
