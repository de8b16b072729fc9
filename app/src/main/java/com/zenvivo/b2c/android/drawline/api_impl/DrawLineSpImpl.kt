/*
 * Persists drawing-tool settings for the chart line tools: on/off switches, colours, width and
 * text-size buckets, guide flags, the invisible-line cache, and a scale config string for each of
 * eleven line classes. Most values are delegated properties backed by the "draw_line_config"
 * preferences file. Two scale configs use preference keys, while nine live in separate files under
 * the internal files directory, and background opacity is forwarded to DrawLineApi.platform.
 * init() back-fills unset values and migrates legacy pixel sizes into bucket keys.
 * getDefaultScaleConfig, fillDefaultConfig and saveConfig dispatch on the concrete BaseLine
 * subtype to read or write the matching scale property.
 */
package com.zenvivo.b2c.android.drawline.api_impl

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.zenvivo.b2c.android.common_storage_android.file.FileConfig
import com.zenvivo.b2c.android.common_storage_android.file.FileDir
import com.zenvivo.b2c.android.common_storage_android.file.annotation.File
import com.zenvivo.b2c.android.common_storage_android.sp.SharedBoolFalse
import com.zenvivo.b2c.android.common_storage_android.sp.SharedBoolTrue
import com.zenvivo.b2c.android.common_storage_android.sp.SharedFloat
import com.zenvivo.b2c.android.common_storage_android.sp.SharedInt
import com.zenvivo.b2c.android.common_storage_android.sp.SharedPref
import com.zenvivo.b2c.android.common_storage_android.sp.SharedPropertyAdapter
import com.zenvivo.b2c.android.common_storage_android.sp.SharedString
import com.zenvivo.b2c.android.common_storage_android.sp.SharedSuffixFalse
import com.zenvivo.b2c.android.common_storage_android.sp.SharedSuffixString
import com.zenvivo.b2c.android.common_storage_android.sp.annotation.SpFileName
import com.zenvivo.b2c.android.common_storage_android.sp.annotation.SpKeyName
import com.zenvivo.b2c.android.drawline.R
import com.zenvivo.b2c.android.drawline.constant.DrawLineConstant
import com.zenvivo.b2c.android.drawline.data.line.ArcLine
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.line.GannFanLine
import com.zenvivo.b2c.android.drawline.data.line.GoldenSectionLine
import com.zenvivo.b2c.android.drawline.data.line.LongProfitLossLine
import com.zenvivo.b2c.android.drawline.data.line.MeasureTargetLine
import com.zenvivo.b2c.android.drawline.data.line.PercentageRetraceLine
import com.zenvivo.b2c.android.drawline.data.line.RegressionLine
import com.zenvivo.b2c.android.drawline.data.line.ShortProfitLossLine
import com.zenvivo.b2c.android.drawline.data.line.SpeedLine
import com.zenvivo.b2c.android.drawline.data.line.TuningForkLine
import com.zenvivo.b2c.android.drawline.data.line.WaveLine
import com.zenvivo.b2c.android.drawline.data.setting.LineWidthType
import com.zenvivo.b2c.android.drawline.data.setting.TextSettingType
import com.zenvivo.b2c.android.drawline.export.DrawLineApi
import com.zenvivo.b2c.android.drawline.export.api.ISPApi
import com.zenvivo.b2c.android.drawline.export.api.internal.ISPApiInternal
import com.zenvivo.b2c.android.drawline.proxy.DrawLineProxyManager
import com.zenvivo.b2c.android.drawline.util.DefaultSharedString
import com.zenvivo.b2c.android.drawline.util.DrawLineResUtil
import com.sankuai.waimai.router.annotation.RouterService

/**
 *  <p> sp 配置存储
 */
@SpFileName(fileName = "draw_line_config")
@RouterService(interfaces = [ISPApi::class], key = ["DRAW_LINE_SP_KEY"], singleton = true)
internal class DrawLineSpImpl : SharedPref(), ISPApi, ISPApiInternal {

    ///////////////////////////////////////////////////////////////////////////
    // 绘线开关
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 画线是否处于开启状态
     */
    @SpKeyName("isDrawLineActive")
    override var isDrawLineActive by SharedBoolTrue

    /**
     * 最近使用的画线工具ID
     */
    @SpKeyName("lastLineTypeRecently")
    override var lastLineTypeRecently: String by SharedString

    ///////////////////////////////////////////////////////////////////////////
    // 画线配置
    ///////////////////////////////////////////////////////////////////////////

