/*
 * Keeps a history of executed deals for each trading account and turns those deals into buy/sell
 * chart point models for K-line and intraday views. One lazily created instance loads the history
 * list from a JSON file in the app's files directory. handleHistoryDealResponse merges network
 * responses into that list, and saveHistoryCache writes the whole list back after each change.
 * buildKbsPoints groups deals into periods with a processor from KlineBsPointDataProcessorFactory,
 * and buildKbsPointModel reduces each group to one averaged marker. buildBsPointModels maps one
 * day's deals to minute indexes. The stock, kline type and callback stored by getKbsPointData are
 * shared state: the builders and the response handlers read them later, and the callback receives
 * the integers 1 to 4 from the response paths.
 */
package com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.evtanix.android.base_common_util.DateUtil;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.BSPointUtils;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.dataprocess.AbstractKlineBsPointDataProcessor;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.dataprocess.factory.KlineBsPointDataProcessorFactory;
import com.evtanix.android.weituo.WeiTuoUtil;
import com.evtanix.android.weituo.hstrade.util.UserInfoUtil;
import com.evtanix.android.weituo.model.BSPointModel;
import com.evtanix.android.weituo.model.KBSPointModel;
import com.evtanix.android.weituo.yyb.BaseAccount;
import com.evtanix.hxutils.util.FileUtils;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.weituo.ykfx.YKAccount;
import com.evtanix.ifind.weituo.ykfx.YKManagerProxy;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKUpdateDataListener;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.landevex.utils.DataSizeUtils;
import com.landevex.utils.StringUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as a YKUpdateDataListener. Only the success notification does work: it rereads local points
 * for the stock and kline type stored by the last getKbsPointData call.
 */
public class KlineBSPointDataManager implements YKUpdateDataListener {

    private static final String TAG = "KlineBSPointDataManager";

    /**
     * Length of a deal time that holds only a yyyyMMdd date rather than a millisecond timestamp.
     * hasDateOnlyDeal uses it to detect cached entries in that date-only form.
     */
    private static final int DATE_LENGTH = 8;

    // <editor-fold defaultstate="collapsed" desc="协议key">

    public static final String ERROR_CODE_KEY = "error_code";

    /**
     * Response object that carries the deal array, the date range, lastsync, the account fields
     * and new_data_flag.
     */
    public static final String EX_DATA_KEY = "ex_data";

    /**
     * Holds the deal array both in network responses and in each account entry of the history
     * cache file.
     */
    private static final String DATA_KEY = "data";

    private static final String ACCOUNT_KEY = "zjzh";

    private static final String QS_ID_KEY = "qsid";

    private static final String LAST_SYNC_KEY = "lastsync";

    private static final String ACCOUNT_NATURE_TYPE_KEY = "accountNatureType";

    private static final String STATUS_KEY = "status";

    private static final String START_DATE_KEY = "startdate";

    private static final String END_DATE_KEY = "enddate";

    private static final String OP_KEY = "op";

    /**
     * Per-deal keys. KlineBSDealModel.toJson writes the same names as literals, so the cache file
     * and the response share one deal layout, and renaming one side breaks reloading.
     */
    private static final String STOCK_CODE_KEY = "zqdm";

    private static final String DEAL_TIME_KEY = "sj";

    private static final String DEAL_PRICE_KEY = "cjjg";

    private static final String DEAL_NUM_KEY = "sl";

    private static final String PROFIT_KEY = "sjsy";

    private static final String NUM_AFTER_DEAL_KEY = "gpye";

    private static final String NEW_DATA_FLAG_KEY = "new_data_flag";

    /**
     * Expected error_code for a usable response. On a successful merge it is also stored as the
     * account model's data status.
     */
    private static final String SUCCESS_CODE = "0";

    /**
     * An error_code equal to this value sends the response to handleAccountInvalidResult instead
     * of the success or failure paths.
     */
    private static final String ACCOUNT_INVALID_CODE = "-2";

    /**
     * Data status written by handleAccountInvalidResult. That path also drops the account's deals.
     */
    private static final String NO_ACCOUNT_CODE = "-3";

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="缓存">

    private static final String SPECIAL_QS_ID = "56";

    /**
     * Read once in the constructor, rewritten in full by every saveHistoryCache call, and deleted
     * by clearAllCache.
     */
    private static final String HISTORY_CACHE_FILE_NAME = "history_kbs_cache_data.txt";

    private static final String TODAY_CACHE_FILE_NAME = "today_kbs_cache_data.txt";

    /**
     * SPUtils name under which the last new_data_flag that cleared an account's cache is kept.
     * Each value is keyed by buildAccountKey.
     */
    private static final String CLEAR_CACHE_FLAG_KEY = "kbs_clear_cache_flag";

    /**
     * At most one model per account is expected, since lookups stop at the first match. The cache
     * file stores the list in this order.
     */
    private final List<KlineBSHistoryDataModel> historyDataModels = new ArrayList<KlineBSHistoryDataModel>();

    /**
     * One client per account. Both the lookup in requestHistoryData and removal in
     * removeNetworkClient synchronize on this list.
     */
    private final List<KlineBSHistoryDataNetworkClient> networkClients = new ArrayList<KlineBSHistoryDataNetworkClient>();

    // </editor-fold>

    public static final int SHOW_TYPE_NONE = 0;

    public static final int SHOW_TYPE_FOUR = 4;

    public static final int SHOW_TYPE_FIVE = 5;

    // <editor-fold defaultstate="collapsed" desc="其他字段">

    private int currentKlineType;

    /**
     * Set by both request paths. buildKbsPoints reads it to choose the period processor, and
     * buildBsPointModels reads it to tell Hong Kong stocks from others.
     */
    private EQBasicStockInfo currentStockInfo;

    /**
     * Receives a status integer. The response paths clear it after delivering 2 or 3, but keep it
     * after 1 or 4, so a later response can still reach it.
     */
    private KlineBSPointDataGetCallback dataGetCallback;

    private boolean requestPending = false;

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="单例类">

    public static class SingletonHolder {
        /**
         * Built when the holder class is first initialized, which happens on the first getInstance
         * call. The constructor's file read runs on that calling thread.
         */
        private static KlineBSPointDataManager instance = new KlineBSPointDataManager();

