/*
 * Keeps a second tab segment in step with this one. Each side's tab-selected listener selects the
 * same index on the other side. initTab builds this segment's tabs first, then gives the copy the
 * same tab style and the same names.
 */
package com.evtanix.hexinuilib.component.scrollview

import android.content.Context
import com.qmuiteam.qmui.widget.QMUITabSegment

/**
 * 带一个副本的标签栏：副本用作悬浮表头，两者的标签、样式和选中项保持一致
 */
class TwoCopiesCommonTabSegment(context: Context?) : CommonStyleQMUITabSegment(context) {

    /**
     * 悬浮时显示的副本
     */
    val tabSegmentCopy: CommonStyleQMUITabSegment = CommonStyleQMUITabSegment(context)

    init {
        addOnTabSelectedListener(SelectionSync(tabSegmentCopy))
        tabSegmentCopy.addOnTabSelectedListener(SelectionSync(this))
    }

    override fun initTab(nameList: MutableList<String>) {
        super.initTab(nameList)
        tabSegmentCopy.tabStyle = tabStyle
        tabSegmentCopy.initTab(nameList)
    }

    /**
     * 一方选中某项时让另一方选中同一项
     */
    private class SelectionSync(private val target: QMUITabSegment) : QMUITabSegment.OnTabSelectedListener {

        override fun onTabSelected(index: Int) {
            // Without this check, each selectTab would fire the other side's listener, and the two
            // segments would keep selecting each other.
            if (target.selectedIndex != index) {
                target.selectTab(index)
            }
        }

        override fun onTabUnselected(index: Int) {
        }

        override fun onTabReselected(index: Int) {
        }

        override fun onDoubleTap(index: Int) {
        }
    }
}