    @SpKeyName("lineTypeConfigRecently")
    override val lineTypeConfigRecently: SharedPropertyAdapter<String> by SharedSuffixString()

    /**
     * 画线刻度配置: 黄金分割
     */
    @SpKeyName("lineTypeScaleGolden")
    override var lineTypeScaleGolden: String by DefaultSharedString(DrawLineConstant.DRAW_LINE_SCALE_CONFIG_GOLDEN)

    /**
     * 画线刻度配置: 波浪线
     */
    @SpKeyName("lineTypeScaleWave")
    override var lineTypeScaleWave: String by DefaultSharedString(DrawLineConstant.DRAW_LINE_SCALE_CONFIG_WAVE)

    /**
     * 画线刻度配置: 测量目标
     */
    @delegate:File(
        rootFileDir = FileDir.InternalFiles,
        name = "config/lineTypeScaleMeasureTarget",
    )
    override var lineTypeScaleMeasureTarget: String by FileConfig(DrawLineConstant.DRAW_LINE_SCALE_CONFIG_MEASURE_TARGET).enableCache()
        .enableAsyncWrite().withNameAdapter()


    /**
     * 画线刻度配置: 甘恩线
     */
    @delegate:File(
        rootFileDir = FileDir.InternalFiles,
        name = "config/lineTypeScaleGannFan",
    )
    override var lineTypeScaleGannFan: String by FileConfig(DrawLineConstant.DRAW_LINE_SCALE_CONFIG_GANN_FAN).enableCache()
        .enableAsyncWrite().withNameAdapter()


    /**
     * 画线刻度配置: 百分比回撤
     */
    @delegate:File(
        rootFileDir = FileDir.InternalFiles,
        name = "config/lineTypeScalePercentRetrace",
    )
    override var lineTypeScalePercentRetrace: String by FileConfig(DrawLineConstant.DRAW_LINE_SCALE_CONFIG_PERCENT_RETRACE).enableCache()
        .enableAsyncWrite().withNameAdapter()

    /**
     * 画线刻度配置: 速度线
     */
    @delegate:File(
        rootFileDir = FileDir.InternalFiles,
        name = "config/lineTypeScaleSpeedLine",
    )
    override var lineTypeScaleSpeedLine: String by FileConfig(DrawLineConstant.DRAW_LINE_SCALE_CONFIG_SPEED_LINE).enableCache()
        .enableAsyncWrite().withNameAdapter()

    /**
     * 画线刻度配置: 回归线
     */
    @delegate:File(
        rootFileDir = FileDir.InternalFiles,
        name = "config/lineTypeScaleRegressionLine",
    )
    override var lineTypeScaleRegressionLine: String by FileConfig(DrawLineConstant.DRAW_LINE_SCALE_CONFIG_REGRESSION_LINE).enableCache()
        .enableAsyncWrite().withNameAdapter()

    /**
     * 画线刻度配置: 多单盈亏
     */
    @delegate:File(
        rootFileDir = FileDir.InternalFiles,
        name = "config/lineTypeScaleLongProfitLossLine",
    )
    override var lineTypeScaleLongProfitLossLine: String by FileConfig(DrawLineConstant.DRAW_LINE_SCALE_CONFIG_LONG_PROFIT_LOSS_LINE).enableCache()
        .enableAsyncWrite().withNameAdapter()

    /**
     * 画线刻度配置: 空单盈亏
     */
    @delegate:File(
        rootFileDir = FileDir.InternalFiles,
        name = "config/lineTypeScaleShortProfitLossLine",
    )
    override var lineTypeScaleShortProfitLossLine: String by FileConfig(DrawLineConstant.DRAW_LINE_SCALE_CONFIG_SHORT_PROFIT_LOSS_LINE).enableCache()
        .enableAsyncWrite().withNameAdapter()

    /**
     * 画线刻度配置: 弧
     */
    @delegate:File(
        rootFileDir = FileDir.InternalFiles,
        name = "config/lineTypeScaleArc",
    )
    override var lineTypeScaleArc: String by FileConfig(DrawLineConstant.DRAW_LINE_SCALE_CONFIG_ARC).enableCache().enableAsyncWrite()
        .withNameAdapter()

    /**
     * 画线刻度配置: 音叉
     */
    @delegate:File(
        rootFileDir = FileDir.InternalFiles,
        name = "config/lineTypeScaleTuningFork",
    )
    override var lineTypeScaleTuningFork: String by FileConfig(DrawLineConstant.DRAW_LINE_SCALE_CONFIG_TUNING_FORK).enableCache()
        .enableAsyncWrite().withNameAdapter()

