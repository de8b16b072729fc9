/*
 * Holds a shared static helper that turns a base-file data series into time values for drawing. It
 * checks the level and the line's ids, reads the first source series, writes a converted copy into
 * the array for the first draw id, and then passes the source series to
 * DrawLineTimeCalculate.fillCurveData.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.util.DrawLineTimeCalculate;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBase;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Adds no calculate2 of its own, so concrete subclasses must supply it.
 */
public abstract class TimeCalculator implements IIndicatorCalculator {
    private static final String TAG = "TimeCalculator";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fills the first draw data id with the time values of the given level.
     */
    public static void calculateTime(CurveObj curveObj, CurveLineParser.EQCurveLineDesc curveLineDesc, int curveLevel,
            boolean isFenshi) {
        if (PatchProxy.proxy(new Object[]{curveObj, curveLineDesc, new Integer(curveLevel), new Byte(isFenshi ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 15246, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // curveLevel indexes CurveDataBase.POWERS_OF_TEN (the digits a time keeps). A value outside
        // that range stops the method before any data is read.
        if (curveLevel < 0 || curveLevel >= CurveDataBase.POWERS_OF_TEN.length) {
            Log.verbose(TAG, "level is error when calculate_time");
            return;
        }
        StuffCurveStruct stuffCurve = curveObj.getBaseFile();
        if (stuffCurve == null) {
            return;
        }
        int[] sids = curveLineDesc.getDataIds();
        if (sids == null || sids.length == 0) {
            Log.verbose(TAG, "dataIds is error when calculate_time");
            return;
        }
        int[] saveDataIds = curveLineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose(TAG, "saveDataIds is null when calculate_time");
            return;
        }
        // Only the first source id and the first draw id are used; a source that is not a double
        // array ends the method without output or log.
        Object obj = stuffCurve.getData(sids[0]);
        if (obj instanceof double[]) {
            double[] datas = (double[]) obj;
            int firstIndex = stuffCurve.getFirstIndex();
            int length = datas.length;
            // firstIndex must be below the source length before any output array is requested.
            if (firstIndex >= length) {
                Log.verbose(TAG, "firstIndex is error when calculate_time");
                return;
            }
            // The output array is requested at the source's length, so source and result share
            // index positions.
            double[] newDatas = curveObj.getDataArray(saveDataIds[0], length, 0);
            // isFenshi selects stuffTimeLevel instead of stuffTimeOffset; both receive the same
            // source, output array, level and firstIndex.
            if (isFenshi) {
                curveObj.stuffTimeLevel(datas, newDatas, curveLevel, firstIndex);
            } else {
                curveObj.stuffTimeOffset(datas, newDatas, curveLevel, firstIndex);
            }
            // fillCurveData gets the unconverted source series, not newDatas.
            DrawLineTimeCalculate.fillCurveData(curveObj, datas, firstIndex);
        }
    }
}
