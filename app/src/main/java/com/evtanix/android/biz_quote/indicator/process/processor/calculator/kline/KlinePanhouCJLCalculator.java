/*
 * Builds one drawable K-line series from a source column: each value is divided by 100 and
 * rounded, invalid or missing values become Integer.MIN_VALUE, and the first configured color is
 * attached. calculate2 is the entry point and hands the work to a static helper. Both methods
 * first ask PatchProxy whether the call is supported and, when it is, return without running their
 * own body. The helper reads the CurveObj's base file, the description's data and draw ids, and
 * the column fetched with id 1, then writes into an item the CurveObj builds under the first draw
 * id.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline;

import androidx.annotation.NonNull;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KlinePanhouCJLCalculator implements IIndicatorCalculator{

    private static final String TAG = "KlinePanhouCJLCalculator";
    public static ChangeQuickRedirect changeQuickRedirect;
	
    /**
     * Only dataIds[0] and drawDataIds[0] are used; any further ids in either array are ignored.
     */
    private static void calculateKlinePanhouCjl(@NonNull CurveObj curveObj, CurveLineParser.EQCurveLineDesc eqCurveLineDesc) {
        if (PatchProxy.proxy(new Object[]{curveObj, eqCurveLineDesc}, null, changeQuickRedirect, true, 15345, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct baseFile = curveObj.getBaseFile();
        if (baseFile == null) {
            return;
        }
        int[] dataIds = eqCurveLineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.verbose(TAG, "dataIds is error when calculateKline_panhou_cjl");
            return;
        }
        int[] drawDataIds = eqCurveLineDesc.getDrawDataIds();
        if (drawDataIds == null || drawDataIds.length == 0) {
            Log.verbose(TAG, "saveDataIds is null when calculateKline_panhou_cjl");
            return;
        }
        double[] baseData = curveObj.getDataArray(1);
        if (baseData == null || baseData.length == 0) {
            return;
        }
        int length = baseData.length;
        // The item is sized by the column fetched with id 1, not by the source column, so the loop
        // below marks positions past the end of the source with Integer.MIN_VALUE.
        CurveObj.EQCurveItemData itemData = curveObj.buildCurveItem(drawDataIds[0], length, 0, false);
        // A null source still yields a full item of Integer.MIN_VALUE values, whereas an empty
        // source returns after the item is built but before needFormat or a color is set.
        double[] panhouCjl = baseFile.getData(dataIds[0]);
        if (panhouCjl == null) {
            Log.debug("CurveObj", "calculateKline_panhou_cjl() --> panhouCjl == null");
            for (int i = 0; i < length; i++) {
                itemData.data[i] = Integer.MIN_VALUE;
            }
        } else {
            if (panhouCjl.length == 0) {
                return;
            }
            double[] itemValues = itemData.data;
            for (int i = 0; i < length; i++) {
                if (i >= panhouCjl.length || CurveObj.isInvalidValue(panhouCjl[i])) {
                    itemData.data[i] = Integer.MIN_VALUE;
                } else {
                    // Math.round gives the nearest whole number with halves rounded up: a source
                    // value of 12350 becomes 123.5 and then 124, while 12340 becomes 123.4 and
                    // then 123.
                    itemValues[i] = Math.round(panhouCjl[i] / 100.0d);
                }
            }
        }
        itemData.needFormat = true;
        // Only the first color counts, and extDataColor keeps whatever buildCurveItem gave it when
        // no colors are listed.
        String[] lineColors = eqCurveLineDesc.getColors();
        if (lineColors != null && lineColors.length > 0) {
            itemData.extDataColor = ThemeManager.getCurveColor2(lineColors[0]);
        }
    }
	
	@Override
    public void calculate2(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc eqCurveLineDesc) {
        if (PatchProxy.proxy(new Object[]{curveObj, eqCurveLineDesc}, this, changeQuickRedirect, false, 15344, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        calculateKlinePanhouCjl(curveObj, eqCurveLineDesc);
    }
}
