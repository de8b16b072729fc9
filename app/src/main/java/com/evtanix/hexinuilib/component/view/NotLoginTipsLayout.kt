/*
 * Shows a login tip panel whose btn_next button gets a rounded background in the skin's color_P9
 * and, on tap, dispatches ModuleEvent 4117 to the "ifind" module through HxModuleManager. All
 * wiring happens in onFinishInflate, so the view must come from XML inflation, and it registers
 * with ThemeManager there.
 */
package com.evtanix.hexinuilib.component.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil

class NotLoginTipsLayout : RelativeLayout, OnThemeChangeListener {

    private lateinit var btnNext: Button

    companion object {
        private fun handleLoginClick(ignored: View) {
            HxModuleManager.getInstance().dispatch(
                    "ifind",
                    ModuleEvent(4117))
        }
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(
            context: Context?,
            attrs: AttributeSet?,
            defStyleAttr: Int) :
            super(context, attrs, defStyleAttr)

    /**
     * Rebuilds the background on every theme change, and calling it before onFinishInflate throws
     * because btnNext is lateinit.
     */
    override fun notifyThemeChanged() {
        btnNext.background = HxDrawableUtil.Builder(0)
                .solidColor(SkinManager.getInstance().getColor(R.color.color_P9))
                .cornerRadius(context.resources.getDimension(R.dimen.DP_4))
                .build()
    }

    public override fun onFinishInflate() {
        super.onFinishInflate()
        btnNext = findViewById(R.id.btn_next)
        btnNext.setOnClickListener { handleLoginClick(it) }
        // Paints once before registering, so the first appearance does not wait for a theme
        // change.
        notifyThemeChanged()
        ThemeManager.addThemeChangeListener(this)
    }
}
