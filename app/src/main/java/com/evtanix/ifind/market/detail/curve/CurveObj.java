package com.evtanix.ifind.market.detail.curve;

import com.evtanix.android.biz_quote.charts.curve.view.KlineWidthUtil;
import com.evtanix.ifind.market.detail.curve.kcb.KCBPanHouDataModel;
import com.evtanix.ifind.tool.bean.tto.IStockType;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.data.HXMath;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The data of one curve unit of the market detail charts (time-share, K-line, bid and the
 * indicator units below them): the lines its tech lines draw, taken from the curve struct the
 * server sends, the value range of each line class, and the x axis of the unit at each zoom.
 * The static part holds the zoom tables (step per point at each zoom) and the unit formatting
 * of scale and value texts.
 */
public class CurveObj {

    /** Time-share, K-line and bid curves. */
    public static final int CURVE_MODE_KLINE = 0;
    public static final int CURVE_MODE_FENSHI = 1;
    public static final int CURVE_MODE_BID = 2;

    /** Zoom index of the day K-line when a curve is first shown. */
    public static final int DEFAULT_ZOOM_INDEX = 2;
    public static final int CURVE_ZOOM_DAY = DEFAULT_ZOOM_INDEX;
    /** Zoom indexes below this move the K-line in 100 ms steps, the others in 200 ms steps. */
    public static final int KLINE_MOVE_THRESHOLD = 5;

    /** Data ids of the curve struct. */
    public static final int DATA_ID_TIME = 1;
    public static final int DATA_ID_CLOSE = 11;
    public static final int EXT_ID_STOCK_CODE = 4;
    public static final int DATA_ID_CQ = 32774;

    /** Powers of ten: packed dates and prices are read field by field with them. */
    public static final int[] timeUnits = {1, 10, 100, 1000, 10000, 100000, 1000000, 10000000,
            100000000, 1000000000};
    public static final int[] precisionUnits = timeUnits;

    private static final double TEN_THOUSAND = 10000d;
    private static final double HUNDRED_MILLION = 100000000d;
    private static final double TRILLION = 1000000000000d;
    private static final double INVALID_HIGH = 2.147483647E9d;

    public static int defaultZoomIndex = DEFAULT_ZOOM_INDEX;
    /** Unit of the last value range: 1 (none), 10000 (万), 100000000 (亿) or 1000000000000 (万亿). */
    public static long formatType = 1L;

    private static float[] klineWidths = KlineWidthUtil.getZoomWidths();
    private static float[] itemWidths = KlineWidthUtil.getZoomSpacings();

    private final int techId;
    private final CurveGraphSharingData sharingData;
    private final HashMap<Integer, EQCurveItemData> items = new HashMap<>();
    private final HashMap<Integer, TagMaxMin> classMaxMin = new HashMap<>();
    private TagMaxMin tagMaxMin;
    private StuffCurveStruct curveStruct;
    private String marketId;
    private String stockCode;
    private IStockType.TTOFstockType stockType;
    private int curveMode = CURVE_MODE_KLINE;
    private int panHouState;
    private int stat;
    private int visibleCount;
    private int unitIndex;
    private int dataLength;
    private int decimal = 2;
    private int graphWidth;
    private int graphHeight;
    private boolean landscape;
    private boolean fullAxis;
    private boolean upUnit;
    private boolean ready;
    private boolean loaded;
    private boolean cqIndex;
    private boolean matchValueLine;
    private ArrayList<String> labels;
    private ArrayList<String> labelValues;

    public CurveObj(int techId) {
        this(techId, null);
    }

    public CurveObj(int techId, CurveGraphSharingData sharingData) {
        this.techId = techId;
        this.sharingData = sharingData;
    }

    // ---- zoom tables ----

    /** Step per point (bar and space) at each zoom index. */
    public static float[] getItemWidths() {
        return itemWidths;
    }

    /** Width of a K-line bar at each zoom index. */
    public static float[] getKlineWidths() {
        return klineWidths;
    }

    public static int getMaxZoomIndex() {
        return itemWidths.length - 1;
    }

    public static void setKlineWidthArray(float[] widths) {
        if (widths != null && widths.length > 0) {
            klineWidths = widths;
        }
    }

    public static void setKlineWidthWithSpace(float[] widthsWithSpace) {
        if (widthsWithSpace != null && widthsWithSpace.length > 0) {
            itemWidths = widthsWithSpace;
        }
    }

