/*
 * Exposes the drawing-line preference settings as one singleton that forwards every read, write
 * and call to an ISPApi implementation fetched from the router under a fixed key. The field
 * initializers bind property references on that implementation, so the router lookup runs as soon
 * as the object itself is initialized. After that, each overridden property reads or writes
 * through its bound reference and keeps no copy of its own. The config helpers and the width and
 * text-size settings skip the bound fields and call getImpl() on every use, which returns the same
 * cached instance.
 */
package com.zenvivo.b2c.android.drawline.export

import com.zenvivo.b2c.android.common_storage_android.sp.SharedPropertyAdapter
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.setting.LineWidthType
import com.zenvivo.b2c.android.drawline.data.setting.TextSettingType
import com.zenvivo.b2c.android.drawline.export.api.ISPApi
import com.sankuai.waimai.router.Router

object DrawLineSp : ISPApi {
    // The actual implementation is looked up through the router on first use
    private val implLazy = lazy {
        // A null from the router becomes an IllegalStateException. The bound fields below force
        // this lazy while the object is being initialized, so the failure shows up on first access
        // to DrawLineSp, not on first use of one particular setting.
        Router.getService(ISPApi::class.java, "DRAW_LINE_SP_KEY") ?: throw IllegalStateException(
            "ISPApi.class can not be initialized"
        )
    }

    /**
     * Returns the cached implementation. With lazy's default synchronized mode, concurrent first
     * calls still run the router lookup once, and every later call gets the same instance.
     */
    fun getImpl(): ISPApi = implLazy.value

    /**
     * Each field is a bound reference captured once from the implementation, so get() and set() go
     * straight to that instance's accessor. These initializers must stay below implLazy: object
     * fields initialize in declaration order, and moving one above would call getImpl() while
     * implLazy is still null.
     */
    private val drawLineActiveProp = getImpl()::isDrawLineActive
    private val lastLineTypeRecentlyProp = getImpl()::lastLineTypeRecently
    private val lineTypeConfigRecentlyProp = getImpl()::lineTypeConfigRecently
    private val lineTypeScaleGoldenProp = getImpl()::lineTypeScaleGolden
    private val lineTypeScaleWaveProp = getImpl()::lineTypeScaleWave
    private val lineTypeScaleMeasureTargetProp = getImpl()::lineTypeScaleMeasureTarget
    private val lineTypeScaleGannFanProp = getImpl()::lineTypeScaleGannFan
    private val lineTypeScalePercentRetraceProp = getImpl()::lineTypeScalePercentRetrace
    private val lineTypeScaleSpeedLineProp = getImpl()::lineTypeScaleSpeedLine
    private val lineTypeScaleRegressionLineProp = getImpl()::lineTypeScaleRegressionLine
    private val lineTypeScaleLongProfitLossLineProp = getImpl()::lineTypeScaleLongProfitLossLine
    private val lineTypeScaleShortProfitLossLineProp = getImpl()::lineTypeScaleShortProfitLossLine
    private val lineTypeScaleArcProp = getImpl()::lineTypeScaleArc
    private val lineTypeScaleTuningForkProp = getImpl()::lineTypeScaleTuningFork
    private val lineFunctionShowOrHideProp = getImpl()::lineFunctionShowOrHide
    private val crossPeriodProp = getImpl()::isCrossPeriod
    private val continuousProp = getImpl()::isContinuous
    private val adsorptionProp = getImpl()::isAdsorption
    private val defaultBkColorProp = getImpl()::defaultBkColor
    private val defaultBkOpacityProp = getImpl()::defaultBkOpacity
    private val defaultLineColorProp = getImpl()::defaultLineColor
    private val defaultLineWidthProp = getImpl()::defaultLineWidth
    private val defaultLineWidthNewProp = getImpl()::defaultLineWidthNew
    private val defaultLineStyleProp = getImpl()::defaultLineStyle
    private val defaultTextColorProp = getImpl()::defaultTextColor
    private val defaultTextSizeProp = getImpl()::defaultTextSize
    private val defaultTextSizeNewProp = getImpl()::defaultTextSizeNew
    private val entrustLineGuideShowTimeProp = getImpl()::entrustLineGuideShowTime
    private val hasShowedConditionGuideProp = getImpl()::hasShowedConditionGuide
    private val hasShowedProfitLossGuideProp = getImpl()::hasShowedProfitLossGuide
    private val invisibleLineIdsProp = getImpl()::invisibleLineIds

