package com.evtanix.android.biz_quote.charts.curve.data;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.TechLine;
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.util.DrawLineTimeCalculate;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.ICurveDataRepo;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;
import com.evtanix.util.data.IntHashtable;
import com.evtanix.util.data.IntVector;
import com.landevex.utils.CommonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;
import java.util.List;
import java.util.TreeMap;

public class CurveObj extends CurveDataBase implements ICurveDataRepo {
    public static final int CURVE_TECH_ID = 34846;
    public static final int LINE_TYPE_201 = 201;
    public static final int LINE_TYPE_203 = 203;
    public static final int TYPE_FIVE = 5;
    public static final int TYPE_SIX = 6;
    public static final int COUNT_HUNDRED = 100;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int STATUS_ZERO = 0;
    public static final int STATUS_ONE = 1;
    public static final int STATUS_TWO = 2;
    public static final String EXT_FILE_EXCEPTION = "ExtFileException";
    public static final int TYPE_ZERO = 0;
    private static final int DEFAULT_SHIFT = 5;
    public static final int TYPE_THREE = 3;
    public static final double RATIO_156 = 1.56;
    public static final double MULTIPLIER_THREE = 3.0;
    private String stockCode2;
    private String curveName2;
    private String dataKey;
    private EQBasicStockInfo stockInfo;

