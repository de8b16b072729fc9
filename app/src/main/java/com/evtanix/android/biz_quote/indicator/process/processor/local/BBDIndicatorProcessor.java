/*
 * Computes the per-bar series for indicator 8250 and sends indicator 8251 to the moving-average
 * calculation in DDJLIndicatorProcessor, with getCalculators exposing both by line id.
 * calculateKlineBbd first checks the line description. It then collects the extension data's
 * arrays by data id. For each base bar it finds the matching extension index by time and writes a
 * net buy-minus-sell value and a color into a single curve item. For markets "48" and "49", and
 * for three codes in market "16", four extra buy and sell arrays are added to that net sum.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.local;

import android.text.TextUtils;

import com.google.common.collect.ImmutableMap;
import com.evtanix.android.base_common_utils.PerformanceProxy;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.indicator.process.processor.SystemIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

/**
 * [大单净量] 处理器
 * 
 * 相关指标：
 * 8250 Kline_bbd
 * 8251
 */
public class BBDIndicatorProcessor extends SystemIndicatorProcessor {

    /** 日志Tag */
    private static final String LOG_TAG = "BBDIndicatorProcessor";

    /** 各指标的计算器 */
    private static final ImmutableMap<Integer, IIndicatorCalculator> CALCULATORS = ImmutableMap.of(
            8250, (desc, lineDesc) -> calculateKlineBbd(desc, lineDesc),
            8251, (desc, lineDesc) -> DDJLIndicatorProcessor.calculateBbdMa(desc, lineDesc, false));

    /**
     * 获取该处理器中所有指标的计算器
     * @return 映射表，线条id对应计算器
     */
    @Override
    public ImmutableMap<Integer, IIndicatorCalculator> getCalculators() {
        // The map is built once in a static field, so every call returns the same instance. Id
        // 8250 runs calculateKlineBbd below, and id 8251 calls
        // DDJLIndicatorProcessor.calculateBbdMa with its flag false.
        return CALCULATORS;
    }

    /**
     * 大单净量
     * @param desc 曲线对象
     * @param lineDesc 线描述对象
     */
    private static void calculateKlineBbd(CurveObj desc, CurveLineParser.EQCurveLineDesc lineDesc) {
        // Both files are needed: the base file supplies the bar times being drawn, and the
        // extension file supplies the buy and sell arrays with their own times.
        StuffCurveStruct baseFile = desc.getBaseFile();
        StuffCurveStruct extFile = desc.getExtFile();
        if (baseFile == null || extFile == null) {
            return;
        }
        // These are the ids read from the extension file, while getDrawDataIds gives the id the
        // result is stored under.
        int[] mDataIds = lineDesc.getDataIds();
        if (mDataIds == null || mDataIds.length == 0) {
            Log.verbose(LOG_TAG, "dataIds is error when calculateKline_bbd");
            return;
        }
        int[] saveDataIds = lineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose(LOG_TAG, "saveDataIds is null when calculateKline_bbd");
            return;
        }
        // At least two colors are required: colors[0] is used for a positive net value and
        // colors[1] for zero or negative.
        String[] colors = lineDesc.getColors();
        if (colors == null || colors.length < 2) {
            Log.verbose(LOG_TAG, "colors is error when calculateKline_bbd");
            return;
        }

        double[] zdBuy = null;
        double[] bdBuy = null;
        double[] zdSell = null;
        double[] bdSell = null;
        double[] dadanBuy = null;
        double[] dadanBuy2 = null;
        double[] dadanSell = null;
        double[] dadanSell2 = null;

        int length = mDataIds.length;
        // Ids that match no case, or whose data is not a double array, are ignored. An id listed
        // twice keeps the last array read.
        for (int i = 0; i < length; i++) {
            int dataId = mDataIds[i];
            Object data = extFile.getData(dataId);
            if (data instanceof double[]) {
                switch (dataId) {
                    case 32969:
                        zdBuy = (double[]) data;
                        break;
                    case 32970:
                        zdSell = (double[]) data;
                        break;
                    case 32975:
                        bdBuy = (double[]) data;
                        break;
                    case 32976:
                        bdSell = (double[]) data;
                        break;
                    case 32971:
                        dadanBuy = (double[]) data;
                        break;
                    case 32977:
                        dadanBuy2 = (double[]) data;
                        break;
                    case 32972:
                        dadanSell = (double[]) data;
                        break;
                    case 32978:
                        dadanSell2 = (double[]) data;
                        break;
                    default:
                        break;
                }
            }
        }
        // Only the four zd and bd arrays are required here; the four dadan arrays are optional and
        // are checked later, only for special markets or stocks.
        if (zdBuy == null || bdBuy == null || zdSell == null || bdSell == null) {
            Log.verbose(LOG_TAG, "data is null when calculateKline_bbd");
            return;
        }

        // Data id 1 is read as the time series in both files, which lets base bars be matched to
        // extension rows.
        double[] baseTime = baseFile.getData(1) instanceof double[] ? (double[]) baseFile.getData(1)
                : null;
        double[] extTime = extFile.getData(1) instanceof double[] ?
                (double[]) extFile.getData(1) : null;
        if (baseTime == null || extTime == null) {
            Log.verbose(LOG_TAG, "time is null when calculateKline_bbd");
            return;
        }

