/*
 * Turns raw field values into display strings, colors and chart text for portfolio tables.
 * formatValue scales a value by its TableConfigItemModel and shortens large magnitudes with 万, 亿
 * or 万亿; getRedGreenColor then colors a value by its sign. The other helpers format plain numbers
 * and percents. Those that parse text fall back to the input, a placeholder or 0.0 instead of
 * throwing.
 */
package com.evtanix.android.component.portfoliomanagement

import android.text.TextUtils
import com.evtanix.android.component.portfoliomanagement.model.TableConfigItemModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.form.R
import com.evtanix.ifind.market.detail.template.bankbond.view.BankBondTextView
import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.Locale
import kotlin.math.abs

object PortfolioManagementHelper {

    // 千分位格式化：#,###.00 → "1,234.56"
    private val thousandsFormat = DecimalFormat("#,###.00")

    // 两位小数，不带千分位：#.00 → "3.14"
    private val twoDecimalFormat = DecimalFormat("#.00")

    /**
     * 格式化显示值
     * @param valueStr 原始值字符串
     * @param model 字段配置
     * @return 格式化后的显示字符串
     */
    fun formatValue(valueStr: String?, model: TableConfigItemModel): String {
        // A value already shown as missing stays "--", and the literal text "null" is treated the
        // same as a real null.
        if (valueStr == null || valueStr == "" || valueStr == "--" || valueStr == "null") {
            return "--"
        }

        if (!model.format) {
            return valueStr
        }

        val number: BigDecimal
        try {
            // Non-numeric text such as "N/A" is returned as given, not turned into "--".
            number = BigDecimal(valueStr)
        } catch (e: NumberFormatException) {
            return valueStr
        } catch (e: Exception) {
            return valueStr
        }

        // model.multiply goes through its string form so BigDecimal gets the printed decimal, not
        // the binary double expansion; 0.01 therefore scales exactly.
        val curNumber = number.multiply(BigDecimal(model.multiply.toString()))
        val decimalPlaceNumber = model.decimal

        // Percent values skip the magnitude ladder, so 1234567 with unit "%" and two decimals
        // stays 1234567.00%. Rounding mode 4 here and below is BigDecimal.ROUND_HALF_UP.
        if (model.unit == "%") {
            return curNumber.setScale(decimalPlaceNumber, 4).toPlainString() + model.unit
        } else if (curNumber.compareTo(BigDecimal(-1000000000000L)) < 0) {
            val p = curNumber.divide(BigDecimal(1000000000000L), decimalPlaceNumber, 4)
            return p.toPlainString() + "万亿"
        } else if (curNumber.compareTo(BigDecimal(-100000000)) < 0) {
            val p = curNumber.divide(BigDecimal(100000000), decimalPlaceNumber, 4)
            return p.toPlainString() + "亿"
        } else if (curNumber.compareTo(BigDecimal(-10000)) < 0) {
            val p = curNumber.divide(BigDecimal(10000), decimalPlaceNumber, 4)
            return p.toPlainString() + "万"
        } else if (curNumber.compareTo(BigDecimal(10000)) < 0) {
            return curNumber.setScale(decimalPlaceNumber, 4).toPlainString() + (model.unit ?: "")
        } else if (curNumber.compareTo(BigDecimal(100000000)) < 0) {
            val p = curNumber.divide(BigDecimal(10000), decimalPlaceNumber, 4)
            return p.toPlainString() + "万"
        } else if (curNumber.compareTo(BigDecimal(1000000000000L)) < 0) {
            val p = curNumber.divide(BigDecimal(100000000), decimalPlaceNumber, 4)
            return p.toPlainString() + "亿"
        } else if (curNumber.compareTo(BigDecimal(10000000000000000L)) < 0) {
            val p = curNumber.divide(BigDecimal(1000000000000L), decimalPlaceNumber, 4)
            return p.toPlainString() + "万亿"
        }
        // Reached only from 1e16 upward: the full number is printed with trailing zeros removed,
        // ignoring model.decimal.
        return curNumber.stripTrailingZeros().toPlainString() + model.unit
    }

    /**
     * 构建百分比 TextData
     * @param valueStr 百分比值
     * @param pctRetraceFlag 为 true 时始终保留两位小数
     * @return TextData
     */
    fun buildPercentTextData(valueStr: Double, pctRetraceFlag: Boolean): BankBondTextView.TextData? {
        val rateText = BankBondTextView.TextData()
        val textVal: String
        // Zero prints as a bare "0%" with no decimals.
        if (valueStr == 0.0) {
            textVal = "0%"
        } else if (abs(valueStr) < 1.0 || pctRetraceFlag) {
            textVal = "%.02f".format(Locale.CHINA, valueStr) + "%"
        } else {
            // Whole numbers lose their decimals, so 5.0 becomes "5%", while 12.5 takes the else
            // branch as 12.50%. A value whose toString uses exponent form, such as 1.0E7, does not
            // end in ".0" and also gets two decimals.
            val temp = valueStr.toString()
            if (temp.endsWith(".00") || temp.endsWith(".0")) {
                textVal = temp.removeSuffix(".00").removeSuffix(".0") + "%"
            } else {
                textVal = "%.02f".format(Locale.CHINA, valueStr) + "%"
            }
        }
        rateText.text = textVal
        rateText.color = SkinManager.getInstance().getColor(R.color.common_second_text_color)
        return rateText
    }

