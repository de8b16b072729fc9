/*
 * Computes four chart lines that place base-file series on the ext file's time axis: a pair of
 * lines coloured by direction, a copied value line, a +1/-1 direction line and a signal line
 * showing a configured number. CALCULATORS maps indicator keys to these static methods, with key
 * 8267 going to a method of AIJGHYDIndicatorProcessor. getDrawerCreators maps drawer keys 145 and
 * 146 to drawer constructors. Each calculator checks the desc and both files, then walks the ext
 * time series from the base file's first index. For each point it looks the time up in the base
 * time series and writes the result into a curve item built on curveObj.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.local;

import com.google.common.collect.ImmutableMap;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.indicator.process.drawer.factory.DrawerCreator;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.BaseSystemIndicatorDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.ZLQSLDDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.ZLQSLDTextDrawer;
import com.evtanix.android.biz_quote.indicator.process.processor.SystemIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ZLQSIndicatorProcessor extends SystemIndicatorProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String LOG_TAG = "ZLQSIndicatorProcessor";

    /**
     * Built once when the class loads, so getCalculators returns the same instance on every call;
     * Guava's builder throws if a key is put twice.
     */
    private static final ImmutableMap<Integer, IIndicatorCalculator> CALCULATORS = ImmutableMap.<Integer, IIndicatorCalculator>builder().put(8295, ZLQSIndicatorProcessor::calculateZlqsColoredLines).put(8294, ZLQSIndicatorProcessor::calculateBbdValue).put(8297, ZLQSIndicatorProcessor::calculateBbdDirection).put(8296, ZLQSIndicatorProcessor::calculateBbdTechSignal).put(8267, AIJGHYDIndicatorProcessor::calculateKlineAiJghyd).build();

    @Override
    public String getLogTag() {
        return LOG_TAG;
    }

    @Override
    public ImmutableMap<Integer, IIndicatorCalculator> getCalculators() {
        return CALCULATORS;
    }

    @Override
    public ImmutableMap<Integer, DrawerCreator<? extends BaseSystemIndicatorDrawer>> getDrawerCreators() {
        // Robust patch hook: a patch's result replaces the map built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15488, new Class[0],
                ImmutableMap.class);
        if (result.isSupported) {
            return (ImmutableMap) result.result;
        }
        // The casts give each constructor reference its target type, so it becomes a DrawerCreator
        // of its own drawer class.
        return ImmutableMap.of(145, (DrawerCreator<ZLQSLDDrawer>) ZLQSLDDrawer::new,
                146, (DrawerCreator<ZLQSLDTextDrawer>) ZLQSLDTextDrawer::new);
    }

    /**
     * For each ext time point, finds the matching base point and writes two values into the items
     * of the desc's first two draw ids, colouring both with one of the desc's first two colours.
     */
    private static void calculateZlqsColoredLines(CurveObj curveObj, final CurveLineParser.EQCurveLineDesc eqCurveLineDesc) {
        if (PatchProxy.proxy(new Object[]{curveObj, eqCurveLineDesc}, null, changeQuickRedirect, true, 15489,
                new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct stuffObj = curveObj.getExtFile();
        StuffCurveStruct baseObj = curveObj.getBaseFile();
        if (stuffObj == null || baseObj == null) {
            return;
        }
        int[] dataIds = eqCurveLineDesc.getDataIds();
        // Two input ids, two draw ids and two colours are needed; anything shorter stops before
        // any curve item is built.
        if (dataIds == null || dataIds.length < 2) {
            Log.verbose(LOG_TAG, "dataIds is error when calculateKline_zlqsld");
            return;
        }
        int[] drawIds = eqCurveLineDesc.getDrawDataIds();
        if (drawIds == null || drawIds.length < 2) {
            Log.verbose(LOG_TAG, "saveDataIds is null when calculateKline_zlqsld");
            return;
        }
        String[] drawColors = eqCurveLineDesc.getColors();
        if (drawColors == null || drawColors.length < 2) {
            Log.verbose(LOG_TAG, "colors is error when calculateKline_zlqsld");
            return;
        }
        // The ext time series decides output length and positions; the base time series
        // (targetTime) is where each point is looked up.
        double[] baseTime = stuffObj.getData(1);
        boolean correctTime = baseTime instanceof double[];
        if (!correctTime) {
            baseTime = null;
        }

        double[] targetTime = baseObj.getData(1);
        if (baseTime == null || targetTime == null) {
            Log.verbose(LOG_TAG, "time is null when calculateKline_bbd_gg");
            return;
        }
        double[] lineData0 = baseObj.getData(dataIds[0]);
        double[] lineData1 = baseObj.getData(dataIds[1]);
        // A missing series stops the method without writing a log line.
        if (!(lineData0 instanceof double[]) || !(lineData1 instanceof double[])) {
            return;
        }
        int drawId0 = drawIds[0];
        int drawId1 = drawIds[1];
        // The loop never writes positions before firstIndex; firstIndex comes from the base file
        // but indexes the ext time series.
        int firstIndex = baseObj.getFirstIndex();
        int targetLength = baseTime.length;
        // This also stops on an empty ext time series, where any first index is out of range.
        if (firstIndex >= targetLength) {
            Log.verbose(LOG_TAG, "firstIndex is error when calculateKline_bbd_gg");
            return;
        }
        CurveObj.EQCurveItemData drawData0 = curveObj.buildCurveItem(drawId0, targetLength, 0, true);
        CurveObj.EQCurveItemData drawData1 = curveObj.buildCurveItem(drawId1, targetLength, 0, true);
        double[] target0 = drawData0.data;
        // The colour arrays are filled point by point alongside the values.
        String[] draw0Colors = drawData0.getColor();
        double[] target1 = drawData1.data;
        String[] draw1Colors = drawData1.getColor();
        int baseOffset = 0;
        while (firstIndex < targetLength) {
            // The search starts at baseOffset, so base entries before the last valid match are not
            // searched again.
            int targetOffset = curveObj.findTimeIndex(baseOffset, curveObj.toRealTime(baseTime[firstIndex]), targetTime);
            // Index 0 also counts as missing, because each point reads the previous base entry as
            // well.
            if (targetOffset < 1) {
                target0[firstIndex] = -2.147483648E9d;
                target1[firstIndex] = -2.147483648E9d;
            } else {
                double value00 = lineData0[targetOffset - 1];
                double value01 = lineData1[targetOffset - 1];
                double value10 = lineData0[targetOffset];
                double value11 = lineData1[targetOffset];
                // All four values, the current and previous entries of both series, must be valid.
                if (CurveUtilTool.isInvalidValue(value10) || CurveUtilTool.isInvalidValue(value11) || CurveUtilTool.isInvalidValue(value00) || CurveUtilTool.isInvalidValue(value01)) {
                    target0[firstIndex] = -2.147483648E9d;
                    target1[firstIndex] = -2.147483648E9d;
                } else {
                    target0[firstIndex] = value01;
                    target1[firstIndex] = value11;
                    // Example: value11 12 against value10 10 colours both lines with
                    // drawColors[0]; value11 9 gives drawColors[1].
                    if (value11 >= value10) {
                        draw0Colors[firstIndex] = drawColors[0];
                        draw1Colors[firstIndex] = drawColors[0];
                    } else {
                        draw0Colors[firstIndex] = drawColors[1];
                        draw1Colors[firstIndex] = drawColors[1];
                    }
                    // The search start moves only after a valid point, so an invalid one lets the
                    // next lookup begin at the same place.
                    baseOffset = targetOffset + 1;
                }
            }
            firstIndex++;
        }
    }

    /**
     * Copies the series of the first data id onto the ext time axis, one lookup per point, into
     * the item of the first draw id.
     */
    private static void calculateBbdValue(CurveObj curveObj, final CurveLineParser.EQCurveLineDesc eqCurveLineDesc) {
        if (PatchProxy.proxy(new Object[]{curveObj, eqCurveLineDesc}, null, changeQuickRedirect, true, 15490,
                new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct stuffObj = curveObj.getExtFile();
        StuffCurveStruct baseObj = curveObj.getBaseFile();
        if (stuffObj == null || baseObj == null) {
            return;
        }
        int[] dataIds = eqCurveLineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.verbose(LOG_TAG, "dataIds is error when calculateKline_bbd_gg");
            return;
        }
        int[] drawIds = eqCurveLineDesc.getDrawDataIds();
        if (drawIds == null || drawIds.length == 0) {
            Log.verbose(LOG_TAG, "saveDataIds is null when calculateKline_bbd_gg");
            return;
        } else {
            // Only the first id of each array is read, yet both arrays must have the same length.
            if (dataIds.length != drawIds.length) {
                Log.verbose(LOG_TAG, "length is different when calculateKline_bbd_gg");
                return;
            }
        }
        double[] baseTime = stuffObj.getData(1);
        boolean correctTime = baseTime instanceof double[];
        if (!correctTime) {
            baseTime = null;
        }
        double[] targetTime = baseObj.getData(1);
        if (baseTime == null || targetTime == null) {
            Log.verbose(LOG_TAG, "time is null when calculateKline_bbd_gg");
            return;
        }
        double[] lineData = baseObj.getData(dataIds[0]);
        if (!(lineData instanceof double[])) {
            return;
        }
        int drawId = drawIds[0];
        int firstIndex = baseObj.getFirstIndex();
        int targetLength = baseTime.length;
        if (firstIndex >= targetLength) {
            Log.verbose(LOG_TAG, "firstIndex is error when calculateKline_bbd_gg");
            return;
        }
        CurveObj.EQCurveItemData drawData = curveObj.buildCurveItem(drawId, targetLength, 0, true);
        double[] target = drawData.data;
        int baseOffset = 0;
        while (firstIndex < targetLength) {
            int targetOffset = curveObj.findTimeIndex(baseOffset, curveObj.toRealTime(baseTime[firstIndex]), targetTime);
            // Unlike the coloured lines, a match at index 0 is accepted here, since no previous
            // entry is read.
            if (targetOffset < 0) {
                target[firstIndex] = -2.147483648E9d;
            } else {
                // The start moves on every match, whether or not the value turns out valid.
                baseOffset = targetOffset + 1;
                double value = lineData[targetOffset];
                if (CurveUtilTool.isInvalidValue(value)) {
                    target[firstIndex] = -2.147483648E9d;
                } else {
                    target[firstIndex] = value;
                }
            }
            firstIndex++;
        }
        // Only this item and the signal item are marked for formatting; the coloured and direction
        // items are not.
        drawData.setNeedFormat(true);
    }

    /**
     * Sets each ext time point to 1 when the second series is at or above the first at the
     * matching base point, and to -1 otherwise.
     */
    private static void calculateBbdDirection(CurveObj curveObj, final CurveLineParser.EQCurveLineDesc eqCurveLineDesc) {
        if (PatchProxy.proxy(new Object[]{curveObj, eqCurveLineDesc}, null, changeQuickRedirect, true, 15491,
                new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct stuffObj = curveObj.getExtFile();
        StuffCurveStruct baseObj = curveObj.getBaseFile();
        if (stuffObj == null || baseObj == null) {
            return;
        }
        int[] dataIds = eqCurveLineDesc.getDataIds();
        // Two input series and one draw id are needed.
        if (dataIds == null || dataIds.length < 2) {
            Log.verbose(LOG_TAG, "dataIds is error when calculateKline_zlqsld");
            return;
        }
        int[] drawIds = eqCurveLineDesc.getDrawDataIds();
        if (drawIds == null || drawIds.length < 1) {
            Log.verbose(LOG_TAG, "saveDataIds is null when calculateKline_zlqsld");
            return;
        }
        double[] baseTime = stuffObj.getData(1);
        boolean correctTime = baseTime instanceof double[];
        if (!correctTime) {
            baseTime = null;
        }
        double[] targetTime = baseObj.getData(1);
        if (baseTime == null || targetTime == null) {
            Log.verbose(LOG_TAG, "time is null when calculateKline_bbd_gg");
            return;
        }
        double[] lineData0 = baseObj.getData(dataIds[0]);
        double[] lineData1 = baseObj.getData(dataIds[1]);
        if (!(lineData0 instanceof double[]) || !(lineData1 instanceof double[])) {
            return;
        }
        int drawId = drawIds[0];
        int firstIndex = baseObj.getFirstIndex();
        int targetLength = baseTime.length;
        if (firstIndex >= targetLength) {
            Log.verbose(LOG_TAG, "firstIndex is error when calculateKline_bbd_gg");
            return;
        }
        CurveObj.EQCurveItemData drawData = curveObj.buildCurveItem(drawId, targetLength, 0, true);
        double[] target = drawData.data;
        int baseOffset = 0;
        while (firstIndex < targetLength) {
            int targetOffset = curveObj.findTimeIndex(baseOffset, curveObj.toRealTime(baseTime[firstIndex]), targetTime);
            // Index 0 is treated as missing here too, even though only current values are
            // compared.
            if (targetOffset < 1) {
                target[firstIndex] = -2.147483648E9d;
            } else {
                double valueCurrent = lineData0[targetOffset];
                double valueTarget = lineData1[targetOffset];
                if (CurveUtilTool.isInvalidValue(valueCurrent) || CurveUtilTool.isInvalidValue(valueTarget)) {
                    target[firstIndex] = -2.147483648E9d;
                } else {
                    // Ties count as up. Example: current 5 and target 5 give 1.0, while target 4
                    // gives -1.0.
                    if (valueTarget >= valueCurrent) {
                        target[firstIndex] = 1.0d;
                    } else {
                        target[firstIndex] = -1.0d;
                    }
                    // Only valid points move the search start forward.
                    baseOffset = targetOffset + 1;
                }
            }
            firstIndex++;
        }
    }

    /**
     * Turns a flag series into signal points: where the first series equals 1 the configured tech
     * parameter is written, and everywhere else the missing marker.
     */
    private static void calculateBbdTechSignal(CurveObj curveObj, final CurveLineParser.EQCurveLineDesc eqCurveLineDesc) {
        if (PatchProxy.proxy(new Object[]{curveObj, eqCurveLineDesc}, null, changeQuickRedirect, true, 15492,
                new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct stuffObj = curveObj.getExtFile();
        StuffCurveStruct baseObj = curveObj.getBaseFile();
        if (stuffObj == null || baseObj == null) {
            return;
        }
        int[] dataIds = eqCurveLineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.verbose(LOG_TAG, "dataIds is error when calculateKline_bbd_gg");
            return;
        }
        int[] drawIds = eqCurveLineDesc.getDrawDataIds();
        if (drawIds == null || drawIds.length == 0) {
            Log.verbose(LOG_TAG, "saveDataIds is null when calculateKline_bbd_gg");
            return;
        }
        double[] baseTime = stuffObj.getData(1);
        boolean correctTime = baseTime instanceof double[];
        if (!correctTime) {
            baseTime = null;
        }
        double[] targetTime = baseObj.getData(1);
        if (baseTime == null || targetTime == null) {
            Log.verbose(LOG_TAG, "time is null when calculateKline_bbd_gg");
            return;
        }
        double[] lineData0 = baseObj.getData(dataIds[0]);
        if (!(lineData0 instanceof double[])) {
            return;
        }
        int drawId = drawIds[0];
        int firstIndex = baseObj.getFirstIndex();
        int targetLength = baseTime.length;
        if (firstIndex >= targetLength) {
            Log.verbose(LOG_TAG, "firstIndex is error when calculateKline_bbd_gg");
            return;
        }
        int[] params = eqCurveLineDesc.getTechParam();
        // An empty parameter array leaves bbdTech at -1, which turns every point into the missing
        // marker.
        int bbdTech = params.length > 0 ? params[0] : -1;
        CurveObj.EQCurveItemData drawData = curveObj.buildCurveItem(drawId, targetLength, 0, true);
        double[] target = drawData.data;
        int baseOffset = 0;
        while (firstIndex < targetLength) {
            int targetOffset = curveObj.findTimeIndex(baseOffset, curveObj.toRealTime(baseTime[firstIndex]), targetTime);
            if (targetOffset < 0) {
                target[firstIndex] = -2.147483648E9d;
            } else {
                // The start moves on every match, valid or not.
                baseOffset = targetOffset + 1;
                double value0 = lineData0[targetOffset];
                if (CurveUtilTool.isInvalidValue(value0)) {
                    target[firstIndex] = -2.147483648E9d;
                } else if (value0 == 1.0d && bbdTech != -1) {
                    target[firstIndex] = bbdTech;
                } else {
                    target[firstIndex] = -2.147483648E9d;
                }
            }
            firstIndex++;
        }
        drawData.setNeedFormat(true);
    }
}