        private SingletonHolder() {
        }
    }

    public static KlineBSPointDataManager getInstance() {
        return SingletonHolder.instance;
    }

    // </editor-fold>

    private KlineBSPointDataManager() {
        // Loading here means previously saved accounts are in historyDataModels before any
        // response tries to merge into them.
        loadHistoryCache();
    }

    private boolean hasCachedAccount(BaseAccount account) {
        return false;
    }

    private boolean needsRefresh(BaseAccount currentAccount) {
        return false;
    }

    /**
     * 发起网络请求，同一账号复用已有的请求客户端
     */
    private void requestHistoryData(String startDate, String endDate, BaseAccount currentAccount,
            boolean isRequestKBSDataAfterLogin) {
        KlineBSHistoryDataNetworkClient client = null;
        // The lookup and the add are guarded by the same lock, so concurrent callers share one
        // client per account.
        synchronized (networkClients) {
            // The loop does not break, so if several clients match the account, the last one is
            // reused.
            for (KlineBSHistoryDataNetworkClient networkClient : networkClients) {
                if (networkClient.isSameAccount(currentAccount)) {
                    client = networkClient;
                }
            }
            if (client == null) {
                client = new KlineBSHistoryDataNetworkClient();
                networkClients.add(client);
            }
        }
        // Called after the synchronized block, so the lock covers only the list lookup and the
        // insertion.
        client.requestHistoryData(startDate, endDate, isRequestKBSDataAfterLogin);
    }

    private void requestDealsForPeriod(@Nullable String startDate, @Nullable String endDate,
            @NonNull final BaseAccount currentAccount) {
    }

    /**
     * 将毫秒时间转换为yyyyMMddHHmm格式，非法输入返回空串
     */
    public String millisToTime(String dateStr) {
        // Long.valueOf throws NumberFormatException for null or non-numeric text such as "abc".
        // Such input therefore yields an empty string instead of propagating.
        try {
            return DateUtil.formatMillisAs(Long.valueOf(dateStr), "yyyyMMddHHmm");
        } catch (NumberFormatException e) {
            return "";
        }
    }

    // <editor-fold defaultstate="collapsed" desc="协议处理&模型构造">

