/*
 * Maps display strings and configuration keys to color ints for the current skin. getColor is the
 * entry point. It routes special keys to one of two sign-based colorings, to three text-level
 * colors, or to explicitly parsed light and night colors, and otherwise falls back to a resource
 * the caller supplies. Both sign-based helpers rely on isPositiveNumber, which strips a trailing
 * percent part and thousands separators before its numeric check. Resource colors are fetched
 * through the SkinManager singleton at call time, so the results follow the active skin.
 */
package com.evtanix.hexinuilib.util

import android.graphics.Color
import android.text.TextUtils
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.switchbutton.ColorUtils
import com.evtanix.ifind.tool.util.HexinUtils
import kotlin.math.roundToInt

object CommonColorUtils {

    /**
     * 股神色配置类型
     */
    const val STOCK_COLOR_KEY = "stockColor"

    /**
     * 国际化股神色配置类型
     */
    const val INTERNATIONAL_STOCK_COLOR_KEY = "internationalStockColor"

    const val GREEN_HEX = "#07AB4B"
    const val RED_HEX = "#FF2436"

    /**
     * 文本一级色
     */
    private const val TEXT_COLOR_LV1_KEY = "textColor_lv1"

    /**
     * 文本二级色
     */
    private const val TEXT_COLOR_LV2_KEY = "textColor_lv2"

    /**
     * 文本三级色
     */
    private const val TEXT_COLOR_LV3_KEY = "textColor_lv3"

    /**
     * 涨跌变化颜色
     *
     * @param value 变化内容
     * @return 常规色，常规涨色，常规跌色对应色值
     */
    private fun getChangeColor(value: String = "", defaultColorResId: Int): Int {
        // A leading "--" is treated as a placeholder, not as a negative. "-1.2" takes this branch,
        // while "--" goes on to the positive check.
        return if (value.startsWith("-") && !value.startsWith("--")) {
            SkinManager.getInstance().getColor(R.color.common_stock_rise_color)
        } else if (value.startsWith("+") || isPositiveNumber(value)) {
            SkinManager.getInstance().getColor(R.color.common_stock_drop_color)
        } else {
            SkinManager.getInstance().getColor(defaultColorResId)
        }
    }

    /**
     * 行情涨跌变化颜色
     *
     * @param value 变化内容
     * @return 常规色，常规涨色，常规跌色对应色值
     */
    private fun getHangqingColor(value: String = "", defaultColorResId: Int): Int {
        // Uses the same sign tests as getChangeColor, but with the hangqing green and red
        // resources.
        return if (value.startsWith("-") && !value.startsWith("--")) {
            //负数时显示绿色
            SkinManager.getInstance().getColor(R.color.color_hangqing_green)
        } else if (value.startsWith("+") || isPositiveNumber(value)) {
            //正数时显示红色
            SkinManager.getInstance().getColor(R.color.color_hangqing_red)
        } else {
            SkinManager.getInstance().getColor(defaultColorResId)
        }
    }

    /**
     * 获取product app的颜色
     */
    fun getColor(
        value: String = "", lightColor: String?, darkColor: String?, defaultColorResId: Int
    ): Int {
        // Checks run in order, and either argument may carry a key. The stock-color keys win even
        // when the other argument is null or empty. Text-level keys and custom colors need both
        // arguments to be non-empty.
        return if (lightColor == STOCK_COLOR_KEY || darkColor == STOCK_COLOR_KEY) {
            //表示使用行情涨跌色配置
            getHangqingColor(value, defaultColorResId)
        } else if (lightColor == INTERNATIONAL_STOCK_COLOR_KEY || darkColor == INTERNATIONAL_STOCK_COLOR_KEY) {
            //表示使用国际化涨跌色配置
            getChangeColor(value, defaultColorResId)
        } else if (!TextUtils.isEmpty(lightColor) && !TextUtils.isEmpty(darkColor)) {
            if (lightColor == TEXT_COLOR_LV1_KEY || darkColor == TEXT_COLOR_LV1_KEY) {
                //表示使用一级文本颜色配置
                SkinManager.getInstance().getColor(R.color.color_T1)
            } else if (lightColor == TEXT_COLOR_LV2_KEY || darkColor == TEXT_COLOR_LV2_KEY) {
                //表示使用二级文本颜色配置
                SkinManager.getInstance().getColor(R.color.color_T2)
            } else if (lightColor == TEXT_COLOR_LV3_KEY || darkColor == TEXT_COLOR_LV3_KEY) {
                //表示使用三级文本颜色配置
                SkinManager.getInstance().getColor(R.color.color_T3)
            } else if (value == "" || value == "--") {
                // Custom colors apply only when there is a value to show; an empty value or "--"
                // gets the default resource instead.
                SkinManager.getInstance().getColor(defaultColorResId)
            } else {
                //配置了亮色/夜间色相关颜色
                if (ThemeManager.isNightTheme()) {
                    // The night theme picks darkColor and any other theme picks lightColor; the
                    // raw string is handed to ColorUtils.parseColor.
                    ColorUtils.parseColor(darkColor)
                } else {
                    ColorUtils.parseColor(lightColor)
                }
            }
        } else {
            // Reached when either color argument is null or empty and neither names a stock-color
            // key.
            SkinManager.getInstance().getColor(defaultColorResId)
        }
    }

