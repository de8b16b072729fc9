/*
 * Groups the crosshair settings: options for both lines, a render callback for the time-axis
 * label, and several flags, all nullable. merge folds another instance into this one in place. The
 * line options merge field by field through CrosshairLineOptions.merge, and each other field is
 * replaced only when the incoming value is non-null.
 */
package com.evtanix.android.finance.chart.model

import android.graphics.Canvas
import com.evtanix.android.finance.chart.renders.RenderContext
import com.evtanix.android.finance.chart.renders.TimeAxisViewRendererData

class CrosshairOptions(
    var vertLine: CrosshairLineOptions? = null,
    var horzLine: CrosshairLineOptions? = null,

    //竖线median线的text render
    var timeAxisRender: ((RenderContext, TimeAxisViewRendererData?, Canvas) -> Unit)? = null,

    //根据数据的index 移动定位的十字线
    var isStable: Boolean? = null,


    //是否绘制买卖信号
    var isDrawBuyAndSell: Boolean? = null,


    //MA线的最新点位
    var timeScaleMaxIndex: Int? = null,

    var isAutoDismiss: Boolean? = null,
    var isVisible: Boolean? = null
) {
    fun merge(another: CrosshairOptions) {
        // When this has no vertical-line options, it takes another's instance by reference. Later
        // merges into this object then mutate that shared instance. Otherwise only another's
        // non-null fields are copied.
        if (this.vertLine == null) {
            this.vertLine = another.vertLine
        } else {
            this.vertLine?.merge(another.vertLine)
        }

        if (this.horzLine == null) {
            this.horzLine = another.horzLine
        } else {
            this.horzLine?.merge(another.horzLine)
        }
        if (another.timeAxisRender != null) {
            this.timeAxisRender = another.timeAxisRender
        }
        if (another.isStable != null) {
            this.isStable = another.isStable
        }
        if (another.timeScaleMaxIndex != null) {
            this.timeScaleMaxIndex = another.timeScaleMaxIndex
        }
        if (another.isAutoDismiss != null) {
            this.isAutoDismiss = another.isAutoDismiss
        }
        if (another.isVisible != null) {
            this.isVisible = another.isVisible
        }
        if (another.isDrawBuyAndSell != null) {
            this.isDrawBuyAndSell = another.isDrawBuyAndSell
        }
    }
}
