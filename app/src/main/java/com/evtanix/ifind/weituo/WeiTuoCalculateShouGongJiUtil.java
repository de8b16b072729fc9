/*
 * Fills in the price, market value, yingkui and ratio strings of StockListModel rows and sums
 * daily profit and holding cost across them. Both entry points walk parallel code, latest-price
 * and close-price arrays. For each row they resolve a currency rate from the chenben string and
 * fill missing prices from fallbacks. They then call updateStockPriceFields before any cost or
 * profit step, so only rows it accepts add to the cost and daily totals. calculateChiCangYingKui
 * matches models by code and derives profit from same-day DRCJModel trades, while
 * calculateChiCangYingKuiLogged pairs models by index, also sums close-price market value, and
 * logs each step.
 */
package com.evtanix.ifind.weituo;

import android.text.TextUtils;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.data.ChiCangYingKuiResult;
import com.evtanix.ifind.weituo.data.DRCJModel;
import com.evtanix.ifind.weituo.plugininterface.StockListModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 持仓盈亏计算工具类。
 */
public class WeiTuoCalculateShouGongJiUtil {

    public static final String TAG = "WeiTuoCalculateUtil";
    public static final String CURRENCY_RMB = "RMB";
    public static final String CURRENCY_HK = "HK";
    public static final String CURRENCY_US = "US";
    /**
     * Amounts are multiplied by rate when they use trade or latest prices and by the Y rate when
     * they use yesterday's close; RMB uses 1 for both, so RMB amounts are unchanged.
     */
    public static final double RMB_RATE = 1.0d;
    public static final double RMB_RATE_Y = 1.0d;
    public static final double HK_RATE = 0.7895d;
    public static final double HK_RATE_Y = 0.7895d;
    public static final double US_RATE = 6.1903d;
    public static final double US_RATE_Y = 6.1903d;
    public static final String DASH = "--";
    public static final String EMPTY = "";
    public static final String HK_SYMBOL = "HK$";
    public static final String US_SYMBOL = "$";
    /**
     * A stock code equal to either of these constants is rejected by isValidStockCode, so its row
     * is never priced or summed.
     */
    public static final String EXCLUDED_CODE_ONE = "888880";
    public static final String EXCLUDED_CODE_TWO = "131990";

    /**
     * Shared static formatters. "#0.000" always keeps at least one integer digit and rounds to
     * three decimals, for example 1.23456 gives "1.235" and 0.5 gives "0.500".
     */
    private static DecimalFormat THREE_DECIMAL_FORMAT = new DecimalFormat("#0.000");
    private static DecimalFormat TWO_DECIMAL_FORMAT = new DecimalFormat("#0.00");

    /**
     * Keyed by the codes detectCurrencyType can return (RMB, HK, US), which are exactly the three
     * keys put below, so getUnitRateByType finds an entry for every detected code.
     */
    private static Map<String, UnitRateModel> UNIT_RATE_MAP = new HashMap<>();

    static {
        // RMB's unit is the empty string, so RMB amounts are written with no prefix, while HK and
        // US amounts get "HK$" or "$" in front.
        UNIT_RATE_MAP.put(CURRENCY_RMB, new UnitRateModel(RMB_RATE, RMB_RATE_Y, EMPTY));
        UNIT_RATE_MAP.put(CURRENCY_HK, new UnitRateModel(HK_RATE, HK_RATE_Y, HK_SYMBOL));
        UNIT_RATE_MAP.put(CURRENCY_US, new UnitRateModel(US_RATE, US_RATE_Y, US_SYMBOL));
    }

    private WeiTuoCalculateShouGongJiUtil() {
        // 工具类，禁止实例化
    }

