/*
 * Computes a per-bar signal series from the bar data in a CurveObj's base file, and registers that
 * calculation under key 8261. getCalculators hands out the static calculator lambda, which
 * forwards to calculateDxbHptp. That method reads close, high, low and open arrays by data id,
 * derives two smoothed lines from 12- and 26-period exponential averages of the closes, builds
 * per-bar flags in several backward passes, and writes a code per bar plus one smoothed line into
 * the output arrays before calling fillTechData. The public static helpers scan a window that ends
 * at a given index and walks backwards, returning Integer.MIN_VALUE when an argument is out of
 * range or a scanned entry holds the missing-value sentinel. In double arrays -2.147483648E09,
 * which is Integer.MIN_VALUE as a double, marks a missing point; in int arrays Integer.MIN_VALUE
 * itself does.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.local;

import androidx.annotation.NonNull;

import com.google.common.collect.ImmutableMap;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBase;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.indicator.process.processor.SystemIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;

public class DXBHPTPIndicatorProcessor extends SystemIndicatorProcessor {
    private static final String logTag = "DXBHPTPIndicatorProcessor";

    /**
     * Stateless lambda shared by every instance; it only forwards both arguments to
     * calculateDxbHptp.
     */
    private static final IIndicatorCalculator calculator = (curveObj, lineDesc) -> calculateDxbHptp(curveObj, lineDesc);

    @Override
    public String getLogTag() {
        return logTag;
    }

    @Override
    public ImmutableMap<Integer, IIndicatorCalculator> getCalculators() {
        // Builds a new single-entry map on each call, keyed by 8261 and always holding the same
        // static calculator.
        return ImmutableMap.of(8261, calculator);
    }

    /**
     * Missing input makes the method return early without writing output. The branches for
     * destination ids 36939 and 36940 and the normal end call fillTechData. The later returns, for
     * missing smoothed, high, low or open data or for fewer than two destination ids, do not call
     * it.
     */
    private static void calculateDxbHptp(@NonNull final CurveObj curveObj, CurveLineParser.EQCurveLineDesc lineDesc) {
        StuffCurveStruct stuffCurveStruct = curveObj.getBaseFile();
        if (stuffCurveStruct == null) {
            return;
        }
        int[] dataIds = lineDesc.getDataIds();
        if (null == dataIds || 0 == dataIds.length) {
            Log.verbose(logTag, "dataIds is error when calculateKline_dxb_hptp");
            return;
        }
        final int[] saveDataIds = lineDesc.getDrawDataIds();
        if (null == saveDataIds || saveDataIds.length == 0) {
            Log.verbose(logTag, "saveDataIds is null when calculateKline_dxb_hptp");
            return;
        }
        double[] closes = null;
        double[] highs = null;
        double[] lows = null;
        double[] opens = null;
        // Each id selects one input series. A series stays null when its id is absent, and a
        // repeated id overwrites the earlier read.
        for (int i = 0; i < dataIds.length; i++) {
            if (dataIds[i] == 11) {
                closes = stuffCurveStruct.getData(dataIds[i]);
            } else if (dataIds[i] == 8) {
                highs = stuffCurveStruct.getData(dataIds[i]);
            } else if (dataIds[i] == 9) {
                lows = stuffCurveStruct.getData(dataIds[i]);
            } else if (dataIds[i] == 7) {
                opens = stuffCurveStruct.getData(dataIds[i]);
            }
        }
        // Closes set the length of every output and working array, so they are the only series
        // required before the smoothed lines are computed. Highs, lows and opens are checked
        // later, and only on the path that builds the signal.
        if (closes == null || closes.length == 0) {
            Log.verbose(logTag, "closes[] is null or empty when calculateKline_dxb_hptp");
            return;
        }
        //k线数据 标识位
        int[] destDataIds = lineDesc.getDrawDataIds();
        if (destDataIds == null || destDataIds.length <= 0) {
            Log.verbose(logTag, "saveIds[] is null or empty when calculateKline_dxb_hptp");
            return;
        }
        //输出的绘制数据集合
        double[][] drawPtrs = new double[destDataIds.length][];
        // Each output array is requested with closes.length entries, and the loops below write
        // drawPtrs[i][j] for j below that length.
        for (int i = 0; i < destDataIds.length; i++) {
            drawPtrs[i] = curveObj.getDataArray(destDataIds[i], closes.length, 0);
        }
        //用curveobj中方法计算macd值
        int datalen = closes.length;
        double[] sh1Values = null;
        double[] sh2Values = null;
        // The difference of the 12- and 26-period exponential averages is smoothed twice: sh1 is
        // its 5-period average and sh2 is the 9-period average of sh1. A bar where either average
        // is invalid gets the sentinel instead of a difference.
        double[] shArray = curveObj.expMovingAverage(closes, 12);
        double[] longArray = curveObj.expMovingAverage(closes, 26);
        // If either average is missing or the two differ in length, sh1Values and sh2Values stay
        // null. The copy branches below then write nothing, and the signal path returns at its
        // null check.
        if (shArray != null && longArray != null && shArray.length == longArray.length) {
            double[] tempIntArray = new double[shArray.length];
            for (int i = 0; i < shArray.length; i++) {
                if (CurveObj.isValidValue(shArray[i]) && CurveObj.isValidValue(longArray[i])) {
                    tempIntArray[i] = shArray[i] - longArray[i];
                } else {
                    tempIntArray[i] = -2.147483648E09;
                }
            }
            sh1Values = curveObj.expMovingAverage(tempIntArray, 5);
            sh2Values = curveObj.expMovingAverage(sh1Values, 9);
        }
        // Only the first destination id equal to 36939 or 36940 matters: it receives sh1 or sh2
        // respectively, fillTechData runs, and the method ends, so the signal computation never
        // runs when either id is present. The copy reads sh1Values or sh2Values up to index
        // closes.length - 1, relying on expMovingAverage returning at least that many entries.
        for (int i = 0; i < destDataIds.length; i++) {
            if (destDataIds[i] == 36939) {
                if (sh1Values != null && sh1Values.length > 0) {
                    for (int j = 0; j < closes.length; j++) {
                        if (!CurveObj.isValidValue(sh1Values[j])) {
                            drawPtrs[i][j] = -2.147483648E09;
                        } else {
                            drawPtrs[i][j] = sh1Values[j];
                        }
                    }
                }
                curveObj.fillTechData(curveObj.getTechType2(), saveDataIds, curveObj.getStockPeriod());
                return;// 到此完成
            } else if (destDataIds[i] == 36940) {
                if (sh2Values != null && sh2Values.length > 0) {
                    for (int j = 0; j < closes.length; j++) {
                        if (!CurveObj.isValidValue(sh2Values[j])) {
                            drawPtrs[i][j] = -2.147483648E09;
                        } else {
                            drawPtrs[i][j] = sh2Values[j];
                        }
                    }
                }
                curveObj.fillTechData(curveObj.getTechType2(), saveDataIds, curveObj.getStockPeriod());
                return;// 到此完成
            }
        }
        // Reached only when no destination id is 36939 or 36940. From here every input must be
        // present, and these returns skip fillTechData.
        if (null == sh1Values || sh1Values.length <= 0 || null == sh2Values || sh2Values.length <= 0) {
            Log.debug(logTag, "zlfxValues or shValues's values is null");
            //判断是否有足够的数据进行计算
            return;
        }
        if (null == highs || highs.length <= 0) {
            Log.debug(logTag, "highs's values is null");
            //判断是否有足够的数据进行计算
            return;
        }
        if (null == lows || lows.length <= 0) {
            Log.debug(logTag, "lows's values is null");
            return;
        }
        if (null == opens || opens.length == 0) {
            Log.verbose(logTag, "opens[] is null or empty when calculateKline_dxb_hptp");
            return;
        }
        /*初始化所有相关值*/
        double[] zf = new double[datalen];
        // Every working array is indexed by bar. A bar that lacks valid inputs holds the sentinel,
        // or Integer.MIN_VALUE in the int arrays.
        double[] zdfd = new double[datalen];
        double[] zdfdfd = new double[datalen];
        double[] ma30 = new double[datalen];
        double[] ma25 = new double[datalen];
        double[] ma60 = new double[datalen];
        double[] ma90 = new double[datalen];
        int[] flagA = new int[datalen];
        int[] flagzf = new int[datalen];
        int[] flagdf = new int[datalen];
        double[] ma10_ma30_rate = new double[datalen];
        double[] ma10_ma60_rate = new double[datalen];
        double[] ma10_ma90_rate = new double[datalen];
        double[] dxb_hptp_boll_upline_60_rate2 = new double[datalen];
        double[] dxb_hptp_boll_upline_120_rate2 = new double[datalen];
        // The first pass fills per-bar values that depend only on the inputs and on sh1 and sh2.
        // Later passes read these arrays at earlier indices, so each pass must finish before the
        // next one starts; within a pass no entry depends on another written in the same pass, so
        // the backward order changes nothing.
        for (int index = datalen - 1; index  >= 0; index--) {
            // Condition C1 below requires zdfd[index] to equal 1.
            zdfd[index] = CurveDataBase.crossOver(sh1Values, sh2Values, index);
            zdfdfd[index] = CurveDataBase.crossOver(sh2Values, sh1Values, index);
            //取得各周期均线
            double ma10_cur = curveObj.average(closes, index, 10);
            double ma25_cur = curveObj.average(closes, index, 25);
            double ma30_cur = curveObj.average(closes, index, 30);
            double ma60_cur = curveObj.average(closes, index, 60);
            double ma90_cur = curveObj.average(closes, index, 90);
            ma25[index] = ma25_cur;
            ma30[index] = ma30_cur;
            ma60[index] = ma60_cur;
            ma90[index] = ma90_cur;
            // Each rate is how far MA10 sits above the longer average, in percent. For example,
            // MA10 10.5 against MA30 10.0 gives (10.5 - 10) / 10 * 100 = 5, which already fails
            // the later test rate < 5.
            if (CurveObj.isValidValue(ma10_cur) && CurveObj.isValidValue(ma30_cur)) {
                ma10_ma30_rate[index] = (ma10_cur - ma30_cur) / ma30_cur * 100;
            } else {
                ma10_ma30_rate[index] = -2.147483648E09;
            }
            if (CurveObj.isValidValue(ma10_cur) && CurveObj.isValidValue(ma60_cur)) {
                ma10_ma60_rate[index] = (ma10_cur - ma60_cur) / ma60_cur * 100;
            } else {
                ma10_ma60_rate[index] = -2.147483648E09;
            }
            if (CurveObj.isValidValue(ma10_cur) && CurveObj.isValidValue(ma90_cur)) {
                ma10_ma90_rate[index] = (ma10_cur - ma90_cur) / ma90_cur * 100;
            } else {
                ma10_ma90_rate[index] = -2.147483648E09;
            }
            //checkZhangfu
            int[] setN = new int[]{10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21};
            // With offsets 10 to 21 and a limit of 100, flagzf is 1 only when today's high is less
            // than double the close of each of the 10th through 21st bars before. If valueBefore
            // returns the sentinel for any of those offsets before a failing one, the flag is
            // Integer.MIN_VALUE.
            flagzf[index] = checkZhangfu(index, setN, 100.0, closes, highs);
            //checkDiefu
            setN = new int[]{6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21};
            // flagdf is 1 only when today's low stays less than 30 percent above the high of each
            // of the 6th through 21st bars before.
            flagdf[index] = checkDiefu(index, setN, 30.0, highs, lows);
            //boll
            double ma5_cur = curveObj.average(closes, index, 5);
            // Each upper band is the mean plus twice the population standard deviation, over the
            // last 5 and the last 10 closes. stdDev returns the sentinel until index reaches N -
            // 1.
            double std5_cur = stdDev(closes, index, 5);
            if (CurveObj.isValidValue(ma5_cur) && CurveObj.isValidValue(std5_cur)) {
                dxb_hptp_boll_upline_60_rate2[index] = ma5_cur + std5_cur * 2;
            } else {
                dxb_hptp_boll_upline_60_rate2[index] = -2.147483648E09;
            }
            double ma10_cur1 = curveObj.average(closes, index, 10);
            double std10_cur = stdDev(closes, index, 10);
            if (CurveObj.isValidValue(std10_cur) && CurveObj.isValidValue(ma10_cur1)) {
                dxb_hptp_boll_upline_120_rate2[index] = ma10_cur1 + std10_cur * 2;
            } else {
                dxb_hptp_boll_upline_120_rate2[index] = -2.147483648E09;
            }
            //当天最高价相对昨日收盘价的涨幅
            double lst_close = CurveDataBase.valueBefore(closes, index, 1);
            // zf is today's high against the previous close, in percent. For example, a close of
            // 10 followed by a high of 10.6 gives 6.
            if (CurveObj.isValidValue(lst_close)) {
                zf[index] = (highs[index] - lst_close) / lst_close * 100;
            } else {
                zf[index] = -2.147483648E09;
            }
        }
        //MA30,MA60,MA90
        int[] ma30_rising = new int[datalen];
        int[] ma60_rising = new int[datalen];
        int[] ma90_rising = new int[datalen];
        for (int index = datalen - 1; index >= 0; index--) {
            //A
            int ret_zf = matchCountReached(zf, index, 44, 4.5, 1, 5);
            int ret_zf1 = matchCountReached(zf, index, 33, 3, 1, 10);
            if (CurveObj.isValidValue(ret_zf) && CurveObj.isValidValue(ret_zf1)) {
                flagA[index] = ((ret_zf == 1) && (ret_zf1 == 1)) ? 1 : 0;
            } else {
                flagA[index] = Integer.MIN_VALUE;
            }
            double ma30_pre = CurveDataBase.valueBefore(ma30, index, 1);
            double ma60_pre = CurveDataBase.valueBefore(ma60, index, 1);
            double ma90_pre = CurveDataBase.valueBefore(ma90, index, 1);
            double ma30_cur = ma30[index];
            double ma60_cur = ma60[index];
            double ma90_cur = ma90[index];
            // A rising flag compares each average with its value one bar earlier. Equal values
            // count as not rising, and a missing value on either bar gives Integer.MIN_VALUE.
            if (CurveObj.isValidValue(ma30_pre) && CurveObj.isValidValue(ma30_cur)) {
                ma30_rising[index] = (ma30_cur > ma30_pre) ? 1 : 0;
            } else {
                ma30_rising[index] = Integer.MIN_VALUE;
            }
            if (CurveObj.isValidValue(ma60_pre) && CurveObj.isValidValue(ma60_cur)) {
                ma60_rising[index] = (ma60_cur > ma60_pre) ? 1 : 0;
            } else {
                ma60_rising[index] = Integer.MIN_VALUE;
            }
            if (CurveObj.isValidValue(ma90_pre) && CurveObj.isValidValue(ma90_cur)) {
                ma90_rising[index] = (ma90_cur > ma90_pre) ? 1 : 0;
            } else {
                ma90_rising[index] = Integer.MIN_VALUE;
            }
        }
        double[] dxb_hptp_k1_line = new double[datalen];
        for (int index = datalen - 1; index >= 0; index--) {
            //30周期内MA30上涨次数不小于10
            int ma30_N1 = flagCountReached(ma30_rising, index, 30, 10);
            //30周期内涨幅检查均达标
            int ret_z = flagCountReached(flagzf, index, 30, 30);
            //20周期内跌幅检查均达标
            int ret_df = flagCountReached(flagdf, index, 20, 20);
            //A
            int ret_a = flagA[index];
            //说明: 当 C1且C2且C3 成立
            //C1: 当 sh1上穿sh2 且 MA30上涨次数达标 且 MA10高于MA30的比例小于5
            double ma10_ma30_rate_cur = ma10_ma30_rate[index];
            //C2: 当 A成立 且 跌幅检查达标 且 涨幅检查达标
            //C3: 当 当天涨幅>3.5且K线包含25均线（最低<MA25且最高>MA25）
            double zf_cur = zf[index];
            // C1, C2 and C3 are evaluated only when every input is valid; otherwise isC is
            // Integer.MIN_VALUE. ret_z needs flagzf to be 1 on all 30 bars ending at index, and
            // ret_df needs flagdf to be 1 on all 20, so a single 0 in those windows blocks the
            // group. ma30_N1 needs MA30 rising on at least 10 of 30 bars.
            double ma25_cur = ma25[index];
            int isC;
            if (!CurveObj.isValidValue(ma30_N1) || !CurveObj.isValidValue(ret_df) || !CurveObj.isValidValue(ret_z) || !CurveObj.isValidValue(ret_a) || !CurveObj.isValidValue(ma10_ma30_rate_cur) || !CurveObj.isValidValue(zf_cur) || !CurveObj.isValidValue(ma25_cur) || !CurveObj.isValidValue(lows[index]) || !CurveObj.isValidValue(highs[index]) || !CurveObj.isValidValue(zdfd[index])) {
                isC = Integer.MIN_VALUE;
            } else {
                boolean isC1 = (zdfd[index] == 1) && (ma30_N1 == 1) && (ma10_ma30_rate_cur < 5);
                boolean isC2 = (ret_a == 1) && (ret_df == 1) && (ret_z == 1);
                boolean isC3 = (zf_cur > 3.5) && ((lows[index] < ma25_cur) && (highs[index] > ma25_cur));
                isC = (isC1 && isC2 && isC3) ? 1 : 0;
            }
            //说明:当 C4且C5且C6成立
            //C4: 当 60周期内MA60上涨次数不小于20 且 MA10高于MA60的比例小于5 且 A成立
            int ret_ma60 = flagCountReached(ma60_rising, index, 60, 20);
            // The second and third groups reuse flagA, ret_df and the same MA25 test, but lengthen
            // the windows. The second needs MA60 rising on at least 20 of 60 bars with flagzf 1 on
            // all 60; the third needs MA90 rising on at least 20 of 90 with flagzf 1 on all 90.
            // flagCountReached returns Integer.MIN_VALUE when the window exceeds the array, so
            // with fewer than 90 bars the third group is always invalid.
            double ma10_ma60_rate_cur = ma10_ma60_rate[index];
            //C5: 当 跌幅检查达标 且 60周期内涨幅检查均达标
            //C6: 当 当天涨幅>3.5且K线包含25均线（最低<MA25且最高>MA25）
            int ret_zf2 = flagCountReached(flagzf, index, 60, 60);
            int isSatisfied;
            if (!CurveObj.isValidValue(ret_ma60) || !CurveObj.isValidValue(ret_df) || !CurveObj.isValidValue(ret_zf2) || !CurveObj.isValidValue(ret_a) || !CurveObj.isValidValue(ma10_ma60_rate_cur) || !CurveObj.isValidValue(zf_cur) || !CurveObj.isValidValue(ma25_cur) || !CurveObj.isValidValue(lows[index]) || !CurveObj.isValidValue(highs[index])) {
                isSatisfied = Integer.MIN_VALUE;
            } else {
                boolean ret_C4 = (ret_ma60 == 1) && (ma10_ma60_rate_cur < 5) && (ret_a == 1);
                boolean ret_C5 = (ret_df == 1) && (ret_zf2 == 1);
                boolean ret_C6 = (zf_cur > 3.5) && ((lows[index] < ma25_cur) && (highs[index] > ma25_cur));
                isSatisfied = (ret_C4 && ret_C5 && ret_C6) ? 1 : 0;
            }
            //说明:当 C7且C8且C9成立
            //C7: 当 90周期内MA90上涨次数不小于20 且 MA10高于MA90的比例小于5 且 A成立
            int ret_ma90 = flagCountReached(ma90_rising, index, 90, 20);
            double ma10_ma90_rate_cur = ma10_ma90_rate[index];
            //C8: 当 跌幅检查达标 且 90周期内涨幅检查均达标
            //C9: 当 当天涨幅>3.5且K线包含25均线（最低<MA25且最高>MA25）
            int ret_zf3 = flagCountReached(flagzf, index, 90, 90);
            int isAnything;
            if (!CurveObj.isValidValue(ret_ma90) || !CurveObj.isValidValue(ret_df) || !CurveObj.isValidValue(ret_zf3) || !CurveObj.isValidValue(ret_a) || !CurveObj.isValidValue(ma10_ma90_rate_cur) || !CurveObj.isValidValue(zf_cur) || !CurveObj.isValidValue(ma25_cur) || !CurveObj.isValidValue(lows[index]) || !CurveObj.isValidValue(highs[index])) {
                isAnything = Integer.MIN_VALUE;
            } else {
                boolean ret_C7 = (ret_ma90 == 1) && (ma10_ma90_rate_cur < 5) && (ret_a == 1);
                boolean ret_C8 = (ret_df == 1) && (ret_zf3 == 1);
                boolean ret_C9 = (zf_cur > 3.5) && ((lows[index] < ma25_cur) && (highs[index] > ma25_cur));
                isAnything = (ret_C7 && ret_C8 && ret_C9) ? 1 : 0;
            }
            // The line holds the sentinel only when all three groups are invalid. If at least one
            // group is valid, an invalid group counts as not met, because Integer.MIN_VALUE never
            // equals 1. A met group yields 1 only on a bar that closes above its open.
            if (!CurveObj.isValidValue(isC) && !CurveObj.isValidValue(isSatisfied) && !CurveObj.isValidValue(isAnything)) {
                dxb_hptp_k1_line[index] = -2.147483648E09;
            } else {
                dxb_hptp_k1_line[index] = (!((isC == 1) || (isSatisfied == 1) || (isAnything == 1))) ? // 三个条件有任一条件即可 如果不满足
                        0 : // 0 不符合
                        (closes[index] > opens[index]) ? 1 : 0; // 符合后判断 close>open 1 是; 0 不是
            }
        }
        // drawPtrs[1] is written below, so fewer than two destination ids ends the method here,
        // and fillTechData is not called.
        if (destDataIds.length < 2) {
            Log.debug(logTag, "destDataIds length less than 2");
            return;
        }
        for (int index = datalen - 1; index >= 0; index--) {
            //距上一次信号的周期数
            int bech_n = distanceToLastSignal(dxb_hptp_k1_line, index);
            // distanceToLastSignal returns Integer.MIN_VALUE when no earlier bar is 1; converted
            // to double this equals the sentinel, so isValidValue on bech_n_value catches the
            // no-signal case. For example, signals at bars 40 and 47 with index 50 give bech_n 3,
            // and high_close becomes closes[47].
            double bech_n_value = bech_n;
            //bech_n周期前的收盘价
            double high_close = CurveObj.isValidValue(bech_n_value)
                    ? CurveDataBase.valueBefore(closes, index, bech_n) : -2.147483648E09;
            //当天最高价相对该收盘价的涨幅
            double k2_1_raw = (CurveObj.isValidValue(high_close) ? (highs[index] - high_close) / high_close * 100 : -2.147483648E09);
            int ret_k2_1 = (CurveObj.isValidValue(k2_1_raw) && CurveObj.isValidValue(bech_n_value))
                    ? (((k2_1_raw > 15) && (bech_n < 30) && CurveDataBase.crossOver(sh2Values, sh1Values, index) == 1) ? 1 : 0)
                    : Integer.MIN_VALUE;
            // The first three values are the 5-bar upper band one, two and three bars back; the
            // last two are the 10-bar band one and two bars back. The second branch of k2 needs
            // the same gain and distance as ret_k2_1. It also needs the 5-bar band non-decreasing
            // over the three prior bars and then lower today, and the 10-bar band non-decreasing
            // across the last three bars.
            double boll_up_60_raw = CurveDataBase.valueBefore(dxb_hptp_boll_upline_60_rate2, index, 1);
            double boll_up_120_raw = CurveDataBase.valueBefore(dxb_hptp_boll_upline_60_rate2, index, 2);
            double boll_up_240_raw = CurveDataBase.valueBefore(dxb_hptp_boll_upline_60_rate2, index, 3);
            double boll_up_60_raw_1 = CurveDataBase.valueBefore(dxb_hptp_boll_upline_120_rate2, index, 1);
            double boll_up_60_raw_2 = CurveDataBase.valueBefore(dxb_hptp_boll_upline_120_rate2, index, 2);
            //涨幅和周期达标，且两条boll上轨满足各自的前后关系
            int k2_2_raw = (!CurveObj.isValidValue(boll_up_60_raw) || !CurveObj.isValidValue(boll_up_120_raw) || !CurveObj.isValidValue(boll_up_240_raw) || !CurveObj.isValidValue(boll_up_60_raw_1) || !CurveObj.isValidValue(boll_up_60_raw_2) || !CurveObj.isValidValue(k2_1_raw) || !CurveObj.isValidValue(bech_n_value))
                    ? Integer.MIN_VALUE :
                    ((k2_1_raw > 15) && (bech_n < 30)
                            && (dxb_hptp_boll_upline_60_rate2[index] < boll_up_60_raw)
                            && (boll_up_60_raw >= boll_up_120_raw)
                            && (boll_up_120_raw >= boll_up_240_raw)
                            && (dxb_hptp_boll_upline_120_rate2[index] >= boll_up_60_raw_1)
                            && (boll_up_60_raw_1 >= boll_up_60_raw_2)) ? 1 : 0;
            int k2 = (!((ret_k2_1 == 1) || (k2_2_raw == 1))) ? 0 : 1;
            //下穿
            double k3 = CurveDataBase.crossOver(sh2Values, sh1Values, index);
            // k3_1 mirrors ret_k2_1 for a fall: today's high more than 20 percent below the close
            // on the last signal bar, within 30 bars, with the same crossOver(sh2, sh1) test. An
            // invalid input collapses to 0 through the outer == 1.
            int k3_1 = ((!CurveObj.isValidValue(bech_n_value) || !CurveObj.isValidValue(k2_1_raw) || !CurveObj.isValidValue(k3))
                    ? Integer.MIN_VALUE
                    : (((k2_1_raw < -20) && (bech_n < 30) && (k3 == 1)) ? 1 : 0)) == 1 ? 1 : 0;
            //当前为信号日 且 近30周期内信号次数为1
            int k2_3_raw = (dxb_hptp_k1_line[index] == 1) && (countEqualValues(dxb_hptp_k1_line, index, 30, 0x00000001) == 1) ? 1 : 0;
            //汇总
            drawPtrs[0][index] = (double) (k2 == 1 ? 8 : (k3_1 == 1) ? 9 : (k2_3_raw == 1) ? 7 : 0);
            // drawPtrs[0] gets one code per bar, with priority 8, then 9, then 7, else 0. For
            // k2_3_raw, countEqualValues scans index - 30 through index, so a count of 1 means no
            // other 1 in that span. It returns -1 when there are fewer than 30 bars, so code 7
            // then never appears. sh1 is read at every index, relying on it having at least
            // datalen entries.
            drawPtrs[1][index] = sh1Values[index];
        }
        curveObj.fillTechData(curveObj.getTechType2(), saveDataIds, curveObj.getStockPeriod());
    }

    //最近periodN个周期内满足条件(type: 1大于VALUE, 2小于VALUE, 其他等于VALUE)的次数是否不小于SUM，是返回1，否返回0
    public static int matchCountReached(double[] srcValues, int start, int periodN, double VALUE, int type, double SUM) {
        // The window covers periodN bars ending at start, start - periodN + 1 through start, cut
        // at bar 0 near the beginning. For example, start 50 and periodN 44 scan bars 50 down to
        // 7. Counting returns 1 as soon as SUM matches are found, so a sentinel older than that
        // point does not turn the result into Integer.MIN_VALUE; a sentinel met earlier does. A
        // window that never reaches SUM gives 0.
        if (srcValues == null || srcValues.length == 0 || start < 0 || start >= srcValues.length || periodN <= 0) {
            return Integer.MIN_VALUE;
        }
        int keepCallRatio = 0;
        //区间起点
        int firstIndex = start - periodN;
        if (firstIndex < 0) {
            firstIndex = 0;
        } else {
            firstIndex++;
        }
        if (type == 1) {
            //大于VALUE的计数
            while (start >= firstIndex) {
                if (srcValues[start] == -2.147483648E09) {
                    return Integer.MIN_VALUE;
                }
                if (srcValues[start] > VALUE) {
                    keepCallRatio++;
                }
                if (keepCallRatio >= SUM) {
                    return 1;
                }
                start--;
            }
            return 0;
        } else if (type == 2) {
            //小于VALUE的计数
            while (start >= firstIndex) {
                if (srcValues[start] == -2.147483648E09) {
                    return Integer.MIN_VALUE;
                }
                if (srcValues[start] < VALUE) {
                    keepCallRatio++;
                }
                if (keepCallRatio >= SUM) {
                    return 1;
                }
                start--;
            }
            return 0;
        } else {
            //等于VALUE的计数
            while (start >= firstIndex) {
                if (srcValues[start] == -2.147483648E09) {
                    return Integer.MIN_VALUE;
                }
                if (srcValues[start] == VALUE) {
                    keepCallRatio++;
                }
                if (keepCallRatio >= SUM) {
                    return 1;
                }
                start--;
            }
            return 0;
        }
    }

    //距上一个值为1的位置的周期数
    public static int distanceToLastSignal(double[] srcValues, int start) {
        // Bar start itself is never counted. For example, start 10 with the nearest earlier 1 at
        // bar 7 gives 3. Sentinel and 0 entries are passed over, and no earlier 1 gives
        // Integer.MIN_VALUE.
        if (srcValues == null || srcValues.length <= 0 || start < 0 || start >= srcValues.length) {
            return Integer.MIN_VALUE;
        }
        int i = start - 1;
        while (i >= 0) {
            if (srcValues[i] == 1) {
                return (start - i);
            }
            i--;
        }
        return Integer.MIN_VALUE;
    }

    //最近N个周期的标准差
    public static double stdDev(double[] srcValues, int start, int N) {
        // Uses the population form, dividing by N rather than N - 1. For example, values 1, 2, 3
        // with N 3 give mean 2, variance (1 + 0 + 1) / 3 and a result near 0.816. A sentinel
        // anywhere among the N values, or fewer than N values up to start, gives the sentinel.
        if (srcValues == null || srcValues.length == 0) {
            return -2.147483648E09;
        }
        if (start < 0 || start >= srcValues.length) {
            return -2.147483648E09;
        }
        if (N <= 0 || N > srcValues.length) {
            return -2.147483648E09;
        }
        if (start < N - 1) {
            return -2.147483648E09;
        }

        // 前N个总值
        double total = 0;
        // The double counter is cast back to int at each access and still visits start down to
        // start - N + 1.
        for (double i = start; i > start - N; --i) {
            if (srcValues[(int) i] == -2.147483648E09) {
                return -2.147483648E09;
            }
            total += srcValues[(int) i];
        }
        //平均值
        double average = total / N;
        //总值
        double atotal = 0;
        for (double i = start; i > start - N; --i) {
            atotal += (srcValues[(int) i] - average) * (srcValues[(int) i] - average);
        }
        //平均值
        double aaverage = atotal / N;
        return Math.sqrt(aaverage);
    }

    //最近periodN个周期内值为1的次数是否不小于SUM，是返回1，否返回0
    public static int flagCountReached(int[] srcValues, int start, int periodN, int SUM) {
        //不满足条件
        if (srcValues == null || srcValues.length == 0 || start < 0 || start >= srcValues.length || periodN <= 0 || periodN > srcValues.length) {
            // Uses the same window as matchCountReached, periodN bars ending at start, but also
            // rejects a periodN larger than the array. When the window is cut at bar 0 it holds
            // fewer than periodN entries, so requiring SUM equal to periodN, as the calculator
            // does, gives 0 there or Integer.MIN_VALUE on a sentinel. For example, start 10,
            // periodN 30 and SUM 30 scan only 11 entries.
            return Integer.MIN_VALUE;
        }
        int keepCallRatio = 0;
        int firstIndex = start - periodN;
        if (firstIndex < 0) {
            firstIndex = 0;
        } else {
            firstIndex = firstIndex + 1;
        }
        while (start >= firstIndex) {
            if (srcValues[start] == Integer.MIN_VALUE) {
                return Integer.MIN_VALUE;
            }
            if (srcValues[start] == 1) {
                keepCallRatio++;
            }
            if (keepCallRatio >= SUM) {
                return 1;
            }
            start--;
        }
        return 0;
    }


    //各周期前的收盘价到当天最高价的涨幅均小于MAX_ZHANGFU时返回1
    private static int checkZhangfu(int currentIndex, int[] periods, double MAX_ZHANGFU, double[] closes, double[] highs) {
        // An empty periods array leaves result at Integer.MIN_VALUE. The first offset whose
        // percentage reaches MAX_ZHANGFU returns 0 immediately, so a sentinel at a later offset is
        // never seen; a sentinel met before that returns Integer.MIN_VALUE.
        if (highs == null || currentIndex >= highs.length) {
            return Integer.MIN_VALUE;
        }
        int result = Integer.MIN_VALUE;
        for (int i = 0; i < periods.length; i++) {
            double n_before_x = CurveDataBase.valueBefore(closes, currentIndex, periods[i]);
            if (n_before_x == -2.147483648E09) {
                return Integer.MIN_VALUE;
            }
            if (((highs[currentIndex] - n_before_x) / n_before_x) * 100 >= MAX_ZHANGFU) {
                return 0;
            }
            result = 1;
        }
        return result;
    }

    //各周期前的最高价到当天最低价的变化幅度均小于MAX_DIEFU时返回1
    private static int checkDiefu(int currentIndex, int[] periods, double MAX_DIEFU, double[] highs, double[] lows) {
        // Uses the same scan as checkZhangfu, with prior highs as the base and today's low as the
        // compared value. For example, a prior high of 10 and a low of 13 give (13 - 10) / 10 *
        // 100 = 30, which reaches a limit of 30 and returns 0.
        if (lows == null || currentIndex >= lows.length) {
            return Integer.MIN_VALUE;
        }
        int result = Integer.MIN_VALUE;
        for (int i = 0; i < periods.length; i++) {
            double n_before_x = CurveDataBase.valueBefore(highs, currentIndex, periods[i]);
            if (n_before_x == -2.147483648E09) {
                return Integer.MIN_VALUE;
            }
            if (((lows[currentIndex] - n_before_x) / n_before_x) * 100 >= MAX_DIEFU) {
                return 0;
            }
            result = 1;
        }
        return result;
    }


    //统计从start往前N个周期内等于searchValue的次数
    private static int countEqualValues(
            double[] srcArr,
            int start,
            int N,
            double searchValue
    ) {
        // Unlike the other helpers, the window runs from start - N through start, so it can hold N
        // + 1 entries; with N 30 and start 50 it scans bars 50 down to 20. Bad arguments give -1,
        // while an invalid entry in the window gives Integer.MIN_VALUE.
        if (srcArr == null || srcArr.length == 0 || N == 0) {
            return -1;
        }
        if (N > srcArr.length) {
            return -1;
        }
        if (N - 1 < 0) {
            return -1;
        }
        if (start < 0 || start > srcArr.length) {
            return -1;
        }
        int keepCallRatio = 0;
        int firstIndex = start - N;
        if (firstIndex < 0) {
            firstIndex = 0;
        }
        while (start >= firstIndex) {
            if(CurveObj.isValidValue(srcArr[start])){
                if (srcArr[start] == searchValue) {
                    keepCallRatio++;
                }
            }else{
                return Integer.MIN_VALUE;
            }
            start--;
        }
        return keepCallRatio;
    }
}
