/*
 * Fills a drawable curve with a flat horizontal line, every point set to the first tech parameter
 * of the line description. calculate2 is the only entry point and hands straight to the static
 * fillFixedLine, which creates the curve item, reads the level and writes it into all 241 slots.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KlineFixedCalculator implements IIndicatorCalculator {

    private static final String TAG =  "KlineFixedCalculator";
    /**
     * The PatchProxy checks at the top of each method pass this field, so an object assigned here
     * can answer the call and skip the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 通用函数，用于计算横线
     */
    private static void fillFixedLine(CurveObj curveObj, CurveLineParser.EQCurveLineDesc lineDesc) {
        // When the redirect reports the call as supported, it has handled it and the body below
        // does not run.
        if (PatchProxy.proxy(new Object[]{curveObj, lineDesc}, null, changeQuickRedirect, true, 15329, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        int[] saveDataIds = lineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.debug(TAG, "Curvecalculate_fixed_line:saveDataIds == null || saveDataIds.length == 0");
            return;
        }
        // The curve item is created with exactly 241 points, which is the fixed count the fill
        // loop below relies on.
        CurveObj.EQCurveItemData curveItemData = curveObj.buildCurveItem(saveDataIds[0], 241,  0, false);
        int[] techParams = lineDesc.getTechParam();
        if (techParams == null || techParams.length == 0) {
            Log.debug(TAG, "Curvecalculate_fixed_line:(techParams == null || techParams.length == 0)");
            return;
        }
        // Only the first parameter is read, and the int becomes a double. For example, a parameter
        // of 80 makes all 241 points 80.0.
        final int techParam = techParams[0];
        final double[] data = curveItemData.data;
        for (int i = 0; i < 241; i++) {
            data[i] = techParam;
        }
    }

    @Override
    public void calculate2(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{curveObj, lineDesc}, this, changeQuickRedirect, false, 15328, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates to the shared static helper, so the instance adds nothing beyond the redirect
        // check.
        fillFixedLine(curveObj, lineDesc);
    }
}
