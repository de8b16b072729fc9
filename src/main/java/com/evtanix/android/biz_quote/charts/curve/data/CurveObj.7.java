package com.evtanix.android.biz_quote.charts.curve.data;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.ICurveDataRepo;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;
import com.evtanix.util.data.IntHashtable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CurveObj extends CurveDataBase implements ICurveDataRepo {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int TYPE_THREE = 3;
    public static final int DEFAULT_PERIOD_LIMIT = 8;
    public static final String EMPTY_VALUE = "--";
    public static final int CONST_FOUR = 4;
    public static final double MULTIPLIER_SIX = 6.0;
    public static final int TYPE_M1 = 3;
    private static final int DEFAULT_STEP = 1;
    private static final int DEFAULT_FLAG = 1;
    public static final long COUNT_ONE = 1L;
    public static long cacheVersion = 1L;
    public static final int MODE_NONE = 0;

    private String stockCode2;
    public static volatile boolean extFileErrorReported;
    private int dataOffset;


    /**
     * Fills one draw series with a single constant level from the tech params, starting at the
     * base file's first index. Only the last draw id is written, and only when the data ids and
     * draw ids match in count and there is at least one color.
     */
    private void calculateAiFixedLine(CurveLineParser.EQCurveLineDesc curveLineDesc) {
        // When PatchProxy reports the call as supported, its replacement runs instead and this
        // body is skipped. The other methods begin with the same guard.
        if (PatchProxy.proxy(new Object[]{curveLineDesc}, this, changeQuickRedirect, false, 7268, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct stuffCurveStruct = this.baseFile;
        if (stuffCurveStruct == null) {
            return;
        }

        int[] dataIds = curveLineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.logVerbose("CurveObj", "dataIds is error when calculateKline_ai_jghyd");
            return;
        }

        int[] drawDataIds = curveLineDesc.getDrawDataIds();
        if (drawDataIds == null || drawDataIds.length == 0) {
            Log.logVerbose("CurveObj", "saveDataIds is null when calculateKline_ai_jghyd");
            return;
        }

        if (dataIds.length != drawDataIds.length) {
            Log.logVerbose("CurveObj", "length is different when calculateKline_ai_jghyd");
            return;
        }

        String[] colors = curveLineDesc.getColors();
        if (colors == null || colors.length < 1) {
            Log.logVerbose("CurveObj", "colors is error when calculateKline_ai_jghyd");
            return;
        }

        Object time = stuffCurveStruct.getData(1);
        double[] time1 = null;
        if (time instanceof double[]) {
            time1 = (double[]) time;
        }
        if (this.baseFile.getData(1) == null || time1 == null) {
            return;
        }
        int drawDataId = drawDataIds[drawDataIds.length - 1];
        int firstIndex = this.baseFile.getFirstIndex();
        int length1 = time1.length;
        if (firstIndex >= length1) {
            Log.logVerbose("CurveObj", "firstIndex is error when calculateKline_ai_jghyd");
            return;
        }
        // The series is sized to the base time series, so its indices line up with time1.
        CurveObj.EQCurveItemData buildCurveItem = this.buildCurveItem(drawDataId, length1,
                MODE_NONE, false);
        double[] doubles = buildCurveItem.data;
        int[] techParams = curveLineDesc.getTechParam();
        double data = 0.0;
        // The level is the first param plus one hundredth of the second. For params {3, 50} the
        // level is 3 + 0.5 = 3.5. With no params the level is 0.
        if (techParams != null) {
            if (techParams.length > 0) {
                data += techParams[0];
            }
            if (techParams.length > 1) {
                data += (0.01 * techParams[1]);
            }
        }
        for (int i = firstIndex; i < length1; i++) {
            if (doubles.length < i) {
                Log.logDebug("CurveObj", "CurveObj -> calculateKline_aijghyd -> " +
                        "arrayOutOfIndex");
                break;
            }
            doubles[i] = data;
        }

        buildCurveItem.needFormat = true;
    }

    /**
     * Builds the turnover series from the base file. If more than one data id resolves to a double
     * array, the last one in dataIds is used.
     */
    private void calculateKlineTurnover(CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{lineDesc}, this, changeQuickRedirect, false, 7174, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }

        StuffCurveStruct stuffStruct = this.baseFile;
        if (lineDesc == null) {
            Log.logVerbose("CurveObj", "lineDesc is null");
            return;
        }

        int[] dataIds = lineDesc.getDataIds();
        if (stuffStruct == null || dataIds == null || dataIds.length == 0) {
            Log.logVerbose("CurveObj", "param is error when calculateKline_huanshou");
            return;
        }

        int[] drawIds = lineDesc.getDrawDataIds();
        if (drawIds == null || drawIds.length == 0) {
            Log.logVerbose("CurveObj", "saveDataIds is null when calculateKline_huanshou");
            return;
        }

        double[] dailyVolume = null;
        for (int i = 0; i < dataIds.length; i++) {
            Object dataObj = stuffStruct.getData(dataIds[i]);
            if (dataObj instanceof double[]) {
                dailyVolume = (double[]) dataObj;
            }
        }

        if (dailyVolume == null) {
            Log.logVerbose("CurveObj", "data is null when calculateKline_huanshou");
            return;
        }

        // Only the first draw id receives the result.
        calculateTurnover(stuffStruct, drawIds[0], dailyVolume);
    }

    /**
     * Writes one value at outIndex. Only data id 1 gets a real value; every other id gets the
     * Integer.MIN_VALUE marker.
     */
    private void fillDataPoint(int outIndex, int dataId, StuffCurveStruct curveStruct, double[] valueBuffer, double timestamp, double dataItem) {
        Class<double[]> doubleArrayClass = double[].class;
        if (PatchProxy.proxy(new Object[]{new Integer(outIndex), new Integer(dataId), curveStruct, valueBuffer, new Double(timestamp), new Double(dataItem)}, this, changeQuickRedirect, false, 7212, new Class[]{Integer.TYPE, Integer.TYPE, StuffCurveStruct.class, doubleArrayClass, Double.TYPE, Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (dataId == 1) {
            int periodCount = 32769;
            int periodType = -1;
            // The period type defaults to -1 when the ext entry is missing or is not an Integer.
            // CurveUtil.isPeriodInRange then decides which branch runs.
            boolean containsData = curveStruct.containsData(periodCount);
            if (containsData) {
                Object extObj = curveStruct.getExtData(periodCount);
                if (extObj instanceof Integer) {
                    periodType = (Integer) extObj;
                }
            }

            boolean isLongPeriod = CurveUtil.isPeriodInRange(periodType);
            // For periods in range the raw item is stored as is. Otherwise the value is derived
            // from the timestamp through adjustScaledPrice.
            if (isLongPeriod) {
                valueBuffer[outIndex] = dataItem;
            } else {
                double round = adjustScaledPrice(timestamp);
                valueBuffer[outIndex] = round;
            }
        } else {
            valueBuffer[outIndex] = -2147483648;
        }
    }

    /**
     * Stores a Double ext value as a formatted item. The item is built with the first draw id but
     * is keyed in eqDataTable by the first data id. Nothing is stored when the time series is
     * absent or the ext value is not a Double.
     */
    private void applyDoubleExt(CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{lineDesc}, this, changeQuickRedirect, false, 7243, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }

        StuffCurveStruct stuffStruct = this.baseFile;
        if (stuffStruct == null) {
            return;
        }

        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.logVerbose("CurveObj", "dataIds is null when calculate_kline_dg");
            return;
        }

        int[] drawIds = lineDesc.getDrawDataIds();
        if (drawIds == null || drawIds.length == 0) {
            Log.logVerbose("CurveObj", "saveDataIds is null when calculate_kline_dg");
            return;
        }

        double[] timeArray = null;
        Object timeObj = stuffStruct.getData(1);
        if (timeObj instanceof double[]) {
            timeArray = (double[]) timeObj;
        }

        if (timeArray == null) {
            Log.logVerbose("CurveObj", "time is null when calculate_kline_dg");
            return;
        }

        Object dataObj = stuffStruct.getExtData(dataIds[0]);
        if (dataObj instanceof Double) {
            CurveObj.EQCurveItemData curveItem = new CurveObj.EQCurveItemData(drawIds[0]);
            curveItem.extData = dataObj;
            curveItem.needFormat = true;
            this.eqDataTable.put(dataIds[0], curveItem);
        }
    }

    /**
     * Same as applyDoubleExt, but for an Integer ext value. The value is widened to double and
     * marked as not needing formatting.
     */
    private void applyIntegerExt(CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{lineDesc}, this, changeQuickRedirect, false, 7244, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }

        StuffCurveStruct struct = this.baseFile;
        if (struct == null) {
            return;
        }

        int[] dataIdArr = lineDesc.getDataIds();
        if (dataIdArr == null || dataIdArr.length == 0) {
            HXLog.gangMeiguLogger().w("CurveObj", "dataIds is null when calculate_kline_dg");
            return;
        }

        int[] drawIdArr = lineDesc.getDrawDataIds();
        if (drawIdArr == null || drawIdArr.length == 0) {
            HXLog.gangMeiguLogger().w("CurveObj", "drawDataIds is null when calculate_kline_dg");
            return;
        }

        Object valueObj = struct.getExtData(dataIdArr[0]);
        if (valueObj instanceof Integer) {
            int value = (Integer) valueObj;
            CurveObj.EQCurveItemData item = new CurveObj.EQCurveItemData(drawIdArr[0]);
            item.extData = (double) value;
            item.needFormat = false;
            this.eqDataTable.put(dataIdArr[0], item);
        }
    }

    /**
     * Average price from cumulative amount and volume: amount / (vol * volumeFactor). For amount
     * 1000, vol 10 and factor 100, the average is 1.0. The method does nothing when the arrays
     * differ in length or are empty, when start is outside the arrays, or when the factor is not
     * positive.
     */
    private void calculateAvgPriceFromMoney(CurveObj.EQCurveItemData dataItem, double prevPrice, int start, double[] volArr, double[] amountArr, double volumeFactor) {
        Class<double[]> doubleArrayClass = double[].class;
        if (PatchProxy.proxy(new Object[]{dataItem, new Double(prevPrice), Integer.valueOf(start), volArr, amountArr, new Double(volumeFactor)}, this, changeQuickRedirect, false, 7196, new Class[]{CurveObj.EQCurveItemData.class, Double.TYPE, Integer.TYPE, doubleArrayClass, doubleArrayClass, Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (volArr.length != amountArr.length || volArr.length == 0) {
            return;
        }
        if (start >= volArr.length || start < 0) {
            return;
        }
        if (volumeFactor <= 0.0) {
            return;
        }
        double[] dataArr = dataItem.data;
        boolean symmetrical = true;
        // prevPrice holds the price carried in from the previous point, avgPrice the running average
        double avgPrice = prevPrice;
        // A positive start resumes an earlier calculation. It continues from the average already
        // stored at start - 1 and keeps the item's symmetrical tag. From index 0 the tag is reset
        // to true.
        if (start > 0) {
            symmetrical = dataItem.symmetricalTag;
            avgPrice = dataArr[start - 1];
        }
        int i = start;
        while (i < volArr.length) {
            double vol = volArr[i];
            // A bad volume or amount stores the last average and carries it forward unchanged.
            // prevPrice always equals the last average at this point, because it is reassigned at
            // the end of each pass.
            if (CurveUtilTool.isInvalidMarker(vol) || vol <= 0.0) {
                dataArr[i] = avgPrice;
                Log.logDebug("CurveObj", "calculateFenshi_average():VOL Data Error," +
                        "vol=" + vol + ", index=" + i);
                avgPrice = prevPrice;
            } else {
                double amount = amountArr[i];
                if (CurveUtilTool.isInvalidMarker(amount) || amount <= 0.0) {
                    dataArr[i] = avgPrice;
                    Log.logDebug("CurveObj", "calculateFenshi_average():money Data Error," +
                            "vol=" + amount + ", index=" + i);
                    avgPrice = prevPrice;
                } else {
                    Log.logInfo("CurveObj", "calculateFenshi_average():preAvgPrice=" + avgPrice + ",money=" + amount + ", vol=" + vol + ", index=" + i);
                    dataArr[i] = amount / (vol * volumeFactor);
                    avgPrice = dataArr[i];
                }
            }
            i++;
            prevPrice = avgPrice;
        }

        // Points from getValidEnd onward are overwritten with the Integer.MAX_VALUE marker, even
        // if they were just computed.
        int calculatedEnd = getValidEnd(volArr.length);
        for (int j = calculatedEnd; j < volArr.length; j++) {
            dataArr[j] = Integer.MAX_VALUE;
        }
        dataItem.symmetricalTag = symmetrical;
    }

    /**
     * Aligns each ext-file series to the base time axis by matching times. Points with no match,
     * or whose matched value is the invalid marker, get the -2147483648 marker.
     */
    private void calculateAiSeries(CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{lineDesc}, this, changeQuickRedirect, false, 7269, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }

        StuffCurveStruct baseStruct = this.baseFile;
        StuffCurveStruct aiStruct = this.extFile;
        if (baseStruct == null || aiStruct == null) {
            return;
        }

        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.logVerbose("CurveObj", "dataIds is error when calculateKline_ai_hyd");
            return;
        }

        int[] drawIds = lineDesc.getDrawDataIds();
        if (drawIds == null || drawIds.length == 0) {
            Log.logVerbose("CurveObj", "saveDataIds is null when calculateKline_ai_hyd");
            return;
        }

        if (dataIds.length != drawIds.length) {
            Log.logVerbose("CurveObj", "length is different when calculateKline_ai_hyd");
            return;
        }

        String[] colors = lineDesc.getColors();
        if (colors == null || colors.length < 2) {
            Log.logVerbose("CurveObj", "colors is error when calculateKline_ai_hyd");
            return;
        }

        double[] baseTime = null;
        Object baseDataObj = baseStruct.getData(1);
        if (baseDataObj instanceof double[]) {
            baseTime = (double[]) baseDataObj;
        }

        double[] extTime = null;
        Object extDataObj = aiStruct.getData(1);
        if (extDataObj instanceof double[]) {
            extTime = (double[]) extDataObj;
        }

        if (baseTime == null || extTime == null) {
            Log.logVerbose("CurveObj", "time is null when calculateKline_ai_hyd");
            return;
        }

        for (int i = 0; i < dataIds.length; i++) {
            double[] extData = aiStruct.getData(dataIds[i]);
            if (extData == null) {
                continue;
            }
            int dataId = drawIds[i];
            int firstIndex = aiStruct.getFirstIndex();
            int length = baseTime.length;
            // firstIndex and length are the same for every data id, so a bad firstIndex stops all
            // of the remaining ids, not just this one.
            if (firstIndex >= length) {
                Log.logVerbose("CurveObj", "firstIndex is error when calculateKline_ai_hyd");
                break;
            }
            CurveObj.EQCurveItemData curveItemData = this.buildCurveItem(dataId, length, MODE_NONE, false);
            double[] itemData = curveItemData.data;
            int startIndex = MODE_NONE;

            for (int j = firstIndex; j < length; j++) {
                if (itemData.length < j) {
                    Log.showDebugDialog("CurveObj -> calculateKline_ai_hyd -> 数组越界");
                    break;
                }
                // The search starts just past the previous match, so extTime is expected to be
                // ascending. A match at k makes the next search begin at k + 1.
                int matchIndex = findIndexOfValue(startIndex, toRealTime(baseTime[j]), extTime);
                if (matchIndex < 0) {
                    itemData[j] = -2.147483648E9;
                } else {
                    startIndex = matchIndex + 1;
                    double value = extData[matchIndex];
                    if (CurveUtilTool.isInvalidMarker(value)) {
                        itemData[j] = -2.147483648E9;
                    } else {
                        itemData[j] = value;
                    }
                }
            }

            curveItemData.needFormat = true;
        }
    }

    /**
     * True only when the stored setting equals 1. A missing setting reads as 0, which gives false.
     */
    private static boolean isKgapSettingEnabled() {
        boolean result = false;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7252,
                new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        String sp = "sp_cfq_setting";
        String sp2 = "sp_kgap_setting";
        int i = SPUtils.getInt(HexinApplication.getApplication(), sp, sp2, MODE_NONE);
        if (i == DEFAULT_FLAG) {
            result = true;
        }
        return result;
    }

    /**
     * Counts how many values equal alpha from endIndex back to endIndex - k, clamped at 0. That is
     * up to k + 1 values: endIndex 5 with k 3 checks indices 5, 4, 3 and 2. Bad arguments return
     * -1. Any invalid value in the window returns Integer.MIN_VALUE.
     */
    private int countMatches(double[] data, int endIndex, int k, double alpha) {
        int num = 0;
        double[] xList = data;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{xList, Integer.valueOf(endIndex), Integer.valueOf(k), Double.valueOf(alpha)}, this, changeQuickRedirect, false, 7169, new Class[]{double[].class, Integer.TYPE, Integer.TYPE, Double.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        if (xList == null || xList.length < k || k <= 0 || k - 1 < 0 || endIndex < 0 || endIndex > xList.length) {
            return -1;
        }

        int i = endIndex;
        int sP = i - k;
        if (sP < 0) {
            sP = 0;
        }

        while (i >= sP) {
            if (!isValidValue(xList[i])) {
                return Integer.MIN_VALUE;
            }
            if (xList[i] == alpha) {
                num++;
            }
            i--;
        }
        return num;
    }

    /**
     * Copies state from src into target, creating target when it is null, and returns null when
     * src is null. The files, labels and legends are shared by reference. The two tables and
     * scaleTag are copied through cloneTable and copy.
     */
    public static CurveObj copyState(CurveObj src, CurveObj target) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{src, target}, null, changeQuickRedirect, true, 7250,
                new Class[]{CurveObj.class, CurveObj.class}, CurveObj.class);
        if (proxyResult.isSupported) {
            return (CurveObj) proxyResult.result;
        }
        if (src == null) {
            return null;
        }
        if (target == null) {
            target = new CurveObj(MODE_NONE);
        }
        target.baseFile = src.baseFile;
        target.extFile = src.extFile;
        target.labels = src.labels;
        target.legends = src.legends;
        IntHashtable intHashtable = src.eqDataTable;
        if (intHashtable != null) {
            target.eqDataTable =  intHashtable.cloneTable();
        }
        IntHashtable intHashtable2 = src.tagMaxMinTable;
        if (intHashtable2 != null) {
            target.tagMaxMinTable =  intHashtable2.cloneTable();
        }
        TagMaxMin tagMaxMin = src.scaleTag;
        if (tagMaxMin != null) {
            target.scaleTag =  tagMaxMin.copy();
        }
        target.itemCount = src.itemCount;
        target.dataOffset = src.dataOffset;
        target.shouldDrawCount = src.shouldDrawCount;
        target.subType = src.subType;
        target.scaleType = src.scaleType;
        target.intraday = src.intraday;
        target.kline = src.kline;
        target.curveName = src.curveName;
        target.stockCode = src.stockCode;
        target.stockCode2 = src.stockCode2;
        target.stockPeriod = src.stockPeriod;
        target.srcStatCQ = src.srcStatCQ;
        target.sourceName = src.sourceName;
        target.hasLoaded = src.hasLoaded;
        target.update = src.update;
        target.macdCloud = src.macdCloud;
        target.showCover = src.showCover;
        target.sharingData = src.sharingData;
        target.extraHttpData = src.extraHttpData;
        target.setWeituoValues(src.getWeituoValues());
        return target;
    }

    /**
     * Volume-weighted running average price. volArr is cumulative, so each point's own volume is
     * its difference from the previous valid entry: 100 then 150 gives 50. Prices 10 and 12, each
     * with volume 50, average to 11.
     */
    private void calculateAvgPriceFromPrices(CurveObj.EQCurveItemData itemData, double startPrice, int start, double[] volArr, double[] closeArr) {
        Class<double[]> doubleArrayClass = double[].class;
        if (PatchProxy.proxy(new Object[]{itemData, new Double(startPrice), Integer.valueOf(start), volArr, closeArr}, this, changeQuickRedirect, false, 7197, new Class[]{CurveObj.EQCurveItemData.class, Double.TYPE, Integer.TYPE, doubleArrayClass, doubleArrayClass}, Void.TYPE).isSupported) {
            return;
        }

        if (volArr.length != closeArr.length || volArr.length == 0 || start >= volArr.length || start < 0) {
            return;
        }
        double[] avgArr = itemData.data;
        boolean symmetrical = true;
        // startPrice holds the price carried in from the previous point, avgPrice the running average
        double avgPrice = startPrice;
        if (start > 0) {
            symmetrical = itemData.symmetricalTag;
            avgPrice = avgArr[start - 1];
        }
        double totalVol = 0.0;
        double totalPrice = 0.0;
        for (int i = start; i < volArr.length; i++) {
            // Segmented mode depends on dataOffset and on the base file being present. It is
            // re-evaluated on every point.
            boolean normalize = CurveConfig.isSegmentedAverageTech(this.dataOffset) && this.getBaseFile() != null;
            if (!normalize) {
                double vol = volArr[i];
                if (CurveUtilTool.isInvalidMarker(vol) || vol <= 0.0) {
                    avgArr[i] = avgPrice;
                    Log.logDebug("CurveObj", "calculateFenshi_average():VOL Data Error," +
                            "vol=" + vol + ", index=" + i);
                    avgPrice = startPrice;
                } else {
                    // The difference is skipped at index 0, and when the previous entry is the
                    // invalid marker. In that case the cumulative value itself is used.
                    if (i > 0 && !CurveUtilTool.isInvalidMarker(volArr[i - 1])) {
                        vol = volArr[i] - volArr[i - 1];
                    }
                    // A falling cumulative volume leaves the previous average in place.
                    if (vol < 0) {
                        avgArr[i] = avgPrice;
                        Log.logDebug("CurveObj", "calculateFenshi_average():vol is error, vol error");
                        avgPrice = startPrice;
                    } else {
                        double currentPrice;
                        // A missing or non-positive close is priced at the running average, so the
                        // point still adds its volume.
                        if (CurveUtilTool.isInvalidMarker(closeArr[i]) || closeArr[i] <= 0.0) {
                            currentPrice = avgPrice;
                            Log.logDebug("CurveObj", "calculateFenshi_average():current price is error, price=" + closeArr[i] + ", index=" + i);
                        } else {
                            currentPrice = closeArr[i];
                        }
                        Log.logInfo("CurveObj", "calculateFenshi_average():preAvgPrice=" + avgPrice + ",currentPrice=" + currentPrice + ", vol=" + vol + ", index=" + i);
                        totalPrice += currentPrice * vol;
                        totalVol += vol;
                        avgArr[i] = totalPrice / totalVol;
                        avgPrice = avgArr[i];
                    }
                }

            } else {
                // In segmented mode the totals restart every stepPrice points. With 60 points per
                // unit, indices 0, 60 and 120 each start a new segment, and their average is that
                // point's own close.
                int stepPrice = CurveUtilTool.getPointsPerUnit(this.getBaseFile());
                double closeV = 0;
                // A close equal to Integer.MIN_VALUE counts as 0 at a segment start. A missing
                // volume counts as 0 there too.
                if (closeArr[i] != Integer.MIN_VALUE) {
                    closeV = closeArr[i];
                }
                double curVol = CurveUtilTool.isInvalidMarker(volArr[i]) ? 0 : volArr[i];
                // A stepPrice of 0 never restarts, so the whole range becomes one running average.
                if (stepPrice != 0 && i % stepPrice == 0) {
                    totalVol = curVol;
                    totalPrice = closeV * curVol;
                    avgArr[i] = closeV;
                    avgPrice = closeV;
                } else {
                    double vol = volArr[i];
                    if (CurveUtilTool.isInvalidMarker(vol) || vol <= 0.0) {
                        avgArr[i] = avgPrice;
                        Log.logDebug("CurveObj", "calculateFenshi_average():VOL Data Error," + "vol=" + vol + ", index=" + i);
                        avgPrice = startPrice;
                    } else {
                        if (i > 0 && !CurveUtilTool.isInvalidMarker(volArr[i - 1])) {
                            vol = volArr[i] - volArr[i - 1];
                        }
                        if (vol < 0) {
                            avgArr[i] = avgPrice;
                            Log.logDebug("CurveObj", "calculateFenshi_average():vol is error, vol error");
                            avgPrice = startPrice;
                        } else {
                            double currentPrice;
                            if (CurveUtilTool.isInvalidMarker(closeArr[i]) || closeArr[i] <= 0.0) {
                                currentPrice = avgPrice;
                                Log.logDebug("CurveObj", "calculateFenshi_average():current price is error, price=" + closeArr[i] + ", index=" + i);
                            } else {
                                currentPrice = closeArr[i];
                            }
                            Log.logInfo("CurveObj", "calculateFenshi_average():preAvgPrice=" + avgPrice + ",currentPrice=" + currentPrice + ", vol=" + vol + ", index=" + i);
                            totalPrice += currentPrice * vol;
                            totalVol += vol;
                            avgArr[i] = totalPrice / totalVol;
                            avgPrice = avgArr[i];
                        }
                    }
                }
            }
            // startPrice is the fallback after an error, and here it takes the latest average.
            startPrice = avgPrice;
        }

        int validEnd = getValidEnd(volArr.length);
        for (int i = validEnd; i < volArr.length; i++) {
            avgArr[i] = Integer.MAX_VALUE;
        }
        itemData.symmetricalTag = symmetrical;
    }

    /**
     * Returns a fresh copy of the base series, so callers can change it without touching baseFile.
     * It returns null when the series is missing or empty.
     */
    private double[] copyDataById(int id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 7275, new Class[]{Integer.TYPE}, double[].class);
        if (proxyResult.isSupported) {
            return (double[]) proxyResult.result;
        }
        double[] data = this.baseFile.getData(id);
        double[] copy = null;
        if (data != null && data.length > 0) {
            copy = new double[data.length];
            System.arraycopy(this.baseFile.getData(id), 0, copy, 0, data.length);
        }
        return copy;
    }

    /**
     * A period in range always uses the timestamp. Otherwise the value must pass both the bit mask
     * test and the size threshold.
     */
    private static boolean shouldUseTimestamp(long value, int period) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value, period}, null, changeQuickRedirect, true, 7234, new Class[]{long.class, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (CurveUtil.isPeriodInRange(period)) {
            return true;
        }
        if (((1610612736 & value) != 0) && value > 1400000000) {
            return true;
        }
        return false;
    }

    //是否为非计算指标
    private boolean isNonCalculatedType(int techType) {
        // An intraday curve is checked before kline, so the kline ranges apply only when intraday
        // is false. Ranges are inclusive.
        if (this.intraday) {
            if (techType >= 8013 && techType <= 8015) {
                return true;
            }
            if ((techType >= 8017 && techType <= 8020) || (techType >= 8026 && techType <= 8027)) {
                return true;
            }
            if (techType == 8040 || techType == 8043) {
                return true;
            }
        } else if (this.kline) {
            if(techType == 8294 || techType == 8295 || techType == 8296 || techType == 8297) {
                return true;
            }
            if (techType == 8298) {
                return true;
            }
            if (techType >= 8250 && techType <= 8280) {
                return true;
            }
        }
        return false;
    }

}
