/*
 * Extends the time-sharing processor with two calculators that fill per-minute bar series for a
 * fund-flow chart, and supplies its own drawer factories. Both calculators read raw arrays from
 * the curve's base file by numeric data id and check the line descriptor's ids and colours. They
 * then write values and per-slot colours into item data obtained from curveObj.buildCurveItem.
 * calculateBidVol maps points to slots with CurveUtil.getMinuteIndex, and calculateFenshiHistogram
 * uses getRelativeMinuteIndex with a scratch array. Every early return happens before any item is
 * built.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.local;

import androidx.annotation.NonNull;

import com.google.common.collect.ImmutableMap;
import com.evtanix.android.biz_quote.charts.curve.BidUtil;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.auction.AuctionUtil;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil;
import com.evtanix.android.biz_quote.indicator.process.drawer.factory.DrawerCreator;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.BIDBSDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.BaseSystemIndicatorDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.tech.line.FenshiVolumeDrawer;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;

/**
 * <p>
 * 资金流向走势系统指标处理器
 */
public class FSLIndicatorProcessor extends FenshiIndicatorProcessor {
    private static final String logTag5 = "FSLIndicatorProcessor";

    /**
     * Adds ids 8035 and 8050 on top of the parent's table. The lambdas adapt the two private
     * static methods to IIndicatorCalculator. Neither id appears in the parent's calculators3,
     * which matters because getCalculators merges both maps with a builder that rejects duplicate
     * keys.
     */
    private static final ImmutableMap<Integer, IIndicatorCalculator> calculators4 = ImmutableMap.of(
            8035,
            (IIndicatorCalculator) (curveObj, lineDesc) -> calculateBidVol(curveObj, lineDesc),
            8050,
            (IIndicatorCalculator) (curveObj, lineDesc) -> calculateFenshiHistogram(curveObj, lineDesc));

    @Override
    public ImmutableMap<Integer, IIndicatorCalculator> getCalculators() {
        // Builds a fresh map on every call, with the parent's entries first and then this class's
        // two. Guava's ImmutableMap.Builder.build throws IllegalArgumentException when a key is in
        // both maps, so a new id here must not collide with one in FenshiIndicatorProcessor.
        return ImmutableMap.<Integer, IIndicatorCalculator>builder().putAll(super.getCalculators()).putAll(calculators4).build();
    }

    @Override
    public ImmutableMap<Integer, DrawerCreator<? extends BaseSystemIndicatorDrawer>> getDrawerCreators() {
        // Replaces rather than extends the parent's drawer map, so the parent's 8053 entry is not
        // offered here; only ids 8007 and 135 get drawers from this processor.
        return ImmutableMap.of(
                8007,
                (DrawerCreator<FenshiVolumeDrawer>) FenshiVolumeDrawer::new,
                135,
                (DrawerCreator<BIDBSDrawer>) BIDBSDrawer::new);

    }


    @Override
    public String getLogTag() {
        return logTag5;
    }

    /**
     * 是否为最后一个点且其值既不为0也不为-1
     */
    public static boolean isLastValueValid(@NonNull double[] checkData, int i) {
        // True only at the array's last index, and only when that element is neither 0 nor -1 by
        // exact double comparison. For any earlier index it is false without reading the array.
        // For [5, 0, 7] it is true at i = 2 and false at i = 1. Callers loop over time's indices,
        // so the index tested is the flag array's last one.
        return i == checkData.length - 1 && checkData[checkData.length - 1] != 0d && checkData[checkData.length - 1] != -1d;
    }

    // 流向买卖力量图
    private static void calculateBidVol(@NonNull CurveObj curveObj, CurveLineParser.EQCurveLineDesc lineDesc) {
        // Colours for the whole method are colors[0] for buy, colors[1] for sell and colors[2] for
        // mixed or neither, hence the check for at least three. Each item has 600 slots. A drawIds
        // array of length 1 gives one combined bar, length 2 gives buy and sell bars, and any
        // other length builds nothing.
        StuffCurveStruct s = curveObj.getBaseFile();
        if (s == null) {
            return;
        }

        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null || dataIds.length <= 0) {
            Log.verbose(logTag5, "dataIds is null when calculate_bid_vol");
            return;
        }

