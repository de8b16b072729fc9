/*
 * Keeps in-memory lists that pair a stock with its counterpart for four kinds of data (CDR, GDR,
 * AH and index/ETF), fetched from the quote server and, for AH and ETF, cached in a file for the
 * trading day. requestMapping registers a network client, then either loads the same-day cache
 * file on a worker thread or sends a request. The response reaches the client's receive, which
 * passes the JSON to parseMappingJson and then unregisters the id. parseMappingJson refills the
 * matching list under the gdrStocks lock, which every lookup also takes, and for AH and ETF writes
 * the raw JSON and a server timestamp back to the cache. The getXxxStockInfo methods search those
 * lists to map one side of a pair to the other.
 */
package com.evtanix.android.component.hangqing.cdr;

import android.text.TextUtils;

import com.evtanix.android.base_common_util.DateUtil;
import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.base_common_util.ServerTimeProvider;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_common_util.stockmodel.StockInfo;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.pip.PIPMananger;
import com.evtanix.android.component.SelfStockTab;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hxutils.HexinThreadPool;
import com.evtanix.hxutils.util.FileUtils;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.session.RequestEmitter;
import com.evtanix.util.Log;
import com.landevex.utils.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * CDR/AH 及 相关ETF 对应关系数据管家
 * 可以通过分析 CDR 的 marketID 和 code 判断是不是CDR股票，
 * 也可以通过分析 AH股 的 marketID 和 code 判断是不是AH股
 */

public class StockMappingDataManager {

    /**
     * Each type constant doubles as a field index in getJsonKey: 0 to 3 select the primary code,
     * primary market, secondary code and secondary market keys.
     */
    private static final int CDR_TYPE = 0;//标记CDR请求数据类型
    private static final int GDR_TYPE = 1;//标记GDR请求数据类型
    private static final int AH_TYPE = 2;//标记AH请求数据类型
    private static final int ETF_TYPE = 3;//指数对应的ETF

    public static final String CDR_MARKET_ID = "651";
    public static final String CDR_PLATE_CODE = "17_CDR";
    public static final String GDR_PLATE_CODE = "GDR";
    public static final String AH_PLATE_CODE = "AH_176";
    private static final String CDR_CODE_KEY = "CDRCODE";
    private static final String CDR_MARKET_KEY = "CDRMARKET";
    private static final String GDR_CODE_KEY = "GDRCODE";
    private static final String GDR_MARKET_KEY = "GDRMARKET";
    private static final String STOCK_CODE_KEY = "STOCKCODE";
    private static final String MARKET_CODE_KEY = "MARKETCODE";
    private static final String A_STOCK_CODE_KEY = "A_STOCKCODE";
    private static final String A_MARKET_ID_KEY = "A_MARKETID";
    private static final String HK_STOCK_CODE_KEY = "HK_STOCKCODE";
    private static final String HK_MARKET_ID_KEY = "HK_MARKETID";
    private static final String ETF_CODE_KEY = "etf_code";
    private static final String ETF_MARKET_KEY = "etf_market";
    private static final String IND_CODE_KEY = "ind_code";//对应指数
    private static final String IND_MARKET_KEY = "ind_market";//对应指数
    private static final String STOCK_MAPPING_DIR_NAME = "stockMapping";
    private static final String AH_MAPPING_FILE_NAME = "ah_stock_mapping.txt";
    private static final String ETF_MAPPING_FILE_NAME = "relate_etf_mapping.txt";
    private static final String REQ_TYPE_KEY = "reqtype";
    /**
     * Built once at class load from the application's external cache directory, so
     * HexinApplication.getInstance() must already return an instance when this class is first
     * used; both cache files live in this directory.
     */
    private static final String STOCK_MAPPING_DIR_PATH = HexinApplication.getInstance().getExternalCacheDir() + File.separator
            + STOCK_MAPPING_DIR_NAME + File.separator;
    private static final String AH_MAPPING_FILE_PATH = STOCK_MAPPING_DIR_PATH + AH_MAPPING_FILE_NAME;
    private static final String ETF_MAPPING_FILE_PATH = STOCK_MAPPING_DIR_PATH + ETF_MAPPING_FILE_NAME;
    /**
     * Hour of the daily cutoff used by isCacheValid, where minutes and seconds are zeroed.
     */
    public static final int MARKET_OPEN_HOUR = 9;//开盘小时数
    private static final String LOG_TAG = "StockMappingDataManager";
    /**
     * Shared-preference file and keys that hold the server time of the last cached AH and ETF
     * responses; isCacheValid reads them and saveToCache writes them.
     */
    private static final String SP_NAME_STOCK_MAPPING = "sp_name_stock_mapping";
    private static final String SP_KEY_STOCK_MAPPING_REQUEST_TIME = "sp_key_stock_mapping_request_time";
    private static final String SP_KEY_INDEX_RELATE_ETF_REQUEST_TIME = "sp_key_index_relate_etf_request_time";