    /**
     * 画线工具的功能（显示 / 隐藏）
     */
    @SpKeyName("lineFunctionShowOrHide")
    override val lineFunctionShowOrHide: SharedPropertyAdapter<Boolean> by SharedSuffixFalse()

    /**
     * 跨周期是否开启
     */
    @SpKeyName("isCrossPeriod")
    override var isCrossPeriod: Boolean by SharedBoolFalse

    /**
     * 连续画线是否开启
     */
    @SpKeyName("isContinuous")
    override var isContinuous: Boolean by SharedBoolFalse

    /**
     * 吸附是否开启
     */
    @SpKeyName("isAdsorption")
    override var isAdsorption: Boolean by SharedBoolTrue

    ///////////////////////////////////////////////////////////////////////////
    // 颜色配置
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 背景色
     */
    @SpKeyName("defaultBkColor")
    override var defaultBkColor: Int by SharedInt

    /**
     * 背景色透明度
     */
    @SpKeyName("bkOpacity")
    override val bkOpacity: SharedPropertyAdapter<String> by SharedSuffixString()

    /**
     * Has no storage of its own: both the getter and the setter go straight to
     * DrawLineApi.platform, so the value follows whatever that platform object holds, independent
     * of the bkOpacity suffix adapter above.
     */
    override var defaultBkOpacity: String
        get() = DrawLineApi.platform.defaultBkOpacity
        set(value) {
            DrawLineApi.platform.defaultBkOpacity = value
        }

    /**
     * 线条颜色
     */
    @SpKeyName("defaultLineColor")
    override var defaultLineColor: Int by SharedInt

    /**
     * 线条像素宽度
     */
    @Deprecated("use defaultLineWidthNew")
    @SpKeyName("defaultLineWidth")
    override var defaultLineWidth: Int by SharedInt

    /**
     * 线条宽度档位
     */
    @SpKeyName("defaultLineWidthNew")
    override var defaultLineWidthNew: String by SharedString

    /**
     * 线条样式
     */
    @SpKeyName("defaultLineStyle")
    override var defaultLineStyle: String by SharedString

    /**
     * 画线文本颜色
     */
    @SpKeyName("defaultTextColor")
    override var defaultTextColor: Int by SharedInt

    /**
     * 文字大小
     */
    @Deprecated("use defaultTextSizeNew")
    @SpKeyName("defaultTextSize")
    override var defaultTextSize: Float by SharedFloat

    /**
     * 文字大小档位
     */
    @SpKeyName("defaultTextSizeNew")
    override var defaultTextSizeNew: String by SharedString

    ///////////////////////////////////////////////////////////////////////////
    // 引导信息
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 委托线引导显示时间
     */
    @SpKeyName("entrustLineGuideShowTime")
    override var entrustLineGuideShowTime: String by SharedString

    /**
     * 是否已经展示过条件单编辑弹框
     */
    @SpKeyName("hasShowedConditionGuide")
    override var hasShowedConditionGuide: Boolean by SharedBoolFalse

    /**
     * 是否已经展示过止盈止损编辑弹框
     */
    @SpKeyName("hasShowedProfitLossGuide")
    override var hasShowedProfitLossGuide: Boolean by SharedBoolFalse

    ///////////////////////////////////////////////////////////////////////////
    // 本地缓存
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 缓存不可见的线ids
     */
    @SpKeyName("invisibleLineIds")
    override var invisibleLineIds: String by SharedString

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // 初始化
    ///////////////////////////////////////////////////////////////////////////////////////////////

    override val lineWidth: LineWidthType
        get() = when (defaultLineWidthNew) {
            // Maps the stored bucket key back to its enum; an empty key, as before init has run,
            // or any unrecognised key falls back to WIDTH_1.
            LineWidthType.WIDTH_1.key -> LineWidthType.WIDTH_1
            LineWidthType.WIDTH_2.key -> LineWidthType.WIDTH_2
            LineWidthType.WIDTH_3.key -> LineWidthType.WIDTH_3
            LineWidthType.WIDTH_4.key -> LineWidthType.WIDTH_4
            else -> LineWidthType.WIDTH_1
        }

    /**
     * Same key lookup for text size, with WIDTH_1 as the fallback, while initText writes WIDTH_2
     * when there is no legacy size; so reading this before init on a fresh install gives WIDTH_1,
     * and after init gives WIDTH_2.
     */
    override val textSize: TextSettingType
        get() = when (defaultTextSizeNew) {
            TextSettingType.WIDTH_1.key -> TextSettingType.WIDTH_1
            TextSettingType.WIDTH_2.key -> TextSettingType.WIDTH_2
            TextSettingType.WIDTH_3.key -> TextSettingType.WIDTH_3
            else -> TextSettingType.WIDTH_1
        }

