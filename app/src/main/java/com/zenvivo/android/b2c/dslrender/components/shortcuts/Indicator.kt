/*
 * Draws a pill-shaped track and, once bound to a RecyclerView, a thumb sized and placed from that
 * list's horizontal scroll range, extent and offset. The scroll listener only invalidates, so each
 * scroll makes onDraw work out the thumb again.
 */
package com.zenvivo.android.b2c.dslrender.components.shortcuts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Scroll indicator under the horizontal shortcut strip: a rounded track with a thumb whose width
 * is the visible share of the strip and whose position follows its horizontal scroll.
 */
class Indicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#1A000000") }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF4691EE") }
    private val rect = RectF()
    private var recyclerView: RecyclerView? = null

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            invalidate()
        }
    }

    fun bindRecyclerView(recyclerView: RecyclerView) {
        // Detaches the listener from any previously bound list, so the old list no longer triggers
        // redraws here.
        this.recyclerView?.removeOnScrollListener(scrollListener)
        this.recyclerView = recyclerView
        recyclerView.addOnScrollListener(scrollListener)
        invalidate()
    }

    fun setIndicatorColor(bgColor: Int, indicatorColor: Int) {
        trackPaint.color = bgColor
        thumbPaint.color = indicatorColor
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = height / 2f
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, trackPaint)
        val rv = recyclerView ?: return
        val range = rv.computeHorizontalScrollRange()
        val extent = rv.computeHorizontalScrollExtent()
        // No thumb is drawn when nothing scrolls, and this also keeps range - extent below from
        // being zero.
        if (range <= 0 || extent >= range) {
            return
        }
        // For example, width 200, extent 300 and range 900 give a thumb about 66.7 wide. A scroll
        // offset of 300 gives 300/600 = 0.5, so left is (200 - 66.7) * 0.5 ≈ 66.7.
        val thumbWidth = width * extent.toFloat() / range
        val offset = rv.computeHorizontalScrollOffset().toFloat() / (range - extent)
        // Clamping keeps the thumb inside the track if the reported offset runs past the range.
        val left = (width - thumbWidth) * offset.coerceIn(0f, 1f)
        rect.set(left, 0f, left + thumbWidth, height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, thumbPaint)
    }
}