    /**
     * 按股票代码匹配持仓并结合当日成交计算盈亏。
     * <p>
     * 新的盈亏数据都会写入到对应的 {@link StockListModel} 中。
     * 返回值包含今日盈亏合计与（可选的）持仓总成本。
     * </p>
     *
     * @param stockCodeArray 股票代码序列
     * @param latestPriceArray 最新价序列
     * @param closePriceArray 昨收价序列
     * @param stockListModels 需要更新盈亏字段的持仓列表
     * @param orderRecordList 当日成交集合，用于计算成交影响
     * @param seqCount 数据总行数
     * @param calculateCostTotal 是否额外统计持仓总成本
     * @return 计算结果，若参数非法则返回全零结果
     */
    public static ChiCangYingKuiResult calculateChiCangYingKui(String[] stockCodeArray, String[] latestPriceArray, String[] closePriceArray,
                                                                ArrayList<StockListModel> stockListModels, Vector<DRCJModel> orderRecordList,
                                                                int seqCount, boolean calculateCostTotal) {
        double dailyProfitTotal = 0.0d;
        double holdingCostTotal = 0.0d;

        // Null input or a non-positive row count returns all zeros with the flag true, whereas a
        // length mismatch below returns zeros with the flag false, so a caller can tell the two
        // apart.
        if (!WeiTuoUtil.allNotNull(stockCodeArray, latestPriceArray, closePriceArray, stockListModels) || seqCount <= 0) {
            return new ChiCangYingKuiResult(0.0d, 0.0d, 0.0d, true);
        }

        if (!WeiTuoUtil.allArraysMatchRow(seqCount, stockCodeArray, latestPriceArray, closePriceArray)) {
            return new ChiCangYingKuiResult(0.0d, 0.0d, 0.0d, false);
        }

        // The index must address the same security in all three arrays; the models themselves are
        // not indexed but looked up by code.
        for (int index = 0; index < seqCount; index++) {
            String code = stockCodeArray[index];
            if (TextUtils.isEmpty(code) || !isValidStockCode(code)) {
                continue;
            }

            // Several models can share one code, and each of them gets the same latest and close
            // price from this row.
            ArrayList<StockListModel> matchedModels = WeiTuoCalculateUtil.findActiveByCode(code, stockListModels);
            if (matchedModels.isEmpty()) {
                continue;
            }

            for (StockListModel stockListModel : matchedModels) {
                // A null chenben skips the model because the currency rate, the cost price and the
                // close-price fallback are all read from it.
                if (stockListModel.chenben == null) {
                    continue;
                }

                double rate = 1.0d;
                double rateY = 1.0d;
                String priceUnit = EMPTY;

                // With the map as built this lookup always finds an entry, so the defaults of 1
                // and an empty unit above take effect only if the map loses a key.
                UnitRateModel unitRateModel = findUnitRate(stockListModel.chenben);
                if (unitRateModel != null) {
                    rate = unitRateModel.rate;
                    rateY = unitRateModel.yRate;
                    priceUnit = unitRateModel.priceUnit;
                }

                String rawLatest = latestPriceArray[index];
                String rawClose = closePriceArray[index];

                double latestPrice = parseDoubleSafe(rawLatest);
                double closePrice = parseDoubleSafe(rawClose);
                // Price fallbacks: the close price falls back to the cost price (chenben), and the latest price
                // falls back to the current price (xianjia) and then to the close price. A missing quote still yields
                // a usable price as long as any source is non-zero.
                if (closePrice == 0d) {
                    closePrice = parseDoubleSafe(stripCurrencySymbols(stockListModel.chenben));
                }
                if (latestPrice == 0d) {
                    latestPrice = parseDoubleSafe(stripCurrencySymbols(stockListModel.xianjia));
                }
                if (latestPrice == 0d) {
                    // The close price is turned into a string and parsed again, so when both
                    // earlier sources were zero the latest price takes the close price's value.
                    latestPrice = parseDoubleSafe(stripCurrencySymbols(String.valueOf(closePrice)));
                }

                // Models whose latest price or the cost price parses to zero are skipped for cost and
                // profit. Their displayed price fields have already been overwritten at this
                // point.
                boolean updated = updateStockPriceFields(stockListModel, String.valueOf(latestPrice), rate, priceUnit);
                if (!updated) {
                    continue;
                }

                // positionCost is negative only if a parsed price or quantity is negative; such a
                // row adds nothing to the cost total.
                if (calculateCostTotal) {
                    double positionCost = calculateCostAmount(stockListModel, rate);
                    if (positionCost >= 0) {
                        holdingCostTotal += positionCost;
                    }
                }

                // calculateTradeProfit overwrites the model's totalAssets, and the ratio two lines
                // down reads that new value, so these calls must stay in this order.
                double tradeProfit = calculateTradeProfit(stockListModel, orderRecordList, String.valueOf(closePrice), rate, rateY);
                dailyProfitTotal += tradeProfit;

                stockListModel.setDailyProfit(formatAmount(tradeProfit));
                stockListModel.setDailyProfitRatio(formatProfitPercent(stockListModel.totalAssets, tradeProfit));
            }
        }

        // The first result field is always 0.0 here; the cost total stays 0 unless
        // calculateCostTotal was set.
        return new ChiCangYingKuiResult(0.0d, dailyProfitTotal, holdingCostTotal, true);
    }

