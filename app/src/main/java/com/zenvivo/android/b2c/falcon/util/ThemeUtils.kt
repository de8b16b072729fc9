/*
 * Resolves colors from theme attributes or from the app's theme config, where a leading @ marks a
 * config key.
 */
package com.zenvivo.android.b2c.falcon.util

import android.content.Context
import android.util.TypedValue
import com.zenvivo.android.b2c.falcon.main.FalconAppContext

/**
 * 主题相关工具类
 */
object ThemeUtils {

    /**
     * 从app主题中获取颜色
     */
    fun resolveThemeAttr(context: Context, attr: Int): Int {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(attr, typedValue, true)
        return typedValue.data
    }

    fun resolveColor(color: String?): String? {
        return if (color != null && color.startsWith("@")) {
            val attr = color.replace("@", "")
            val context = FalconAppContext.sharedInstance
            val colorConfig = context.config?.themeConfig
            val isDarkMode = context.activity?.isDarkMode() ?: false
            // Dark colors apply only if the activity is dark and config darkMode is on; a null for
            // either counts as false.
            colorConfig?.getColor(isDarkMode && context.config?.darkMode ?: false, attr)
        } else {
            color
        }
    }


}
