/*
 * Requests one stock's after-hours table by stock code and market, and turns each matching reply
 * into a chart model plus an indicator model. receive checks the reply's stock and market and
 * passes a copy to the data listener. buildModel then merges every column into per-id maps keyed
 * by the time column and resamples the buy, sell and PANHOU_FSL columns onto 10-second points. The
 * result goes to the curve dispatch handler and, via GlobalHandler, to the indicator listener.
 * While fewer than 151 points exist, a background HandlerThread re-runs receive on the last table
 * every 10 seconds so the chart advances with server time. requestStock must run before any reply
 * is accepted because it sets the stock that replies are matched against, and release drops the
 * maps, timer and request.
 */
package com.evtanix.android.biz_quote.charts.curve.data;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.evtanix.android.base_common_util.DateUtil;
import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.base_common_util.ServerTimeProvider;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_hangqing.subbiz.kcb.FixedPriceIndicatorDataPresenter.FixedPriceIndicatorDataModel;
import com.evtanix.android.biz_quote.charts.curve.controller.OnReceiveDataListener;
import com.evtanix.android.biz_quote.charts.curve.controller.RequestStruct;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit;
import com.evtanix.android.biz_quote.charts.curve.view.KCBPanHouWeiTuoQuShiPage;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.session.RequestEmitter;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.TreeMap;

/**
 * Every method starts by passing its arguments to PatchProxy.proxy and returns the proxied result
 * when isSupported is true; the logic described below runs only otherwise.
 */
public class KCBPanhouQushiClient implements NetWorkClinet {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Column whose newest value becomes the indicator price, and whose first colour entry becomes
     * the indicator colour.
     */
    private static final int LAST_PRICE_DATA_ID = 10;
    public static final int PRICE_SCALE_ID = 75;
    public static final int TIME_DATA_ID = 1;
    public static final int BUY_DATA_ID = 25;
    public static final int SELL_DATA_ID = 31;
    /**
     * Keys into the table's ext data for status, session start, session end and lot size;
     * buildModel uses each of them only when it is stored as an Integer.
     */
    private static final int EXT_STATUS_KEY = 34834;
    private static final int EXT_START_TIME_KEY = 34835;
    private static final int EXT_END_TIME_KEY = 34836;
    private static final int EXT_LOT_SIZE_KEY = 74;
    /**
     * Ext-data keys that receive compares, as strings, against the requested stock's market and
     * code.
     */
    private static final int MARKET_ID_KEY = 36103;
    private static final int STOCK_CODE_KEY = 4;
    /**
     * Size of the per-second grid: 1501 slots cover offsets 0 to 1500 seconds after start, which
     * is exactly 151 samples spaced 10 seconds apart (150 × 10 = 1500).
     */
    private static final int SAMPLE_COUNT = 1501;
    public static final int PANHOU_FSL_DATA_ID = 49;
    private static final int FSL_COLOR_DATA_ID = 12;
    private final String TAG = "KCBPanhouQushiClient";
    private CurveDataManager.DispatchHandler dispatchHandler;
    private CurveDataManager.RequestInfo requestInfo;
    private EQBasicStockInfo stockInfo;
    private KCBPanHouDataModel dataModel = null;
    private KCBDataArrivalListener dataListener;
    private KCBIndecatorDataArrivalListner indicatorListener;
    /**
     * Per column id, each value and colour is stored under its time string. Entries accumulate
     * across replies and are emptied only by release. A TreeMap with String keys orders by text,
     * so lastValue returns the newest entry only while all time strings have the same length.
     */
    private SparseArray<TreeMap<String, String>> formatDataMap = new SparseArray<>();
    private SparseArray<TreeMap<String, Integer>> colorDataMap = new SparseArray<>();
    private Handler timerHandler;
    private HandlerThread timerThread;
    private StuffTableStruct lastStruct;
    private int requestId;
    /**
     * Session window in seconds from the last accepted table, -1 until the first one; a change
     * triggers a rebuild of timePoints.
     */
    private long startTime = -1;
    private long endTime = -1;
    /**
     * Per-second grid startTime, startTime+1, … startTime+1500, filled by fillTimePoints and used
     * by both samplers to look up raw values.
     */
    private long[] timePoints = new long[SAMPLE_COUNT];
    /**
     * -1 means no page frame was bound, so requests use the middleware's current frame.
     */
    private int frameId = -1;

