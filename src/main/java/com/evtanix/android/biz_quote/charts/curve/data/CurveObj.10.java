package com.evtanix.android.biz_quote.charts.curve.data;

import androidx.annotation.NonNull;
import com.evtanix.android.base_common_utils.PerformanceProxy;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.TechLine;
import com.evtanix.android.biz_quote.core.templatemodule.curve.CurveHeadTextModel;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.ICurveDataRepo;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;
import com.evtanix.util.data.IntVector;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import java.util.Hashtable;
import java.util.List;

public class CurveObj extends CurveDataBase implements ICurveDataRepo {
    public static final double TEN = 10.0;
    public static final double THREE = 3.0;
    public static final int HUNDRED = 100;
    //数量级标记：万亿
    public static final String TRILLION_UNIT = "万亿";
    public static final long TRILLION = 10000L * 10000L * 10000L;
    //数量级标记：亿
    public static final String UNIT_YI = "亿";
    public static final int TYPE_THREE = 3;
    private static final int DEFAULT_FLAG = 1;
    public static final int CURVE_TECH_ID=34846;
    public static ChangeQuickRedirect changeQuickRedirect;

    private String stockCode2;
    private boolean dataReady = false;
    public int lastIndex = -1;
    private int dataOffset;


    @Override
    public String getMarketId() {
        return stockCode2;
    }

    public boolean applyTechLines(StuffCurveStruct struct, List<TechLine> lines) {
        // When the hot-patch redirect supports this call, its result is returned and the body
        // below is skipped. Every method in this class begins the same way.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{struct, lines}, this, changeQuickRedirect, false, 7132,
                new Class[]{StuffCurveStruct.class, List.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Merging applies only to intraday curves that already hold a base struct. The extra
        // struct is merged too whenever it exists, whatever the base merge returned.
        if (struct != null && baseFile != null && intraday) {
            boolean baseMergeChange = mergeStuffCurve(baseFile, struct, lines);
            if (extFile != null) {
                boolean extMergeChange = mergeStuffCurve(extFile, struct, lines);
                return baseMergeChange | extMergeChange;
            }
            return baseMergeChange;
        }
        return false;
    }

    public static volatile boolean extFileErrorReported = false;


    /**
     * Returns the extra value 6 of the base struct. -2147483648 is returned when there is no base
     * struct, or when the value is missing, zero or an invalid marker.
     */
    public double getPrevClose() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7235, new Class[0],
                double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        if (baseFile == null) {
            return -2147483648;
        }
        Object data = baseFile.getExtData(6);
        double prevClose = 0;
        if (data instanceof Double) {
            prevClose = (double) data;
        }
        if (prevClose == 0 || CurveUtilTool.isInvalidMarker(prevClose)) {
            Log.e("CurveObj", "prevClose is invalid");
            return -2147483648;
        }
        return prevClose;
    }


