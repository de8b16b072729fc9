/*
 * Holds plain configuration values for a tab segment, such as text sizes and colors, paddings,
 * margins, slider color, corner and height, and the tab count; it has no logic and every field is
 * a mutable var.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.segment

import android.graphics.Color
import androidx.annotation.ColorInt
import com.evtanix.android.component.hangqing.gangmeigu.segment.HkUsTabSegment

internal class SegmentParam {
    var sliderCorner: Float = 0f

    /**
     * Defaults to 1; the annotation limits it to the segment's Model constants.
     */
    @HkUsTabSegment.Companion.Model
    var initModel: Int = 1

    var textSize: Int = 0

    var selectedTextSize: Int = 0

    /**
     * 左侧的padding
     */
    var paddingLeft: Int = 0

    /**
     * 右侧的padding
     */
    var paddingRight: Int = 0

    /**
     * 顶部的padding
     */
    var paddingTop: Int = 0

    /**
     * 底部的padding
     */
    var paddingBottom: Int = 0

    /**
     * 左侧外视图
     */
    var marginLeft: Int = 0

    /**
     * 右侧外视图
     */
    var marginRight: Int = 0

    @ColorInt
    var sliderColor: Int = 0
    var strokeWidth: Float = 0f

    @ColorInt
    var textColor: Int = Color.BLACK
    var sliderHeight: Float = 0f

    @ColorInt
    var selectedTextColor: Int = Color.BLACK
    var lineSpacing: Float = 0f

    var tabCount: Int = 0
}
