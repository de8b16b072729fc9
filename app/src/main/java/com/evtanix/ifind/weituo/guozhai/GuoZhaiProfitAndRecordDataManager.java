/*
 * Keeps a file-backed cache of per-account profit totals, per-month profits and record lists, plus
 * a separate list of today's records, and reports to a single GuoZhaiDataGetCallBack once both
 * kinds of data have arrived. getProfitAndRecordData stores the callback and always starts a
 * today-records request. It serves the profit side from the cache when the current account's entry
 * carries today's date, and otherwise requests it, either locally computed or through the request
 * client. Results come back through parseAndSaveProfitData, parseStuffTable and setDataFailed, and
 * each of these sets one of two received flags; finishIfReady acts only when both are set, then
 * clears the callback and every flag. When a response asks for local calculation, record dates,
 * expiry flags and profits are rebuilt here from trade-date lookups and a per-code rate table. The
 * single instance lives in a holder class and loads the cache file in its constructor.
 */
package com.evtanix.ifind.weituo.guozhai;

import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.tradedate.TradeDateHelper;
import com.evtanix.ifind.weituo.ykfx.jsbridge.CallBackFunction;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalDataManager;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalUtil;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收益和收益记录数据管理员
 */
public class GuoZhaiProfitAndRecordDataManager {
    /**
     * Consulted by every PatchProxy.proxy call below; when a patch reports isSupported, the method
     * returns the patch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One entry per account, filled from the cache file at construction and updated in place by
     * parseAndSaveProfitData; lookups take the first entry whose account matches.
     */
    private List<GuoZhaiProfitAndRecordEntity> profitAndRecordList = new ArrayList();
    /**
     * Today's records for the current account, rebuilt by parseStuffTable and cleared on a
     * today-records failure; this list is never written to the cache file.
     */
    private List<GuoZhaiRecordEntity> recordList = new ArrayList();
    /**
     * Resolved against the app's internal files directory both when reading and when writing, so
     * both sides always use the same file.
     */
    private static final String cacheFileName = "profit_and_record_data.txt";
    /**
     * One of the two completion flags that finishIfReady waits on; it is cleared when a new
     * today-records request starts.
     */
    private boolean todayRecordReceived = false;
    private GuoZhaiDataGetCallBack callBack;
    /**
     * The other completion flag, cleared when a profit request starts and set either from the
     * cache or from a response.
     */
    private boolean profitDataReceived = false;
    private boolean profitDataFailed = false;
    private boolean profitDataEmpty = false;
    /**
     * Failure flags are combined with profitDataEmpty in notifyDataGetFail to choose the failure
     * code passed to the callback.
     */
    private boolean recordDataFailed = false;
    private static final int weekDays = 7;
    private static final int defaultIndex = 0;
    private static final String ZERO_AMOUNT = "0.00";
    private static final String FLAG_ONE = "1";
    private static final String FLAG_ONE_ALT = "1";
    private static final String FLAG_TWO = "2";
    private static final String RULE_CHANGE_DATE = "20170522";
    /**
     * Column codes read from the today-records table, in this order; parseStuffTable maps each one
     * to a record field in its switch.
     */
    private static final int[] FIELD_CODES = {2102, 2103, 2104, 2105, 2106, 2107, 2108};
    /**
     * Static and shared by all calls; it is empty until initProductRates runs, so calcRecordProfit
     * finds no value for any code before then.
     */
    private static final Map<String, Double> rateByCode = new HashMap();