    /**
     * Called after setKlineWidthArray/setKlineWidthWithSpace so this curve uses the new tables:
     * it reads the static tables at each use and keeps no width of its own, so nothing is left to
     * refresh here.
     */
    public void updateKlineWidth() {
    }

    /** Back to the fixed zoom tables and the default zoom, after a page changed them. */
    public static void resetStaticData() {
        klineWidths = KlineWidthUtil.getZoomWidths();
        itemWidths = KlineWidthUtil.getZoomSpacings();
        defaultZoomIndex = DEFAULT_ZOOM_INDEX;
        formatType = 1L;
    }

    // ---- formatting ----

    /**
     * Chooses the unit of the texts of a value range from its larger bound: 万 from 100000, 亿
     * from 100000000, 万亿 from 1000000000000; smaller ranges have no unit.
     */
    public static void setValueRange(double low, double high) {
        double max = Math.max(Math.abs(low), Math.abs(high));
        if (max >= TRILLION) {
            formatType = (long) TRILLION;
        } else if (max >= HUNDRED_MILLION) {
            formatType = (long) HUNDRED_MILLION;
        } else if (max >= 100000d) {
            formatType = (long) TEN_THOUSAND;
        } else {
            formatType = 1L;
        }
    }

    /**
     * Writes the value in the unit of the last range (two decimals and the unit name) into sb and
     * returns it; with no unit (formatType 1) it is the plain value with two decimals, which
     * callers with their own decimals write again.
     */
    public static String formatValue(double value, StringBuffer sb) {
        HXMath.formatDecimal(value / formatType, 2, true, sb);
        sb.append(unitName(formatType));
        return sb.toString();
    }

    /**
     * Formats one value in the unit its own size calls for; sb is only a work buffer and is left
     * empty, the text is returned.
     */
    public static String formatSpecialValue(double value, StringBuffer sb) {
        String unit = formatAmount(value, sb);
        String text = unit == null ? sb.toString() : sb.append(unit).toString();
        sb.setLength(0);
        return text;
    }

    /**
     * Writes an amount into sb (two decimals, one from 100 亿 up) and returns its unit (万, 亿,
     * 万亿), or null below 100000.
     */
    public static String formatAmount(double value, StringBuffer sb) {
        return formatWithUnit(value, sb, false);
    }

    /** As formatAmount, for a volume: below 100000 it stays a whole number. */
    public static String formatVolume(double value, StringBuffer sb) {
        return formatWithUnit(value, sb, true);
    }

    private static String formatWithUnit(double value, StringBuffer sb, boolean wholeBelowUnit) {
        sb.setLength(0);
        double abs = Math.abs(value);
        String unit = null;
        if (abs >= TRILLION) {
            HXMath.formatDecimal(abs / TRILLION, 2, true, sb);
            unit = unitName((long) TRILLION);
        } else if (abs >= 10000000000d) {
            HXMath.formatDecimal(abs / HUNDRED_MILLION, 1, true, sb);
            unit = unitName((long) HUNDRED_MILLION);
        } else if (abs >= HUNDRED_MILLION) {
            HXMath.formatDecimal(abs / HUNDRED_MILLION, 2, true, sb);
            unit = unitName((long) HUNDRED_MILLION);
        } else if (abs >= 100000d) {
            HXMath.formatDecimal(abs / TEN_THOUSAND, 2, true, sb);
            unit = unitName((long) TEN_THOUSAND);
        } else {
            HXMath.formatDecimal(abs, wholeBelowUnit ? 0 : 2, true, sb);
        }
        if (value < 0) {
            sb.insert(0, '-');
        }
        return unit;
    }

    private static String unitName(long unit) {
        if (unit == (long) TRILLION) {
            return "万亿";
        }
        if (unit == (long) HUNDRED_MILLION) {
            return "亿";
        }
        return unit == (long) TEN_THOUSAND ? "万" : "";
    }

