package com.evtanix.android.biz_quote.charts.curve.data;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.TechLine;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.ICurveDataRepo;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import java.util.ArrayList;
import java.util.List;

public class CurveObj extends CurveDataBase implements ICurveDataRepo {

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

    public static class KLineGapModel {
        public static ChangeQuickRedirect changeQuickRedirect;
        private double gapHigh;
        private double gapLow;
        private int xIndex;

        public KLineGapModel(double gapHigh, double gapLow, int xIndex) {
            this.gapHigh = gapHigh;
            this.gapLow = gapLow;
            this.xIndex = xIndex;
        }

        public double getGapHigh() {
            return gapHigh;
        }

        public double getGapLow() {
            return gapLow;
        }

        public int getXIndex() {
            return xIndex;
        }
    }

    public static final String UNIT_HUNDRED_MILLION = "\u4ebf";
    public static final String UNIT_TEN_THOUSAND = "\u4e07";
    public static final double DOUBLE_TEN = 10.0;
    public static final double DOUBLE_ELEVEN = 11.0;
    public static final double DOUBLE_THIRTEEN = 13.0;
    public static final double DOUBLE_TWELVE = 12.0;
    public static final String SEVEN_TEXT = "7";
    public static final int HUNDRED = 100;
    public static final int DATA_ID_36908 = 36908;
    public static final int DATA_ID_36944 = 36944;
    public static final int DATA_ID_48 = 48;
    public static final int DATA_ID_33012 = 33012;
    public static final int DATA_ID_34843 = 34843;
    public static final int DATA_ID_34844 = 34844;
    public static final int DATA_ID_34845 = 34845;
    public static final int DATA_ID_34846 = 34846;
    public static final int DATA_ID_37092 = 37092;
    public static final int DATA_ID_37089 = 37089;
    public static final int CODE_201 = 201;
    public static final int CODE_202 = 202;
    public static final int CODE_203 = 203;
    public static final int CODE_204 = 204;
    private static final int DEFAULT_DECIMALS = 31;
    private static final double DEFAULT_RATIO = 0.6;
    /**
     * 241 is one more than the 240 trading minutes, which fits a day that counts both the open and
     * the close minute.
     */
    private static final long MINUTES_PER_DAY = 241L;
    private static final int DEFAULT_DECIMAL_PLACES = 6;
    public static final int SIZE_FIVE = 5;
    public static final int SIZE_SIX = 6;
    public static final int SIZE_HUNDRED = 100;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int STEP_ZERO = 0;
    public static final String TAG = "CurveObj";
    public static final int STEP_ONE = 1;
    public static final double EPSILON = 1e-05;
    public static final int STEP_TWO = 2;
    public static final int MODE_SINGLE = 1;
    public static final String EXT_FILE_EXCEPTION = "ExtFileException";
    public static final int TYPE_ZERO = 0;
    private static final int DEFAULT_SHIFT = 5;
    public static final int TYPE_THREE = 3;
    private static final int DEFAULT_FLAG = 1;
    public static final int CONST_FOUR = 4;
    private static final int DEFAULT_STEP = 1;
    public static final String EMPTY_VALUE_TEXT = "--";
    public static volatile boolean sharedFlag;
    public static final int DEFAULT_PERIOD_LIMIT = 8;
    public static final double RATIO_156 = 1.56;
    public static final int COUNT_THREE = 3;
    public static final double FACTOR_THREE = 3.0;
    public static final long UNIT_ONE = 1L;
    public static final double FACTOR_SIX = 6.0;
    public static long currentUnit = 1L;
    public static final int ADJ_NONE = 0;
    public static final long TEN_THOUSAND = 10000L;
    public static final String KEY_CHU_QUAN = "chuQuan";
    public static final long HUNDRED_THOUSAND = 100000L;
    public static final int ADJ_QIAN_MODE = 1;
    public static final long MILLION = 1000000L;
    public static final String KEY_HOU_FU_QUAN = "houFuQuan";
    public static final long TEN_MILLION = 10000000L;
    public static final int ADJ_TEN = 10;
    public static final long HUNDRED_MILLION = 100000000L;
    public static final String KEY_QIAN_FU_QUAN = "qianFuQuan";
    public static final long BILLION = 1000000000L;
    public static final int ADJ_ONE = 1;
    public static final long TEN_BILLION = 10000000000L;
    public static final int ADJ_THREE = 3;
    public static final long HUNDRED_BILLION = 100000000000L;
    public static final int ADJ_FOUR = 4;
    public static final long TRILLION = 1000000000000L;
    public static final int PERCENT_BASE = 100;
    public static final String UNIT_TRILLION = "\u4e07\u4ebf";
    private String stockCode;
    private String stockName;
    private String marketId;
    private String periodKey;
    private EQBasicStockInfo stockInfo;
    private int dataType;
    volatile private PriceLimit priceLimit;
    private IIndicatorCalculator calculator;
    private boolean dataReady = false;
    public boolean enabled = false;
    public int lastIndex = -1;
    private TagMaxMin tagMaxMin = new TagMaxMin();

