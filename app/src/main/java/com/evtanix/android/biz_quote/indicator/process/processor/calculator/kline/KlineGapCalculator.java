/*
 * Builds the K-line curve and, when the "kline_gap" cloud switch is on, finds up to three unfilled
 * price gaps and stores them as extra data on the curve object. calculate2 calls calculate, which
 * runs the inherited calculateKline first and then collectGaps. collectGaps reads the high and low
 * series from items 8 and 9 and walks back from the newest bar. Gaps found are stored under key
 * 36941 in the curve's data table, and that key is removed when none are found, so the entry
 * always matches the latest run.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

import java.util.ArrayList;
import java.util.List;

public class KlineGapCalculator extends KlineCalculator {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 缺口检测函数,返回缺口结果列表、只需传入CurveObj
     *
     * @param curveObj 图形数据
     * @return List<KLineGapModel> 缺口数据
     */
    private static List<CurveObj.KLineGapModel> collectGaps(@NonNull CurveObj curveObj) {
        // A supported redirect supplies the whole gap list, and the scan is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{curveObj}, null, changeQuickRedirect, true, 15333, new Class[]{CurveObj.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        final double[] highs;
        final double[] lows;
        final int size;
        CurveObj.EQCurveItemData dataHigh = curveObj.getEqCurveItemData(8);
        CurveObj.EQCurveItemData dataLow = curveObj.getEqCurveItemData(9);
        //定义最高价和最低价
        highs = (dataHigh != null) ? dataHigh.getData7() : null;
        lows = (dataLow != null) ? dataLow.getData7() : null;
        // Returns null, not an empty list, when either series is missing or empty or the two
        // lengths differ. The caller treats null and empty the same way.
        if (highs == null || lows == null || highs.length != lows.length || highs.length == 0) {
            return null;
        }
        //数组长度
        size = highs.length;
        //最后一天的最高价最低价
        double high7 = highs[size - 1];
        double low7 = lows[size - 1];
        //最大数量
        final int COUNT = 3;
        final List<CurveObj.KLineGapModel> result = new ArrayList<>(COUNT);
        // The scan stops at Index 1 because each step compares against Index - 1. Bar 0 can close
        // a gap but never opens one.
        for (int Index = size - 1; Index > 0; Index--) {
            //达到COUNT个缺口，就停止寻找
            if (result.size() >= COUNT) {
                break;
            }
            //最高价和最低价重新赋值
            if (highs[Index] > high7) {
                high7 = highs[Index];
            }
            if (lows[Index] < low7) {
                low7 = lows[Index];
            }
            //根据条件给high和low赋值
            double high, low;
            //当天最高价低于前一天最低价，向下跳空
            if (highs[Index] < lows[Index - 1] && high7 < lows[Index - 1]) {
                //缺口的最高价和最低价确定
                high = (high7 > highs[Index]) ? high7 : highs[Index];
                low = lows[Index - 1];
                //添加数据
                result.add(new CurveObj.KLineGapModel(low, high, Index));
            }
            //当天最低价高于前一天最高价，向上跳空
            if (lows[Index] > highs[Index - 1] && low7 > highs[Index - 1]) {
                //缺口的最高价和最低价确定
                high = highs[Index - 1];
                low = (low7 < lows[Index]) ? low7 : lows[Index];
                //添加数据
                result.add(new CurveObj.KLineGapModel(low, high, Index));
            }
        }

        return result;
    }


    private static void calculate(@NonNull CurveObj curveObj, CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{curveObj, lineDesc}, null, changeQuickRedirect, true, 15331, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        // The gap data is added on top of the K-line data, so this call must stay before the gap
        // step.
        calculateKline(curveObj, lineDesc);
        // When the switch is off, any entry already under 36941 is left untouched. Only an enabled
        // run adds or removes it.
        if (isGapEnabled()) {
            List<CurveObj.KLineGapModel> gaps = collectGaps(curveObj);
            if (gaps != null && !gaps.isEmpty()) {
                CurveObj.EQCurveItemData extData = new CurveObj.EQCurveItemData(36941);
                extData.extData = gaps;
                curveObj.getEqDataTable().put(36941, extData);
            } else {
                curveObj.getEqDataTable().remove(36941);
            }
        }
    }

    private static boolean isGapEnabled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15332, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Reads the "kline_gap" boolean through the proxy API, with false as the default, so gaps
        // stay off unless the cloud config turns them on.
        return CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_queryBooleanConfig("kline_gap", false);
    }

    @Override
    public void calculate2(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{curveObj, lineDesc}, this, changeQuickRedirect, false, 15330, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        calculate(curveObj, lineDesc);
    }
}
