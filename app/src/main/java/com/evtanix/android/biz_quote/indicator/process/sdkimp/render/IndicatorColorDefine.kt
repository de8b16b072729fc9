/*
 * Resolves color names from formula output into ARGB ints in three tiers: a fixed table of opaque
 * RGB values, named resources read through CommonThemeManager so they follow the current theme,
 * and curve color names passed to ThemeManager. The static table is checked first, so a name
 * placed in both the table and the when branches would always take the table value. Null or
 * unrecognised names yield 0. Each call fetches the Application from ApplicationUtil, so
 * resolveColor relies on it being available when invoked.
 */
package com.evtanix.android.biz_quote.indicator.process.sdkimp.render

import android.graphics.Color
import com.evtanix.android.base_common_util.ApplicationUtil
import com.evtanix.android.base_theme.theme.ThemeManager
import com.evtanix.ifind.android.R
import com.evtanix.uicomponents.theme.CommonThemeManager

/**
 *  自定义指标颜色定义
 */
internal class IndicatorColorDefine {

    /**
     * For example "color_default_7" hits the table and returns rgb(242,34,51), while
     * "color_default_18" misses it and is read from resources. The table keys and the when keys
     * currently do not overlap.
     */
    fun resolveColor(colorName: String?): Int {
        val application = ApplicationUtil.getApplication()
        // Null returns 0, the same as an unknown name, which is a fully transparent color.
        val key = colorName ?: return 0
        defaultColors[key]?.run {
            return this
        }
        // These branches read resources, so their result can change with the active theme, unlike
        // the table values.
        return when (key) {
            "color_default_18" -> CommonThemeManager.getColor(application, R.color.color_default_18)
            "color_default_25" -> CommonThemeManager.getColor(application, R.color.color_default_25)
            "color_default_27" -> CommonThemeManager.getColor(application, R.color.color_default_27)
            "color_default_30" -> CommonThemeManager.getColor(application, R.color.color_default_30)
            "color_default_36" -> CommonThemeManager.getColor(application, R.color.color_default_36)
            "color_default_1"  -> CommonThemeManager.getColor(application, R.color.color_default_1)
            "colorligreen" -> CommonThemeManager.getColor(application, R.color.indicator_color_ligreen)
            "colorlimagenta" -> CommonThemeManager.getColor(application, R.color.indicator_color_limagenta)
            "colorlired" -> CommonThemeManager.getColor(application, R.color.indicator_color_lired)
            "colorliblue" -> CommonThemeManager.getColor(application, R.color.indicator_color_liblue)
            "colorlicyan" -> CommonThemeManager.getColor(application, R.color.indicator_color_licyan)
            "colorligray" -> CommonThemeManager.getColor(application, R.color.indicator_color_ligray)
            "colorred" ->  CommonThemeManager.getColor(application, R.color.indicator_color_red)
            "colorwhite" ->  CommonThemeManager.getColor(application, R.color.indicator_color_white)
            "colorblack" -> CommonThemeManager.getColor(application, R.color.indicator_color_black)
            "colorbrown" -> CommonThemeManager.getColor(application, R.color.indicator_color_brown)
            "colorgreen" -> CommonThemeManager.getColor(application, R.color.indicator_color_green)
            "colormagenta" -> CommonThemeManager.getColor(application, R.color.indicator_color_magenta)
            "colorblue" -> CommonThemeManager.getColor(application, R.color.indicator_color_blue)
            "colorcyan" -> CommonThemeManager.getColor(application, R.color.indicator_color_cyan)
            "colorgray" -> CommonThemeManager.getColor(application, R.color.indicator_color_gray)
            "coloryellow" -> CommonThemeManager.getColor(application, R.color.indicator_color_yellow)
            // 线条颜色
            "dark_green", "orange", "purple", "yellow", "blue", "grey", "pink", "red_purple",
            "blue_dark" -> {
                // Each of these curve names is passed through unchanged as the key for
                // ThemeManager.
                ThemeManager.getCurveColor2(key)
            }
            else -> {
                // 0 is fully transparent, so callers cannot tell an unknown name from an explicit
                // transparent color.
                0
            }
        }
    }

    /**
     * The table is built once, when the class is first used, and is only read afterwards.
     */
    companion object {
        /**
         * 默认值的颜色是直接用 rgb 表达
         */
        private val defaultColors = HashMap<String, Int>().apply {
            // Color.rgb sets alpha to 255, so every table color is opaque. Several keys share a
            // value, such as color_default_2, color_default_9 and color_default_29.
            put("color_default_2", Color.rgb(65,48,242))
            put("color_default_3", Color.rgb(242, 116, 217))
            put("color_default_4", Color.rgb(101,184,18))
            put("color_default_5", Color.rgb(242,142,0))
            put("color_default_6", Color.rgb(82,187,255))
            put("color_default_7", Color.rgb(242,34,51))
            put("color_default_8", Color.rgb(223,92,235))
            put("color_default_9", Color.rgb(65, 48, 242))
            put("color_default_10", Color.rgb(20,204,189))
            put("color_default_11", Color.rgb(242,117,92))
            put("color_default_12", Color.rgb(71,222,207))
            put("color_default_13", Color.rgb(242,34,51))
            put("color_default_14", Color.rgb(242,142,0))
            put("color_default_15", Color.rgb(71,222,207))
            put("color_default_16", Color.rgb(255,160,84))
            put("color_default_17", Color.rgb(242,97,25))
            put("color_default_19", Color.rgb(124,201,52))
            put("color_default_20", Color.rgb(112,101,242))
            put("color_default_21", Color.rgb(192,61,204))
            put("color_default_22", Color.rgb(6,158,69))
            put("color_default_23", Color.rgb(124,201,52))
            put("color_default_24", Color.rgb(2,215,232))
            put("color_default_26", Color.rgb(242,61,25))
            put("color_default_28", Color.rgb(242,34,51))
            put("color_default_29", Color.rgb(65, 48, 242))
            put("color_default_31", Color.rgb(242, 116, 217))
            put("color_default_32", Color.rgb(124,201,52))
            put("color_default_33", Color.rgb(2,215,232))
            put("color_default_34", Color.rgb(242,97,25))
            put("color_default_35", Color.rgb(48,97,242))
        }
    }
}
