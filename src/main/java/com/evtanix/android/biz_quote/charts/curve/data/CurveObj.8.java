package com.evtanix.android.biz_quote.charts.curve.data;

import android.text.TextUtils;
import com.evtanix.android.base_common_utils.PerformanceProxy;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.ICurveDataRepo;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.uicomponents.theme.ColorBlindnessManager;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;

public class CurveObj extends CurveDataBase implements ICurveDataRepo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String EMPTY_VALUE = "--";
    public static final int MODE_NONE = 0;
    private static final int CONST_ONE = 1;
    public static final int ADJ_QIAN_MODE = 1;
    public static final int TYPE_THREE = 3;
    public static final int CONST_FOUR = 4;
    public static final double MULTIPLIER_THREE = 3.0D;
    public static final String QIAN_FU_QUAN = "qianFuQuan";
    public static final String HOU_FU_QUAN = "houFuQuan";
    public static final long TEN_THOUSAND = 10000L;
    public static final long HUNDRED_THOUSAND = 100000L;
    public static final long MILLION = 1000000L;
    public static final long HUNDRED_MILLION = 100000000L;
    public static volatile boolean extFileErrorReported;
    private String marketId;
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
                                double[] curveValues = item.values;
                                String[] curveColors = item.colors;
                                int findStart = 0;
                                int invaildCount = 0;

                                // Bars before the ext file's first index are left as
                                // buildCurveItem set them. Each later bar starts out grey so that
                                // a bar skipped below keeps a neutral color.
                                for(int i = firstIndex; i < baseLen; ++i) {
                                    if (curveColors.length < i || curveValues.length < i) {
                                        Log.print("CurveObj -> calculateKline_bbd -> 数组越界");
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
                                                PerformanceProxy.reportEvent("ExtFileException", "bbd, extTime.length = " + extTimes.length + ", zdBuy.length(32969) = " + zdBuy.length + ", bdBuy.length(32975) = " + bdBuy.length + ", zdSell.length(32970) = " + zdSell.length + ", bdSell.length(32976) = " + bdSell.length + ", index = " + index);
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
                                                Log.d("CurveObj", "dadan data is null when calculateKline_bbd");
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
                                    Log.d("CURVE_DATA", "invaildCount= " + invaildCount + " baseTime.length =" + times.length + "extTime.length " + extTimes.length);
                                }

                                // The item is marked calculated even when some bars were invalid
                                // or the loop stopped early.
                                item.calculated = true;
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
                                    double[] curveValues = item.values;
                                    String[] curveColors = item.colors;
                                    int findStart = 0;

                                    // The matching, skipping and error-reporting rules are the
                                    // same as in calculateBbd; only the single series is read.
                                    for(int i = firstIndex; i < baseLen; ++i) {
                                        if (curveColors.length < i || curveValues.length < i) {
                                            Log.print("CurveObj -> calculateKline_bbd_gg -> 数组越界");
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
                                                    PerformanceProxy.reportEvent("ExtFileException", "bbd_gg(DDJL), extTime.length = " + extTimes.length + ", extStruct dataType = " + dataIds[0] + ", data.length = " + extData.length + ", index = " + index);
                                                    extFileErrorReported = true;
                                                }

                                                curveValues[i] = -2.147483648E9D;
                                                continue;
                                            }

                                            curveValues[i] = extData[index];
                                            curveColors[i] = curveValues[i] > 0.0D ? colors[0] : colors[1];
                                        }
                                    }

                                    item.calculated = true;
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
                    double[] values = item.values;
                    String[] lineColors = item.colors;
                    values[0] = -2.147483648E9D;
                    lineColors[0] = colors[2];
                    int firstIndex = Math.max(offset.getFirstIndex(), 1);
                    if (count >= 1) {
                        this.applyFirstPointPlain(colors, values, lineColors, closes[0]);
                    }

                    for(int i = firstIndex; i < count; ++i) {
                        this.setPercentChangeAndColor(i, closes[i], closes[i - 1], values, lineColors, colors);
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
                    HXLog.getLogger().d("CurveObj", "isValuesElementsNull() values i ={} is null", i);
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
                    data = baseItem.values;
                } else {
                    data = null;
                }

                if (data != null && data.length != 0) {
                    int count = data.length;
                    EQCurveItemData drawItem = this.buildCurveItem(saveIds[0], count, 0, false);
                    double[] drawData = drawItem.values;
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

                    drawItem.calculated = true;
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
}
