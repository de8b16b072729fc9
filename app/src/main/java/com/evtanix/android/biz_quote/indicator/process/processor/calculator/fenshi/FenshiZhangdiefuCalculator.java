/*
 * Turns an intraday price series into a percent change against the previous close, and gives each
 * value one of three colors by its sign. calculate2 hands straight to calculateZhangdiefu. That
 * method reads the source series named by the first data id from the curve's base file and asks
 * the curve for an item under the first draw id. It then fills that item's data and color arrays
 * in place, from the base file's first index onward. Each early return leaves the curve without
 * this item, and some of those returns are logged at verbose level.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 分时_涨跌幅 计算器
 */
public class FenshiZhangdiefuCalculator implements IIndicatorCalculator {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "FenshiZhangdiefuCalculator";
    @Override
    public void calculate2(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc curveLineDesc) {
        // When PatchProxy.proxy reports the call as supported, the proxied handler has taken it
        // and the method body is skipped; every method in these calculators opens with this same
        // guard.
        if (PatchProxy.proxy(new Object[]{curveObj, curveLineDesc}, this, changeQuickRedirect, false, 15302, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        calculateZhangdiefu(curveObj, curveLineDesc);
    }

    /**
     * 计算涨跌幅
     */
    private static void calculateZhangdiefu(CurveObj curveObj, CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{curveObj, lineDesc}, null, changeQuickRedirect, true, 15303, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct curveStruct = curveObj.getBaseFile();
        if (curveStruct == null) {
            return;
        }
        final int[] dataIds = lineDesc.getDataIds();
        // A null or empty dataIds falls to the else branch, which logs and returns.
        if (dataIds != null && dataIds.length != 0) {
            final int[] saveDataIds = lineDesc.getDrawDataIds();
            if (saveDataIds == null || saveDataIds.length == 0) {
                Log.verbose(TAG, "saveDataIds is null when calculateFenshi_zhangfu");
                return;
            }
            final String[] colors = lineDesc.getColors();
            // Three colors are needed because the loop picks index 0 for a positive change, 1 for
            // a negative one and 2 for zero; any extra entries are ignored.
            if (colors == null || colors.length < 3) {
                Log.verbose(TAG, "color is error when calculateFenshi_zhangfu");
                return;
            }

            final double prevClose = curveObj.getPrevClose();
            // prevClose is the divisor below, so a zero or invalid-marked previous close skips the
            // whole computation without a log.
            if (!CurveUtilTool.isInvalidMarker(prevClose) && prevClose != 0) {

                final double[] cjsl = curveStruct.getData(dataIds[0]);
                // The instanceof test also rejects a null result, since null is never an instance
                // of any type.
                if (cjsl instanceof double[]) {

                    int firstIndex = curveStruct.getFirstIndex();
                    int length = cjsl.length;
                    // With firstIndex at or past the end of the series there is nothing to
                    // compute, so the method logs and returns before building the item.
                    if (firstIndex >= length || length == 0) {
                        Log.verbose(TAG, "firstIndex is error when calculateFenshi_zhangfu");
                        return;
                    }

                    // The item is sized to the full source length so its indices line up with the
                    // source; this loop does not write the slots before firstIndex.
                    CurveObj.EQCurveItemData item = curveObj.buildCurveItem(saveDataIds[0], length, 0, true);
                    double[] data = item.data;
                    String[] color = item.color;

                    for (int i = firstIndex; i < length; i++) {
                        if (cjsl[i] != 0 && !CurveUtilTool.isInvalidMarker(cjsl[i])) {
                            // Example: prevClose 10 and price 10.5 give (10.5 - 10) * 100 / 10 =
                            // 5, a 5 percent rise; Math.abs ties the result's sign to the price
                            // difference alone.
                            data[i] = (cjsl[i] - prevClose) * 100 / Math.abs(prevClose);
                        } else {
                            // 无效数据
                            data[i] = 2.147483647E9;
                        }
                        // A value of exactly 0, meaning the price equals the previous close, takes
                        // colors[2].
                        if (data[i] > 0) {
                            color[i] = colors[0];
                        } else if (data[i] < 0) {
                            color[i] = colors[1];
                        } else {
                            color[i] = colors[2];
                        }
                    }
                }
            }
        } else {
            Log.verbose(TAG, "dataIds is error when calculateFenshi_zhangfu");
            return;
        }
    }
}
