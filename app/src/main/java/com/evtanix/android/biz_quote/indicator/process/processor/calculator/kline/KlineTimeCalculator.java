/*
 * Fills the time series for a K-line curve by delegating to TimeCalculator.calculateTime with 8
 * and false. When the CurveObj is not a K-line, it only logs a warning. It returns early when
 * PatchProxy reports the call as supported.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.TimeCalculator;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KlineTimeCalculator extends TimeCalculator {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void calculate2(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc eqCurveLineDesc) {
        if (PatchProxy.proxy(new Object[]{curveObj, eqCurveLineDesc}, this, changeQuickRedirect, false, 15354, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!curveObj.isKline()) {
            Log.warn("KlineTimeCalculator", "calculate(),curveObj.isKline()=false");
            return;
        }
        // All time values come from the shared TimeCalculator logic; this class only adds the
        // K-line check.
        TimeCalculator.calculateTime(curveObj, eqCurveLineDesc, 8, false);
    }
}
