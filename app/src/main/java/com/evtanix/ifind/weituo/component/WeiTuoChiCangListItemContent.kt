/*
 * Builds and fills one scrollable row of a holdings list. The first two cells come from the
 * inflated layout, and onFinishInflate appends generated text cells to the sliding container:
 * positions 2 to 9 as two-row columns, then one single cell each for positions 10 and 11.
 * setValueAndColor writes an array whose indices are these positions, and onPreIdle snaps
 * horizontal scrolling to whole columns. The hold-days cell can be detached or reattached and
 * forwards its clicks to the slide listener; the writing and gravity passes skip it while it is
 * detached.
 */
package com.evtanix.ifind.weituo.component

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.evtanix.hexinuilib.component.scrollview.ListComponentUtils
import com.evtanix.hexinuilib.widget.textview.AutoAdaptContentTextView
import com.evtanix.ifind.weituo.R

class WeiTuoChiCangListItemContent(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs), View.OnClickListener {
    companion object {
        const val POSITION_STOCKNAME = 0
        const val POSITION_SHIZHI = 1
        const val POSITION_YINGKUI = 2
        const val POSITION_YINGKUIBI = 3
        const val POSITION_CHICANG = 4
        const val POSITION_KEYONG = 5
        const val POSITION_CHENGBEN = 6
        const val POSITION_XIANJIA = 7
        const val POSITION_TODAY_YINGKUI = 8
        const val POSITION_TODAY_YINGKUIBI = 9
        const val POSITION_CANGWEI = 10
        const val POSITION_HOLD_DAYS = 11

        /**
         * These positions get a single-row cell of their own instead of sharing a two-row column.
         */
        val specialPositions = arrayOf(POSITION_CANGWEI, POSITION_HOLD_DAYS)
    }

    private var slidingView: ViewGroup? = null
    private var holdDayVisibility = View.VISIBLE
    private var holdDaysView: TextView? = null
    private var onSlideItemClickListener: WeiTuoChiCangListItem.OnSlideItemClickListener? = null
    private val fixedViewWidth: Int = context.resources.getDimensionPixelSize(R.dimen.dragablelist_fix_cell_width)
    private var cellWidth = context.resources.getDimensionPixelSize(R.dimen.dragablelist_cell_width)
    /**
     * Maps each position to its view id, with size 12 covering positions 0 to 11.
     */
    private var cellViewIds = IntArray(POSITION_HOLD_DAYS + 1)

