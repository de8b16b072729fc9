/*
 * Computes position profit figures for a stock-holding list from quote rows (code, current price,
 * previous close), the holdings and today's fills. calculateYingKui walks the rows and, for each
 * active holding of a row's code, resolves a currency rate from the cost string. It then rewrites
 * the holding's price, market value and profit text through updateStockPrice and computes today's
 * profit with calcPositionProfit. A code with fills but no active holding goes through
 * calcUnmatchedProfit instead. The totals return in a ChiCangYingKuiResult, and the static rate
 * map and shared DecimalFormat serve every call.
 */
package com.evtanix.ifind.weituo;

import android.text.TextUtils;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.data.ChiCangYingKuiResult;
import com.evtanix.ifind.weituo.data.DRCJModel;
import com.evtanix.ifind.weituo.interfaces.WeiTuoCalculateUtilInterface;
import com.evtanix.ifind.weituo.plugininterface.StockListModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 计算相关的方法
 */
public class WeiTuoCalculateUtil implements WeiTuoCalculateUtilInterface {

    public static final String TAG = "WeiTuoCalculateUtil";

    /**
     * These three keys index UNIT_RATE_MODELS and are also the substrings that getCurrencyType
     * searches for and stripCurrencySymbols removes from price text.
     */
    public static final String CURRENCY_RMB = "RMB";
    public static final String CURRENCY_HK = "HK";
    public static final String CURRENCY_US = "US";

    /**
     * 人民币汇率 1
     */
    public static final double RMB_RATE = 1;
    /**
     * In calcPositionProfit and calcUnmatchedProfit the rate multiplies trade and current prices,
     * while the yrate multiplies the previous close; the two are equal for each currency here.
     */
    public static final double RMB_YRATE = 1;
    /**
     * 港币汇率
     */
    public static final double HK_RATE = 0.7895d;
    public static final double HK_YRATE = 0.7895d;
    /**
     * 美元汇率
     */
    public static final double US_RATE = 6.1903d;
    public static final double US_YRATE = 6.1903d;

    public static final String EMPTY_UNIT = "";
    /**
     * Written as a prefix on price text by updateStockPrice; stripCurrencySymbols removes "HK" and
     * then "$", so "HK$12.300" parses back to 12.300.
     */
    public static final String HK_SYMBOL = "HK$";
    public static final String US_SYMBOL = "$";
    /**
     * 特殊股票判断 集合
     */
    public static final String SPECIAL_CODE_1 = "888880";
    public static final String SPECIAL_CODE_2 = "131990";
    public static final String[] REPO_CODES_204 = {"204001", "204002", "204003",
            "204004", "204007", "204014", "204028", "204091", "204182"};
    public static final String[] REPO_CODES_131 = {"131810", "131811",
            "131800", "131809", "131801", "131802", "131803", "131805",
            "131806"};
    /**
     * Gives three decimals and at least one integer digit, so 0.5 becomes "0.500"; DecimalFormat
     * rounds half-even by default.
     */
    private static DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#0.000");

    /**
     * 含有本币和汇率的单位
     */
    private static Map<String, UnitRateModel> UNIT_RATE_MODELS = new HashMap<String, UnitRateModel>();

    static {
        UNIT_RATE_MODELS.put(CURRENCY_RMB, new UnitRateModel(RMB_RATE, RMB_YRATE, EMPTY_UNIT));
        UNIT_RATE_MODELS.put(CURRENCY_HK, new UnitRateModel(HK_RATE, HK_YRATE, HK_SYMBOL));
        UNIT_RATE_MODELS.put(CURRENCY_US, new UnitRateModel(US_RATE, US_YRATE, US_SYMBOL));
    }

