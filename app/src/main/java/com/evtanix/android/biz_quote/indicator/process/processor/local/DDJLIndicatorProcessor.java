/*
 * Derives two chart curves for a CurveObj, and getCalculators hands them out as calculators keyed
 * by line id. calculateBbdGg matches each base-file time against the ext-file time column, copies
 * the matched ext value into a new item and colors it by sign. calculateBbdMa reads an item
 * already held by the CurveObj and writes its moving sum, or its moving mean when isGG is true.
 * Both methods return without output on any missing input. Both write only through buildCurveItem.
 * The only state they share is the static CurveObj.sharedFlag, which calculateBbdGg uses to log an
 * exception at most once while it stays set.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.local;

import com.google.common.collect.ImmutableMap;
import com.evtanix.android.base_common_utils.PerformanceProxy;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.indicator.process.processor.SystemIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

public class DDJLIndicatorProcessor extends SystemIndicatorProcessor {
    /**
     * Every PatchProxy.proxy call below passes this field; when a call reports isSupported, the
     * method returns at once and skips its own work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String tag = "DDJLIndicatorProcessor";

    /**
     * getCalculators returns this one instance on every call. Id 8253 always runs calculateBbdMa
     * in mean mode, with isGG set to true.
     */
    private static final ImmutableMap<Integer, IIndicatorCalculator> calculators2 = ImmutableMap.of(
            8252,
            DDJLIndicatorProcessor::calculateBbdGg,
            8253,
            (curveObj, lineDesc) -> {
                if (PatchProxy.proxy(new Object[]{curveObj, lineDesc}, null, changeQuickRedirect, true, 15433, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
                    return;
                }
                calculateBbdMa(curveObj, lineDesc, true);
            }
    );

    /**
     * 按时间将扩展数据对齐到K线，正值用第一种颜色，否则用第二种颜色
     */
    public static void calculateBbdGg(CurveObj curveObj, CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{curveObj, lineDesc}, null, changeQuickRedirect, true, 15432, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct baseStruct = curveObj.getBaseFile();
        StuffCurveStruct extStruct = curveObj.getExtFile();
        // Both files are required: the base file supplies the times that fix the output length,
        // and the ext file supplies its own times and values.
        if (baseStruct == null || extStruct == null) {
            return;
        }

        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            com.evtanix.util.Log.debug(tag, "dataIds is error when calculateKline_bbd_gg");
            return;
        }
        int[] saveDataIds = lineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            com.evtanix.util.Log.debug(tag, "saveDataIds is null when calculateKline_bbd_gg");
            return;
        } else if (dataIds.length != saveDataIds.length) {
            com.evtanix.util.Log.debug(tag, "length is different when calculateKline_bbd_gg");
            return;
        }

        String[] colors = lineDesc.getColors();
        // Index 0 colors positive values; index 1 colors zero and negative values.
        if (colors == null || colors.length < 2) {
            com.evtanix.util.Log.debug(tag, "colors is error when calculateKline_bbd_gg");
            return;
        }

        // Data id 1 is read as the time column of both files; a value that is not a double[]
        // counts as missing.
        double[] originTime = null;
        Object dataObj = baseStruct.getData(1);
        if (dataObj instanceof double[]) {
            originTime = (double[]) dataObj;
        }
        double[] time = null;
        dataObj = extStruct.getData(1);
        if (dataObj instanceof double[]) {
            time = (double[]) dataObj;
        }
        if (originTime == null || time == null) {
            com.evtanix.util.Log.debug(tag, "time is null when calculateKline_bbd_gg");
            return;
        }
        double[] data = null;
        dataObj = extStruct.getData(dataIds[0]);
        if (dataObj instanceof double[]) {
            data = (double[]) dataObj;
        } else {
            return;
        }

        int saveId = saveDataIds[0];
        int firstIndex = extStruct.getFirstIndex();
        int ktlengeth = originTime.length;       //组件初始化大小
        // Output starts at firstIndex, so slots before it keep whatever buildCurveItem put there.
        // A start at or past the base length leaves nothing to align.
        if (firstIndex >= ktlengeth) {
            com.evtanix.util.Log.debug(tag, "firstIndex is error when calculateKline_bbd_gg");
            return;
        }

        CurveObj.EQCurveItemData saveInfo = curveObj.buildCurveItem(saveId, ktlengeth, 0, true);
        double[] saveData = saveInfo.data;
        String[] extendColors = saveInfo.getColor();
        // temp is where the search in the ext times starts. Each match moves it past the matched
        // index, so matching walks forward through the ext times instead of restarting from zero.
        int temp = 0;
        double curTime, delta;
        for (int i = firstIndex; i < ktlengeth; i++) {
            if (extendColors.length < i || saveData.length < i) {
                CurveNeedProxyUtil.curveNeedProxyApi.HxDebugToolUtil_showDebugDialog("CurveObj -> calculateKline_bbd_gg -> 数组越界");
                break;
            }

            // Grey is the default color; it stays on every point that ends with no valid value.
            extendColors[i] = "grey";
            // Base times pass through toRealTime before lookup, while ext times are compared as
            // read.
            curTime = curveObj.toRealTime(originTime[i]);

            int index = curveObj.findTimeIndex(temp, curTime, time);
            // There is no ext time for this point, so it gets -2.147483648E9, the value this code
            // writes for points without data.
            if (index < 0) {
                saveData[i] = -2.147483648E9;
                continue;
            }
            temp = index + 1;
            // An index past the end of data throws here. The failure is logged only while
            // CurveObj.sharedFlag is false, and setting the flag silences later logs; the point
            // then gets the empty value.
            try {
                delta = data[index];
                if (CurveUtilTool.isInvalidMarker(delta)) {
                    saveData[i] = -2.147483648E9;
                    continue;
                }
            } catch (Exception e) {
                if (!CurveObj.sharedFlag) {
                    PerformanceProxy.logInfo("ExtFileException", "bbd_gg(DDJL), extTime.length = " + time.length + ", extStruct dataType = " + dataIds[0] + ", data.length = " + data.length + ", index = " + index);
                    CurveObj.sharedFlag = true;
                }
                saveData[i] = -2.147483648E9;
                continue;
            }

            saveData[i] = delta;
            // Example: with colors {red, green}, a delta of 0.5 gives red, and a delta of 0 or
            // -1.2 gives green.
            extendColors[i] = (delta > 0) ? colors[0] : colors[1];
        }
        saveInfo.setNeedFormat(true);
    }

    /**
     * 按周期做滑动求和，isGG 时除以周期得到均值
     */
    public static void calculateBbdMa(CurveObj curveObj, CurveLineParser.EQCurveLineDesc lineDesc, boolean isGG) {
        if (PatchProxy.proxy(new Object[]{curveObj, lineDesc, new Byte(isGG ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 15431, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct baseStruct = curveObj.getBaseFile();
        if (baseStruct == null) {
            return;
        }
        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            com.evtanix.util.Log.debug(tag, "dataIds is error when calculateKline_bbd_ma");
            return;
        }
        int[] saveDataIds = lineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            com.evtanix.util.Log.debug(tag, "saveDataIds is null when calculateKline_bbd_ma");
            return;
        }
        // The first tech parameter is the window length; if it is missing or not positive, nothing
        // is calculated.
        int[] params = lineDesc.getTechParam();
        int counts = 0;
        if (params != null && params.length > 0) {
            counts = params[0];
        }
        if (counts <= 0) {
            com.evtanix.util.Log.debug(tag, "techParam is error when calculateKline_bbd_ma");
            return;
        }

        // count is the index of the first point whose window is full; earlier slots are never
        // written.
        int count = counts - 1;
        // The input is a curve item that is already built, not file data, so the item for
        // dataIds[0] must exist before this runs. If it is absent or empty, nothing is written.
        CurveObj.EQCurveItemData itemData = curveObj.getEqCurveItemData(dataIds[0]);
        double[] data = null;
        if (itemData != null) {
            data = itemData.data;
        }
        if (data == null || data.length == 0) {
            com.evtanix.util.Log.debug(tag, "data is null when calculateKline_bbd_ma");
            return;
        }

        int[] saveId = saveDataIds;
        CurveObj.EQCurveItemData saveInfo = curveObj.buildCurveItem(saveId[0], data.length, 0, false);
        double[] saveData = saveInfo.data;
        double temp = 0.0;
        int delta;
        // Example: with counts 3 and isGG true, the window sum is divided by 3; with isGG false,
        // delta is 1 and the plain sum is kept.
        if (isGG) {
            delta = counts;
        } else {
            delta = 1;
        }
        // Example with counts 3 and data [1,2,3,4], so count is 2. At i=2 the sum is 6, giving 2,
        // then data[0] is removed to leave 5. At i=3 the sum is 9, giving 3.
        for (int i = 0; i < data.length; i++) {
            // An invalid input gets the empty value and adds nothing to the running sum.
            if (CurveUtilTool.isInvalidMarker(data[i])) {
                saveData[i] = -2.147483648E9;
            } else {
                temp += data[i];
                if (i >= count) {
                    saveData[i] = temp / delta;
                }
            }
            // The oldest value is dropped so the next window holds counts entries. Invalid values
            // were never added, so they are not removed, and the divisor stays counts either way.
            if (i >= count && !CurveUtilTool.isInvalidMarker(data[i - count]))
                temp -= data[i - count];
        }
        saveInfo.needFormat = true;
    }

    @Override
    public ImmutableMap<Integer, IIndicatorCalculator> getCalculators() {
        return calculators2;
    }

    @Override
    public String getLogTag() {
        return tag;
    }
}
