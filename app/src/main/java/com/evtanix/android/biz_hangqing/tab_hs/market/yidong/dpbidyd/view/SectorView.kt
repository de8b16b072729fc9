/*
 * Draws a pie-shaped close zone in the bottom-right corner, with an icon and a label, and reacts
 * to drag and select events from a CircleView. onDrag hit-tests the drag point. While the point is
 * inside the zone, currentRadius grows by one zoomStep and zoomed is set; once the point leaves,
 * both are reset. onDraw paints the arc at currentRadius. On release, a zoomed state fires the
 * close listener; otherwise the view slides out and becomes invisible. Starting a drag slides the
 * view back in and makes it visible.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.log.Log
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.fennevex.R as GraphR

import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

class SectorView(
    context: Context?,
    attrs: AttributeSet?
) : View(context, attrs), CircleView.OnDragListener, CircleView.OnSelectChangeListener {

    private val startAngle = 180f
    private val sweepAngle = 90f

    /**
     * The bitmap is decoded only on the first draw, through the flagBitmap delegate.
     */
    private val flagBitmapLazy = lazy {
        BitmapFactory.decodeResource(resources, R.drawable.bid_close_float)
    }

    private val paint = Paint()

    private var textSize = resources.getDimensionPixelSize(GraphR.dimen.font_24)

    private var sectorRadius = resources.getDimensionPixelSize(GraphR.dimen.dp_107)

    private var paddingX = resources.getDimensionPixelSize(GraphR.dimen.dp_16)

    private var paddingY = resources.getDimensionPixelSize(GraphR.dimen.dp_20)

    private var gap = resources.getDimensionPixelSize(GraphR.dimen.dp_8)

    /**
     * Only the arc uses currentRadius. Hit testing and the icon and text layout keep using
     * sectorRadius, so zooming enlarges the drawn wedge without moving its content or widening the
     * hit area.
     */
    private var currentRadius = sectorRadius

    private val zoomStep = resources.getDimensionPixelSize(GraphR.dimen.dp_10)

    /**
     * This guard makes onDrag grow the radius only once each time the point enters the zone, and
     * reset it only once each time the point leaves.
     */
    private var zoomed = false

    // Quarter circle centered on the bottom-right corner of the canvas
    private fun drawSector(canvas: Canvas?, radius: Int) {
        canvas?.apply {
            val left = width - radius.toFloat()
            val top = height - radius.toFloat()
            // Angle 180 points to 9 o'clock, and a sweep of 90 clockwise ends at 12 o'clock. With
            // useCenter true, this fills the up-left wedge that lies inside the canvas.
            val oval = RectF(left, top, left + 2 * radius, top + 2 * radius)
            paint.style = Paint.Style.FILL
            paint.color = CommonThemeManager.getColor(context, R.color.sector_bg)
            paint.isAntiAlias = true
            drawArc(oval, startAngle, sweepAngle, true, paint)
        }
    }

    private var closeListener: OnCloseListener? = null

    interface OnCloseListener {
        fun onClose()
    }

    private fun drawCloseText(canvas: Canvas?, text: String) {
        canvas?.apply {
            paint.style = Paint.Style.FILL
            paint.color = CommonThemeManager.getColor(context, GraphR.color.color_ffffff_b3ffffff)
            paint.textSize = textSize.toFloat()
            paint.isAntiAlias = true
            val textWidth = paint.measureText(text)

            // The text is right-aligned paddingX to the left of x = sectorRadius. For example,
            // with sectorRadius 300, paddingX 48 and a text width of 100, the text spans x 152 to
            // 252, with its baseline paddingY above y = 300.
            val textLeft = sectorRadius - paddingX - textWidth

            val textBottom = sectorRadius - paddingY
            drawText(text, textLeft, textBottom.toFloat(), paint)
        }
    }

    // Whether the point lies within the sector's radius, measured from the view's top-left offset by the radius
    private fun isInSector(x: Int, y: Int): Boolean {
        if (visibility == View.VISIBLE) {
            val centerX = this.left + sectorRadius
            val centerY = this.top + sectorRadius
            // Points to the right of or below the center are rejected. With center (300,300) and
            // radius 300, the point (100,100) is about 283 away and counts as inside, while
            // (10,10) is about 410 away and does not.
            return if (x <= centerX && y <= centerY) {
                val xIS = abs(centerX - x)
                val yIS = abs(centerY - y)
                val distance = sqrt(xIS.toDouble().pow(2.0) + yIS.toDouble().pow(2.0))
                distance <= sectorRadius
            } else {
                false
            }
        }
        return false
    }

    private fun setZoomOffset(increment: Int) {
        // A positive increment enlarges the radius; zero or a negative value restores the base
        // radius and clears zoomed.
        if (increment > 0) {
            currentRadius += increment
            zoomed = true
        } else {
            currentRadius = sectorRadius
            zoomed = false
        }
        invalidate()
    }

    private val flagBitmap: Bitmap by flagBitmapLazy

    override fun onDrag(currX: Float, currY: Float) {
        if (isInSector(currX.toInt(), currY.toInt())) {
            Log.i(TAG, "SectorView_onDrag(): in sector zone, and x = $currX, y = $currY")
            if (!zoomed) {
                setZoomOffset(zoomStep)
                Log.i(TAG, "SectorView_onDrag(): do zoom out")
            }
        } else {
            if (zoomed) {
                Log.i(TAG, "SectorView_onDrag(): not in sector zone, and x = $currX, y = $currY")
                setZoomOffset(0)
                Log.i(TAG, "SectorView_onDrag(): do zoom in")
            }
        }
    }

    override fun onDraw(canvas: Canvas?) {
        if (visibility == View.VISIBLE) {
            canvas?.apply {

                drawSector(canvas, currentRadius)

                val text = resources.getString(R.string.dp_bid_close_float)
                paint.textSize = textSize.toFloat()
                val textWidth = paint.measureText(text)

                // This centers the icon over the text. The icon's midpoint, imageLeft + width/2,
                // equals the text's midpoint, sectorRadius - paddingX - textWidth/2.
                val imageLeft =
                    sectorRadius - paddingX - (flagBitmap.width + textWidth) / 2

                // The icon's bottom edge sits gap above the text's top, which is estimated as the
                // baseline minus textSize.
                val imageTop = sectorRadius - paddingY - textSize - gap - flagBitmap.height
                drawBitmap(flagBitmap, imageLeft, imageTop.toFloat(), null)

                drawCloseText(canvas, text)
            }
        }
    }

    override fun onSelectChange(selected: Boolean) {
        Log.i(TAG, "SectorView_onSelectChange(): selected = $selected, isZoomStatus = $zoomed")
        // Only a release (selected false) is handled; selecting again does nothing here.
        if (!selected) {
            if (zoomed) {
                closeListener?.onClose()
                setZoomOffset(0)
            } else {
                // The view slides right and down by currentRadius over 300 ms. It becomes
                // INVISIBLE only when the animation ends, so it stays visible while moving.
                val tanAni1 = TranslateAnimation(
                    0f,
                    currentRadius.toFloat(),
                    0f,
                    currentRadius.toFloat()
                ).apply {
                    duration = 300
                    repeatCount = 0
                    setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {
                        }

                        override fun onAnimationEnd(animation: Animation?) {
                            visibility = View.INVISIBLE
                        }

                        override fun onAnimationRepeat(animation: Animation?) {
                        }

                    })
                }
                startAnimation(tanAni1)
            }
        }
    }

    override fun onStartDraged() {
        Log.i(TAG, "SectorView_onStartDraged()")
        val tanAni =
            TranslateAnimation(currentRadius.toFloat(), 0f, currentRadius.toFloat(), 0f).apply {
                duration = 300
                repeatCount = 0
            }
        startAnimation(tanAni)
        visibility = View.VISIBLE
    }

    /**
     * Passing null removes the listener, and a later release in the zoomed state then only resets
     * the zoom.
     */
    fun setOnCloseListener(listener: OnCloseListener?) {
        closeListener = listener
    }

    companion object {
        private const val TAG = "AM_DP_BID"
    }
}