        int[] drawIds = lineDesc.getDrawDataIds();
        if (drawIds == null || drawIds.length <= 0) {
            Log.verbose(logTag5, "drawIds is null when calculate_bid_vol");
            return;
        }

        String[] colors = lineDesc.getColors();
        if (colors == null || colors.length < 3) {
            Log.verbose(logTag5, "colors is error when calculate_bid_vol");
            return;
        }

        double[] time = s.getData(1);
        if (time == null) {
            Log.verbose(logTag5, "data is null when calculate_bid_vol");
            return;
        }
        boolean isAuction = AuctionUtil.INSTANCE.isAuctionCurve(curveObj);

        double[] buyLiHL = null;
        // In an auction curve, buy and sell both come from the signed array 287, split by sign.
        // For d = [3, -2, 0], buy becomes [3, 0, 0] and sell becomes [0, 2, 0], with the negative
        // side negated. Outside auction they come from ids 27 and 33.
        if (isAuction) { //集合竞价的 主买
            double[] d = s.getData(287);
            if (null != d) {
                buyLiHL = new double[d.length];
                for (int i = 0; i < d.length; i++) {
                    if (d[i] > 0) {
                        buyLiHL[i] = d[i];
                    }
                }
            }
        } else {
            buyLiHL = s.getData(27);
        }
        if (buyLiHL == null) {
            Log.verbose(logTag5, "buy data is null when calculate_bid_vol");
            return;
        }
        // Later loops index buy, sell and the volume array by time's indices, so each must have
        // exactly time's length.
        if (buyLiHL.length != time.length) {
            Log.verbose(logTag5, "buy data lenght not equel time lenght when calculate_bid_vol");
            return;
        }

        double[] sellLiHL = null;
        if (isAuction) { //集合竞价的 主卖
            double[] d = s.getData(287);
            if (null != d) {
                sellLiHL = new double[d.length];
                for (int i = 0; i < d.length; i++) {
                    if (d[i] < 0) {
                        sellLiHL[i] = -d[i];
                    }
                }
            }
        } else {
            sellLiHL = s.getData(33);
        }
        if (sellLiHL == null) {
            Log.verbose(logTag5, "sell data is null when calculate_bid_vol");
            return;
        }
        if (sellLiHL.length != time.length) {
            Log.verbose(logTag5, "sell data lenght not equel time lenght when calculate_bid_vol");
            return;
        }

        // Divisor applied to every written value. It stays 1 unless the stock is in an HK-connect
        // market and ext data 33286 is a positive Integer. With liang[i] = 5000 and a divisor of
        // 100, the slot receives 50.
        int liHL = 1;

        // 计算沪深通股票的股数
        if (curveObj.getStockInfo() != null && com.evtanix.ifind.tool.util.StockMarketUtils.isHKConnectMarket(curveObj.getStockInfo().mMarket)) {
            Object times = s.getExtData(33286);
            if (times instanceof Integer && (int) times > 0) {
                liHL = (int) times;
            }
        }

        // Optional; when it is null, no point is skipped through isLastValueValid.
        double[] flag = s.getData(12);

