/*
 * Home page variant of the draggable position tracking table. It sets its own fixed and scrollable
 * column widths, stretches the scrollable width to fill the screen beside the fixed column and
 * padding, and hides the header's right arrow.
 */
package com.evtanix.ifind.market.detail.positiontracking.view

import android.content.Context
import android.util.AttributeSet
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.util.ScreenUtils

class HomePagePositionTrackingTable : PositionTrackingDraggableTable {
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun initColumnWidthChild() {
        columnWidth = resources.getDimension(R.dimen.DP_84).toInt()
        fixColumnWidth = resources.getDimension(R.dimen.DP_100).toInt()
    }
    /**
     * initColumnWidthChild must run first, because the arithmetic below reads columnWidth and
     * fixColumnWidth.
     */
    override fun initColumnWidth() {
        initColumnWidthChild()
        val width: Int = ScreenUtils.getScreenWidthLegacy(context)
        val paddingLeftRight = context.resources.getDimension(R.dimen.DP_16).toInt()
        val totalScrollWidth = width - fixColumnWidth - paddingLeftRight
        // Widen the scrollable columns so that they fill the remaining width
        if (width > 0) {
            if (totalScrollWidth % columnWidth == 0) {
                //恰好整除
            } else {
                // Example: width 1080, fixed 300, padding 48 gives 732. 732 / 252 = 2 columns, so
                // the width becomes 732 / 2 + 1 = 367.
                columnWidth = totalScrollWidth / (totalScrollWidth / columnWidth) + 1
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The arrow is hidden directly, and the header flag is cleared as well.
        header.setRightArrowVisible(false)
        header.isShowHeaderRightArrow = false
    }
}
