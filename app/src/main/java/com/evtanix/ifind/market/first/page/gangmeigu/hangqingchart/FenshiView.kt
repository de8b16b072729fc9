/*
 * Draws a mini intraday chart by handing the whole view area to a SelfStockPreviewFenshi, which
 * every constructor creates. Callers push curve data through updateFenshiPreviewCurveData, which
 * stores it in the preview and invalidates the view, so the next onDraw paints the new curve.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.hangqingchart

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import com.evtanix.hexinuilib.component.fenshi.SelfStockFenshiCacheData
import com.evtanix.hexinuilib.component.fenshi.SelfStockPreviewFenshi

//用于显示迷你分时图的view
class FenshiView : View {

    private var preview: SelfStockPreviewFenshi? = null
    /**
     * Always passed as the first argument to drawChart, since nothing here changes it.
     */
    private var drawAll = false //固定为false

    var code = ""
    var marketId = ""

    constructor(context: Context) : super(context) {
        preview = SelfStockPreviewFenshi(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        preview = SelfStockPreviewFenshi(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        preview = SelfStockPreviewFenshi(context)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Spans from (0,0) to the current width and height, so the chart follows any resize on the
        // next draw.
        preview?.drawChart(drawAll, canvas, 0f, 0f, width.toFloat(), height.toFloat())
    }

    fun updateFenshiPreviewCurveData(curveData: SelfStockFenshiCacheData?) {
        preview?.run {
            setCacheData(curveData)
            this@FenshiView.invalidate()
        }
    }
}