    /**
     * 按下标与持仓列表一一对应地计算盈亏，同时统计昨日市值，并输出过程日志。
     */
    public static ChiCangYingKuiResult calculateChiCangYingKuiLogged(String[] stockCodeArray, String[] latestPriceArray, String[] closePriceArray,
                                                                      ArrayList<StockListModel> stockListModels, Vector<DRCJModel> orderRecordList,
                                                                      int seqCount, boolean calculateCostTotal) {
        logInfo("calculateChiCangData start");

        double dailyProfitTotal = 0.0d;
        double holdingCostTotal = 0.0d;
        double marketValueTotal = 0.0d;

        if (stockCodeArray == null || latestPriceArray == null || closePriceArray == null || stockListModels == null || seqCount <= 0) {
            logInfo("calculateChiCangData false, zongshizhicha,jryk");
            return new ChiCangYingKuiResult(0.0d, 0.0d, 0.0d, true);
        }

        int codeLength = stockCodeArray.length;
        int latestLength = latestPriceArray.length;
        int closeLength = closePriceArray.length;
        logInfo("length_code:" + codeLength + "length_zuixin:" + latestLength + "length_zuoshou:" + closeLength + "totalrow:" + seqCount);

        int modelLength = stockListModels.size();
        // Unlike the code-matched variant, the model list must hold exactly seqCount entries,
        // because each model is paired with the array row at the same index.
        if (seqCount <= 0 || codeLength != seqCount || latestLength != seqCount || closeLength != seqCount || modelLength != seqCount) {
            logInfo("calculateChiCangData:数据不合法");
            return new ChiCangYingKuiResult(0.0d, 0.0d, 0.0d, false, 0.0d);
        }

        for (int index = 0; index < seqCount; index++) {
            logInfo("calculateChiCangData index:" + index);
            String code = stockCodeArray[index];
            if (TextUtils.isEmpty(code) || !isValidStockCode(code)) {
                continue;
            }

            // Pairing by position means a model whose own stockCode differs from this row's code
            // is still priced with this row's quotes.
            StockListModel stockListModel = stockListModels.get(index);
            if (stockListModel.chenben == null) {
                logInfo("stockListModel.chengben is null or nil");
                continue;
            }

            double rate = 1.0d;
            double rateY = 1.0d;
            String priceUnit = EMPTY;

            UnitRateModel unitRateModel = findUnitRate(stockListModel.chenben);
            if (unitRateModel != null) {
                rate = unitRateModel.rate;
                rateY = unitRateModel.yRate;
                priceUnit = unitRateModel.priceUnit;
            }

            String rawLatest = latestPriceArray[index];
            String rawClose = closePriceArray[index];
            logInfo("calculateChiCangData1 tempzuixinjia:" + rawLatest + " tempzuoshoujia:" + rawClose);

            double latestPrice = parseDoubleSafe(rawLatest);
            double closePrice = parseDoubleSafe(rawClose);
            logInfo("calculateChiCangData1 zuixinjia:" + latestPrice + " zuoshoujia:" + closePrice);

            if (closePrice == 0d) {
                closePrice = parseDoubleSafe(stripCurrencySymbols(stockListModel.chenben));
            }
            if (latestPrice == 0d) {
                latestPrice = parseDoubleSafe(stripCurrencySymbols(stockListModel.xianjia));
            }
            if (latestPrice == 0d) {
                latestPrice = parseDoubleSafe(stripCurrencySymbols(String.valueOf(closePrice)));
            }

            logInfo("calculateChiCangData2 zuixinjia:" + latestPrice + " zuoshoujia:" + closePrice);
            logInfo("calculateChiCangData mRate:" + rate + "mRateY:" + rateY + "mPriceUnit:" + priceUnit);

            boolean updated = updateStockPriceFields(stockListModel, String.valueOf(latestPrice), rate, priceUnit);
            logInfo("calculateChiCangData:isUpdateSuccess:" + updated);

            // Market value is the close price times the parsed holdings with no currency rate, and
            // it is summed before the updated check, so rows rejected by updateStockPriceFields
            // still count toward marketValueTotal.
            double marketValue = calculateMarketValue(stockListModel, closePrice);
            marketValueTotal += marketValue;

            if (!updated) {
                continue;
            }

            if (calculateCostTotal) {
                double positionCost = calculateCostAmount(stockListModel, rate);
                if (positionCost >= 0) {
                    holdingCostTotal += positionCost;
                }
            }

            // totalProfit is what the model stores as its daily profit and ratio, while
            // tempDailyProfit (latest minus close, times holdings) is the amount summed into the
            // returned total.
            double totalProfit = calculateTotalProfitLoss(stockListModel, String.valueOf(latestPrice), closePrice);

            double tempDailyProfit = calculateDailyProfitLoss(stockListModel, String.valueOf(latestPrice), closePrice);
            dailyProfitTotal += tempDailyProfit;

            stockListModel.setDailyProfit(formatAmount(totalProfit));
            // This path never calls calculateTradeProfit, so the ratio divides by whatever
            // totalAssets the model already held.
            stockListModel.setDailyProfitRatio(formatProfitPercent(stockListModel.totalAssets, totalProfit));

            logInfo("calculateChiCangData:jryk:" + dailyProfitTotal + " zongshizhicha:" + 0.0);
        }

        logInfo("calculateChiCangData:end:jryk:" + dailyProfitTotal + "zongchengben:" + 0.0);
        // The summed close-price market value is returned as the fifth result field.
        return new ChiCangYingKuiResult(0.0d, dailyProfitTotal, holdingCostTotal, true, marketValueTotal);
    }

    // 持仓成本 = 成本价 × 持仓数量 × 汇率
    private static double calculateCostAmount(StockListModel stockListModel, double rate) {
        if (stockListModel == null) {
            return 0.0d;
        }
        double costPrice = parseDoubleSafe(stripCurrencySymbols(stockListModel.chenben));
        // Example: cost price 10, holdings 200 and the HK rate 0.7895 give 10 × 200 × 0.7895 =
        // 1579.
        int quantity = parseIntSafe(stockListModel.holdings);
        return costPrice * quantity * rate;
    }

