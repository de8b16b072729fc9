/*
 * Converts drawing lines in both directions between the storage model, LocalBaseLine, whose fields
 * are all strings, and the in-memory BaseLine model. toBaseLines drops entries with unknown types
 * and passes each remaining entry through toBaseLine. toBaseLine parses flags, codes, brush names
 * and numbers into typed fields, falling back to defaults when a value is missing or bad.
 * toLocalBaseLine reverses this by writing "1"/"0" flags, digit codes and brush names, using
 * paired helpers so that saving a loaded line gives back the same values. Colors come from
 * DrawLineResUtil theme colors, and the dp size fields hold values only after initDimens has run.
 */
package com.zenvivo.b2c.android.drawline.util

import com.zenvivo.b2c.android.drawline.R
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.line.BaseTextLine
import com.zenvivo.b2c.android.drawline.data.line.CustomConfig
import com.zenvivo.b2c.android.drawline.data.line.KeyPoint
import com.zenvivo.b2c.android.drawline.data.setting.LineStyleType
import com.zenvivo.b2c.android.drawline.data.setting.LineWidthType
import com.zenvivo.b2c.android.drawline.data.setting.TextSettingType
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.factory.LineFactory
import com.zenvivo.b2c.android.drawline.proxy.DrawLineProxyManager
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.drawline.DrawLineFileCustomConfig
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.drawline.DrawLineFileKeyPoint
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.drawline.LocalBaseLine
import com.zenvivo.b2c.android.future.drawlinestorage_model.filetype.DrawLineFileType
import java.util.regex.Pattern

/**
 * 画线工具类
 *
 */
internal object BaseLineUtil {

    /**
     * 画笔颜色
     */
    const val BRUSH_RED = "Brush.Red6"

    const val BRUSH_DARK_BLUE = "Brush.DarkBlue6"

    const val BRUSH_ORANGE = "Brush.Orange6"

    const val BRUSH_PURPLE = "Brush.Purple6"

    const val BRUSH_BLUE = "Brush.Blue6"

    const val BRUSH_YELLOW = "Brush.Yellow6"

    const val BRUSH_GOLD = "Brush.Gold6"

    const val BRUSH_GREEN = "Brush.Green6"

    const val BRUSH_CYAN = "Brush.Cyan6"

    const val BRUSH_PINK = "Brush.Pink6"

    /**
     * Gray has two brushes, and colorFromName chooses between them by the trailing number, so
     * these two names must keep their digits.
     */
    const val BRUSH_GRAY5 = "Brush.Gray5"

    const val BRUSH_GRAY9 = "Brush.Gray9"

    /**
     * Used for colors that are not in the palette. It names the same theme color (color_7) that
     * colorFromName returns by default, so unknown values end up blue in both directions.
     */
    private const val DEFAULT_BRUSH = BRUSH_BLUE
    /**
     * colorFromName compares against the letters between the dot and the digits of a brush name,
     * for example "DarkBlue" from "Brush.DarkBlue6".
     */
    private const val RED_NAME = "Red"
    private const val GREEN_NAME = "Green"
    private const val BLUE_NAME = "Blue"
    private const val DARK_BLUE_NAME = "DarkBlue"
    private const val CYAN_NAME = "Cyan"
    private const val YELLOW_NAME = "Yellow"
    private const val GOLD_NAME = "Gold"
    private const val ORANGE_NAME = "Orange"
    private const val PINK_NAME = "Pink"
    private const val PURPLE_NAME = "Purple"
    private const val GRAY_NAME = "Gray"

