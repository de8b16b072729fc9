/*
 * Declares stored drawing-line preferences: recent line types, per-tool scale settings held as
 * strings, default colours, widths, text sizes and style, guide flags, hidden line ids and mode
 * toggles. Most are plain var properties, two are SharedPropertyAdapter values, and lineWidth and
 * textSize are read-only typed views.
 */
package com.zenvivo.b2c.android.drawline.export.api

import com.zenvivo.b2c.android.common_storage_android.sp.SharedPropertyAdapter
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.setting.LineWidthType
import com.zenvivo.b2c.android.drawline.data.setting.TextSettingType

interface ISPApi {
    var lastLineTypeRecently: String

    /**
     * Exposed as an adapter object rather than a plain String property, unlike
     * lastLineTypeRecently.
     */
    val lineTypeConfigRecently: SharedPropertyAdapter<String>

    val lineFunctionShowOrHide: SharedPropertyAdapter<Boolean>

    /**
     * 线型设置
     */
    var lineTypeScaleGannFan: String

    /**
     * 线型设置
     */
    var lineTypeScaleWave: String

    /**
     * 线型设置
     */
    var lineTypeScaleGolden: String

    /**
     * 线型设置
     */
    var lineTypeScaleArc: String

    /**
     * 线型设置
     */
    var lineTypeScaleMeasureTarget: String

    /**
     * 线型设置
     */
    var lineTypeScaleLongProfitLossLine: String

    /**
     * 线型设置
     */
    var lineTypeScaleShortProfitLossLine: String

    /**
     * 线型设置
     */
    var lineTypeScaleRegressionLine: String

    /**
     * 线型设置
     */
    var lineTypeScaleTuningFork: String

    /**
     * 线型设置
     */
    var lineTypeScalePercentRetrace: String

    /**
     * 线型设置
     */
    var lineTypeScaleSpeedLine: String

    var defaultLineColor: Int

    /**
     * Holds width as a String, while the deprecated defaultLineWidth below keeps an Int form.
     */
    var defaultLineWidthNew: String

    @Deprecated("use defaultLineWidthNew")
    var defaultLineWidth: Int

    var defaultTextColor: Int

    /**
     * Holds text size as a String, while the deprecated defaultTextSize keeps a Float form.
     */
    var defaultTextSizeNew: String

    @Deprecated("use defaultTextSizeNew")
    var defaultTextSize: Float

    var defaultBkColor: Int

    var defaultBkOpacity: String

    var hasShowedConditionGuide: Boolean

    var hasShowedProfitLossGuide: Boolean

    /**
     * Read-only and typed, whereas defaultLineWidthNew is a writable String.
     */
    val lineWidth: LineWidthType

    val textSize: TextSettingType

    /**
     * 存储隐藏的线
     */
    var invisibleLineIds: String

    var defaultLineStyle: String

    var entrustLineGuideShowTime: String

    fun init()

    /**
     * Accepts a null line, while getDefaultScaleConfig and fillDefaultConfig require a non-null
     * one.
     */
    fun saveConfig(
        line: BaseLine?,
        config: String
    )

    fun getDefaultScaleConfig(line: BaseLine): String

    fun fillDefaultConfig(line: BaseLine)

    var isContinuous: Boolean

    var isAdsorption: Boolean

    var isCrossPeriod: Boolean

    var isDrawLineActive: Boolean
}
