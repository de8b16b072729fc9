/*
 * Keeps the home page's seven-day yield for the current trading account, cached in memory per
 * cache key and mirrored to a JSON file in the app's files directory. fetchYield hands any cached
 * entry to the listener at once, then refreshes only when the trading flags support the account
 * and the cache is stale. For broker 331 accounts a fund-code lookup runs before the yield
 * request; other accounts request directly. Results come back through onYieldReceived or
 * onYieldFailed, which notify the pending listener once and clear it, and received models are
 * merged into the cache and the file rewritten.
 */
package com.evtanix.ifind.weituo.xjb;

import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.data.WTFlagManager;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.firstpage.XJBYieldModel;
import com.evtanix.ifind.weituo.firstpage.XJBYieldNetworkClient;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 💰 现金宝 逻辑 管理类
 */

public class WeituoXJBManager {

    public static final String TAG = "Xianjinbao";

    /**
     * Together with UPDATE_MINUTE this forms the 9:45 cut-off that shouldUpdate compares both
     * timestamps against.
     */
    private static final int UPDATE_HOUR = 9;
    private static final int UPDATE_MINUTE = 45;
    /**
     * Broker id whose accounts get account-suffixed cache keys and need the open-status fund-code
     * lookup before requesting yield.
     */
    private static final String XJB_BROKER_ID = "331";
    private static final String CACHE_FILE_NAME = "xjb_yield_data.txt";

    public static final String KEY_SEVEN_DAY_YIELD = "qiRiNianHua";
    private static final String KEY_REQUEST_TIME = "requestTime";
    private static final String KEY_QS_ID = "qsId";

    /**
     * 各通道的收益请求客户端，key 为缓存 key
     */
    private final Map<String, XJBYieldNetworkClient> networkClients = new HashMap<>();
    /**
     * 缓存各 通道 对应的收益信息，key 为缓存 key
     */
    private final Map<String, XJBYieldModel> yieldCache = new HashMap<>();
    /**
     * 产品收益获取
     */
    private XJBYieldGetListener yieldListener;

    /**
     * 将缓存写入文件
     */
    private void saveCacheToFile() {
        // Serialises every cached model as an object with qsId, qiRiNianHua and requestTime; an
        // entry whose put throws is dropped, and the whole file is replaced with the new array.
        JSONArray jsonArray = new JSONArray();
        for (Map.Entry<String, XJBYieldModel> entry : yieldCache.entrySet()) {
            XJBYieldModel yieldModel = entry.getValue();
            JSONObject jo = new JSONObject();
            try {
                jo.put(KEY_QS_ID, yieldModel.getQsId());
                jo.put(KEY_SEVEN_DAY_YIELD, yieldModel.getYieldRate());
                jo.put(KEY_REQUEST_TIME, yieldModel.getRequestTime());
            } catch (JSONException e) {
                continue;
            }
            jsonArray.put(jo);
        }
        FileUtils.writeString(new File(HXCommonContext.getAppContext().getFilesDir(), CACHE_FILE_NAME), jsonArray.toString());
    }