    public CurveObj(int type) {
        super(type);
    }

    /**
     * Builds a percent-change line for draw id saveDataIds[0] from the series dataIds[0], with
     * each point compared to the one before; the colors array needs at least three entries, and
     * index 2 is used for the empty first point.
     */
    private void calculateZhangfu(CurveLineParser.EQCurveLineDesc globalLineDesc) {
        if (PatchProxy.proxy(new Object[]{globalLineDesc}, this, changeQuickRedirect, false, 7159, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct base = baseFile;
        if (base == null) {
            return;
        }
        int[] dataIds = globalLineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.logVerbose(TAG, "dataIds is error when calculateKline_zhangfu");
            return;
        }

        int[] saveDataIds = globalLineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.logVerbose(TAG, "saveDataIds is null when calculateKline_zhangfu");
            return;
        }
        String[] lineColors = globalLineDesc.getColors();

        if (lineColors == null || lineColors.length < 3) {
            Log.logVerbose(TAG, "colors is error when calculateKline_zhangfu");
            return;
        }

        // When ext data 33552 is present, percent change is measured against the per-bar previous
        // close (data id 72) rather than the preceding bar in the same series.
        Object obj = base.getExtData(33552);
        if (obj != null) {
            calculateZhangfuNew(globalLineDesc);
            return;
        }

        double[] values = base.getData(dataIds[0]);
        if (values instanceof double[]) {
            int len = values.length;
            EQCurveItemData itemData = buildCurveItem(saveDataIds[0], len, 0, true);
            double[] data = itemData.data;
            String[] color = itemData.color;
            // -2147483648 marks a point without a value
            data[0] = -2.147483648E9;
            color[0] = lineColors[2];
            // Index 0 has no preceding bar, so the loop starts at 1 or later; it also skips bars
            // before the struct's first index, leaving their slots as buildCurveItem filled them.
            int startIndex = Math.max(base.getFirstIndex(), 1);
            if (len >= 1) {
                // Point 0 is compared with getBaseValue() because no earlier bar exists; this
                // overwrites the placeholder value and color set just above.
                applyFirstPointPlain(lineColors, data, color, values[0]);
            }
            for (int i = startIndex; i < len; i++) {
                setPercentChangeAndColor(i, values[i], values[i - 1], data, color, lineColors);
            }
        }
    }

