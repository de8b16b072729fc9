/*
 * Keeps per-account lists of YKStockInfo for the current trade date and copies each stock's
 * mChiGuTianShu into StockListModel.holdDays. The single instance, created on first getInstance,
 * loads today's entries from a per-user JSON file. On a cache miss updateHoldingDays marks every
 * row as loading and starts a request, either directly or, when forced, through a YKManagerProxy
 * data update that reports back via the YKUpdateDataListener callbacks. A successful reply is
 * stored under the account key, written back to the file and followed by
 * dataChangeListener.onDataUpdate, so the caller can call updateHoldingDays again and read the
 * fresh data.
 */
package com.evtanix.ifind.weituo.ykstockinfo;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.plugininterface.StockListModel;
import com.evtanix.ifind.weituo.ykfx.YKManagerProxy;
import com.evtanix.ifind.weituo.ykfx.YKStockInfo;
import com.evtanix.ifind.weituo.ykfx.YKUtils;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKUpdateDataListener;
import com.evtanix.ifind.weituo.ykfx.yingqingcang.JianCangHistoryPage;
import com.evtanix.ifind.weituo.ykfx.yingqingcang.JianCangHistoryRequestClient;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeituoYKStockInfoDataManager implements YKUpdateDataListener {

    private static final String TAG = "WeituoYKStockInfoDataManager";
    /**
     * Prefixed with the user id in getCacheFilePath, so each user has a separate file in the app's
     * files directory.
     */
    private static final String CACHE_FILE_NAME = "yk_stock_info_record.txt";

    /**
     * Placed in holdDays for every row while data is still being fetched.
     */
    private static final String LOADING_TEXT = "\u6570\u636e\u83b7\u53d6\u4e2d";

    /**
     * Keyed by getAccountKey; holds only the entries for cacheDate.
     */
    private final Map<String, List<YKStockInfo>> stockInfoCache = new HashMap<>();

    /**
     * Account key for which a forced update last started; resetRequestKey clears it so the next
     * forced miss for that account starts again.
     */
    private String lastRequestKey = "";
    /**
     * Date the cached entries belong to; "" means nothing is confirmed for today, and a mismatch
     * with the current date empties the map.
     */
    private String cacheDate = "";

    /**
     * Account captured when a request starts; notifyYKUpdateDataSucc compares it with the latest
     * account before sending.
     */
    private BaseAccount account;

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and JVM class
     * initialization guarantees a single instance.
     */
    public static class WeituoYKStockInfoDataManagerHolder {
        private static final WeituoYKStockInfoDataManager INSTANCE = new WeituoYKStockInfoDataManager();

        private WeituoYKStockInfoDataManagerHolder() {}
    }

    private static final int STATUS_IDLE = 0;
    private static final int STATUS_LOADING = 1;

    /**
     * Single listener, replaced by each set call.
     */
    private IYKStockInfoDataChangeListener dataChangeListener;

    public static WeituoYKStockInfoDataManager getInstance() {
        return WeituoYKStockInfoDataManagerHolder.INSTANCE;
    }

    /**
     * 清空请求标志
     */
    public void resetRequestKey(){
        lastRequestKey = "";
    }

    public void setDataChangeListener(IYKStockInfoDataChangeListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    private WeituoYKStockInfoDataManager() {
        // The cache file is read only here; if no user id exists at that moment, nothing is ever
        // loaded from disk.
        initCache();
    }

    private void initCache() {
        loadCacheFromFile();
    }


    /**
     * Empty without a user id, which makes both loadCacheFromFile and saveCacheToFile return
     * early.
     */
    private String getCacheFilePath() {
        String uid = TradeProxy.getUserId();
        if (TextUtils.isEmpty(uid)) {
            return "";
        }
        return uid + "_" +CACHE_FILE_NAME;
    }

    /**
     * Joins user id, qs id and login account, e.g. "u1", "5", "A" give "u1_5_A"; empty when there
     * is no user or no latest account.
     */
    private String getAccountKey() {
        String uid = TradeProxy.getUserId();
        if (TextUtils.isEmpty(uid)) {
            return "";
        }
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        if (account == null) {
            return "";
        }

        return uid + "_" + account.getQsId() + "_" + account.getLoginAccount();
    }

    /**
     * Fills stockInfoList and returns STATUS_IDLE on a cache hit, returns STATUS_IDLE with nothing
     * added when no key exists, and returns STATUS_LOADING after starting a request on a miss.
     */
    private synchronized int fillStockInfo(List<YKStockInfo> stockInfoList, boolean startForceUpdate) {
        int status = STATUS_IDLE;
        String key = getAccountKey();
        if (TextUtils.isEmpty(key)) {
            return status;
        }


        List<YKStockInfo> ykStockInfoList = getCachedStockInfo();
        if (ykStockInfoList != null) {
            stockInfoList.addAll(ykStockInfoList);
        } else {
            if (startForceUpdate) {
                // 防止重复请求，一个中户只让异步更新一次，
                if (!TextUtils.equals(lastRequestKey, key)) {
                    lastRequestKey = key;
                    startUpdateData();
                }
            } else {
                // The non-forced path has no duplicate guard and sends a request on every miss.
                requestStockInfo();
            }
            status = STATUS_LOADING;
        }
        return status;

    }


    public synchronized void updateHoldingDays(List<StockListModel> stockListModelList, boolean startForceUpdate) {
        List<YKStockInfo> stockInfoList = new ArrayList<>();
        int status = fillStockInfo(stockInfoList, startForceUpdate);
        // While loading, no cached values are applied; every row shows the loading text.
        if (status == STATUS_LOADING) {
            Iterator<StockListModel> iterator = stockListModelList.iterator();
            while (iterator.hasNext()){
                StockListModel stockListModel = iterator.next();
                stockListModel.holdDays = LOADING_TEXT;
            }
            return;
        }
        int size = WeiTuoUtil.listSize(stockInfoList);
        if (size < 0){
            return;
        }

        // With an empty cached list every row falls through to "--".
        Iterator<StockListModel> iterator = stockListModelList.iterator();
        boolean isExistDays;
        while (iterator.hasNext()){
            isExistDays = false;
            StockListModel currentStockListModel = iterator.next();
            for (YKStockInfo stockInfo : stockInfoList){
                // First cached entry whose code and name match wins; e.g. mChiGuTianShu 12 becomes
                // holdDays "12".
                if (WeiTuoUtil.isSameStock(stockInfo.mStockCode, stockInfo.mStockName, currentStockListModel.stockCode, currentStockListModel.stockName)){
                    isExistDays = true;
                    currentStockListModel.holdDays = String.valueOf(stockInfo.mChiGuTianShu);
                    break;
                }
            }
            if (!isExistDays){
                currentStockListModel.holdDays = "--";
            }
        }
    }

    private List<YKStockInfo> getCachedStockInfo() {
        String key = getAccountKey();

        if (!TextUtils.isEmpty(key)) {
            // Crossing into a new date drops all accounts' entries at once, so stale days are
            // never served.
            String date = WeituoDateTimeManager.getInstance().getCurrentDateString(true, true);
            if (!TextUtils.equals(cacheDate, date)) {
                stockInfoCache.clear();
                cacheDate = "";
            }

            return stockInfoCache.get(key);
        }
        return null;
    }

    private void loadCacheFromFile() {
        Log.d(TAG, "readYKStockInfoDataFromCache");
        String fileName = getCacheFilePath();
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        File file = new File(HXCommonContext.getAppContext().getFilesDir(), fileName);
        String cacheData = null;
        // A missing or empty file leaves the cache empty and cacheDate "".
        if (file.exists()) {
            cacheData = FileUtils.readString(file);
        }


        if (TextUtils.isEmpty(cacheData)) {
            Log.d(TAG, "cacheData null !!!");
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(cacheData);
            String date = WeituoDateTimeManager.getInstance().getCurrentDateString(true, true);
            // File layout is {date: {accountKey: [{zqdm, zqmc, jcrq, cgts}]}}; only today's object
            // is loaded, and cacheDate stays "" when today is absent.
            if (jsonObject.has(date)) {
                cacheDate = date;
            }
            JSONObject accountJA = jsonObject.optJSONObject(date);

            if (accountJA != null) {
                Iterator iterator = accountJA.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    // A value that is not an array yields an empty list, because
                    // parseStockInfoList catches the resulting exception.
                    List<YKStockInfo> stockInfoList = parseStockInfoList(accountJA.optJSONArray(key));
                    stockInfoCache.put(key, stockInfoList);
                }
            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
    }

    /**
     * Sends only when a latest account exists and YKUtils.isNotUnsupportedWodezichan accepts it;
     * otherwise the rows stay on the loading text.
     */
    private void requestStockInfo() {
        Log.d(TAG, "requestYKStockInfoData");
        account = WeituoAccountUtils.getLatestAccount(119);
        if (account == null) {
            return;
        }
        if (!YKUtils.isNotUnsupportedWodezichan(account)) {
            return;
        }
        sendStockInfoRequest();
    }



    private void startUpdateData() {
        Log.d(TAG, "requestYKStockInfoData");
        account = WeituoAccountUtils.getLatestAccount(119);
        if (account == null) {
            return;
        }
        // When no update is needed the request goes out at once; otherwise the result arrives
        // through the notifyYKUpdate callbacks, and only success leads to sendStockInfoRequest.
        if (!YKUtils.isYKDataNeedUpdate(account)) {
            sendStockInfoRequest();
            return;
        }
        // 异步更新数据
        Log.d(TAG, "startUpdateYKNewData");
        YKManagerProxy.startUpdateYKNewData(account, this);
    }

    private void sendStockInfoRequest() {
        Log.d(TAG, "sendYKStockInfoRequest");
        JianCangHistoryRequestClient client = new JianCangHistoryRequestClient();
        // Key captured at send time; a reply is stored only if the same account is still current,
        // so switching accounts mid-request discards the result.
        final String requestKey = getAccountKey();
        JianCangHistoryPage.OnDataReceiveListener listener = new JianCangHistoryPage.OnDataReceiveListener() {
            @Override
            public void onDataReceived(final String content) {
                Log.i(TAG, "jiancangdata onDataReceiveSuccess ");
                if (TextUtils.equals(requestKey, getAccountKey())) {
                    handleResponse(requestKey, content);
                }
                // Called even when the reply was discarded or carried a non-zero error_code.
                if (dataChangeListener != null) {
                    dataChangeListener.onDataUpdate();
                }

            }

            @Override
            public void onDataReceiveFail() {
                // lastRequestKey is not reset on failure, so a forced update for the same account
                // is not retried until resetRequestKey.
                showFailToast();
                Log.i(TAG, "jiancangdata onDataReceiveFail ");
            }
        };
        client.setListener(listener);
        client.requestChiCangData();

    }

    private void showFailToast() {
        Log.d(TAG, "showFailToast");
        // Posted through GlobalHandler; the toast shows only while an activity is current.
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                Context context = TradeProxy.getCurrentActivity();
                if (context != null) {
                    ToastUtil.showTextToastOnMain(context, context.getResources().getString(R.string.wtyk_huoqushujushibai), 1000);
                }
            }
        });
    }

    private void saveCacheToFile() {
        Log.d(TAG, "saveYKStockInfoToCache");
        String fileName = getCacheFilePath();
        if (TextUtils.isEmpty(fileName)) {
            return;
        }

        File file = new File(HXCommonContext.getAppContext().getFilesDir(), fileName);
        try {
            // The written object holds a single date key, cacheDate, with every cached account
            // under it.
            JSONObject accountJO = new JSONObject();
            for (Map.Entry<String, List<YKStockInfo>> stringListEntry : stockInfoCache.entrySet()) {
                JSONArray jsonArray = toJsonArray(stringListEntry.getValue());
                accountJO.put(stringListEntry.getKey(), jsonArray);
            }
            JSONObject cacheObject = new JSONObject();
            cacheObject.put(cacheDate, accountJO);
            FileUtils.writeString(file, cacheObject.toString());
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
    }

    private JSONArray toJsonArray(List<YKStockInfo> stockInfoList) {
        JSONArray accountJA = new JSONArray();
        try {
            int size = WeiTuoUtil.listSize(stockInfoList);
            for (int i = 0; i < size; i++) {
                JSONObject accountJO = new JSONObject();
                YKStockInfo stockInfo = stockInfoList.get(i);

                // Same keys that parseStockInfoList reads back.
                accountJO.put("zqdm", stockInfo.mStockCode);
                accountJO.put("zqmc", stockInfo.mStockName);
                accountJO.put("jcrq", stockInfo.mJianCangRiQi);
                accountJO.put("cgts", stockInfo.mChiGuTianShu);

                accountJA.put(accountJO);
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }


        return accountJA;
    }

    private List<YKStockInfo> parseStockInfoList(JSONArray chiCangStocksJsonArray) {
        List<YKStockInfo> ykStockInfoList = new ArrayList<>();
        try {
            for (int i = 0; i < chiCangStocksJsonArray.length(); i++) {
                JSONObject jsonObject = chiCangStocksJsonArray.getJSONObject(i);
                YKStockInfo ykStockInfo = new YKStockInfo();
                // Missing fields default to "" or 0 through optString and optInt; a failure
                // mid-array keeps the items parsed so far.
                ykStockInfo.mStockCode = jsonObject.optString("zqdm");
                ykStockInfo.mStockName = jsonObject.optString("zqmc");
                ykStockInfo.mJianCangRiQi = jsonObject.optString("jcrq");
                ykStockInfo.mChiGuTianShu = jsonObject.optInt("cgts");
                ykStockInfoList.add(ykStockInfo);
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return ykStockInfoList;
    }

    /**
     * Stores the result under the current account key; sendStockInfoRequest passes only replies
     * that arrive while the account they were sent for is still current.
     */
    private void handleResponse(String key, String content) {
        // Without a key nothing is stored.
        if (TextUtils.isEmpty(key)) {
            return;
        }


        try {
            JSONObject root = new JSONObject(content);
            String errorCode = root.optString("error_code");
            // Only error_code "0" is stored; any other code is ignored without a toast.
            if ("0".equals(errorCode)) {
                JSONObject exDataJO = root.optJSONObject("ex_data");
                JSONArray chiCangStocksJsonArray = exDataJO.optJSONArray("wqc");
                List<YKStockInfo> zcStockInfoList = parseStockInfoList(chiCangStocksJsonArray);
                String date = WeituoDateTimeManager.getInstance().getCurrentDateString(true, true);
                // Rolls the cache over to today before inserting, so the map and the saved file
                // hold only the current date.
                if (!TextUtils.equals(cacheDate, date)) {
                    stockInfoCache.clear();
                    cacheDate = date;
                }
                stockInfoCache.put(key, zcStockInfoList);
                saveCacheToFile();
            }

        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
    }

    @Override
    public void notifyYKUpdateLoadDataFail() {
        // Both update failures only show the toast; the rows keep the loading text until another
        // call.
        showFailToast();
    }

    @Override
    public void notifyYKUpdateDataFail() {
        showFailToast();
    }

    @Override
    public void notifyYKUpdateDataSucc() {
        // If the latest account differs from the one captured by startUpdateData, the successful
        // update sends no request.
        if (isAccountUnchanged()) {
            sendStockInfoRequest();
        }
    }

    private boolean isAccountUnchanged() {
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);

        // False when either account is null.
        return this.account != null && account != null && this.account.isSameAccount(account);
    }

}
