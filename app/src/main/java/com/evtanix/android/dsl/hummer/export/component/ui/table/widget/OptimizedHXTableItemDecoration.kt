/*
 * Gives each row of a RecyclerView table a bottom gap and paints a horizontal divider of the same
 * thickness into it, leaving the final row without one. getItemOffsets and drawLine both call
 * getRow for the row total and isBottomPosition for each child, so the spacing and the painting
 * agree. The divider is inset by the left and right paddings. Every method first lets PatchProxy
 * take over the call through changeQuickRedirect.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.table.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.zenvivo.android.b2c.libandroid.HXTableAdapter
import com.zenvivo.android.b2c.libandroid.view.content.HXTableItemDecoration

class OptimizedHXTableItemDecoration constructor(
    lineHeight: Int,
    paddingLeft: Int,
    paddingRight: Int,
    color: Int
) : HXTableItemDecoration() {
    private var mLineHeight = lineHeight
    private var mPaddingLeft = paddingLeft
    private var mPaddingRight = paddingRight
    private var mColor = color
    private var mPaint: Paint? = Paint()

    init {
        // Anti-aliasing smooths the divider edges; the colour and stroke width are set again on
        // each draw in drawLine.
        mPaint!!.isAntiAlias = true
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Each override first offers its arguments and their types to PatchProxy; when the result
        // reports isSupported, a patch has taken the call and the body below is skipped.
        if (PatchProxy.proxy(
                arrayOf<Any?>(outRect, view, parent, state),
                this,
                changeQuickRedirect,
                false,
                40273,
                arrayOf<Class<*>>(
                    Rect::class.java,
                    View::class.java,
                    RecyclerView::class.java,
                    RecyclerView.State::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val row: Int = getRow(parent)
        // With no adapter or an empty one there are no rows, so outRect is left as it was passed
        // in.
        if (row == 0) {
            return
        }

        outRect.right = 0
        // Example: with 5 rows, the child at position 4 gives 4 + 1 >= 5, so it gets no gap, while
        // positions 0 to 3 get mLineHeight below them.
        outRect.bottom = if (isBottomPosition(parent.getChildAdapterPosition(view), row)) 0 else mLineHeight
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(c, parent, state),
                this,
                changeQuickRedirect,
                false,
                40274,
                arrayOf<Class<*>>(
                    Canvas::class.java,
                    RecyclerView::class.java,
                    RecyclerView.State::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        drawLine(c, parent)
    }

    private fun drawLine(c: Canvas, parent: RecyclerView) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(c, parent),
                this,
                changeQuickRedirect,
                false,
                40275,
                arrayOf<Class<*>>(
                    Canvas::class.java,
                    RecyclerView::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val row: Int = getRow(parent)
        if (row == 0) {
            return
        }
        mPaint!!.color = mColor
        mPaint!!.strokeWidth = mLineHeight.toFloat()
        val childCount: Int = parent.childCount
        for (i in 0 until childCount) {
            val child: View = parent.getChildAt(i)
            // The adapter position is used, not the loop index, because only the attached children
            // are iterated.
            val data: Int = parent.getChildAdapterPosition(child)
            val left: Int = child.left + mPaddingLeft
            val right: Int = child.right - mPaddingRight
            // The line is centred half a stroke below the child, so a stroke of mLineHeight
            // exactly fills the gap from getItemOffsets; for bottom 100 and mLineHeight 2 it is
            // drawn at y 101 and covers 100 to 102.
            val m: Float = child.bottom + mLineHeight / 2f
            if (!isBottomPosition(data, row)) {
                c.drawLine(left.toFloat(), m, right.toFloat(), m, mPaint!!)
            }
        }
    }

    private fun getRow(parent: RecyclerView): Int {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(parent),
            this,
            changeQuickRedirect,
            false,
            40276,
            arrayOf<Class<*>>(RecyclerView::class.java),
            Int::class.javaPrimitiveType
        )
        // A patch that takes the call supplies the row count directly.
        if (result.isSupported) {
            return result.result as Int
        }
        val adapter: RecyclerView.Adapter<*>? = parent.adapter
        // For an HXTableAdapter the row total is headerCount plus dataCount rather than itemCount;
        // any other adapter uses itemCount, and a missing adapter gives 0.
        return if (adapter == null) 0 else (if (parent.adapter is HXTableAdapter)
            (parent.adapter as HXTableAdapter).headerCount + (parent.adapter as HXTableAdapter).dataCount
        else parent.adapter!!.itemCount)
    }

    private fun isBottomPosition(position: Int, row: Int): Boolean {
        // True for the last row and for any position past it.
        return position + 1 >= row
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