    /**
     * Public aliases of the private type constants, for callers that pass a type to
     * requestMapping.
     */
    public static final int PUBLIC_CDR_TYPE = CDR_TYPE;//标记CDR请求数据类型
    public static final int PUBLIC_GDR_TYPE = GDR_TYPE;//标记GDR请求数据类型
    public static final int PUBLIC_AH_TYPE = AH_TYPE;//标记AH请求数据类型
    public static final int PUBLIC_ETF_TYPE = ETF_TYPE;//指数对应的ETF


    /**
     * Marker annotation with no members, used to tag int parameters that take one of the type
     * constants above.
     */
    public @interface dataType {
    }

    /**
     * mapping数据对象
     */
    public class MappingStock {
        /**
         * Field meaning depends on the type: for CDR and GDR the primary pair is the CDR/GDR code
         * and market and the secondary pair is STOCKCODE/MARKETCODE; for AH primary is the A-share
         * side and secondary the HK side; for ETF primary is the ETF and secondary the index.
         */
        String primaryCode;
        String primaryMarket;
        String secondaryCode;
        String secondaryMarket;

        /**
         * Builds a StockInfo from one side of the pair, with an empty second argument; true picks
         * primaryCode/primaryMarket, false the secondary pair.
         */
        private StockInfo toStockInfo(boolean primary) {
            return new StockInfo(primary ? primaryCode : secondaryCode, "", primary ? primaryMarket : secondaryMarket);
        }

        /**
         * Same as toStockInfo(false): it always uses the secondary side.
         */
        private StockInfo toStockInfo() {
            return new StockInfo(secondaryCode, "", secondaryMarket);
        }

        /**
         * 根据mapping数据判断两份key为主要数据的对象是否是同一只股票
         */
        public boolean matchesStock(EQBasicStockInfo stockInfo) {
            // Compares only the primary code and market; the secondary side is ignored.
            return TextUtils.equals(primaryCode, stockInfo.mStockCode)
                    && TextUtils.equals(primaryMarket, stockInfo.mMarket);

        }
    }

    /**
     * Marker annotation for getJsonKey's field index, which reuses the 0–3 type constants.
     */
    public @interface parseType {
    }

    /**
     * 所有股票的CDR、AH列表 数据,
     */
    private final List<MappingStock> cdrStocks = new ArrayList<>();
    /**
     * Besides holding GDR data, this list is the monitor that guards all four lists:
     * parseMappingJson and every lookup synchronize on it.
     */
    private final List<MappingStock> gdrStocks = new ArrayList<>();
    private final List<MappingStock> ahStocks = new ArrayList<>();
    //存放AH股的marketId
    private Set<String> ahMarketIds = new HashSet<>();
    private final List<MappingStock> etfStocks = new ArrayList<>();

    /**
     * volatile so the unlocked first read in getInstance sees a fully built object.
     */
    private static volatile StockMappingDataManager instance;
    /**
     * Client ids stored by requestMapping when a network request goes out, -1 until then; receive
     * reads them back to unregister the client.
     */
    private int cdrRequestId = -1;
    private int gdrRequestId = -1;
    private int ahRequestId = -1;
    private int etfRequestId = -1;

