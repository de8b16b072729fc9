/*
 * Turns after-hours table packets for the current stock into a chart model: price, average-price
 * and FSL series sampled every 10 seconds, plus a fixed-price indicator. onDataReceived drops
 * packets for any other stock or market. It merges each column into per-column TreeMaps keyed by
 * time string, then buildModel samples those maps against a per-second timePoints table that
 * starts at the chart start time. While the model holds fewer than 151 samples, a HandlerThread
 * created by setStockInfo replays the last accepted table every 10 seconds, so the series follows
 * server time. Reaching 151 samples, or a failed build, stops that thread until setStockInfo runs
 * again; the public methods are synchronized because replays run on that thread.
 */
package com.evtanix.ifind.market.detail.curve.kcb;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.SparseArray;

import com.evtanix.ifind.market.detail.curve.CurveColorManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.date.ServerTimeProvider;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.TreeMap;

/**
 * 科创板-盘后数据请求
 */
public class KCBDataPresenter extends CurveDataPresenter {

    /**
     * Column ids passed to getData and getDataColor; the TIME_DATA_ID column supplies the time
     * keys under which every other column is stored.
     */
    public static final int TIME_DATA_ID = 1;
    public static final int FSL_DATA_ID = 49;
    public static final int PRICE_DATA_ID = 25;
    public static final int AVERAGE_DATA_ID = 31;

    public static final int LATEST_PRICE_DATA_ID = 10;
    public static final int FSL_COLOR_DATA_ID = 12;
    public static final int DATA_ID_13 = 13;

    /**
     * 持仓数量
     */
    public static final int EXT_HOLDING_COUNT_KEY = 74;

    /**
     * 开始时间
     */
    public static final int EXT_START_TIME_KEY = 34835;
    /**
     * 结束时间
     */
    public static final int EXT_END_TIME_KEY = 34836;
    /**
     * 状态
     */
    public static final int EXT_STATUS_KEY = 34834;
    /**
     * Extension key read with getExtData to match a packet to the current stock's code.
     */
    public static final int EXT_STOCK_CODE_KEY = 0x0004;
    public static final int DATA_ID_75 = 75;

    private static final String TAG_CURVE = "CurveCtrl";
    private static final String TAG_INDICATOR = "FixedPriceIndicatorDataPresenter";
    /**
     * Length of timePoints: 1501 one-second slots, which covers 151 samples 10 seconds apart,
     * since the largest offset is 150 × 10 = 1500.
     */
    private static final int times = 1501;
    private KCBPanHouDataModel dataModel = null;
    /**
     * Per column id, a map from time string to value, kept across packets and cleared only for
     * tables that are not real data, or on destroy.
     */
    private SparseArray<TreeMap<String, String>> formatDataMaps = new SparseArray<>();
    /**
     * Per column id, a map from time string to colour int, created and filled alongside
     * formatDataMaps.
     */
    private SparseArray<TreeMap<String, Integer>> colorDataMaps = new SparseArray<>();

    /**
     * Chart bounds in seconds of the table that last rebuilt timePoints; they start at -1, so the
     * first model always fills timePoints.
     */
    private long startTime = -1;
    private long endTime = -1;
    /**
     * timePoints[k] is startTime + k seconds; the samplers turn a sample's offset from startTime
     * into an index here.
     */
    private long[] timePoints = new long[times];

    /**
     * Last table that got past formatDataToMaps; the timer replays it.
     */
    private StuffTableStruct lastStuffTable;
    private HandlerThread timerThread;
    private Handler timerHandler;


    public KCBDataPresenter() {
    }

    @Override
    public synchronized void setStockInfo(EQBasicStockInfo stockInfo) {
        super.setStockInfo(stockInfo);
        // The timer thread is created here, so replays can only happen after a stock has been set.
        startTimer();
    }

    @Override
    public synchronized void onDestroy() {
        // lastStuffTable stays set, but nothing replays it once the handler and thread are gone.
        dataModel = null;
        formatDataMaps.clear();
        colorDataMaps.clear();
        stopTimer();
    }