    /** A copy of src's state in dest (a new object when dest is null); null when src is null. */
    public static CurveObj copy(CurveObj src, CurveObj dest) {
        if (src == null) {
            return null;
        }
        if (dest == null) {
            dest = new CurveObj(src.techId, src.sharingData);
        }
        dest.items.clear();
        dest.items.putAll(src.items);
        dest.classMaxMin.clear();
        for (Integer key : src.classMaxMin.keySet()) {
            dest.classMaxMin.put(key, src.classMaxMin.get(key).copy());
        }
        dest.tagMaxMin = src.tagMaxMin == null ? null : src.tagMaxMin.copy();
        dest.curveStruct = src.curveStruct;
        dest.marketId = src.marketId;
        dest.stockCode = src.stockCode;
        dest.stockType = src.stockType;
        dest.curveMode = src.curveMode;
        dest.panHouState = src.panHouState;
        dest.stat = src.stat;
        dest.visibleCount = src.visibleCount;
        dest.unitIndex = src.unitIndex;
        dest.dataLength = src.dataLength;
        dest.decimal = src.decimal;
        dest.graphWidth = src.graphWidth;
        dest.graphHeight = src.graphHeight;
        dest.landscape = src.landscape;
        dest.fullAxis = src.fullAxis;
        dest.upUnit = src.upUnit;
        dest.ready = src.ready;
        dest.loaded = src.loaded;
        dest.cqIndex = src.cqIndex;
        dest.matchValueLine = src.matchValueLine;
        dest.labels = src.labels;
        dest.labelValues = src.labelValues;
        return dest;
    }

    // ---- data ----

    /**
     * Takes the struct's data as this curve's lines: every data id that the tech lines draw or
     * read becomes an item; the time item carries the cached time labels, the CQ item the
     * ex-rights times. Returns whether there is any point to draw.
     */
    public boolean parseData(StuffCurveStruct struct, List<TechLine> techLines) {
        if (struct == null) {
            loaded = false;
            return false;
        }
        curveStruct = struct;
        items.clear();
        classMaxMin.clear();
        tagMaxMin = null;
        Object code = struct.getExtData(EXT_ID_STOCK_CODE);
        if (code instanceof String) {
            stockCode = (String) code;
        }
        double[] times = struct.getData(DATA_ID_TIME);
        dataLength = times != null ? times.length : struct.getTotalPoint();
        putStructItem(struct, DATA_ID_TIME);
        matchValueLine = false;
        if (techLines != null) {
            for (TechLine line : techLines) {
                CurveLineParser.EQCurveLineDesc desc = line == null ? null : line.getLineDesc();
                if (desc == null) {
                    continue;
                }
                putStructItems(struct, desc.getDataIds());
                putStructItems(struct, desc.getDrawDataIds());
                if ((desc.getLineType() == 100 || desc.getLineType() == 113) && "数值".equals(desc.getParamName())) {
                    matchValueLine = true;
                }
            }
        }
        if (labels != null) {
            EQCurveItemData time = getOrCreateItem(DATA_ID_TIME);
            time.setExtData(labels.toArray(new String[0]));
        }
        if (cqIndex && struct.containsData(DATA_ID_CQ)) {
            EQCurveItemData cq = getOrCreateItem(DATA_ID_CQ);
            cq.setExtData(new CQStruct(toInts(struct.getData(DATA_ID_CQ))));
        }
        decimal = countDecimals(struct.getData(DATA_ID_CLOSE));
        if (sharingData != null) {
            sharingData.setTechType(techId);
            sharingData.getTechItems().putAll(items);
        }
        loaded = dataLength > 0;
        return loaded;
    }

    /**
     * Merges a newer struct (real-time points or more history) into the current one by time:
     * points with a known time replace it, later ones are appended, earlier ones put in front.
     * Returns whether the lines changed.
     */
    public boolean mergeData(StuffCurveStruct struct, List<TechLine> techLines) {
        if (struct == null) {
            return false;
        }
        if (curveStruct == null) {
            return parseData(struct, techLines);
        }
        double[] oldTimes = curveStruct.getData(DATA_ID_TIME);
        double[] newTimes = struct.getData(DATA_ID_TIME);
        if (oldTimes == null || newTimes == null || newTimes.length == 0) {
            return false;
        }
        ArrayList<Double> mergedTimes = new ArrayList<>();
        for (double t : oldTimes) {
            mergedTimes.add(t);
        }
        for (double t : newTimes) {
            if (!mergedTimes.contains(t)) {
                mergedTimes.add(t);
            }
        }
        java.util.Collections.sort(mergedTimes);
        StuffCurveStruct merged = new StuffCurveStruct();
        merged.dataTable = new java.util.Hashtable<>();
        merged.setExtDataTable(new java.util.Hashtable<Integer, Object>());
        if (curveStruct.getExtDataTable() != null) {
            merged.getExtDataTable().putAll(curveStruct.getExtDataTable());
        }
        if (struct.getExtDataTable() != null) {
            merged.getExtDataTable().putAll(struct.getExtDataTable());
        }
        merged.setRealData(struct.isRealData());
        java.util.Set<Integer> ids = new java.util.HashSet<>();
        if (curveStruct.dataTable != null) {
            ids.addAll(curveStruct.dataTable.keySet());
        }
        if (struct.dataTable != null) {
            ids.addAll(struct.dataTable.keySet());
        }
        for (Integer id : ids) {
            double[] values = new double[mergedTimes.size()];
            for (int i = 0; i < values.length; i++) {
                double t = mergedTimes.get(i);
                values[i] = valueAt(struct, newTimes, id, t, valueAt(curveStruct, oldTimes, id, t, INVALID_HIGH));
            }
            merged.dataTable.put(id, values);
        }
        merged.setTotalPoint(mergedTimes.size());
        merged.setDrawFirstIndex(curveStruct.getDrawFirstIndex());
        return parseData(merged, techLines);
    }

