/*
 * Computes indicator 8243 as a trailing mean of the base data's series 11, over a window set by
 * the first tech parameter and skipping invalid points. It registers AIRadarDrawer to draw the
 * result. getCalculators and getDrawerCreators both use 8243 as the key.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.local;

import com.google.common.collect.ImmutableMap;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.BandRadarModleUtils;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.indicator.process.drawer.factory.DrawerCreator;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.BaseSystemIndicatorDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.tech.line.AIRadarDrawer;
import com.evtanix.android.biz_quote.indicator.process.processor.SystemIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

/**
 * [AI雷达]  处理器
 *
 * 相关指标：
 * 8243 Kline_bdld
 */
public class BDLDIndicatorProcessor extends SystemIndicatorProcessor {

    /** 日志Tag */
    private static final String LOG_TAG = "BDLDIndicatorProcessor";

    /** 计算器 */
    private static final IIndicatorCalculator calculator = (desc, lineDesc) -> calculateKlineBdld(desc, lineDesc);

    /**
     * 获取该处理器中所有指标的计算器
     * @return 映射表，线条id对应计算器
     */
    @Override
    public ImmutableMap<Integer, IIndicatorCalculator> getCalculators() {
        // A new map is built on each call, but it always wraps the same static calculator.
        return ImmutableMap.of(
                8243, calculator);
    }

    /**
     * [AI雷达] 指标
     * @param desc 曲线对象
     * @param lineDesc 线描述对象
     */
    private static void calculateKlineBdld(CurveObj desc, CurveLineParser.EQCurveLineDesc lineDesc) {
        StuffCurveStruct baseFile = desc.getBaseFile();
        if (baseFile == null) {
            return;
        }
        int[] techParam = lineDesc.getTechParam();
        if (techParam == null || techParam.length < 1) {
            Log.verbose(LOG_TAG, "techParam is error when calculateKline_bdld");
            return;
        }

        Object data = baseFile.getData(11);
        if (data instanceof double[]) {
            double[] close = (double[]) data;
            int dataLength = close.length;
            // The output array is fetched before the window is checked, so a non-positive window
            // returns with this array left as getDataArray produced it.
            double[] values = desc.getDataArray(36948, dataLength, 0);

            int techDays = techParam[0];
            if (techDays <= 0) {
                Log.verbose(LOG_TAG, "techParam is error when calculateKline_bdld");
                return;
            }

            // 不足一个周期的位置记为无效值
            int firstIndex = techDays - 1;
            for (int i = 0; i < dataLength; i++) {
                if (i < firstIndex) {
                    values[i] = 2.147483647E9;
                    continue;
                }
                double total = 0;
                int validNum = 0;
                // Invalid closes are left out of both the sum and the count. For example, a window
                // of 10, an invalid value and 14 averages to 24 / 2 = 12.
                for (int k = 0; k < techDays; k++) {
                    double temp = close[i - k];
                    if (CurveObj.isInvalidValue(temp)) {
                        continue;
                    }
                    total += temp;
                    validNum++;
                }

                // A window where every close is invalid gets the marker instead of a division by
                // zero.
                if (validNum > 0) {
                    values[i] = total / validNum;
                } else {
                    values[i] = 2.147483647E9;
                }
            }
            // Only when permission 29 is missing is the finished series passed to
            // fillTailDefaults.
            if (!CurveNeedProxyUtil.curveNeedProxyApi.HexinUtils_hasPermission(29)) {
                BandRadarModleUtils.fillTailDefaults(values);
            }
        } else {
            Log.verbose(LOG_TAG, "close data is null when calculateKline_bdld");
        }
    }

    @Override
    public ImmutableMap<Integer, DrawerCreator<? extends BaseSystemIndicatorDrawer>> getDrawerCreators() {
        return ImmutableMap.of(8243, (DrawerCreator<AIRadarDrawer>) AIRadarDrawer::new);
    }

    @Override
    public String getLogTag() {
        return LOG_TAG;
    }
}