    /**
     * 根据主图昨收价计算分时涨幅线及其最大最小值
     */
    public TagMaxMin calculateFenshiZhangfuRange(double mainPreClose, CurveLineParser.EQCurveLineDesc lineDesc, CurveObj mainCurveObj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(mainPreClose), lineDesc, mainCurveObj}, this,
                changeQuickRedirect, false, 7270,
                new Class[]{double.class, CurveLineParser.EQCurveLineDesc.class, CurveObj.class}, TagMaxMin.class);
        if (result.isSupported) {
            return (TagMaxMin) result.result;
        }
        // -1 for the previous close means it is unknown, and nothing is computed. Returns null on
        // every failure, and callers must handle that.
        if (mainPreClose == -1.0d || lineDesc == null || this.baseFile == null) {
            return null;
        }
        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.logVerbose("CurveObj", "dataIds is error when calculateFenshi_zhangfu");
            return null;
        }
        int dataLength = getDataLength(mainCurveObj, 37070);
        EQCurveItemData tmpDrawData = mainCurveObj.buildCurveItem(36866, dataLength, 0, true);
        EQCurveItemData zhangfuData = getEqCurveItemData(dataIds[0]);
        if (zhangfuData == null || zhangfuData.data == null || zhangfuData.data.length == 0) {
            tmpDrawData.data = null;
            return null;
        }
        double[] zhangfuValues = zhangfuData.data;
        int[] drawDataIds = lineDesc.getDrawDataIds();
        double zhangfuMaxValue = -1;
        double zhangfuMinValue = -1;
        // At least two draw ids are required. The first holds the price line and the second holds
        // the latest-change label.
        if (drawDataIds != null && drawDataIds.length >= 2) {
            int realLengh = zhangfuValues.length;
            // When the main chart has more points than the change data, the extra points copy the
            // last change value so both series have the same length. When it has fewer or the
            // same, the change array is used as it is, with no copy.
            if (dataLength > realLengh) {
                // 主图更长时用最后一个涨幅补齐
                double[] tmpData = new double[dataLength];
                System.arraycopy(zhangfuValues, 0, tmpData, 0, realLengh);
                for (int i = realLengh; i < dataLength; i++) {
                    tmpData[i] = tmpData[realLengh - 1];
                }
                tmpDrawData.data = tmpData;
            } else {
                tmpDrawData.data = zhangfuValues;
            }
            double[] lineZhangfuData = buildCurveItem(drawDataIds[0], realLengh, 0, true).data;
            for (int i2 = 0; i2 < realLengh; i2++) {
                if (isInvalidValue(zhangfuValues[i2])) {
                    lineZhangfuData[i2] = mainPreClose;
                } else {
                    // Turns a percentage change into a price on the main chart's scale. For
                    // example, +2.5 with a close of 10.00 gives 10.25.
                    lineZhangfuData[i2] = ((zhangfuValues[i2] / 100.0d) + 1.0d) * mainPreClose;
                }
                if (i2 == 0) {
                    zhangfuMaxValue = lineZhangfuData[i2];
                    zhangfuMinValue = zhangfuMaxValue;
                } else {
                    zhangfuMaxValue = Math.max(zhangfuMaxValue, lineZhangfuData[i2]);
                    // Rows whose change value is invalid are drawn at the previous close, so they
                    // count as 0% for the range.
                    zhangfuMinValue = Math.min(zhangfuMinValue, lineZhangfuData[i2]);
                }
            }
            // 2.147483647E9 is the int-max value that marks "no value". The label is only set when
            // the last point has a real value. It is rounded half-up to two decimals, since scale
            // mode 4 is ROUND_HALF_UP.
            double lastZhangfu = zhangfuValues[realLengh - 1];
            if (lastZhangfu != 2.147483647E9d) {
                buildCurveItem(drawDataIds[1], realLengh, 0, true).data = new double[]{BigDecimal.valueOf(lastZhangfu).setScale(2, 4).doubleValue()};
            }
            // The range is mirrored around the previous close: the larger of the up and down
            // distances is used on both sides, so the close stays at the centre. For example, a
            // close of 10.00 with a high of 10.80 and a low of 9.50 gives a range of 9.20 to
            // 10.80.
            double cha = Math.max(zhangfuMaxValue - mainPreClose, mainPreClose - zhangfuMinValue);
            return new TagMaxMin(mainPreClose + cha, mainPreClose - cha, mainPreClose, false);
        }
        Log.logVerbose("CurveObj", "saveDataIds is null when calculateFenshi_additional_zhangdiefu");
        return null;
    }

    public void calculateTime(CurveLineParser.EQCurveLineDesc lineDesc, int level, boolean isFenshi) {
        if (PatchProxy.proxy(new Object[]{lineDesc, new Integer(level), new Byte(isFenshi ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 7157,
                new Class[]{CurveLineParser.EQCurveLineDesc.class, int.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // level indexes CurveDataBase.TIME_LEVELS, so it must fall inside that array.
        if (level < 0 || level >= CurveDataBase.TIME_LEVELS.length) {
            Log.logVerbose("CurveObj", "level is error when calculate_time");
            return;
        }
        StuffCurveStruct baseFile = this.baseFile;
        if (baseFile == null) {
            return;
        }
        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.logVerbose("CurveObj", "dataIds is error when calculate_time");
            return;
        }
        int[] drawDataIds = lineDesc.getDrawDataIds();
        if (drawDataIds == null || drawDataIds.length == 0) {
            Log.logVerbose("CurveObj", "saveDataIds is null when calculate_time");
            return;
        }
        double[] times = baseFile.getData(dataIds[0]);
        if (times != null) {
            int firstIndex = baseFile.getFirstIndex();
            int length = times.length;
            // firstIndex must point inside the time array. Otherwise the fill helpers would read
            // past its end.
            if (firstIndex >= length) {
                Log.logVerbose("CurveObj", "firstIndex is error when calculate_time");
                return;
            }
            double[] drawTimes = getDataArray(drawDataIds[0], length, 0);
            if (isFenshi) {
                fillFenshiTimes(times, drawTimes, level, firstIndex);
            } else {
                fillKlineTimes(times, drawTimes, level, firstIndex);
            }
            // Runs after the draw times are filled, so drawn objects are placed against the times
            // that were just refreshed.
            DrawLineTimeCalculate.calculate(this, times, firstIndex);
        }
    }

    public EQBasicStockInfo getStockInfo() {
        return this.stockInfo;
    }

    public TagMaxMin calculateKlineZhangdieRange(double[] masterTimesForKline, double[] masterZhangfuValuesForKline, CurveLineParser.EQCurveLineDesc lineDesc) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{masterTimesForKline, masterZhangfuValuesForKline, lineDesc}, this,
                changeQuickRedirect, false, 7272, new Class[]{double[].class, double[].class, CurveLineParser.EQCurveLineDesc.class},
                TagMaxMin.class);
        if (result.isSupported) {
            return (TagMaxMin) result.result;
        }
        if (masterTimesForKline == null || masterTimesForKline.length <= 0 || masterZhangfuValuesForKline == null || masterZhangfuValuesForKline.length <= 0 || masterTimesForKline.length != masterZhangfuValuesForKline.length || this.baseFile == null) {
            return null;
        }
        StuffCurveStruct baseFile = this.baseFile;
        double[] zdfTimes = baseFile.getData(1);
        if (zdfTimes == null) {
            return null;
        }
        if (zdfTimes.length == 0) {
            Log.logVerbose("CurveObj", "times.length == 0 ");
            return null;
        }
        double[] nowPrices = baseFile.getData(11);
        if (nowPrices == null) {
            return null;
        }
        if (nowPrices.length == 0) {
            Log.logVerbose("CurveObj", "closePrices.length == 0 ");
            return null;
        }
        int[] drawDataIds = lineDesc.getDrawDataIds();
        if (drawDataIds == null || drawDataIds.length == 0) {
            Log.logVerbose("CurveObj", "saveDataIds is null when calculatekline_additional_zhangdiefu");
            return null;
        }
        EQCurveItemData mtCurveItem = buildCurveItem(drawDataIds[0], 0, 0, true);
        TreeMap<Double, Double> zhangfuPriceMap = new TreeMap<>();
        int startIndex = 0;
        double maxValue = -1.0d;
        double zhangfu = 2.147483647E9d;
        double basePrice = -1.0d;
        double baseMasterPrice = -1.0d;
        double minValue = -1.0d;
        for (int i = 0; i < masterTimesForKline.length; i++) {
            double t = masterTimesForKline[i];
            // startIndex only moves forward, so masterTimesForKline is assumed to be in ascending
            // order. If it were not, later matches could be missed.
            int index = CurveUtil.findIndex(startIndex, zdfTimes.length - 1, zdfTimes, t);
            if (index >= 0) {
                double nowPrice = nowPrices[index];
                // -1 stands for "no base yet". A real price of -1 would reset the base.
                if (basePrice == -1.0d) {
                    // 以第一个对齐点作为涨幅基准
                    baseMasterPrice = masterZhangfuValuesForKline[i];
                    basePrice = nowPrice;
                }
                // Change is measured from the first time that appears in both series, not from the
                // previous close. It is then re-based onto the master value at that same point, so
                // both curves start together. For example, a base of 20, a current price of 21 and
                // a master value of 10 give 10.5.
                zhangfu = (nowPrice - basePrice) / basePrice;
                double zhangfuPrice = (zhangfu + 1.0d) * baseMasterPrice;
                zhangfuPriceMap.put(t, zhangfuPrice);
                // If no time matches, max and min stay at -1 and the returned range is -1 to -1.
                // extData and data are then left as they were.
                if (maxValue == -1.0d) {
                    maxValue = zhangfuPrice;
                    minValue = maxValue;
                } else {
                    maxValue = Math.max(maxValue, zhangfuPrice);
                    minValue = Math.min(minValue, zhangfuPrice);
                }
                startIndex = index;
            }
        }
        if (zhangfuPriceMap.size() > 0) {
            mtCurveItem.extData = zhangfuPriceMap;
            // The latest change is stored as a percentage with two decimals, rounded half-up.
            if (zhangfu != 2.147483647E9d) {
                mtCurveItem.data = new double[]{BigDecimal.valueOf(zhangfu * 100.0d).setScale(2, 4).doubleValue()};
            }
        }
        return new TagMaxMin(maxValue, minValue, (maxValue + minValue) / 2.0d, false);
    }

    public boolean applyStuffCurve(StuffCurveStruct file, List<TechLine> viewCurve, String marketId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file, viewCurve, marketId}, this, changeQuickRedirect, false, 7256,
                new Class[]{StuffCurveStruct.class, List.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (file == null || viewCurve == null || viewCurve.size() == 0) {
            return false;
        }
        // Only intraday data is merged in place. In any other mode the file is not applied, but
        // the method still returns true.
        if (this.intraday) {
            IntVector prepareData = new IntVector();
            prepareData.addElement(1);
            prepareData.addElement(13);
            prepareData.addElement(19);
            prepareData.addElement(10);
            prepareData.addElement(54);
            // If the latest data has not changed, the method returns false and does no work.
            // Callers can read false as "nothing to redraw".
            if (!isLatestDataChanged(file)) {
                return false;
            }
            // Only the listed field ids are copied into the base file. The zero-to-NaN pass, the
            // derived data, the extra data and the line values are then rebuilt in that order,
            // because each step reads what the step before it produced.
            for (int i = 0; i < prepareData.size(); i++) {
                int key = prepareData.elementAt(i);
                baseFile.insertData(key, file.getData(key));
            }
            replaceZeroWithNaN(baseFile);
            updateCalculatedData();
            updateExtData(file);
            copyFiveDayExt(file);
            for (int i = 0; i < viewCurve.size(); i++) {
                calculateValue(viewCurve.get(i).getLineDesc());
            }
        }
        return true;
    }

    /**
     * Returns true when no draw line holds a non-zero value, and also when there are no draw ids
     * or entries at all. Returns false when the technical line list is empty.
     */
    public boolean isAllDrawDataZero() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7226, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        List<CurveLineParser.EQCurveLineDesc> techLineList = getLineDescList(2, 1, this.techType);
        if (techLineList == null || techLineList.size() <= 0) {
            return false;
        }
        int[][] drawIdsList = new int[techLineList.size()][];
        for (int i = 0; i < techLineList.size(); i++) {
            drawIdsList[i] = techLineList.get(i).getDrawDataIds();
            if (drawIdsList[i] != null && drawIdsList[i].length > 0) {
                for (int j = 0; j < drawIdsList[i].length; j++) {
                    if (this.eqDataTable.containsKey(drawIdsList[i][j])) {
                        Object data = this.eqDataTable.get(drawIdsList[i][j]);
                        // Compares with a tolerance instead of ==, so values very close to 0 still
                        // count as zero.
                        if (data != null && (data instanceof EQCurveItemData) && !CommonUtils.isDoubleEqual(((EQCurveItemData) this.eqDataTable.get(drawIdsList[i][j])).getValidData(), 0.0d)) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    public void clearCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7128, new Class[0], void.class).isSupported) {
            return;
        }
        this.extraHttpData = null;
        IntHashtable hashtable = this.eqDataTable;
        if (hashtable != null) {
            hashtable.clear();
        }
    }

    @Override
    public double[] getDataArray(int dataIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dataIndex)}, this, changeQuickRedirect, false,
                7281, new Class[]{int.class}, double[].class);
        if (result.isSupported) {
            return (double[]) result.result;
        }
        StuffCurveStruct baseFile = this.baseFile;
        if (baseFile == null) {
            return null;
        }
        double[] data = baseFile.getData(dataIndex);
        if (data == null) {
            return null;
        }
        // Returns a copy, so callers can change it without touching the base file.
        double[] tmp = new double[data.length];
        System.arraycopy(data, 0, tmp, 0, data.length);
        return tmp;
    }

    public void clearMaxMinCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7227, new Class[0], void.class).isSupported) {
            return;
        }
        IntHashtable hashtable = this.tagMaxMin;
        if (hashtable != null) {
            hashtable.clear();
        }
    }

    public boolean isTechCalculated() {
        return this.hasLoaded;
    }

    @Override
    public EQCurveItemData buildCurveItem(int dataId, int length, int joinCount, boolean withColor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dataId), new Integer(length), new Integer(joinCount),
                        new Byte(withColor ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7214,
                new Class[]{int.class, int.class, int.class, boolean.class}, EQCurveItemData.class);
        if (result.isSupported) {
            return (EQCurveItemData) result.result;
        }
        EQCurveItemData mtCurve;
        // An existing entry is reused and only grows. Its data is never shrunk. When it grows,
        // only the valid (non-join) part is copied over, and the new join slots start at zero.
        if (this.eqDataTable.containsKey(dataId)) {
            mtCurve = (EQCurveItemData) this.eqDataTable.get(dataId);
            if (mtCurve.data == null) {
                mtCurve.data = new double[(length + joinCount)];
            } else {
                int validLength = mtCurve.data.length - mtCurve.joinCount;
                if (length > validLength) {
                    double[] tmp = new double[(length + joinCount)];
                    System.arraycopy(mtCurve.data, 0, tmp, 0, validLength);
                    mtCurve.data = tmp;
                }
            }
            if (withColor) {
                // The color array grows to length but is never cut shorter.
                if (mtCurve.color == null) {
                    mtCurve.color = new String[length];
                } else if (length > mtCurve.color.length) {
                    String[] colorStr = new String[length];
                    System.arraycopy(mtCurve.color, 0, colorStr, 0, mtCurve.color.length);
                    mtCurve.color = colorStr;
                }
            }
        } else {
            mtCurve = new EQCurveItemData(dataId);
            mtCurve.data = new double[(length + joinCount)];
            if (withColor) {
                mtCurve.color = new String[length];
            }
            mtCurve.joinCount = joinCount;
            this.eqDataTable.put(dataId, mtCurve);
        }
        // joinCount is always overwritten, including on reused entries. So the value from the most
        // recent call is the one that counts.
        mtCurve.joinCount = joinCount;
        return mtCurve;
    }

    /**
     * 判断是否有必要的基本数据字段
     */
    public boolean hasRequiredFields() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7283, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean hasAll = false;
        StuffCurveStruct baseFile = this.baseFile;
        if (baseFile != null && baseFile.dataTable != null) {
            // Fields 36055 to 36058 must all be present. A missing dataTable counts as not
            // complete.
            for (int i = 36055; i <= 36058; i++) {
                if (!this.baseFile.dataTable.containsKey(i)) {
                    return false;
                }
            }
            hasAll = true;
        }
        return hasAll;
    }

    public void calculateBidVolMaxMinValue(CurveLineParser.EQCurveLineDesc desc) {
        if (PatchProxy.proxy(new Object[]{desc}, this, changeQuickRedirect, false, 7223,
                new Class[]{CurveLineParser.EQCurveLineDesc.class}, void.class).isSupported) {
            return;
        }
        IntHashtable hashtable = this.eqDataTable;
        if (hashtable == null || hashtable.isEmpty() || desc == null) {
            Log.logVerbose("AM_CURVE", "CurveObj_param is null when calculateBidVolMaxMinValue");
            return;
        }
        int classId = desc.getClassId();
        if (classId <= 0) {
            return;
        }
        if (!desc.needCalculateMaxMin()) {
            Log.logVerbose("AM_CURVE",
                    "CurveObj_techType=" + desc.getTechType() + "the line needn't calculateBidVolMaxMinValue");
            return;
        }
        int[] calculateDataIds = desc.getCalculateDataIds();
        if (calculateDataIds == null || calculateDataIds.length == 0) {
            Log.logVerbose("AM_CURVE",
                    "CurveObj_techType=" + desc.getTechType() + "dataIds is null when calculateBidVolMaxMinValue");
            return;
        }
        Object item = this.eqDataTable.get(36952);
        if (item == null) {
            return;
        }
        double[] bidVols = ((EQCurveItemData) item).getValidData();
        if (bidVols == null) {
            return;
        }
        // The maximum starts at 0, not at the sentinel, so an all-negative series gives a maximum
        // of 0. The minimum is fixed at 0.
        double maxValue = -2.147483647E9d;
        boolean hasData = false;
        double tmpMax = 0.0d;
        // Reads bidVols up to the point count, so bidVols must have at least that many entries.
        for (int i = 0; i < CurveUtil.getPointCount(this); i++) {
            tmpMax = Math.max(tmpMax, bidVols[i]);
            maxValue = tmpMax;
            hasData = true;
        }
        if (!hasData) {
            Log.logVerbose("AM_CURVE",
                    "CurveObj_techType=" + desc.getTechType() + "no data need to calculateBidVolMaxMinValue");
            return;
        }
        Log.logInfo("AM_CURVE",
                "CurveObjcalculateBidVolMaxMinValue():center tmp: max=" + maxValue + ", min=" + 0.0 + ", name="
                        + desc.getParamName());
        TagMaxMin maxMin;
        // A cached range for the class is kept as it is, and the maximum found here is not applied
        // to it. Only the centre is set again, to half of the cached maximum.
        if (this.tagMaxMin.containsKey(classId)) {
            maxMin = (TagMaxMin) this.tagMaxMin.get(classId);
        } else {
            if (desc.isPercentType()) {
                maxMin = new TagMaxMin(maxValue, 0.0d, 0.0d, true);
            } else {
                maxMin = new TagMaxMin(maxValue, 0.0d, 0.0d, false);
            }
            this.tagMaxMin.put(classId, maxMin);
        }
        double center = maxMin.maxValue / 2.0d;
        maxMin.setMaxMin(maxMin.maxValue, maxMin.minValue);
        maxMin.setCenter(center);
    }

    public boolean changeChuQuanState(int srcStat, int destStat) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(srcStat), new Integer(destStat)}, this,
                changeQuickRedirect, false, 7138, new Class[]{int.class, int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Locks the data table so other code using the same lock cannot see prices while they are
        // only partly adjusted.
        synchronized (this.eqDataTable) {
            if (this.baseFile == null || srcStat == destStat) {
                return false;
            }
            EQCurveItemData cqData = getEqCurveItemData(36865);
            if (cqData == null || !(cqData.extData instanceof CQStruct)) {
                return false;
            }
            CQStruct cqStruct = (CQStruct) cqData.extData;
            if (cqStruct.getCount() <= 0) {
                return false;
            }
            double[] open = this.baseFile.getData(7);
            double[] high = this.baseFile.getData(8);
            double[] low = this.baseFile.getData(9);
            double[] close = this.baseFile.getData(11);
            EQCurveItemData timeData = getEqCurveItemData(1);
            double[] time = timeData == null ? null : timeData.getValidData();
            // The price arrays must be at least as long as the time array, because the adjustment
            // helpers index them by time position.
            if (open == null || high == null || low == null || close == null || time == null
                    || open.length < time.length) {
                return false;
            }
            if (this.baseFile.getTotalPoint() <= 0) {
                return false;
            }
            // 按状态差值选择复权转换路径
            switch (destStat - srcStat) {
                // The difference between states picks the path. ±1 adds or removes the first
                // adjustment. ±10 moves straight between the second adjustment and none, and is
                // only allowed when the chuquan state of the base file fits. ±9 first removes one
                // adjustment and then applies the other, and stops if the removal fails.
                case -10:
                    if (!this.baseFile.isChuQuanState()) {
                        return removeSecondAdjust(cqStruct, open, high, low, close, time);
                    }
                    return false;
                case -9:
                    if (removeSecondAdjust(cqStruct, open, high, low, close, time)) {
                        return applyFirstAdjust(cqStruct, open, high, low, close, time);
                    }
                    return false;
                case -1:
                    return removeFirstAdjust(cqStruct, open, high, low, close, time);
                case 1:
                    return applyFirstAdjust(cqStruct, open, high, low, close, time);
                case 9:
                    if (removeFirstAdjust(cqStruct, open, high, low, close, time)) {
                        return applySecondAdjust(cqStruct, open, high, low, close, time);
                    }
                    return false;
                case 10:
                    if (this.baseFile.isChuQuanState()) {
                        return applySecondAdjust(cqStruct, open, high, low, close, time);
                    }
                    return false;
                default:
                    return false;
            }
        }
    }

    @Override
    public void setMarketId(String marketId) {
        // This stores the value in stockCode2.
        stockCode2 = marketId;
    }

    public String[] getDataLabels(int id, int length) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id), new Integer(length)}, this,
                changeQuickRedirect, false, 7230, new Class[]{int.class, int.class}, String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        // Creates the entry if it is missing, and makes sure the label array has at least length
        // slots.
        return buildCurveItem(id, length, 0, true).color;
    }

    public double[] getDataArray(int id, int length, int shift) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id), new Integer(length), new Integer(shift)}, this,
                changeQuickRedirect, false, 7229, new Class[]{int.class, int.class, int.class}, double[].class);
        if (result.isSupported) {
            return (double[]) result.result;
        }
        // Shift is passed as joinCount, so the array returned has length + shift slots.
        return buildCurveItem(id, length, shift, false).data;
    }

    /**
     * 判断是否有绘画线的数据
     */
    public boolean hasDrawDataInLines() {
        // True as soon as any draw id of a technical line has an entry, whatever its values are.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7225, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        List<CurveLineParser.EQCurveLineDesc> techLineList = getLineDescList(2, 1, this.techType);
        if (techLineList != null && techLineList.size() > 0) {
            int[][] drawIdsList = new int[techLineList.size()][];
            for (int i = 0; i < techLineList.size(); i++) {
                drawIdsList[i] = techLineList.get(i).getDrawDataIds();
                if (drawIdsList[i] != null && drawIdsList[i].length > 0) {
                    for (int j = 0; j < drawIdsList[i].length; j++) {
                        if (this.eqDataTable.containsKey(drawIdsList[i][j])) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
