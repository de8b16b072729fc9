package com.evtanix.android.biz_quote.charts.curve.data;

import android.text.TextUtils;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.ICurveDataRepo;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;
import java.util.Arrays;

/**
 * Derives chart series from the curve struct in baseFile and stores each result under the draw
 * data ids of a line description. A method that bails out early leaves any earlier contents of its
 * target series as they were.
 */
public class CurveObj extends CurveDataBase implements ICurveDataRepo {
    public static final int MODE_NONE = 0;

    public static final int TYPE_THREE = 3;

    public static final double MULTIPLIER_THREE = 3;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the volume unit last picked by updateVolumeUnit. It is shared by all instances, so the
     * most recent call wins everywhere.
     */
    public static long cacheVersion = 1;

    private static final int DEFAULT_DECIMAL_PLACES = 6;

    private static final long MINUTES_PER_DAY = 241;

    private static final int DEFAULT_FLAG = 1;

    private static final double DEFAULT_RATIO = 0.6;

    private String stockCode2;

    private void calculateFenshiLead(CurveLineParser.EQCurveLineDesc lineDesc) {
        // When the patch proxy reports the call as supported, the patched code replaces this whole
        // body. The same guard opens every proxied method below.
        if (PatchProxy.proxy(new Object[]{lineDesc}, this, changeQuickRedirect, false, 7193,
                new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct struct = this.baseFile;
        if (struct == null) {
            return;
        }

        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.error("CurveObj", "dataIds is error when calculateFenshi_lead");
            return;
        }

        int[] saveDataIds = lineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.error("CurveObj", "saveDataIds is null when calculateFenshi_lead");
            return;
        }

        double pre = getPrevClose();
        if (CurveUtilTool.isInvalidMarker(pre)) {
            return;
        }

        double[] price = null;
        Object data = struct.getData(dataIds[0]);
        if (data instanceof double[]) {
            price = (double[]) data;
        }
        if (price == null || price.length == 0) {
            Log.error("CurveObj", "data is null when calculateFenshi_lead");
            return;
        }

        int firstIndex = struct.getFirstIndex();
        int dataLength = price.length;
        if (firstIndex >= dataLength || dataLength == 0) {
            Log.error("CurveObj", "firstIndex is error when calculateFenshi_lead");
            return;
        }

        // Values before firstIndex are not rewritten here, so the value at firstIndex - 1 carries
        // on from a previous pass.
        double[] values = getDataArray(saveDataIds[0], dataLength, 0);
        double last = pre;
        if (firstIndex > 0) {
            last = values[firstIndex - 1];
        }

        // Price holds a change from pre in units of 1/10000. For example, 250 with pre 10.0 gives
        // (1 + 0.025) * 10.0 = 10.25. A zero or invalid point repeats the last good value, or pre
        // when none has come yet.
        for (; firstIndex < dataLength; firstIndex++) {
            if (price[firstIndex] == 0 || CurveUtilTool.isInvalidMarker(price[firstIndex])) {
                values[firstIndex] = last;
            } else {
                values[firstIndex] = (1 + price[firstIndex] / 10000) * pre;
                last = values[firstIndex];
            }
        }
    }

    /**
     * Returns true when any of the five series is missing or the struct is null. It returns false
     * only when all five are present and any length differs from that of series 1.
     */
    private boolean isDataLengthValid(StuffCurveStruct struct) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 7149, new Class[]{StuffCurveStruct.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result = true;
        if (struct != null) {
            double[] avgPrice = null;
            double[] pricePrice = null;
            double[] avgVol = null;
            double[] vol = null;
            double[] times = null;
            Object obj = struct.getData(7);
            if (obj instanceof double[]) {
                avgPrice = (double[]) obj;
            }

            obj = struct.getData(8);
            if (obj instanceof double[]) {
                pricePrice = (double[]) obj;
            }

            obj = struct.getData(9);
            if (obj instanceof double[]) {
                avgVol = (double[]) obj;
            }

            obj = struct.getData(11);
            if (obj instanceof double[]) {
                vol = (double[]) obj;
            }

            obj = struct.getData(1);
            if (obj instanceof double[]) {
                times = (double[]) obj;
            }


            if (avgPrice != null && pricePrice != null && avgVol != null && vol != null && times != null) {
                int len = times.length;
                // Series 1 (times) sets the expected length.
                result = (avgPrice.length == len && pricePrice.length == len && avgVol.length == len && vol.length == len);
            }
        }
        return result;
    }

