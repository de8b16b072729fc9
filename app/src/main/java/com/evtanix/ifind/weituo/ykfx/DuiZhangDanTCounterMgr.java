/*
 * Decides when to fetch a per-account counter from a remote URL, caches the returned count on
 * disk, and answers guide-display questions from that cache. requestCounter first runs canRequest,
 * which checks trading hours, the last time stored by recordRequestTime, and the cached date and
 * count against a config model chosen by qsId; when a request is allowed, canRequest deletes the
 * old cache and the fetch runs on HexinThreadPool. parseResponse writes a new cache JSON holding
 * count, timestamp and account, then notifies the listener set through setReceivedListener. The
 * cache file is named per user id, and readCache ignores it unless its account matches the current
 * latest account; shouldShowGuide and isCountSatisfied read that same file.
 */
package com.evtanix.ifind.weituo.ykfx;

import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.data.WTFlagManager;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.util.HttpUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class DuiZhangDanTCounterMgr {

    private static final String TAG = "DuiZhangDanTCounterMgr";

    /**
     * 默认配置，当未匹配到具体券商配置时，使用该配置。
     */
    private static final String DEFAULT_MODEL_KEY = "default";

    /**
     * 对账单计数缓存文件名称
     */
    private static final String CACHE_FILE_NAME = "dzd_t_time_%s.txt";

    private static final String COUNTER_CODE_30 = "K001219";
    private static final String COUNTER_CODE_5 = "K001220";
    /**
     * Maps a config delayDays of 30 or 5 to the counter code that requestCounter puts into the
     * URL; any other delayDays finds no entry here.
     */
    private static final Map<String, String> COUNTER_CODE_MAP = new HashMap<>();
    static {
        COUNTER_CODE_MAP.put("30", COUNTER_CODE_30);
        COUNTER_CODE_MAP.put("5", COUNTER_CODE_5);
    }

    /**
     * Splits each config entry in parseConfigModel, so "default:5:3" gives qsId default, delayDays
     * 5 and minCount 3.
     */
    public static final String SEPARATOR = ":";

    /**
     * Fallback used by parseConfigModel when the second part of an entry is not numeric;
     * DEFAULT_MIN_COUNT does the same for the third part.
     */
    private static final int DEFAULT_DELAY_DAYS = 5;

    private static final int DEFAULT_MIN_COUNT = 3;

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
     * initialization ensures it is built once.
     */
    public static final class SingleHolder {
        private static final DuiZhangDanTCounterMgr INSTANCE = new DuiZhangDanTCounterMgr();

        private SingleHolder() {}
    }

    public static DuiZhangDanTCounterMgr getInstance() {
        return SingleHolder.INSTANCE;
    }

    /**
     * Called from parseResponse on the thread that HexinThreadPool uses for the fetch, after the
     * new count has been cached.
     */
    public interface DuiZhangDanTCounterReceivedListener {
        public void onReceived();
    }

    /**
     * Non-static inner class, so instances come from a manager instance, as in parseConfigModel;
     * the fields keep Java defaults (null, 0, 0) when an entry has fewer than three parts.
     */
    public class DZDTConfigModel {
        String qsId;
        int delayDays;
        int minCount;

        DZDTConfigModel() {}
    }

    /**
     * Single listener slot: setReceivedListener replaces it and removeListener clears it.
     */
    private DuiZhangDanTCounterReceivedListener receivedListener;

    /**
     * 解析响应数据
     *
     * json结构：  {
     *     "status_code": 0,
     *     "data": {
     *         "计数码": "次数",
     *     }
     * }
     */
    private void parseResponse(String msg) {
        // Any exception here is printed and dropped; if it happens before saveCache, nothing is
        // cached and the listener is not notified.
        try {
            JSONObject jsonObject = new JSONObject(msg);
            if (jsonObject.has("status_code")) {
                int statusCode = jsonObject.optInt("status_code");
                if (statusCode == STATUS_CODE_SUCCESS) {
                    JSONObject dataJson = jsonObject.optJSONObject("data");
                    // Only the first key that the iterator yields is used, and its value is taken
                    // as the count; any further keys are ignored.
                    Iterator<String> keys = dataJson.keys();
                    if (keys.hasNext()) {
                        String key = keys.next();
                        String value = dataJson.optString(key);
                        Log.i(TAG, ":parseResult key = " + key + " value="+value);
                        saveCache(buildCacheObject(value).toString());
                        // Reads the field once into a local, so a removeListener that runs between
                        // the null check and the call cannot turn the call into a null
                        // dereference.
                        DuiZhangDanTCounterReceivedListener listener = receivedListener;
                        if (null != listener) {
                            listener.onReceived();
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建缓存对象
     */
    private JSONObject buildCacheObject(String value) throws Exception {
        JSONObject cacheJson = new JSONObject();
        // The value is truncated, so "4.0" stores 4 and "2.9" stores 2; a non-numeric value
        // throws, and parseResponse then skips saving.
        cacheJson.put("count", (int) Float.parseFloat(value)); // 转为整数保存，读取时按int处理
        cacheJson.put("timestamp", System.currentTimeMillis());
        // The account stored here is what readCache compares later, so a cache written under one
        // account is invisible after switching to another.
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        if(null != account) {
            cacheJson.put("account", account.getAccount());
        }
        return cacheJson;
    }

    private static final int STATUS_CODE_SUCCESS = 0;
    private static final String STATUS_CODE_KEY = "status_code";
    private static final String DATA_KEY = "data";
    private static final String COUNT_KEY = "count";
    private static final String TIMESTAMP_KEY = "timestamp";
    private static final String ACCOUNT_KEY = "account";
    private static final String SHOW_TIME_KEY = "showTime";
    /**
     * Writes to the internal file whose name comes from CACHE_FILE_NAME and the current user id;
     * readCache and clearCache build the same name, so they find the file only while the same user
     * id is in effect.
     */
    private void saveCache(String s) {
        Log.i(TAG, ":saveCache s=" + s);
        String userId = TradeProxy.getUserId(); // 按用户区分缓存文件
        String cacheFileName = String.format(CACHE_FILE_NAME, userId);
        FileUtils.writeInternalString(HXCommonContext.getAppContext(), cacheFileName, s);
    }

    /**
     * Takes a name template rather than a final name. Returns null for a missing or empty file,
     * JSON that does not parse, no current account, or a cached account that differs from the
     * current one.
     */
    private JSONObject readCache(String cacheFileName) {
        String userId = TradeProxy.getUserId();// 按用户区分缓存文件
        String cacheFileNameStr = String.format(cacheFileName, userId);
        String lastString = FileUtils.readInternalString(HXCommonContext.getAppContext(), cacheFileNameStr);
        if (!TextUtils.isEmpty(lastString)) {
            try {
                JSONObject jsonObject = new JSONObject(lastString);
                BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
                if(null != account && TextUtils.equals(account.getAccount(), jsonObject.optString(ACCOUNT_KEY))) {
                    return jsonObject;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;

    }

    /**
     * Deletes the current user's cache file. canRequest calls it just before allowing a request,
     * so after a failed fetch the next canRequest finds no cache.
     */
    private void clearCache(String cacheFileName) {
        String userId = TradeProxy.getUserId();// 按用户区分缓存文件
        String cacheFileNameStr = String.format(cacheFileName, userId);
        HXCommonContext.getAppContext().deleteFile(cacheFileNameStr);
    }

    /**
     * 判断是否可以请求接口<br>
     * （判断交易时间和接口请求间隔时间）
     */
    private boolean canRequest() {
        // 交易时间内不请求
        if (WeituoDateTimeManager.getInstance().isDuringTradingHours(true)) {
            Log.i(TAG, ":isCanRequest in trade time");
            return false;
        }

        // 最近进入过对账单页面时 不请求
        if (!isOutsideRecentDays()) {
            Log.i(TAG, ":isCanRequest in dzdt page");
            return false;
        }

        // Stays true when there is no readable cache or no config model.
        boolean isCanRequest = true;
        JSONObject cacheJson = readCache(CACHE_FILE_NAME);
        if(null != cacheJson) {
            String currentDate = DateUtil.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd");
            String cacheDate = DateUtil.formatMillis(Long.parseLong(cacheJson.optString(TIMESTAMP_KEY)), "yyyy-MM-dd");
            // 防止重复请求接口
            if (TextUtils.equals(cacheDate, currentDate)) {
                Log.i(TAG, ":isCanRequest cacheDate is equals currentDate");
                isCanRequest = false;
            } else {
                DZDTConfigModel model = getConfigModel();
                if(WeiTuoUtil.allNotNull(model, cacheJson) && !TextUtils.isEmpty(cacheDate)) {
                    // 请求间隔时间限制
                    long timestamp = DateUtil.dateToTimestamp(cacheDate, "yyyy-MM-dd");
                    int betweenDays = DateUtil.daysBetween(new Date(timestamp), new Date());
                    // With delayDays 5 and minCount 3: if daysBetween gives 2 and the cached count
                    // is 4, the request is blocked; with count 2 it goes ahead; once daysBetween
                    // reaches 5 it goes ahead whatever the count.
                    if(betweenDays < model.delayDays) {
                        Log.i(TAG, ":isCanRequest delayTime timeout betweenDays=" + betweenDays);
                        // 请求次数限制
                        int responseCount = cacheJson.optInt(COUNT_KEY);
                        if(responseCount >= model.minCount) {
                            isCanRequest = false;
                        } else {
                            Log.i(TAG, ":isCanRequest responseCount < wtFlagCount");
                        }
                    } else {
                        // 超出延时天数 清除首页引导点击标识
                        String accountKey = DZDTUtil.formatWithAccount("sp_key_dzdt_index_click_guide_%s");
                        // formatWithAccount may return an empty key, and then no flag is removed.
                        if(!TextUtils.isEmpty(accountKey)) {
                            SPUtils.removeKey("sp_status", accountKey);
                        }
                    }
                }
            }
        }

        if(isCanRequest) {
            // The fresh cache appears only when parseResponse saves, so the same-day and count
            // checks start over from no cache.
            clearCache(CACHE_FILE_NAME);
        }

        return isCanRequest;
    }

    /**
     * 请求购买计数接口
     */
    public void requestCounter() {
        if (canRequest()) {
            String urlTemplate = TradeProxy.getUrlByKey("trade_index_dzdt_counter_url", true);
            DZDTConfigModel model = getConfigModel();
            // Without a config model nothing is requested, although canRequest has already allowed
            // the request and cleared the cache.
            if(null != model) {
                // Fallback code, the same as the "5" entry, used when delayDays is neither 30 nor
                // 5; delayDays 7, for example, uses it.
                String counterCode = "K001220";
                if(null != COUNTER_CODE_MAP.get(String.valueOf(model.delayDays))) {
                    counterCode = COUNTER_CODE_MAP.get(String.valueOf(model.delayDays));
                }
                // The counter code is substituted into the format specifier of the configured URL
                // template.
                final String requestUrl = String.format(urlTemplate, counterCode);
                HexinThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the pool thread; a null or empty response is dropped without
                        // touching the cache.
                        String msg = HttpUtils.fetchText(requestUrl, true, "UTF-8");
                        if (!TextUtils.isEmpty(msg)) {
                            Log.i(TAG, ":request received msg = " + msg);
                            parseResponse(msg);
                        }
                    }
                });
            }
        }
    }

    public void recordRequestTime() {
        // Writes the current time under the same per-account key that isOutsideRecentDays reads,
        // so after this call canRequest refuses requests until that date leaves the recent
        // delayDays window.
        String configKey = DZDTUtil.formatWithAccount("sp_key_dzdt_has_in_time_%s");
        if(!TextUtils.isEmpty(configKey)) {
            SPUtils.putLong("sp_name_dzdt", configKey, System.currentTimeMillis());
        }
    }

    /**
     * 设置计数接口返回成功后的回调
     */
    public void setReceivedListener(DuiZhangDanTCounterReceivedListener listener) {
        this.receivedListener = listener;
    }

    public void removeListener() {
        this.receivedListener = null;
    }

    /**
     * 是否显示对账单引导
     */
    public boolean shouldShowGuide() {
        // True when there is no usable cache. The first call that finds a cache without showTime
        // stamps it and returns false; later calls return false on that same calendar day and true
        // on any later day.
        boolean result = true;

        JSONObject jsonObject = readCache(CACHE_FILE_NAME);
        if(null != jsonObject) {
            try {
                if (jsonObject.has(SHOW_TIME_KEY)) {
                    String currentDate = DateUtil.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd");
                    long lastTimestamp = Long.parseLong(jsonObject.optString(SHOW_TIME_KEY));
                    String cacheDate = DateUtil.formatMillis(lastTimestamp, "yyyy-MM-dd");
                    if (TextUtils.equals(cacheDate, currentDate)) {
                        result = false;
                    }
                } else {
                    jsonObject.put(SHOW_TIME_KEY, System.currentTimeMillis());
                    saveCache(jsonObject.toString());
                    result = false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 上次进入对账单页面的日期是否在最近的延时天数之外
     */
    boolean isOutsideRecentDays() {
        // The default of true also stands when the account key is empty, when there is no config
        // model, or when an exception occurs.
        boolean isOutSideRecentDays = true;
        try {
            String accountKey = DZDTUtil.formatWithAccount("sp_key_dzdt_has_in_time_%s");

            if (!TextUtils.isEmpty(accountKey)) {
                long lastTimestamp = SPUtils.getLong("sp_name_dzdt", accountKey);
                if (lastTimestamp == 0) { // 未记录过进入对账单页面的时间
                    return true;
                }

                String lastInTimeDate = DateUtil.formatMillis(lastTimestamp, "yyyyMMdd");
                Set<String> recentDays = new HashSet<>(); // 最近延时天数内的日期

                DZDTConfigModel model = getConfigModel();
                if(null != model) {
                    int delayDays = model.delayDays;
                    String current = DateUtil.formatMillis(System.currentTimeMillis(), "yyyyMMdd");
                    // Collects delayDays date strings, starting with today and shifting by -1 each
                    // step. With delayDays 3 the set holds today and the two earlier dates; with
                    // delayDays 0 the set stays empty and the result is true.
                    for (int i = 0; i < delayDays; i++) {
                        recentDays.add(current);
                        current = DateUtil.shiftDateString(current, -1);
                    }
                    // 不包含代表 在最近进入对账单时间外
                    isOutSideRecentDays = !recentDays.contains(lastInTimeDate);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isOutSideRecentDays;
    }

    /**
     * 缓存的计数是否达到配置的请求次数
     */
    boolean isCountSatisfied() {
        boolean isCountSatisfied = false;

        DZDTConfigModel model = getConfigModel();
        JSONObject jsonObject = readCache(CACHE_FILE_NAME);
        // False without a model or a matching cache; otherwise the cached count is compared with
        // minCount, so count 3 with minCount 3 gives true.
        if(null != jsonObject && null != model) {
            int responseCount = jsonObject.optInt(COUNT_KEY);
            if(responseCount >= model.minCount) {
                isCountSatisfied = true;
            }
        }
        return isCountSatisfied;
    }

    /**
     * 获取配置模型<br/>
     * 如果找的到对应券商配置则使用，找不到默认使用default配置
     */
    DZDTConfigModel getConfigModel() {
        // An exact qsId match returns at once; otherwise the last "default" entry seen is used.
        // The result is null when neither exists or there is no current account, and the flag list
        // is read and parsed again on every call.
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        if(null != account) {
            List<DZDTConfigModel> models = getConfigModels();
            DZDTConfigModel defaultModel = null;
            for (DZDTConfigModel item:models) {
                if(null != item && TextUtils.equals(item.qsId, account.getQsId())) {
                    return item;
                } else if(null != item && TextUtils.equals(DEFAULT_MODEL_KEY, item.qsId)) {
                    defaultModel = item;
                }
            }
            return defaultModel;
        }
        return null;
    }

    /**
     * 解析配置列表，每项格式为 券商id:延迟天数:请求次数
     */
    private List<DZDTConfigModel> getConfigModels() {
        List<DZDTConfigModel> dzdtConfigModels = new ArrayList();
        String[] items = WTFlagManager.getInstance().getValues("dzdt_entry_support_qs_list");
        // A null values array gives an empty list, and empty entries are skipped.
        if(null != items) {
            for (String item:items) {
                DZDTConfigModel config = parseConfigModel(item);
                if(null != config) {
                    dzdtConfigModels.add(config);
                }
            }
        }
        return dzdtConfigModels;
    }

    /**
     * 解析单项配置
     */
    private DZDTConfigModel parseConfigModel(String item) {
        if(!TextUtils.isEmpty(item)) {
            DZDTConfigModel model = new DZDTConfigModel();
            String[]configs = item.split(SEPARATOR);
            // An entry with fewer than three parts still yields a model, with qsId null and both
            // numbers 0, and parts after the third are ignored; "abc:x:2" gives the default
            // delayDays 5 and minCount 2.
            if(3 <= configs.length) {
                model.qsId = configs[0];
                model.delayDays = StringUtils.isNumeric(configs[1]) ? Integer.parseInt(configs[1]) : DEFAULT_DELAY_DAYS;
                model.minCount = StringUtils.isNumeric(configs[2]) ? Integer.parseInt(configs[2]) : DEFAULT_MIN_COUNT;
            }
            return model;
        }
        return null;
    }
}