    /** A real-time tick: merged like any newer data; returns whether the lines changed. */
    public boolean updateRealtimeData(StuffCurveStruct struct, List<TechLine> techLines) {
        return mergeData(struct, techLines);
    }

    /**
     * The after-hours (STAR market fixed price) trend: the times, then the buy price, sell price
     * and volume series in the order of the tech lines' draw ids.
     */
    public boolean parsePanHouData(KCBPanHouDataModel model, List<TechLine> techLines) {
        if (model == null || model.entrustTrendModel == null || model.entrustTrendModel.times == null) {
            loaded = false;
            return false;
        }
        KCBPanHouDataModel.WeiTuoQuShiModel trend = model.entrustTrendModel;
        items.clear();
        classMaxMin.clear();
        tagMaxMin = null;
        dataLength = trend.times.length;
        double[] times = new double[dataLength];
        for (int i = 0; i < dataLength; i++) {
            times[i] = trend.times[i];
        }
        EQCurveItemData timeItem = new EQCurveItemData(DATA_ID_TIME, times);
        timeItem.setExtData(trend.startEndTimes);
        items.put(DATA_ID_TIME, timeItem);
        double[][] series = {trend.buyPrices, trend.sellPrices, trend.fslValues};
        int next = 0;
        if (techLines != null) {
            for (TechLine line : techLines) {
                CurveLineParser.EQCurveLineDesc desc = line == null ? null : line.getLineDesc();
                int[] ids = desc == null ? null : desc.getDrawDataIds();
                if (ids == null) {
                    continue;
                }
                for (int id : ids) {
                    if (next < series.length && !items.containsKey(id) && series[next] != null) {
                        items.put(id, new EQCurveItemData(id, series[next++]));
                    }
                }
            }
        }
        if (model.stockInfo != null) {
            stockCode = model.stockInfo.mStockCode;
            marketId = model.stockInfo.mMarket;
        }
        loaded = dataLength > 0;
        return loaded;
    }

    /** The ex-rights state (none, forward, backward) changed; recalculate reads the struct again. */
    public void changeStat(int oldStat, int newStat) {
        if (oldStat != newStat) {
            stat = newStat;
            loaded = false;
        }
    }

    /** Reads the lines again from the struct and takes each line's range over [start, end). */
    public void recalculate(int start, int end, List<TechLine> techLines) {
        if (curveStruct == null || !parseData(curveStruct, techLines) || techLines == null) {
            return;
        }
        for (TechLine line : techLines) {
            if (line != null && line.getLineDesc() != null) {
                calculateMaxMin(start, end, line.getLineDesc(), true);
            }
        }
    }

    private void putStructItems(StuffCurveStruct struct, int[] ids) {
        if (ids == null) {
            return;
        }
        for (int id : ids) {
            putStructItem(struct, id);
        }
    }

    private void putStructItem(StuffCurveStruct struct, int id) {
        double[] values = struct.getData(id);
        if (values != null) {
            EQCurveItemData item = new EQCurveItemData(id, values);
            Object ext = struct.getExtData(id);
            if (ext != null) {
                item.setExtData(ext);
            }
            items.put(id, item);
        }
    }

