/*
 * Turns color strings and icon ids from formula output into Android colors and bitmaps. Named
 * colors go to an IndicatorColorDefine and icons to an IIconDefine, each held in a field filled by
 * its setter. Parsing a named color before setColorDefine throws.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.formula

import android.graphics.Bitmap
import android.graphics.Color
import com.evtanix.android.biz_quote.indicator.process.sdkimp.render.IndicatorColorDefine
import com.zenvivo.android.formula.FormulaSdkLog

/**
 *  为自定义公式指标提供渲染的接口提供者
 */
internal class HxFormulaIndicatorRender {

    /**
     * 为公式解释的字符串解析得到画笔的颜色
     */
    fun parseColor2(colorString: String?): Int {
        if (colorString == null) {
            return Color.RED
        }
        return if (colorString.startsWith("color_rgb:")) {
            // Drops the 10-character prefix. For example "color_rgb:255" gives n=255, so r=255,
            // g=0, b=0, an opaque red, because the lowest byte is red and the third byte is blue.
            val str = colorString.substring(10)
            try {
                val n = Integer.parseInt(str)
                val r = n and 0xFF
                val g = n shr 8 and 0xFF
                val b = n shr 16 and 0xFF
                Color.argb(255, r, g, b)
            } catch (e: NumberFormatException) {
                FormulaSdkLog.info(logTag, "parseColor(): parse color exception e=$e")
                Color.RED
            }
        } else {
            val define = colorDefine
            // An unknown name comes back from resolveColor as 0, a transparent color, not the red
            // fallback.
            define?.resolveColor(colorString) ?: throw IllegalStateException("please set ColorDefine at first")
        }
    }



    /**
     * 为公式库解析图标 id 获取图标对象
     */
    fun loadIcon(iconId: Int): Bitmap? {
        // Returns null when no icon define has been set.
        return iconDefine?.getIcon(iconId)
    }

    private var colorDefine: IndicatorColorDefine? = null
    fun setColorDefine(colorDefine: IndicatorColorDefine) {
        this.colorDefine = colorDefine
    }

    private var iconDefine: IIconDefine? = null

    fun setIconDefine(iconDefine: IIconDefine) {
        this.iconDefine = iconDefine
    }

    companion object {
        private const val logTag = "FormulaIndicatorDraw"
    }
}