    public interface KCBDataArrivalListener {
        void notifyDataArrivaled(StuffTableStruct stuffTableStruct);
    }

    public interface KCBIndecatorDataArrivalListner {
        void notifyIndecatorDataArrivaled(FixedPriceIndicatorDataModel fixedPriceIndicatorDataModel);
    }

    /**
     * Bundle handed to the curve dispatcher; its indicatorModel is also pushed separately to the
     * indicator listener.
     */
    public class KCBPanHouDataModel {
        FixedPriceIndicatorDataModel indicatorModel;
        EQBasicStockInfo stockInfo;
        public WeiTuoQuShiModel weiTuoModel;

        public KCBPanHouDataModel(EQBasicStockInfo stockInfo, WeiTuoQuShiModel weiTuoModel, FixedPriceIndicatorDataModel indicatorModel) {
            this.stockInfo = stockInfo;
            this.weiTuoModel = weiTuoModel;
            this.indicatorModel = indicatorModel;
        }
    }

    /**
     * Arrays are parallel, with one entry per 10-second sample point; times are epoch seconds and
     * formattedTimes holds their HH:mm:ss form.
     */
    public class WeiTuoQuShiModel {
        public static ChangeQuickRedirect changeQuickRedirect;
        public double[] buyPrices;
        public String[] fslColors;
        public double[] fslValues;
        public int latestColor;
        public double latestPrice;
        public double[] sellPrices;
        public String[] formattedTimes;
        public String[] startEndTimes;
        public long[] times;

        WeiTuoQuShiModel(long[] time, String[] fomatTime, double[] buyPrices, double[] sellPrices, double[] fslValues, String[] fslColors, double latestPrice, int latestColor, String[] startEndTime) {
            this.times = time;
            this.buyPrices = buyPrices;
            this.sellPrices = sellPrices;
            this.fslValues = fslValues;
            this.fslColors = fslColors;
            this.latestPrice = latestPrice;
            this.latestColor = latestColor;
            this.formattedTimes = fomatTime;
            this.startEndTimes = startEndTime;
        }

        /**
         * Number of sample points so far; receive stops the refresh timer once this reaches 151.
         */
        public int sampleCount() {
            if (this.times != null) {
                return this.times.length;
            }
            return 0;
        }
    }

