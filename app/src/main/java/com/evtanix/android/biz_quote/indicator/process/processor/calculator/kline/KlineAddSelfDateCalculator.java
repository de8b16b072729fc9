/*
 * Hands mark calculation for a K-line curve to MarkCollector, but only while AddSelfDateMark's
 * switch is on. It computes nothing itself: it passes the line's tech type, the line description,
 * the curve, and a MarkCalculatorExtParams built from the curve's stock code, market id and
 * period.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.MarkCalculatorExtParams;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.MarkCollector;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.addselfdate.AddSelfDateMark;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 日k/周k/月k 自选时间记录计算器
 */
public class KlineAddSelfDateCalculator implements IIndicatorCalculator {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "KlineAddSelfDateCalculator";

    @Override
    public void calculate2(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc curveLineDesc) {
        if (PatchProxy.proxy(new Object[]{curveObj, curveLineDesc}, this, changeQuickRedirect, false, 15306, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        // With the switch off, the call returns without producing any marks.
        if(AddSelfDateMark.isSwitchOn()) {
            // A new MarkCalculatorExtParams is built on each call from the curve's current stock
            // code, market id and period, so the collector sees the values as they stand at call
            // time.
            MarkCollector.calculateMark(curveLineDesc.getTechType(),
                    curveLineDesc,
                    curveObj,
                    new MarkCalculatorExtParams(
                            curveObj.getStockCode(),
                            curveObj.getMarketId(),
                            curveObj.getStockPeriod()
                    ));
        }
    }
}