    /**
     * 清除账号对应的缓存数据
     */
    public boolean removeCacheForAccount(@NonNull BaseAccount baseAccount) {
        // Removes at most one model, the first that matches the account, and leaves the file
        // untouched. Callers must call saveHistoryCache to persist the removal, as
        // handleHistoryDealResponse does.
        HXLog.xcsKbsLogger().i(TAG, "remove cache kline bspoint data");
        synchronized (historyDataModels) {
            Iterator<KlineBSHistoryDataModel> iterator = historyDataModels.iterator();
            while (iterator.hasNext()) {
                KlineBSHistoryDataModel model = iterator.next();
                if (model.matchesAccount(baseAccount)) {
                    iterator.remove();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断是否为买数据
     */
    private boolean isBuyDeal(KlineBSDealModel klineBSDealModel) {
        // A match anywhere in the type counts. Network deals store op as text from optInt, such as
        // "1". Because buildKbsPointModel tests buy before sell, a type that contains both markers
        // is counted as a buy.
        return klineBSDealModel.dealType.contains("买")
                || klineBSDealModel.dealType.contains("1");
    }

    /**
     * 判断是否为过滤数据
     */
    private boolean isStaleDeal(KlineBSDealModel klineBSDealModel) {
        // A deal whose millisecond time falls on a date that KlineBSPointUtils reports as a
        // non-trade date is treated as stale. A null deal is never stale, so mergeDealModels keeps
        // it.
        if (klineBSDealModel != null) {
            String formattedDate = formatDate(klineBSDealModel.getDealTime());
            return KlineBSPointUtils.isNonTradeDate(formattedDate);
        }
        return false;
    }

    /**
     * 判断是否包含日期格式的数据
     */
    private boolean hasDateOnlyDeal(List<KlineBSDealModel> klineBSDealModelList) {
        // Returns true as soon as one deal time is exactly eight characters long, such as a bare
        // yyyyMMdd value. A null or empty list returns false.
        if (klineBSDealModelList != null && klineBSDealModelList.size() != 0) {
            for (KlineBSDealModel deal : klineBSDealModelList) {
                if (deal.getDealTime().length() == DATE_LENGTH) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断是否为卖数据
     */
    private boolean isSellDeal(KlineBSDealModel klineBSDealModel) {
        // Mirrors isBuyDeal, matching either the sell character or the digit 2 anywhere in the
        // type.
        return klineBSDealModel.dealType.contains("卖")
                || klineBSDealModel.dealType.contains("2");
    }

    /**
     * 新规则批样本数据
     */
    private List<KBSPointModel> requestNewRuleData(EQBasicStockInfo eqBasicStockInfo,
            KlineBSPointDataGetCallback dataCallback, int klineType) {
        // Records the stock, callback and kline type for later response handling and
        // notifyYKUpdateDataSucc. It returns null, so a caller on this path gets no list
        // synchronously.
        currentStockInfo = eqBasicStockInfo;
        dataGetCallback = dataCallback;
        currentKlineType = klineType;
        return null;
    }

    private List<KBSPointModel> getLocalKbsPoints(EQBasicStockInfo currentStockInfo, int currentKlineType) {
        return null;
    }

    /**
     * 旧规则批样本数据
     */
    private List<KBSPointModel> requestLegacyData(EQBasicStockInfo eqBasicStockInfo,
            KlineBSPointDataGetCallback dataCallback, int klineType) {
        // Stores the same shared state as the new-rule path, then returns whatever the local
        // lookup produces for the given stock and type.
        currentStockInfo = eqBasicStockInfo;
        dataGetCallback = dataCallback;
        currentKlineType = klineType;
        return getLocalKbsPoints(eqBasicStockInfo, klineType);
    }

    /**
     * 过滤出当前股票的分时数据
     */
    private List<BSPointModel> filterBsPoints(List<KlineBSDealModel> klineBSDealModelList, EQBasicStockInfo eqBasicStockInfo, String showTime) {
        // A missing list, stock or stock code returns null rather than an empty list.
        if (klineBSDealModelList == null || eqBasicStockInfo == null || eqBasicStockInfo.mStockCode == null) {
            return null;
        }
        List<KlineBSDealModel> todayDealModels = new ArrayList<KlineBSDealModel>();
        for (KlineBSDealModel dealModel : klineBSDealModelList) {
            if (dealModel != null && !TextUtils.isEmpty(dealModel.getStockCode())) {
                // Only the deal's code goes through KlineBSPointUtils.getBsPointCode. mStockCode
                // is compared exactly as given.
                if (eqBasicStockInfo.mStockCode.equals(KlineBSPointUtils.getBsPointCode(dealModel.getStockCode()))) {
                    todayDealModels.add(dealModel);
                }
            }
        }
        // The matched deals are then narrowed to the day given by showTime, which must be in
        // yyyyMMdd form to match.
        return buildBsPointModels(todayDealModels, showTime);
    }

    /**
     * 过滤出当前股票的批样本数据
     */
    private List<KBSPointModel> filterKbsPoints(List<KlineBSDealModel> klineBSDealModelList, EQBasicStockInfo eqBasicStockInfo, int klineType) {
        if (klineBSDealModelList == null || eqBasicStockInfo == null || eqBasicStockInfo.mStockCode == null) {
            return null;
        }
        List<KlineBSDealModel> todayDealModels = new ArrayList<KlineBSDealModel>();
        for (KlineBSDealModel dealModel : klineBSDealModelList) {
            if (dealModel != null && !TextUtils.isEmpty(dealModel.getStockCode())) {
                // Same stock filter as filterBsPoints. Each kept deal's time is logged before the
                // deals are grouped by period.
                if (eqBasicStockInfo.mStockCode.equals(KlineBSPointUtils.getBsPointCode(dealModel.getStockCode()))) {
                    HXLog.xcsKbsLogger().i(TAG, "klineBSDealModel-time:{}", dealModel.getDealTime());
                    todayDealModels.add(dealModel);
                }
            }
        }
        return buildKbsPoints(todayDealModels, klineType);
    }

    /**
     * 构造分时数据
     */
    private List<BSPointModel> buildBsPointModels(List<KlineBSDealModel> klineBSDealModelList, String showTime) {
        if (klineBSDealModelList == null) {
            return null;
        }
        List<BSPointModel> bsModelList = new ArrayList<BSPointModel>();
        List<KlineBSDealModel> curDateKlineBSDealModelList = new ArrayList<>();
        for (KlineBSDealModel klineBSDealModel : klineBSDealModelList) {
            // formatDate returns an empty string for a non-numeric deal time. Such a deal is
            // reported through updateDealTime, and it can never equal a non-empty showTime.
            String dateTime = formatDate(klineBSDealModel.getDealTime());
            if (TextUtils.isEmpty(dateTime)) {
                KlineBSPointUtils.updateDealTime(klineBSDealModel.getDealTime());
            }
            if (TextUtils.equals(dateTime, showTime)) {
                curDateKlineBSDealModelList.add(klineBSDealModel);
            }
        }
        for (KlineBSDealModel klineBSDealModel : curDateKlineBSDealModelList) {
            // Only this second loop skips null entries. The first loop dereferences every entry.
            if (klineBSDealModel == null) {
                continue;
            }
            String bsType = BSPointUtils.getBsTypeBySuffix(klineBSDealModel
                    .getDealType());
            String stockCode = klineBSDealModel.getStockCode();
            String bsPrice = klineBSDealModel.getDealPrice();
            String bsAmount = klineBSDealModel.getDealNum();
            String bsTime = klineBSDealModel.getDealTime();
            String bsGivenTime = "";
            BSPointModel bsPointModel = new BSPointModel(bsType, stockCode,
                    bsPrice, bsAmount, bsTime, bsGivenTime);
            // The time of day is passed as HH:mm:ss, together with a Hong Kong flag taken from
            // currentStockInfo. The stock from the last request therefore decides which trading
            // session the index is counted in.
            int bsIndex = BSPointUtils.getMinutesSinceOpen(formatTime(bsTime),
                    false,
                    WeiTuoUtil.isHKStock(currentStockInfo));
            // Valid indexes run from 0 to getMaxMinutes minus one. An index outside that range is
            // only reported through updateDealTime; the point is still built with that index and
            // added.
            if (bsIndex < 0 || bsIndex > BSPointUtils.getMaxMinutes(WeiTuoUtil
                    .isHKStock(currentStockInfo)) - 1) {
                KlineBSPointUtils.updateDealTime(bsTime);
            }
            bsPointModel.setIndex(bsIndex);
            HXLog.xcsKbsLogger().i(TAG, "bsTime == {}; BSIndex == {}",
                    bsPointModel.getTime(), bsPointModel.getIndex());
            bsModelList.add(bsPointModel);
        }
        return bsModelList;
    }

    /**
     * 构造单个周期的批样本数据
     */
    private KBSPointModel buildKbsPointModel(List<KlineBSDealModel> klineBSDealModelList, String dateTime) {
        // An empty or null period yields no marker, and buildKbsPoints skips the null.
        if (DataSizeUtils.sizeOfList(klineBSDealModelList) <= 0) {
            HXLog.xcsKbsLogger().i(TAG, "handleDayKBSPointModelList: the period data is null");
            return null;
        }

        float buyTotalPrice = 0;
        float sellTotalPrice = 0;
        int buyTotalNum = 0;
        int sellTotalNum = 0;

        // These defaults stay "0" and the type stays "NONE" when no deal in the period parses as a
        // buy or a sell.
        String avgBuyPrice = "0";
        String buyVolume = "0";
        String avgSellPrice = "0";
        String sellVolume = "0";
        // has1zc: 成交后持仓等于本笔成交量; has2zc: 成交后持仓为0
        boolean has1zc = false;
        boolean has2zc = false;
        String bsType = "NONE";
        for (KlineBSDealModel kbsDealData : klineBSDealModelList) {
            if (kbsDealData == null) {
                continue;
            }
            float currentPrice;
            float currentNum = -1;
            // If the price or quantity fails to parse, the exception fires before any total
            // changes, so that deal adds nothing. If numAfterDeal fails instead, the totals
            // already include the deal but neither flag is updated.
            try {
                if (isBuyDeal(kbsDealData)) {
                    currentPrice = Float.valueOf(kbsDealData.dealPrice);
                    currentNum = Float.valueOf(kbsDealData.dealNum);
                    buyTotalPrice += currentPrice * currentNum;
                    // The int totals take float quantities through compound assignment. Each
                    // running sum is cast back to int, so fractional quantities are truncated.
                    buyTotalNum += currentNum;
                } else if (isSellDeal(kbsDealData)) {
                    currentPrice = Float.valueOf(kbsDealData.dealPrice);
                    currentNum = Float.valueOf(kbsDealData.dealNum);
                    sellTotalPrice += currentPrice * currentNum;
                    sellTotalNum += currentNum;
                }
                // currentNum stays -1 when the deal is neither a buy nor a sell, so such a deal
                // cannot set has1zc. A network value missing gpye is stored as "NaN", which parses
                // but equals nothing, so it sets neither flag.
                if (!TextUtils.isEmpty(kbsDealData.numAfterDeal)) {
                    float numAfterDeal = Float.valueOf(kbsDealData.numAfterDeal);
                    if (numAfterDeal == currentNum) {
                        has1zc = true;
                    }
                    if (numAfterDeal == 0) {
                        has2zc = true;
                    }
                }
            } catch (NumberFormatException e) {

            }
        }
        // Worked example: buys of 100 at 10.0 and 300 at 12.0 give totals 4600 and 400, so the
        // average is 11.5. With no sells the type is "B", or "B_" if some deal's remaining holding
        // equals its own quantity. Buys and sells together give "T" regardless of the flags.
        if (buyTotalNum != 0 && sellTotalNum != 0) {
            avgBuyPrice = String.valueOf(buyTotalPrice / buyTotalNum);
            avgSellPrice = String.valueOf(sellTotalPrice / sellTotalNum);
            bsType = "T";
        } else if (buyTotalNum != 0) {
            bsType = has1zc ? "B_" : "B";
            avgBuyPrice = String.valueOf(buyTotalPrice / buyTotalNum);
            avgSellPrice = "0";
        } else if (sellTotalNum != 0) {
            // A sell-only period becomes "S_" when any deal, buy or sell, left a holding of zero.
            bsType = has2zc ? "S_" : "S";
            avgBuyPrice = "0";
            avgSellPrice = String.valueOf(sellTotalPrice / sellTotalNum);
        }
        buyVolume = String.valueOf(buyTotalNum);
        sellVolume = String.valueOf(sellTotalNum);

        // The period's code is taken from its first entry, so all deals in one group are expected
        // to share a stock.
        String stockCode = klineBSDealModelList.get(0).stockCode;
        KBSPointModel kBSPointModel = new KBSPointModel(bsType, stockCode,
                dateTime, avgBuyPrice, buyVolume, avgSellPrice, sellVolume);
        return kBSPointModel;
    }

    /**
     * 构造批样本数据
     */
    public List<KBSPointModel> buildKbsPoints(List<KlineBSDealModel> klineBSDealModelList, int KlineType) {
        if (klineBSDealModelList == null) {
            HXLog.xcsKbsLogger().i(TAG, "klineBSDealModelList  is null !!");
            return null;
        }
        List<KBSPointModel> kbsPointModelList = new ArrayList<KBSPointModel>();
        Map<String, List<KlineBSDealModel>> dealModelMap = new HashMap<String, List<KlineBSDealModel>>();
        // The processor depends on both the kline type and the stock stored by the last request.
        // If the factory returns null, the map stays empty and the result is an empty list, not
        // null.
        AbstractKlineBsPointDataProcessor dataProcessor = KlineBsPointDataProcessorFactory
                .createProcessor(KlineType, currentStockInfo);
        if (dataProcessor != null) {
            dealModelMap = dataProcessor.groupDataByPeriod(klineBSDealModelList, false);
        }
        // Markers follow the iteration order of the map the processor returns. No sorting happens
        // here.
        for (Map.Entry<String, List<KlineBSDealModel>> entry : dealModelMap.entrySet()) {
            KBSPointModel kbsPointModel = buildKbsPointModel(entry.getValue(), entry
                    .getKey());
            if (kbsPointModel != null) {
                kbsPointModelList.add(kbsPointModel);
            }
        }
        return kbsPointModelList;
    }

    /**
     * Produces the yyyyMMdd day of a millisecond timestamp. buildBsPointModels compares it with
     * showTime, and isStaleDeal checks it against trade dates. Non-numeric input gives an empty
     * string.
     */
    private String formatDate(String time) {
        try {
            return DateUtil.formatMillisAs(Long.valueOf(time), "yyyyMMdd");
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * 成交时间（毫秒时间戳字符串）去掉秒和毫秒，得到 yyyyMMddHHmm；不是时间戳时为空串
     */
    public String trimDealTime(String dealTime) {
        try {
            return DateUtil.formatMillisAs(Long.valueOf(dealTime), "yyyyMMddHHmm");
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * Produces the time of day that getMinutesSinceOpen expects. Non-numeric input gives an empty
     * string.
     */
    private String formatTime(String time) {
        try {
            return DateUtil.formatMillisAs(Long.valueOf(time), "HH:mm:ss");
        } catch (NumberFormatException e) {
            return "";
        }
    }

    private String stripLastSegment(String time) {
        // Null or empty input gives null. Input without a colon gives an empty string, because the
        // loop runs zero times. "10:30" gives "10".
        if (time == null || time.length() == 0) {
            return null;
        }
        String timeStr = "";
        String[] times = time.split(":");
        // 去掉最后一段并拼接，eg.10:30:30转换成1030
        for (int i = 0; i < times.length - 1; i++) {
            timeStr += times[i];
        }
        return timeStr;
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="处理数据改变">

    private void mergeTodayPoints(List<KBSPointModel> allKBSPointModelList, List<KBSPointModel> todayKBSPointModelList, EQBasicStockInfo eqBasicStockInfo) {
    }

    private boolean isTodayCacheValid(TodayKlineBSCacheModel todayKlineBSCacheModel, EQBasicStockInfo eqBasicStockInfo,
            BaseAccount currentAccount, String currentDate) {
        return false;
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="回调&其他">

    /**
     * 检测账户是否为空
     */
    public void checkYkAccount(YKAccount ykAccount) {
        // Only logs a null account; nothing else depends on the check.
        if (ykAccount == null) {
            HXLog.xcsKbsLogger().e(TAG, "ykAccount is null");
        }
    }

    /**
     * Empties the in-memory list and deletes the cache file. The constructor is the only place the
     * file is read, so memory and disk both stay empty until the next saveHistoryCache writes
     * models added after this.
     */
    public void clearAllCache() {
        historyDataModels.clear();
        FileUtils.deleteRecursive(new File(HexinApplication.getApplication().getFilesDir(), HISTORY_CACHE_FILE_NAME));
    }

    /**
     * 清除数据
     */
    public void clearCache() {
        // Same effect as clearAllCache.
        clearAllCache();
    }

    /**
     * 获取分时买卖点数据
     */
    public List<BSPointModel> getBsPointData(EQBasicStockInfo stockInfo, String showTime) {
        return getTodayBsPoints(stockInfo, showTime);
    }

    @Override
    public void notifyYKUpdateDataFail() {
        HXLog.xcsKbsLogger().i(TAG, "notifyYKUpdateDataFail=>");
    }

    @Override
    public void notifyYKUpdateDataSucc() {
        HXLog.xcsKbsLogger().i(TAG, "notifyYKUpdateDataSucc: ");
        // Reads the stock and kline type stored by the last getKbsPointData call, so it acts on
        // whatever that call recorded.
        getLocalKbsPoints(currentStockInfo, currentKlineType);
    }

    @Override
    public void notifyYKUpdateLoadDataFail() {
        HXLog.xcsKbsLogger().i(TAG, "notifyYKUpdateLoadDataFail=>");
    }

    /**
     * 请求批样本
     */
    public List<KBSPointModel> getKbsPointData(EQBasicStockInfo eqBasicStockInfo, KlineBSPointDataGetCallback dataCallback, int klineType) {
        List<KBSPointModel> dataList;
        // Both branches record the stock, callback and kline type before returning. Later
        // responses and notifications depend on that state.
        if (isNewRuleEnabled()) {
            HXLog.xcsKbsLogger().i(TAG, "getKBSPointData account is new rule");
            dataList = requestNewRuleData(eqBasicStockInfo, dataCallback, klineType);
        } else {
            HXLog.xcsKbsLogger().i(TAG, "getKBSPointData account is old rule");
            dataList = requestLegacyData(eqBasicStockInfo, dataCallback, klineType);
        }
        return dataList;
    }

    public void clearCallback() {
        if (dataGetCallback != null) {
            dataGetCallback = null;
        }
    }

    public void requestOpenZcfx() {
        HXLog.xcsKbsLogger().i(TAG, "requestOpenZCFX=>");
        YKManagerProxy.signYKAgreement(WeituoAccountUtils.getLatestAccount(
                119), "1");
    }

    /**
     * 判断是否为特殊券商id
     */
    public boolean isSpecialQsId(String qsId) {
        // Calling equals on the constant means a null qsId returns false instead of throwing.
        return SPECIAL_QS_ID.equals(qsId);
    }

    private KlineBSHistoryDataModel getOrCreateHistoryModel(BaseAccount baseAccount) {
        // Returns the first model that matches the account. Otherwise it appends a blank model.
        // Both callers fill in the account number, qsid and nature type right away, so the blank
        // model is matchable later.
        for (KlineBSHistoryDataModel remoteData : historyDataModels) {
            if (remoteData.matchesAccount(baseAccount)) {
                return remoteData;
            }
        }
        KlineBSHistoryDataModel newDataModel = new KlineBSHistoryDataModel();
        historyDataModels.add(newDataModel);

        return newDataModel;
    }

    // </editor-fold>

    private void loadHistoryCache() {
        String cacheData = FileUtils.readFileText(new File(HexinApplication.getApplication().getFilesDir(), HISTORY_CACHE_FILE_NAME));
        // A missing or empty file leaves historyDataModels empty, and every account starts without
        // history.
        if (TextUtils.isEmpty(cacheData)) {
            HXLog.xcsKbsLogger().e(TAG, "read cached history bspoint cacheData is null");
            return;
        } else {
            HXLog.xcsKbsLogger().i(TAG, "read cached history bspoint data not null");
        }
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(cacheData);
            StringBuilder sb = new StringBuilder();
            List<String> accountList = new ArrayList<String>();
            // Each entry is keyed as account_qsid_natureType. A later entry with the same key is
            // skipped, so the first one in the file wins.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                String bizAccount = jsonObject.optString(ACCOUNT_KEY);
                String qsid = jsonObject.optString(QS_ID_KEY);
                int accountNatureType = jsonObject.optInt(ACCOUNT_NATURE_TYPE_KEY);
                if (sb.length() > 0) {
                    sb.delete(0, sb.length());
                }
                sb.append(bizAccount).append("_").append(qsid).append("_").append(accountNatureType);
                if (!accountList.contains(sb.toString())) {
                    accountList.add(sb.toString());
                } else {
                    continue;
                }
                String status = jsonObject.optString(STATUS_KEY);
                String fromDate = jsonObject.optString(START_DATE_KEY);
                String toDate = jsonObject.optString(END_DATE_KEY);
                String lastsync = jsonObject.optString(LAST_SYNC_KEY);
                List<KlineBSDealModel> dataList = parseDealModels(jsonObject);
                // 缓存中存在仅含日期的旧格式数据时，整体清除缓存
                if (hasDateOnlyDeal(dataList)) {
                    historyDataModels.clear();
                    saveHistoryCache();
                    return;
                }
                KlineBSHistoryDataModel remoteModel = new KlineBSHistoryDataModel(
                        bizAccount, qsid, accountNatureType, status, fromDate, toDate,
                        lastsync, dataList);
                historyDataModels.add(remoteModel);
            }
        } catch (JSONException e) {
            // On malformed JSON the failure is only logged. Models added before the bad element
            // stay in memory.
            HXLog.xcsKbsLogger().e(TAG, "JSONException", e);
        }
    }

    private List<KBSPointModel> getTodayKbsPoints(EQBasicStockInfo eqBasicStockInfo, int klineType) {
        return null;
    }

    private List<BSPointModel> getTodayBsPoints(EQBasicStockInfo eqBasicStockInfo, String showTime) {
        return null;
    }

    public boolean isNewRuleEnabled() {
        return false;
    }

    public boolean isNewRuleAccount(BaseAccount baseAccount) {
        return false;
    }

    public boolean isQsIdSupported(String qsid) {
        return false;
    }

    public List<KBSPointModel> getCachedKbsPoints(
            BaseAccount currentAccount, int klineType) {
        return null;
    }

    void handleHistoryDealResponse(@Nullable JSONObject resultJsonObject,
            @NonNull BaseAccount baseAccount) {
        HXLog.xcsKbsLogger().i(TAG,
                "handle receive history deal success!");
        // A null response returns without touching the callback, so no status is delivered.
        if (resultJsonObject == null) {
            return;
        }
        String errorCode = resultJsonObject.optString(ERROR_CODE_KEY);
        if (ACCOUNT_INVALID_CODE.equals(errorCode)) {
            handleAccountInvalidResult(resultJsonObject, baseAccount);
            return;
        }
        // Any code other than "0" or the invalid-account code delivers status 4 and keeps the
        // callback.
        if (!SUCCESS_CODE.equals(errorCode)) {
            HXLog.xcsKbsLogger().i(TAG,
                    "handle receive history deal success but has error!");
            notifyHistoryFail();
            return;
        }
        JSONObject exData = resultJsonObject.optJSONObject(EX_DATA_KEY);
        // A missing ex_data or data array ends processing silently, with no callback and no save.
        if (exData == null) {
            return;
        }
        JSONArray jsonArray = exData.optJSONArray(DATA_KEY);
        if (jsonArray == null) {
            return;
        }
        int newDataFlag = exData.optInt(NEW_DATA_FLAG_KEY);
        // Example: a stored flag of 0 and a response flag of 2 compare greater. If a cached model
        // was removed, the removal is saved, 2 is stored, and this response's deals are not
        // merged. The next response carrying 2 no longer compares greater and is merged. If no
        // model existed, nothing is removed, the flag is not stored, and merging continues below.
        if (newDataFlag != 0) {
            int cacheFlag = SPUtils.getIntDefault(
                    CLEAR_CACHE_FLAG_KEY, buildAccountKey(baseAccount), 0);
            HXLog.xcsKbsLogger().i(TAG,
                    "klinebspoint newdataflag is {}, {}", newDataFlag,
                    cacheFlag);
            // 是否需要清除缓存
            if (newDataFlag > cacheFlag
                    && removeCacheForAccount(baseAccount)) {
                saveHistoryCache();
                SPUtils.applyIntDefault(CLEAR_CACHE_FLAG_KEY,
                        buildAccountKey(baseAccount), newDataFlag);
                return;
            }
        }

        List<KlineBSDealModel> dealModels = new ArrayList<KlineBSDealModel>();
        // Numbers are normalized as they are read: quantity and op become text from optInt, so op
        // is "1" or "2" for isBuyDeal and isSellDeal. Price, remaining holding and profit become
        // text from optDouble. A missing integer reads as 0 and a missing double as "NaN".
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject dealJson = jsonArray.optJSONObject(i);
            KlineBSDealModel model = new KlineBSDealModel();
            model.setStockCode(dealJson.optString(STOCK_CODE_KEY));
            model.setDealNum(
                    String.valueOf(dealJson.optInt(DEAL_NUM_KEY))
            );
            model.setDealPrice(
                    String.valueOf(dealJson.optDouble(DEAL_PRICE_KEY))
            );
            model.setDealType(String.valueOf(dealJson.optInt(OP_KEY)));
            // The time is kept as sent. formatDate and removeDealsFromDate expect a millisecond
            // timestamp here.
            model.setDealTime(dealJson.optString(DEAL_TIME_KEY));
            model.setNumAfterDeal(String.valueOf(
                    dealJson.optDouble(NUM_AFTER_DEAL_KEY)
            ));
            model.setProfit(String.valueOf(
                    dealJson.optDouble(PROFIT_KEY)
            ));
            dealModels.add(model);
        }
        String fromDate = exData.optString(START_DATE_KEY);
        String toDate = exData.optString(END_DATE_KEY);
        String lastsync = exData.optString(LAST_SYNC_KEY);
        String bizAccount = exData.optString(ACCOUNT_KEY);
        String qsid = exData.optString(QS_ID_KEY);
        // The nature type comes from the caller's account, not from the response.
        int accountNatureType = baseAccount.getAccountNature();
        // Without both the account number and qsid in ex_data, the deals are dropped with no
        // callback and no save.
        if (!StringUtils.areAllNotEmpty(bizAccount, qsid)) {
            return;
        }
        KlineBSHistoryDataModel remoteData
                = getOrCreateHistoryModel(baseAccount);
        // 去除需要更新的数据
        removeDealsFromDate(remoteData);
        remoteData.setAccountZjzh(bizAccount);
        remoteData.setAccountQsId(qsid);
        remoteData.setAccountNatureType(accountNatureType);
        remoteData.setDataStatus(SUCCESS_CODE);
        remoteData.setDataLastSync(lastsync);
        remoteData.setDataStartDate(fromDate);
        remoteData.setDataEndDate(toDate);

        // New deals are appended after the old ones, and deals on non-trade dates are then dropped
        // from both.
        mergeDealModels(remoteData, dealModels);

        // Status 3 is delivered once. Clearing the callback keeps later responses from reporting
        // again.
        if (dataGetCallback != null) {
            dataGetCallback.onBsPointDataGot(3);
            dataGetCallback = null;
        }
        // The whole list is rewritten, including models of other accounts.
        saveHistoryCache();
    }

    private void handleAccountInvalidResult(JSONObject resultJsonObject,
            BaseAccount baseAccount) {
        if (resultJsonObject == null)
        {
            return;
        }
        JSONObject exData = resultJsonObject.optJSONObject(EX_DATA_KEY);
        if (exData == null)
        {
            return;
        }
        // Both fields must be present. Otherwise nothing is recorded and the callback is not
        // notified.
        String bizAccount = exData.optString(ACCOUNT_KEY);
        String qsid = exData.optString(QS_ID_KEY);
        if (!StringUtils.areAllNotEmpty(bizAccount, qsid))
        {
            return;
        }
        KlineBSHistoryDataModel historyDataModel = getOrCreateHistoryModel(baseAccount);
        historyDataModel.setAccountZjzh(bizAccount);
        historyDataModel.setAccountQsId(qsid);
        historyDataModel.setAccountNatureType(baseAccount.getAccountNature());
        // Marks the account and drops its deals. saveHistoryCache then writes an empty data array
        // for it.
        historyDataModel.setDataStatus(NO_ACCOUNT_CODE);
        historyDataModel.setDealModels(null);
        if (dataGetCallback != null)
        {
            // Status 2 is delivered once, then the callback is released.
            dataGetCallback.onBsPointDataGot(2);
            dataGetCallback = null;
        }
        saveHistoryCache();
    }

    private String buildAccountKey(@NonNull BaseAccount baseAccount) {
        // Includes the app user id, so the same broker account under different app users keeps
        // separate cache-clear flags. The same key is used for reading and writing the flag.
        return UserInfoUtil.getUserId() + "_" + baseAccount
                .getAccount() + "_" + baseAccount
                .getQsid() + "_" + baseAccount
                .getAccountNature();
    }

    void notifyHistoryFail() {
        HXLog.xcsKbsLogger().i(TAG,
                "receive history deal fail!");
        if (dataGetCallback != null) {
            // The callback is kept after status 4, so a later successful response can still
            // deliver status 3.
            dataGetCallback.onBsPointDataGot(4);
        }
    }

    // <editor-fold defaultstate="collapsed" desc="每日回调，历史数据获取">

    void notifyDataLoading() {
        if (dataGetCallback != null) {
            // Status 1 leaves the callback registered for the final result.
            dataGetCallback.onBsPointDataGot(1);
        }
    }

    private void requestHistoryRange(String startDate, String endDate, boolean isRequestKBSDataAfterLogin) {
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="获得数据">

    private List<KBSPointModel> parseStuffTable(StuffTableStruct stuffTableStruct, int KlineType) {
        return null;
    }

    /**
     * 将yyyyMMddHHmm格式的时间转换为毫秒字符串，解析失败返回空串
     */
    public String timeToMillis(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        // A new formatter is built per call, so no SimpleDateFormat instance is shared between
        // threads. Parsing uses the default time zone. DateFormat.parse ignores characters after
        // the pattern, and text it cannot parse gives an empty string.
        SimpleDateFormat sdk = new SimpleDateFormat("yyyyMMddHHmm");
        try {
            Date date = sdk.parse(time);
            return String.valueOf(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public void reset() {
    }

    public void updateHistoryDateRange(KlineBSHistoryDataModel klineBSHistoryDataModel, String yesterdayDate,
            String todayDate) {
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="工具方法">

    void removeNetworkClient(KlineBSHistoryDataNetworkClient client) {
        // Uses the same lock as requestHistoryData, so the next request for that account creates a
        // fresh client.
        synchronized (networkClients) {
            networkClients.remove(client);
        }
    }

    /**
     * 合并model到已有数据
     */
    private void mergeDealModels(KlineBSHistoryDataModel dataModel, List<KlineBSDealModel> dealModels) {
        // A null stored list is replaced with a new one. No duplicate check happens here;
        // removeDealsFromDate is what keeps overlapping windows from repeating.
        List<KlineBSDealModel> klineBSDealModels = dataModel.getDealModels();
        if (klineBSDealModels == null) {
            klineBSDealModels = new ArrayList<KlineBSDealModel>();
        }
        klineBSDealModels.addAll(dealModels);

        Iterator<KlineBSDealModel> iterator = klineBSDealModels.iterator();
        while (iterator.hasNext()) {
            KlineBSDealModel klineBSDealModel = iterator.next();
            // The trade-date check covers deals that were already stored, not only the newly added
            // ones.
            if (isStaleDeal(klineBSDealModel)) {
                iterator.remove();
            }
        }

        dataModel.setDealModels(klineBSDealModels);
    }

    private void removeDealsFromDate(KlineBSHistoryDataModel klineBSHistoryDataModel) {
        String syncDate = klineBSHistoryDataModel.getDataLastSync();
        List<KlineBSDealModel> dealModels = klineBSHistoryDataModel.getDealModels();
        // With no stored deals or no previous lastsync, nothing is removed, so the first sync
        // keeps everything.
        if (DataSizeUtils.sizeOfList(dealModels) <= 0 || TextUtils.isEmpty(syncDate)) {
            return;
        }

        // Each deal time is compared with the millisecond value DateUtil.parseTimeMillis returns
        // for lastsync read as yyyyMMdd.
        long syncDateMillis = DateUtil.parseTimeMillis(syncDate, "yyyyMMdd");
        Iterator<KlineBSDealModel> iterator = dealModels.iterator();
        while (iterator.hasNext()) {
            KlineBSDealModel deal = iterator.next();
            // Only numeric times are compared. Non-numeric times are always kept.
            if (com.evtanix.hxutils.util.StringUtils.isNumeric(deal.getDealTime())) {
                long dealTime = Long.parseLong(deal.getDealTime());
                if (dealTime >= syncDateMillis) {
                    iterator.remove();
                }
            }
        }

        klineBSHistoryDataModel.setDealModels(dealModels);
    }

    private List<KlineBSDealModel> parseDealModels(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        JSONArray dataJsonArray = jsonObject.optJSONArray(DATA_KEY);
        // A missing or empty array returns null rather than an empty list. An account saved with
        // no deals therefore reloads with null deals.
        if (DataSizeUtils.sizeOfArray(dataJsonArray) <= 0) {
            return null;
        }
        List<KlineBSDealModel> dealModels = new ArrayList<KlineBSDealModel>();
        for (int i = 0; i < dataJsonArray.length(); i++) {
            JSONObject dealJson = dataJsonArray.optJSONObject(i);
            // Values are read with optString, so cached deals keep the exact text that toJson
            // wrote, including "NaN" for missing doubles from the network path.
            String stockCode = dealJson.optString(STOCK_CODE_KEY);
            String dealType = dealJson.optString(OP_KEY);
            String dealPrice = dealJson.optString(DEAL_PRICE_KEY);
            String dealNum = dealJson.optString(DEAL_NUM_KEY);
            String dealTime = dealJson.optString(DEAL_TIME_KEY);
            String numAfterDeal = dealJson.optString(NUM_AFTER_DEAL_KEY);
            String profit = dealJson.optString(PROFIT_KEY);
            KlineBSDealModel model = new KlineBSDealModel(stockCode, dealType, dealPrice, dealNum, dealTime, numAfterDeal,
                    profit);
            dealModels.add(model);
        }

        return dealModels;
    }

    private JSONArray dealsToJson(List<KlineBSDealModel> klineBSDealModelList) {
        JSONArray jsonArray = new JSONArray();
        // A null deal list becomes an empty array. For an account marked by
        // handleAccountInvalidResult, this writes "data" as [].
        if (klineBSDealModelList != null) {
            for (KlineBSDealModel deal : klineBSDealModelList) {
                jsonArray.put(deal.toJson());
            }
        }
        return jsonArray;
    }

    /**
     * 保存缓存回本地
     */
    public void saveHistoryCache() {
        if (historyDataModels != null) {
            JSONArray jsonArray = new JSONArray();

            // Every model is written with its account fields, status, range and deals. This is the
            // layout loadHistoryCache reads back.
            for (KlineBSHistoryDataModel model : historyDataModels) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(ACCOUNT_KEY, model.getAccountZjzh());
                    jsonObject.put(QS_ID_KEY, model.getAccountQsId());
                    jsonObject.put(ACCOUNT_NATURE_TYPE_KEY, model.getAccountNatureType());
                    jsonObject.put(STATUS_KEY, model.getDataStatus());
                    jsonObject.put(START_DATE_KEY, model.getDataStartDate());
                    jsonObject.put(END_DATE_KEY, model.getDataEndDate());
                    jsonObject.put(LAST_SYNC_KEY, model.getDataLastSync());
                    jsonObject.put(DATA_KEY, dealsToJson(model.getDealModels()));
                } catch (JSONException e) {
                    HXLog.xcsKbsLogger().e(TAG, "JSONException", e);
                }
                jsonArray.put(jsonObject);
            }
            FileUtils.writeFileText(new File(HexinApplication.getApplication().getFilesDir(), HISTORY_CACHE_FILE_NAME),
                    jsonArray.toString());
        }
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="内部类">

    /**
     * 当日K线买卖点缓存模型
     */
    public class TodayKlineBSCacheModel {
        /**
         * Gson maps these fields to the JSON keys in the annotations, not to the field names.
         */
        @SerializedName("zjzh")
        private String accountId;

        @SerializedName("date")
        private String date;

        @SerializedName("datas")
        private List<KBSPointModel> datas;

        private TodayKlineBSCacheModel() {
        }

        public List<KBSPointModel> getDatas() {
            return datas;
        }

        public String getDate() {
            return date;
        }

        public String getAccountId() {
            return accountId;
        }

        public void setDatas(List<KBSPointModel> datas) {
            this.datas = datas;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }
    }

    /**
     * Holds one deal with every value kept as text. The outer class reads the private fields
     * directly in isBuyDeal, isSellDeal and buildKbsPointModel.
     */
    public static class KlineBSDealModel {

        private String stockCode;

        private String dealType;

        private String dealPrice;

        private String dealNum;

        private String dealTime;

        private String numAfterDeal;

        private String profit;

        /**
         * Leaves numAfterDeal and profit null. buildKbsPointModel skips its flag checks when
         * numAfterDeal is empty.
         */
        KlineBSDealModel(String stockCode, String dealType, String dealPrice, String dealNum, String dealTime) {
            this.stockCode = stockCode;
            this.dealType = dealType;
            this.dealPrice = dealPrice;
            this.dealNum = dealNum;
            this.dealTime = dealTime;
        }

        KlineBSDealModel(String stockCode, String dealType, String dealPrice, String dealNum, String dealTime,
                String numAfterDeal, String profit) {
            this.stockCode = stockCode;
            this.dealType = dealType;
            this.dealPrice = dealPrice;
            this.dealNum = dealNum;
            this.dealTime = dealTime;
            this.numAfterDeal = numAfterDeal;
            this.profit = profit;
        }

        /**
         * Used by the network path, which fills each field through the setters.
         */
        KlineBSDealModel() {
        }

        public String getDealNum() {
            return dealNum;
        }

        public String getDealPrice() {
            return dealPrice;
        }

        public String getDealTime() {
            return dealTime;
        }

        public String getDealType() {
            return dealType;
        }

        public String getNumAfterDeal() {
            return numAfterDeal;
        }

        public String getProfit() {
            return profit;
        }

        public String getStockCode() {
            return stockCode;
        }

        public void setDealNum(String dealNum) {
            this.dealNum = dealNum;
        }

        public void setDealPrice(String dealPrice) {
            this.dealPrice = dealPrice;
        }

        public void setDealTime(String dealTime) {
            this.dealTime = dealTime;
        }

        public void setDealType(String dealType) {
            this.dealType = dealType;
        }

        public void setNumAfterDeal(String numAfterDeal) {
            this.numAfterDeal = numAfterDeal;
        }

        public void setProfit(String profit) {
            this.profit = profit;
        }

        public void setStockCode(String stockCode) {
            this.stockCode = stockCode;
        }

        /**
         * Logs any put failure and returns whatever was written up to that point.
         */
        JSONObject toJson() {
            JSONObject jsonObject = new JSONObject();

            try {
                // These literals must stay equal to the outer *_KEY constants, because
                // parseDealModels reads the cache back through those constants.
                jsonObject.put("zqdm", stockCode);
                jsonObject.put("op", dealType);
                jsonObject.put("cjjg", dealPrice);
                jsonObject.put("sl", dealNum);
                jsonObject.put("sj", dealTime);
                jsonObject.put("gpye", numAfterDeal);
                jsonObject.put("sjsy", profit);

            } catch (JSONException e) {
                HXLog.xcsKbsLogger().e(
                        "KlineBSPointDataManager",
                        "buildJsonObject=> JSONException:", e);
            }

            return jsonObject;
        }

    }

    // </editor-fold>
}
