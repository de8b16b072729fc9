package com.evtanix.android.biz_quote.charts.curve.data;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.TechLine;
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.ICurveDataRepo;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CurveObj extends CurveDataBase implements ICurveDataRepo {
    public static final String ADJUST_KEY = "chuQuan";
    public static final int FLAG_DATA_ID_C = 33012;
    public static final int ADJ_QIAN_MODE = 1;
    public static final int TECH_CODE_FIRST = 34843;
    public static final int TECH_CODE_SECOND = 34844;
    public static final int CURVE_TECH_ID = 34846;
    public static final int DEFAULT_PERIOD_LIMIT = 8;
    public static final int TYPE_THREE = 3;
    public static final double MULTIPLIER_SIX = 6.0;
    public static final int MODE_NONE = 0;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static long cacheVersion = 1;
    private static final double DEFAULT_RATIO = 0.6;
    private static final int DEFAULT_SHIFT = 5;
    private static final int DEFAULT_FLAG = 1;
    private static final int DEFAULT_STEP_TWO = 1;
    public int lastIndex = -1;
    private String stockCode2;
    private int dataOffset;
    private boolean dataReady = false;
    private volatile PriceLimit priceLimit;
    private TagMaxMin tagMaxMin = new TagMaxMin();

    public PriceLimit getPriceLimit() {
        return priceLimit;
    }

    public static class PriceLimit {
        public static ChangeQuickRedirect changeQuickRedirect;
        double topPrice;
        double downPrice;

        public PriceLimit(double topPrice, double downPrice) {
            this.topPrice = topPrice;
            this.downPrice = downPrice;
        }

        public double getDownPrice() {
            return downPrice;
        }

        public double getTopPrice() {
            return topPrice;
        }
    }

    public void calculateMaxMinValues(int start, int end,
                                      CurveLineParser.EQCurveLineDesc desc) {
        if (PatchProxy.proxy(new Object[]{new Integer(start), new Integer(end), desc}, this, changeQuickRedirect, false, 7220, new Class[]{Integer.TYPE, Integer.TYPE, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }

        if (eqDataTable == null || eqDataTable.isEmpty() || desc == null) {
            Log.logVerbose("AM_CURVE", "CurveObj_param is null when calculateMaxMinValues");
            return;
        }
        int classId = desc.getClassId();
        if (classId <= 0) {
            return;
        }
        // These tech types get fixed axis ranges regardless of data, e.g. 0..100 centred at 50.
        if (techType == 7037) {
            tagMaxMinTable.put(classId, new TagMaxMin(100, 0, 50, false));
            return;
        }
        if (techType == 7040) {
            tagMaxMinTable.put(classId, new TagMaxMin(100, 0, 50, false));
            return;
        }
        if (techType == 7144) {
            tagMaxMinTable.put(classId, new TagMaxMin(8.5, -6, 0,
                    false));
            return;
        }

        if (!desc.needCalculateMaxMin()) {
            Log.logVerbose("AM_CURVE", "CurveObj_techType="
                    + desc.getTechType()
                    + "the line needn't calculateMaxMinValue");
            return;
        }
        int[] dataIds = desc.getCalculateDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.logVerbose("AM_CURVE", "CurveObj_techType="
                    + desc.getTechType()
                    + "dataIds is null when calculateMaxMinValues");
            return;
        }

        // The 36057/36058 pair is scaled by calculateTagMaxMin into relative prices, and the
        // result is merged into an existing table entry only; with no entry yet nothing is stored.
        if (dataIds.length == 2 && dataIds[0] == 36057
                && dataIds[1] == 36058) {
            TagMaxMin tagMaxMinZBLS = null;
            if (this.hasValidData()) {
                tagMaxMinZBLS = calculateTagMaxMin(start, end);
            }
            if (tagMaxMinZBLS != null) {
                TagMaxMin tagMaxMin = (TagMaxMin) tagMaxMinTable.get(classId);
                if (tagMaxMin != null) {
                    double max = Math.max(tagMaxMinZBLS.getMaxValue(),
                            tagMaxMin.getMaxValue());
                    tagMaxMin.setMaxValue(max);

                    double min = Math.min(tagMaxMinZBLS.getMinValue(),
                            tagMaxMin.getMinValue());
                    tagMaxMin.setMinValue(min);

                    tagMaxMin.updateCenter();
                }
            }
            return;
        }
        boolean firstflag = false;
        // Sentinels outside any expected value; firstflag, not these numbers, decides whether any
        // data was folded in.
        double maxTmp = -2147483647.0;
        double minTmp = 2147483647.0;
        // When every drawn value is zero, a symmetric band of plus and minus getParamDiv() is used
        // so the axis still has a nonzero span; for a div of 100 the range is -100..100.
        boolean zeroDataFlag = hasDrawDataInLines() && this.isAllDrawDataZero();
        if (zeroDataFlag) {
            firstflag = true;
            maxTmp = 1 * desc.getParamDiv();
            minTmp = -1 * desc.getParamDiv();
        } else {
            for (int i = 0; i < dataIds.length; i++) {
                Object data = null;
                data = eqDataTable.get(dataIds[i]);
                Log.logInfoFormat("AM_CURVE", "CurveObj_calculateMaxMinValue: dataid=" + dataIds[i]);
                if (data != null && data instanceof EQCurveItemData) {
                    EQCurveItemData item = (EQCurveItemData) data;
                    TagMaxMin maxmin = item.maxMin(start, end);
                    double max = maxmin.maxValue;
                    double maxTemp = max;
                    double min = maxmin.minValue;
                    double minTemp = min;
                    // An item whose max or min is invalid is skipped entirely rather than partly
                    // merged.
                    if (isInvalidValue(max) || isInvalidValue(min)) {
                        Log.logInfoFormat("AM_CURVE", "CurveObj_calculateMaxMinValue():invalidData,dataid=" + dataIds[i] + ", max=" + max + ", minTemp=" + minTemp);
                        continue;
                    }

                    // Symmetrical items are widened to a range centred on zero: max 3, min -5
                    // becomes 5..-5.
                    if (item.symmetricalTag) {
                        maxTemp = Math.max(Math.abs(max), Math.abs(minTemp));
                        minTemp = -maxTemp;
                    }
                    // The first valid item seeds the range and later items only widen it, so
                    // skipped or missing ids never pull the bounds in.
                    if (!firstflag) {
                        firstflag = true;
                        maxTmp = maxTemp;
                        minTmp = minTemp;
                    } else {
                        maxTemp = Math.max(maxTemp, maxTmp);
                        minTemp = Math.min(minTemp, minTmp);
                        maxTmp = maxTemp;
                        minTmp = minTemp;
                    }
                } else {
                    Log.logDebug("AM_CURVE", "CurveObj_calculateMaxMinValue: can not get data, dataid=" + dataIds[i]);
                }
            }
        }
        // Nothing valid was found, so any existing table entry is left untouched.
        if (!firstflag) {
            Log.logVerbose("AM_CURVE", "CurveObj_techType="
                    + desc.getTechType()
                    + "no data need to calculateMaxMinValues");
            return;
        }
        Log.logInfoFormat("AM_CURVE", "CurveObj_calculateMaxMinValue():center tmp: max=" + maxTmp + ", min=" + minTmp + ", name=" + desc.getParamName());
        double maxtmpvalue = maxTmp;
        double mintmpvalue = minTmp;

        TagMaxMin maxmin = null;
        // An existing entry is reused so its identity stays stable for readers of tagMaxMinTable;
        // only new entries are created with the percent flag.
        if (tagMaxMinTable.containsKey(classId)) {
            maxmin = (TagMaxMin) tagMaxMinTable.get(classId);
        } else {
            if (desc.isPercentType()) {
                maxtmpvalue = maxTmp;
                mintmpvalue = minTmp;
                maxmin = new TagMaxMin(maxtmpvalue, mintmpvalue, 0, true);
            } else {
                maxmin = new TagMaxMin(maxTmp, minTmp, 0, false);
            }
            tagMaxMinTable.put(classId, maxmin);
        }
        if (desc.needntCoverMaxmin()) {
            maxTmp = maxmin.maxValue;
            minTmp = maxmin.minValue;
            maxtmpvalue = Math.max(maxtmpvalue, maxTmp);
            mintmpvalue = Math.min(mintmpvalue, minTmp);
        }
        // When needntCoverMaxmin is set, the stored range only widens, so an earlier wider range
        // survives a narrower window; otherwise the freshly computed range replaces it.
        double center = (maxtmpvalue + mintmpvalue) / 2.0;
        // In single-sided mode only one bound is set; with needCalculateMax the minimum is pinned
        // to 0, otherwise the old maximum is kept, and the centre is recomputed from the result.
        if (desc.needCalculateMaxOrMinSingle()) {
            if (desc.needCalculateMax()) {
                maxmin.setMaxValue(maxtmpvalue);
                maxmin.setMinValue(0);
            } else {
                maxmin.setMinValue(mintmpvalue);
            }
            maxmin.updateCenter();
        } else {
            maxmin.setMaxMinValue(maxtmpvalue, mintmpvalue);
            maxmin.setCenterValue(center);
        }
        Log.logInfoFormat("AM_CURVE", "CurveObj_calculateMaxMinValue============end:max=" + maxtmpvalue + ", min=" + mintmpvalue + ", name=" + desc.getParamName());
    }

    /**
     * Maps each line's values from tempItem onto the baseFile time axis. Column 1 of baseFile
     * holds times and column 1 of tempItem holds the times matching the value columns.
     */
    public void calculateNetTech(List<TechLine> lines, HashMap<Integer, double[]> tempItem) {
        if (PatchProxy.proxy(new Object[]{lines, tempItem}, this, changeQuickRedirect, false, 7210, new Class[]{List.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.baseFile == null) {
            return;
        }
        if (tempItem == null) {
            return;
        }
        int count = lines.size();
        for (int i = 0; i < count; i++) {
            CurveLineParser.EQCurveLineDesc desc = lines.get(i).getLineDesc();
            double[] time = null;
            Object obj = baseFile.getData(1);
            if (obj instanceof double[]) {
                time = (double[]) obj;
            }
            if (time == null) {
                Log.logVerbose("CurveObj", "time is null when calculateNetTech");
                // Missing time or value columns stop the loop, as later lines would fail the same
                // way.
                break;
            }
            double[] value = null;
            obj = tempItem.get(1);
            if (obj instanceof double[]) {
                value = (double[]) obj;
            }
            if (value == null) {
                Log.logVerbose("CurveObj", "time is null when calculateNetTech");
                break;
            }

            int[] dataids = desc.getDrawDataIds();

            if (dataids == null || dataids.length == 0) {
                Log.logVerbose("CurveObj", "dataIds is error when calculateNetTech");
                // A line without draw ids ends the whole pass, so later lines are left
                // uncalculated.
                return;
            }
            int dataNum = time.length;

            if (dataids[0] == 11) {
                if (!calculateSpecialLine(desc, baseFile)) {
                    return;
                }
            } else {
                obj = tempItem.get(dataids[0]);

                if (obj instanceof double[]) {
                    double[] itemValues = (double[]) obj;

                    EQCurveItemData ped = this.buildCurveItem(dataids[0], dataNum, 0, true);

                    double[] all = ped.data;
                    // Both time sequences are walked forward together: itemIndex only grows, so
                    // each search starts after the last match and tempItem times must be
                    // ascending.
                    int itemIndex = 0;
                    for (int timeIndex = 0; timeIndex < dataNum; timeIndex++) {
                        double realTimel = 0;

                        realTimel = toScaledValue(time[timeIndex]);
                        // Scaled times above 10^8 get 1990 * 10^8 added so they compare on the
                        // same scale as the value times.
                        if (realTimel > CurveDataBase.POWERS_OF_TEN[8]) {
                            realTimel += 1990l * CurveDataBase.POWERS_OF_TEN[8];
                        }
                        // the index is looked up in the time column and used on the value column
                        int index = findTimeIndex(itemIndex, realTimel, value);
                        // A time with no match in range is filled by fillDataPoint instead of
                        // keeping a stale value.
                        if (index >= 0 && index < itemValues.length) {
                            all[timeIndex] = itemValues[index];
                            itemIndex = index + 1;
                        } else {

                            fillDataPoint(timeIndex, dataids[0], baseFile, all, realTimel, time[timeIndex]);
                        }
                    }
                    ped.needFormat = false;
                }
            }
        }
    }

    public void calculateNetTechValues(List<TechLine> lines) {
        if (PatchProxy.proxy(new Object[]{lines}, this, changeQuickRedirect, false, 7209, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.baseFile == null) {
            return;
        }
        int count = lines.size();
        for (int i = 0; i < count; i++) {
            CurveLineParser.EQCurveLineDesc desc = lines.get(i).getLineDesc();
            double[] time = null;
            Object obj = baseFile.getData(1);
            if (obj instanceof double[]) {
                time = (double[]) obj;
            }
            if (time == null) {
                Log.logVerbose("CurveObj", "time is null when calculateNetTech");
                break;
            }

            int[] dataids = desc.getDrawDataIds();
            if (dataids == null || dataids.length == 0) {
                Log.logVerbose("CurveObj", "dataIds is error when calculateNetTech");
                return;
            }
            int dataNum = time.length;

            // Only id 11 (special line) and id 1 are handled; other first ids produce no item.
            switch (dataids[0]) {
                case 11:
                    if (!calculateSpecialLine(desc, baseFile)) {
                        return;
                    }
                    break;

                case 1:
                    obj = baseFile.getData(dataids[0]);
                    if (obj instanceof double[]) {
                        EQCurveItemData ped = this.buildCurveItem(dataids[0], dataNum, 0, true);
                        double[] all = ped.data;
                        for (int timeIndex = 0; timeIndex < dataNum; timeIndex++) {
                            double realTimel = toRealTime(time[timeIndex]);

                            fillDataPoint(timeIndex, dataids[0], baseFile, all, realTimel, time[timeIndex]);
                        }
                        ped.needFormat = false;
                    }
                    break;

            }
        }
    }

    public void setRid(int rid) {
        dataOffset = rid;
    }

    /**
     * Returns the highest of the last 11 values in column 8 and the lowest of the last 11 in
     * column 9, or null if either column is shorter than 11.
     */
    public Double[] getRecentMaxMin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7136, new Class[]{}, Double[].class);
        if (result.isSupported) {
            return (Double[]) result.result;
        }
        double[] maxData = this.getDataArray(8);
        double[] minData = this.getDataArray(9);
        if (maxData == null || maxData.length < 11) {
            return null;
        }
        if (minData == null || minData.length < 11) {
            return null;
        }
        double[] tmp = Arrays.copyOfRange(maxData, maxData.length - 11, maxData.length);
        // Double.MIN_VALUE is the smallest positive double, so if all eleven values are zero or
        // negative the maximum stays unchanged and null is returned.
        double maxValue = Double.MIN_VALUE;
        for (double d : tmp) {
            if (d > maxValue) {
                maxValue = d;
            }
        }
        if (maxValue == Double.MIN_VALUE) {
            return null;
        }
        tmp = Arrays.copyOfRange(minData, minData.length - 11, minData.length);
        double minValue = Double.MAX_VALUE;
        for (double d : tmp) {
            if (minValue > d) {
                minValue = d;
            }
        }
        if (minValue == Double.MAX_VALUE) {
            return null;
        }
        return new Double[]{maxValue, minValue};
    }

    public void setUseRealMaxMinVal(boolean useRealMaxMinValForFenshi) {
        this.dataReady = useRealMaxMinValForFenshi;
    }

    /**
     * Rewrites the four 36055..36058 columns in place as values relative to the first valid close
     * and open, and returns their range over [start, end). Returns null when baseFile or any
     * column is missing, or when no row was valid.
     */
    public TagMaxMin calculateTagMaxMin(int start, int end) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(start), new Integer(end)}, this, changeQuickRedirect, false, 7273, new Class[]{Integer.TYPE, Integer.TYPE}, TagMaxMin.class);
        if (result.isSupported) {
            return (TagMaxMin) result.result;
        }
        if (baseFile == null) {
            return null;
        }
        double[] closePriceArray = baseFile.getData(7);

        double[] openPriceArray = copyDataById(36055);
        double[] minBuyArray = copyDataById(36057);
        double[] maxBuyArray = copyDataById(36058);
        double[] maxSellArray = copyDataById(36056);
        if (closePriceArray == null || openPriceArray == null || minBuyArray == null || maxBuyArray == null || maxSellArray == null) {
            return null;
        }
        double max = -2147483648;
        double min = 2147483647;
        double closePrice = getFirstValidValue(closePriceArray, start, end);
        double openPrice = getFirstValidValue(openPriceArray, start, end);
        int zeroLength = countDigits(closePriceArray, start, end);
        // end is exclusive and every array is indexed directly, so each column must hold at least
        // end entries.
        for (int i = start; i < end; i++) {
            double openBaseTmp = openPriceArray[i];
            double minBuyBaseTmp = minBuyArray[i];
            double maxBuyBaseTmp = maxBuyArray[i];
            double minSellBaseTmp = maxSellArray[i];
            // With no usable opening price every row is skipped, leaving the copied values
            // unconverted and max at its sentinel, which makes the method return null.
            if (isInvalidValue(openPrice) || openPrice == 0) {
                continue;
            }
            // A row with any invalid value is marked -1 in all four columns so they stay aligned,
            // and it does not affect max or min.
            if (isInvalidValue(openBaseTmp) || isInvalidValue(minBuyBaseTmp) || isInvalidValue(maxBuyBaseTmp) || isInvalidValue(minSellBaseTmp)) {
                openPriceArray[i] = -1;
                minBuyArray[i] = -1;
                maxBuyArray[i] = -1;
                maxSellArray[i] = -1;
            } else {
                openPriceArray[i] = calculateRelativePrice(openBaseTmp, closePrice, openPrice, zeroLength);
                minBuyArray[i] = calculateRelativePrice(minBuyBaseTmp, closePrice, openPrice, zeroLength);
                maxBuyArray[i] = calculateRelativePrice(maxBuyBaseTmp, closePrice, openPrice, zeroLength);
                maxSellArray[i] = calculateRelativePrice(minSellBaseTmp, closePrice, openPrice, zeroLength);
                // The range covers only the two buy columns; the open and sell values are
                // converted but not included.
                max = Math.max(Math.max(max, minBuyArray[i]), maxBuyArray[i]);
                min = Math.min(Math.min(min, maxBuyArray[i]), minBuyArray[i]);
            }
        }
        setDataArray(36055, openPriceArray);
        setDataArray(36057, minBuyArray);
        setDataArray(36058, maxBuyArray);
        setDataArray(36056, maxSellArray);
        if (max == -2147483648) {
            return null;
        }
        return new TagMaxMin(max, min, (max + min) / 2.0, false);
    }

    public void calculateValue(CurveLineParser.EQCurveLineDesc desc) {
        if (PatchProxy.proxy(new Object[]{desc}, this, changeQuickRedirect, false, 7150, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        if (baseFile == null || desc == null) {
            Log.logVerbose("CurveObj", "param is null when calculateValue");
            if (Log.isLogEnabled()) {
                Log.logFrameOperate("info", -1, -1, -1, "CurveObj_calculateValue:EQCurveLineDesc:baseFile == null || desc == nul");
            }
            return;
        }
        if (!desc.needCalculateValue()) {
            Log.logVerbose("CurveObj",  "the line needn't calculateValue");
            if (Log.isLogEnabled()) {
                Log.logFrameOperate("info", -1, -1, -1, "CurveObj_calculateValue:EQCurveLineDesc:desc.needCalculateValue()=false");
            }
            return;
        }

        // Values are only calculated for intraday or kline curves; otherwise the call does
        // nothing.
        if (intraday || kline) {

            calculateLineValues(desc);

        }

    }

    /**
     * Returns the times at the 11th and 6th positions from the end of column 1, as longs; null
     * when fewer than 11 points exist.
     */
    public Long[] getRecentRange() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7135, new Class[]{}, Long[].class);
        if (result.isSupported) {
            return (Long[]) result.result;
        }
        double[] data = this.getDataArray(1);
        if (data == null || data.length < 11) {
            return null;
        }
        long start = (long) data[data.length - 11];
        long end = (long) data[data.length - 6];
        return new Long[]{start, end};
    }

    public void updateExtData(StuffCurveStruct curveStruct) {
        if (PatchProxy.proxy(new Object[]{curveStruct}, this, changeQuickRedirect, false, 7237, new Class[]{StuffCurveStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only ext data 6 is copied, and only when it is a Double; baseFile must already be set.
        Object extData = curveStruct.getExtData(6);
        if (extData != null && (extData instanceof Double)) {
            double extValue = ((Double) extData).doubleValue();
            baseFile.replaceOrAppendExtData(6, extValue);
        }
    }

    public int getRid() {
        return dataOffset;
    }

    /**
     * Fills this object from the post-close data model; returns false without changing state when
     * the model, its weiTuoModel or the lines are missing.
     */
    boolean stuff(KCBPanhouQushiClient.KCBPanHouDataModel kcbData, List<TechLine> lines, int rid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{kcbData, lines, new Integer(rid)}, this, changeQuickRedirect, false, 7146, new Class[]{KCBPanhouQushiClient.KCBPanHouDataModel.class, List.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (kcbData == null || kcbData.weiTuoModel == null || lines == null || lines.size() == 0) {
            Log.logDebug("CurveObj", "stuff() --> kcbPanHouDataModel == null || lines == null || lines.size() == 0");
            return false;
        }
        kcbPanHouData = kcbData;
        dataOffset = rid;
        EQBasicStockInfo mStockInfo = kcbData.stockInfo;
        if (mStockInfo != null) {
            this.stockCode = mStockInfo.mStockCode;
            this.curveName = mStockInfo.mStockName;
            this.stockCode2 = mStockInfo.mMarket;
        }
        // The entry count comes from weiTuoModel and must be set before the lines are calculated.
        this.itemCount = kcbData.weiTuoModel.getCount();
        for (int index = 0; index < lines.size(); index++) {
            TechLine tline = lines.get(index);
            CurveLineParser.EQCurveLineDesc lineDesc = tline.getLineDesc();
            calculateLineValues(lineDesc);
        }
        return true;
    }

    /**
     * A positive integer in ext data 33288 overrides the caller's end index; otherwise e is
     * returned unchanged.
     */
    public int getValidEnd(int e) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 7247, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (this.baseFile != null) {
            Object object = this.baseFile.getExtData(33288);
            if (object instanceof Integer && ((Integer) object).intValue() > 0) {
                return ((Integer) object).intValue();
            }
        }
        return e;
    }

    /**
     * Loads a new curve structure and recalculates lines. rid is stored even when the call fails
     * on null input. Returns true only if at least one ordinary line was recalculated.
     */
    public boolean stuffCurveStruct(StuffCurveStruct curveStructNew, PriceLimit priceLimitNew, List<TechLine> lines, int rid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{curveStructNew, priceLimitNew, lines, new Integer(rid)}, this, changeQuickRedirect, false, 7145, new Class[]{StuffCurveStruct.class, PriceLimit.class, List.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        this.dataOffset = rid;
        if (curveStructNew == null || lines == null) {
            Log.logVerbose("CurveObj", "param is null when calculate");
            return false;
        }
        // priceLimit and baseFile are replaced before any validation, so a later false return
        // still leaves the new structure in place.
        this.priceLimit = priceLimitNew;
        this.baseFile = curveStructNew;
        loadExtData();
        int lineCount = lines.size();
        int chuQuanIndex = -1;
        if (kline) {
            if (!isDataLengthValid(curveStructNew)) {
                return false;
            }
            boolean isDskPeriod = CurveUtil.isPeriodMidRange(this.stockPeriod);
            // Searched from the end, so only the last line of type 102 is calculated here as the
            // adjustment line, and it is skipped in the main loop.
            for (int i = lineCount - 1; i >= 0; i--) {
                TechLine techLine = lines.get(i);
                CurveLineParser.EQCurveLineDesc lineDesc = techLine.getLineDesc();
                if (lineDesc.getLineType() == 102) {
                    calculateValue(lineDesc);
                    chuQuanIndex = i;
                    // The adjustment state is only changed outside the mid-range periods; 10 is
                    // used when the structure has data, otherwise the current srcStatCQ is kept.
                    if (!isDskPeriod) {
                        if (CurveUtilTool.hasNonEmptyData(curveStructNew)) {
                            srcStatCQ = 10;
                        }
                        applyStatusChange(curveStructNew.getSrcChuQuanState(), srcStatCQ);
                    }
                    break;
                }
            }
        }

        // Freshly fetched data with an invalid state for this rid is rejected, while cached data
        // is still accepted.
        if (!curveStructNew.isLoadFromCache() && CurveConfig.isInvalidXPState(rid)) {
            return false;
        }


        boolean everUpdated = false;
        for (int i = 0; i < lineCount; i++) {
            TechLine tline = lines.get(i);
            CurveLineParser.EQCurveLineDesc lineDesc = tline.getLineDesc();

            // Non-calculated types and the adjustment line do not count as updates; type 8261 is
            // still recalculated on every call.
            if (isNonCalculatedType(lineDesc.getTechType()) || i == chuQuanIndex) {
                if (lineDesc.getTechType() == 8261) {// 每次后复权尝试加载
                    calculateValue(lineDesc);
                }
                continue;
            }




            calculateValue(lineDesc);
            everUpdated = true;
        }
        // itemCount follows the structure's total point count only after all lines are done.
        this.itemCount = curveStructNew.getTotalPoint();
        return everUpdated;
    }

}
