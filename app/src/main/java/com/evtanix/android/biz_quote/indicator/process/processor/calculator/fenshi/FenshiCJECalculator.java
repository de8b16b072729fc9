/*
 * Turns a running-total series at dataIds[0] into per-point amounts by subtracting the previous
 * value, and writes them into an item built for the first draw id. The time array (data id 1) only
 * gates the work: its length must equal the series length.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

// 分时成交额
public class FenshiCJECalculator implements IIndicatorCalculator {
    private static final String TAG = "FenshiCJECalculator";
    public static ChangeQuickRedirect changeQuickRedirect;

    private static void calculateCje(CurveObj curveObj, CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{curveObj, lineDesc}, null, changeQuickRedirect, true, 15258,
                new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct baseFile = curveObj.getBaseFile();
        if (baseFile == null) {
            return;
        }

        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.verbose(TAG, "dataIds is null when calculateFenshi_cje");
            return;
        }
        int[] saveDataIds = lineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose(TAG, "saveDataIds is null when calculateFenshi_cje");
            return;
        }
        double[] times = null;
        Object data = baseFile.getData(1);
        if (data instanceof double[]) {
            times = (double[]) data;
        }
        if (times == null) {
            Log.verbose(TAG, "time is null when calculateFenshi_cje");
            return;
        }
        int firstIndex = baseFile.getFirstIndex();
        int size;

        Object rawData = baseFile.getData(dataIds[0]);
        if (rawData instanceof double[]) {
            double[] datas = (double[]) rawData;
            size = datas.length;
            // Nothing is built unless firstIndex is inside the series and the lengths agree. A
            // series that is not a double[] returns silently, without the log line.
            if (firstIndex < size && size != 0 && size == times.length) { // 从有数据的值开始，到最大值
                CurveObj.EQCurveItemData curveItemData = curveObj.buildCurveItem(saveDataIds[0], size, 0, false);
                int ptsPerUnit = CurveUtilTool.getPointsPerDay(curveObj.getBaseFile());
                double[] itemValues = curveItemData.data;
                int i = firstIndex;
                while (i < size) {
                    // The raw value is kept at index 0 and, for rids in isRid57Or65Or100Or101, at
                    // every multiple of the points per day, where the total restarts. For example,
                    // 100, 250, 400 becomes 100, 150, 150.
                    if (CurveConfig.isRid57Or65Or100Or101(curveObj.getRid()) && ptsPerUnit != 0 && (i % ptsPerUnit == 0)) {
                        itemValues[i] = datas[i];
                    } else if (i == 0) {
                        itemValues[i] = datas[i];
                    } else {
                        // When firstIndex is above 0, the first difference still reads the value
                        // just before it.
                        itemValues[i] = datas[i] - datas[i - 1];
                    }
                    i++;
                }
                curveItemData.needFormat = true;
                return;
            }
            Log.verbose(TAG, "firstIndex is error when calculateFenshi_cje");
        }
    }


    @Override
    public void calculate2(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{curveObj, lineDesc}, this, changeQuickRedirect, false, 15257,
                new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, void.class).isSupported) {
            return;
        }
        // Entry point from IIndicatorCalculator; all the work happens in the static calculateCje.
        calculateCje(curveObj,lineDesc);
    }
}