    /**
     * 格式化数字到两位小数（使用千分位分隔符）
     * @param num 数字字符串
     * @return 格式化后的字符串
     */
    fun formatNumber(num: String?): String? {
        // Null and empty both give an empty string, unlike formatValue's "--"; unparsable text is
        // returned unchanged after its stack trace is printed.
        if (num == null || num.isEmpty()) return ""
        var formatted: String? = num
        try {
            val parsed = num.toDouble()
            // "1234.5" gives "1,234.50"; "0.5" gives ".50", which withLeadingZero turns into
            // "0.50". Separators follow DecimalFormat's default locale.
            formatted = thousandsFormat.format(parsed)
            formatted = withLeadingZero(formatted)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return formatted
    }

    /**
     * Puts back the integer zero a "#.00"-style pattern drops, e.g. ".50" gives "0.50" and "-.50"
     * gives "-0.50"; any other text is returned as it is.
     */
    fun withLeadingZero(formatted: String): String {
        if (formatted.startsWith(".")) {
            return "0$formatted"
        } else if (formatted.startsWith("-.")) {
            return "-0" + formatted.substring(1)
        }
        return formatted
    }

    /**
     * 格式化两位小数（不使用千分位）
     * @param number 数字字符串
     * @return 格式化后的字符串
     */
    fun formatTwoDecimals(number: String): String? {
        if (TextUtils.isEmpty(number)) {
            return number
        }
        try {
            // "3.14159" gives "3.14" and "0.5" gives "0.50"; unparsable text comes back unchanged.
            val parsed = number.toDouble()
            return withLeadingZero(twoDecimalFormat.format(parsed))
        } catch (e: Exception) {
            e.printStackTrace()
            return number
        }
    }

    /**
     * 格式化带正负号的百分比显示
     * @param value 百分比值字符串
     * @return 格式化后的字符串（带 %）
     *
     * 规则：
     * - null/空/"null"/无法解析 -> "--"
     * - 负数：直接加 %（保持负号）
     * - 正数：加 + 前缀和 % 后缀
     * - 0：直接加 %
     */
    fun formatSignedPercent(value: String?): String? {
        if (value.isNullOrEmpty() || value == "null") {
            return "--"
        }
        // Every percent sign is stripped first, so "5%" and "5" format the same way.
        val cleanValue = value.replace("%", "")
        // A leading minus is accepted without parsing, so any text starting with "-" comes back
        // with "%" appended.
        if (cleanValue.startsWith("-")) {
            // 负数：直接加 %，保持原有负号
            return "$cleanValue%"
        }
        // Unparsable text gives "--"; "12.5" gives "+12.5%", while "0" or "0.00" stay unsigned.
        // The original digits are kept, not reformatted.
        val numValue = cleanValue.toDoubleOrNull() ?: return "--"
        return if (numValue > 0) {
            "+$cleanValue%"
        } else {
            "$cleanValue%"
        }
    }

    /**
     * 获取红涨绿跌颜色（返回颜色值）
     * 当 isSupportRedGreen 为 true 时，根据正负返回红涨绿跌颜色值，否则为默认颜色
     *
     * @param formatStr 数字字符串
     * @param model TableConfigItemModel 字段配置
     * @return 颜色值（@ColorInt）
     */
    fun getRedGreenColor(formatStr: String?, model: TableConfigItemModel): Int {
        // 不支持红涨绿跌或格式化值为空，使用默认颜色
        if (!model.isSupportRedGreen() || TextUtils.isEmpty(formatStr)) {
            return SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color)
        }

        // Only "%" is removed, so strings that formatValue shortened with 万, 亿 or 万亿 fail to parse
        // and take the default color.
        val cleanValue = formatStr!!.replace("%", "")
        try {
            val num = BigDecimal(cleanValue)
            return when {
                // BigDecimal comparison ignores scale, so "0.00" counts as zero and gets the
                // default color.
                num > BigDecimal(0) -> {
                    // 正数用红色
                    SkinManager.getInstance().getColor(com.fennevex.R.color.common_stock_rise_color)
                }
                num < BigDecimal(0) -> {
                    // 负数用绿色
                    SkinManager.getInstance().getColor(com.fennevex.R.color.common_stock_drop_color)
                }
                else -> {
                    // 等于 0 用默认颜色
                    SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color)
                }
            }
        } catch (e: Exception) {
            // 转换异常，使用默认颜色
        }
        // Reached only when the value fails to parse.
        return SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color)
    }

    /**
     * 安全解析字符串为 double
     * 解析失败时返回 0.0
     * @param str 待解析的字符串
     * @return 解析后的 double 值，失败返回 0.0
     */
    fun parseDoubleSafe(str: String?): Double {
        // Null and unparsable text both give 0.0, so a real zero cannot be told apart from a
        // failure.
        if (str == null) return 0.0
        return try {
            str.toDouble()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            0.0
        }
    }
}
