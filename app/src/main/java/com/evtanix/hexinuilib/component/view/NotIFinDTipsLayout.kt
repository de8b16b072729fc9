/*
 * Shows a tip panel whose btn_next child gets a rounded background in the skin's color_P9 and, on
 * tap, calls HxAuthDialogManager.gotoIFindFrame with this view's context. onFinishInflate binds
 * and paints the button, then registers with ThemeManager. Attaching registers and repaints again,
 * and detaching unregisters.
 */
package com.evtanix.hexinuilib.component.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil

class NotIFinDTipsLayout : RelativeLayout, OnThemeChangeListener {

    private lateinit var btnNext: TextView

    companion object {
        private fun handleNextClick(view: NotIFinDTipsLayout, ignored: View) {
            HxAuthDialogManager.getInstance().gotoIFindFrame(view.context)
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
     * Builds a new drawable on each call so the current skin color is read, which means btnNext
     * must already be bound by onFinishInflate.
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
        btnNext.setOnClickListener { handleNextClick(this, it) }
        notifyThemeChanged()
        ThemeManager.addThemeChangeListener(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Skips when the view is attached before inflation has bound btnNext, since reading it
        // would throw; the repaint picks up theme changes missed while detached.
        if (::btnNext.isInitialized) {
            ThemeManager.addThemeChangeListener(this)
            notifyThemeChanged()
        }
    }

    override fun onDetachedFromWindow() {
        ThemeManager.removeThemeChangeListener(this)
        super.onDetachedFromWindow()
    }
}