    public void applyHeadTextLines(CurveHeadTextModel curveHeadTextModel) {
        if (PatchProxy.proxy(new Object[]{curveHeadTextModel}, this, changeQuickRedirect, false, 7260,
                new Class[]{CurveHeadTextModel.class}, void.class).isSupported) {
            return;
        }
        if (curveHeadTextModel != null) {
            List<TechLine> techLineList = curveHeadTextModel.getTechLines();
            if (techLineList != null) {
                for (TechLine tech :
                        techLineList) {
                    if(tech!=null){
                        CurveLineParser.EQCurveLineDesc lineDesc = tech.getLineDesc();
                        if (lineDesc != null) {
                            // The two type checks are independent, so a line runs at most the one
                            // calculation that matches its type.
                            if (lineDesc.getTechType() == 8213) {
                                calculateZhangfu(lineDesc);
                            }
                            if (lineDesc.getTechType() == 8229) {
                                calculateZhangdie(lineDesc);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 直接拷贝额外数据
     *
     * @param struct
     */
    public void copyExtData(StuffCurveStruct struct) {
        if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 7255,
                new Class[]{StuffCurveStruct.class}, void.class).isSupported) {
            return;
        }
        // struct itself must not be null. Each extra entry replaces the base one with the same key
        // or is appended.
        if (struct.extDataTable == null || baseFile == null) {
            return;
        }
        for (Integer dataType : struct.extDataTable.keySet()) {
            Object data = struct.getExtData(dataType);
            baseFile.replaceOrAppendExtData(dataType, data);
        }
    }


    /**
     * 以拿到的数组大小来修正个数
     */
    public void updateLengthFromData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7239, new Class[0], void.class).isSupported) {
            return;
        }
        // Only tech type 7008 is corrected. The item count then follows the length of data array
        // 14 in the base struct.
        if (techType != 7008 || getBaseFile() == null) {
            return;
        }

        Hashtable value = getBaseFile().dataTable;
        boolean dataNotNull = value != null && value.containsKey(14)
                && value.get(14) != null;

        if (dataNotNull) {
            int dataLength = ((double[]) value.get(14)).length;
            setItemCount(dataLength);
        }
    }


    /**
     * Returns 0 as soon as any lookback period reaches the threshold and 1 when none does.
     * Integer.MIN_VALUE means no answer: low is missing, index is past its end, a lookback value
     * is unavailable, or dayArray is empty.
     */
    private int getDropPeriodCount(int index, int[] dayArray, double n, double high[],
                                   double low[]) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[] {
                        new Integer(index), dayArray, new Double(n), high, low
                }, this, changeQuickRedirect, false, 7171, new Class[] { int.class,
                        int[].class, double.class, double[].class,
                        double[].class
                }, int.class);
        if (patch.isSupported) {
            return (Integer) patch.result;
        }
        int result = Integer.MIN_VALUE;
        if (low == null || index >= low.length) {
            return result;
        }
        int len = dayArray.length;
        for (int i = 0; i < len; i++) {
            double value = valueBefore(high, index, dayArray[i]);
            if (value == Integer.MIN_VALUE) {
                result = Integer.MIN_VALUE;
                break;
            } else {
                // Drop test: value is the high `dayArray[i]` bars back and low[index] is today's
                // low, so the result is negative on a fall. With value 10 and low 9 it gives (9 -
                // 10) / 10 * 100 = -10, which passes only when n <= -10, so n is expected as a
                // negative percentage.
                if ((low[index] - value) / (value) * 100 >= n) {//跌幅
                    result = 0;
                    break;
                }
            }
            result = 1;
        }
        return result;
    }


