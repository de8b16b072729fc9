/*
 * Tracks orders placed through the app until they show up in a deal query, then records one
 * collection log per matched deal. An in-memory map keyed by user id, then by broker-and-account
 * key, holds the pending contract numbers, and every change is written back to a JSON cache file.
 * Adding a contract registers a collect task for that account. A later deal result is compared
 * with the list: matches are removed and logged as success, otherwise a warning log is sent.
 * Public entry points run on the shared thread pool, and all access to the map is synchronized on
 * the map itself.
 */
package com.evtanix.ifind.weituo.datacollection;

import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.AbstractCapitalManager;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.data.AbsWTDataItem;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.log.LogBean;
import com.evtanix.ifind.weituo.log.LogContent;
import com.evtanix.ifind.weituo.log.TradeLogManager;
import com.evtanix.ifind.weituo.log.TradeLogTools;
import com.evtanix.ifind.weituo.tradedate.TradeDateHelper;
import com.evtanix.ifind.weituo.yyb.AccountHS;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 逻辑总结：
 * 1.成功委托下单后将合同编号插入待查列表，并保存到本地
 * 2.收到成交查询结果后与待查列表比对，匹配的单子上报成功日志并从待查列表移除
 * 3.未匹配或查询失败时上报失败日志
 */
public class WeituoDealDataCollectHelper {


    private static final String TAG = "WeituoDealDataCollectHelper";
    public static final String COLLECT_TYPE = "COLLECT";
    /**
     * The file holds the serializeCache JSON and is read back whole by readCacheFromFile on
     * reload.
     */
    public static final String CACHE_FILE_NAME = "tmp_deal_data.dat";
    private static final int LOG_DEFAULT_ID = 0;


    private static final int LOG_DEFAULT_SUB_ID = 0;
    private static final String DEAL_MONEY_OPT = "DealMoney";


    /**
     * Thresholds form half-open bands in getCapitalLevel: 50000 gives "a", 100000 gives "b", and
     * 100000000 or more gives "g".
     */
    private static final double LEVEL_THRESHOLD_1 = 100000d;
    private static final double LEVEL_THRESHOLD_2 = 500000d;
    private static final double LEVEL_THRESHOLD_3 = 1000000d;
    private static final double LEVEL_THRESHOLD_4 = 5000000d;
    private static final double LEVEL_THRESHOLD_5 = 10000000d;
    private static final double LEVEL_THRESHOLD_6 = 100000000d;


    //关闭交易模块的时间
    private static final int CLOSE_HOUR = 30;
    /**
     * The three values are passed together to isBetweenTimes, in the order minute, hour, second.
     */
    private static final int CLOSE_MINUTE = 15;
    private static final int CLOSE_SECOND = 24;


    //待查委托集合
    private static final Map<String, HashMap<String, List<String>>> pendingDataCache = new HashMap<>();


    /**
     * For example, qsid "12" and zjzh "A1" give "12_A1", the inner map key both in memory and in
     * the cache file.
     */
    static String buildCacheKey(String qsid, String zjzh) {
        return qsid + "_" + zjzh;
    }