    private EQCurveItemData getOrCreateItem(int id) {
        EQCurveItemData item = items.get(id);
        if (item == null) {
            item = new EQCurveItemData(id, null);
            items.put(id, item);
        }
        return item;
    }

    private static double valueAt(StuffCurveStruct struct, double[] times, int id, double time, double fallback) {
        double[] values = struct.getData(id);
        if (values == null) {
            return fallback;
        }
        for (int i = 0; i < times.length && i < values.length; i++) {
            if (times[i] == time) {
                return values[i];
            }
        }
        return fallback;
    }

    private static int[] toInts(double[] values) {
        int[] result = new int[values == null ? 0 : values.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = (int) values[i];
        }
        return result;
    }

    /** Decimals of the prices: the most any close price has, from 2 up to 4. */
    private static int countDecimals(double[] prices) {
        int result = 2;
        if (prices == null) {
            return result;
        }
        for (double price : prices) {
            if (CurveObjRobustExcept.isInvalidNumber(price)) {
                continue;
            }
            while (result < 4 && Math.abs(price * timeUnits[result] - Math.rint(price * timeUnits[result])) > 1e-6) {
                result++;
            }
        }
        return result;
    }

    // ---- value ranges ----

    /**
     * Takes the range of the line's drawn values over [start, end) as the range of its class; a
     * zero-axis line keeps 0 in it. With cover, the unit's range takes it in too, unless the line
     * says it needn't.
     */
    public void calculateMaxMin(int start, int end, CurveLineParser.EQCurveLineDesc desc, boolean cover) {
        if (desc == null) {
            return;
        }
        double max = -Double.MAX_VALUE;
        double min = Double.MAX_VALUE;
        int[] ids = desc.getDrawDataIds();
        if (ids != null) {
            for (int id : ids) {
                EQCurveItemData item = getItemData(id);
                double[] values = item == null ? null : item.getValues();
                if (values == null || id == DATA_ID_TIME) {
                    continue;
                }
                for (int i = Math.max(0, start); i < Math.min(end, values.length); i++) {
                    double v = values[i];
                    if (CurveObjRobustExcept.isInvalidNumber(v) || Double.isNaN(v)) {
                        continue;
                    }
                    max = Math.max(max, v);
                    min = Math.min(min, v);
                }
            }
        }
        if (max < min) {
            return;
        }
        if (desc.isZeroAxis()) {
            max = Math.max(max, 0);
            min = Math.min(min, 0);
        }
        TagMaxMin tag = new TagMaxMin(max, min, (max + min) / 2);
        classMaxMin.put(desc.getClassId(), tag);
        if (cover && !desc.needntCoverMaxmin()) {
            mergeIntoTotal(tag);
        }
    }

    /** The bid unit's range: its price lines always share the unit's range. */
    public void calculateBidMaxMin(int start, int end, CurveLineParser.EQCurveLineDesc desc, boolean cover) {
        calculateMaxMin(start, end, desc, cover || isBidPriceLine(desc));
    }

    /** The line's range over all its points, for units that show the whole curve. */
    public void updateMaxMin(CurveLineParser.EQCurveLineDesc desc) {
        calculateMaxMin(0, dataLength, desc, true);
    }

    /** The bid price lines are the ones of the price class (1). */
    public boolean isBidPriceLine(CurveLineParser.EQCurveLineDesc desc) {
        return desc != null && desc.getClassId() == 1;
    }

    /** Whether the line's range is shared with the bid unit's. */
    public boolean needMergeMaxMin(CurveLineParser.EQCurveLineDesc desc) {
        return desc != null && !desc.needntCoverMaxmin() && classMaxMin.containsKey(desc.getClassId());
    }

    /** Gives a shared range to the line's class and the unit; false when the line keeps its own. */
    public boolean applyMaxMin(TagMaxMin tag, CurveLineParser.EQCurveLineDesc desc) {
        if (tag == null || desc == null || desc.needntCoverMaxmin()) {
            return false;
        }
        classMaxMin.put(desc.getClassId(), tag.copy());
        tagMaxMin = tag.copy();
        return true;
    }

    private void mergeIntoTotal(TagMaxMin tag) {
        if (tagMaxMin == null) {
            tagMaxMin = tag.copy();
        } else {
            double max = Math.max(tagMaxMin.getMax(), tag.getMax());
            double min = Math.min(tagMaxMin.getMin(), tag.getMin());
            tagMaxMin = new TagMaxMin(max, min, (max + min) / 2);
        }
    }