    /**
     * Compares the color with each palette color in order, and the first match wins. Any color
     * outside the twelve palette entries is saved as DEFAULT_BRUSH. For example, color_12 gives
     * "Brush.Gray9", which colorFromName reads back as color_12.
     */
    private fun brushNameFromColor(color: Int): String {
        return when (color) {
            DrawLineResUtil.getThemeColor(R.color.drawline_line_color_1) -> BRUSH_RED
            DrawLineResUtil.getThemeColor(R.color.drawline_line_color_2) -> BRUSH_ORANGE
            DrawLineResUtil.getThemeColor(R.color.drawline_line_color_3) -> BRUSH_YELLOW
            DrawLineResUtil.getThemeColor(R.color.drawline_line_color_4) -> BRUSH_GOLD
            DrawLineResUtil.getThemeColor(R.color.drawline_line_color_5) -> BRUSH_GREEN
            DrawLineResUtil.getThemeColor(R.color.drawline_line_color_6) -> BRUSH_CYAN
            DrawLineResUtil.getThemeColor(R.color.drawline_line_color_7) -> BRUSH_BLUE
            DrawLineResUtil.getThemeColor(R.color.drawline_line_color_8) -> BRUSH_DARK_BLUE
            DrawLineResUtil.getThemeColor(R.color.drawline_line_color_9) -> BRUSH_PURPLE
            DrawLineResUtil.getThemeColor(R.color.drawline_line_color_10) -> BRUSH_PINK
            DrawLineResUtil.getThemeColor(R.color.drawline_line_color_11) -> BRUSH_GRAY5
            DrawLineResUtil.getThemeColor(R.color.drawline_line_color_12) -> BRUSH_GRAY9
            else -> DEFAULT_BRUSH
        }
    }

    /**
     * Matches on LineStyleType enum names. Unknown names are stored as "0", the solid style, and
     * codeToStyleName reverses the mapping.
     */
    private fun styleToCode(dwStyle: String): String {
        return when (dwStyle) {
            LineStyleType.SOLID_LINE.name -> "0"
            LineStyleType.SPARSE_DOTTED_LINE.name -> "1"
            LineStyleType.DENSE_DOTTED_LINES.name -> "2"
            else -> "0"
        }
    }

    /**
     * Parses a brush name such as "Brush.Gray9" back to a theme color. A blank value gives
     * color_7.
     */
    private fun colorFromName(string: String): Int {
        val defaultColor = DrawLineResUtil.getThemeColor(R.color.drawline_line_color_7)
        if (string.isEmpty()) {
            return defaultColor
        }
        // The name needs at least one dot. A value such as "Red6" has none and falls back to the
        // default color.
        val brushName = string.split(".")
        if (brushName.size < 2) return defaultColor
        // The trailing digits become index, which only chooses between the two gray shades. A name
        // with no digits leaves index at 0.
        val r = Pattern.compile("[0-9]+$")
        val matcherNum = r.matcher(string)
        var index = 0
        if (matcherNum.find()) {
            index = matcherNum.group().toIntOrNull() ?: 0
        }
        // Takes the letters after the first dot, so "Brush.DarkBlue6" gives "DarkBlue". A result
        // that matches no case below yields the default color.
        val r2 = Pattern.compile("\\.[a-zA-z]+")
        val matcherName = r2.matcher(string)
        var nakedName = ""
        if (matcherName.find()) {
            nakedName = matcherName.group().substring(1)
        }
        return when (nakedName) {
            RED_NAME -> DrawLineResUtil.getThemeColor(R.color.drawline_line_color_1)
            ORANGE_NAME -> DrawLineResUtil.getThemeColor(R.color.drawline_line_color_2)
            YELLOW_NAME -> DrawLineResUtil.getThemeColor(R.color.drawline_line_color_3)
            GOLD_NAME -> DrawLineResUtil.getThemeColor(R.color.drawline_line_color_4)
            GREEN_NAME -> DrawLineResUtil.getThemeColor(R.color.drawline_line_color_5)
            CYAN_NAME -> DrawLineResUtil.getThemeColor(R.color.drawline_line_color_6)
            BLUE_NAME -> DrawLineResUtil.getThemeColor(R.color.drawline_line_color_7)
            DARK_BLUE_NAME -> DrawLineResUtil.getThemeColor(R.color.drawline_line_color_8)
            PURPLE_NAME -> DrawLineResUtil.getThemeColor(R.color.drawline_line_color_9)
            PINK_NAME -> DrawLineResUtil.getThemeColor(R.color.drawline_line_color_10)
            // Gray splits on the number. "Brush.Gray9" (9 > 7) gives color_12, while "Brush.Gray5"
            // or "Brush.Gray" (index 0) gives color_11.
            GRAY_NAME -> if (index > 7) {
                DrawLineResUtil.getThemeColor(R.color.drawline_line_color_12)
            } else DrawLineResUtil.getThemeColor(R.color.drawline_line_color_11)
            else -> defaultColor
        }
    }

