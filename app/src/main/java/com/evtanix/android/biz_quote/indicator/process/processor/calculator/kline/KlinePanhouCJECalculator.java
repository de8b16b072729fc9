/*
 * Builds an amount curve by multiplying two base-file series point by point, the turnover series
 * (first id) and the amount series (second id). The result is written into a new item for the
 * first draw id. calculate2 delegates to the static calculatePanhouCJE. That method needs exactly
 * two data ids, sizes the output to the amount series and applies the first configured color, if
 * any.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline;

import androidx.annotation.NonNull;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;
import com.landevex.utils.CommonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KlinePanhouCJECalculator implements IIndicatorCalculator {

    private static final String TAG = "KlinePanhouCJECalculator";
    public static ChangeQuickRedirect changeQuickRedirect;

    private static void calculatePanhouCJE(CurveObj curveObj, CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{curveObj, lineDesc}, null, changeQuickRedirect, true, 15343, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct baseFile = curveObj.getBaseFile();
        if (baseFile == null) {
            return;
        }
        // 从desc中获取计算指标需要的数据
        int[] ids = lineDesc.getDataIds();
        // Exactly two ids are required, because the first is read as the multiplier and the second
        // as the amount.
        if (ids == null || ids.length != 2) {
            Log.verbose(TAG, "dataIds is error when calculateKline_panhou_cje");
            return;
        }
        // 指标需要生成的数据
        int[] saveDataIds = lineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose(TAG, "saveDataIds is null when calculateKline_panhou_cje");
            return;
        }
        double[] huan = (double[]) baseFile.getData(ids[0]);
        double[] cjje = (double[]) baseFile.getData(ids[1]);
        if (cjje == null) {
            return;
        }

        // The output item is created before the length check below. A mismatch therefore returns
        // after the item exists, and no values are written into it.
        final CurveObj.EQCurveItemData destItem = curveObj.buildCurveItem(saveDataIds[0], cjje.length,  0, false);
        double[] dest = destItem.data;
        if (huan != null) {
            if (huan.length != cjje.length) {
                return;
            }

            // Only the turnover value is checked for validity. For example, an amount of 2.0 with
            // a turnover of 3.5 gives 7.0 through CommonUtils.multiplyDouble.
            for (int i = 0; i < cjje.length; i++) {
                if (CurveObj.isInvalidValue(huan[i])) {
                    dest[i] = -2.147483648E09;
                } else {
                    dest[i] = CommonUtils.multiplyDouble(cjje[i], huan[i]);
                }
            }
        } else {
            // With no turnover series, every point gets the constant -2.147483648E09, so the item
            // still has the full length of the amount series.
            for (int i = 0; i < cjje.length; i++) {
                dest[i] = -2.147483648E09;
            }
        }
        String[] mColors = lineDesc.getColors();
        if (mColors != null && mColors.length > 0) {
            // Only the first color name is used, mapped to a color value through
            // ThemeManager.getCurveColor2.
            destItem.extDataColor = ThemeManager.getCurveColor2(mColors[0]); //返回颜色值
        }
        destItem.needFormat = true;
    }

    @Override
    public void calculate2(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{curveObj, lineDesc}, this, changeQuickRedirect, false, 15342, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        calculatePanhouCJE(curveObj, lineDesc);
    }
}
