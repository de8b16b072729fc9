/*
 * Gives indicator drawing helpers for dp-to-pixel conversion and for icons and colors, which are
 * passed to FormulaIndicatorProcessor's renderer.
 */
package com.evtanix.android.biz_quote.indicator.draw

import android.content.res.Resources
import android.graphics.Bitmap
import android.util.TypedValue
import com.evtanix.android.biz_quote.indicator.process.processor.FormulaIndicatorProcessor

/**
 * 绘制辅助类，与绘图相关
 */
object IndicatorDrawerUtil {

    /**
     * The value is scaled by the display density, so 4 dp at density 2 gives 8 px.
     */
    fun dpToPx(dp: Float, res: Resources): Float {
        // dp转像素
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            res.displayMetrics
        )
    }

    fun loadIconBitmap(iconId: Int): Bitmap? {
        return FormulaIndicatorProcessor.renderer.loadIcon(iconId)
    }

    /**
     * Returns null when the renderer is null.
     */
    fun parseColor(color: String?): Int? {
        return FormulaIndicatorProcessor.renderer?.parseColor2(color)
    }
}
