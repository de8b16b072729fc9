/*
 * Maps a formula icon instruction to drawable chart data placed at the icon's position value. The
 * bitmap is loaded by icon id and wrapped with the application resources, and the numeric
 * alignment codes are translated into paint and vertical alignments.
 */
package com.evtanix.android.biz_quote.indicator.draw.adapter.drawfunc

import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import com.evtanix.android.base_common_util.ApplicationUtil
import com.evtanix.android.biz_quote.indicator.draw.IndicatorDrawerUtil
import com.evtanix.android.finance.chart.api.DrawableData
import com.evtanix.android.finance.chart.renders.VerticalAlign
import com.zenvivo.android.b2c.formula.model.api.DrawFunc
import com.zenvivo.android.b2c.formula.model.dto.drawfunc.DrawIcon

class DrawIconAdapter : AbstractDrawFuncAdapter<DrawableData>() {

    companion object {

        /**
         * Horizontal and vertical codes share values: 2 means left or top, 0 means right or
         * bottom, and anything else centers.
         */
        const val ALIGN_LEFT = 2

        const val ALIGN_RIGHT = 0

        const val ALIGN_TOP = 2

        const val ALIGN_BOTTOM = 0
    }

    private fun toHorizontalAlign(alignType: Int): Paint.Align {
        // Example: alignType 2 gives LEFT, 0 gives RIGHT, 1 gives CENTER.
        return when (alignType) {
            ALIGN_RIGHT -> Paint.Align.RIGHT
            ALIGN_LEFT -> Paint.Align.LEFT
            else -> Paint.Align.CENTER
        }
    }

    private fun toVerticalAlign(vAlignType: Int): VerticalAlign {
        return when (vAlignType) {
            ALIGN_BOTTOM -> VerticalAlign.BOTTOM
            ALIGN_TOP -> VerticalAlign.TOP
            else -> VerticalAlign.CENTER
        }
    }

    private fun buildDrawable(drawIcon: DrawIcon, index: Int): DrawableData {
        val bitmap = IndicatorDrawerUtil.loadIconBitmap(drawIcon.iconId)
        val resources = ApplicationUtil.getApplication().resources
        val bitmapDrawable = BitmapDrawable(resources, bitmap)
        // The item time is the bar index passed in, not a field of the icon.
        return DrawableData(
            index.toLong(),
            value = drawIcon.position,
            drawable = bitmapDrawable,
            horizontalAlign = toHorizontalAlign(drawIcon.alignType),
            verticalAlign = toVerticalAlign(drawIcon.vAlignType),
        )
    }

    override fun toData(drawFunc: DrawFunc, index: Int): DrawableData? {
        return if (drawFunc is DrawIcon) {
            buildDrawable(drawFunc, index)
        } else null
    }
}