    private static double calculateMarketValue(StockListModel stockListModel, double closePrice) {
        // No rate is applied here, so a non-RMB position is summed in its own currency.
        int quantity = parseIntSafe(stockListModel.holdings);
        return closePrice * quantity;
    }

    /**
     * 结合当日成交计算单只标的的今日盈亏（以本币计），并把参与计算的资金写回持仓。
     *
     * @param stockListModel 持仓
     * @param orderRecordList 当日成交集合
     * @param zuoShouJia 昨收价
     * @param fushu 成交价汇率
     * @param fushuY 昨收价汇率
     * @return 今日盈亏
     */
    private static double calculateTradeProfit(StockListModel stockListModel,  Vector<DRCJModel> orderRecordList,
                                               String zuoShouJia, double fushu, double fushuY) {
        double transactionProfit = 0.0d;
        double zuoshoujia = parseDoubleSafe(stripCurrencySymbols(zuoShouJia));
        // A zero close price returns 0 before totalAssets is written, so the model keeps its
        // previous totalAssets.
        if (!WeiTuoUtil.allNotNull(zuoShouJia, stockListModel) || zuoshoujia == 0.0) {
            return 0.0d;
        }

        String stockCode = stockListModel.stockCode;
        if (TextUtils.isEmpty(stockCode)) {
            return 0.0d;
        }

        // Only today's trades with the model's stockCode are used; the buy and sell lists keep the
        // vector's order, which the oversold branch below depends on.
        List<DRCJModel> buyOrders = new ArrayList<>();
        List<DRCJModel> sellOrders = new ArrayList<>();
        int todaySellVolume = 0;
        int todayBuyVolume = 0;
        if (orderRecordList != null) {
            for (DRCJModel drcjModel : orderRecordList) {
                if (stockCode.equals(drcjModel.stockCode)) {
                    int volume = parseIntSafe(drcjModel.chengjiaoNum);
                    if (drcjModel.isBuy) {
                        todayBuyVolume += volume;
                        buyOrders.add(drcjModel);
                    } else {
                        todaySellVolume += volume;
                        sellOrders.add(drcjModel);
                    }
                }
            }
        }

        // 还原出昨日收盘时的持仓数量
        int positionVolume = parseIntSafe(stockListModel.holdings);
        // Example: holdings 300 after selling 100 and buying 200 today gives 300 + 100 - 200 = 200
        // shares at yesterday's close.
        positionVolume = positionVolume + todaySellVolume - todayBuyVolume;
        // Starts the capital written back through setTotalAssets() at yesterday's value in local currency,
        // using the close-price rate rateY. Buy amounts are added to it further down.
        double lastPrice = positionVolume * zuoshoujia * fushuY;
        // initLastPrice is yesterday's close per share in local currency, the baseline each held
        // or sold share is measured against.
        double initLastPrice = zuoshoujia * fushuY;
        String price = stripCurrencySymbols(stockListModel.xianjia);
        // A null xianjia returns 0 and leaves totalAssets unchanged.
        if (price == null) {
            return 0.0d;
        }
        double maijia = parseDoubleSafe(price);
        // This branch runs when today's sells exceed the reconstructed position, so some sells
        // must have used shares bought today.
        if (todaySellVolume > positionVolume) {
            int startSellIndex = 0;
            int firstSellInBuy = 0;
            int remainingSell = 0;
            int sellCount = sellOrders.size();
            // Sells are subtracted in order until the position reaches zero. The crossing sell is
            // split into firstSellInBuy shares from yesterday and remainingSell shares from
            // today's buys. Example: position 100 with sells of 60 and 70 reaches -30 at the
            // second sell, giving firstSellInBuy 40, remainingSell 30, startSellIndex 1.
            for (int i = 0; i < sellCount; i++) {
                int sellNumber = parseIntSafe(sellOrders.get(i).chengjiaoNum);
                positionVolume -= sellNumber;
                if (positionVolume <= 0) {
                    firstSellInBuy = sellNumber - Math.abs(positionVolume);
                    remainingSell = Math.abs(positionVolume);
                    startSellIndex = i;
                    break;
                }
            }

            double tempZhuangXsj = 0;
            int tempZhuangXjine = 0;
            // tempZhuangXjine counts the sold shares beyond yesterday's position and tempZhuangXsj
            // their proceeds at the trade rate. The split sell contributes only remainingSell
            // shares, 30 in the example above.
            for (int i = startSellIndex; i < sellCount; i++) {
                DRCJModel buyMode = sellOrders.get(i);
                int number = parseIntSafe(buyMode.chengjiaoNum);
                String dealprice = stripCurrencySymbols(buyMode.chengjiaoPrice);
                if (dealprice == null) {
                    continue;
                }
                double dealTemp = parseDoubleSafe(dealprice);
                if (i == startSellIndex) {
                    number = remainingSell;
                }
                tempZhuangXjine += number;
                tempZhuangXsj += number * dealTemp * fushu;
            }

            double tempZhuanXsj = 0;
            // Profit on sells covered by yesterday's position is the deal price at the trade rate
            // minus yesterday's close at the close rate, and the split sell counts only
            // firstSellInBuy shares. The sellCount bound skips index 0 when the sell list is
            // empty, which happens if buys exceed holdings plus sells.
            for (int i = 0; i <= startSellIndex; i++) {
                if (i <= (sellCount - 1)) {
                    DRCJModel salemode = sellOrders.get(i);
                    int number = parseIntSafe(salemode.chengjiaoNum);
                    String dealprice = stripCurrencySymbols(salemode.chengjiaoPrice);
                    if (dealprice == null) {
                        continue;
                    }
                    double dealTemp = parseDoubleSafe(dealprice);
                    if (i == startSellIndex) {
                        number = firstSellInBuy;
                    }
                    tempZhuanXsj += number * (dealTemp * fushu - zuoshoujia * fushuY);
                }
            }

            // 超出昨日持仓的卖出部分依次从当日买入中扣减
            int startBuyIndex = 0;
            int firstBuyIndex = 0;
            int buyCount = buyOrders.size();
            // The oversold count is subtracted from buys in order. The buy where it reaches zero
            // is split, and firstBuyIndex holds the shares of that buy used to cover sells.
            // Example: 30 oversold against buys of 20 and 50 reaches -40 at the second buy, so
            // firstBuyIndex is 10 and startBuyIndex is 1.
            for (int i = 0; i < buyCount; i++) {
                int buymode = parseIntSafe(buyOrders.get(i).chengjiaoNum);
                tempZhuangXjine -= buymode;
                if (tempZhuangXjine <= 0) {
                    firstBuyIndex = buymode - Math.abs(tempZhuangXjine);
                    startBuyIndex = i;
                    break;
                }
            }

            double tempBuySj = 0;
            // Buys that cover oversold shares are costed at their deal price and trade rate; that
            // cost offsets the oversold proceeds and is also added to the capital in lastPrice.
            for (int i = 0; i <= startBuyIndex; i++) {
                if (i <= (buyCount - 1)) {
                    DRCJModel buymode = buyOrders.get(i);
                    int number = parseIntSafe(buymode.chengjiaoNum);
                    String dealprice = stripCurrencySymbols(buymode.chengjiaoPrice);
                    if (dealprice == null) {
                        continue;
                    }
                    double dealTemp = parseDoubleSafe(dealprice);
                    if (i == startBuyIndex) {
                        number = firstBuyIndex;
                    }
                    double tempZhuangXsj3 = number * dealTemp * fushu;
                    tempBuySj += tempZhuangXsj3;
                    lastPrice += tempZhuangXsj3;
                }
            }

            // 剩余的买入部分按最新价计算持仓盈亏
            for (int i = startBuyIndex; i < buyCount; i++) {
                DRCJModel buyMode = buyOrders.get(i);
                int number = parseIntSafe(buyMode.chengjiaoNum);
                String dealprice = stripCurrencySymbols(buyMode.chengjiaoPrice);
                if (dealprice == null) {
                    continue;
                }
                double dealTemp = parseDoubleSafe(dealprice);
                if (i == startBuyIndex) {
                    // The split buy keeps only the shares not used to cover sells; in the example
                    // 50 - 10 = 40 shares are valued from their deal price to the latest price
                    // maijia.
                    number = number - firstBuyIndex;
                }
                double tempBuy = number;
                tempZhuanXsj += (maijia - dealTemp) * tempBuy * fushu;
                lastPrice += (dealTemp * tempBuy * fushu);
            }

            // The result adds sell profit against yesterday's close, profit on the remaining buys
            // (both held in tempZhuanXsj) and the margin between the oversold proceeds and the
            // cost of the buys that covered them.
            transactionProfit = tempZhuanXsj + (tempZhuangXsj - tempBuySj);
        } else {
            // Shares held since yesterday and not sold are valued from yesterday's close, in local
            // currency, to the latest price at xianjia.
            transactionProfit = (positionVolume - todaySellVolume) * ((maijia * fushu) - initLastPrice);
            //卖出的盈亏
            for (DRCJModel salemode : sellOrders) {
                int saleVolum = parseIntSafe(salemode.chengjiaoNum);
                String dealprice = stripCurrencySymbols(salemode.chengjiaoPrice);
                if (dealprice == null) {
                    continue;
                }
                double dealTemp = parseDoubleSafe(dealprice);
                // Each sale is measured against yesterday's close; for example 100 shares sold at
                // 11 against a close of 10, at rate 1, add 100.
                double tempZhuangXsj = saleVolum * ((dealTemp * fushu) - initLastPrice);
                transactionProfit += tempZhuangXsj;
            }

            //买入的盈亏
            for (DRCJModel buyMode : buyOrders) {
                int buyVolum = parseIntSafe(buyMode.chengjiaoNum);
                String dealprice = stripCurrencySymbols(buyMode.chengjiaoPrice);
                if (dealprice == null) {
                    continue;
                }
                double dealTemp = parseDoubleSafe(dealprice);
                // Each buy gains from its deal price to the latest price and adds its cost to the
                // capital; for example 50 bought at 9 with latest 10, at rate 1, add 50 profit and
                // 450 capital.
                transactionProfit += (maijia - dealTemp) * buyVolum * fushu;
                lastPrice += (dealTemp * buyVolum * fushu);
            }
        }
        // totalAssets becomes yesterday's position value plus the cost of today's buys counted
        // above, which is the base calculateChiCangYingKui divides by for the ratio.
        stockListModel.setTotalAssets(lastPrice);
        return transactionProfit;
    }

