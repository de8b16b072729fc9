/*
 * Computes, for each intraday point, the percent difference between the volume series at
 * dataIds[0] and the comparison series at dataIds[1], and colors each point by the sign of the
 * result using the first three line colors. calculate2 reads the display setting through
 * isCoverShow and passes it to calculateCjdbRate; when it is set, the last five points are
 * blanked. Unusable points get the Integer.MAX_VALUE marker and keep the color they were built
 * with.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi;

import androidx.annotation.NonNull;

import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Hashtable;

// 分时成交量对比率
public class FenshiCJDBCalculator implements IIndicatorCalculator {
    private static final String TAG = "FenshiCJDBCalculator";
    public static ChangeQuickRedirect changeQuickRedirect;

    private static void calculateCjdbRate(@NonNull CurveObj curveObj, CurveLineParser.EQCurveLineDesc lineDesc, boolean isCoverShow) {
        if (PatchProxy.proxy(new Object[]{curveObj, lineDesc, new Byte(isCoverShow ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 15255,
                new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct baseFile = curveObj.getBaseFile();
        if (baseFile == null) {
            return;
        }
        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null || dataIds.length < 2) {
            Log.verbose(TAG, "dataIds is error when calculateFenshi_CJDB_rate");
            return;
        }
        int[] saveDataIds = lineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose(TAG, "saveDataIds is null when calculateFenshi_CJDB_rate");
            return;
        }
        String[] colors = lineDesc.getColors();
        if (colors == null || colors.length < 3) {
            Log.verbose(TAG, "color is error when calculateFenshi_zhangfu");
            return;
        }
        double prevClose = curveObj.getPrevClose();
        if (CurveUtilTool.isInvalidMarker(prevClose)) {
            return;
        }
        Hashtable dataTable = baseFile.dataTable;
        if (dataTable == null) {
            return;
        }
        // Both ids must be keys in the data table before either array is read; a missing key
        // returns before any item is built.
        if (!dataTable.containsKey(dataIds[0]) || !dataTable.containsKey(dataIds[1])) {
            return;
        }
        double[] vols = (double[]) baseFile.getData(dataIds[0]); //成交量(当前ID)
        double[] cjdb_vols = (double[]) baseFile.getData(dataIds[1]); //成交量(昨日同天)

        int i = baseFile.getFirstIndex();
        int nLength = vols.length;
        if (i >= nLength || nLength == 0) {
            Log.verbose(TAG, "firstIndex is error when calculateFenshi_zongshou");
            return;
        }
        // The output length follows the current volume array; when the comparison array is
        // shorter, the points past its end are marked.
        CurveObj.EQCurveItemData build = curveObj.buildCurveItem(saveDataIds[0], nLength, 0, true);
        double[] data = build.data;
        String[] sdscolors = build.color;
        while (i < nLength) {
            if (CurveObj.isInvalidValue(vols[i]) || cjdb_vols.length <= i || CurveObj.isInvalidValue(cjdb_vols[i])) {
                data[i] = 2.147483647E9;
            } else {
                // 覆盖显示时，最后5个点不显示
                if (isCoverShow && i >= nLength - 5) {
                    data[i] = 2.147483647E9;
                } else {
                    if (cjdb_vols[i] == 0) {
                        data[i] = 0;
                    } else {
                        // For example, 150 against 100 gives (150 - 100) / 100 × 100 = 50, colored
                        // colors[0]; a zero comparison value gives 0 and colors[2] instead of
                        // dividing.
                        data[i] = (vols[i] - cjdb_vols[i]) * 1.0 / cjdb_vols[i] * 100;
                    }
                    if (data[i] > 0) {
                        sdscolors[i] = colors[0];
                    } else if (data[i] < 0) {
                        sdscolors[i] = colors[1];
                    } else {
                        sdscolors[i] = colors[2];
                    }
                }
            }
            i++;
        }
        // Set even when every point ended up marked.
        build.needFormat = true;
    }

    /**
     * Reads the boolean stored under sp_key_curvecover_tech7008 in the sp_show_curvecover_forguide
     * preferences, defaulting to true, and returns its negation. Cover display is therefore on
     * only when the stored flag is false.
     */
    public static boolean isCoverShow() {
        boolean coverShow;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15256, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String str = "sp_key_curvecover_tech".concat(String.valueOf(7008));
        if (SPUtils.getBoolean(ApplicationUtil.getContext(), "sp_show_curvecover_forguide", str, true)) {
            coverShow = false;
        } else {
            coverShow = true;
        }
        return coverShow;
    }

    @Override
    public void calculate2(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{curveObj, lineDesc}, this, changeQuickRedirect, false, 15254,
                new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, void.class).isSupported) {
            return;
        }
        calculateCjdbRate(curveObj, lineDesc, isCoverShow());
    }
}
