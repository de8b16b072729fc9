/*
 * Fills an amplitude curve for each bar of a K-line series, but only when the stock's market or
 * type passes one of the StockMarketUtils checks. calculate2 is the entry point and hands straight
 * to calculateAmplitude. That method reads four series from the CurveObj's data table, builds a
 * new curve item of the same length and writes one value per index into it. Cells that cannot be
 * computed receive the sentinel that isMissingValue recognises, and isInvalidValue is the shared
 * test for every sentinel that marks unusable input.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline;

import androidx.annotation.NonNull;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.util.data.IntHashtable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 振幅
 */
public class KlineZhenFuCalculator implements IIndicatorCalculator {

    private static final String TAG = "KlineSQJZCalculator";
    /**
     * Each PatchProxy.proxy guard below lets a non-null redirect supply the method's result
     * instead of running its body; otherwise the body runs as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 振幅=(最高-最低)/|昨收|*100，仅对部分市场计算。
     */
    private static void calculateAmplitude(@NonNull CurveObj baseObj,
            CurveLineParser.EQCurveLineDesc curveLineDesc) {
        if (PatchProxy.proxy(new Object[]{baseObj, curveLineDesc}, null, changeQuickRedirect, true,
                15388, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class},
                Void.TYPE).isSupported) {
            return;
        }
        // If none of these market or stock checks match, the method returns without building any
        // curve, so no amplitude data exists for that stock.
        if (StockMarketUtils.isU1ToolMarket(baseObj.getMarketId()) || StockMarketUtils
                .isQ0Market(baseObj.getMarketId()) ||
                com.evtanix.ifind.tool.util.StockMarketUtils
                        .isBztlStock(baseObj.getStockInfo()) ||
                com.evtanix.ifind.tool.util.StockMarketUtils
                        .isOptionStock(baseObj.getStockInfo()) ||
                com.evtanix.ifind.tool.util.StockMarketUtils
                        .isAssetBStock(baseObj.getStockInfo()) ||
                com.evtanix.ifind.tool.util.StockMarketUtils
                        .isAssetDStock(baseObj.getStockInfo()) ||
                com.evtanix.ifind.tool.util.StockMarketUtils
                        .isAssetEStock(baseObj.getStockInfo()) ||
                com.evtanix.ifind.tool.util.StockMarketUtils
                        .isTwStock(baseObj.getStockInfo()) ||
                com.evtanix.ifind.tool.util.StockMarketUtils
                        .isStockHwStock(baseObj.getStockInfo())) {
            IntHashtable intHashtable = baseObj.getEqDataTable();
            Object shouPanCurveItem = intHashtable.get(37800);
            Object zuiGaoCurveItem = intHashtable.get(8);
            Object zuiDiCurveItem = intHashtable.get(9);
            // extData only decides which base series is used and whether a per-index fallback is
            // allowed; its contents are never read here.
            Object extData = baseObj.getBaseFile().getExtData(33552);
            Object preShouPanCurveItem = intHashtable.get(66);
            // 无扩展数据时以收盘数据为基准
            if (extData == null) {
                preShouPanCurveItem = shouPanCurveItem;
            }
            // instanceof also rejects an absent table entry, so any missing or differently typed
            // item skips the whole calculation and no curve is built.
            if (preShouPanCurveItem instanceof CurveObj.EQCurveItemData &&
                    zuiGaoCurveItem instanceof CurveObj.EQCurveItemData &&
                    zuiDiCurveItem instanceof CurveObj.EQCurveItemData &&
                    shouPanCurveItem instanceof CurveObj.EQCurveItemData) {
                CurveObj.EQCurveItemData preShouPanEQItem = (CurveObj.EQCurveItemData) preShouPanCurveItem;
                CurveObj.EQCurveItemData zuiGaoEQItem = (CurveObj.EQCurveItemData) zuiGaoCurveItem;
                CurveObj.EQCurveItemData zuiDiEQItem = (CurveObj.EQCurveItemData) zuiDiCurveItem;
                CurveObj.EQCurveItemData shouPanEQItem = (CurveObj.EQCurveItemData) shouPanCurveItem;
                double[] preShouPanData = preShouPanEQItem.data;
                double[] zuiGaoData = zuiGaoEQItem.data;
                double[] zuiDiData = zuiDiEQItem.data;
                double[] shouPanData = shouPanEQItem.data;
                // All four arrays must exist, share one length and hold at least one element;
                // otherwise the output curve is never built.
                if (preShouPanData != null && zuiGaoData != null && zuiDiData != null &&
                        shouPanData != null &&
                        preShouPanData.length == zuiGaoData.length &&
                        preShouPanData.length == zuiDiData.length &&
                        preShouPanData.length == shouPanData.length &&
                        preShouPanData.length >= 1) {
                    // buildCurveItem creates the output item inside baseObj, and its data array is
                    // filled in place below, so nothing has to be returned.
                    final double[] klineZhenFuLine = baseObj
                            .buildCurveItem(50, preShouPanData.length, 0, true).data;
                    for (int idx = 0; idx < preShouPanData.length; ++idx) {
                        double preShoupan = preShouPanData[idx];//昨收
                        double klineZhenFu;
                        // With extData present the base comes from the key 66 series, and a
                        // sentinel at one index falls back to that index's shouPan value; without
                        // extData the base already is shouPan, so no fallback is needed.
                        if (isInvalidValue(preShoupan) && extData != null) {
                            preShoupan = shouPanData[idx];
                        }
                        if (preShoupan != 0 &&
                                !isInvalidValue(preShoupan) &&
                                !isInvalidValue(zuiGaoData[idx]) &&
                                !isInvalidValue(zuiDiData[idx]) ){
                            // Example: zuiGao 11, zuiDi 9 and a base of 10 give (11 - 9) / 10 *
                            // 100 = 20; a base of -10 also gives 20 because of Math.abs.
                            klineZhenFu = (zuiGaoData[idx] - zuiDiData[idx]) / Math.abs(preShoupan) * 100;
                        } else {
                            // A zero base or any sentinel among the inputs yields the
                            // missing-value sentinel, so later stages can tell this cell apart
                            // from a real amplitude of 0.
                            klineZhenFu = -2.147483648E9;
                        }
                        klineZhenFuLine[idx] = klineZhenFu;
                    }
                }
            }
        }
    }

    /**
     * Matches only the exact sentinel written for cells that could not be computed.
     */
    public static final boolean isMissingValue(double value) {
        return value == -2.147483648E9;
    }

    /**
     * Treats three exact values as unusable: the missing marker and two further fixed values; any
     * other double, including NaN, counts as valid here.
     */
    public static final boolean isInvalidValue(double value) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true,
                15389, new Class[]{Double.TYPE}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        return (value == -2.147483647E9) ||
                (value == 2.147483647E9) ||
                isMissingValue(value);
    }

    /**
     * Entry point for this calculator; beyond the patch guard it only delegates to
     * calculateAmplitude.
     */
    @Override
    public void calculate2(@NonNull CurveObj baseData,
            @NonNull CurveLineParser.EQCurveLineDesc curveLineDesc) {
        if (PatchProxy.proxy(new Object[]{baseData, curveLineDesc}, this, changeQuickRedirect,
                false, 15387, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class},
                Void.TYPE).isSupported) {
            return;
        }
        calculateAmplitude(baseData, curveLineDesc);
    }
}
