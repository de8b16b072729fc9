/*
 * Computes one intraday line from ten equal-length ext-file series and the ext average price (ext
 * field 407), and registers it as the calculator and FenshiSHSLDrawer creator for id 8026. Each
 * point takes series 2 to 5 minus series 6 to 9, scales the difference by 1000000, and divides it
 * by avgPrice / (jingliu / liuTong), where jingliu and liuTong are series 0 and 1. Every check
 * runs before any curve item is built, so a failed check leaves the curve untouched.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.local;

import androidx.annotation.NonNull;

import com.google.common.collect.ImmutableMap;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.indicator.process.drawer.factory.DrawerCreator;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.BaseSystemIndicatorDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.tech.line.FenshiSHSLDrawer;
import com.evtanix.android.biz_quote.indicator.process.processor.SystemIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;

/**
 * 散户数量指标
 */
public class SHSLIndicatorProcessor extends SystemIndicatorProcessor {
    private static final String logTag = "SHSLIndicatorProcessor";

    private static final IIndicatorCalculator calculator = SHSLIndicatorProcessor::calculateFundFight;

    private static void calculateFundFight(@NonNull CurveObj curveObj, CurveLineParser.EQCurveLineDesc lineDesc) {
        StuffCurveStruct struct = curveObj.getExtFile();
        if (struct == null) {
            return;
        }
        int[] dataIds = lineDesc.getDataIds();
        // Exactly ten ids are required, and their positions fix each series' role in the formula
        // below.
        if (dataIds == null || dataIds.length != 10) {
            Log.verbose(logTag, "dataIds is null when calculateFenshi_sanhushuliang_fenshi");
            return;
        }
        int[] drawIds = lineDesc.getDrawDataIds();
        if (drawIds == null || drawIds.length <= 0) {
            Log.verbose(logTag, "drawIds is null when calculateFenshi_sanhushuliang_fenshi");
            return;
        }
        // A missing, non-Double or zero average price stops the calculation, because a zero value
        // would make the divisor zero.
        Object avgPriceObj = struct.getExtData(407);
        if (!(avgPriceObj instanceof Double)) {
            return;
        }
        double avgPrice = (Double) avgPriceObj;
        if (avgPrice == 0) {
            return;
        }
        double[] jingliu = struct.getData(dataIds[0]);
        double[] liuTong = struct.getData(dataIds[1]);
        double[] ghsl = struct.getData(dataIds[2]);
        double[] scsl = struct.getData(dataIds[3]);
        double[] jczl = struct.getData(dataIds[4]);
        double[] sshsl = struct.getData(dataIds[5]);
        double[] xglt = struct.getData(dataIds[6]);
        double[] cypl = struct.getData(dataIds[7]);
        double[] rnc = struct.getData(dataIds[8]);
        double[] jct = struct.getData(dataIds[9]);
        if (CurveObj.isEmptyArray(jingliu) || CurveObj.isEmptyArray(liuTong)
                || CurveObj.isEmptyArray(ghsl) || CurveObj.isEmptyArray(scsl)
                || CurveObj.isEmptyArray(jczl) || CurveObj.isEmptyArray(sshsl)
                || CurveObj.isEmptyArray(xglt) || CurveObj.isEmptyArray(cypl)
                || CurveObj.isEmptyArray(rnc) || CurveObj.isEmptyArray(jct)
        ) {
            Log.info(logTag, "calculateFenshi_fundfight():data is empty");
            return;
        }
        // All ten arrays must match jingliu's length, and len is then taken from ghsl to index
        // every series.
        if (jingliu.length != liuTong.length || jingliu.length != ghsl.length || jingliu.length != scsl.length || jingliu.length != jczl.length ||
                jingliu.length != sshsl.length || jingliu.length != xglt.length || jingliu.length != cypl.length || jingliu.length != rnc.length
                || jingliu.length != jct.length) {
            Log.info(logTag, "calculateFenshi_fundfight():data's length is not equal");
            return;
        }

        int len = ghsl.length;

        for (int j = 0; j < drawIds.length; j++) {
            double tmp;
            // The item is built with len slots and with symmetricalTag cleared, and results go
            // into its getData7 array.
            CurveObj.EQCurveItemData curveItem = curveObj.buildCurveItem(drawIds[0], len, 0, false);
            curveItem.symmetricalTag = false;
            double[] data = curveItem.getData7();
            for (int i = 0; i < len; i++) {
                // A zero liuTong or jingliu would leave the divisor zero or infinite, so those
                // points get -2.147483648E9.
                if (liuTong[i] == 0 || avgPrice == 0 || jingliu[i] == 0) {
                    data[i] = -2.147483648E9;
                    continue;
                }
                // Example: an added sum of 500, a subtracted sum of 300, avgPrice 10, jingliu 2
                // and liuTong 4 give a divisor of 10/0.5=20, so tmp=200*1000000/20=10000000. The
                // long constant is widened to double.
                tmp = (ghsl[i] + scsl[i] + jczl[i] + sshsl[i]
                        - (xglt[i] + cypl[i] + rnc[i] + jct[i])) * 1000000L /
                        (avgPrice / (jingliu[i] / liuTong[i]));
                data[i] = tmp;
            }
        }
    }

    @Override
    public ImmutableMap<Integer, IIndicatorCalculator> getCalculators() {
        return ImmutableMap.of(8026, calculator);
    }

    @Override
    public ImmutableMap<Integer, DrawerCreator<? extends BaseSystemIndicatorDrawer>> getDrawerCreators() {
        // The drawer uses the same id, 8026, as the calculator.
        return ImmutableMap.of(
                8026,
                (DrawerCreator<FenshiSHSLDrawer>) FenshiSHSLDrawer::new
        );
    }

    @Override
    public String getLogTag() {
        return logTag;
    }
}