    /**
     * 计算持仓盈亏
     *
     * @param zuoshoujia 昨收价
     * @return 当日盈亏
     */
    private static double calcPositionProfit(final StockListModel item, final Vector<DRCJModel> dRCJStockList, final double zuoshoujia, final double rate, final double yrate) {
        // A zero previous close gives no base to measure today's change, so the profit is reported
        // as zero.
        if (null == item || 0 == zuoshoujia) {
            return 0.0d;
        }
        double dailyProfit = 0.0d;
        double marketValue = 0.0d;
        double currentPrice = 0.0d;
        String strPrice = null;
        final String code = item.stockCode;
        if (TextUtils.isEmpty(code)) {
            return 0.0d;
        }

        // Collects this code's fills into buys and sells and stores each integer quantity in the
        // fill's dealType, so the caller's fill objects are changed too.
        final List<DRCJModel> buyList = new ArrayList<DRCJModel>();
        final List<DRCJModel> sellList = new ArrayList<DRCJModel>();
        int buyCount = 0;
        int sellCount = 0;
        if (null != dRCJStockList) {
            for (final DRCJModel model : dRCJStockList) {
                if (TextUtils.equals(code, model.stockCode)) {
                    final int dealType = parseIntPart(model.chengjiaoNum);
                    model.dealType = dealType;
                    if (model.isBuy) {
                        buyCount += dealType;
                        buyList.add(model);
                    } else {
                        sellCount += dealType;
                        sellList.add(model);
                    }
                }
            }
        }
        //持仓数量
        int positionCount = item.holdingCount + sellCount - buyCount;
        // positionCount rebuilds the start-of-day holding as current holding plus sold minus
        // bought; holding 500, sold 300 and bought 100 gives 700, valued at 700 × previous close ×
        // yrate.
        marketValue = positionCount * zuoshoujia * yrate;
        // Only a null current price text ends the calculation here; an empty or unparsable one
        // parses to 0 and continues.
        strPrice = stripCurrencySymbols(item.xianjia);
        if (strPrice == null) {
            return 0.0d;
        }
        currentPrice = parseDoubleSafe(strPrice);
        // More shares were sold than were held at day start, so part of the sells came from shares
        // bought today; holding 0, bought 200, sold 300 gives positionCount 100 and sellCount 300.
        if (sellCount > positionCount) {
            int diff = 0;
            int positionCountTp = positionCount - 0;
            int fits = 0;
            int fitsSub = 0;
            int sellSize = sellList.size();
            // Walks the sells in list order, using up the start holding; fitsSub is the sell that
            // crosses it, fits is the part of that sell the holding covers and diff is the excess,
            // so one sell of 300 against 100 gives fits 100 and diff 200.
            for (int i = 0; i < sellSize; i++) {
                final DRCJModel model = sellList.get(i);
                final int drcjqty = model.dealType;
                positionCountTp = positionCountTp - drcjqty;
                if (positionCountTp <= 0) {
                    diff = Math.abs(positionCountTp);
                    fits = drcjqty - diff;
                    fitsSub = i;
                    break;
                }
            }

            double buyMoneyTotal = 0;
            int actualTp = 0;
            // Sums the money of the sells beyond the start holding, counting only diff of the
            // crossing sell, and actualTp counts those shares; 200 sold at 11 gives 2200 and 200.
            for (int i = fitsSub; i < sellSize; i++) {
                final DRCJModel model = sellList.get(i);
                final int drcjqty = model.dealType;
                final String sellPrice = stripCurrencySymbols(model.chengjiaoPrice);
                if (sellPrice != null) {
                    final double buyPrice1 = parseDoubleSafe(sellPrice);
                    buyMoneyTotal += (i == fitsSub ? diff : drcjqty) * buyPrice1 * rate;
                    actualTp += (i == fitsSub ? diff : drcjqty);
                }
            }

            double profit1 = 0;
            // Profit of the sells covered by the start holding, each measured against the previous
            // close: 100 shares sold at 11 with close 10 adds 100.
            for (int i = 0; i <= fitsSub; i++) {
                if (i > sellSize - 1) {
                    break;
                }
                final DRCJModel model = sellList.get(i);
                int drcjqty = model.dealType;
                final String sellPrice = stripCurrencySymbols(model.chengjiaoPrice);
                if (sellPrice != null) {
                    final double sellPrice1 = parseDoubleSafe(sellPrice);
                    drcjqty = i == fitsSub ? fits : drcjqty;
                    profit1 += drcjqty * (sellPrice1 * rate - zuoshoujia * yrate);
                }
            }
            double buyMoneyTotal1 = 0;
            int fitsSub1 = 0;
            int fits1 = 0;
            int buySize = buyList.size();
            // Matches today's buys in order against the excess sells; fits1 is the matched part of
            // the crossing buy, and if the buys never reach actualTp then fitsSub1 and fits1 stay
            // 0.
            for (int i = 0; i < buySize; i++) {
                final DRCJModel model = buyList.get(i);
                final int drcjqty = model.dealType;
                actualTp -= drcjqty;

                if (actualTp <= 0) {
                    diff = Math.abs(actualTp);
                    fits1 = drcjqty - diff;
                    fitsSub1 = i;
                    break;
                }
            }

            // Cost of the buys that were resold today, also added to marketValue; 200 bought at 9
            // gives 1800.
            for (int i = 0; i <= fitsSub1; i++) {
                if (i > buySize - 1) {
                    break;
                }
                final DRCJModel model = buyList.get(i);
                int drcjqty = model.dealType;
                final String buyPrice = stripCurrencySymbols(model.chengjiaoPrice);
                if (buyPrice != null) {
                    final double buyPrice1 = parseDoubleSafe(buyPrice);
                    drcjqty = i == fitsSub1 ? fits1 : drcjqty;
                    buyMoneyTotal1 += drcjqty * buyPrice1 * rate;
                    marketValue += drcjqty * buyPrice1 * rate;
                }
            }

            // This starts at fitsSub1 again, so the crossing buy is counted here with the part
            // left over after fits1 covered the excess.
            for (int i = fitsSub1; i < buySize; i++) {
                // Buys still held are measured from their buy price to the current price rather
                // than from the previous close.
                final DRCJModel model = buyList.get(i);
                int drcjqty = model.dealType;
                final String buyPrice = stripCurrencySymbols(model.chengjiaoPrice);
                if (buyPrice != null) {
                    final double buyPrice1 = parseDoubleSafe(buyPrice);
                    drcjqty = i == fitsSub1 ? drcjqty - fits1 : drcjqty;
                    profit1 += (currentPrice - buyPrice1) * drcjqty * rate;
                    marketValue += drcjqty * buyPrice1;
                }
            }
            // The sold-from-holding profit plus the round trip of today's bought-and-resold
            // shares: 100 + (2200 − 1800) = 500, which equals 100 × (11 − 10) + 200 × (11 − 9).
            dailyProfit = profit1 + (buyMoneyTotal - buyMoneyTotal1);
        } else {
            // Every sell fits inside the start holding, so shares kept use the previous close,
            // sells use their own price and buys use the current price; start 700, close 10,
            // current 10.5, 300 sold at 11 and 100 bought at 10.2 give 200 + 300 + 30 = 530.
            final double costPrice = zuoshoujia * yrate;
            dailyProfit += (positionCount - sellCount) * (currentPrice * rate - costPrice);
            for (final DRCJModel posttModel : sellList) {
                final int drcjqty = posttModel.dealType;
                String s = stripCurrencySymbols(posttModel.chengjiaoPrice);
                if (s != null) {
                    dailyProfit += drcjqty * (parseDoubleSafe(s) * rate - costPrice);
                }
            }
            for (final DRCJModel posttModel : buyList) {
                final int drcjqty = posttModel.dealType;
                String s = stripCurrencySymbols(posttModel.chengjiaoPrice);
                if (s != null) {
                    final double buyPrice = parseDoubleSafe(s);

                    dailyProfit += (currentPrice - buyPrice) * drcjqty * rate;
                    marketValue += drcjqty * buyPrice * rate;
                }
            }
        }

        // calculateYingKui passes model.totalAssets to formatPercent right after this call to form
        // the daily profit ratio.
        item.setTotalAssets(marketValue);
        return dailyProfit;
    }