    /**
     * 获取配色方案颜色
     */
    fun getStrongContrastColor(index: Int): Int {
        // Cycles through 24 palette entries: index 25 gives 1, and index 47 gives 23, which takes
        // the else branch. A negative index leaves a negative remainder in Kotlin, so it also
        // lands in else.
        val num = index % 24
        return when (num) {
            0 -> SkinManager.getInstance().getColor(R.color.common_strong_contrast_766AFF)
            1 -> SkinManager.getInstance().getColor(R.color.common_strong_contrast_4BEADA)
            2 -> SkinManager.getInstance().getColor(R.color.common_strong_contrast_FFA054)
            3 -> SkinManager.getInstance().getColor(R.color.common_strong_contrast_52BBFF)
            4 -> SkinManager.getInstance().getColor(R.color.common_strong_contrast_FF7AE4)
            5 -> SkinManager.getInstance().getColor(R.color.common_strong_contrast_FFDC57)
            6 -> SkinManager.getInstance().getColor(R.color.common_strong_contrast_CA93FF)
            7 -> SkinManager.getInstance().getColor(R.color.common_strong_contrast_83D537)
            8 -> SkinManager.getInstance().getColor(R.color.common_strong_contrast_FF7B61)
            9 -> SkinManager.getInstance().getColor(R.color.common_strong_contrast_85A4FF)
            10 -> SkinManager.getInstance().getColor(R.color.common_strong_contrast_EB61F7)
            11 -> SkinManager.getInstance().getColor(R.color.common_strong_contrast_CEE36B)
            12 -> SkinManager.getInstance().getColor(R.color.common_strong_contrast_4433FF)
            13 -> SkinManager.getInstance().getColor(R.color.common_strong_contrast_14CCBD)
            14 -> SkinManager.getInstance().getColor(R.color.common_strong_contrast_FF9500)
            15 -> SkinManager.getInstance().getColor(R.color.common_strong_contrast_199FFF)
            16 -> SkinManager.getInstance().getColor(R.color.common_strong_contrast_FF33AA)
            17 -> SkinManager.getInstance().getColor(R.color.common_strong_contrast_FFCA00)
            18 -> SkinManager.getInstance().getColor(R.color.common_strong_contrast_972BFF)
            19 -> SkinManager.getInstance().getColor(R.color.common_strong_contrast_62B312)
            20 -> SkinManager.getInstance().getColor(R.color.common_strong_contrast_FF4019)
            21 -> SkinManager.getInstance().getColor(R.color.common_strong_contrast_3366FF)
            22 -> SkinManager.getInstance().getColor(R.color.common_strong_contrast_CC41D9)
            else -> SkinManager.getInstance().getColor(R.color.common_strong_contrast_B6D61E)
        }
    }

    /**
     * 是否正数
     * 已去除"--"、"+"的字符串
     * @return
     * true：正数 <br></br>
     * false：负数、零
     */
    fun isPositiveNumber(value: String): Boolean {
        var number = value
        if (number.endsWith("%")) {
            // Keeps only the text before the first "%", so "12.5%" becomes "12.5".
            number = number.split("%").toTypedArray()[0]
        }
        if (number.contains(",")) {
            // Removes thousands separators, so "1,234.5" becomes "1234.5".
            number = number.replace(",", "")
        }
        // The threshold makes very small positives count as not positive; for example,
        // "0.00000001" returns false. Because isNumeric is checked first, toFloat only runs on
        // strings that isNumeric accepts.
        return HexinUtils.isNumeric(number) && number.toFloat() > 0.0000001f
    }

    /**
     * 给颜色加透明度
     */
    fun withAlpha(oldColor: Int, alpha: Float): Int {
        // Alpha is scaled to a fraction of 255 and rounded: 0.5 gives 127.5, which roundToInt
        // turns into 128. The original alpha is discarded and the RGB channels are kept.
        // roundToInt throws when alpha is NaN.
        val adAlpha = (255 * alpha).roundToInt()
        return Color.argb(adAlpha, Color.red(oldColor), Color.green(oldColor), Color.blue(oldColor))
    }

}
