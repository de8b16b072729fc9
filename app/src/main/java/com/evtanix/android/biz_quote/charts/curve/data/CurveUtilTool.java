/*
 * Provides static helpers for chart curve data: indicator math over close arrays (moving average,
 * envelope bands, EMA and SMA steps), number formatting with Chinese magnitude units, and reading,
 * checking and merging cached kline structs. It also builds cache keys and request parameters, and
 * selects and merges indicator configurations. Points with no data are marked with the int
 * extremes, and the numeric helpers test them through isInvalidValue. Cache reads go through
 * getCacheCurveStruct, which asks needRefreshCache and, on a stale hit, calls clearStockCache to
 * delete the kline files and the cache items. updateUnitScale must run before formatByUnitScale,
 * because the latter reads the static unitScale that it sets.
 */
package com.evtanix.android.biz_quote.charts.curve.data;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.CurveCloudDataModel;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.CurveTech;
import com.evtanix.android.biz_quote.charts.curve.CurveXmlConfig;
import com.evtanix.android.biz_quote.charts.curve.TechLine;
import com.evtanix.android.biz_quote.charts.curve.controller.RequestStruct;
import com.evtanix.android.biz_quote.charts.curve.tech.TechConfigManager;
import com.evtanix.android.biz_quote.charts.curve.tech.config.TechPermissionConfig;
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil;
import com.evtanix.android.biz_quote.charts.curve.view.fivedaycurve.FiveDayParam;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.cache.MobileDataCache;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.middleware.data.mobile.StuffStructData;
import com.evtanix.thslogin_export.service.provide.UserInfoProvider;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.evtanix.util.data.HXMath;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static. State kept across calls is limited to unitScale and TECH_PARAM_LABELS.
 * The three methods mergeKlineFile, mergeExtDataStruct and mergeHttpData are synchronized on the
 * class object; mergeKlineRealDataFile is not, though it calls mergeExtDataStruct.
 */
public class CurveUtilTool {
    private static final String TAG = "curvedata";
    private static final String SEPARATOR = "_";
    /**
     * Scale under which values are printed as they are; unitScale starts here, and updateUnitScale
     * falls back to it for magnitudes below 100000.
     */
    public static final long UNIT_NONE = 1L;
    protected static final long UNIT_ONE = 1;
    /**
     * The scale constants are compared by equality in formatByUnitScale and are not used as
     * divisors there: UNIT_MILLION still divides by 10000 and only picks one decimal place, and
     * UNIT_HUNDRED_YI divides by 1E08.
     */
    protected static final long UNIT_WAN = 10000;
    protected static final long UNIT_HUNDRED_THOUSAND = 100000;
    protected static final long UNIT_MILLION = 1000000;
    protected static final long UNIT_YI = 100000000;
    protected static final long UNIT_TEN_YI = 1000000000;
    protected static final long UNIT_HUNDRED_YI = 10000000000L;
    protected static final long UNIT_TRILLION = 1000000000000L;
    /**
     * Written by updateUnitScale and read by formatByUnitScale. Every caller in the process shares
     * it, so the scale chosen for one range applies to every later formatting call until the next
     * update.
     */
    public static long unitScale = UNIT_NONE;
    private static final int DEFAULT_PRECISION = 4;
    /**
     * Keys take the form techId_PARAM and map to label text. The RSI entries carry a %s
     * placeholder that a format argument fills; the others are fixed labels.
     */
    private static HashMap<String, String> TECH_PARAM_LABELS = new HashMap<>();

    static {
        TECH_PARAM_LABELS.put("7138_PERIOD0", "WR:");
        TECH_PARAM_LABELS.put("7106_PERIOD0", "WR:");
        TECH_PARAM_LABELS.put("7139_PERIOD0", "RSI%s:");
        TECH_PARAM_LABELS.put("7139_PERIOD1", "RSI%s:");
        TECH_PARAM_LABELS.put("7139_PERIOD2", "RSI%s:");
        TECH_PARAM_LABELS.put("7105_PERIOD0", "RSI%s:");
        TECH_PARAM_LABELS.put("7105_PERIOD1", "RSI%s:");
        TECH_PARAM_LABELS.put("7105_PERIOD2", "RSI%s:");

        TECH_PARAM_LABELS.put("7112_PERIOD0", "CCI:");
        TECH_PARAM_LABELS.put("7107_PERIOD0", "VR:");
        TECH_PARAM_LABELS.put("7116_PERIOD0", "BIAS1:");
        TECH_PARAM_LABELS.put("7116_PERIOD1", "BIAS2:");
        TECH_PARAM_LABELS.put("7116_PERIOD2", "BIAS3:");
    }

    /**
     * Both bands use identical guards, so either both return the Integer.MIN_VALUE marker, whose
     * average is the marker again, or both are real. Example: params {20, 5, 5} and an MA of 10
     * give 10.5 and 9.5, so the middle is 10.
     */
    public static final double getEnvMiddle(double[] close, int[] params, int currentIndex) {
        return (getEnvLower(close, params, currentIndex) + getEnvUpper(close, params, currentIndex)) / 2;
    }

    /**
     * params[0] is the MA window and params[1] a percentage added on top. Example: params {20, 6,
     * 6} and an MA of 50 give 1.06 × 50, about 53, with float precision in the ratio.
     */
    public static final double getEnvUpper(double[] close, int[] params, int currentIndex) {
        double ma = Integer.MIN_VALUE;
        // Index 0 is rejected even when the window is 1, and the marker is returned in place of a
        // value.
        if (null == close || null == params || currentIndex <= 0) {
            return ma;
        }
        // A full window must end at currentIndex. With a window of 20, index 18 covers only 19
        // points and yields the marker.
        if (currentIndex + 1 < params[0]) {
            return ma;
        }
        float ratio = params[1] / 100.0f + 1.0f;
        ma = ratio * getMa(close, params, currentIndex);
        return ma;
    }

    public static final double getEnvLower(double[] close, int[] params, int currentIndex) {
        double ma = Integer.MIN_VALUE;
        if (null == close || null == params || currentIndex <= 0) {
            return ma;
        }
        if (currentIndex + 1 < params[0]) {
            return ma;
        }
        // params[2] is the percentage taken off. Example: params {20, 6, 6} and an MA of 50 give
        // 0.94 × 50, about 47.
        float ratio = 1.0f - params[2] / 100.0f;
        ma = ratio * getMa(close, params, currentIndex);
        return ma;
    }

    /**
     * Averages the last params[0] closes up to and including currentIndex, skipping invalid points
     * and dividing only by the count of valid ones. Example: a window of 3 over closes 10,
     * invalid, 14 gives (10 + 14) / 2 = 12. Callers must pass non-null close and params, because
     * unlike the envelope methods nothing here checks them.
     */
    public static final double getMa(double[] close, int[] params, int currentIndex) {
        double ma = Integer.MIN_VALUE;
        // Too few points return Integer.MIN_VALUE, the marker that isInvalidMarker detects.
        if (currentIndex + 1 < params[0]) {
            return ma;
        }
        double sum = 0f;
        int count = 0;
        for (int t = 0; t < params[0]; t++) {
            if (!isInvalidValue(close[currentIndex - t])) {
                sum += close[currentIndex - t];
                count++;
            }
        }
        // When every point in the window is invalid, Integer.MAX_VALUE is returned instead.
        // isInvalidValue treats it as invalid too, yet it stays distinct from the too-few-points
        // marker.
        if (count > 0) {
            ma = (sum / count);
        } else {
            ma = Integer.MAX_VALUE;
        }
        return ma;
    }

    /**
     * Integer.MIN_VALUE is the not-enough-data marker returned by the MA and envelope methods
     * above.
     */
    public static final boolean isInvalidMarker(double value) {
        return value == Integer.MIN_VALUE;
    }

    /**
     * Three sentinels count as invalid: Integer.MAX_VALUE, its negation, and Integer.MIN_VALUE.
     * The test is exact equality against each one.
     */
    public static final boolean isInvalidValue(double value) {
        return value == -Integer.MAX_VALUE || value == Integer.MAX_VALUE || isInvalidMarker(value);
    }

    /**
     * 求两数及权重的平滑移动平均值
     */
    public static final double ema(double x, double n, double y) {
        // Takes one step of an exponential average with weight 2/(n+1) on the new value x and
        // (n-1)/(n+1) on the previous average y. Example: x 12, n 3, y 10 gives (24 + 20) / 4 =
        // 11.
        double result = (x * 2 + (n - 1) * y) / (n + 1);
        return result;
    }

    /**
     * Takes a weighted step with weight m/n on the new value x and (n-m)/n on the previous result
     * y. Example: x 12, n 3, m 1, y 9 gives (12 + 18) / 3 = 10. n must not be zero.
     */
    public static final double sma(double x, double n, double m, double y) {
        double result = (x * m + (n - m) * y) / n;
        return result;
    }