    /**
     * 计算收益率（百分比形式，例如 1.18 代表 1.18%）。
     *
     * @param totalAssets 总资产（含本金和收益）
     * @param dailyProfit 当日收益
     * @param defaultString 无法计算时是返回默认字符串
     * @return 收益率百分比
     */
    public static String formatProfitRatio(double totalAssets, double dailyProfit, String defaultString) {
        // The ratio divides by principal = totalAssets - dailyProfit; the guard rejects zero
        // inputs and equal values, the latter making principal zero. Example: assets 101.18 and
        // profit 1.18 give 1.18 × 100 / 100 = "1.18".
        if (totalAssets != 0.0d
                && dailyProfit != 0.0d
                && totalAssets != dailyProfit) {
            double principal = totalAssets - dailyProfit;
            return formatTwoDecimals((dailyProfit * 100.0d) / principal);
        }
        return defaultString;
    }

    /**
     * 计算收益率（百分比形式，例如 1.18 代表 1.18%），如果数字不全则返回 --
     *
     * @param totalAssets 总资产（含本金和收益）
     * @param dailyProfit 当日收益
     * @return 收益率百分比
     */
    public static String formatProfitRatioOrDash(double totalAssets, double dailyProfit) {
        if (totalAssets != 0.0d
                && dailyProfit != 0.0d
                && totalAssets != dailyProfit) {
            // Unlike formatProfitRatio this divides by totalAssets itself, so assets 101.18 and
            // profit 1.18 give about 1.166, formatted as "1.17".
            return formatTwoDecimals((dailyProfit * 100.0d) / totalAssets);
        }
        return DASH;
    }