    @Override
    public synchronized void onDataReceived(StuffBaseStruct recvData) {
        if (recvData instanceof StuffTableStruct) {
            StuffTableStruct stuffTableStruct = (StuffTableStruct) recvData;
            Object stockCode = stuffTableStruct.getExtData(EXT_STOCK_CODE_KEY);
            String recvInfoStockCode = String.valueOf(stockCode);
            Object marketid = stuffTableStruct.getExtData(34338);
            String recvStockMarketid = String.valueOf(marketid);
            EQBasicStockInfo info = getStockInfo();
            // Packets for another stock or market, or that arrive before a stock is set, are
            // dropped without touching the cached maps or the timer.
            if (info == null
                    || !TextUtils.equals(info.mStockCode, recvInfoStockCode)
                    || !TextUtils.equals(info.mMarket, recvStockMarketid)) {
                Log.debug(TAG_CURVE, "mStockInfo == null || !TextUtils.equals(mStockInfo.mStockCode, stockCode)\n" +
                        "|| !TextUtils.equals(mStockInfo.mMarket, marketid)");
                return;
            }

            if (getListener() != null) {
                // The listener gets the result of copy() rather than the table that buildModel
                // reads and the timer replays.
                getListener().onTableData((StuffTableStruct) stuffTableStruct.copy());
            }
            KCBPanHouDataModel model = buildModel(stuffTableStruct);
            // Stored even when null, so a failed build leaves notifyModelReady with nothing to
            // send.
            this.dataModel = model;
            // 采样点未满151个时继续定时刷新
            boolean needStartTimerTask = model != null && model.entrustTrendModel.getTimeCount() < 151;
            // A null model also gives false here, which shuts the timer down.
            scheduleTimer(needStartTimerTask);

            notifyModelReady();
        }

    }

    /**
     * Cancels any pending replay first, so each packet leaves at most one replay queued. It then
     * either queues the next replay in 10 s or stops the timer; after a stop, replays resume only
     * when setStockInfo starts a new thread.
     */
    private void scheduleTimer(boolean needStartTimerTask) {
        if (timerHandler != null) {
            timerHandler.removeCallbacks(timerTask);
            if (needStartTimerTask) {
                timerHandler.postDelayed(timerTask, 10000L);
            } else {
                stopTimer();
            }
        }
    }

    /**
     * Both references are nulled, so repeated calls do nothing. When a replay calls this on the
     * timer thread itself, quit() ends that thread's looper once the current message returns.
     */
    private void stopTimer() {
        if (timerHandler != null) {
            timerHandler.removeCallbacks(timerTask);
            timerHandler = null;
        }
        if (timerThread != null) {
            timerThread.quit();
            timerThread = null;
        }
    }

    /**
     * Used when the table has no time column: empty series over a fixed span, last FSL 0, colour
     * -1 and no indicator model.
     */
    private KCBPanHouDataModel buildEmptyModel() {
        long[] emptyTimes = buildTimePoints(1407900, 1409400);
        String[] emptyTimeLabels = formatTimeLabels(emptyTimes);
        double[] emptyPrice = {};
        double[] emptyAvgPrice = {};
        double[] emptyFslNumber = {};
        String[] emptyColorList = {};
        String startTimeLabel = DateUtil.formatMillisSimple(1407900000, "HH:mm");
        String endTimeLabel = DateUtil.formatMillisSimple(1409400000, "HH:mm");
        KCBPanHouDataModel.WeiTuoQuShiModel weiTuoQuShiModel = new KCBPanHouDataModel.WeiTuoQuShiModel(emptyTimes, emptyTimeLabels, emptyPrice, emptyAvgPrice, emptyFslNumber, emptyColorList, 0, -1, new String[]{startTimeLabel, endTimeLabel});
        return new KCBPanHouDataModel(getStockInfo(), weiTuoQuShiModel, null);
    }

    private void notifyModelReady() {
        if (getListener() != null && dataModel != null) {
            getListener().onData(dataModel);
        }
    }

