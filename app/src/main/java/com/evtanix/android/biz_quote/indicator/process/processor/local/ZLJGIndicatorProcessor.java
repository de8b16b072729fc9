/*
 * Computes two bar series for indicators 8017 and 8018, which share one calculator but have
 * different drawers. Four ext series, with ids 201 to 204, are read, and each base time point is
 * matched to an ext point by real time. The change from the previous ext point is then taken: buy
 * = Δ203 + Δ201 and sell = −Δ202 − Δ204. The results are written into the draw items 37074 and
 * 37075, which are created before the loop and filled in place. Unmatched points, out-of-range
 * points and points with an invalid input get -2.147483648E9 in both series.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.local;

import com.google.common.collect.ImmutableMap;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.indicator.process.drawer.factory.DrawerCreator;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.BaseSystemIndicatorDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.tech.bar.ZLJGBFJGDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.tech.bar.ZLJGSFJGDrawer;
import com.evtanix.android.biz_quote.indicator.process.processor.SystemIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ZLJGIndicatorProcessor extends SystemIndicatorProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String tag = "ZLJGIndicatorProcessor";
    /**
     * The ext data ids of the four input series. calculateZljg tests against the same literal
     * values rather than these constants.
     */
    public static final int keyEBuy = 201;
    public static final int keyESell = 202;
    public static final int keyBuy = 203;
    public static final int keySell = 204;
    private static final IIndicatorCalculator calculator = (curveObj, desc) -> calculateZljg(curveObj, desc);

    /**
     * True when index is past the end of any of the four arrays. It is checked before any of them
     * is indexed, so the reads at that index and the one before it stay in bounds.
     */
    private static boolean hasMissingData(double[] zdBuy, double[] zdEBuy, double[] zdSell, double[] zdESell, int index) {
        return zdBuy.length <= index || zdEBuy.length <= index || zdSell.length <= index || zdESell.length <= index;
    }

    private static void calculateZljg(CurveObj curveObj, CurveLineParser.EQCurveLineDesc desc) {
        if (PatchProxy.proxy(new Object[]{curveObj, desc}, null, changeQuickRedirect, true, 15483, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct baseFile = curveObj.getBaseFile();
        StuffCurveStruct extFile = curveObj.getExtFile();
        if (baseFile == null || extFile == null) {
            return;
        }
        int[] dataIds = desc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.verbose(tag, "dataIds is error when calculateKline_zlmm");
            return;
        }
        double[] zdBuy = null;
        double[] zdSell = null;
        double[] zdEBuy = null;
        double[] zdESell = null;
        // Each id from 201 to 204 fills its own slot, and other ids are ignored. All four must be
        // found, or the method returns below.
        for (int i = 0; i < dataIds.length; i++) {
            int dataId = dataIds[i];
            double[] values = extFile.getData(dataId);
            if (values instanceof double[]) {
                if (dataId == 201) {
                    zdEBuy = values;
                } else if (dataId == 202) {
                    zdESell = values;
                } else if (dataId == 203) {
                    zdBuy = values;
                } else if (dataId == 204) {
                    zdSell = values;
                }
            }
        }
        if (zdBuy == null || zdEBuy == null || zdSell == null || zdESell == null) {
            Log.verbose(tag, "data is null when calculateKline_zljg");
            return;
        }
        double[] rawBaseTimes = baseFile.getData(1);
        double[] baseTimes = rawBaseTimes instanceof double[] ? rawBaseTimes : null;
        // Base data id 10 is used only in the length check below; its values are never read.
        double[] baseValues = baseFile.getData(10);
        if (!(baseValues instanceof double[])) {
            baseValues = null;
        }
        double[] rawExtTimes = extFile.getData(1);
        double[] extTimes = rawExtTimes instanceof double[] ? rawExtTimes : null;
        if (baseTimes == null || extTimes == null || baseValues == null) {
            Log.verbose(tag, "time is null when calculateKline_zljg");
            return;
        }
        if (baseValues.length != baseTimes.length) {
            Log.verbose(tag, "data error");
            return;
        }
        // Fixed draw ids, whatever desc lists: index 0 holds the buy change and index 1 the sell
        // change.
        int[] drawIds = {37074, 37075};
        double[][] drawData = new double[2][];
        int length = baseTimes.length;
        for (int i = 0; i < 2; i++) {
            CurveObj.EQCurveItemData item = curveObj.buildCurveItem(drawIds[i], length, 0, false);
            // Both items are marked as not symmetrical and to be formatted. drawData keeps a
            // reference to each item's data array, so the writes below land in the curve items
            // themselves.
            item.symmetricalTag = false;
            item.setNeedFormat(true);
            drawData[i] = item.data;
        }
        for (int i = 0; i < length; i++) {
            // Each search starts at ext index 0, so a match does not depend on earlier base
            // points.
            int findIndexOfValue = curveObj.findIndexOfValue(0, curveObj.toRealTime(baseTimes[i]), extTimes);
            // A match outside 0 to length − 1 is treated like no match.
            if (findIndexOfValue >= 0 && findIndexOfValue < length) {
                if (hasMissingData(zdBuy, zdEBuy, zdSell, zdESell, findIndexOfValue) || CurveObj.isInvalidValue2(zdBuy[findIndexOfValue]) || CurveObj.isInvalidValue2(zdEBuy[findIndexOfValue]) || CurveObj.isInvalidValue2(zdSell[findIndexOfValue]) || CurveObj.isInvalidValue2(zdESell[findIndexOfValue])) {
                    drawData[0][i] = -2.147483648E9d;
                    drawData[1][i] = -2.147483648E9d;
                } else {
                    // change against the previous point (or against zero for the first one)
                    double buyDelta = 0.0d;
                    double sellDelta;
                    // Example: zdBuy going 50 → 80 and zdEBuy going 10 → 15 give buyDelta 30 + 5 =
                    // 35. zdESell going 20 → 26 and zdSell going 40 → 44 give sellDelta −6 − 4 =
                    // −10, so sells plot below zero.
                    if (findIndexOfValue > 0 && findIndexOfValue < length) {
                        int previous = findIndexOfValue - 1;
                        buyDelta = zdBuy[findIndexOfValue] - zdBuy[previous] + zdEBuy[findIndexOfValue] - zdEBuy[previous];
                        sellDelta = -(zdESell[findIndexOfValue] - zdESell[previous]) - (zdSell[findIndexOfValue] - zdSell[previous]);
                    } else if (findIndexOfValue == 0) {
                        // At ext index 0 there is no previous point, so the raw values themselves
                        // count as the change.
                        buyDelta = zdBuy[findIndexOfValue] - 0.0d + zdEBuy[findIndexOfValue] - 0.0d;
                        sellDelta = -(zdESell[findIndexOfValue] - 0.0d) - (zdSell[findIndexOfValue] - 0.0d);
                    } else {
                        sellDelta = 0.0d;
                    }
                    drawData[0][i] = buyDelta;
                    drawData[1][i] = sellDelta;
                }
            } else {
                drawData[0][i] = -2.147483648E9d;
                drawData[1][i] = -2.147483648E9d;
            }
        }
    }

    @Override
    public ImmutableMap<Integer, IIndicatorCalculator> getCalculators() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15481, new Class[0], ImmutableMap.class);
        // Both ids map to the same calculator, which fills the same two draw ids either way.
        return proxy.isSupported ? (ImmutableMap) proxy.result : ImmutableMap.of(8017, calculator, 8018, calculator);
    }

    @Override
    public ImmutableMap<Integer, DrawerCreator<? extends BaseSystemIndicatorDrawer>> getDrawerCreators() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15482, new Class[0], ImmutableMap.class);
        // 8017 and 8018 get different bar drawers over the same computed data, created through
        // constructor references.
        return proxy.isSupported ? (ImmutableMap) proxy.result : ImmutableMap.of(8017, (DrawerCreator<ZLJGBFJGDrawer>) ZLJGBFJGDrawer::new, 8018, (DrawerCreator<ZLJGSFJGDrawer>) ZLJGSFJGDrawer::new);
    }

    @Override
    public String getLogTag() {
        return tag;
    }
}