    /**
     * 计算 无持仓 但有成交的股票。
     * 利润 = 卖出金额 - 买入金额 - 昨收价 * (卖出量 - 买入量) * 昨收汇率
     *
     * @param zuoshouStr 昨收价
     * @return 盈亏
     */
    private static double calcUnmatchedProfit(String stockCode, Vector<DRCJModel> drcjList,
                                              String zuoshouStr, final double rate, final double yrate) {
        // Fills whose price parses to 0 still add their quantity to the counts but no money to the
        // totals.
        final double zuoshou = parseDoubleSafe(stripCurrencySymbols(zuoshouStr));
        if (0 == zuoshou || TextUtils.isEmpty(stockCode)) {
            return 0.0d;
        }
        int buyCount = 0;
        int sellCount = 0;
        double sellMoneyTotal = 0;
        double buyMoneyTotal = 0;
        if (drcjList != null) {
            for (final DRCJModel model : drcjList) {
                if (null == model) {
                    continue;
                }
                if (!TextUtils.equals(stockCode, model.stockCode)) {
                    continue;
                }
                final int qty = parseIntPart(model.chengjiaoNum);
                double price = parseDoubleSafe(stripCurrencySymbols(model.chengjiaoPrice));

                if (model.isBuy) {
                    buyCount += qty;
                    if (price != 0) {
                        buyMoneyTotal += qty * price * rate;
                    }
                } else {
                    sellCount += qty;
                    if (price != 0) {
                        sellMoneyTotal += qty * price * rate;
                    }
                }
            }
        }
        // positionCount is the number of shares sold out of a holding no longer listed; if more
        // was bought than sold, or nothing was sold, no profit is reported.
        int positionCount = sellCount - buyCount;
        if (positionCount < 0 || sellCount == 0) {
            return 0.0d;
        }

        // Sold 300 at 11, bought 100 at 10.5 and close 10 give 3300 − 1050 − 10 × 200 = 250, which
        // is 200 × 1 plus 100 × 0.5.
        return sellMoneyTotal - buyMoneyTotal - zuoshou * positionCount * yrate;
    }

