/*
 * Paints group header bands for a RecyclerView whose adapter implements GroupStickHeadHandler, and
 * pins a header for the first visible item at the top. onDraw runs beneath the items and fills a
 * band behind every attached child that the handler marks as a stick head. onDrawOver runs after
 * the items and draws the pinned header above them, pushing it up as the next group's head
 * arrives. Both take their label from getStickHeadText and share one text-bounds Rect and the two
 * paints set up in init. With any other adapter type, both methods draw nothing.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.etf.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.page.gangmeigu.etf.GroupStickHeadHandler
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Sizes and colours are resolved once, from the given context and the skin manager, at
 * construction, so a later theme switch does not reach an existing instance.
 */
class UsETFStickHeaderDecoration(context: Context) : RecyclerView.ItemDecoration() {

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // When the proxy result reports isSupported, the call is handled there and the drawing
        // below is skipped; the same guard opens the other proxied methods below.
        if (PatchProxy.proxy(
                arrayOf(c, parent, state),
                this,
                changeQuickRedirect,
                false,
                82377,
                arrayOf(
                    Canvas::class.java,
                    RecyclerView::class.java,
                    RecyclerView.State::class.java
                ),
                Void.TYPE
            ).isSupported
        ) return
        // drawChildView
        val adapter = parent.adapter
        if (adapter is GroupStickHeadHandler) {
            val headHandler = adapter as GroupStickHeadHandler
            val childCount = parent.childCount
            var isStickHead = false
            if (childCount > 0) {
                for (i in 0 until childCount) {
                    val view = parent.getChildAt(i)
                    val position = parent.getChildLayoutPosition(view)
                    isStickHead = headHandler.isStickHead(position)
                    val left = parent.paddingLeft.toFloat()
                    val right = (parent.width - parent.paddingRight).toFloat()
                    val top = view.top
                    val bottom = view.bottom
                    val content = headHandler.getStickHeadText(position)
                    if (isStickHead) {
                        // The band runs from headerHeight above the child's top down to its
                        // bottom, so it lies behind both the header strip and the item itself.
                        c.drawRect(
                            left,
                            (top - headerHeight),
                            right,
                            bottom.toFloat(),
                            mItemHeaderPaint
                        )
                        mTextPaint.getTextBounds(content, 0, content.length, mTextRect)
                        // Example: with headerHeight 120 px and a text height of 30 px, the
                        // baseline is view.top + 60 + 15 = view.top + 75, inside the child's own
                        // area rather than the strip above it.
                        c.drawText(
                            content, left + textPadding,
                            (view.top + headerHeight / 2 + mTextRect.height() / 2).toFloat(), mTextPaint
                        )
                    }
                }
            }
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (PatchProxy.proxy(
                arrayOf(c, parent, state),
                this,
                changeQuickRedirect,
                false,
                82378,
                arrayOf(
                    Canvas::class.java,
                    RecyclerView::class.java,
                    RecyclerView.State::class.java
                ),
                Void.TYPE
            ).isSupported
        ) return
        val adapter = parent.adapter
        if (adapter is GroupStickHeadHandler) {
            val headHandler = adapter as GroupStickHeadHandler
            // The cast throws for a layout manager that is not a LinearLayoutManager
            // (GridLayoutManager is a subclass and passes), so the list must use one while this
            // decoration is attached.
            val layoutManager = parent.layoutManager as LinearLayoutManager
            val position = layoutManager.findFirstVisibleItemPosition()
            // If the position has no attached view holder, for example because nothing is visible,
            // the holder is null and nothing is pinned.
            val holder = parent.findViewHolderForAdapterPosition(position)
            if (holder != null) {
                val view = holder.itemView
                // The bounds check keeps isStickHead away from positions past the end; true means
                // the next item begins a new group, so the pinned band gives way to it.
                val isStickHead = position + 1 < layoutManager.itemCount &&
                        headHandler.isStickHead(position + 1)

                val top = parent.paddingTop
                val left = parent.paddingLeft
                val right = parent.width - parent.paddingRight
                val content = headHandler.getStickHeadText(position)
                if (isStickHead) {
                    // the pinned header shrinks as the first item scrolls out of view
                    val bottom = view.bottom
                    // Example: with headerHeight 120 px and a first item whose bottom is at 50 px,
                    // realHeight is 50, the band ends 50 px below the top padding and the text
                    // moves up by 120 - 50 = 70 px; a bottom of 120 or more draws the full band.
                    val realHeight = Math.min(headerHeight, bottom.toFloat())
                    c.drawRect(
                        left.toFloat(),
                        (view.top + top - headerHeight),
                        right.toFloat(),
                        (top + realHeight),
                        mItemHeaderPaint
                    )
                    mTextPaint.getTextBounds(content, 0, content.length, mTextRect)
                    c.drawText(
                        content,
                        left + textPadding,
                        top + headerHeight / 2 + mTextRect.height() / 2 - (headerHeight - realHeight),
                        mTextPaint
                    )
                } else {
                    // When the item after the first visible one is not a stick head, a full-height
                    // header is pinned at the top padding.
                    c.drawRect(
                        left.toFloat(),
                        top.toFloat(),
                        right.toFloat(),
                        (top + headerHeight),
                        mItemHeaderPaint
                    )
                    mTextPaint.getTextBounds(content, 0, content.length, mTextRect)
                    // Here the baseline is top + headerHeight/2 + textHeight/2, centring the text
                    // in the band.
                    c.drawText(
                        content,
                        left + textPadding,
                        (top + headerHeight / 2 + mTextRect.height() / 2).toFloat(),
                        mTextPaint
                    )
                }
                c.save()
            }
        }
    }

    /**
     * A single Rect is reused by every getTextBounds call in both draw passes, so drawing
     * allocates no bounds objects.
     */
    private val mTextRect: Rect by lazy { Rect() }
    private val mItemHeaderPaint: Paint by lazy {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.isFakeBoldText = true
        paint
    }
    private val mTextPaint: Paint by lazy {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.isFakeBoldText = true
        paint
    }

    /**
     * Both stay 0 until init replaces them, and every band edge and text offset is measured from
     * them.
     */
    private var headerHeight: Float = 0f
    private var textPadding: Float = 0f

    /**
     * This block must stay below the lazy delegates it touches, because Kotlin runs property
     * initializers and init blocks in source order; above them, it would reach an unset delegate.
     */
    init {
        headerHeight = context.resources.getDimension(R.dimen.dp_40)
        textPadding = context.resources.getDimension(R.dimen.dp_16)
        mTextPaint.textSize = context.resources.getDimension(R.dimen.font_28)

        val skinManager = SkinManager.getInstance()
        mItemHeaderPaint.color = skinManager.getColor(R.color.ifind_white_FFFFFF_191919)
        mTextPaint.color = skinManager.getColor(R.color.ifind_gray_323232)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
