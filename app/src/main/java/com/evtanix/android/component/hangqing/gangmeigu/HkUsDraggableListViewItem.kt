/*
 * Extends the draggable list row so that a press on its scrollable column area reports which
 * column was hit. A touch listener is set on the inherited scrollableView when the row is attached
 * and removed when it is detached. On each ACTION_DOWN, the listener turns the touch x plus the
 * scroll offset into a column index using the inherited columnWidth and passes it to
 * draggableTouchListener. Each method first offers its call to PatchProxy.proxy with the
 * companion's changeQuickRedirect and returns early when that reports isSupported.
 */
package com.evtanix.android.component.hangqing.gangmeigu

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import com.evtanix.android.component.DragableListViewItem
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class HkUsDraggableListViewItem(context: Context?, attrs: AttributeSet?) : DragableListViewItem(context, attrs) {

    interface OnDraggableTouchRegionListener {
        fun onDraggableTouch(itemView: View, columnIndex: Int)
    }

    /**
     * When null, column presses are logged but not reported.
     */
    var draggableTouchListener: OnDraggableTouchRegionListener? = null

    private fun bindTouchListener() {
        val stub = changeQuickRedirect
        if (PatchProxy.proxy(emptyArray(), this, stub, false, 23366, emptyArray(), Void.TYPE).isSupported) {
            return
        }
        // Without a scrollable view there is nothing to listen on, so no listener is set.
        val layout = scrollableView ?: return
        layout.setOnTouchListener { view, event ->
            handleTouch(layout, this, view, event)
        }
    }

    private fun unbindTouchListener() {
        val stub = changeQuickRedirect
        if (PatchProxy.proxy(emptyArray(), this, stub, false, 23368, emptyArray(), Void.TYPE).isSupported) {
            return
        }
        scrollableView?.setOnTouchListener(null)
    }

    override fun onAttachedToWindow() {
        val stub = changeQuickRedirect
        if (PatchProxy.proxy(emptyArray(), this, stub, false, 23365, emptyArray(), Void.TYPE).isSupported) {
            return
        }
        super.onAttachedToWindow()
        bindTouchListener()
    }

    override fun onDetachedFromWindow() {
        val stub = changeQuickRedirect
        if (PatchProxy.proxy(emptyArray(), this, stub, false, 23367, emptyArray(), Void.TYPE).isSupported) {
            return
        }
        super.onDetachedFromWindow()
        unbindTouchListener()
    }

    companion object {
        private const val TAG = "HkUsDraggableListViewItem"
        private fun handleTouch(layout: LinearLayout, controller: HkUsDraggableListViewItem, view: View?, event: MotionEvent): Boolean {
            val stub = changeQuickRedirect
            val result = PatchProxy.proxy(arrayOf<Any?>(layout, controller, view, event), null, stub, true, 23369, arrayOf<Class<*>?>(LinearLayout::class.java, HkUsDraggableListViewItem::class.java, View::class.java, MotionEvent::class.java), Boolean::class.javaPrimitiveType)
            if (result.isSupported) {
                return result.result as Boolean
            }
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                // 按下位置所在的列序号，超出整列宽度的部分算作下一列
                val selectColumnIndex: Int = (event.x + layout.scrollX).toInt().let {
                    val columnWidth: Int = controller.columnWidth
                    // Ceiling division, so columnWidth must not be zero: with a width of 100, an
                    // offset of 250 gives 2 + 1 = 3, 200 gives 2, and 0 gives 0.
                    it / columnWidth + if (it % columnWidth > 0) 1 else 0
                }
                HXLog.gangMeiguLogger().d(TAG, "touch down column index = $selectColumnIndex")
                // The listener receives the scrollable layout as itemView, not this row.
                controller.draggableTouchListener?.onDraggableTouch(layout, selectColumnIndex)
            }
            // Never consumes the event, so the view's own touch handling still runs for the press
            // and for the rest of the gesture.
            return false
        }

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