    /**
     * A blank or unknown code falls back to the solid style name.
     */
    private fun codeToStyleName(string: String): String {
        return when (string) {
            "0" -> LineStyleType.SOLID_LINE.name
            "1" -> LineStyleType.SPARSE_DOTTED_LINE.name
            "2" -> LineStyleType.DENSE_DOTTED_LINES.name
            else -> LineStyleType.SOLID_LINE.name
        }
    }

    /**
     * A blank or non-numeric size reads as 12. Sizes 10–12 give WIDTH_1, 13–15 give WIDTH_2, 16
     * and above give WIDTH_3, and anything below 10 gives WIDTH_1. Because textSizeToString writes
     * back 12, 14 or 16, a stored "13" is saved again as "14".
     */
    private fun textSettingFromString(string: String): TextSettingType {
        val pixel = (string.ifBlank { null })?.toIntOrNull() ?: 12
        return when (pixel) {
            in 10..12 -> TextSettingType.WIDTH_1
            in 13..15 -> TextSettingType.WIDTH_2
            in 16..Integer.MAX_VALUE -> TextSettingType.WIDTH_3
            else -> TextSettingType.WIDTH_1
        }
    }

    private const val WIDTH_CODE_1 = 1
    private const val WIDTH_CODE_2 = 2
    private const val WIDTH_CODE_3 = 3
    private const val WIDTH_CODE_4 = 4

    /**
     * Stored widths are the codes "1" to "4" that lineWidthToString writes, so loading and saving
     * give back the same width.
     */
    private fun lineWidthFromString(string: String): LineWidthType {
        return widthTypeFromCode(string)
    }

    /**
     * These are pixel sizes. They stay 0f until initDimens has run.
     */
    var dp1Size = 0f

    var dp2Size = 0f

    var dp3Size = 0f

    var dp4Size = 0f

    var dp12Size = 0f

    var dp14Size = 0f

    var dp16Size = 0f

    /**
     * Reverses textSettingFromString. Each type writes a value inside its own bucket, so it reads
     * back as the same type.
     */
    private fun textSizeToString(size: TextSettingType): String {
        return when (size) {
            TextSettingType.WIDTH_2 -> "14"
            TextSettingType.WIDTH_3 -> "16"
            else -> "12"
        }
    }

    private fun lineWidthToString(width: LineWidthType): String {
        return widthToPixels(width).toString()
    }

    /**
     * Keeps only entries whose stored type string equals the index of some LineType. toBaseLines
     * uses this so that LineFactory is only asked for known types.
     */
    private fun isKnownLineType(type: String): Boolean {
        return LineType.values().any {
            it.get().index == type
        }
    }

    /**
     * Any value outside "1" to "4", including a blank one, reads as WIDTH_1.
     */
    private fun widthTypeFromCode(width: String): LineWidthType {
        return when (width) {
            "1" -> LineWidthType.WIDTH_1
            "2" -> LineWidthType.WIDTH_2
            "3" -> LineWidthType.WIDTH_3
            "4" -> LineWidthType.WIDTH_4
            else -> LineWidthType.WIDTH_1
        }
    }

    /**
     * A blank index leaves the CustomConfig default, and a non-numeric index becomes 0. scale is
     * copied unchanged here, and toBaseLine replaces a non-numeric scale afterwards.
     */
    private fun toCustomConfig(cloud: DrawLineFileCustomConfig): CustomConfig {
        val config = CustomConfig()
        if (cloud.index.isNotBlank()) {
            config.index = cloud.index.toIntOrNull() ?: 0
        }
        config.isChecked = isTrueString(cloud.isChecked)
        config.scale = cloud.scale
        config.bkColor = cloud.bKColor
        config.bkOpacity = cloud.bKOpacity
        config.unknownAttributes.putAll(cloud.unknownAttributes)
        return config
    }

    /**
     * Only exactly "1" counts as true, so "true", " 1" and blank are false. booleanToString writes
     * the matching "1" or "0".
     */
    fun isTrueString(string: String): Boolean {
        return string == "1"
    }

