/*
 * Lets list rows be dragged up and down, or in all four directions on a grid with more than one
 * column, and reports moves and selection changes to an IDragCallback. Swipe flags are zero and
 * long-press dragging is off, so a drag starts only when something else calls
 * ItemTouchHelper.startDrag.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.ui

import android.graphics.Canvas
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Desc:ItemTouchHelper 拖拽处理
 */
open class RecyclerTouchCallback(callback: IDragCallback?) : ItemTouchHelper.Callback() {
    /**
     * Open and nullable. When it is null, moves are refused and the notifications are skipped.
     */
    open var dragCallback: IDragCallback? = callback

    /**
     * 还原选项操作
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // Restores full opacity, because onChildDraw lowers alpha while the item is being swiped.
        viewHolder.itemView.alpha = 1.0f
        // Called once the touch interaction ends and the item's view has been reset.
        dragCallback?.onItemSelected2(viewHolder)
    }

    /**
     * 设置可滑动方向
     * makeMovementFlags 第一个为拖动方向，第二个为侧滑方向
     */
    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int { //拖拽的标志
        var defaultDrag = ItemTouchHelper.UP or ItemTouchHelper.DOWN
        val layoutManager = recyclerView.layoutManager
        // A grid with a single span, or a linear list, gets only vertical drag.
        if (layoutManager is GridLayoutManager && layoutManager.spanCount > 1) {
            defaultDrag = (ItemTouchHelper.LEFT
                    or ItemTouchHelper.RIGHT
                    or ItemTouchHelper.UP
                    or ItemTouchHelper.DOWN)
        }
        return makeMovementFlags(defaultDrag, 0)
    }

    /**
     * 拖拽换位置
     * return true 则表示数据可以处理
     */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        var result = false
        // Rows of different view types, such as a header and an item, never swap. Returning false
        // tells ItemTouchHelper that no move took place.
        if (viewHolder.itemViewType == target.itemViewType) {
            result = dragCallback?.onMove(
                viewHolder.adapterPosition,
                target.adapterPosition
            ) ?: false
        }
        return result
    }

    /**
     * 侧滑事件监听
     */
    override fun onSwiped(
        viewHolder: RecyclerView.ViewHolder,
        direction: Int
    ) {
    }

    /**
     * 关闭长按拖拽
     */
    override fun isLongPressDragEnabled(): Boolean {
        return false
    }

    /**
     * 侧滑时修改透明度
     */
    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // For example, with a width of 400 and dX of -100, alpha becomes 0.75.
            val alpha = 1 - Math.abs(dX) / viewHolder.itemView.width
            viewHolder.itemView.alpha = alpha //修改透明度
            viewHolder.itemView.translationX = dX //移动效果
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // The callback is told whenever a drag or swipe starts. The idle state, which ends an
        // interaction, is left to clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            dragCallback?.onItemCleared(viewHolder)
        }
        super.onSelectedChanged(viewHolder, actionState)
    }
}
