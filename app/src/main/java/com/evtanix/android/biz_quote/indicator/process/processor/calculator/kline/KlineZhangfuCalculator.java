/*
 * Computes the percentage change of each price entry against a previous value, with a colour by
 * sign, into the item saved under the first draw data id. calculateZhangfu chooses the path. When
 * the base file carries ext data 33552 it defers to calculateZhangfuNew, which takes previous
 * values from series 72; otherwise each entry of series dataIds[0] is compared with the entry
 * before it. In both paths index 0 is compared with curveObj.getBaseValue() via initFirstValue,
 * and setChangePercent writes every value, including the sentinel and colour rules.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline;

import androidx.annotation.NonNull;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

/**
 * Description ：涨跌%（幅）
 */
public class KlineZhangfuCalculator implements IIndicatorCalculator {
    private static final String TAG = "KlineZhangfuCalculator";
    public KlineZhangfuCalculator() {

    }

    @Override
    public void calculate2(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc curveLineDesc) {
        calculateZhangfu(curveObj, curveLineDesc);
    }

    /**
     * Writes slot 0 of both arrays against the curve's base value instead of an earlier entry.
     */
    public static void initFirstValue(CurveObj curveObj, String[] colors, double[] resultData, String[] resultColor,
                                         double closePrice) {
        double baseValue = curveObj.getBaseValue();
        setChangePercent(curveObj.getMarketId(), 0, closePrice, baseValue, resultData, resultColor, colors);
    }

