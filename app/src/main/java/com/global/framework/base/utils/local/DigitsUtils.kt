/*
 * Formats numbers for display in three ways: it scales them into Chinese units (万, 亿, 万亿) or
 * English suffixes (K, M, B), formats currency, and checks numeric strings. The scaled and
 * currency paths end in formatDecimal, which gets a DecimalFormat pattern from buildPattern,
 * applies the rounding mode, replaces commas with the chosen grouping character and adds an
 * optional prefix. The locale entry points and formatCurrency read the mutable settings in
 * LocalComponentApi at each call, so changing those settings changes later output.
 */
package com.global.framework.base.utils.local

import androidx.annotation.IntDef
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Locale

/**
 * Locale Tools For Number
 */
object DigitsUtils {

    /**
     * 整数部分每3位分组的格式
     */
    private const val GROUPING_PATTERN = ",##0"

    /**
     * DecimalFormat sets the group size from the digits after the last comma, so this pattern
     * groups by four: 12345678 becomes "1234,5678".
     */
    private const val LONG_GROUPING_PATTERN = ",###0"

    /**
     * 整数部分不分组的格式
     */
    private const val NO_GROUPING_PATTERN: String = "#0"

    const val TEN_THOUSAND = 10000

    const val HUNDRED_MILLION = 100000000

    /**
     * The Long literal makes the product Long arithmetic, so 10^12 does not overflow Int.
     */
    const val TRILLION = 1000000*1000000L

    const val THOUSAND = 1000

    const val MILLION = 1000000

    const val BILLION = 1000000000

    const val WAN_UNIT = "万"

    const val YI_UNIT = "亿"

    const val WAN_YI_UNIT = "万亿"

    const val THOUSAND_SUFFIX = "K"

    const val MILLION_SUFFIX = "M"

    const val BILLION_SUFFIX = "B"


    const val DEFAULT_SEPARATOR_STYLE: Int = 3

    const val FULL_SEPARATOR_STYLE: Int = 4

    /**
     * Lookup uses Locale equality, so a locale not listed here has no symbol, and formatCurrency
     * then adds an empty prefix.
     */
    private val CURRENCY_SYMBOLS: Map<Locale, String> = mapOf(
        Locale.US to "$",
        Locale.CHINA to "\uffe5",
        Locale.JAPAN to "\uffe5"
    )

    // range of numbers of digits to separator
    @IntDef(DEFAULT_SEPARATOR_STYLE, FULL_SEPARATOR_STYLE)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class NumberOfDigitsSeparator

    /**
     * 根据配置生成数字显示格式字符串
     * @param precision 精度
     * @param filledWith0 小数部分不足精度时是否用0补齐
     * @param showSeparator 整数部分是否分组显示
     */
    private fun buildPattern(precision: Int, filledWith0: Boolean = false, showSeparator: Boolean, @NumberOfDigitsSeparator numberOfSeparate: Int): String {
        val patternBuilder: StringBuilder = StringBuilder()
        patternBuilder.apply {
            if (showSeparator)
                // FULL_SEPARATOR_STYLE picks four-digit groups; any other value falls back to
                // three-digit groups.
                if (numberOfSeparate == FULL_SEPARATOR_STYLE) {
                    append(LONG_GROUPING_PATTERN)
                } else {
                    append(GROUPING_PATTERN)
                }
            else
                append(NO_GROUPING_PATTERN)
            // With precision 0 or less, no decimal point is added and the output is rounded to an
            // integer.
            if (precision > 0)
                append('.')
        }
        // 添加小数部分不足精度时用于补位的占位符
        val fillWith: Char = if (filledWith0)
            '0'
        else
            '#'
        // '0' forces trailing zeros and '#' drops them: precision 2 gives "1.50" with zero fill
        // and "1.5" without.
        if (precision > 0)
            for (i in 1..precision)
                patternBuilder.append(fillWith)

        return patternBuilder.toString()
    }

