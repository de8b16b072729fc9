/*
 * Fills a draw item from one input series, writing each positive valid value as is and 2147483647
 * at every other index from firstIndex on. It runs only when the boolean cloud config "etf_iopv"
 * (default true) is on and BidIndicatorProcessor.hasValidLineDesc accepts the base data and line
 * description. When every input value is invalid the item is removed from the curve, otherwise
 * quick-setting listeners are notified; in both cases the fill loop still runs on the array taken
 * from the built item.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.local.BidIndicatorProcessor;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

public class FenshiETFIOPVCalculator implements IIndicatorCalculator {
    private static final String TAG = "FenshiETFIOPVCalculator";

    @Override
    public void calculate2(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc lineDesc) {
        calculateEtfIopv(curveObj, lineDesc);
    }

    private static void calculateEtfIopv(@NonNull CurveObj curveObj, CurveLineParser.EQCurveLineDesc eqCurveLineDesc) {
        if (!CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_queryBooleanConfig("etf_iopv", true)) {
            return;
        }
        // Checks on the base data and both id arrays are left to this call; the code below indexes
        // dataIds[0] and saveDataIds[0] without checks of its own.
        if (!BidIndicatorProcessor.hasValidLineDesc(curveObj.getBaseFile(), eqCurveLineDesc)) {
            return;
        }
        StuffCurveStruct struct = curveObj.getBaseFile();
        int[] dataIds = eqCurveLineDesc.getDataIds();
        int[] saveDataIds = eqCurveLineDesc.getDrawDataIds();


        double[] iopvValue = struct.getData(dataIds[0]);
        if (iopvValue == null || iopvValue.length == 0) return;
        final int firstIndex = struct.getFirstIndex();
        final int length = iopvValue.length;
        if (firstIndex >= length) {
            HXLog.fenshiLogger().i(TAG, "firstIndex is error when calculate etf iopv value firstIndex={}, length={}", firstIndex, length);
            return;
        }

        CurveObj.EQCurveItemData eqCurveItemData = curveObj.buildCurveItem(saveDataIds[0], length, 0, false);

        double[] data = eqCurveItemData.data;

        // The item is built before this check, so removal comes after creation, and the array
        // already held in data is still written by the loop below.
        if (CurveUtilTool.isAllInvalid(iopvValue)) {
            curveObj.removeEqData(saveDataIds[0]);
            HXLog.fenshiLogger().i(TAG, "iopv values is invalid ");
        } else {
            CurveUtil.notifyQuickSettingListeners();
        }

        for (int i = firstIndex; i < length; i++) {
            // Zero and negative values are treated like invalid ones. Example: inputs [1.02, 0,
            // -1, invalid] give [1.02, 2147483647, 2147483647, 2147483647].
            if (!CurveUtilTool.isInvalidValue(iopvValue[i]) && !(iopvValue[i] <= 0)) {
                data[i] = iopvValue[i];
            } else {
                data[i] = 2147483647;
            }
        }
    }
}
