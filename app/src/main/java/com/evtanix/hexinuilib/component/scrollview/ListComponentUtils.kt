/*
 * Shared width helpers for rows with a fixed part and a horizontally sliding part. Overflow width
 * is the sliding content's measured width minus the room left after the fixed part. The column
 * width fills the screen with 3 or 4 columns when enough room exists, and stores the chosen count
 * in object-wide state that getColumnCount returns.
 */
package com.evtanix.hexinuilib.component.scrollview

import android.view.View

import com.evtanix.hexinuilib.util.UIFrameworkConfig
import com.evtanix.ifind.biz.common_utils.HXCommonContext

/**
 * 列表滚动组件公共工具
 */
object ListComponentUtils {

    private const val FIXED_COLUMN_COUNT = 3
    private const val MAX_COLUMN_COUNT = 4
    private var columnCount: Int = FIXED_COLUMN_COUNT

    /**
     * 计算不可固定区域的可滑动宽度，即多出来的滚动宽度信息
     *
     * @desc 通过可滚动区域实际内容的最大宽度，和滚动列表的总宽度决定计算多出来的滚动距离
     *
     * @param totalWidth 列表的总宽度
     *
     * @param view 每一个itemView
     */
    fun calculateOverflowWidth(totalWidth: Int, view: View?): Int {
        // Views that are not SlidingItem, or have no sliding view, have no overflow.
        if (view !is SlidingItem) return 0
        val slidingView = view.getSlidingView() ?: return 0

        val scrollableViewWidth = measureView(slidingView)[0]
        val validWidth = totalWidth - view.getFixedViewWidth()

        // For example, total 1080 minus fixed 300 leaves 780; content of 1000 overflows by 220,
        // and content of 600 gives 0.
        val contentOverflow = scrollableViewWidth - validWidth

        return if (contentOverflow > 0) contentOverflow else 0
    }

    /**
     * 计算列宽，即多个区域总长度能否小于控件长度，如果不可以设置为固定的自动滑动列宽度
     * @param fixWidth 固定展示区域
     * @param columnWidth 可滚动区域，每一列的宽度
     */
    fun computeColumnWidth(fixWidth: Int, columnWidth: Int): Int {
        // A screen width of 0 or less returns the given columnWidth.
        val desWidth = UIFrameworkConfig.getScreenWidth(HXCommonContext.getAppContext())
        return if (desWidth > 0) {
            // For example, screen 1080, fix 300, column 200: 3 columns need 900 and 4 need 1100,
            // so 780 ÷ 3 = 260, rounded up. The fallback branch leaves columnCount unchanged.
            if (desWidth >= columnWidth * FIXED_COLUMN_COUNT + fixWidth && desWidth < columnWidth * MAX_COLUMN_COUNT + fixWidth) {
                columnCount = 3
                val validDesWidth = desWidth - fixWidth
                if (validDesWidth % FIXED_COLUMN_COUNT == 0) {
                    validDesWidth / FIXED_COLUMN_COUNT
                }else{
                    (validDesWidth / FIXED_COLUMN_COUNT) + 1
                }
            }else if (desWidth >= columnWidth * MAX_COLUMN_COUNT + fixWidth) {
                columnCount = 4
                val validDesWidth = desWidth - fixWidth
                if (validDesWidth % MAX_COLUMN_COUNT == 0) {
                    validDesWidth / MAX_COLUMN_COUNT
                }else{
                    (validDesWidth / MAX_COLUMN_COUNT) + 1
                }
            }else{
                columnWidth
            }
        }else{
            columnWidth
        }
    }

    /**
     * 测量给定视图的宽度和高度
     */
    fun measureView(view: View?): IntArray {
        val result = IntArray(2)
        view ?: return result
        // AT_MOST with the largest size a MeasureSpec holds lets the view take its wanted size.
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
            (1 shl 30) - 1, View.MeasureSpec.AT_MOST
        )
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
            (1 shl 30) - 1, View.MeasureSpec.AT_MOST
        )
        view.measure(widthMeasureSpec, heightMeasureSpec)
        result[0] = view.measuredWidth
        result[1] = view.measuredHeight

        return result
    }

    fun getColumnCount(): Int {
        return columnCount
    }

    fun setColumnCount(columnCount: Int) {
        // Overrides the object-wide count that computeColumnWidth also writes.
        this.columnCount = columnCount
    }

}
