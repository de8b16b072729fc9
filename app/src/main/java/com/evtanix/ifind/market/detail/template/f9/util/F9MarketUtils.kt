/*
 * Supplies colors for F9 market charts. It keeps a fixed palette of 14 theme colors that are
 * picked cyclically by index, plus a helper that replaces a color's alpha channel. The palette and
 * the grey are resolved through SkinManager once, when the object is first accessed, so they hold
 * the skin active at that moment.
 */
package com.evtanix.ifind.market.detail.template.f9.util

import android.graphics.Color
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.market.R
import kotlin.math.roundToInt

object F9MarketUtils {

    /**
     * 按下标循环取用的颜色集合
     */
    private val TREND_COLORS = mutableListOf(
        SkinManager.getInstance().getColor(R.color.common_strong_contrast_52BBFF),
        SkinManager.getInstance().getColor(R.color.common_strong_contrast_3366FF),
        SkinManager.getInstance().getColor(R.color.common_strong_contrast_13CCBE),
        SkinManager.getInstance().getColor(R.color.common_strong_contrast_1A9FFF),
        SkinManager.getInstance().getColor(R.color.common_strong_contrast_FF9500),
        SkinManager.getInstance().getColor(R.color.common_strong_contrast_FF5638),
        SkinManager.getInstance().getColor(R.color.common_strong_contrast_FF74C5),
        SkinManager.getInstance().getColor(R.color.common_strong_contrast_C853F2),
        SkinManager.getInstance().getColor(R.color.common_strong_contrast_7BCE42),
        SkinManager.getInstance().getColor(R.color.common_strong_contrast_FED57A),
        SkinManager.getInstance().getColor(R.color.common_strong_contrast_85A4FF),
        SkinManager.getInstance().getColor(R.color.common_strong_contrast_4BEADA),
        SkinManager.getInstance().getColor(R.color.common_strong_contrast_FFA054),
        SkinManager.getInstance().getColor(R.color.common_strong_contrast_FF7B61)
    )

    /**
     * 中灰色
     */
    private val GREY_COLOR = SkinManager.getInstance().getColor(R.color.common_mid_grey)

    /**
     * The remainder wraps indexes past the end: index 15 gives 15 % 14 = 1, the second color. The
     * index must be non-negative, because -1 % 14 is -1 and the list access throws.
     */
    fun getColorByIndex(index: Int): Int {
        return TREND_COLORS[index % TREND_COLORS.size]
    }

    /**
     * 透明度范围：[0, 1]
     */
    fun applyAlpha(oldColor:Int,alpha:Float):Int{
        // Alpha is scaled to 0–255 and rounded, so 0.5 gives 127.5, which becomes 128. The old
        // color's own alpha is discarded, and only its red, green and blue are kept.
        return Color.argb((alpha*255).roundToInt(),Color.red(oldColor),Color.green(oldColor),Color.blue(oldColor))
    }

}
