/*
 * Offers two stateless drawing helpers for the segment indicators: a linear blend between two ARGB
 * colors, and a rounded-rectangle outline written into a Path that the caller owns and reuses.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.segment

import android.graphics.Color
import android.graphics.Path
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange

/**
 * 工具类
 */
internal object SegmentHelper {

    /**
     * 颜色过渡
     */
    fun interpolateColor(
        @ColorInt fromColor: Int,
        @ColorInt toColor: Int,
        @FloatRange(
            from = 0.0,
            to = 1.0
        ) fraction: Float
    ): Int {
        // Each channel moves linearly from the start value toward the end value; alpha 0 to 255 at
        // fraction 0.5 gives 127.5, which toInt below truncates to 127.
        val a = Color.alpha(fromColor) + (Color.alpha(toColor) - Color.alpha(fromColor)) * fraction
        val r = Color.red(fromColor) + (Color.red(toColor) - Color.red(fromColor)) * fraction
        val g = Color.green(fromColor) + (Color.green(toColor) - Color.green(fromColor)) * fraction
        val b = Color.blue(fromColor) + (Color.blue(toColor) - Color.blue(fromColor)) * fraction
        return Color.argb(a.toInt(), r.toInt(), g.toInt(), b.toInt())
    }

    /**
     * 绘制圆角矩形
     *
     * @param width  绘制的宽
     * @param height 绘制的高
     * @param radius 圆角的度数，单位为像素
     * @param path   绘制路径
     */
    fun buildRoundedRectPath(
        width: Float,
        height: Float,
        radius: Float,
        path: Path
    ) {
        // 半径至少大于0
        if (radius <= 0f) return
        // Each corner arc lies in a diameter-sized square (radius 8 gives 16 pixels); the reset
        // comes after the radius check, so a non-positive radius leaves the path's old contents in
        // place.
        val diameter = radius * 2
        path.reset()
        // 左上脚弧角
        path.moveTo(
            0f,
            radius
        )
        // Corners are traced clockwise starting from the left edge, and forceMoveTo false joins
        // each arc to the previous point by a straight line, keeping one connected contour.
        path.arcTo(
            0f,
            0f,
            diameter,
            diameter,
            180f,
            90f,
            false
        )
        // 上面
        path.lineTo(width - radius, 0f)
        // 右上角弧角
        path.arcTo(
            width - diameter,
            0f,
            width,
            diameter,
            270f,
            90f,
            false
        )
        // 右边
        path.lineTo(width, height - radius)
        // 右下角弧角
        path.arcTo(
            width - diameter,
            height - diameter,
            width,
            height,
            0f,
            90f,
            false
        )
        // 下面
        path.lineTo(radius, height)
        // 左下角弧角
        path.arcTo(
            0f,
            height - diameter,
            diameter,
            height,
            90f,
            90f,
            false
        )
    }
}