    /**
     * Empty, null or unparsable text all map to 0.0, so a missing value and a real zero look the
     * same downstream.
     */
    private double parseDoubleSafe(String number) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{number}, this, changeQuickRedirect, false, 7434, new Class[]{String.class}, Double.TYPE);
        if (result.isSupported) {
            return ((Double) result.result).doubleValue();
        } else if (TextUtils.isEmpty(number)) {
            return 0.0d;
        } else {
            try {
                return Double.parseDouble(number);
            } catch (NumberFormatException e) {
                Log.printStackTrace(e);
                return 0.0d;
            }
        }
    }

    /**
     * Resamples one column onto the 10-second points. Each point takes the newest non-empty value
     * among its own second and the nine before it, or else the value carried from the previous
     * point, which starts as "0". Returns null if the column is absent or any point falls outside
     * the 1501-second grid, and that makes buildModel drop the whole model.
     */
    private double[] sampleDataByTime(int dataId, long[] sampleTimePoints) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dataId), sampleTimePoints}, this, changeQuickRedirect, false, 7425, new Class[]{Integer.TYPE, long[].class}, double[].class);
        if (result.isSupported) {
            return (double[]) result.result;
        } else if (this.formatDataMap == null || this.formatDataMap.get(dataId) == null || sampleTimePoints == null) {
            Log.debug("KCBPanhouQushiClient", "sampleDataByTime --> mFormatData == null || mFormatData.get(dataId) == null  dataId = " + dataId);
            return null;
        } else {
            double[] sampleDatas = new double[sampleTimePoints.length];
            String lastData = "0";
            int i = 0;
            while (i < sampleTimePoints.length) {
                long timePoint = sampleTimePoints[i];
                // Offset into the per-second grid; with startTime 1000, a point at 1030 gives
                // index 30.
                int index = (int) (timePoint - this.startTime);
                if (index >= SAMPLE_COUNT || index < 0) {
                    Log.debug("KCBPanhouQushiClient", "sampleDataByTime -> i = " + i + " timePoint = " + timePoint + " startTime = " + this.startTime);
                    return null;
                }
                sampleDatas[i] = 0.0d;
                // A point at offset 0 has no earlier seconds to look back over, so it takes a
                // single lookup or carries "0".
                if (index == 0) {
                    String data = getValueAt(dataId, this.timePoints[i]);
                    if (!TextUtils.isEmpty(data)) {
                        lastData = data;
                    }
                    sampleDatas[i] = parseDoubleSafe(lastData);
                } else {
                    // Take the newest value within the last ten seconds, else carry the previous one forward
                    for (int j = index; j > index - 10; j--) {
                        // Slot 0 is excluded by the j > 0 test, so for index 10 the scan covers
                        // offsets 10 down to 1.
                        if (j > 0 && j < SAMPLE_COUNT) {
                            String data2 = getValueAt(dataId, this.timePoints[j]);
                            if (!TextUtils.isEmpty(data2)) {
                                sampleDatas[i] = parseDoubleSafe(data2);
                                lastData = data2;
                                break;
                            }
                        }
                        // Reached only when all ten seconds were empty: for index 30 with offsets
                        // 30 to 21 empty, the point gets lastData from the previous point.
                        if (j == index - 9) {
                            sampleDatas[i] = parseDoubleSafe(lastData);
                        }
                    }
                }
                i++;
            }
            return sampleDatas;
        }
    }

    /**
     * Fills fslValues and colors in place for each sample point, and leaves them untouched if
     * either the PANHOU_FSL column or colour column 12 is missing. An out-of-range point stops the
     * filling, so the remaining entries keep their defaults of 0.0 and null.
     */
    private void samplePanhouFsl(long[] sampleTimePoints, String[] colors, double[] fslValues) {
        if (PatchProxy.proxy(new Object[]{sampleTimePoints, colors, fslValues}, this, changeQuickRedirect, false, 7435, new Class[]{long[].class, String[].class, double[].class}, Void.TYPE).isSupported || this.formatDataMap == null || this.formatDataMap.get(PANHOU_FSL_DATA_ID) == null || this.formatDataMap.get(12) == null || sampleTimePoints == null || colors == null || fslValues == null) {
            return;
        }
        for (int i = 0; i < sampleTimePoints.length; i++) {
            long timePoint = sampleTimePoints[i];
            int index = (int) (timePoint - this.startTime);
            if (index < 0 || index >= SAMPLE_COUNT) {
                Log.debug("KCBPanhouQushiClient", "samplePanhouFSL -> i = " + i + " sampleTimePoint = " + timePoint + " startTime = " + this.startTime);
                return;
            } else if (index == 0) {
                // At offset 0, only that second's value and colour are used.
                fslValues[i] = parseDoubleSafe(getValueAt(PANHOU_FSL_DATA_ID, this.timePoints[i]));
                colors[i] = fslColorName(getValueAt(12, this.timePoints[i]));
            } else {
                // Sum the last ten seconds and colour the sample by which side traded more
                double fsl = 0.0d;
                double buyfsl = 0.0d;
                double sellfsl = 0.0d;
                // Colour 17 counts as selling and 21 as buying. For example, seconds holding 300
                // at 21 and 100 at 17 sum to 400, coloured red. Results are written when j reaches
                // index - 9, the last of the ten seconds, whether or not that second had data.
                for (int j = index; j > index - 10; j--) {
                    String data = getValueAt(PANHOU_FSL_DATA_ID, this.timePoints[j]);
                    String color = getValueAt(12, this.timePoints[j]);
                    if (TextUtils.isEmpty(data)) {
                        if (j == index - 9) {
                            fslValues[i] = fsl;
                            colors[i] = fslColor(buyfsl, sellfsl);
                        }
                    } else {
                        double dFsl = parseDoubleSafe(data);
                        fsl += dFsl;
                        if (!TextUtils.isEmpty(color)) {
                            if (TextUtils.equals(color, "17")) {
                                sellfsl += dFsl;
                            } else if (TextUtils.equals(color, "21")) {
                                buyfsl += dFsl;
                            }
                        }
                        if (j == index - 9) {
                            fslValues[i] = fsl;
                            colors[i] = fslColor(buyfsl, sellfsl);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the 10-second sample points from startTime; start 1000 with 4 samples gives 1000,
     * 1010, 1020, 1030. endTime affects only the count, through countSamples.
     */
    private long[] buildTimePoints(long startTime, long endTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(startTime), new Long(endTime)}, this, changeQuickRedirect, false, 7432, new Class[]{Long.TYPE, Long.TYPE}, long[].class);
        if (result.isSupported) {
            return (long[]) result.result;
        }
        int sampleCount = countSamples(startTime, endTime);
        long[] times = new long[sampleCount];
        times[0] = startTime;
        for (int i = 1; i < times.length; i++) {
            times[i] = times[i - 1] + 10;
        }
        return times;
    }

    /**
     * Any pending tick is cancelled first, so at most one is queued; when no further tick is
     * needed, the timer thread is shut down entirely.
     */
    private void scheduleTimer(boolean needTick) {
        if (!PatchProxy.proxy(new Object[]{new Byte(needTick ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 7413, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported && this.timerHandler != null) {
            this.timerHandler.removeCallbacks(this.timerTask);
            if (needTick) {
                this.timerHandler.postDelayed(this.timerTask, 10000L);
            } else {
                stopTimer();
            }
        }
    }

    /**
     * Nulls the handler, so later scheduleTimer calls do nothing until startTimer runs again from
     * requestStock.
     */
    private void stopTimer() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7422, new Class[0], Void.TYPE).isSupported) {
            if (this.timerHandler != null) {
                this.timerHandler.removeCallbacks(this.timerTask);
                this.timerHandler = null;
            }
            if (this.timerThread != null) {
                this.timerThread.quit();
                this.timerThread = null;
            }
        }
    }

    /**
     * The listener gets a copy, so it can keep or change it without affecting lastStruct, which
     * the timer reprocesses.
     */
    private void notifyData(StuffTableStruct data) {
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7417, new Class[]{StuffTableStruct.class}, Void.TYPE).isSupported && this.dataListener != null) {
            this.dataListener.notifyDataArrivaled((StuffTableStruct) data.copy());
        }
    }

    /**
     * Sends dataModel through the dispatch handler, tagged with type 10 and the current
     * requestInfo; the model is null when buildModel rejected the reply. Nothing is sent when
     * requestInfo or the handler is missing.
     */
    private void dispatchData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7415, new Class[0], Void.TYPE).isSupported) {
            if (this.requestInfo == null) {
                Log.debug("KCBPanhouQushiClient", "revceiveData::requestInfo == null");
            } else if (this.dispatchHandler != null) {
                Message msg = this.dispatchHandler.obtainMessage();
                CurveDataManager.DispathStruct stuct = new CurveDataManager.DispathStruct();
                stuct.requestInfo = this.requestInfo;
                stuct.type = 10;
                stuct.payload = this.dataModel;
                msg.obj = stuct;
                msg.sendToTarget();
            }
        }
    }

    /**
     * Indicator delivery is posted through GlobalHandler; notifyIndicator reads dataModel when the
     * post runs, not when it was queued.
     */
    private void postIndicatorUpdate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7416, new Class[0], Void.TYPE).isSupported) {
            GlobalHandler.post(() -> notifyIndicator());
        }
    }

    /**
     * Merges one reply into formatDataMap and colorDataMap, keyed by the strings of time column 1,
     * so later replies overwrite the same seconds and add new ones. Returns false only for a null
     * table or an empty time column.
     */
    private boolean formatDataToMap(StuffTableStruct data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7423, new Class[]{StuffTableStruct.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (data == null) {
            return false;
        } else {
            String[] timeData = data.getData(1);
            if (timeData == null || timeData.length == 0) {
                Log.debug("KCBPanhouQushiClient", "formatDataToHashMap() --> time == null || time.length == 0");
                return false;
            }
            int[] ids = data.getTableDataIds();
            for (int id : ids) {
                if (this.formatDataMap.get(id) == null) {
                    this.formatDataMap.put(id, new TreeMap<>());
                    this.colorDataMap.put(id, new TreeMap<>());
                }
            }
            for (int id2 : ids) {
                if (id2 != 1) {
                    String[] subData = data.getData(id2);
                    int[] colorData = data.getDataColor(id2);
                    // A column whose values or colours don't line up one-to-one with the time
                    // column is skipped entirely rather than partly stored.
                    if (subData != null && subData.length == timeData.length && colorData != null && colorData.length == timeData.length) {
                        TreeMap<String, String> subDataMap = this.formatDataMap.get(id2);
                        TreeMap<String, Integer> colorMap = this.colorDataMap.get(id2);
                        if (!(subDataMap == null || colorMap == null)) {
                            for (int i = 0; i < timeData.length; i++) {
                                subDataMap.put(timeData[i], subData[i]);
                                colorMap.put(timeData[i], Integer.valueOf(colorData[i]));
                            }
                        }
                    }
                }
            }
            return true;
        }
    }

    /**
     * Times are in seconds, hence the × 1000 before formatting as HH:mm:ss.
     */
    private String[] formatTimes(long[] times) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{times}, this, changeQuickRedirect, false, 7437, new Class[]{long[].class}, String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        } else if (times == null || times.length == 0) {
            return null;
        } else {
            String[] formatTimes = new String[times.length];
            for (int i = 0; i < times.length; i++) {
                formatTimes[i] = DateUtil.formatMillis(times[i] * 1000, "HH:mm:ss");
            }
            return formatTimes;
        }
    }

    /**
     * Multiplies lot size by the last price in float; 200 and "10.5" give "2100.0", and an
     * unparsable price gives "--".
     */
    private String calcAmount(int lotSize, String lastPrice) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(lotSize), lastPrice}, this, changeQuickRedirect, false, 7429, new Class[]{Integer.TYPE, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            return String.valueOf(((float) lotSize) * Float.parseFloat(lastPrice));
        } catch (NumberFormatException e) {
            return "--";
        }
    }

    /**
     * Divides lot size by 100 and rounds half up: 250 gives "3" and 149 gives "1".
     */
    private String formatVolume(int lotSize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(lotSize)}, this, changeQuickRedirect, false, 7430, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return String.valueOf(Math.round(((float) lotSize) / 100.0f));
    }

    /**
     * Maps colour code 17 to "green", 21 to "red" and anything else, including empty, to
     * "fsl_color", the same names that fslColor returns.
     */
    private String fslColorName(String color) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 7436, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (TextUtils.isEmpty(color)) {
            return "fsl_color";
        } else if (color.equals("17")) {
            return "green";
        } else if (color.equals("21")) {
            return "red";
        } else {
            return "fsl_color";
        }
    }

    /**
     * Looks a value up by the decimal string of the second, so it matches only time strings
     * written exactly that way.
     */
    private String getValueAt(int dataId, long sampleTimePoint) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dataId), new Long(sampleTimePoint)}, this, changeQuickRedirect, false, 7424, new Class[]{Integer.TYPE, Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        TreeMap<String, String> dataMap = this.formatDataMap.get(dataId);
        if (dataMap == null) {
            return null;
        } else {
            return dataMap.get(String.valueOf(sampleTimePoint));
        }
    }

    private int getRequestFrameId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7418, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (this.frameId == -1) {
            return MiddlewareProxy.getCurrentFrameId();
        } else {
            return this.frameId;
        }
    }

    /**
     * Takes the value under the greatest key, because values() of a TreeMap follows key order.
     */
    private String lastValue(TreeMap<String, String> dataMap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dataMap}, this, changeQuickRedirect, false, 7427, new Class[]{TreeMap.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (dataMap == null || dataMap.size() == 0) {
            return null;
        } else {
            Object[] array = dataMap.values().toArray();
            return (String) array[array.length - 1];
        }
    }

    /**
     * Red when buying exceeds selling, green when selling exceeds buying, and fsl_color on a tie,
     * for example when both are 0.
     */
    private String fslColor(double buyfsl, double sellfsl) {
        if (buyfsl > sellfsl) {
            return "red";
        }
        if (buyfsl == sellfsl) {
            return "fsl_color";
        }
        return "green";
    }

    /**
     * Same code mapping as fslColorName, but resolved to a theme colour int through ThemeManager.
     */
    private int fslColorRes(String color) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 7428, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (TextUtils.isEmpty(color)) {
            return ThemeManager.getCurveColor2("fsl_color");
        } else if (color.equals("17")) {
            return ThemeManager.getCurveColor2("green");
        } else if (color.equals("21")) {
            return ThemeManager.getCurveColor2("red");
        } else {
            return ThemeManager.getCurveColor2("fsl_color");
        }
    }

    /**
     * Produces two key=value pairs, stockcode then marketcode, each preceded by CRLF; a null stock
     * gives an empty string.
     */
    private String buildStockParams(EQBasicStockInfo stockInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 7420, new Class[]{EQBasicStockInfo.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (stockInfo == null) {
            return "";
        } else {
            StringBuilder sbBuilder = new StringBuilder();
            sbBuilder.append("\r\n");
            sbBuilder.append("stockcode");
            sbBuilder.append("=");
            sbBuilder.append(stockInfo.mStockCode);
            sbBuilder.append("\r\n");
            sbBuilder.append("marketcode");
            sbBuilder.append("=");
            sbBuilder.append(stockInfo.mMarket);
            return sbBuilder.toString();
        }
    }

    /**
     * Outside the session window the full 151 points are used; inside it, the count covers elapsed
     * time. With start 1000 and server time 1025 that is ceil(2.5) + 1 = 4 points, and the count
     * never exceeds 151.
     */
    private int countSamples(long startTime, long endTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(startTime), new Long(endTime)}, this, changeQuickRedirect, false, 7433, new Class[]{Long.TYPE, Long.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        long now = ServerTimeProvider.Companion.getServerTime() / 1000;
        int sampleCount = 151;
        // While the session runs, only the samples up to now are shown
        if (now >= startTime && now < endTime) {
            int currentCount = (int) Math.ceil((double) (((float) (now - startTime)) / 10.0f)) + 1;
            if (currentCount <= 151) {
                sampleCount = currentCount;
            }
        }
        return sampleCount;
    }

    /**
     * A non-numeric status falls back to 1.
     */
    private int parseStatus(String statusStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{statusStr}, this, changeQuickRedirect, false, 7431, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        try {
            return Integer.parseInt(statusStr);
        } catch (NumberFormatException e) {
            Log.debug("FixedPriceIndicatorDataPresenter", "stockStatus = " + statusStr);
            return 1;
        }
    }

    /**
     * Fills all 1501 slots with consecutive seconds starting at startTime.
     */
    private void fillTimePoints(long startTime) {
        this.timePoints[0] = startTime;
        for (int i = 1; i < SAMPLE_COUNT; i++) {
            this.timePoints[i] = this.timePoints[i - 1] + 1;
        }
    }

    /**
     * Stores the handler and request info, then binds listeners from the request's page before any
     * request is sent.
     */
    KCBPanhouQushiClient(CurveDataManager.DispatchHandler handler, CurveDataManager.RequestInfo info) {
        this.dispatchHandler = handler;
        this.requestInfo = info;
        bindListeners(info);
    }

    /**
     * The frame id is taken from the page whenever it is a KCBPanHouWeiTuoQuShiPage. Both
     * listeners are set only if the page also has a fixed-price indicator component; otherwise
     * they stay null and their notifications are skipped.
     */
    private void bindListeners(CurveDataManager.RequestInfo realParam) {
        if (!PatchProxy.proxy(new Object[]{realParam}, this, changeQuickRedirect, false, 7412, new Class[]{CurveDataManager.RequestInfo.class}, Void.TYPE).isSupported && realParam != null && realParam.requestStruct != null) {
            RequestStruct requestStruct = realParam.requestStruct;
            OnReceiveDataListener dataLis = requestStruct.getDataListener();
            if (dataLis instanceof CurveUnit) {
                CurveUnit curve = (CurveUnit) dataLis;
                if (curve.getCurveSurfaceView() != null && (curve.getCurveSurfaceView() instanceof KCBPanHouWeiTuoQuShiPage)) {
                    KCBPanHouWeiTuoQuShiPage weituo = (KCBPanHouWeiTuoQuShiPage) curve.getCurveSurfaceView();
                    this.frameId = weituo.getFrameid();
                    if (weituo.getFixedPriceIndicatorComponent() != null) {
                        this.indicatorListener = weituo.getFixedPriceIndicatorComponent();
                        this.dataListener = weituo.getFixedPriceIndicatorComponent().getDataListener();
                    }
                }
            }
        }
    }

    /**
     * Each call creates and starts a new HandlerThread, whose looper runs the refresh ticks off
     * the caller's thread.
     */
    private void startTimer() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7411, new Class[0], Void.TYPE).isSupported) {
            this.timerThread = new HandlerThread("kcb_timer");
            this.timerThread.start();
            this.timerHandler = new Handler(this.timerThread.getLooper());
        }
    }

    private void notifyIndicator() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7438, new Class[0], Void.TYPE).isSupported && this.indicatorListener != null && this.dataModel != null) {
            this.indicatorListener.notifyIndecatorDataArrivaled(this.dataModel.indicatorModel);
        }
    }

    /**
     * Kept in a field so that scheduleTimer and stopTimer can remove exactly this callback.
     */
    private Runnable timerTask = () -> runTimerTask();

    /**
     * Reprocesses the last accepted table so sample points advance with server time even without
     * new replies. It is synchronized with receive, which it calls, so a tick and a reply never
     * interleave.
     */
    private synchronized void runTimerTask() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7439, new Class[0], Void.TYPE).isSupported && this.lastStruct != null) {
            Log.info("KCBPanhouQushiClient", "mTimerTask.run() ");
            receive(this.lastStruct);
        }
    }

    /**
     * Returns null when the table can't be merged, the status is missing, the start or end time is
     * 0, or either price series can't be sampled; receive then dispatches that null model.
     * lastStruct is set as soon as the table merges, before the ext-data checks.
     */
    private KCBPanHouDataModel buildModel(StuffTableStruct data) {
        double[] sells;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7426, new Class[]{StuffTableStruct.class}, KCBPanHouDataModel.class);
        if (result.isSupported) {
            return (KCBPanHouDataModel) result.result;
        } else if (data == null || !formatDataToMap(data)) {
            return null;
        } else {
            this.lastStruct = data;
            Object startTimeData = data.getExtData(EXT_START_TIME_KEY);
            int startSeconds = startTimeData instanceof Integer ? ((Integer) startTimeData).intValue() : -1;
            Object endTimeData = data.getExtData(EXT_END_TIME_KEY);
            int endSeconds = endTimeData instanceof Integer ? ((Integer) endTimeData).intValue() : -1;
            Object lotSizeData = data.getExtData(EXT_LOT_SIZE_KEY);
            int lotSize = lotSizeData instanceof Integer ? ((Integer) lotSizeData).intValue() : 0;
            Object statusData = data.getExtData(EXT_STATUS_KEY);
            String statusStr = null;
            if (statusData instanceof Integer) {
                statusStr = String.valueOf(statusData);
            }
            if (statusStr == null || startSeconds == 0 || endSeconds == 0) {
                return null;
            }
            // The per-second grid is rebuilt only when the session window changes; otherwise the
            // existing grid and merged data stay in use.
            if ((long) startSeconds != this.startTime || endSeconds != this.endTime) {
                fillTimePoints((long) startSeconds);
                this.startTime = (long) startSeconds;
                this.endTime = (long) endSeconds;
            }
            long end = ((long) endSeconds) * 1000;
            long start = ((long) startSeconds) * 1000;
            String[] startEndTime = {DateUtil.formatMillis(start, "HH:mm"), DateUtil.formatMillis(end, "HH:mm")};
            // Points are rebuilt on every call because their count grows with server time.
            long[] currentTimePoints = buildTimePoints((long) startSeconds, (long) endSeconds);
            String[] formatTimes = formatTimes(currentTimePoints);
            // Column 25 is sampled as buy prices and 31 as sell prices; if either yields null, no
            // model is built.
            double[] buys = sampleDataByTime(25, currentTimePoints);
            if (buys == null || (sells = sampleDataByTime(31, currentTimePoints)) == null) {
                return null;
            }
            int[] colorData = data.getDataColor(10);
            String[] fslColors = new String[currentTimePoints.length];
            double[] fslValues = new double[currentTimePoints.length];
            samplePanhouFsl(currentTimePoints, fslColors, fslValues);
            TreeMap<String, String> fslMap = this.formatDataMap.get(PANHOU_FSL_DATA_ID);
            TreeMap<String, String> colorMap = this.formatDataMap.get(12);
            // The latest value and colour come from the last entries of the maps, not from the
            // sampled arrays.
            double latestFsl = parseDoubleSafe(lastValue(fslMap));
            int latestFslColor = fslColorRes(lastValue(colorMap));
            WeiTuoQuShiModel model = new WeiTuoQuShiModel(currentTimePoints, formatTimes, buys, sells, fslValues, fslColors, latestFsl, latestFslColor, startEndTime);
            String lastPrice = lastValue(this.formatDataMap.get(10));
            if (TextUtils.isEmpty(lastPrice)) {
                lastPrice = "0";
            }
            String priceDesc = lastPrice;
            String amount = calcAmount(lotSize, lastPrice);
            String volumeDesc = formatVolume(lotSize);
            // The indicator colour is the first colour entry of column 10 if present, and
            // otherwise the theme's default fsl colour.
            FixedPriceIndicatorDataModel indicatorModel = new FixedPriceIndicatorDataModel(priceDesc, volumeDesc, amount, parseStatus(statusStr), (colorData != null && colorData.length > 0) ? colorData[0] : fslColorRes(null), startSeconds);
            return new KCBPanHouDataModel(this.stockInfo, model, indicatorModel);
        }
    }

    /**
     * Does nothing; requests are sent by requestStock instead.
     */
    @Override
    public void request() {
    }

    /**
     * Returns false without sending anything if the stock, its market or its code is invalid.
     * Otherwise it stores the stock that receive matches replies against and registers this client
     * for a request id. It then sends request 4054 both through the default queue and as a
     * realtime send, and starts the timer thread.
     */
    public boolean requestStock(EQBasicStockInfo stockInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 7419, new Class[]{EQBasicStockInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (stockInfo == null || !stockInfo.isMarketIdValiable() || !stockInfo.isStockCodeValiable()) {
            return false;
        } else {
            this.stockInfo = stockInfo;
            this.requestId = QueueManagement.getInstanceId(this);
            RequestEmitter.getDefaultRequestManager().enqueueRequest(getRequestFrameId(), 4054, this.requestId, buildStockParams(stockInfo));
            RequestEmitter.createRealtimeBuilder().setTarget(getRequestFrameId(), 4054, this.requestId, buildStockParams(stockInfo)).sendNow();
            startTimer();
            return true;
        }
    }

    /**
     * Replaces the info attached to later dispatches; the listeners stay as they were bound in the
     * constructor.
     */
    public void setRequestInfo(CurveDataManager.RequestInfo requestInfo) {
        this.requestInfo = requestInfo;
    }

    /**
     * Processes only StuffTableStruct replies whose ext code and market, compared as strings,
     * equal the requested stock; other replies are logged and ignored. The order matters: the raw
     * copy goes out first, then the model is built and dispatched and the indicator posted, and
     * finally the timer is rescheduled from the new model's sample count.
     */
    @Override
    public synchronized void receive(StuffBaseStruct stuffBaseStruct) {
        if (!PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 7414, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported && (stuffBaseStruct instanceof StuffTableStruct)) {
            StuffTableStruct struct = (StuffTableStruct) stuffBaseStruct;
            String stockCode = String.valueOf(struct.getExtData(4));
            String marketid = String.valueOf(struct.getExtData(MARKET_ID_KEY));
            if (this.stockInfo != null && TextUtils.equals(this.stockInfo.mStockCode, stockCode) && TextUtils.equals(this.stockInfo.mMarket, marketid)) {
                notifyData(struct);
                this.dataModel = buildModel(struct);
                dispatchData();
                postIndicatorUpdate();
                boolean needTick = true;
                // No tick is scheduled when the model failed or all 151 points exist; 4 points
                // keeps ticking every 10 s, while a null model stops the timer thread.
                if (this.dataModel == null || this.dataModel.weiTuoModel.sampleCount() >= 151) {
                    needTick = false;
                }
                scheduleTimer(needTick);
            } else {
                Log.error("KCBPanhouQushiClient", "mStockInfo == null || !TextUtils.equals(mStockInfo.mStockCode, stockCode)\n|| !TextUtils.equals(mStockInfo.mMarket, marketid)");
            }
        }
    }

    /**
     * Clears all cached data and lastStruct under the same lock as receive, so no reply or tick is
     * mid-build. It then stops the timer and unregisters the request and the client.
     */
    public synchronized void release() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7421, new Class[0], Void.TYPE).isSupported) {
            this.dataModel = null;
            this.formatDataMap.clear();
            this.colorDataMap.clear();
            this.lastStruct = null;
            stopTimer();
            RequestEmitter.getDefaultRequestManager().removeRequestById(this.requestId);
            QueueManagement.removeClient(this);
        }
    }
}
