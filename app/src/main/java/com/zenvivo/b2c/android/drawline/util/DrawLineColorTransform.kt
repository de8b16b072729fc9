/*
 * Normalises a line colour int to the current theme. If the int equals either the day value or the
 * night value of one of the drawline line palette resources, the theme's variant of that resource
 * is returned through DrawLineResUtil.getThemeColor. Any other int becomes the theme's
 * drawline_line_color_7. The resource values are read through DrawLineProxyManager.appContext on
 * every call rather than cached.
 */
package com.zenvivo.b2c.android.drawline.util

import com.zenvivo.b2c.android.drawline.R
import com.zenvivo.b2c.android.drawline.proxy.DrawLineProxyManager

object DrawLineColorTransform {

    fun transformColor(color: Int): Int {
        val context = DrawLineProxyManager.appContext
        // Branches are tried in order, so if two palette resources share the same int, the earlier
        // branch wins. The day and night values of each entry lead to the same themed result, so a
        // colour saved under one theme follows the current one.
        when (color) {
            context.resources.getColor(R.color.drawline_line_color_1),
            context.resources.getColor(R.color.drawline_line_color_1_night) -> {
                return DrawLineResUtil.getThemeColor(R.color.drawline_line_color_1)
            }
            context.resources.getColor(R.color.drawline_line_color_2),
            context.resources.getColor(R.color.drawline_line_color_2_night) -> {
                return DrawLineResUtil.getThemeColor(R.color.drawline_line_color_2)
            }

            context.resources.getColor(R.color.drawline_line_color_3),
            context.resources.getColor(R.color.drawline_line_color_3_night) -> {
                return DrawLineResUtil.getThemeColor(R.color.drawline_line_color_3)
            }

            context.resources.getColor(R.color.drawline_line_color_4),
            context.resources.getColor(R.color.drawline_line_color_4_night) -> {
                return DrawLineResUtil.getThemeColor(R.color.drawline_line_color_4)
            }

            context.resources.getColor(R.color.drawline_line_color_5),
            context.resources.getColor(R.color.drawline_line_color_5_night) -> {
                return DrawLineResUtil.getThemeColor(R.color.drawline_line_color_5)
            }
            context.resources.getColor(R.color.drawline_line_color_6),
            context.resources.getColor(R.color.drawline_line_color_6_night) -> {
                return DrawLineResUtil.getThemeColor(R.color.drawline_line_color_6)
            }
            context.resources.getColor(R.color.drawline_line_color_8),
            context.resources.getColor(R.color.drawline_line_color_8_night) -> {
                return DrawLineResUtil.getThemeColor(R.color.drawline_line_color_8)
            }
            context.resources.getColor(R.color.drawline_line_color_9),
            context.resources.getColor(R.color.drawline_line_color_9_night) -> {
                return DrawLineResUtil.getThemeColor(R.color.drawline_line_color_9)
            }
            context.resources.getColor(R.color.drawline_line_color_10),
            context.resources.getColor(R.color.drawline_line_color_10_night) -> {
                return DrawLineResUtil.getThemeColor(R.color.drawline_line_color_10)
            }
            context.resources.getColor(R.color.drawline_line_color_11),
            context.resources.getColor(R.color.drawline_line_color_11_night) -> {
                return DrawLineResUtil.getThemeColor(R.color.drawline_line_color_11)
            }
            context.resources.getColor(R.color.drawline_line_color_12),
            context.resources.getColor(R.color.drawline_line_color_12_night) -> {
                return DrawLineResUtil.getThemeColor(R.color.drawline_line_color_12)
            }
            // 默认
            else -> {
                // drawline_line_color_7 has no branch of its own, so it and every colour not
                // listed above end here.
                return DrawLineResUtil.getThemeColor(R.color.drawline_line_color_7)
            }
        }

    }
}
