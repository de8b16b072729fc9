/*
 * Builds three output series per bar from the base high, low and close series: an anchor price, a
 * marker code and a flag. Each bar gets a 21-bar range position of the close, and a 6-bar one that
 * is passed twice through curveObj.average. When the first crosses above the second, the bar is
 * marked at its low with flag 2; when it crosses below, the bar is marked at its high with flag 1.
 * Nothing is computed unless the user has a phone number, the cloud switch is on and the market is
 * in the cached list.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBase;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.thslogin_export.service.provide.UserInfoProvider;
import com.evtanix.uicomponents.theme.ColorBlindnessManager;
import com.evtanix.util.Log;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

public class KlineDKCalculator implements IIndicatorCalculator {
    private static final String TAG = "KlineDKCalculator";

    /**
     * Returns the maximum of up to len values ending at index, scanning backwards; the window is
     * cut short at the start of the array. Example: data={3,5,4}, index 2, len 2 checks 4, then 5,
     * and returns 5. If data is null or shorter than len, or if len or index is out of range, it
     * returns -2.147483647E9, which callers test for.
     */
    private static double highest(double[] data, int index, int len) {
        double tmp = -2.147483647E9;
        if (data != null && data.length >= len && len > 0 && index >= 0) {
            while (index >= 0) {
                if (data[index] > tmp) {
                    tmp = data[index];
                }
                len = len - 1;
                if (len == 0) {
                    return tmp;
                }
                else {
                    index = index - 1;
                }
            }
        }
        return tmp;
    }


    /**
     * Mirror of highest for the minimum; it returns 2.147483647E9 when the inputs are rejected,
     * and callers compare against that value.
     */
    private static double lowest(double[] data,int index,int len){
        double value = 2.147483647E9;
        if(data==null || data.length<len || len<=0 || index<0 ){
            return  value;
        }
        while(index>=0){
            if(data[index]<value){
                value = data[index];
            }
            if(--len == 0){
                return value;
            }else{
                --index;
            }
        }
        return  value;
    }

    @Override
    public void calculate2(@NonNull CurveObj curveObj,
            @NonNull CurveLineParser.EQCurveLineDesc lineDesc) {
        calculateDk(curveObj, lineDesc);
    }

    // DK
    private static void calculateDk(@NonNull CurveObj curveObj, CurveLineParser.EQCurveLineDesc lineDesc) {
        StuffCurveStruct bs = curveObj.getBaseFile();
        if (bs == null || lineDesc == null) {
            return;
        }

        //未开启dk曲线时不计算
        if (!isDkCurveEnabled(curveObj.getMarketId())) {
            return;
        }

        int[] orderIds = lineDesc.getDataIds();
        if (orderIds == null || orderIds.length == 0) {
            Log.verbose(TAG, "dataIds is error when calculateKline_dk");
            return;
        }
        int[] calculateDataIds = lineDesc.getDrawDataIds();
        if (calculateDataIds == null || (calculateDataIds.length < 3)) {
            Log.verbose(TAG, "saveDataIds is null when calculateKline_dk");
            return;
        }

        int HCI_CLOSE = -1, HCI_HIGH = -1, HCI_LOW = -1, HCI_OPEN = -1;
        double[] HCC_CLOSE = null, HCC_HIGH = null, HCC_LOW = null, HCC_OPEN = null;

        // Ids 11, 8, 9 and 7 are matched by value, so their order in the array does not matter;
        // other ids are ignored, and a repeated id keeps its last series.
        for (int i = 0; i < orderIds.length; i++) {
            if (orderIds[i] == 11) {  // 收盘价
                HCI_CLOSE = orderIds[i];
                HCC_CLOSE = bs.getData(HCI_CLOSE);
            }
            else if (orderIds[i] == 8) {  // 最高价
                HCI_HIGH = orderIds[i];
                HCC_HIGH = bs.getData(HCI_HIGH);
            }
            else if (orderIds[i] == 9) {  // 最低价
                HCI_LOW = orderIds[i];
                HCC_LOW = bs.getData(HCI_LOW);
            }
            else if (orderIds[i] == 7) {  // 开盘价
                HCI_OPEN = orderIds[i];
                HCC_OPEN = bs.getData(HCI_OPEN);
            }
        }

        if (((HCC_CLOSE == null) || (HCC_CLOSE.length == 0))
                || ((HCC_OPEN == null) || (HCC_OPEN.length == 0))
                || ((HCC_HIGH == null) || (HCC_HIGH.length == 0))
                || ((HCC_LOW == null) || (HCC_LOW.length == 0))) {
            Log.verbose(TAG, "closes[] is null or empty when calculateKline_dk");
            return;
        }

        int[] calcId = lineDesc.getDrawDataIds();
        if ((calcId == null) || (calcId.length <= 0)) {
            Log.verbose(TAG, "saveIds[] is null or empty when calculateKline_dk");
            return;
        }

        // Makes one output array per draw id, each sized to the close series; only the first three
        // are written, as anchor price, marker code and flag, in that order.
        double[][] destData = new double[calcId.length][];
        for (int i = 0; i < calcId.length; ++i) {
            destData[i] = curveObj.getDataArray(calcId[i],
                    HCC_CLOSE.length, 0);
        }

        int vecCount = destData.length;
        int expectVecCount = 3;
        if (vecCount < expectVecCount) {
            Log.verbose(TAG, "destDataIds[] length is not valid  when calculateKline_dk");
            return;
        }

        int m = HCC_CLOSE.length;
        // High, low and open may be longer than close but not shorter, because high and low are
        // read at every close index.
        if ( (HCC_HIGH.length < m) || (HCC_LOW.length < m) || (HCC_OPEN.length < m)) {
            Log.verbose(TAG, "highs.length != count || lows.length != count || opens.length != count when calculateKline_dk");
            return;
        }

        double[] rsv9list = new double[m];
        double[] rsv6list = new double[m];
        double[] K = new double[m];
        double[] wrk = new double[m];
        double[] d = new double[m];

        for (int i = 0; i < m; ++i) {
            // 100-(HHV(HIGH,21)-CLOSE)*90/(HHV(HIGH,21)-LLV(LOW,21))
            final int n = 21;
            // If the whole series has fewer than 21 bars, highest and lowest return their
            // rejection values, so every rsv9list entry becomes invalid.
            final double HN = highest(HCC_HIGH, i, n);

            final double LN = lowest(HCC_LOW, i, n);

            final double diff = HN - HCC_CLOSE[i];
            final double sub = HN - LN;

            //对上述数据进行有效性校验
            double tmp = -2.147483648E9;
            // A flat range makes sub zero, so the bar is marked invalid instead of dividing by
            // zero.
            if ( (0 == sub) || (HN == -2.147483647E9) || (LN == 2.147483647E9) ||
                    CurveObj.isInvalidValue(diff) || CurveObj.isInvalidValue(sub)) {
                rsv9list[i] = tmp;
            } else {
                // Example: HN=20, LN=10, close=15 gives 100 - 5*90/10 = 55; a close at the high
                // gives 100 and a close at the low gives 10.
                tmp = 100.0d - diff * 90.0d / sub;
                rsv9list[i] = tmp;
            }

            //   RSV:=(HHV(HIGH,6)-CLOSE)/(HHV(HIGH,6)-LLV(LOW,6))*100

            final int N0 = 6;
            double Hn = highest(HCC_HIGH, i, N0);   //6日中最高价
            double Ln = lowest(HCC_LOW, i, N0);   //6日中最低价
            final double closeDiff = Hn - HCC_CLOSE[i];
            final double div = Hn - Ln;
            if ((div != 0) && (Hn != -2.147483647E9) && (Ln != 2.147483647E9)
                    && (!CurveObj.isInvalidValue(closeDiff)) && (!CurveObj.isInvalidValue(div))) {
                // Example: Hn=12, Ln=8, close=11 gives 1*100/4 = 25; wrk then becomes 100 minus
                // what curveObj.average returns for these values over window 34.
                rsv6list[i] = closeDiff * 100 / div;
                K[i] = curveObj.average(rsv6list, i, 34);

                if (CurveObj.isInvalidValue(K[i])) {
                    wrk[i] = -2.147483648E9;
                } else {
                    wrk[i] = 100 - K[i];
                }

            } else {
                rsv6list[i] = -2.147483648E9;
                wrk[i] = -2.147483648E9;
                K[i] = -2.147483648E9;
            }

            // 6日均值
            d[i] = curveObj.average(wrk, i, N0);
            // An invalid smoothed value clears both markers for this bar and sets flag 0.
            if (!CurveObj.isValidValue(d[i])) {
                destData[2][i] = -2.147483648E9;
                destData[1][i] = -2.147483648E9;
                destData[0][i] = 0;
            } else {
                // rsv9list crossing above d marks the bar at its low with code 2; the reverse
                // cross is tested only when this one fails.
                double v1 = CurveDataBase.crossOver(rsv9list, d, i);
                boolean up = (v1 == 1.0d);
                if (up) {
                    destData[2][i] = HCC_LOW[i];
                    destData[1][i] = 2.131234695E9;
                    destData[0][i] = 2;
                } else {
                    boolean down = CurveDataBase.crossOver(d, rsv9list, i) == 1;
                    if (down) {
                        destData[2][i] = HCC_HIGH[i];
                        // Only the down marker code changes in color-blind mode; the up code is
                        // the same in both modes.
                        if (ColorBlindnessManager.isColorBlindMode()) {
                            destData[1][i] = 2.131234697E9;
                        } else {
                            destData[1][i] = 2.131234696E9;
                        }
                        destData[0][i] = 1;
                    } else {
                        destData[2][i] = -2147483648;
                        destData[1][i] = -2147483648;
                        destData[0][i] = 0;
                    }
                }
            }
        }

    }

    /**
     * All three must hold: a non-empty phone number from UserInfoProvider, the cloud flag
     * kline_dkCurve (false when unset), and the market being in the cached market list. The phone
     * check comes first, so the config is not queried without a phone number.
     */
    private static boolean isDkCurveEnabled(String marketId) {

        if (!TextUtils.isEmpty(UserInfoProvider.INSTANCE.getPhoneNumber())) {
            return  (CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_queryBooleanConfig("kline_dkCurve", false) && StockMarketUtils.isInCachedMarketList(marketId));
        }else{
            return false;
        }
    }
}