    /**
     * 计算OBV
     */
    private void calculateObv(CurveLineParser.EQCurveLineDesc desc) {
        if (PatchProxy.proxy(new Object[]{desc}, this, changeQuickRedirect, false, 7183,
                new Class[]{CurveLineParser.EQCurveLineDesc.class}, void.class).isSupported) {
            return;
        }
        if (baseFile == null) {
            return;
        }
        final int[] dataIds = desc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.d("CurveObj", "dataIds is null when calculateKline_obv");
            return;
        }
        final int[] saveDataIds = desc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.d("CurveObj", "saveDataIds is null when calculateKline_obv");
            return;
        }
        double[] close = null;
        double[] volume = null;
        for (int dataId : dataIds) {
            if (dataId == 11) {
                close = baseFile.getData(dataId);
            } else if (dataId == 13) {
                volume = baseFile.getData(dataId);
            }
        }
        // (close.length | volume.length) is zero only when both arrays are empty. The length check
        // keeps volume[i] in range.
        if (close == null || volume == null || (close.length | volume.length) == 0
                || close.length != volume.length) {
            Log.d("CurveObj", "close is null when calculateKline_obv");
            return;
        }
        final int totalPoint = close.length;
        double[] obv = getDataArray(saveDataIds[0], totalPoint, 0);
        double[] diff = new double[totalPoint];
        double sum = 0;
        for (int i = 0; i < totalPoint; i++) {
            // An invalid volume empties its point but leaves the running sum unchanged, so later
            // points continue from the last valid total.
            if (isInvalidValue(volume[i])) {
                obv[i] = -2147483648;
                continue;
            }

            if (i > 0) {
                double value = valueBefore(close, i, 1);
                diff[i] = (close[i] - value) > 0 ? volume[i] : (close[i] - value) < 0 ? -volume[i] : 0;
            } else {
                // The first point has no earlier close, so it adds nothing.
                diff[i] = 0;
            }
            sum += diff[i];
            // OBV is the running signed volume divided by 10000. Volumes 100 then 200 with closes
            // 10 then 11 give 0 then 200 / 10000 = 0.02.
            obv[i] = sum / 10000;
        }
    }

    private double getFirstValidValue(double[] data, int start, int end) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{data, new Integer(start), new Integer(end)}, this,
                changeQuickRedirect, false, 7276, new Class[]{double[].class, int.class, int.class}, double.class);
        if (patch.isSupported) {
            return (Double) patch.result;
        }
        // -1 is returned when the range holds no valid value, and cannot be told apart from a real
        // -1.
        double value = -1;//没找到
        for (int index = start; index < end; index++) {
            if (!isInvalidValue(data[index])) {
                value = data[index];
                break;
            }
        }
        return value;
    }

    /**
     * Mirrors the drop count. It returns 0 on the first period whose rise reaches n and 1 if none
     * does. Integer.MIN_VALUE comes back for a missing or short high array, an unavailable
     * lookback value or an empty dayArray.
     */
    private int getRisePeriodCount(int index, int[] dayArray, double n, double close[],
                                   double high[]) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[] {
                        new Integer(index), dayArray, new Double(n), close, high
                }, this, changeQuickRedirect, false, 7170, new Class[] { int.class,
                        int[].class, double.class, double[].class,
                        double[].class
                }, int.class);
        if (patch.isSupported) {
            return (Integer) patch.result;
        }
        int result = Integer.MIN_VALUE;
        if (high == null || index >= high.length) {
            return result;
        }
        int len = dayArray.length;
        for (int i = 0; i < len; i++) {
            double value = valueBefore(close, index, dayArray[i]);
            if (value == Integer.MIN_VALUE) {
                result = Integer.MIN_VALUE;
                break;
            } else {
                // Rise test against the close `dayArray[i]` bars back. With close 10 and high 11
                // it gives (11 - 10) / 10 * 100 = 10, so any n up to 10 yields 0.
                if ((high[index] - value) / (value) * 100 >= n) {//涨幅
                    result = 0;
                    break;
                }
            }
            result = 1;
        }
        return result;
    }


    private boolean mergeCurveData(StuffCurveStruct fromStruct, StuffCurveStruct toStruct,
                                   List<TechLine> techLines, boolean isExstruct) {
        PatchProxyResult patch = PatchProxy.proxy(
                new Object[]{fromStruct, toStruct, techLines, new Byte(isExstruct ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 7137,
                new Class[]{StuffCurveStruct.class, StuffCurveStruct.class, List.class, boolean.class},
                boolean.class);
        if (patch.isSupported) {
            return (Boolean) patch.result;
        }

        int toTotalPoint = toStruct.getTotalPoint();
        int toNextPoint = toStruct.getFirstIndex();

        //找出所有需要从desc里面取dataId
        IntVector initStruct = new IntVector();
        IntVector initExtInfo = new IntVector();
        int techSize = techLines.size();
        for (int i = 0; i < techSize; i++) {
            CurveLineParser.EQCurveLineDesc desc = techLines.get(i).getLineDesc();
            if (desc == null) {
                continue;
            }
            int[] ids = desc.getDataIds();
            int idsLength = ids != null ? ids.length : 0;
            boolean useExt = desc.useExtData();
            // Lines that use extra data need only their first id. The other ids of such a line are
            // never copied.
            if (useExt) {
                if (idsLength > 0 && !initExtInfo.contains(ids[0])) {
                    initExtInfo.addElement(ids[0]); //额外数据
                }
            } else {
                // Ids are de-duplicated so each array is appended once even when several lines
                // share it.
                for (int j = 0; j < idsLength; j++) {
                    if (!initStruct.contains(ids[j])) {
                        initStruct.addElement(ids[j]);
                    }
                }
            }

        }

        boolean isMergeChange = false;
        if (intraday) {
            boolean changeStructData = appendDataFromStruct(toNextPoint, toTotalPoint, initStruct, initExtInfo, fromStruct, toStruct);
            isMergeChange = changeStructData;
        } else if (!kline) {
            // Neither intraday nor kline: nothing is merged and itemCount is left unchanged.
            return isMergeChange;
        }

        if (isMergeChange) {//如果有新数据，重新计算指标
            initStruct.removeAllElements();
            for (int i = 0; i < techSize; i++) {
                CurveLineParser.EQCurveLineDesc desc = techLines.get(i).getLineDesc();
                // The same descs are recalculated for both the base and the extra struct.
                // Non-calculated types run only on the extra-struct pass and all others only on
                // the base pass, so each type is computed once per merge.
                boolean nonCalculated = isNonCalculatedType(desc.getTechType());
                if ((isExstruct && nonCalculated)
                        || (!isExstruct && !nonCalculated)) {
                    calculateValue(desc);
                }
            }
        }

        // Only the base struct sets the item count. The extra struct may hold a different number
        // of points.
        if (!isExstruct) {
            itemCount = fromStruct.getTotalPoint();
        }

        return isMergeChange;
    }


    /**
     * 计算相邻两点的差值
     */
    private void calculateChangeLine(CurveLineParser.EQCurveLineDesc desc) {
        if (PatchProxy.proxy(new Object[]{desc}, this, changeQuickRedirect, false, 7262,
                new Class[]{CurveLineParser.EQCurveLineDesc.class}, void.class).isSupported) {
            return;
        }
        if (baseFile == null) {
            return;
        }
        final int[] dataIds = desc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.e("CurveObj", "dataIds is error when calculateKline_zuoshou");
            return;
        }

        final int[] saveDataIds = desc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.e("CurveObj", "saveDataIds is null when calculateKline_zuoshou");
            return;
        }

        double[] closePrice = baseFile.getData(dataIds[0]);
        if (closePrice instanceof double[]) {
            final int totalPoint = closePrice.length;
            EQCurveItemData curveItemData = buildCurveItem(saveDataIds[0], totalPoint, 0, true);
            double[] values = curveItemData.data;
            // Differences are computed only when stockPeriod is 5. Every other period fills the
            // line with -2147483647.
            if (stockPeriod == 5) {
                int minIndex = baseFile.getFirstIndex();
                // The first slot holds the raw close instead of a difference. A difference needs
                // the previous point.
                values[0] = closePrice[0];
                // Starting at index 1 or later keeps closePrice[i - 1] in range. Closes 10.0 then
                // 10.5 give 0.5.
                minIndex = Math.max(minIndex, 1);
                for (int i = minIndex; i < totalPoint; i++) {
                    if (isInvalidValue(closePrice[i]) || isInvalidValue(closePrice[i - 1])) {
                        // This line marks empty points with -2147483647, while the rest of the
                        // class uses -2147483648.
                        values[i] = -2147483647;
                    } else {
                        values[i] = closePrice[i] - closePrice[i - 1];
                    }
                }
                curveItemData.needFormat = true;
            } else {
                for (int i = 0; i < values.length; i++) {
                    values[i] = -2147483647;
                }
            }
        }
    }


    private boolean appendDataFromStruct(int mFirstScreenIndex,
                                         int mTotalIndex,
                                         IntVector streamDataTypes,
                                         IntVector extStructTypes,
                                         StuffCurveStruct dataFromMemData,
                                         StuffCurveStruct outData) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{new Integer(mFirstScreenIndex), new Integer(mTotalIndex),
                        streamDataTypes, extStructTypes, dataFromMemData, outData}, this, changeQuickRedirect, false, 7133,
                new Class[]{int.class, int.class, IntVector.class, IntVector.class, StuffCurveStruct.class,
                        StuffCurveStruct.class}, boolean.class);
        if (patch.isSupported) {
            return (Boolean) patch.result;
        }
        boolean isDataChange = false;

        int streamSize = streamDataTypes.size();
        for (int i = 0; i < streamSize; i++) {
            int dataId = streamDataTypes.elementAt(i);
            double[] data = outData.getData(dataId);
            // Arrays are appended from the first screen index up to the total point count. An
            // array missing from the output struct is skipped.
            if (data instanceof double[]) {
                isDataChange |= dataFromMemData.appendData(dataId, data, mFirstScreenIndex, mTotalIndex);
            }
        }


        // 从备份内存拷贝额外数据
        int extSize = extStructTypes.size();
        // Extra data is replaced or appended as a whole rather than merged point by point. Any
        // replacement counts as a change.
        for (int i = 0; i < extSize; i++) {
            int dataId = extStructTypes.elementAt(i);
            boolean isReplace = dataFromMemData.replaceOrAppendExtData(dataId, outData.getExtData(dataId));
            isDataChange |= isReplace;
        }

        return isDataChange;
    }

    /**
     * 根据额外数据计算信号点
     */
    private void calculateSignalLine(CurveLineParser.EQCurveLineDesc desc) {
        if (PatchProxy.proxy(new Object[]{desc}, this, changeQuickRedirect, false, 7182,
                new Class[]{CurveLineParser.EQCurveLineDesc.class}, void.class).isSupported) {
            return;
        }
        if ( baseFile == null || extFile == null) {
            return;
        }
        final int[] dataIds = desc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.e("CurveObj", "dataIds is null when calculateKline_sqdb");
            return;
        }

        final int[] saveDataIds = desc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.e("CurveObj", "saveDataIds is null when calculateKline_sqdb");
            return;
        }
        if (dataIds.length != saveDataIds.length) {
            Log.e("CurveObj", "length is different when calculateKline_sqdb");
            return;
        }


        final String[] colors = desc.getColors();
        // 33012 indexes colors[0] and colors[1], and the 3484x ids use colors[0]. These checks
        // keep those reads in range.
        if (saveDataIds[0] == 33012 && (colors == null || colors.length < 2))//2种颜色标识
        {
            Log.e("CurveObj", "colors is error when calculateKline_sqdb");
            return;
        }
        if ((saveDataIds[0] == 34843 ||
                saveDataIds[0] == 34844 ||
                saveDataIds[0] == 34845)
                && (colors == null || colors.length < 1)) {
            Log.e("CurveObj", "colors is error when calculateKline_sqdb");
            return;
        }

        final double[] status = baseFile.getData(1) instanceof double[] ? baseFile.getData(1) : null;
        final double[] time = extFile.getData(1) instanceof double[] ? extFile.getData(1) : null;
        if (time == null || status == null) {
            Log.e("CurveObj", "time is null when calculateFenshi_bbd");
            return;
        }
        final double[] extTime = extFile.getData(dataIds[0]) instanceof double[] ? extFile.getData(dataIds[0]) : null;

        if (extTime == null) {
            return;
        }

        int dataId = saveDataIds[0];
        int start = extFile.getFirstIndex();
        int len = status.length;
        // Points before the extra struct's first index are never written.
        if (start >= len) {
            Log.e("CurveObj", "firstIndex is error when calculateKline_sqdb");
            return;
        }

        EQCurveItemData curveItemData = buildCurveItem(dataId, len, 0, true);
        double[] values = curveItemData.data;
        String[] curColors = curveItemData.color;
        int j = 0;

        for (int i = start; i < len; i++) {
            // Each base time is looked up in the extra struct's time array. The search restarts
            // just after the previous match, so both time columns are walked forward once.
            double ivalue = toRealTime(status[i]);
            int index = findIndexOfValue(j, ivalue, time);
            if (index < 0) {
                values[i] = -2147483648;
                continue;
            }
            j = index + 1;
            int curIndex = index;
            // The extra data array can be shorter than its time array. An out-of-range read lands
            // in the catch and marks the point empty.
            try {
                if (CurveUtilTool.isInvalidMarker(extTime[curIndex])) {
                    values[i] = -2147483648;
                    continue;
                }
            } catch (Exception e) {
                // The static flag limits the report to once per process across every CurveObj.
                if(!extFileErrorReported) {
                    PerformanceProxy.report("ExtFileException", "SQDB, extTime.length = "
                            + time.length + ", extStruct dataType = " + dataIds[0]
                            +", data.length = "+extTime.length + ", index = " + curIndex);
                    extFileErrorReported = true;
                }
                values[i]=-2147483648;
                continue;
            }
            switch (dataId) {
                case 33012:
                    // Only the low four bits carry the signal. For example 0x21 & 0x0F = 1 takes
                    // colors[0], a result of 2 takes colors[1], and anything else leaves the point
                    // empty.
                    switch ((int) (extTime[curIndex]) & 0x0F) {
                        case 1:
                            values[i] = 1;
                            curColors[i] = colors[0];
                            break;
                        case 2:
                            values[i] = 2;
                            curColors[i] = colors[1];
                            break;
                        default:
                            values[i] = -2147483648;
                            break;
                    }
                    break;

                case 34843:
                case 34844:
                case 34845:
                    int signalStatus = ((int) (extTime[curIndex])) & 0x0F;
                    // A low nibble of 15 is drawn as -1. Every other nibble value 0 to 14 is
                    // plotted as it is.
                    if (15 == signalStatus) {
                        values[i] = -1;
                    } else {
                        values[i] = signalStatus;
                    }
                    curColors[i] = colors[0];
                    break;

                default:
                    break;
            }

        }

    }


    /**
     * 计算换手
     */
    private void calculateTurnover(StuffCurveStruct struct, int saveDataId, double[] data) {
        if (PatchProxy.proxy(new Object[]{struct, new Integer(saveDataId), data},
                this,
                changeQuickRedirect,
                false,
                7175,
                new Class[]{StuffCurveStruct.class, int.class, double[].class},
                Void.TYPE).isSupported) {
            return;
        }

        double cjl = data[0];
        int len = struct.getFirstIndex();
        double[] values = getDataArray(saveDataId, data.length, 0);
        // An invalid first value is only logged. The copy still runs.
        if (cjl == 0 || CurveUtilTool.isInvalidValue(cjl)) {
            Log.e("CurveObj", "data is invalid when calculateKline_huanshou");
        }
        for (int i = len; i < data.length; i++) {
            double realData = data.length > i ? data[i] : 0;
            if (isInvalidValue(realData)) {
                values[i] = -2147483648;
                continue;
            }

            values[i] = realData;
        }
    }

    /**
     * 取区间内前10个有效值的最大位数，至少为2
     *
     * @param data
     * @param start
     * @param end
     * @return
     */

    private int countDigits(@NonNull double[] data, int start, int end) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{data, new Integer(start), new Integer(end)}, this,
                changeQuickRedirect, false, 7277, new Class[]{double[].class, int.class, int.class}, int.class);
        if (patch.isSupported) {
            return (Integer) patch.result;
        }
        // At most the first 10 valid values are examined, and the result is never below 2.
        int max = 2;
        int size = 0;
        for (int index = start; index < end; index++) {
            if (isInvalidValue(data[index])) {
                continue;
            }
            max = Math.max(max, getDigitCount(data[index]));
            size++;
            if (size == 10) {
                break;
            }
        }
        return max;
    }
}