    public static void calculateZhangfu(@NonNull CurveObj curveObj, CurveLineParser.EQCurveLineDesc curveLineDesc) {
        StuffCurveStruct stuffCurveStruct = curveObj.getBaseFile();
        if (stuffCurveStruct == null) {
            return;
        }
        int[] dataIds = curveLineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.verbose(TAG, "dataIds is error when calculateKline_zhangfu");
            return;
        }
        int[] saveDataIds = curveLineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose(TAG, "saveDataIds is null when calculateKline_zhangfu");
            return;
        }
        String[] colors = curveLineDesc.getColors();
        if (colors == null || colors.length < 3) {
            Log.verbose(TAG, "colors is error when calculateKline_zhangfu");
            return;
        }

        double[] closePrices = null;
        // Only the presence of ext data 33552 is tested; its content is not read here, and the new
        // path fetches its own inputs from the base file.
        Object oMinuteData = stuffCurveStruct.getExtData(33552);
        if (oMinuteData != null) {
            calculateZhangfuNew(curveObj,  curveLineDesc);
        } else {
            closePrices = stuffCurveStruct.getData(dataIds[0]);
            if (closePrices instanceof double[]) {
                int dataCount = closePrices.length;
                CurveObj.EQCurveItemData curveItemData = curveObj.buildCurveItem(saveDataIds[0], dataCount, 0, true);
                double[] resultData = curveItemData.data;
                String[] resultColor = curveItemData.color;

                // The loop starts at 1 or later, so closePrices[i - 1] is always in range. Slots
                // between 1 and the first index are left as buildCurveItem created them.
                int nStart = stuffCurveStruct.getFirstIndex();
                if (nStart < 1) {
                    nStart = 1;
                }

                if (dataCount >= 1) {
                    resultData[0] = -2.147483648E09;
                    resultColor[0] = colors[2];
                    initFirstValue(curveObj, colors, resultData, resultColor, closePrices[0]);
                }

                for (int i = nStart; i < dataCount; i++) {
                    setChangePercent(curveObj.getMarketId(), i, closePrices[i], closePrices[i - 1], resultData, resultColor, colors);
                }
            }
        }
    }

    private static void calculateZhangfuNew(@NonNull CurveObj curveObj, CurveLineParser.EQCurveLineDesc curveLineDesc) {
        StuffCurveStruct stuffCurveStruct = curveObj.getBaseFile();
        if (stuffCurveStruct == null) {
            return;
        }

        int[] dataIds = curveLineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.verbose(TAG, "dataIds is error when calculateKline_zhangfu_new");
            return;
        }

        int[] saveDataIds = curveLineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose(TAG, "saveDataIds is null when calculateKline_zhangfu_new");
            return;
        }

        String[] colors = curveLineDesc.getColors();
        if (colors == null || colors.length < 3) {
            Log.verbose(TAG, "colors is error when calculateKline_zhangfu_new");
            return;
        }

        double[] preClosePricesAll = stuffCurveStruct.getData(72);
        if (preClosePricesAll == null) {
            preClosePricesAll = null;
        }

        double[] curClosePrices = stuffCurveStruct.getData(dataIds[0]);
        if (curClosePrices == null) {
            curClosePrices = null;
        }

        if (preClosePricesAll != null && curClosePrices != null) {
            // The output length follows series 72, which can differ from the length of series
            // dataIds[0].
            int dataCount = preClosePricesAll.length;
            int curDataCount = curClosePrices.length;

            if (dataCount <= 0 || curDataCount <= 0) {
                return;
            }

            CurveObj.EQCurveItemData curveItemData = curveObj.buildCurveItem(saveDataIds[0], dataCount, 0, true);
            double[] resultData = curveItemData.data;
            String[] resultColor = curveItemData.color;

            resultData[0] = -2.147483648E09;
            resultColor[0] = colors[2];

            int nStart = stuffCurveStruct.getFirstIndex();
            if (nStart < 1) {
                nStart = 1;
            }

            if (curDataCount >= 1) {
                initFirstValue(curveObj, colors, resultData, resultColor, curClosePrices[0]);
            }
            for (int i = nStart; i < dataCount; i++) {
                // The previous value for index i is series 72 at i - 1. When that is 0 or invalid,
                // the current series' own entry at i - 1 is used if it exists; otherwise the bad
                // value passes on and setChangePercent writes the sentinel.
                double preClosePrice = preClosePricesAll[i - 1];

                if (preClosePrice == 0
                        || CurveUtilTool.isInvalidValue(preClosePrice)) {
                    if (curDataCount > (i - 1)) {
                        preClosePrice = curClosePrices[i - 1];
                    }
                }

                // When series 72 is longer, indices past the current series get a close of 0,
                // which becomes the sentinel. For example, lengths 5 and 3 leave slots 3 and 4 as
                // -2.147483648E09 with colors[2].
                if (curDataCount > i) {
                    setChangePercent(curveObj.getMarketId(), i, curClosePrices[i], preClosePrice, resultData, resultColor,
                            colors);
                } else {
                    setChangePercent(curveObj.getMarketId(), i, 0, preClosePrice, resultData, resultColor, colors);
                }
            }
        }
    }

    /**
     * Writes one slot. When either price is zero or invalid it stores the sentinel -2.147483648E09
     * with colors[2]. Otherwise it stores the percent change, with colors[0] for a rise, colors[1]
     * for a fall and colors[2] for none. It needs index to be within both result arrays and colors
     * to have at least three entries.
     */
    public static void setChangePercent(String marketId, int index, double closePrice, double preValue, double[] resultData,
                                 String[] resultColor, String[] colors) {
        if (closePrice == 0 || preValue == 0 ||
                CurveObj.isInvalidValue(closePrice) || CurveObj.isInvalidValue(preValue)) {
            resultData[index] = -2.147483648E09;
            resultColor[index] = colors[2];
        } else {
            // For markets that isW1Market accepts, both prices are first rounded by market through
            // the proxy API, so the percentage is taken from the rounded values.
            if (StockMarketUtils.isW1Market(marketId)) {
                closePrice = CurveNeedProxyUtil.curveNeedProxyApi.HexinUtils_getRoundByMarketId(closePrice, marketId);
                preValue = CurveNeedProxyUtil.curveNeedProxyApi.HexinUtils_getRoundByMarketId(preValue, marketId);
            }
            // Dividing by the absolute previous value keeps the sign of the move. Example: 20 to
            // 21 gives 1 / 20 * 100 = 5, and -4 to -2 gives 2 / 4 * 100 = 50, a rise, where
            // dividing by -4 would give -50.
            resultData[index] = (closePrice - preValue) / Math.abs(preValue) * 100;

            if (resultData[index] > 0) {
                resultColor[index] = colors[0];
            } else if (resultData[index] < 0) {
                resultColor[index] = colors[1];
            } else {
                resultColor[index] = colors[2];
            }
        }
    }
}
