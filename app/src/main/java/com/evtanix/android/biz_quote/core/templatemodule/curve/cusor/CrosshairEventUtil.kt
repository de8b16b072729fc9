/*
 * Derives crosshair report values from a CurveSurfaceView: which chart area the cursor's Y falls
 * in, and that Y rounded to a whole number. Both helpers read mCursorY from the root view and are
 * private. The enum lists the gesture kinds a crosshair action can have.
 */
package com.evtanix.android.biz_quote.core.templatemodule.curve.cusor

import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView

object CrosshairEventUtil {

    /**
     * 光标纵坐标超出主图高度时为副图，否则为主图
     */
    private fun getChartArea(curveSurfaceView: CurveSurfaceView): String {
        val cursorY = curveSurfaceView.curveRootView.mCursorY
        val mainChartHeight = curveSurfaceView.getCurveUnit(0)?.height
        // Unit 0 is taken as the main chart. When it is missing, the result is "zhutu". A Y equal
        // to the height still counts as main: with height 300, Y 300 gives "zhutu" and Y 301 gives
        // "futu".
        return if (mainChartHeight != null && cursorY > mainChartHeight) "futu" else "zhutu"
    }

    private fun getCursorPosition(curveSurfaceView: CurveSurfaceView): String {
        val cursorY = curveSurfaceView.curveRootView.mCursorY
        // No decimals, rounded half up, in the default locale: 123.6 becomes "124".
        return String.format("%.0f", cursorY)
    }

    enum class CrosshairActionType {
        LONG_PRESS,         //长按显示十字光标并展示十字光标数据
        CLICK_SHOW,         //点击显示十字光标数据
        CLICK_CANCEL,       //点击隐藏十字光标数据
        SLIDE_FINISH,       //单击或长按十字光标后滑动，手指抬起
    }

}
