/*
 * Restricts drag-and-drop in the main indicator list: a drop is allowed only when both the dragged
 * row and the target row are at adapter position 2 or later, and the base callback then makes the
 * final decision. The drag callback is kept in its own backing field, which starts with the
 * constructor value.
 */
package com.evtanix.android.biz_quote.indicator.techframe.main.event

import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.biz_quote.indicator.techframe.multiple.ui.IDragCallback
import com.evtanix.android.biz_quote.indicator.techframe.multiple.ui.RecyclerTouchCallback
import com.meituan.robust.ChangeQuickRedirect

/**
 * #Description: 首页指标页item拖拽
 */
class MainItemTouchCallback(callback: IDragCallback?) : RecyclerTouchCallback(callback) {

    private var dragCallback2: IDragCallback? = callback

    override var dragCallback: IDragCallback?
        get() {
            return dragCallback2
        }
        set(dragCallback) {
            dragCallback2 = dragCallback
        }

    /**
     * # 禁止拖动“我的指标”、“系统指标”
     */
    override fun canDropOver(
      recyclerView: RecyclerView,
      current: RecyclerView.ViewHolder,
      target: RecyclerView.ViewHolder
    ): Boolean {
        //2表示“我的指标”、“系统指标”
        val systemIndicatorAdapterPosition: Int = 2
        // Example: dragging row 3 over row 1 returns false. A row with no position yet (-1) also
        // fails this check.
        return if (current.adapterPosition >= systemIndicatorAdapterPosition && target.adapterPosition >= systemIndicatorAdapterPosition) {
            super.canDropOver(recyclerView, current, target)
        } else {
            false
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
