/*
 * Draws one step of a horizontal step indicator: a name label, a round point, and connecting lines
 * to its left and right. The child views are bound in onFinishInflate, so the view must come from
 * a layout with those ids before setItem is called. setItem compares the item's index with
 * selectIndex to style the step as upcoming (grey, thin lines), passed (accent color, thick lines)
 * or current (bold text, larger point, accent left line and grey right line). It then hides the
 * outer lines on the first and last steps.
 */
package com.haibin.calendarviewproject.ifind

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.haibin.calendarviewproject.ifind.NodeProgressView.Item
import com.evtanix.hexinuilib.R

class NodeContainerView : LinearLayout {
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    fun init() {

    }


    private lateinit var tvName: TextView
    private lateinit var viewNodePoint: View
    private lateinit var viewLeftLine: View
    private lateinit var viewRightLine: View

    override fun onFinishInflate() {
        super.onFinishInflate()
        tvName = findViewById(R.id.tv_name)
        viewNodePoint = findViewById(R.id.view_node_point)
        viewLeftLine = findViewById(R.id.view_left_line)
        viewRightLine = findViewById(R.id.view_right_line)
    }

    companion object{
        private const val STATE_IDLE = 0 //未选中
        private const val STATE_PASSED = 1 //已走过
        private const val STATE_CURRENT = 2 //当前选中
        /**
         * Public getters expose the otherwise private state codes to other classes.
         */
        val statePassed get() = STATE_PASSED
        val stateIdle get() = STATE_IDLE
        val stateCurrent get() = STATE_CURRENT
    }

    private var currentState = STATE_IDLE

    @SuppressLint("DiscouragedApi")
    fun setItem(item: Item) {
        // Visibility and typeface are reset on each call because the branches below change them
        // only in some cases.
        tvName.text = item.name
        viewLeftLine.visibility = VISIBLE
        viewRightLine.visibility = VISIBLE
        tvName.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        val pointNormalSize = context.resources.getDimensionPixelSize(R.dimen.global_6)
        val pointSelectSize = context.resources.getDimensionPixelSize(R.dimen.global_8)
        val lineNormalSize = context.resources.getDimensionPixelSize(R.dimen.global_1)
        val lineSelectSize = context.resources.getDimensionPixelSize(R.dimen.global_2)
        // The point starts at the normal size; only the current step swaps in the larger one.
        val nodeLayoutParams = LayoutParams(
            pointNormalSize,
            pointNormalSize
        )
        viewNodePoint.layoutParams = nodeLayoutParams
        // With selectIndex 2, indices 3 and above take this grey branch, 0 and 1 take the passed
        // branch, and 2 takes the current one. An Item still at its -1 defaults matches the
        // equality case and gets current styling.
        if (item.index > item.selectIndex) {
            tvName.setTextColor(context.resources.getColor(R.color.ifind_color_C0C0C0))
            viewNodePoint.background = context.resources.getDrawable(R.drawable.node_progress_circle_unreach)
            viewLeftLine.setBackgroundColor(context.resources.getColor(R.color.ifind_color_C0C0C0))
            viewRightLine.setBackgroundColor(context.resources.getColor(R.color.ifind_color_C0C0C0))
            // Zero width with weight 1 on both lines splits the leftover row width evenly between
            // them.
            viewLeftLine.layoutParams = LayoutParams(0, lineNormalSize, 1f)
            viewRightLine.layoutParams = LayoutParams(0, lineNormalSize, 1f)
        } else if (item.index < item.selectIndex) {
            tvName.setTextColor(context.resources.getColor(R.color.ifind_color_EA433A))
            viewNodePoint.background = context.resources.getDrawable(R.drawable.node_progress_circle_reach)
            viewLeftLine.setBackgroundColor(context.resources.getColor(R.color.ifind_color_EA433A))
            viewRightLine.setBackgroundColor(context.resources.getColor(R.color.ifind_color_EA433A))
            viewLeftLine.layoutParams = LayoutParams(0, lineSelectSize, 1f)
            viewRightLine.layoutParams = LayoutParams(0, lineSelectSize, 1f)
        } else if (item.index == item.selectIndex) {
            tvName.setTextColor(context.resources.getColor(R.color.ifind_color_EA433A))
            tvName.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            viewNodePoint.background = context.resources.getDrawable(R.drawable.node_progress_circle_selected)
            viewNodePoint.layoutParams = LayoutParams(
                pointSelectSize,
                pointSelectSize
            )
            viewLeftLine.setBackgroundColor(context.resources.getColor(R.color.ifind_color_EA433A))
            // The current step's line toward later steps stays grey and thin, so the accent color
            // stops at this point.
            viewRightLine.setBackgroundColor(context.resources.getColor(R.color.ifind_color_C0C0C0))
            viewLeftLine.layoutParams = LayoutParams(0, lineSelectSize, 1f)
            viewRightLine.layoutParams = LayoutParams(0, lineNormalSize, 1f)
        }
        // The first step has no predecessor; INVISIBLE keeps the line's space, so this step's
        // layout matches the other steps.
        if (item.index == 0) {
            viewLeftLine.visibility = INVISIBLE
        }
        // With total 5, index 4 hides its right line; a one-item list hides both lines.
        if (item.index == item.total - 1) {
            viewRightLine.visibility = INVISIBLE
        }
    }
}
