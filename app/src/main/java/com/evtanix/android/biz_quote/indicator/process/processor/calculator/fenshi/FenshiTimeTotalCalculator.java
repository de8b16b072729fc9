/*
 * Works like the intraday time calculator, except that calculateTime gets 8 instead of 4; a curve
 * that is not intraday is logged and skipped.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.TimeCalculator;
import com.evtanix.util.Log;

public class FenshiTimeTotalCalculator extends TimeCalculator {
    private static final String logTag = "FenshiTimeTotalCalculator";

    @Override
    public void calculate2(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc lineDesc) {
        if (!curveObj.isIntraday()) {
            Log.warn(logTag, "calculate(),curveObj.isFenshi()=false");
            return;
        }
        // 8 and true are passed unchanged to the shared calculateTime, which does the actual
        // filling.
        TimeCalculator.calculateTime(curveObj, lineDesc, 8, true);
    }
}
