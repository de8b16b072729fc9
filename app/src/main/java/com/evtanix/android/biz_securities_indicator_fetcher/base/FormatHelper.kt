/*
 * Turns a numeric string cell into a formatted, optionally colored cell, following a
 * DataFormatter. formatCell parses the content with '%' removed, picks a color through
 * resolveColor, and passes any text format to formatText. formatText reads flags from the format
 * string: a lone '+', '+' anywhere, 'LARGENUM', '%', and a digit after the first '.' for decimal
 * places. Large-number mode goes through formatWithLanguage, which scales by Chinese or English
 * units. Failures are reported to the QueryCallback, and the input cell is returned.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.base

import android.text.TextUtils
import com.evtanix.android.biz_securities_indicator_fetcher.base.log.Logger
import com.evtanix.android.biz_securities_indicator_fetcher_api.QueryCallback
import com.evtanix.android.biz_securities_indicator_fetcher_model.CellValue
import com.evtanix.android.biz_securities_indicator_fetcher_model.ColorScheme
import com.evtanix.android.biz_securities_indicator_fetcher_model.ColoredStringValue
import com.evtanix.android.biz_securities_indicator_fetcher_model.DataFormatter
import com.evtanix.android.biz_securities_indicator_fetcher_model.LANGUAGE
import com.evtanix.android.biz_securities_indicator_fetcher_model.StringValue
import java.util.Locale

class FormatHelper(private val dataFormatter: DataFormatter) {
    companion object {
        private const val TAG = "FormatHelper"
        private const val PLUS_SIGN = "+"
        private const val PERCENT_SIGN = "%"
    }

    /**
     * Unit-scaled amounts always get two decimals whatever places were requested; e.g. 123456 in
     * Chinese becomes 12.35万.
     */
    private val decimalFormat = DecimalFormat("0.00")

    /**
     * TriColor compares with colorBaseline: above gives positiveColor, below gives negativeColor,
     * equal gives defaultColor. None returns null, so formatCell can keep the cell's own color.
     */
    private fun resolveColor(doubledValue: Double): Int? {
        return when (dataFormatter.colorScheme) {
            // 按基准值区分正负颜色
            ColorScheme.ColorSchemeTriColor -> {
                if (doubledValue > dataFormatter.colorBaseline) {
                    dataFormatter.positiveColor
                } else if (doubledValue < dataFormatter.colorBaseline) {
                    dataFormatter.negativeColor
                } else {
                    dataFormatter.defaultColor
                }
            }

            // 统一使用默认色
            ColorScheme.ColorSchemePure -> dataFormatter.defaultColor
            // 无色
            ColorScheme.ColorSchemeNone -> null
        }
    }

    /**
     * 格式化number大小
     */
    private fun formatChineseNumber(
        num: Double,
        dataFormat: DecimalFormat,
        isPositiveNumber: Boolean
    ): String {
        // Expects a non-negative num, with thresholds at 1e4, 1e8 and 1e12. Below 1e4 the caller's
        // pattern applies, e.g. 9999.5 with two places gives 9999.50.
        var tmp = if (num < 10000) dataFormat.format(num) else if (num < 100000000) decimalFormat.format(
            num / 10000
        ) + "万" else if (num < 1000000000000) decimalFormat.format(num / 100000000) + "亿" else decimalFormat.format(
            num / 1000000000000
        ) + "万亿"
        if (!isPositiveNumber) {
            tmp = "-$tmp"
        }
        return tmp
    }

    /**
     * 英文版本的格式化函数 以k，m，b，t为单位
     */
    private fun formatEnglishNumber(
        num: Double,
        dataFormat: DecimalFormat,
        isPositiveNumber: Boolean
    ): String {
        // Thresholds are 1e3, 1e6, 1e9 and 1e12 for K, M, B and T; e.g. 2500000 gives 2.50M.
        var tmp = if (num < 1000) dataFormat.format(num) else if (num < 1000000) decimalFormat.format(
            num / 1000
        ) + "K" else if (num < 1000000000) decimalFormat.format(num / 1000000) + "M" else if (num < 1000000000000) decimalFormat.format(
            num / 1000000000
        ) + "B" else decimalFormat.format(
            num / 1000000000000
        ) + "T"
        if (!isPositiveNumber) {
            tmp = "-" + tmp
        }
        return tmp
    }

    /**
     * 根据小数位数及语言按照规则格式化
     * 中文以万、亿、万亿为单位，英文以K、M、B、T为单位，不足最小单位时按小数位数格式化
     *
     *
     * @param srcNum         原值
     * @param decimalPlaces  小数位数
     * @param language  语言
     * @return 格式化之后的数值
     */
    private fun formatWithLanguage(
        srcNum: String,
        decimalPlaces: Int,
        language: LANGUAGE
    ): String {
        if (TextUtils.isEmpty(srcNum)) {
            return srcNum
        }
        try {
            // A parse failure lands in the catch, and the raw string is returned unchanged.
            var doubleNum = srcNum.toDouble()
            var tmp = "0"
            if (decimalPlaces > 0) {
                tmp += "."
            }
            // Builds a pattern such as "0.000" for 3 places, or "0" for zero places.
            tmp += "0".repeat(decimalPlaces)
            val dataFormat = DecimalFormat(tmp)
            var isPositiveNumber = true
            // Only the magnitude is scaled and the sign is added back afterwards, so -25000
            // becomes -2.50万.
            if (doubleNum < 0) {
                isPositiveNumber = false
                doubleNum = -doubleNum
            }
            return when (language) {
                LANGUAGE.Chinese -> formatChineseNumber(doubleNum, dataFormat, isPositiveNumber)
                LANGUAGE.English -> {
                    formatEnglishNumber(doubleNum, dataFormat, isPositiveNumber)
                }
            }
        } catch (e: Exception) {

            Logger.debug(TAG, "")

        }
        return srcNum
    }

    /**
     * 格式化文本
     */
    private fun formatText(
        originalValue: String,
        doubledValue: Double,
        textFormatCopy: String,
        language: LANGUAGE
    ): String {
        // 处理特殊格式
        if (textFormatCopy == PLUS_SIGN) {
            // A format of exactly '+' skips all other handling: '+' is prefixed unless the text
            // already has '-', so "0" becomes "+0".
            return if (originalValue.contains("-")) {
                originalValue
            } else {
                "$PLUS_SIGN${originalValue}"
            }
        }
        var tarValue = originalValue
        val isShowPlusSymbol = textFormatCopy.contains(PLUS_SIGN)
        // 处理大数
        val isShowUnit = textFormatCopy.contains("LARGENUM")
        val isShowPercentSign = textFormatCopy.contains(PERCENT_SIGN)
        // 提取小数点位数

        val temp = textFormatCopy.split(".")
        var decimalPlaces: Int? = null
        if (temp.size > 1) {
            // Only the first character after the first '.' is read, e.g. "+.2%" splits into "+"
            // and "2%" and gives 2 places; a non-digit gives null.
            decimalPlaces = temp[1].getOrNull(0)?.digitToIntOrNull()
        }

        Logger.debug(
            TAG, "formatText: textFormatCopy=$textFormatCopy " +
                    "decimalPlaces=$decimalPlaces, isShowPlusSymbol=$isShowPlusSymbol, " +
                    "isShowPercentSign=$isShowPercentSign, isShowUnit=$isShowUnit"
        )

        tarValue = if (isShowUnit) {
            // The percent sign is removed before scaling and is added back below only if the
            // format contains '%'; missing places default to 2.
            formatWithLanguage(originalValue.replace(PERCENT_SIGN, ""), decimalPlaces ?: 2, language)
        } else {
            if (decimalPlaces != null) {
                // Rounds the parsed number, and Locale.ENGLISH keeps '.' as the separator; e.g.
                // 3.14159 with 2 places gives "3.14".
                String.format(Locale.ENGLISH, "%.${decimalPlaces}f", doubledValue)
            } else {
                originalValue
            }
        }
        // Unlike the lone '+' case, the plus is added only for strictly positive values, so zero
        // stays unsigned.
        if (isShowPlusSymbol && doubledValue > 0) {
            tarValue = "$PLUS_SIGN${tarValue}"
        }
        if (isShowPercentSign) {
            // e.g. "1.5%" with format "+.2%" goes to "1.50", then "+1.50", then "+1.50%".
            tarValue = "$tarValue$PERCENT_SIGN"
        }
        return tarValue
    }

    /**
     * 按照规则格式化单元格的数值
     */
    fun formatCell(cellValue: CellValue, queryCallback: QueryCallback): CellValue {
        if (cellValue is StringValue) {
            val originalValue = cellValue.content
            val dataNum =
                originalValue.replace(PERCENT_SIGN, "").toDoubleOrNull()
            // 当数值非法时，返回原数据
            if (dataNum == null) {
                // Non-numeric content is reported with code 30 and returned as it is.
                queryCallback.onError(
                    30,
                    "value:$originalValue failed to transfer to number"
                )
                return cellValue
            }
            // 处理颜色
            var color = resolveColor(dataNum) ?: run {
                (cellValue as? ColoredStringValue)?.color
            }
            val textFormat = dataFormatter.textFormat
            // Without a text format, a new cell is built from the original text plus any resolved
            // color.
            if (textFormat == null) {
                return if (color == null) {
                    CellValue.createStringValue(originalValue)
                } else {
                    CellValue.createColoredValue(originalValue, color)
                }
            }
            // 格式化文本
            val finalValue = formatText(
                originalValue,
                dataNum,
                textFormat,
                dataFormatter.language
            )
            return if (color == null) {
                CellValue.createStringValue(finalValue)
            } else {
                CellValue.createColoredValue(finalValue, color)
            }
        } else {
            // Non-string cells are reported with code 10 and returned unchanged.
            queryCallback.onError(10, "cellvaue:$cellValue not support format yet")
        }
        return cellValue
    }
}
