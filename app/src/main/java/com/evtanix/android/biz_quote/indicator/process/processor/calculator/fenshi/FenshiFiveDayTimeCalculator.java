/*
 * Time calculator for intraday curves: it rejects non-intraday curves with a warning, and
 * otherwise hands the curve and line description to TimeCalculator.calculateTime with the
 * arguments 8 and false.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.TimeCalculator;
import com.evtanix.util.Log;

public class FenshiFiveDayTimeCalculator extends TimeCalculator {

    @Override
    public void calculate2(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc lineDesc) {
        if (!curveObj.isIntraday()) {
            Log.warn("FenshiFiveDayTimeCalculator", "calculate(),curveObj.isFenshi()=false");
            return;
        }
        calculateTime(curveObj, lineDesc, 8, false);
    }

}