        int valueNum = time.length;
        if (drawIds.length == 1) { //总力量图一根柱子
            double[] liang = s.getData(dataIds[0]);
            if (liang == null) {
                Log.verbose(logTag5, "liang data is null when calculate_bid_vol");
                return;
            }
            if (liang.length != time.length) {
                Log.verbose(logTag5, "liang data lenght not equel time lenght when calculate_bid_vol");
                return;
            }

            CurveObj.EQCurveItemData curveItemData = curveObj.buildCurveItem(drawIds[0], 600, 0, true);
            String[] itemDataColors = curveItemData.getColor();
            double[] itemData = curveItemData.getData7();
            for (int i = 0; i < valueNum; i++) {
                if (flag != null && isLastValueValid(flag, i)) { //经过高级判读赋值的点
                    continue;
                }
                int minute = CurveUtil.getMinuteIndex(time[i]);
                String color;
                // Colour comes from the signs alone and is chosen before the minute checks. Buy 10
                // with sell 0 gives colors[0], buy 0 with sell 4 gives colors[1], and both
                // positive or both zero gives colors[2].
                if (buyLiHL[i] > 0 && sellLiHL[i] <= 0) {// 买
                    color = colors[0];
                } else if (sellLiHL[i] > 0 && buyLiHL[i] <= 0) {//卖
                    color = colors[1];
                } else {
                    color = colors[2];
                }
                if (minute >= 600 || minute == -1) {
                    continue;
                }
                // Drops slot 0 and negative indices, except that slot 0 is kept for auction
                // curves. Slot -1 and slots of 600 or more were already dropped because they fall
                // outside the 600 slots.
                if (minute <= 0 && (!isAuction || minute != 0)) {
                    continue;
                }
                itemData[minute] = liang[i] / liHL;
                itemDataColors[minute] = color;

            }
        } else if (drawIds.length == 2) { //总买力量和总卖力量图两根柱子
            for (int j = 0; j < drawIds.length; j++) {
                CurveObj.EQCurveItemData curveItemData = curveObj.buildCurveItem(drawIds[j], 600, 0, true);
                String[] itemDataColors = curveItemData.getColor();
                double[] itemData = curveItemData.getData7();
                // Only ids 36945 (buy) and 36946 (sell) are filled; any other id still gets an
                // item built but left untouched. These loops skip values CurveObj.isInvalidValue
                // rejects and filter only slot -1 and slots of 600 or more, so slot 0 is written
                // even outside auction.
                if (drawIds[j] == 36945) {
                    for (int i = 0; i < valueNum; i++) {
                        if (CurveObj.isInvalidValue(buyLiHL[i])) {
                            continue;
                        }
                        if (flag != null && isLastValueValid(flag, i)) { //经过高级判读赋值的点
                            continue;
                        }
                        int minute = CurveUtil.getMinuteIndex(time[i]);
                        if (minute >= 600 || minute == -1) {
                            continue;
                        }
                        itemData[minute] = buyLiHL[i] / liHL;
                        itemDataColors[minute] = colors[0];
                    }
                } else if (drawIds[j] == 36946) {
                    for (int i = 0; i < valueNum; i++) {
                        if (CurveObj.isInvalidValue(sellLiHL[i])) {
                            continue;
                        }
                        if (flag != null && isLastValueValid(flag, i)) { //经过高级判读赋值的点
                            continue;
                        }
                        int minute = CurveUtil.getMinuteIndex(time[i]);
                        if (minute >= 600 || minute == -1) {
                            continue;
                        }
                        itemData[minute] = sellLiHL[i] / liHL;
                        itemDataColors[minute] = colors[1];
                    }
                }
            }
        }

    }

    /**
     * 港股通 走势-柱子
     */
    private static void calculateFenshiHistogram(@NonNull CurveObj curveObj, CurveLineParser.EQCurveLineDesc lineDesc) {
        // Fills one bar per relative minute, with height value[i] / unit. Colour follows the sign
        // of price array 278: positive gives colors[0], negative colors[1], and zero or an invalid
        // marker colors[2]. Points are read from the base file's first index to the end of the
        // value array.
        StuffCurveStruct s = curveObj.getBaseFile();
        if (s == null) {
            return;
        }
        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.verbose(logTag5, "dataIds is null when calculatefenshi_histogram");
            return;
        }
        int[] saveDataIds = lineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose(logTag5, "saveDataIds is null when calculatefenshi_histogram");
            return;
        }

        // dataIds[0] supplies the time points that getRelativeMinuteIndex turns into slots, and
        // dataIds[1] supplies the bar values.
        double[] lastPrice = s.getData(dataIds[0]);
        if (lastPrice == null || lastPrice.length == 0) {
            Log.verbose(logTag5, "CurveObj_calculate_hk_bid_vol:(price == null || price.length == 0)");
            return;
        }

        String[] colors = lineDesc.getColors();
        if (colors == null || colors.length < 3) {
            Log.verbose(logTag5, "colors is error when calculatefenshi_histogram");
            return;
        }
        double[] price = null;
        Object data = s.getData(278);
        if (data instanceof double[]) {
            price = (double[]) data;
        }
        if (price == null) {
            Log.verbose(logTag5, "price is null when calculatefenshi_histogram");
            return;
        }
        int unit = CurveObj.getUnit(s);
        int startPosition = s.getFirstIndex();

        double[] value = null;
        data = s.getData(dataIds[1]);
        if (data instanceof double[]) {
            value = (double[]) data;
        }
        if (value == null) {
            return;
        }
        int interval = value.length;
        int tickNumPerDay = CurveUtil.getDataSpan(curveObj);
        // Rejects a first index at or past the value array's end, which would leave the loop with
        // nothing to read.
        if (startPosition >= interval || interval == 0) {
            Log.verbose(logTag5, "firstIndex is error when calculatefenshi_histogram");
            return;
        }
        CurveObj.EQCurveItemData curveItemData = curveObj.buildCurveItem(saveDataIds[0], tickNumPerDay, 0, true);
        double[] nowData = curveItemData.data;
        String[] itemDataColors = curveItemData.getColor();
        // Slot 0 defaults to the buy colour before the loop, and a point mapped to slot 0
        // overwrites it.
        if (itemDataColors != null) {// 默认这个
            itemDataColors[0] = colors[0];
        }

        // Heights go into a scratch array that is copied over at the end, so every slot of nowData
        // is replaced and slots no point reaches end as 0.
        double[] itemData = new double[nowData.length];
        for (int i = startPosition; i < interval; i++) {
            int pos = CurveUtil.getRelativeMinuteIndex(lastPrice[i], curveObj);
            // Drops points outside the day's tick span.
            if (pos < 0 || pos >= tickNumPerDay) {
                continue;
            }
            if (CurveUtilTool.isInvalidMarker(value[i]) || value[i] < 0) {
                // 2.147483647E9 equals Integer.MAX_VALUE as a double and is written as a sentinel
                // for an invalid or negative value; that slot is coloured neutral. Positions at or
                // beyond tickNumPerDay are already skipped above.
                itemData[pos] = 2.147483647E9;
                // 空白，默认颜色
                if (itemDataColors != null && colors.length >= 2) {
                    itemDataColors[pos] = colors[2];
                }
                continue;
            }
            if (itemDataColors != null && colors.length >= 2) {
                // An invalid price marker colours the slot neutral and skips the height
                // assignment, so no height is written for that point.
                if (CurveUtilTool.isInvalidMarker(price[i])) {// 平的
                    itemDataColors[pos] = colors[2];
                    continue;
                }
                if (price[i] > 0) {
                    itemDataColors[pos] = colors[0];
                } else if (price[i] < 0) {
                    itemDataColors[pos] = colors[1];
                } else {
                    itemDataColors[pos] = colors[2];
                }
            }
            // With value 12000 and a unit of 10000 from CurveObj.getUnit, the bar height is 1.2.
            // When itemDataColors is null, heights are still written but without colours.
            itemData[pos] = value[i] / unit; //单位
        }

        for (int i = 0; i < nowData.length; i++) {
            nowData[i] = itemData[i];
        }

    }
}