    init {
        cellViewIds[POSITION_STOCKNAME] = R.id.stockname
        cellViewIds[POSITION_SHIZHI] = R.id.shizhi
        // Ids are generated here so that they exist before onFinishInflate builds views carrying
        // them; positions 0 and 1 use ids from the layout instead.
        for (position in POSITION_YINGKUI until cellViewIds.size)
            cellViewIds[position] = View.generateViewId()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The layout must contain sliding_content; if the view is missing, this cast throws.
        slidingView = findViewById(R.id.sliding_content) as ViewGroup
        // The computed width replaces the dimension value, and every generated cell and onPreIdle
        // use it from here on.
        cellWidth = ListComponentUtils.computeColumnWidth(fixedViewWidth, cellWidth)
        // Odd positions 3, 5, 7 and 9 match neither branch because they were created along with
        // the even position before them, so the columns come out as (2,3), (4,5), (6,7), (8,9),
        // then 10, then 11.
        for (position in POSITION_YINGKUI until cellViewIds.size) {

            if (position in specialPositions){
                val textView = AutoAdaptContentTextView(context)
                textView.id = cellViewIds[position]
                textView.layoutParams = LayoutParams(cellWidth, LayoutParams.WRAP_CONTENT)
                textView.setSingleLine()
                textView.setPadding(0, 0, resources.getDimensionPixelOffset(R.dimen.dp_12), 0)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(
                        R.dimen.font_28))

                // The hold-days cell also gets vertical padding and is kept in a field for later
                // visibility and click handling.
                if (POSITION_HOLD_DAYS == position){
                    textView.setPadding(0, resources.getDimensionPixelOffset(R.dimen.dp_10),
                            resources.getDimensionPixelOffset(R.dimen.dp_12), resources.getDimensionPixelOffset(R.dimen.dp_10))
                    holdDaysView = textView
                }
                slidingView?.addView(textView)
            }else if(0==position%2){
                // Even positions hold a two-row column: this position on top, the next one below
                var colContainerLayout = LinearLayout(context)
                colContainerLayout.orientation = LinearLayout.VERTICAL
                colContainerLayout.layoutParams = LayoutParams(cellWidth, LayoutParams.MATCH_PARENT)
                colContainerLayout.gravity = Gravity.CENTER_VERTICAL
                colContainerLayout.setPadding(0, 0, resources.getDimensionPixelOffset(R.dimen.dp_12), 0)

                val textveiw1:TextView = AutoAdaptContentTextView(context)
                textveiw1.id = cellViewIds[position]
                // Each of the two rows has a fixed dp_20 height inside the vertically centred
                // column.
                var params1=LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,resources.getDimensionPixelSize(R.dimen.dp_20))
                textveiw1.layoutParams = params1
                textveiw1.setSingleLine()
                textveiw1.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.font_28))
                colContainerLayout.addView(textveiw1)

                val textview2:TextView = AutoAdaptContentTextView(context)
                textview2.id = cellViewIds[position+1]
                var params2=LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,resources.getDimensionPixelSize(R.dimen.dp_20))
                textview2.layoutParams = params2
                textview2.setSingleLine()
                textview2.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.font_28))
                colContainerLayout.addView(textview2)



                slidingView?.addView(colContainerLayout);
            }
        }
    }

    // Snaps a scroll offset to the nearest cell boundary
    fun onPreIdle(scrollX: Int): Int {
        // With cellWidth 200, scrollX 450 leaves remainder 50, which is not above 100, so it snaps
        // to 400; scrollX 550 leaves 150 and snaps to 600; a remainder of exactly half rounds
        // down.
        return if (scrollX % cellWidth > cellWidth / 2) {
            cellWidth * (scrollX / cellWidth + 1)
        } else {
            cellWidth * (scrollX / cellWidth)
        }
    }

    /**
     * Each index is a position, so values must hold at most 12 entries; a null array leaves the
     * row unchanged.
     */
    fun setValueAndColor(values: Array<String>?, commonColor: Int, drykColor: Int) {
        if (values == null) return
        for ((index, value) in values.withIndex()) {
            // A detached hold-days view is no longer in the hierarchy, so findViewById could not
            // find it.
            if (index == POSITION_HOLD_DAYS && holdDayVisibility == View.GONE) continue
            val textView = findViewById(cellViewIds[index]) as TextView
            setTextOrDefault(textView, value)
            when (index) {
                // Today's profit and profit ratio take drykColor, and every other cell takes
                // commonColor.
                POSITION_TODAY_YINGKUI,
                POSITION_TODAY_YINGKUIBI -> textView.setTextColor(drykColor)
                else -> {
                    textView.setTextColor(commonColor)
                }
            }
        }
    }

    fun getOnSlideItemClickListener(): WeiTuoChiCangListItem.OnSlideItemClickListener? {
        return onSlideItemClickListener
    }

    fun setOnSlideItemClickListener(value: WeiTuoChiCangListItem.OnSlideItemClickListener?) {
        onSlideItemClickListener = value
        // Called before onFinishInflate, holdDaysView is still null, so only the field is stored.
        if (value == null) {
            holdDaysView?.isEnabled = false
        } else {
            holdDaysView?.isEnabled = true
            holdDaysView?.setOnClickListener(this)
        }
    }

    private fun setTextOrDefault(tv: TextView, value: String?) {
        // Both null and empty strings show the default_value resource.
        if (TextUtils.isEmpty(value)) {
            tv.setText(R.string.default_value)
        } else {
            tv.text = value
        }
    }

    override fun onClick(v: View?) {
        // Only the hold-days cell registers this class as its click listener.
        onSlideItemClickListener?.onSlideItemClick()
    }

    fun getFixedViewWidth(): Int {
        return fixedViewWidth
    }

    fun getSlidingView(): View? {
        return slidingView
    }

    @SuppressLint("NewApi")
    fun updateTextViewGravity() {
        // Only the generated cells 2 to 11 are right-aligned, and the layout's stock name and
        // shizhi cells keep their gravity.
        for (position in POSITION_YINGKUI until cellViewIds.size) {
            if (position == POSITION_HOLD_DAYS && holdDayVisibility == View.GONE) continue
            val view = findViewById(cellViewIds[position]) as TextView
            view.gravity = Gravity.END
            // On KITKAT and below, the change is followed by an explicit relayout request.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                view.requestLayout()
            }
        }
    }

    fun setHoldDayVisible(visible: Int) {
        // Repeating the current value does nothing, and the starting value is VISIBLE.
        if (holdDayVisibility != visible) {
            holdDayVisibility = visible
            // GONE removes the view from the sliding container instead of hiding it, while
            // INVISIBLE keeps it in place.
            if (visible == View.GONE) slidingView?.removeView(holdDaysView)
            else {
                // A detached view is added back at the end of the sliding container, after the
                // other columns.
                if (holdDaysView?.parent == null) slidingView?.addView(holdDaysView)
                holdDaysView?.visibility = visible
            }
        }
    }
}
