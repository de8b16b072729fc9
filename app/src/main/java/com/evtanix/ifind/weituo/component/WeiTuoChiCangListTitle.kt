/*
 * Builds a horizontally sliding header row of seven column titles and reports title clicks as sort
 * ids. The first title comes from the layout, and the other six are TextViews created in
 * onFinishInflate and added to the sliding container. TITLES, SORT_IDS and titleIds are parallel
 * arrays: each index gives one column's text, sort id and view id. setInitialSortStatus finds a
 * column by its sort id and draws an up or down arrow beside it, and onSliding shows the right
 * arrow only at scroll 0 while arrowEnabled is true. onFinishInflate must run before the sort and
 * theme calls, because the views they use are null until then.
 */
package com.evtanix.ifind.weituo.component

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.scrollview.ListComponentUtils
import com.evtanix.hexinuilib.component.scrollview.SlidingItem
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.ifind.weituo.CCStockSort
import com.evtanix.ifind.weituo.R

class WeiTuoChiCangListTitle(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs),
                                                                      SlidingItem, View.OnClickListener {

    companion object {
        val TITLES: Array<String> = arrayOf("市值", "盈亏", "持仓/可用", "成本/现价", "当日盈亏", "个股仓位", "持股天数")

        /**
         * Index 0 belongs to title1 and index 6 to the hold-days column; onClick passes these
         * values to the listener unchanged.
         */
        val SORT_IDS: Array<Int> = intArrayOf(2125, 2147, 2117, 2122, 10001, 10003, 10005).toTypedArray()

        /**
         * Index of the column whose view is kept in holdDaysView so it can be removed and added
         * back.
         */
        const val POSITION_HOLD_DAYS: Int = 6
    }

    private val fixedViewWidth: Int

    private var updateTipView: View? = null
    private var slidingContent: ViewGroup? = null
    private var rightArrow: ImageView? = null
    private var title1: TextView? = null

    /**
     * Starts as a dimension value and is replaced in onFinishInflate by
     * ListComponentUtils.computeColumnWidth before any cell uses it.
     */
    private var cellWidth: Int
    private var holdDaysView: TextView? = null

    private val titleIds = IntArray(TITLES.size)

    var titleClickListener: OnTitleClickListener? = null

    /**
     * The change check matters because addView throws IllegalStateException for a view that
     * already has a parent. The view is re-added at the end of slidingContent, which matches its
     * last index, 6, and reset scrolls back to 0 because the content width has changed.
     */
    var holdDaysVisible: Boolean = true
        set(visible) {
            if (field != visible) {
                field = visible
                if (visible) {
                    slidingContent?.addView(holdDaysView)
                } else {
                    slidingContent?.removeView(holdDaysView)
                }
                reset()
            }
        }

    /**
     * When false, onSliding keeps the right arrow hidden even at scroll 0.
     */
    private var arrowEnabled: Boolean = true

    private val arrowUpDrawable: Drawable
    private val arrowDownDrawable: Drawable

    init {
        fixedViewWidth = context.resources.getDimensionPixelSize(R.dimen.dragablelist_fix_cell_width)
        cellWidth = context.resources.getDimensionPixelSize(R.dimen.dragablelist_cell_width)

        arrowDownDrawable = resources.getDrawable(HxThemeManager.resolveDayKey(context, R.drawable.sort_down_qihuo))
        arrowUpDrawable = resources.getDrawable(HxThemeManager.resolveDayKey(context, R.drawable.sort_up_qihuo))

        // The first title comes from the layout, the others are created in onFinishInflate
        titleIds[0] = R.id.title1
        // Starts at 1 because index 0 reuses the layout id; generateViewId keeps the other ids
        // unique.
        for (i in 1..titleIds.size - 1) {
            titleIds[i] = View.generateViewId()
        }

        // setCompoundDrawables draws using these bounds, so the arrows would have no size without
        // them.
        arrowDownDrawable.setBounds(0, 0, arrowDownDrawable.minimumWidth, arrowDownDrawable.minimumHeight)
        arrowUpDrawable.setBounds(0, 0, arrowUpDrawable.minimumWidth, arrowUpDrawable.minimumHeight)
    }

    override fun allowToSlid(): Boolean {
        return true
    }

    override fun onClick(v: View?) {
        // Stays 0 when v is null or its id matches no title, so the first column's sort id is
        // reported; a click on the view with titleIds[3] sends 2122.
        var index = 0

        for (i in 0..titleIds.size - 1) {
            if (v != null && v.id == titleIds[i]) {
                index = i
                break
            }
        }

        titleClickListener?.onTitleClick(v, SORT_IDS[index])
    }

    private fun createUpdateTipAnimation(): Animation {
        val animation = AnimationUtils.loadAnimation(context, R.anim.item_chicang_tip)
        // Each call builds a new animation, and its end hides the tip again.
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                updateTipView?.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationStart(animation: Animation) {
            }
        })

        return animation
    }

    override fun getFixedViewWidth(): Int {
        return fixedViewWidth
    }

    override fun getSlidingView(): View? {
        return slidingContent
    }

    fun hideRightArrow() {
        rightArrow?.visibility = View.GONE
    }

    fun initTheme() {
        val color = HxThemeManager.getSkinColor(context, R.color.ifind_text_dark_color)
        titleIds
            .asSequence()
            .mapNotNull {
                // mapNotNull skips any id whose view is not currently in the hierarchy, such as a
                // removed hold-days view.
                findViewById<TextView>(it)
            }
            .forEach { titleView ->
                titleView.setTextColor(color)
            }

        SkinManager.getInstance().applySkinImage(rightArrow, R.drawable.self_more)

        findViewById<View>(R.id.bottom_divider).setBackgroundColor(HxThemeManager.getSkinColor(context, R.color.ifind_gray_EEEEEE))

    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        updateTipView = findViewById<View>(R.id.update_tip)
        slidingContent = findViewById<ViewGroup>(R.id.sliding_content)
        rightArrow = findViewById<ImageView>(R.id.right_arrow)
        title1 = findViewById<TextView>(R.id.title1)
        title1?.setOnClickListener(this)

        // This must happen before the loop below, because every created cell uses this width.
        cellWidth = ListComponentUtils.computeColumnWidth(fixedViewWidth, cellWidth)

        for (i in 1..titleIds.size - 1) {
            val textView = TextView(context)

            textView.id = titleIds[i]
            textView.layoutParams = LinearLayout.LayoutParams(cellWidth, RelativeLayout.LayoutParams.MATCH_PARENT)
            textView.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            textView.setPadding(0, 0, context.resources.getDimensionPixelOffset(R.dimen.dp_12), 0)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.font_28))
            textView.text = TITLES[i]
            textView.setOnClickListener(this)

            if (i == POSITION_HOLD_DAYS) {
                // Kept so holdDaysVisible can add or remove this view later.
                holdDaysView = textView
            }

            slidingContent?.addView(textView)
        }
    }

    override fun onSliding(scrollX: Int) {
        if (scrollX == 0 && arrowEnabled) {
            showRightArrow()
        } else {
            hideRightArrow()
        }
    }

    override fun onPreIdle(scrollX: Int): Int {
        return 0
    }

    fun reset() {
        slidingContent?.scrollTo(0, 0)
    }

    fun setInitialSortStatus(ccStockSort: CCStockSort?) {
        // A null sort or the default order only clears the arrows and re-enables the right arrow.
        if (ccStockSort == null || ccStockSort.isDefaultOrder()) {
            resetCellPadding()
            arrowEnabled = true
            return
        }

        // An unmatched sort id gives -1, which matches neither branch, so existing arrows stay as
        // they are; sortId 2147 gives index 1.
        val findSortId: Int = SORT_IDS
            .indices
            .firstOrNull { ccStockSort.sortId == SORT_IDS[it] }
            ?: -1

        if (findSortId == 0) {
            updateSortView(title1, ccStockSort)
        } else if (findSortId > 0 && findSortId < titleIds.size) {
            // Children are scanned and matched by id, so a removed hold-days view is simply not
            // found.
            val childCount = slidingContent?.childCount
            if (childCount != null) {
                if (childCount > 0) {
                    for (i in 0..childCount - 1) {
                        val child = slidingContent?.getChildAt(i)
                        if (child is TextView) {
                            if (child.id == titleIds[findSortId]) {
                                updateSortView(child as TextView?, ccStockSort)
                            }
                        }
                    }
                }
            }
        }
    }

    fun showRightArrow() {
        rightArrow?.visibility = View.VISIBLE
    }

    fun startUpdateTipAnim() {
        updateTipView?.visibility = View.VISIBLE
        updateTipView?.startAnimation(createUpdateTipAnimation())
    }

    fun updateSortView(tv: TextView?, stockSort: CCStockSort) {
        // Clearing every cell first means only the column passed in shows a sort arrow.
        resetCellPadding()
        updateSortDrawable(tv, stockSort)
        updateArrowVisibility(tv, stockSort)
    }

    private fun resetCellPadding() {
        val childCount = slidingContent?.childCount
        if (childCount != null) {
            if (childCount > 0) {
                for (i in 0..childCount - 1) {
                    val child = slidingContent?.getChildAt(i)
                    if (child is TextView) {
                        child.setPadding(0, 0, context.resources.getDimensionPixelOffset(R.dimen.dp_12), 0)
                        child.compoundDrawablePadding = 0
                        child.setCompoundDrawables(null, null, null, null)
                    }
                }
            }
        }
        // title1 is padded on the left, unlike the right-padded sliding cells, and loses its arrow
        // as well.
        title1?.setPadding(context.resources.getDimensionPixelOffset(R.dimen.default_360dp_of_16), 0, 0, 0)
        title1?.compoundDrawablePadding = 0
        title1?.setCompoundDrawables(null, null, null, null)
    }

    private fun updateArrowVisibility(tv: TextView?, stockSort: CCStockSort) {
        if (tv == title1) {
            arrowEnabled = true
        } else {
            // When the sorted column sits at index getColumnCount(), for example sortId 10001 with
            // a count of 4, a non-default order hides and disables the right arrow.
            val columnCount = ListComponentUtils.getColumnCount()

            if (columnCount > 0 && columnCount < SORT_IDS.size && stockSort.sortId == SORT_IDS[columnCount]) {
                if (!stockSort.isDefaultOrder()) {
                    hideRightArrow()
                    arrowEnabled = false
                } else {
                    showRightArrow()
                    arrowEnabled = true
                }
            } else {
                arrowEnabled = true
            }
        }
    }

    private fun updateSortDrawable(tv: TextView?, stockSort: CCStockSort) {
        var drawable: Drawable? = null
        var drawablePadding = 0

        val padding = context.resources.getDimensionPixelOffset(R.dimen.global_3)

        // Ascending uses arrowDownDrawable and descending uses arrowUpDrawable. When neither
        // holds, a null drawable and zero padding clear the cell.
        if (stockSort.isAscending()) {
            drawable = arrowDownDrawable
            drawablePadding = padding
        } else if (stockSort.isDescending()) {
            drawable = arrowUpDrawable
            drawablePadding = padding
        }

        tv?.compoundDrawablePadding = drawablePadding
        // The arrow is placed at the end (right) of the text.
        tv?.setCompoundDrawables(null, null, drawable, null)
    }

    interface OnTitleClickListener {
        /**
         * sortId is the SORT_IDS entry for the clicked column.
         */
        fun onTitleClick(view: View?, sortId: Int)
    }

}
