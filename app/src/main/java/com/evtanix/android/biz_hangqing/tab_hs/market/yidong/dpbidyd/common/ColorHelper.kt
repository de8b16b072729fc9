/*
 * Turns quote values such as price changes into rise, fall or neutral display colors. formatHtml
 * classifies a value by its text, wraps it in an HTML font template from getColorTemplate and
 * places it in a caller's format string, while getValueColor returns a theme color instead. The
 * choice of template depends on whether the value falls, on CommonThemeManager's current theme
 * and, for falls only, on ColorBlindnessManager's color-blind mode, all read fresh on each call.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd.common

import android.content.Context
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import com.evtanix.uicomponents.theme.ColorBlindnessManager
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.landevex.utils.StringUtils
import com.fennevex.R

class ColorHelper private constructor() {


    companion object {
        private const val MINUS = "-"
        private const val PLUS = "+"
        private const val PERCENT = "%"

        private val greenTemplate = "<font color='#009900'>%s</font>"//绿色模板
        private val tealTemplate = "<font color='#0CA3B0'>%s</font>"//深青色色盲模板
        private val lightGreenTemplate = "<font color='#30A431'>%s</font>"//浅绿色模板
        private val cyanTemplate = "<font color='#15A9B6'>%s</font>"//浅青色绿色色盲模板
        private val redTemplate = "<font color='#E93030'>%s</font>"//红色模板
        private val darkRedTemplate = "<font color='#FD4332'>%s</font>"//深红色模板

        private fun getGreenTemplate() = greenTemplate
        private fun getTealTemplate() = tealTemplate

        private fun getCyanTemplate() = cyanTemplate
        private fun getLightGreenTemplate() = lightGreenTemplate
        private fun getRedTemplate() = redTemplate
        private fun getDarkRedTemplate() = darkRedTemplate


        /**
         * Only reached from formatHtml with a non-null value; with appendPercent true, 2.5 becomes
         * "2.5%".
         */
        private fun formatValue(value: Any?, appendPercent: Boolean): String {
            return if (appendPercent) {
                "${value}${PERCENT}"
            } else {
                value.toString()
            }
        }

        /**
         * prefix is the format string and should hold one %s for the value. Types other than
         * String, Float, Int and Double, including null and Long, show as "--". Any text
         * containing "-" gets the fall template and everything else gets the rise template, so 0
         * and "abc" are colored as rises. Example: formatHtml("%s", -1.5, true) wraps "-1.5%" in
         * the fall template.
         */
        fun formatHtml(prefix: String, _value: Any?, appendPercent: Boolean = false): Spanned {
            var value = _value
            if (value !is String && value !is Float && value !is Int && value !is Double) {
                value = "--"
            } else {
                // Empty and "--" values get neither a color nor a percent sign.
                if (TextUtils.isEmpty(value.toString()) || TextUtils.equals("--", value.toString())) {
                    //空值
                } else if (value.toString().contains(MINUS)) {
                    value = String.format(getColorTemplate(false), formatValue(value, appendPercent))
                } else {
                    value = String.format(getColorTemplate(true), formatValue(value, appendPercent))
                }

            }
            val format = String.format(prefix, value)
            val fromHtml = Html.fromHtml(format)
            return fromHtml

        }


        private fun getThemeColor(context: Context, resId: Int): Int {
            return CommonThemeManager.getColor(context, resId)
        }


        /**
         * Unlike formatHtml, zero maps to gray_323232 here. Strings are checked for "-" before
         * "+", so "+-1" is green, and the sign test is on text, so "-0" is green although it is
         * zero. A trailing "%" is stripped before the numeric check, and text that
         * StringUtils.isNumeric rejects falls back to gray.
         */
        fun getValueColor(context: Context, _value: Any?): Int {
            return if (_value is String) {
                val value = _value
                if (TextUtils.isEmpty(value) || TextUtils.equals("--", value)) {
                    getThemeColor(context, R.color.gray_323232)
                } else {
                    if (value.contains(MINUS)) {
                        getThemeColor(context, R.color.green_009900)
                    } else if (value.contains(PLUS)) {
                        getThemeColor(context, R.color.red_E93030_FD4332)
                    } else {
                        var stringValue = value
                        if (value.endsWith(PERCENT)) {
                            stringValue = value.substringBefore(PERCENT)
                        }
                        if (StringUtils.isNumeric(stringValue)) {
                            if (stringValue.toFloat() > 0) {
                                getThemeColor(context, R.color.red_E93030_FD4332)
                            } else if (stringValue.toFloat() < 0) {
                                getThemeColor(context, R.color.green_009900)
                            } else {
                                getThemeColor(context, R.color.gray_323232)
                            }
                        } else {
                            getThemeColor(context, R.color.gray_323232)
                        }
                    }

                }

            } else if (_value is Float || _value is Int || _value is Double) {
                // The sign is read from toString, so -0.0 is green while 0 and 0.0 fall through to
                // gray.
                if (_value.toString().contains(MINUS)) {
                    getThemeColor(context, R.color.green_009900)
                } else if (_value.toString().toFloat() > 0) {
                    getThemeColor(context, R.color.red_E93030_FD4332)
                } else {
                    getThemeColor(context, R.color.gray_323232)
                }
            } else {
                getThemeColor(context, R.color.gray_323232)
            }

        }

        /**
         * rise :true 涨色 false：跌色
         */
        fun getColorTemplate(rise: Boolean): String {
            // Theme 0 picks the first template of each pair and any other theme the second;
            // color-blind mode changes only the fall template, so rises look the same in both
            // modes.
            val resultTemplate = if (!rise) {
                if (CommonThemeManager.getCurrentTheme() == 0) {
                    if (ColorBlindnessManager.isColorBlindMode()) {
                        getTealTemplate()
                    } else {
                        getGreenTemplate()
                    }
                } else {

                    if (ColorBlindnessManager.isColorBlindMode()) {
                        getCyanTemplate()
                    } else {
                        getLightGreenTemplate()
                    }

                }

            } else {
                if (CommonThemeManager.getCurrentTheme() == 0) {
                    getRedTemplate()
                } else {
                    getDarkRedTemplate()
                }

            }
            return resultTemplate
        }
    }

}