    /**
     * Numeric fields follow the same rule as toCustomConfig: a blank value keeps the KeyPoint
     * default, and an unparsable one becomes zero. Unknown attributes are carried over so that a
     * later save writes them back.
     */
    private fun toKeyPoint(cloud: DrawLineFileKeyPoint): KeyPoint {
        val point = KeyPoint()
        if (cloud.xTime.isNotBlank()) {
            point.xTime = cloud.xTime.toLongOrNull() ?: 0L
        }
        point.yDataType = cloud.yDataType
        if (cloud.distance.isNotBlank()) {
            point.distance = cloud.distance.toIntOrNull() ?: 0
        }
        if (cloud.yData.isNotBlank()) {
            point.yData = cloud.yData.toDoubleOrNull() ?: 0.0
        }
        point.openPrice = cloud.openPrice
        point.fuQuan = cloud.fuQuan
        point.unknownAttributes.putAll(cloud.unknownAttributes)
        return point
    }

    private fun toBaseLine(
        localBaseLine: LocalBaseLine, market: String,
        code: String, periodType: String,
        fileType: DrawLineFileType
    ): BaseLine {
        // LineFactory chooses the concrete line class from lineType, which is what lets the
        // BaseTextLine branch below apply.
        val baseLine = LineFactory.createLine(
            localBaseLine.lineType,
            market,
            code,
            periodType,
            fileType
        )
        // The single keyPoint becomes the anchor point, kept apart from the keyPoints list.
        localBaseLine.keyPoint?.let {
            baseLine.anchorPoint = toKeyPoint(it)
        }
        localBaseLine.keyPoints.forEach {
            baseLine.keyPoints.add(toKeyPoint(it))
        }
        // Stored fields map onto general BaseLine properties by position. For example, zIndex
        // holds the line color int, style holds the background color int and note holds the style
        // enum name. toLocalBaseLine reads the same properties back, so both methods must change
        // together.
        baseLine.tag = localBaseLine.lineType
        baseLine.text = localBaseLine.lineId
        baseLine.subText = localBaseLine.localLineId //本地ID
        baseLine.description = localBaseLine.lineName //线名称
        baseLine.enabled = isTrueString(localBaseLine.isCrossPeriod)
        baseLine.width = lineWidthFromString(localBaseLine.width)
        baseLine.locked = isTrueString(localBaseLine.isLocked)
        baseLine.zIndex = colorFromName(localBaseLine.lineColor)
        // A blank opacity reads as "1". Further down, a bKOpacity that does not parse as a double
        // becomes 0.15.
        baseLine.fillOpacity = localBaseLine.lineOpacity.ifBlank { "1" }
        baseLine.note = codeToStyleName(localBaseLine.dWStyle)
        baseLine.visible = isTrueString(localBaseLine.bKShow)
        baseLine.style = colorFromName(localBaseLine.bKColor)
        baseLine.ratio = localBaseLine.bKOpacity.toDoubleOrNull() ?: 0.15
        baseLine.expandable = isTrueString(localBaseLine.show)
        baseLine.strokeOpacity = localBaseLine.markShow
        // extLine and arrowType are converted by helper utilities that also receive the partly
        // built line.
        baseLine.tipText =
            DrawLineExtLineUtil.adjustCloudNum(localBaseLine.extLine, baseLine)
        baseLine.arrowType =
            DrawLineArrowUtil.resolveArrowType(localBaseLine.arrowType, baseLine)
        baseLine.extras.putAll(localBaseLine.unknownAttributes)
        baseLine.selected = localBaseLine.flagged
        // These fields are set only on text lines, so other lines ignore wordSize, wordClr,
        // textContent and the rest. Trailing whitespace of the content is dropped both here and
        // when saving.
        if (baseLine is BaseTextLine) {
            (baseLine as BaseTextLine).content = localBaseLine.textContent.trimEnd()
            (baseLine as BaseTextLine).textSetting =
                textSettingFromString(localBaseLine.wordSize)
            (baseLine as BaseTextLine).fixedWidth = colorFromName(localBaseLine.wordClr)
            (baseLine as BaseTextLine).charCount = localBaseLine.textMaxLength.toIntOrNull() ?: 0
            baseLine.textVisible = isTrueString(localBaseLine.borderShow)
        }
        localBaseLine.customConfigs.forEach {
            val customConfig = toCustomConfig(it)
            // A scale that is not a number is replaced with "0.191". toFileCustomConfig applies
            // the same replacement when saving.
            if (customConfig.scale.toDoubleOrNull() == null) {
                customConfig.scale = "0.191"
            }
            baseLine.customConfigs.add(customConfig)
        }
        return baseLine
    }

