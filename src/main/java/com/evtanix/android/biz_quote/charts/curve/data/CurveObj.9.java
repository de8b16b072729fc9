package com.evtanix.android.biz_quote.charts.curve.data;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.ICurveDataRepo;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * k线数据封装类
 */
public class CurveObj extends CurveDataBase implements ICurveDataRepo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int MODE_NONE = 0;
    public static final String TAG = "CurveObj";
    public static final int MODE_ONE = 1;
    public static final double EPSILON = 1e-05;
    public static final int TYPE_THREE = 3;
    private static final int DEFAULT_FLAG = 1;
    public static volatile boolean extFileErrorReported;
    public static final int DEFAULT_PERIOD_LIMIT = 8;
    public static final double RATIO_156 = 1.56;
    public static final double MULTIPLIER_THREE = 3.0;
    public static final long COUNT_ONE = 1L;
    public static final double MULTIPLIER_SIX = 6.0;
    public static long cacheVersion = 1L;
    public static final String QIAN_FU_QUAN = "qianFuQuan";
    public static final long BILLION = 1000000000L;
    public static final int ADJ_ONE = 1;
    public static final long TEN_BILLION = 10000000000L;
    public static final int ADJ_THREE = 3;
    public static final int ADJ_FOUR = 4;
    private String stockCode2;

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
                    Log.logVerbose(TAG, "closes[] is null or empty when calculateKline_dxb_hptp");
                    return;
                }
                int[] saveIds = lineDesc.getDrawDataIds();
                if (saveIds == null || saveIds.length <= 0) {
                    Log.logVerbose(TAG, "saveIds[] is null or empty when calculateKline_dxb_hptp");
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
                    Log.logDebug(TAG, "zlfxValues or shValues's values is null");
                    return;
                }

                if (kaiMarketDataXin == null || kaiMarketDataXin.length <= 0) {
                    Log.logDebug(TAG, "highs's values is null");
                    return;
                }

                if (shiDataXin == null || shiDataXin.length <= 0) {
                    Log.logDebug(TAG, "lows's values is null");
                    return;
                }

                if (lowDataXin == null || lowDataXin.length == 0) {
                    Log.logVerbose(TAG, "opens[] is null or empty when calculateKline_dxb_hptp");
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
                    goldenCross[i] = CurveDataBase.crossOver2(jhValues2, shValues2, i);
                    deadCross[i] = CurveDataBase.crossOver2(shValues2, jhValues2, i);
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
                    riseFlags[i] = checkMaxRise(i, new int[]{10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21},
                            100.0, totalDKhf, kaiMarketDataXin);
                    dropFlags[i] = checkMaxDrop(i,
                            new int[]{6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21},
                            30.0, kaiMarketDataXin, shiDataXin);
                    // 均线加两倍标准差
                    double ma5 = average(totalDKhf, i, 5);
                    double std5 = standardDeviation(totalDKhf, i, 5);
                    if (isValidValue(ma5) && isValidValue(std5)) {
                        // Upper band of 2 standard deviations over the 5-bar average, for example
                        // ma5 = 10 and std5 = 0.5 give 11.0.
                        boll5[i] = ma5 + std5 * 2.0;
                    } else {
                        boll5[i] = -2147483648.0;
                    }
                    double ma10Boll = average(totalDKhf, i, 10);
                    double std10 = standardDeviation(totalDKhf, i, 10);
                    if (isValidValue(std10) && isValidValue(ma10Boll)) {
                        boll10[i] = ma10Boll + std10 * 2.0;
                    } else {
                        boll10[i] = -2147483648.0;
                    }
                    // 最高价相对前一日收盘价的涨幅
                    double preClose = CurveDataBase.refValue(totalDKhf, i, 1);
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
                    int highCount44 = checkValueCount(highRise, i, 44, 4.5, 1, 5.0);
                    int highCount33 = checkValueCount(highRise, i, 33, 3.0, 1, 10.0);
                    if (isValidValue(highCount44) && isValidValue(highCount33)) {
                        highRiseFlags[i] = highCount44 == 1 && highCount33 == 1 ? 1 : 0;
                    } else {
                        highRiseFlags[i] = Integer.MIN_VALUE;
                    }
                    double preM30 = CurveDataBase.refValue(m30, i, 1);
                    double preM60 = CurveDataBase.refValue(m60, i, 1);
                    double preM90 = CurveDataBase.refValue(m90, i, 1);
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
                    int m30UpCount = checkFlagCount(m30Up, i, 30, 10);
                    int rise30 = checkFlagCount(riseFlags, i, 30, 30);
                    int drop20 = checkFlagCount(dropFlags, i, 20, 20);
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
                    int m60UpCount = checkFlagCount(m60Up, i, 60, 20);
                    double spread60Value = spread60[i];
                    int rise60 = checkFlagCount(riseFlags, i, 60, 60);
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
                    int m90UpCount = checkFlagCount(m90Up, i, 90, 20);
                    double spread90Value = spread90[i];
                    int rise90 = checkFlagCount(riseFlags, i, 90, 90);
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
                    Log.logDebug(TAG, "destDataIds length less than 2");
                    return;
                }
                for (int i = lastIndex; i >= 0; i--) {
                    // 距上一次买入信号的周期数
                    int barsSinceBuy = barsLast(buySignals, i);
                    double barsValue = barsSinceBuy;
                    double buyClose;
                    if (isValidValue(barsValue)) {
                        // barsSinceBuy is the lookback to the most recent bar where buySignals was
                        // 1, so buyClose is the close on that bar.
                        buyClose = CurveDataBase.refValue(totalDKhf, i, barsSinceBuy);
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
                        if (riseSinceBuy > 15.0 && barsSinceBuy < 30 && CurveDataBase.crossOver2(shValues2, jhValues2, i) == 1.0) {
                            crossSell = 1;
                        } else {
                            crossSell = 0;
                        }
                    } else {
                        crossSell = Integer.MIN_VALUE;
                    }
                    double preBoll5 = CurveDataBase.refValue(boll5, i, 1);
                    double preBoll5Two = CurveDataBase.refValue(boll5, i, 2);
                    double preBoll5Three = CurveDataBase.refValue(boll5, i, 3);
                    double preBoll10 = CurveDataBase.refValue(boll10, i, 1);
                    double preBoll10Two = CurveDataBase.refValue(boll10, i, 2);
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
                    double deadCrossValue = CurveDataBase.crossOver2(shValues2, jhValues2, i);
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
            Log.logVerbose(TAG, "saveDataIds is null when calculateKline_dxb_hptp");
            return;
        }
        Log.logVerbose(TAG, "dataIds is error when calculateKline_dxb_hptp");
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
                            Log.logVerbose(TAG, "data is invalid when calculateKline_huanshou");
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
                    Log.logVerbose(TAG, "data is null when calculateKline_huanshou");
                    return;
                }
                Log.logVerbose(TAG, "saveDataIds is null when calculateKline_huanshou");
                return;
            }
            Log.logVerbose(TAG, "dataIds is error when calculateKline_huanshou");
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
}