    /**
     * The maps are merged and lastStuffTable is set before the later checks, so a table that
     * yields null still changes the cached data and is still replayed.
     */
    private KCBPanHouDataModel buildModel(StuffTableStruct stuffTableStruct) {
        if (stuffTableStruct == null) {
            return null;
        }

        // 创建或更新用于存放各个ID的数据，颜色
        if (!formatDataToMaps(stuffTableStruct)) {
            return buildEmptyModel();
        }
        lastStuffTable = stuffTableStruct;
        int indicatorStartTimeInSec = 0;
        int chartStartTimeInSec = -1;
        int chartEndTimeInSec = -1;
        int holdingCount = 0;
        String statusValue = null;

        Object dataObj = stuffTableStruct.getExtData(EXT_START_TIME_KEY);
        if (dataObj instanceof Integer) {
            chartStartTimeInSec = (int) dataObj;
            indicatorStartTimeInSec = chartStartTimeInSec;
        }

        dataObj = stuffTableStruct.getExtData(EXT_END_TIME_KEY);
        if (dataObj instanceof Integer) {
            chartEndTimeInSec = (int) dataObj;
        }

        dataObj = stuffTableStruct.getExtData(EXT_HOLDING_COUNT_KEY);
        if (dataObj instanceof Integer) {
            holdingCount = (int) dataObj;
        }

        dataObj = stuffTableStruct.getExtData(EXT_STATUS_KEY);
        if (dataObj instanceof Integer) {
            statusValue = String.valueOf(dataObj);
        }

        // Only a 0 bound is rejected; a bound absent from the table stays -1 and passes this
        // check.
        if (statusValue == null || chartStartTimeInSec == 0 || chartEndTimeInSec == 0) {
            return null;
        }

        // timePoints is rebuilt only when the bounds change, so replays of the same table reuse
        // it.
        if (chartStartTimeInSec != startTime || chartEndTimeInSec != endTime) {
            fillTimePoints(chartStartTimeInSec);
            this.startTime = chartStartTimeInSec;
            this.endTime = chartEndTimeInSec;
        }

        long chartEndTime = chartEndTimeInSec * 1000L;
        String startTimeLabel = DateUtil.formatMillisSimple(indicatorStartTimeInSec * 1000L, "HH:mm");
        String endTimeLabel = DateUtil.formatMillisSimple(chartEndTime, "HH:mm");

        // Sample times run from the start in 10 s steps up to the current server time, with at
        // most 151 of them; when the current time lies outside the window, all 151 are built.
        long[] times = buildTimePoints(chartStartTimeInSec, chartEndTimeInSec);
        String[] timeLabels = formatTimeLabels(times);
        // A failed sampler discards the whole model.
        double[] prices = sampleDataByTime(PRICE_DATA_ID, times);
        if (prices == null){
            return null;
        }
        double[] avgPrices = sampleDataByTime(AVERAGE_DATA_ID, times);
        if (avgPrices == null){
            return null;
        }
        int[] srcColorTime12 = stuffTableStruct.getDataColor(LATEST_PRICE_DATA_ID);

        String[] fslColor = new String[times.length];
        double[] fslNumber = new double[times.length];
        if (!samplePanhouFsl(times, fslColor, fslNumber)){
            return null;
        }

        // The values under the greatest time keys of the FSL and FSL-colour columns become the
        // model's last FSL and its colour id.
        TreeMap<String, String> fslTreeMap = formatDataMaps.get(FSL_DATA_ID);
        TreeMap<String, String> fslColorTreeMap = formatDataMaps.get(FSL_COLOR_DATA_ID);
        String lastFslValue = getLastValue(fslTreeMap);
        double lastFSL = parseValue(lastFslValue);
        String colorValue = getLastValue(fslColorTreeMap);
        int precolor = getFslColorId(colorValue);

        // 委托趋势数据模型
        KCBPanHouDataModel.WeiTuoQuShiModel entrustTrendModel = new KCBPanHouDataModel.WeiTuoQuShiModel(times, timeLabels, prices, avgPrices, fslNumber, fslColor, lastFSL, precolor, new String[]{startTimeLabel, endTimeLabel});

        String latestPrice = getLastValue(formatDataMaps.get(LATEST_PRICE_DATA_ID));
        if (TextUtils.isEmpty(latestPrice)){
            latestPrice = "0";
        }

        String priceStr = latestPrice;
        // Example: a holding of 200 and a price of "10.5" give "2100.0"; a non-numeric price gives
        // "--".
        String amount = calcAmount(holdingCount, latestPrice) ;
        String holdingCountStr = formatInt(holdingCount);
        int status = parseStockStatus(statusValue);
        // The first colour entry of the latest-price column is passed on as the indicator's start
        // price. A missing or empty column gives 0.
        int startPrice = (srcColorTime12 != null && srcColorTime12.length > 0) ? srcColorTime12[0] : 0;
        // 定价指示数据模型
        KCBPanHouDataModel.FixedPriceIndicatorDataModel indicatorModel = new KCBPanHouDataModel.FixedPriceIndicatorDataModel(priceStr, holdingCountStr, amount, status, startPrice, chartStartTimeInSec);
        // 科创板盘后数据模型
        return new KCBPanHouDataModel(getStockInfo(), entrustTrendModel, indicatorModel);
    }