    private fun toFileCustomConfig(draw: CustomConfig): DrawLineFileCustomConfig {
        val fileCustomConfig = DrawLineFileCustomConfig()
        fileCustomConfig.index = draw.index.toString()
        fileCustomConfig.isChecked = booleanToString(draw.isChecked)
        // The replacement is also written into the in-memory config, so saving changes the
        // caller's CustomConfig as a side effect.
        if (draw.scale.toDoubleOrNull() == null) {
            draw.scale = "0.191"
        }
        fileCustomConfig.scale = draw.scale
        fileCustomConfig.bKColor = draw.bkColor
        fileCustomConfig.bKOpacity = draw.bkOpacity
        fileCustomConfig.unknownAttributes.putAll(draw.unknownAttributes)
        return fileCustomConfig
    }

    /**
     * Numbers are written with toString, so a yData of 0.0 is stored as "0.0", which toKeyPoint
     * parses back.
     */
    private fun toFileKeyPoint(draw: KeyPoint): DrawLineFileKeyPoint {
        val fileKeyPoint = DrawLineFileKeyPoint()
        fileKeyPoint.xTime = draw.xTime.toString()
        fileKeyPoint.yDataType = draw.yDataType
        fileKeyPoint.distance = draw.distance.toString()
        fileKeyPoint.yData = draw.yData.toString()
        fileKeyPoint.openPrice = draw.openPrice
        fileKeyPoint.fuQuan = draw.fuQuan
        fileKeyPoint.unknownAttributes.putAll(draw.unknownAttributes)
        return fileKeyPoint
    }

    fun booleanToString(bool: Boolean) = if (bool) "1" else "0"

    /**
     * Entries with unknown line types are dropped without notice, so the result can be shorter
     * than the input. The remaining entries keep their order.
     */
    fun toBaseLines(
        market: String, code: String,
        periodType: String,
        fileType: DrawLineFileType,
        localLineList: List<LocalBaseLine>
    ): MutableList<BaseLine> {
        return localLineList.filter {
            isKnownLineType(it.lineType)
        }.map {
            toBaseLine(
                localBaseLine = it,
                market = market,
                code = code,
                periodType = periodType,
                fileType = fileType
            )
        }.toMutableList()
    }

    /**
     * Compares a pixel width against the dp_3, dp_6, dp_9 and dp_12 dimensions, then returns that
     * type's code from 1 to 4. Any other pixel value gives 1. DrawLineProxyManager.appContext must
     * be available.
     */
    fun widthToPixelsType(width: Int): Int {
        val resources = DrawLineProxyManager.appContext.resources
        val widthType = when (width) {
            resources.getDimensionPixelSize(R.dimen.dp_3) -> LineWidthType.WIDTH_1
            resources.getDimensionPixelSize(R.dimen.dp_6) -> LineWidthType.WIDTH_2
            resources.getDimensionPixelSize(R.dimen.dp_9) -> LineWidthType.WIDTH_3
            resources.getDimensionPixelSize(R.dimen.dp_12) -> LineWidthType.WIDTH_4
            else -> LineWidthType.WIDTH_1
        }
        return widthToPixels(widthType)
    }

    /**
     * The when covers every LineWidthType and has no else branch, so adding a width type fails to
     * compile until it is mapped here.
     */
    fun widthToPixels(width: LineWidthType): Int {
        return when (width) {
            LineWidthType.WIDTH_1 -> 1
            LineWidthType.WIDTH_2 -> 2
            LineWidthType.WIDTH_3 -> 3
            LineWidthType.WIDTH_4 -> 4
        }
    }