    private void calculateZhangfuNew(CurveLineParser.EQCurveLineDesc globalLineDesc) {
        if (PatchProxy.proxy(new Object[]{globalLineDesc}, this, changeQuickRedirect, false, 7161, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct base = baseFile;
        if (base == null) {
            return;
        }
        int[] dataIds = globalLineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.logVerbose(TAG, "dataIds is error when calculateKline_zhangfu_new");
            return;
        }
        int[] saveDataIds = globalLineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.logVerbose(TAG, "saveDataIds is null when calculateKline_zhangfu_new");
            return;
        }

        String[] lineColors = globalLineDesc.getColors();

        if (lineColors == null || lineColors.length < 3) {
            Log.logVerbose(TAG, "colors is error when calculateKline_zhangfu_new");
            return;
        }
        double[] yClosePrices = base.getData(72);
        double[] closePrices = base.getData(dataIds[0]);
        if (yClosePrices != null && closePrices != null) {

            int len = yClosePrices.length;
            int lenClosePrices = closePrices.length;
            if (len > 0 && lenClosePrices > 0) {
                EQCurveItemData itemData = buildCurveItem(saveDataIds[0], len, 0, true);
                double[] data = itemData.data;
                String[] color = itemData.color;
                data[0] = -2.147483648E9;
                color[0] = lineColors[2];
                int startIndex = Math.max(base.getFirstIndex(), 1);
                if (lenClosePrices >= 1) {
                    applyFirstPointPlain(lineColors, data, color, closePrices[0]);
                }

                // Walks the previous-close array, so the output length follows yClosePrices; bars
                // past the end of closePrices are computed against a close of 0.0.
                for (int i = startIndex; i < len; ++i) {
                    double lastClosePrice = yClosePrices[i - 1];
                    // A previous close of -2147483648 or 2147483647 means the slot holds no value,
                    // so the bar's own prior close stands in for it when closePrices reaches that
                    // far.
                    if ((lastClosePrice == -2.147483648E9 || lastClosePrice == 2.147483647E9) && lenClosePrices > i - 1) {
                        lastClosePrice = closePrices[i - 1];
                    }

                    if (lenClosePrices > i) {
                        setPercentChangeAndColor(i, closePrices[i], lastClosePrice, data, color, lineColors);
                    } else {
                        setPercentChangeAndColor(i, 0.0D, lastClosePrice, data, color, lineColors);
                    }
                }
            }

        }
    }

