/*
 * Aligns a value column from the extended file to the base file's time axis and colors each point
 * by its sign, for line id 8273. The same processor also serves ids 8262 and 8267 by delegating to
 * static calculations in ZLCCIndicatorProcessor and AIJGHYDIndicatorProcessor, so those
 * computations have one implementation. Only 8273 gets a drawer here, an AIJGYYDrawer. For each
 * base time the calculation looks up the matching extended time and copies that row's value. If no
 * time matches, or the value is rejected, a Integer.MIN_VALUE gap is written instead.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.local;

import com.google.common.collect.ImmutableMap;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.indicator.process.drawer.factory.DrawerCreator;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.BaseSystemIndicatorDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.tech.bar.AIJGYYDrawer;
import com.evtanix.android.biz_quote.indicator.process.processor.SystemIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

public class AIJGDLYYIndicatorProcessor extends SystemIndicatorProcessor {

    private static final String TAG = "BDLDIndicatorProcessor";

    /**
     * Ids 8262 and 8267 reuse static methods of other processors, so changing those methods
     * changes this line too.
     */
    private static final ImmutableMap<Integer, IIndicatorCalculator> CALCULATORS = ImmutableMap.of(
            8273, (data, lineDesc) -> calculateKlineBbdGg(data, lineDesc),
            8262, (data, lineDesc) -> ZLCCIndicatorProcessor.calculateZhulichicang(data, lineDesc),
            8267, (data, lineDesc) -> AIJGHYDIndicatorProcessor.calculateKlineAiJghyd(data, lineDesc)
    );

    @Override
    public ImmutableMap<Integer, IIndicatorCalculator> getCalculators() {
        return CALCULATORS;
    }

    @Override
    public ImmutableMap<Integer, DrawerCreator<? extends BaseSystemIndicatorDrawer>> getDrawerCreators() {
        return ImmutableMap.of(8273, (DrawerCreator<AIJGYYDrawer>) AIJGYYDrawer::new);
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    /**
     * Requirements: both files present, equal-length non-empty data and draw id arrays, and at
     * least two colors. colors[0] marks non-negative points and colors[1] marks negative ones.
     * Only the first entry of each id array is used.
     */
    private static void calculateKlineBbdGg(CurveObj curveObj, CurveLineParser.EQCurveLineDesc lineDesc) {
        StuffCurveStruct baseStuff = curveObj.getBaseFile();//只读不改的
        StuffCurveStruct extStruct = curveObj.getExtFile();
        if (baseStuff == null || extStruct == null) {
            return;
        }

        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.verbose(TAG, "dataIds is error when calculateKline_bbd_gg");
            return;
        }
        int[] saveDataIds = lineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose(TAG, "saveDataIds is null when calculateKline_bbd_gg");
            return;
        }
        if (dataIds.length != saveDataIds.length) {
            Log.verbose(TAG, "length is different when calculateKline_bbd_gg");
            return;
        }
        String[] colors = lineDesc.getColors();
        if (colors == null || colors.length < 2) {
            Log.verbose(TAG, "colors is error when calculateKline_bbd_gg");
            return;
        }

        // Column 1 holds times in both files. The base times fix the output length and x
        // positions, and the extended times are what gets searched for a match.
        int time_data_id = 1;
        int time_mask_id = 1;
        double[] indexDatas = baseStuff.getData(time_data_id);
        double[] baseTimes = (indexDatas instanceof double[] ? indexDatas : null);
        double[] extTimesData = extStruct.getData(time_mask_id);
        double[] extTimes = (extTimesData instanceof double[] ? extTimesData : null);
        if (baseTimes == null || extTimes == null) {
            Log.verbose(TAG, "time is null when calculateKline_bbd_gg");
            return;
        }

        Object ditems_param = extStruct.getData(dataIds[0]);
        double[] ditems = (ditems_param instanceof double[] ? (double[]) ditems_param : null);
        if (ditems == null) {
            return;
        }
        int key = saveDataIds[0];
        // firstIndex comes from the extended file but is used as a position on the base time axis,
        // so it must be below the base length.
        int firstIndex = extStruct.getFirstIndex();
        int length = baseTimes.length;
        if (firstIndex >= length) {
            Log.verbose(TAG, "firstIndex is error when calculateKline_bbd_gg");
            return;
        }
        CurveObj.EQCurveItemData itemData = curveObj.buildCurveItem(key, length, 0, true);
        double[] _ditems = itemData.data;
        String[] _colors = itemData.getColor();
        int fromIndex = 0;
        // fromIndex moves to just after each match, so the next search resumes there instead of
        // rescanning from the start.
        for (int i = firstIndex; i < length; i++) {
            if (_colors.length < i || _ditems.length < i) {
                CurveNeedProxyUtil.curveNeedProxyApi.HxDebugToolUtil_showDebugDialog("CurveObj -> calculateKline_bbd_gg -> 数组越界");
                break;
            }
            // The default color is set before any checks, so gap points also carry colors[0].
            _colors[i] = colors[0];
            int index = curveObj.findIndexOfValue(fromIndex, curveObj.toRealTime(baseTimes[i]), extTimes);
            if (index < 0) {
                _ditems[i] = Integer.MIN_VALUE;
                continue;
            }
            fromIndex = index + 1;
            double value = ditems[index];
            // Example: -30 is stored with colors[1], 15 is stored with colors[0], and -150 or an
            // invalid marker becomes an Integer.MIN_VALUE gap.
            if (CurveUtilTool.isInvalidMarker(value) || value < -100.0) {
                _ditems[i] = Integer.MIN_VALUE;
            } else {
                if (value < 0) {
                    _colors[i] = colors[1];
                }
                _ditems[i] = value;
            }
        }

        itemData.setNeedFormat(true);
    }
}
