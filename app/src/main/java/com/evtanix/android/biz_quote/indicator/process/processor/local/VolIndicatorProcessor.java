/*
 * Registers the calculators for a volume-style chart, keyed by indicator id. Four ids go to shared
 * kline calculator classes. Id 8230 goes to a local method that computes a moving average over the
 * base file, using that file's unit. The map is built once, statically, and getCalculators hands
 * back that same instance on every call.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.local;

import androidx.annotation.NonNull;

import com.google.common.collect.ImmutableMap;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.indicator.process.processor.SystemIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline.KlineCJECalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline.KlineHuanshouCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline.KlineMACalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline.KlinePanhouCJLCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline.KlineVolCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VolIndicatorProcessor extends SystemIndicatorProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String tag = "VolIndicatorProcessor";
    /**
     * Immutable and shared by every instance. The 8230 entry is a lambda so that it can reach the
     * private static calculateVol.
     */
    private static final ImmutableMap<Integer, IIndicatorCalculator> calculators7 = ImmutableMap.<Integer, IIndicatorCalculator>builder().put(8214, new KlineHuanshouCalculator()).put(8305, new KlinePanhouCJLCalculator()).put(8203, new KlineVolCalculator()).put(8222, new KlineCJECalculator()).put(8230, (curveObj, desc) -> calculateVol(curveObj, desc)).build();

    private static void calculateVol(@NonNull CurveObj curveObj, CurveLineParser.EQCurveLineDesc desc) {
        // If a Robust patch registered through changeQuickRedirect supports this method,
        // PatchProxy runs the patch instead and the local body is skipped.
        if (PatchProxy.proxy(new Object[]{curveObj, desc}, null, changeQuickRedirect, true, 15475, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct baseFile = curveObj.getBaseFile();
        // Without a base file there is no unit to pass, so nothing is computed and the curve is
        // left as it was.
        if (baseFile == null) {
            return;
        }
        // The averaging itself is delegated. This method only adds the unit read from the base
        // file, so unit-specific scaling stays with the MA calculator.
        KlineMACalculator.calculateMAWithUnit(curveObj, desc, CurveObj.getUnit(baseFile));
    }

    @Override
    public ImmutableMap<Integer, IIndicatorCalculator> getCalculators() {
        return calculators7;
    }

    @Override
    public String getLogTag() {
        return tag;
    }
}