    /**
     * Forwards setup to the implementation. By the time this runs, the router lookup has already
     * happened, because the object's fields are initialized first.
     */
    override fun init() = getImpl().init()

    /**
     * The property types on these overrides are inferred from the bound references, so they follow
     * whatever ISPApi declares.
     */
    override var isDrawLineActive
        get() = drawLineActiveProp.get()
        set(value) {
            // Writes through to the implementation's setter. Whether and when the value is stored
            // depends on that implementation; this forwarder adds nothing.
            drawLineActiveProp.set(value)
        }

    override var lastLineTypeRecently
        get() = lastLineTypeRecentlyProp.get()
        set(value) {
            lastLineTypeRecentlyProp.set(value)
        }

    /**
     * Hands back the implementation's adapter object itself, so callers read and write the stored
     * string through the adapter; there is no setter here to forward.
     */
    override val lineTypeConfigRecently: SharedPropertyAdapter<String>
        get() = lineTypeConfigRecentlyProp.get()

    /**
     * Each per-line-type scale setting below forwards only to its own matching reference, so
     * changing one line type's setting leaves the others untouched.
     */
    override var lineTypeScaleGolden
        get() = lineTypeScaleGoldenProp.get()
        set(value) {
            lineTypeScaleGoldenProp.set(value)
        }

    override var lineTypeScaleWave
        get() = lineTypeScaleWaveProp.get()
        set(value) {
            lineTypeScaleWaveProp.set(value)
        }

    override var lineTypeScaleMeasureTarget
        get() = lineTypeScaleMeasureTargetProp.get()
        set(value) {
            lineTypeScaleMeasureTargetProp.set(value)
        }

    override var lineTypeScaleGannFan
        get() = lineTypeScaleGannFanProp.get()
        set(value) {
            lineTypeScaleGannFanProp.set(value)
        }

    override var lineTypeScalePercentRetrace
        get() = lineTypeScalePercentRetraceProp.get()
        set(value) {
            lineTypeScalePercentRetraceProp.set(value)
        }

    override var lineTypeScaleSpeedLine
        get() = lineTypeScaleSpeedLineProp.get()
        set(value) {
            lineTypeScaleSpeedLineProp.set(value)
        }

    override var lineTypeScaleRegressionLine
        get() = lineTypeScaleRegressionLineProp.get()
        set(value) {
            lineTypeScaleRegressionLineProp.set(value)
        }

    override var lineTypeScaleLongProfitLossLine
        get() = lineTypeScaleLongProfitLossLineProp.get()
        set(value) {
            lineTypeScaleLongProfitLossLineProp.set(value)
        }

    override var lineTypeScaleShortProfitLossLine
        get() = lineTypeScaleShortProfitLossLineProp.get()
        set(value) {
            lineTypeScaleShortProfitLossLineProp.set(value)
        }

    override var lineTypeScaleArc
        get() = lineTypeScaleArcProp.get()
        set(value) {
            lineTypeScaleArcProp.set(value)
        }

    override var lineTypeScaleTuningFork
        get() = lineTypeScaleTuningForkProp.get()
        set(value) {
            lineTypeScaleTuningForkProp.set(value)
        }

