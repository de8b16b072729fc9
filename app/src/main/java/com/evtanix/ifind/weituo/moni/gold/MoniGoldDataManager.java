/*
 * Turns the counter's position table into MoniGoldChicangTablemodel rows, builds the quote request
 * for those rows, and re-prices the rows when quote tables arrive. parseChiCangList produces the
 * rows and buildStockListParam turns them into a request. Quote results pass through
 * refreshChiCangList into refreshChiCangModel, which writes the new profits, rate and latest price
 * back into the same row objects. Per-metal figures (stock code, name, trade unit, quote price
 * unit) come from MoniGoldTradeUtils, keyed by each row's agreement code. A lazily created
 * singleton also keeps the current simulated account and builds fixed counter info.
 */
package com.evtanix.ifind.weituo.moni.gold;

import android.text.TextUtils;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MoniGoldDataManager {


    /**
     * buildStockListParam writes this prefix followed by stock codes joined with SEPARATOR, e.g.
     * "stocklist=S1|S2".
     */
    private static final String STOCK_LIST_PREFIX = "stocklist=";
    private static final String SEPARATOR = "|";

    private static MoniGoldDataManager sInstance;

    private AccountMoniGold mMoniGoldAccount = null;

    private MoniGoldDataManager() {
    }

    public static MoniGoldDataManager getInstance() {
        if (sInstance == null) {
            sInstance = new MoniGoldDataManager();
        }
        return sInstance;
    }

    /**
     * 计算盈亏金额
     * @param holdAvgPrice 成本价
     * @param latsetPrice 最新价
     * @param tradeLots 交易手数
     * @param tradeUnit 交易单位
     * @param quotePriceUnit 报价单位
     * @return 盈亏金额
     */
    private static String calculateProfit(double holdAvgPrice, double latsetPrice, int tradeLots, int tradeUnit, float quotePriceUnit) {
        // Profit is (latest - hold) × lots × tradeUnit × quotePriceUnit, rounded to the nearest
        // whole amount; callers pass the prices swapped for short rows so a gain stays positive.
        // Example: hold 300.00, latest 301.50, 2 lots, unit 1000, quote unit 1 gives 1.5 × 2 ×
        // 1000 = 3000, returned as "3000".
        return String.valueOf(Math.round((latsetPrice - holdAvgPrice) * tradeLots * tradeUnit * quotePriceUnit));
    }

    /**
     * 计算盈亏比例
     * @param holdAvgPrice 成本价
     * @param latsetPrice 最新价
     * @param isDuo 是否是多仓
     * @return 盈亏比例
     */
    private static String calculateProfitRate(double holdAvgPrice, double latsetPrice, boolean isDuo) {
        // The change is taken relative to holdAvgPrice, which refreshChiCangModel fills with the
        // open average; a long row gains when the price rises, a short row when it falls. Example:
        // open 300, latest 297, short gives (300 - 297) / 300 × 100 = 1 before formatting. A zero
        // price does not throw in double arithmetic but yields an infinite or NaN rate.
        if (isDuo) {
            return MoniGoldTradeUtils.formatDecimal((((latsetPrice - holdAvgPrice)) / holdAvgPrice) * 100, 2) + MoniGoldConstant.PERCENT;
        } else {
            return MoniGoldTradeUtils.formatDecimal((((holdAvgPrice - latsetPrice)) / holdAvgPrice) * 100, 2) + MoniGoldConstant.PERCENT;
        }
    }

    /**
     * 验证刷新数据的有效性
     */
    public static boolean isDataValid(int row, String[]... data){
        // Valid only when row is positive and every array is non-null with exactly row entries;
        // with no arrays passed, any positive row is valid.
        if (row <= 0) return false;
        for (String[] item : data) {
            if (item == null) return false;
            if (item.length != row) return false;
        }
        return true;
    }

    /**
     * 返回当前的代码是否属于黄金品种
     */
    public static boolean isGoldStock(EQBasicStockInfo info) {
        // Exact, case-sensitive match of mStockCode against GOLD_CODES; a null info is never gold.
        List<String> list = Arrays.asList(MoniGoldConstant.GOLD_CODES);
        if (info != null && list.contains(info.mStockCode)){
            return true;
        }
        return false;
    }

    /**
     * 根据最新价刷新单条持仓model
     *
     * @param tableModel 持仓model
     */
    public void refreshChiCangModel(MoniGoldChicangTablemodel tableModel, String latsetPrice, MoniGoldMetalModel model) {
        if (tableModel == null || model == null) {
            return;
        }
        // A missing or non-numeric quote resets only the two new profit fields to "--", leaving
        // the latest price and rate as they were, unlike the non-positive price branch below.
        if (TextUtils.isEmpty(latsetPrice) || !StringUtils.isNumeric(latsetPrice)) {
            //=============== 数据重置 ===============
            tableModel.setNewFuDongYingKui(MoniGoldConstant.EMPTY_VALUE);
            tableModel.setNewChiCangYingKui(MoniGoldConstant.EMPTY_VALUE);
            //=============== 数据重置 ===============
            return;
        }
        String holdAvgPriceStr   = tableModel.getChiCangJunJia();
        String openAvgPriceStr   = tableModel.getKaiCangJunJia();
        String tradeLotsStr      = tableModel.getShouShu();
        double holdAvgPrice;
        double openAvgPrice;
        double latestPriceDouble;
        int tradeLots;           // 交易手数
        int tradeUnit;           // 交易单位
        float quotePriceUnit;    // 报价单位
        // If the hold average, the open average or the lots is not numeric, the row is left
        // entirely unchanged.
        if (StringUtils.isNumeric(holdAvgPriceStr) && StringUtils.isNumeric(openAvgPriceStr) && StringUtils.isNumeric(tradeLotsStr)) {
            //=============== 数据转换 ===============
            holdAvgPrice      = Double.parseDouble(holdAvgPriceStr);
            openAvgPrice      = Double.parseDouble(openAvgPriceStr);
            latestPriceDouble = Double.parseDouble(latsetPrice);
            tradeLots         = Integer.parseInt(tradeLotsStr);
            tradeUnit         = model.getTradeUnit();
            quotePriceUnit    = model.getQuotePriceUnit();
            //=============== 数据转换 ===============
        } else {
            return;
        }
        boolean isDuo = tableModel.isDuo();
        // These defaults stand when the latest price equals the matching average, so an unchanged
        // price shows "0" and "0%".
        String  holdProfit                  = "0";   // 持仓盈亏
        String  floatOpenProfit             = "0";   // 浮动盈亏
        String  floatOpenProfitRate         = "0%";  // 浮动盈亏比例
        // A zero or negative quote is treated as no price: all four refreshed fields become "--".
        if (latestPriceDouble <= 0) {
            //=============== 数据重置 ===============
            tableModel.setNewChiCangYingKui(MoniGoldConstant.EMPTY_VALUE);
            tableModel.setNewFuDongYingKui(MoniGoldConstant.EMPTY_VALUE);
            tableModel.setZuixinjia(MoniGoldConstant.EMPTY_VALUE);
            tableModel.setHoldProfitRate(MoniGoldConstant.EMPTY_VALUE);
            //=============== 数据重置 ===============
            return;
        }
        // Holding profit is measured against the hold average; exact double equality skips the
        // calculation and leaves "0".
        if (latestPriceDouble != holdAvgPrice) {  // 如果当且仅当最新价等于当前的持仓均价才重置为0
            double start;
            double end;
            // Short rows swap the arguments so calculateProfit computes hold - latest. Example:
            // short, hold 5000, latest 4990, 1 lot, unit 1000, quote unit 1 gives 10 × 1000 =
            // 10000.
            if (isDuo) {                // 如果是买多的盈亏金额，则是最新价减去持仓均价
                start = holdAvgPrice;
                end = latestPriceDouble;
            } else {
                start = latestPriceDouble;
                end = holdAvgPrice;
            }
            holdProfit = calculateProfit(start, end, tradeLots, tradeUnit, quotePriceUnit);
        }
        // Floating profit and its rate use the open average instead; the rate is computed only
        // here, so an unchanged price keeps "0%".
        if (latestPriceDouble != openAvgPrice) {   // 如果当且仅当最新价等于开仓均价才重置为0
            double start;
            double end;
            if (isDuo) {
                start = openAvgPrice;
                end   = latestPriceDouble;
            } else {
                start = latestPriceDouble;
                end   = openAvgPrice;
            }
            floatOpenProfit = calculateProfit(start, end, tradeLots, tradeUnit, quotePriceUnit);
            floatOpenProfitRate = calculateProfitRate(openAvgPrice, latestPriceDouble, isDuo);
        }
        //=============== 数据填充 ===============
        tableModel.setNewChiCangYingKui(holdProfit);
        tableModel.setNewFuDongYingKui(floatOpenProfit);
        // The quote is re-formatted with two decimals, so a more precise price loses digits in the
        // display.
        tableModel.setZuixinjia(MoniGoldTradeUtils.formatDecimal(latestPriceDouble, 2));
        tableModel.setHoldProfitRate(floatOpenProfitRate);
        //=============== 数据填充 ===============
    }

    /**
     * 构建柜台信息
     */
    public WeituoYYBInfo buildYybInfo() {
        WeituoYYBInfo weituoYyb = new WeituoYYBInfo();
        weituoYyb.accountType = MoniGoldConstant.ACCOUNT_TYPE;
        weituoYyb.area = MoniGoldConstant.PROVINCE;
        weituoYyb.qsName = MoniGoldConstant.QS_NAME;
        weituoYyb.qsId = MoniGoldConstant.QS_ID;
        weituoYyb.wtId = MoniGoldConstant.YYB_ID;
        weituoYyb.wtId = MoniGoldConstant.WT_ID;
        weituoYyb.yybName = MoniGoldConstant.YYB_NAME;
        weituoYyb.remark = MoniGoldConstant.REMARK;
        return weituoYyb;
    }

    public AccountMoniGold getMoniGoldAccount() {
        return mMoniGoldAccount;
    }

    /**
     * 拼接持仓品种的行情代码请求参数，无持仓时返回null
     */
    public String buildStockListParam(List<MoniGoldChicangTablemodel> list) {
        // A null or empty list gives null, but a non-empty list whose codes map to no metal gives
        // an empty string, so callers must test for both.
        if (list != null && list.size() > 0) {
            Iterator<MoniGoldChicangTablemodel> iter = list.iterator();
            List<String> codes = new ArrayList<String>();
            while (iter.hasNext()) {
                MoniGoldChicangTablemodel model = iter.next();
                Map<String, MoniGoldMetalModel> metal = MoniGoldTradeUtils.getAgreementCodeMap();
                // Rows are matched by agreement code; codes missing from the map are skipped
                // silently.
                MoniGoldMetalModel goldModel = metal.get(model.getCode());
                if (goldModel != null) {
                    // Duplicates are dropped, keeping first-seen order, so a long and a short row
                    // on the same metal request one quote.
                    if (!codes.contains(goldModel.getStockCode())) {
                        codes.add(goldModel.getStockCode());
                    }
                }
            }
            int count = codes.size();
            StringBuffer sb = new StringBuffer();
            if (count > 0) {
                sb.append(MoniGoldDataManager.STOCK_LIST_PREFIX);
                for (int i = 0; i < count; i++) {
                    sb.append(codes.get(i));
                    sb.append(MoniGoldDataManager.SEPARATOR);
                }
                // Removes the separator appended after the last code; this runs only when count >
                // 0, so there is always one to remove.
                sb.deleteCharAt(sb.length() - 1);
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * 解析持仓数据
     *
     * @param model 返回的表格数据
     * @return 持仓列表，数据无效时返回null
     */
    public List<MoniGoldChicangTablemodel> parseChiCangList(StuffBaseStruct model) {
        // Any other struct type, and null, gives null.
        if (!(model instanceof StuffTableStruct)) return null;

        StuffTableStruct stuffModel = (StuffTableStruct) model;
        //----------------- 返回列数据 ------------------
        int recordNum = stuffModel.getRow();                           // 持仓数量
        String dashuzu[] = stuffModel.getData(MoniGoldConstant.ID_STOCK_CODE);    // 证券代码
        String duokongbiaojishuzu[] = stuffModel.getData(MoniGoldConstant.ID_DUO_KONG);     //多空标记的数组
        String keyongshuliangshuzu[] = stuffModel.getData(MoniGoldConstant.ID_KE_YONG);  //可用数量的数组
        String chicangshoushushuzu[] = stuffModel.getData(MoniGoldConstant.ID_SHOU_SHU);//持仓手数的数组
        String chicangjunjiashuzu[] = stuffModel.getData(MoniGoldConstant.ID_CHI_CANG_JUN_JIA); //持仓均价的数组
        String chicangyingkuishuzu[] = stuffModel.getData(MoniGoldConstant.ID_CHI_CANG_YING_KUI); //持仓盈亏的数组
        String kaicangjunjiashuzu[] = stuffModel.getData(MoniGoldConstant.ID_KAI_CANG_JUN_JIA);//开仓均价的数组
        String fudongyingkuishuzu[] = stuffModel.getData(MoniGoldConstant.ID_FU_DONG_YING_KUI); //浮动盈亏的数组
        String zuixinjiasuzu[] = stuffModel.getData(MoniGoldConstant.ID_ZUI_XIN_JIA); //最新价

        // If any checked column is missing or its length differs from the row count, the whole
        // table is rejected with null rather than parsed partially.
        boolean bRet = MoniGoldDataManager.isDataValid(recordNum, dashuzu,
                duokongbiaojishuzu, keyongshuliangshuzu,
                chicangshoushushuzu, chicangjunjiashuzu,
                chicangyingkuishuzu, kaicangjunjiashuzu,
                fudongyingkuishuzu);
        if (!bRet) {
            return null;
        }
        List<MoniGoldChicangTablemodel> list = new ArrayList<MoniGoldChicangTablemodel>();
        String empty = MoniGoldConstant.EMPTY_VALUE;
        for (int i = 0; i < recordNum; i++) {//单一的数据
            String code  = dashuzu[i];
            String name;
            String margin;              // 保证金
            String holdProfitRate   = empty;  // 浮动盈亏比例

            String holdProfit       = chicangyingkuishuzu[i];  // 持仓盈亏
            Map<String, MoniGoldMetalModel> map = MoniGoldTradeUtils.getAgreementCodeMap();
            MoniGoldMetalModel metalModel = map.get(code);
            // An agreement code unknown to MoniGoldTradeUtils leaves the name and the margin as
            // "--".
            if (metalModel == null) {
                name = empty;
            } else {
                name = metalModel.getName();
            }
            // Holding profit is rounded to a whole amount, e.g. "1234.56" becomes "1235";
            // non-numeric text is kept as sent.
            if (StringUtils.isNumeric(holdProfit)) {
                holdProfit = String.valueOf(Math.round(Double.parseDouble(holdProfit)));
            }
            String openAvgPrice = kaicangjunjiashuzu[i];//开仓均价
            String lots = chicangshoushushuzu[i];       // 持仓手数
            if (StringUtils.isNumeric(openAvgPrice) && StringUtils.isInt(lots) && metalModel != null) {
                double openAvgPriceDouble = Double.valueOf(openAvgPrice);
                int    lotsInt = Integer.valueOf(lots);
                // Margin = open average × trade unit × quote price unit × lots ×
                // DEFAULT_MARGIN_RATE (0.1), formatted with two decimals. Example: 300 × 1000 × 1
                // × 2 × 0.1 = 60000.
                margin = String.valueOf
                        (MoniGoldTradeUtils.formatDecimal(openAvgPriceDouble
                        * metalModel.getTradeUnit()
                        * metalModel.getQuotePriceUnit() * lotsInt * MoniGoldConstant.DEFAULT_MARGIN_RATE, 2));
            } else {
                margin = empty;
            }
            // An empty floating profit becomes "--" only in newFuDongYingKui; fuDongYingKui keeps
            // the raw text, and newChiCangYingKui starts as the same rounded holdProfit given to
            // chiCangYingKui.
            String floatProfit = fudongyingkuishuzu[i].length() == 0 ? empty : fudongyingkuishuzu[i];//浮动盈亏
            MoniGoldChicangTablemodel model2 = new MoniGoldChicangTablemodel(code, name, duokongbiaojishuzu[i], keyongshuliangshuzu[i], chicangshoushushuzu[i], kaicangjunjiashuzu[i], fudongyingkuishuzu[i], chicangjunjiashuzu[i],holdProfit, zuixinjiasuzu[i], margin, holdProfitRate, floatProfit, holdProfit);
            list.add(model2);
        }
        return list;
    }

    /**
     * 刷新持仓数据
     *
     * @param model 行情数据
     */
    public void refreshChiCangList(StuffTableStruct model, List<MoniGoldChicangTablemodel> list) {
        if (list == null) return;
        // In the quote table, column 4 holds the stock code and column 10 the latest price; all
        // four columns read here must pass isDataValid or nothing is refreshed.
        int recordNum = model.getRow();                              // 记录条数
        String dashuzu[] = model.getData(4);   // 证券代码
        String zuixinjiashuzu[] = model.getData(10);   //最新价的数组

        String newFloatProfitRateSuzu[] = model.getData(6);
        String newHoldProfitSuzu[] = model.getData(34338);
        boolean bRet = MoniGoldDataManager.isDataValid(recordNum, dashuzu,
                zuixinjiashuzu, newFloatProfitRateSuzu,
                newHoldProfitSuzu);
        if (!bRet) return;
        // Every quote row is compared against every position, so several positions on one metal,
        // such as a long and a short row, all get the same price.
        for (int i = 0; i < recordNum; i++) {
            String code = dashuzu[i];
            String latsetPrice = zuixinjiashuzu[i];
            //=============== 构建持仓model ===============
            for (MoniGoldChicangTablemodel tableModel : list) {
                if (tableModel == null || tableModel.getCode() == null) continue;
                MoniGoldMetalModel model1 = MoniGoldTradeUtils.getModelByAgreementCode(tableModel.getCode());
                if (model1 == null) continue;
                if (TextUtils.equals(code, model1.getStockCode())) {
                    this.refreshChiCangModel(tableModel, latsetPrice, model1);
                }
            }
            //=============== 构建持仓model ===============
        }
    }

    /**
     * Until this is called, getMoniGoldAccount returns null.
     */
    public void setMoniGoldAccount(AccountMoniGold account) {
        this.mMoniGoldAccount = account;
    }
}
