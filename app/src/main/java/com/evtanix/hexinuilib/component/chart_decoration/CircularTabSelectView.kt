/*
 * Builds a QMUI tab segment whose tabs are rounded, themed chips made from a list of names.
 * initTab creates each tab, styles it through applyTabStyle and adds it. refreshTabTheme runs the
 * same styling again on the existing tabs after a skin change, so new and refreshed tabs look
 * alike. Colors and the background drawable are read from SkinManager at the time of each call.
 */
package com.evtanix.hexinuilib.component.chart_decoration

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qmuiteam.qmui.widget.QMUITabSegment

class CircularTabSelectView : QMUITabSegment {

    /**
     * Every constructor sets mode 0 first, so the mode is the same whichever constructor the
     * layout system uses.
     */
    constructor(context: Context?) : super(context) {
        setMode(0)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        setMode(0)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        setMode(0)
    }

    /**
     * Each call builds two new GradientDrawable objects, so no drawable is shared between tabs and
     * restyling one tab never changes another.
     */
    private fun applyTabStyle(tab: Tab?) {
        // When the Robust redirect reports the call as supported, the rest of the body is skipped;
        // every method with this check in these files behaves the same way.
        if (PatchProxy.proxy(arrayOf<Any?>(tab), this, changeQuickRedirect, false, 52845, arrayOf<Class<*>>(
                Tab::class.java
            ), Void.TYPE).isSupported
        ) {
            return
        }
        // A null tab is allowed: both tab calls are safe calls, so a null tab leaves nothing
        // changed.
        tab?.U(
            SkinManager.getInstance().getColor(R.color.common_assist_text_color),
            SkinManager.getInstance().getColor(R.color.common_main_text_color)
        )
        val normalDrawable = GradientDrawable()
        normalDrawable.cornerRadius = context.resources.getDimension(R.dimen.DP_100)
        // Theme 0 fills the chip with the content background color; any other theme value uses the
        // main line color.
        if (ThemeManager.getCurrentTheme() == 0) {
            normalDrawable.setColor(SkinManager.getInstance().getColor(R.color.common_content_bg))
        } else {
            normalDrawable.setColor(SkinManager.getInstance().getColor(R.color.common_main_line_color))
        }
        val selectDrawable = GradientDrawable()
        selectDrawable.setColor(Color.TRANSPARENT)
        tab?.E(selectDrawable, normalDrawable)
    }

    /**
     * Tabs are added in list order; an empty list adds no tabs but still replaces the background.
     */
    fun initTab(nameList: List<String>) {
        if (PatchProxy.proxy(arrayOf<Any?>(nameList), this, changeQuickRedirect, false, 52844, arrayOf<Class<*>>(
                MutableList::class.java
            ), Void.TYPE).isSupported
        ) {
            return
        }
        reset()
        for (s in nameList) {
            val tab = Tab(s)
            tab.R(true)
            tab.K(resources.getDimensionPixelSize(R.dimen.DP_10))
            tab.O(resources.getDimensionPixelSize(R.dimen.DP_10))
            tab.V(resources.getDimensionPixelSize(R.dimen.DP_12))
            tab.I(Gravity.CENTER)
            applyTabStyle(tab)
            addTab(tab)
        }
        background = SkinManager.getInstance().getDrawable(R.drawable.market_change_select_bg)
    }

    fun refreshTabTheme() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 52846, arrayOf<Class<*>>(),
                Void.TYPE).isSupported) {
            return
        }
        background = SkinManager.getInstance().getDrawable(R.drawable.market_change_select_bg)
        val tabCount = tabCount
        if (tabCount > 0) {
            for (i in 0 until tabCount) {
                applyTabStyle(getTab(i))
            }
        }
        // Runs once, after every tab has been restyled, rather than once per tab.
        notifyDataChanged()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
