/*
 * Declares the single entry point through which an indicator calculator fills a processor's curve
 * data from one line description.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;

public interface IIndicatorCalculator {
    /**
     * 根据线描述计算指标数据
     */
    void calculate2(@NonNull CurveObj processor, @NonNull CurveLineParser.EQCurveLineDesc desc);

}
