/*
 * Attaches the latest single-trade volume to the curve as one value rather than a series. The
 * value read from base-file ext data is stored as the extData of an item in the curve's data
 * table. Its color is chosen from an integer code in ext data 33023. calculateXianshou validates
 * the inputs and the previous close, then reuses or creates the item. getColorForType maps the
 * code to a theme color.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi;

import androidx.annotation.NonNull;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;
import com.evtanix.util.data.IntHashtable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 分时界面的现手成交量
 *
 */
public class FenshiXianshouCalculator implements IIndicatorCalculator {

    private static final String TAG = "FenshiXianshouCalculator";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void calculate2(@NonNull CurveObj curve, @NonNull CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{curve, lineDesc}, this, changeQuickRedirect, false, 15295, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        calculateXianshou(curve, lineDesc);
    }

    /**
     * 计算现手数据及其颜色
     *
     * @param curve      曲线对象
     * @param lineDesc 曲线描述
     */
    private static void calculateXianshou(CurveObj curve, CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{curve, lineDesc}, null, changeQuickRedirect, true, 15296, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct struct = curve.getBaseFile();
        if (struct == null) {
            return;
        }
        int[] dataIDs = lineDesc.getDataIds();
        if (dataIDs == null || dataIDs.length == 0) {
            Log.verbose(TAG, "dataIds is error when calculateFenshi_xianshou");
            return;
        }
        int[] saveDataIds = lineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose(TAG, "saveDataIds is null when calculateFenshi_xianshou");
            return;
        }
        // An invalid previous close ends the call before the table is touched.
        double preClosePrice = curve.getPrevClose();
        if (CurveUtilTool.isInvalidValue(preClosePrice)) {
            return;
        }
        Object xianshouTemp = struct.getExtData(dataIDs[0]);
        // Only a Double volume is stored. Any other type, or null, leaves the data table
        // unchanged.
        if (xianshouTemp instanceof Double) {
            IntHashtable dataTable = curve.getEqDataTable();
            CurveObj.EQCurveItemData item;
            // Looks up the key first, so an existing item is updated in place and keeps its other
            // fields. Only extData and extDataColor change.
            if (dataTable.containsKey(saveDataIds[0])) {
                item = (CurveObj.EQCurveItemData) dataTable.get(saveDataIds[0]);
            } else {
                item = new CurveObj.EQCurveItemData(saveDataIds[0]);
                dataTable.put(saveDataIds[0], item);
            }
            item.extData = xianshouTemp;
            Object extDataForSave = struct.getExtData(33023);
            // extDataColor receives either a resolved theme color int or, when the code is not an
            // Integer, the plain string "fsl_color". Readers of the field must accept both types.
            if (extDataForSave instanceof Integer) {
                item.extDataColor = getColorForType((Integer) extDataForSave);
            } else {
                item.extDataColor = "fsl_color";
            }
        }
    }


    /**
     * 现手的颜色
     *
     */
    private static int getColorForType(int key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(key)}, null, changeQuickRedirect, true, 15297, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }

        // Code 10 maps to the "red" curve color and code 2 to "green". Every other code maps to
        // "fsl_color".
        switch (key) {
            case 10:
                return ThemeManager.getCurveColor2("red");
            case 2:
                return ThemeManager.getCurveColor2("green");
            default:
                return ThemeManager.getCurveColor2("fsl_color");
        }
    }
}