    /**
     * Like lineTypeConfigRecently, this exposes the adapter rather than a plain Boolean, so
     * callers toggle the value through the adapter.
     */
    override val lineFunctionShowOrHide: SharedPropertyAdapter<Boolean>
        get() = lineFunctionShowOrHideProp.get()

    override var isCrossPeriod
        get() = crossPeriodProp.get()
        set(value) {
            crossPeriodProp.set(value)
        }

    override var isContinuous
        get() = continuousProp.get()
        set(value) {
            continuousProp.set(value)
        }

    override var isAdsorption
        get() = adsorptionProp.get()
        set(value) {
            adsorptionProp.set(value)
        }

    override var defaultBkColor
        get() = defaultBkColorProp.get()
        set(value) {
            defaultBkColorProp.set(value)
        }

    override var defaultBkOpacity
        get() = defaultBkOpacityProp.get()
        set(value) {
            defaultBkOpacityProp.set(value)
        }

    override var defaultLineColor
        get() = defaultLineColorProp.get()
        set(value) {
            defaultLineColorProp.set(value)
        }

    /**
     * The deprecated and the new width settings go through separate references, and nothing here
     * copies one into the other. Writing defaultLineWidth therefore leaves defaultLineWidthNew as
     * it was.
     */
    @Deprecated("use defaultLineWidthNew")
    override var defaultLineWidth
        get() = defaultLineWidthProp.get()
        set(value) {
            defaultLineWidthProp.set(value)
        }

    override var defaultLineWidthNew
        get() = defaultLineWidthNewProp.get()
        set(value) {
            defaultLineWidthNewProp.set(value)
        }

    override var defaultLineStyle
        get() = defaultLineStyleProp.get()
        set(value) {
            defaultLineStyleProp.set(value)
        }

    override var defaultTextColor
        get() = defaultTextColorProp.get()
        set(value) {
            defaultTextColorProp.set(value)
        }

    /**
     * As with the width pair, this deprecated size and defaultTextSizeNew are forwarded
     * independently and are never synced here.
     */
    @Deprecated("use defaultTextSizeNew")
    override var defaultTextSize
        get() = defaultTextSizeProp.get()
        set(value) {
            defaultTextSizeProp.set(value)
        }

    override var defaultTextSizeNew
        get() = defaultTextSizeNewProp.get()
        set(value) {
            defaultTextSizeNewProp.set(value)
        }

    override var entrustLineGuideShowTime
        get() = entrustLineGuideShowTimeProp.get()
        set(value) {
            entrustLineGuideShowTimeProp.set(value)
        }

    override var hasShowedConditionGuide
        get() = hasShowedConditionGuideProp.get()
        set(value) {
            hasShowedConditionGuideProp.set(value)
        }

    override var hasShowedProfitLossGuide
        get() = hasShowedProfitLossGuideProp.get()
        set(value) {
            hasShowedProfitLossGuideProp.set(value)
        }

    override var invisibleLineIds
        get() = invisibleLineIdsProp.get()
        set(value) {
            invisibleLineIdsProp.set(value)
        }

    /**
     * Read through getImpl() on every access instead of through a bound field. Because the lazy
     * caches, this is the same instance the fields use.
     */
    override val lineWidth: LineWidthType
        get() = getImpl().lineWidth

    override val textSize: TextSettingType
        get() = getImpl().textSize

    /**
     * Both arguments pass through unchanged, including a null line; how a null line is handled is
     * left to the implementation.
     */
    override fun saveConfig(line: BaseLine?, config: String) =
        getImpl().saveConfig(line, config)

    /**
     * Unlike saveConfig, this and getDefaultScaleConfig take a non-null line, so Kotlin callers
     * cannot pass null here.
     */
    override fun fillDefaultConfig(line: BaseLine) =
        getImpl().fillDefaultConfig(line)

    /**
     * Returns the implementation's string as is; no fallback is applied here.
     */
    override fun getDefaultScaleConfig(line: BaseLine): String =
        getImpl().getDefaultScaleConfig(line)
}
