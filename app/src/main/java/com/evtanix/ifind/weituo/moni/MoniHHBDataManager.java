/*
 * Keeps ranking lists, one per yybid key, in an in-memory map that is mirrored to a per-user JSON
 * file in the app cache directory. fetchRealTimeData hands the cached list straight to the
 * handler, or, when needsRefresh reports it missing or stale, fetches the URL on HexinThreadPool,
 * parses it with parseResponse, rewrites the file through saveCache and calls the handler on that
 * pool thread. The singleton constructor reloads the file through loadCache and restoreCache,
 * which feed each stored response string back through parseResponse, so file contents and network
 * replies share one parser and both update the rank percentage on the matching holdings. Every
 * method first asks PatchProxy.proxy whether a replacement implementation handles the call and, if
 * so, returns its result instead of running the body.
 */
package com.evtanix.ifind.weituo.moni;

import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.model.MoniHoldingsObj;
import com.evtanix.util.HttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoniHHBDataManager {

    /**
     * The file lives at cacheDir/<current user id>/hhbrank.dat; readCacheFile and writeCacheFile
     * build the same path, so each user id gets its own file.
     */
    private static final String CACHE_FILE_NAME = "hhbrank.dat";
    /**
     * 缓存数据的有效期：30 分钟
     */
    private static final int EXPIRE_MS = 30 * 60 * 1000;

    /**
     * toRankJson writes the same keys that parseResponse reads, so a serialized list parses back
     * into the same fields.
     */
    private static final String KEY_ERROR_CODE = "errorcode";

    private static final String KEY_ERROR_MSG = "errormsg";

    private static final String KEY_RESULT = "result";

    private static final String KEY_USR_ID = "usrid";
    private static final String KEY_USER_ID = "userid";

    private static final String KEY_SYL = "syl";

    private static final String KEY_RANK = "rank";

    private static final String KEY_MDATE = "mdate";

    private static final String KEY_YYB_ID = "yybid";

    private static final String KEY_COUNT = "count";

    /**
     * Keyed by the yybid of the last element of each parsed "result" array. Access is
     * synchronized on dataCache, since it is written from the thread pool in requestRankData and
     * read on the caller's thread.
     */
    private final HashMap<String, List<RealTimeGameDataModel>> dataCache = new HashMap<>();

    /**
     * parseResponse only accepts a response whose errorcode equals "0"; toRankJson writes this
     * value so cached lists pass the same check on restore.
     */
    private static final String SUCCESS_CODE = "0";

    /**
     * Volatile so the double-checked lock in getInstance never hands out a partly built instance
     * to another thread.
     */
    private static volatile MoniHHBDataManager instance = null;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The first getInstance call therefore reads and parses the cache file on the calling thread.
     */
    private MoniHHBDataManager() {
        loadCache();
    }

    /**
     * Builds one JSON object mapping each yybid key to the string returned by toRankJson, so each
     * value is a whole response re-encoded as a string; returns null when the map is empty.
     * saveCache calls it while holding the dataCache lock.
     */
    private String serializeCache() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95442, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            if (dataCache.isEmpty()) {
                return null;
            }
            Iterator<Map.Entry<String, List<RealTimeGameDataModel>>> its = dataCache.entrySet().iterator();
            JSONObject rankJsonObject = new JSONObject();
            List<RealTimeGameDataModel> dataModels;
            String key;
            Map.Entry<String, List<RealTimeGameDataModel>> entry;
            while(its.hasNext()) {
                entry = its.next();
                key = entry.getKey();
                dataModels = entry.getValue();
                try {
                    // putOpt ignores a null value, so a list whose toRankJson call failed is
                    // simply left out of the file.
                    rankJsonObject.putOpt(key, toRankJson(dataModels));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // This nested form is what restoreCache reads back key by key.
            return rankJsonObject.toString();
        }
    }

    /**
     * The path depends on TradeProxy.getUserId() at the moment of the call, so a user change
     * between write and read points at a different file.
     */
    private String readCacheFile() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95447, new Class[0], String.class);
        if(proxyResult.isSupported){
            return (String) proxyResult.result;
        }else{
            File    file = new File(HXCommonContext.getAppContext().getCacheDir().getAbsoluteFile() + File.separator + TradeProxy.getUserId() + File.separator + CACHE_FILE_NAME);
            return FileUtils.readString(file);
        }
    }

    /**
     * clearCache sets instance back to null, so the next call here builds a fresh manager, which
     * reloads the file.
     */
    public static MoniHHBDataManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 95434, new Class[0], MoniHHBDataManager.class);
        if(proxyResult.isSupported){
            return (MoniHHBDataManager) proxyResult.result;
        }else{
            if (instance == null) {
                synchronized (MoniHHBDataManager.class) {
                    if (instance == null) {
                        instance = new MoniHHBDataManager();
                    }
                }
            }

            return instance;
        }
    }

    /**
     * Wraps the list in the same shape a server response has (errorcode "0", errormsg, result
     * array) and returns it as a String typed as Object, so putOpt stores it as a string value.
     * Returns null when a JSONException occurs.
     */
    private Object toRankJson(List<RealTimeGameDataModel> realTimeGameDataModels) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { realTimeGameDataModels }, this, changeQuickRedirect, false, 95443, new Class[] { List.class }, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        } else {
            JSONObject rankJsonObject = new JSONObject();
            try {
                rankJsonObject.putOpt(KEY_ERROR_CODE, SUCCESS_CODE);
                // The errormsg value is just the key text; parseResponse never reads it.
                rankJsonObject.putOpt(KEY_ERROR_MSG, KEY_ERROR_MSG);
                JSONArray rankJs = new JSONArray();
                for(int i=0;i<realTimeGameDataModels.size();i++){
                    RealTimeGameDataModel data=realTimeGameDataModels.get(i);
                    JSONObject elementObject = new JSONObject();
                    elementObject.putOpt(KEY_USR_ID, data.usrId);
                    elementObject.putOpt(KEY_USER_ID, data.userId);
                    elementObject.putOpt(KEY_SYL, data.yieldRate);
                    elementObject.putOpt(KEY_RANK, data.rank);
                    elementObject.putOpt(KEY_MDATE, data.modifiedDate);
                    elementObject.putOpt(KEY_YYB_ID, data.yybId);
                    elementObject.putOpt(KEY_COUNT, data.count);
                    rankJs.put(elementObject);
                }
                rankJsonObject.putOpt(KEY_RESULT, rankJs);
                return rankJsonObject.toString();

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * Called only from the constructor, before the instance is published.
     */
    private void loadCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95440, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            String cacheString  = readCacheFile();
            restoreCache(cacheString);
        }
    }

    /**
    * 数据是否需要刷新
    */
    private boolean needsRefresh(String yybid) {
        // The caller holds the dataCache lock. Returns true when the key is absent, the list is
        // empty, the first entry is 30 minutes or older, or its mdate lies ahead of the server
        // clock. Example: mdate 10:00:00 and server time 10:29:59 gives 1,799,000 ms, so the cache
        // is used; at 10:30:00 the interval reaches 1,800,000 and a refresh starts.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{yybid}, this, changeQuickRedirect, false, 95444, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            if (!dataCache.containsKey(yybid)) {
                return true;
            }
            List<RealTimeGameDataModel> dataModel = dataCache.get(yybid);
            if (dataModel.size() > 0) {
                RealTimeGameDataModel model = dataModel.get(0);
                long curTimeMillis = WeituoDateTimeManager.getInstance().getServerTimeMillis();
                long rankTimeMillis = DateUtil.dateToTimestamp(model.modifiedDate, "yyyy-MM-dd HH:mm:ss");
                long expireInterval = curTimeMillis - rankTimeMillis;

                return expireInterval >= (long) EXPIRE_MS || rankTimeMillis > curTimeMillis;
            }
            return true;
        }
    }

    /*
     * 解析排名数据："result" 数组中每一项包含 usrid、userid、syl、rank、mdate、yybid、count
     */
    private boolean parseResponse(String response) {
        // An empty response, a non-"0" errorcode, a missing result array or a parse exception all
        // give false. A "0" response with a result array gives true even when the array holds no
        // objects, in which case the cache is left as it was. Otherwise the new list replaces
        // whatever was stored under its key.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 95437, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            if (TextUtils.isEmpty(response)) {
                return false;
            }
            List<RealTimeGameDataModel> dataModelList = new ArrayList<>();
            RealTimeGameDataModel realTimeGameDataModel=null;
            try {
                JSONObject rankJson = new JSONObject(response);
                String errorcode = rankJson.optString(KEY_ERROR_CODE);
                if (SUCCESS_CODE.equals(errorcode)) {
                    JSONArray result = rankJson.optJSONArray(KEY_RESULT);
                    if (result == null) {
                        return false;
                    }

                    for (int i = 0; i < result.length(); i++) {
                        // optJSONObject returns null for an entry that is not an object, which is
                        // skipped. A malformed syl throws NumberFormatException, handled like a
                        // JSONException.
                        JSONObject elementObject = result.optJSONObject(i);
                        if (elementObject == null) {
                            continue;
                        }

                        realTimeGameDataModel =new RealTimeGameDataModel();
                        realTimeGameDataModel.usrId = elementObject.optString(KEY_USR_ID);
                        realTimeGameDataModel.userId= elementObject.optString(KEY_USER_ID);
                        realTimeGameDataModel.yieldRate = MoniDataParseUtil.toPlainNumber(elementObject.optString(KEY_SYL));
                        realTimeGameDataModel.rank = elementObject.optString(KEY_RANK);
                        realTimeGameDataModel.modifiedDate = elementObject.optString(KEY_MDATE);
                        realTimeGameDataModel.yybId = elementObject.optString(KEY_YYB_ID);
                        realTimeGameDataModel.count=elementObject.optString(KEY_COUNT);
                        dataModelList.add(realTimeGameDataModel);
                    }
                    //赛况数据
                    if(realTimeGameDataModel!=null){
                        // The key is the yybId of the last parsed element only; earlier elements
                        // carrying other yybids are stored in the same list under that key.
                        synchronized (dataCache) {
                            dataCache.put(realTimeGameDataModel.yybId, dataModelList);
                        }
                        //更新持仓中的排名百分比
                        updateHoldingRate(realTimeGameDataModel);
                    }
                    // requestRankData treats this as success and goes on to save the file and
                    // notify its handler.
                    return true;
                }
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }

            return false;
        }
    }

    /**
     * Each value in the file is a full response string; the key itself is not used, because
     * parseResponse re-keys the list by its last element's yybid. If the whole string is not a
     * JSON object, nothing is restored.
     */
    private void restoreCache(String cache) {
        if (PatchProxy.proxy(new Object[]{cache}, this, changeQuickRedirect, false, 95441, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        } else {
            if (TextUtils.isEmpty(cache)) {
                return;
            }

            try {
                JSONObject cacheJson = new JSONObject(cache);
                for(Iterator iterator = cacheJson.keys(); iterator.hasNext();) {
                    String key = (String) iterator.next();
                    // parseResponse also calls updateHoldingRate, so restoring the cache during
                    // construction already writes rank percentages into MoniAccountManager
                    // holdings.
                    parseResponse(cacheJson.optString(key));
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Runs on HexinThreadPool. When the fetch or parse fails, the task returns without calling the
     * handler, so the caller gets no callback in that case.
     */
    private void requestRankData(final String url, final RealTimeDataHandler handler, final String yybid) {
        if (PatchProxy.proxy(new Object[]{url, handler, yybid}, this, changeQuickRedirect, false, 95436, new Class[]{String.class, RealTimeDataHandler.class, String.class}, Void.TYPE).isSupported) {
            return;
        } else {
            HexinThreadPool.getInstance().execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95448, new Class[0], Void.TYPE).isSupported) {
                        return;
                    } else {
                        // An empty or null reply fails the TextUtils.isEmpty check at the start of
                        // parseResponse.
                        String rankString = HttpUtils.fetchString(url);
                        Log.debug("lmm", "Gamein-------request: -----------" + rankString);
                        boolean parseSuccess = parseResponse(rankString);
                        boolean hasNetworkData = true;
                        if (!parseSuccess) {
                            return;
                        }
                        // Rewrites the whole file with every key in the map, not only the one just
                        // fetched.
                        saveCache();
                        List<RealTimeGameDataModel> list;
                        synchronized (dataCache) {
                            // This is the freshly parsed list only when the response's last
                            // element carries the requested yybid; otherwise it is whatever was
                            // cached before, possibly null.
                            list = dataCache.get(yybid);
                        }
                        // Called on the pool thread with fromNetwork true.
                        handler.receiveRealData(list, hasNetworkData);
                    }
                }
            });
        }
    }

    /**
     * Receives null when the map is empty, since serializeCache returns null then.
     */
    private void writeCacheFile(String rankCache) {
        if (PatchProxy.proxy(new Object[]{rankCache}, this, changeQuickRedirect, false, 95446, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        } else {
            File file = new File(HXCommonContext.getAppContext().getCacheDir().getAbsoluteFile() + File.separator + TradeProxy.getUserId() + File.separator + CACHE_FILE_NAME);
            FileUtils.writeString(file, rankCache);
        }
    }

    /**
     * The string is built under the lock but written outside it, so file I/O does not hold up
     * threads waiting on dataCache.
     */
    private void saveCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95439, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            String cache;
            synchronized (dataCache) {
                cache = serializeCache();
            }
            writeCacheFile(cache);
        }
    }

    /**
     * 根据获取的排名数据更新持仓中的排名百分比
     */
    private void updateHoldingRate(RealTimeGameDataModel realTimeGameDataModel){
        // Stores the percentage of participants ranked below this entry as holdings.rank, using
        // the holdings for the entry's yybId. Example: rank 3 of count 7 gives 100 * 4 / 7 =
        // 57.14, stored as "57%"; rank 1 of 1 gives "0%". Non-numeric values, a rank above count
        // or a count of 0 leave rate at 0, so "0%" is stored.
        if (PatchProxy.proxy(new Object[]{realTimeGameDataModel}, this, changeQuickRedirect, false, 95438, new Class[]{RealTimeGameDataModel.class}, Void.TYPE).isSupported) {
            return;
        } else {
            if(realTimeGameDataModel==null){
                return;
            } else {
                MoniHoldingsObj holdings = MoniAccountManager.getInstance().getHoldings(realTimeGameDataModel.yybId);
                if(holdings ==null){
                    return;
                }
                String curRank = realTimeGameDataModel.rank;
                String count = realTimeGameDataModel.count;
                double rate = 0.0D;
                if(StringUtils.isNumeric(curRank) && StringUtils.isNumeric ( count )){
                    double dcurrank = Double.parseDouble (curRank);
                    double dcount = Double.parseDouble (count);
                    if(dcount >= dcurrank) {
                        if(dcount > 0.0D) {
                            rate = 100.0D * (( dcount - dcurrank ) / dcount);
                        }
                    }
                }
                // The int cast truncates toward zero rather than rounding.
                holdings.rank= (int)rate+"%";
            }
        }
    }

    /**
     * Empties the map and drops the singleton but leaves the file in place, so the next
     * getInstance reloads whatever was last saved.
     */
    public void clearCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95445, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            synchronized (dataCache) {
                dataCache.clear();
            }
            instance = null;
        }
    }

    /**
     * 获取数据
     */
    public void fetchRealTimeData(RealTimeDataHandler handler, String rankUrl, String yybid) {
        // Returns without calling the handler when the handler is null or the URL or yybid is
        // empty. A fresh cache reaches the handler synchronously on the caller's thread with
        // fromNetwork false; otherwise the handler is called later from the pool thread.
        if (PatchProxy.proxy(new Object[]{handler, rankUrl, yybid}, this, changeQuickRedirect, false, 95435, new Class[]{RealTimeDataHandler.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        } else {
            if (handler == null || TextUtils.isEmpty(rankUrl) || TextUtils.isEmpty(yybid)) {
                return;
            }

            boolean refresh;
            List<RealTimeGameDataModel> cache;
            // The staleness check and the read happen under one lock, so the list handed to the
            // handler is the one that was judged fresh.
            synchronized (dataCache) {
                refresh = needsRefresh(yybid);
                cache = dataCache.get(yybid);
            }
            if (refresh) {
                requestRankData(rankUrl, handler, yybid);

            } else {
                handler.receiveRealData(cache, false);
            }
        }
    }

    /**
     * All fields are strings as read from JSON. yieldRate holds the
     * MoniDataParseUtil.toPlainNumber form of syl, and rank and count must be numeric strings for
     * updateHoldingRate to compute a percentage.
     */
    public static class RealTimeGameDataModel {
        public String usrId;
        public String userId;
        public String yieldRate;
        public String rank;
        public String modifiedDate;
        public String yybId;
        public String count;
    }

    /**
     * receiveRealData runs on the caller's thread for cached data and on a HexinThreadPool thread
     * for network data.
     */
    public interface RealTimeDataHandler {

        void receiveRealData(List<RealTimeGameDataModel> list, boolean fromNetwork);

    }

}
