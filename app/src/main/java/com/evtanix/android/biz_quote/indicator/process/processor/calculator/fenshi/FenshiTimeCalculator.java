/*
 * Fills the intraday time line by calling TimeCalculator.calculateTime with 4 and true. It only
 * logs a warning when the curve is not intraday.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.TimeCalculator;
import com.evtanix.util.Log;

public class FenshiTimeCalculator extends TimeCalculator {
    @Override
    public void calculate2(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc lineDesc) {
        // A curve that is not intraday gets no output at all.
        if (!curveObj.isIntraday()) {
            Log.warn("FenshiTimeCalculator", "calculate(),curveObj.isFenshi()=false");
            return;
        }
        TimeCalculator.calculateTime(curveObj, lineDesc, 4, true);
    }
}
