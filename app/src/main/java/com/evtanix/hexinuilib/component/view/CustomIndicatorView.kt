/*
 * Shows a row of small dot indicators, one per page, with the current page in the selected color.
 * initIndicator rebuilds every dot from the shared selected and normal drawables.
 * refreshDefaultTheme recreates those drawables from SkinManager colors and rebuilds the row with
 * the stored page count and position.
 */
package com.evtanix.hexinuilib.component.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R

class CustomIndicatorView : LinearLayout {

    private lateinit var selectedDrawable: GradientDrawable
    private lateinit var normalDrawable: GradientDrawable
    var hideIndicatorOnePage = true
    var pageSize = 1
    var currentPage = 0

    /**
     * With no primary constructor, this block runs after the super call in each secondary
     * constructor, so context is already available.
     */
    init {
        initDrawables()
        gravity = Gravity.CENTER
    }

    private fun initDrawables() {
        selectedDrawable = GradientDrawable()
        normalDrawable = GradientDrawable()
        selectedDrawable.shape = GradientDrawable.OVAL
        normalDrawable.shape = GradientDrawable.OVAL
        selectedDrawable.cornerRadius =
            context.resources.getDimensionPixelSize(R.dimen.DP_3).toFloat()
        normalDrawable.cornerRadius =
            context.resources.getDimensionPixelSize(R.dimen.DP_3).toFloat()
        selectedDrawable.setColor(SkinManager.getInstance().getColor(R.color.ifind_red_E93030))
        normalDrawable.setColor(SkinManager.getInstance().getColor(R.color.common_E0E0E0_343333))
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * For example, size 3 with selectedPos 1 gives three 6dp dots spaced 6dp apart, with the
     * middle one selected. With hideIndicatorOnePage set and size 0 or 1, the view is only hidden,
     * and the old dots stay as children.
     */
    fun initIndicator(size: Int = 1, selectedPos: Int = 0) {
        pageSize = size
        currentPage = selectedPos
        if (hideIndicatorOnePage && size <= 1) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        removeAllViews()
        for (i in 0 until size) {
            val circleView =
                View(context)
            // All dots share one of the two drawable instances rather than each getting its own.
            val drawable = if (i == selectedPos) selectedDrawable else normalDrawable
            circleView.background = drawable
            val width = context.resources.getDimensionPixelSize(R.dimen.DP_6)
            val layoutParams = LinearLayout.LayoutParams(width, width)
            if (i > 0) {
                layoutParams.leftMargin = width
            }
            addView(circleView, layoutParams)
        }
    }

    fun refreshDefaultTheme() {
        // The drawables are replaced with new instances, so the dots must be rebuilt to pick up
        // the new colors.
        initDrawables()
        initIndicator(pageSize, currentPage)
    }
}
