/*
 * Copies source series from the curve's base file, unchanged, into the curve's data arrays, one
 * array per draw id. calculate2 goes through calculateDefault to calculateJoined with an offset of
 * 0. calculateJoined checks that the data ids and draw ids are present and equal in length. It
 * then copies each source, from the base file's first index to its end, into the array for the
 * draw id at the same position.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 日k/周k/月k C-F的日k的计算器
 */
public class KlineCFDKCalculator implements IIndicatorCalculator {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "KlineCFDKCalculator";

    @Override
    public void calculate2(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc curveLineDesc) {
        if (PatchProxy.proxy(new Object[]{curveObj, curveLineDesc}, this, changeQuickRedirect, false, 15307, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        calculateDefault(curveObj, curveLineDesc);
    }

    /**
     * 默认样式直接构建数据
     */
    private void calculateDefault(@NonNull CurveObj curveObj,
                                                CurveLineParser.EQCurveLineDesc eqCurveLineDesc) {
        if (PatchProxy.proxy(new Object[]{curveObj, eqCurveLineDesc}, this, changeQuickRedirect, false, 15308, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        // Offset 0 is passed on to getDataArray as its third argument; no other offset is used in
        // this class.
        calculateJoined(curveObj, eqCurveLineDesc, 0);
    }

    /**
     * Validates its inputs, then copies each source series into the curve array for the draw id at
     * the same position; a length mismatch between the two id arrays stops the method before any
     * copy.
     */
    private void calculateJoined(@NonNull CurveObj curveObj, CurveLineParser.EQCurveLineDesc eqCurveLineDesc, int nOffset) {
        if (PatchProxy.proxy(new Object[]{curveObj, eqCurveLineDesc, new Integer(nOffset)}, this, changeQuickRedirect, false, 15309, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct curveStruct = curveObj.getBaseFile();
        if (curveStruct == null || eqCurveLineDesc == null) {
            return;
        }
        final int[] dataIds = eqCurveLineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.verbose(TAG, "dataIds is null when calculateDefault");
            return;
        }
        final int[] saveDataIds = eqCurveLineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose(TAG, "saveDataIds is null when calculateDefault");
            return;
        }
        if (dataIds.length != saveDataIds.length) {
            Log.verbose(TAG, "length is different when calculateDefault");

            return;
        }
        // Pairs run in order. A source that is not a double array is skipped, but a bad firstIndex
        // returns and leaves the later pairs uncopied.
        for (int count = 0; count < dataIds.length; ++count) {
            double[] doubleValue = curveStruct.getData(dataIds[count]);

            if (!(doubleValue instanceof double[])) {
                continue;
            }

            final int nSaveDataId = saveDataIds[count];
            int nFirstIndex = curveStruct.getFirstIndex();
            int nDataLen = doubleValue.length;

            // Returning here instead of continuing means every draw id after this pair is left as
            // it was.
            if (nFirstIndex >= nDataLen) {
                Log.verbose(TAG, "firstIndex is error when calculateDefault");

                return;
            }

            //计算完的double数据，存放到数据中心里面
            double[] data = curveObj.getDataArray(nSaveDataId, nDataLen, nOffset);
            // Copies nDataLen - nFirstIndex values at matching positions; for example, first index
            // 2 and length 5 copy source slots 2 to 4 into target slots 2 to 4.
            System.arraycopy(doubleValue, nFirstIndex, data, nFirstIndex, nDataLen - nFirstIndex);

        }
    }
}