    /**
     * countSamples always returns at least 1, so times[0] exists. Example: start 1000 and a server
     * time of 1035 give 4 points: 1000, 1010, 1020, 1030.
     */
    private long[] buildTimePoints(long startTime, long endTime) {
        int count = countSamples(startTime, endTime);
        long[] times = new long[count];
        times[0] = startTime;
        for (int i = 1; i < count; i++) {
            times[i] = times[i - 1] + 10L;
        }
        return times;
    }

    /**
     * Returns 151 when the server time is before the start or at or after the end. Otherwise it
     * returns one sample per full 10 s elapsed plus the first, e.g. 35 s after the start gives 35
     * / 10 + 1 = 4. The cap keeps the largest offset at 1500, inside timePoints.
     */
    private int countSamples(long startTime, long endTime) {
        long currentTime = ServerTimeProvider.Companion.getCurrentTimeMillis() / 1000;
        if (currentTime < startTime || currentTime >= endTime) {
            return 151;
        } else {
            // 每10个点取一个点，最多151个
            int count = ((int) (currentTime - startTime)) / 10 + 1;
            return count > 151 ? 151 : count;
        }
    }

    /**
     * Times are in seconds and are scaled to milliseconds for formatting; null or empty input
     * gives null.
     */
    private String[] formatTimeLabels(long[] times) {
        if (times == null || times.length == 0) {
            return null;
        }
        String[] labels = new String[times.length];
        for (int i = 0; i < times.length; i++) {
            labels[i] = DateUtil.formatMillisSimple(times[i] * 1000L, "HH:mm:ss");
        }
        return labels;
    }

    private boolean formatDataToMaps(StuffTableStruct stuffTableStruct) {
        if (stuffTableStruct == null) {
            return false;
        }
        String[] times = stuffTableStruct.getData(TIME_DATA_ID);
        if (times == null || times.length == 0) {
            Log.error(TAG_CURVE, "formatDataToHashMap() --> time == null || time.length == 0");
            return false;
        }
        // Both maps are created together for each new id, so every column in formatDataMaps also
        // has a colour map.
        int[] ids = stuffTableStruct.getTableDataIds();
        for (int id : ids) {
            TreeMap<String, String> data = formatDataMaps.get(id);
            if (data == null) {
                TreeMap<String, String> formatData = new TreeMap<>();
                TreeMap<String, Integer> colorData = new TreeMap<>();
                formatDataMaps.put(id, formatData);
                colorDataMaps.put(id, colorData);
            }
        }

        for (int id : ids) {
            // The time column itself is never stored, so its map stays empty.
            if (id == TIME_DATA_ID) {
                continue;
            }
            String[] value = stuffTableStruct.getData(id);
            int[] colors = stuffTableStruct.getDataColor(id);
            // A column whose values or colours do not line up with the time column is skipped and
            // keeps its previous content.
            if (value == null || value.length != times.length || colors == null || colors.length != times.length) {
                continue;
            }

            TreeMap<String, String> treeMap = formatDataMaps.get(id);
            TreeMap<String, Integer> colorMap = colorDataMaps.get(id);
            // A table that is not real data replaces the column's content; a real one is merged
            // in, with later values overwriting equal time keys.
            if (!stuffTableStruct.isRealData()) {
                if (treeMap != null) {
                    treeMap.clear();
                }
                if (colorMap != null) {
                    colorMap.clear();
                }
            }
            for (int i = 0; i < times.length; i++) {
                if (treeMap != null) {
                    treeMap.put(times[i], value[i]);
                }
                if (colorMap != null) {
                    colorMap.put(times[i], colors[i]);
                }
            }
        }
        return true;
    }

    private String calcAmount(int cjl, String price) {
        try {
            float floatPrice = Float.parseFloat(price);
            return String.valueOf(cjl * floatPrice);
        } catch (NumberFormatException e) {
            return "--";
        }
    }

    private String formatInt(int cjl) {
        return String.valueOf(cjl);
    }

    /**
     * "17" maps to green, "21" to red, and anything else, including empty, to "fsl_color";
     * getFslColorId and samplePanhouFsl use the same codes.
     */
    private String getFslColorName(String cjfl) {
        if (TextUtils.isEmpty(cjfl)) {
            return "fsl_color";
        } else {
            switch (cjfl) {
                case "17":
                    return "green";
                case "21":
                    return "red";
                default:
                    return "fsl_color";
            }
        }
    }
    /**
     * Keys must equal String.valueOf of a second count exactly; a time string in any other format
     * finds nothing.
     */
    private String getValueAtTime(int id, long time) {
        TreeMap<String, String> dataMap = formatDataMaps.get(id);
        if (dataMap != null) {
            return dataMap.get(String.valueOf(time));
        }
        return null;
    }