    /**
     * Zero is treated as "never set": a stored background colour of 0 is replaced by the theme
     * colour for drawline_line_color_7 on every init, so that exact value never survives a call to
     * init.
     */
    private fun initBk() {
        if (defaultBkColor == 0) {
            defaultBkColor = DrawLineResUtil.getThemeColor(R.color.drawline_line_color_7)
        }
    }

    /**
     * Reloads the map mLineInvisibleMap of DrawLineInvisibleCacheImpl from the JSON string held in
     * invisibleLineIds.
     */
    private fun initInvisibleLineIds() {
        // runCatching swallows any parse failure; because clear() runs first, a failed parse
        // leaves the map empty rather than holding stale entries.
        runCatching {
            DrawLineInvisibleCacheImpl.mLineInvisibleMap.run {
                clear()
                // A null result from GsonUtils.fromJson is replaced by an empty LinkedHashMap, so
                // putAll never receives null.
                putAll(
                    GsonUtils.fromJson<Map<String, String>>(
                        invisibleLineIds,
                        object : TypeToken<Map<String, String>>() {}.type
                    ) ?: LinkedHashMap()
                )
            }
        }
    }

    /**
     * Fills unset line defaults and migrates the deprecated pixel width into a bucket key; values
     * already set are left alone, so repeated init calls keep the user's choices.
     */
    private fun initLine() {
        if (defaultLineColor == 0) {
            defaultLineColor = DrawLineResUtil.getThemeColor(R.color.drawline_line_color_7)
        }

        // Migration runs only while the new key is empty, and it reads defaultLineWidth before
        // that field is back-filled below, so a legacy value is converted instead of being
        // overwritten first.
        if (defaultLineWidthNew.isEmpty()) {
            defaultLineWidthNew = if (defaultLineWidth == 0) {
                LineWidthType.WIDTH_1.key
            } else {
                // Compares the legacy pixel width with the pixel sizes of dp_1 to dp_4 on the
                // current device. For example, a stored width equal to
                // getDimensionPixelSize(R.dimen.dp_3) becomes WIDTH_3.key, while a width matching
                // none of them becomes WIDTH_1.key. If two resources resolve to the same pixel
                // size, the first branch wins.
                when (defaultLineWidth) {
                    DrawLineProxyManager.appContext.resources.getDimensionPixelSize(R.dimen.dp_1) -> LineWidthType.WIDTH_1.key
                    DrawLineProxyManager.appContext.resources.getDimensionPixelSize(R.dimen.dp_2) -> LineWidthType.WIDTH_2.key
                    DrawLineProxyManager.appContext.resources.getDimensionPixelSize(R.dimen.dp_3) -> LineWidthType.WIDTH_3.key
                    DrawLineProxyManager.appContext.resources.getDimensionPixelSize(R.dimen.dp_4) -> LineWidthType.WIDTH_4.key
                    else -> LineWidthType.WIDTH_1.key
                }
            }
        }

        // Keeps the deprecated pixel field filled as well, with the pixel size of dp_1, so
        // defaultLineWidth is non-zero after init.
        if (defaultLineWidth == 0) {
            defaultLineWidth = DrawLineProxyManager.appContext.resources.getDimensionPixelSize(R.dimen.dp_1)
        }

        // A blank style is set to the literal "SOLID_LINE" key.
        if (defaultLineStyle.isEmpty()) {
            defaultLineStyle = "SOLID_LINE"
        }
    }

    /**
     * Mirrors initLine for text: it fills the colour, migrates the deprecated float size into a
     * bucket key, then back-fills the float.
     */
    private fun initText() {

        if (defaultTextColor == 0) {
            defaultTextColor = DrawLineResUtil.getThemeColor(R.color.drawline_line_color_7)
        }

        if (defaultTextSizeNew.isEmpty()) {
            // With no legacy size the bucket becomes WIDTH_2, unlike the width path, which uses
            // WIDTH_1 in the same case.
            defaultTextSizeNew = if (defaultTextSize == 0f) {
                TextSettingType.WIDTH_2.key
            } else {
                // toInt() truncates before matching, so a stored 42.9f is compared as 42 against
                // the pixel sizes of dp_12, dp_14 and dp_16; a size matching none of them gives
                // WIDTH_1.key.
                when (defaultTextSize.toInt()) {
                    DrawLineProxyManager.appContext.resources.getDimensionPixelSize(R.dimen.dp_12) -> TextSettingType.WIDTH_1.key
                    DrawLineProxyManager.appContext.resources.getDimensionPixelSize(R.dimen.dp_14) -> TextSettingType.WIDTH_2.key
                    DrawLineProxyManager.appContext.resources.getDimensionPixelSize(R.dimen.dp_16) -> TextSettingType.WIDTH_3.key
                    else -> TextSettingType.WIDTH_1.key
                }
            }
        }

        // Back-fills the deprecated float with the pixel size of dp_14, only after the migration
        // above has read its old value.
        if (defaultTextSize == 0f) {
            defaultTextSize = DrawLineProxyManager.appContext.resources.getDimensionPixelSize(R.dimen.dp_14).toFloat()
        }
    }