    /**
     * 获取单例
     */
    public static StockMappingDataManager getInstance() {
        // Double-checked locking: once created, the fast path returns without locking, and the
        // second null check inside the lock stops two threads each creating an instance.
        if (instance != null) {
            return instance;
        }
        synchronized (StockMappingDataManager.class) {
            if (instance == null) {
                instance = new StockMappingDataManager();
            }
        }
        return instance;
    }

    /**
     * 请求mapping数据
     */
    public void requestMapping(@dataType int dataType) {
        // The client is registered before the cache check, so an id exists on both paths. On a
        // cache hit it is removed again, not stored in the per-type field, and no request is sent.
        int id = requestStockMapping(dataType);
        //当天缓存有效时读取本地缓存并直接返回，不发送网络请求。
        if (isCacheValid(dataType)) {
            // Only AH and ETF pass isCacheValid, so only they reach a cache path.
            String filePath = getCacheFilePath(dataType);
            if (filePath != null) {
                final File file = new File(filePath);
                // A missing or empty file falls through to a network request even when the stored
                // timestamp is fresh.
                if (file.exists() && file.length() != 0) {
                    // The client registered above is dropped, because no response will come for
                    // it.
                    QueueManagement.removeClient(id);
                    loadLocalFileAsync(dataType, file);
                    return;
                }
            }
        }
        //缓存过期或者没有缓存的,缓存id。
        switch (dataType) {
            case CDR_TYPE:
                cdrRequestId = id;
                break;
            case GDR_TYPE:
                gdrRequestId = id;
                break;
            case AH_TYPE:
                ahRequestId = id;
                break;
            case ETF_TYPE:
                etfRequestId = id;
                break;
            default:
                break;
        }

        //添加 pip监听
        PIPMananger.getInstance().addInstance(id);
        int[] selfStock = SelfStockTab.getSelfStockIds();
        int[] pipInstances = PIPMananger.getInstance().getInstances();
        // CDR and GDR share one page id and are told apart by the reqtype text from
        // getRequestParams.
        int[] array = CommonUtils.concatIntArrays(selfStock, pipInstances);
        // 添加自选股pip
        RequestEmitter.createHq2Builder().setPageId(getRequestType(dataType)).setInstanceId(id).setInstanceIds(array)
                .setRequestText(getRequestParams(dataType)).sendNow();
    }

    /**
     * 获取请求类型
     */
    private int getRequestType(int dataType) {
        // Unknown types get -1.
        switch (dataType) {
            case CDR_TYPE:
            case GDR_TYPE:
                return 4048;
            case AH_TYPE:
                return 4056;
            case ETF_TYPE:
                return 4120;
            default:
                return -1;
        }
    }

    /**
     * 获取mark 请求协议参数
     */
    private String getRequestParams(int dataType) {
        // Example: GDR_TYPE gives "reqtype=1"; AH and ETF send an empty text.
        if (dataType == GDR_TYPE ||
                dataType == CDR_TYPE) {
            return REQ_TYPE_KEY + "=" + dataType;
        }
        return "";
    }

    /**
     * 缓存与当前时间为同一天，且不是缓存时间早于开盘时间而当前时间已过开盘时间的情况下，缓存有效
     *
     * @return true 有效，false 无效
     */
    private boolean isCacheValid(@dataType int type) {
        // CDR and GDR are never cached, so they always go to the network.
        if (type != AH_TYPE && type != ETF_TYPE) {
            return false;
        }
        String key = getSpKey2(type);
        if (key == null) {
            return false;
        }
        long sp = SPUtils.getLongMultiProcessDefault(SP_NAME_STOCK_MAPPING, key);
        long currentTime = ServerTimeProvider.Companion.getServerTime();
        Calendar cacheTimeCalendar = Calendar.getInstance();
        Calendar currentTimeCalendar = Calendar.getInstance();
        cacheTimeCalendar.setTimeInMillis(sp);
        currentTimeCalendar.setTimeInMillis(currentTime);
        // The current-time calendar is moved to 09:00:00 of the same date, so the same-day check
        // below still compares today's date.
        currentTimeCalendar.set(Calendar.HOUR_OF_DAY, MARKET_OPEN_HOUR);
        currentTimeCalendar.set(Calendar.MINUTE, 0);
        currentTimeCalendar.set(Calendar.SECOND, 0);
        long openMarketTime = currentTimeCalendar.getTimeInMillis();
        final boolean isSameDay = isSameDay(cacheTimeCalendar, currentTimeCalendar);
        // Example: cache saved at 08:30 and now 10:00 on the same day means sp is before the open
        // and now is after it, so the cache is invalid and a new request is sent; saved at 09:30
        // and now 14:00 is valid; a cache from an earlier day is never valid.
        return isSameDay && !(sp < openMarketTime && currentTime > openMarketTime);
    }