    /**
     * 计算单只标的的盈亏：今日买入部分、昨日持仓部分与今日卖出部分之和。
     *
     * @param stockListModel 持仓
     * @param todayLastPrice 最新价
     * @param yesterdayLastPrice 昨收价
     * @return 盈亏金额，价格无效时为 0
     */
    private static double calculateTotalProfitLoss(StockListModel stockListModel, String todayLastPrice, double yesterdayLastPrice) {
        logInfo("***用于更新每一个stockListModel的item信息 start");
        double zuixinjia = 0;
        double chengben = 0;
        int chicang = 0;
        int todayBuyVolume = 0;
        int todayBuyNumber = 0;
        int todaySell = 0;
        int todaySellNumber = 0;
        double yk = 0;
        double yk_buy = 0;
        double yk_history = 0;
        double yk_sell = 0;

        zuixinjia = parseDoubleSafe(todayLastPrice);
        chengben = parseDoubleSafe(stripCurrencySymbols(stockListModel.chenben));
        chicang = parseIntSafe(stockListModel.holdings);  //持仓数量
        todayBuyVolume = parseIntSafe(stockListModel.extraFieldG);
        todayBuyNumber = parseIntSafe(stockListModel.extraFieldH);//今日买入数量
        todaySell = parseIntSafe(stockListModel.extraFieldI);
        todaySellNumber = parseIntSafe(stockListModel.extraFieldJ);//今日卖出数量

        // If either the latest price or the chenben price parses to zero, all three parts stay 0
        // and the method returns 0; none of the terms applies a currency rate.
        if (zuixinjia != 0 && chengben != 0) {
            // Example: latest 12, chenben 10 and 100 bought today (extraFieldH) give (12 - 10) ×
            // 100 = 200.
            yk_buy = (zuixinjia - chengben) * todayBuyNumber;
            //昨日持仓部分的盈亏
            yk_history = (zuixinjia - yesterdayLastPrice) * (chicang - todayBuyNumber);
            // The close-price value of today's sold quantity (extraFieldJ) is subtracted from
            // extraFieldI; for example 1100 - 100 × 10 = 100.
            yk_sell = todaySell - todaySellNumber * yesterdayLastPrice;
            logInfo("zuixinjia = " + zuixinjia + "|chengben=" + chengben + "|todaybuynumber=" + todayBuyNumber + "|zuoshoujia="
                    + yesterdayLastPrice
                    + "|chicang=" + chicang
                    + "|todaybuynumber =" + todayBuyNumber
                    + "|todaysell" + todaySell
                    + "|todaysellnumber=" + todaySellNumber
            );
            logInfo("yk_buy=" + yk_buy + "|yk_history=" + yk_history + "|yk_sell=" + yk_sell);
            logInfo("***用于更新每一个stockListModel的item信息 end");
        }
        return (yk_buy + yk_history + yk_sell);
    }