    private List<CurveLineParser.EQCurveLineDesc> getLineDescList(int sid, int type, int tech) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sid, type, tech}, this, changeQuickRedirect, false, 7224, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, List.class);
        if (result.isSupported) {
            return (List<CurveLineParser.EQCurveLineDesc>) result.result;
        }
        List<TechLine> lines = CurveDataProvider.getInstance().getTechLines(sid, type, tech);
        if (lines != null && lines.size() > 0) {
            List<CurveLineParser.EQCurveLineDesc> descList = new ArrayList();
            for (TechLine line : lines) {
                int markType = line.getLineDesc().getTechType();
                // Lines whose tech type is 8012 or 8004 are left out of the returned descriptions;
                // null means no tech lines were found at all.
                if (markType != 8012 && markType != 8004) {
                    descList.add(line.getLineDesc());
                }
            }
            return descList;
        }
        return null;

    }

    /**
     * Same shape as calculateZhangfu, but stores absolute differences through setDiffAndColor
     * rather than percent change.
     */
    private void calculateZhangdie(CurveLineParser.EQCurveLineDesc globalLineDesc) {
        if (PatchProxy.proxy(new Object[]{globalLineDesc}, this, changeQuickRedirect, false, 7163, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct base = baseFile;
        if (base == null) {
            return;
        }
        int[] dataIds = globalLineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.logVerbose(TAG, "dataIds is error when calculateKline_zhangfu");
            return;
        }

        int[] saveDataIds = globalLineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.logVerbose(TAG, "saveDataIds is null when calculateKline_zhangfu");
            return;
        }

        String[] lineColors = globalLineDesc.getColors();
        if (lineColors == null || lineColors.length < 3) {
            Log.logVerbose(TAG, "colors is error when calculateKline_zhangfu");
            return;
        }
        // Same switch as calculateZhangfu: when ext data 33552 is present, differences use the
        // per-bar previous close from data id 72.
        Object obj = base.getExtData(33552);
        if (obj != null) {
            calculateZhangfuNewPrev(globalLineDesc);
            return;
        }
        double[] values = base.getData(dataIds[0]);
        if (values instanceof double[]) {
            int len = values.length;
            EQCurveItemData itemData = buildCurveItem(saveDataIds[0], len, 0, true);
            double[] data = itemData.data;
            String[] color = itemData.color;
            data[0] = -2.147483648E9;
            color[0] = lineColors[2];
            int startIndex = Math.max(base.getFirstIndex(), 1);
            if (len >= 1) {
                applyFirstPoint(lineColors, data, color, values[0]);
            }
            for (int i = startIndex; i < len; i++) {
                setDiffAndColor(i, values[i], values[i - 1], data, color, lineColors);
            }
        }
    }

    /**
     * True when any of the four arrays is too short to read at curIndex.
     */
    private boolean hasMissingData(double[] zdBuyDatas, double[] zdEBuyDatas, double[] zdSalDatas, double[] zdESaleDatas, int curIndex) {
        return zdBuyDatas.length <= curIndex || zdEBuyDatas.length <= curIndex || zdSalDatas.length <= curIndex || zdESaleDatas.length <= curIndex;
    }

    /**
     * Like calculateZhangdie but always compares with the preceding bar and never switches on ext
     * data 33552.
     */
    private void calculateZhangfuPercent(CurveLineParser.EQCurveLineDesc globalLineDesc) {
        if (PatchProxy.proxy(new Object[]{globalLineDesc}, this, changeQuickRedirect, false, 7164, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct base = baseFile;
        if (base == null) {
            return;
        }
        int[] dataIds = globalLineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.logVerbose(TAG, "dataIds is error when calculateKline_zhangfu");
            return;
        }

        int[] saveDataIds = globalLineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.logVerbose(TAG, "saveDataIds is null when calculateKline_zhangfu");
            return;
        }

        String[] lineColors = globalLineDesc.getColors();
        if (lineColors == null || lineColors.length < 3) {
            Log.logVerbose(TAG, "colors is error when calculateKline_zhangfu");
            return;
        }
        double[] values = base.getData(dataIds[0]);
        if (values instanceof double[]) {
            int len = values.length;
            EQCurveItemData itemData = buildCurveItem(saveDataIds[0], len, 0, true);
            double[] data = itemData.data;
            String[] color = itemData.color;
            data[0] = -2.147483648E9;
            color[0] = lineColors[2];
            int startIndex = Math.max(base.getFirstIndex(), 1);
            if (len >= 1) {
                applyFirstPoint(lineColors, data, color, values[0]);
            }
            for (int i = startIndex; i < len; i++) {
                setDiffAndColor(i, values[i], values[i - 1], data, color, lineColors);
                // The difference is scaled to percent after setDiffAndColor stores it, e.g. 0.0125
                // becomes 1.25; point 0 from applyFirstPoint is not scaled.
                data[i] = data[i] * 100;
            }
        }
    }

    private int getDataLength(CurveObj curveObj, int subArrL) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{curveObj, Integer.valueOf(subArrL)}, this, changeQuickRedirect, false, 7271, new Class[]{CurveObj.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        EQCurveItemData oriItemData = curveObj.getEqCurveItemData(subArrL);
        // Returns 0 whenever the item or its data array is missing, so callers do not need to
        // null-check.
        return (oriItemData == null || oriItemData.data == null || oriItemData.data.length == 0) ? 0 : oriItemData.data.length;
    }

    private List<KLineGapModel> getKLineGaps() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7253, new Class[0], List.class);
        if (result.isSupported) {
            return (List<KLineGapModel>) result.result;
        }
        EQCurveItemData oriItemHigh = getEqCurveItemData(8);
        EQCurveItemData oriItemLow = getEqCurveItemData(9);
        double[] high = null;
        double[] low = null;
        if (oriItemHigh != null) {
            high = oriItemHigh.getValues();
        }
        if (oriItemLow != null) {
            low = oriItemLow.getValues();
        }
        // Gap detection pairs high and low by index, so it gives up (returns null) unless both
        // series exist with equal length.
        if (high == null || low == null || high.length != low.length) {
            return null;
        }
        // len is the last index; an empty high array makes it -1, and high[-1] then throws.
        int len = high.length - 1;
        double curHigh = high[len];
        double curLow = low[len];
        List<KLineGapModel> gaps = new ArrayList<>(3);
        // Scans from the newest bar back to index 1, stopping after three gaps, so the list holds
        // at most the three most recent unfilled gaps, newest first.
        for (int i = len; i > 0; i--) {
            if (gaps.size() >= 3) {
                break;
            }
            // curHigh and curLow track the extreme high and low from bar i through the newest bar,
            // so only gaps not later covered by price are kept.
            if (high[i] > curHigh) {
                curHigh = high[i];
            }
            if (low[i] < curLow) {
                curLow = low[i];
            }
            // Down gap: bar i's high is below the prior low, and every later high stays below it
            // too. The gap spans the prior low down to the highest price since then.
            if (high[i] < low[i - 1] && curHigh < low[i - 1]) {
                gaps.add(new KLineGapModel(low[i - 1], curHigh > high[i] ? curHigh : high[i], i));
            }
            // Up gap: bar i's low is above the prior high, and every later low stays above it too.
            // The gap spans the lowest price since then down to the prior high.
            if (low[i] > high[i - 1] && curLow > high[i - 1]) {
                gaps.add(new KLineGapModel(curLow < low[i] ? curLow : low[i], high[i - 1], i));
            }
        }
        return gaps;
    }

    private void calculateZhangfuNewPrev(CurveLineParser.EQCurveLineDesc globalLineDesc) {
        if (PatchProxy.proxy(new Object[]{globalLineDesc}, this, changeQuickRedirect, false, 7166, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct base = baseFile;
        if (base == null) {
            return;
        }
        int[] dataIds = globalLineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.logVerbose(TAG, "dataIds is error when calculateKline_zhangfu");
            return;
        }
        int[] saveDataIds = globalLineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.logVerbose(TAG, "saveDataIds is null when calculateKline_zhangfu");
            return;
        }

        String[] lineColors = globalLineDesc.getColors();

        if (lineColors == null || lineColors.length < 3) {
            Log.logVerbose(TAG, "colors is error when calculateKline_zhangfu");
            return;
        }
        double[] yClosePrices = base.getData(72);
        double[] closePrices = base.getData(dataIds[0]);
        if (yClosePrices == null || closePrices == null) {
            return;
        }
        // No check for an empty yClosePrices here, unlike calculateZhangfuNew; the data[0] write
        // below needs buildCurveItem to hand back an array of at least one slot.
        int len = yClosePrices.length;
        EQCurveItemData itemData = buildCurveItem(saveDataIds[0], len, 0, true);
        double[] data = itemData.data;
        String[] color = itemData.color;
        data[0] = -2.147483648E9;
        color[0] = lineColors[2];
        int startIndex = Math.max(base.getFirstIndex(), 1);

        if (len >= 1) {
            // Reads closePrices[0] with no length check of its own; an empty closePrices array
            // throws here even when yClosePrices is non-empty.
            applyFirstPoint(lineColors, data, color, closePrices[0]);
        }
        double lastClosePrice;
        for (int i = startIndex; i < len; i++) {
            lastClosePrice = yClosePrices[i - 1];
            // Same sentinel swap as the percent variant, but without a length check: closePrices
            // must be at least as long as yClosePrices minus one, or this throws
            // ArrayIndexOutOfBoundsException.
            if (lastClosePrice == -2.147483648E9 || lastClosePrice == 2.147483647E9) {
                lastClosePrice = closePrices[i - 1];
            }

            if (i < closePrices.length) {
                setDiffAndColor(i, closePrices[i], lastClosePrice, data, color, lineColors);
            } else {
                setDiffAndColor(i, 0.0D, lastClosePrice, data, color, lineColors);
            }
        }
    }

    private void applyFirstPoint(String[] lineColors, double[] data, String[] color, double value) {
        if (PatchProxy.proxy(new Object[]{lineColors, data, color, Double.valueOf(value)}, this, changeQuickRedirect, false, 7165, new Class[]{String[].class, double[].class, String[].class, Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setDiffAndColor(0, value, getBaseValue(), data, color, lineColors);
    }

    private void calculateAmplitude() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7264, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Amplitude is computed only if at least one of these code- or stock-info-based checks
        // accepts the stock; otherwise it returns with no item built.
        if (!StockMarketUtils.supportsAmplitudeByCode(this.stockCode) && !StockMarketUtils.supportsAmplitudeByCodeRange(this.stockCode) && !com.evtanix.ifind.tool.util.StockMarketUtils.supportsAmplitudeByInfo(this.stockInfo) && !com.evtanix.ifind.tool.util.StockMarketUtils.supportsAmplitudeByMarket(this.stockInfo) && !com.evtanix.ifind.tool.util.StockMarketUtils.supportsAmplitudeByType(this.stockInfo) && !com.evtanix.ifind.tool.util.StockMarketUtils.supportsAmplitudeByCategory(this.stockInfo) && !com.evtanix.ifind.tool.util.StockMarketUtils.supportsAmplitudeByGroup(this.stockInfo) && !com.evtanix.ifind.tool.util.StockMarketUtils.supportsAmplitudeBySector(this.stockInfo) && !com.evtanix.ifind.tool.util.StockMarketUtils.supportsAmplitudeByExchange(this.stockInfo)) {
            return;
        }
        Object yesterdayObj = STOCK_LABELS_B.get(37800);
        Object highObj = STOCK_LABELS_B.get(8);
        Object lowObj = STOCK_LABELS_B.get(9);
        // Reads baseFile without a null check; calculateAmplitude must only run after baseFile is
        // set.
        Object resumeObj = this.baseFile.getExtData(33552);
        Object closeObj = STOCK_LABELS_B.get(66);
        // Without ext data 33552, the per-bar "previous" value comes from label 37800 instead of
        // label 66.
        if (resumeObj == null) {
            closeObj = yesterdayObj;
        }
        double[] yesterday = null;
        double[] high = null;
        double[] low = null;
        double[] close = null;
        // All four series must be EQCurveItemData of identical, non-zero length; otherwise no
        // amplitude item is built.
        if ((closeObj instanceof EQCurveItemData) && (highObj instanceof EQCurveItemData) && (lowObj instanceof EQCurveItemData) && (yesterdayObj instanceof EQCurveItemData)) {
            close = ((EQCurveItemData) closeObj).data;
            high = ((EQCurveItemData) highObj).data;
            low = ((EQCurveItemData) lowObj).data;
            yesterday = ((EQCurveItemData) yesterdayObj).data;
        }
        if (close == null || high == null || low == null || yesterday == null || close.length != high.length || close.length != low.length || close.length != yesterday.length || close.length < 1) {
            return;
        }
        EQCurveItemData amplitudeData = buildCurveItem(50, close.length, 0, true);
        double[] amplitude = amplitudeData.data;
        for (int i = 0; i < close.length; i++) {
            double pre = close[i];
            // With ext data 33552 present, an invalid previous value falls back to the label-37800
            // series for that bar.
            if (isInvalidValue(pre) && resumeObj != null) {
                pre = yesterday[i];
            }
            // A zero or invalid divisor, or an invalid high or low, marks the bar as having no
            // value instead of dividing.
            if (pre == 0.0d || isInvalidValue(pre) || isInvalidValue(high[i]) || isInvalidValue(low[i])) {
                amplitude[i] = -2.147483648E9;
            } else {
                // Percent range relative to the previous value: high 10.5, low 9.9, pre 10.0 gives
                // (0.6 / 10.0) * 100 = 6.0.
                amplitude[i] = ((high[i] - low[i]) / pre) * 100.0d;
            }
        }
    }

    /**
     * Rewrites data id 10 in place, changing every exact 0.0 into the no-value marker so later
     * steps skip it rather than treat it as a real price.
     */
    private void replaceZeroWithNaN(StuffCurveStruct curveStruct) {
        if (PatchProxy.proxy(new Object[]{curveStruct}, this, changeQuickRedirect, false, 7257, new Class[]{StuffCurveStruct.class}, Void.TYPE).isSupported || curveStruct == null) {
            return;
        }
        double[] closePrices = curveStruct.getData(10);
        if (closePrices != null) {
            for (int j = 0; j < closePrices.length; j++) {
                if (closePrices[j] == 0.0d) {
                    closePrices[j] = -2.147483648E9;
                }
            }
        }
    }

    /**
     * Percent-change counterpart of applyFirstPoint: point 0 is measured against getBaseValue().
     */
    private void applyFirstPointPlain(String[] lineColors, double[] data, String[] color, double firstValue) {
        if (PatchProxy.proxy(new Object[]{lineColors, data, color, Double.valueOf(firstValue)}, this, changeQuickRedirect, false, 7160, new Class[]{String[].class, double[].class, String[].class, Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setPercentChangeAndColor(0, firstValue, getBaseValue(), data, color, lineColors);
    }
}