    /**
     * 缓存读取到内存中
     */
    private void loadCacheFromFile() {
        // Clearing first means an absent, empty or unparsable file leaves an empty cache rather
        // than leftover entries.
        yieldCache.clear();
        String contentString = FileUtils.readString(new File(HXCommonContext.getAppContext().getFilesDir(), CACHE_FILE_NAME));
        if (TextUtils.isEmpty(contentString)) {
            Log.info(TAG, "xjb yield cache data is null ");
            return;
        }

        try {
            JSONArray jsonArray = new JSONArray(contentString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jo = jsonArray.optJSONObject(i);
                if (jo != null) {
                    String qsId = jo.optString(KEY_QS_ID);
                    String value = jo.optString(KEY_SEVEN_DAY_YIELD);
                    long requestTime = jo.optLong(KEY_REQUEST_TIME);
                    XJBYieldModel yieldModel = new XJBYieldModel(qsId, value, requestTime);
                    // Entries are keyed by their stored qsId, which mergeYieldModel already set to
                    // the cache key, so saved and loaded keys match; a repeated qsId later in the
                    // file overwrites the earlier one.
                    yieldCache.put(qsId, yieldModel);
                }
            }
            Log.info(TAG, "xjb yield cache data size is " + yieldCache.size());
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
    }

    /**
     * 外部使用 获取到数据时调用
     *
     * @param yieldModel
     */
    public void onYieldReceived(XJBYieldModel yieldModel) {
        // The pending listener hears the result once and is then cleared, so later results only
        // update the cache; the merge runs even when no listener is waiting.
        if (yieldListener != null) {
            yieldListener.onYieldReceived(yieldModel);
            yieldListener = null;
        }
        mergeYieldModel(yieldModel);
    }

    /**
     * 外部使用 收益获取失败
     */
    public void onYieldFailed() {
        if (yieldListener != null) {
            yieldListener.onYieldFailed();
            yieldListener = null;
        }
    }

    /**
     * 更新 现金宝 收益 信息
     *
     * @param yieldModel
     */
    private void mergeYieldModel(XJBYieldModel yieldModel) {
        if (yieldModel == null) {
            return;
        }
        // 以 331 开头的产品代码替换为当前账户的缓存 key
        if (yieldModel.getQsId().startsWith(XJB_BROKER_ID)) {
            // Example: a reply id 331001621 for account 123456 becomes 331_123456, the key
            // getCacheKey produces; the passed model itself is mutated, after the listener has
            // already received it.
            yieldModel.setQsId(getCacheKey());
        }
        Log.info(TAG, "updateXJBYieldData: id is " + yieldModel.getQsId());
        if (yieldCache.containsKey(yieldModel.getQsId())) {
            // An existing entry is updated in place and new keys are added; the file is rewritten
            // either way.
            yieldCache.get(yieldModel.getQsId()).copyFrom(yieldModel);
        } else {
            yieldCache.put(yieldModel.getQsId(), yieldModel);
        }
        saveCacheToFile();
    }

    /**
     * 是否需要更新主页的 现金宝 收益
     *
     * @return
     */
    private boolean shouldUpdate() {
        // Returns false for unsupported accounts, true when nothing is cached for the current key,
        // and otherwise true only when isBeforeTime reports the stored request time before 9:45
        // and does not report the current time before it.
        if (!WTFlagManager.getInstance().isCurrentAccountSupported("xianjinbao_support_qs_list")) {
            // 配置不支持 现金宝，无需 判断缓存情况
            return false;
        }
        if (!yieldCache.containsKey(getCacheKey())) {
            // 无当前账户 相关信息
            return true;
        }

        // The get cannot return null here because containsKey was checked. Example, if
        // isBeforeTime means earlier than 9:45: cached 08:30 and now 10:00 gives true; cached
        // 10:00 and now 14:00 gives false.
        long requestTime = yieldCache.get(getCacheKey()).getRequestTime();
        long currTime = WeituoDateTimeManager.getInstance().getCurrentTimeMillis();
        // 缓存时间 与 当前时间 分处 更新时间点 两侧
        return WeituoDateTimeManager.getInstance().isBeforeTime(requestTime, UPDATE_HOUR, UPDATE_MINUTE)
                && !WeituoDateTimeManager.getInstance().isBeforeTime(currTime, UPDATE_HOUR, UPDATE_MINUTE);
    }

    /**
     * 按需刷新主页的 现金宝 收益
     */
    private void refreshYieldIfNeeded() {
        // Broker 331 accounts need the fund code first, so their yield request waits for
        // requestOpenStatus; other accounts send their qsId alone.
        if (shouldUpdate()) {
            if (isXjbAccount()) {
                requestOpenStatus();
            } else {
                requestYieldData(null);
            }
        } else {
            Log.info(TAG, "xjb yield need not update");
        }
    }

    /**
     * 当前账户 是否为 现金宝
     *
     * @return
     */
    private boolean isXjbAccount() {
        BaseAccount account = WeituoAccountUtils.getLatestAccount(32);
        return account != null && XJB_BROKER_ID.equals(account.getQsId());
    }

    /**
     * 请求开通状态
     */
    private void requestOpenStatus() {
        // A new client is made per call; it clears its listener after notifying, so each of these
        // callbacks fires at most once.
        XJBOpenStatusNetworkClient networkClient = new XJBOpenStatusNetworkClient();
        networkClient.setRequestListener(new XJBOpenStatusRequestListener() {
            @Override
            public void onXjbCodeReceived(String xJBCode) {
                // Yield is requested only after the code arrives; on failure nothing further is
                // sent and the listener is told of the failure.
                requestYieldData(xJBCode);
            }

            @Override
            public void onRequestFailed() {
                Log.info(TAG, "open status request fail");
                onYieldFailed();
            }
        });
        networkClient.sendOpenStatusRequest();
    }

    /**
     * 请求 产品 收益 信息
     *
     * @param xjbCode
     */
    private void requestYieldData(String xjbCode) {
        XJBYieldNetworkClient networkClient;
        // One yield client is kept per cache key and reused across refreshes, so repeated requests
        // for the same account go through the same client.
        if (networkClients.containsKey(getCacheKey())) {
            networkClient = networkClients.get(getCacheKey());
        } else {
            networkClient = new XJBYieldNetworkClient();
            networkClients.put(getCacheKey(), networkClient);
        }
        if (networkClient == null) {
            return;
        }

        String xJBRequestParam = buildRequestParam(xjbCode);
        networkClient.requestYieldData(xJBRequestParam);
    }

    private String buildRequestParam(String xjbCode) {
        BaseAccount account = WeituoAccountUtils.getLatestAccount(32);
        if (account == null) {
            return null;
        }
        // Example: qsId 331 with code 001621 gives 331001621; with a null or empty code the bare
        // qsId is sent. Null when there is no latest account.
        return TextUtils.isEmpty(xjbCode) ? account.getQsId() : account.getQsId() + xjbCode;
    }

    /**
     * 获取 唯一值 (现金宝 非唯一 需要加工)
     *
     * @return
     */
    private String getCacheKey() {
        // Broker 331 ids are shared by several accounts, so the account number is appended: 331
        // with account 123456 gives 331_123456, while other brokers use the qsId alone. Null
        // without an account.
        BaseAccount account = WeituoAccountUtils.getLatestAccount(32);
        if (account == null) {
            return null;
        }
        String cacheKey = account.getQsId();
        if (cacheKey.equals(XJB_BROKER_ID)) {
            cacheKey += "_" + account.getAccount();
        }
        return cacheKey;
    }

    /**
     * 主页收益更新 有缓存则立刻展示
     *
     * @param listener
     */
    public void fetchYield(XJBYieldGetListener listener) {
        // Replaces any earlier pending listener, which will then not be called by later results.
        this.yieldListener = listener;

        // The cached model is delivered first and is null when nothing is cached; the listener is
        // not cleared here, so a refresh result reaches it as well.
        notifyCachedYield();

        refreshYieldIfNeeded();
    }

    private void notifyCachedYield() {
        if (yieldListener != null) {
            yieldListener.onYieldReceived(yieldCache.get(getCacheKey()));
        }
    }

    public static class SingletonHolder {
        /**
         * Holder idiom: the instance, and with it the file read in the constructor, is created on
         * the first getInstance call.
         */
        private static final WeituoXJBManager INSTANCE = new WeituoXJBManager();

        private SingletonHolder() {}
    }

    public static WeituoXJBManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private WeituoXJBManager() {
        // Loading here fills the cache before any fetchYield call can read it.
        loadCacheFromFile();
    }
}
