/*
 * Registers one computed line and one fixed-value line under ids 8040 and 8041 with the shared
 * system-indicator pipeline. The pipeline reaches them through two lookup tables keyed by line id:
 * getCalculators returns the code that fills curve data, and getDrawerCreators returns the code
 * that builds the view. Id 8040 has both a local calculator and a FenshiDingDiDrawer. Id 8041
 * reuses KlineFixedCalculator and has no drawer entry in this class. The 8040 calculation reads a
 * single column from the extended file, keeps values inside 0–100, and gives every point the same
 * color.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.local;

import androidx.annotation.NonNull;

import com.google.common.collect.ImmutableMap;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil;
import com.evtanix.android.biz_quote.indicator.process.drawer.factory.DrawerCreator;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.BaseSystemIndicatorDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.tech.line.FenshiDingDiDrawer;
import com.evtanix.android.biz_quote.indicator.process.processor.SystemIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline.KlineFixedCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;

public class AIFSIndicatorProcessor extends SystemIndicatorProcessor {

    private static final String TAG = "AIFSIndicatorProcessor";

    /**
     * Built once and shared by every instance; the 8040 lambda only forwards to the private static
     * calculation below, so the map holds no per-instance state.
     */
    private static final ImmutableMap<Integer, IIndicatorCalculator> CALCULATORS = ImmutableMap.of(
            8040, (data, lineDesc) -> calculateFenshiDingdiLine(data, lineDesc),
            8041, new KlineFixedCalculator()
    );

    @Override
    public ImmutableMap<Integer, IIndicatorCalculator> getCalculators() {
        return CALCULATORS;
    }

    @Override
    public ImmutableMap<Integer, DrawerCreator<? extends BaseSystemIndicatorDrawer>> getDrawerCreators() {
        // Unlike the calculator map, this map is rebuilt on every call and holds only id 8040.
        return ImmutableMap.of(8040, (DrawerCreator<FenshiDingDiDrawer>) FenshiDingDiDrawer::new);
    }

    @Override
    public String getLogTag() {
        return TAG;
    }


    /**
     * 分时占比(0-100)，超出范围的值记为无效值；
     * 颜色取自扩展数据 34070
     *
     * @param curveObj
     * @param lineDesc
     */
    private static void calculateFenshiDingdiLine(@NonNull CurveObj curveObj, CurveLineParser.EQCurveLineDesc lineDesc) {
        // Only the extended file is read; the base file and its time axis are not consulted, so
        // the output index i is the same position as in the source column.
        StuffCurveStruct extStruct = curveObj.getExtFile();
        if (extStruct == null || extStruct == null) {
            Log.debug(TAG, "calculateFenshi_DINGDI_Line:" + "struct == null");
            return;
        }

        // Only the first data id is used, both as the source column and as the key the result is
        // stored under.
        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null || dataIds.length < 1) {
            Log.debug(TAG, "CurvecalculateFenshi_DINGDI_Line:" + "(dataIds == null || dataIds.length < 0)");
            return;
        }

        // Draw ids must be present for the line to be computed, although the result is keyed by
        // dataIds[0] rather than by a draw id.
        int[] saveDataIds = lineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.debug(TAG, "calculateFenshi_DINGDI_Line:" + "(saveDataIds == null || saveDataIds.length == 0) ");
            return;
        }
        double[] values = extStruct.getData(dataIds[0]);

        // Falls back to an empty color string when key 34070 is missing or is not an Integer; that
        // one color is then written to every point.
        String intenrnalColor = "";
        Object colorObj = extStruct.getExtData(34070);
        if (colorObj instanceof Integer) {
            int intColor = (Integer) colorObj;
            String internalColor = CurveUtil.getColorName(intColor);
            intenrnalColor = internalColor;
        }
        if (values == null || values.length == 0) {
            return;
        }

        // Slots before firstIndex are never written, so they keep whatever buildCurveItem put
        // there.
        int firstIndex = extStruct.getFirstIndex();
        int length = values.length;
        CurveObj.EQCurveItemData itemData = curveObj.buildCurveItem(dataIds[0], length, 0, true);
        double[] ditem = itemData.data;
        String[] colors = itemData.getColor();

        for (int i = firstIndex; i < length; i++) {
            // Example: 120 and -5 become Integer.MAX_VALUE, while 0, 57.3 and 100 are copied
            // as-is; NaN fails both comparisons and is also copied unchanged.
            if (values[i] < 0 || values[i] > 100) {
                ditem[i] = Integer.MAX_VALUE;
            } else {
                ditem[i] = values[i];
            }
            colors[i] = intenrnalColor;
        }
    }
}