    /**
     * 按当前的单位刻度格式化数值，不附带单位
     */
    public static void formatByUnitScale(double value, StringBuffer out) {
        // The buffer is cleared first, so afterwards it holds only this value.
        out.setLength(0);
        // Only the magnitude is formatted and the sign is re-inserted at the end, so negative
        // values are handled exactly like positive ones.
        double abs = Math.abs(value);
        long scale = unitScale;
        // Example: after updateUnitScale picked UNIT_YI, 123456789 becomes 123456789 / 1E08 =
        // 1.23456789, formatted by HXMath.formatDecimal with two decimals and no unit text.
        if (scale == UNIT_TRILLION) {
            HXMath.formatDecimal(abs / 1E12, 1, true, out);
        } else if (scale == UNIT_HUNDRED_YI) {
            HXMath.formatDecimal(abs / 1E08, 1, true, out);
        } else if (scale == UNIT_YI) {
            HXMath.formatDecimal(abs / 1E08, 2, true, out);
        } else if (scale == UNIT_MILLION) {
            HXMath.formatDecimal(abs / 10000.0, 1, true, out);
        } else if (scale == UNIT_HUNDRED_THOUSAND) {
            HXMath.formatDecimal(abs / 10000.0, 2, true, out);
        } else {
            // Under UNIT_NONE, or any scale value not listed here, the absolute value is appended
            // as Java's default double text, so 1234.5 stays 1234.5.
            out.append(abs);
        }
        if (value < 0) {
            out.insert(0, '-');
        }
    }

    /**
     * 按数值大小格式化，结果写入 result，返回对应的单位（无单位时为 null）
     */
    public static final String formatWithUnit(double value, StringBuffer result) {
        // Picks the unit from this value alone and ignores unitScale. Its thresholds match
        // updateUnitScale, so both agree for a single value. Example: -2500000 is at least 1E06,
        // so it becomes 250 formatted with one decimal, then gets the leading minus, and the
        // returned unit is 万.
        result.setLength(0);
        String unit = null;
        double abs = Math.abs(value);
        if (abs >= 1E12) {
            HXMath.formatDecimal(abs / 1E12, 1, true, result);
            // 万亿 stands for 1E12, 亿 for 1E08 and 万 for 1E04, matching the divisors used in each
            // branch.
            unit = "万亿";
        } else if (abs >= 1E10) {
            // Between 1E10 and 1E12 the divisor is still 1E08, so the number shown under 亿 ranges
            // from 100 to 10000 and gets one decimal, while 1E08 to 1E10 gets two.
            HXMath.formatDecimal(abs / 1E08, 1, true, result);
            unit = "亿";
        } else if (abs >= 1E08) {
            HXMath.formatDecimal(abs / 1E08, 2, true, result);
            unit = "亿";
        } else if (abs >= 1E06) {
            HXMath.formatDecimal(abs / 10000.0, 1, true, result);
            unit = "万";
        } else if (abs >= 100000.0) {
            HXMath.formatDecimal(abs / 10000.0, 2, true, result);
            unit = "万";
        } else {
            // Below 100000 the unit stays null, which is how callers learn that no suffix applies.
            result.append(abs);
        }
        if (value < 0) {
            result.insert(0, '-');
        }
        return unit;
    }

    /**
     * 根据区间两端的最大绝对值确定显示的单位刻度
     */
    public static final void updateUnitScale(double start, double end) {
        // The larger absolute end decides. Example: a range from -3E8 to 5E7 uses 3E8, which
        // selects UNIT_YI.
        double abs = Math.abs(start);
        if (Math.abs(end) > abs) {
            abs = Math.abs(end);
        }
        if (abs >= 1E12) {
            unitScale = UNIT_TRILLION;
        } else if (abs >= 1E10) {
            unitScale = UNIT_HUNDRED_YI;
        } else if (abs >= 1E08) {
            unitScale = UNIT_YI;
        } else if (abs >= 1E06) {
            unitScale = UNIT_MILLION;
        } else if (abs >= 100000.0) {
            unitScale = UNIT_HUNDRED_THOUSAND;
        } else {
            unitScale = UNIT_NONE;
        }
    }