    /**
     * TreeMap values come in ascending key order, so this returns the value under the greatest
     * time string; keys are compared as strings, not as numbers.
     */
    private String getLastValue(TreeMap<String, String> dataTreeMap) {
        if (dataTreeMap == null || dataTreeMap.size() == 0) {
            return null;
        }
        Object[] objects = dataTreeMap.values().toArray();
        return (String) objects[objects.length - 1];
    }

    /**
     * Same code mapping as getFslColorName, resolved to a colour int through CurveColorManager.
     */
    private int getFslColorId(String cjfl) {
        if (TextUtils.isEmpty(cjfl)) {
            return CurveColorManager.getCurveColor3("fsl_color");
        } else {
            switch (cjfl) {
                case "17":
                    return CurveColorManager.getCurveColor3("green");

                case "21":
                    return CurveColorManager.getCurveColor3("red");

                default:
                    return CurveColorManager.getCurveColor3("fsl_color");

            }
        }
    }

    /**
     * statusValue is built from an Integer, so the fallback 1 applies only to other input.
     */
    private int parseStockStatus(String statu) {
        try {
            return Integer.parseInt(statu);
        } catch (NumberFormatException e) {
            Log.error(TAG_INDICATOR, "stockStatus = " + statu);
            return 1;
        }
    }

    /**
     * Fills all 1501 slots with consecutive seconds; e.g. a start of 1000 gives 1000 through 2500.
     */
    private void fillTimePoints(long startTime) {
        this.timePoints[0] = startTime;
        for (int i = 1; i < timePoints.length; i++) {
            this.timePoints[i] = this.timePoints[i - 1] + 1;
        }
    }

    /**
     * Produces one value per sample time, taken from the newest non-empty entry in its 10-second
     * window and carried forward when the window is empty. Samples later than the server time are
     * marked invalid.
     */
    private double[] sampleDataByTime(int id, long[] times) {
        if (formatDataMaps == null || formatDataMaps.get(id) == null || times == null) {
            Log.error(TAG_CURVE, "sampleDataByTime --> mFormatData == null || mFormatData.get(dataId) == null  dataId = " + id);
            return null;
        }
        int sampleCount = times.length;

        double[] sampledData = new double[sampleCount];
        int index;
        String defaultValue = "0";
        for (int i = 0; i < sampleCount; i++) {
            long time = times[i];
            // Times from buildTimePoints give an index of i × 10, at most 1500; an index outside
            // 0..1500 fails the whole series.
            index = (int) (time - startTime);
            if (index >= this.times || index < 0) {
                Log.error(TAG_CURVE, "sampleDataByTime -> i = " + i + " timePoint = " + time + " startTime = " + startTime);
                return null;
            } else if (index == 0) {
                // 第一个点，不使用之前时间内的数据，则保留原始数据
                String dataString = getValueAtTime(id, timePoints[i]);
                if (!TextUtils.isEmpty(dataString)){
                    defaultValue = dataString;
                }
                // A missing first value leaves the carried value at "0".
                sampledData[i] = parseValue(defaultValue);
            } else {

                // Example: for index 30 the loop checks seconds startTime+30 down to +21 and takes
                // the newest non-empty value. If all ten are empty, the last pass (point 21)
                // writes the value carried from the previous sample.
                int sampleSecond = 10;
                // 取最近10秒内最后一个有效值，否则沿用上一个值
                for (int point = index; point > index - sampleSecond; point--) {

                    if (point > 0 && point < this.times) {
                        String dataString = getValueAtTime(id, timePoints[point]);
                        if (!TextUtils.isEmpty(dataString)){
                            sampledData[i] = parseValue(dataString);
                            defaultValue = dataString;
                            break;
                        }
                    }

                    if (point == index - sampleSecond + 1){
                        sampledData[i] = parseValue(defaultValue);
                    }
                }

                long currentServerTime = ServerTimeProvider.Companion.getCurrentTimeMillis() / 1000;
                // 当前时间之后的点置为无效值
                if (currentServerTime < times[i]){
                    // -2.147483648E09 equals Integer.MIN_VALUE as a double.
                    sampledData[i] = -2.147483648E09;
                }

            }
        }

        return sampledData;
    }

