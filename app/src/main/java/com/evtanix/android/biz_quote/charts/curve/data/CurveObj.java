package com.evtanix.android.biz_quote.charts.curve.data;

import android.text.TextUtils;
import androidx.annotation.NonNull;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_common_util.constant.ProtocalDef;
import com.evtanix.android.base_common_utils.PerformanceProxy;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_hangqing.subbiz.cfxf.CFXFSettingUtil;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.TechLine;
import com.evtanix.android.biz_quote.charts.curve.UnitiveCurveUtils;
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.util.DrawLineTimeCalculate;
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil;
import com.evtanix.android.biz_quote.core.component.fenshitab.quicksetting.SettingConfig;
import com.evtanix.android.biz_quote.core.templatemodule.curve.CurveHeadTextModel;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.ICurveDataRepo;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.android.component.hangqing.hkus.model.UsCurveDataCalculateUtil;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.thslogin_export.service.provide.UserInfoProvider;
import com.evtanix.uicomponents.theme.ColorBlindnessManager;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.evtanix.util.data.HXMath;
import com.evtanix.util.data.IntHashtable;
import com.evtanix.util.data.IntVector;
import com.landevex.utils.CommonUtils;
import com.landevex.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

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
            Log.verbose(TAG, "dataIds is error when calculateKline_zhangfu");
            return;
        }

        int[] saveDataIds = globalLineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose(TAG, "saveDataIds is null when calculateKline_zhangfu");
            return;
        }
        String[] lineColors = globalLineDesc.getColors();

        if (lineColors == null || lineColors.length < 3) {
            Log.verbose(TAG, "colors is error when calculateKline_zhangfu");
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
            // Index 0 has no preceding bar, so the loop starts at 1 or later; it also skips bars
            // before the struct's first index, leaving their slots as buildCurveItem filled them.
            int startIndex = Math.max(base.getFirstIndex(), 1);
            if (len >= 1) {
                // -2147483648 marks a point without a value
                data[0] = -2.147483648E9;
                color[0] = lineColors[2];
                // Point 0 is compared with getBaseValue() because no earlier bar exists; this
                // overwrites the placeholder value and color set just above.
                applyFirstPointPlain(lineColors, data, color, values[0]);
            }
            for (int i = startIndex; i < len; i++) {
                setChangePercentAndColor(i, values[i], values[i - 1], data, color, lineColors);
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
            Log.verbose(TAG, "dataIds is error when calculateKline_zhangfu_new");
            return;
        }
        int[] saveDataIds = globalLineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose(TAG, "saveDataIds is null when calculateKline_zhangfu_new");
            return;
        }

        String[] lineColors = globalLineDesc.getColors();

        if (lineColors == null || lineColors.length < 3) {
            Log.verbose(TAG, "colors is error when calculateKline_zhangfu_new");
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
                        setChangePercentAndColor(i, closePrices[i], lastClosePrice, data, color, lineColors);
                    } else {
                        setChangePercentAndColor(i, 0.0D, lastClosePrice, data, color, lineColors);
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
            Log.verbose(TAG, "dataIds is error when calculateKline_zhangfu");
            return;
        }

        int[] saveDataIds = globalLineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose(TAG, "saveDataIds is null when calculateKline_zhangfu");
            return;
        }

        String[] lineColors = globalLineDesc.getColors();
        if (lineColors == null || lineColors.length < 3) {
            Log.verbose(TAG, "colors is error when calculateKline_zhangfu");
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
            int startIndex = Math.max(base.getFirstIndex(), 1);
            if (len >= 1) {
                data[0] = -2.147483648E9;
                color[0] = lineColors[2];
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
            Log.verbose(TAG, "dataIds is error when calculateKline_zhangfu");
            return;
        }

        int[] saveDataIds = globalLineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose(TAG, "saveDataIds is null when calculateKline_zhangfu");
            return;
        }

        String[] lineColors = globalLineDesc.getColors();
        if (lineColors == null || lineColors.length < 3) {
            Log.verbose(TAG, "colors is error when calculateKline_zhangfu");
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
            high = oriItemHigh.getData7();
        }
        if (oriItemLow != null) {
            low = oriItemLow.getData7();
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
            Log.verbose(TAG, "dataIds is error when calculateKline_zhangfu");
            return;
        }
        int[] saveDataIds = globalLineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose(TAG, "saveDataIds is null when calculateKline_zhangfu");
            return;
        }

        String[] lineColors = globalLineDesc.getColors();

        if (lineColors == null || lineColors.length < 3) {
            Log.verbose(TAG, "colors is error when calculateKline_zhangfu");
            return;
        }
        double[] yClosePrices = base.getData(72);
        double[] closePrices = base.getData(dataIds[0]);
        if (yClosePrices == null || closePrices == null) {
            return;
        }
        // With an empty yClosePrices nothing is written after the item is built.
        int len = yClosePrices.length;
        EQCurveItemData itemData = buildCurveItem(saveDataIds[0], len, 0, true);
        double[] data = itemData.data;
        String[] color = itemData.color;
        int startIndex = Math.max(base.getFirstIndex(), 1);

        if (len >= 1) {
            data[0] = -2.147483648E9;
            color[0] = lineColors[2];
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
        Object yesterdayObj = eqDataTable.get(37800);
        Object highObj = eqDataTable.get(8);
        Object lowObj = eqDataTable.get(9);
        // Reads baseFile without a null check; calculateAmplitude must only run after baseFile is
        // set.
        Object resumeObj = this.baseFile.getExtData(33552);
        Object closeObj = eqDataTable.get(66);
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
        setChangePercentAndColor(0, firstValue, getBaseValue(), data, color, lineColors);
    }

    public static final int MODE_NONE = 0;

    public static final int DEFAULT_LIMIT = 100;

    public static final int SPECIAL_TECH_ID = 36908;

    public static final String HOU_FU_QUAN = "houFuQuan";

    public static final long SCALE_FACTOR = 10000000L;//10的7次方

    public static final String STR_SEVEN = "7";

    /**
     * dataOffset is kept per instance and is not touched by the methods in this file.
     */
    private int dataOffset;

    /**
     * 按时间对齐扩展数据，计算两组合计值、总和以及总和相对基础数据的百分比。
     *
     * @param lineDesc 线的描述文件
     */
    private void calculateKlineZlmm(CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{lineDesc}, this, changeQuickRedirect, false, 7181, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct baseFile = this.baseFile;
        StuffCurveStruct extFile = this.extFile;
        if (baseFile == null || extFile == null) {
            return;
        }
        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.verbose("CurveObj", "dataIds is error when calculateKline_zlmm");
            return;
        }
        double[] vol = null;
        double[] open = null;
        double[] close = null;
        double[] high = null;
        double[] zClose = null;
        for (int i = 0; i < dataIds.length; i++) {
            int index = dataIds[i];
            // Id 13 is read from baseFile and is kept as zClose. All other ids come from extFile,
            // and ids outside the four listed cases are ignored.
            StuffCurveStruct file = (index == 13) ? baseFile : extFile;
            double resultForDouble[] = file.getData(index);
            if (resultForDouble instanceof double[]) {
                double[] data = new double[resultForDouble.length];
                scaleToUnit(resultForDouble, data);
                if (index != 13) {
                    switch (index) {
                        case 34381:
                            vol = data;
                            break;
                        case 34382:
                            open = data;
                            break;
                        case 34383:
                            close = data;
                            break;
                        case 34384:
                            high = data;
                            break;
                        default:
                            break;
                    }
                } else {
                    zClose = data;
                }
            }
        }
        // All five series are required. If any id is missing or not numeric, nothing is built.
        if (vol == null || open == null || close == null || high == null || zClose == null) {
            Log.verbose("CurveObj", "data is null when calculateKline_zlmm");
            return;
        }

        final double[] time = baseFile.getData(1);
        final double[] timeResult = extFile.getData(1);
        if (time == null || timeResult == null) {
            Log.verbose("CurveObj", "time is null when calculateKline_zlmm");
            return;
        }

        // The four output slots are filled in this order: the first sum, the second sum, the
        // total, and the percentage.
        int[] toDrawable = {36910, 36911, 36912, 36913};
        double[][] resultData = new double[toDrawable.length][];
        final int length = time.length;
        for (int i1 = 0; i1 < toDrawable.length; i1++) {
            EQCurveItemData data7 = buildCurveItem(toDrawable[i1], length, 0, false);
            data7.symmetricalTag = true;
            data7.needFormat = true;
            resultData[i1] = data7.data;
        }
        int lastIndex = 0;
        for (int j = 0; j < length; j++) {
            // The search starts just after the previous match, so both time arrays must be
            // ascending. If they are not, later points will never match.
            int keyIndex = findIndexOfValue(lastIndex, toRealTime(time[j]), timeResult);
            if (keyIndex < 0) {
                resultData[0][j] = -2.147483648E9;
                resultData[1][j] = -2.147483648E9;
                resultData[2][j] = -2.147483648E9;
                resultData[3][j] = -2.147483648E9;
            } else {
                // The next search starts after this match, so one ext point cannot be matched
                // twice.
                lastIndex = keyIndex + 1;
                if (CurveUtilTool.isInvalidMarker(vol[keyIndex]) || CurveUtilTool.isInvalidMarker(open[keyIndex])
                        || CurveUtilTool.isInvalidMarker(close[keyIndex]) || CurveUtilTool.isInvalidMarker(high[keyIndex])) {
                    resultData[0][j] = -2.147483648E9;
                    resultData[1][j] = -2.147483648E9;
                    resultData[2][j] = -2.147483648E9;
                    resultData[3][j] = -2.147483648E9;
                } else {
                    double zm = vol[keyIndex] + open[keyIndex];
                    double pm = close[keyIndex] + high[keyIndex];
                    double result = zm + pm;
                    resultData[0][j] = zm;
                    resultData[1][j] = pm;
                    resultData[2][j] = result;
                    // When zm is negative, the percentage slot keeps whatever buildCurveItem
                    // filled it with. The other three slots still hold their sums.
                    if (zm < 0) {
                        continue;
                    }
                    // zClose is read at the base index j, while the other arrays use the matched
                    // ext index keyIndex. A zero zClose is replaced by 1 so the division cannot
                    // produce Infinity.
                    double percent = result * 100 / (zClose[j] == 0 ? 1.0 : zClose[j]);
                    resultData[3][j] = Math.abs(percent);
                }
            }
        }
    }

    /**
     * 查找时间的点，如果找不到则返回-1
     *
     * @param begin       开始计算的位置
     * @param keyTime     时间数据
     * @param resultTimes 结果时间
     * @return 结果时间的点，如果找不到则返回-1
     */
    public int findTimeIndex(int begin, double keyTime, double[] resultTimes) {
        for (int i = begin; i < resultTimes.length; i++) {
            final double time = resultTimes[i];
            // Times are taken as ascending, so once the search passes keyTime it stops early and
            // returns -1.
            if (time == keyTime) {
                return i;
            } else if (time > keyTime) {
                return -1;
            }
        }
        return -1;
    }

    /**
     * 从倒数第5个点开始，每隔20个点向前查找，最多查找10次，返回第一个绝对值超过阈值的点。
     *
     * @param todayOpenPrice 数据
     * @param todayOepnTime  时间
     * @return {value, time}，如果没有则返回null
     */
    private double[] findLastExtremeValue(double[] todayOpenPrice, double[] todayOepnTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{todayOpenPrice, todayOepnTime}, this, changeQuickRedirect, false, 7284, new Class[]{double[].class, double[].class}, double[].class);
        if (result.isSupported) {
            return (double[]) result.result;
        }
        // At least six points are needed so that length - 5 is a valid index. The two arrays must
        // have equal length because they are indexed together.
        if (todayOpenPrice == null || todayOepnTime == null || todayOpenPrice.length <= 5 || todayOepnTime.length != todayOpenPrice.length) {
            return null;
        }
        final int InternalNums = 10;
        int counter = 0;
        // The search starts five points from the end and steps back 20 points at a time, up to 10
        // probes. With a length of 100, the probes are indices 95, 75, 55, 35 and 15, and then the
        // search stops because the index goes below zero.
        int index = todayOpenPrice.length - 5;// 倒序遍历
        while (index >= 0 && counter < InternalNums) {
            if (Math.abs(todayOpenPrice[index]) > KlineDataExceptionLogMananger.maxLogSize) {
                return new double[]{todayOpenPrice[index], todayOepnTime[index]};
            }
            counter++;
            index = index - 20;
        }

        return null;
    }

    /**
     * 计算数据，并保存结果。
     *
     * @param lineDesc 线的描述
     */
    private void calculateLineValues(CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{lineDesc}, this, changeQuickRedirect, false, 7151, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        // For K-line data, the helper is tried first. If it handles the line, the generic
        // calculator is skipped.
        if (kline && CurveObjIFinDHelper.calculateIndicator(lineDesc, baseFile, eqDataTable)) {
            return;
        }
        if (calculator != null) {
            calculator.calculate2(this, lineDesc);
        } else {
            HXLog.indicatorLogger().e("CurveObj", "calculate() calculator is null." + "StockCode=" + stockCode + " techId=" + techType);
        }
    }

    /**
     * 计算昨收线：周期为5时每个点取前一个点的值，否则全部标记为无效。
     *
     * @param lineDesc desc
     */
    private void calculateKlineZuoshou(CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{lineDesc}, this, changeQuickRedirect, false, 7261, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct file = this.baseFile;
        if (file == null) {
            return;
        }
        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.verbose("CurveObj", "dataIds is error when calculateKline_zuoshou");
            return;
        }
        int[] saveDataIds = lineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose("CurveObj", "saveDataIds is null when calculateKline_zuoshou");
            return;
        }
        double[] close = file.getData(dataIds[0]);
        if (close instanceof double[]) {
            final int length = close.length;
            EQCurveItemData equr = buildCurveItem(saveDataIds[0], length, 0, true);
            double[] result = equr.data;
            // Only period 5 gets real values. Point 0 takes the base value, or the marker when no
            // base is available, and each later point copies the previous close.
            if (stockPeriod == 5) {
                final double base = getBaseValue();
                if (base == -2.147483648E9) {
                    result[0] = -2.147483647E9;//标记为无效标记
                } else {
                    result[0] = base;
                }
                // Starting at index 1 or later keeps index - 1 inside the array.
                final int firstIndex = Math.max(file.getFirstIndex(), 1);
                for (int index = firstIndex; index < length; index++) {
                    result[index] = close[index - 1];
                }
                equr.needFormat = true;
            } else {
                for (int i = 0; i < result.length; i++) {
                    result[i] = -2.147483647E9;//标记为无效标记
                }
            }
        }
    }

    /**
     * 计算委托分布数据，保存委托数量、委托价格、最后一个有效值和中间位置的价格。
     *
     * @param lineDesc desc
     */
    private void calculateWeiTuoDistri(@NonNull CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{lineDesc}, this, changeQuickRedirect, false, 7191, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct file = this.baseFile;
        if (file == null) {
            return;
        }
        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null) {
            return;
        }
        double[] close = file.getData(dataIds[0]);
        if (close == null) {
            return;
        }
        // 获取最后一个有效值
        double lastClose[] = {2.147483647E9};
        // This scans backward for the most recent valid close. If none is found, the initial value
        // 2.147483647E9 is kept.
        for (int i = close.length - 1; i >= 0; i--) {
            if (!CurveUtilTool.isInvalidValue(close[i])) {
                lastClose[0] = close[i];
                break;
            }
        }
        double lastPrice[] = {0};
        int[] saveDataIds = lineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            HXLog.fenshiLogger().d("CurveObj", "calculateWeiTuoDistri drawids is null");
            return;
        }
        if (getWeituoValues2() == null) {
            return;
        }

        String[][] s = getWeituoValues2();
        if (isValuesElementsNull(s)) {
            return;
        }
        String[] weituoAskPrices = s[0];
        String[] weituoAskAmounts = s[1];
        String[] weituoBidPrices = s[2];
        String[] weituoBidAmounts = s[3];
        // The output has twice as many slots as there are ask prices. Bids fill the first half in
        // reverse order, so bid[0] ends up at index length/2-1. Asks fill the second half in their
        // given order. The bid arrays are assumed to be at least as long as the ask arrays.
        int length = weituoAskPrices.length * 2;
        double[] weituoAmounts = new double[length];
        double[] weituoprices = new double[length];
        for (int i = 0; i < length / 2; i++) {
            String price = weituoBidPrices[length / 2 - i - 1];
            String amount = weituoBidAmounts[length / 2 - i - 1];
            // A bid whose price is "--" or parses to 0 gets the marker price. A valid price whose
            // amount is "--" leaves both slots at 0.
            if (!"--".equals(price) && StringUtils.parseWithUnitToDouble(price) != 0) {
                if (!"--".equals(amount)) {
                    weituoprices[i] = StringUtils.parseWithUnitToDouble(price);
                    weituoAmounts[i] = StringUtils.parseWithUnitToDouble(amount);
                }
            } else {
                weituoprices[i] = 2.147483647E9;
            }
        }
        for (int j = 0; j < length / 2; j++) {
            String price = weituoAskPrices[j];
            String amount = weituoAskAmounts[j];
            // The marker set here is overwritten by the parse below whenever the amount is not
            // "--".
            if ("--".equals(price)) {
                weituoprices[j + length / 2] = 2.147483647E9;
            }
            if (!"--".equals(amount)) {
                weituoprices[j + length / 2] = StringUtils.parseWithUnitToDouble(price);
                weituoAmounts[j + length / 2] = StringUtils.parseWithUnitToDouble(amount);
            }
        }
        // The last-price value is the slot at the middle boundary, which holds the first bid after
        // the reversal.
        lastPrice[0] = weituoprices[length / 2 - 1];
        HXLog.fenshiLogger().d("CurveObj", "calculateWeiTuoDistri weituoAmounts={},weituoprices={}", Arrays.toString(weituoAmounts), Arrays.toString(weituoprices));

        // Four draw ids are read here, so saveDataIds must have at least four entries even though
        // only emptiness is checked above.
        EQCurveItemData equr = buildCurveItem(saveDataIds[0], length, 0, false);
        EQCurveItemData percentU = buildCurveItem(saveDataIds[1], length, 0, false);
        EQCurveItemData lastClose7 = buildCurveItem(saveDataIds[2], 1, 0, false);
        EQCurveItemData lastPriceNew = buildCurveItem(saveDataIds[3], 1, 0, false);
        equr.data = weituoAmounts;
        percentU.data = weituoprices;
        lastClose7.data = lastClose;
        lastPriceNew.data = lastPrice;
    }

    /**
     * 绘制昨收数据，每个点取前一个点的值。
     *
     * @param lineDesc desc
     */
    private void calculateKlineZuoshouSeries(CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{lineDesc}, this, changeQuickRedirect, false, 7263, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct file = this.baseFile;
        if (file == null) {
            return;
        }
        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.verbose("CurveObj", "dataIds is error when calculateKline_zuoshou");
            return;
        }
        int[] saveDataIds = lineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose("CurveObj", "saveDataIds is null when calculateKline_zuoshou");
            return;
        }
        double[] close = file.getData(dataIds[0]);
        if (close instanceof double[]) {
            final int length = close.length;

            double[] result = buildCurveItem(saveDataIds[0], length, 0, true).data;
            // The first point has no previous close, so it is always set to the marker.
            result[0] = -2.147483648E9;
            final int firstIndex = Math.max(file.getFirstIndex(), 1);
            for (int index = firstIndex; index < length; index++) {
                setValueOrInvalid(index, close[index - 1], result);
            }
        }
    }

    /**
     * 复制时间数据；K线周期为5到9时按偏移处理。
     *
     * @param result 时间值
     */
    private void copyTimesWithOffset(double[] result, double[] dst, int offSet) {
        if (PatchProxy.proxy(new Object[]{result, dst, new Integer(offSet)}, this, changeQuickRedirect, false, 7267, new Class[]{double[].class, double[].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only K-line periods 5 through 9 go through the offset copy. All other cases copy the
        // whole array unchanged, so dst must be at least as long as result.
        if (kline) {
            switch (stockPeriod) {
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    stuffTimeOffset(result, dst, 8, offSet);
                    return;
            }
        }
        System.arraycopy(result, 0, dst, 0, result.length);
    }

    /**
     * 拷贝对应时间戳的值,这里在赋值后必须在时间相同的时候跳出循环。
     * 保证数据准确。
     *
     * @param resultTime 时间数据
     * @param source     数据
     * @param target     目标保存数组
     * @param firstIndex 开始查找的位置
     * @param index      索引的值
     * @return 下次查找的位置
     */
    private int copyAlignedValue(double[] resultTime, double[] source, double[] target, int firstIndex, int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resultTime, source, target, new Integer(firstIndex), new Integer(index)}, this, changeQuickRedirect, false, 7287, new Class[]{double[].class, double[].class, double[].class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The search continues from firstIndex, and the returned value is the position after the
        // match. Callers must pass it back in so the scan moves forward through sorted times.
        int nextStart = findIndexOfValue(firstIndex, toRealTime(resultTime[index]), resultTime);
        if (nextStart < 0) {
            target[index] = -2.147483648E9;
        } else {
            // 找到寻址的位置，并修正。
            firstIndex = nextStart + 1;
            // The bounds check leaves the target untouched when either array is too short, instead
            // of throwing.
            if (source.length > nextStart && target.length > index) {
                if (CurveUtilTool.isInvalidMarker(source[nextStart])) {
                    target[index] = -2.147483648E9;
                } else {
                    target[index] = source[nextStart];
                }
            }
        }
        return firstIndex;
    }

    /**
     * 按位域解码压缩的时间（分、时、日、月、年），组合为十进制数值；时间戳格式的值原样返回。
     */
    public static double decodeCompressedValue(double time, int period) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(time), new Integer(period)}, null, changeQuickRedirect, true, 7233, new Class[]{Double.TYPE, Integer.TYPE}, Double.TYPE);
        if (result.isSupported) {
            return (Double) result.result;
        }
        final long value = (long) time;
        if (!shouldUseTimestamp(value, period)) {
            int[] powers = CurveDataBase.POWERS_OF_TEN;
            // Unpacks the bit fields of a packed value: bits 0-5, 6-10, 11-15 and 16-19 are taken
            // as they are, and bits 20-27 have 90 subtracted. Each field is then scaled by an even
            // entry of POWERS_OF_TEN so the fields sit side by side as decimal digits. Values that
            // shouldUseTimestamp accepts skip this step and are returned unchanged.
            time = (0x3fL & value) + 0.0 + ((0x7c0L & value) >> 6) * powers[2] + ((0xf800L & value) >> 11) * powers[4]
                    + ((0xf0000L & value) >> 16) * powers[6] + (((0xff00000L & value) >> 20) - 90L) * powers[8];
        }
        return time;
    }

    /**
     * 计算小数位数。
     */
    private int countDecimalDigits(double dbl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(dbl)}, this, changeQuickRedirect, false, 7279, new Class[]{Double.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (dbl == (long) dbl) return 0;
        int d = 0;
        do {
            d++;
        } while (Math.pow(10, d) * dbl % 1 != 0);
        return d;
    }

    /**
     * 清除指定指标末尾的数据。
     *
     * @param post 待清除的技术指标
     * @param num  清除最后的个数，如果是-1则清除全部。
     */
    private void clearTailValues(int[] post, int num) {
        if (PatchProxy.proxy(new Object[]{post, new Integer(num)}, this, changeQuickRedirect, false, 7156, new Class[]{int[].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (post == null || post.length <= 0) {
            return;
        }
        int max;
        for (int i = 0; i < post.length; i++) {
            EQCurveItemData itemData = getEqCurveItemData(post[i]);
            if (itemData != null && itemData.getData7() != null) {
                double[] result = itemData.getData7();
                if (result == null) {
                    continue;
                }
                max = result.length;
                if (max <= 0) {
                    continue;
                }
                // With max=10 and num=3, start becomes 7 and then 6, so indices 9 down to 6 are
                // cleared. That is one slot more than num. When num is max or larger, start is 0
                // and the whole array is cleared. A num of -1 is forced to clear everything.
                int start = max - num;
                start = start <= 0 ? 0 : start - 1;
                if (num == -1) {
                    start = 0;
                }
                for (int j = max - 1; j >= start; j--) {
                    result[j] = -2.147483648E9;
                }
            }
        }
    }

    /**
     * 按时间对齐，将扩展数据中的值填入绘制数据。
     *
     * @param lineDesc 线的描述文件
     */
    private void calculateDefaultPremium(CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{lineDesc}, this, changeQuickRedirect, false, 7207, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        final StuffCurveStruct baseFile = this.baseFile;
        final StuffCurveStruct extFile = this.extFile;
        if (baseFile == null || extFile == null) {
            return;
        }
        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.verbose("CurveObj", "dataIds is null when calculateDefault_premium");
            return;
        }
        int[] resultDataIds = lineDesc.getDrawDataIds();
        if (resultDataIds == null || resultDataIds.length == 0) {
            Log.verbose("CurveObj", "saveDataIds is null when calculateDefault_premium");
            return;
        }
        if (dataIds.length != resultDataIds.length) {
            Log.verbose("CurveObj", "length is different when calculateDefault_premium");
            return;
        }
        double resultBaseDouble[] = baseFile.getData(1);
        // The instanceof test turns an unexpected type into null, which the guard just below then
        // rejects.
        resultBaseDouble = resultBaseDouble instanceof double[] ? resultBaseDouble : null;
        double resultDouble[] = extFile.getData(1);
        resultDouble = resultDouble instanceof double[] ? resultDouble : null;
        if (resultBaseDouble == null || resultDouble == null) {
            Log.verbose("CurveObj", "time is null when calculateDefault_premium");
            return;
        }
        double[] data = extFile.getData(dataIds[0]);
        if (data instanceof double[]) {
            int toDrawable = resultDataIds[0];
            // For tech types 8256 and 8257, the data is first scaled into a fresh copy, so the ext
            // file's array is not changed.
            boolean isHouFuQuan = lineDesc.getTechType() == 8256 || lineDesc.getTechType() == 8257;
            if (isHouFuQuan) {
                double tmp[] = new double[data.length];
                scaleToUnit(data, tmp);
                data = tmp;
            }
            // The loop starts from the smaller of the two first indices. Points before it keep the
            // values buildCurveItem gave them.
            int begin = Math.min(baseFile.getFirstIndex(), extFile.getFirstIndex());
            final int length = resultBaseDouble.length;
            // This guards against an empty base time array and a start index past its end.
            if (begin >= length || length == 0) {
                Log.verbose("CurveObj", "firstIndex is error when calculateDefault_premium");
                return;
            }
            EQCurveItemData item = buildCurveItem(toDrawable, length, 0, false);
            item.needFormat = true;
            double[] result = item.data;
            int nextStart = 0;
            for (int index = begin; index < length; index++) {
                int keyIndex = findIndexOfValue(nextStart, toRealTime(resultBaseDouble[index]), resultDouble);
                if (keyIndex < 0) {
                    result[index] = -2.147483648E9;
                } else {
                    nextStart = keyIndex + 1;
                    if (data.length > keyIndex && result.length > index) {
                        if (CurveUtilTool.isInvalidMarker(data[keyIndex])) {
                            result[index] = -2.147483648E9;
                        } else {
                            result[index] = data[keyIndex];
                        }
                    }
                }
            }
        }
    }

    /**
     * 更新扩展数据中的最大值和最小值。
     */
    private void updateExtDataRange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7259, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct file = getBaseFile();
        if (file == null) {
            return;
        }
        // The unboxing casts throw if extData slot 8 or 9 is missing or not a Double.
        double maxValue = (Double) file.getExtData(8);
        double minValue = (Double) file.getExtData(9);
        double[] data = file.getData(10);
        if (data != null && data.length > 0) {
            // A stored bound that is invalid or not positive is reset to the first data point
            // before the scan.
            if (CurveUtilTool.isInvalidValue(maxValue) || maxValue <= 0) {
                maxValue = data[0];
            }
            if (CurveUtilTool.isInvalidValue(minValue) || minValue <= 0) {
                minValue = data[0];
            }
            for (int i = 0; i < data.length; i++) {
                if (data[i] > 0.0 && !CurveUtilTool.isInvalidValue(data[i])) {
                    // Only positive, valid points are considered. Because of the else-if, a point
                    // that lowers the minimum is not tested against the maximum in the same step.
                    if (data[i] < minValue) {
                        minValue = data[i];
                    } else if (data[i] > maxValue) {
                        maxValue = data[i];
                    }
                }
            }
        }
        // The bounds are written back even when the data is empty, so the stored values are
        // normalised in that case too.
        file.replaceOrAppendExtData(8, maxValue);
        file.replaceOrAppendExtData(9, minValue);
    }

    /**
     * 计算etf iopv值，无效值和非正数的点标记为无效。
     *
     * @param lineDesc 线的描述
     */
    private void calculateEtfIopv(CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{lineDesc}, this, changeQuickRedirect, false, 7188, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct file = this.baseFile;
        if (file == null) return;
        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null || dataIds.length < 1) {
            return;
        }
        int[] saveDataIds = lineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            return;
        }
        double[] data = file.getData(dataIds[0]);
        if (data == null || data.length == 0) {
            return;
        }
        // Points before firstIndex keep the values buildCurveItem gave them.
        final int begin = file.getFirstIndex();
        final int length = data.length;
        if (begin >= length) {
            HXLog.fenshiLogger().i("CurveObj", "firstIndex is error when calculate etf iopv value firstIndex={}, length={}", begin, length);
            return;
        }
        EQCurveItemData item = buildCurveItem(saveDataIds[0], length, 0, false);
        double[] result = item.data;
        // Listeners are told only when at least one point is valid. Otherwise the stored item is
        // removed, although the loop below still fills the local array.
        if (!CurveUtilTool.isAllInvalid(data)) {
            CurveUtil.notifyQuickSettingListeners();
        } else {
            removeEqData(saveDataIds[0]);
            HXLog.fenshiLogger().i("CurveObj", "iopv values is invalid ");
        }
        for (int index = begin; index < length; index++) {
            double v = data[index];
            // Invalid and non-positive points are set to 2.147483647E9, not the negative marker
            // used elsewhere.
            if (CurveUtilTool.isInvalidValue(v) || v <= 0) {
                result[index] = 2.147483647E9;
            } else {
                result[index] = data[index];
            }
        }
    }

    public static final int EXT_ID_37092 = 37092;

    public static final int EXT_ID_37089 = 37089;

    public static final int EXT_ID_34845 = 34845;

    private String stockCode2;

    private String curveName2;

    private String marketCode;

    private String dataKey;

    /**
     * Values above 10^8 are shifted by 1990 * 10^8; values at or below the threshold pass through
     * unchanged, e.g. 2.5e8 becomes 2.5e8 + 1.99e11.
     */
    public static double adjustScaledPrice(double baseValue) {
        long scaleFactor = CurveDataBase.POWERS_OF_TEN[8];
        if (baseValue > scaleFactor) {
            return baseValue + scaleFactor * 1990L;
        } else {
            return baseValue;
        }
    }

    private void calculatePremiumRate(CurveLineParser.EQCurveLineDesc desc) {
        if (PatchProxy.proxy(new Object[]{desc}, this, changeQuickRedirect, false, 7189, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        if (baseFile == null) {
            return;
        }
        int[] dataIds = desc.getDataIds();
        int[] saveDataIds = desc.getDrawDataIds();
        if (dataIds == null || saveDataIds == null) {
            return;
        }
        if (dataIds.length < 2) {
            return;
        }

        String[] colors = desc.getColors();
        // 参见 EQCurveLineDesc
        if (colors == null || colors.length < 3) {
            HXLog.fenshiLogger().d("CurveObj", "color is error when calculate etf premium rate");
            return;
        }

        double[] iopvValues = baseFile.getData(dataIds[0]);
        double[] lastValues = baseFile.getData(dataIds[1]);
        if (iopvValues == null || iopvValues.length == 0 || lastValues == null || lastValues.length == 0) {
            return;
        }
        // When every IOPV point is invalid there is nothing to compare against, so the
        // premium-rate line is removed rather than left with stale values.
        if (CurveUtilTool.isAllInvalid(iopvValues)) {
            removeEqData(saveDataIds[0]);
            HXLog.fenshiLogger().i("CurveObj", "iopv values is invalid, don't need to calculate premium rate");
            return;
        }

        int length = iopvValues.length;
        // 数据长度必须保持一致
        if (length != lastValues.length) {
            return;
        }

        EQCurveItemData tempData = buildCurveItem(saveDataIds[0], length, 0, true);
        double[] rates = tempData.data;
        String[] rateColors = tempData.color;
        if (rates == null || rateColors == null) {
            return;
        }
        int firstIndex = baseFile.getFirstIndex();
        // Points before the first index are left at the initial value from buildCurveItem; a zero
        // IOPV point is also skipped and keeps its prior rate, which then takes the neutral
        // colour.
        for (int i = firstIndex; i < length; i++) {
            // 异常数据保护
            if (iopvValues[i] != 0) {
                if (CurveUtilTool.isInvalidValue(lastValues[i]) || CurveUtilTool.isInvalidValue(iopvValues[i])
                        || iopvValues[i] <= 0) {
                    // An invalid input or a non-positive IOPV writes this marker value instead of
                    // dividing, so a zero or negative denominator never reaches the formula.
                    rates[i] = 2.147483647E9;
                } else {
                    // Premium rate as a percentage of IOPV, e.g. last 1.02 and IOPV 1.00 give
                    // (1.02 - 1.00) / 1.00 * 100 = 2.0.
                    rates[i] = (lastValues[i] - iopvValues[i]) / iopvValues[i] * 100;
                }
            }

            // 计算颜色，参见EQCurveLineDesc定义
            if (rates[i] > 0) {
                rateColors[i] = colors[0];
            } else if (rates[i] < 0) { // 负数
                rateColors[i] = colors[1];
            } else { // 0 或者 无效值
                // The invalid marker is positive, so a point holding it takes colors[0] in the
                // branch above; only exact zero reaches this colour.
                rateColors[i] = colors[2];
            }
        }
    }

    /**
     * 自定义指标图，第一组数据和自定义数据分别保存在两条绘制数据中
     *
     * @param desc
     */
    private void calculateCustomGraph(CurveLineParser.EQCurveLineDesc desc) {
        if (PatchProxy.proxy(new Object[]{desc}, this, changeQuickRedirect, false, 7266, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        if (baseFile == null) {
            return;
        }
        int length = 0;
        // Intraday charts need only the first data id; other charts also read dataIds[1], so at
        // least two ids are required there.
        int topId = 1;
        if (!intraday) {
            topId = 2;
        }
        int[] saveDataIds = desc.getDrawDataIds();
        int[] dataIds = desc.getDataIds();
        if (dataIds == null || dataIds.length < topId) {
            Log.debug("CurveObj", "dataIds is error when calculate CustomGraph");
            return;
        }

        if (saveDataIds == null || saveDataIds.length < topId) {
            Log.debug("CurveObj", "saveDataIds == null || saveDataIds.length <=1  when calculate CustomGraph");
            return;
        }

        double[] spjData = baseFile.getData(dataIds[0]);
        double[] customData = null;
        if (!intraday) {
            customData = baseFile.getData(dataIds[1]);
        }
        int firstIndex = baseFile.getFirstIndex();
        if (spjData == null || (!intraday && customData == null)) { // 数据异常
            return;
        }

        length = spjData.length;
        // The custom series is copied index for index, so it must have exactly the same length as
        // the first series.
        if (length == 0 || firstIndex >= length || (customData != null && length != customData.length)) {
            Log.debug("CurveObj", "length == 0 || length != time.length when calculateCustomGraph");
            return;
        }
        EQCurveItemData tempData = buildCurveItem(saveDataIds[0], length, 0, false);
        copyTimesWithOffset(spjData, tempData.data, firstIndex);
        // The second draw line is only built for k-line charts; for other non-intraday charts
        // customData is read but not stored.
        if (kline && customData != null) {
            tempData = buildCurveItem(saveDataIds[1], length, 0, false);
            System.arraycopy(customData, 0, tempData.data, 0, length);
        }
    }

    private void calculateFenshi_cj_dg(CurveLineParser.EQCurveLineDesc desc) {
        if (PatchProxy.proxy(new Object[]{desc}, this, changeQuickRedirect, false, 7240, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct baseFile = this.baseFile;
        if (baseFile == null) {
            return;
        }
        int[] ids = desc.getDataIds();
        if (ids == null || ids.length == 0) {
            Log.verbose("CurveObj", "dataIds is null when calculateFenshi_cj_dg");
            return;
        }

        int[] saveDataIds = desc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose("CurveObj", "saveDataIds is null when calculateFenshi_cj_dg");
            return;
        }
        int firstIndex;

        double[] values1 = null;
        int length = 0;
        Object obj1 = baseFile.getData(1);
        // Data id 1 is used as the time axis; a missing or non-double array aborts the whole
        // calculation.
        if (!(obj1 instanceof double[])) {
            obj1 = null;
        }
        double[] times = (double[]) obj1;
        if (times == null) {
            Log.verbose("CurveObj", "time is null when calculateFenshi_cj_dg");
            return;
        }
        EQCurveItemData tempData = null;
        firstIndex = baseFile.getFirstIndex();
        Object obj = baseFile.getData(ids[0]);
        if (obj instanceof double[]) {
            values1 = (double[]) obj;
            // Values must line up one to one with the time axis and the first index must fall
            // inside them, otherwise nothing is drawn.
            if (firstIndex >= values1.length || values1.length == 0 || values1.length != times.length) {
                Log.verbose("CurveObj", "firstIndex is error when calculateFenshi_cj_dg");
                return;
            }
            length = values1.length;
            tempData = buildCurveItem(saveDataIds[0], length, 0, false);
            // The draw line holds its own copy, so later edits to it do not reach the base file's
            // array.
            tempData.data = Arrays.copyOf(values1, values1.length);
            tempData.needFormat = true;
        }
    }

    /**
     * 委托分布
     */
    private void calculateWeiTuoDistri2(CurveLineParser.EQCurveLineDesc desc) {
        if (PatchProxy.proxy(new Object[]{desc}, this, changeQuickRedirect, false, 7190, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        if (baseFile == null) {
            HXLog.fenshiLogger().d("CurveObj", "calculateWeiTuoDistri(), struct is null");
            return;
        }

        int[] ids = desc.getDataIds();
        if (ids == null) {
            HXLog.fenshiLogger().d("CurveObj", "calculateWeiTuoDistri(), dataIDs is null");
            return;
        }

        // Only the first data id is read; it must be non-empty for the last valid price to be
        // found below.
        double[] stockPrices = baseFile.getData(ids[0]);
        if (stockPrices == null) {
            HXLog.fenshiLogger().d("CurveObj", "calculateWeiTuoDistri(), stockPrices is null");
            return;
        }

        // IOPV 线
        double lastPrice[] = new double[]{2.147483647E9};

        int last = stockPrices.length - 1;
        // Scans backwards so the most recent valid price becomes the single-point IOPV line.
        for (int index = last; index >= 0; index--) {
            if (!CurveUtilTool.isInvalidValue(stockPrices[index])) {
                lastPrice[0] = stockPrices[index];
                break;
            }
        }

        double latestPrice[] = new double[1]; // 最新价线


        double[] weituoAmounts = null; // 委托分布线条
        double[] weituoprices = null; // 委托分布线条

        int[] saveIds = desc.getDrawDataIds();
        if (saveIds == null || saveIds.length == 0) {
            HXLog.fenshiLogger().d("CurveObj", "calculateWeiTuoDistri drawids is null");
            return;
        }

        if (getWeituoValues2() == null) {
            HXLog.fenshiLogger().d("CurveObj", "calculateWeiTuoDistri(), getWeituoValues() == null");
            return;
        }
        String[][] data = getWeituoValues2();
        int length = 0;
        if (WeiTuoDistributionClient.isMarketSupported(stockCode2)) {
            if (isValuesElementsNull(data)) {
                return;
            }
            String[] buyAmounstArr = data[0];
            String[] buyPricesArr = data[1];

            String[] sellAmounstArr = data[2];
            String[] sellPricesArr = data[3];
            // The output holds the sell side followed by the buy side, so its length is twice the
            // number of levels; sell arrays are assumed to have the same length as buy arrays.
            length = buyAmounstArr.length * 2;
            weituoprices = new double[length];
            weituoAmounts = new double[length];
            int half = length / 2;
            // 卖五在前，所以需要把数组split成两半，一半是买档，一半是卖档
            int i = 0;
            for (i = 0; i < length / 2; i++) {
                // Sell levels are read in reverse so the highest sell level comes first and the
                // one nearest the spread sits just before the midpoint.
                String curAmount = sellAmounstArr[half - i - 1];
                String curPrice = sellPricesArr[half - i - 1];

                // An empty or zero amount marks that level with the invalid value instead of a
                // parsed figure.
                if ("--".equals(curAmount) || StringUtils.parseWithUnitToDouble(curAmount) == 0) {
                    weituoprices[i] = 2.147483647E9;
                } else if (!"--".equals(curPrice)) {
                    weituoprices[i] = StringUtils.parseWithUnitToDouble(curAmount);
                    weituoAmounts[i] = StringUtils.parseWithUnitToDouble(curPrice);
                }
            }

            for (i = 0; i < length / 2; i++) {
                String curAmount = buyAmounstArr[i];
                String curPrice = buyPricesArr[i];

                if ("--".equals(curAmount) || StringUtils.parseWithUnitToDouble(curAmount) == 0) {
                    weituoprices[i + length / 2] = 2.147483647E9;
                }

                // Unlike the sell loop this is not an else branch, so a buy level with amount "--"
                // but a real price is overwritten with the parsed values.
                if (!"--".equals(curPrice)) {
                    weituoprices[i + half] = StringUtils.parseWithUnitToDouble(curAmount);
                    weituoAmounts[i + half] = StringUtils.parseWithUnitToDouble(curPrice);
                }
            }
            // Takes the last sell-side entry, the level adjacent to the buy side.
            latestPrice[0] = weituoprices[half - 1];
        }

        HXLog.fenshiLogger().d("CurveObj", "calculateWeiTuoDistri weituoAmounts={},weituoprices={}", Arrays.toString(weituoAmounts), Arrays.toString(weituoprices));
        // 得到每条线对应的结构
        EQCurveItemData weituoAmountTemp = buildCurveItem(saveIds[0], length, 0, false);
        EQCurveItemData weituopricesTemp = buildCurveItem(saveIds[1], length, 0, false);

        EQCurveItemData IOPVItemData = buildCurveItem(saveIds[2], 1, 0, false);
        EQCurveItemData latestItemData = buildCurveItem(saveIds[3], 1, 0, false);


        weituoAmountTemp.data = weituoAmounts;
        weituopricesTemp.data = weituoprices;
        IOPVItemData.data = lastPrice;
        latestItemData.data = latestPrice;
    }

    /**
     * 按三种颜色计算分时柱状数据
     */
    private void calculateFenshiColoredBars(CurveLineParser.EQCurveLineDesc desc) {

        if (PatchProxy.proxy(new Object[]{desc}, this, changeQuickRedirect, false, 7241, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct baseFile = this.baseFile;
        if (baseFile == null) {
            return;
        }
        int[] ids = desc.getDataIds();
        if (ids == null || ids.length == 0) {
            Log.verbose("CurveObj", "dataIds is null when calculateFenshi_cj_dg");
            return;
        }

        int[] saveDataIds = desc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose("CurveObj", "saveDataIds is null when calculateFenshi_cj_dg");
            return;
        }
        String[] colors = desc.getColors();

        int firstIndex;

        Object obj1 = baseFile.getData(1);
        if (!(obj1 instanceof double[])) {
            obj1 = null;
        }
        double[] times = (double[]) obj1;
        if (times == null) {
            Log.verbose("CurveObj", "time is null when calculateFenshi_cj_dg");
            return;
        }
        firstIndex = baseFile.getFirstIndex();

        Object obj = baseFile.getData(ids[0]);

        // Exactly three colours are required, one per bar state; any other count draws nothing.
        if (colors == null || 3 != colors.length) {
            Log.verbose("CurveObj", "colors length is error ");
            return;
        } else {
            calculateFenshiCjDg(saveDataIds, colors, times, firstIndex, obj);
        }
    }

    /**
     * 计算异动标记
     *
     * @param desc
     */
    private void calculateYidongFlag(CurveLineParser.EQCurveLineDesc desc) {
        if (PatchProxy.proxy(new Object[]{desc}, this, changeQuickRedirect, false, 7265, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        if (baseFile == null) {
            return;
        }
        if (extraHttpData == null) {
            Log.debug("CurveObj", "CurveExtraHttpData is null when calculateYidongFlag");
            return;
        }
        int length = 0;
        int[] ids = desc.getDataIds();
        if (ids == null || ids.length <= 1) {
            Log.debug("CurveObj", "dataIds is error when calculateYidongFlag");
            return;
        }
        int[] saveDataIds = desc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length <= 1) {
            Log.debug("CurveObj", "saveDataIds == null || saveDataIds.length <=1  when calculateYidongFlag");
            return;
        }

        double[] times = baseFile.getData(ids[0]);
        double[] values = baseFile.getData(ids[1]);

        // Both series must exist and match in length, because each flag time is looked up by index
        // in the price series.
        if (!(times instanceof double[]) || !(values instanceof double[])) {
            return;
        }
        length = times.length;
        if (length != values.length) {
            Log.debug("CurveObj", "calculateYidongFlag(): time length not equals price data length.....");
            return;
        }

        CurveObj.EQCurveItemData newData = buildCurveItem(saveDataIds[0], length, 0, false);
        Object obj = extraHttpData.getItemData(techType, 37082);
        if (!(obj instanceof HashMap[])) {
            return;
        }
        HashMap[] technologies = (HashMap[]) obj;
        ArrayList jumpPriceHashMap = new ArrayList<>();
        if (technologies != null) {
            HashMap technologie = null;
            for (int k = 0; k < technologies.length; k++) {
                technologie = technologies[k];
                if (technologie != null) {
                    String timeStr = (String) technologie.get("time");
                    if (StringUtils.isNumeric(timeStr)) {
                        // Flag times are in seconds; they are converted to milliseconds and then
                        // packed so they compare directly with the chart time axis.
                        double stop = CurveUtil.toPackedDate(((long) Double.parseDouble(timeStr)) * 1000);
                        for (int m = 0; m < length; m++) {
                            // time对应的价格
                            if (Double.compare(times[m], stop) == 0) {
                                // The matched price is stored into the flag map itself under key
                                // 37065, so the source maps are modified.
                                technologie.put(String.valueOf(37065), values[m]);
                                jumpPriceHashMap.add(technologie);
                                break;
                            }
                        }
                    }
                }
            }
            newData.extData = jumpPriceHashMap;
        }
        // 曲线线条时间点
        newData = buildCurveItem(saveDataIds[1], length, 0, false);
        System.arraycopy(times, 0, newData.data, 0, length);
    }

    /**
     * 计算分时均价线
     *
     * @param desc
     */
    private void calculateFenshiAverage(CurveLineParser.EQCurveLineDesc desc) {
        if (PatchProxy.proxy(new Object[]{desc}, this, changeQuickRedirect, false, 7195, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct baseFile = this.baseFile;
        if (baseFile == null) {
            return;
        }

        boolean isSpecialMarket = HexinUtils.isValidMarketId(stockCode2);
        boolean newMidPrice = false;
        boolean isBlockTradeMarket = false;
        boolean isBondMarket = false;
        boolean isForexMarket = false;
        boolean isV1Market = false;

        if (isSpecialMarket) {
            for (int i = 0; i < ProtocalDef.marketCodesF0.length; i++) {
                // Overseas markets draw no average line at all.
                if (stockCode2.equals("" + ProtocalDef.marketCodesF0[i])) {
                    return;
                }
            }
            newMidPrice = stockCode2.equals("129");

            for (int i = 0; i < ProtocalDef.marketCodesC1.length; i++) {
                if (stockCode2.equals("" + ProtocalDef.marketCodesC1[i])) {
                    isBlockTradeMarket = true;
                    break;
                }
            }

            for (int i = 0; i < ProtocalDef.MARKETS_19_35.length; i++) {
                if (stockCode2.equals("" + ProtocalDef.MARKETS_19_35[i])) {
                    isBondMarket = true;
                    break;
                }
            }

            isForexMarket = stockCode2.equals("81");

            isV1Market = StockMarketUtils.isV1OrVMarket(stockCode2);
        }

        int[] ids = desc.getDataIds();
        if (ids == null || ids.length < 2) {
            Log.verbose("CurveObj", "dataIds is error when calculateFenshi_average");
            return;
        }
        int[] saveIds = desc.getDrawDataIds();
        if (saveIds == null || saveIds.length == 0) {
            Log.verbose("CurveObj", "saveDataIds is null when calculateFenshi_average");
            return;
        }
        double preClose = getPrevClose();
        // 昨收为空 无法绘制均价线
        if (CurveUtilTool.isInvalidMarker(preClose)) {
            return;
        }

        int firstIndex;
        double[] money = null;
        double[] vols = null;
        double[] newprices = null;
        for (int i = 0; i < ids.length; i++) {
            Object obj = baseFile.getData(ids[i]);
            if (obj instanceof double[]) {
                if (ids[i] == 13) {
                    vols = (double[]) obj;
                }
                if (ids[i] == 19) {
                    money = (double[]) obj;
                }
            }
        }
        if (vols == null) {
            Log.verbose("CurveObj", "calculateFenshi_average():vols is null when calculateFenshi_average");
            return;
        }

        boolean moneyState = true;
        // 成交额无效时需要根据最新价计算
        if (CurveUtilTool.isAllInvalid(money) || money.length != vols.length) {
            Log.verbose("CurveObj", "calculateFenshi_average():money is null when calculateFenshi_average");
            moneyState = false;
        }

        boolean priceState = true;
        Object obj = baseFile.getData(10);
        if (obj instanceof double[]) {
            newprices = (double[]) obj;
        }
        if (newprices == null || newprices.length != vols.length) {
            Log.verbose("CurveObj", "calculateFenshi_average():newprice is null when calculateFenshi_average");
            priceState = false;
        }
        //判断成交额和最新价都没数据，就退出
        if (!moneyState && !priceState) {
            return;
        }

        obj = baseFile.getExtData(149);
        double volumeMoneyChart = 1;
        if (obj instanceof Double) {
            volumeMoneyChart = ((Double) obj).doubleValue();
            // A missing, zero, negative or NaN ratio is replaced with 1 so the money-based average
            // never divides by it.
            if (!(volumeMoneyChart > 0.0)) {
                volumeMoneyChart = 1;
            }
        }
        firstIndex = baseFile.getFirstIndex();
        int length = vols.length;
        if (firstIndex >= length || length == 0) {
            Log.verbose("CurveObj", "calculateFenshi_average():firstIndex is error when calculateFenshi_average");
            return;
        }

        EQCurveItemData data = buildCurveItem(saveIds[0], length, 0, false);
        if (StockMarketUtils.isMarketInArray(stockCode2, ProtocalDef.US_MARKETS)) {
            UsCurveDataCalculateUtil.INSTANCE.calculateAverage(data, preClose, firstIndex, vols, money, volumeMoneyChart, baseFile);
        } else {

            // Stops if the volume reset fails, leaving the line unfilled.
            if (!resetEmptyVolume(data, vols)) {
                return;
            }

            if (!isSpecialMarket) {
                if (priceState) {
                    calculateAvgPriceFromPrices(data, preClose, firstIndex, vols, newprices);
                } else {
                    calculateAvgPriceFromMoney(data, preClose, firstIndex, vols, money, volumeMoneyChart);
                }
            } else {
                // These markets always use the price-based average, and so does any market whose
                // turnover is invalid; the price path is also taken when priceState is false, so
                // newprices may be null there.
                if ((newMidPrice && priceState) || !moneyState || isBondMarket || isForexMarket || isBlockTradeMarket || isV1Market || com.evtanix.ifind.tool.util.StockMarketUtils.isAssetAStock(stockInfo)) {
                    calculateAvgPriceFromPrices(data, preClose, firstIndex, vols, newprices);
                } else {
                    calculateAvgPriceFromMoney(data, preClose, firstIndex, vols, money, volumeMoneyChart);
                }
            }
        }
    }

    /**
     * 从基础数据结构中读取扩展数据
     */
    private void loadExtData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7147, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct baseFile = this.baseFile;
        if (baseFile == null) {
            return;
        }
        Object obj = null;
        obj = baseFile.getExtData(4);
        if (obj instanceof String) {
            super.stockCode = (String) obj;
        }

        obj = baseFile.getExtData(55);
        if (obj instanceof String) {
            super.curveName = (String) obj;
        }
        obj = baseFile.getExtData(36103);
        if (obj instanceof String) {
            stockCode2 = (String) obj;
        }

        obj = baseFile.getExtData(36018);
        if (obj instanceof String) {
            curveName2 = (String) obj;
        }
        /*********创建指标信息**************/
        obj = baseFile.getExtData(35036);
        if (obj instanceof String) {
            marketCode = (String) obj;
        }

        obj = baseFile.getExtData(35037);
        if (obj instanceof String) {
            dataKey = (String) obj;
        }

        // Built after all four code and name fields are read so the info reflects the loaded
        // values; fields not present keep earlier values.
        stockInfo = new EQBasicStockInfo(this.curveName, this.stockCode, this.curveName2, this.stockCode2);
        stockInfo.template = this.marketCode;
        stockInfo.templateExt = this.dataKey;
        /********************/
        obj = baseFile.getExtData(32769);
        if (obj instanceof Integer) {
            super.stockPeriod = (Integer) obj;
        }

        obj = baseFile.getExtData(32773);
        if (obj instanceof Integer) {
            super.subType = (Integer) obj;
        }

        obj = baseFile.getExtData(34071);
        if (obj instanceof Integer) {
            super.scaleType = (Integer) obj;
        }

        obj = baseFile.getExtData(32787);
        if (obj instanceof Integer) {
            // The pending flag is set only when the value is exactly 1.
            super.pending = ((Integer) obj).intValue() == 1;
        }

        if (intraday) {
            obj = baseFile.getExtData(32770);
            if (obj instanceof int[]) {
                int[] temp = (int[]) obj;
                int length = temp.length;
                int[] fiveminlist = new int[length];
                int index = length - 1;
                // 秒转为分钟，除最后一项外按5分钟取整
                for (int k = 0; k < length; k++) {
                    // Times arrive in seconds; each is converted to minutes and, except the last,
                    // rounded down to a multiple of five, e.g. 1020 s gives 17 then 15.
                    int adjusted = temp[k] / 60;
                    if (k == index) {
                        // The last entry is only reduced by one minute, e.g. 900 s gives 15 then
                        // 14.
                        adjusted -= 1;
                    } else {
                        if (adjusted % 5 != 0) {
                            adjusted = (adjusted / 5) * 5;
                        }
                    }

                    fiveminlist[k] = adjusted;
                }
                EQCurveItemData ei = new EQCurveItemData(32770);
                ei.extData = fiveminlist;
                super.eqDataTable.put(32770, ei);
            }
            // This entry is stored whatever its type, as long as it is present.
            Object tempObj = baseFile.getExtData(6);
            if (tempObj != null) {
                EQCurveItemData inAndOutNumData = new EQCurveItemData(6);
                inAndOutNumData.extData = tempObj;
                super.eqDataTable.put(6, inAndOutNumData);
            }
        }
    }

    public static final int FENSHI_TYPE_ID = 202;

    public static final int CJE_TYPE_ID = 204;

    /** 金额格式化时使用的单位 */
    public static long cacheVersion = DEFAULT_FLAG;

    /** 分时处理：柱状图 */
    private void calculateFenshiHistogram(CurveLineParser.EQCurveLineDesc desc, boolean detailCurveFlag) {
        if (PatchProxy.proxy(new Object[]{desc, new Byte(detailCurveFlag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7194, new Class[]{CurveLineParser.EQCurveLineDesc.class, Boolean.TYPE}, Void.TYPE).isSupported || baseFile == null) {
            return;
        }
        int[] dataIds = desc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.verbose("CurveObj", "dataIds is null when calculatefenshi_histogram");
            return;
        }
        int[] saveDataIds = desc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose("CurveObj", "saveDataIds is null when calculatefenshi_histogram");
            return;
        }
        double preClose = getPrevClose();
        if (CurveUtilTool.isInvalidMarker(preClose)) {
            return;
        }
        String[] colors = null;
        double[] price = null;
        if (detailCurveFlag) {
            colors = desc.getColors();
            if (colors == null || colors.length < 3) {
                Log.verbose("CurveObj", "colors is error when calculatefenshi_histogram");
                return;
            }
            // Data id 10 supplies the price series used to colour bars up or down. It is only
            // needed when per-bar colours are drawn.
            Object obj = baseFile.getData(10);
            if (obj instanceof double[]) {
                price = (double[]) obj;
            }
            if (price == null) {
                Log.verbose("CurveObj", "price is null when calculatefenshi_histogram");
                return;
            }
        }
        int unit = getUnit(baseFile);
        int firstIndex = baseFile.getFirstIndex();
        Object obj2 = baseFile.getData(dataIds[0]);
        if (obj2 instanceof double[]) {
            double[] temp = (double[]) obj2;
            int length = temp.length;
            if (firstIndex >= length || length == 0) {
                Log.verbose("CurveObj", "firstIndex is error when calculatefenshi_histogram");
                return;
            }
            EQCurveItemData item = buildCurveItem(saveDataIds[0], length, 1, detailCurveFlag);
            double[] data = item.data;
            double pre = temp[firstIndex];
            // The very first point has nothing before it, so it is stored as its own value. An
            // invalid first value is kept as the marker, and pre falls back to 0 so the next bar
            // is measured from zero.
            if (firstIndex == 0) {
                double first = temp[0];
                if (CurveUtilTool.isInvalidMarker(first)) {
                    data[0] = first;
                    pre = 0;
                } else {
                    data[0] = first / unit;
                }
                firstIndex++;
            } else if (firstIndex > 0) {
                pre = temp[firstIndex - 1];
                if (CurveUtilTool.isInvalidMarker(pre)) {
                    pre = 0;
                }
            }
            String[] scolors = item.color;
            if (scolors != null) {
                scolors[0] = colors[0];
            }
            for (; firstIndex < length; firstIndex++) {
                double jj = temp[firstIndex];
                if (CurveUtilTool.isInvalidMarker(jj)) {
                    data[firstIndex] = Integer.MAX_VALUE;
                    // The guard checks for two colours but reads colors[2]. When scolors is
                    // non-null, the detail branch has already required at least three colours.
                    if (scolors != null && colors.length >= 2) {
                        scolors[firstIndex] = colors[2];
                    }
                } else {
                    if (CurveConfig.isMultiDayCurve(getRid())) {
                        if (getBaseFile() != null) {
                            int rightTradeUnit = CurveUtilTool.getPointsPerDay(getBaseFile());
                            // On multi-day curves, each day starts at an index that is a multiple
                            // of the points per unit. Resetting pre to 0 there makes the first bar
                            // of a day its own cumulative value, not the change from the previous
                            // day's close.
                            if (rightTradeUnit != 0 && firstIndex % rightTradeUnit == 0) {
                                pre = 0;
                            }
                        }

                    }
                    // Each bar is the change of the cumulative series since the previous valid
                    // point, scaled by unit. With unit 100, a cumulative 5200 after 5000 gives a
                    // bar of 2.0.
                    double amount = (jj - pre) / unit;
                    data[firstIndex] = amount;
                    if (scolors != null && colors.length >= 2) {
                        // Colouring compares each price with the one before it, so price must be
                        // at least as long as the cumulative series and start at index 1 or later.
                        // The firstIndex == 0 branch advances firstIndex before the loop to
                        // guarantee this.
                        if (CurveUtilTool.isInvalidMarker(price[firstIndex])
                            || CurveUtilTool.isInvalidMarker(price[firstIndex - 1])) {
                            scolors[firstIndex] = colors[2];
                        } else {
                            double priceJj = price[firstIndex] - price[firstIndex - 1];
                            if (priceJj > 0) {
                                scolors[firstIndex] = colors[0];
                            } else if (priceJj < 0) {
                                scolors[firstIndex] = colors[1];
                            } else {
                                scolors[firstIndex] = colors[2];
                            }
                        }
                    }
                    // A negative difference means the cumulative series went backwards, for
                    // example after a reset. The bar is blanked with Integer.MAX_VALUE rather than
                    // drawn below zero.
                    if (data[firstIndex] < 0) {
                        data[firstIndex] = Integer.MAX_VALUE;
                    }
                    pre = jj;
                }
            }
            // Every slot from the valid end through index length is blanked with
            // Integer.MAX_VALUE, so data must hold length + 1 entries; buildCurveItem is relied on
            // to size it that way.
            for (int i = getValidEnd(length); i <= length; i++) {
                data[i] = Integer.MAX_VALUE;
            }
            // The extra slot past the last sample is then reset to 0, overriding the blanking loop
            // just above.
            data[length] = 0;
        }
    }

    /**
     * 按周期从时间数组中取出除权时间。
     */
    private ArrayList<Integer> stuffCqTimeArray(double[] src, int[] cqTimeSrc, int cycle, int firstIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{src, cqTimeSrc, new Integer(cycle), new Integer(firstIndex)}, this, changeQuickRedirect, false, 7158, new Class[]{double[].class, int[].class, Integer.TYPE, Integer.TYPE}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList<Integer>) result.result;
        }
        if (src == null) {
            return null;
        }
        Log.verbose("AM_CURVE", "CurveObj_stuffCQTimeArray==>src.length =" + src.length);
        ArrayList<Integer> times = null;
        // cycle indexes POWERS_OF_TEN, so it must lie within that table. Anything above
        // cycleDestiny is treated as a time that carries extra trailing digits.
        int cycleDestiny = CurveDataBase.POWERS_OF_TEN[cycle];
        StringBuffer sb = new StringBuffer();
        double timeJ = toRealTime(src[src.length - 1]);
        if (timeJ > cycleDestiny) {
            // A time wider than the cycle is cut down by 10000 and offset, only so its printed
            // digit count can be measured below. len then picks between 6-digit and 8-digit date
            // handling.
            timeJ = timeJ / 10000 + 1.99E07;
        }
        sb.append((int) timeJ);
        int len = sb.length();
        sb.setLength(0);
        for (int i = 0; i < cqTimeSrc.length; i++) {
            int value = cqTimeSrc[i];
            // In 6-digit mode, each ex-rights time is cut to its last six digits before being
            // compared with the converted curve times.
            if (len == 6) {
                sb.append(value);
                sb.delete(0, sb.length() - 6);
                value = Integer.parseInt(sb.toString());
                sb.setLength(0);
            }

            if (times == null) {
                times = new ArrayList<Integer>();
            }
            if (len == 6) {
                for (int k = firstIndex; k < src.length; k++) {
                    double time = toRealTime(src[k]);
                    if (time > cycleDestiny) {
                        sb.setLength(0);
                        sb.append((long) time);
                        // 年份前两位减10后与后四位拼接
                        String time2 = Integer.parseInt(sb.substring(0, 2))
                                       - 10
                                       + sb.substring(2, 6);
                        int times2 = Integer.parseInt(time2);
                        if (times2 == value) {
                            sb.setLength(0);
                            sb.append((long) time);
                            // On a match, the curve time's last cycle digits are recorded, and the
                            // search stops at the first match for this ex-rights entry.
                            sb.delete(0, sb.length() - cycle);
                            double time3 = Double.parseDouble(sb.toString());
                            sb.setLength(0);
                            times.add((int) time3);
                            break;
                        }
                    }
                }
            } else if (len == 8) {
                times.add(value);
            }
        }
        return times;
    }

    /** 分时处理：持仓 */
    private void calculateFenshiChicang(CurveLineParser.EQCurveLineDesc desc) {
        if (PatchProxy.proxy(new Object[]{desc}, this, changeQuickRedirect, false, 7187, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        if (baseFile == null) {
            if (Log.isEnabled()) {
                Log.recordNetLog("info", -1, -1, -1, "CurveObj_calculateFenshi_new:struct == null");
            }
            return;
        }
        int[] dataIds = desc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.verbose("CurveObj", "dataIds is error when calculateFenshi_chicang");
            if (Log.isEnabled()) {
                Log.recordNetLog("info", -1, -1, -1, "CurveObj_calculateFenshi_chicang:(dataIds == null || dataIds.length < 0)");
            }
            return;
        }
        int[] saveDataIds = desc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose("CurveObj", "saveDataIds is null when calculateFenshi_chicang");
            if (Log.isEnabled()) {
                Log.recordNetLog("info", -1, -1, -1, "CurveObj_calculateFenshi_chicang:(saveDataIds == null || saveDataIds.length == 0) ");
            }
            return;
        }
        double preClose = getPrevClose();
        if (CurveUtilTool.isInvalidValue(preClose)) {
            if (Log.isEnabled()) {
                Log.recordNetLog("info", -1, -1, -1, "CurveObj_calculateFenshi_chicang:CurveUtilTool.isNull(prevClose)");
            }
            return;
        }
        Object obj = baseFile.getData(dataIds[0]);
        double[] price = null;
        if (obj instanceof double[]) {
            price = (double[]) obj;
            Log.info("CurveObj", "calculateFenshi_chicang():price Array size=" + price.length
                             + ", content=" + Arrays.toString(price));
        }
        if (price == null || price.length == 0) {
            Log.verbose("CurveObj", "data is null when calculateFenshi_chicang");
            if (Log.isEnabled()) {
                Log.recordNetLog("info", -1, -1,
                        -1, "CurveObj_calculateFenshi_chicang:(price == null || price.length == 0)");
            }
            return;
        }
        int firstIndex = baseFile.getFirstIndex();
        int length = price.length;
        if (firstIndex >= length) {
            Log.verbose("CurveObj", "firstIndex is error when calculateFenshi_chicang firstIndex=" + firstIndex + ", length=" + length);
            if (Log.isEnabled()) {
                Log.recordNetLog("info", -1, -1, -1, "CurveObj_calculateFenshi_chicang:firstIndex is error when calculateFenshi_chicang firstIndex=" + firstIndex + ", length=" + length);
            }
            return;
        }
        EQCurveItemData item = buildCurveItem(saveDataIds[0], length, 0, false);
        double[] saveData = item.data;
        double last = preClose;
        boolean symmetricalTag = true;
        // When appending, the loop resumes from the last stored value and the existing
        // symmetricalTag. On a full rebuild it starts from the previous close.
        if (firstIndex > 0) {
            symmetricalTag = item.symmetricalTag;
            last = saveData[firstIndex - 1];
        }
        // 无效或为0的价格沿用上一个值
        for (int i = firstIndex; i < length; i++) {
            double temp = price[i];
            if (CurveUtilTool.isInvalidValue(temp)
                || temp == 0) {
                temp = last;
                // If the first point to be computed has no valid price, there is no earlier value
                // to carry forward, so it is blanked with Integer.MAX_VALUE.
                if (i == firstIndex) {
                    temp = Integer.MAX_VALUE;
                }
            } else {
                // symmetricalTag stays true only if every processed price was invalid or zero,
                // meaning the whole range holds carried or blank values.
                symmetricalTag = false;
            }
            last = temp;
            saveData[i] = temp;
        }
        item.symmetricalTag = symmetricalTag;
    }

    /**
     * 获取分时图股票单位数
     *
     * @param struct 曲线数据对象
     * @return 单位数
     */
    public static int getUnit(StuffCurveStruct struct) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{struct}, null, changeQuickRedirect, true, 7249, new Class[]{StuffCurveStruct.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // When extension 33286 is missing or not an Integer, the unit defaults to 100. A reported
        // 0 is also replaced by 100, which keeps the later division from ever dividing by zero.
        int unit = 100;
        Object obj = struct.getExtData(33286);
        if (obj instanceof Integer) {
            unit = (Integer) obj;
            if (unit == 0) {
                Log.debug("CurveObj", "calculatefenshi_getUnit:unit=0, terrible error, the server is error!");
                unit = 100;
            }
        }
        return unit;
    }

    private void refreshExtraText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7148, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // sourceName is cleared whenever the extension file or its 33282 string is missing, so a
        // stale label from a previous load is never kept.
        if (extFile == null) {
            sourceName = null;
            return;
        }
        Object obj = extFile.getExtData(33282);
        if (obj instanceof String) {
            sourceName = (String) obj;
        } else {
            sourceName = null;
        }
    }

    /** 分时处理：成交额 */
    private void calculateFenshiCje(CurveLineParser.EQCurveLineDesc desc) {
        if (PatchProxy.proxy(new Object[]{desc}, this, changeQuickRedirect, false, 7205, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        if (baseFile == null) {
            return;
        }
        int[] dataIds = desc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.verbose("CurveObj", "dataIds is null when calculateFenshi_cje");
            return;
        }
        int[] saveDataIds = desc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose("CurveObj", "saveDataIds is null when calculateFenshi_cje");
            return;
        }
        Object obj = baseFile.getData(1);
        double[] time = null;
        if (obj instanceof double[]) {
            time = (double[]) obj;
        }
        if (time == null) {
            Log.verbose("CurveObj", "time is null when calculateFenshi_cje");
            return;
        }

        int firstIndex = baseFile.getFirstIndex();
        Object obj2 = baseFile.getData(dataIds[0]);
        if (obj2 instanceof double[]) {
            double[] temp = (double[]) obj2;
            int length = temp.length;
            // Time and value series must be the same length, otherwise the differences below would
            // not line up with the time axis.
            if (firstIndex >= length || length == 0 || length != time.length) {
                Log.verbose("CurveObj", "firstIndex is error when calculateFenshi_cje");
                return;
            }
            EQCurveItemData item = buildCurveItem(saveDataIds[0], length, 0, false);
            int perUnit = CurveUtilTool.getPointsPerDay(getBaseFile());
            double[] data = item.data;
            for (; firstIndex < length; firstIndex++) {
                // This branch checks dataOffset, while the histogram checks getRid(), to decide
                // whether the curve is multi-day.
                if (CurveConfig.isMultiDayCurve(dataOffset)) {
                    // 每段的第一个点取原值，不做差
                    if (perUnit != 0 && firstIndex % perUnit == 0) {
                        data[firstIndex] = temp[firstIndex];
                    } else if (firstIndex == 0) {
                        data[firstIndex] = temp[firstIndex];
                    } else {
                        data[firstIndex] = temp[firstIndex] - temp[firstIndex - 1];
                    }
                } else {
                    if (firstIndex == 0) {
                        data[firstIndex] = temp[firstIndex];
                    } else {
                        data[firstIndex] = temp[firstIndex] - temp[firstIndex - 1];
                    }
                }
            }
            item.needFormat = true;
        }
    }

    public static void formatAmount(double value, StringBuffer sb) {
        if (PatchProxy.proxy(new Object[]{new Double(value), sb}, null, changeQuickRedirect, true, 7144, new Class[]{Double.TYPE, StringBuffer.class}, Void.TYPE).isSupported) {
            return;
        }
        sb.setLength(0);
        double temp = Math.abs(value);
        // cacheVersion selects the scale unit. It only changes the output for the exact powers of
        // ten listed; any other value, including the default 1, prints the raw absolute value. For
        // example, with 100000000L, 350000000 formats as 3.50亿.
        if (cacheVersion == 1000000000000L) {
            double result = temp / 1000000000000d;
            HXMath.formatDecimal(result, 2, true, sb);
            sb.append("万亿");
        } else if (cacheVersion == 100000000000L) {
            double result = temp / 100000000d;
            HXMath.formatDecimal(result, 2, true, sb);
            sb.append("亿");
        } else if (cacheVersion == 10000000000L) {
            double result = temp / 100000000d;
            HXMath.formatDecimal(result, 2, true, sb);
            sb.append("亿");
        } else if (cacheVersion == 1000000000L) {
            double result = temp / 100000000d;
            HXMath.formatDecimal(result, 2, true, sb);
            sb.append("亿");
        } else if (cacheVersion == 100000000L) {
            double result = temp / 100000000d;
            HXMath.formatDecimal(result, 2, true, sb);
            sb.append("亿");
        } else if (cacheVersion == 10000000L) {
            double result = temp / 10000d;
            HXMath.formatDecimal(result, 2, true, sb);
            sb.append("万");
        } else if (cacheVersion == 1000000L) {
            double result = temp / 10000d;
            HXMath.formatDecimal(result, 2, true, sb);
            sb.append("万");
        } else if (cacheVersion == 100000L) {
            double result = temp / 10000d;
            HXMath.formatDecimal(result, 2, true, sb);
            sb.append("万");
        } else {
            sb.append(temp);
        }
        // The magnitude is formatted and the sign added afterwards, so negative amounts keep the
        // same unit and digits as positive ones.
        if (value < 0) {
            sb.insert(0, '-');
        }
    }

    private void calculateFenshiCjDg(int[] saveDataIds, String[] colorArray, double[] time, int firstIndex, Object obj) {
        if (PatchProxy.proxy(new Object[]{saveDataIds, colorArray, time, new Integer(firstIndex), obj}, this, changeQuickRedirect, false, 7242, new Class[]{int[].class, String[].class, double[].class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        Object objCJDG = baseFile.getExtData(6);
        // Without a double series or a Double reference value from extension 6, nothing is built.
        // Any existing item is left as it was.
        if (!(obj instanceof double[]) || !(objCJDG instanceof Double)) {
            return;
        }

        double cjdg = (Double) objCJDG;
        double[] dc = (double[]) obj;
        int length = dc.length;
        if (firstIndex >= length || length == 0 || length != time.length) {
            Log.verbose("CurveObj", "firstIndex is error when calculateFenshi_cj_dg");
            return;
        }
        EQCurveItemData item = buildCurveItem(saveDataIds[0], length, 0, true);
        double[] data = item.data;
        String[] colors = item.color;
        for (; firstIndex < length; firstIndex++) {
            data[firstIndex] = dc[firstIndex];
            // Each point is coloured by comparing it with the reference value. colorArray must
            // hold at least three entries: above, below and equal.
            if (data[firstIndex] > cjdg) {
                colors[firstIndex] = colorArray[0];
            } else if (data[firstIndex] < cjdg) {
                colors[firstIndex] = colorArray[1];
            } else {
                colors[firstIndex] = colorArray[2];
            }
        }
        item.needFormat = true;
    }

    private boolean isStockMarketOpen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7285, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return StockMarketUtils.isMarketOpen(stockInfo);
    }

    private void calculateFenshiHuanshou(CurveLineParser.EQCurveLineDesc desc) {
        if (PatchProxy.proxy(new Object[]{desc}, this, changeQuickRedirect, false, 7202, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        if (baseFile == null) {
            return;
        }
        int[] dataIds = desc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.verbose("CurveObj", "dataIds is error when calculateFenshi_huanshou");
            return;
        }
        int[] saveDataIds = desc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose("CurveObj", "saveDataIds is null when calculateFenshi_huanshou");
            return;
        }
        double preClose = getPrevClose();
        if (CurveUtilTool.isInvalidMarker(preClose)) {
            return;
        }
        int firstIndex = baseFile.getFirstIndex();
        Object obj = baseFile.getExtData(dataIds[0]);
        double gb = 0;
        if (obj instanceof Double) {
            gb = (Double) obj;
        } else {
            return;
        }
        double[] cj = baseFile.getData(13);
        if (cj == null) {
            return;
        }
        int length = cj.length;
        EQCurveItemData item = buildCurveItem(saveDataIds[0], length, 0, false);
        double[] saveData = item.data;
        double cjj = 0;
        for (; firstIndex < length; firstIndex++) {
            // The divisor is always the last element of cj. Each point becomes its value times gb
            // divided by that last value; for example, cj[i]=50, cjj=200 and gb=4 give 1.0.
            cjj = cj[length - 1];
            // If the final value or gb is invalid, every point is set to 0 instead of being
            // divided.
            if (isInvalidValue(cjj) || isInvalidValue(gb)) {
                saveData[firstIndex] = 0;
            } else {
                saveData[firstIndex] = (cj[firstIndex] * gb) / cjj;
            }
        }
    }

    /**
     * 格式化成交量
     *
     * @param value 数值
     * @param sb    输出的数字部分
     * @return 单位文字
     */
    public static final String formatAmountUnit(double value, StringBuffer sb) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(value), sb}, null, changeQuickRedirect, true, 7228, new Class[]{Double.TYPE, StringBuffer.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String unit = null;
        sb.setLength(0);
        double temp = Math.abs(value);
        // The thresholds choose both the unit and the precision. Values from 100000000 up to
        // 10000000000 keep two decimals in 亿, and larger ones keep one. For example, 123456789
        // gives 1.23 with unit 亿.
        if (temp >= 1000000000000d) {
            double shou = temp / 1000000000000d;
            unit = "万亿";
            HXMath.formatDecimal(shou, 1, true, sb);
        } else if (temp >= 10000000000d) {
            double shou = temp / 100000000d;
            unit = "亿";
            HXMath.formatDecimal(shou, 1, true, sb);
        } else if (temp >= 100000000d) {
            double shou = temp / 100000000d;
            unit = "亿";
            HXMath.formatDecimal(shou, 2, true, sb);
        } else if (temp >= 1000000d) {
            double shou = temp / 10000d;
            unit = "万";
            HXMath.formatDecimal(shou, 1, true, sb);
        } else if (temp >= 100000d) {
            double shou = temp / 10000d;
            unit = "万";
            HXMath.formatDecimal(shou, 2, true, sb);
        } else {
            // Below 100000 no unit is applied and the method returns null. Callers must handle a
            // null unit string.
            sb.append(temp);
        }
        if (value < 0) {
            sb.insert(0, '-');
        }
        return unit;
    }

    private int getThemeColor(int kind) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(kind)}, this, changeQuickRedirect, false, 7204, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Kind 2 maps to the green curve colour, kind 10 to red, and every other kind to the
        // default fsl_color.
        if (kind != 2) {
            if (kind != 10) {
                return ThemeManager.getCurveColor2("fsl_color");
            }
            return ThemeManager.getCurveColor2("red");
        }
        return ThemeManager.getCurveColor2("green");
    }

    public static final double MULTIPLIER_THREE = 3;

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
                    if (item == null || item.data == null) {
                        time = new double[((double[]) data).length];
                        stuffTimeLevel((double[]) data, time, 4, 0);
                    } else {
                        time = item.data;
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
        double[] values = itemData.data;
        String[] colorArray = itemData.color;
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
                    if (item == null || item.data == null) {
                        time = new double[((double[]) data).length];
                        stuffTimeLevel((double[]) data, time, 4, 0);
                    } else {
                        time = item.data;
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
        double[] values = itemData.data;
        String[] colorArray = itemData.color;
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
            if (Log.isExtendedLogEnabled()) {
                Log.recordNetLog("info", -1, -1, -1, "CurveObj_calculateFenshi_new:struct == null");
            }
            return;
        }

        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.error("CurveObj", "dataIds is error when calculateFenshi_new");
            if (Log.isExtendedLogEnabled()) {
                Log.recordNetLog("info", -1, -1, -1, "CurveObj_calculateFenshi_new:(dataIds == null || dataIds.length < 0)");
            }
            return;
        }

        int[] saveDataIds = lineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.error("CurveObj", "saveDataIds is null when calculateFenshi_new");
            if (Log.isExtendedLogEnabled()) {
                Log.recordNetLog("info", -1, -1, -1, "CurveObj_calculateFenshi_new:(saveDataIds == null || saveDataIds.length == 0) ");
            }
            return;
        }

        double pre = getPrevClose();
        if (CurveUtilTool.isInvalidValue(pre)) {
            if (Log.isExtendedLogEnabled()) {
                Log.recordNetLog("info", -1, -1, -1, "CurveObj_calculateFenshi_new:CurveUtilTool.isNull(prevClose)");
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
            if (Log.isExtendedLogEnabled()) {
                Log.recordNetLog("info", -1, -1, -1, "CurveObj_calculateFenshi_new:(price == null || price.length == 0)");
            }
            return;
        }

        int firstIndex = struct.getFirstIndex();
        int dataLength = price.length;
        if (firstIndex >= dataLength) {
            Log.error("CurveObj", "firstIndex is error when calculateFenshi_new" + " firstIndex=" + firstIndex + ", length=" + dataLength);
            if (Log.isExtendedLogEnabled()) {
                Log.recordNetLog("info", -1, -1, -1, "CurveObj_calculateFenshi_new:firstIndex is error when calculateFenshi_new" + " firstIndex=" + firstIndex + ", length=" + dataLength);
            }
            return;
        }

        // noValidData records whether any real price has been seen. A pass that continues from a
        // nonzero firstIndex inherits the flag from the previous pass.
        EQCurveItemData curveItemData = buildCurveItem(saveDataIds[0], dataLength, 0, false);
        double[] values = curveItemData.data;
        double last = pre;
        boolean isZero = true;
        if (firstIndex > 0) {
            isZero = curveItemData.symmetricalTag;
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
        curveItemData.symmetricalTag = isZero;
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
        double[] values = itemData.data;
        String[] colorArray = itemData.color;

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
            data.extData = obj;

            obj = struct.getExtData(33023);
            if (obj instanceof Integer) {
                // A theme color id from ext data 33023 overrides the default "fsl_color" key.
                data.extDataColor = getThemeColor((Integer) obj);
            } else {
                data.extDataColor = "fsl_color";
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

    public static final int MODE_ONE = 1;

    public static final int MODE_TWO = 2;

    private void calculateRiseFallAmount(CurveLineParser.EQCurveLineDesc info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 7198,
                new Class[]{CurveLineParser.EQCurveLineDesc.class}, void.class).isSupported) {
            return;
        }

        StuffCurveStruct baseFile = this.baseFile;
        if (baseFile == null)
            return;

        int[] dataIds = info.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.verbose(TAG, "dataIds is error when calculateFenshi_zhangdie");
            return;
        }
        int[] saveDataIds = info.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose(TAG, "saveDataIds is null when calculateFenshi_zhangdie");
            return;
        }
        String[] color = info.getColors();
        if (color == null || color.length < 3) {
            Log.verbose(TAG, "color is error when calculateFenshi_zhangdie");
            return;
        }

        double fZhangdie = getPrevClose();
        if (CurveUtilTool.isInvalidValue(fZhangdie)) {
            return;
        }

        double[] data = baseFile.getData(dataIds[0]);
        if (!(data instanceof double[])) {
            return;
        }
        int firstIndex = baseFile.getFirstIndex();
        int dataLen = data.length;
        if (firstIndex >= dataLen || dataLen == 0) {
            Log.verbose(TAG, "firstIndex is error when calculateFenshi_zhangdie");
            return;
        }

        // Prices at or above the previous close are taken from color[0], prices below it from
        // color[1], and prices equal to it from color[2]; the guard above ensures all three exist.
        EQCurveItemData curveItem = buildCurveItem(saveDataIds[0], dataLen, 0, true);
        double[] saveData = curveItem.data;
        String[] saveColor = curveItem.color;

        // Slots before firstIndex keep whatever buildCurveItem put there. Only the range from
        // firstIndex to the end is filled.
        for (int i = firstIndex; i < dataLen; i++) {
            if (data[i] == 0 || CurveUtilTool.isInvalidValue(data[i])) {
                // A zero or invalid source price is stored as 0x7fffffff, which is positive, so
                // that slot also gets color[0].
                saveData[i] = 0x7fffffff;
            } else {
                // Absolute change from the previous close. For example, a price of 10.50 against a
                // previous close of 10.00 gives 0.50.
                saveData[i] = data[i] - fZhangdie;
            }

            if (saveData[i] > 0) {
                saveColor[i] = color[0];
            } else if (saveData[i] < 0) {
                saveColor[i] = color[1];
            } else {
                saveColor[i] = color[2];
            }
        }
    }

    private boolean applyReverseRights(CQBaseStruct cq, double[] open, double[] high,
                                       double[] low, double[] close, double[] timeArray) {
        Class doubleArrayClass = double[].class;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cq, open, high, low, close, timeArray}, this,
                changeQuickRedirect, false, 7141,
                new Class[]{CQBaseStruct.class, doubleArrayClass, doubleArrayClass, doubleArrayClass, doubleArrayClass, doubleArrayClass},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        double[] allotPrices = cq.getRightsAdjusted();
        double[] bonusPerShares = cq.getExRightsValue();
        int[] timeStamps = cq.getTime();  // 除权日期
        if (allotPrices == null || bonusPerShares == null || timeStamps == null)
            return false;
        int ACount = cq.getCount();
        int dataLen = timeArray.length;
        int ZQdate;
        for (int i = 0; i < ACount; i++) {
            ZQdate = timeStamps[i];
            for (int j = 0; j < dataLen; j++) {
                double tempTime = timeArray[j];
                // Timestamps above 1e8 carry a time-of-day suffix. Dividing by 10000 reduces them
                // to the same scale as the ex-rights dates in ZQdate.
                if (tempTime > 1e8) {
                    tempTime /= 10000.0;
                }
                // Bars on or after each ex-rights date are adjusted. Events are applied from first
                // to last, so a bar after several dates is adjusted once per event, in order.
                if (tempTime >= ZQdate) {
                    //在除权日后
                    if (!isInvalidValue(open[j]))
                        open[j] = (open[j] - bonusPerShares[i]) / allotPrices[i];
                    if (!isInvalidValue(high[j])) high[j] = (high[j] - bonusPerShares[i])
                            / allotPrices[i];
                    if (!isInvalidValue(low[j])) low[j] = (low[j] - bonusPerShares[i]) / allotPrices[i];
                    if (!isInvalidValue(close[j]))
                        close[j] = (close[j] - bonusPerShares[i]) / allotPrices[i];
                }
            }
        }
        // The arrays are altered in place, so this state records which adjustment the data now
        // reflects.
        baseFile.setSrcChuQuanState(0);
        return true;
    }

    private void calculateFenshiChangePercent(CurveLineParser.EQCurveLineDesc info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 7199,
                new Class[]{CurveLineParser.EQCurveLineDesc.class}, void.class).isSupported) {
            return;
        }

        StuffCurveStruct baseFile = this.baseFile;
        if (baseFile == null)
            return;

        int[] dataIds = info.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.verbose(TAG, "dataIds is error when calculateFenshi_zhangfu");
            return;
        }
        int[] saveDataIds = info.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose(TAG, "saveDataIds is null when calculateFenshi_zhangfu");
            return;
        }

        String[] color = info.getColors();
        if (color == null || color.length < 3) {
            Log.verbose(TAG, "color is error when calculateFenshi_zhangfu");
            return;
        }

        double fZhangdie = getPrevClose();
        // A zero previous close is rejected here because it is the divisor below. The
        // absolute-change variant accepts zero.
        if (CurveUtilTool.isInvalidValue(fZhangdie) || fZhangdie == 0) {
            return;
        }

        double[] data = baseFile.getData(dataIds[0]);
        if (!(data instanceof double[])) {
            return;
        }
        int firstIndex = baseFile.getFirstIndex();
        int dataLen = data.length;
        if (firstIndex >= dataLen || dataLen == 0) {
            Log.verbose(TAG, "firstIndex is error when calculateFenshi_zhangfu");
            return;
        }

        EQCurveItemData curveItem = buildCurveItem(saveDataIds[0], dataLen, 0, true);
        double[] saveData = curveItem.data;
        String[] saveColor = curveItem.color;

        for (int i = firstIndex; i < dataLen; i++) {
            if (data[i] == 0 || CurveUtilTool.isInvalidValue(data[i])) {
                saveData[i] = 0x7fffffff;
            } else {
                // Percentage change. For example, a price of 10.50 against a previous close of
                // 10.00 gives 5.0.
                saveData[i] = (data[i] - fZhangdie) * 100 / Math.abs(fZhangdie);
            }

            if (saveData[i] > 0) {
                saveColor[i] = color[0];
            } else if (saveData[i] < 0) {
                saveColor[i] = color[1];
            } else {
                saveColor[i] = color[2];
            }
        }
    }

    private boolean applyForwardRights(CQBaseStruct cq, double[] open, double[] high, double[] low, double[] close, double[] timeArray) {
        Class doubleArrayClass = double[].class;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cq, open, high, low, close, timeArray}, this,
                changeQuickRedirect, false, 7139,
                new Class[]{CQBaseStruct.class, doubleArrayClass, doubleArrayClass, doubleArrayClass, doubleArrayClass, doubleArrayClass},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        double[] allotPrices = cq.getRightsAdjusted();
        double[] bonusPerShares = cq.getExRightsValue();
        int[] timeStamps = cq.getTime();  // 除权日期
        if (allotPrices == null || bonusPerShares == null || timeStamps == null)
            return false;
        int ACount = cq.getCount();
        int dataLen = timeArray.length;
        int ZQTime;
        // Events are walked from last to first. This is the exact inverse of the first-to-last
        // order in applyReverseRights, so the two functions undo each other.
        for (int i = ACount - 1; i >= 0; i--) {
            ZQTime = timeStamps[i];
            for (int j = 0; j < dataLen; j++) {
                double tempTime = timeArray[j];
                if (tempTime > 1e8) {
                    tempTime /= 10000.0;
                }
                if (tempTime >= ZQTime) {
                    if (!isInvalidValue(open[j]))
                        open[j] = (open[j] * allotPrices[i] + bonusPerShares[i]);
                    if (!isInvalidValue(high[j]))
                        high[j] = (high[j] * allotPrices[i] + bonusPerShares[i]);
                    if (!isInvalidValue(low[j]))
                        low[j] = (low[j] * allotPrices[i] + bonusPerShares[i]);
                    if (!isInvalidValue(close[j]))
                        close[j] = (close[j] * allotPrices[i] + bonusPerShares[i]);
                }
            }
        }
        baseFile.setSrcChuQuanState(1);
        return true;
    }

    /**
     * Returns true when data is null or any value is positive. When every value is zero or
     * negative, all slots are set to 0x7fffffff so that no bars are drawn. curveItem.data must be
     * at least as long as data.
     */
    private boolean resetEmptyVolume(EQCurveItemData curveItem, double[] data) {
        if (data == null)
            return true;
        boolean hasData = false;
        for (int i = 0; i < data.length; i++) {
            if (data[i] > 0) {
                hasData = true;
                break;
            }
        }
        if (hasData)
            return hasData;
        else {
            double[] fVolume = curveItem.data;
            for (int i = 0; i < data.length; i++) {
                fVolume[i] = 0x7fffffff;
            }
        }
        return hasData;
    }

    private void calculateMainForceIndex(CurveLineParser.EQCurveLineDesc info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 7213,
                new Class[]{CurveLineParser.EQCurveLineDesc.class}, void.class).isSupported) {
            return;
        }

        StuffCurveStruct baseFile = this.baseFile;
        StuffCurveStruct extFile = this.extFile;
        if (baseFile == null || extFile == null)
            return;
        double[] data201 = null;
        double[] data202 = null;
        double[] data203 = null;
        double[] data204 = null;

        int[] dataIds = info.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.verbose(TAG, "dataIds is error when calculateKline_zlmm");
            return;
        }
        for (int i = 0; i < dataIds.length; i++) {
            int id = dataIds[i];
            double[] data = extFile.getData(id);
            if (!(data instanceof double[])) {
                continue;
            }
            switch (id) {
                case 201:
                    data201 = data;
                    break;
                case 202:
                    data202 = data;
                    break;
                case 203:
                    data203 = data;
                    break;
                case 204:
                    data204 = data;
                    break;
            }
        }
        // All four extFile series (201 to 204) are required. The two outputs combine their
        // day-to-day differences.
        if (data201 == null || data203 == null || data204 == null || data202 == null) {
            Log.verbose(TAG, "data is null when calculateKline_zljg");
            return;
        }

        double[] data = baseFile.getData(1);
        if (!(data instanceof double[])) {
            data = null;
        }
        double[] dataDs = baseFile.getData(10);
        if (!(dataDs instanceof double[])) {
            dataDs = null;
        }
        double[] time = extFile.getData(1);
        if (!(time instanceof double[])) {
            time = null;
        }
        if (data == null || time == null || dataDs == null) {
            Log.verbose(TAG, "time is null when calculateKline_zljg");
            return;
        }

		// Each element of the baseFile series 1 is matched against the extFile time series, so the
		// two baseFile series must have the same length.
		if (dataDs.length != data.length) {
			Log.verbose(TAG, "data error");
			return;
        }

        int length = data.length;
        int curveItemCount = 2;
        double[][] itemsData = new double[curveItemCount][];
        int[] saveIds = {37074, 37075};
        for (int i = 0; i < curveItemCount; i++) {
            EQCurveItemData curveItem = buildCurveItem(saveIds[i], length, 0, false);
            curveItem.symmetricalTag = false;
            curveItem.needFormat = true;
            itemsData[i] = curveItem.data;
        }
        for (int i = 0; i < length; i++) {
            double currTime = toRealTime(data[i]);
            int dateIndex = findIndexOfValue(0, currTime, time);
            // The matched index also indexes the 20x series, so it is bounded by the bar count.
            // Bars that are unmatched or out of range get the 0x80000000 marker.
            if (dateIndex < 0 || dateIndex >= length) {
                itemsData[0][i] = 0x80000000;
                itemsData[1][i] = 0x80000000;
            } else if (hasMissingData(data203, data201, data204, data202, dateIndex)
                    || (isInvalidValue2(data203[dateIndex]) || isInvalidValue2(data201[dateIndex]))
                    || (isInvalidValue2(data204[dateIndex]) || isInvalidValue2(data202[dateIndex]))) {
                itemsData[0][i] = 0x80000000;
                itemsData[1][i] = 0x80000000;
            } else {
                double bigNetInflow = 0;
                double netFundFlow = 0;

                // The series are cumulative, so each day's flow is the difference from the
                // previous day. For example, 203 going from 120 to 150 together with 201 going
                // from 80 to 90 gives 40.
                if (dateIndex > 0 && dateIndex < length) {
                    bigNetInflow = data203[dateIndex] - data203[dateIndex - 1] + data201[dateIndex] - data201[dateIndex - 1];
                    // The 202 and 204 deltas are negated and summed to give the second output
                    // series.
                    netFundFlow = -(data202[dateIndex] - data202[dateIndex - 1]) - (data204[dateIndex] - data204[dateIndex - 1]);
                } else if (dateIndex == 0) {
                    bigNetInflow = data203[dateIndex] - 0 + data201[dateIndex] - 0;
                    netFundFlow = -(data202[dateIndex] - 0) - (data204[dateIndex] - 0);
                }
                itemsData[0][i] = bigNetInflow;
                itemsData[1][i] = netFundFlow;
            }
        }
    }

    private boolean applyRightsByExtData(CQBaseStruct cq, double[] open, double[] high,
                                         double[] low, double[] close, double[] timeArray) {
        Class doubleArrayClass = double[].class;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cq, open, high, low, close, timeArray}, this,
                changeQuickRedirect, false, 7140,
                new Class[]{CQBaseStruct.class, doubleArrayClass, doubleArrayClass, doubleArrayClass, doubleArrayClass, doubleArrayClass},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Ext data 32769 holds the period type. Without an Integer value, no adjustment is made
        // and false is returned.
        Object objValue = baseFile.getExtData(32769);
        if (objValue instanceof Integer == false) {
            return false;
        }
        int cutType = ((Integer) objValue).intValue();
        double[] allotPrices = cq.getRightsAdjusted();
        double[] bonusPerShares = cq.getExRightsValue();
        int[] timeStamps = cq.getTime();  // 除权日期
        if (allotPrices == null || bonusPerShares == null || timeStamps == null)
            return false;
        int ACount = cq.getCount();
        int dataLen = timeArray.length;
        boolean isMidInDay = CurveUtil.isPeriodMidRange(cutType);
        for (int i = 0; i < ACount; i++) {
            int ZQTime = timeStamps[i];
            // Bars are walked from newest to oldest. Bars dated before the ex-rights date are
            // converted to post-event terms.
            for (int j = dataLen - 1; j >= 0; j--) {
                long tempTime = (long) timeArray[j];
                // This uses integer division on a long, so the time-of-day fraction is dropped,
                // unlike the double division used elsewhere.
                if (tempTime > 100000000) {
                    tempTime /= 10000;
                }
                boolean beforeZQ = tempTime < ZQTime;
                // 除权日落在上一根与本根之间时，本根收盘价不调整
                boolean afterZQ = false;
                if (isMidInDay) {
                    // For multi-day periods, a bar whose span contains the ex-rights date, or
                    // whose date equals it, is also treated as before the event.
                    double lastTime = j > 0 ? timeArray[j - 1] : tempTime;
                    if (lastTime > 100000000) {
                        lastTime /= 10000;
                    }

                    // A date strictly between the previous bar and this bar means the bar
                    // straddles the event. Its open, high and low are adjusted, but its close is
                    // not.
                    afterZQ = ZQTime > lastTime && ZQTime < tempTime;
                    beforeZQ = beforeZQ || afterZQ || tempTime == ZQTime;
                }
                if (beforeZQ) {
                    if (!isInvalidValue(open[j]))
                        open[j] = (open[j] - bonusPerShares[i]) / allotPrices[i];
                    if (!isInvalidValue(high[j])) high[j] = (high[j] - bonusPerShares[i])
                            / allotPrices[i];
                    if (!isInvalidValue(low[j]))
                        low[j] = (low[j] - bonusPerShares[i]) / allotPrices[i];
                    // The close is left unadjusted when the bar straddles the date, as the comment
                    // above states.
                    if (!afterZQ && !isInvalidValue(close[j]))
                        close[j] = (close[j] - bonusPerShares[i]) / allotPrices[i];
                }
            }
        }
        baseFile.setChuQuanState(false);
        baseFile.setSrcChuQuanState(10);
        return true;
    }

    private boolean isLatestDataChanged(StuffCurveStruct newCurveStruct) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{newCurveStruct}, this, changeQuickRedirect, false, 7258,
                new Class[]{StuffCurveStruct.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        boolean isChanged = false;
        if (newCurveStruct == null) {
            return isChanged;
        }
        double[] timeData = newCurveStruct.getData(1);
        if (timeData == null || timeData.length == 0) {
            return isChanged;
        }
        double lastTime = timeData[0];
        // Only the first element of time series 1 is compared. A change in any later element is
        // not detected here.
        double[] tempTimeDatas = baseFile.getData(1);
        if (tempTimeDatas == null || tempTimeDatas.length <= 0) {
            return isChanged;
        }
        if (tempTimeDatas[0] != lastTime) {
            isChanged |= true;
        }
        return isChanged;
    }

    private void calculateDividedVolume(CurveLineParser.EQCurveLineDesc info, int share, boolean isNeedCheck) {
        if (PatchProxy.proxy(new Object[]{info, new Integer(share), new Byte(isNeedCheck ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 7200,
                new Class[]{CurveLineParser.EQCurveLineDesc.class, int.class, boolean.class}, void.class).isSupported) {
            return;
        }

        StuffCurveStruct baseFile = this.baseFile;
        if (baseFile == null)
            return;

        int[] dataIds = info.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.verbose(TAG, "dataIds is error when calculateFenshi_zongshou");
            return;
        }
        int[] saveDataIds = info.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose(TAG, "saveDataIds is null when calculateFenshi_zongshou");
            return;
        }
        double fZhangdie = getPrevClose();
        if (CurveUtilTool.isInvalidValue(fZhangdie)) {
            return;
        }

        double[] data = baseFile.getData(dataIds[0]);
        if (!(data instanceof double[])) {
            return;
        }
        int firstIndex = baseFile.getFirstIndex();
        int dataLen = data.length;
        if (firstIndex >= dataLen || dataLen == 0) {
            Log.verbose(TAG, "firstIndex is error when calculateFenshi_zongshou");
            return;
        }
        EQCurveItemData curveItem = buildCurveItem(saveDataIds[0], dataLen, 0, false);
        double[] saveData = curveItem.data;
        for (int i = firstIndex; i < dataLen; i++) {
            // When isNeedCheck is set, the last five slots are hidden. For example, with dataLen =
            // 100, indices 95 to 99 become 0x7fffffff.
            if (isInvalidValue(data[i]) || (isNeedCheck && i >= dataLen - 5)) {
                saveData[i] = 0x7fffffff;
            } else {
                // Volume is divided by share. For example, 12000 / 100 = 120. The caller must pass
                // a non-zero share, or an integer zero would produce infinity.
                saveData[i] = data[i] / share;
            }
        }
        curveItem.needFormat = true;
    }

    private boolean applyRightsByDateReverse(CQBaseStruct cq, double[] open, double[] high,
                                             double[] low, double[] close, double[] timeArray) {

        Class doubleArrayClass = double[].class;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cq, open, high, low, close, timeArray}, this,
                changeQuickRedirect, false, 7142,
                new Class[]{CQBaseStruct.class, doubleArrayClass, doubleArrayClass, doubleArrayClass, doubleArrayClass, doubleArrayClass},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        Object objValue = baseFile.getExtData(32769);
        if (objValue instanceof Integer == false) {
            return false;
        }
        int cutType = ((Integer) objValue).intValue();
        double[] allotPrices = cq.getRightsAdjusted();
        double[] bonusPerShares = cq.getExRightsValue();
        int[] timeStamps = cq.getTime();  // 除权日期
        if (allotPrices == null || bonusPerShares == null || timeStamps == null)
            return false;

        int ACount = cq.getCount();
        int dataLen = timeArray.length;
        double tempTime;
        double lastTempTime;
        int ZQTime;
        boolean isMidInDay = CurveUtil.isPeriodMidRange(cutType);
        // This forward-adjusts bars before each event, walking events from last to first. It is
        // the counterpart of applyRightsByExtData.
        for (int i = ACount - 1; i >= 0; i--) {
            ZQTime = timeStamps[i];
            for (int j = dataLen - 1; j >= 0; j--) {
                tempTime = timeArray[j];
                if (tempTime > 1e8) {
                    tempTime /= 10000.0;
                }
                boolean beforeZQ = tempTime < ZQTime;
                // 除权日落在上一根与本根之间时，本根收盘价不调整
                boolean afterZQ = false;
                if (isMidInDay) {
                    lastTempTime = j > 0 ? timeArray[j - 1] : tempTime;
                    if (lastTempTime > 1e8) {
                        // Unlike tempTime, the previous bar's time also gets 19900000 added after
                        // scaling. This makes the straddle comparison below use a shifted value
                        // for packed timestamps.
                        lastTempTime = lastTempTime / 10000.0 + 19900000;
                    }

                    afterZQ = ZQTime > lastTempTime && ZQTime < tempTime;
                    beforeZQ = beforeZQ || afterZQ || tempTime == ZQTime;
                }
                if (beforeZQ) {
                    if (!isInvalidValue(open[j]))
                        open[j] = (open[j] * allotPrices[i] + bonusPerShares[i]);
                    if (!isInvalidValue(high[j]))
                        high[j] = (high[j] * allotPrices[i] + bonusPerShares[i]);
                    if (!isInvalidValue(low[j]))
                        low[j] = (low[j] * allotPrices[i] + bonusPerShares[i]);
                    // A bar that straddles the ex-rights date keeps its close, matching the rule
                    // in the comment above.
                    if (!afterZQ && !isInvalidValue(close[j]))
                        close[j] = (close[j] * allotPrices[i] + bonusPerShares[i]);
                }
            }
        }
        // The state flags are set to the opposite of those set by applyRightsByExtData, so they
        // reflect the direction just applied.
        baseFile.setChuQuanState(true);
        baseFile.setSrcChuQuanState(0);

        return true;
    }

    private boolean hasMaxMinLines(List<TechLine> techLines) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{techLines}, this, changeQuickRedirect, false, 7131,
                new Class[]{List.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        boolean hasMaxMinLine = false;
        // Returns true if any line with a known data id has a positive class id and requests
        // max/min calculation. techLines must not be null.
        for (int i = 0, size = techLines.size(); i < size; i++) {
            TechLine techLine = techLines.get(i);
            CurveLineParser.EQCurveLineDesc info = techLine.getLineDesc();
            if (info == null) {
                continue;
            }
            if (hasKnownDataId(info.getDataIds())) {
                if (info.getClassId() >  0 && info.needCalculateMaxMin()) {
                    hasMaxMinLine = true;
                }
            }
        }
        return hasMaxMinLine;
    }

    // 用户开启了该K线设置且当前股票符合条件时返回 true
    private boolean isKlineDkSettingEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7251,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // The check applies only when user info is present and CFXFSettingUtil.isQsxPermitted() is
        // false. The setting is stored per phone number.
        if (!MiddlewareProxy.isUserInfoMissing() && !CFXFSettingUtil.isQsxPermitted()) {
            String token = UserInfoProvider.INSTANCE.getPhoneNumber();
            if (!TextUtils.isEmpty(token)) {
                // The flag is enabled only when the stored value equals DEFAULT_FLAG (1). A
                // missing key reads as 0, which means off.
                boolean phoneNumberEnabled = SPUtils.getInt(HexinApplication.getApplication(), "sp_cfq_setting", "sp_key_kline_dk_setting_" + token, 0) == DEFAULT_FLAG;
                if (!phoneNumberEnabled) {
                    return false;
                }
                // Even with the setting on, the result depends on stockCode2 being in the market
                // list.
                return HexinUtils.isInMarketList(stockCode2);
            }
        }
        return false;
    }

    public static final String EMPTY_VALUE = "--";

    public static final double MULTIPLIER_SIX = 6.0;

    public static final int TYPE_M1 = 3;

    public static final long COUNT_ONE = 1L;

    public static volatile boolean extFileErrorReported;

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
            Log.verbose("CurveObj", "dataIds is error when calculateKline_ai_jghyd");
            return;
        }

        int[] drawDataIds = curveLineDesc.getDrawDataIds();
        if (drawDataIds == null || drawDataIds.length == 0) {
            Log.verbose("CurveObj", "saveDataIds is null when calculateKline_ai_jghyd");
            return;
        }

        if (dataIds.length != drawDataIds.length) {
            Log.verbose("CurveObj", "length is different when calculateKline_ai_jghyd");
            return;
        }

        String[] colors = curveLineDesc.getColors();
        if (colors == null || colors.length < 1) {
            Log.verbose("CurveObj", "colors is error when calculateKline_ai_jghyd");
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
            Log.verbose("CurveObj", "firstIndex is error when calculateKline_ai_jghyd");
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
                Log.debug("CurveObj", "CurveObj -> calculateKline_aijghyd -> " +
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
            Log.verbose("CurveObj", "lineDesc is null");
            return;
        }

        int[] dataIds = lineDesc.getDataIds();
        if (stuffStruct == null || dataIds == null || dataIds.length == 0) {
            Log.verbose("CurveObj", "param is error when calculateKline_huanshou");
            return;
        }

        int[] drawIds = lineDesc.getDrawDataIds();
        if (drawIds == null || drawIds.length == 0) {
            Log.verbose("CurveObj", "saveDataIds is null when calculateKline_huanshou");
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
            Log.verbose("CurveObj", "data is null when calculateKline_huanshou");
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
            Log.verbose("CurveObj", "dataIds is null when calculate_kline_dg");
            return;
        }

        int[] drawIds = lineDesc.getDrawDataIds();
        if (drawIds == null || drawIds.length == 0) {
            Log.verbose("CurveObj", "saveDataIds is null when calculate_kline_dg");
            return;
        }

        double[] timeArray = null;
        Object timeObj = stuffStruct.getData(1);
        if (timeObj instanceof double[]) {
            timeArray = (double[]) timeObj;
        }

        if (timeArray == null) {
            Log.verbose("CurveObj", "time is null when calculate_kline_dg");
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
                Log.debug("CurveObj", "calculateFenshi_average():VOL Data Error," +
                        "vol=" + vol + ", index=" + i);
                avgPrice = prevPrice;
            } else {
                double amount = amountArr[i];
                if (CurveUtilTool.isInvalidMarker(amount) || amount <= 0.0) {
                    dataArr[i] = avgPrice;
                    Log.debug("CurveObj", "calculateFenshi_average():money Data Error," +
                            "vol=" + amount + ", index=" + i);
                    avgPrice = prevPrice;
                } else {
                    Log.info("CurveObj", "calculateFenshi_average():preAvgPrice=" + avgPrice + ",money=" + amount + ", vol=" + vol + ", index=" + i);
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
            Log.verbose("CurveObj", "dataIds is error when calculateKline_ai_hyd");
            return;
        }

        int[] drawIds = lineDesc.getDrawDataIds();
        if (drawIds == null || drawIds.length == 0) {
            Log.verbose("CurveObj", "saveDataIds is null when calculateKline_ai_hyd");
            return;
        }

        if (dataIds.length != drawIds.length) {
            Log.verbose("CurveObj", "length is different when calculateKline_ai_hyd");
            return;
        }

        String[] colors = lineDesc.getColors();
        if (colors == null || colors.length < 2) {
            Log.verbose("CurveObj", "colors is error when calculateKline_ai_hyd");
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
            Log.verbose("CurveObj", "time is null when calculateKline_ai_hyd");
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
                Log.verbose("CurveObj", "firstIndex is error when calculateKline_ai_hyd");
                break;
            }
            CurveObj.EQCurveItemData curveItemData = this.buildCurveItem(dataId, length, MODE_NONE, false);
            double[] itemData = curveItemData.data;
            int startIndex = MODE_NONE;

            for (int j = firstIndex; j < length; j++) {
                if (itemData.length < j) {
                    Log.showDebugError("CurveObj -> calculateKline_ai_hyd -> 数组越界");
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
    public int countMatches(double[] data, int endIndex, int k, double alpha) {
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
            target.eqDataTable =  intHashtable.copy3();
        }
        IntHashtable intHashtable2 = src.tagMaxMinTable;
        if (intHashtable2 != null) {
            target.tagMaxMinTable =  intHashtable2.copy3();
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
        target.reserved = src.reserved;
        target.update = src.update;
        target.macdCloud = src.macdCloud;
        target.showCover = src.showCover;
        target.sharingData = src.sharingData;
        target.extraHttpData = src.extraHttpData;
        target.setWeituoValues(src.getWeituoValues2());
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
                    Log.debug("CurveObj", "calculateFenshi_average():VOL Data Error," +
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
                        Log.debug("CurveObj", "calculateFenshi_average():vol is error, vol error");
                        avgPrice = startPrice;
                    } else {
                        double currentPrice;
                        // A missing or non-positive close is priced at the running average, so the
                        // point still adds its volume.
                        if (CurveUtilTool.isInvalidMarker(closeArr[i]) || closeArr[i] <= 0.0) {
                            currentPrice = avgPrice;
                            Log.debug("CurveObj", "calculateFenshi_average():current price is error, price=" + closeArr[i] + ", index=" + i);
                        } else {
                            currentPrice = closeArr[i];
                        }
                        Log.info("CurveObj", "calculateFenshi_average():preAvgPrice=" + avgPrice + ",currentPrice=" + currentPrice + ", vol=" + vol + ", index=" + i);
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
                int stepPrice = CurveUtilTool.getPointsPerDay(this.getBaseFile());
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
                        Log.debug("CurveObj", "calculateFenshi_average():VOL Data Error," + "vol=" + vol + ", index=" + i);
                        avgPrice = startPrice;
                    } else {
                        if (i > 0 && !CurveUtilTool.isInvalidMarker(volArr[i - 1])) {
                            vol = volArr[i] - volArr[i - 1];
                        }
                        if (vol < 0) {
                            avgArr[i] = avgPrice;
                            Log.debug("CurveObj", "calculateFenshi_average():vol is error, vol error");
                            avgPrice = startPrice;
                        } else {
                            double currentPrice;
                            if (CurveUtilTool.isInvalidMarker(closeArr[i]) || closeArr[i] <= 0.0) {
                                currentPrice = avgPrice;
                                Log.debug("CurveObj", "calculateFenshi_average():current price is error, price=" + closeArr[i] + ", index=" + i);
                            } else {
                                currentPrice = closeArr[i];
                            }
                            Log.info("CurveObj", "calculateFenshi_average():preAvgPrice=" + avgPrice + ",currentPrice=" + currentPrice + ", vol=" + vol + ", index=" + i);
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

    private static final int CONST_ONE = 1;

    public static final String QIAN_FU_QUAN = "qianFuQuan";

    private int flag;

    // Market "16" together with one of a few fixed stock codes
    private boolean isSpecialCodeInMarket(String market) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{market}, this, changeQuickRedirect, false, 7177, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        return TextUtils.equals(market, "16") && ("1B0300".equals(this.stockCode) || "1B0905".equals(this.stockCode) || "1B0016".equals(this.stockCode));
    }

    /**
     * Net big-order flow per bar: buy volumes minus sell volumes, taken from the ext file and
     * matched to each base bar by time. The result goes to drawDataIds[0]. The first color is used
     * when the net flow is positive, the second otherwise, and "grey" for bars with no matched
     * value.
     */
    private void calculateBbd(CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{lineDesc}, this, changeQuickRedirect, false, 7176, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct offset = this.baseFile;
        StuffCurveStruct ext = this.extFile;
        if (offset != null && ext != null) {
            int[] dataIds = lineDesc.getDataIds();
            if (dataIds != null && dataIds.length != 0) {
                int[] drawDataIds = lineDesc.getDrawDataIds();
                if (drawDataIds != null && drawDataIds.length != 0) {
                    String[] colors = lineDesc.getColors();
                    if (colors != null && colors.length >= 2) {
                        double[] zdBuy = null;
                        double[] bdBuy = null;
                        double[] zdSell = null;
                        double[] bdSell = null;
                        double[] dddBuy = null;
                        double[] dddSell = null;
                        double[] ddxBuy = null;
                        double[] ddxSell = null;

                        for(int i = 0, len = dataIds.length; i < len; ++i) {
                            int id = dataIds[i];
                            double[] object = ext.getData(id);
                            if (object instanceof double[]) {
                                switch(id) {
                                    case 32969:
                                        zdBuy = object;
                                        break;
                                    case 32970:
                                        zdSell = object;
                                        break;
                                    case 32971:
                                        dddBuy = object;
                                        break;
                                    case 32972:
                                        dddSell = object;
                                        break;
                                    case 32975:
                                        bdBuy = object;
                                        break;
                                    case 32976:
                                        bdSell = object;
                                        break;
                                    case 32977:
                                        ddxBuy = object;
                                        break;
                                    case 32978:
                                        ddxSell = object;
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }

                        // Only the four zd and bd arrays are required here. The ddd and ddx arrays
                        // are needed only for the special-market branch below.
                        if (zdBuy != null && bdBuy != null && zdSell != null && bdSell != null) {
                            double[] times = offset.getData(1);
                            double[] extTimes = ext.getData(1);

                            if (times != null && extTimes != null) {
                                int firstIndex = ext.getFirstIndex();
                                int baseLen = times.length;
                                EQCurveItemData item = this.buildCurveItem(drawDataIds[0], baseLen, 0, true);
                                double[] curveValues = item.data;
                                String[] curveColors = item.color;
                                int findStart = 0;
                                int invaildCount = 0;

                                // Bars before the ext file's first index are left as
                                // buildCurveItem set them. Each later bar starts out grey so that
                                // a bar skipped below keeps a neutral color.
                                for(int i = firstIndex; i < baseLen; ++i) {
                                    if (curveColors.length < i || curveValues.length < i) {
                                        Log.printToConsole("CurveObj -> calculateKline_bbd -> 数组越界");
                                        break;
                                    }

                                    curveColors[i] = "grey";
                                    double realTime = this.toRealTime(times[i]);
                                    // Both time arrays are searched forward from the last match,
                                    // because findStart only ever grows. This depends on both
                                    // arrays being in the same order; a time earlier than the last
                                    // match is never found.
                                    int index = this.findIndexOfValue(findStart, realTime, extTimes);
                                    // A base bar with no ext entry at its time is drawn as an
                                    // invalid marker and counted for the mismatch log below.
                                    if (index < 0) {
                                        ++invaildCount;
                                        curveValues[i] = -2.147483648E9D;
                                    } else {
                                        findStart = index + 1;

                                        double bbd;
                                        // The ext arrays can be shorter than extTimes, so index
                                        // may fall outside them. The out-of-range access is
                                        // caught, and the bar is marked invalid instead of
                                        // stopping the whole curve.
                                        try {
                                            if (CurveUtilTool.isInvalidMarker(zdBuy[index]) || CurveUtilTool.isInvalidMarker(bdBuy[index]) || CurveUtilTool.isInvalidMarker(zdSell[index]) || CurveUtilTool.isInvalidMarker(bdSell[index])) {
                                                curveValues[i] = -2.147483648E9D;
                                                continue;
                                            }
                                        } catch (Exception e) {
                                            // The static flag allows only one report per process,
                                            // across all instances. Later failures mark their bars
                                            // invalid without reporting.
                                            if (!extFileErrorReported) {
                                                PerformanceProxy.logInfo("ExtFileException", "bbd, extTime.length = " + extTimes.length + ", zdBuy.length(32969) = " + zdBuy.length + ", bdBuy.length(32975) = " + bdBuy.length + ", zdSell.length(32970) = " + zdSell.length + ", bdSell.length(32976) = " + bdSell.length + ", index = " + index);
                                                extFileErrorReported = true;
                                            }

                                            curveValues[i] = -2.147483648E9D;
                                            continue;
                                        }

                                        // Market ids picked out by isSpecialMarket, plus a few
                                        // fixed codes in market "16", also add the ddd and ddx
                                        // volumes to each side. If any of those arrays is missing,
                                        // the bar draws 0 rather than a partial sum.
                                        if (this.isSpecialMarket(this.marketId) || this.isSpecialCodeInMarket(this.marketId)) {
                                            if (dddBuy != null && dddSell != null && ddxBuy != null && ddxSell != null) {
                                                bbd = zdBuy[index] + bdBuy[index] + dddBuy[index] + ddxBuy[index] - (zdSell[index] + bdSell[index] + dddSell[index] + ddxSell[index]);
                                            } else {
                                                bbd = 0.0D;
                                                Log.debug("CurveObj", "dadan data is null when calculateKline_bbd");
                                            }
                                        } else {
                                            bbd = zdBuy[index] + bdBuy[index] - (zdSell[index] + bdSell[index]);
                                        }

                                        // The stored value is scaled down by 100, so a raw net of
                                        // 250 draws as 2.5. The color is chosen from the unscaled
                                        // sign, which is the same sign.
                                        curveValues[i] = bbd / 100.0D;
                                        curveColors[i] = bbd > 0.0D ? colors[0] : colors[1];
                                    }
                                }

                                if (times.length != extTimes.length || invaildCount > 0) {
                                    Log.debug("CURVE_DATA", "invaildCount= " + invaildCount + " baseTime.length =" + times.length + "extTime.length " + extTimes.length);
                                }

                                // The item is marked calculated even when some bars were invalid
                                // or the loop stopped early.
                                item.needFormat = true;
                            } else {
                                Log.error("CurveObj", "time is null when calculateKline_bbd");
                            }
                        } else {
                            Log.error("CurveObj", "data is null when calculateKline_bbd");
                        }
                    } else {
                        Log.error("CurveObj", "colors is error when calculateKline_bbd");
                    }
                } else {
                    Log.error("CurveObj", "saveDataIds is null when calculateKline_bbd");
                }
            } else {
                Log.error("CurveObj", "dataIds is error when calculateKline_bbd");
            }
        }
    }

    /**
     * Copies one ext series, dataIds[0], onto the base bars by time and colors each bar by its
     * sign. dataIds and drawDataIds must be the same length, though only their first entries are
     * used.
     */
    private void calculateBbdGg(CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{lineDesc}, this, changeQuickRedirect, false, 7179, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct offset = this.baseFile;
        StuffCurveStruct ext = this.extFile;
        if (offset != null && ext != null) {
            int[] dataIds = lineDesc.getDataIds();
            if (dataIds != null && dataIds.length != 0) {
                int[] drawDataIds = lineDesc.getDrawDataIds();
                if (drawDataIds != null && drawDataIds.length != 0) {
                    if (dataIds.length != drawDataIds.length) {
                        Log.error("CurveObj", "length is different when calculateKline_bbd_gg");
                    } else {
                        String[] colors = lineDesc.getColors();
                        if (colors != null && colors.length >= 2) {
                            double[] times = offset.getData(1);
                            double[] extTimes = ext.getData(1);

                            if (times != null && extTimes != null) {
                                double[] extData = ext.getData(dataIds[0]);
                                if (extData instanceof double[]) {
                                    int drawDataId = drawDataIds[0];
                                    int firstIndex = ext.getFirstIndex();
                                    int baseLen = times.length;
                                    // If the ext data starts at or past the end of the base bars,
                                    // nothing is built and no item is marked calculated.
                                    if (firstIndex >= baseLen) {
                                        Log.error("CurveObj", "firstIndex is error when calculateKline_bbd_gg");
                                        return;
                                    }

                                    EQCurveItemData item = this.buildCurveItem(drawDataId, baseLen, 0, true);
                                    double[] curveValues = item.data;
                                    String[] curveColors = item.color;
                                    int findStart = 0;

                                    // The matching, skipping and error-reporting rules are the
                                    // same as in calculateBbd; only the single series is read.
                                    for(int i = firstIndex; i < baseLen; ++i) {
                                        if (curveColors.length < i || curveValues.length < i) {
                                            Log.printToConsole("CurveObj -> calculateKline_bbd_gg -> 数组越界");
                                            break;
                                        }

                                        curveColors[i] = "grey";
                                        double realTime = this.toRealTime(times[i]);
                                        int index = this.findIndexOfValue(findStart, realTime, extTimes);
                                        if (index < 0) {
                                            curveValues[i] = -2.147483648E9D;
                                        } else {
                                            findStart = index + 1;

                                            try {
                                                if (CurveUtilTool.isInvalidMarker(extData[index])) {
                                                    curveValues[i] = -2.147483648E9D;
                                                    continue;
                                                }
                                            } catch (Exception e) {
                                                if (!extFileErrorReported) {
                                                    PerformanceProxy.logInfo("ExtFileException", "bbd_gg(DDJL), extTime.length = " + extTimes.length + ", extStruct dataType = " + dataIds[0] + ", data.length = " + extData.length + ", index = " + index);
                                                    extFileErrorReported = true;
                                                }

                                                curveValues[i] = -2.147483648E9D;
                                                continue;
                                            }

                                            curveValues[i] = extData[index];
                                            curveColors[i] = curveValues[i] > 0.0D ? colors[0] : colors[1];
                                        }
                                    }

                                    item.needFormat = true;
                                }
                            } else {
                                Log.error("CurveObj", "time is null when calculateKline_bbd_gg");
                            }
                        } else {
                            Log.error("CurveObj", "colors is error when calculateKline_bbd_gg");
                        }
                    }
                } else {
                    Log.error("CurveObj", "saveDataIds is null when calculateKline_bbd_gg");
                }
            } else {
                Log.error("CurveObj", "dataIds is error when calculateKline_bbd_gg");
            }
        }
    }

    /**
     * Builds a percent-change line from the closes, id 11. Point 0 has no previous close, so it
     * gets an invalid value and the third color before applyFirstPointPlain handles it. The loop
     * starts at 1 at the earliest, so closes[i - 1] is always in range.
     */
    private boolean calculateSpecialLine(CurveLineParser.EQCurveLineDesc lineDesc, StuffCurveStruct offset) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{lineDesc, offset}, this, changeQuickRedirect, false, 7211, new Class[]{CurveLineParser.EQCurveLineDesc.class, StuffCurveStruct.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean)proxy.result;
        } else {
            String[] colors = lineDesc.getColors();
            if (colors != null && colors.length >= 3) {
                double[] closes = offset.getData(11);
                if (closes instanceof double[]) {
                    int count = closes.length;
                    EQCurveItemData item = this.buildCurveItem(11, count, 0, true);
                    double[] values = item.data;
                    String[] lineColors = item.color;
                    values[0] = -2.147483648E9D;
                    lineColors[0] = colors[2];
                    int firstIndex = Math.max(offset.getFirstIndex(), 1);
                    if (count >= 1) {
                        this.applyFirstPointPlain(colors, values, lineColors, closes[0]);
                    }

                    for(int i = firstIndex; i < count; ++i) {
                        this.setChangePercentAndColor(i, closes[i], closes[i - 1], values, lineColors, colors);
                    }
                }
                // Returns true even when there is no close data to draw; false only when fewer
                // than three colors are given.
                return true;
            } else {
                Log.error("CurveObj", "colors is error when calculateNetTech_zhangfu");
                return false;
            }
        }
    }

    /**
     * Returns true as soon as any row is null, logging the first null row index. An empty outer
     * array returns false. A null outer array is not checked here.
     */
    public static boolean isValuesElementsNull(String[][] values) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{values}, null, changeQuickRedirect, true, 7192, new Class[]{String[][].class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean)proxy.result;
        } else {
            for(int i = 0; i < values.length; ++i) {
                if (values[i] == null) {
                    HXLog.curveLogger().d("CurveObj", "isValuesElementsNull() values i ={} is null", i);
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Builds a rolling window over the bbd values from dataIds[0] and writes it to saveIds[0].
     * With techParam 5 the window is 5 points wide: the first 4 valid points only feed the sum and
     * leave no value drawn. From the fifth on, each point draws and then drops the oldest point in
     * the window.
     */
    private void calculateBbdMa(CurveLineParser.EQCurveLineDesc lineDesc, boolean isGg) {
        if (PatchProxy.proxy(new Object[]{lineDesc, new Byte((byte)(isGg ? 1 : 0))}, this, changeQuickRedirect, false, 7180, new Class[]{CurveLineParser.EQCurveLineDesc.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (this.extFile == null) {
            return;
        }

        int[] dataIds = lineDesc.getDataIds();
        if (dataIds != null && dataIds.length != 0) {
            int[] saveIds = lineDesc.getDrawDataIds();
            if (saveIds != null && saveIds.length != 0) {
                int[] params = lineDesc.getTechParam();
                int p0;
                if (params != null && params.length > 0) {
                    p0 = params[0];
                } else {
                    p0 = 0;
                }

                // A missing or non-positive techParam stops the method before any output item is
                // built, so nothing is drawn for this line.
                if (p0 <= 0) {
                    Log.error("CurveObj", "techParam is error when calculateKline_bbd_ma");
                    return;
                }

                int period = p0 - 1;
                EQCurveItemData baseItem = this.getEqCurveItemData(dataIds[0]);
                double[] data;
                if (baseItem != null) {
                    data = baseItem.data;
                } else {
                    data = null;
                }

                if (data != null && data.length != 0) {
                    int count = data.length;
                    EQCurveItemData drawItem = this.buildCurveItem(saveIds[0], count, 0, false);
                    double[] drawData = drawItem.data;
                    double sum = 0.0D;
                    // Only the stock version averages; otherwise the running sum is drawn as is
                    int cycle = isGg ? p0 : 1;
                    // p0 is reused as the loop index from here on; the window width now lives in
                    // period and cycle.
                    p0 = 0;

                    while(p0 < count) {
                        if (CurveUtilTool.isInvalidMarker(data[p0])) {
                            drawData[p0] = -2.147483648E9D;
                        } else {
                            sum += data[p0];
                            if (p0 < period) {
                                ++p0;
                                continue;
                            }

                            // For the stock version with techParam 5 and five valid values 1, 2,
                            // 3, 4, 5, this draws 15 / 5 = 3. Otherwise cycle is 1 and 15 itself
                            // is drawn.
                            drawData[p0] = sum / (double)cycle;
                            // The value leaving the window is subtracted only when it is valid,
                            // since an invalid marker was never added to sum. Invalid points still
                            // count as slots, so that window covers fewer than p0 valid values.
                            int sub = p0 - period;
                            if (!CurveUtilTool.isInvalidMarker(data[sub])) {
                                sum -= data[sub];
                            }
                        }

                        ++p0;
                    }

                    drawItem.needFormat = true;
                } else {
                    Log.error("CurveObj", "data is null when calculateKline_bbd_ma");
                }

            } else {
                Log.error("CurveObj", "saveDataIds is null when calculateKline_bbd_ma");
            }
        } else {
            Log.error("CurveObj", "dataIds is error when calculateKline_bbd_ma");
        }
    }

    // Divides the source values by the base file's unit, rounding to whole numbers
    private void scaleToUnit(double[] src, double[] dest) {
        if (PatchProxy.proxy(new Object[]{src, dest}, this, changeQuickRedirect, false, 7208, new Class[]{double[].class, double[].class}, Void.TYPE).isSupported) {
            return;
        }
        int unit = getUnit(this.baseFile);
        if (unit != 0 && unit != -2147483648) {
            for(int i = 0; i < dest.length; ++i) {
                if (i < src.length && src[i] != -2.147483648E9D) {
                    dest[i] = (double)Math.round(src[i] / (double)unit);
                } else {
                    dest[i] = -2.147483648E9D;
                }
            }
        } else {
            System.arraycopy(src, 0, dest, 0, src.length);
        }

    }

    // Maps the relative change of price against overBase onto base, rounded to the given digits
    private double calculateRelativePrice(double price, double base, double overBase, int digits) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Double(price), new Double(base), new Double(overBase), new Integer(digits)}, this, changeQuickRedirect, false, 7278, new Class[]{Double.TYPE, Double.TYPE, Double.TYPE, Integer.TYPE}, Double.TYPE);
        return proxy.isSupported ? (Double)proxy.result : BigDecimal.valueOf((price - overBase) / overBase * base + base).setScale(digits, 4).doubleValue();
    }

    /**
     * Computes buy and sell markers from two oscillators and their crossovers. It runs only when
     * the k-line dk setting is on, and it needs at least three output ids and close, high, low and
     * open arrays at least as long as the closes.
     */
    private void calculateDk(CurveLineParser.EQCurveLineDesc curveLine) {
        if (PatchProxy.proxy(new Object[]{curveLine}, this, changeQuickRedirect, false, 7168, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct base = this.baseFile;
        if (base != null) {
            if (curveLine == null) {
                return;
            }

            if (!this.isKlineDkSettingEnabled()) {
                return;
            }

            int[] referIds = curveLine.getDataIds();
            if (referIds != null && referIds.length != 0) {
                int[] saveIds = curveLine.getDrawDataIds();
                if (saveIds != null && saveIds.length >= 3) {
                    double[] closes = null;
                    double[] lows = null;
                    double[] highs = null;
                    double[] opens = null;
                    int i = 0;

                    while(i < referIds.length) {
                        if (referIds[i] == 11) {
                            closes = base.getData(referIds[i]);
                        } else if (referIds[i] == 8) {
                            highs = base.getData(referIds[i]);
                        } else if (referIds[i] == 9) {
                            lows = base.getData(referIds[i]);
                        } else if (referIds[i] == 7) {
                            opens = base.getData(referIds[i]);
                        }

                        ++i;
                    }

                    if (closes != null && closes.length != 0 && opens != null && opens.length != 0 && highs != null && highs.length != 0 && lows != null && lows.length != 0) {
                        int[] drawDataIds = curveLine.getDrawDataIds();
                        if (drawDataIds != null && drawDataIds.length > 0) {
                            double[][] destDataIds = new double[drawDataIds.length][];

                            for(i = 0; i < drawDataIds.length; ++i) {
                                destDataIds[i] = this.getDataArray(drawDataIds[i], closes.length, 0);
                            }

                            if (destDataIds.length < 3) {
                                Log.error("CurveObj", "destDataIds[] length is not valid  when calculateKline_dk");
                                return;
                            }

                            int count = closes.length;
                            if (highs.length >= count && lows.length >= count && opens.length >= count) {
                                double[] rsi5_10 = new double[count];
                                double[] rsi = new double[count];
                                double[] ema10_20 = new double[count];
                                double[] emas = new double[count];
                                double[] ema5 = new double[count];

                                // Output rows: [0] signal (2 buy, 1 sell, 0 none), [1] marker code, [2] price where the marker sits
                                for(i = 0; i < count; ++i) {
                                    // The 21-bar range gives the fast line, rescaled into the
                                    // range 10 to 100. If the high-low range is zero, or there is
                                    // no valid high or low in the window, the bar gets the invalid
                                    // marker.
                                    double maxHigh = maxOf(highs, i, 21);
                                    double minLow = minOf(lows, i, 21);
                                    double sub1 = maxHigh - closes[i];
                                    double sub2 = maxHigh - minLow;
                                    double buyValue = -2.147483648E9D;
                                    double sellValue = -2.147483648E9D;
                                    // maxOf and minOf return these two sentinel values when no
                                    // valid value is found, so they are checked along with a zero
                                    // range.
                                    if (sub2 == 0.0D || maxHigh == -2.147483647E9D || minLow == 2.147483647E9D || isInvalidValue(sub1) || isInvalidValue(sub2)) {
                                        rsi5_10[i] = -2.147483648E9D;
                                    } else {
                                        rsi5_10[i] = 100.0D - 90.0D * sub1 / sub2;
                                    }

                                    maxHigh = maxOf(highs, i, 6);
                                    minLow = minOf(lows, i, 6);
                                    sub1 = maxHigh - closes[i];
                                    sub2 = maxHigh - minLow;
                                    if (sub2 != 0.0D && maxHigh != -2.147483647E9D && minLow != 2.147483647E9D && !isInvalidValue(sub1) && !isInvalidValue(sub2)) {
                                        rsi[i] = 100.0D * sub1 / sub2;
                                        // The 6-bar line is averaged over 34 bars and then
                                        // inverted, and the result is smoothed over 6 bars into
                                        // ema5.
                                        ema10_20[i] = average(rsi, i, 34);
                                        if (isInvalidValue(ema10_20[i])) {
                                            emas[i] = -2.147483648E9D;
                                        } else {
                                            emas[i] = 100.0D - ema10_20[i];
                                        }
                                    } else {
                                        ema10_20[i] = -2.147483648E9D;
                                        emas[i] = -2.147483648E9D;
                                        rsi[i] = -2.147483648E9D;
                                    }

                                    ema5[i] = average(emas, i, 6);
                                    if (isValidValue(ema5[i])) {
                                        // A bar is a buy when the fast line crosses above ema5,
                                        // and a sell only when it is not a buy and ema5 crosses
                                        // above the fast line. Both cannot be set on the same bar.
                                        boolean buy = CurveDataBase.crossOver(rsi5_10, ema5, i) == 1.0D;
                                        boolean sell = false;
                                        if (!buy) {
                                            sell = CurveDataBase.crossOver(ema5, rsi5_10, i) == 1.0D;
                                            if (sell) {
                                                buyValue = highs[i];
                                                // The sell marker code depends on the color-blind
                                                // mode, while the buy code does not. The marker sits
                                                // at the bar's high for a sell and at its low for a
                                                // buy.
                                                sellValue = ColorBlindnessManager.isColorBlindMode() ? 2.131234697E9D : 2.131234696E9D;
                                            }
                                        } else {
                                            buyValue = lows[i];
                                            sellValue = 2.131234695E9D;
                                        }

                                        destDataIds[0][i] = buy ? 2.0D : (sell ? 1.0D : 0.0D);
                                    } else {
                                        // Without a valid ema5 the signal is 0 and the price row
                                        // is invalid, but the marker code keeps its initial
                                        // invalid value.
                                        destDataIds[0][i] = 0.0D;
                                        buyValue = -2.147483648E9D;
                                    }

                                    destDataIds[1][i] = sellValue;
                                    destDataIds[2][i] = buyValue;
                                }

                            } else {
                                Log.error("CurveObj", "highs.length != count || lows.length != count || opens.length != count when calculateKline_dk");
                            }
                        } else {
                            Log.error("CurveObj", "saveIds[] is null or empty when calculateKline_dk");
                        }
                    } else {
                        Log.error("CurveObj", "closes[] is null or empty when calculateKline_dk");
                    }
                } else {
                    Log.error("CurveObj", "saveDataIds is null when calculateKline_dk");
                }
            } else {
                Log.error("CurveObj", "dataIds is error when calculateKline_dk");
            }
        }
    }

    /**
     * 计算涨跌幅并设置颜色
     */
    private void setChangePercentAndColor(int i, double value, double preValue, double[] percent, String[] color, String[] colorsStoc) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), new Double(value), new Double(preValue), percent, color, colorsStoc}, this, changeQuickRedirect, false, 7162, new Class[]{Integer.TYPE, Double.TYPE, Double.TYPE, double[].class, String[].class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Zero or invalid inputs give the invalid marker and the neutral color at index 2 of
        // colorsStoc. Otherwise index 0 of colorsStoc is used for a rise, 1 for a fall and 2 for
        // no change.
        if (value != 0.0d && preValue != 0.0d && !isInvalidValue(value) && !isInvalidValue(preValue)) {
            // Both values are converted before dividing, so the percent uses converted prices.
            if (StockMarketUtils.needConvertPrice(stockCode2)) {
                value = HexinUtils.convertPrice(value, stockCode2);
                preValue = HexinUtils.convertPrice(preValue, stockCode2);
            }
            // Dividing by abs(preValue) keeps the sign of the change when preValue is negative;
            // for example a move from 9 to 10 gives 11.11.
            percent[i] = (value - preValue) / Math.abs(preValue) * 100.0d;
            if (percent[i] > 0.0d) {
                color[i] = colorsStoc[0];
            } else if (percent[i] < 0.0d) {
                color[i] = colorsStoc[1];
            } else {
                color[i] = colorsStoc[2];
            }
        } else {
            percent[i] = -2.147483648E9d;
            color[i] = colorsStoc[2];
        }
    }

    private void calculateKlineDxbHptp(CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{lineDesc}, this, changeQuickRedirect, false, 7167, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct curveStruct = this.baseFile;
        if (curveStruct == null) {
            return;
        }
        int[] dataIds = lineDesc.getDataIds();
        if (dataIds != null && dataIds.length != 0) {
            int[] saveDataIds = lineDesc.getDrawDataIds();
            if (saveDataIds != null && saveDataIds.length != 0) {
                double[] shiDataXin = null;
                double[] lowDataXin = null;
                double[] totalDKhf = null;
                double[] kaiMarketDataXin = null;
                for (int i = 0; i < dataIds.length; i++) {
                    if (dataIds[i] == 11) {
                        totalDKhf = curveStruct.getData(dataIds[i]);
                    } else if (dataIds[i] == 8) {
                        kaiMarketDataXin = curveStruct.getData(dataIds[i]);
                    } else if (dataIds[i] == 9) {
                        shiDataXin = curveStruct.getData(dataIds[i]);
                    } else if (dataIds[i] == 7) {
                        lowDataXin = curveStruct.getData(dataIds[i]);
                    }
                }

                if (totalDKhf == null || totalDKhf.length == 0) {
                    Log.verbose(TAG, "closes[] is null or empty when calculateKline_dxb_hptp");
                    return;
                }
                int[] saveIds = lineDesc.getDrawDataIds();
                if (saveIds == null || saveIds.length <= 0) {
                    Log.verbose(TAG, "saveIds[] is null or empty when calculateKline_dxb_hptp");
                    return;
                }
                int saveCount = saveIds.length;
                double[][] destVar = new double[saveCount][];

                for (int i = 0; i < saveIds.length; i++) {
                    destVar[i] = getDataArray(saveIds[i], totalDKhf.length, 0);
                }
                int length2 = totalDKhf.length;
                // aDiff is the 12-period EMA minus the 26-period EMA, jhValues2 is a 5-period EMA
                // of aDiff, and shValues2 is a 9-period EMA of jhValues2.
                double[] ema12 = expMovingAverage(totalDKhf, 12);
                double[] ema26 = expMovingAverage(totalDKhf, 26);
                double[] jhValues2;
                double[] shValues2;
                if (ema12 != null && ema26 != null && ema12.length == ema26.length) {
                    double[] aDiff = new double[ema12.length];
                    for (int i = 0; i < ema12.length; i++) {
                        if (isValidValue(ema12[i]) && isValidValue(ema26[i])) {
                            aDiff[i] = ema12[i] - ema26[i];
                        } else {
                            // -2147483648.0 is the invalid marker used throughout; if either EMA
                            // is invalid at a bar, the difference for that bar carries the marker
                            // rather than a number.
                            aDiff[i] = -2147483648.0;
                        }
                    }
                    jhValues2 = expMovingAverage(aDiff, 5);
                    shValues2 = expMovingAverage(jhValues2, 9);
                } else {
                    jhValues2 = null;
                    shValues2 = null;
                }

                // 请求的是 36939 或 36940 单条线时，直接写入后返回
                for (int i = 0; i < saveIds.length; i++) {
                    if (saveIds[i] == 36939) {
                        if (jhValues2 != null && jhValues2.length > 0) {
                            // Loops over totalDKhf.length, so jhValues2 must be at least as long
                            // as the closes array, or this throws ArrayIndexOutOfBoundsException.
                            for (int j = 0; j < totalDKhf.length; j++) {
                                if (!isValidValue(jhValues2[j])) {
                                    destVar[i][j] = -2147483648.0;
                                } else {
                                    destVar[i][j] = jhValues2[j];
                                }
                            }
                        }
                        // Reached even when jhValues2 is null or empty; destVar[i] then keeps
                        // whatever getDataArray returned for that id.
                        fillTechData(techType, saveDataIds, stockPeriod);
                        return;
                    }
                    if (saveIds[i] == 36940) {
                        if (shValues2 != null && shValues2.length > 0) {
                            for (int j = 0; j < totalDKhf.length; j++) {
                                if (!isValidValue(shValues2[j])) {
                                    destVar[i][j] = -2147483648.0;
                                } else {
                                    destVar[i][j] = shValues2[j];
                                }
                            }
                        }
                        fillTechData(techType, saveDataIds, stockPeriod);
                        return;
                    }
                }

                // The single-line cases above run before these checks, so 36939 and 36940 are
                // still written when the highs, lows or opens arrays are missing.
                if (jhValues2 == null || jhValues2.length <= 0 || shValues2 == null || shValues2.length <= 0) {
                    Log.debug(TAG, "zlfxValues or shValues's values is null");
                    return;
                }

                if (kaiMarketDataXin == null || kaiMarketDataXin.length <= 0) {
                    Log.debug(TAG, "highs's values is null");
                    return;
                }

                if (shiDataXin == null || shiDataXin.length <= 0) {
                    Log.debug(TAG, "lows's values is null");
                    return;
                }

                if (lowDataXin == null || lowDataXin.length == 0) {
                    Log.verbose(TAG, "opens[] is null or empty when calculateKline_dxb_hptp");
                    return;
                }

                double[] highRise = new double[length2];
                double[] goldenCross = new double[length2];
                double[] deadCross = new double[length2];
                double[] m60 = new double[length2];
                double[] m25 = new double[length2];
                double[] m30 = new double[length2];
                double[] m90 = new double[length2];
                int[] highRiseFlags = new int[length2];
                int[] riseFlags = new int[length2];
                int[] dropFlags = new int[length2];
                double[] spread30 = new double[length2];
                double[] spread60 = new double[length2];
                double[] spread90 = new double[length2];
                double[] boll5 = new double[length2];
                double[] boll10 = new double[length2];
                int lastIndex = length2 - 1;
                // Walks from the newest bar back to the oldest; each bar reads only the input
                // arrays and refValue lookbacks, so the visiting order does not change the
                // results.
                for (int i = lastIndex; i >= 0; i--) {
                    goldenCross[i] = CurveDataBase.crossOver(jhValues2, shValues2, i);
                    deadCross[i] = CurveDataBase.crossOver(shValues2, jhValues2, i);
                    double ma10 = average(totalDKhf, i, 10);
                    double ma25 = average(totalDKhf, i, 25);
                    double ma30 = average(totalDKhf, i, 30);
                    double ma60 = average(totalDKhf, i, 60);
                    double ma90 = average(totalDKhf, i, 90);
                    m25[i] = ma25;
                    m30[i] = ma30;
                    m60[i] = ma60;
                    m90[i] = ma90;
                    // 10日均线相对各长期均线的偏离百分比
                    if (isValidValue(ma10) && isValidValue(ma30)) {
                        // Percentage gap of the 10-bar average over the 30-bar one, for example
                        // ma10 = 10.5 and ma30 = 10.0 give (10.5 - 10.0) / 10.0 * 100 = 5.0; the
                        // 60 and 90 cases below follow the same rule.
                        spread30[i] = (ma10 - ma30) / ma30 * 100.0;
                    } else {
                        spread30[i] = -2147483648.0;
                    }
                    if (isValidValue(ma10) && isValidValue(ma60)) {
                        spread60[i] = (ma10 - ma60) / ma60 * 100.0;
                    } else {
                        spread60[i] = -2147483648.0;
                    }
                    if (isValidValue(ma10) && isValidValue(ma90)) {
                        spread90[i] = (ma10 - ma90) / ma90 * 100.0;
                    } else {
                        spread90[i] = -2147483648.0;
                    }
                    riseFlags[i] = getRisePeriodCount(i, new int[]{10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21},
                            100.0, totalDKhf, kaiMarketDataXin);
                    dropFlags[i] = getDropPeriodCount(i,
                            new int[]{6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21},
                            30.0, kaiMarketDataXin, shiDataXin);
                    // 均线加两倍标准差
                    double ma5 = average(totalDKhf, i, 5);
                    double std5 = stdDev(totalDKhf, i, 5);
                    if (isValidValue(ma5) && isValidValue(std5)) {
                        // Upper band of 2 standard deviations over the 5-bar average, for example
                        // ma5 = 10 and std5 = 0.5 give 11.0.
                        boll5[i] = ma5 + std5 * 2.0;
                    } else {
                        boll5[i] = -2147483648.0;
                    }
                    double ma10Boll = average(totalDKhf, i, 10);
                    double std10 = stdDev(totalDKhf, i, 10);
                    if (isValidValue(std10) && isValidValue(ma10Boll)) {
                        boll10[i] = ma10Boll + std10 * 2.0;
                    } else {
                        boll10[i] = -2147483648.0;
                    }
                    // 最高价相对前一日收盘价的涨幅
                    double preClose = CurveDataBase.valueBefore(totalDKhf, i, 1);
                    if (isValidValue(preClose)) {
                        // Rise of this bar's kaiMarketDataXin over the previous close, for example
                        // 10.6 against 10.0 gives 6.0 percent.
                        highRise[i] = (kaiMarketDataXin[i] - preClose) / preClose * 100.0;
                    } else {
                        highRise[i] = -2147483648.0;
                    }
                }

                int[] m30Up = new int[length2];
                int[] m60Up = new int[length2];
                int[] m90Up = new int[length2];
                for (int i = lastIndex; i >= 0; i--) {
                    // highRiseFlags is 1 only when both counts return 1, and it is
                    // Integer.MIN_VALUE when either count is invalid.
                    int highCount44 = countCompare(highRise, i, 44, 4.5, 1, 5.0);
                    int highCount33 = countCompare(highRise, i, 33, 3.0, 1, 10.0);
                    if (isValidValue(highCount44) && isValidValue(highCount33)) {
                        highRiseFlags[i] = highCount44 == 1 && highCount33 == 1 ? 1 : 0;
                    } else {
                        highRiseFlags[i] = Integer.MIN_VALUE;
                    }
                    double preM30 = CurveDataBase.valueBefore(m30, i, 1);
                    double preM60 = CurveDataBase.valueBefore(m60, i, 1);
                    double preM90 = CurveDataBase.valueBefore(m90, i, 1);
                    double curM30 = m30[i];
                    double curM60 = m60[i];
                    double curM90 = m90[i];
                    // The up flag is 1 only when the average rose strictly from the previous bar;
                    // a flat value gives 0.
                    if (isValidValue(preM30) && isValidValue(curM30)) {
                        m30Up[i] = curM30 > preM30 ? 1 : 0;
                    } else {
                        m30Up[i] = Integer.MIN_VALUE;
                    }
                    if (isValidValue(preM60) && isValidValue(curM60)) {
                        m60Up[i] = curM60 > preM60 ? 1 : 0;
                    } else {
                        m60Up[i] = Integer.MIN_VALUE;
                    }
                    if (isValidValue(preM90) && isValidValue(curM90)) {
                        m90Up[i] = curM90 > preM90 ? 1 : 0;
                    } else {
                        m90Up[i] = Integer.MIN_VALUE;
                    }
                }

                double[] buySignals = new double[length2];
                for (int i = lastIndex; i >= 0; i--) {
                    double signal = 0.0;
                    int m30UpCount = sumCondition(m30Up, i, 30, 10);
                    int rise30 = sumCondition(riseFlags, i, 30, 30);
                    int drop20 = sumCondition(dropFlags, i, 20, 20);
                    int highRiseFlag = highRiseFlags[i];
                    double spread30Value = spread30[i];
                    double highRiseValue = highRise[i];
                    double ma25Value = m25[i];
                    int signal30;
                    // signal30 also requires goldenCross; the 60 and 90 variants below do not
                    // check it, and they use a 20-bar window for the rising-average count instead
                    // of 10.
                    if (isValidValue(m30UpCount) && isValidValue(drop20) && isValidValue(rise30) && isValidValue(highRiseFlag)
                            && isValidValue(spread30Value) && isValidValue(highRiseValue) && isValidValue(ma25Value)
                            && isValidValue(shiDataXin[i]) && isValidValue(kaiMarketDataXin[i]) && isValidValue(goldenCross[i])) {
                        boolean trendOk = goldenCross[i] == 1.0 && m30UpCount == 1 && spread30Value < 5.0;
                        boolean flagsOk = highRiseFlag == 1 && drop20 == 1 && rise30 == 1;
                        boolean priceOk = highRiseValue > 3.5 && shiDataXin[i] < ma25Value && kaiMarketDataXin[i] > ma25Value;
                        signal30 = trendOk && flagsOk && priceOk ? 1 : 0;
                    } else {
                        signal30 = Integer.MIN_VALUE;
                    }
                    int m60UpCount = sumCondition(m60Up, i, 60, 20);
                    double spread60Value = spread60[i];
                    int rise60 = sumCondition(riseFlags, i, 60, 60);
                    int signal60;
                    if (isValidValue(m60UpCount) && isValidValue(drop20) && isValidValue(rise60) && isValidValue(highRiseFlag)
                            && isValidValue(spread60Value) && isValidValue(highRiseValue) && isValidValue(ma25Value)
                            && isValidValue(shiDataXin[i]) && isValidValue(kaiMarketDataXin[i])) {
                        boolean trendOk = m60UpCount == 1 && spread60Value < 5.0 && highRiseFlag == 1;
                        boolean flagsOk = drop20 == 1 && rise60 == 1;
                        boolean priceOk = highRiseValue > 3.5 && shiDataXin[i] < ma25Value && kaiMarketDataXin[i] > ma25Value;
                        signal60 = trendOk && flagsOk && priceOk ? 1 : 0;
                    } else {
                        signal60 = Integer.MIN_VALUE;
                    }
                    int m90UpCount = sumCondition(m90Up, i, 90, 20);
                    double spread90Value = spread90[i];
                    int rise90 = sumCondition(riseFlags, i, 90, 90);
                    int signal90;
                    if (isValidValue(m90UpCount) && isValidValue(drop20) && isValidValue(rise90) && isValidValue(highRiseFlag)
                            && isValidValue(spread90Value) && isValidValue(highRiseValue) && isValidValue(ma25Value)
                            && isValidValue(shiDataXin[i]) && isValidValue(kaiMarketDataXin[i])) {
                        boolean trendOk = m90UpCount == 1 && spread90Value < 5.0 && highRiseFlag == 1;
                        boolean flagsOk = drop20 == 1 && rise90 == 1;
                        boolean priceOk = highRiseValue > 3.5 && shiDataXin[i] < ma25Value && kaiMarketDataXin[i] > ma25Value;
                        signal90 = trendOk && flagsOk && priceOk ? 1 : 0;
                    } else {
                        signal90 = Integer.MIN_VALUE;
                    }
                    // A bar counts as invalid only when all three signals are invalid; if any one
                    // is valid, the bar gets 0 or 1.
                    if (!isValidValue(signal30) && !isValidValue(signal60) && !isValidValue(signal90)) {
                        buySignals[i] = -2147483648.0;
                    } else {
                        // A buy also requires totalDKhf to be above lowDataXin on the same bar.
                        if ((signal30 == 1 || signal60 == 1 || signal90 == 1) && totalDKhf[i] > lowDataXin[i]) {
                            signal = 1.0;
                        }
                        buySignals[i] = signal;
                    }
                }

                // Output index 0 holds the signal code and index 1 holds zlfx, so fewer than two
                // save ids stops the method here without calling fillTechData.
                if (saveCount < 2) {
                    Log.debug(TAG, "destDataIds length less than 2");
                    return;
                }
                for (int i = lastIndex; i >= 0; i--) {
                    // 距上一次买入信号的周期数
                    int barsSinceBuy = barsSinceSignal(buySignals, i);
                    double barsValue = barsSinceBuy;
                    double buyClose;
                    if (isValidValue(barsValue)) {
                        // barsSinceBuy is the lookback to the most recent bar where buySignals was
                        // 1, so buyClose is the close on that bar.
                        buyClose = CurveDataBase.valueBefore(totalDKhf, i, barsSinceBuy);
                    } else {
                        buyClose = -2147483648.0;
                    }
                    double riseSinceBuy;
                    if (isValidValue(buyClose)) {
                        riseSinceBuy = (kaiMarketDataXin[i] - buyClose) / buyClose * 100.0;
                    } else {
                        riseSinceBuy = -2147483648.0;
                    }
                    int crossSell;
                    if (isValidValue(riseSinceBuy) && isValidValue(barsValue)) {
                        // A cross-down sell fires only when the gain since the buy is above 15
                        // percent within 30 bars; for example a buy at 10.0 and kaiMarketDataXin
                        // at 11.6 give 16 percent.
                        if (riseSinceBuy > 15.0 && barsSinceBuy < 30 && CurveDataBase.crossOver(shValues2, jhValues2, i) == 1.0) {
                            crossSell = 1;
                        } else {
                            crossSell = 0;
                        }
                    } else {
                        crossSell = Integer.MIN_VALUE;
                    }
                    double preBoll5 = CurveDataBase.valueBefore(boll5, i, 1);
                    double preBoll5Two = CurveDataBase.valueBefore(boll5, i, 2);
                    double preBoll5Three = CurveDataBase.valueBefore(boll5, i, 3);
                    double preBoll10 = CurveDataBase.valueBefore(boll10, i, 1);
                    double preBoll10Two = CurveDataBase.valueBefore(boll10, i, 2);
                    int bollSell;
                    if (isValidValue(preBoll5) && isValidValue(preBoll5Two) && isValidValue(preBoll5Three) && isValidValue(preBoll10)
                            && isValidValue(preBoll10Two) && isValidValue(riseSinceBuy) && isValidValue(barsValue)) {
                        boolean riseOk = riseSinceBuy > 15.0 && barsSinceBuy < 30;
                        // The 5-bar upper band turns down after two bars that did not fall, while
                        // the 10-bar band keeps rising.
                        boolean boll5Turn = boll5[i] < preBoll5 && preBoll5 >= preBoll5Two && preBoll5Two >= preBoll5Three;
                        boolean boll10Up = boll10[i] >= preBoll10 && preBoll10 >= preBoll10Two;
                        bollSell = riseOk && boll5Turn && boll10Up ? 1 : 0;
                    } else {
                        bollSell = Integer.MIN_VALUE;
                    }
                    int sellSignal = crossSell != 1 && bollSell != 1 ? 0 : 1;
                    double deadCrossValue = CurveDataBase.crossOver(shValues2, jhValues2, i);
                    // An invalid result folds to 0 here, so dropSignal is only ever 0 or 1.
                    int dropSignal = (isValidValue(barsValue) && isValidValue(riseSinceBuy) && isValidValue(deadCrossValue)
                            ? riseSinceBuy < -20.0 && barsSinceBuy < 30 && deadCrossValue == 1.0 ? 1 : 0 : Integer.MIN_VALUE) == 1
                            ? 1 : 0;
                    int buyFlag;
                    // The buy marker is shown only when this is the only 1.0 among the last 30
                    // values of buySignals, so repeated buys inside that window are suppressed.
                    if (buySignals[i] == 1.0 && countMatches(buySignals, i, 30, 1.0) == 1) {
                        buyFlag = 1;
                    } else {
                        buyFlag = 0;
                    }
                    double zlfxValue = jhValues2[i];
                    // When several conditions hold, sell (8) wins over drop (9), and drop wins
                    // over buy (7); 0 means no marker.
                    destVar[0][i] = sellSignal != 0 ? 8.0 : dropSignal != 0 ? 9.0 : buyFlag != 0 ? 7.0 : 0.0;
                    destVar[1][i] = zlfxValue;
                }
                fillTechData(techType, saveDataIds, stockPeriod);
                return;
            }
            Log.verbose(TAG, "saveDataIds is null when calculateKline_dxb_hptp");
            return;
        }
        Log.verbose(TAG, "dataIds is error when calculateKline_dxb_hptp");
    }

    /**
     * 计算差值并设置颜色
     */
    private void setDiffAndColor(int i, double value, double preValue, double[] diff, String[] color, String[] colorsStoc) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), new Double(value), new Double(preValue), diff, color, colorsStoc}, this, changeQuickRedirect, false, 7172, new Class[]{Integer.TYPE, Double.TYPE, Double.TYPE, double[].class, String[].class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (value != 0.0d && preValue != 0.0d && !isInvalidValue(value) && !isInvalidValue(preValue)) {
            double value2 = value;
            diff[i] = value2 - preValue;
            if (diff[i] > 0.0d) {
                color[i] = colorsStoc[0];
            } else if (diff[i] < 0.0d) {
                color[i] = colorsStoc[1];
            } else {
                color[i] = colorsStoc[2];
            }
        } else {
            diff[i] = -2.147483648E9d;
            color[i] = colorsStoc[2];
        }
    }

    /**
     * 计算换手率
     */
    private void calculateTurnoverRate(CurveLineParser.EQCurveLineDesc eQCurveLineDesc) {
        if (!PatchProxy.proxy(new Object[]{eQCurveLineDesc}, this, changeQuickRedirect, false, 7173, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            StuffCurveStruct curveStruct = this.baseFile;
            if (curveStruct == null) {
                return;
            }
            int[] dataIds = eQCurveLineDesc.getDataIds();
            if (dataIds != null && dataIds.length != 0) {
                int[] drawDataIds = eQCurveLineDesc.getDrawDataIds();
                if (drawDataIds != null && drawDataIds.length != 0) {
                    double[] volumes = null;
                    double[] chicang = null;
                    for (int i = 0; i < dataIds.length; i++) {
                        int dataId = dataIds[i];
                        Object data = curveStruct.getData(dataId);
                        if (data instanceof double[]) {
                            if (dataId == 407) {
                                volumes = (double[]) data;
                            } else if (dataId == 13) {
                                chicang = (double[]) data;
                            }
                        }
                    }
                    if (volumes != null && chicang != null) {
                        // volumes[0] throws on an empty array. Invalid data here is only logged,
                        // and the loop still runs.
                        double firstVolume = volumes[0];
                        int firstIndex = curveStruct.getFirstIndex();
                        int length = chicang.length;
                        double[] value = getDataArray(drawDataIds[0], length, 0);
                        if (firstVolume == 0.0d || CurveUtilTool.isInvalidValue(firstVolume)) {
                            Log.verbose(TAG, "data is invalid when calculateKline_huanshou");
                        }
                        // Starts at getFirstIndex, so bars before it keep what getDataArray
                        // returned. Missing volume entries become 0 and give the invalid marker.
                        for (int i2 = firstIndex; i2 < length; i2++) {
                            double currentVolume = volumes.length > i2 ? volumes[i2] : 0.0d;
                            double currentChicang = chicang.length > i2 ? chicang[i2] : 0.0d;
                            if (isInvalidValue(currentChicang) || isInvalidValue(currentVolume)) {
                                value[i2] = -2.147483648E9d;
                            } else {
                                // chicang * 100 / volume, for example 2000 over 10000 gives 20.0.
                                value[i2] = currentVolume > 0.0d ? currentChicang * 100.0d / currentVolume : -2.147483648E9d;
                            }
                        }
                        return;
                    }
                    Log.verbose(TAG, "data is null when calculateKline_huanshou");
                    return;
                }
                Log.verbose(TAG, "saveDataIds is null when calculateKline_huanshou");
                return;
            }
            Log.verbose(TAG, "dataIds is error when calculateKline_huanshou");
        }
    }

    private void setValueOrInvalid(int i, double value, double[] target) {
        // Zero is treated as missing and stored as the invalid marker.
        if (value == 0.0d) {
            target[i] = -2.147483648E9d;
        } else {
            target[i] = value;
        }
    }

    public static final double TEN = 10.0;

    public static final double THREE = 3.0;

    //数量级标记：万亿
    public static final String TRILLION_UNIT = "万亿";

    //数量级标记：亿
    public static final String UNIT_YI = "亿";

    public static final int CURVE_TECH_ID=34846;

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
            Log.error("CurveObj", "prevClose is invalid");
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
            List<TechLine> techLineList = curveHeadTextModel.getLines();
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
            Log.debug("CurveObj", "dataIds is null when calculateKline_obv");
            return;
        }
        final int[] saveDataIds = desc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.debug("CurveObj", "saveDataIds is null when calculateKline_obv");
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
            Log.debug("CurveObj", "close is null when calculateKline_obv");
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
            Log.error("CurveObj", "dataIds is error when calculateKline_zuoshou");
            return;
        }

        final int[] saveDataIds = desc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.error("CurveObj", "saveDataIds is null when calculateKline_zuoshou");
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
            Log.error("CurveObj", "dataIds is null when calculateKline_sqdb");
            return;
        }

        final int[] saveDataIds = desc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.error("CurveObj", "saveDataIds is null when calculateKline_sqdb");
            return;
        }
        if (dataIds.length != saveDataIds.length) {
            Log.error("CurveObj", "length is different when calculateKline_sqdb");
            return;
        }


        final String[] colors = desc.getColors();
        // 33012 indexes colors[0] and colors[1], and the 3484x ids use colors[0]. These checks
        // keep those reads in range.
        if (saveDataIds[0] == 33012 && (colors == null || colors.length < 2))//2种颜色标识
        {
            Log.error("CurveObj", "colors is error when calculateKline_sqdb");
            return;
        }
        if ((saveDataIds[0] == 34843 ||
                saveDataIds[0] == 34844 ||
                saveDataIds[0] == 34845)
                && (colors == null || colors.length < 1)) {
            Log.error("CurveObj", "colors is error when calculateKline_sqdb");
            return;
        }

        final double[] status = baseFile.getData(1) instanceof double[] ? baseFile.getData(1) : null;
        final double[] time = extFile.getData(1) instanceof double[] ? extFile.getData(1) : null;
        if (time == null || status == null) {
            Log.error("CurveObj", "time is null when calculateFenshi_bbd");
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
            Log.error("CurveObj", "firstIndex is error when calculateKline_sqdb");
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
                    PerformanceProxy.logInfo("ExtFileException", "SQDB, extTime.length = "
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
            Log.error("CurveObj", "data is invalid when calculateKline_huanshou");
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
            max = Math.max(max, countDecimalDigits(data[index]));
            size++;
            if (size == 10) {
                break;
            }
        }
        return max;
    }

	
	public static final int FLAG_DATA_ID_A = 36944;//0x9050;

	public static final int FLAG_DATA_ID_B = 48;//0x0030;

	public static final int FLAG_DATA_ID_C = 33012;//0x80f4;

	
	public static final String ADJUST_KEY = "chuQuan";

	public static final int TYPE_SIX = 6;

	
	private String extraInfo;

	
	/**
	 * 要注意如果是5日分钟需要更新扩展字段中的firstIndex
	 * @param extFile
	 * @param isUpdateFirstIndex
	 */
	public void mergeExtData(StuffCurveStruct extFile, boolean isUpdateFirstIndex){
		PatchProxyResult proxyResult =  PatchProxy.proxy( new Object[]{extFile, new Byte(isUpdateFirstIndex ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
				false, 7254, new Class[]{StuffCurveStruct.class, boolean.class}, void.class);
		if(proxyResult.isSupported){
			return;
		}
		Hashtable<Integer, Object> table = extFile.extDataTable;
		if(table != null && baseFile != null){
			Iterator<Integer> it = table.keySet().iterator();
			while(it.hasNext()){
				Object obj = null;
				Integer key = it.next();
				obj = extFile.getExtData(key);
				// Key 8 is merged by taking the larger of the two values and key 9 by taking the
				// smaller, so merging never narrows the stored range; both keys must already hold
				// a Double in baseFile or the unboxing fails.
				if(key==8){
					double topvalue=(Double) baseFile.getExtData(key);
					baseFile.replaceOrAppendExtData(8, Math.max(((Double)obj).doubleValue(),topvalue));
				}else if(key==9){
					double buttomvalue=(Double) baseFile.getExtData(key);
					baseFile.replaceOrAppendExtData(key, Math.min(((Double)obj).doubleValue(),buttomvalue));
				}else if(key==6){
					// Key 6 (the base value read by calculateMaxMinForFenshi) is never overwritten
					// from the extension file.
					continue;
				}else {
					baseFile.replaceOrAppendExtData(key, obj);
				}
			}
		}
		// The extension's firstIndex is shifted past the base file's existing ext count, so its
		// indexes follow on after the base data; this only happens when the points-per-unit value
		// is non-zero.
		if (CurveUtilTool.getPointsPerDay(baseFile) != 0 && isUpdateFirstIndex) {
			extFile.setFirstIndex(CurveUtilTool.getTotalDayPoints(baseFile) + extFile.getFirstIndex());
		}
		
	}

	
	/**
	 * get DataRange.
	 * @param fromIdx
	 * @param toIdx
	 * @param dataId
	 * @return
	 */
	public double[] getDataRange(int fromIdx, int toIdx, int dataId) {
		PatchProxyResult proxyResult =  PatchProxy.proxy( new Object[]{fromIdx,toIdx,dataId}, this, changeQuickRedirect, false, 7282, new Class[]{int.class,int.class,int.class}, double[].class);
		if(proxyResult.isSupported){
			return (double [] )proxyResult.result;
		} 
		if(fromIdx < 0){
			return null;
		}
		StuffCurveStruct stuffstruct = baseFile ;
		if (stuffstruct == null) {
			return null;
		}
		double[] out = stuffstruct.getData(dataId);
		if (out == null) {
			return null;
		}
		// toIdx is exclusive; a toIdx smaller than fromIdx gives a negative length and makes the
		// array allocation throw.
		if(toIdx > out.length){
			return null;
		}

		double[] out2 = new double[toIdx - fromIdx];
		System.arraycopy(out, fromIdx, out2, 0, toIdx - fromIdx);
		return out2;
	}

	
	
	/**
	 * 计算曲线上的点集合
	 * @param startIndex
	 * @param endIndex
	 * @param techList
	 */
	public void calculateLines(int startIndex, int endIndex, List<TechLine> techList){
		PatchProxyResult proxyResult =  PatchProxy.proxy( new Object[]{startIndex,endIndex,techList}, this, changeQuickRedirect,
				false, 7130, new Class[]{int.class,int.class,List.class}, void.class);
		if(proxyResult.isSupported){
			return;
		} 
		
		int size = techList.size();
		CurveLineParser.EQCurveLineDesc desc;
		
		// The max/min cache is cleared only when some line uses it, so cached scales of other
		// charts survive a recalculation that has none.
		if (hasMaxMinLines(techList)){
			clearMaxMinCache();
		}
		
		for (int i=0; i < size; i++) {
			desc = techList.get(i).getLineDesc();
			if (desc != null) {
				if (hasKnownDataId(desc.getDataIds())) {
					calculateValue(desc);
					if(desc.getClassId() > 0){
						calculateMaxMinValues(startIndex, endIndex, desc);
					}
				}
			}
		}
		//find the scale maxmin tag
		for (int i=0; i < size; i++) {
			desc = techList.get(i).getLineDesc();
			if (findScaleMaxMinTag(desc)){
				break;
			}
		}
	}

	
	/**
	 * 移除给定的数据ID
	 * @param remainDataIds
	 */
	public void removeDataIds(int[] remainDataIds){
		PatchProxyResult proxyResult =  PatchProxy.proxy( new Object[]{remainDataIds}, this, changeQuickRedirect,
				false, 7152, new Class[]{int[].class}, void.class);
		if(proxyResult.isSupported){
			return;
		} 
		if(eqDataTable == null || eqDataTable.size() <= 0){
			return;
		}
		
		// The ids passed in here are the ones removed from eqDataTable, despite the parameter's
		// name.
		int size = remainDataIds.length;
		for(int i=0; i<size; i++){
			int dataId = remainDataIds[i];
			if(eqDataTable.containsKey(dataId)){
				eqDataTable.remove(dataId);
			}
		}
	}

	 
	/**
	 * Get curve type
	 * @return
	 */
	public int getCurveType() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7236, new Class[]{}, int.class);
		if (proxyResult.isSupported) {
			return (int) proxyResult.result;
		}
		if (baseFile == null) {
			// 2 is the curve type returned when there is no base file or ext 32773 is not an
			// Integer.
			return 2;
		}
		Object type = baseFile.getExtData(32773);
		if (type instanceof Integer) {
			return (int) type;
		}
		return 2;
	}

	
	/**
	 * 替换scaletab
	 * @param tagMaxMin
	 * @param desc
	 * @return
	 */
	public boolean replaceMaxMinTag(TagMaxMin tagMaxMin, CurveLineParser.EQCurveLineDesc desc){
		PatchProxyResult proxyResult =  PatchProxy.proxy( new Object[]{tagMaxMin, desc}, this, changeQuickRedirect,
				false, 7219, new Class[]{TagMaxMin.class, CurveLineParser.EQCurveLineDesc.class}, boolean.class);
		if(proxyResult.isSupported){
			return (boolean)proxyResult.result;
		} 
		if(tagMaxMinTable == null || tagMaxMinTable.isEmpty()){
			Log.verbose("CurveObj", "param is null when replaceMaxMinTag");
			return false;
		}
		if(tagMaxMin == null){
			return false;
		}
		int classId = desc.getClassId();
		if(tagMaxMinTable.containsKey(classId) && desc.isScaleDepend()){
			tagMaxMinTable.remove(classId);
			tagMaxMinTable.put(classId, tagMaxMin);
			scaleTag = tagMaxMin;
			return true;
		}else{
			return false;
		}
	}

	
	/**
	 * 找到时间等于max的index，超过max后返回-1
	 * @param startIndex
	 * @param max
	 * @param dates
	 * @return
	 */
	public int findIndexOfValue(int startIndex, double max, double[] dates){
		PatchProxyResult proxyResult =  PatchProxy.proxy( new Object[]{startIndex, max, dates}, this, changeQuickRedirect,
				false, 7231, new Class[]{int.class, double.class, double[].class}, int.class);
		if(proxyResult.isSupported){
			return (int)proxyResult.result;
		} 
		for(int i=startIndex; i<dates.length; i++){
			double date = toRealTime(dates[i]);
			if (date == max) {
	            return i;
	        } else if(date > max){
	            break;
	        }
		}
		return -1;
	}

	
	/**
	 * 获取保存在点集合中的基准值
	 * @return
	 */
	public double getBaseValue(){
		PatchProxyResult proxyResult =  PatchProxy.proxy( new Object[]{}, this, changeQuickRedirect, false, 7245, new Class[]{}, double.class);
		if(proxyResult.isSupported){
			return (double)proxyResult.result;
		} 
		double baseValue = -2.147483648E09;
		int cfqType = MiddlewareProxy.getCfqSetting();
		if(baseFile == null){
			return baseValue;
		}
		// For cfq setting 10 the value from ext 1046 is preferred, with ext 33285 as the fallback
		// when it is invalid.
		if(cfqType == 10){
			baseValue = baseFile.optExtDouble(1046);
			//无效时取默认基准值
			if(CurveUtilTool.isInvalidValue(baseValue)){
				baseValue = baseFile.optExtDouble(33285);
			}
		}else{
			baseValue = baseFile.optExtDouble(33285);
		}
		return baseValue;
	}

	
	public void setItemData(ArrayList<String> labels,ArrayList<String> legends) {
		PatchProxyResult proxyResult =  PatchProxy.proxy( new Object[]{labels, legends}, this, changeQuickRedirect, false, 7126, new Class[]{ArrayList.class, ArrayList.class}, void.class);
		if(proxyResult.isSupported){
			return;
		} 
		// Both lists are copied only when their sizes match; otherwise both fields are set to
		// null, so they are always both set or both null.
		if(labels != null && legends != null
				&& legends.size() == labels.size()) {
			
			Log.verbose("KOP","=="+"itemdate"+labels.size());
			this.labels = new ArrayList<String>() ;
			this.legends = new ArrayList<String>();
			this.labels.addAll(labels);
			this.legends.addAll(legends);
		} else {
			this.labels = null;
			this.legends = null;
		}
	}

	/**
	 * 设置额外的http数据
	 * @param curveExtraHttpData2
	 */
	void setCurveExtraHttpData2(CurveExtraHttpData curveExtraHttpData2) {
		PatchProxyResult proxyResult =  PatchProxy.proxy( new Object[]{curveExtraHttpData2}, this, changeQuickRedirect, false, 7127, new Class[]{CurveExtraHttpData.class}, void.class);
		if(proxyResult.isSupported){
			return;
		} 
		if(curveExtraHttpData2 != null){
			// Tech id 0 is accepted for any tech type; a non-zero id must equal this.techType or
			// the data is dropped.
			if(curveExtraHttpData2.getTechId() == 0){
				this.extraHttpData = curveExtraHttpData2;
			}else{
				if(curveExtraHttpData2.getTechId() == this.techType){
					this.extraHttpData = curveExtraHttpData2;
				}else{
					Log.debug("CurveObj", "setCurveExtraHttpData() --> data.getTechId() != techId ");
				}
			}
		}
	}

	/**
	 * 自行计算涨跌幅
	 * @param dayData
	 */
	public void calculatePercentChange(double[] dayData) {
		PatchProxyResult proxyResult =  PatchProxy.proxy( new Object[]{dayData}, this, changeQuickRedirect, false, 7274, new Class[]{double[].class}, void.class);
		if(proxyResult.isSupported){
			return;
		} 
		double[] result = new double[dayData.length]; //计算涨跌幅的结果
		int dataLength = dayData.length; //数据长度
		// An empty dayData array throws here, since result[0] is written before the length is
		// checked.
		result[0] = -2.147483648E09; //第一个元素没有前值，为无效值
	    for (int i = 1; i < dataLength; ++i) {
			// A value is computed only when both it and the previous value are valid; for example
			// 10 followed by 11 gives 10%. A previous value of 0 gives an infinite result.
			if(!isInvalidValue(dayData[i]) && !isInvalidValue(dayData[i - 1])) {
				//计算涨跌幅
				result[i] = (dayData[i] - dayData[i - 1]) / dayData[i - 1] * 100;
			} else {
				result[i] = -2.147483648E09;
			}
			
		}
	    
	    //保存结果
	    setDataArray(36059, result);
	}

	
	/**
	 * 计算单条 ddje 线
	 * @param singleDdixLine
	 */
	public void calculateSingleLine(@NonNull CurveLineParser.EQCurveLineDesc singleDdixLine){
		PatchProxyResult proxyResult =  PatchProxy.proxy( new Object[]{singleDdixLine}, this, changeQuickRedirect,
				false, 7286, new Class[]{CurveLineParser.EQCurveLineDesc.class}, void.class);
		if(proxyResult.isSupported){
			return;
		}
		
		StuffCurveStruct stuffstruct = baseFile ;
		if (stuffstruct == null) {
			return;
		}
		
		int[] timeDataIds = singleDdixLine.getDataIds();
		if(timeDataIds == null || timeDataIds.length == 0){
			Log.verbose("CurveObj", "dataIds is null when calculateDefault_premium");
			return;
		}
		
		int[] saveDataIds = singleDdixLine.getDrawDataIds();
		if(saveDataIds == null || saveDataIds.length == 0){
			Log.verbose("CurveObj", "saveDataIds is null when calculateDefault_premium");
			return;
		}
		
		if(timeDataIds.length != saveDataIds.length){
			Log.verbose("CurveObj", "length is different when calculateSingleDdje");
			return;
		}
		
		Object obj = stuffstruct.getData(1);// time data
		double[] times = null;
		if(obj instanceof double[]){
			times = (double[])obj;
		}
		if(times == null){
			Log.verbose("CurveObj", "time is null when calculateSingleDdje");
			return;
		}
		
		double[] data = null;
		obj = stuffstruct.getData(timeDataIds[0]);
		if(obj instanceof double[]){
			data = (double[])obj;
		}
		if(data == null){
			return;
		}
		
		int saveDataId = saveDataIds[0];
		int startIndex = stuffstruct.getFirstIndex();
		int dataLength = times.length;
		// startIndex is firstIndex, so points before it are left unfilled in the result array.
		if(startIndex >= dataLength || dataLength == 0){
			Log.verbose("CurveObj", "firstIndex is error when calculateSingleDdje");
			return;
		}
		
		int count = 0;
		EQCurveItemData eqData = null;
		eqData = buildCurveItem(saveDataId, dataLength, 0, false);
		
		double[] result = eqData.data;
		count = 0;
		// count carries through fillSingleValue, so each call continues from where the last one
		// stopped writing.
		for (int i = startIndex; i < dataLength; ++i) {
			count = copyAlignedValue(times, data,  result, count, i);
		}
		eqData.needFormat = true;
	}

	/**
	 * 按当前周期转换数值
	 * @param base
	 * @return
	 */
	public double toScaledValue(double base) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{base}, this, changeQuickRedirect, false, 7232, new Class[]{double.class}, double.class);
		if (proxyResult.isSupported) {
			return (double) proxyResult.result;
		}
		return decodeCompressedValue(base, stockPeriod);
	}

	
	/**
	 * 5日分钟更新取5日ext
	 * @param fiveDay
	 */
	public void copyFiveDayExt(StuffCurveStruct fiveDay){
		PatchProxyResult proxyResult =  PatchProxy.proxy( new Object[]{fiveDay}, this, changeQuickRedirect, false, 7238, new Class[]{StuffCurveStruct.class}, void.class);
		if(proxyResult.isSupported){
			return;
		} 
		Object obj1 = fiveDay.getExtData(32785);
		Object obj2 = fiveDay.getExtData(32784);
		if(obj1 != null){
			baseFile.replaceOrAppendExtData(32785, obj1);
		}
		if(obj2 != null){
			baseFile.replaceOrAppendExtData(32784, obj2);
		}
	}

	
	/**
	 * Calculate max & min for bid volume
	 * @param param
	 */
	public void calculateBidVolMaxMin(CurveLineParser.EQCurveLineDesc param){
		PatchProxyResult proxyResult =  PatchProxy.proxy( new Object[]{param}, this, changeQuickRedirect,
				false, 7222, new Class[]{CurveLineParser.EQCurveLineDesc.class}, void.class);
		if(proxyResult.isSupported){
			return;
		} 
		
		if(eqDataTable == null || eqDataTable.isEmpty() || param == null){
			Log.verbose("AM_CURVE", "CurveObj_param is null when calculateBidVolMaxMinValue");
			return;
		}
		
		int classId = param.getClassId();
		if(classId <= 0){
			return;
		}
		
		// 是否需要计算最值
		if (!param.needCalculateMaxMin()) {
			Log.verbose("AM_CURVE", "CurveObj_techType="+param.getTechType()+"the line needn't calculateBidVolMaxMinValue");
			return;
		}
		
		//获取需要计算的数据
		int[] dataIds = param.getCalculateDataIds();
		if(dataIds == null || dataIds.length == 0){
			Log.verbose("AM_CURVE", "CurveObj_techType="+param.getTechType()+"dataIds is null when calculateBidVolMaxMinValue");
			return;
		}
		
		// When all drawn data is zero, getParamDiv() is called but no range is computed and the
		// cache is not touched.
		if(hasDrawDataInLines() && isAllDrawDataZero()){
			param.getParamDiv();
		}else{
			Object maxObj = eqDataTable.get(36947);
			Object minObj = eqDataTable.get(36945);
			Object bcObj = eqDataTable.get(36946);
			
			//判断数据是否有效
			if(maxObj == null || minObj == null || bcObj == null){
				return;
			}
		
			EQCurveItemData maxData = (EQCurveItemData)maxObj;
			EQCurveItemData minData = (EQCurveItemData)minObj;
			EQCurveItemData blnData = (EQCurveItemData)bcObj;
			double[] max7 = maxData.getData7();
			double[] min7 = minData.getData7();
			double[] bal7 = blnData.getData7();
			
			//判读数据是否有效
			if(max7 == null || min7 == null || bal7 == null || 
					maxData.getData7().length != 600 ||
					minData.getData7().length != 600 ||
					blnData.getData7().length != 600){
				return;
			}
			
			//上限
			double bidMax = 0.0d;
			//下限
			double bidMin = 0.0d;
			//标示数据是否有效
			boolean isDataGot = false;
			for(int i=0; i< 600; i++){
				// bidMax starts at 0, so the upper bound is never negative; bidMin always stays 0.
				bidMax = Math.max(bidMax, Math.max(max7[i]+min7[i],max7[i]+bal7[i]));
				isDataGot = true;
			}
			
			if(!isDataGot){
				Log.verbose("AM_CURVE", "CurveObj_techType="+param.getTechType()+"no data need to calculateBidVolMaxMinValue");
				return;
			}
			
			Log.info("AM_CURVE", "CurveObjcalculateBidVolMaxMinValue():center tmp: max="+bidMax+", min="+bidMin+", name="+param.getParamName());
			
			TagMaxMin tagMaxMin;
			// An existing cached tag is reused unchanged, so bidMax only sets the range the first
			// time; it is placed 20% above bidMax.
			if (tagMaxMinTable.containsKey(classId)) {
				tagMaxMin = (TagMaxMin) tagMaxMinTable.get(classId);
			}else {
				if(param.isPercentType()){
					tagMaxMin = new TagMaxMin(bidMax*1.2d, 0.0d, 0.0d, true);
				}else{
					tagMaxMin = new TagMaxMin(bidMax*1.2d, 0.0d, 0.0d, false);
				}
				tagMaxMinTable.put(classId, tagMaxMin);
			}

			// The center is the midpoint of the cached tag, for example max 120 and min 0 give 60.
			double centerValue = (tagMaxMin.maxValue + tagMaxMin.minValue)/2.0d;
			tagMaxMin.setMaxMinValue(tagMaxMin.maxValue, tagMaxMin.minValue);
			tagMaxMin.setCenterValue(centerValue);

		}
		
	}

	
	/**
	 * 分时指标图的最值计算
	 * @param desc				EQCurveLineDesc
	 * @param isCurveContainWeituoDistriLine	是否包含委托单线
	 */
	public void calculateMaxMinForFenshi(CurveLineParser.EQCurveLineDesc desc, boolean isCurveContainWeituoDistriLine) {
		PatchProxyResult proxyResult =  PatchProxy.proxy( new Object[]{desc, new Byte(isCurveContainWeituoDistriLine ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
				false, 7216, new Class[]{CurveLineParser.EQCurveLineDesc.class,boolean.class}, void.class);
		if(proxyResult.isSupported){
			return;
		} 
		
		//----------------------判断数据是否有效---------------
		if (eqDataTable == null || eqDataTable.isEmpty() || desc == null || baseFile == null) {
			Log.verbose("CurveObj", "param is null when calculateMaxMinValueForFenshi");
			return;
		}
		
		//----------------------最值类型判断---------------
		int classId = desc.getClassId();
		if (classId <= 0) {
			Log.verbose("CurveObj", "techType="+desc.getTechType()+"classId is null when calculateMaxMinValueForFenshi");
			return;
		}
		// 是否需要计算最值
		if (!desc.needCalculateMaxMin()) {
			Log.verbose("CurveObj", "techType="+desc.getTechType()+"the line needn't calculateMaxMinValueForFenshi");
			return;
		}
		
		// 基准值
		Object obj1 = baseFile.getExtData(6);
		if(!(obj1 instanceof Double)) return;
		//----------------------specially process---------------
		boolean isDxf = (desc.getTechType() == 8036 || desc.getTechType() == 8035)? true:false;
		boolean isIndexWCBD = desc.getTechType() == 8050 ||desc.getTechType()== 8051;
		
		//----------------------根据类型calculate MaxMin---------------
		double max = -2.147483647E09;
		double min = 2.147483647E09;
		int[] dataIds = desc.getCalculateDataIds();
		// Line types 8035/8036 and 8050/8051 skip the per-id scan, so their range comes only from
		// ext fields 8/9, the reference value and the recalculation below.
		if(!isDxf && !isIndexWCBD && dataIds != null && dataIds.length > 0) {
			for (int i = 0; i < dataIds.length; i++) {
		    	Object obj = eqDataTable.get(dataIds[i]);
		    	Log.info("CurveObj", "calculateMaxMinValue: dataid="+dataIds[i]);
				if(obj instanceof EQCurveItemData) {
					EQCurveItemData item = (EQCurveItemData) obj;
					// Ids 37089 and 37092 are scanned over their whole data array; every other id
					// stops at getItemCount(), so points past the item count do not widen the
					// range.
					TagMaxMin maxmin = item.maxMin(0, (dataIds[i] == 37089 || dataIds[i] == 37092) ? item.data.length : getItemCount());
					if(isInvalidValue(maxmin.maxValue) || isInvalidValue(maxmin.minValue)) continue;
					// With classId 1 the range of these two ids is kept in the field tagMaxMin,
					// which is merged back in further down when the curve contains a weituo
					// distribution line.
					if((dataIds[i] == 37089 || dataIds[i] == 37092) && classId == 1) {
						this.tagMaxMin.maxValue = maxmin.maxValue;
						this.tagMaxMin.minValue = maxmin.minValue;
					}
					max = Math.max(maxmin.maxValue, max);
					min = Math.min(maxmin.minValue, min);
				}
			}
		}
		
	    // 获取最大最小值
	  	Object obj = baseFile.getExtData(8);
		if(!(obj instanceof Double)) return;
		double highest = (Double) obj;
		obj = baseFile.getExtData(9);
		if(!(obj instanceof Double)) return;
		double lowest = (Double) obj;
		
		// The sentinels mean no data id gave a valid value, so the ext range is used as it stands;
		// otherwise the two are merged.
		if (max != -2.147483647E09) {
			max = Math.max(max, highest);
		} else {
			max = highest;
		}
		if (min != 2.147483647E09) {
			min = Math.min(min, lowest);
		} else {
			min = lowest;
		}
		
		// 最值相等时用曲线数据重新计算
		if (max == min) {
			double[] values = isIndexWCBD ? baseFile.getData(51) : baseFile.getData(10);
			if(values != null){
				for (int i = 0; i < values.length; i++) {
					double value = values[i];
					if(!isInvalidValue(value)) {
						if (value > max) {
							max = value;
						}
						if(value < min){
							min = value;
						}
					}
				}
			}
		}
		
		TagMaxMin tagMaxMin = null;
		if (tagMaxMinTable.containsKey(classId)) {
			tagMaxMin = (TagMaxMin) tagMaxMinTable.get(classId);
		}else {
			tagMaxMin = new TagMaxMin(0.0d, 0.0d, 0.0d, false);
			tagMaxMinTable.put(classId, tagMaxMin);
		}
		
		double base = (Double) obj1;
		// A negative max while the market is closed falls back to the base value, so the scale
		// stays centred on it.
		if(isInvalidValue(max) || (max<0.0d && !isStockMarketOpen())) {
			max = base;
		}
			
		// This also tests max, not min, so a negative min alone does not trigger the fallback;
		// only an invalid min does.
		if(isInvalidValue(min) || (max<0.0d && !isStockMarketOpen()))  {
			min = base;
		}
		
		Object obj2=baseFile.getExtData(7);
		if(obj2 instanceof Double && !CurveConfig.excludesReferencePrice(getStockType()) && !CurveConfig.excludesReferenceRange(getStockType())) {
			double refValue=(Double)obj2;
			// The reference value only widens the range when it is positive and not the invalid
			// marker.
			if(refValue > 0.0 && refValue != -2.147483648E09) {
				max = Math.max(refValue, max);
				min = Math.min(refValue, min);
			}
		}
		
		if (this.tagMaxMin != null && isCurveContainWeituoDistriLine) {
			max = Math.max(this.tagMaxMin.maxValue, max);
			min = Math.min(this.tagMaxMin.minValue, min);
		}
			
		// enabled is true when the range is narrower than 1e-05, which also picks the symmetric
		// branch below even when data is ready.
		enabled = Math.abs(max - min) < 1e-05;
		// lastIndex is -1 unless data is ready; the checks run in order, so max equal to base
		// gives 1 before min equal to base gives 3 is tested.
		lastIndex = -1;
		if(dataReady){
			if (Math.abs(max - base) < 1e-05) {
				lastIndex = 1;
			} else if (max < base) {
				lastIndex = 0;
			} else if (Math.abs(min - base) < 1e-05) {
				lastIndex = 3;
			} else if (min > base) {
				lastIndex = 4;
			}
		}
		// 计算最值
    	if(desc.calculateMaxminWithReference()) {
        	// With a reference-based scale the range is padded by 5% on each side; for example max
        	// 11, min 9 gives interval 0.1 and a scale of 11.1 to 8.9.
        	double interval = CommonUtils.multiplyDouble(CommonUtils.subtractDouble(max, min),0.05);
        	
        	tagMaxMin.setMaxMinValue(CommonUtils.addDouble(max, interval), CommonUtils.subtractDouble(min, interval));
        	tagMaxMin.updateCenter();
    	}else{
			if (dataReady && !enabled) {
				tagMaxMin.setMaxMinValue(max, min);
				tagMaxMin.setCenterValue(base);
				
			} else {
				// 以基准值为中心对称
				double differ = Math.max(CommonUtils.subtractDouble(max, base),
						CommonUtils.subtractDouble(base, min));
				
				tagMaxMin.setMaxMinValue(
						CommonUtils.addDouble(base, differ),
						CommonUtils.subtractDouble(base, differ));
	
				tagMaxMin.setCenterValue(base);
			}
    	}
	}

	/**
	 * 设置本地计算器
	 * @param localCalculator
	 */
	public void setCalculator(IIndicatorCalculator localCalculator) {
		this.calculator = localCalculator;
	}

    public static final int TECH_CODE_FIRST = 34843;

    public static final int TECH_CODE_SECOND = 34844;

    private static final int DEFAULT_STEP_TWO = 1;

    public PriceLimit getPriceLimit() {
        return priceLimit;
    }

    public void calculateMaxMinValues(int start, int end,
                                      CurveLineParser.EQCurveLineDesc desc) {
        if (PatchProxy.proxy(new Object[]{new Integer(start), new Integer(end), desc}, this, changeQuickRedirect, false, 7220, new Class[]{Integer.TYPE, Integer.TYPE, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }

        if (eqDataTable == null || eqDataTable.isEmpty() || desc == null) {
            Log.verbose("AM_CURVE", "CurveObj_param is null when calculateMaxMinValues");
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
            Log.verbose("AM_CURVE", "CurveObj_techType="
                    + desc.getTechType()
                    + "the line needn't calculateMaxMinValue");
            return;
        }
        int[] dataIds = desc.getCalculateDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.verbose("AM_CURVE", "CurveObj_techType="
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
                Log.info("AM_CURVE", "CurveObj_calculateMaxMinValue: dataid=" + dataIds[i]);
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
                        Log.info("AM_CURVE", "CurveObj_calculateMaxMinValue():invalidData,dataid=" + dataIds[i] + ", max=" + max + ", minTemp=" + minTemp);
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
                    Log.debug("AM_CURVE", "CurveObj_calculateMaxMinValue: can not get data, dataid=" + dataIds[i]);
                }
            }
        }
        // Nothing valid was found, so any existing table entry is left untouched.
        if (!firstflag) {
            Log.verbose("AM_CURVE", "CurveObj_techType="
                    + desc.getTechType()
                    + "no data need to calculateMaxMinValues");
            return;
        }
        Log.info("AM_CURVE", "CurveObj_calculateMaxMinValue():center tmp: max=" + maxTmp + ", min=" + minTmp + ", name=" + desc.getParamName());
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
        Log.info("AM_CURVE", "CurveObj_calculateMaxMinValue============end:max=" + maxtmpvalue + ", min=" + mintmpvalue + ", name=" + desc.getParamName());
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
                Log.verbose("CurveObj", "time is null when calculateNetTech");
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
                Log.verbose("CurveObj", "time is null when calculateNetTech");
                break;
            }

            int[] dataids = desc.getDrawDataIds();

            if (dataids == null || dataids.length == 0) {
                Log.verbose("CurveObj", "dataIds is error when calculateNetTech");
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
                Log.verbose("CurveObj", "time is null when calculateNetTech");
                break;
            }

            int[] dataids = desc.getDrawDataIds();
            if (dataids == null || dataids.length == 0) {
                Log.verbose("CurveObj", "dataIds is error when calculateNetTech");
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
            Log.verbose("CurveObj", "param is null when calculateValue");
            if (Log.isEnabled()) {
                Log.recordNetLog("info", -1, -1, -1, "CurveObj_calculateValue:EQCurveLineDesc:baseFile == null || desc == nul");
            }
            return;
        }
        if (!desc.needCalculateValue()) {
            Log.verbose("CurveObj",  "the line needn't calculateValue");
            if (Log.isEnabled()) {
                Log.recordNetLog("info", -1, -1, -1, "CurveObj_calculateValue:EQCurveLineDesc:desc.needCalculateValue()=false");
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
            Log.debug("CurveObj", "stuff() --> kcbPanHouDataModel == null || lines == null || lines.size() == 0");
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
        this.itemCount = kcbData.weiTuoModel.sampleCount();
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
            Log.verbose("CurveObj", "param is null when calculate");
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
                        changeChuQuanState(curveStructNew.getSrcChuQuanState(), srcStatCQ);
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

    public static final int LINE_TYPE_201 = 201;

    public static final int LINE_TYPE_203 = 203;

    public static final int TYPE_FIVE = 5;

    public static final int COUNT_HUNDRED = 100;

    public static final int STATUS_ZERO = 0;

    public static final int STATUS_ONE = 1;

    public static final int STATUS_TWO = 2;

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
            Log.verbose("CurveObj", "dataIds is error when calculateFenshi_zhangfu");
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
        Log.verbose("CurveObj", "saveDataIds is null when calculateFenshi_additional_zhangdiefu");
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
            Log.verbose("CurveObj", "level is error when calculate_time");
            return;
        }
        StuffCurveStruct baseFile = this.baseFile;
        if (baseFile == null) {
            return;
        }
        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.verbose("CurveObj", "dataIds is error when calculate_time");
            return;
        }
        int[] drawDataIds = lineDesc.getDrawDataIds();
        if (drawDataIds == null || drawDataIds.length == 0) {
            Log.verbose("CurveObj", "saveDataIds is null when calculate_time");
            return;
        }
        double[] times = baseFile.getData(dataIds[0]);
        if (times != null) {
            int firstIndex = baseFile.getFirstIndex();
            int length = times.length;
            // firstIndex must point inside the time array. Otherwise the fill helpers would read
            // past its end.
            if (firstIndex >= length) {
                Log.verbose("CurveObj", "firstIndex is error when calculate_time");
                return;
            }
            double[] drawTimes = getDataArray(drawDataIds[0], length, 0);
            if (isFenshi) {
                stuffTimeLevel(times, drawTimes, level, firstIndex);
            } else {
                stuffTimeOffset(times, drawTimes, level, firstIndex);
            }
            // Runs after the draw times are filled, so drawn objects are placed against the times
            // that were just refreshed.
            DrawLineTimeCalculate.fillCurveData(this, times, firstIndex);
        }
    }

    public EQBasicStockInfo getStockInfo() {
        return this.stockInfo;
    }

    /**
     * The quote type of the curve's stock (UnitiveCurveUtils.getMarketType: 32 A-share, 38 HK,
     * 53 when unknown, ...), which the curve config keys its per-type rules on.
     */
    public int getStockType() {
        return UnitiveCurveUtils.getMarketType(this.stockInfo);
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
            Log.verbose("CurveObj", "times.length == 0 ");
            return null;
        }
        double[] nowPrices = baseFile.getData(11);
        if (nowPrices == null) {
            return null;
        }
        if (nowPrices.length == 0) {
            Log.verbose("CurveObj", "closePrices.length == 0 ");
            return null;
        }
        int[] drawDataIds = lineDesc.getDrawDataIds();
        if (drawDataIds == null || drawDataIds.length == 0) {
            Log.verbose("CurveObj", "saveDataIds is null when calculatekline_additional_zhangdiefu");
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
            updateExtDataRange();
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
        IntHashtable hashtable = this.tagMaxMinTable;
        if (hashtable != null) {
            hashtable.clear();
        }
    }

    public boolean isTechCalculated() {
        return this.reserved;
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
            Log.verbose("AM_CURVE", "CurveObj_param is null when calculateBidVolMaxMinValue");
            return;
        }
        int classId = desc.getClassId();
        if (classId <= 0) {
            return;
        }
        if (!desc.needCalculateMaxMin()) {
            Log.verbose("AM_CURVE",
                    "CurveObj_techType=" + desc.getTechType() + "the line needn't calculateBidVolMaxMinValue");
            return;
        }
        int[] calculateDataIds = desc.getCalculateDataIds();
        if (calculateDataIds == null || calculateDataIds.length == 0) {
            Log.verbose("AM_CURVE",
                    "CurveObj_techType=" + desc.getTechType() + "dataIds is null when calculateBidVolMaxMinValue");
            return;
        }
        Object item = this.eqDataTable.get(36952);
        if (item == null) {
            return;
        }
        double[] bidVols = ((EQCurveItemData) item).getData7();
        if (bidVols == null) {
            return;
        }
        // The maximum starts at 0, not at the sentinel, so an all-negative series gives a maximum
        // of 0. The minimum is fixed at 0.
        double maxValue = -2.147483647E9d;
        boolean hasData = false;
        double tmpMax = 0.0d;
        // Reads bidVols up to the point count, so bidVols must have at least that many entries.
        for (int i = 0; i < CurveUtil.getActiveDuration(this); i++) {
            tmpMax = Math.max(tmpMax, bidVols[i]);
            maxValue = tmpMax;
            hasData = true;
        }
        if (!hasData) {
            Log.verbose("AM_CURVE",
                    "CurveObj_techType=" + desc.getTechType() + "no data need to calculateBidVolMaxMinValue");
            return;
        }
        Log.info("AM_CURVE",
                "CurveObjcalculateBidVolMaxMinValue():center tmp: max=" + maxValue + ", min=" + 0.0 + ", name="
                        + desc.getParamName());
        TagMaxMin maxMin;
        // A cached range for the class is kept as it is, and the maximum found here is not applied
        // to it. Only the centre is set again, to half of the cached maximum.
        if (this.tagMaxMinTable.containsKey(classId)) {
            maxMin = (TagMaxMin) this.tagMaxMinTable.get(classId);
        } else {
            if (desc.isPercentType()) {
                maxMin = new TagMaxMin(maxValue, 0.0d, 0.0d, true);
            } else {
                maxMin = new TagMaxMin(maxValue, 0.0d, 0.0d, false);
            }
            this.tagMaxMinTable.put(classId, maxMin);
        }
        double center = maxMin.maxValue / 2.0d;
        maxMin.setMaxMinValue(maxMin.maxValue, maxMin.minValue);
        maxMin.setCenterValue(center);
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
            double[] time = timeData == null ? null : timeData.getData7();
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
                        return applyRightsByDateReverse(cqStruct, open, high, low, close, time);
                    }
                    return false;
                case -9:
                    if (applyRightsByDateReverse(cqStruct, open, high, low, close, time)) {
                        return applyForwardRights(cqStruct, open, high, low, close, time);
                    }
                    return false;
                case -1:
                    return applyReverseRights(cqStruct, open, high, low, close, time);
                case 1:
                    return applyForwardRights(cqStruct, open, high, low, close, time);
                case 9:
                    if (applyReverseRights(cqStruct, open, high, low, close, time)) {
                        return applyRightsByExtData(cqStruct, open, high, low, close, time);
                    }
                    return false;
                case 10:
                    if (this.baseFile.isChuQuanState()) {
                        return applyRightsByExtData(cqStruct, open, high, low, close, time);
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

    public CurveObj(int techId, CurveGraphSharingData curveGraphSharingData) {
        super(techId, curveGraphSharingData);
    }

    public static double getLimitStep(boolean isDistanceUp, final int limitDays) {
        double d = 0;
        switch (limitDays) {
            case 1:
                // Upward distance maps to the day count itself (1..9) and downward distance to ten
                // plus that count (11..19); for example 3 days down gives 13. Any count outside
                // 1..9 returns 0.
                d = isDistanceUp ? 1 : 11;
                break;
            case 2:
                d = isDistanceUp ? 2 : 12;
                break;
            case 3:
                d = isDistanceUp ? 3 : 13;
                break;
            case 4:
                d = isDistanceUp ? 4 : 14;
                break;
            case 5:
                d = isDistanceUp ? 5 : 15;
                break;
            case 6:
                d = isDistanceUp ? 6 : 16;
                break;
            case 7:
                d = isDistanceUp ? 7 : 17;
                break;
            case 8:
                d = isDistanceUp ? 8 : 18;
                break;
            case 9:
                d = isDistanceUp ? 9 : 19;
                break;
        }

        return d;
    }

    /**
     * 合并技术曲线对象
     */
    public boolean mergeStuffCurve(StuffCurveStruct currentFile, StuffCurveStruct mergeFile, List<TechLine> techLines) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{currentFile, mergeFile, techLines}, this,
                changeQuickRedirect, false, 7134,
                new Class[]{StuffCurveStruct.class, StuffCurveStruct.class, List.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The last argument tells mergeCurveData whether the file being merged into is the current
        // extension file, compared by identity rather than by content.
        return mergeCurveData(currentFile, mergeFile, techLines, currentFile == extFile);
    }

    /**
     * 使用扩展数据重新计算需要内核数据的指标线，返回是否有指标线被重新计算
     */
    public boolean applyTechLines2(StuffCurveStruct src, List<TechLine> techLines) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{src, techLines}, this, changeQuickRedirect, false,
                7129, new Class[]{StuffCurveStruct.class, List.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Without a base file there is nothing to merge the extension data into, so extFile is
        // left as it was and no line is touched.
        if (baseFile == null || src == null) {
            return false;
        }
        // The new source must be stored before refreshExtraText and calculateValue run, since both
        // read from extFile rather than from the argument.
        extFile = src;
        refreshExtraText();
        boolean changeByFtSource = false;
        int tSize = techLines.size();
        for (int index = 0; index < tSize; index++) {
            TechLine tl = techLines.get(index);
            CurveLineParser.EQCurveLineDesc ld = tl.getLineDesc();
            int techType = ld.getTechType();
            // Special types are calculated here and again by the shared calculateValue call after
            // the branch, so each one runs twice per pass; removing this call changes that count,
            // not whether they are recalculated.
            if (isSpecialTechType(techType)) {
                calculateValue(ld);
            } else if (!isNonCalculatedType(techType)) {
                continue;
            }
            calculateValue(ld);
            changeByFtSource = true;
        }
        return changeByFtSource;
    }

    private boolean isSpecialTechType(int techType) {
        return techType == 8266
                || techType == 8024
                || techType == 8025;
    }

    public void logDataIds() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7246, new Class[]{}, void.class).isSupported) {
            return;
        }
        int[] ids = eqDataTable.keyArray();
        if (ids != null) {
            for (int i = 0; i < ids.length; i++) {
                Log.info("CurveObj", "CurveObjdataid=" + ids[i]);
            }
        }
    }

    /**
     * The base file, which holds the points per day, on multi-day curves; null on other curves.
     */
    public StuffCurveStruct getTimeUnit() {
        return CurveConfig.isMultiDayCurve(getRid()) ? baseFile : null;
    }

    /**
     * 是否存在当前股票的叠加设置
     */
    public boolean hasValidData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7221,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        EQBasicStockInfo info = new EQBasicStockInfo();
        info.mStockCode = getStockCode();
        info.mMarket = getMarketId();
        // Both code and market must be empty to bail out; if only one is empty the overlap lookup
        // still runs with the other.
        if (TextUtils.isEmpty(info.mStockCode) && TextUtils.isEmpty(info.mMarket)) {
            return false;
        }
        return SettingConfig.INSTANCE.getOverlapStock(info, false) != null;
    }

    public int getDataLength() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7248,
                new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int dataCount = 0;
        double[] data = null;
        // For tech 7008 the length comes from base-file data id 13 when present; otherwise, or for
        // any other tech, it falls back to item 1 of eqDataTable, and 0 when neither has data.
        if (techType == 7008 && null != getBaseFile()) {
            Hashtable table = getBaseFile().dataTable;
            boolean contained = (table != null &&
                    table.containsKey(Integer.valueOf(13))
                    && table.get(Integer.valueOf(13)) != null);
            if (contained) {
                data = (double[]) table.get(13);
                dataCount = data.length;
                return dataCount;
            }
        }
        if (eqDataTable.containsKey(1)) {
            data = ((EQCurveItemData) eqDataTable.get(1)).data;
            if (data != null) {
                dataCount = data.length;
            }
        }
        return dataCount;
    }

    /**
     * 合并最大最小范围数据
     */
    public boolean mergeMaxMinTag(EQBasicStockInfo stockInfo,
                                  CurveLineParser.EQCurveLineDesc lineDesc) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfo, lineDesc}, this, changeQuickRedirect,
                false, 7218, new Class[]{EQBasicStockInfo.class, CurveLineParser.EQCurveLineDesc.class},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (null == tagMaxMinTable || tagMaxMinTable.isEmpty() || lineDesc == null) {
            Log.error("CurveObj", "param is null when mergeMaxMinTag");
            return false;
        }
        final int classId = lineDesc.getClassId();
        // Only scale-dependent lines with an existing tag for their class id take part in range
        // merging.
        if (!tagMaxMinTable.containsKey(classId) || !lineDesc.isScaleDepend()) {
            return false;
        }
        TagMaxMin mergeMaxmin = null;
        final TagMaxMin tisTag = (TagMaxMin) tagMaxMinTable.get(classId);
        // The orientation is read from dataOffset; when it is neither vertical nor landscape no
        // merge happens and false is returned.
        if (CurveConfig.isVertical(dataOffset)) {
            mergeMaxmin = CurveMinMaxShareManager.getInstance().mergeVerticalRange(stockInfo, tisTag);
        } else if (CurveConfig.isLand(dataOffset)) {
            mergeMaxmin = CurveMinMaxShareManager.getInstance().mergeLandRange(stockInfo, tisTag);
        }
        if (mergeMaxmin != null) {
            // The merged range replaces the class entry and also becomes the current scaleTag, so
            // later scaling uses the shared range.
            tagMaxMinTable.remove(classId);
            tagMaxMinTable.put(classId, mergeMaxmin);
            scaleTag = mergeMaxmin;
            return true;
        }
        return false;
    }

    public boolean isDataReady() {
        return dataReady;
    }

    /**
     * 查找缩放比例的新高低
     *
     * @param desc
     * @return
     */
    public boolean findScaleMaxMinTag(CurveLineParser.EQCurveLineDesc desc) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{desc}, this, changeQuickRedirect, false, 7217,
                new Class[]{CurveLineParser.EQCurveLineDesc.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (null == tagMaxMinTable || tagMaxMinTable.isEmpty() || desc == null) {
            Log.error("CurveObj", "param is null when findScaleMaxMinTag");
            return false;
        }
        final int classId = desc.getClassId();
        if (!tagMaxMinTable.containsKey(classId) || !desc.isScaleDepend()) {
            return false;
        }

        final TagMaxMin tisTag = (TagMaxMin) tagMaxMinTable.get(classId);
        if (tisTag == null) {
            return false;
        }
        double maxValue = tisTag.getMaxValue();
        double minValue = tisTag.getMinValue();
        // The tag is adopted only when both bounds are real values; a tag still in its reset state
        // is rejected here.
        if (!isInvalidValue(maxValue) && !isInvalidValue(minValue)) {
            scaleTag = tisTag;
            return true;
        }
        return false;

    }

    private boolean isKlineColorDataId(final int dataId) {
        return dataId == 7
                || dataId == 8
                || dataId == 9
                || dataId == 11;
    }

    public static boolean isValidValue(double data) {
        // -2.147483648E09 is the marker for a missing value across this class; any other number,
        // including 2.147483647E09, counts as valid here.
        return data != -2.147483648E09;
    }

    public static final boolean isInvalidValue2(double d) {
        return d == -2.147483648E09;
    }

    /**
     * 计算K线的颜色
     *
     * @param desc
     */
    public void calculateKlineColor(CurveLineParser.EQCurveLineDesc desc) {
        if (PatchProxy.proxy(new Object[]{desc}, this, changeQuickRedirect, false, 7153,
                new Class[]{CurveLineParser.EQCurveLineDesc.class}, void.class).isSupported) {
            return;
        }
        if (baseFile == null) {
            return;
        }

        final int[] dataIds = desc.getDataIds();
        if (dataIds == null) {
            Log.error("CurveObj", "dataIds is null when calculateKline_kline");
            return;
        }
        final int[] saveDataIds = desc.getDrawDataIds();
        if (saveDataIds == null) {
            Log.error("CurveObj", "saveDataIds is null when calculateKline_kline");
            return;
        }

        if (dataIds.length != saveDataIds.length) {
            Log.error("CurveObj", "dataIds.length != saveDataIds.length");
            return;
        }

        double[] allDataClose = null;

        // The per-bar close array 72 is used for the previous-close comparison only when extension
        // data 33552 is present.
        Object mv = baseFile.getExtData(33552);
        if (mv != null) {
            allDataClose = baseFile.getData(72);
        }

        double[] closeValues = null;
        for (int i = 0; i < dataIds.length; i++) {
            double[] data = baseFile.getData(dataIds[i]);
            if (data == null) {
                continue;
            }
            int targetId = saveDataIds[i];
            // Abnormal-data logging only runs for these two stockCode2 values, with logging
            // enabled, and only for the colour data ids 7, 8, 9 and 11.
            if ((TextUtils.equals(stockCode2, "33") || TextUtils.equals(stockCode2, "17"))
                    && KlineDataExceptionLogMananger.getInstance().shouldUpload() && isKlineColorDataId(targetId)) {
                double[] errorClose = findLastExtremeValue(data, getDataArray(1));
                if (errorClose != null && errorClose.length > 0) {
                    KlineDataExceptionLogMananger.getInstance().recordException(errorClose, dataIds[i],
                            stockCode,
                            stockPeriod,
                            isSrcStatCQZero(), true, baseFile.srcData, baseFile.isLoadFromCache());
                }
            }

            // Only the part from the first valid index onward is copied, so entries before it keep
            // whatever the reused target array already held.
            int offset = baseFile.getFirstIndex();
            final int length = data.length;
            double[] savedData = getDataArray(targetId, length, 0);
            System.arraycopy(data, offset, savedData, offset, length - offset);
            // The copy saved for source id 11 supplies the close values that every colour below is
            // compared against.
            if (dataIds[i] == 11) {
                closeValues = savedData;
            }
        }

        String[] colors = desc.getColors();
        // At least three colours are needed: index 0 for up, index 2 for flat, with the substitute
        // colour used for down.
        if (colors == null || colors.length < 3) {
            Log.error("CurveObj", "needn't calculate color when calculateKline_kline");
            return;
        }

        if (closeValues == null || closeValues.length <= 0) {
            return;
        }
        final String defaultColor = desc.getSubstituteColor();
        // 开始计算颜色
        for (int i = 0; i < dataIds.length; i++) {

            int drawDataid = saveDataIds[i];
            String[] itemLabels = getDataLabels(drawDataid,
                    closeValues.length);
            // The compared values are looked up by the source data id, not by the draw id, in
            // eqDataTable.
            EQCurveItemData saveData = (EQCurveItemData) eqDataTable.get(dataIds[i]);
            double[] tobeCompairValues = saveData.data;

            int startVaildIndex = baseFile.getFirstIndex();
            for (int j = startVaildIndex; j < closeValues.length; j++) {
                // Bar 0 has no previous close, so it is always drawn in the flat colour.
                if (j > 0) {
                    double preDayCloseValue = closeValues[j - 1];
                    // Array 72 replaces the previous close only when it lines up one to one with
                    // closeValues and its entry is neither the missing marker nor 2.147483647E09.
                    if (allDataClose != null && allDataClose.length > 0
                            && allDataClose.length == closeValues.length) {
                        double pre = allDataClose[j - 1];
                        if (isValidValue(pre) && pre != 2.147483647E09) {
                            preDayCloseValue = allDataClose[j - 1];
                        }
                    }
                    if (tobeCompairValues[j] > preDayCloseValue) {
                        itemLabels[j] = colors[0];
                    } else if (tobeCompairValues[j] < preDayCloseValue) {
                        itemLabels[j] = defaultColor;
                    } else {
                        itemLabels[j] = colors[2];
                    }
                } else {
                    itemLabels[j] = colors[2];
                }
            }
        }
    }

    /**
     * 计算BBI指标
     */
    public void calculateKlineBbi(CurveLineParser.EQCurveLineDesc desc) {
        if (PatchProxy.proxy(new Object[]{desc}, this, changeQuickRedirect, false, 7184,
                new Class[]{CurveLineParser.EQCurveLineDesc.class}, void.class).isSupported) {
            return;
        }
        if (baseFile == null) {
            return;
        }
        final int[] dataIds = desc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.debug("CurveObj", "dataIds is null when calculateKline_bbi");
            return;
        }
        final int[] saveDataIds = desc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.debug("CurveObj", "saveDataIds is null when calculateKline_bbi");
            return;
        }
        double[] closeValues = null;
        for (int i : dataIds) {
            if (i == 11) {
                closeValues = baseFile.getData(i);
                break;
            }
        }
        if (closeValues == null || closeValues.length == 0) {
            Log.debug("CurveObj", "closeValues is null when calculateKline_bbi");
            return;
        }

        int[] params = desc.getTechParam();
        // BBI needs exactly four averaging periods; for example periods 3, 6, 12 and 24 give (MA3
        // + MA6 + MA12 + MA24) / 4 at each bar.
        if (params == null || params.length != 4) {
            Log.debug("CurveObj", "params is null or length is error when calculateKline_bbi");
            return;
        }
        int length = closeValues.length;
        double[] saveData = getDataArray(saveDataIds[0], length, 0);
        for (int i = 0; i < length; i++) {
            double mx1 = average(closeValues, i, params[0]);
            double mx2 = average(closeValues, i, params[1]);
            double mx3 = average(closeValues, i, params[2]);
            double mx4 = average(closeValues, i, params[3]);
            // If any of the four averages is missing at a bar, the whole BBI value there is marked
            // missing instead of being averaged from fewer terms.
            if (isInvalidValue2(mx1) || isInvalidValue2(mx2) || isInvalidValue2(mx3) || isInvalidValue2(mx4)) {
                saveData[i] = -2.147483648E09;
            } else {
                saveData[i] = (mx1 + mx2 + mx3 + mx4) / 4;
            }
        }
        // The raw close array is stored under id 11 by reference, so later changes to either one
        // show in both.
        buildCurveItem(11, length, 0, false).data = closeValues;
    }

    /**
     * 新建数据项并放入共享数据表
     *
     * @param dataId
     * @param length
     * @param needColor
     * @return
     */
    public EQCurveItemData getOrCreateItemData(final int dataId,
                                               final int length, final boolean needColor) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{new Integer(dataId), new Integer(length), new Byte(needColor ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 7154, new Class[]{int.class, int.class, boolean.class},
                EQCurveItemData.class);
        if (result.isSupported) {
            return (EQCurveItemData) result.result;
        }
        HashMap<Integer, EQCurveItemData> itemDataMap = sharingData.getItemDataMap();

        // A fresh item always replaces any existing entry for this id in the shared map, despite
        // the name.
        EQCurveItemData itemData = new EQCurveItemData(dataId);
        itemData.data = new double[length];
        itemDataMap.put(dataId, itemData);
        return itemData;
    }

    /**
     * 设置数据数组
     *
     * @param saveDataid
     * @param data
     */
    public void setDataArray(int saveDataid, double[] data) {
        if (PatchProxy.proxy(new Object[]{new Integer(saveDataid), data}, this, changeQuickRedirect, false, 7280,
                new Class[]{int.class, double[].class}, void.class).isSupported) {
            return;
        }
        // The built item's own array is dropped and replaced by the caller's array, which is kept
        // by reference.
        EQCurveItemData buildItem = buildCurveItem(saveDataid, data.length, 0,
                true);
        buildItem.data = data;
    }

    /**
     * 无权限时按周期屏蔽最近的数据
     */
    public void fillTechData(int techId, int[] destIds, int techPeriod) {
        if (PatchProxy.proxy(new Object[]{new Integer(techId), destIds, new Integer(techPeriod)}, this,
                changeQuickRedirect, false, 7155, new Class[]{int.class, int[].class, int.class},
                void.class).isSupported) {
            return;
        }
        UserInfoProvider userInfo = UserInfoProvider.INSTANCE;
        // A user who is not logged in gets no masking at all, so the recent data stays visible.
        if (userInfo.isNotLoggedIn()) {
            Log.error("CurveObj", "userinfo is null");
            return;
        }
        if (destIds == null || destIds.length <= 0) {
            Log.error("CurveObj", "destIds is null");
            return;
        }
        boolean currentPermission = false;
        switch (techId) {
            case 7136:
                currentPermission = MiddlewareProxy.getUserInfo() != null && MiddlewareProxy.getUserInfo().hasMacdCloudBuy();
                break;
            case 7137:
                currentPermission = MiddlewareProxy.getUserInfo() != null && MiddlewareProxy.getUserInfo().hasKdjCloudBuy();
                break;
            case 7138:
                currentPermission = MiddlewareProxy.getUserInfo() != null && MiddlewareProxy.getUserInfo().hasWrCloudBuy();
                break;
            case 7139:
                currentPermission = MiddlewareProxy.getUserInfo() != null && MiddlewareProxy.getUserInfo().hasRsiCloudBuy();
                break;
            case 7140:
                boolean isHKQuotations = HexinUtils.isSidSupported(
                        userInfo.getAppUserId(), 23);
                currentPermission = isHKQuotations;
                break;
            // Techs without a specific permission check are treated as permitted and never masked.
            default:
                currentPermission = true;
                break;
        }
        if (!currentPermission) {
            // Periods 0 to 5, 10 and 11 hide the last five points; periods 6 to 9 hide only one;
            // any other period hides nothing.
            switch (techPeriod) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 10:
                case 11:
                    clearTailValues(destIds, 5);
                    break;
                case 5:
                    clearTailValues(destIds, 5);
                    break;
                case 6:
                case 7:
                case 8:
                case 9:
                    clearTailValues(destIds, 1);
                    break;
                default:
                    break;
            }
        }
    }

    public static class TagMaxMin implements Cloneable, Copy {
        public static ChangeQuickRedirect changeQuickRedirect;
        // 最大最小有效数据值
        private double maxValue;
        private double minValue;
        // 最大最小值中的中心值
        private double centerValue;
        // 压缩后的数据是否是百分比数据
        private boolean isChangePercentage;

        public TagMaxMin() {
            reset();
        }

        public TagMaxMin(double high, double low, double center, boolean percent) {
            maxValue = high;
            minValue = low;
            centerValue = center;
            isChangePercentage = percent;
        }

        public double getCenterValue() {
            return centerValue;
        }

        public double getMaxValue() {
            return maxValue;
        }

        public double getMinValue() {
            return minValue;
        }

        public boolean isChangePercentage() {
            return isChangePercentage;
        }


        public void setCenterValue(double centerValue) {
            this.centerValue = centerValue;
        }

        public void setChangePercentage(boolean isChangePercentage) {
            this.isChangePercentage = isChangePercentage;
        }

        public void setMaxValue(double maxValue) {
            this.maxValue = maxValue;
        }

        public void setMinValue(double minValue) {
            this.minValue = minValue;
        }

        public void updateCenter() {
            this.centerValue = (this.maxValue + this.minValue) / 2;
        }

        public void setMaxMinValue(double high, double low) {
            maxValue = high;
            minValue = low;
        }

        public void reset() {
            // The reset leaves max below min on purpose, so the first real value compared in sets
            // both bounds. Such a tag is not treated as a usable range.
            maxValue = -2.147483647E09;
            minValue = 2.147483647E09;
            centerValue = 0.0;
            isChangePercentage = false;
        }

        @Override
        public TagMaxMin clone() throws CloneNotSupportedException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7299,
                    new Class[0], TagMaxMin.class);
            if (result.isSupported) {
                return (TagMaxMin) result.result;
            }
            // The shallow clone is enough because every field is a primitive.
            return (TagMaxMin) super.clone();
        }

        @Override
        public TagMaxMin copy() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7300,
                    new Class[0], TagMaxMin.class);
            if (result.isSupported) {
                return (TagMaxMin) result.result;
            }
            try {
                return this.clone();
            } catch (CloneNotSupportedException e) {
                TagMaxMin tag = new TagMaxMin();
                tag.setCenterValue(centerValue);
                tag.setMaxValue(maxValue);
                tag.setMinValue(minValue);
                tag.setChangePercentage(isChangePercentage);
                return tag;
            }
        }
    }

    /**
     * 复权和除权配送
     */
    public static class CQGStruct extends CQBaseStruct {
        public static ChangeQuickRedirect changeQuickRedirect;

        private double[] dividend;

        private double[] present;

        @Override
        public double[] getRightsAdjusted() {
            // Built lazily once from present and then cached; each entry is present plus one, for
            // example 0.3 becomes 1.3. With count 0 this stays null.
            if (rightsAdjusted == null && count > 0) {
                rightsAdjusted = new double[count];
                for (int i = 0; i < count; i++) {
                    rightsAdjusted[i] = present[i] + 1;
                }
            }
            return rightsAdjusted;
        }

        @Override
        public double[] getExRightsValue() {
            return dividend;
        }

        public double[] getDividend() {
            return dividend;
        }

        public void setDividend(double[] dividend) {
            this.dividend = dividend;
        }

        /**
         * @return the present
         */
        public double[] getPresent() {
            return present;
        }

        /**
         * @param present
         *            the present to set
         */
        public void setPresent(double[] present) {
            this.present = present;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7290,
                    new Class[0], Object.class);
            if (result.isSupported) {
                return result.result;
            }
            CQGStruct clone = (CQGStruct) super.clone();
            // The arrays are copied so that a clone can be changed without touching the original's
            // dividend and present data.
            clone.dividend = dividend != null ? dividend.clone() : null;
            clone.present = present != null ? present.clone() : null;
            return clone;
        }
    }

    /**
     * 返回一个可拷贝的接口
     *
     * @see Cloneable
     */
    public interface Copy {
        Object copy();
    }

    /**
     * This is 100e9 converted to a long, that is 100,000,000,000.
     */
    public static final long AMOUNT_UNIT_LIMIT = (long) 100e9;

  /**
   * 基本数据类
   */
  public static class CQBaseStruct implements Cloneable, Copy {
    /**
     * Robust patch hook. Each method first lets a registered patch replace its body, identified by
     * the method's fixed number.
     */
    public static ChangeQuickRedirect changeQuickRedirect = null;
    protected int[] time;
    protected double[] rightsAdjusted;
    protected double[] exRightsValue;
    protected int count;

    public int getCount() {
      return count;
    }

    public double[] getRightsAdjusted() {
      return rightsAdjusted;
    }

    public double[] getExRightsValue() {
      return exRightsValue;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7288, new Class[]{}, Object.class);
      if (proxyResult.isSupported) {
        return proxyResult.result;
      }
      CQBaseStruct copy = (CQBaseStruct) super.clone();
      // Arrays are cloned so the copy's lazily cached results and times are independent of this
      // instance. A null array stays null.
      copy.time = time != null ? time.clone() : null;
      copy.rightsAdjusted = rightsAdjusted != null ? rightsAdjusted.clone() : null;
      copy.exRightsValue = exRightsValue != null ? exRightsValue.clone() : null;

      return copy;
    }

    @Override
    public Object copy() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false,7289,new Class[0],Object.class);
      if (proxyResult.isSupported) {
        return proxyResult.result;
      }
      try {
        return clone();
      } catch (CloneNotSupportedException e) {
        // Falls back to returning this object itself, so callers may receive a shared instance
        // rather than a copy.
        return this;
      }
    }

    public int[] getTime() {
      return time;
    }

    public void setCount(int count) {
      this.count = count;
    }

    public void setTime(int[] time) {
      this.time = time;
    }

  }

  public static class CQStruct extends CQBaseStruct {
    public static ChangeQuickRedirect changeQuickRedirect = null;
    private double[] dividendRate;
    private double[] presentRate;
    private String[] pxxcontent;
    private double[] rationPrice;
    private double[] rationRate;

    @Override
    public double[] getRightsAdjusted() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7292, new Class[]{}, double[].class);
      if (proxyResult.isSupported) {
        return (double[]) proxyResult.result;
      }
      // Computed lazily on first call and cached in rightsAdjusted. Later changes to presentRate,
      // rationRate or count are not reflected until the cache is reset.
      if (this.presentRate == null || this.rationRate == null) {
        return null;
      }
      try {
        if (this.rightsAdjusted == null && this.count > 0) {
          // Both source arrays must hold at least count entries, otherwise null is returned and
          // nothing is cached. Example: presentRate 0.3 and rationRate 0.1 give 1.4.
          if (this.count <= this.presentRate.length && this.rationRate.length >= this.count) {
            this.rightsAdjusted = new double[this.count];
            // 送股股权 + 1 + 配股股权
            for (int i = 0; i < this.count; i++) {
              this.rightsAdjusted[i] = this.presentRate[i] + 1 + this.rationRate[i];
            }
          } else {
            return null;
          }
        }
        return this.rightsAdjusted;
      } catch (Exception e) {
        Log.printStackTrace(e);
      }
      // Reached only after an exception. It returns whatever was cached, possibly a partially
      // filled array.
      return this.rightsAdjusted;
    }

    @Override
    public double[] getExRightsValue() {
      // Lazily computed and cached the same way as getRightsAdjusted. Any exception yields null.
      // Example: dividendRate 0.5, rationPrice 8 and rationRate 0.1 give 0.5 - 0.8 = -0.3.
      if (this.dividendRate == null || this.rationPrice == null || this.rationRate == null) {
        return null;
      }
      try {
        if (this.exRightsValue == null && this.count > 0) {
          if (this.count <= this.dividendRate.length && this.count <= this.rationPrice.length && this.count <= this.rationRate.length) {
            this.exRightsValue = new double[this.count];
            // 分红派息股权 - 配股价 * 配股股权
            for (int i = 0; i < this.count; i++) {
              this.exRightsValue[i] = this.dividendRate[i] - (this.rationPrice[i] * this.rationRate[i]);
            }
          } else {
            return null;
          }
        }
        return this.exRightsValue;
      } catch (Exception e) {
        return null;
      }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7291, new Class[]{}, Object.class);
      if (proxyResult.isSupported) {
        return proxyResult.result;
      }
      // super.clone() already copies the base arrays, including any cached rightsAdjusted and
      // exRightsValue, so the copy keeps those values.
      CQStruct copy = (CQStruct) super.clone();
      copy.rationPrice = this.rationPrice != null ? this.rationPrice.clone() : null;
      copy.dividendRate = this.dividendRate != null ? this.dividendRate.clone() : null;
      copy.rationRate = this.rationRate != null ? this.rationRate.clone() : null;
      copy.presentRate = this.presentRate != null ? this.presentRate.clone() : null;
      // This clone is shallow per element, but Strings are immutable, so that is sufficient.
      copy.pxxcontent = this.pxxcontent != null ? this.pxxcontent.clone() : null;
      return copy;
    }

    /**
     * 分红派息股权
     */
    public double[] getDividendRate() {
      return dividendRate;
    }

    /**
     * 送股股权
     */
    public double[] getPresentRate() {
      return presentRate;
    }

    public String[] getPxxcontent() {
      return pxxcontent;
    }

    /**
     * 配股价
     */
    public double[] getRationPrice() {
      return rationPrice;
    }

    /**
     * 配股股权
     */
    public double[] getRationRate() {
      return rationRate;
    }

    public void setDividendRate(double[] dividendRate) {
      this.dividendRate = dividendRate;
    }

    public void setPresentRate(double[] presentRate) {
      this.presentRate = presentRate;
    }

    public void setPxxcontent(String[] pxxcontent) {
      this.pxxcontent = pxxcontent;
    }

    public void setRationPrice(double[] rationPrice) {
      this.rationPrice = rationPrice;
    }

    public void setRationRate(double[] rationRate) {
      this.rationRate = rationRate;
    }
  }

  /**
   * One indicator line: its values plus display options. The last joinCount entries of data are
   * appended values beyond the real data.
   */
  public static class EQCurveItemData implements Cloneable, Copy {
    public static ChangeQuickRedirect changeQuickRedirect = null;
    /**
     * 指标数据内容id
     */
    private int dataId;
    /**
     * 数据数组
     */
    public double[] data;
    public Object extData;
    public Object extDataColor;
    public String[] color;
    public boolean needFormat;
    /**
     * 追加数量
     */
    private int joinCount;

    public boolean symmetricalTag;

    public EQCurveItemData(int id, double[] d) {
      this.dataId = id;
      this.data = d;
    }

    public EQCurveItemData(int id) {
      this.dataId = id;
    }

    public String[] getColor() {
      return color;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7297, new Class[0], Object.class);
      if (proxyResult.isSupported) {
        return proxyResult.result;
      }
      EQCurveItemData copyItem = (EQCurveItemData) super.clone();
      if (copyItem != null) {
        // extData is deep-copied only when it implements Copy; otherwise the reference is shared.
        // extDataColor is never copied and is always shared.
        if (this.extData instanceof Copy) {
          copyItem.extData = ((Copy) this.extData).copy();
        } else {
          copyItem.extData = this.extData;
        }

        // Arrays are cloned so edits to the copy's data or color do not affect this item.
        copyItem.data = this.data != null ? this.data.clone() : null;
        copyItem.color = this.color != null ? this.color.clone() : null;
      }
      return copyItem;
    }

    @Override
    public Object copy() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7298, new Class[0], Object.class);
      if (proxyResult.isSupported) {
        return proxyResult.result;
      }
      try {
        return clone();
      } catch (Exception e) {
        // On failure the original instance is returned, not a copy.
        return this;
      }
    }

    public double[] getData7() {
      return data;
    }

    /**
     * 最近一个有效值，没有有效值时为0
     */
    public double getValidData() {
      if (data == null) {
        return 0;
      }
      for (int i = data.length - 1; i >= 0; i--) {
        if (!isInvalidValue(data[i])) {
          return data[i];
        }
      }
      return 0;
    }

    public int getDataId() {
      return dataId;
    }

    public Object getExtData() {
      return extData;
    }

    public Object getExtDataColor() {
      return extDataColor;
    }

    public int getJoinCount() {
      return joinCount;
    }

    public double max(int from, int to) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(from), new Integer(to)}, this, changeQuickRedirect, false, 7294, new Class[]{Integer.TYPE, Integer.TYPE}, Double.TYPE);
      if (proxyResult.isSupported) {
        return ((Double) proxyResult.result).doubleValue();
      }
      if (data == null) {
        // With no data, or no valid value in range, the result is -Integer.MAX_VALUE, not
        // -infinity. Callers compare against this sentinel.
        return -Integer.MAX_VALUE;
      }
      double max = -Integer.MAX_VALUE;
      // Upper bound is clamped to the array, but from is not, so a negative from reaches
      // data[from2] and throws. If joinCount > 0 and the clamped end equals effectiveLength(), the
      // appended tail is scanned too. Example: length 10, joinCount 3, to 7 scans up to index 10,
      // while to 6 stops at 6.
      int to2 = Math.min(to, data.length);
      // 截止位置恰为真实数据末尾时，把追加部分一并计入
      if (getJoinCount() > 0 && to2 == effectiveLength()) {
        to2 = data.length;
      }
      int from2 = from;
      while (from2 < to2) {
        double d = data[from2];
        if (!CurveUtilTool.isInvalidValue(d)) {
          max = Math.max(max, d);
        }
        from2++;
      }
      return max;
    }

    public TagMaxMin maxMin(int from, int to) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(from), new Integer(to)}, this, changeQuickRedirect, false, 7296, new Class[]{Integer.TYPE, Integer.TYPE}, TagMaxMin.class);
      if (proxyResult.isSupported) {
        return (TagMaxMin) proxyResult.result;
      }
      TagMaxMin tm = new TagMaxMin();
      tm.maxValue = -Integer.MAX_VALUE;
      tm.minValue = Integer.MAX_VALUE;
      if (data == null) {
        return tm;
      }
      int to2 = Math.min(to, data.length);
      // Same tail extension as max: an end exactly at the real data end also covers the joinCount
      // appended entries.
      if (getJoinCount() > 0 && to2 == effectiveLength()) {
        to2 = data.length;
      }
      boolean first = false;
      int from2 = from;
      while (from2 < to2) {
        // Unlike max and min, indices outside the array are skipped here, so a negative from is
        // tolerated.
        if (from2 < data.length && from2 >= 0) {
          double d = data[from2];
          if (!CurveUtilTool.isInvalidValue(d)) {
            tm.maxValue = Math.max(tm.maxValue, d);
            // min is seeded from the first valid value rather than compared against
            // Integer.MAX_VALUE. If no value in range is valid, the result keeps maxValue
            // -Integer.MAX_VALUE and minValue Integer.MAX_VALUE.
            if (!first) {
              first = true;
              tm.minValue = d;
            } else {
              tm.minValue = Math.min(tm.minValue, d);
            }
          }
        }
        from2++;
      }
      return tm;
    }

    public double min(int from, int to) {
      boolean first = false;
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(from), new Integer(to)}, this, changeQuickRedirect, false, 7295, new Class[]{Integer.TYPE, Integer.TYPE}, Double.TYPE);
      if (proxyResult.isSupported) {
        return ((Double) proxyResult.result).doubleValue();
      }
      if (data == null) {
        // With no data, or no valid value in range, the result is Integer.MAX_VALUE.
        return Integer.MAX_VALUE;
      }
      double min = Integer.MAX_VALUE;
      int to2 = Math.min(to, data.length);
      if (getJoinCount() > 0 && to2 == effectiveLength()) {
        to2 = data.length;
      }
      int from2 = from;
      while (from2 < to2) {
        double d = data[from2];
        if (!CurveUtilTool.isInvalidValue(d)) {
          if (!first) {
            first = true;
            min = d;
          } else {
            min = Math.min(min, d);
          }
        }
        from2++;
      }
      return min;
    }

    public boolean getNeedFormat() {
      return needFormat;
    }

    public void setColor(String[] color) {
      this.color = color;
    }

    public void setExtData(Object extData) {
      this.extData = extData;
    }

    public void setJoinCount(int joinCount) {
      this.joinCount = joinCount;
    }

    public void setNeedFormat(boolean needFormat) {
      this.needFormat = needFormat;
    }

    /**
     * 真实数据的长度
     *
     * @return 数据长度-追加数量
     */
    public int effectiveLength() {
      if (data == null) {
        return 0;
      }
      // Can go negative if joinCount exceeds the array length. Example: length 10 with joinCount 3
      // gives 7.
      return data.length - getJoinCount();
    }

    @Override
    public String toString() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7293, new Class[0], String.class);
      if (proxyResult.isSupported) {
        return (String) proxyResult.result;
      }
      StringBuilder sb = new StringBuilder();
      sb.append("EQCurveItemData{");
      sb.append("dataId=").append(this.dataId);
      sb.append(", data=").append(Arrays.toString(this.data));
      sb.append(", extData=").append(this.extData);
      sb.append(", extDataColor=").append(this.extDataColor);
      sb.append(", color=").append(Arrays.toString(this.color));
      sb.append(", needFormat=").append(this.needFormat);
      sb.append(", joinCount=").append(this.joinCount);
      sb.append(", isSymmetricalTag=").append(this.symmetricalTag);
      sb.append('}');
      return sb.toString();
    }
  }
}
