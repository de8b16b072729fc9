/*
 * Draws a Drawable anchored at a chart point. draw reads the item's x coordinate and price value,
 * then lays a shared Rect out around that point by the item's horizontal and vertical alignment.
 * It then pulls the Rect back inside the render context's width and height and hands it to the
 * drawable as its bounds. The companion holds one Rect that every call reuses, so layoutRect must
 * run before clampToBounds, and both must run before the bounds are assigned.
 */
package com.evtanix.android.finance.chart.renders

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable

import com.evtanix.android.finance.chart.model.PricedValue
import com.evtanix.android.finance.chart.model.TimedValue
import com.evtanix.android.finance.chart.views.pane.PriceItemValue

/**
 * 用来渲染 drawable 的渲染器
 */
class DrawableRender {
    companion object {
        val paint = Paint()
        private val rect = Rect()

        fun draw(item: DrawableItem, canvas: Canvas, renderContext: RenderContext) {
            val x = item.timedValue2.xCoordinate
            val y = item.pricedValue2.value
            // A point with no coordinate or no price has nothing to anchor to, so nothing is
            // drawn.
            if (x.isNaN() || y.isNaN())
                return

            val bm = item.drawable

            layoutRect(item, x, y)
            clampToBounds(item, renderContext)
            bm.bounds = rect
            bm.draw(canvas)
        }

        private fun layoutRect(item: DrawableItem, x: Float, y: Float) {
            val drawable = item.drawable
            val width = drawable.intrinsicWidth
            val height = drawable.intrinsicHeight
            when (item.horizontalAlign) {
                Paint.Align.LEFT -> {
                    rect.left = x.toInt()
                    rect.right = (x + width).toInt()
                }
                Paint.Align.CENTER -> {
                    // width / 2 is integer division, so an odd width loses a pixel: width 31 at x
                    // 50 gives 35..65.
                    rect.left = (x - width / 2).toInt()
                    rect.right = (x + width / 2).toInt()
                }
                Paint.Align.RIGHT -> {
                    rect.left = (x - width).toInt()
                    rect.right = x.toInt()
                }
            }

            // This is the integer half height: TOP puts the image one half height below y and
            // BOTTOM one half height above, leaving a gap of that size. With height 20 and y 100,
            // TOP gives 110..130, CENTER gives 90..110 and BOTTOM gives 70..90.
            val yDrawBase = height/2
            when (item.verticalAlign) {
                VerticalAlign.TOP -> {
                    rect.top = (y + yDrawBase).toInt()
                    rect.bottom = (y + yDrawBase*3).toInt()
                }
                VerticalAlign.CENTER -> {
                    rect.top = (y - height / 2).toInt()
                    rect.bottom = (y + height / 2).toInt()
                }
                VerticalAlign.BOTTOM -> {
                    rect.top = (y - yDrawBase*3).toInt()
                    rect.bottom = (y - yDrawBase).toInt()
                }
            }
        }

        // 将绘制区域收回到容器范围内
        private fun clampToBounds(item: DrawableItem, renderContext: RenderContext) {
            val width = item.drawable.intrinsicWidth
            val height = item.drawable.intrinsicHeight

            val containerHeight = renderContext.height
            // Overflow shifts the whole rect instead of shrinking it, so the intrinsic size is
            // kept: height 20 in a 200-high container moves 190..210 to 180..200.
            if (rect.bottom > containerHeight) {
                rect.top = containerHeight - height
                rect.bottom = containerHeight

            } else if (rect.top < 0) {
                rect.top = 0
                rect.bottom = height
            }

            val maxX = renderContext.width
            if (rect.right > maxX) {
                rect.left = maxX - width
                rect.right = maxX
            } else if (rect.left < 0) {
                rect.left = 0
                rect.right = width
            }
        }
    }

    class DrawableItem(
        timedValue: TimedValue,
        priceValue: PricedValue,
        val drawable: Drawable,
        val horizontalAlign: Paint.Align,
        val verticalAlign: VerticalAlign
    ) :
        PriceItemValue(timedValue, priceValue)


}
