/*
 * Delegates to FenshiPriceCageCalculator.calculatePriceCage with its boolean argument set to true.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;

public class FenshiTopPriceCalculator extends FenshiPriceCageCalculator {
    @Override
    public void calculate2(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc lineDesc) {
        FenshiPriceCageCalculator.calculatePriceCage(curveObj, lineDesc, true);
    }
}
