/*
 * Concrete line renderer whose points take the colour named by each item's colorStyle.
 */
package com.evtanix.android.finance.chart.renders

import android.content.Context
import android.graphics.Paint
import com.evtanix.android.finance.chart.helpers.color.ChartColorUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

private const val TAG = "PaneRendererLine"

/**
 * 折线
 */
class PaneRendererLine : PaneRendererLineBase<LineStrokeItem>() {


    /**
     * drawLine calls this before adding each point and starts a new path segment when the colour
     * changes; the paint's current colour is passed as the last argument, and a null data leaves
     * upAndDownColor null.
     */
    override fun applyItemStyle(paint: Paint, item: LineStrokeItem, context: Context) {

        if (PatchProxy.proxy(arrayOf<Any?>(paint, item, context), this, changeQuickRedirect, false, 40892, arrayOf<Class<*>>(Paint::class.java, LineStrokeItem::class.java, Context::class.java), Void.TYPE).isSupported) {
            return
        }
        val colorName = item.colorStyle.color
        val colorResetFuncParameters = data
        paint.color = ChartColorUtils.getColorByName(colorName, context, colorResetFuncParameters?.upAndDownColor, paint.color)
    }

    companion object {

        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
