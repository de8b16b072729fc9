/*
 * Drawing style of one formula output line, serialized by Gson under snake_case keys.
 */
package com.evtanix.android.biz_quote.indicator.process.formula.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class LineStyle(
    @field:SerializedName("line_name") var lineName: String,
    @field:SerializedName("line_style") var lineStyle: String? = "solidline",  // 线型 solidline实线
    @field:SerializedName("line_width") var lineWidth: Int = 1,               // 线宽
    @field:SerializedName("color_key") var colorKey: String = "color_default_1"      // 颜色
)
