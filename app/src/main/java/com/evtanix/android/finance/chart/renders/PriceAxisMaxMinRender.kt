/*
 * Draws the custom price range's maximum in the up color and its minimum in the down color as text
 * on a price axis. The max label's bottom rests on the y from PriceAxisCalc.calcMaxY, and the min
 * label's top rests on the min price's coordinate. On the default right scale each label is
 * right-aligned to the render width; on any other scale it starts at x 0. Nothing is drawn when
 * the scale has no custom range.
 */
package com.evtanix.android.finance.chart.renders

import android.graphics.Canvas
import android.graphics.Paint
import com.evtanix.android.finance.chart.helpers.LogUtils
import com.evtanix.android.finance.chart.helpers.PriceAxisCalc
import com.evtanix.android.finance.chart.helpers.SizeUtils
import com.evtanix.android.finance.chart.helpers.color.ChartColorUtils
import com.evtanix.android.finance.chart.helpers.color.UpAndDownColor
import com.evtanix.android.finance.chart.model.DefaultPriceScaleId
import com.evtanix.android.finance.chart.model.PriceScale
import com.zenvivo.b2c.android.wvb_chart.R
import java.math.BigDecimal

class PriceAxisMaxMinRender {
    fun drawMaxMinLabels(
        priceScale: PriceScale,
        tickBaseLine: List<Float>,
        renderContext: RenderContext,
        canvas: Canvas,
        paint: Paint,
        upAndDownColor: UpAndDownColor?
    ) {
        // The caller's Paint is changed in place, so its text size and its color (the down color
        // once labels are drawn) remain after this call.
        paint.textSize = SizeUtils.getDimension2(R.dimen.dp_12)
        (priceScale.customPriceRange)?.let { range ->
            val metricsTemp = paint.fontMetrics
            val max = range.maxValueCopy
            val maxY = PriceAxisCalc.calcMaxY(priceScale, max, paint.fontMetrics)
            val baseLineMax = maxY - metricsTemp.descent
            // Going through BigDecimal keeps exponent notation out of the label; for a Double such
            // as 1.0E-5 it gives 0.000010.
            val maxStr = BigDecimal(max.toString()).toPlainString()
            paint.color = ChartColorUtils.getColorForQuote(ChartColorUtils.QuoteColor.UP, renderContext.context, upAndDownColor)
            val min = range.minValueCopy
            val minY = priceScale.priceToCoordinate(min)
            // Ascent is negative, so subtracting it moves the baseline down by the text's height
            // above baseline.
            val baselineMin = minY - metricsTemp.ascent
            LogUtils.logInfo("PriceAxisWidget", "baselineMin $baselineMin baseline ${baseLineMax}")
            // Right-hand scales align the labels to the right edge
            val padding =
                if (priceScale.id == DefaultPriceScaleId.RIGHT.id) renderContext.width - paint.measureText(maxStr)
                else 0f

            // This x is computed from the width of the max string; the min label computes its own.
            canvas.drawText(maxStr, padding, baseLineMax, paint)
            val minStr = BigDecimal(min.toString()).toPlainString()

            paint.color = ChartColorUtils.getColorForQuote(ChartColorUtils.QuoteColor.DOWN, renderContext.context, upAndDownColor)
            val paddingMin =
                if (priceScale.id == DefaultPriceScaleId.RIGHT.id) renderContext.width - paint.measureText(minStr)
                else 0f
            // With a render width of 120 and a min string 40 px wide, the label starts at x 80, so
            // its right edge meets the width.
            canvas.drawText(minStr, paddingMin, baselineMin, paint)
        }
    }
}
