/*
 * Keeps one of a fixed row of TextViews styled as selected. It registers itself as each tab's
 * click listener; a tap on an unselected tab moves selectedIndex and reports the new index to
 * tabChangeListener. The selectedIndex and isEnabled setters restyle all tabs through refreshTabs,
 * which picks the selected or unselected style by index. Each method first consults
 * PatchProxy.proxy and returns early when isSupported is true.
 */
package com.evtanix.hexinuilib.component.tab

import android.view.View
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class TabSelector(
    private val textViews: Array<TextView>,
    private val tabChangeListener: OnTabChangeListener
) : View.OnClickListener {
    var selectedIndex = 0
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 55828, arrayOf<Class<*>>(Integer.TYPE), Void.TYPE).isSupported) {
                return
            }
            // Out-of-range values are ignored, so selectedIndex stays valid whenever textViews is
            // non-empty. With three tabs, for example, setting 3 or -1 leaves it unchanged.
            if (value >= 0 && value < textViews.size) {
                field = value
                refreshTabs()
            }
        }
    var isEnabled = true
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(if (value) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 55829, arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
                return
            }
            field = value
            // Disabling makes every tab unclickable. refreshTabs then dims each unselected tab to
            // half opacity, while the selected tab stays fully opaque.
            for (tab in textViews) {
                tab.setClickable(value)
            }
            refreshTabs()
        }

    /**
     * Registering listeners applies no styling, so the tabs keep their own look until refreshTabs
     * runs or selectedIndex is set.
     */
    init {
        for (tab in textViews) {
            tab.setOnClickListener(this)
        }
    }

    private fun applySelectedStyle(textView: TextView) {
        if (PatchProxy.proxy(arrayOf<Any>(textView), this, changeQuickRedirect, false, 55832, arrayOf<Class<*>>(TextView::class.java), Void.TYPE).isSupported) {
            return
        }
        val context = textView.getContext()
        textView.setAlpha(1.0f)
        textView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.feed_hs_tab_select_bg))
        textView.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_red_E93030))
    }

    private fun applyUnselectedStyle(textView: TextView) {
        if (PatchProxy.proxy(arrayOf<Any>(textView), this, changeQuickRedirect, false, 55831, arrayOf<Class<*>>(TextView::class.java), Void.TYPE).isSupported) {
            return
        }
        val context = textView.getContext()
        if (!isEnabled) {
            textView.setAlpha(0.5f)
        } else {
            textView.setAlpha(1.0f)
        }
        textView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.feed_hs_tab_bg))
        textView.setTextColor(SkinManager.getInstance().getColor(R.color.gray_666666))
    }

    fun refreshTabs() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0) as Array<Any?>, this, changeQuickRedirect, false, 55833, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        var i = 0
        val len = textViews.size
        while (i < len) {
            if (i == selectedIndex) {
                applySelectedStyle(textViews[i])
            } else {
                applyUnselectedStyle(textViews[i])
            }
            i++
        }
    }

    override fun onClick(clickView: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(clickView), this, changeQuickRedirect, false, 55830, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        val len = textViews.size
        for (i in 0 until len) {
            val tab = textViews[i]
            // A tap on the already selected tab, or on a view not in textViews, changes nothing
            // and fires no callback.
            if (tab == clickView && i != selectedIndex) {
                if (selectedIndex >= 0 && selectedIndex < len) {
                    applyUnselectedStyle(textViews[selectedIndex])
                }
                // Assigning through the setter restyles every tab before the listener is told. For
                // example, with tab 0 selected, tapping tab 2 leaves tab 2 selected and calls
                // onTabChanged(2).
                selectedIndex = i
                applySelectedStyle(tab)
                tabChangeListener.onTabChanged(i)
                break
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
