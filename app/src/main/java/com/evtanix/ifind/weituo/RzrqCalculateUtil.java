/*
 * Works out the day's profit for each holding and for the account as a whole, from arrays of
 * latest and previous-close prices plus today's trade records. calculateHoldingProfit walks the
 * rows and matches each code to its enabled holding models. updateStockModel rewrites each model's
 * price, market value, profit and ratio text, and calculateStockProfit then splits the code's
 * trades into buys and sells to get the day's profit. Codes with trades but no holding model go
 * through calculateTradedProfit instead. Amounts are scaled by a multiplier from unitRateMap,
 * chosen by whether the cost text contains HK or US. The passed StockListModel and DRCJModel
 * objects are changed in place, and text that cannot be parsed counts as 0.
 */
package com.evtanix.ifind.weituo;

import android.text.TextUtils;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.data.ChiCangYingKuiResult;
import com.evtanix.ifind.weituo.data.DRCJModel;
import com.evtanix.ifind.weituo.plugininterface.StockListModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RzrqCalculateUtil {
    /**
     * Passed to PatchProxy.proxy at the start of every method except the three plain arithmetic
     * helpers; when that call reports isSupported, the method returns the proxied result and skips
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String logTag = "WeiTuoCalculateUtil";
    public static final String currencyRmb = "RMB";
    public static final String currencyHk = "HK";
    public static final String currencyUs = "US";
    /**
     * In calculateStockProfit and calculateTradedProfit, rate multiplies trade and current prices
     * and yRate multiplies previous-close prices; both are 1.0 for RMB, so RMB amounts pass
     * through unchanged.
     */
    public static final double rmbRate = 1.0;
    public static final double rmbYRate = 1.0;
    public static final double hkRate = 0.7895;
    public static final double hkYRate = 0.7895;
    public static final double usRate = 6.1903;
    public static final double usYRate = 6.1903;
    /**
     * updateStockModel puts these prefixes on the text it writes back. stripCurrency removes HK,
     * US and $, so text carrying either prefix parses again.
     */
    public static final String rmbSymbol = "";
    public static final String hkSymbol = "HK$";
    public static final String usSymbol = "$";
    /**
     * The pattern always gives three decimals and at least one integer digit, using the default
     * locale's symbols: 0.5 becomes "0.500" and -2.49584 becomes "-2.496".
     */
    private static DecimalFormat decimalFormat = new DecimalFormat("#0.000");
    /**
     * Filled once by the static block below, with one entry per key that getCurrencyType can
     * return.
     */
    private static Map<String, UnitRateModel> unitRateMap = new HashMap<String, UnitRateModel>();

    static {
        unitRateMap.put(currencyRmb, new UnitRateModel(rmbRate, rmbYRate, rmbSymbol));
        unitRateMap.put(currencyHk, new UnitRateModel(hkRate, hkYRate, hkSymbol));
        unitRateMap.put(currencyUs, new UnitRateModel(usRate, usYRate, usSymbol));
    }

    /**
     * isExcludedCode returns true for these two codes and for every entry in the two arrays below,
     * so the main loop skips them.
     */
    public static final String specialCodeA = "888880";
    public static final String specialCodeB = "131990";

    public static final String[] repoCodesSh = {"204001", "204002", "204003", "204004", "204007",
            "204014", "204028", "204091", "204182"};
    public static final String[] repoCodesSz = {"131810", "131811", "131800", "131809", "131801",
            "131802", "131803", "131805", "131806",};

    /**
     * Several helpers multiply by thousand and then divide back, which leaves the value the same
     * apart from double rounding.
     */
    public static final int hundred = 100;
    public static final int thousand = 1000;


    /**
     * getUnitRate hands out the instances stored in unitRateMap. Their fields are public and not
     * final, so any write to them changes every later lookup.
     */
    public static class UnitRateModel {
        public double rate;
        public double yRate;
        public String unitSymbol;

        UnitRateModel(double rate, double yrate, String unit) {
            this.rate = rate;
            this.yRate = yrate;
            this.unitSymbol = unit;
        }

        UnitRateModel() {
        }
    }

    public static ChiCangYingKuiResult calculateHoldingProfit(String[] arrayStockcode, String[] arrayXianjia,
                                                              String[] arrayZuoshoujia, List<StockListModel> stockListModelList,
                                                              List<DRCJModel> stockTradeList, int row, boolean isNeedZCB) {
        // If the proxy handles the call, its result replaces the whole calculation below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{arrayStockcode, arrayXianjia, arrayZuoshoujia,
                stockListModelList, stockTradeList, new Integer(row), new Byte(isNeedZCB ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 86639,
                new Class[]{String[].class, String[].class, String[].class, List.class, List.class, int.class,
                        boolean.class}, ChiCangYingKuiResult.class);
        if (result.isSupported) {
            return (ChiCangYingKuiResult) result.result;
        }

        // Missing inputs or a non-positive row count give an all-zero result that is still flagged
        // true. Row-count mismatches give zeros flagged false.
        if (!WeiTuoUtil.allNotNull(arrayStockcode, arrayXianjia, arrayZuoshoujia, stockListModelList) || row <= 0) {
            return new ChiCangYingKuiResult(0, 0, 0, true);
        }
        if (!WeiTuoUtil.allArraysMatchRow(row, new String[][]{arrayStockcode, arrayXianjia, arrayZuoshoujia})) {
            return new ChiCangYingKuiResult(0, 0, 0, false);
        }

        double calZuscb = 0; // 计算总市值
        double calJryk = 0; // 计算今日盈亏
        double calTdykb = 0; //计算浮动盈亏

        for (int i = 0; i < row; i++) {
            String stockCode = arrayStockcode[i];
            // Empty codes and excluded codes add nothing to any total.
            if (!isCalculableStock(stockCode)) {
                continue;
            }
            // Only enabled models whose stockCode equals this row's code are used. The list is
            // never null, so the isEmpty check below is enough.
            List<StockListModel> stockListed = filterStocksByCode(stockCode, stockListModelList);
            // A code with no holding model but with trades today is priced from its trades alone.
            // A code with neither falls through to the loop below, which then runs zero times.
            if (stockListed.isEmpty()) { // 算前日持仓卖出
                if (hasTradeRecord(stockCode, stockTradeList)) {
                    double zuoshoujia = parseNumber(arrayZuoshoujia[i]);
                    double rate = rmbRate;
                    double yRate = rmbYRate;
                    String currencyType = String.valueOf(zuoshoujia);
                    UnitRateModel unitRateModel = findUnitRate(currencyType);
                    if (unitRateModel != null) {
                        rate = unitRateModel.rate;
                        yRate = unitRateModel.yRate;
                    }

                    // With no previous close, nothing is added. The continue below runs either
                    // way, so this row never reaches the holding loop.
                    if (zuoshoujia != 0) {
                        double profit = calculateTradedProfit(stockCode, stockTradeList, String.valueOf(zuoshoujia), rate, yRate);
                        calTdykb = calTdykb + profit;
                    }

                    continue;
                }
            }

            // Every matching model is processed, so two enabled models with the same code each add
            // to the totals.
            for (StockListModel stockItem : stockListed) {
                String chenben = stockItem.chenben;
                int stockType = stockItem.stockType;
                // The cost text is parsed after stripping its markers, and the result is stored on
                // the model because updateStockModel reads it later.
                double zhangdieAmount = parseNumber(stripCurrency(chenben));
                stockItem.zhangdieAmount =zhangdieAmount;

                String chicangliang = stockItem.holdings;
                int holdingCount = parseVolume(chicangliang);
                stockItem.holdingCount = holdingCount;

                double rate = rmbRate;
                double yRate = rmbYRate;
                String unitSymbol = "";
                // The currency comes from the cost text: HK wins over US, and anything else,
                // including null, is RMB.
                String currencyType = getCurrencyType(chenben);
                UnitRateModel unitRateModel = getUnitRate(currencyType);
                if (unitRateModel != null) {
                    rate = unitRateModel.rate;
                    yRate = unitRateModel.yRate;
                    unitSymbol = unitRateModel.unitSymbol;
                }

                if (isNeedZCB) {
                    // Example: cost "HK$10.5" with 200 held gives 10.5 × 200 × 0.7895 = 1657.95,
                    // which is added only when isNeedZCB is set and the product is not negative.
                    double tempValue = zhangdieAmount * holdingCount * rate;
                    if (tempValue >= 0) { // 市值为负数的不计入总市值
                        calZuscb = calZuscb + tempValue;
                    }
                }
                // Only RMB models with stockType 1 get a price refresh and a daily profit. Other
                // models stop here after adding to the market-value total.
                if (currencyRmb.equals(currencyType)) {
                    if (stockType != 1) {
                        continue;
                    }
                    double zuixinjiaDouble = parseNumber(arrayXianjia[i]);
                    double zuoshoujiaDouble = parseNumber(arrayZuoshoujia[i]);
                    if (zuixinjiaDouble == 0) {
                        continue;
                    }
                    // A missing previous close falls back to the parsed cost value, so the day's
                    // profit is measured from cost instead.
                    if (zuoshoujiaDouble == 0) {
                        zuoshoujiaDouble = zhangdieAmount;
                    }
                    // These four fields must be set before updateStockModel runs, because it reads
                    // oldXianjia, costValue and oldMarketValue from the model.
                    stockItem.oldMarketValue = parseNumber(stripCurrency(stockItem.oldMarketValueText));
                    stockItem.oldXianjia = parseNumber(stripCurrency(stockItem.oldPrice));
                    stockItem.costValue = parseNumber(stripCurrency(stockItem.oldYingkuiText));
                    stockItem.assetsValue = parseNumber(stripCurrency(stockItem.marketValue));
                    boolean isSuccess = updateStockModel(stockItem, zuixinjiaDouble, unitSymbol);
                    // Parsed again because updateStockModel may have rewritten the market value
                    // text. The change below compares that new value with the old one.
                    stockItem.assetsValue = parseNumber(stripCurrency(stockItem.marketValue));
                    if (isSuccess) {
                        double rshizhi = stockItem.assetsValue;
                        double oshizhi = stockItem.oldMarketValue;
                        // A zero result is skipped. It also comes back when either market value is
                        // 0, so a model without a market value adds nothing to the day's total.
                        double rjryk = calculateMarketValueChange(rshizhi, oshizhi);
                        if (rjryk != 0) {
                            calJryk = calJryk + rjryk * rate;
                        }

                        // calculateStockProfit calls setTotalAssets on this model, and
                        // formatPercent reads totalAssets afterwards, so the ratio depends on this
                        // call coming first.
                        double profit = calculateStockProfit(stockItem, stockTradeList, zuoshoujiaDouble, rate, yRate);
                        //更新今日盈亏金额及比例
                        stockItem.setDailyProfit(formatNumber(profit));

                        String ratio = formatPercent(stockItem.totalAssets, profit);
                        stockItem.setDailyProfitRatio(ratio);

                        calTdykb = calTdykb + profit;
                    }
                }
            }
        }

        // Order of the values: the market-value change total, the summed daily profits, then the
        // summed market value.
        return new ChiCangYingKuiResult(calJryk, calTdykb, calZuscb, true);
    }

    /**
     * 标准算法
     *
     * @param stockListModel 原始数据
     * @param stockTradeList 增量数据
     * @return 总收益金额
     */
    private static double calculateStockProfit(StockListModel stockListModel, List<DRCJModel> stockTradeList
            , double zuoshoujia, double rate, double yRate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockListModel, stockTradeList, new Double(zuoshoujia),
                new Double(rate), new Double(yRate)}, null, changeQuickRedirect, true, 86642,
                new Class[]{StockListModel.class, List.class, double.class, double.class, double.class}, double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }

        // The day's profit for one holding: the prior holding is priced against the previous
        // close, and today's trades against their fill prices and the current price.
        if (stockListModel == null) return 0;
        if (zuoshoujia == 0) {
            return 0;
        }
        String stockCode = stockListModel.stockCode;
        if (TextUtils.isEmpty(stockCode)) return 0;
        List<DRCJModel> buyModels = new ArrayList<>();//买入列表
        List<DRCJModel> sellModels = new ArrayList<>();//卖出列表
        int sellCount = 0;
        int buyCount = 0;
        // Each matching trade's parsed volume is written into its dealType field, and every later
        // step reads dealType rather than parsing chengjiaoNum again.
        if (stockTradeList != null) {
            for (DRCJModel tradeModel : stockTradeList) {
                String code = tradeModel.stockCode;
                if (TextUtils.equals(stockCode, code)) {
                    String sVolume = tradeModel.chengjiaoNum;
                    int dealNum = parseVolume(sVolume);
                    tradeModel.dealType = dealNum;
                    boolean isBuy = tradeModel.isBuy;
                    if (isBuy) {
                        buyCount = buyCount + dealNum;
                        buyModels.add(tradeModel);
                    } else {
                        sellCount = sellCount + dealNum;
                        sellModels.add(tradeModel);
                    }
                }
            }
        }
        //计算收益
        double totalProfit; //总收益
        double totalShiZhi = 0;
        int chiCangliang = stockListModel.holdingCount; // 该股票的总额
        // The shares held at the previous close are rebuilt by undoing today's trades. For
        // example, 500 held now after selling 200 and buying 100 gives 500 + 200 − 100 = 600.
        int stockCount = chiCangliang + sellCount - buyCount; //最终股票证券总额
        totalShiZhi = stockCount * zuoshoujia * yRate;//原市值
        String xianjia = stripCurrency(stockListModel.xianjia);// 现价 （最新价）
        // stripCurrency returns null only for null input. This early return therefore happens only
        // when xianjia is null, and it leaves totalAssets unchanged.
        if (xianjia == null) {
            return 0;
        }
        double currentPrice = parseNumber(xianjia);

        if (sellCount > stockCount) { // 卖出 > 持仓，先买入后卖出
            List<DRCJModel> models = sellModels;
            int howMuchShouYi = 0; // 售出股票
            double howShouYi = 0;// 卖出的钱
            int buyTemp = 0;
            int sellTemp = 0;
            int deltaValue = 0; //绝对值的差值，
            int sellPart = 0; // 边界那一笔中抵扣原持仓的数量
            int buyPart = 0; // 边界那一笔买入中抵扣售出的数量

            // The first loop finds sellTemp, the sell where running sells use up the prior
            // holding. deltaValue is the excess in that sell and sellPart is the share that came
            // from the prior holding; in the trace, sellTemp = 1, deltaValue = 200 and sellPart =
            // 100.
            int modelSize = models.size();
            // 找出卖完原持仓的那一笔卖出
            for (int i = 0; i < modelSize; i++) {
                DRCJModel tradeModel = models.get(i);
                int dealValue = tradeModel.dealType;
                stockCount = stockCount - dealValue;
                if (stockCount <= 0) {
                    sellTemp = i;
                    deltaValue = Math.abs(stockCount);
                    sellPart = dealValue - deltaValue;
                    break;
                }
            }
            // Shares sold beyond the prior holding, meaning the boundary sell's excess plus every
            // later sell, are counted in howMuchShouYi and valued at their fill prices into
            // howShouYi.
            for (int i = sellTemp; i < modelSize; i++) {
                DRCJModel tradeModel = models.get(i);
                int dealValue = tradeModel.dealType;

                String chengJiaoJia = stripCurrency(tradeModel.chengjiaoPrice);
                if (chengJiaoJia == null) {
                    continue;
                }
                double chengJiaoJiaDouble = parseNumber(chengJiaoJia);
                if (i == sellTemp) {
                    dealValue = deltaValue;
                }
                howMuchShouYi = howMuchShouYi + dealValue;
                howShouYi = howShouYi + dealValue * chengJiaoJiaDouble * rate;
            }

            // Sells up to and including the boundary are priced against the previous close, and
            // only sellPart counts for the boundary sell.
            double jinriyingkui_part1 = 0; // 当日盈亏 part1

            for (int i = 0; i <= sellTemp; i++) {

                if (i <= models.size() - 1) {
                    DRCJModel tradeModel = models.get(i);
                    int dealValue = tradeModel.dealType;

                    String chengJiaoJia = stripCurrency(tradeModel.chengjiaoPrice);
                    if (chengJiaoJia == null) {
                        continue;
                    }
                    double chengJiaoJiaDouble = parseNumber(chengJiaoJia);
                    if (i == sellTemp) {// 边界那一笔只计抵扣原持仓的部分
                        dealValue = sellPart;
                    }

                    double value1temp = dealValue * (chengJiaoJiaDouble * rate - zuoshoujia * yRate);// 当日盈亏 part1
                    jinriyingkui_part1 = jinriyingkui_part1 + value1temp;

                }
            }

            // buyTemp is the buy where running buys cover the shares sold beyond the prior
            // holding, and buyPart is how much of that buy is needed; in the trace, buyTemp = 1
            // and buyPart = 50.
            int modelBuySize = buyModels.size();
            // 找出抵扣完售出数量的那一笔买入
            for (int i = 0; i < modelBuySize; i++) {
                DRCJModel tradeModel = buyModels.get(i);
                int dealValue = tradeModel.dealType;
                howMuchShouYi = howMuchShouYi - dealValue;
                if (howMuchShouYi <= 0) {
                    buyTemp = i;
                    buyPart = dealValue - Math.abs(howMuchShouYi);
                    break;
                }
            }

            // Buys up to the boundary, with only buyPart for the boundary buy, make up the cost of
            // the shares that were sold again. That cost is also added to totalShiZhi.
            double howGouRu = 0; // 买入的钱
            double chengJiaoJ = 0;
            for (int i = 0; i <= buyTemp; i++) {
                if (i <= buyModels.size() - 1) {
                    DRCJModel tradeModel = buyModels.get(i);
                    int dealValue = tradeModel.dealType;
                    String chengJiaoJia = stripCurrency(tradeModel.chengjiaoPrice);
                    if (chengJiaoJia == null) {
                        continue;
                    }
                    double chengJiaoJiaDouble = parseNumber(chengJiaoJia);
                    if (i == buyTemp) {
                        dealValue = buyPart;
                    }
                    chengJiaoJ = dealValue * chengJiaoJiaDouble * rate; // 成交价
                    howGouRu = howGouRu + chengJiaoJ;// 买入的钱
                    totalShiZhi = totalShiZhi + chengJiaoJ;
                }
            }
            // This loop starts again at buyTemp and uses the remainder of that buy beyond buyPart.
            // Its price change to the current price is added to part1, and its cost is added
            // to totalShiZhi without rate.
            for (int i = buyTemp; i < modelBuySize; i++) {
                DRCJModel tradeModel = buyModels.get(i);
                int dealValue = tradeModel.dealType;
                String chengJiaoJia = stripCurrency(tradeModel.chengjiaoPrice);
                if (chengJiaoJia == null) {
                    continue;
                }
                double chengJiaoJiaDouble = parseNumber(chengJiaoJia);
                if (i == buyTemp) {
                    dealValue = dealValue - buyPart;
                }

                double sss = dealValue;
                // When buyPart covered the whole boundary buy, dealValue is 0 here and this row
                // adds nothing.
                jinriyingkui_part1 = jinriyingkui_part1 + (currentPrice - chengJiaoJiaDouble) * sss * rate;
                totalShiZhi = totalShiZhi + sss * chengJiaoJiaDouble;

            }

            //当日盈亏
            totalProfit = jinriyingkui_part1 + (howShouYi - howGouRu);
        } else { // 持仓 > 卖出，先卖后买 or 只有买入的情况
            double value1s = zuoshoujia * yRate;// 昨收价
            // Prior shares that were not sold are priced from the previous close to the current
            // price. Each sell then adds its fill price minus the close, and each buy adds the
            // current price minus its fill price.
            totalProfit = (stockCount - sellCount) * (currentPrice * rate - value1s);
            int sellSize = sellModels.size();
            for (int i = 0; i < sellSize; i++) {
                DRCJModel tradeModel = sellModels.get(i);
                int sellNum = tradeModel.dealType;
                String shijia = stripCurrency(tradeModel.chengjiaoPrice);
                // 卖出的情况
                if (shijia != null) {
                    double typeTran = parseNumber(shijia);
                    totalProfit = totalProfit + sellNum * (typeTran * rate - value1s);
                }
            }

            int buySize = buyModels.size();
            for (int i = 0; i < buySize; i++) {
                DRCJModel tradeModel = buyModels.get(i);
                int buyNum = tradeModel.dealType;
                String shijia = stripCurrency(tradeModel.chengjiaoPrice);
                if (shijia != null) {
                    double typeFromed = parseNumber(shijia);
                    double temp1 = buyNum;
                    totalProfit = totalProfit + (currentPrice - typeFromed) * temp1 * rate;
                    totalShiZhi = totalShiZhi + temp1 * typeFromed * rate; // 买入，市值为正

                }
            }
        }

        // Reached only when no early return happened, and formatPercent in the caller divides by
        // this value.
        stockListModel.setTotalAssets(totalShiZhi);
        return totalProfit;
    }


    /**
     * 标准算法
     *
     * @param stockCode      股票代码
     * @param stockTradeList 交易记录增量数据
     * @param zuoshoujiaStr  昨收价
     * @return 总收益金额
     */
    private static double calculateTradedProfit(String stockCode, List<DRCJModel> stockTradeList, String zuoshoujiaStr, double rate, double yRate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockCode, stockTradeList, zuoshoujiaStr,
                new Double(rate), new Double(yRate)}, null, changeQuickRedirect, true, 86643,
                new Class[]{String.class, List.class, String.class, double.class, double.class}, double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }


        // The caller passes String.valueOf of a double, so this parses back to the same number; a
        // zero close or an empty code gives 0.
        String zuoshoujia = stripCurrency(zuoshoujiaStr);
        double zuoshoujiaDouble = parseNumber(zuoshoujia);
        if (zuoshoujiaDouble == 0 || TextUtils.isEmpty(stockCode)) return 0;
        double xiaoshou = 0;// 买入金额
        int buyCount = 0;
        int sellCount = 0;
        double yinglixiao = 0;// 卖出金额

        if (stockTradeList != null) {
            for (DRCJModel tradeModel : stockTradeList) {
                if (tradeModel == null) continue;

                String code = tradeModel.stockCode;
                if (TextUtils.equals(stockCode, code)) {

                    String sVolume = tradeModel.chengjiaoNum;
                    int dealNum = parseVolume(sVolume);
                    String price = stripCurrency(tradeModel.chengjiaoPrice);
                    double dealPrice = parseNumber(price);
                    boolean isBuy = tradeModel.isBuy;
                    if (isBuy) {
                        buyCount = buyCount + dealNum;
                        // A trade whose price parses to 0 still adds to the share counts but adds
                        // nothing to the amounts.
                        if (dealPrice != 0) xiaoshou = xiaoshou + dealNum * dealPrice * rate; // 买入成交额
                    } else {
                        sellCount = sellCount + dealNum;
                        if (dealPrice != 0) yinglixiao = yinglixiao + dealNum * dealPrice * rate; // 卖出成交额
                    }
                }
            }
        }

        int chiCang = sellCount - buyCount; // 净卖出量
        if (sellCount == 0 || chiCang < 0) { // 净卖出为负，或者没有卖出
            return 0;
        }
        double totalYingLi = yinglixiao - xiaoshou - zuoshoujiaDouble * chiCang * yRate; // 收益金额

        return totalYingLi;
    }


    /**
     * 数字格式化，保留三位小数
     */
    private static String formatNumber(double four) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(four)}, null, changeQuickRedirect, true,
                86654, new Class[]{double.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // See the pattern on decimalFormat: three fixed decimals.
        return decimalFormat.format(four);
    }

    private static String formatPercent(double zrzc, double jryk) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(zrzc), new Double(jryk)}, null,
                changeQuickRedirect, true, 86640, new Class[]{double.class, double.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // A zero base gives "0.00%", which has two decimals, unlike the three that formatNumber
        // gives.
        if (zrzc == 0) {
            return "0.00%";
        }
        // Example: profit 150 over a base of 6010 is 2.49584…, written as "2.496%".
        return formatNumber(jryk * 100 / zrzc) + "%";
    }

    private static String stripCurrency(String priceStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{priceStr}, null, changeQuickRedirect, true, 86645,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Null or empty input comes back unchanged, so callers can still tell null apart.
        if (TextUtils.isEmpty(priceStr)) return priceStr;
        // The removals run in order, so "HK$12.3" becomes "$12.3" and then "12.3". The letters
        // RMB, US and HK are removed anywhere in the text, not only at the start.
        priceStr = priceStr.replace(currencyRmb, "");
        priceStr = priceStr.replace(currencyUs, "");
        priceStr = priceStr.replace(currencyHk, "");
        priceStr = priceStr.replace(usSymbol, "");
        return priceStr;
    }

    private static UnitRateModel findUnitRate(String sPrice) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sPrice}, null, changeQuickRedirect, true, 86646,
                new Class[]{String.class}, UnitRateModel.class);
        if (result.isSupported) {
            return (UnitRateModel) result.result;
        }

        // The currency is taken from the text, so input without HK or US resolves to the RMB
        // entry.
        String currencyType = getCurrencyType(sPrice);
        return getUnitRate(currencyType);
    }

    private static UnitRateModel getUnitRate(String currencyType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{currencyType}, null, changeQuickRedirect, true, 86647,
                new Class[]{String.class}, UnitRateModel.class);
        if (result.isSupported) {
            return (UnitRateModel) result.result;
        }

        // An empty type maps to RMB. An unknown key returns null, and callers then keep their RMB
        // defaults.
        if (TextUtils.isEmpty(currencyType)) return unitRateMap.get(currencyRmb);
        return unitRateMap.get(currencyType);
    }

    private static String getCurrencyType(String priceStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{priceStr}, null, changeQuickRedirect, true, 86648,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        if (!TextUtils.isEmpty(priceStr)) {
            // HK is tested first, so text containing both HK and US counts as HK.
            if (priceStr.contains(currencyHk)) {
                return currencyHk;
            } else if (priceStr.contains(currencyUs)) {
                return currencyUs;
            }
        }
        return currencyRmb;
    }

    private static List<StockListModel> filterStocksByCode(String stockCode, List<StockListModel> stocks) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockCode, stocks}, null, changeQuickRedirect, true,
                86655, new Class[]{String.class, List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }

        List<StockListModel> results = new ArrayList<>();
        if (stocks == null) {
            return results;
        }
        for (StockListModel item : stocks) {
            // Null items and models whose isEnabled returns false are left out.
            if (item != null && TextUtils.equals(item.stockCode, stockCode) && item.isEnabled()) {
                results.add(item);
            }
        }
        return results;
    }

    private static boolean updateStockModel(StockListModel stockModel, double zuixinjiaDouble, String unitSymbol) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockModel, new Double(zuixinjiaDouble), unitSymbol},
                null, changeQuickRedirect, true, 86641, new Class[]{StockListModel.class, double.class, String.class},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // The ratio text from before the update, which may carry a "%" sign, is handed to
        // calculateReturnRate.
        String oldproportion = stockModel.oldYingkuibi;

        double oldPrice = stockModel.oldXianjia;
        // When there is no previous price text, or the price has not moved, the model is left as
        // it is and counts as a success, so the caller still computes profit.
        if (stockModel.oldPrice == null || oldPrice == zuixinjiaDouble ) {
            return true;
        }
        double oshijia = stockModel.zhangdieAmount;
        double oshichengbenjia = stockModel.costValue;
        // The price and cost text are rewritten with the currency prefix before the check below,
        // so a false return still leaves these two fields changed.
        stockModel.setXianjia(unitSymbol + formatNumber(zuixinjiaDouble));
        stockModel.setChenben(unitSymbol + formatNumber(oshijia));
        double oldsz = stockModel.oldMarketValue;
        if (zuixinjiaDouble == 0 || stockModel.chenben == null) {
            return false;
        }

        // The market value is scaled by the price move. For example, 5000 at an old price of 10
        // and a new price of 10.5 gives 5250.
        double newsz = calculateMarketValue(oldsz, zuixinjiaDouble, oldPrice);

        stockModel.setMarketValue(unitSymbol + formatNumber(newsz));
        // costValue holds the number parsed from oldYingkuiText. With 300 there, the new figure is
        // 300 + 5250 − 5000 = 550.
        double newyingkui = calculateNewProfit(oshichengbenjia, newsz, oldsz);
        stockModel.setYingkui(unitSymbol + formatNumber(newyingkui));

        double calChengben = oshijia;

        double oldyingkui = oshichengbenjia;
        double oshizhi = oldsz;

        // The parsed cost value serves as both the cost price and the current-price argument's
        // partner; the old price and old market value give the share count used when the ratio has
        // to be rebuilt.
        double calPecent = calculateReturnRate(newyingkui, oldyingkui, oldproportion, calChengben, oshizhi, oldPrice);
        stockModel.setYingkuibi(formatNumber(calPecent) + "%");  //计算百分比


        return true;
    }

    private static boolean hasTradeRecord(String stockCode, List<DRCJModel> stockTradeList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockCode, stockTradeList}, null, changeQuickRedirect,
                true, 86644, new Class[]{String.class, List.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Only trades whose stockCode exactly equals the given code count, and null trades are
        // skipped.
        if (TextUtils.isEmpty(stockCode) || stockTradeList == null) {
            return false;
        }
        for (DRCJModel tradeModel : stockTradeList) {
            if (tradeModel == null) {
                continue;
            }
            if (stockCode.equals(tradeModel.stockCode)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isCalculableStock(String stockCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockCode}, null, changeQuickRedirect, true, 86650,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (TextUtils.isEmpty(stockCode)) {
            return false;
        }
        if (isExcludedCode(stockCode)) {
            return false;
        }
        return true;
    }

    private static boolean isExcludedCode(String stockCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockCode}, null, changeQuickRedirect, true, 86651,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Exact string matches only, so codes with padding or a prefix are not excluded.
        if (TextUtils.equals(specialCodeA, stockCode) || TextUtils.equals(specialCodeB, stockCode)) {
            return true;
        }
        for (String code : repoCodesSh) {
            if (TextUtils.equals(code, stockCode)) {
                return true;
            }
        }
        for (String code : repoCodesSz) {
            if (TextUtils.equals(code, stockCode)) {
                return true;
            }
        }

        return false;
    }

    private static int parseVolume(String sVolume) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sVolume}, null, changeQuickRedirect, true, 86653,
                new Class[]{String.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }


        try {
            if (sVolume != null) {
                // Everything from the first "." on is dropped before parsing. "300.00" gives 300,
                // "-200" gives 200 because of abs, and ".5" becomes empty, fails and gives 0.
                int point = sVolume.indexOf(".");
                if (point != -1 && point < sVolume.length()) {
                    sVolume = sVolume.substring(0, point);
                }
                // Text that is not a whole number, or that is out of int range, throws
                // NumberFormatException, which is logged below, and 0 is returned.
                return Math.abs(Integer.valueOf(sVolume));
            } else {
                return 0;
            }
        } catch (NumberFormatException e) {
            Log.printStackTrace(e);
            return 0;
        }
    }


    private static double parseNumber(String sPrice) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sPrice}, null, changeQuickRedirect, true, 86652,
                new Class[]{String.class}, double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }

        try {
            if (sPrice != null) {
                // Null and unparsable text both give 0. A thousands separator such as "1,234.5"
                // makes parsing fail, so that text gives 0.
                return Double.parseDouble(sPrice);
            } else {
                return 0;
            }
        } catch (NumberFormatException e) {
            Log.printStackTrace(e);
            return 0;
        }
    }


    /**
     * Scales the old market value by new price ÷ old price. When any input is 0, the old value is
     * returned unchanged.
     */
    private static double calculateMarketValue(double oldsz, double nxianjia, double oxianjia) {
        if (oldsz == 0 || nxianjia == 0 || oxianjia == 0) {
            return oldsz;
        }
        double newsz = (oldsz * nxianjia * thousand / oxianjia);// 新市值 除以1000
        return newsz / thousand;
    }

    private static double calculateMarketValueChange(double nshizhi, double oshizhi) {
        if (nshizhi == 0 || oshizhi == 0) {
            return 0;
        }
        // New value minus old value; 0 when either is 0, which the caller treats as no change.
        return (nshizhi * thousand - oshizhi * thousand) / thousand;
    }

    /**
     * Old profit plus the change in market value. When any input is 0, the old profit is returned
     * unchanged.
     */
    private static double calculateNewProfit(double oldyingkui, double nshizhi, double oshizhi) {
        if (oldyingkui == 0 || nshizhi == 0 || oshizhi == 0) {
            return oldyingkui;
        }
        double value = oldyingkui * thousand + nshizhi * thousand - oshizhi * thousand;
        return value / thousand;
    }


    /**
     * 根据新盈亏重新计算盈亏比例
     *
     * @param newyingkui  新盈亏
     * @param oldyingkui  原盈亏
     * @param oldyingkuib 原盈亏比例（可带%）
     * @param calChengben 成本价
     * @param oshizhi     原市值
     * @param oshijia     原现价
     * @return 盈亏比例
     */

    private static double calculateReturnRate(double newyingkui, double oldyingkui, String oldyingkuib, double calChengben, double oshizhi, double oshijia) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(newyingkui), new Double(oldyingkui),
                oldyingkuib, new Double(calChengben), new Double(oshizhi), new Double(oshijia)}, null,
                changeQuickRedirect, true, 86649,
                new Class[]{double.class, double.class, String.class, double.class, double.class, double.class},
                double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }

        double calPecent = 0;// 计算百分比
        double biaoshi = oldyingkui;// 标识
        if (oldyingkuib != null) {
            oldyingkuib = oldyingkuib.replace("%", "");
        }
        // A ratio such as "6.0%" parses as 6.0. Text that does not parse, or is null, gives 0 and
        // lands in the zero branch below.
        double proportion = parseNumber(oldyingkuib);
        if (newyingkui != 0 && biaoshi != 0 && proportion != 0) {
            // Old profit divided by the old ratio gives the profit per percentage point. A
            // negative value means the profit and the ratio have opposite signs.
            double yingkui = oldyingkui / proportion;
            if (yingkui < 0) { // 盈亏与比例符号相反时按成本重新计算
                if (calChengben == 0 || oshizhi <= 0 || oshijia <= 0) {
                    return proportion;
                }
                // The cost price times the share count (old market value ÷ old price) gives the
                // total cost. Example: 9 × 5000 ÷ 10 = 4500, so a new profit of 550 gives 12.222.
                // Missing inputs return the old ratio instead.
                double calValue = calChengben * oshizhi / oshijia * thousand;
                calPecent = (newyingkui * thousand / calValue) * hundred;
            } else {
                // Same-sign case: 300 at 6.0% is 50 per point, so a new profit of 550 gives 11.0.
                double calValue = oldyingkui * thousand / proportion / thousand;
                calPecent = newyingkui * thousand / calValue / thousand;
            }
        } else {
            // When the ratio or the old profit is 0, the result is 0. Otherwise the new profit was
            // 0, and the old ratio is kept.
            if (proportion == 0 || biaoshi == 0) { // 盈亏 和 百分比 有一个为0，百分比0
                calPecent = 0;
            } else {
                calPecent = proportion;
            }
        }
        return calPecent;
    }
}