        int extFirstIndex = extFile.getFirstIndex();

        length = baseTime.length;
        int indexOld = 0;
        int invaildCount = 0;

        // Only the first draw id is used, and the item is sized to the base time series, so there
        // is one value and one color slot per base bar.
        CurveObj.EQCurveItemData item = desc.buildCurveItem(saveDataIds[0], length, 0, true);
        double[] values = item.data;
        String[] color = item.getColor();

        // Bars before the extension file's first index are not visited, so their values and colors
        // keep what buildCurveItem set.
        for (int i = extFirstIndex; i < length; i++) {
            if (color.length < i || values.length < i) {
                CurveNeedProxyUtil.curveNeedProxyApi.HxDebugToolUtil_showDebugDialog("CurveObj -> calculateKline_bbd -> 数组越界");
                break;
            }

            color[i] = "grey";
            // 需转为实际时间，同基础型数据去找对应的扩展类型数据的数组索引
            int index = desc.findIndexOfValue(indexOld, desc.toRealTime(baseTime[i]), extTime);
            // A base bar with no matching extension time gets the sentinel value, is counted as
            // invalid, and stays grey.
            if (index < 0) {
                invaildCount++;
                values[i] = -2.147483648E9;
            } else {
                indexOld = index + 1;
                // An index past the end of any of the four arrays throws. The catch marks the bar
                // with the sentinel and reports the array lengths only once, because
                // CurveObj.sharedFlag is static and stays true afterwards.
                try {
                    if (CurveUtilTool.isInvalidMarker(zdBuy[index]) || CurveUtilTool.isInvalidMarker(bdBuy[index])
                            || CurveUtilTool.isInvalidMarker(zdSell[index]) || CurveUtilTool.isInvalidMarker(bdSell[index])) {
                        values[i] = -2.147483648E9;
                        continue;
                    }
                } catch (Exception e) {
                    // 扩展数据越界只上报一次
                    if (!CurveObj.sharedFlag) {
                        PerformanceProxy.logInfo("ExtFileException",
                            "bbd, extTime.length = " + extTime.length + ", zdBuy.length(32969) = " + zdBuy.length
                                + ", bdBuy.length(32975) = " + bdBuy.length + ", zdSell.length(32970) = " + zdSell.length
                                + ", bdSell.length(32976) = " + bdSell.length + ", index = " + index);
                        CurveObj.sharedFlag = true;
                    }
                    values[i] = -2.147483648E9;
                    continue;
                }
                double result = 0;
                // When a dadan array is missing, result stays 0, so the bar shows 0 with
                // colors[1]. When index is beyond any dadan array, the bar gets the sentinel
                // instead.
                if (isSpecialMarket(desc.getMarketId()) || isSpecialStock(desc.getMarketId(), desc.getStockCode())) {
                    if (dadanBuy == null || dadanBuy2 == null || dadanSell == null || dadanSell2 == null) {
                        Log.debug(LOG_TAG, "dadan data is null when calculateKline_bbd");
                        result = 0;
                    } else if (index >= dadanBuy.length || index >= dadanBuy2.length
                            || index >= dadanSell.length || index >= dadanSell2.length) {
                        values[i] = -2.147483648E9;
                        continue;
                    } else {
                        result = (zdBuy[index] + bdBuy[index] + dadanBuy[index] + dadanBuy2[index])
                                - ((zdSell[index] + bdSell[index] + dadanSell[index]) + dadanSell2[index]);
                    }
                } else {
                    result = (zdBuy[index] + bdBuy[index])
                            - (zdSell[index] + bdSell[index]);
                }
                // Example: zdBuy 500, bdBuy 300, zdSell 200 and bdSell 100 give result 500, so the
                // value is 5.0 and the color is colors[0].
                values[i] = result / 100;// 需要除100
                color[i] = (result > 0 ? colors[0] : colors[1]);
            }
        }
        // Only a debug log is written here: bars that failed to match are already marked with the
        // sentinel.
        if (baseTime.length != extTime.length || invaildCount > 0) {
            Log.debug("CURVE_DATA", "invaildCount= " + invaildCount + " baseTime.length =" + baseTime.length
                    + "extTime.length " + extTime.length);
        }
        item.setNeedFormat(true);
    }

    /**
     * 是否是特殊市场
     */
    private static boolean isSpecialMarket(String market) {
        // The empty check also covers null, so a missing market id counts as not special.
        return !TextUtils.isEmpty(market) && (market.equals("48") || market.equals("49"));
    }

    /**
     * 是否是特殊股票
     */
    private static boolean isSpecialStock(String marketId, String stockCode) {
        // TextUtils.equals accepts null, and only market "16" can have special stock codes.
        if (TextUtils.equals(marketId, "16")) {
            return "1B0300".equals(stockCode) || "1B0905".equals(stockCode) || "1B0016".equals(stockCode);
        }
        return false;
    }

    @Override
    public String getLogTag() {
        return LOG_TAG;
    }
}