    /**
     * 把数值转换为中文计量单位
     * @param value 数值
     * @param roundingMode 小数位舍入模式
     * @param filledWith0 小数部分不足2位时是否用0补齐
     */
    fun formatChinese(value: Double,
                      roundingMode: RoundingMode = RoundingMode.DOWN,
                      filledWith0: Boolean = false): String {
        // The unit is chosen from the magnitude, but the sign stays in value, so -25000 gives
        // "-2.5万".
        val abs: Double = Math.abs(value)
        return when {
            // RoundingMode.DOWN by default truncates, so 9999.999 shows as "9999.99" rather than
            // rounding up into the 万 range.
            abs < TEN_THOUSAND ->  // 1万以下
                formatDecimal(value, 2, roundingMode, filledWith0) // 显示最多两位小数
            // Worked case: 123456.789 / 10000 = 12.3456789, formatted with "#0.##" and DOWN, gives
            // "12.34万".
            abs < HUNDRED_MILLION ->  // 1万-1亿
                formatDecimal(value/ TEN_THOUSAND, 2, roundingMode, filledWith0) + WAN_UNIT
            abs < TRILLION -> // 1亿-1万亿
                formatDecimal(value/ HUNDRED_MILLION, 2, roundingMode, filledWith0) + YI_UNIT
            else -> // 万亿以上
                formatDecimal(value/ TRILLION, 2, roundingMode, filledWith0) + WAN_YI_UNIT
        }
    }

    fun formatChineseInt(value: Int, roundingMode: RoundingMode = RoundingMode.DOWN): String {
        val abs: Int = Math.abs(value)
        return when {
            // Below 10000 the integer is returned as is, with no grouping or decimals.
            abs < TEN_THOUSAND ->  // 1万以下
                value.toString()
            // Dividing by a Double avoids integer division: 15000 gives 1.5, so the result is
            // "1.5万" and not "1万".
            abs < HUNDRED_MILLION ->  // 1万-1亿
                formatDecimal(value / 10000.toDouble(), 2, roundingMode) + WAN_UNIT
            abs < TRILLION -> // 1亿-1万亿
                formatDecimal(value / HUNDRED_MILLION.toDouble(), 2, roundingMode) + YI_UNIT
            else -> // 万亿以上
                formatDecimal(value / TRILLION.toDouble(), 2, roundingMode) + WAN_YI_UNIT
        }
    }
    /**
     * 按LocalComponentApi.locale所配置的Locale把数值转换为相应单位的字符串
     * @param value 数值
     * @param roundingMode 小数位舍入模式
     * @param filledWith0 小数部分不足2位时是否用0补齐
     * @param locale 本地化的区域信息
     */
    fun formatByLocale(value: Double,
                       roundingMode: RoundingMode = RoundingMode.DOWN,
                       filledWith0: Boolean = false,
                       locale: Locale = LocalComponentApi.locale): String =
        when (locale) {
            // The match is on exact Locale equality, so zh_TW or en_GB fall to the else branch and
            // return the raw Double string.
            Locale.CHINA -> formatChinese(value, roundingMode, filledWith0)
            Locale.US -> formatEnglish(value, roundingMode,filledWith0)
            else -> value.toString()
        }
    fun formatIntByLocale(value: Int,roundingMode: RoundingMode = RoundingMode.DOWN, locale: Locale = LocalComponentApi.locale): String =
        when (locale) {
            Locale.CHINA -> formatChineseInt(value,roundingMode)
            Locale.US -> formatEnglishInt(value,roundingMode)
            else -> value.toString()
        }


    /**
     * 把数值转换为英文计量单位
     * @param value 数值
     * @param roundingMode 小数位舍入模式
     * @param filledWith0 小数部分不足2位时是否用0补齐
     */
    fun formatEnglish(value: Double,
                      roundingMode: RoundingMode = RoundingMode.DOWN,
                      filledWith0: Boolean = false): String {
        val abs: Double = Math.abs(value)
        return when {
            abs < THOUSAND ->  // 1千以下
                formatDecimal(value, 2, roundingMode, filledWith0) // 显示最多两位小数
            abs < MILLION ->  // 1千-1百万
                formatDecimal(value / THOUSAND, 2, roundingMode, filledWith0) + THOUSAND_SUFFIX
            // Worked case: 1234567.0 / 1000000 = 1.234567, which truncates to "1.23M".
            abs < BILLION -> // 1百万-10亿
                formatDecimal(value / MILLION, 2, roundingMode, filledWith0) + MILLION_SUFFIX
            else -> // 10亿以上
                formatDecimal(value / BILLION, 2, roundingMode, filledWith0) + BILLION_SUFFIX
        }
    }

