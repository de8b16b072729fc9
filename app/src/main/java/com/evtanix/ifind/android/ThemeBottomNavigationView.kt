/*
 * Bottom navigation bar that recolors its icons, labels and item background from SkinManager
 * colors when HxThemeManager signals a theme change. No constructor registers the listener or
 * applies colors. The host calls addNotifyThemeChangedListener to start updates and
 * removeNotifyThemeChangedListener to stop them, and can call resetColorStateList directly for an
 * initial tint.
 */
package com.evtanix.ifind.android

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener

/**
 * 适配主题色的 BottomNavigationView
 */
class ThemeBottomNavigationView : BottomNavigationView, OnThemeChangeListener {

    constructor(context: Context): super(context)

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    override fun notifyThemeChanged() {
        applyThemeColors()
    }

    private fun applyThemeColors() {

        resetColorStateList()
        // 设置条目背景颜色
        val colorDrawable = GradientDrawable()
        colorDrawable.shape = GradientDrawable.RECTANGLE
        colorDrawable.setColor(SkinManager.getInstance().getColor(R.color.color_B2_bg))
        // A new drawable is built on each theme change, so the background color is the one
        // SkinManager returns at that moment.
        itemBackground = colorDrawable
    }

    fun resetColorStateList() {
        // A ColorStateList uses the first state set that matches, so the selected entry must come
        // before the unselected one.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_selected), // 选中状态
            intArrayOf(-android.R.attr.state_selected) // 未选中状态
        )
        val colors = intArrayOf(
            SkinManager.getInstance().getColor(R.color.color_P9), // 选中状态的颜色
            SkinManager.getInstance().getColor(R.color.color_T1) // 未选中状态的颜色
        )
        // One ColorStateList serves both icons and text, so both share the same selected and
        // unselected colors.
        val colorStateList = ColorStateList(states, colors)
        // 设置图标和文字的颜色
        itemIconTintList = colorStateList
        itemTextColor = colorStateList
    }

    /**
     * 添加 notifyThemeChanged 主题监听
     */
     fun addNotifyThemeChangedListener() {
        // Registers this view with HxThemeManager; pair it with removeNotifyThemeChangedListener
        // to stop updates.
        HxThemeManager.addThemeChangeListener(this)
    }

    /**
     * 移除 notifyThemeChanged 主题监听
     */
     fun removeNotifyThemeChangedListener() {
        HxThemeManager.removeThemeChangeListener(this)
    }
}
