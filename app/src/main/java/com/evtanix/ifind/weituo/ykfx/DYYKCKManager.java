/*
 * Keeps the 当月盈亏参考 data for trading accounts. It caches one model per fund account under each user
 * id, saves that cache as nested JSON arrays in the app's files directory, and starts network
 * requests for fresh data. A calculation notice for the current account goes through
 * notifyCalculate to handleOnCalculate, which either starts a profit-and-loss update with this
 * manager as its YKUpdateDataListener or syncs the account. A successful update leads to
 * requestData, which checks the cache and a per-fund-key request counter before requestByAccount
 * creates at most one network client per account. Client outcomes come back through the
 * notifyReceiveSucc and notifyRequest methods and reach registered listeners only when they
 * concern the current account.
 */
package com.evtanix.ifind.weituo.ykfx;

import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.ykfx.client.DyYKCkNetWorkClient;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKGetDyykDataListener;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKUpdateDataListener;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当月盈亏参考
 * 掌管着 同步交易账户，接口请求返回数据
 */

public class DYYKCKManager implements YKUpdateDataListener {
    private final static String logTag = "DYYKCKManager ";
    //每个交易帐号 当月盈亏参考的可以请求的次数
    private final static int maxRequestTimes = 5;
    /**
     * Created lazily by getInstance. Because the constructor loads the saved cache, the first
     * getInstance call is the one that reads the file.
     */
    private static DYYKCKManager instance;
    /**
     * Robust patch hook passed to every PatchProxy.proxy call in this class. When a patch reports
     * isSupported, the method returns the patch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 更新当月盈亏参考的监听
    private final List<YKGetDyykDataListener> listeners = new ArrayList<>();

    // dataMap可以存储多个用户的数据
    // 考虑到一个交易账户对应下属的多个资金账号，多个资金账号！
    // key为交易帐号，value为多个资金号的数据map,每个资金账号仅存储一个
    private Map<String, HashMap<String, DangYueYingKuiDataModel>> dataMap = new HashMap<>();

    // 每个账户请求次数
    private Map<String, Integer> requestTimes = new HashMap<>();
    /**
     * Network clients started by requestByAccount and not yet taken out by removeNetworkClient or
     * clearRequestTimes. requestByAccount keeps at most one client per YKAccount here, and every
     * access synchronizes on this list.
     */
    private final List<DyYKCkNetWorkClient> clients = new ArrayList<>();

    /**
     * The constructor is private, so getInstance is the only way to get a manager. It reads the
     * cache file that saveToLocal writes. If the file is missing, readString returns null, or the
     * text is not a JSON array, dataMap stays empty and the parse error is only logged.
     */
    private DYYKCKManager()
    {
        File file = new File(HXCommonContext.getAppContext().getFilesDir(), "dyykckdata.txt");
        if (file.exists()) {
            String dataString = FileUtils.readString(file);
            if (dataString != null) {
                try {
                    JSONArray array = new JSONArray(dataString);
                    loadFromJson(array);
                } catch (JSONException e) {
                    Log.printStackTrace(e);
                }
            }
        }
    }


    /**
     * 是否可以请求当月盈亏参考的数据 <br>
     * 每个用户最多可以请求5次
     *
     * @param account 交易账户
     * @return 是否可以请求
     */
    private boolean canRequestDyyk(BaseAccount account) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 99067, new Class[]{BaseAccount.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result = false;
        YKAccount ykAccount = YKUtils.getYKAccount(account);
        // Without a YKAccount there is no fund key to count against, so the request is refused.
        if (ykAccount == null) {
            return false;
        }
        String fundKey = ykAccount.fundKey;
        //计算请求次数
        if (requestTimes.containsKey(fundKey)) {
            // Counts are keyed by fundKey, not by the BaseAccount itself. With maxRequestTimes =
            // 5, stored counts 1 to 4 allow a request and 5 or more block it. A fund key with no
            // entry yet is allowed without sending a function point.
            int times = requestTimes.get(fundKey);
            Log.i("ykfx_", "DYYKCKManager canRequestDYYK: requestTimes = " + times);
            if (times >= maxRequestTimes) {
                Log.i("ykfx_", "DYYKCKManager canRequestDYYK: false");
                return false;
            } else {
                // This function point carries ykAccount.qsId and the current count. It is sent
                // only when an earlier request was counted and the limit is not yet reached.
                TradeCBASUtil.sendFunctionPoints(String.format("yk.dyyk.countout_%s_%s", ykAccount.qsId, times));
            }
        }
        //请求次数未增加
        Log.i("ykfx_", "DYYKCKManager canRequestDYYK: true");
        // The count is raised later, by increaseRequestTimes, and only after requestByAccount
        // really creates a client. A refused or duplicate request therefore uses up nothing.
        result = true;
        return result;
    }