    /**
     * Reverses toBaseLine: every BaseLine property read there is written back here.
     */
    fun toLocalBaseLine(draw: BaseLine): LocalBaseLine {
        val localBaseLine = LocalBaseLine()
        localBaseLine.lineId = draw.text
        localBaseLine.localLineId = draw.subText
        localBaseLine.lineType = draw.tag
        localBaseLine.lineName = draw.description
        // A missing name falls back to the LocalBaseLine.shapeTypeNames entry for the numeric
        // lineType. A non-numeric type uses the map's first key, which throws
        // NoSuchElementException if the map is empty. If no entry exists, the name stays blank.
        if (localBaseLine.lineName.isBlank() && localBaseLine.lineType.isNotBlank()) {
            val defaultKey =
                localBaseLine.lineType.toIntOrNull() ?: LocalBaseLine.shapeTypeNames.keys.first()
                    .toInt()
            val defaultName = LocalBaseLine.shapeTypeNames[defaultKey]
            if (defaultName != null) {
                localBaseLine.lineName = defaultName
            }
        }
        localBaseLine.isCrossPeriod = booleanToString(draw.enabled)
        localBaseLine.width = lineWidthToString(draw.width)
        localBaseLine.isLocked = booleanToString(draw.locked)
        localBaseLine.lineColor = brushNameFromColor(draw.zIndex)
        // Opacities are written by string concatenation, so a ratio of 0.15 becomes "0.15", which
        // toBaseLine parses back.
        localBaseLine.lineOpacity = "" + draw.fillOpacity
        localBaseLine.dWStyle = styleToCode(draw.note)
        localBaseLine.bKShow = booleanToString(draw.visible)
        localBaseLine.bKColor = brushNameFromColor(draw.style)
        localBaseLine.bKOpacity = "" + draw.ratio
        localBaseLine.show = booleanToString(draw.expandable)
        localBaseLine.markShow = draw.strokeOpacity
        localBaseLine.extLine = DrawLineExtLineUtil.adjustDrawNum(draw.tipText, draw)
        localBaseLine.arrowType = draw.arrowType.num
        localBaseLine.unknownAttributes.putAll(draw.extras)
        localBaseLine.flagged = draw.selected
        // The smart cast works here because draw is a parameter and cannot be reassigned.
        if (draw is BaseTextLine) {
            localBaseLine.wordClr = brushNameFromColor(draw.fixedWidth)
            localBaseLine.textContent = draw.content.trimEnd()
            localBaseLine.textMaxLength = draw.charCount.toString()
            localBaseLine.wordSize = textSizeToString(draw.textSetting)
            localBaseLine.borderShow = booleanToString(draw.textVisible)
        }
        // The lists are added in order to the new LocalBaseLine. anchorPoint goes to the single
        // keyPoint field, mirroring toBaseLine.
        draw.customConfigs.forEach {
            localBaseLine.customConfigs.add(toFileCustomConfig(it))
        }
        draw.keyPoints.forEach {
            localBaseLine.keyPoints.add(toFileKeyPoint(it))
        }
        draw.anchorPoint?.let {
            localBaseLine.keyPoint = toFileKeyPoint(it)
        }
        return localBaseLine
    }

    fun toLocalBaseLines(list: List<BaseLine>): List<LocalBaseLine> {
        return list.map { toLocalBaseLine(it) }
    }

    /**
     * Call this after DrawLineProxyManager.appContext is available and before any dp*Size field is
     * read. getDimensionPixelSize rounds each value to whole pixels, and the result is stored as a
     * float.
     */
    fun initDimens() {
        val resources = DrawLineProxyManager.appContext.resources
        dp1Size = resources.getDimensionPixelSize(R.dimen.dp_1).toFloat()
        dp2Size = resources.getDimensionPixelSize(R.dimen.dp_2).toFloat()
        dp3Size = resources.getDimensionPixelSize(R.dimen.dp_3).toFloat()
        dp4Size = resources.getDimensionPixelSize(R.dimen.dp_4).toFloat()
        dp12Size = resources.getDimensionPixelSize(R.dimen.dp_12).toFloat()
        dp14Size = resources.getDimensionPixelSize(R.dimen.dp_14).toFloat()
        dp16Size = resources.getDimensionPixelSize(R.dimen.dp_16).toFloat()
    }

}
