package com.evtanix.android.biz_quote.indicator.platformtech.mark

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser

/**
 * 自定义标记计算器 接口
 */
interface IMarkCalculator {

    /**
     * 计算后置
     */
    fun calculate(lineDesc: CurveLineParser.EQCurveLineDesc,
                  repo: ICurveDataRepo,
                  extParams: MarkCalculatorExtParams = MarkCalculatorExtParams()
    )
}