    /**
     * Tells the callback that cached data for the current account exists, before the profit side
     * is confirmed fresh or re-requested.
     */
    private void notifyCachedDataGet() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92616, new Class[0], Void.TYPE).isSupported || callBack == null) {
            return;
        }
        callBack.notifyGuoZhaiCachedDataGet();
    }

    /**
     * 根据今日记录和收益数据的失败状态回调失败原因
     */
    private void notifyDataGetFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92614, new Class[0], Void.TYPE).isSupported || callBack == null) {
            return;
        }
        // The code stays 0 in one case: only the profit side failed and profitDataEmpty is set, so
        // the callback then receives 0.
        int i = 0;
        if (recordDataFailed && profitDataFailed) {
            if (profitDataEmpty) {
                i = 3;
            } else {
                i = 2;
            }
        } else if (recordDataFailed) {
            i = 1;
        } else if (profitDataFailed) {
            // Case trace: with records failed and profit failed and empty the code is 3; with both
            // failed and not empty it is 2; with only records failed it is 1; with only profit
            // failed and not empty it is 4 if today's records exist, else 5.
            if (!profitDataEmpty) {
                if (WeiTuoUtil.listSize(recordList) > 0) {
                    i = 4;
                } else {
                    i = 5;
                }
            }
        } else {
            // nothing to do
            return;
        }
        callBack.notifyGuoZhaiDataGetFail(i);
    }

    /**
     * Central join point: it does nothing until both the profit side and the today-records side
     * have reported, whether by success or by failure.
     */
    private void finishIfReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92613, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (profitDataReceived && todayRecordReceived) {
            if (callBack != null) {
                // Data is still offered when at least one side succeeded; only a double failure
                // skips notifyGuoZhaiDataGet.
                if (!recordDataFailed || !profitDataFailed) {
                    callBack.notifyGuoZhaiDataGet();
                }
                // Runs after the success notice, so a partial failure gives the callback both a
                // data notice and a failure code.
                notifyDataGetFail();
                // Dropping the callback and clearing every flag ends this round, so late or
                // repeated responses find no callback and cannot report twice. The flags are
                // cleared only when a callback was present.
                callBack = null;
                profitDataReceived = false;
                todayRecordReceived = false;
                profitDataFailed = false;
                recordDataFailed = false;
                profitDataEmpty = false;
            }
        }
    }

    /**
     * Marks the profit side done, whether it came from the cache, a parsed response or a failure,
     * and then tries to finish the round.
     */
    private void notifyProfitDataReceived() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92611, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.debug("GuoZhaiNiHuiGou", "notifyProfitAndRecordDataReceived: ");
        profitDataReceived = true;
        finishIfReady();
    }

    /**
     * Marks the today-records side done, from a parsed table or from a failure, and then tries to
     * finish the round.
     */
    private void notifyTodayRecordDataReceived() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92612, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.debug("GuoZhaiNiHuiGou", "notifyTodayRecordDataReceived: ");
        todayRecordReceived = true;
        finishIfReady();
    }

    /**
     * Private so that only the holder builds the instance; it reads the cache file at once, so the
     * first getInstance call performs file I/O.
     */
    private GuoZhaiProfitAndRecordDataManager() {
        readCachedProfitData();
    }

    /**
     * 数据填充：开始日期，结束日期，本金，利率，到期标志，收益
     */
    private void fillRecordFields(List<GuoZhaiRecordEntity> guoZhaiRecordList) {
        // Only used on the local-calculation path; it overwrites dates, the expiry flag and profit
        // on each record in place, and does nothing for a null or empty list.
        if (PatchProxy.proxy(new Object[]{guoZhaiRecordList}, this, changeQuickRedirect, false, 92602, new Class[]{List.class}, Void.TYPE).isSupported || WeiTuoUtil.listSize(guoZhaiRecordList) <= 0) {
            return;
        }
        int i = 0;
        while (i < guoZhaiRecordList.size()) {
            GuoZhaiRecordEntity guoZhaiRecordEntity = guoZhaiRecordList.get(i);
            String optDate = guoZhaiRecordEntity.getOptDate();
            // Integer.valueOf throws on a term that is not numeric; nothing here catches that, so
            // one bad term stops the whole pass.
            int intValue = Integer.valueOf(guoZhaiRecordEntity.getTerm()).intValue();
            // Interest days are counted from the first trade date after the operation date, not
            // from the operation date itself.
            long optMillis = DateUtil.dateToTimestamp(getNextTradeDate(optDate), "yyyyMMdd");
            // The available date is the next trade date after (operation date + term - 1) days;
            // with a term of 1 that is the trade date right after the operation date.
            String startDate = getTradeDateOffset(optDate, intValue);
            // The withdraw date is the trade date after the available date, and it also serves as
            // the end point of the day count below.
            String endDate = getNextTradeDate(startDate);
            long endMillis = DateUtil.dateToTimestamp(endDate, "yyyyMMdd");
            // Whole days between the two midnight timestamps, dividing by the milliseconds in one
            // day; for example, two trade dates a week apart give 7.
            long days = (endMillis - optMillis) / 86400000;
            String amount = guoZhaiRecordEntity.getPrincipal();
            String rate = guoZhaiRecordEntity.getRate();
            String market = guoZhaiRecordEntity.getMarket();
            String code = guoZhaiRecordEntity.getCode();
            // Dates are stored as yyyy-MM-dd, which is the form groupMonthProfit and
            // getRecordsByMonth later cut to yyyy-MM month keys.
            guoZhaiRecordEntity.setAvailableDate(toDashedDate(startDate));
            guoZhaiRecordEntity.setWithdrawDate(toDashedDate(endDate));
            guoZhaiRecordEntity.setPrincipal(amount);
            guoZhaiRecordEntity.setRate(rate);
            // Uses the yyyyMMdd available date, because calcExpiredFlag compares it as a string
            // with the latest trade date in that same format.
            guoZhaiRecordEntity.setIsExpired(calcExpiredFlag(startDate));
            guoZhaiRecordEntity.setProfit(calcRecordProfit(market, optDate, amount, rate, days, code));
            i++;
        }
    }

    /**
     * Rebuilds profitAndRecordList from the JSON array that saveToCache writes; a missing or empty
     * file leaves the list empty.
     */
    private void readCachedProfitData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92615, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String cacheContent = FileUtils.readString(new File(HXCommonContext.getContext().getFilesDir(), cacheFileName));
        if (TextUtils.isEmpty(cacheContent)) {
            Log.debug("GuoZhaiNiHuiGou", "readProfitAndRecordDataFromCache: null");
            return;
        }
        try {
            // A JSONException, for example from corrupt file content, stops parsing; entries added
            // before the error stay in the list.
            JSONArray jsonArray = new JSONArray(cacheContent);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject optJSONObject = jsonArray.optJSONObject(i);
                String optString = optJSONObject.optString("account");
                String optString2 = optJSONObject.optString("date");
                String optString3 = optJSONObject.optString("all_profit");
                String optString4 = optJSONObject.optString("current_month_profit");
                GuoZhaiProfitAndRecordEntity guoZhaiProfitAndRecordEntity = new GuoZhaiProfitAndRecordEntity();
                guoZhaiProfitAndRecordEntity.setAccount(optString);
                guoZhaiProfitAndRecordEntity.setAllProfit(optString3);
                guoZhaiProfitAndRecordEntity.setDate(optString2);
                guoZhaiProfitAndRecordEntity.setCurrentMonthProfit(optString4);
                guoZhaiProfitAndRecordEntity.setMonthProfitList(parseMonthProfitList(optJSONObject));
                // Records are read back with the same keys as the server list (day, code, ky and
                // so on), so whatever GuoZhaiRecordEntity.toJson writes must use those keys to
                // survive a round trip.
                guoZhaiProfitAndRecordEntity.setRecordList(parseRecordsFromJson(optJSONObject));
                addProfitAndRecordEntity(guoZhaiProfitAndRecordEntity);
            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
    }

    /**
     * Clears the today-records flag before the request, so a response from this request is needed
     * before finishIfReady can act again.
     */
    private void requestTodayRecords() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92597, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        todayRecordReceived = false;
        new GuoZhaiTodayRecordRequestClient().request();
    }

    /**
     * Rewrites the whole file from the in-memory list on every save; every account's entry is
     * stored, not only the account just updated.
     */
    private void saveToCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92617, new Class[0], Void.TYPE).isSupported || profitAndRecordList == null) {
            return;
        }
        JSONArray jSONArray = new JSONArray();
        for (GuoZhaiProfitAndRecordEntity guoZhaiProfitAndRecordEntity : profitAndRecordList) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("account", guoZhaiProfitAndRecordEntity.getAccount());
                jSONObject.put("date", guoZhaiProfitAndRecordEntity.getDate());
                jSONObject.put("all_profit", guoZhaiProfitAndRecordEntity.getAllProfit());
                jSONObject.put("current_month_profit", guoZhaiProfitAndRecordEntity.getCurrentMonthProfit());
                jSONObject.put("month", monthProfitToJson(guoZhaiProfitAndRecordEntity.getMonthProfitList()));
                // The record list is stored under "list", the same key parseRecordsFromJson reads
                // when the cache is loaded.
                jSONObject.put("list", recordCodesToJson(guoZhaiProfitAndRecordEntity.getRecordList()));
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
            jSONArray.put(jSONObject);
        }
        FileUtils.writeString(new File(HXCommonContext.getContext().getFilesDir(), cacheFileName), jSONArray.toString());
    }

    private void addProfitAndRecordEntity(GuoZhaiProfitAndRecordEntity guoZhaiProfitAndRecordEntity) {
        if (PatchProxy.proxy(new Object[]{guoZhaiProfitAndRecordEntity}, this, changeQuickRedirect, false, 92594, new Class[]{GuoZhaiProfitAndRecordEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        profitAndRecordList.add(guoZhaiProfitAndRecordEntity);
    }

    /**
     * Adds up the month profits into the all-time total; an entry that does not parse counts as 0,
     * and a null list gives "0.00".
     */
    private String sumMonthProfit(List<GuoZhaiMonthProfitEntity> list) {
        double d;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 92601, new Class[]{List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (list == null) {
            return "0.00";
        }
        double d2 = 0.0d;
        for (GuoZhaiMonthProfitEntity guoZhaiMonthProfitEntity : list) {
            String profit = guoZhaiMonthProfitEntity.getMonthProfit();
            try {
                d = Double.valueOf(profit).doubleValue();
            } catch (Exception e) {
                d = 0.0d;
            }
            d2 += d;
        }
        return WeiTuoUtil.formatTwoDecimals(d2);
    }

    /**
     * Builds month totals from records keyed by the first seven characters of the available date,
     * for example "yyyy-MM" from "yyyy-MM-dd".
     */
    private List<GuoZhaiMonthProfitEntity> groupMonthProfit(List<GuoZhaiRecordEntity> list) {
        double d;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 92600, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        Map hashMap = new HashMap();
        try {
            for (int i = 0; i < list.size(); i++) {
                String substring = list.get(i).getAvailableDate().substring(0, 7);
                String profit = list.get(i).getProfit();
                d = 0.0d;
                if (hashMap.containsKey(substring)) {
                    d = ((Double) hashMap.get(substring)).doubleValue();
                }
                // A profit of "--", which calcRecordProfit returns on failure, does not parse
                // here; the exception is caught below and the whole result becomes null.
                hashMap.put(substring, Double.valueOf(d + Double.valueOf(profit).doubleValue()));
            }
            // The list follows HashMap iteration order, so unlike parseMonthProfitList the months
            // come out unsorted.
            List arrayList = new ArrayList();
            for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                arrayList.add(new GuoZhaiMonthProfitEntity((String) entry.getKey(), String.valueOf(entry.getValue())));
            }
            return arrayList;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Profit is principal × rate% × days / dayCount, minus principal × the per-code value from
     * rateByCode. Example: 100000 at 2.5 for 7 days over 365 gives about 47.945; with a per-code
     * value of 1.0E-5 it becomes about 46.945 before two-decimal formatting.
     */
    private String calcRecordProfit(String market, String optDate, String amount, String rateStr, long days, String code) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{market, optDate, amount, rateStr, new Long(days), code}, this, changeQuickRedirect, false, 92605, new Class[]{String.class, String.class, String.class, String.class, Long.TYPE, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        int dayCount = 365;
        if (!TextUtils.isEmpty(optDate)) {
            // Plain string comparison works because both sides are yyyyMMdd; only market "1"
            // operations dated before RULE_CHANGE_DATE use a 360-day year.
            if (optDate.compareTo(RULE_CHANGE_DATE) < 0 && "1".equals(market)) {
                dayCount = 360;
            }
        }
        try {
            float localAmount = Float.valueOf(amount);
            float rateFloat = Float.valueOf(rateStr).floatValue();
            // Computed in float, so large principals lose precision before formatting.
            return String.valueOf(WeiTuoUtil.formatTwoDecimals((rateFloat / 100.0f * localAmount * days / ((float) dayCount)) - localAmount * rateByCode.get(code).doubleValue()));
        } catch (Exception e) {
            return "--";
        }
    }

    /**
     * Returns the formatted profit of the first entry whose month key matches exactly; with no
     * match, or with null input, it returns null.
     */
    private String findMonthProfit(List<GuoZhaiMonthProfitEntity> list, String monthDate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list, monthDate}, this, changeQuickRedirect, false, 92619, new Class[]{List.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (list == null || monthDate == null) {
            return null;
        }
        for (GuoZhaiMonthProfitEntity guoZhaiMonthProfitEntity : list) {
            if (monthDate.equals(guoZhaiMonthProfitEntity.getMonthDate())) {
                return WeiTuoUtil.formatNumericString(guoZhaiMonthProfitEntity.getMonthProfit());
            }
        }
        return null;
    }

    /**
     * Returns null only when there is no month object; a month that is missing or blank inside it
     * yields ZERO_AMOUNT.
     */
    private String getMonthProfitFromJson(JSONObject monthProfits, String monthProfitObs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{monthProfits, monthProfitObs}, this, changeQuickRedirect, false, 92618, new Class[]{JSONObject.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (monthProfits == null) {
            return null;
        }
        String optString = monthProfits.optString(monthProfitObs);
        if (TextUtils.isEmpty(optString)) {
            return ZERO_AMOUNT;
        }
        return optString;
    }

    /**
     * Converts yyyyMMdd to yyyy-MM-dd through DateUtil.formatDate.
     */
    private String toDashedDate(String date) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 92603, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return DateUtil.formatDate(date, "yyyyMMdd", "yyyy-MM-dd");
    }

    /**
     * Maps each server list item to a record; an absent or empty "list" gives null rather than an
     * empty list, and callers must handle that.
     */
    private List<GuoZhaiRecordEntity> parseRecordsFromExdata(JSONObject exData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{exData}, this, changeQuickRedirect, false, 92622, new Class[]{JSONObject.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (exData == null) {
            return null;
        }
        JSONArray optJSONArray = exData.optJSONArray("list");
        if (WeiTuoUtil.jsonArrayLength(optJSONArray) <= 0) {
            return null;
        }
        List arrayList = new ArrayList();
        for (int i = 0; i < optJSONArray.length(); i++) {
            JSONObject optJSONObject = optJSONArray.optJSONObject(i);
            arrayList.add(new GuoZhaiRecordEntity(
                    optJSONObject.optString("day"),
                    optJSONObject.optString("code"),
                    optJSONObject.optString("ky"),
                    optJSONObject.optString("kq"),
                    optJSONObject.optString("bj"),
                    optJSONObject.optString("ll"),
                    optJSONObject.optString("sy"),
                    optJSONObject.optString("name"),
                    optJSONObject.optString("dq"),
                    optJSONObject.optString("transdate"),
                    optJSONObject.optString("market")
            ));
        }
        return arrayList;
    }

    /**
     * The holder class is initialised on its first use, so the instance and its cache load are
     * created lazily when getInstance is first called.
     */
    public static GuoZhaiProfitAndRecordDataManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 92589, new Class[0], GuoZhaiProfitAndRecordDataManager.class);
        if (result.isSupported) {
            return (GuoZhaiProfitAndRecordDataManager) result.result;
        }
        return GuoZhaiProfitAndRecordDataManagerHolder.holderInstance;
    }

    /**
     * Reads the "month" object as monthDate→profit pairs and sorts them newest first; it always
     * returns a list, which is empty when the data is missing.
     */
    private List<GuoZhaiMonthProfitEntity> parseMonthProfitList(JSONObject exData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{exData}, this, changeQuickRedirect, false, 92620, new Class[]{JSONObject.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List arrayList = new ArrayList();
        JSONObject optJSONObject;
        if (exData != null) {
            optJSONObject = exData.optJSONObject("month");
            if (optJSONObject != null) {
                Iterator keys = optJSONObject.keys();
                while (keys.hasNext()) {
                    String monthDate = (String) keys.next();
                    arrayList.add(new GuoZhaiMonthProfitEntity(monthDate, optJSONObject.optString(monthDate)));
                }
            }
        }
        Collections.sort(arrayList, new Comparator<GuoZhaiMonthProfitEntity>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int compare(GuoZhaiMonthProfitEntity guoZhaiMonthProfitEntity, GuoZhaiMonthProfitEntity guoZhaiMonthProfitEntity2) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{guoZhaiMonthProfitEntity, guoZhaiMonthProfitEntity2}, this, changeQuickRedirect, false, 92628, new Class[]{GuoZhaiMonthProfitEntity.class, GuoZhaiMonthProfitEntity.class}, Integer.TYPE);
                if (result.isSupported) {
                    return ((Integer) result.result).intValue();
                }
                // Negated string comparison gives descending order, which is correct as long as
                // every month key uses the same fixed-width format.
                return -guoZhaiMonthProfitEntity.getMonthDate().compareTo(guoZhaiMonthProfitEntity2.getMonthDate());
            }
        });
        return arrayList;
    }

    /**
     * Writes month entries as a flat object keyed by month, the shape parseMonthProfitList reads
     * back.
     */
    private JSONObject monthProfitToJson(List<GuoZhaiMonthProfitEntity> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 92621, new Class[]{List.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject jSONObject = new JSONObject();
        if (list != null) {
            for (GuoZhaiMonthProfitEntity guoZhaiMonthProfitEntity : list) {
                try {
                    jSONObject.put(guoZhaiMonthProfitEntity.getMonthDate(), guoZhaiMonthProfitEntity.getMonthProfit());
                } catch (JSONException e) {
                    Log.printStackTrace(e);
                }
            }
        }
        return jSONObject;
    }

    /**
     * Clears the profit flag first, so finishIfReady waits for this new result even if a cached
     * result marked it earlier.
     */
    private void requestProfitAndRecordData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92596, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        profitDataReceived = false;
        // In local-calculation mode the result arrives through the CallBackFunction and goes
        // straight to parseAndSaveProfitData; the String overload ignores its argument.
        if (LocalCalUtil.isLocalCalculate()) {
            LocalCalDataManager.getInstance().request("RR_list", new CallBackFunction() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCallBack(String str) {
                }

                @Override
                public void onCallBack(JSONObject jSONObject) {
                    if (PatchProxy.proxy(new Object[]{jSONObject}, this, changeQuickRedirect, false, 92627, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Log.debug("LocalCalJS", "getProfitAndRecordData onLocalizeDataGetSuccess : " + jSONObject);
                    parseAndSaveProfitData(jSONObject);
                }
            });
            return;
        }
        // Otherwise the request client is started with no callback here, so its result has to come
        // back through this class's package-level entry points.
        new GuoZhaiProfitAndRecordRequestClient().requestProfitAndRecord();
    }

    /**
     * 可用日期晚于当前交易日返回"0"(未到期)，否则返回"1"(已到期)
     */
    private String calcExpiredFlag(String keyongDate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keyongDate}, this, changeQuickRedirect, false, 92604, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A blank date counts as expired ("1"); only an available date strictly after the latest
        // trade date yields "0".
        return !TextUtils.isEmpty(keyongDate) && keyongDate.compareTo(TradeDateHelper.getInstance().getLatestTradeDate(true)) > 0 ? "0" : "1";
    }

    /**
     * Each record is serialised by its own toJson; a null list gives an empty array.
     */
    private JSONArray recordCodesToJson(List<GuoZhaiRecordEntity> guoZhaiAllRecordList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{guoZhaiAllRecordList}, this, changeQuickRedirect, false, 92623, new Class[]{List.class}, JSONArray.class);
        if (result.isSupported) {
            return (JSONArray) result.result;
        }
        JSONArray jSONArray = new JSONArray();
        if (guoZhaiAllRecordList != null) {
            for (GuoZhaiRecordEntity guoZhaiRecordEntity : guoZhaiAllRecordList) {
                jSONArray.put(guoZhaiRecordEntity.toJson());
            }
        }
        return jSONArray;
    }

    /**
     * Same mapping as parseRecordsFromExdata, applied to cached entries; a missing or empty list
     * gives null.
     */
    private List<GuoZhaiRecordEntity> parseRecordsFromJson(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 92624, new Class[]{JSONObject.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List list = null;
        if (json == null) {
            return null;
        }
        JSONArray optJSONArray = json.optJSONArray("list");
        if (WeiTuoUtil.jsonArrayLength(optJSONArray) > 0) {
            list = new ArrayList();
            for (int i = 0; i < optJSONArray.length(); i++) {
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                list.add(new GuoZhaiRecordEntity(optJSONObject.optString("day"),
                        optJSONObject.optString("code"),
                        optJSONObject.optString("ky"),
                        optJSONObject.optString("kq"),
                        optJSONObject.optString("bj"),
                        optJSONObject.optString("ll"),
                        optJSONObject.optString("sy"),
                        optJSONObject.optString("name"),
                        optJSONObject.optString("dq"),
                        optJSONObject.optString("transdate"),
                        optJSONObject.optString("market")));
            }
        }
        return list;
    }

    /**
     * Filled on each local-calculation parse; put replaces the same values each time, so repeated
     * calls leave the map unchanged.
     */
    private void initProductRates() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92599, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Map rates = rateByCode;
        rates.put("204001", 1.0E-5d);
        rates.put("204002", 2.0E-5d);
        rates.put("204003", 3.0E-5d);
        rates.put("204004", 4.0E-5d);
        rates.put("204007", 5.0E-5d);
        rates.put("204014", 1.0E-4d);
        rates.put("204029", 2.0E-4d);
        rates.put("204091", 3.0E-4d);
        rates.put("204182", 4.0E-4d);
        rates.put("131810", 1.0E-5d);
        rates.put("131811", 2.0E-5d);
        rates.put("131800", 3.0E-5d);
        rates.put("131809", 4.0E-5d);
        rates.put("131801", 5.0E-5d);
        rates.put("131802", 1.0E-4d);
        rates.put("131803", 2.0E-4d);
        rates.put("131805", 3.0E-4d);
        rates.put("131806", 4.0E-4d);
    }

    /**
     * Handles a profit response: on error_code "0" it updates the current account's cache entry,
     * saves the file and marks the profit side received; any other code marks a type 2 failure.
     */
    void parseAndSaveProfitData(JSONObject response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 92598, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.debug("GuoZhaiNiHuiGou", "parseAndSaveReceiveData ");
        if (response == null) {
            return;
        }
        if (response.optString("error_code").equals("0")) {
            JSONObject exData = response.optJSONObject("ex_data");
            String amountNumber = exData.optString("all");
            String thisMonth = exData.optString("thismonth");
            // The current month's profit is read from the month object under the key given by
            // "thismonth".
            String monthProfit = getMonthProfitFromJson(exData.optJSONObject("month"),
                    thisMonth);
            String localCalculate = exData.optString("localcalculate");
            List<GuoZhaiMonthProfitEntity> profitEntityList = parseMonthProfitList(exData);
            List<GuoZhaiRecordEntity> recordEntityList = parseRecordsFromExdata(exData);
            // With localcalculate "1", every server total is replaced by values recomputed here;
            // the order matters, since rates must exist before profits are computed and profits
            // before months are grouped.
            if (FLAG_ONE.equals(localCalculate)) {
                initProductRates();
                fillRecordFields(recordEntityList);
                // This may be null when grouping fails, and it then becomes the entry's month
                // list, which is why getRecordsByMonth checks getMonthProfitList for null.
                profitEntityList = groupMonthProfit(recordEntityList);
                amountNumber = sumMonthProfit(profitEntityList);
                monthProfit = findMonthProfit(profitEntityList, thisMonth);
            }
            BaseAccount account = WeituoAccountUtils.getLatestAccount(96);
            String currentDate = WeituoDateTimeManager.getInstance().getCurrentDateString(true, true);
            String accountNumber = "";
            if (account != null) {
                accountNumber = account.getAccount();
            }
            // Upserts by account; with no current account the empty account never matches, so each
            // such response appends a new entry.
            GuoZhaiProfitAndRecordEntity profitEntityByAccount = getProfitEntityByAccount(accountNumber);
            if (profitEntityByAccount == null) {
                profitEntityByAccount = new GuoZhaiProfitAndRecordEntity();
                addProfitAndRecordEntity(profitEntityByAccount);
            }
            profitEntityByAccount.setAccount(accountNumber);
            // The stored date is what getProfitAndRecordData compares with today to decide whether
            // the cache can stand in for a request.
            profitEntityByAccount.setDate(currentDate);
            profitEntityByAccount.setAllProfit(amountNumber);
            profitEntityByAccount.setCurrentMonthProfit(monthProfit);
            profitEntityByAccount.setMonthProfitList(profitEntityList);
            profitEntityByAccount.setRecordList(recordEntityList);
            // The file is written before notifying, so a callback that reads data already sees
            // what was persisted.
            saveToCache();
            notifyProfitDataReceived();
            return;
        }
        setDataFailed(2);
    }

    /**
     * 解析今日记录表格数据，空值以"--"填充
     */
    void parseStuffTable(StuffTableStruct struct) {
        if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 92608, new Class[]{StuffTableStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.debug("GuoZhaiNiHuiGou", "parseStuffBaseData ");
        // A missing table counts as failure type 1, the today-records type.
        if (struct == null) {
            setDataFailed(1);
            return;
        }
        // Each column array is indexed up to this row count, so every column is assumed to hold at
        // least row cells.
        int row = struct.getRow();
        BaseAccount baseAccount = (BaseAccount) struct.getExtendedData("requestAccount");
        BaseAccount currentAccount = WeituoAccountUtils.getLatestAccount(119);
        // A table for a different account, or one where either account is unknown, is ignored
        // without any notice, so the today-records side stays incomplete for this round.
        if (baseAccount == null || currentAccount == null || !baseAccount.isSameAccount(currentAccount)) {
            return;
        }
        // Recreated as row blank records before filling, so no record from an earlier table
        // survives.
        recordList.clear();
        for (int i = 0; i < row; i++) {
            recordList.add(new GuoZhaiRecordEntity());
        }
        for (int fieldCode : FIELD_CODES) {
            String[] data = struct.getData(struct.getDataType(fieldCode));
            if (data != null) {
                for (int rowIndex = 0; rowIndex < row; rowIndex++) {
                    // Empty cells are replaced with "--" in the table's own array as well as in
                    // the record.
                    if (data[rowIndex] == null || data[rowIndex].equals("")) {
                        data[rowIndex] = "--";
                    }
                    String cellValue = data[rowIndex];
                    switch (fieldCode) {
                        case 2102:
                            recordList.get(rowIndex).setCode(cellValue);
                            break;
                        case 2103:
                            recordList.get(rowIndex).setName(cellValue);
                            break;
                        case 2104:
                            recordList.get(rowIndex).setAvailableDate(cellValue);
                            break;
                        case 2105:
                            recordList.get(rowIndex).setWithdrawDate(cellValue);
                            break;
                        case 2106:
                            recordList.get(rowIndex).setPrincipal(cellValue);
                            break;
                        case 2107:
                            recordList.get(rowIndex).setRate(cellValue);
                            break;
                        case 2108:
                            recordList.get(rowIndex).setProfit(cellValue);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        notifyTodayRecordDataReceived();
    }

    /**
     * Lets a caller detach early; any response that arrives later then finishes without notifying
     * anyone.
     */
    void clearCallBack() {
        if (callBack != null) {
            callBack = null;
        }
    }

    void clearRecordList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92625, new Class[0], Void.TYPE).isSupported || recordList == null) {
            return;
        }
        recordList.clear();
    }

    /**
     * 获取收益记录
     *
     * @return 今日记录及未到期记录
     */
    List<GuoZhaiRecordEntity> getAllRecordList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92591, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Today's records come first, followed by the cached records of the current account that
        // are flagged "0" (not yet due).
        List<GuoZhaiRecordEntity> recordsByExpiredFlag = getRecordsByExpiredFlag("0");
        List arrayList = new ArrayList();
        arrayList.addAll(recordList);
        arrayList.addAll(recordsByExpiredFlag);
        return arrayList;
    }

    /**
     * 获取月份收益记录列表
     */
    List<GuoZhaiMonthProfitEntity> getMonthProfitList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92593, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Gives an empty list when there is no account or no cached entry, but passes on the
        // entry's own list, which may be null.
        List<GuoZhaiMonthProfitEntity> arrayList = new ArrayList();
        BaseAccount baseAccount = WeituoAccountUtils.getLatestAccount(96);
        if (baseAccount != null) {
            String account = baseAccount.getAccount();
            if (getProfitEntityByAccount(account) != null) {
                arrayList = getProfitEntityByAccount(account).getMonthProfitList();
            }
        }
        return arrayList;
    }

    /**
     * 以月份为key的收益记录
     */
    Map<String, List<GuoZhaiRecordEntity>> getRecordsByMonth() {
        // Groups the current account's expired records by month, newest first within each month;
        // records of months missing from the month-profit list are left out.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92592, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, List<GuoZhaiRecordEntity>> hashMap = new HashMap();
        List<GuoZhaiRecordEntity> recordsByExpiredFlag = getRecordsByExpiredFlag("1");
        Collections.sort(recordsByExpiredFlag, new Comparator<GuoZhaiRecordEntity>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int compare(GuoZhaiRecordEntity guoZhaiRecordEntity, GuoZhaiRecordEntity guoZhaiRecordEntity2) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{guoZhaiRecordEntity, guoZhaiRecordEntity2}, this, changeQuickRedirect, false, 92626, new Class[]{GuoZhaiRecordEntity.class, GuoZhaiRecordEntity.class}, Integer.TYPE);
                if (result.isSupported) {
                    return ((Integer) result.result).intValue();
                }
                // Descending string order on the available date; records keep this order inside
                // each month's list because they are added in sequence.
                return -guoZhaiRecordEntity.getAvailableDate().compareTo(guoZhaiRecordEntity2.getAvailableDate());
            }
        });
        List<GuoZhaiMonthProfitEntity> monthProfitList = getMonthProfitList();
        if (monthProfitList != null) {
            for (GuoZhaiRecordEntity guoZhaiRecordEntity : recordsByExpiredFlag) {
                String substring = guoZhaiRecordEntity.getAvailableDate().substring(0, 7);
                for (GuoZhaiMonthProfitEntity guoZhaiMonthProfitEntity : monthProfitList) {
                    // The month key from the date must equal the month-profit key exactly, for
                    // example both in yyyy-MM form, or the record is dropped.
                    if (!TextUtils.isEmpty(substring) && substring.equals(guoZhaiMonthProfitEntity.getMonthDate())) {
                        List arrayList;
                        if (hashMap.containsKey(substring)) {
                            hashMap.get(substring).add(guoZhaiRecordEntity);
                        } else {
                            arrayList = new ArrayList();
                            arrayList.add(guoZhaiRecordEntity);
                            hashMap.put(substring, arrayList);
                        }
                        break;
                    }
                }
            }
        }
        return hashMap;
    }

    /**
     * Starts a round: the callback is kept until finishIfReady or clearCallBack removes it, and a
     * new call simply replaces it.
     */
    void getProfitAndRecordData(GuoZhaiDataGetCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect, false, 92610, new Class[]{GuoZhaiDataGetCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.debug("GuoZhaiNiHuiGou", "getGuoZhaiProfitAndRecordData ");
        this.callBack = callBack;
        // The today-records request goes out whether or not the profit side can be served from the
        // cache.
        requestTodayRecords();
        BaseAccount baseAccount = WeituoAccountUtils.getLatestAccount(96);
        String currentDate = WeituoDateTimeManager.getInstance().getCurrentDateString(true, true);
        // With no current account no profit request is made and the profit flag stays as it was,
        // so the round completes only if that flag was already set.
        if (baseAccount != null) {
            String account = baseAccount.getAccount();
            for (GuoZhaiProfitAndRecordEntity guoZhaiProfitAndRecordEntity : profitAndRecordList) {
                if (WeiTuoUtil.allNotEmpty(account, currentDate) && account.equals(guoZhaiProfitAndRecordEntity.getAccount())) {
                    // The cached-data notice comes first, so the caller can show stale data while
                    // fresh data may still be on its way.
                    notifyCachedDataGet();
                    // A cache stamped with today's date counts as the profit result, and no
                    // request is made.
                    if (currentDate.equals(guoZhaiProfitAndRecordEntity.getDate())) {
                        notifyProfitDataReceived();
                    } else {
                        requestProfitAndRecordData();
                    }
                    return;
                }
            }
            // Reached when no cache entry matches the account, or when the account or the current
            // date is empty.
            requestProfitAndRecordData();
        }
    }

    /**
     * @param expiredFlag 1已到期0未到期
     */
    List<GuoZhaiRecordEntity> getRecordsByExpiredFlag(String expiredFlag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{expiredFlag}, this, changeQuickRedirect, false, 92590, new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Always returns a list, which is empty when there is no account, no entry or no record
        // list.
        List arrayList = new ArrayList();
        List<GuoZhaiRecordEntity> guoZhaiAllRecordList = null;
        BaseAccount baseAccount = WeituoAccountUtils.getLatestAccount(96);
        if (baseAccount != null) {
            String account = baseAccount.getAccount();
            if (getProfitEntityByAccount(account) != null) {
                guoZhaiAllRecordList = getProfitEntityByAccount(account).getRecordList();
            }
            if (guoZhaiAllRecordList != null) {
                for (GuoZhaiRecordEntity guoZhaiRecordEntity : guoZhaiAllRecordList) {
                    // Compares with each record's stored expiry flag; records not rebuilt locally
                    // carry whatever the cache or the server supplied.
                    if (expiredFlag.equals(guoZhaiRecordEntity.getIsExpired())) {
                        arrayList.add(guoZhaiRecordEntity);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * 计算起始日期加上(天数-1)天后的下一个交易日
     *
     * @param firstTradeDate 起始日期
     * @param dayCount       天数
     */
    public String getTradeDateOffset(String firstTradeDate, int dayCount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{firstTradeDate, new Integer(dayCount)}, this, changeQuickRedirect, false, 92606, new Class[]{String.class, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Adds dayCount - 1 days to the start date, then moves to the next trade date after that
        // day.
        return getNextTradeDate(DateUtil.formatMillis(DateUtil.getDayStartMillis(firstTradeDate, dayCount - 1), "yyyyMMdd"));
    }

    /**
     * 获取date之后的第一个交易日(不包含date)，跨年时直接取下一天，30天内找不到则返回date
     */
    public String getNextTradeDate(String date) {
        long millis;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 92607, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Trade dates are held as MMdd strings without a year, which is why the year is checked
        // separately below.
        List<String> tradeDateList = TradeDateHelper.getInstance().getTradeDates();
        // When no trade-date list is available, the date is returned unchanged.
        if (WeiTuoUtil.listSize(tradeDateList) <= 0) {
            return date;
        }
        boolean isTradeDate = false;
        int year = DateUtil.getDateField(date, "yyyyMMdd", 1);
        int year2 = DateUtil.getDateField(TradeDateHelper.getInstance().getLatestTradeDate(true), "yyyyMMdd", 1);
        String next_day = null;
        // If the date's year differs from the latest trade date's year, the first loop step ends
        // the search, so the result is simply the next calendar day.
        boolean isDiffer = year != year2;
        for (int i = 1; i <= 30; i++) {
            millis = DateUtil.getDayStartMillis(date, i);
            next_day = DateUtil.formatMillis(millis, "MMdd");
            year = DateUtil.getDateField(DateUtil.formatMillis(millis, "yyyyMMdd"), "yyyyMMdd", 1);
            // A candidate also ends the search when it crosses into a year other than the latest
            // trade date's year, since the MMdd list only describes that year.
            if (isDiffer || year != year2 || tradeDateList.contains(next_day)) {
                isTradeDate = true;
                break;
            }
        }
        if (!isTradeDate) {
            return date;
        }
        // Rebuilds yyyyMMdd from the candidate's own year and its MMdd part; after 30 days with no
        // match the input date is returned.
        return year + next_day;
    }

    /**
     * Linear search returning the first entry with an equal account; an empty account always gives
     * null.
     */
    GuoZhaiProfitAndRecordEntity getProfitEntityByAccount(String accountNumber) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{accountNumber}, this, changeQuickRedirect, false, 92595, new Class[]{String.class}, GuoZhaiProfitAndRecordEntity.class);
        if (result.isSupported) {
            return (GuoZhaiProfitAndRecordEntity) result.result;
        }
        if (TextUtils.isEmpty(accountNumber)) {
            return null;
        }
        for (GuoZhaiProfitAndRecordEntity guoZhaiProfitAndRecordEntity : profitAndRecordList) {
            if (accountNumber.equals(guoZhaiProfitAndRecordEntity.getAccount())) {
                return guoZhaiProfitAndRecordEntity;
            }
        }
        return null;
    }

    /**
     * @param failedType 1今日记录请求失败2收益数据请求失败
     */
    void setDataFailed(int failedType) {
        if (PatchProxy.proxy(new Object[]{new Integer(failedType)}, this, changeQuickRedirect, false, 92609, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Type 1 clears today's records and completes that side; type 2 completes the profit side.
        // Any other value changes nothing and does not complete either side.
        if (failedType == 1) {
            recordDataFailed = true;
            recordList.clear();
            notifyTodayRecordDataReceived();
        } else if (failedType == 2) {
            profitDataFailed = true;
            notifyProfitDataReceived();
        }
    }

    public static class GuoZhaiProfitAndRecordDataManagerHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created when the holder class is initialised, which the JVM guarantees to run once, even
         * under concurrent first calls.
         */
        private static GuoZhaiProfitAndRecordDataManager holderInstance = new GuoZhaiProfitAndRecordDataManager();

        private GuoZhaiProfitAndRecordDataManagerHolder() {}
    }
}