    /**
     * 格式化为三位小数，如 3.000
     */
    private static String formatNumber(double num) {
        return DECIMAL_FORMAT.format(num);
    }


    /**
     * 计算 盈亏比例
     * 公式：盈亏比例 = 今日盈亏 / zrzc * 100 %
     *
     * @param zrzc  资产总额
     * @param jryk  今日盈亏
     * @return 带 % 的比例字符串
     */
    private String formatPercent(double zrzc, double jryk) {
        // A zero base returns "0.00%" with two decimals, while other results have three; a profit
        // of 500 on a base of 20000 gives "2.500%".
        if (zrzc != 0) {
            return formatNumber(jryk * 100 / zrzc) + "%";
        }
        return "0.00%";
    }

    /**
     * 去掉 HK、RMB、$、US 标志
     *
     * @param price 带单位的字符串
     * @return 去掉单位后的数字
     */
    private static String stripCurrencySymbols(String price) {
        // Null and empty input are returned as given, and every occurrence of each mark is removed
        // in order, so "US" goes before "$".
        if (TextUtils.isEmpty(price)) {
            return price;
        }
        return price.replace(CURRENCY_RMB, EMPTY_UNIT).replace(CURRENCY_US, EMPTY_UNIT)
                .replace(CURRENCY_HK, EMPTY_UNIT).replace(US_SYMBOL, EMPTY_UNIT);
    }

    /**
     * 根据价格字符串获取单位和汇率
     *
     * @return 带单位和汇率的实体类
     */
    private static UnitRateModel getUnitRateOfPrice(String strPrice) {
        return getUnitRateByType(getCurrencyType(strPrice));
    }

