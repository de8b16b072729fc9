/*
 * A danmaku view that plugs into the chart container by implementing its touch-interception,
 * resize and canvas-view interfaces, and adds no drawing of its own.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.danmaku

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.evtanix.android.biz_quote.charts.curve.view.SurfaceViewContainer
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.view.IDanmakuCanvasView
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.view.InterceptTouchEvent
import master.flame.danmaku.ui.widget.DanmakuView

class DanmakuContainer : DanmakuView, InterceptTouchEvent, SurfaceViewContainer.ResizeByCurveView,
    IDanmakuCanvasView {
    /**
     * The three constructors mirror the standard View ones, so the view can be created in code or
     * inflated from XML with attributes and a default style.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(
        context,
        attrs
    )

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * @param event
     * @return true 不消耗event 进行容器拦截，交给外面的View处理
     */
    override fun interceptTouchEvent(event: MotionEvent): Boolean {
        // Returning false for every event means, under the rule documented above, the container
        // never intercepts here.
        return false
    }

    override fun resizeView(width: Int, height: Int) {
    }
}
