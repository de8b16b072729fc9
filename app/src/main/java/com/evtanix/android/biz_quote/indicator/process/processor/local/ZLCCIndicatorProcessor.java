/*
 * Builds one line for indicator 8262, drawn by TrigonDrawer under key 120, by aligning an ext file
 * series to the base file's timeline. Each base point, from the smaller of the two files' first
 * indices on, is matched by real time to an ext point, and the ext value is copied there. Where
 * there is no match or the value is invalid, it writes -2.147483648E9. With one data id the value
 * is copied as it is. With three ids it is kept only where the second series strays more than 5%
 * from the third. Other id counts leave the built array as it was.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.local;

import com.google.common.collect.ImmutableMap;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.indicator.process.drawer.factory.DrawerCreator;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.BaseSystemIndicatorDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.TrigonDrawer;
import com.evtanix.android.biz_quote.indicator.process.processor.SystemIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ZLCCIndicatorProcessor extends SystemIndicatorProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String tag = "ZLCCIndicatorProcessor";
    /**
     * Method reference to the public static calculator, shared by all instances.
     */
    private static final IIndicatorCalculator calculator = ZLCCIndicatorProcessor::calculateZhulichicang;

    public static void calculateZhulichicang(CurveObj curveObj, CurveLineParser.EQCurveLineDesc desc) {
        if (PatchProxy.proxy(new Object[]{curveObj, desc}, null, changeQuickRedirect, true, 15480, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct baseFile = curveObj.getBaseFile();
        StuffCurveStruct extFile = curveObj.getExtFile();
        // Both files are required: base supplies the timeline and ext supplies the values.
        if (baseFile == null || extFile == null) {
            return;
        }
        int[] dataIds = desc.getDataIds();
        if (dataIds == null || dataIds.length <= 0) {
            Log.verbose(tag, "dataIds is null when calculateFenshi_zhulichicang");
            return;
        }
        int[] drawDataIds = desc.getDrawDataIds();
        if (drawDataIds == null || drawDataIds.length <= 0) {
            Log.verbose(tag, "drawIds is null when calculateFenshi_zhulichicang");
            return;
        }
        // Data id 1 is read as the time series in both files. Base times are passed through
        // toRealTime before they are matched against the ext times.
        double[] baseTimes = baseFile.getData(1);
        if (!(baseTimes instanceof double[])) {
            baseTimes = null;
        }
        double[] extTimes = extFile.getData(1);
        if (!(extTimes instanceof double[])) {
            extTimes = null;
        }
        if (baseTimes != null && extTimes != null) {
            double[] values = curveObj.getExtFile().getData(dataIds[0]);
            if (CurveObj.isEmptyArray(values)) {
                Log.verbose(tag, "data is null when calculateFenshi_zhulichicang");
                return;
            }
            // Example: base first index 3 and ext first index 5 give min 3, so base points 0 to 2
            // are never written. If min is at or past the base length, there is nothing to fill.
            int min = Math.min(baseFile.getFirstIndex(), extFile.getFirstIndex());
            int length = baseTimes.length;
            if (min >= length || length == 0) {
                Log.verbose(tag, "firstIndex is error when calculateDefault_premium");
                return;
            }
            // The output is sized to the whole base timeline. Indices below min keep whatever
            // buildCurveItem put there.
            double[] drawData = curveObj.buildCurveItem(drawDataIds[0], length, 0, false).getData7();
            int startIndex = 0;
            // min doubles as the loop cursor over base points.
            while (min < length) {
                // matching point in the ext file, searched forward from the last match
                int findIndexOfValue = curveObj.findIndexOfValue(startIndex, curveObj.toRealTime(baseTimes[min]), extTimes);
                int length2 = dataIds.length;
                if (length2 == 1) {
                    if (findIndexOfValue < 0) {
                        drawData[min] = -2.147483648E9d;
                    } else {
                        // Matching is a forward scan. Once a base point matches ext index k, the
                        // next base point is searched from k + 1, so both time series are expected
                        // to ascend.
                        startIndex = findIndexOfValue + 1;
                        // If the match lies past the end of values or drawData, the point is
                        // skipped and keeps its earlier content.
                        if (values.length > findIndexOfValue && drawData.length > min) {
                            drawData[min] = CurveUtilTool.isInvalidMarker(values[findIndexOfValue]) ? -2.147483648E9d : values[findIndexOfValue];
                        }
                    }
                } else if (length2 == 3) {
                    // The two comparison series are fetched again for every point. If either is
                    // empty the whole calculation stops, and points already written stay as they
                    // are.
                    double[] comparedValues = curveObj.getExtFile().getData(dataIds[1]);
                    double[] referenceValues = curveObj.getExtFile().getData(dataIds[2]);
                    if (CurveObj.isEmptyArray(comparedValues) || CurveObj.isEmptyArray(referenceValues)) {
                        Log.verbose(tag, "data is null when calculateFenshi_zhulichicang");
                        return;
                    } else if (findIndexOfValue < 0) {
                        drawData[min] = -2.147483648E9d;
                    } else {
                        startIndex = findIndexOfValue + 1;
                        if (values.length > findIndexOfValue && comparedValues.length > findIndexOfValue && referenceValues.length > findIndexOfValue && drawData.length > min) {
                            if (CurveUtilTool.isInvalidMarker(comparedValues[findIndexOfValue]) || CurveUtilTool.isInvalidMarker(referenceValues[findIndexOfValue])) {
                                drawData[min] = -2.147483648E9d;
                            } else if (comparedValues[findIndexOfValue] > referenceValues[findIndexOfValue] * 1.05d || comparedValues[findIndexOfValue] < referenceValues[findIndexOfValue] * 0.95d) {
                                // only shown when the two series differ by more than 5%
                                drawData[min] = values[findIndexOfValue];
                            } else {
                                drawData[min] = -2.147483648E9d;
                            }
                        }
                    }
                }
                // Advances even after an unmatched point, so startIndex then stays where the last
                // match left it.
                min++;
            }
            return;
        }
        Log.verbose(tag, "time is null when calculateFenshi_zhulichicang");
    }

    @Override
    public ImmutableMap<Integer, IIndicatorCalculator> getCalculators() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15478, new Class[0], ImmutableMap.class);
        // Unless patched, a new one-entry map for id 8262 is built on each call.
        return proxy.isSupported ? (ImmutableMap) proxy.result : ImmutableMap.of(8262, calculator);
    }

    @Override
    public ImmutableMap<Integer, DrawerCreator<? extends BaseSystemIndicatorDrawer>> getDrawerCreators() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15479, new Class[0], ImmutableMap.class);
        // Key 120 maps to the TrigonDrawer constructor reference, so each lookup can create a new
        // drawer. The map itself is rebuilt per call unless patched.
        return proxy.isSupported ? (ImmutableMap) proxy.result : ImmutableMap.of(120, (DrawerCreator<TrigonDrawer>) TrigonDrawer::new);
    }

    @Override
    public String getLogTag() {
        return tag;
    }
}