    /**
     * Returns the stored scale config for the line's concrete type; the first matching is-branch
     * wins, and any other BaseLine subtype gets an empty string. Reading a file-backed entry goes
     * through its FileConfig delegate.
     */
    override fun getDefaultScaleConfig(line: BaseLine): String {
        return when (line) {
            is ArcLine -> lineTypeScaleArc
            is GoldenSectionLine -> lineTypeScaleGolden
            is WaveLine -> lineTypeScaleWave
            is MeasureTargetLine -> lineTypeScaleMeasureTarget
            is GannFanLine -> lineTypeScaleGannFan
            is TuningForkLine -> lineTypeScaleTuningFork
            is PercentageRetraceLine -> lineTypeScalePercentRetrace
            is SpeedLine -> lineTypeScaleSpeedLine
            is RegressionLine -> lineTypeScaleRegressionLine
            is LongProfitLossLine -> lineTypeScaleLongProfitLossLine
            is ShortProfitLossLine -> lineTypeScaleShortProfitLossLine
            else -> {
                ""
            }
        }
    }

    /**
     * Writes the same per-type config into line.hint; lines of any other type keep their current
     * hint, so this call never clears it.
     */
    override fun fillDefaultConfig(line: BaseLine) {
        line.hint = when (line) {
            is GoldenSectionLine -> lineTypeScaleGolden
            is WaveLine -> lineTypeScaleWave
            is ArcLine -> lineTypeScaleArc
            is TuningForkLine -> lineTypeScaleTuningFork
            is GannFanLine -> lineTypeScaleGannFan
            is MeasureTargetLine -> lineTypeScaleMeasureTarget
            is PercentageRetraceLine -> lineTypeScalePercentRetrace
            is SpeedLine -> lineTypeScaleSpeedLine
            is RegressionLine -> lineTypeScaleRegressionLine
            is LongProfitLossLine -> lineTypeScaleLongProfitLossLine
            is ShortProfitLossLine -> lineTypeScaleShortProfitLossLine
            else -> line.hint
        }
    }

    /**
     * Each step touches its own fields and only fills missing values or reloads from storage, so
     * their order here does not change the result. lineWidth, textSize and the default colours
     * reflect migrated values only after this has run.
     */
    override fun init() {
        initLine()
        initText()
        initBk()
        initInvisibleLineIds()
    }

    /**
     * Routes a config string to the property for the line's type; a null line or an unlisted type
     * matches no is-branch and the call does nothing.
     */
    override fun saveConfig(line: BaseLine?, config: String) {
        when (line) {
            is GoldenSectionLine -> {
                // Golden and wave configs are written to the preferences file through
                // DefaultSharedString.
                lineTypeScaleGolden = config
            }
            is WaveLine -> {
                lineTypeScaleWave = config
            }
            is ArcLine -> {
                // Assigning a file-backed property hands the string to its FileConfig delegate,
                // not to the preferences file; the same holds for the branches below.
                lineTypeScaleArc = config
            }
            is TuningForkLine -> {
                lineTypeScaleTuningFork = config
            }
            is GannFanLine -> {
                lineTypeScaleGannFan = config
            }
            is MeasureTargetLine -> {
                lineTypeScaleMeasureTarget = config
            }
            is PercentageRetraceLine -> {
                lineTypeScalePercentRetrace = config
            }
            is SpeedLine -> {
                lineTypeScaleSpeedLine = config
            }
            is RegressionLine -> {
                lineTypeScaleRegressionLine = config
            }
            is LongProfitLossLine -> {
                lineTypeScaleLongProfitLossLine = config
            }
            is ShortProfitLossLine -> {
                lineTypeScaleShortProfitLossLine = config
            }
            else -> {}
        }
    }
}
