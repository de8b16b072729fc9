/*
 * Provides one tab bar that switches between several looks chosen by the string tabStyle, which
 * comes from the tabSegmentStyle XML attribute or is set in code. Changing tabStyle reruns
 * applyStyle, which sets bar-level options such as mode, indicator, spacing, content margins and
 * the handleCompact touch flag. Each tab's own look is applied in addTab through
 * applyTabItemStyle, so a tab is styled for whatever tabStyle is current when it is added.
 * notifyThemeChanged restyles existing tabs with the current skin and the current tabStyle, then
 * calls k on the adapter.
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
 * 统一样式的TabSegment
 */
open class CommonStyleQMUITabSegment : CompactQMUITabSegment, OnThemeChangeListener {
    /**
     * Style values are strings because they are read from XML with getString. Any other string
     * falls into the else branches of both applyStyle and applyTabItemStyle, so at bar level it
     * behaves like styles 1 and 2, and each tab looks like style 0.
     */
    companion object{
        const val VALUE_TAB_STYLE_DEFAULT = "0" // 默认Tab样式
        const val VALUE_TAB_STYLE_PAGE = "1" // Tab样式A
        const val VALUE_TAB_STYLE_COLUMN = "2" // Tab样式B
        const val VALUE_TAB_STYLE_FIXED = "3" // Tab样式C
        const val VALUE_TAB_STYLE_SCROLLABLE = "4" // 带指示器的Tab样式

        /**
         * This equals VALUE_TAB_STYLE_DEFAULT. It is the fallback when the XML attribute is
         * missing, and addTab compares against it when choosing DP_12.
         */
        const val VALUE_TAB_STYLE_OLD = VALUE_TAB_STYLE_DEFAULT
    }

