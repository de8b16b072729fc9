/*
 * Adds a two-thumb range slider to the credit analysis item. Slider positions are rounded to whole
 * numbers and stored in rangeLow and rangeHigh. initRangeSeekBar must run after both views are
 * assigned, and subclasses react through onRangeUpdated.
 */
package com.evtanix.ifind.market.detail.bondinfo

import com.evtanix.hexinuilib.component.round.RoundView
import com.evtanix.hexinuilib.component.seekbar.DoubleSlideSeekBar
import com.evtanix.ifind.market.R
import java.math.BigDecimal

/**
 * 信用分析视图基类（带有折线图）
 *
 * 用于信用分析页面的视图模板
 */
abstract class CreditAnalyseLineChartViewItem : CreditAnalyseViewItem() {

    internal lateinit var viewRoundBg: RoundView
    internal lateinit var doubleSlideSeekBar: DoubleSlideSeekBar
    internal var rangeLow = 0
    internal var rangeHigh = 0

    /**
     * 初始化滑动条背景圆角，并在范围变化时记录新范围、触发刷新
     */
    internal fun initRangeSeekBar() {
        viewRoundBg.setRadius(mContext.resources.getDimension(R.dimen.DP_6))
        // 只接管范围变化，具体渲染更新交给子类统一处理
        doubleSlideSeekBar.setOnRangeListener(object : DoubleSlideSeekBar.OnRangeListener {
            override fun onRangeChanged(low: Float, big: Float) {
                // Building from the float's decimal string keeps a value like 2.5 exact, so
                // half-up rounding gives 3, while 2.49 gives 2.
                val lowValue = BigDecimal(low.toString()).setScale(0, BigDecimal.ROUND_HALF_UP).toInt()
                val highValue = BigDecimal(big.toString()).setScale(0, BigDecimal.ROUND_HALF_UP).toInt()
                // A drag that stays within the same rounded pair, such as 3.2 to 3.4, skips the
                // refresh.
                if (rangeLow == lowValue && rangeHigh == highValue) return
                rangeLow = lowValue
                rangeHigh = highValue
                onRangeUpdated()
            }
        })
    }

    /**
     * 滑动范围变化后的刷新钩子
     */
    open fun onRangeUpdated() {}
}
