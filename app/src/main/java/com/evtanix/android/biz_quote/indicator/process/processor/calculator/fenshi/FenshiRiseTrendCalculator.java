/*
 * Builds the intraday rise/fall distribution bars for the time-sharing chart. The first data id's
 * series is divided by 100, and each point is colored by its sign, from firstIndex into the first
 * draw data id's item. Two colors are required.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;

/**
 * 分时 - 日内涨跌分布 画线计算
 */
public class FenshiRiseTrendCalculator implements IIndicatorCalculator {
    private static final String LOG_TAG = "FenshiRiseTrendCalculator";

    private static void calculateFenshiRiseTrend(CurveObj curveObj, CurveLineParser.EQCurveLineDesc lineDesc) {
        StuffCurveStruct struct = curveObj.getBaseFile();
        if (struct == null) {
            return;
        }
        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.verbose(LOG_TAG, "dataIds is null when calculateFenshi_risetrend");
            return;
        }

        int[] saveDataIds = lineDesc.getDrawDataIds();

        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose(LOG_TAG, "saveDataIds is null when calculateFenshi_risetrend");
            return;
        }

        String[] colors = lineDesc.getColors();
        if (colors == null || colors.length < 2) {
            // 传递的参数线，含有两种颜色
            Log.verbose(LOG_TAG, "colors is error when calculateFenshi_risetrend");
            return;
        }

        // Only dataIds[0] is read, and any further ids are ignored.
        double[] data = (double[]) struct.getData(dataIds[0]);
        if (data == null || !(data instanceof double[])) {
            return;
        }
        int firstIndex = struct.getFirstIndex();
        final int dataLen = data.length;
        // A negative firstIndex is rejected so the loop stays in bounds.
        if (firstIndex < 0 || firstIndex >= dataLen || dataLen == 0) {
            Log.verbose(LOG_TAG, "firstIndex is error when calculateFenshi_risetrend");
            return;
        }
        // true builds a color array next to the values, which the loop fills per point.
        CurveObj.EQCurveItemData itemData = curveObj.buildCurveItem(saveDataIds[0], dataLen, 0, true);
        double[] rises = itemData.data;
        String[] items = itemData.color;
        for (int i = firstIndex; i < dataLen; ++i) {
            // Invalid points are marked with Integer.MAX_VALUE and still get colors[0], so every
            // index from firstIndex has a color.
            if (CurveObj.isInvalidValue(data[i])) {
                // 无效值
                rises[i] = Integer.MAX_VALUE;
                items[i] = colors[0];
                continue;
            }
            // For example, 250 becomes 2.5 with colors[0], and -80 becomes -0.8 with colors[1].
            // Exactly 0 is not above 0, so it also takes colors[1].
            rises[i] = data[i] / 100;
            items[i] = rises[i] > 0 ? colors[0] : colors[1];
        }
    }

    @Override
    public void calculate2(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc lineDesc) {
        calculateFenshiRiseTrend(curveObj, lineDesc);
    }
}