    private void calculateFenshiLiangbi(CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{lineDesc}, this, changeQuickRedirect, false, 7201, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct struct = this.baseFile;
        if (struct == null) {
            return;
        }

        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.error("CurveObj", "dataIds is error when calculateFenshi_liangbi");
            return;
        }

        int[] saveDataIds = lineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.error("CurveObj", "saveDataIds is null when calculateFenshi_liangbi");
            return;
        }

        String[] colors = lineDesc.getColors();
        if (colors == null || colors.length < 2) {
            Log.error("CurveObj", "colors is error when calculateFenshi_liangbi");
            return;
        }

        double pre = getPrevClose();
        if (CurveUtilTool.isInvalidMarker(pre)) {
            return;
        }

        double[] vol = null;
        double[] time = null;
        for (int i = 0; i < dataIds.length; i++) {
            int key = dataIds[i];
            Object data = struct.getData(key);
            if (data instanceof double[]) {
                if (key == 13) {
                    vol = (double[]) data;
                } else if (key == 1) {
                    // 优先使用已换算好的时间数据，没有时再从原始数据换算
                    EQCurveItemData item = getEqCurveItemData(key);
                    if (item == null || item.values == null) {
                        time = new double[((double[]) data).length];
                        stuffTimeLevel((double[]) data, time, 4, 0);
                    } else {
                        time = item.values;
                    }
                }
            }
        }
        if (vol == null || time == null) {
            Log.error("CurveObj", "data is null when calculateFenshi_liangbi");
            return;
        }
        if (vol.length != time.length) {
            Log.error("CurveObj", "data length is error when calculateFenshi_liangbi");
            return;
        }

        int openTime1 = 0;
        int closeTime1 = 0;
        int openTime2 = 0;
        Object obj = struct.getExtData(32770);
        if (obj instanceof int[]) {
            int[] marketTime = (int[]) obj;
            int marketTimeLen = marketTime.length;
            if (marketTimeLen == 4) {
                // Market times are in seconds and are divided by 60 to get minutes. With four
                // entries, the first session opens at entry 0 and the afternoon starts at entry 2.
                // openTime2 is the length of the first session in minutes.
                openTime1 = marketTime[0] / 60;
                closeTime1 = marketTime[2] / 60;
                openTime2 = ((marketTime[1] - marketTime[0]) / 60);
            } else if (marketTimeLen == 6) {
                openTime1 = marketTime[2] / 60;
                closeTime1 = marketTime[4] / 60;
                openTime2 = (marketTime[2] - marketTime[1]) / 60;
            }
        }
        // A missing or unrecognised market time layout leaves both values at 0 and stops here.
        // This also rejects an open of 00:00.
        if (openTime1 == 0 || closeTime1 == 0) {
            Log.error("CurveObj", "marketTime is error when calculateFenshi_liangbi");
            return;
        }

        // Starts at index 1 at the earliest, since each point reads vol at firstIndex - 1.
        int firstIndex = Math.max(struct.getFirstIndex(), 1);
        int dataLength = vol.length;
        if (firstIndex >= dataLength || dataLength == 0) {
            Log.error("CurveObj", "firstIndex is error when calculateFenshi_liangbi");
            return;
        }
        EQCurveItemData itemData = buildCurveItem(saveDataIds[0], dataLength, 1, true);
        double[] values = itemData.values;
        String[] colorArray = itemData.pointColors;
        for (; firstIndex < dataLength; firstIndex++) {
            if (vol[firstIndex] == 0 || CurveUtilTool.isInvalidMarker(vol[firstIndex])) {
                // 2.147483647E09 is the invalid marker that isInvalidValue recognises.
                values[firstIndex] = 2.147483647E09;
            } else {
                // Time is encoded as HHMM. For example, 1030 becomes 10 * 60 + 30 = 630 minutes.
                int hour = (int) (time[firstIndex] / 100);
                int min = (int) (time[firstIndex] % 100);
                int totalTime = hour * 60 + min;

                double minval = 0;
                // Before the second session opens, minval counts minutes since the first open.
                // After it, the count continues from the length of the first session, which skips
                // the break.
                if (totalTime < closeTime1) {
                    minval = totalTime - openTime1;
                } else {
                    minval = totalTime - closeTime1 + openTime2;
                }
                // A minval of 0 (exactly at the open) divides by zero and yields Infinity. That is
                // not the invalid marker. Color 0 is used above 1 and color 1 otherwise.
                values[firstIndex] = Math.abs(vol[firstIndex] - vol[firstIndex - 1]) / (vol[firstIndex] / minval);
                colorArray[firstIndex] = (values[firstIndex] > 1) ? colors[0] : colors[1];
            }
        }
    }

    /**
     * Returns true when any id in dataIds appears in CurveDataBase.TIME_LEVELS, and false for null
     * or empty input.
     */
    private boolean hasKnownDataId(int[] dataIds) {
        if (dataIds == null) {
            return false;
        }
        for (int i = 0; i < dataIds.length; i++) {
            int dataId = dataIds[i];
            for (int j = 0; j < CurveDataBase.TIME_LEVELS.length; j++) {
                if (dataId == CurveDataBase.TIME_LEVELS[j]) {
                    return true;
                }
            }
        }
        return false;
    }

    private void calculateFenshiLiangbiTech(CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{lineDesc}, this, changeQuickRedirect, false, 7206, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct struct = this.baseFile;
        if (struct == null) {
            return;
        }

        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.error("CurveObj", "dataIds is error when calculateFenshi_liangbi_tech");
            return;
        }

        int[] saveDataIds = lineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.error("CurveObj", "saveDataIds is null when calculateFenshi_liangbi_tech");
            return;
        }

        String[] colors = lineDesc.getColors();

        double pre = getPrevClose();
        if (CurveUtilTool.isInvalidMarker(pre)) {
            return;
        }

        double[] vol = null;
        double[] time = null;
        for (int i = 0; i < dataIds.length; i++) {
            int key = dataIds[i];
            Object data = struct.getData(key);
            if (data instanceof double[]) {
                if (key == 13) {
                    vol = (double[]) data;
                } else if (key == 1) {
                    // 优先使用已换算好的时间数据，没有时再从原始数据换算
                    EQCurveItemData item = getEqCurveItemData(key);
                    if (item == null || item.values == null) {
                        time = new double[((double[]) data).length];
                        stuffTimeLevel((double[]) data, time, 4, 0);
                    } else {
                        time = item.values;
                    }
                }
            }
        }
        if (vol == null || time == null) {
            Log.error("CurveObj", "data is null when calculateFenshi_liangbi_tech");
            return;
        }
        if (vol.length != time.length) {
            Log.error("CurveObj", "data length is error when calculateFenshi_liangbi_tech");
            return;
        }

        // tradeTime is the total session length in minutes, summed over each open and close pair
        // of seconds. For example, 34200 to 41400 plus 46800 to 54000 gives 14400 s, which is 240
        // minutes. When the ext data is absent it stays 0, and every valid value becomes 0.
        int tradeTime = 0;
        Object obj = struct.getExtData(32770);
        if (obj instanceof int[]) {
            int[] marketTime = (int[]) obj;
            if (marketTime.length == 0 || marketTime.length % 2 != 0) {
                Log.error("CurveObj", "marketTime's format is invalid when calculateFenshi_liangbi_tech");
                return;
            }
            for (int i = 0; i < marketTime.length; i += 2) {
                int openTime = marketTime[i];
                int closeTime = marketTime[i + 1];
                tradeTime += (closeTime - openTime);
            }
            tradeTime /= 60;
        }

        double fiveDayVol = 0;
        obj = struct.getExtData(45);
        if (obj instanceof Double) {
            fiveDayVol = ((Double) obj).doubleValue();
        }
        // The five-day volume divides every value, so a missing or non-positive figure stops the
        // calculation.
        if (fiveDayVol <= 0) {
            Log.error("CurveObj", "fiveDayVol is null when calculateFenshi_liangbi_tech");
            return;
        }

        int firstIndex = Math.max(struct.getFirstIndex(), 0);
        int dataLength = vol.length;
        if (firstIndex >= dataLength || dataLength == 0) {
            Log.error("CurveObj", "firstIndex is error when calculateFenshi_liangbi_tech");
            return;
        }
        EQCurveItemData itemData = null;
        // Per-point colors are built only when exactly two colors are supplied. colors is read
        // without a null check.
        if (colors.length == 2) {
            itemData = buildCurveItem(saveDataIds[0], dataLength, 0, true);
        } else {
            itemData = buildCurveItem(saveDataIds[0], dataLength, 0, false);
        }
        double[] values = itemData.values;
        String[] colorArray = itemData.pointColors;
        for (; firstIndex < dataLength; firstIndex++) {
            double multiple = 2.147483647E09;
            if (vol[firstIndex] == 0 || CurveUtilTool.isInvalidMarker(vol[firstIndex])) {
                values[firstIndex] = 2.147483647E09;
            } else {
                multiple = vol[firstIndex] * tradeTime * 5.0;
                // The volume is scaled to a full day over elapsed bars and compared with the
                // five-day average. For example, vol 1000, tradeTime 240, index 119 and fiveDayVol
                // 2000 give 1000*240*5/(120*2000) = 5.0.
                values[firstIndex] = multiple / (((firstIndex + 1) * fiveDayVol));
                if (colors.length == 2) {
                    // The value is rounded to two places before being compared with 1 through
                    // BigDecimal, so 0.996 counts as 1.00 and takes colors[0].
                    multiple = Math.round(values[firstIndex] * 100.0) / 100.0;
                    int value = BigDecimal.valueOf(multiple).compareTo(BigDecimal.valueOf(1.0));
                    colorArray[firstIndex] = (value >= 0) ? colors[0] : colors[1];
                }
            }
        }
    }

    /**
     * Returns true for the positive or negative marker 2147483647, or for any value that
     * isInvalidValue2 rejects.
     */
    public static final boolean isInvalidValue(double myval) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Double.valueOf(myval)}, null, changeQuickRedirect, true, 7215, new Class[]{Double.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // 正负 2147483647 都视为无效值
        if (myval == -2.147483647E09 || myval == 2.147483647E09 || isInvalidValue2(myval)) {
            return false | true;
        }
        return false | false;
    }

    private void calculateFenshiNew(CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{lineDesc}, this, changeQuickRedirect, false, 7186, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct struct = this.baseFile;
        if (struct == null) {
            if (Log.isTraceEnabled()) {
                Log.trace("info", -1, -1, -1, "CurveObj_calculateFenshi_new:struct == null");
            }
            return;
        }

        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.error("CurveObj", "dataIds is error when calculateFenshi_new");
            if (Log.isTraceEnabled()) {
                Log.trace("info", -1, -1, -1, "CurveObj_calculateFenshi_new:(dataIds == null || dataIds.length < 0)");
            }
            return;
        }

        int[] saveDataIds = lineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.error("CurveObj", "saveDataIds is null when calculateFenshi_new");
            if (Log.isTraceEnabled()) {
                Log.trace("info", -1, -1, -1, "CurveObj_calculateFenshi_new:(saveDataIds == null || saveDataIds.length == 0) ");
            }
            return;
        }

        double pre = getPrevClose();
        if (CurveUtilTool.isInvalidValue(pre)) {
            if (Log.isTraceEnabled()) {
                Log.trace("info", -1, -1, -1, "CurveObj_calculateFenshi_new:CurveUtilTool.isNull(prevClose)");
            }
            return;
        }

        double[] price = null;
        Object data = struct.getData(dataIds[0]);
        if (data instanceof double[]) {
            double[] data2 = (double[]) data;
            Log.debug("CurveObj", "calculateFenshi_new():price Array size=" + data2.length + ", content=" + Arrays.toString(data2));
            price = (double[]) data;
        }
        if (price == null || price.length == 0) {
            Log.error("CurveObj", "data is null when calculateFenshi_new");
            if (Log.isTraceEnabled()) {
                Log.trace("info", -1, -1, -1, "CurveObj_calculateFenshi_new:(price == null || price.length == 0)");
            }
            return;
        }

        int firstIndex = struct.getFirstIndex();
        int dataLength = price.length;
        if (firstIndex >= dataLength) {
            Log.error("CurveObj", "firstIndex is error when calculateFenshi_new" + " firstIndex=" + firstIndex + ", length=" + dataLength);
            if (Log.isTraceEnabled()) {
                Log.trace("info", -1, -1, -1, "CurveObj_calculateFenshi_new:firstIndex is error when calculateFenshi_new" + " firstIndex=" + firstIndex + ", length=" + dataLength);
            }
            return;
        }

        // noValidData records whether any real price has been seen. A pass that continues from a
        // nonzero firstIndex inherits the flag from the previous pass.
        EQCurveItemData curveItemData = buildCurveItem(saveDataIds[0], dataLength, 0, false);
        double[] values = curveItemData.values;
        double last = pre;
        boolean isZero = true;
        if (firstIndex > 0) {
            isZero = curveItemData.noValidData;
            last = values[firstIndex - 1];
        }

        // Each point first copies last, so an invalid or zero price repeats the previous price, or
        // pre when none has come yet.
        for (; firstIndex < dataLength; firstIndex++) {
            values[firstIndex] = last;
            if (CurveUtilTool.isInvalidValue(price[firstIndex]) || price[firstIndex] == 0) {
                continue;
            } else {
                isZero = false;
                values[firstIndex] = last = price[firstIndex];
            }
        }
        curveItemData.noValidData = isZero;
    }

    private boolean isSpecialMarket(String marketId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{marketId}, this, changeQuickRedirect, false, 7178, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Only the market ids "48" and "49" count as special. Null or empty ids do not.
        return !TextUtils.isEmpty(marketId) && (marketId.equals("48") || marketId.equals("49"));
    }

    private void calculateFenshiRisetrend(CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{lineDesc}, this, changeQuickRedirect, false, 7185, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct struct = this.baseFile;
        if (struct == null) {
            return;
        }

        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.error("CurveObj", "dataIds is null when calculateFenshi_risetrend");
            return;
        }

        int[] saveDataIds = lineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.error("CurveObj", "saveDataIds is null when calculateFenshi_risetrend");
            return;
        }

        String[] colors = lineDesc.getColors();
        if (colors == null || colors.length < 2) {
            Log.error("CurveObj", "colors is error when calculateFenshi_risetrend");
            return;
        }

        double[] price = null;
        Object data = struct.getData(dataIds[0]);
        if (data instanceof double[]) {
            price = (double[]) data;
        }
        if (price == null) {
            return;
        }

        int firstIndex = struct.getFirstIndex();
        int dataLength = price.length;

        if (firstIndex >= dataLength || dataLength == 0) {
            Log.error("CurveObj", "firstIndex is error when calculateFenshi_risetrend");
            return;
        }
        EQCurveItemData itemData = buildCurveItem(saveDataIds[0], dataLength, 0, true);
        double[] values = itemData.values;
        String[] colorArray = itemData.pointColors;

        for (; firstIndex < dataLength; firstIndex++) {
            // Invalid points get the marker value and colors[0]. Valid ones are divided by 100 and
            // take colors[0] only when the result is above 0.
            if (isInvalidValue(price[firstIndex])) {
                values[firstIndex] = 2.147483647E09;
                colorArray[firstIndex] = colors[0];
                continue;
            }

            // 前端展示要除以100
            values[firstIndex] = price[firstIndex] / 100.0;
            colorArray[firstIndex] = (values[firstIndex] > 0) ? colors[0] : colors[1];
        }
    }

    private void calculateFenshiXianshou(CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{lineDesc}, this, changeQuickRedirect, false, 7203, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct struct = this.baseFile;
        if (struct == null) {
            return;
        }

        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.error("CurveObj", "dataIds is error when calculateFenshi_xianshou");
            return;
        }

        int[] saveDataIds = lineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.error("CurveObj", "saveDataIds is null when calculateFenshi_xianshou");
            return;
        }

        double pre = getPrevClose();
        if (CurveUtilTool.isInvalidMarker(pre)) {
            return;
        }

        // The single ext value is stored on the item, which is created and registered on first
        // use, rather than as a series. When the value is not a Double, nothing is changed.
        Object obj = struct.getExtData(dataIds[0]);
        if (obj instanceof Double) {
            EQCurveItemData data = null;
            if (eqDataTable.containsKey(saveDataIds[0])) {
                data = (EQCurveItemData) eqDataTable.get(saveDataIds[0]);
            } else {
                data = new EQCurveItemData(saveDataIds[0]);
                eqDataTable.put(saveDataIds[0], data);
            }
            data.extValue = obj;

            obj = struct.getExtData(33023);
            if (obj instanceof Integer) {
                // A theme color id from ext data 33023 overrides the default "fsl_color" key.
                data.color = getThemeColor((Integer) obj);
            } else {
                data.color = "fsl_color";
            }
        }
    }

    /**
     * Treats null and zero-length arrays alike.
     */
    public static boolean isEmptyArray(double[] myval) {
        if (myval == null || myval.length <= 0) {
            return true;
        }
        return false;
    }

    /**
     * Picks the largest power of ten from 1e5 to 1e12 that does not exceed the larger absolute
     * bound. Anything below 1e5 gives 1. For example, open 3.2e8 and close -5e7 give 1e8.
     */
    public static final void updateVolumeUnit(double open, double close) {
        if (PatchProxy.proxy(new Object[]{Double.valueOf(open), Double.valueOf(close)}, null, changeQuickRedirect, true, 7143, new Class[]{Double.TYPE, Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        double volMax = Math.abs(open);
        if (Math.abs(close) > volMax) {
            volMax = Math.abs(close);
        }
        if (volMax >= 1000000000000.0) {
            cacheVersion = 1000000000000L;
        } else if (volMax >= 100000000000.0) {
            cacheVersion = 100000000000L;
        } else if (volMax >= 10000000000.0) {
            cacheVersion = 10000000000L;
        } else if (volMax >= 1000000000.0) {
            cacheVersion = 1000000000;
        } else if (volMax >= 100000000.0) {
            cacheVersion = 100000000;
        } else if (volMax >= 10000000.0) {
            cacheVersion = 10000000;
        } else if (volMax >= 1000000.0) {
            cacheVersion = 1000000;
        } else if (volMax >= 100000.0) {
            cacheVersion = 100000;
        } else {
            cacheVersion = 1;
        }
    }
}