    public static DYYKCKManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 99053, new Class[0], DYYKCKManager.class);
        if (proxyResult.isSupported) {
            return (DYYKCKManager) proxyResult.result;
        }
        if (instance == null) {
            instance = new DYYKCKManager();
        }
        return instance;
    }

    /**
     * 计算通知后，更新盈亏数据或同步盈亏账户
     */
    private void handleOnCalculate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99076, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.i("ykfx_", "DYYKCKManager handleOnCalculate: ");

        // The latest account is read again instead of converting the notified YKAccount.
        // notifyCalculate has already checked that the two match.
        final BaseAccount account = WeituoAccountUtils.getLatestAccount(119);

        // With the YK flag enabled, the update gets this manager, which implements
        // YKUpdateDataListener, so its outcome can return through notifyYKUpdateDataSucc or the
        // fail callbacks below. Otherwise the account is only synced, with true as the second
        // argument.
        if (YKUtils.isAccountYkEnabledFlag(account)) {
            YKManagerProxy.startUpdateYKNewData(account, this);
        } else {
            YKManagerProxy.syncYKAccount(account, true);
        }

    }


    private boolean isCurrentAccount(YKAccount account) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 99061, new Class[]{YKAccount.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result = false;
        // A null argument or the lack of a current account gives false, so callbacks for such
        // accounts are dropped by every caller.
        BaseAccount currentAccount = WeituoAccountUtils.getLatestAccount(119);
        if (!(account == null || currentAccount == null)) {
            if (account.matchesBaseAccount(currentAccount)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 判断指定账户是否需要请求盈亏参考 <br>
     * 仅在没有有效数据时才请求
     *
     * @param account 交易账户
     * @return 是否需要请求
     */
    private boolean needRequestData(BaseAccount account) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 99071, new Class[]{BaseAccount.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result = true;
        // getCachedData already returns null for data from another day or a model without an
        // account. isStale adds the model's own test, and only a non-null model that is not stale
        // avoids a request.
        DangYueYingKuiDataModel dataModel = getCachedData(account);
        if (dataModel != null && !dataModel.isStale()) {
            result = false;
        }
        Log.i("ykfx_", "DYYKCKManager needRequestDangYueYingKuiData: " + result);
        return result;
    }

    private void dispatchCalculate(String intro) {
        if (PatchProxy.proxy(new Object[]{intro}, this, changeQuickRedirect, false, 99063, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each dispatch method loops while holding the listeners lock, the same lock that
        // addListener and removeListener take. Another thread therefore cannot change the list
        // during a dispatch.
        synchronized (listeners) {
            for (YKGetDyykDataListener listener : listeners) {
                // In this class the only caller, notifyCalculate, passes an empty string as the
                // intro.
                listener.notifyDyykCalculate(intro);
            }
        }
    }

    private void dispatchRequestFail(String desc) {
        if (PatchProxy.proxy(new Object[]{desc}, this, changeQuickRedirect, false, 99064, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (listeners) {
            for (YKGetDyykDataListener listener : listeners) {
                listener.notifyDyykRequestFail(desc);
            }
        }
    }

    private void dispatchRequestTimeout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99065, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (listeners) {
            for (YKGetDyykDataListener listener : listeners) {
                listener.notifyDyykRequestTimeout();
            }
        }
    }

    /**
     * Called only from notifyReceiveSucc, after the current-account check. The three values from
     * the network client are passed on unchanged.
     */
    private void dispatchReceiveSucc(double lssyl, String qczs, double yk) {
        if (PatchProxy.proxy(new Object[]{new Double(lssyl), qczs, new Double(yk)}, this, changeQuickRedirect, false, 99066, new Class[]{Double.TYPE, String.class, Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (listeners) {
            for (YKGetDyykDataListener listener : listeners) {
                listener.notifyDyykReceiveSucc(lssyl, qczs, yk);
            }
        }
    }

    private void loadFromJson(JSONArray jsonArray) {
        if (PatchProxy.proxy(new Object[]{jsonArray}, this, changeQuickRedirect, false, 99079, new Class[]{JSONArray.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing first means the loaded content replaces whatever dataMap held, rather than
        // merging with it.
        dataMap.clear();
        if (jsonArray != null && jsonArray.length() > 0) {
            // The expected layout is the one saveToLocal writes: an outer array with one inner
            // array per user, each holding model objects. For example, [[a, b], [c]] with valid
            // models gives two user entries, the first mapping a and b by their fundAccount.
            int level1 = jsonArray.length();
            for (int i = 0; i < level1; i++) {
                String userId = "";
                HashMap<String, DangYueYingKuiDataModel> stringDangYueYingKuiDataModelHashMap = new HashMap<>();
                try {
                    JSONArray level2 = jsonArray.getJSONArray(i);
                    int len2 = level2.length();
                    for (int j = 0; j < len2; j++) {
                        DangYueYingKuiDataModel dangYueYingKuiDataModel = DangYueYingKuiDataModel.fromJson(level2.getJSONObject(j));
                        // Models that fail to parse or have no account are dropped. If two models
                        // in one inner array share a fundAccount, the later one wins.
                        if (dangYueYingKuiDataModel != null && dangYueYingKuiDataModel.hasAccount()) {
                            stringDangYueYingKuiDataModelHashMap.put(dangYueYingKuiDataModel.fundAccount, dangYueYingKuiDataModel);
                            // The user id comes from the last kept model, so all models in one
                            // inner array are filed under that single id.
                            userId = dangYueYingKuiDataModel.userId;
                        }
                    }
                } catch (JSONException e) {
                    // A JSON error stops reading only the current inner array. Models parsed
                    // before the error are still stored, and the loop moves on to the next inner
                    // array.
                    Log.printStackTrace(e);
                }
                // An inner array with no usable model, or whose last kept model has an empty
                // userId, adds nothing. If two inner arrays resolve to the same userId, only the
                // later one remains.
                if (!stringDangYueYingKuiDataModelHashMap.isEmpty() && !TextUtils.isEmpty(userId)) {
                    dataMap.put(userId, stringDangYueYingKuiDataModelHashMap);
                }
            }
        }
    }

    private void requestByAccount(BaseAccount account) {
        if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 99055, new Class[]{BaseAccount.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("ykfx_", "DYYKCKManager requestDyYKCKByAccount: ");

        // Accounts with no YKAccount, or failing isRzrqAccountBase, never get a network request.
        YKAccount ykAccount = YKUtils.getYKAccount(account);
        // 账号信息有效，并且可以计算
        if (ykAccount != null && YKUtils.isRzrqAccountBase(account)) {
            // The duplicate scan and the add happen under one lock, so two callers asking for the
            // same account cannot both start a client.
            synchronized (clients) {
                for (DyYKCkNetWorkClient client : clients) {
                    if (client != null && ykAccount.equals(client.getAccount())) {
                        // A client for this account is already held in clients. Returning here
                        // also skips the counter, so the same pending account is not counted
                        // twice.
                        return;
                    }
                }
                DyYKCkNetWorkClient client = new DyYKCkNetWorkClient(ykAccount);
                clients.add(client);
                client.request();
                // The request is counted only when a client is actually created. This includes
                // direct requests that skipped canRequestDyyk.
                increaseRequestTimes(account);
            }
        }
    }

    private void saveToLocal() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99078, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.i("ykfx_", "DYYKCKManager saveDangYueYingKuiToLocal: ");
        // An empty map writes nothing, so the file keeps whatever it held before.
        if (dataMap != null && !dataMap.isEmpty()) {
            Collection<HashMap<String, DangYueYingKuiDataModel>> values = dataMap.values();
            JSONArray jsonArray = new JSONArray();
            // Each user becomes one inner array. The user id key itself is not written;
            // loadFromJson recovers it from the models' userId field.
            for (HashMap<String, DangYueYingKuiDataModel> stringDangYueYingKuiDataModelHashMap : values) {
                Collection<DangYueYingKuiDataModel> collection = stringDangYueYingKuiDataModelHashMap.values();
                JSONArray level1 = new JSONArray();
                for (DangYueYingKuiDataModel dangYueYingKuiDataModel : collection) {
                    JSONObject jsonObject = dangYueYingKuiDataModel.toJson();
                    // Models whose toJson returns null are left out of the file.
                    if (jsonObject != null) {
                        level1.put(jsonObject);
                    }
                }
                jsonArray.put(level1);
            }
            File file = new File(HXCommonContext.getAppContext().getFilesDir(), "dyykckdata.txt");
            // The whole cache is rewritten on the calling thread each time.
            FileUtils.writeString(file, jsonArray.toString());
        }
    }


    /**
     * 请求次数增加
     */
    private void increaseRequestTimes(BaseAccount account) {
        if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 99068, new Class[]{BaseAccount.class}, Void.TYPE).isSupported) {
            return;
        }
        YKAccount ykAccount = YKUtils.getYKAccount(account);
        if (ykAccount == null) {
            return;
        }
        String fundKey = ykAccount.fundKey;
        if (requestTimes.containsKey(fundKey)) {
            int times = requestTimes.get(fundKey);
            // Only non-negative counts are raised. A first request stores 1, so after five counted
            // requestByAccount calls the count is 5, and canRequestDyyk refuses from then on until
            // clearRequestTimes.
            if (times >= 0) {
                times++;
            }
            requestTimes.put(fundKey, times);
        } else {
            // 第一次
            requestTimes.put(fundKey, 1);
        }
    }

    public void addListener(YKGetDyykDataListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 99062, new Class[]{YKGetDyykDataListener.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("ykfx_", "DYYKCKManager addNotifyDyckListener: ");
        synchronized (listeners) {
            for (YKGetDyykDataListener ykGetDyykDataListener : listeners) {
                // Duplicates are found by reference rather than equals, so the same listener
                // object is registered at most once.
                if (listener == ykGetDyykDataListener) {
                    return;
                }
            }
            listeners.add(listener);
        }
    }

    public void changeData(DangYueYingKuiDataModel dangYueYingKuiData) {
        if (PatchProxy.proxy(new Object[]{dangYueYingKuiData}, this, changeQuickRedirect, false, 99077, new Class[]{DangYueYingKuiDataModel.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("ykfx_", "DYYKCKManager changeDangYueYingKuiData: ");
        // Models without an account are ignored, the same filter that loadFromJson applies.
        if (dangYueYingKuiData != null && dangYueYingKuiData.hasAccount()) {
            String userId = dangYueYingKuiData.userId;
            String fundAccount = dangYueYingKuiData.fundAccount;
            // Entries are filed by the model's own userId and fundAccount. getCachedData looks
            // them up by TradeProxy.getUserId() and account.getLoginAccount(), so a model is found
            // only when those values coincide.
            HashMap<String, DangYueYingKuiDataModel> accountModelMap = dataMap.get(userId);
            if (accountModelMap == null) {
                accountModelMap = new HashMap<>();
                dataMap.put(userId, accountModelMap);
            }
            // 删除-》添加方式更改数据
            accountModelMap.remove(fundAccount);
            accountModelMap.put(fundAccount, dangYueYingKuiData);
            // Every accepted change rewrites the entire cache file through saveToLocal.
            saveToLocal();
        }
    }

    public void clearRequestTimes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99069, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.i("ykfx_", "DYYKCKManager clearRequestTimesMap: ");
        requestTimes.clear();
        synchronized (clients) {
            // Every client in the list is stopped and removed, and all request counts are reset.
            for (DyYKCkNetWorkClient client : clients) {
                client.onRemove();
            }
            clients.clear();

        }
    }

    public DangYueYingKuiDataModel getCachedData(BaseAccount account) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 99070, new Class[]{BaseAccount.class}, DangYueYingKuiDataModel.class);
        if (proxyResult.isSupported) {
            return (DangYueYingKuiDataModel) proxyResult.result;
        }
        DangYueYingKuiDataModel dangYueYingKuiDataModel = null;
        // The result is null when the account is null, the current user id has no entry, or the
        // login account has no model under it.
        if (account != null && dataMap.containsKey(TradeProxy.getUserId())) {
            HashMap<String, DangYueYingKuiDataModel> accountModelMap = dataMap.get(TradeProxy.getUserId());
            if (accountModelMap.containsKey(account.getLoginAccount())) {
                dangYueYingKuiDataModel = accountModelMap.get(account.getLoginAccount());
                // 验证日期有效性
                String currentDateString = WeituoDateTimeManager.getInstance().getCurrentDateString(true, true);
                // Data counts only for the day it was stored. A model dated yesterday no longer
                // equals today's date string, so null is returned and needRequestData will ask for
                // a new request.
                if (!TextUtils.equals(currentDateString, dangYueYingKuiDataModel.date)) {
                    dangYueYingKuiDataModel = null;
                } else {
                    boolean hasAccount = dangYueYingKuiDataModel.hasAccount();
                    if (!hasAccount) {
                        dangYueYingKuiDataModel = null;
                    }
                }
            }
        }
        return dangYueYingKuiDataModel;
    }

    /**
     * 接收 盈亏计算 的通知
     *
     * @param account 请求的盈亏参考请求的账号
     */
    public void notifyCalculate(YKAccount account) {
        if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 99058, new Class[]{YKAccount.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("ykfx_", "DYYKCKManager notifyDyykCalculate: ");

        // Calculation notices for other accounts are ignored. For the current account, listeners
        // hear about the calculation before the update or sync starts.
        if (isCurrentAccount(account)){
            dispatchCalculate("");
            handleOnCalculate();
        }

    }


    @Override
    public void notifyYKUpdateDataFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99074, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.i("ykfx_", "DYYKCKManager notifyYKUpdateDataFail: ");
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);

        DangYueYingKuiDataModel dataModel = getCachedData(account);
        // A failure is reported only when the current account has no valid cached model for today.
        // With usable cached data, listeners hear nothing.
        if (dataModel == null) {
            dispatchRequestFail("");
        }
    }

    @Override
    public void notifyYKUpdateDataSucc() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99075, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.i("ykfx_", "DYYKCKManager notifyYKUpdateDataSucc: ");
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        // This uses the checked path, so a fresh cache or a used-up request count stops a new
        // network call.
        requestData(account, false);
    }

    @Override
    public void notifyYKUpdateLoadDataFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99073, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.i("ykfx_", "DYYKCKManager notifyYKUpdateLoadDataFail: ");
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);

        DangYueYingKuiDataModel dataModel = getCachedData(account);
        // Same rule as notifyYKUpdateDataFail: a valid cached model hides this failure from
        // listeners.
        if (dataModel == null) {
            dispatchRequestFail("");
        }
    }

    /**
     * 来自 当月盈亏参考 请求的成功
     *
     * @param dyykCkNetWorkClientAccount 请求的盈亏参考请求的账号
     */
    public void notifyReceiveSucc(double lssyl, String qczs, double yk, YKAccount dyykCkNetWorkClientAccount) {
        if (PatchProxy.proxy(new Object[]{new Double(lssyl), qczs, new Double(yk), dyykCkNetWorkClientAccount}, this, changeQuickRedirect, false, 99057, new Class[]{Double.TYPE, String.class, Double.TYPE, YKAccount.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("ykfx_", "DYYKCKManager notifyDyykReceiveSucc: ");
        // Results for an account that is no longer current are dropped. The received values are
        // not written into dataMap here.
        if (isCurrentAccount(dyykCkNetWorkClientAccount)){
            dispatchReceiveSucc(lssyl, qczs, yk);
        }

    }

    /**
     * @param desc                       请求失败原因描述
     * @param dyykCkNetWorkClientAccount 请求的盈亏参考请求的账号
     */
    public void notifyRequestFail(String desc, YKAccount dyykCkNetWorkClientAccount) {
        if (PatchProxy.proxy(new Object[]{desc, dyykCkNetWorkClientAccount}, this, changeQuickRedirect, false, 99059, new Class[]{String.class, YKAccount.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("ykfx_", "DYYKCKManager notifyDyykRequestFail: ");
        if (isCurrentAccount(dyykCkNetWorkClientAccount)) {
            dispatchRequestFail(desc);
        }
    }

    public void notifyRequestTimeout(YKAccount dyykCkNetWorkClientAccount) {
        if (PatchProxy.proxy(new Object[]{dyykCkNetWorkClientAccount}, this, changeQuickRedirect, false, 99060, new Class[]{YKAccount.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("ykfx_", "DYYKCKManager notifyDyykRequestTimeout: ");
        // Timeouts, like failures, reach listeners only for the current account.
        if (isCurrentAccount(dyykCkNetWorkClientAccount)) {
            dispatchRequestTimeout();
        }
    }

    public void removeNetworkClient(DyYKCkNetWorkClient client) {
        if (PatchProxy.proxy(new Object[]{client}, this, changeQuickRedirect, false, 99056, new Class[]{DyYKCkNetWorkClient.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("ykfx_", "DYYKCKManager removeDyYKCkNetworkClient: ");
        synchronized (clients) {
            // The client leaves the list before onRemove runs. After that, requestByAccount can
            // start a new client for the same account.
            clients.remove(client);
            client.onRemove();
        }
    }

    public void removeListener(YKGetDyykDataListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 99072, new Class[]{YKGetDyykDataListener.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("ykfx_", "DYYKCKManager removeNotifyDyckListener: ");
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * 请求指定账户下，当月盈亏参考的数据 <br>
     * 非直接请求时会先检查是否需要请求以及是否还可以请求
     *
     * @param account  交易账户
     * @param isDirect 是否跳过检查直接请求
     */
    public void requestData(BaseAccount account, boolean isDirect) {
        if (PatchProxy.proxy(new Object[]{account, new Byte(isDirect ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 99054, new Class[]{BaseAccount.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("ykfx_", "DYYKCKManager requestDyykData: ");
        // 判断是否需要去请求盈亏参考行
        if (isDirect || (needRequestData(account) && canRequestDyyk(account))) {
            requestByAccount(account);
        }

    }
}