    /**
     * The one- and two-argument constructors pass null attrs and -1 as defStyleAttr, so they skip
     * the attribute block and keep the default style.
     */
    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, -1)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // This first pass runs with the initial tabStyle "0" and useSelfMargin false, because the
        // attributes are read only after it.
        applyStyle()
        // deal with params
        if (context != null && attrs != null) {
            val typeArray = context.obtainStyledAttributes(attrs, R.styleable.CommonStyleQMUITabSegment)
            // useSelfMargin must be read before tabStyle is assigned: the tabStyle setter reruns
            // applyStyle, and its else branch checks useSelfMargin to decide whether to set the
            // 16/8 dp content margins.
            useSelfMargin = typeArray.getBoolean(R.styleable.CommonStyleQMUITabSegment_useSelfMargin,false)
            // Assigning a value goes through the setter even when it is unchanged, so applyStyle
            // runs a second time whenever attrs is present.
            tabStyle = typeArray.getString(R.styleable.CommonStyleQMUITabSegment_tabSegmentStyle) ?: VALUE_TAB_STYLE_OLD
            typeArray.recycle()
        }
    }

    /**
     * The setter reapplies only bar-level settings; tabs already added keep their item look until
     * notifyThemeChanged restyles them.
     */
    open var tabStyle: String = VALUE_TAB_STYLE_DEFAULT
    set(value) {
        field = value
        applyStyle()
    }

    // 是否使用自定义边距，为 true 时不设置默认的内容边距
    private var useSelfMargin = false

    /**
     * Each branch sets only some options, and the rest carry over from earlier calls. Mode is
     * reset to 0 first, so only FIXED ends up with mode 1, but handleCompact and the indicator
     * keep their old values in branches that don't set them. For example, going from style 0 to
     * style 3 keeps handleCompact false, going from 2 to 3 keeps it true, and going from 4 to 0
     * leaves the indicator on.
     */
    private fun applyStyle() {
        setMode(0)
        when (tabStyle) {
            VALUE_TAB_STYLE_DEFAULT -> {
                handleCompact = false
                setItemSpaceInScrollMode(resources.getDimensionPixelSize(R.dimen.DP_16))
            }
            VALUE_TAB_STYLE_FIXED -> {
                setMode(1)
                setHasIndicator(true)
                setIndicatorWidthAdjustContent(false)
                setIndicatorDrawable(SkinManager.getSkinManager().getDrawable(R.drawable.ifind_drawable_tab_segment_indicator))
                setIndicatorWidth(resources.getDimensionPixelSize(R.dimen.DP_12))
            }
            VALUE_TAB_STYLE_SCROLLABLE -> {
                setIndicatorWidthAdjustContent(false)
                setIndicatorDrawable(SkinManager.getSkinManager().getDrawable(R.drawable.ifind_drawable_tab_segment_indicator))
                setIndicatorWidth(resources.getDimensionPixelSize(R.dimen.DP_12))
                setItemSpaceInScrollMode(resources.getDimensionPixelSize(R.dimen.DP_24))
                setHasIndicator(true)
            }
            else -> {
                handleCompact = true
                setHasIndicator(false)
                setOptimizeSelectedTabCenter(false)
                setItemSpaceInScrollMode(resources.getDimensionPixelSize(R.dimen.DP_8))
                if (!useSelfMargin) {
                    setContentMargin(
                        resources.getDimensionPixelSize(R.dimen.DP_16),
                        resources.getDimensionPixelSize(R.dimen.DP_8),
                        resources.getDimensionPixelSize(R.dimen.DP_16),
                        resources.getDimensionPixelSize(R.dimen.DP_8)
                    )
                }
            }
        }
    }

    open fun initTab(nameList: MutableList<String>) {
        reset()
        nameList.forEach {
            addTab(initTab(it))
        }
    }

    fun initTab(name: String): QMUITabSegment.Tab {
        return QMUITabSegment.Tab(name)
    }

    /**
     * Colors and drawables are read from SkinManager on every call, which is why
     * notifyThemeChanged can reuse this method to restyle existing tabs.
     */
    private fun applyTabItemStyle(tab: QMUITabSegment.Tab?) {
        when (tabStyle) {
            VALUE_TAB_STYLE_COLUMN -> {
                tab?.U(
                    SkinManager.getSkinManager().getColor(R.color.color_T2),
                    SkinManager.getSkinManager().getColor(R.color.common_theme_color)
                )

                val selectedDrawable = GradientDrawable()
                selectedDrawable.cornerRadius = context.resources.getDimension(R.dimen.DP_4)
                selectedDrawable.setColor(SkinManager.getSkinManager().getColor(R.color.common_theme_color))
                // GradientDrawable alpha runs from 0 to 255, so 26 draws the theme color at about
                // 10% opacity; the default branch uses 20, about 8%.
                selectedDrawable.alpha = 26
                val normalDrawable = GradientDrawable()
                normalDrawable.cornerRadius = context.resources.getDimension(R.dimen.DP_4)
                // The stroke width here is a raw 1 pixel, not converted from dp, so it stays one
                // pixel thick on every screen density.
                normalDrawable.setStroke(1, SkinManager.getSkinManager().getColor(R.color.color_T4))
                tab?.V(context.resources.getDimensionPixelSize(R.dimen.DP_14))
                tab?.E(normalDrawable, selectedDrawable)
            }
            VALUE_TAB_STYLE_PAGE -> {
                tab?.U(
                    SkinManager.getSkinManager().getColor(R.color.color_T2),
                    SkinManager.getSkinManager().getColor(R.color.common_theme_color)
                )

                tab?.W(0, 1)
                val selectedDrawable = GradientDrawable()
                selectedDrawable.cornerRadius = context.resources.getDimension(R.dimen.DP_4)
                selectedDrawable.setColor(SkinManager.getSkinManager().getColor(R.color.common_theme_color))
                selectedDrawable.alpha = 26
                val normalDrawable = GradientDrawable()
                normalDrawable.cornerRadius = context.resources.getDimension(R.dimen.DP_4)
                normalDrawable.setColor(SkinManager.getSkinManager().getColor(R.color.color_E1))
                tab?.V(context.resources.getDimensionPixelSize(R.dimen.DP_14))
                tab?.E(normalDrawable, selectedDrawable)
            }
            // These two styles show the bar's indicator, and no background drawables are passed to
            // E for their tabs.
            VALUE_TAB_STYLE_FIXED,
            VALUE_TAB_STYLE_SCROLLABLE -> {
                tab?.U(
                    SkinManager.getSkinManager().getColor(R.color.color_T2),
                    SkinManager.getSkinManager().getColor(R.color.color_T1)
                )

                tab?.W(0, 1)
                tab?.V(context.resources.getDimensionPixelSize(R.dimen.DP_16))
            }
            else -> {
                tab?.U(
                    SkinManager.getSkinManager().getColor(R.color.common_second_text_color),
                    SkinManager.getSkinManager().getColor(R.color.common_main)
                )

                val selectedDrawable = GradientDrawable()
                selectedDrawable.cornerRadius = context.resources.getDimension(R.dimen.DP_3)
                selectedDrawable.setColor(SkinManager.getSkinManager().getColor(R.color.common_main))
                selectedDrawable.alpha = 20
                val normalDrawable = GradientDrawable()
                normalDrawable.cornerRadius = context.resources.getDimension(R.dimen.DP_3)
                normalDrawable.setColor(SkinManager.getSkinManager().getColor(R.color.common_label_bg_color))
                tab?.V(context.resources.getDimensionPixelSize(R.dimen.DP_12))
                tab?.E(normalDrawable, selectedDrawable)
            }
        }
    }

    /**
     * Every tab passes through here, including tabs that callers add directly, so they get the
     * same styling as tabs from initTab. The V value set here is followed by the one set in
     * applyTabItemStyle; for example, style 3 passes DP_14 here and then DP_16 there. The
     * scrollable style skips the R, K and O calls.
     */
    override fun addTab(item: QMUITabSegment.Tab?): QMUITabSegment {
        item?.run {
            if (tabStyle != VALUE_TAB_STYLE_SCROLLABLE) {
                this.R(true)
                this.K(resources.getDimensionPixelSize(R.dimen.DP_12))
                this.O(resources.getDimensionPixelSize(R.dimen.DP_12))
            }
            this.V(if (tabStyle == VALUE_TAB_STYLE_OLD) resources.getDimensionPixelSize(R.dimen.DP_12) else resources.getDimensionPixelSize(R.dimen.DP_14))
            this.I(Gravity.CENTER)
            applyTabItemStyle(this)
        }
        return super.addTab(item)
    }

    /**
     * Only item styling is reapplied here; the indicator drawable set in applyStyle is not fetched
     * again.
     */
    override fun notifyThemeChanged() {
        for (i in 0 until tabCount) {
            applyTabItemStyle(getTab(i))
        }
        adapter.k()
    }
}