    /**
     * A null array counts as all invalid. An empty array also returns true, because the loop never
     * runs.
     */
    public static final boolean isAllInvalid(double[] dataArray) {
        if (dataArray == null) {
            return true;
        }
        for (int i = 0; i < dataArray.length; i++) {
            if (!isInvalidValue(dataArray[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断字符串是否为空或noData（"-1"）。
     */
    public static boolean isEmptyParam(String str) {
        // Only null and the literal "-1" count as empty here; an empty string does not.
        return (str == null || "-1".equals(str));
    }

    /**
     * 是否为周期参数名（PERIOD0 ~ PERIOD6）
     */
    public static boolean isPeriodParam(String param) {
        // Exact, case-sensitive match, so PERIOD7 or period0 return false.
        if ("PERIOD0".equals(param) ||
                "PERIOD1".equals(param) ||
                "PERIOD2".equals(param) ||
                "PERIOD3".equals(param) ||
                "PERIOD4".equals(param) ||
                "PERIOD5".equals(param) ||
                "PERIOD6".equals(param)) {
            return true;
        }
        return false;
    }

    /**
     * 通用的获取技术指标参数（从返回参数获取），参数无效时使用默认参数
     */
    public static HashMap<String, String> getTechParamMap(CurveCloudDataModel cloudDataModel, final String originTechId) {
        // Maps the three cloud model fields M, DIF_S and DIF_L onto indicator-specific names. For
        // macd they become DEA, DIF_L and DIF_S. For kdj, K takes DIF_S, D takes DIF_L and J takes
        // M. wr uses DIF_S alone as PERIOD0, and rsi puts DIF_S, DIF_L and M into PERIOD0 to
        // PERIOD2. If any of the three fields is null or "-1", the whole default set is used, even
        // for wr, which needs only one. Any other id returns null.
        HashMap<String, String> techParamMap = null;
        // A null id is handled as macd.
        if (originTechId == null || "macd".equals(originTechId)) {
            if (cloudDataModel == null) {
                techParamMap = getMacdDefaultParam();
                // Only the null-model path enforces a non-null default. The path with empty fields
                // passes through whatever getDefaultTechParam returns, which may be null.
                Objects.requireNonNull(techParamMap, "getMacdDefaultParam return null");
            } else if (isEmptyParam(cloudDataModel.M) || isEmptyParam(cloudDataModel.DIF_S) || isEmptyParam(cloudDataModel.DIF_L)) {
                techParamMap = getMacdDefaultParam();
            } else {
                // LinkedHashMap keeps insertion order, so iterating the map lists the parameters
                // in the order they are put.
                techParamMap = new LinkedHashMap<String, String>();
                techParamMap.put("DEA", cloudDataModel.M);
                techParamMap.put("DIF_L", cloudDataModel.DIF_L);
                techParamMap.put("DIF_S", cloudDataModel.DIF_S);
            }

        } else if ("kdj".equals(originTechId)) {
            if (cloudDataModel == null) {
                techParamMap = getKdjDefaultParam();
                Objects.requireNonNull(techParamMap, "getKDJDefaultParam return null");
            } else if (isEmptyParam(cloudDataModel.M) || isEmptyParam(cloudDataModel.DIF_S) || isEmptyParam(cloudDataModel.DIF_L)) {
                techParamMap = getKdjDefaultParam();
            } else {
                techParamMap = new LinkedHashMap<String, String>();
                techParamMap.put("K", cloudDataModel.DIF_S);
                techParamMap.put("D", cloudDataModel.DIF_L);
                techParamMap.put("J", cloudDataModel.M);
            }
        } else if ("wr".equals(originTechId)) {
            if (cloudDataModel == null) {
                techParamMap = getWrDefaultParam();
                Objects.requireNonNull(techParamMap, "getWRDefaultParam return null");
            } else if (isEmptyParam(cloudDataModel.M) || isEmptyParam(cloudDataModel.DIF_S) || isEmptyParam(cloudDataModel.DIF_L)) {
                techParamMap = getWrDefaultParam();
            } else {
                techParamMap = new LinkedHashMap<String, String>();
                // Only DIF_S is used, but M and DIF_L still had to be non-empty to reach this
                // branch.
                techParamMap.put("PERIOD0", cloudDataModel.DIF_S);
            }
        } else if ("rsi".equals(originTechId)) {
            if (cloudDataModel == null) {
                techParamMap = getRsiDefaultParam();
                Objects.requireNonNull(techParamMap, "getRsiDefaultParam return null");
            } else if (isEmptyParam(cloudDataModel.M) || isEmptyParam(cloudDataModel.DIF_S) || isEmptyParam(cloudDataModel.DIF_L)) {
                techParamMap = getRsiDefaultParam();
            } else {
                techParamMap = new LinkedHashMap<String, String>();
                techParamMap.put("PERIOD0", cloudDataModel.DIF_S);
                techParamMap.put("PERIOD1", cloudDataModel.DIF_L);
                techParamMap.put("PERIOD2", cloudDataModel.M);
            }
        }

        return techParamMap;
    }

    @Nullable
    private static HashMap<String, String> getMacdDefaultParam() {
        return getDefaultTechParam(7103);
    }

    private static HashMap<String, String> getKdjDefaultParam() {
        return getDefaultTechParam(7104);
    }

    private static HashMap<String, String> getWrDefaultParam() {
        return getDefaultTechParam(7106);
    }

    private static HashMap<String, String> getRsiDefaultParam() {
        return getDefaultTechParam(7105);
    }

    /**
     * The system tech's child map supplies the defaults. getTechParamMap reaches this through ids
     * 7103, 7104, 7106 and 7105 for macd, kdj, wr and rsi.
     */
    @Nullable
    private static HashMap<String, String> getDefaultTechParam(int techId) {
        // Every lookup passes 6 as the second argument. A null tech or a null system tech yields
        // null.
        Tech tech = TechConfigManager.Companion.getInstance().getTechById(techId, 6);
        return (tech == null || tech.getSystemTech() == null) ? null : tech.getSystemTech().getChildMap();
    }

    /**
     * 是否存在指定技术参数
     */
    public static boolean containsAllParams(HashMap<String, String> param, String[] defaultParam) {
        // Checks that every name in defaultParam is a key of param. An empty defaultParam returns
        // true; a null param with a non-empty list throws NullPointerException.
        for (int i = 0; i < defaultParam.length; i++) {
            if (!param.containsKey(defaultParam[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * 指标 7133 需要附带在线时长参数
     */
    public static String getOnlineTimeParam(int techId) {
        // Every other id gets the empty string, so callers can append the result in all cases.
        if (techId != 7133) {
            return "";
        }
        UserInfoProvider provider = UserInfoProvider.instance;
        // A logged-out user, or a null or empty online time, sends 0.
        String onlineTime = "0";
        if (provider.isLogin()) {
            String time = provider.getOnlineTime();
            if (time != null && !"".equals(time)) {
                onlineTime = time;
            }
        }
        // The leading CRLF puts the parameter on its own line after the preceding request text,
        // giving for example "\r\nonlinetime=0".
        return "\r\nonlinetime=" + onlineTime;
    }

    /**
     * Collects the data ids of every line in every unit of the XML config, without duplicates and
     * in the order first met. Lines with a null descriptor, or that use ext data, contribute
     * nothing.
     */
    public static ArrayList<Integer> getDataIdList(CurveXmlConfig curveConfig) {
        ArrayList<Integer> list = new ArrayList<>();
        for (int i = 0; i < curveConfig.getUnitNum(); i++) {
            HashMap<Integer, CurveTech> unit = curveConfig.getUnit(i);
            for (Integer key : unit.keySet()) {
                List<TechLine> lines = unit.get(key).getLines();
                int size = lines.size();
                for (int lineIndex = 0; lineIndex < size; lineIndex++) {
                    CurveLineParser.EQCurveLineDesc lineDesc = lines.get(lineIndex).getLineDesc();
                    if (lineDesc != null) {
                        int[] dataIds = lineDesc.getDataIds();
                        if (!lineDesc.useExtData()) {
                            for (int idIndex = 0; idIndex < dataIds.length; idIndex++) {
                                // contains boxes the int and compares by value, so an id shared by
                                // two lines is kept only once.
                                if (!list.contains(dataIds[idIndex])) {
                                    list.add(dataIds[idIndex]);
                                }
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * True only when data id 36055 holds at least one point; a null struct gives false.
     */
    public static boolean hasFreezeAmtData(StuffCurveStruct struct) {
        if (struct != null) {
            double[] data = struct.getData(36055);
            if (data != null && data.length > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Empty means getExtInfo returned "", which also covers a null struct and a non-String value.
     */
    static boolean isExtInfoEmpty(StuffCurveStruct curveStruct) {
        return getExtInfo(curveStruct).length() <= 0;
    }

    public static String getExtInfo(StuffCurveStruct struct) {
        if (struct == null) {
            return "";
        }
        // containsData is checked before getExtData, and only a String value is returned; anything
        // else gives "".
        if (struct.containsData(33282)) {
            Object object = struct.getExtData(33282);
            if (object instanceof String) {
                return ((String) object);
            }
        }
        return "";
    }

    /**
     * Returns 0 when the struct reports the ChuQuan state, and 10 otherwise, null included.
     * getFuquanParam maps both codes to request parameters.
     */
    static int getChuQuanStatus(StuffCurveStruct struct) {
        if (struct != null && struct.isChuQuanState()) {
            return 0;
        }
        return 10;
    }

    /**
     * Rejects a pair only when the struct carries a String under ext id 4, the stock's market
     * passes isUsMarket, the user is not a member, and HexinUtils.isSidSupported accepts the app
     * user id with 24. Any other non-null pair is accepted.
     */
    public static boolean isDataValidForStock(StuffCurveStruct curveStruct, EQBasicStockInfo stockInfo) {
        if (curveStruct == null || stockInfo == null) {
            return false;
        }
        if (curveStruct.containsData(4) && curveStruct.getExtData(4) instanceof String
                && com.evtanix.ifind.tool.util.StockMarketUtils.isUsMarket(stockInfo.mMarket)) {
            UserInfoProvider provider = UserInfoProvider.instance;
            if (provider.isNotMember() && HexinUtils.isSidSupported(provider.getAppUserId(), 24)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断缓存数据是否可以直接使用
     */
    public static boolean canUseCache(StuffCurveStruct datas, CurveDataManager.RequestInfo requestInfo) {
        // Returns true only if every check passes: no ext id 33282, a non-null data table, not
        // real data, a cache buffer present, the data allowed for the stock, and a struct type
        // outside the three CurveConfig groups. datas must be non-null, and so must requestInfo
        // once the early checks pass.
        if (datas.containsData(33282)) {
            return false;
        } else if (datas.isNullOfDatatable()) {
            return false;
        } else {
            if (datas.isRealData()) {
                return false;
            }
            if (datas.getCacheBuffer() == null) {
                return false;
            }
            if (!isDataValidForStock(datas, requestInfo.getStockInfo())) {
                return false;
            }
            if (CurveConfig.isRid57Or65Or100Or101(requestInfo.getStructType())) {
                return false;
            } else if (CurveConfig.isRid78or106(requestInfo.getStructType())) {
                return false;
            } else if (CurveConfig.hasHighNibble1280(requestInfo.getStructType())) {
                return false;
            }

            return true;
        }
    }

    /**
     * Curve type 0 reads a kline cache and discards it when needRefreshCache says so, deleting its
     * files and cache items. Curve type 1 reads a curve struct by kline interval without that
     * check. Any other type, a missing cache object or missing stock info returns null.
     */
    public static StuffCurveStruct getCacheCurveStruct(String fileName, final CurveDataManager.RequestInfo requestInfo, boolean checkTime) {
        MobileDataCache fileCache = MiddlewareProxy.getMobileDataCache2();
        if (fileCache != null && requestInfo != null && requestInfo.stockInfo != null) {
            if (requestInfo.getCurveType() == 0) {
                try {
                    StuffCurveStruct datas = fileCache.getKlineCache(fileName, requestInfo.getStockInfo(), checkTime);
                    // 缓存数据需要更新时删除缓存文件
                    if (needRefreshCache(datas, requestInfo) && datas != null) {
                        clearStockCache(getStockPeriod(datas), requestInfo.stockCode, requestInfo.marketId);
                        return null;
                    }
                    return datas;
                } catch (com.evtanix.exception.Exception e) {
                    Log.printStackTrace(e);
                    return null;
                } catch (Exception e) {
                    Log.printStackTrace(e);
                    return null;
                }
            }
            if (requestInfo.getCurveType() == 1) {
                return fileCache.getCurveStruct(fileName, requestInfo.getKlineInterval());
            }
        }
        return null;
    }

    /**
     * Returns false only when the cache is usable: a non-negative first index; the same ChuQuan
     * state, period and stock code as the request; no error flag; the arrays at ids 7, 8, 9 and 11
     * present, equal in length and free of sentinels and oversized values; at least 10 points; and
     * quan data with no invalid entries. A null struct or request, and any failed check, returns
     * true.
     */
    public static boolean needRefreshCache(StuffCurveStruct struct, CurveDataManager.RequestInfo requestInfo) {
        if (struct != null && requestInfo != null) {
            if (struct.getFirstIndex() < 0) {
                return true;
            }
            if (struct.getSrcChuQuanState() != requestInfo.getChuQuanState()) {
                return true;
            }
            if (getStockPeriod(struct) != requestInfo.getPeriod()) {
                return true;
            }
            String stockCode = getStockCode(struct);
            if (!TextUtils.equals(requestInfo.stockCode, stockCode)) {
                return true;
            }
            if (struct.isHasErrorData()) {
                return true;
            }
            double[] opens = struct.getData(7);
            double[] highs = struct.getData(8);
            double[] lows = struct.getData(9);
            double[] closes = struct.getData(11);
            // instanceof doubles as the null check. If any array is missing or fails, control
            // falls through to the final return true.
            if (opens instanceof double[] && highs instanceof double[] && lows instanceof double[]
                    && closes instanceof double[] && !hasAbnormalValue(opens) && !hasAbnormalValue(highs)
                    && !hasAbnormalValue(lows) && !hasAbnormalValue(closes)
                    && opens.length == highs.length && highs.length == lows.length && lows.length == closes.length) {
                // Example: a cache with 9 points is refreshed even when everything else matches.
                if (opens.length < 10) {
                    return true;
                }
                // A missing ext 32774, or one that is not a StuffStructData, is no reason to
                // refresh; only quan data that is present gets checked.
                Object extData = struct.getExtData(32774);
                if (extData instanceof StuffStructData) {
                    StuffStructData quanStruct = (StuffStructData) extData;
                    if (isQuanDataInvalid(quanStruct, 456) || isQuanDataInvalid(quanStruct, 463)
                            || isQuanDataInvalid(quanStruct, 455) || isQuanDataInvalid(quanStruct, 454)
                            || isQuanDataInvalid(quanStruct, 471)) {
                        return true;
                    }
                }
                return false;
            }
        }
        return true;
    }

    /**
     * A null struct counts as invalid, but an entry for dataId that is missing or not a double[]
     * passes the check.
     */
    private static boolean isQuanDataInvalid(StuffStructData struct, int dataId) {
        if (struct == null) {
            return true;
        }
        Object data = struct.getData(dataId);
        return data instanceof double[] && hasInvalidValue((double[]) data);
    }

    /**
     * A null array counts as invalid; an empty one does not.
     */
    private static boolean hasInvalidValue(double[] datas) {
        if (datas == null) {
            return true;
        }
        for (double value : datas) {
            if (isInvalidValue(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds a magnitude limit on top of the sentinel test: any absolute value above
     * KlineDataExceptionLogMananger.maxLogSize counts as abnormal.
     */
    private static boolean hasAbnormalValue(double[] datas) {
        if (datas == null) {
            return true;
        }
        for (double value : datas) {
            if (isInvalidValue(value) || Math.abs(value) > KlineDataExceptionLogMananger.maxLogSize) {
                return true;
            }
        }
        return false;
    }

    /**
     * 曲线结构中是否已有数据
     */
    public static boolean hasNonEmptyData(StuffCurveStruct struct) {
        return struct != null && struct.dataTable != null && !struct.dataTable.isEmpty();
    }

    /**
     * 曲线结构中的周期代码（扩展数据32769：0为1分钟，5为日线…），没有时为-1
     */
    public static int getCurveExtInt(StuffCurveStruct struct) {
        // Reads ext id 32769 like getStockPeriod, without the containsData step. Both give -1 when
        // the entry is absent or not an Integer.
        if (struct != null) {
            Object obj = struct.getExtData(32769);
            if (obj instanceof Integer) {
                return (Integer) obj;
            }
        }
        return -1;
    }

    /**
     * 多日分时中每天的点数
     */
    public static int getPointsPerUnit(StuffCurveStruct struct) {
        // struct must be non-null.
        return struct.getFDFenshiOneDayPoint();
    }

    /**
     * needRefreshCache compares this with the request's period, and both merge methods require
     * equal periods. -1 means no period and matches only another -1.
     */
    public static int getStockPeriod(StuffCurveStruct datas) {
        if (datas == null) {
            return -1;
        }
        if (datas.containsData(32769)) {
            Object ob1 = datas.getExtData(32769);
            if (ob1 instanceof Integer) {
                return (Integer) ob1;
            }
        }
        return -1;
    }

    /**
     * Null when absent or not a String. Both merge methods stop early on a null or empty code.
     */
    public static String getStockCode(StuffCurveStruct datas) {
        if (datas == null) {
            return null;
        }
        if (datas.containsData(4)) {
            Object ob1 = datas.getExtData(4);
            if (ob1 instanceof String) {
                return (String) ob1;
            }
        }
        return null;
    }

    public static String getMarketId(StuffCurveStruct datas) {
        if (datas == null) {
            return null;
        }
        if (datas.containsData(36103)) {
            Object ob1 = datas.getExtData(36103);
            if (ob1 instanceof String) {
                return (String) ob1;
            }
        }
        return null;
    }

    /**
     * Splices a realtime update into a cached kline struct of the same code and period. It finds
     * where the first new time sits among the file times, either after the last one or at the last
     * exact match, and passes each data id to appendKlineRealdataInTail from that position.
     * Example: file times t1..t5 and new times t4, t5, t6 give headPos 3 and 3 - (5 - 3) + 5 = 6
     * points. A mismatched code or period, empty times, or an unmatched first time return
     * fileStruct unchanged.
     */
    public static StuffCurveStruct mergeKlineRealDataFile(
            StuffCurveStruct newStruct, StuffCurveStruct fileStruct, boolean isExtFile) {
        StuffCurveStruct retFileStruct = fileStruct;
        // If either argument is null, fileStruct itself is returned, which may be null.
        if (newStruct == null || fileStruct == null) {
            return retFileStruct;
        }
        int newPeriod = getStockPeriod(newStruct);
        String newStockcode = getStockCode(newStruct);
        String newMarketId = getMarketId(newStruct);
        if (TextUtils.isEmpty(newStockcode)) {
            return fileStruct;
        }
        int oldPeriod = getStockPeriod(fileStruct);
        String oldStockcode = getStockCode(fileStruct);
        if (TextUtils.isEmpty(oldStockcode)) {
            return fileStruct;
        }

        if (newStockcode.equals(oldStockcode) && newPeriod == oldPeriod) {
            double[] newTimes = newStruct.getData(1);
            double[] fileTimes = fileStruct.getData(1);
            if (newTimes instanceof double[] && fileTimes instanceof double[]
                    && newTimes.length > 0 && fileTimes.length > 0) { // 都有数据点
                double oldLastTime = fileTimes[fileTimes.length - 1];//历史最后一个时间点
                double newTime = newTimes[0];
                int headPos = -1;
                // A first new time later than the last cached time is a pure append, so headPos
                // equals the cached length.
                if (newTime > oldLastTime) {
                    headPos = fileTimes.length;
                } else {
                    // Scans backwards, so if times repeat, the match nearest the tail wins.
                    for (int i = fileTimes.length - 1; i >= 0; i--) {
                        if (newTime == fileTimes[i]) { //找到了
                            headPos = i;
                            break;
                        }
                    }
                }

                if (headPos == -1) {
                    return fileStruct;
                }
                int oldLength = fileTimes.length;
                int newTotalPoint = newTimes.length - (oldLength - headPos) + oldLength;
                // A total below the cached count means the update would shrink the series, so the
                // cache is returned as is. Example: 5 cached points, headPos 1 and 2 new points
                // give 2 - 4 + 5 = 3, which is rejected.
                if (newTotalPoint < oldLength) {
                    return fileStruct;
                }
                // Iterates the file's data ids, so ids present only in newStruct are not added to
                // the data table. Ids missing from newStruct are logged and left alone.
                for (Integer key : fileStruct.dataTable.keySet()) {
                    Log.verbose("Curve_Data", "Curve_Data_mergeKlineRealDataFile:key=" + key);
                    double[] sobj = newStruct.getData(key);
                    if (headPos >= 0 && sobj instanceof double[]) {
                        fileStruct.appendKlineRealdataInTail(key, sobj, headPos);
                    } else {
                        Log.debug("Curve_Data", "Curve_Data_mergeFile:key="
                                + key
                                + ",newSize="
                                + newTotalPoint + ",sobj=" + sobj);
                    }
                }
                Log.verbose("Curve_Data", "Curve_Data_extfile-----start");
                // Ext files skip the total-point update, the consistency check and the quan merge
                // by time. They still take the remaining ext data below, so their 32774 value is
                // copied over whole.
                if (!isExtFile) {
                    fileStruct.setTotalPoint(newTotalPoint);
                    // When checkData reports false after the splice, the on-disk kline file for
                    // this stock and period is deleted. The merged struct in memory is still
                    // returned.
                    if (!fileStruct.checkData()) {
                        deleteKlineFileCache(newPeriod, new EQBasicStockInfo(null, newStockcode, newMarketId));
                    }
                }
                // After a quan merge by time, the loop below skips 32774, so the raw value from
                // the new struct does not overwrite the merged one.
                boolean extMerged = false;
                if (newStruct.getExtData(32774) != null && !isExtFile) {
                    retFileStruct = mergeExtDataStruct(newStruct, fileStruct);
                    extMerged = true;
                }
                // Every other ext entry of newStruct replaces or is appended to the result, so
                // newer ext values win.
                Hashtable<Integer, Object> extDataTable = newStruct.extDataTable;
                if (extDataTable != null) {
                    for (Integer key : extDataTable.keySet()) {
                        if (key == 32774 && extMerged) {
                            continue;
                        }
                        Object obj = newStruct.getExtData(key);
                        retFileStruct.replaceOrAppendExtData(key, obj);
                    }
                }
            }
        }
        return retFileStruct;
    }

    /**
     * Decides what should be cached after a full kline response. Null means keep the file;
     * newStruct, usually flagged with setClearCache(true), means replace it; fileStruct means it
     * was extended in place. The method looks for the file's first and last times among the new
     * times. If neither is found, the file is kept unless the new data is not real, ends later and
     * has more points. If both are found, newStruct is returned. If one is found, the new data is
     * spliced at the head or the tail.
     */
    public static synchronized StuffCurveStruct mergeKlineFile(
            StuffCurveStruct newStruct, StuffCurveStruct fileStruct) {
        Log.info(TAG, "mergeFile() -----start");
        // Without a new struct or a stock code there is nothing to merge, and null is returned.
        if (newStruct == null) {
            return null;
        }
        int newPeriod = getStockPeriod(newStruct);
        String newStockcode = getStockCode(newStruct);
        if (newStockcode == null || "".equals(newStockcode)) {
            return null;
        }
        // With no file yet, the new struct is returned as is, without the clear flag.
        if (fileStruct == null) {
            return newStruct;
        }
        int oldPeriod = getStockPeriod(fileStruct);
        String oldStockcode = getStockCode(fileStruct);

        if (TextUtils.isEmpty(oldStockcode)) {//没有综合文件,直接写入
            newStruct.setClearCache(true);
            return newStruct;
        }

        // A different code or period replaces the cache: newStruct is returned with the clear
        // flag.
        if (newStockcode.equals(oldStockcode) && newPeriod == oldPeriod) {
            StuffCurveStruct retFileStruct = fileStruct;
            double[] newTimes = newStruct.getData(1);
            double[] fileTimes = fileStruct.getData(1);
            // Both time arrays must be non-empty here, because their first and last elements are
            // read directly.
            if (newTimes instanceof double[] && fileTimes instanceof double[]) {
                double startTime = fileTimes[0];
                double endTime = fileTimes[fileTimes.length - 1];
                double newEndTime = newTimes[newTimes.length - 1];
                int i = -1;
                int j = -1;
                // If new times repeat, the last matching index is kept for each end.
                for (int k = 0; k < newTimes.length; k++) {
                    if (newTimes[k] == startTime) {
                        i = k;
                    }
                    if (newTimes[k] == endTime) {
                        j = k;
                    }
                }
                if (i == -1 && j == -1) {
                    // Example: the file covers days 10 to 20 and the new data covers days 25 to
                    // 40, has more points and is not realtime. Neither end matches, so the new
                    // struct replaces the cache with the clear flag; had it ended on day 20 or
                    // earlier, null would be returned.
                    if (newStruct.isRealData()
                            || newEndTime <= endTime
                            || newStruct.getTotalPoint() <= fileStruct.getTotalPoint()) {
                        return null;
                    } else {
                        //新请求的数据数大于历史数据数，但是都没有匹配到时间点,则清理缓存
                        newStruct.setClearCache(true);
                        return newStruct;
                    }
                } else if (i >= 0 && j >= 0) {
                    return newStruct;
                } else {
                    // One end matched. If the new data reaches at least the file's end and holds
                    // more points, it replaces the file outright.
                    if (newEndTime >= endTime
                            && newStruct.getTotalPoint() > fileStruct.getTotalPoint()) {
                        newStruct.setClearCache(true);
                        return newStruct;
                    }
                    // headPos and tailPos only feed newTotalPoint. With the end matched, tailPos
                    // counts the new points after the file's last time: a 100-point file and 30
                    // new times matching its end at index 19 give tailPos 10 and 110 points. With
                    // only the start matched, tailPos is i, the number of new points before the
                    // file's first time.
                    int headPos = i >= 0 ? i : 0;
                    int tailPos = j >= 0 ? (newTimes.length - j - 1) : headPos;
                    int newTotalPoint = fileTimes.length + tailPos;
                    for (Integer key : fileStruct.dataTable.keySet()) {
                        Log.verbose(TAG, "Curve_Data_mergeFile:key=" + key);
                        double[] sobj = newStruct.getData(key);
                        // The tail match takes priority; a struct whose start alone matched
                        // prepends through appendKlineDataInHead.
                        if (j >= 0 && sobj instanceof double[]) {
                            fileStruct.appendKlineDataInTail(key, sobj, j, newPeriod, newStockcode);
                        } else if (i >= 0 && sobj instanceof double[]) {
                            fileStruct.appendKlineDataInHead(key, sobj, i);
                        } else {
                            Log.debug("Curve_Data", "Curve_Data_mergeFile:key="
                                    + key
                                    + ",newSize="
                                    + newTotalPoint + ",sobj=" + sobj);
                        }
                    }
                    Log.verbose(TAG, "Curve_Data_basefile-----end");
                    Log.verbose(TAG, "Curve_Data_extfile-----start");
                    //扩展文件修补逻辑
                    fileStruct.setTotalPoint(newTotalPoint);
                    // A failed consistency check marks the merged struct so the stale cache gets
                    // cleared. This is the same polarity as the realtime merge.
                    if (!fileStruct.checkData()) {
                        fileStruct.setClearCache(true);
                    }
                    // As in the realtime merge, the loop below does not let the raw new value
                    // overwrite the quan data merged by time.
                    boolean extMerged = false;
                    if (newStruct.getExtData(32774) != null) {
                        retFileStruct = mergeExtDataStruct(newStruct, fileStruct);
                        extMerged = true;
                    }
                    Hashtable<Integer, Object> extDataTable = newStruct.extDataTable;
                    if (extDataTable != null) {
                        for (Integer key : extDataTable.keySet()) {
                            if (key == 32774 && extMerged) {
                                continue;
                            }
                            Object obj = newStruct.getExtData(key);
                            retFileStruct.replaceOrAppendExtData(key, obj);
                        }
                    }
                }
            }
            // Reached after a splice, and also when either time array is missing, in which case
            // the file struct comes back untouched.
            return retFileStruct;
        } else {
            newStruct.setClearCache(true);
            return newStruct;
        }
    }

    /**
     * 将新数据中的扩展权息数据按时间点合并到旧数据中
     */
    public static synchronized StuffCurveStruct mergeExtDataStruct(StuffCurveStruct newStruct, StuffCurveStruct oldStruct) {
        // Builds the union of both quan time sets in ascending order. For each time it takes the
        // new struct's value, falling back to the old one when the new value is 0 or "". The
        // results are written into the old quan struct, which is then stored back on oldStruct.
        // Example: old times {100, 200} and new {200, 300} give {100, 200, 300}; at 200 the new
        // value wins unless it is 0.
        StuffStructData newQuanStruct = null;
        StuffStructData quanStruct = null;
        if (newStruct != null && oldStruct != null) {
            Object newExt = newStruct.getExtData(32774);
            if (newExt instanceof StuffStructData) {
                newQuanStruct = (StuffStructData) newExt;
            }
            Object oldExt = oldStruct.getExtData(32774);
            if (oldExt instanceof StuffStructData) {
                quanStruct = (StuffStructData) oldExt;
            }
        }
        // If either side lacks quan data, oldStruct comes back unchanged, even when only the new
        // struct has some.
        if (newQuanStruct == null || quanStruct == null) {
            return oldStruct;
        }
        Set<Integer> retTreeSet = new TreeSet<Integer>();//保存时间点数据
        Object oldTimes = quanStruct.getData(1);
        // Times must be int[]; a value of any other type adds no times.
        if (oldTimes instanceof int[]) {
            int[] times = (int[]) oldTimes;
            for (int i = 0; i < times.length; i++) {
                retTreeSet.add(times[i]);
            }
        }
        Object newQuanTimes = newQuanStruct.getData(1);
        if (newQuanTimes instanceof int[]) {
            int[] times = (int[]) newQuanTimes;
            for (int i = 0; i < times.length; i++) {
                retTreeSet.add(times[i]);
            }
        }
        // When both time sets are empty, nothing is rewritten.
        if (retTreeSet.size() > 0) {
            int[] times = new int[retTreeSet.size()];
            double[] values456 = new double[retTreeSet.size()];
            double[] values463 = new double[retTreeSet.size()];
            double[] values455 = new double[retTreeSet.size()];
            double[] values454 = new double[retTreeSet.size()];
            String[] texts471 = new String[retTreeSet.size()];
            int count = 0;
            for (Integer time : retTreeSet) {
                times[count] = time;
                values456[count] = pickQuanDouble(newQuanStruct, quanStruct, time, 456);
                values463[count] = pickQuanDouble(newQuanStruct, quanStruct, time, 463);
                values455[count] = pickQuanDouble(newQuanStruct, quanStruct, time, 455);
                values454[count] = pickQuanDouble(newQuanStruct, quanStruct, time, 454);
                texts471[count] = pickQuanString(newQuanStruct, quanStruct, time, 471);
                count++;
            }
            // The old quan struct is changed in place, so any other holder of that object sees the
            // merged arrays.
            quanStruct.replaceExtData(1, times);
            quanStruct.replaceExtData(456, values456);
            quanStruct.replaceExtData(463, values463);
            quanStruct.replaceExtData(455, values455);
            quanStruct.replaceExtData(454, values454);
            quanStruct.replaceExtData(471, texts471);

            oldStruct.replaceOrAppendExtData(32774, quanStruct);
        }
        return oldStruct;
    }

    /**
     * 0 is treated as missing: a 0 from the new data falls back to the old value, and 0 stays only
     * when the old struct also yields 0.
     */
    private static double pickQuanDouble(StuffStructData newQuanStruct, StuffStructData quanStruct, int time, int dataId) {
        double value = getQuanDouble(newQuanStruct, time, dataId);
        if (value == 0) {
            value = getQuanDouble(quanStruct, time, dataId);
        }
        return value;
    }

    /**
     * An empty string counts as missing. A null from the new struct is returned as is, because
     * "".equals(null) is false.
     */
    private static String pickQuanString(StuffStructData newQuanStruct, StuffStructData quanStruct, int time, int dataId) {
        String value = getQuanString(newQuanStruct, time, dataId);
        if (!"".equals(value)) {
            return value;
        }
        return getQuanString(quanStruct, time, dataId);
    }

    /**
     * Linear search by time. values and times must be parallel arrays of equal length; otherwise 0
     * is returned, as if the time were absent.
     */
    private static double getQuanDouble(StuffStructData newQuanStruct, int time, int dataId) {
        if (newQuanStruct != null) {
            Object newQuanObj = newQuanStruct.getData(dataId);
            double[] values = null;
            if (newQuanObj instanceof double[]) {
                values = (double[]) newQuanObj;
            }
            newQuanObj = newQuanStruct.getData(1);
            int[] times = null;
            if (newQuanObj instanceof int[]) {
                times = (int[]) newQuanObj;
            }
            if (values != null && times != null && times.length == values.length) {
                for (int i = 0; i < times.length; i++) {
                    if (times[i] == time) {
                        return values[i];
                    }
                }
            }
        }
        return 0;
    }

    /**
     * The same lookup as getQuanDouble for String[] values, returning "" when the time is absent
     * or the arrays do not line up.
     */
    private static String getQuanString(StuffStructData newQuanStruct, int time, int dataId) {
        if (newQuanStruct != null) {
            Object newQuanObj = newQuanStruct.getData(dataId);
            String[] values = null;
            if (newQuanObj instanceof String[]) {
                values = (String[]) newQuanObj;
            }
            newQuanObj = newQuanStruct.getData(1);
            int[] times = null;
            if (newQuanObj instanceof int[]) {
                times = (int[]) newQuanObj;
            }
            if (values != null && times != null && times.length == values.length) {
                for (int i = 0; i < times.length; i++) {
                    if (times[i] == time) {
                        return values[i];
                    }
                }
            }
        }
        return "";
    }

    /**
     * 删除缓存文件
     */
    public static void clearStockCache(int stockPeriod, String stockCode, String marketId) {
        // Removes both the kline files and the six cache items for this stock and period.
        EQBasicStockInfo info = new EQBasicStockInfo(null, stockCode, marketId);
        deleteKlineFileCache(stockPeriod, info);
        removeKlineCaches(stockPeriod, info);
    }

    /**
     * The item name comes from getKlineCacheKey with the same period, orientation and quan status,
     * and the group key depends on the orientation.
     */
    private static void removeKlineCacheItem(int stockperiod, EQBasicStockInfo stock, boolean isLand, int quanstatus) {
        if (stock == null) {
            return;
        }
        MobileDataCache mobileDataCache = MiddlewareProxy.getMobileDataCache2();
        if (mobileDataCache != null) {
            String fname = getKlineCacheKey(stock, String.valueOf(stockperiod), isLand, quanstatus);
            mobileDataCache.removeCacheItem(fname, MobileDataCache.buildGroupKey(isLand ? 3 : 1, 352, 4));
        }
    }

    private static void deleteKlineFileCache(int stockperiod, EQBasicStockInfo stock) {
        // An empty code skips deletion, but a null code passes this check.
        if (stock != null && !"".equals(stock.mStockCode)) {
            MobileDataCache mobileDataCache = MiddlewareProxy.getMobileDataCache2();
            if (mobileDataCache != null) {
                //删除文件缓存
                mobileDataCache.deleteKlineCaches(stock, stockperiod);
            }
        }
    }

    /**
     * Covers both orientations for quan statuses 0, 10 and 1, the three that getFuquanParam knows.
     * For periods outside CurveUtil.isPeriodMidRange, getKlineCacheKey turns every status into 0,
     * so the same name is removed more than once.
     */
    private static void removeKlineCaches(int stockperiod, EQBasicStockInfo stock) {
        removeKlineCacheItem(stockperiod, stock, true, 0);
        removeKlineCacheItem(stockperiod, stock, false, 0);
        removeKlineCacheItem(stockperiod, stock, true, 10);
        removeKlineCacheItem(stockperiod, stock, false, 10);
        removeKlineCacheItem(stockperiod, stock, true, 1);
        removeKlineCacheItem(stockperiod, stock, false, 1);
    }

    /**
     * Example: code X in market Y gives FENSHI_X_Y_bid, and without a market FENSHI_X_bid. A null
     * stock or empty code gives "".
     */
    public static String getBidCacheKey(EQBasicStockInfo stock) {
        if (stock == null || TextUtils.isEmpty(stock.mStockCode)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("FENSHI").append('_').append(stock.mStockCode);
        if (!TextUtils.isEmpty(stock.mMarket)) {
            sb.append('_').append(stock.mMarket);
        }
        sb.append('_');
        sb.append("bid");
        return sb.toString();
    }

    public static String getHkBidCacheKey(EQBasicStockInfo stock) {
        if (stock == null || TextUtils.isEmpty(stock.mStockCode)) {
            return "";
        }
        // The key ends in 1 or 0 depending on permission 22, so cached data is kept apart for each
        // permission state.
        String flag = HexinUtils.isPermitted(22) ? "1" : "0";
        StringBuilder sb = new StringBuilder();
        sb.append("FENSHI_").append(stock.mStockCode);
        if (!TextUtils.isEmpty(stock.mMarket)) {
            sb.append('_').append(stock.mMarket);
        }
        sb.append("_hk_bid_");
        sb.append(flag);
        return sb.toString();
    }

    /**
     * Example: code X, market Y, period 5 and interval 1 give FENSHI_X_Y_5_1. rid is appended only
     * when CurveConfig.hasHighNibble1280(rid) holds.
     */
    public static String getMinuteCacheKey(EQBasicStockInfo stock, String period, String interval, int rid) {
        if (stock == null || TextUtils.isEmpty(stock.mStockCode)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("FENSHI_");
        sb.append(stock.mStockCode);
        if (!TextUtils.isEmpty(stock.mMarket)) {
            sb.append("_");
            sb.append(stock.mMarket);
        }
        sb.append("_");
        sb.append(period);
        sb.append("_");
        sb.append(interval);
        if (CurveConfig.hasHighNibble1280(rid)) {
            sb.append("_");
            sb.append(rid);
        }
        return sb.toString();
    }

    /**
     * Example: code X, market Y, period 5, landscape and quan 10 give KLINE_X_Y_5_land_10.dat, or
     * KLINE_X_Y_5_land_0.dat when period 5 is outside CurveUtil.isPeriodMidRange.
     */
    public static String getKlineCacheKey(EQBasicStockInfo stock, String period, boolean islandScape, int quantype) {

        if (stock == null) {
            return "";
        }
        if (TextUtils.isEmpty(stock.mStockCode)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("KLINE").append('_').append(stock.mStockCode);
        if (!TextUtils.isEmpty(stock.mMarket)) {
            sb.append('_').append(stock.mMarket);
        }
        sb.append('_');
        sb.append(period);
        if (islandScape) {
            sb.append("_land");
        }
        quantype = getAdjustedCfqStatus(period, quantype);
        sb.append('_');
        sb.append(quantype);
        sb.append(".dat");
        return sb.toString();
    }

    private static int getAdjustedCfqStatus(String period, int quantype) {
        // A non-numeric period is logged and keeps the given status; numeric periods outside
        // CurveUtil.isPeriodMidRange all share status 0.
        try {
            if (!CurveUtil.isPeriodMidRange(Integer.parseInt(period))) {
                return 0;
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return quantype;
    }

    /**
     * 复制数据表中的 double[] 数据
     */
    public static Hashtable<Integer, double[]> copyDataTable(StuffCurveStruct datas, boolean iscopy) {
        // Copies only the double[] entries, from either dataTableCopy or dataTable, into new
        // arrays, so callers can change them without touching the struct. Other value types are
        // dropped, and a null or empty table gives an empty result.
        Hashtable<Integer, double[]> tmptable = new Hashtable<Integer, double[]>();
        Hashtable<Integer, ?> dataCopy = iscopy ? datas.dataTableCopy : datas.dataTable;
        if (dataCopy != null && dataCopy.size() > 0) {
            for (int key : dataCopy.keySet()) {
                Object obj = dataCopy.get(key);
                if (obj instanceof double[]) {
                    double[] tmpdadta = (double[]) obj;
                    double[] copydata = new double[tmpdadta.length];
                    System.arraycopy(tmpdadta, 0, copydata, 0, tmpdadta.length);
                    tmptable.put(key, copydata);
                }
            }
        }
        return tmptable;
    }

    public static int getTechIdByDataId(int dataId, int curveLineType) {
        // Only data id 33541 maps to a tech: line type 1 gives 7003, type 0 gives 7102, and every
        // other type 0.
        if (dataId != 33541) {
            return 0;
        }
        if (curveLineType == 1) {
            return 7003;
        }
        if (curveLineType == 0) {
            return 7102;
        }
        return 0;
    }

    /**
     * Divides the sum of the per-day point counts in ext 32784 by the Integer in ext 32785,
     * falling back to FiveDayParam.getMinutesPerDay() when either is missing or the sum is 0.
     * Example: counts {240, 240, 240} and 3 give 240. Integer division drops any remainder, and a
     * zero divisor throws ArithmeticException.
     */
    public static int getPointsPerDay(StuffCurveStruct struct) {
        if (struct == null) {
            return FiveDayParam.getMinutesPerDay();
        }
        Object obj = struct.getExtData(32785);
        int totalPoint = getTotalDayPoints(struct);

        if (obj != null && obj instanceof Integer && totalPoint != 0) {
            return totalPoint / (Integer) obj;
        }
        return FiveDayParam.getMinutesPerDay();
    }

    /**
     * 返回五日每天时间点的数量之和
     */
    public static int getTotalDayPoints(StuffCurveStruct struct) {
        // A null struct, or an entry that is not an int[], gives 0.
        if (struct == null) {
            return 0;
        }
        int dayTotal = 0;
        Object obj = struct.getExtData(32784);
        if (obj != null && obj instanceof int[]) {
            int[] timesNum = (int[]) obj;
            for (int num : timesNum) {
                dayTotal += num;
            }
        }
        return dayTotal;
    }

    public static int getDefaultOffset(StuffCurveStruct curveStruct, StuffCurveStruct curveStruct2) {
        return -1;
    }

    /**
     * Returns the index in the second struct's times where the first struct's first time appears,
     * scanning from the end, or -1 if it is absent or either struct lacks times. Example: first
     * time 300 and second times {100, 200, 300} give 2. The first struct's time array must be
     * non-empty.
     */
    public static int findSrcStartInDest(StuffCurveStruct curveStruct, StuffCurveStruct curveStruct2) {
        int intoffset = -1;
        if (curveStruct != null && curveStruct2 != null) {
            double[] times = curveStruct.getData(1);
            double[] times2 = curveStruct2.getData(1);
            if (times instanceof double[] && times2 instanceof double[]) {
                double time = times[0];
                for (int i = times2.length - 1; i > -1; i--) {
                    if (time == times2[i]) {
                        return i;
                    }
                }
            }
        }
        return intoffset;
    }


    /**
     * Mirror of findSrcStartInDest: it looks for the second struct's first time among the first
     * struct's times, and here the second array must be non-empty.
     */
    public static int findDestStartInSrc(StuffCurveStruct curveStruct, StuffCurveStruct curveStruct2) {
        int intoffset = -1;
        if (curveStruct != null && curveStruct2 != null) {
            double[] times = curveStruct.getData(1);
            double[] times2 = curveStruct2.getData(1);
            if (times instanceof double[] && times2 instanceof double[]) {
                double time2 = times2[0];
                for (int i = times.length - 1; i > -1; i--) {
                    if (time2 == times[i]) {
                        return i;
                    }
                }
            }
        }
        return intoffset;
    }

    /**
     * Tech ids from 1000 to 2000 inclusive count as ext techs.
     */
    public static boolean isExtTechRequest(RequestStruct req) {
        return req != null && req.getTechId() >= 1000 && req.getTechId() <= 2000;
    }

    public static boolean isExtTechRequestInfo(CurveDataManager.RequestInfo req) {
        // Same range, but req and its request struct must be non-null.
        return req.getRequestStruct().getTechId() >= 1000 && req.getRequestStruct().getTechId() <= 2000;
    }

    /**
     * 复权状态对应的请求参数
     */
    public static String getFuquanParam(int type) {
        // Status codes 1, 0 and 10 map to their Fuquan values; any other status gives the empty
        // string.
        String retString = "";
        switch (type) {
            case 1:
                retString = "Fuquan=66";
                break;
            case 0:
                retString = "Fuquan=67";
                break;
            case 10:
                retString = "Fuquan=81";
                break;
        }
        return retString;
    }

    /**
     * 指标对应的请求参数，如 tech=ZLJG
     */
    public static String getTechRequestParam(int techId) {
        // Ids 7001, 7002, 7101 and 7036 need no tech parameter and give "". Ids 7130, 7131, 7030
        // and 7031 share tech=BBD, and any id not listed gives "other".
        String techstring = "";
        switch (techId) {
            case 7001:
            case 7002:
            case 7101:
            case 7036:
                techstring = "";
                break;
            case 7130:
            case 7131:
            case 7030:
            case 7031:
                techstring = "tech=BBD";
                break;
            case 7039:
                techstring = "tech=TYPZQS";
                break;
            case 7032:
                techstring = "tech=DDE";
                break;
            case 7033:
                techstring = "tech=ZLJG";
                break;
            case 7034:
                techstring = "tech=SHSL";
                break;
            case 7035:
                techstring = "tech=GPDX";
                break;
            case 7037:
                techstring = "tech=AI";
                break;
            case 7006:
                techstring = "tech=FSBY";
                break;
            case 7115:
                techstring = "tech=SAR";
                break;
            case 7152:
                techstring = "tech=ZLQSLD";
                break;
            case 7132:
                techstring = "tech=DDJE";
                break;
            case 7133:
                techstring = "tech=ZLMM";
                break;
            case 7134:
                techstring = "tech=TJ";
                break;
            case 7135:
                techstring = "tech=QKX";
                break;
            case 7141:
                techstring = "tech=ZLCCX";
                break;
            case 7142:
                techstring = "tech=AIJGHYD";
                break;
            case 7143:
                techstring = "tech=AIJGYJD";
                break;
            case 7128:
                techstring = "tech=AIJGYYDL";
                break;
            default:
                techstring = "other";
                break;
        }
        return techstring;
    }

    /**
     * 赢家系列技术
     */
    public static boolean isWinnerSeriesTech(int techId) {
        // Eight ids count: 7115 and each id from 7130 to 7136.
        return 7115 == techId
                || 7134 == techId
                || 7135 == techId
                || 7131 == techId
                || 7133 == techId || 7130 == techId || 7136 == techId || 7132 == techId;
    }

    /**
     * 取两个列表的交集，排除当前正在显示的指标
     *
     * @param curveSuportIds 待筛选的指标
     * @param accountIds     配置中的指标
     */
    public static ArrayList<Integer> filterAccountTechIds(ArrayList<Integer> curveSuportIds, ArrayList<Integer> accountIds) {

        // Keeps, in input order, the ids from curveSuportIds that appear in accountIds and differ
        // from the tech currently showing per HexinApplication. Duplicates in the input stay
        // duplicated, and a null accountIds gives an empty list.
        ArrayList<Integer> accountAddIds = new ArrayList<Integer>();
        if (curveSuportIds != null) {
            Iterator<Integer> keys = curveSuportIds.iterator();
            int tmpid = 0;
            int showingId = HexinApplication.getInstance().getTechId();
            while (keys.hasNext()) {
                tmpid = keys.next();
                if (accountIds != null
                        && accountIds
                        .contains(tmpid) && showingId != tmpid) {
                    accountAddIds.add(tmpid);
                }

            }
        }
        return accountAddIds;
    }

    /**
     * 根据技术id获取对应的指标线
     */
    public static List<TechLine> getTechLines(int mTechId, List<GroupUnitModel> modelList) {
        // Returns the line list of the first group whose model map contains mTechId, or an empty
        // new list when no group has it.
        final List<TechLine> tmpcurveLines = new ArrayList<TechLine>();
        Hashtable<Integer, CurveDataUnitModel> model = null;
        for (GroupUnitModel groupUnitModel : modelList) {
            model = groupUnitModel.getModelMap();
            if (model != null) {
                Iterator<Integer> keys = model.keySet().iterator();
                while (keys.hasNext()) {
                    int tmpid = keys.next();
                    if (tmpid == mTechId) {
                        return model.get(tmpid).getLines();
                    }
                }
            }
        }
        return tmpcurveLines;
    }

    /**
     * In each group, every id from getSIds that is also a key of the group's model map gets that
     * model's tech name. A later group overwrites the name of an id already seen.
     */
    public static HashMap<Integer, String> getTechNameMap(List<GroupUnitModel> netTechConfig) {
        HashMap<Integer, String> map = new HashMap<>();
        for (GroupUnitModel model : netTechConfig) {
            for (int techId : model.getSIds()) {
                Hashtable<Integer, CurveDataUnitModel> modelMap = model.getModelMap();
                if (modelMap != null) {
                    for (Integer key : modelMap.keySet()) {
                        if (key == techId) {
                            map.put(techId, modelMap.get(techId).getTechName());
                            break;
                        }
                    }
                }
            }
        }
        return map;
    }

    /**
     * A group counts as permitted if any of its valid ids is permitted; a null or empty list means
     * no permission.
     */
    private static boolean hasPermission(GroupUnitModel groupUnit) {
        int[] permissionIds = groupUnit.getValidIds();
        if (permissionIds != null) {
            for (int id : permissionIds) {
                if (HexinUtils.isPermitted(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 按权限取网络配置中的指标：showed 为 true 取可显示的，否则取不可显示的
     */
    private static HashMap<Integer, HashMap<String, String>> getNetTechMap(List<GroupUnitModel> netTechConfig, boolean showed) {
        // Each qualifying id gets an empty parameter map and is added at most once, by the first
        // group for which it qualifies. With showed true an id qualifies if its group is permitted
        // or TechPermissionConfig grants it; with showed false, only when neither holds. An id
        // listed in a permitted group and in an unpermitted one, and lacking its own permission,
        // lands in both maps.
        HashMap<Integer, HashMap<String, String>> map = new HashMap<>();
        if (netTechConfig != null) {
            for (GroupUnitModel model : netTechConfig) {
                boolean permitted = hasPermission(model);
                int[] techIds = model.getSIds();
                if (techIds != null) {
                    for (int techId : techIds) {
                        if (!map.containsKey(techId)) {
                            if (showed) {
                                if (permitted || TechPermissionConfig.hasTechPermission(techId)) {
                                    map.put(techId, new HashMap<>());
                                }
                            } else if (!permitted && !TechPermissionConfig.hasTechPermission(techId)) {
                                map.put(techId, new HashMap<>());
                            }
                        }
                    }
                }
            }
        }
        return map;
    }

    /**
     * Ids present in both maps are dropped, so an id hidden by any group stays hidden even when
     * another group permits it.
     */
    public static HashMap<Integer, HashMap<String, String>> getShowNetTechMap(List<GroupUnitModel> netTechConfig) {
        HashMap<Integer, HashMap<String, String>> showMap = getNetTechMap(netTechConfig, true);
        HashMap<Integer, HashMap<String, String>> hideMap = getNetTechMap(netTechConfig, false);
        Iterator<Integer> iterator = showMap.keySet().iterator();
        while (iterator.hasNext()) {
            int techId = iterator.next();
            if (hideMap.containsKey(techId)) {
                iterator.remove();
                showMap.remove(techId);
            }
        }
        return showMap;
    }

    /**
     * Starts from a copy of showMap, removes every id that the network config hides, then adds the
     * shown network ids not already present, keeping the caller's parameter maps for ids it
     * already held. A null config yields two empty maps, so the result has the same entries as
     * showMap.
     */
    public static HashMap<Integer, HashMap<String, String>> mergeNetTechToShowMap(HashMap<Integer, HashMap<String, String>> showMap,
                                                                                @Nullable List<GroupUnitModel> netTechConfig) {
        HashMap<Integer, HashMap<String, String>> showNetMap = getNetTechMap(netTechConfig, true);
        HashMap<Integer, HashMap<String, String>> hideNetMap = getNetTechMap(netTechConfig, false);
        HashMap<Integer, HashMap<String, String>> resultMap = new HashMap<>();
        if (showMap != null) {
            resultMap.putAll(showMap);
        }
        Log.info(TAG, "_mergeNetTechToShowMap():merge_begin" + Arrays.toString(resultMap.keySet().toArray()));
        // 去掉无权限的指标
        Iterator<Integer> iterator = hideNetMap.keySet().iterator();
        while (iterator.hasNext()) {
            int techId = iterator.next();
            // Ids found in both network maps are also removed from showNetMap, so the loop below
            // never adds a hidden id back.
            if (showNetMap.containsKey(techId)) {
                showNetMap.remove(techId);
            }
            if (resultMap.containsKey(techId)) {
                resultMap.remove(techId);
            }
        }
        for (Integer techId : showNetMap.keySet()) {
            if (!resultMap.containsKey(techId)) {
                resultMap.put(techId, showNetMap.get(techId));
            }
        }
        Log.info(TAG, "_mergeNetTechToShowMap():merge_after" + Arrays.toString(resultMap.keySet().toArray()));
        return resultMap;
    }

    /**
     * Builds a new model that keeps the source's tech id, name, description and request info, and
     * takes the data-from id, parameters and parameter names from the new model. The new lines
     * come first, followed by the source lines. Source lines of tech type 8200 get their draw ids
     * and data ids replaced by the ordered union of their own draw ids and all draw ids of the new
     * lines. A null newModel returns srcModel itself.
     */
    public static CurveDataUnitModel mergeCurveDataUnitModel(CurveDataUnitModel srcModel, CurveDataUnitModel newModel, int period) {
        if (newModel == null) {
            return srcModel;
        }
        CurveDataUnitModel model = new CurveDataUnitModel(srcModel.getTechId(), true, newModel.getDataFromId(),
                newModel.getTechId(), srcModel.getRequestInfo());
        List<TechLine> lines = new ArrayList<>();
        List<TechLine> srcLines = srcModel.getLines();
        List<TechLine> newLines = newModel.getLines();
        ArrayList<Integer> srcIds = new ArrayList<>();
        ArrayList<Integer> newIds = new ArrayList<>();
        ArrayList<Integer> mergedIds = new ArrayList<>();
        if (newLines != null) {
            for (TechLine line : newLines) {
                lines.add(line);
                // getLineDesc() is used without a null check, so every new line must have a
                // descriptor.
                int[] drawDataIds = line.getLineDesc().getDrawDataIds();
                if (drawDataIds != null) {
                    for (int id : drawDataIds) {
                        newIds.add(id);
                    }
                }
            }
        }
        if (srcLines != null) {
            for (TechLine line : srcLines) {
                CurveLineParser.EQCurveLineDesc lineDesc = line.getLineDesc();
                // 类型 8200 的线合并新旧绘制数据id
                if (lineDesc != null && lineDesc.getTechType() == 8200) {
                    // The line objects are shared with srcModel, not copied, so this change also
                    // shows in the source model.
                    int[] drawDataIds = lineDesc.getDrawDataIds();
                    if (drawDataIds != null) {
                        for (int i = 0; i < drawDataIds.length; i++) {
                            srcIds.add(drawDataIds[i]);
                        }
                        for (Integer id : srcIds) {
                            if (mergedIds.indexOf(id) == -1) {
                                mergedIds.add(id);
                            }
                        }
                        for (Integer id : newIds) {
                            if (mergedIds.indexOf(id) == -1) {
                                mergedIds.add(id);
                            }
                        }
                        int[] ids = new int[mergedIds.size()];
                        for (int i = 0; i < mergedIds.size(); i++) {
                            ids[i] = mergedIds.get(i);
                        }
                        lineDesc.setDrawDataIds(ids);
                        lineDesc.setDataIds(ids);
                        line.setLineDesc(lineDesc);
                    }
                }
                lines.add(line);
            }
        }
        model.setTechName(srcModel.getTechName());
        model.setTechDes(srcModel.getTechDes());
        model.setParamMap(newModel.getParamMap());
        model.setParamNames(newModel.getParamNames());
        model.setTechLines(lines);
        model.parseLines(srcLines, period, true);
        model.parseLines(newLines, period, false);
        model.setMerged(true);
        return model;
    }

    /**
     * 将网络返回的数据按时间点合并到已有的指标数据中
     */
    public static synchronized boolean mergeHttpData(CurveDataUnitModel curveDataUnitModel, CurveItemHttpData newCurveItemHttpData,
                                                     int techId) {
        // Splices new HTTP points into the stored item data for techId, using the same
        // head-position rule as mergeKlineRealDataFile: append after the last stored time, or
        // overwrite from the last exact match of the first new time. It returns true only when
        // some appendKlineDataInTail call reports a change. Example: stored t1..t4 and new t4, t5
        // give headPos 3 and newSize 5, which only the log message uses.
        boolean merged = false;
        if (curveDataUnitModel != null && newCurveItemHttpData != null && techId > 0) {
            CurveItemHttpData data = curveDataUnitModel.getItemHttpData(techId);
            if (data != null && data.getCurveData() != null) {
                HashMap<Integer, ?> newMap = newCurveItemHttpData.getCurveData();
                Object newTimesObj = newMap != null ? newMap.get(1) : null;
                HashMap<Integer, ?> oldMap = data.getCurveData();
                Object oldTimesObj = oldMap != null ? oldMap.get(1) : null;
                if (newTimesObj instanceof double[] && oldTimesObj instanceof double[]) {
                    double[] newTimes = (double[]) newTimesObj;
                    double[] oldTimes = (double[]) oldTimesObj;
                    if (newTimes.length > 0 && oldTimes.length > 0) {
                        double oldLastTime = oldTimes[oldTimes.length - 1];
                        double newTime = newTimes[0];
                        int newSize = oldTimes.length;
                        int headPos = -1;
                        if (newTime > oldLastTime) {
                            headPos = newSize;
                        } else {
                            for (int i = newSize - 1; i >= 0; i--) {
                                if (newTime == oldTimes[i]) {
                                    headPos = i;
                                    break;
                                }
                            }
                        }
                        if (headPos == -1) {
                            return false;
                        }
                        if (newTimes.length + headPos >= newSize) {
                            newSize += newTimes.length - (newSize - headPos);
                        }
                        for (Integer key : oldMap.keySet()) {
                            Log.verbose("Curve_Data", "Curve_Data_mergeKlineRealDataFile:key=" + key);
                            Object sobj = newCurveItemHttpData.getCurveData().get(key);
                            if (headPos >= 0 && sobj instanceof double[]) {
                                // The non-short-circuit | still calls appendKlineDataInTail for
                                // every key after merged has become true.
                                merged = data.appendKlineDataInTail(key, (double[]) sobj, headPos) | merged;
                                continue;
                            }
                            Log.debug("Curve_Data",
                                    "Curve_Data_mergeFile:key=" + key + ",newSize=" + newSize + ",sobj=" + sobj);
                        }
                        return merged;
                    }
                }
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * Expects a "data" array of objects, each with a "dataid" string and a comma-separated
     * "value". Each id's values are stored as doubles in reverse order, and techId becomes the
     * label. A null input, a JSON error or an empty array gives null.
     */
    public static CurveItemHttpData parseCurveItemHttpData(JSONObject json, int techId) {
        CurveItemHttpData data = null;
        if (json == null) {
            return null;
        }
        HashMap map = new HashMap<>();
        try {
            JSONArray jsonArray = json.getJSONArray("data");
            Integer dataId = null;
            double[] values = null;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                if (!item.isNull("dataid")) {
                    dataId = Integer.valueOf((String) item.get("dataid"));
                }
                if (!item.isNull("value")) {
                    // The value is turned into text and split on commas, so "1,2,3" gives three
                    // entries that are stored as 3, 2, 1.
                    String[] valueStrings = String.valueOf(item.get("value")).split(",");
                    values = new double[valueStrings.length];
                    parseReversedValues(valueStrings, values, dataId);
                }
                map.put(dataId, values);
            }
            if (map.size() > 0) {
                data = new CurveItemHttpData();
                data.setLabel(String.valueOf(techId));
                data.setCurveData(map);
            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        return data;
    }

    /**
     * 倒序解析数值，解析失败时用默认值补齐
     */
    private static double[] parseReversedValues(String[] str, double[] values, int dataId) {
        // Reverses while parsing: values[i] takes the text at str.length - 1 - i. A token that
        // fails to parse is replaced by CurveNetDataManager.adjustValue(dataId, prev), where prev
        // is the slot just filled, or -1.0 for the first slot. Example: "5,x,7" fills 7 first,
        // then slot 1 comes from adjusting 7, and the last slot gets 5.
        for (int i = 0; i < str.length; i++) {
            try {
                values[i] = Double.valueOf(str[str.length - 1 - i]);
            } catch (NumberFormatException e) {
                Log.printStackTrace(e);
                double prev = -1.0;
                if (i > 0) {
                    prev = values[i - 1];
                }
                values[i] = CurveNetDataManager.adjustValue(dataId, prev);
            }
        }
        return values;
    }
}