    /**
     * 获取单位和汇率对象
     *
     * @param unitType 币种 RMB HK US
     * @return 单位的相关对象
     */
    private static UnitRateModel getUnitRateByType(String unitType) {
        // An empty type maps to the RMB entry, and an unknown type returns null.
        if (TextUtils.isEmpty(unitType)) {
            return UNIT_RATE_MODELS.get(CURRENCY_RMB);
        }
        return UNIT_RATE_MODELS.get(unitType);
    }

    /**
     * 根据价格单位定义转化数据
     *
     * @param strPrice 价格的字符串
     * @return 币种的简称
     */
    private static String getCurrencyType(String strPrice) {
        // HK is tested before US, and any other text, including a bare "$" price, counts as RMB.
        if (!TextUtils.isEmpty(strPrice)) {
            if (strPrice.contains(CURRENCY_HK)) {
                return CURRENCY_HK;
            } else if (strPrice.contains(CURRENCY_US)) {
                return CURRENCY_US;
            }
        }
        return CURRENCY_RMB;
    }

    /**
     * 根据股票代码从持仓集合中找出可用的持仓
     *
     * @return 匹配该股票代码的持仓列表
     */
    public static ArrayList<StockListModel> findActiveByCode(final String stockCode, final List<StockListModel> dataList) {
        // The loop runs over a copy of dataList, so changes made to that list during the loop do
        // not disturb it; the result is empty, never null, when nothing matches.
        ArrayList<StockListModel> result = new ArrayList<StockListModel>();

        if (null != dataList) {
            ArrayList<StockListModel> dataListCopy = new ArrayList<StockListModel>(dataList);
            for (StockListModel data : dataListCopy) {

                if (null == data) {
                    continue;
                }

                if (TextUtils.equals(data.stockCode, stockCode) && data.isEnabled()) {
                    result.add(data);
                }
            }
        }


        return result;
    }

    /**
     * 常理，盈亏 * 昨市 / 持仓金额 算出来的比例要称100 才是 盈亏比例
     *
     * @return 盈亏比例
     */
    public static double calcReturnRate(double newyingkui, double oldyingkui, String oldyingkuib, double calChengben, double oshizhi, double oshijia) {

        // The old ratio text has its "%" removed before parsing, and a null text parses to 0.
        double ref = parseDoubleSafe(null == oldyingkuib ? oldyingkuib : oldyingkuib.replace("%", ""));
        double result;
        if (newyingkui != 0 && oldyingkui != 0 && ref != 0) {
            //盈亏 与盈亏比例 正负号不同。
            if ((oldyingkui / ref) < 0) {

                if (calChengben == 0) {
                    return ref;
                }

                if (oshizhi <= 0 || oshijia <= 0) {
                    return ref;
                }
                result = newyingkui * 1000 / ((calChengben * oshizhi / oshijia) * 1000) * 100;
            } else {
                // The ×1000 and ÷1000 factors cancel, leaving newyingkui ÷ (oldyingkui ÷ ref); an
                // old profit of 200 at 20 means 10 per point, so a new profit of 300 gives 30.
                result = (newyingkui * 1000) / ((((oldyingkui * 1000) / ref) / 1000)) / 1000;
            }

            return result;

        } else if (ref != 0 && oldyingkui != 0) {

            return ref;
        }

        return 0;
    }

