/*
 * Builds a tab bar whose tabs are boxed chips: unselected tabs get a rounded outline and the
 * selected one a rounded fill, with colors taken from SkinManager. It extends
 * CompactQMUITabSegment but switches off that class's touch handling in every constructor.
 * initTab(list) clears the bar and appends one styled tab per name, while initTab(name) only
 * builds and styles a tab that the caller must add. On a theme change, notifyThemeChanged rebuilds
 * the colors and drawables of each existing tab from the current skin, then calls k on the
 * adapter.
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
 * 栏目切换控件
 */
class ColumnTabStyleTabSegment : CompactQMUITabSegment, OnThemeChangeListener {

    /**
     * All three constructors apply the same settings; with handleCompact false, dispatchTouchEvent
     * hands every touch straight to the parent class.
     */
    constructor(context: Context?) : super(context) {
        handleCompact = false
        setMode(0)
        setItemSpaceInScrollMode(resources.getDimensionPixelSize(R.dimen.DP_8))
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        handleCompact = false
        setMode(0)
        setItemSpaceInScrollMode(resources.getDimensionPixelSize(R.dimen.DP_8))
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        handleCompact = false
        setMode(0)
        setItemSpaceInScrollMode(resources.getDimensionPixelSize(R.dimen.DP_8))
    }

    /**
     * reset runs first, so calling this again replaces the tabs instead of appending to them, and
     * an empty list leaves the bar with no tabs.
     */
    fun initTab(nameList: MutableList<String>) {
        reset()
        nameList.forEach {
            val tab = QMUITabSegment.Tab(it)
            tab.R(true)
            tab.K(resources.getDimensionPixelSize(R.dimen.DP_12))
            tab.O(resources.getDimensionPixelSize(R.dimen.DP_12))
            tab.V(resources.getDimensionPixelSize(R.dimen.DP_14))
            tab.I(Gravity.CENTER)
            applyTabStyle(tab)
            addTab(tab)
        }
    }

    fun initTab(name: String): QMUITabSegment.Tab {
        val tab = QMUITabSegment.Tab(name)
        tab.R(true)
        tab.K(resources.getDimensionPixelSize(R.dimen.DP_12))
        tab.O(resources.getDimensionPixelSize(R.dimen.DP_12))
        tab.V(resources.getDimensionPixelSize(R.dimen.DP_12))
        tab.I(Gravity.CENTER)
        applyTabStyle(tab)
        return tab
    }

    /**
     * New GradientDrawable objects are built on each call, so no two tabs share a drawable
     * instance. With a null tab the tab calls are skipped, but the drawables are still built.
     */
    private fun applyTabStyle(tab: QMUITabSegment.Tab?) {
        tab?.U(
            SkinManager.getSkinManager().getColor(R.color.common_second_text_color),
            SkinManager.getSkinManager().getColor(R.color.common_main_text_color)
        )

        tab?.W(0, 1)
        val selectedDrawable = GradientDrawable()
        selectedDrawable.cornerRadius = context.resources.getDimension(R.dimen.DP_4)
        selectedDrawable.setColor(SkinManager.getSkinManager().getColor(R.color.common_table_out_data_alpha_4_color))

        val normalDrawable = GradientDrawable()
        normalDrawable.cornerRadius = context.resources.getDimension(R.dimen.DP_4)
        normalDrawable.setStroke(context.resources.getDimensionPixelSize(R.dimen.DP_1), SkinManager.getSkinManager().getColor(R.color.common_table_out_data_alpha_4_color))

        tab?.E(normalDrawable, selectedDrawable)
    }

    /**
     * Colors are read from SkinManager at call time, so restyling each existing tab here is how
     * the new skin reaches tabs that were already created.
     */
    override fun notifyThemeChanged() {
        for (i in 0 until tabCount) {
            applyTabStyle(getTab(i))
        }
        adapter.k()
    }
}