    /**
     * 根据数据类型获取对应的key
     */
    private String getSpKey2(@dataType int type) {
        // Returns null for CDR and GDR, which callers treat as having no cache.
        switch (type) {
            case AH_TYPE:
                return SP_KEY_STOCK_MAPPING_REQUEST_TIME;
            case ETF_TYPE:
                return SP_KEY_INDEX_RELATE_ETF_REQUEST_TIME;
            default:
                HXLog.hqMarketLogger().e(LOG_TAG, "getSpKey():the dataType:{} is not need save request time in sp", type);
                return null;
        }
    }

    /**
     * 两个日期是否相等
     *
     * @return true ，相等，false 不相等
     */
    private boolean isSameDay(Calendar cacheTimeCalendar, Calendar currentTimeCalendar) {
        return DateUtil.isSameDay(cacheTimeCalendar.getTime(), currentTimeCalendar.getTime());

    }

    /**
     * 请求互报数据
     */
    private int requestStockMapping(@dataType int dataType) {
        // Registers a client with QueueManagement and returns its id; the anonymous client
        // captures dataType, so each response is parsed as the type that was requested.
        return QueueManagement.getInstanceId(new NetWorkClinet() {
            @Override
            public void receive(StuffBaseStruct stuffBaseStruct) {
                if (stuffBaseStruct instanceof StuffResourceStruct) {
                    StuffResourceStruct resourceStruct = (StuffResourceStruct) stuffBaseStruct;
                    byte[] buffer = resourceStruct.getBuffer();
                    if (buffer == null) {
                        return;
                    }
                    // Bytes are decoded with the platform default charset; an empty string skips
                    // parsing but still reaches the id cleanup below.
                    String json = new String(buffer);
                    if (!TextUtils.isEmpty(json)) {
                        Log.info(LOG_TAG, "dataType" + dataType + "Json:" + json);
                        parseMappingJson(json, true, dataType);
                    }

                    //协议收发完成后移除请求id
                    int requestId = getRequestId(dataType);
                    PIPMananger.getInstance().removeInstance(requestId);
                    QueueManagement.removeClient(requestId);
                }
            }

            // Nothing to do here; requestMapping sends the request itself.
            @Override
            public void request() {
            }
        });
    }

    /**
     * 根据数据类型获取对应的请求ID
     */
    private int getRequestId(@dataType int dataType) {
        // Types outside 0–3 give -1.
        switch (dataType) {
            case CDR_TYPE:
                return cdrRequestId;
            case GDR_TYPE:
                return gdrRequestId;
            case AH_TYPE:
                return ahRequestId;
            case ETF_TYPE:
                return etfRequestId;
        }
        return -1;
    }

    /**
     * 开启线程异步读取本地文件
     */
    private void loadLocalFileAsync(@dataType int dataType, final File file) {
        // Reading runs on the pool; readLocalFile then posts the parsing back to the UI thread.
        HexinThreadPool.execute3(() -> readLocalFile(dataType, file));
    }

    /**
     * 读取本地文件
     */
    private void readLocalFile(@dataType int dataType, final File file) {
        // The cache is read only into an empty list, so data already filled by an earlier load or
        // response is kept.
        if (!isStockListEmpty(dataType)) {
            return;
        }
        String data = FileUtils.readFileText(file);
        GlobalHandler.runOnUiThread(() -> parseLocalData(data, dataType));
    }