    /**
     * 是否是特殊股票。必须与代码数字同
     */
    public static boolean isSpecialStock(String code) {
        // Only an exact match counts, and a null code returns false.
        if (TextUtils.equals(SPECIAL_CODE_1, code) || TextUtils.equals(SPECIAL_CODE_2,
                code)) {
            return true;
        }

        for (String specialCode : REPO_CODES_204) {
            if (TextUtils.equals(specialCode, code)) {
                return true;
            }
        }

        for (String specialCode : REPO_CODES_131) {
            if (TextUtils.equals(specialCode, code)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 检测 dRCJStockList 是否包含股票
     */
    private static boolean hasDrcjRecord(String stockCode, Vector<DRCJModel> dRCJStockList) {
        // Returns true on the first fill with this code, without looking at its quantity or side.
        if (TextUtils.isEmpty(stockCode) || dRCJStockList == null) {
            return false;
        }
        for (DRCJModel data : dRCJStockList) {
            if (null == data) {
                continue;
            }
            if (stockCode.equals(data.stockCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否需要计算盈亏：代码非空且不是特殊股票
     */
    private static boolean isCalculableCode(String code) {
        // Keeps empty and special codes out of every calculation in calculateYingKui.
        if (TextUtils.isEmpty(code) || isSpecialStock(code)) {
            return false;
        }
        return true;
    }

    /**
     * 计算一个股票的持仓盈亏== 计算所有买卖金额 -（持仓数量 + 买 - 卖） * 现价
     */
    @Override
    public ChiCangYingKuiResult calculateYingKui(String[] code, String[] xianJiaArr,
                                                 String[] zuoShouArr, final ArrayList<StockListModel> stockList,
                                                 final Vector<DRCJModel> dRCJStockList, int row, boolean isNeedZCB) {
        final double ZERO = 0d;
        ChiCangYingKuiResult emptyResult = new ChiCangYingKuiResult(ZERO, ZERO, ZERO, true);

        // Without any of the four inputs, or with no rows, the zero result is returned still
        // flagged true.
        if (WeiTuoUtil.allNotNull(code, xianJiaArr, zuoShouArr, stockList) && row > 0) {
            // When WeiTuoUtil.allArraysMatchRow rejects the three arrays for this row count, the
            // result carries the false flag.
            if (!WeiTuoUtil.allArraysMatchRow(row, new String[][]{code, xianJiaArr, zuoShouArr})) {
                return new ChiCangYingKuiResult(ZERO, ZERO, ZERO, false);
            }

            double ZCBTotal = 0d;
            double TDYKTotal = 0d;
            double DRYKTotal = 0d;
            // Row i indexes code, xianJiaArr and zuoShouArr in parallel.
            for (int i = 0; i < row; ++i) {
                final String stockCode = code[i];
                if (!isCalculableCode(stockCode)) {
                    continue;
                }

                ArrayList<StockListModel> spStockList = findActiveByCode(stockCode, stockList);

                if (spStockList.isEmpty()) {

                    if (hasDrcjRecord(stockCode, dRCJStockList)) {

                        final String strZuoShou = zuoShouArr[i];
                        // The previous close is parsed without removing currency marks, so a
                        // marked value becomes 0 and the row adds nothing.
                        final double zuoshou = parseDoubleSafe(strZuoShou);
                        // A formatted double holds no currency marks, so this lookup resolves to
                        // the RMB entry.
                        UnitRateModel rateModel = getUnitRateOfPrice(String.valueOf(zuoshou));
                        double rate;
                        double yrate;
                        if (rateModel != null) {
                            rate = rateModel.rate;
                            yrate = rateModel.yRate;
                        } else {
                            rate = 1;
                            yrate = 1;
                        }

                        if (zuoshou != 0) {
                            DRYKTotal += calcUnmatchedProfit(stockCode, dRCJStockList, String.valueOf(zuoshou), rate, yrate);
                        }

                    }
                } else {
                    for (final StockListModel model : spStockList) {

                        final String chenben = model.chenben;
                        final int holdingType = model.stockType;


                        if (null == chenben) {
                            continue;
                        }
                        double rate;
                        double yrate;
                        String unit;
                        // zhangdieAmount holds the parsed cost price, and holdingCount holds the
                        // integer part of the holdings text.
                        model.zhangdieAmount = parseDoubleSafe(stripCurrencySymbols(chenben));
                        model.holdingCount = parseIntPart(model.holdings);


                        // The currency comes from the marks on the cost text, so an unmarked cost
                        // counts as RMB.
                        String currencyType = getCurrencyType(chenben);

                        final UnitRateModel unitRateModel = getUnitRateByType(currencyType);
                        if (unitRateModel != null) {
                            rate = unitRateModel.rate;
                            yrate = unitRateModel.yRate;
                            unit = unitRateModel.unit;
                        } else {
                            unit = EMPTY_UNIT;
                            rate = 1;
                            yrate = 1;
                        }

                        // A negative cost total is left out of ZCBTotal.
                        if (isNeedZCB) {
                            double ZCB = model.zhangdieAmount * model.holdingCount * rate;
                            if (ZCB >= 0) {
                                ZCBTotal += ZCB;
                            }
                        }

                        //暂时只计算人民币 普通持仓 的盈亏
                        if (CURRENCY_RMB.equals(currencyType) && holdingType == 1) {
                            final double xianjia = parseDoubleSafe(xianJiaArr[i]);
                            double zuoshou = parseDoubleSafe(zuoShouArr[i]);

                            // Without a current price neither the value update nor today's profit
                            // can be computed for this holding.
                            if (xianjia == 0) {
                                // This skips only the current holding, so the other holdings of
                                // this code are still processed.
                                continue;
                            }

                            // A missing previous close falls back to the cost price, so
                            // calcPositionProfit does not return 0 at once.
                            if (zuoshou == 0) {
                                zuoshou = model.zhangdieAmount;
                            }

                            //记录旧的数据。便于后面判断盈亏变化
                            model.oldMarketValue = parseDoubleSafe(stripCurrencySymbols(model.oldMarketValueText));
                            model.oldXianjia = parseDoubleSafe(stripCurrencySymbols(model.oldPrice));
                            model.oldYingkui = parseDoubleSafe(stripCurrencySymbols(model.oldYingkuiText));
                            // These old values must be read before updateStockPrice rewrites the
                            // price, value and profit text, because it computes the new figures
                            // from them.
                            model.assetsValue = parseDoubleSafe(stripCurrencySymbols(model.marketValue));

                            boolean isSuc = updateStockPrice(model, xianjia, unit);
                            // Parsed again because updateStockPrice passes the new market value to
                            // setMarketValue.
                            model.assetsValue = parseDoubleSafe(stripCurrencySymbols(model.marketValue));
                            if (isSuc) {

                                // TDYK is the change in market value caused by the new price,
                                // converted by the rate before it is summed.
                                double TDYK = calcValueDiff(model.assetsValue, model.oldMarketValue);
                                if (TDYK != ZERO) { //0 && -0.000 正负零不必理会。
                                    TDYKTotal += TDYK * rate;
                                }

                                // calcPositionProfit also sets the holding's total assets, which
                                // the ratio on the next lines uses.
                                final double jryk = calcPositionProfit(model, dRCJStockList, zuoshou, rate, yrate);

                                model.setDailyProfit(formatNumber(jryk));
                                model.setDailyProfitRatio(formatPercent(model.totalAssets, jryk));

                                DRYKTotal += jryk;


                            }
                        }
                    }

                }

            }

            // Three totals are returned: the market value change, today's profit, and the cost
            // total when isNeedZCB is set.
            return new ChiCangYingKuiResult(TDYKTotal, DRYKTotal, ZCBTotal, true);
        }

        //行情或持仓数据为空
        return emptyResult;
    }

    /**
     * 更新股票价格与市值盈亏
     */
    private static boolean updateStockPrice(StockListModel item, double price, String unit) {
        //本次更新的持有市值
        double marketValue;
        // reference takes the cost price and is used both as the rewritten cost text and as the
        // cost given to calcReturnRate.
        double reference = 0.0d;


        final String bak = item.oldYingkuibi;
        final double buy = item.oldXianjia;
        // Only a holding with old price text whose price has moved gets rewritten; otherwise the
        // text is left as it is and true is still returned.
        if (item.oldPrice != null && buy != price) {

            reference = item.zhangdieAmount;

            final double shangZhJY = item.oldYingkui;

            item.setXianjia(unit + formatNumber(price));

            item.setChenben(unit + formatNumber(reference));
            final double oldMarketValue = item.oldMarketValue;
            // A false return makes calculateYingKui skip both the value change and today's profit
            // for this holding.
            if (price == 0 || item.chenben == null) {
                return false;
            }
            // The old value scaled by the price ratio: 1200 × 12.6 ÷ 12 = 1260.
            marketValue = calcAdjustedMarketValue(oldMarketValue, price, buy);
            item.setMarketValue(unit + formatNumber(marketValue));

            // The old profit moved by the value change: 200 + 1260 − 1200 = 260.
            double shangZhTotalGL = calcAdjustedProfit(shangZhJY, marketValue, oldMarketValue);

            double shangZhTotalGLB = calcReturnRate(shangZhTotalGL, shangZhJY, bak, reference, oldMarketValue, buy);
            item.setYingkui(unit + formatNumber(shangZhTotalGL));
            item.setYingkuibi(formatNumber(shangZhTotalGLB) + "%");

            return true;
        }
        return true;
    }


    /**
     * 按现价与旧价的比例调整市值
     *
     * @param oldsz    老市值
     * @param nxianjia 现价
     * @param oxianjia 旧价
     * @return 新市值
     */
    private static double calcAdjustedMarketValue(double oldsz, double nxianjia, double oxianjia) {
        // If any input is zero the old value is returned unchanged; the ×1000 and ÷1000 cancel.
        if (oldsz != 0 && nxianjia != 0 && oxianjia != 0) {

            return (((oldsz * nxianjia) * 1000 / oxianjia) / 1000);
        }
        return oldsz;
    }


    /**
     * 计算 市值的变化量
     *
     * @param nshizhi 新市值
     * @param oshizhi 老市值
     */

    private static double calcValueDiff(double nshizhi, double oshizhi) {

        // If either value is zero the change is 0, so a missing value is not counted as a whole
        // gain or loss.
        if (nshizhi != 0 && oshizhi != 0) {
            return ((nshizhi * 1000) - (oshizhi * 1000)) / 1000;
        }
        return 0.0d;
    }

    /**
     * 旧盈亏 + 新市值 - 老市值
     *
     * @param oldyingkui 旧盈亏
     * @param nshizhi    新市值
     * @param oshizhi    老市值
     */
    private static double calcAdjustedProfit(double oldyingkui, double nshizhi, double oshizhi) {

        // If any input is zero the old profit is kept unchanged.
        if (oldyingkui == 0 || nshizhi == 0 || oshizhi == 0) {
            return oldyingkui;
        }

        return ((oldyingkui * 1000) + (nshizhi * 1000) - (oshizhi * 1000)) / 1000;
    }

    /**
     * Null returns 0; an empty or unparsable string logs the exception and returns 0, so callers
     * treat 0 as "no value".
     */
    public static double parseDoubleSafe(String number) {
        double result = 0;
        try {
            if (null == number) {
                return result;
            }
            result = Double.parseDouble(number);
        } catch (NumberFormatException e) {
            Log.printStackTrace(e);
        }
        return result;
    }

    /**
     * Cuts at the first "." and drops the sign, so "300.00" gives 300 and "-200" gives 200; ".5"
     * or a value beyond int range logs and returns 0.
     */
    private static int parseIntPart(String number) {
        int result = 0;
        try {
            if (null == number) {
                return result;
            }
            final int pos = number.indexOf(".");
            if (pos != -1 && pos < number.length()) {
                number = number.substring(0, pos);
            }
            result = Integer.valueOf(number);
            result = Math.abs(result);
        } catch (NumberFormatException e) {
            Log.printStackTrace(e);
        }
        return result;
    }
    /**
     * Holds a rate for trade and current prices, a yRate for the previous close and a unit prefix
     * for display text.
     */
    public static class UnitRateModel {
        public double rate;
        public double yRate;
        public String unit;

        UnitRateModel(double rate, double yrate, String unit) {
            this.rate = rate;
            this.yRate = yrate;
            this.unit = unit;
        }

        /**
         * Leaves both rates at 0 and the unit null.
         */
        UnitRateModel() {
        }
    }

}