    public TagMaxMin getMaxMin(int classId) {
        return classMaxMin.get(classId);
    }

    public void setMaxMin(int classId, TagMaxMin tag) {
        if (tag == null) {
            classMaxMin.remove(classId);
        } else {
            classMaxMin.put(classId, tag);
        }
    }

    /** The unit's range: all its lines that cover it. */
    public TagMaxMin getTagMaxMin() {
        return tagMaxMin;
    }

    // ---- x axis ----

    public void setGraphSize(int width, int height, boolean landscape, boolean fullAxis) {
        this.graphWidth = width;
        this.graphHeight = height;
        this.landscape = landscape;
        this.fullAxis = fullAxis;
    }

    public void setCurveWidth(int width) {
        this.graphWidth = width;
    }

    /**
     * Step per point: a time-share or bid curve spreads its points (the visible count, else all
     * of them) over the width; a K-line takes the zoom's step.
     */
    private float getStep(int zoomIndex) {
        if (curveMode != CURVE_MODE_KLINE) {
            int count = visibleCount > 0 ? visibleCount : dataLength;
            return count > 0 && graphWidth > 0 ? graphWidth / (float) count : 0;
        }
        int index = Math.max(0, Math.min(zoomIndex, getMaxZoomIndex()));
        return itemWidths[index];
    }

    /** The x of the middle of each point that fits the width at the zoom; null when none fits. */
    public float[] getAxisPos(int zoomIndex) {
        float step = getStep(zoomIndex);
        if (step <= 0) {
            return null;
        }
        int count = curveMode != CURVE_MODE_KLINE && visibleCount <= 0 ? dataLength : (int) (graphWidth / step);
        if (count <= 0) {
            return null;
        }
        float[] axis = new float[count];
        for (int i = 0; i < count; i++) {
            axis[i] = i * step + step / 2;
        }
        return axis;
    }

    /** The x of every point of the curve, each bar lineWidth wide, at the zoom's step. */
    public float[] getAxisPosByWidth(int lineWidth, int zoomIndex) {
        float step = getStep(zoomIndex);
        if (step <= 0 || dataLength <= 0) {
            return null;
        }
        float[] axis = new float[dataLength];
        for (int i = 0; i < dataLength; i++) {
            axis[i] = i * step + lineWidth / 2f;
        }
        return axis;
    }

    public float getAxisXByPoint(int point, int zoomIndex) {
        float[] axis = getAxisPos(zoomIndex);
        if (axis == null || axis.length == 0) {
            return 0;
        }
        return axis[Math.max(0, Math.min(point, axis.length - 1))];
    }

    public int getAxisPointByX(float x, int zoomIndex) {
        float step = getStep(zoomIndex);
        if (step <= 0) {
            return 0;
        }
        return Math.max(0, (int) (x / step));
    }

    /** Points of each day of a multi-day time-share; one block of all points otherwise. */
    public int[] getHistoryPoints() {
        if (curveStruct != null && curveStruct.getFDFenshiDays() > 0 && curveStruct.getFDFenshiOneDayPoint() > 0) {
            int[] days = new int[curveStruct.getFDFenshiDays()];
            java.util.Arrays.fill(days, curveStruct.getFDFenshiOneDayPoint());
            return days;
        }
        return new int[]{dataLength};
    }

    public boolean isFullAxis() {
        return fullAxis;
    }

    /** Time-share and bid curves are drawn from their first point, whatever the scroll. */
    public boolean isDrawFromStart() {
        return curveMode != CURVE_MODE_KLINE;
    }

    /** Points put past the struct's own (a forecast) extend the curve. */
    public boolean isExtended() {
        return curveStruct != null && dataLength > curveStruct.getTotalPoint() && curveStruct.getTotalPoint() > 0;
    }

    /** Index of the last point of the struct's own data, where the extension starts. */
    public int getExtendEndIndex() {
        return curveStruct == null ? -1 : curveStruct.getTotalPoint() - 1;
    }

    // ---- items and state ----

    public EQCurveItemData getItemData(int id) {
        EQCurveItemData item = items.get(id);
        if (item == null && sharingData != null && sharingData.getTechType() == techId) {
            item = sharingData.getTechItems().get(id);
        }
        return item;
    }

    public void putItemData(int id, EQCurveItemData item) {
        items.put(id, item);
    }