    fun formatEnglishInt(value: Int, roundingMode: RoundingMode = RoundingMode.DOWN): String {
        val abs: Int = Math.abs(value)
        return when {
            abs < THOUSAND ->  // 1千以下
                value.toString()
            // 1500 / 1000.0 = 1.5 gives "1.5K".
            abs < MILLION ->  // 1千-1百万
                formatDecimal(value / THOUSAND.toDouble(), 2, roundingMode) + THOUSAND_SUFFIX
            abs < BILLION -> // 1百万-10亿
                formatDecimal(value / MILLION.toDouble(), 2, roundingMode) + MILLION_SUFFIX
            else -> // 10亿以上
                formatDecimal(value / BILLION.toDouble(), 2, roundingMode) + BILLION_SUFFIX
        }
    }



    /**
     * @filledWith0 小数部分不足2位时是否用0补齐
     * @withSymbol 是否加上货币符号
     *
     * 注意：当 withSymbol = true 时无法用于负数，因为负号放到货币符号之前是符合中国习惯的，
     * 但放到货币符号之后对其他国家来说都是错误的
     */
    fun formatCurrency(value: Double,
                       roundingMode: RoundingMode = RoundingMode.DOWN,
                       filledWith0: Boolean = false,
                       withSymbol: Boolean = false): String {
        // The symbol is empty unless withSymbol is true and LocalComponentApi.locale has an entry
        // in CURRENCY_SYMBOLS.
        val symbol: String = if (!withSymbol) ""
        else getCurrencySymbol() ?: ""

       // Precision and grouping come from LocalComponentApi: with 2 places, separator ',' and zero
       // fill, 1234.5 gives "1,234.50", or "$1,234.50" when the US symbol is added.
       return formatDecimal(value, LocalComponentApi.decimalPlaces, roundingMode,
            filledWith0, LocalComponentApi.groupingSeparator,
            DEFAULT_SEPARATOR_STYLE,symbol)
    }


    fun formatDecimal(value: Double,
                      precision: Int,
                      roundingMode: RoundingMode = RoundingMode.DOWN,
                      filledWith0: Boolean = false,
                      separator: Char? = null,
                      @NumberOfDigitsSeparator numberOfSeparate: Int = DEFAULT_SEPARATOR_STYLE,
                      symbol: String = ""
    ): String {
        // Grouping is on only when a separator is given; a null separator builds a pattern without
        // grouping.
        val pattern: String = buildPattern(precision, filledWith0, separator != null ,numberOfSeparate)
        val formatter: DecimalFormat = DecimalFormat(pattern).apply { this.roundingMode = roundingMode }
        // The pattern uses ',' for grouping, so commas are swapped for the requested character;
        // with a null separator the replacement is ',' and the text is unchanged.
        val formatedValue: String = formatter.format(value).replace(oldChar = ',', newChar = separator ?: ',')
        // The symbol goes before the whole formatted text, including any minus sign.
        return symbol + formatedValue
    }

    /**
     * 根据配置的区域返回货币符号
     */
    fun getCurrencySymbol(): String? = CURRENCY_SYMBOLS[LocalComponentApi.locale]

    /**
     * 验证一个数字字符串的格式是否有效
     */
    fun isNumeric(data: String): Boolean {
        // Accepts an optional leading minus, digits, and an optional fraction with at least one
        // digit, so "+1", ".5", "1." and "1e3" are rejected.
        val regex: Regex = "^-?[0-9]+(\\.[0-9]+)?$".toRegex()
        return regex.matches(data)
    }
}