    //计算今日盈亏
    private static double calculateDailyProfitLoss(StockListModel stockListModel, String todayLastPrice, double yesterdayLastPrice) {
        double zuixinjia = 0;
        int qty = 0;//持仓
        zuixinjia = parseDoubleSafe(todayLastPrice);
        qty = parseIntSafe(stockListModel.holdings);
        // Example: latest 10.5, close 10 and holdings 200 give 0.5 × 200 = 100, with no currency
        // rate applied.
        return (zuixinjia - yesterdayLastPrice) * qty;
    }

    /**
     * 格式化金额（保留三位小数）。
     *
     * @param amount 待格式化金额
     * @return 三位小数的字符串
     */
    public static String formatAmount(double amount) {
        return THREE_DECIMAL_FORMAT.format(amount);
    }

    /**
     * 将数值格式化为两位小数。
     *
     * @param value 原始数值
     * @return 两位小数的字符串
     */
    public static String formatTwoDecimals(double value) {
        return TWO_DECIMAL_FORMAT.format(value);
    }

    /**
     * 格式化收益率（百分比）。
     *
     * @param totalAssets 基准资产
     * @param totalProfit 盈亏金额
     * @return 收益率百分比字符串
     */
    public static String formatProfitPercent(double totalAssets, double totalProfit) {
        // The ratio uses three decimals, so profit 5 on assets 400 gives "1.250%", while zero
        // assets return the fixed two-decimal "0.00%".
        if (totalAssets != 0.0d) {
            return formatAmount((totalProfit * 100.0d) / totalAssets) + "%";
        }
        return "0.00%";
    }

    /**
     * 清理价格字符串中的币种标识和符号。
     *
     * @param priceValue 原始价格字符串
     * @return 去除币种标识后的字符串
     */
    private static String stripCurrencySymbols(String priceValue) {
        if (TextUtils.isEmpty(priceValue)) {
            return priceValue;
        }
        // The order matters: "HK" is removed before "$", so "HK$12.3" becomes "12.3"; null or
        // empty input is returned unchanged.
        return priceValue.replace(CURRENCY_RMB, EMPTY)
                .replace(CURRENCY_US, EMPTY)
                .replace(CURRENCY_HK, EMPTY)
                .replace(US_SYMBOL, EMPTY);
    }

    /**
     * 根据标的价格字符串匹配对应的汇率配置。
     *
     * @param priceValue 原始价格字符串
     * @return 对应的汇率模型
     */
    private static UnitRateModel findUnitRate(String priceValue) {
        String priceType = detectCurrencyType(priceValue);
        return getUnitRateByType(priceType);
    }

    /**
     * 根据币种字符串获取匹配的汇率配置。
     *
     * @param priceType 币种标识
     * @return 与之匹配的汇率模型
     */
    private static UnitRateModel getUnitRateByType(String priceType) {
        // An empty type falls back to the RMB entry rather than a null map lookup.
        if (TextUtils.isEmpty(priceType)) {
            return UNIT_RATE_MAP.get(CURRENCY_RMB);
        }
        return UNIT_RATE_MAP.get(priceType);
    }

    /**
     * 检测币种类型。
     *
     * @param priceValue 原始价格字符串
     * @return 识别出的币种标识
     */
    private static String detectCurrencyType(String priceValue) {
        if (TextUtils.isEmpty(priceValue)) {
            return CURRENCY_RMB;
        }
        // HK is tested before "$", so a value containing "HK$" resolves to HK, not US.
        if (priceValue.contains(CURRENCY_HK)) {
            return CURRENCY_HK;
        }
        if (priceValue.contains(CURRENCY_US) || priceValue.contains(US_SYMBOL)) {
            return CURRENCY_US;
        }
        return CURRENCY_RMB;
    }

    /**
     * 计算收益率。
     *
     * @param newyingkui 实时盈亏金额
     * @param oldyingkui 上一期盈亏金额
     * @param oldyingkuib 上一期盈亏比例串
     * @param newxianjia 最新价
     * @param oldxianjia 上一期价格
     * @return 计算后的收益率
     */
    public static double calculateYieldRate(String newyingkui, String oldyingkui, String oldyingkuib, String newxianjia, String oldxianjia) {
        double newYingKuiValue = parseDoubleSafe(newyingkui);
        double oldYingKuiValue = parseDoubleSafe(oldyingkui);
        if (oldyingkuib != null) {
            oldyingkuib = oldyingkuib.replace("%", "");
        }
        double oldYingKuiBValue = parseDoubleSafe(oldyingkuib);
        // Example: old amount 50 with ratio "5%" means 10 per point, so a new amount of 80 returns
        // 8. If only the new amount is zero, the old ratio is returned.
        if (newYingKuiValue != 0.0d && oldYingKuiValue != 0.0d && oldYingKuiBValue != 0.0d) {
            return newYingKuiValue / (oldYingKuiValue / oldYingKuiBValue);
        } else if (oldYingKuiBValue != 0.0d && oldYingKuiValue != 0.0d) {
            return parseDoubleSafe(oldyingkuib);
        } else {
            // The last fallback is the relative price change, a fraction rather than a percentage;
            // for example 11 against 10 gives 0.1.
            double newPrice = parseDoubleSafe(newxianjia);
            double oldPrice = parseDoubleSafe(oldxianjia);
            if (newPrice != 0.0d && oldPrice != 0.0d) {
                return (newPrice - oldPrice) / oldPrice;
            }
        }
        return 0.0d;
    }