    public Object getExtraValue(int id) {
        return curveStruct == null ? null : curveStruct.getExtData(id);
    }

    public StuffCurveStruct getCurveStruct() {
        return curveStruct;
    }

    public int getDataCount() {
        return dataLength;
    }

    public void setDataLength(int length) {
        this.dataLength = length;
        loaded = length > 0;
    }

    public int getDecimal() {
        return decimal;
    }

    public int getCurveId() {
        return techId;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getMarketId() {
        return marketId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public IStockType.TTOFstockType getStockType() {
        return stockType;
    }

    public void setStockType(IStockType.TTOFstockType stockType) {
        this.stockType = stockType;
    }

    public void setCurveMode(int curveMode) {
        this.curveMode = curveMode;
    }

    public boolean isBid() {
        return curveMode == CURVE_MODE_BID;
    }

    public void setPanHouState(int panHouState) {
        this.panHouState = panHouState;
    }

    public int getPanHouState() {
        return panHouState;
    }

    public int getStat() {
        return stat;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }

    public void setUpUnit(boolean upUnit) {
        this.upUnit = upUnit;
    }

    public boolean isUpUnit() {
        return upUnit;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
    }

    public void setUnitIndex(int unitIndex) {
        this.unitIndex = unitIndex;
    }

    public int getUnitIndex() {
        return unitIndex;
    }

    public void setCqIndex(boolean cqIndex) {
        this.cqIndex = cqIndex;
    }

    /** Time labels and their values of the techs that bring their own axis (7136 to 7139). */
    public void setLabelValues(ArrayList<String> labels, ArrayList<String> values) {
        this.labels = labels;
        this.labelValues = values;
    }

    public ArrayList<String> getLabelValues() {
        return labelValues;
    }

    public boolean isMatchValueLine() {
        return matchValueLine;
    }

    /** Lower units keep the cursor inside their canvas. */
    public boolean isLimitToCanvas() {
        return !upUnit;
    }

    /** The value range of a line class or of a unit, with its middle and the margin drawn past it. */
    public static class TagMaxMin {
        private double max;
        private double min;
        private double baseValue;
        private double margin;

        public TagMaxMin(double max, double min, double baseValue) {
            this.max = max;
            this.min = min;
            this.baseValue = baseValue;
        }

        public double getMax() {
            return max;
        }

        public double getMin() {
            return min;
        }

        public double getBaseValue() {
            return baseValue;
        }

        public double getMargin() {
            return margin;
        }

        public void setMargin(double margin) {
            this.margin = margin;
        }

        public TagMaxMin copy() {
            TagMaxMin tag = new TagMaxMin(max, min, baseValue);
            tag.margin = margin;
            return tag;
        }
    }

    /** One line of the curve: its values, their colours and what else the server gave with them. */
    public static class EQCurveItemData {
        private final int id;
        public double[] values;
        private int[] colors;
        private Object extData;
        private boolean specialFormat;
        private boolean startFromOpen;
        private int[] subIds;

        public EQCurveItemData(int id, double[] values) {
            this.id = id;
            this.values = values;
        }

        public int getId() {
            return id;
        }

        public double[] getValues() {
            return values;
        }

        public int getSize() {
            return values == null ? 0 : values.length;
        }

        public int[] getColors() {
            return colors;
        }

        public void setColors(int[] colors) {
            this.colors = colors;
        }

        public Object getExtData() {
            return extData;
        }

        public void setExtData(Object extData) {
            this.extData = extData;
        }

        /** Values shown with a unit (万, 亿) rather than plain decimals. */
        public boolean isSpecialFormat() {
            return specialFormat;
        }

        public void setSpecialFormat(boolean specialFormat) {
            this.specialFormat = specialFormat;
        }

        /** An average that starts from the opening price. */
        public boolean isStartFromOpen() {
            return startFromOpen;
        }

        public void setStartFromOpen(boolean startFromOpen) {
            this.startFromOpen = startFromOpen;
        }

        public int[] getSubIds() {
            return subIds;
        }

        public void setSubIds(int[] subIds) {
            this.subIds = subIds;
        }
    }

    /** Ex-rights points: the times at which the K-line marks them. */
    public static class CQStruct {
        private final int[] times;

        public CQStruct(int[] times) {
            this.times = times;
        }

        public int[] getTimes() {
            return times;
        }
    }
}
