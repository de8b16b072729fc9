/*
 * Provides two calculations for the shared system-indicator pipeline. Id 8268 aligns each
 * requested extended-data column to the base file's time axis. Id 8267 draws a constant horizontal
 * level taken from the line's technical parameters. calculateKlineAiJghyd is public because
 * AIJGDLYYIndicatorProcessor also registers it. The drawer creators are keyed by 132 and 133,
 * which are not the calculator ids.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.local;

import androidx.annotation.NonNull;

import com.google.common.collect.ImmutableMap;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.indicator.process.drawer.factory.DrawerCreator;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.AIHYDDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.AIRLDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.BaseSystemIndicatorDrawer;
import com.evtanix.android.biz_quote.indicator.process.processor.SystemIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

public class AIJGHYDIndicatorProcessor extends SystemIndicatorProcessor {

    private static final String TAG = "AIJGHYDIndicatorProcessor";

    private static final ImmutableMap<Integer, IIndicatorCalculator> CALCULATORS = ImmutableMap.of(
            8268, (data, lineDesc) -> calculateKlineAiHyd(data, lineDesc),
            8267, AIJGHYDIndicatorProcessor::calculateKlineAiJghyd
    );

    @Override
    public ImmutableMap<Integer, IIndicatorCalculator> getCalculators() {
        return CALCULATORS;
    }

    @Override
    public ImmutableMap<Integer, DrawerCreator<? extends BaseSystemIndicatorDrawer>> getDrawerCreators() {
        return ImmutableMap.of(132, (DrawerCreator<AIHYDDrawer>) AIHYDDrawer::new,
                133, (DrawerCreator<AIRLDrawer>) AIRLDrawer::new);
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    /**
     * Handles every pair dataIds[k] to saveDataIds[k], producing one output series per pair. A
     * column the extended file does not provide is skipped, not treated as an error. At least two
     * colors are required before anything is computed.
     */
    private static void calculateKlineAiHyd(@NonNull CurveObj curveObj, CurveLineParser.EQCurveLineDesc lineDesc) {
        StuffCurveStruct baseStuff = curveObj.getBaseFile();//只读不改的
        StuffCurveStruct extStruct = curveObj.getExtFile();
        if (baseStuff == null || extStruct == null) {
            return;
        }

        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.verbose(TAG, "dataIds is error when calculateKline_ai_hyd");
            return;
        }
        int[] saveDataIds = lineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose(TAG, "saveDataIds is null when calculateKline_ai_hyd");
            return;
        }
        if (dataIds.length != saveDataIds.length) {
            Log.verbose(TAG, "length is different when calculateKline_ai_hyd");
            return;
        }
        String[] colors = lineDesc.getColors();
        if (colors == null || colors.length < 2) {
            Log.verbose(TAG, "colors is error when calculateKline_ai_hyd");
            return;
        }

        // Column 1 of each file holds times, with the base times as the x axis. Both must exist
        // before any column is aligned.
        double[] baseTimes = baseStuff.getData(1);
        double[] extTimes = extStruct.getData(1);

        if (baseTimes == null || extTimes == null) {
            Log.verbose(TAG, "time is null when calculateKline_ai_hyd");
            return;
        }

        for (int index = 0; index < dataIds.length; index++) {
            double[] ditems = extStruct.getData(dataIds[index]);
            if (ditems == null) {
                continue;
            }

            int key = saveDataIds[index];
            // The check sits inside the column loop. On failure it returns at once, so series
            // built for earlier columns remain and later columns are not built.
            int firstIndex = extStruct.getFirstIndex();
            int length = baseTimes.length;
            if (firstIndex >= length) {
                Log.verbose(TAG, "firstIndex is error when calculateKline_ai_hyd");
                return;
            }

            CurveObj.EQCurveItemData itemData = curveObj.buildCurveItem(key, length, 0, false);
            double[] _ditems = itemData.data;

            // The search position restarts at 0 for each column, because every column is matched
            // against the same extended time array independently.
            int fromIndex = 0;
            for (int i = firstIndex; i < length; i++) {
                if (_ditems.length < i) {
                    CurveNeedProxyUtil.curveNeedProxyApi.HxDebugToolUtil_showDebugDialog("CurveObj -> calculateKline_ai_hyd -> 数组越界");
                    break;
                }
                // No time match gives an Integer.MIN_VALUE gap. On a match, the next search starts
                // right after the matched position.
                int index1 = curveObj.findIndexOfValue(fromIndex, curveObj.toRealTime(baseTimes[i]), extTimes);
                if (index1 < 0) {
                    _ditems[i] = Integer.MIN_VALUE;
                    continue;
                }
                fromIndex = index1 + 1;
                double value = ditems[index1];

                // Unlike the 8273 line, negative and large values are kept; only invalid markers
                // become gaps.
                if (CurveUtilTool.isInvalidMarker(value)) {
                    _ditems[i] = Integer.MIN_VALUE;
                } else {
                    _ditems[i] = value;
                }
            }

            itemData.setNeedFormat(true);
        }
    }

    /**
     * Fills one series with a single constant. It still requires the base time column and the
     * extended file's time column 1 to exist, although neither supplies the plotted value. The id
     * arrays must be non-empty and of equal length, and at least one color is required.
     */
    public static void calculateKlineAiJghyd(@NonNull CurveObj curveObj, CurveLineParser.EQCurveLineDesc lineDesc) {
        StuffCurveStruct baseStuff = curveObj.getBaseFile();//只读不改的
        if (baseStuff == null) {
            return;
        }

        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.verbose(TAG, "dataIds is error when calculateKline_ai_jghyd");
            return;
        }
        int[] saveDataIds = lineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose(TAG, "saveDataIds is null when calculateKline_ai_jghyd");
            return;
        }
        if (dataIds.length != saveDataIds.length) {
            Log.verbose(TAG, "length is different when calculateKline_ai_jghyd");
            return;
        }
        String[] colors = lineDesc.getColors();
        if (colors == null || colors.length < 1) {
            Log.verbose(TAG, "colors is error when calculateKline_ai_jghyd");
            return;
        }

        // The base time column only sets how many points the line has; its values are not plotted.
        double[] times = baseStuff.getData(1);
        double[] indexDatas = times;
        double[] ditems = null;
        ditems = indexDatas;
        // The extended time column is only checked for presence; a null extended file returns
        // early.
        if (curveObj.getExtFile() == null || curveObj.getExtFile().getData(1) == null || ditems == null) {
            return;
        }

        // The result is stored under the last draw id; the other draw ids are not filled.
        int key = saveDataIds[saveDataIds.length - 1];
        int firstIndex = curveObj.getBaseFile().getFirstIndex();
        int length = ditems.length;

        if (firstIndex >= length) {
            Log.verbose(TAG, "firstIndex is error when calculateKline_ai_jghyd");
            return;
        }

        CurveObj.EQCurveItemData itemData = curveObj.buildCurveItem(key, length, 0, false);
        double[] _ditems = itemData.data;

        // Example: params {20, 50} give 20 + 0.5 = 20.5, params {20} give 20, and null or empty
        // params leave the level at 0.
        double disValue = 0;

        int[] params = lineDesc.getTechParam();
        if (params != null) {
            if (params.length > 0) {
                disValue += params[0];//技术参数1
            }

            if (params.length > 1) {
                disValue += params[1] * 0.01;//技术参数2
            }
        }

        // Every point from firstIndex to the end gets the same value, so the line is flat.
        for (int i = firstIndex; i < length; i++) {
            if (_ditems.length < i) {
                Log.debug(TAG, "CurveObj -> calculateKline_aijghyd -> arrayOutOfIndex");
                break;
            }
            _ditems[i] = disValue;
        }

        itemData.setNeedFormat(true);
    }
}