    /**
     * 判断股票代码是否有效。
     *
     * @param stockCode 股票代码
     * @return 是否为有效代码
     */
    private static boolean isValidStockCode(String stockCode) {
        return !TextUtils.isEmpty(stockCode)
                && !EXCLUDED_CODE_ONE.equals(stockCode)
                && !EXCLUDED_CODE_TWO.equals(stockCode);
    }

    private static void logInfo(String info) {
        Log.info(TAG, info);
    }

    private static int parseIntSafe(String value) {
        int temp = 0;
        if (StringUtils.isNumeric(value)) {
            try {
                // A decimal point cuts the value there, so text like "300.99" would become 300,
                // truncated rather than rounded, if it passes isNumeric; an out-of-range number
                // throws and yields 0.
                int indexOf = value.indexOf(".");
                if (indexOf != -1 && indexOf < value.length()) {
                    value = value.substring(0, indexOf);
                }
                temp = Integer.valueOf(value);
            } catch (NumberFormatException e) {
                Log.printStackTrace(e);
            }
        }
        return temp;
    }

    /**
     * Anything StringUtils.isNumeric rejects or Double.parseDouble cannot read yields 0, so
     * callers treat 0 as missing and cannot tell it from a real zero.
     */
    public static double parseDoubleSafe(String value) {
        double temp = 0.0d;
        if (StringUtils.isNumeric(value)) {
            try {
                temp = Double.parseDouble(value);
            } catch (NumberFormatException e) {
                Log.printStackTrace(e);
            }
        }
        return temp;
    }

    /**
     * 更新持仓的最新价、成本价、市值、盈亏和盈亏比例字段。
     *
     * @return 最新价和成本价都有效时返回 true
     */
    private static boolean updateStockPriceFields(StockListModel stockListModel, String latestPrice,
                                                  double fushu, String mPriceUnit) {
        String formatLatestPrice = stripCurrencySymbols(latestPrice);
        String formatAvgCostPrice = stripCurrencySymbols(stockListModel.chenben);
        double zuixinjia = parseDoubleSafe(formatLatestPrice);
        double avgCost = parseDoubleSafe(formatAvgCostPrice);

        // Despite its name, this holds the parsed quantity from the holdings.
        int maijia = parseIntSafe(stockListModel.holdings);

        // The price and cost price strings are rewritten with the currency unit prefixed even when
        // the method returns false.
        stockListModel.setXianjia(mPriceUnit + formatAmount(zuixinjia));
        stockListModel.setChenben(mPriceUnit + formatAmount(avgCost));

        // Market value and yingkui apply the rate and the unit prefix, but the ratio is rate-free.
        // Example: latest 12, cost 10, 100 shares and rate 1 give market value "1200.000", yingkui
        // "200.000" and yingkuibi "20.000%".
        if (zuixinjia != 0 && avgCost != 0) {
            //持仓市值=最新价*数量本币转化=最新价本币转化*数量
            double chicang = zuixinjia * maijia * fushu;
            stockListModel.setMarketValue(mPriceUnit + formatAmount(chicang));
            double yingkui = (zuixinjia - avgCost) * maijia * fushu;
            stockListModel.setYingkui(mPriceUnit + formatAmount(yingkui));
            double yingkuiRatio = ((zuixinjia - avgCost) * 100.0d) / avgCost;
            stockListModel.setYingkuibi(formatAmount(yingkuiRatio) + "%");
            return true;
        }
        return false;
    }

    /**
     * 封装单个价格单位的汇率信息。
     */
    public static class UnitRateModel {
        /**
         * rate scales trade and latest prices, and yRate scales yesterday's close in
         * calculateTradeProfit; priceUnit is prefixed to formatted amounts.
         */
        public double rate;
        public double yRate;
        public String priceUnit;

        UnitRateModel(double rate, double yRate, String priceUnit) {
            this.rate = rate;
            this.yRate = yRate;
            this.priceUnit = priceUnit;
        }

        UnitRateModel() {
        }
    }

    /**
     * 计算 perZZC - perZSZ + zongshizhiValue，任一参数为 0 时返回 0。
     */
    public static double calculateProfitAmount(double perZZC, double perZSZ, double zongshizhiValue) {
        // A zero in any argument is treated as missing data, so a real zero input also yields 0;
        // otherwise 1000, 900 and 50 give 150.
        if (perZZC == 0 || perZSZ == 0 || zongshizhiValue == 0) {
            return 0;
        }
        return perZZC - perZSZ + zongshizhiValue;
    }

}