    /**
     * 判断对应的列表数据是否为空
     */
    private boolean isStockListEmpty(@dataType int dataType) {
        // CDR and GDR report not empty, so readLocalFile never reads a file for them.
        switch (dataType) {
            case AH_TYPE:
                return ahStocks.size() > 0 ? false : true;
            case ETF_TYPE:
                return etfStocks.size() > 0 ? false : true;
        }
        return false;
    }

    /**
     * 获取存储文件的路径
     */
    private String getCacheFilePath(@dataType int dataType) {
        switch (dataType) {
            case AH_TYPE:
                return AH_MAPPING_FILE_PATH;
            case ETF_TYPE:
                return ETF_MAPPING_FILE_PATH;
            default:
                HXLog.hqMarketLogger().e(LOG_TAG, "getFilePath():the dataType:{} is not need save data in cache", dataType);
                return null;
        }
    }

    /**
     * 解析本地缓存数据
     */
    private void parseLocalData(String json, int dataType) {
        // needCache is false, so data just read from the file is not written back and the stored
        // time is not refreshed.
        parseMappingJson(json, false, dataType);
    }

    /**
     * 解析网络请求返回数据
     */
    private void parseMappingJson(String json, boolean needCache, @dataType int dataType) {
        try {
            // The array is built before the lock and before clearing, so malformed JSON throws
            // here and the previous list stays intact.
            JSONArray data = new JSONArray(json);
            int length = data.length();
            // One lock for all types keeps lookups from seeing a list that is half cleared or half
            // filled.
            synchronized (gdrStocks) {
                clearStockList(dataType);
                for (int i = 0; i < length; i++) {
                    // Entries that are not JSON objects are skipped.
                    JSONObject itemJson = data.optJSONObject(i);
                    if (itemJson != null) {
                        MappingStock stock = new MappingStock();
                        // The second argument is a field index, not a data type; optString gives
                        // an empty string for a missing key.
                        stock.primaryCode = itemJson.optString(getJsonKey(dataType, CDR_TYPE));
                        stock.primaryMarket = itemJson.optString(getJsonKey(dataType, GDR_TYPE));
                        stock.secondaryCode = itemJson.optString(getJsonKey(dataType, AH_TYPE));
                        stock.secondaryMarket = itemJson.optString(getJsonKey(dataType, ETF_TYPE));

                        switch (dataType) {
                            case CDR_TYPE:
                                if (!isInvalidStock(stock)) {
                                    cdrStocks.add(stock);
                                }
                                break;
                            case GDR_TYPE:
                                // GDR items are added without the empty-field check.
                                gdrStocks.add(stock);
                                break;
                            case AH_TYPE:
                                // Example: an AH item without HK_MARKETID has an empty
                                // secondaryMarket, so isInvalidStock returns true and the item is
                                // dropped.
                                if (!isInvalidStock(stock)) {
                                    ahStocks.add(stock);
                                    // Both market ids go into ahMarketIds, which getAhStockInfo
                                    // uses as a pre-check; clearStockList does not touch this set.
                                    ahMarketIds.add(stock.primaryMarket);
                                    ahMarketIds.add(stock.secondaryMarket);
                                }
                                break;
                            case ETF_TYPE:
                                if (!isInvalidStock(stock)) {
                                    etfStocks.add(stock);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
                // Runs inside the lock after the list is filled, because shouldSaveToCache checks
                // the list's size.
                saveToCache(json, needCache, dataType);
            }
        } catch (Exception e) {
            // Errors are only logged; saveToCache is the last step, so a failed parse writes no
            // cache.
            Log.debug(LOG_TAG, "remote data parse error!");
        }
    }

    /**
     * 数据是否可存储到缓存
     */
    private boolean shouldSaveToCache(boolean needCache, @dataType int dataType) {
        // Example: a network AH response of [] leaves ahStocks empty, so nothing is written and
        // the stored time is not updated; the next requestMapping call asks the server again.
        if(!needCache){
            return false;
        }
        switch (dataType) {
            case AH_TYPE:
                return ahStocks.size() > 0;
            case ETF_TYPE:
                return etfStocks.size() > 0;
            default:
                return false;
        }
    }

    /**
     * 清空对应类型的列表缓存数据
     */
    private void clearStockList(@dataType int dataType) {
        switch (dataType) {
            case CDR_TYPE:
                cdrStocks.clear();
                break;
            case GDR_TYPE:
                gdrStocks.clear();
                break;
            case AH_TYPE:
                ahStocks.clear();
                break;
            case ETF_TYPE:
                etfStocks.clear();
                break;
            default:
                break;
        }
    }

    /**
     * 据对应的数据类型获取解析的key
     */
    private String getJsonKey(@dataType int datatype, @parseType int type) {
        // type picks the field and datatype picks that type's key name; for example (AH_TYPE,
        // GDR_TYPE) gives A_MARKETID.
        switch (type) {
            case CDR_TYPE:
                return pickCdrMappingKey(datatype, CDR_CODE_KEY, GDR_CODE_KEY, A_STOCK_CODE_KEY, ETF_CODE_KEY);
            case GDR_TYPE:
                return pickCdrMappingKey(datatype, CDR_MARKET_KEY, GDR_MARKET_KEY, A_MARKET_ID_KEY, ETF_MARKET_KEY);
            case AH_TYPE:
                return pickDrMappingKey(datatype, STOCK_CODE_KEY, HK_STOCK_CODE_KEY, IND_CODE_KEY);
            case ETF_TYPE:
                return pickDrMappingKey(datatype, MARKET_CODE_KEY, HK_MARKET_ID_KEY, IND_MARKET_KEY);
            default:
                return "";
        }
    }

    /**
     * 按数据类型从CDR、GDR、AH、ETF对应的key中选取一个，未知类型返回空串
     */
    private String pickCdrMappingKey(@dataType int dataType, String string1, String string2, String string3, String string4) {
        // The four candidate keys are given in type order CDR, GDR, AH, ETF.
        String tempKey = "";
        switch (dataType) {
            case CDR_TYPE:
                tempKey = string1;
                break;
            case GDR_TYPE:
                tempKey = string2;
                break;
            case AH_TYPE:
                tempKey = string3;
                break;
            case ETF_TYPE:
                tempKey = string4;
                break;
        }
        return tempKey;
    }

    /**
     * 按数据类型选取key：CDR和GDR共用第一个，AH用第二个，ETF用第三个，未知类型返回空串
     */
    private String pickDrMappingKey(@dataType int dataType, String string1, String string2, String string3) {
        // Used for the secondary fields, where CDR and GDR share the STOCKCODE/MARKETCODE keys.
        String tempKey = "";
        switch (dataType) {
            case CDR_TYPE:
            case GDR_TYPE:
                tempKey = string1;
                break;
            case AH_TYPE:
                tempKey = string2;
                break;
            case ETF_TYPE:
                tempKey = string3;
                break;
        }
        return tempKey;
    }

    /**
     * 对应的数据是否有效
     *
     * @param bean 对应类
     * @return true 无效，false 有效
     */
    private boolean isInvalidStock(MappingStock bean) {
        // True if any one of the four fields is empty.
        return TextUtils.isEmpty(bean.primaryCode) || TextUtils.isEmpty(bean.primaryMarket)
                || TextUtils.isEmpty(bean.secondaryCode) || TextUtils.isEmpty(bean.secondaryMarket);
    }

    /**
     * 根据不同的数据类型存储到对应的缓存文件
     *
     * @param json     json 数据
     * @param needCache 是否需要缓存
     * @param dataType AH ETF 类型
     */
    private void saveToCache(String json, boolean needCache, @dataType int dataType) {
        // Only network data for AH or ETF with a non-empty list gets past this check.
        if (!shouldSaveToCache(needCache, dataType)) {
            return;
        }
        final String filePath = getCacheFilePath(dataType);
        final String key2 = getSpKey2(dataType);
        if (filePath == null || key2 == null) {
            return;
        }
        // The file write is queued on the pool while the timestamp is applied right away, so the
        // timestamp can be stored before the file content is.
        HexinThreadPool.execute3(() -> FileUtils.writeFileText(new File(filePath), json));
        // Server time is stored, the same clock isCacheValid compares against.
        SPUtils.applyLongMultiProcessDefault(SP_NAME_STOCK_MAPPING, key2, ServerTimeProvider.Companion.getServerTime());
    }

    /**
     * Returns the live list, which parseMappingJson clears and refills under the gdrStocks lock.
     */
    public List<MappingStock> getGdrStocks() {
        return gdrStocks;
    }

    /**
     * Filled once by the static block below; the set is public and mutable.
     */
    public static final HashSet<String> INDEX_CODES = new HashSet<>();

    static {
        INDEX_CODES.add("HSI");
        INDEX_CODES.add("HS2083");
        INDEX_CODES.add("HSCEI");
        INDEX_CODES.add("HSCCI");
        INDEX_CODES.add("CES300");
        INDEX_CODES.add("CES100");
        INDEX_CODES.add("CES120");
        INDEX_CODES.add("CESA80");
        INDEX_CODES.add("CESHKM");
        INDEX_CODES.add("CESG10");
        INDEX_CODES.add("H11100");
        INDEX_CODES.add("H11110");
        INDEX_CODES.add("H11123");
        INDEX_CODES.add("H11153");
        INDEX_CODES.add("H11140");
        INDEX_CODES.add("H11120");
        INDEX_CODES.add("H11152");
        INDEX_CODES.add("H11144");
        INDEX_CODES.add("H11143");
    }

    /**
     * 根据code和市场ID 获取的AH股的对应信息
     */
    public StockInfo getAhStockInfo(String code, String marketId) {
        // A market id never seen in AH data returns null without scanning the list.
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(marketId) || !ahMarketIds.contains(marketId)) {
            return null;
        }

        synchronized (gdrStocks) {
            StockInfo stockInfo = null;
            // The loop does not break, so when several entries match, the last one is returned.
            for (MappingStock stock : ahStocks) {
                // A Hong Kong market id is matched against the secondary side and answered with
                // the A-share side; any other market is matched on the primary side and answered
                // with the HK side.
                if (com.evtanix.ifind.tool.util.StockMarketUtils.isHkMarket(marketId)) {
                    if (TextUtils.equals(stock.secondaryCode, code) && TextUtils.equals(stock.secondaryMarket, marketId)) {
                        stockInfo = stock.toStockInfo(true);
                    }
                } else {
                    if (TextUtils.equals(stock.primaryCode, code) && TextUtils.equals(stock.primaryMarket, marketId)) {
                        stockInfo = stock.toStockInfo(false);
                    }
                }
            }
            return stockInfo;
        }
    }


    /**
     * 根据code和市场ID 获取的CDR股的对应信息
     */
    public StockInfo getCdrStockInfo(String code, String marketId) {
        // Codes and markets that StockMarketUtils.isStock651Or17Prefix rejects return null without
        // scanning.
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(marketId) || !StockMarketUtils.isStock651Or17Prefix(marketId, code)) {
            return null;
        }
        synchronized (gdrStocks) {
            StockInfo stockInfo = null;
            for (MappingStock stock : cdrStocks) {
                if (TextUtils.equals(stock.primaryCode, code) && TextUtils.equals(stock.primaryMarket, marketId)) {
                    // Returns the secondary STOCKCODE/MARKETCODE pair; without a break the last
                    // match wins.
                    stockInfo = stock.toStockInfo();
                }
            }
            return stockInfo;
        }
    }

    /**
     * 根据code和市场ID 获取的相关etf的对应信息
     */
    public StockInfo getEtfStockInfo(String code, String marketId) {
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(marketId)) {
            return null;
        }
        synchronized (gdrStocks) {
            StockInfo stockInfo = null;
            for (MappingStock stock : etfStocks) {
                // Matches the ETF side and returns the index side; the first match ends the
                // search.
                if (TextUtils.equals(stock.primaryCode, code) && TextUtils.equals(stock.primaryMarket, marketId)) {
                    stockInfo = stock.toStockInfo();
                    break;
                }
            }
            return stockInfo;
        }
    }
}
