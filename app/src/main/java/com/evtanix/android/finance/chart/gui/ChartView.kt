package com.evtanix.android.finance.chart.gui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

/**
 * The view the chart draws into. Its size is the chart's layout; revealProgress (0..1) is how much
 * of the width the front layer shows while the reveal animation runs.
 */
class ChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var chartWidget: ChartWidget? = null

    var revealProgress: Float = 1f
        private set

    fun setChartWidget(chartWidget: ChartWidget) {
        this.chartWidget = chartWidget
        if (width > 0 && height > 0) {
            chartWidget.setLayout(width, height, 0, 0)
        }
    }

    /**
     * Draws the chart in from left to right over REVEAL_DURATION milliseconds.
     */
    fun startRevealAnimation() {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = REVEAL_DURATION
            addUpdateListener {
                revealProgress = it.animatedValue as Float
                chartWidget?.invalidateViews()
            }
        }.start()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        chartWidget?.setLayout(w, h, 0, 0)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        chartWidget?.draw(canvas)
    }

    companion object {
        private const val REVEAL_DURATION = 300L
    }
}
