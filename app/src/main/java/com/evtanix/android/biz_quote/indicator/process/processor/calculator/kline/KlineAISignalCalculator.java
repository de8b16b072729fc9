/*
 * Copies K-line AI signal series from the curve's base file into the curve's own data arrays
 * without changing them. calculate2 calls calculateAISignal, which returns early unless
 * QuoteConfigure reports isOreoMr1OrLater. It then walks the data ids and draw ids in pairs,
 * copying each source series found under a data id into the array the curve holds for the matching
 * draw id. A pair whose source is not a double array is skipped, and the remaining pairs still
 * run.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.core.setting.QuoteConfigure;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * K线历史AI信号计算器
 */
public class KlineAISignalCalculator implements IIndicatorCalculator {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "KlineAISignalCalculator";

    @Override
    public void calculate2(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc curveLineDesc) {
        if (PatchProxy.proxy(new Object[]{curveObj, curveLineDesc}, this, changeQuickRedirect, false, 15304, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        calculateAISignal(curveObj, curveLineDesc);
    }

    /**
     * K线历史AI信号计算
     */
    private static void calculateAISignal(CurveObj curveObj, @Nullable CurveLineParser.EQCurveLineDesc curveLineDesc) {
        if (PatchProxy.proxy(new Object[]{curveObj, curveLineDesc}, null, changeQuickRedirect, true, 15305, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        // The whole calculation depends on this configuration flag; when it is false, no array is
        // touched.
        if (!QuoteConfigure.getInstance().isOreoMr1OrLater()) {
            return;
        }
        StuffCurveStruct curveStruct = curveObj.getBaseFile();
        if (curveLineDesc == null || curveStruct == null) {
            return;
        }
        final int[] dataIds = curveLineDesc.getDataIds();
        if (dataIds == null) {
            return;
        }
        final int[] saveDataIds = curveLineDesc.getDrawDataIds();
        if (saveDataIds == null) {
            return;
        }
        // Pairing stops at the shorter array, so with three data ids and two draw ids only the
        // first two sources are copied.
        for (int count = 0; count < dataIds.length && count < saveDataIds.length; ++count) {
            double[] doubleValue = curveStruct.getData(dataIds[count]);
            if (doubleValue instanceof double[]) {
                //生成数据块
                int dataId = saveDataIds[count];
                // The same firstIndex from the base file applies to every series in the loop.
                int firstIndex = curveStruct.getFirstIndex();
                int length = doubleValue.length;
                // The target is requested with the source length and offset 0, so source index i
                // lands at target index i.
                double[] dataArray = curveObj.getDataArray(dataId, length, 0);
                // Only the range from firstIndex to the end is copied. Earlier slots keep whatever
                // getDataArray holds, and nothing is copied when firstIndex is past the length.
                if (firstIndex <= length) {
                    System.arraycopy(doubleValue, firstIndex,dataArray, firstIndex, length - firstIndex);
                }
            }
        }
    }
}