    /**
     * Collect tasks are loaded before the pending list so the task manager is populated first;
     * both steps do I/O, so they run off the caller's thread.
     */
    public static void asyncReloadLocalData() {
        HexinThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                DealCollectTaskManager.getInstance().loadTasks();
                loadLocalData();
            }
        });
    }


    static void loadLocalData() {
        // Replaces the whole in-memory map with the file contents.
        readCacheFromFile();
    }


    public static void asyncRestartCollectTask(final String qsId, final String zjzh) {
        HexinThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                restartCollectTask(qsId, zjzh);
            }
        });
    }


    /**
     * Restarts only when this user has pending contracts for that account.
     */
    static void restartCollectTask(String qsId, String zjzh) {
        restartCollectTaskByKey(qsId, zjzh);
    }


    /**
     * htbh here is the raw order-success text; the contract number is extracted from it on the
     * worker thread.
     */
    public static void asyncAddCurrentXiaDanData(final BaseAccount account, final String htbh) {
        HexinThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                addCurrentXiaDanData(account, htbh);
            }
        });
    }


    /**
     * 有可能同花顺下单的合同编号中有字符
     */
    private static void addCurrentXiaDanData(BaseAccount account, String successContent) {
        Log.debug(TAG, "addCurrentWeituoXiaDanData");
        // Unsupported brokers are never tracked, so their orders never produce collection logs.
        if (account == null || TextUtils.isEmpty(successContent) || !DealCollectTaskManager.getInstance().isSupportQsId(account.getQsId())) {
            return;
        }
        String userId = TradeProxy.getUserId();
        String qsid = account.getQsId();
        String zjzh = account.getLoginAccount();
        // Takes the first run of digits as the contract number: "No.A0012345 ok" gives "0012345",
        // with leading zeros kept because it stays a string. Text with no digits adds nothing.
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(successContent);
        if (matcher.find()) {
            addXiaDanData(userId, qsid, zjzh, matcher.group());
        }
    }


    /**
     * No duplicate check is made, so adding the same number twice stores it twice.
     */
    private static void addXiaDanData(String userId, String qsid, String zjzh, String htbh) {
        Log.debug(TAG, "addWeituoXiaDanData htbh=" + htbh + ",zjzh=" + zjzh);
        if (!WeiTuoUtil.allNotEmpty(userId, qsid, zjzh, htbh)) {
            return;
        }
        synchronized (pendingDataCache) {
            HashMap<String, List<String>> items = pendingDataCache.get(userId);
            if (items == null) {
                items = new HashMap<>();
                pendingDataCache.put(userId, items);
            }
            String key = buildCacheKey(qsid, zjzh);
            List<String> htbhList = items.get(key);
            if (htbhList == null) {
                htbhList = new ArrayList<>();
                items.put(key, htbhList);
            }
            htbhList.add(htbh);
            // The whole map is rewritten on every add, so the file always matches memory after
            // this call.
            saveCacheToFile();
            // Registered while the lock is still held, so the task and the pending entry appear
            // together.
            DealCollectTaskManager.getInstance().addCollectTask(qsid, zjzh);
        }
    }


    /**
     * Output shape: {"userId":[{"qsid_zjzh":["htbh",...]},...]}, one single-key object per
     * account. A user whose inner map is null is left out.
     */
    private static String serializeCache() throws JSONException {
        synchronized (pendingDataCache) {
            JSONObject baseJson = new JSONObject();
            for (Map.Entry<String, HashMap<String, List<String>>> item : pendingDataCache.entrySet()) {
                String userId = item.getKey();
                HashMap<String, List<String>> cacheMap = item.getValue();
                JSONArray jsonArray = new JSONArray();
                if (cacheMap != null) {
                    for (Map.Entry<String, List<String>> itemList : cacheMap.entrySet()) {
                        String key = itemList.getKey();
                        JSONObject itemJsonOne = new JSONObject();
                        JSONArray jsonArrayOne = new JSONArray();
                        List<String> htbhList = itemList.getValue();
                        for (String htbh : htbhList) {
                            jsonArrayOne.put(htbh);
                        }
                        itemJsonOne.put(key, jsonArrayOne);
                        jsonArray.put(itemJsonOne);
                    }
                    baseJson.put(userId, jsonArray);
                }
            }
            return baseJson.toString();
        }
    }


    public static void asyncDelCurrentData(final BaseAccount account, final String htbh) {
        HexinThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                delCurrentData(account, htbh);
            }
        });
    }


    private static void delCurrentData(BaseAccount account, String htbh) {
        Log.debug(TAG, "delCurrentWeituoData");
        // Same guards as adding, but htbh is compared exactly as given, with no digit extraction.
        if (account == null || TextUtils.isEmpty(htbh) || !DealCollectTaskManager.getInstance().isSupportQsId(account.getQsId())) {
            return;
        }
        String userId = TradeProxy.getUserId();
        String qsid = account.getQsId();
        String zjzh = account.getLoginAccount();
        delXiaDanData(userId, qsid, zjzh, htbh);
    }

    private static void delXiaDanData(String userId, String qsid, String zjzh, String htbh) {
        Log.debug(TAG, "delWeituoXiaDanData zjzh=" + zjzh + ",htbh=" + htbh);
        synchronized (pendingDataCache) {
            boolean hasDelete = false;
            if (WeiTuoUtil.allNotEmpty(userId, qsid, zjzh, htbh) && pendingDataCache.containsKey(userId)) {
                HashMap<String, List<String>> delList = pendingDataCache.get(userId);
                List<String> htbhList = delList.get(buildCacheKey(qsid, zjzh));
                // 该账户可能没有待查委托
                if (htbhList != null) {
                    // Only the first equal entry is removed, and the break stops the loop right
                    // after the list changes, which avoids a ConcurrentModificationException.
                    for (String i : htbhList) {
                        if (TextUtils.equals(htbh, i)) {
                            hasDelete = true;
                            htbhList.remove(i);
                            break;
                        }
                    }
                    // Once an account has no pending numbers left, its key and collect task are
                    // dropped, so no more deal queries are needed for it.
                    if (htbhList.isEmpty()) {
                        delList.remove(buildCacheKey(qsid, zjzh));
                        DealCollectTaskManager.getInstance().removeCollectTask(qsid, zjzh);
                    }
                }
            }
            // The file is rewritten only when a number was actually removed.
            if (hasDelete) {
                saveCacheToFile();
            }
        }
    }


    /**
     * Matches deal rows against this account's pending contract numbers. Exactly one log outcome
     * follows: success logs for the matches, or a single error log.
     */
    static void filterAndSyncDealData(BaseAccount account, List<DealDataModel> dealDataModelArrayList, int timeStep) {
        String userId = TradeProxy.getUserId();
        Log.debug(TAG, "filterAndSyncDealData");
        synchronized (pendingDataCache) {
            // A missing account, no pending data for this user, or an empty deal list each end in
            // a failure log.
            if (account == null || !pendingDataCache.containsKey(userId) || dealDataModelArrayList.size() <= 0) {
                sendErrorLog(timeStep);
                return;
            }
            boolean hasDel = false;
            boolean hasDelAll = false;
            List<DealDataModel> appendList = new ArrayList<>();
            HashMap<String, List<String>> items = pendingDataCache.get(userId);
            String key = buildCacheKey(account.getQsId(), account.getLoginAccount());
            if (items.containsKey(key)) {
                List<String> htbhList = items.get(key);
                // Every pending entry equal to the row's contract number is removed, and j-- keeps
                // the index on the element that moved into place. Example: pending [A,B,A] with
                // deals [A] leaves [B], and appendList gets A twice, so two success logs.
                for (DealDataModel i : dealDataModelArrayList) {
                    for (int j = 0; j < htbhList.size(); j++) {
                        String k = htbhList.get(j);
                        if (TextUtils.equals(k, i.contractNo)) {
                            hasDel = true;
                            htbhList.remove(j);
                            j--;
                            appendList.add(i);
                        }
                    }
                }
                // The account's list is dropped when it is fully matched, or it is not a trading
                // day, or the current time falls inside the CLOSE_* window. Leftover numbers are
                // then abandoned rather than kept for the next query.
                if (htbhList.isEmpty() || !TradeDateHelper.getInstance().isTradeDay(true) || WeituoDateTimeManager.getInstance().isBetweenTimes(true, CLOSE_MINUTE, CLOSE_HOUR, 0, CLOSE_SECOND, 0, 0)) {
                    hasDelAll = true;
                    items.remove(key);
                    if (items.isEmpty()) {
                        pendingDataCache.remove(userId);
                    }
                    DealCollectTaskManager.getInstance().removeCollectTask(account.getQsId(), account.getLoginAccount());
                }
                if (hasDel || hasDelAll) {
                    saveCacheToFile();
                }
                // A success skips the error log. Otherwise an error log is sent, even when the
                // list was just cleared, because no pending number matched.
                if (hasDel) {
                    sendSuccessLog(account, appendList, timeStep);
                    return;
                }
            }
            sendErrorLog(timeStep);
        }
    }

    static void sendErrorLog(int timeStep) {
        // code=0 marks failure, for example "step=3^code=0" before query-string wrapping.
        String data = buildLogContent("step=" + timeStep + "^code=" + 0);
        // With no logged-in user, buildLogContent returns "" and nothing is recorded.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        data = TradeLogTools.formatLogLine("WARNING", data);
        LogBean item = new LogBean();
        item.qsId = 0;
        item.type = 48;
        item.content = data;
        Log.debug(TAG, "sendErrorLog data=" + data);
        TradeLogManager.getInstance().recordLog(item);
    }


    private static void sendSuccessLog(BaseAccount account, List<DealDataModel> dealDataModelList, int timeStep) {
        Log.debug(TAG, "sendSuccessLog");
        // The capital level and account count are computed once and shared by every deal log in
        // this batch.
        String capitalLevel = getCapitalLevel(getCapital(account));
        int accountCount = WeituoAccountManager.getInstance().getHsAccounts(false).size();
        for (DealDataModel i : dealDataModelList) {
            // One record per matched deal, for example
            // "step=3^code=1^cje=1500.00^opt=<direction>^level=b^more=2" inside the query string.
            String data = buildLogContent("step=" + timeStep + "^code=" + 1 + "^cje=" + i.dealMoney + "^opt=" + i.getDirection() + "^level=" + capitalLevel + "^more=" + accountCount);
            LogBean item = new LogBean();
            item.qsId = 0;
            item.type = 48;
            item.content = data;
            Log.debug(TAG, "sendSuccessLog data=" + data);
            TradeLogManager.getInstance().recordLog(item);
        }
    }


    /**
     * Returns "" when there is no user id; sendErrorLog uses that to skip logging.
     */
    private static String buildLogContent(String cacheData) {
        String userId = TradeProxy.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return "";
        }
        LogContent content = new LogContent(String.valueOf(3802), userId, "AF037.08.211.1.1", String.valueOf(LOG_DEFAULT_ID), String.valueOf(LOG_DEFAULT_SUB_ID), "", DEAL_MONEY_OPT, "", "", "", cacheData);
        return TradeLogTools.buildQueryString(content);
    }


    /**
     * Reads the first capital column from cached data item 2 of an AccountHS account. -1 is
     * returned for other account types, for missing data or for text that does not parse, and -1
     * falls into level "a".
     */
    private static double getCapital(BaseAccount account) {
        if (account instanceof AccountHS) {
            AccountHS item = (AccountHS) account;
            AbsWTDataItem data = item.getDataCacheManager().getDataItem(2);
            if (data != null) {
                StuffTableStruct struct = data.getData();
                if (struct != null) {
                    Object raw = struct.getExtData(AbstractCapitalManager.CAPITAL_COLUMNS[0]);
                    if (raw != null) {
                        try {
                            return Double.valueOf(raw.toString());
                        } catch (NumberFormatException e) {
                            return -1d;
                        }

                    }
                }
            }
        }
        return -1d;
    }


    /**
     * getCapital returns a primitive, so the unboxed value here is never null on the shown call
     * path.
     */
    private static String getCapitalLevel(Double capital) {
        if (capital < LEVEL_THRESHOLD_1) {
            return "a";
        } else if (capital < LEVEL_THRESHOLD_2) {
            return "b";
        } else if (capital < LEVEL_THRESHOLD_3) {
            return "c";
        } else if (capital < LEVEL_THRESHOLD_4) {
            return "d";
        } else if (capital < LEVEL_THRESHOLD_5) {
            return "e";
        } else if (capital < LEVEL_THRESHOLD_6) {
            return "f";
        } else {
            return "g";
        }
    }


    static void handleTextData(BaseAccount account, int step) {
        // Pending numbers are discarded only outside trading time as defined in
        // filterAndSyncDealData. During trading hours they are kept for a later query, and a
        // failure log is sent either way.
        if (account != null && (!TradeDateHelper.getInstance().isTradeDay(true) || WeituoDateTimeManager.getInstance().isBetweenTimes(true, CLOSE_MINUTE, CLOSE_HOUR, 0, CLOSE_SECOND, 0, 0))) {
            Log.debug(TAG, "handleTextData del data");
            String userId = TradeProxy.getUserId();
            String qsId = buildCacheKey(account.getQsId(), account.getLoginAccount());
            synchronized (pendingDataCache) {
                Map<String, List<String>> userCache = pendingDataCache.get(userId);
                if (userCache != null && userCache.containsKey(qsId)) {
                    userCache.remove(qsId);
                    DealCollectTaskManager.getInstance().removeCollectTask(account.getQsId(), account.getLoginAccount());
                    saveCacheToFile();
                }
            }
        }
        sendErrorLog(step);
    }


    private static void readCacheFromFile() {
        String data = FileUtils.readCacheString(CACHE_FILE_NAME, HXCommonContext.getAppContext());
        try {
            synchronized (pendingDataCache) {
                // The map is cleared before parsing, so if the JSON is malformed the map stays
                // empty and only the stack trace is logged.
                pendingDataCache.clear();
                if (!TextUtils.isEmpty(data)) {
                    pendingDataCache.putAll(parseLocalData(data));
                }
            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
    }


    /**
     * Reverses serializeCache. A user id whose array is empty is never put into the result,
     * because the put happens inside the array loop.
     */
    private static Map<String, HashMap<String, List<String>>> parseLocalData(String localString) throws JSONException {
        JSONObject baseJson = new JSONObject(localString);
        Iterator<String> iteratorBase = baseJson.keys();
        HashMap<String, HashMap<String, List<String>>> result = new HashMap<>();
        while (iteratorBase.hasNext()) {
            String userId = iteratorBase.next();
            JSONArray jsonArray = baseJson.getJSONArray(userId);
            HashMap<String, List<String>> accountData = new HashMap<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String accountKey = iterator.next();
                    JSONArray htbhJsonArray = jsonObject.getJSONArray(accountKey);
                    List<String> tempList = new ArrayList<>();
                    for (int j = 0; j < htbhJsonArray.length(); j++) {
                        String htbh = htbhJsonArray.getString(j);
                        tempList.add(htbh);
                    }
                    accountData.put(accountKey, tempList);
                    Log.debug(TAG, "parseWeituoDataFromJson accountKey=" + accountKey + ", htbh size=" + tempList.size());
                }
                result.put(userId, accountData);
            }
        }
        return result;
    }


    /**
     * Serializes under the map lock and writes the full snapshot. A JSON failure is logged and the
     * previous file content is kept.
     */
    private static void saveCacheToFile() {
        try {
            String cacheString = serializeCache();
            Log.debug(TAG, "writeWeituoXiaDanDataToLocal htbh_data=" + cacheString);
            FileUtils.writeCacheString(HXCommonContext.getAppContext(), CACHE_FILE_NAME, cacheString);
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
    }


    private static void restartCollectTaskByKey(String qsId, String zjzh) {
        Log.debug(TAG, "reStartCollectTask zjzh=" + zjzh);
        if (DealCollectTaskManager.getInstance().isSupportQsId(qsId)) {
            synchronized (pendingDataCache) {
                Map<String, List<String>> accountCache = pendingDataCache.get(TradeProxy.getUserId());
                if (accountCache != null) {
                    String key = buildCacheKey(qsId, zjzh);
                    // A collect task is restarted only when this account still has at least one
                    // pending contract for the current user, so restarts cannot revive finished
                    // accounts.
                    if (accountCache.containsKey(key) && WeiTuoUtil.listSize(accountCache.get(key)) > 0) {
                        DealCollectTaskManager.getInstance().restartTask(qsId, zjzh);
                    }
                }
            }
        }
    }
}