    /**
     * Fills fslData and colors in place. Each sample after the first gets the sum of the FSL
     * values in its 10-second window, coloured by whether the part coded "21" (red) or "17"
     * (green) is larger. Returns false when either map is missing or an offset leaves timePoints.
     */
    private boolean samplePanhouFsl(long[] times, String[] colors, double[] fslData){

        if (formatDataMaps == null || formatDataMaps.get(FSL_DATA_ID) == null || formatDataMaps.get(FSL_COLOR_DATA_ID) == null || times == null || colors == null || fslData == null) {
            return false;
        }
        int sampleCount = times.length;


        for (int i = 0; i < sampleCount; i++) {

            long time = times[i];
            int index = (int) (time - startTime);
            if (index < 0 || index >= this.times) {
                Log.error(TAG_CURVE, "samplePanhouFSL -> i = " + i + " sampleTimePoint = " + time + " startTime = " + startTime);
                return false;
            } else if (index == 0) {
                // 第一个点，不使用之前时间内的数据，则保留原始数据
                String fslValue = getValueAtTime(FSL_DATA_ID, timePoints[i]);
                // A missing value parses to 0.
                fslData[i] = parseValue(fslValue);

                String redOrGreen = getValueAtTime(FSL_COLOR_DATA_ID, timePoints[i]);
                colors[i] = getFslColorName(redOrGreen);
            } else {
                double dataSum = 0;
                // 当前时间之前10个点的数据
                int sampleSecond = 10;

                double dataRed = 0;
                double dataGreen = 0;

                double fslDefault = 0;
                String colorDefault = "fsl_color";

                // 数据前推
                for (int point = index; point > index - sampleSecond; point--) {
                    String fslValue = getValueAtTime(FSL_DATA_ID, timePoints[point]);
                    String redOrGreen = getValueAtTime(FSL_COLOR_DATA_ID, timePoints[point]);

                    if (TextUtils.isEmpty(fslValue)){
                        // The window's last point still writes the result when it is empty;
                        // otherwise that sample would stay unset.
                        if (point == index - sampleSecond + 1){
                            fslData[i] = fslDefault;
                            colors[i] = compareFslColor(dataRed, dataGreen);
                        }
                        continue;
                    }

                    double fslDouble = parseValue(fslValue);
                    dataSum += fslDouble;

                    if (!TextUtils.isEmpty(redOrGreen)) {
                        if (TextUtils.equals(redOrGreen, "17")) {
                            // 绿色
                            dataGreen += fslDouble;
                        } else if (TextUtils.equals(redOrGreen, "21")) {
                            // 红色
                            dataRed += fslDouble;
                        }
                    }
                    // A running total, so the value written at the window's last point is the sum
                    // of the whole window.
                    fslDefault = dataSum;
                    colorDefault = compareFslColor(dataRed, dataGreen);

                    if (point == index - sampleSecond + 1){
                        fslData[i] = fslDefault;
                        colors[i] = colorDefault;
                    }
                }
            }

        }

        return true;
    }

    /**
     * Ties, including a window with no coloured volume, give "fsl_color".
     */
    private String compareFslColor(double redData, double greenData){
        String defaultColor = "fsl_color";
        if (redData > greenData) {
            defaultColor = "red";
        } else if (redData == greenData) {
            defaultColor = "fsl_color";
        } else {
            defaultColor = "green";
        }
        return defaultColor;
    }
    /**
     * Empty or unparseable text gives 0; a parse error is only logged.
     */
    private double parseValue(String str) {
        double value = 0;
        if (TextUtils.isEmpty(str)) {
            return value;
        }
        try {
            value = Double.parseDouble(str);
        } catch (NumberFormatException e) {
            Log.printStackTrace(e);
        }

        return value;
    }

    private void startTimer() {
        // A running timer is kept, so a second call starts no second thread.
        if (timerThread != null) {
            return;
        }
        timerThread = new HandlerThread("kcb_timer");
        timerThread.start();
        // The handler is bound to the new thread's looper, so timerTask runs on that thread.
        timerHandler = new Handler(timerThread.getLooper());
    }

    /**
     * The replay runs on the timer thread and re-enters onDataReceived with the last accepted
     * table, which is synchronized with packets arriving on the data thread. It does nothing until
     * a table has been accepted.
     */
    private Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            if (lastStuffTable != null) {
                Log.info(TAG_CURVE, "mTimerTask.run() ");
                onDataReceived(lastStuffTable);
            }
        }
    };

}
