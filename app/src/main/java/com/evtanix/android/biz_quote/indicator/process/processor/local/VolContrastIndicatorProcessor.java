/*
 * Copies an intraday base-file volume series into a curve item for id 8008, dividing each value by
 * a unit of 1 or 100, and adds that calculator to those inherited from FenshiIndicatorProcessor.
 * Before each run, the lambda picks the unit from the market and stock code and reads the
 * cover-show flag from FenshiCJDBCalculator.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.local;

import com.google.common.collect.ImmutableMap;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.FenshiCJDBTechUnitFliter;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi.FenshiCJDBCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;

/**
 * 分时指标、量比
 */
public class VolContrastIndicatorProcessor extends FenshiIndicatorProcessor {
    private static final String logTag6 = "VolContrastIndicatorProcessor";

    private static final IIndicatorCalculator calculator = (curveObj, lineDesc) -> {
        // The unit is 1 for markets that FenshiCJDBTechUnitFliter supports and 100 otherwise; for
        // example, 12300 becomes 123 at unit 100.
        int metricZongshouUnit = FenshiCJDBTechUnitFliter.isSupportedMarket(curveObj.getMarketId(), curveObj.getStockCode()) ? 1 : 100;
        calculateVolContrast(curveObj, lineDesc, metricZongshouUnit, FenshiCJDBCalculator.isCoverShow());
    };


    private static void calculateVolContrast(CurveObj curveObj, CurveLineParser.EQCurveLineDesc lineDesc, int unit, boolean isCoverShow) {
        StuffCurveStruct struct = curveObj.getBaseFile();
        if (struct == null) {
            return;
        }
        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.verbose(logTag6, "dataIds is error when calculateFenshi_zongshou");
            return;
        }
        int[] saveDataIds = lineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose(logTag6, "saveDataIds is null when calculateFenshi_zongshou");
            return;
        }

        // 昨收价无效时不计算
        if (CurveUtilTool.isInvalidValue(curveObj.getPrevClose())) {
            return;
        }

        Object obj = struct.getData(dataIds[0]);
        if (!(obj instanceof double[])) {
            return;
        }
        double[] values = (double[]) obj;
        int firstIndex = struct.getFirstIndex();
        int total = values.length;
        if (firstIndex >= total || total == 0) {
            Log.verbose(logTag6, "firstIndex is error when calculateFenshi_zongshou");
            return;
        }
        //占位
        CurveObj.EQCurveItemData curveItem = curveObj.buildCurveItem(saveDataIds[0], total, 0, false);
        double[] data = curveItem.data;
        for (int i = firstIndex; i < total; i++) {
            // Invalid inputs get 2.147483647E9, and so do the last five points when cover show is
            // on (indices 235 to 239 when total is 240). Points before firstIndex are left
            // unwritten.
            if (CurveObj.isInvalidValue(values[i]) || (isCoverShow && i >= total - 5)) {
                data[i] = 2.147483647E9;
                continue;
            }
            data[i] = values[i] / unit;
        }
        // The flag is set only after a successful fill, so early returns leave it unset.
        curveItem.setNeedFormat(true);
    }

    @Override
    public ImmutableMap<Integer, IIndicatorCalculator> getCalculators() {
        // Guava's builder throws on build if the parent already maps 8008, so that id must stay
        // unique.
        return ImmutableMap.<Integer, IIndicatorCalculator>builder()
                .putAll(super.getCalculators())
                .put(8008, calculator)
                .build();
    }

    @Override
    public String getLogTag() {
        return logTag6;
    }
}
