/*
 * Delegates to KlineMACalculator.calculateMAWithUnit with unit 1, but only while
 * isSxjcTypeSelected is true; otherwise the curve is left unchanged.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.android.biz_quote.indicator.techframe.main.helper.MainIndicatorSettingUtil;

public class KlineDoubleBlueCalculator implements IIndicatorCalculator {
    private static final String TAG = "KlineZYZSCalculator";

    @Override
    public void calculate2(@NonNull CurveObj curveObj,
            @NonNull CurveLineParser.EQCurveLineDesc lineDesc) {
        calculateDoubleBlue(curveObj, lineDesc);
    }

    //calculate_blue
    private void calculateDoubleBlue(@NonNull CurveObj curveObj, CurveLineParser.EQCurveLineDesc lineDesc) {
        // KlineDoubleYellowCalculator checks the same setting.
        if (!MainIndicatorSettingUtil.isSxjcTypeSelected()) {
            return;
        }
        KlineMACalculator.calculateMAWithUnit(curveObj,lineDesc,1);
    }
}
