/*
 * Resolves pixel sizes from the application's resources through Utils.getApp(). It converts dp
 * values by display density, reads fixed dimension resources, and measures text height. The
 * properties are getters that re-read resources on every access and cache nothing.
 */
package com.evtanix.android.finance.chart.helpers

import android.graphics.Paint

import com.evtanix.lib.utils.Utils
import com.zenvivo.b2c.android.wvb_chart.R

object SizeUtils {
    /**
     * The object itself, for callers that take it as an instance.
     */
    val instance: SizeUtils get() = this

    /**
     * With a density of 3, 4 dp becomes 12 px.
     */
    fun dpToPx(dp: Float): Float {
        return dp * Utils.getApp().resources.displayMetrics.density
    }

    val dp36: Float
        get() {
            return Utils.getApp().resources.getDimension(R.dimen.dp_36)
        }
    val dp10: Float
        get() {
            return Utils.getApp().resources.getDimension(R.dimen.dp_10)
        }
    val dp6: Float
        get() {
            return Utils.getApp().resources.getDimension(R.dimen.dp_6)
        }
    val dp4: Float get() = Utils.getApp().resources.getDimension(R.dimen.dp_4)
    val dp2: Float get() = Utils.getApp().resources.getDimension(R.dimen.dp_2)
    /**
     * This reads the same dimension resource as dp4.
     */
    val dp4Margin: Float get() = Utils.getApp().resources.getDimension(R.dimen.dp_4)
    val defaultRatio: Float get() = 0.3f

    fun getDimension2(dimenId: Int): Float {
        return Utils.getApp().resources.getDimension(dimenId)
    }

    /**
     * 获取文字高度
     * @param textSize      字体大小
     */
    fun textHeight(textSize: Float): Float {
        val textPaint = Paint()
        textPaint.textSize = textSize // 定义文字大小
        val fm: Paint.FontMetrics = textPaint.fontMetrics
        return fm.bottom - fm.top
    }
}
