/*
 * Keeps three in-memory lookup tables that pair a listing with its counterpart: A/H stock pairs,
 * bond pairs and BJS/XSB pairs. Each table is loaded either from a market request or from a cached
 * file on external storage. requestMapping registers a network client and asks shouldRequest
 * whether today's cache can be reused; otherwise it sends a MarketRequest. The client's receive
 * passes the JSON array to parseRemoteJson and fillMappings, which rebuild the list and its
 * market-id set, then write the cache file and a SharedPreferences timestamp. The find methods
 * first check the market-id set, then scan the list while holding the list's own lock.
 */
package com.evtanix.ifind.market.detail.quotation.relatedplate;

import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.biz.common_utils.EnvironmentUtils;
import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.market.detail.manager.MarketRequest;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.date.ServerTimeProvider;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton reached through getInstance. Each request type has its own list, market-id set,
 * request id, cache file and timestamp key, but all types run through the same request, parse and
 * save methods.
 */
public class StockMappingDataManager {
    /**
     * Robust hook: every method first calls PatchProxy.proxy with it, and when the result reports
     * isSupported, that result is returned instead of running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Appended to STOCK_MAPPING_DIR to form BJS_XSB_FILE_PATH.
     */
    private static final String bjsXsbFileName = "bjs_xsb_stock_mapping.txt";

    /**
     * Limits request-type ints to the three constants below. The type picks the list, JSON keys,
     * cache file, SharedPreferences key and request flag used along the whole path.
     */
    @IntDef({REQUEST_STOCK, REQUEST_BOND, REQUEST_BJS_XSB})
    public @interface requestType {}

    public static final int REQUEST_STOCK = 1;
    public static final int REQUEST_BOND = 2;
    public static final int REQUEST_BJS_XSB = 3;

    /**
     * stockCode
     */
    private static final int PARSE_STOCK_CODE = 0;

    /**
     * market
     */
    private static final int PARSE_MARKET_CODE = 1;

    /**
     * conCode
     */
    private static final int PARSE_CON_CODE = 2;

    /**
     * bond_market
     */
    private static final int PARSE_BOND_MARKET = 3;

    /**
     * conthsCode
     */
    private static final int PARSE_CONTHS_CODE = 4;

    /**
     * Field selector for getJsonKey; the same selector maps to a different JSON key per request
     * type, e.g. PARSE_CON_CODE gives HK_STOCKCODE for stock, CONCODE for bond and xsb_code for
     * BJS_XSB.
     */
    @IntDef({PARSE_STOCK_CODE, PARSE_MARKET_CODE, PARSE_CON_CODE, PARSE_BOND_MARKET, PARSE_CONTHS_CODE})
    public @interface parseType {}


    private static final int PARSE_TYPE_NINE = 9;

    private static final int PARSE_TYPE_TWO = 2;

    private static final String TAG = "StockMappingDataManager";

    /**
     * Lazily created in getInstance; volatile so the double-checked lock there publishes a fully
     * built instance.
     */
    private static volatile StockMappingDataManager sInstance;

    /**
     * A/H rows. The list object is also the lock that parseRemoteJson and findStockInfo hold, so a
     * lookup never scans a list that is half rebuilt.
     */
    final List<MappingStock> stockMappings = new ArrayList<>();

    /**
     * Every aMarketId and hkMarketId added by fillMappings for stock rows; findStockInfo returns
     * null at once for a market not in this set.
     */
    private Set<String> stockMarketIds = new HashSet<>();

    final List<MappingStock> bondMappings = new ArrayList<>();

    private Set<String> bondMarketIds = new HashSet<>();


    final List<MappingStock> bjsXsbMappings = new ArrayList<>();

    private Set<String> bjsXsbMarketIds = new HashSet<>();

    /**
     * Start at -1 and are set by requestMapping only on the network path; receive uses the stored
     * id to unregister the client after a response.
     */
    private int stockRequestId = -1;
    private int bondRequestId = -1;
    private int bjsXsbRequestId = -1;

    private static final String A_STOCKCODE_KEY = "A_STOCKCODE";
    private static final String A_MARKETID_KEY = "A_MARKETID";
    private static final String HK_STOCKCODE_KEY = "HK_STOCKCODE";
    private static final String HK_MARKETID_KEY = "HK_MARKETID";
    private static final String STOCKCODE_KEY = "STOCKCODE";
    private static final String MARKETCODE_KEY = "MARKETCODE";
    private static final String CONCODE_KEY = "CONCODE";
    private static final String BONDMARKET_KEY = "BONDMARKET";
    private static final String A_HEXINCODE_KEY = "A_HEXINCODE";
    private static final String CONTHSCODE_KEY = "CONTHSCODE";
    /**
     * Rows carrying this market id stay in memory, but hasNoMarketId then stops the save methods
     * from writing the cache and makes them reset the timestamp to 0.
     */
    private static final String NO_MARKET_ID = "4294967295";

    private static final String BJS_CODE_KEY = "bjs_code";
    private static final String BJS_MARKET_KEY = "bjs_market";
    private static final String XSB_CODE_KEY = "xsb_code";
    private static final String XSB_MARKET_KEY = "xsb_market";

    /**
     * Joined with BJS_XSB_NAME as the extra argument that requestMapping sends only for
     * REQUEST_BJS_XSB.
     */
    private static final String CONFIG_INDEX_PREFIX = "config_index = ";
    private static final String BJS_XSB_NAME = "bjs_xsb";


    private static final String STOCK_MAPPING_DIR_NAME = "stockMapping";
    private static final String AH_FILE_NAME = "ah_stock_mapping.txt";
    private static final String BOND_FILE_NAME = "bond_stock_mapping.txt";
    /**
     * Resolved once at class load; it ends with a separator so the file names below are appended
     * directly.
     */
    private static final String STOCK_MAPPING_DIR = EnvironmentUtils.getExternalFilesDirFile(null) + File.separator +
            STOCK_MAPPING_DIR_NAME + File.separator;

    private static final String AH_FILE_PATH = STOCK_MAPPING_DIR + AH_FILE_NAME;
    private static final String BOND_FILE_PATH = STOCK_MAPPING_DIR + BOND_FILE_NAME;

    private static final String BJS_XSB_FILE_PATH = STOCK_MAPPING_DIR + bjsXsbFileName;

    /**
     * Public, mutable set filled once by the static block below.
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
     * One mapping row. The field names come from the A/H case but are reused by every type: for
     * bond rows aCode/aMarketId hold STOCKCODE/MARKETCODE and hkCode/hkMarketId hold
     * CONCODE/BONDMARKET; for BJS_XSB rows they hold the bjs and xsb code and market.
     */
    public static class MappingStock {
        public static ChangeQuickRedirect changeQuickRedirect;
        String aCode;
        String aMarketId;
        String hkCode;
        String hkMarketId;
        /**
         * Default empty value, overwritten by fillMappings with the CONTHSCODE field for bond
         * rows.
         */
        String conthsCode ="";//债券的同顺码

        /**
         * Builds the counterpart of the side that was matched. With true it returns the A side
         * (aCode, aMarketId) and an empty third argument; with false it returns the hk side
         * (hkCode, conthsCode, hkMarketId). The find methods pass true after matching on the hk
         * fields and false after matching on the A fields.
         */
        private EQBasicStockInfo toStockInfo(boolean isHongKongMarket) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isHongKongMarket ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                    false, 76009, new Class[]{boolean.class}, EQBasicStockInfo.class);
            if (result.isSupported) {
                return (EQBasicStockInfo) result.result;
            }
            return new EQBasicStockInfo("", isHongKongMarket ? aCode : hkCode, isHongKongMarket ? "" : conthsCode, isHongKongMarket ? aMarketId : hkMarketId, "");
        }


        /**
         * Compares only the A side with the info's mStockCode and mMarket; TextUtils.equals also
         * treats two nulls as equal.
         */
        public boolean matches(EQBasicStockInfo info) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false
                    , 76010, new Class[]{EQBasicStockInfo.class}, boolean.class);
            if(result.isSupported){
                return (boolean)result.result;
            }
            return TextUtils.equals(aCode, info.mStockCode) && TextUtils.equals(aMarketId,
                    info.mMarket);
        }
    }

    /**
     * 区分不同的Type，清除当前数据
     *
     * @param dataType 同请求一致
     */
    private void clearList(@requestType int dataType) {
        // Only the list is emptied; the market-id set keeps its entries, and an unknown type
        // changes nothing.
        if (PatchProxy.proxy(new Object[]{dataType}, this, changeQuickRedirect, false, 75996, new Class[]{Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        if (dataType == REQUEST_STOCK) {
            stockMappings.clear();
        } else if (dataType == REQUEST_BOND) {
            bondMappings.clear();
        } else if (dataType == REQUEST_BJS_XSB) {
            bjsXsbMappings.clear();
        }
    }


    /**
     * 同行情接口请求ah股对应关系数据
     * requestData
     *
     * @param dataType 同请求一致
     * @return 请求 id
     */
    private int requestData(@requestType final int dataType) {
        // Registers a response client with QueueManagement and returns its id. This runs before
        // requestMapping decides between cache and network, which is why the cache path must
        // unregister the client itself.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dataType}, this, changeQuickRedirect, false, 75992, new Class[]{Integer.TYPE},
                Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int requestId = QueueManagement.getInstanceId(new NetWorkClinet() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void receive(StuffBaseStruct stuffBaseStruct) {
                if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 76005, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Other struct types are ignored and leave the client registered; a null buffer
                // also returns before the client is removed.
                if (stuffBaseStruct instanceof StuffResourceStruct) {
                    byte[] databuffer = ((StuffResourceStruct) stuffBaseStruct).getBuffer();
                    if (databuffer == null) {
                        return;
                    }
                    // Decoded with the platform default charset.
                    String responseStr = new String(databuffer);
                    if (!TextUtils.isEmpty(responseStr)) {
                        Log.i(TAG, "Json:" + responseStr);
                        // true marks the data as remote, so the save step may write the cache file
                        // and record the request time.
                        parseRemoteJson(dataType, responseStr, true);
                    }
                    // Unregisters through the id stored in the type's field by requestMapping, not
                    // through the id returned here.
                    if (dataType == REQUEST_STOCK) {
                        QueueManagement.removeClient(stockRequestId);
                    } else if (dataType == REQUEST_BOND) {
                        QueueManagement.removeClient(bondRequestId);
                    } else if (dataType == REQUEST_BJS_XSB) {
                        QueueManagement.removeClient(bjsXsbRequestId);
                    }
                }
            }

            @Override
            public void request() {

            }
        });
        return requestId;
    }


    /**
     * Synchronized method with an inner double-checked lock; the first call creates the instance
     * and later calls return it.
     */
    public static synchronized StockMappingDataManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 75989,
                new Class[0], StockMappingDataManager.class);
        if (result.isSupported) {
            return (StockMappingDataManager) result.result;
        }
        if (sInstance == null) {
            synchronized (StockMappingDataManager.class) {
                if (sInstance == null) {
                    sInstance = new StockMappingDataManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 获取字段key
     *
     * @param dataType  类型
     * @param parseType 字段
     * @return 返回类型根据业务获取相应字段
     */
    private String getJsonKey(@requestType int dataType, @parseType int parseType) {
        // Resolves the JSON key for one field of one row type through selectKey. Example:
        // REQUEST_BOND with PARSE_MARKET_CODE reaches selectKey's stockCode parameter, giving
        // MARKETCODE; REQUEST_STOCK gives A_MARKETID. PARSE_CONTHS_CODE has a key only for bond,
        // and an unknown selector gives "".
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dataType, parseType}, this, changeQuickRedirect, false, 75995, new Class[]{Integer.TYPE, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String jsonKey = "";
        switch (parseType) {
            case PARSE_STOCK_CODE:
                jsonKey = selectKey(dataType, STOCKCODE_KEY, A_STOCKCODE_KEY, BJS_CODE_KEY);
                break;
            case PARSE_MARKET_CODE:
                jsonKey = selectKey(dataType, MARKETCODE_KEY, A_MARKETID_KEY, BJS_MARKET_KEY);
                break;
            case PARSE_CON_CODE:
                jsonKey = selectKey(dataType, CONCODE_KEY, HK_STOCKCODE_KEY, XSB_CODE_KEY);
                break;
            case PARSE_BOND_MARKET:
                jsonKey = selectKey(dataType, BONDMARKET_KEY, HK_MARKETID_KEY, XSB_MARKET_KEY);
                break;
            case PARSE_CONTHS_CODE:
                jsonKey = selectKey(dataType, CONTHSCODE_KEY, "", "");
                break;
            default:
                break;
        }
        return jsonKey;
    }

    /**
     * 时间处理：上次请求与当前同一天，且未跨过当天 9:00 时返回 true
     *
     * @return 返回结果 true
     */
    private boolean shouldRequest(@requestType int requestId) {
        // The parameter is a request type, not a request id. A true result means the cached file
        // may be reused. target is today at 09:00:00 (milliseconds are left as they were).
        // Example: last 08:30 and now 08:50 gives true; last 08:30 and now 10:00 gives false
        // because 09:00 passed since the fetch; last 09:30 and now 15:00 gives true. A timestamp
        // of 0 or one from an earlier day fails the same-day test and gives false.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestId}, this, changeQuickRedirect, false, 75991, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Stays 0 for an unknown type, which fails the same-day check below.
        long lastRequestTime = 0;
        if (requestId == REQUEST_STOCK) {
            lastRequestTime = SPUtils.getLong("sp_name_stock_mapping", "sp_key_stock_mapping_request_time");
        } else if (requestId == REQUEST_BOND) {
            lastRequestTime = SPUtils.getLong("sp_name_bond_stock_mapping", "sp_key_bond_stock_mapping_request_time");
        } else if (requestId == REQUEST_BJS_XSB) {
            lastRequestTime = SPUtils.getLong("sp_name_bjs_xsb_stock_mapping", "sp_key_bjs_xsb_stock_mapping_request_time");
        }

        long nowTime = ServerTimeProvider.Companion.getCurrentTimeMillis();
        Calendar lastRequestTimeCalendar = Calendar.getInstance();
        Calendar nowTimeCalendar = Calendar.getInstance();
        lastRequestTimeCalendar.setTimeInMillis(lastRequestTime);
        nowTimeCalendar.setTimeInMillis(nowTime);
        nowTimeCalendar.set(Calendar.HOUR_OF_DAY, 9);
        nowTimeCalendar.set(Calendar.MINUTE, 0);
        nowTimeCalendar.set(Calendar.SECOND, 0);
        long target = nowTimeCalendar.getTimeInMillis();

        // nowTimeCalendar was already moved to 09:00, so the day comparison uses today's date at
        // that hour.
        boolean isLastTimeDuringTradeTime = (DateUtil.daysBetween(lastRequestTimeCalendar.getTime(), nowTimeCalendar.getTime()) == 0 && (lastRequestTime >= target || nowTime <= target));

        return isLastTimeDuringTradeTime;
    }

    /**
     * 同行情接口请求ah股对应关系数据
     * parseRemoteJson
     *
     * @param dataType 同请求一致
     */
    final void parseRemoteJson(@requestType final int dataType, final String responseStr, final boolean isJsonFromRemote) {
        // Parses the text as a JSON array, then rebuilds the list under that list's lock.
        // Malformed or non-array input is caught and only logged, leaving the list, the file and
        // the timestamp untouched; an unknown type parses but changes nothing.
        if (PatchProxy.proxy(new Object[]{dataType, responseStr, new Byte(isJsonFromRemote ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 75993, new Class[]{Integer.TYPE, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            final JSONArray datas = new JSONArray(responseStr);
            if (dataType == REQUEST_STOCK) {
                synchronized (stockMappings) {
                    fillMappings(dataType, responseStr, isJsonFromRemote, datas);
                }
            } else if (dataType == REQUEST_BOND) {
                synchronized (bondMappings) {
                    fillMappings(dataType, responseStr, isJsonFromRemote, datas);
                }
            } else if (dataType == REQUEST_BJS_XSB) {
                synchronized (bjsXsbMappings) {
                    fillMappings(dataType, responseStr, isJsonFromRemote, datas);
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "remote data parse error!");
        }
    }

    /**
     * Clears the list and refills it, then saves. Entries that are not objects are skipped, as are
     * rows missing any of the four code/market fields. Example: three objects, one lacking its
     * counterpart market, leave two rows. The save step runs even when no row is kept.
     */
    private void fillMappings(@requestType int dataType, String responseStr, boolean isJsonFromRemote, JSONArray datas) {
        if (PatchProxy.proxy(new Object[]{dataType, responseStr, new Byte(isJsonFromRemote ? (byte) 1 : (byte) 0), datas}, this, changeQuickRedirect, false, 75994, new Class[]{Integer.TYPE, String.class, Boolean.TYPE, JSONArray.class}, Void.TYPE).isSupported) {
            return;
        }
        int dataArrayLength = datas.length();

        clearList(dataType);
        for (int i = 0; i < dataArrayLength; i++) {
            JSONObject dataObject = datas.optJSONObject(i);

            if (dataObject != null) {
                MappingStock mappingStock = new MappingStock();
                // optString returns "" for a missing key, which the emptiness check below then
                // rejects.
                mappingStock.aCode = dataObject.optString(getJsonKey(dataType, PARSE_STOCK_CODE));
                mappingStock.aMarketId = dataObject.optString(getJsonKey(dataType, PARSE_MARKET_CODE));
                mappingStock.hkCode = dataObject.optString(getJsonKey(dataType, PARSE_CON_CODE));
                mappingStock.hkMarketId = dataObject.optString(getJsonKey(dataType, PARSE_BOND_MARKET));
                mappingStock.conthsCode = dataObject.optString(getJsonKey(dataType, PARSE_CONTHS_CODE));

                if (!TextUtils.isEmpty(mappingStock.aCode) && !TextUtils.isEmpty(mappingStock.aMarketId)
                        && !TextUtils.isEmpty(mappingStock.hkCode) && !TextUtils.isEmpty(mappingStock.hkMarketId)) {
                    if (dataType == REQUEST_STOCK) {
                        stockMappings.add(mappingStock);
                        stockMarketIds.add(mappingStock.aMarketId);
                        stockMarketIds.add(mappingStock.hkMarketId);
                    } else if (dataType == REQUEST_BOND) {
                        bondMappings.add(mappingStock);
                        bondMarketIds.add(mappingStock.aMarketId);
                        bondMarketIds.add(mappingStock.hkMarketId);
                    } else if (dataType == REQUEST_BJS_XSB) {
                        bjsXsbMappings.add(mappingStock);
                        bjsXsbMarketIds.add(mappingStock.aMarketId);
                        bjsXsbMarketIds.add(mappingStock.hkMarketId);
                    }
                }
            }
        }
        // For data read from the cached file, isJsonFromRemote is false, so the save step takes
        // its else branch and sets the timestamp to 0; the next requestMapping for that type then
        // goes to the network.
        if (dataType == REQUEST_STOCK) {
            saveStockCache(responseStr, isJsonFromRemote);
        } else if (dataType == REQUEST_BOND) {
            saveBondCache(responseStr, isJsonFromRemote);
        } else if (dataType == REQUEST_BJS_XSB) {
            saveBjsXsbCache(responseStr, isJsonFromRemote);
        }
    }

    /**
     * True if any row carries NO_MARKET_ID on either side; an empty list gives false.
     */
    private static boolean hasNoMarketId(List<MappingStock> mappings) {
        for (MappingStock stock : mappings) {
            if (NO_MARKET_ID.equals(stock.aMarketId) || NO_MARKET_ID.equals(stock.hkMarketId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * saveStockCache
     *
     * @param json             json
     * @param isJsonFromRemote isJsonFromRemote
     */
    private void saveStockCache(final String json, boolean isJsonFromRemote) {
        // The cache is written only for a non-empty remote list with no NO_MARKET_ID row. The
        // write runs on the thread pool, while the request time is stored at once, before the
        // write finishes. Any other case stores 0, so the next shouldRequest fails its same-day
        // test.
        if (PatchProxy.proxy(new Object[]{json, new Byte(isJsonFromRemote ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 75997, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (stockMappings.size() != 0 && isJsonFromRemote && !hasNoMarketId(stockMappings)) {
            HexinThreadPool.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76006, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    FileUtils.writeString(new File(StockMappingDataManager.AH_FILE_PATH), json);
                }
            });
            // Uses server time, the same clock that shouldRequest reads.
            SPUtils.putLong("sp_name_stock_mapping", "sp_key_stock_mapping_request_time", ServerTimeProvider.Companion.getCurrentTimeMillis());
        } else {
            SPUtils.putLong("sp_name_stock_mapping", "sp_key_stock_mapping_request_time", 0L);
        }
    }

    /**
     * 保存北交所对应关系的方法
     *
     * @param json             json
     * @param isJsonFromRemote isJsonFromRemote
     */
    private void saveBjsXsbCache(final String json, boolean isJsonFromRemote) {
        // Same rule as saveStockCache, using the BJS/XSB list, file and timestamp key.
        if (PatchProxy.proxy(new Object[]{json, new Byte(isJsonFromRemote ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 75999, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (bjsXsbMappings.size() != 0 && isJsonFromRemote && !hasNoMarketId(bjsXsbMappings)) {
            HexinThreadPool.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76008, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    FileUtils.writeString(new File(StockMappingDataManager.BJS_XSB_FILE_PATH), json);
                }
            });
            SPUtils.putLong("sp_name_bjs_xsb_stock_mapping", "sp_key_bjs_xsb_stock_mapping_request_time", ServerTimeProvider.Companion.getCurrentTimeMillis());
        } else {
            SPUtils.putLong("sp_name_bjs_xsb_stock_mapping", "sp_key_bjs_xsb_stock_mapping_request_time", 0L);
        }
    }


    /**
     * saveBondCache
     *
     * @param json             json
     * @param isJsonFromRemote isJsonFromRemote
     */
    private void saveBondCache(final String json, boolean isJsonFromRemote) {
        // Same rule as saveStockCache, using the bond list, file and timestamp key.
        if (PatchProxy.proxy(new Object[]{json, new Byte(isJsonFromRemote ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 75998, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (bondMappings.size() != 0 && isJsonFromRemote && !hasNoMarketId(bondMappings)) {
            HexinThreadPool.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76007, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    FileUtils.writeString(new File(StockMappingDataManager.BOND_FILE_PATH), json);
                }
            });
            SPUtils.putLong("sp_name_bond_stock_mapping", "sp_key_bond_stock_mapping_request_time", ServerTimeProvider.Companion.getCurrentTimeMillis());
        } else {
            SPUtils.putLong("sp_name_bond_stock_mapping", "sp_key_bond_stock_mapping_request_time", 0L);
        }
    }

    /**
     * 找到对应的标的
     *
     * @param stockCode hkCode or code
     * @param marketId  hkMarketId or marketId
     * @return ArrayList<EQBasicStockInfo> 找到的对应的标的Code
     */
    @Nullable
    public ArrayList<EQBasicStockInfo> findBondStockInfos(String stockCode, String marketId) {
        // Returns null for empty arguments or a market never seen in bond rows; otherwise returns
        // a list, possibly empty, of at most two counterparts.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockCode, marketId}, this, changeQuickRedirect, false, 76002, new Class[]{String.class, String.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        if (TextUtils.isEmpty(stockCode) || TextUtils.isEmpty(marketId) || !bondMarketIds.contains(marketId)) {
            return null;
        }
        synchronized (bondMappings) {
            ArrayList<EQBasicStockInfo> findInfo = new ArrayList<>(2);
            for (MappingStock stock : bondMappings) {
                // For a bond or index market the A-side fields are matched and the hk side is
                // returned; for any other market the hk-side fields are matched and the A side is
                // returned.
                if (StockMarketUtils.isBondOrIndexMarket(marketId)) {
                    if (TextUtils.equals(stock.aCode, stockCode)
                            && TextUtils.equals(stock.aMarketId, marketId)) {
                        findInfo.add(stock.toStockInfo(false));
                        // The scan stops once two matches are found, matching the initial capacity
                        // of 2.
                        if (findInfo.size() == 2) {
                            break;
                        }
                    }
                } else if (TextUtils.equals(stock.hkCode, stockCode)
                        && TextUtils.equals(stock.hkMarketId, marketId)) {
                    findInfo.add(stock.toStockInfo(true));
                    if (findInfo.size() == 2) {
                        break;
                    }
                }
            }
            return findInfo;
        }
    }


    /**
     * 根据code 与 market查询是否有对应的ah股等关系
     *
     * @param code     沪深港通的代码 code
     * @param marketId marketId
     * @return EQBasicStockInfo 找到的对应的标的Code
     */
    @Nullable
    public EQBasicStockInfo findStockInfo(String code, String marketId) {
        // Returns the first counterpart found. For a market that isBondSubMarket accepts, the
        // hk-side fields are matched and the A side is returned; otherwise the A side is matched
        // and the hk side is returned. Returns null for empty input, an unknown market or no
        // match.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{code, marketId}, this, changeQuickRedirect, false, 76000, new Class[]{String.class, String.class}, EQBasicStockInfo.class);
        if (result.isSupported) {
            return (EQBasicStockInfo) result.result;
        }
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(marketId) || !stockMarketIds.contains(marketId)) {
            return null;
        }
        synchronized (stockMappings) {
            for (MappingStock stock : stockMappings) {
                if (StockMarketUtils.isBondSubMarket(marketId)) {
                    if (TextUtils.equals(stock.hkCode, code)
                            && TextUtils.equals(stock.hkMarketId, marketId)) {
                        return stock.toStockInfo(true);
                    }
                } else if (TextUtils.equals(stock.aCode, code)
                        && TextUtils.equals(stock.aMarketId, marketId)) {
                    return stock.toStockInfo(false);
                }
            }
        }
        return null;
    }

    /**
     * 根据Code，Market找到同步的北交所或新三板的相关联的Code，Market
     *
     * @param code     北交所的code
     * @param marketId 北交所的Market
     * @return EQBasicStockInfo BJS-->XSB or XSB-->BJS
     */
    @Nullable
    public EQBasicStockInfo findBjsXsbStockInfo(String code, String marketId) {
        // Tests both sides of each row, so either a bjs or an xsb code finds its partner. The A
        // side is tried first, and the first matching row wins.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{code, marketId}, this, changeQuickRedirect, false, 76001, new Class[]{String.class, String.class}, EQBasicStockInfo.class);
        if (result.isSupported) {
            return (EQBasicStockInfo) result.result;
        }
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(marketId) || !bjsXsbMarketIds.contains(marketId)) {
            return null;
        }
        synchronized (bjsXsbMappings) {
            for (MappingStock stock : bjsXsbMappings) {

                if (TextUtils.equals(stock.aCode, code)
                        && TextUtils.equals(stock.aMarketId, marketId)) {
                    return stock.toStockInfo(false);
                } else if (TextUtils.equals(stock.hkCode, code)
                        && TextUtils.equals(stock.hkMarketId, marketId)) {
                    return stock.toStockInfo(true);
                }
            }
        }
        return null;
    }

    /**
     * init map
     *
     * @param type 同请求一致
     */
    public void requestMapping(@requestType final int type) {
        // The order matters: a client is registered first. If shouldRequest allows reuse and the
        // type's cache file exists, the file is loaded and the client is dropped; otherwise the
        // request id is stored and the request is sent.
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 75990, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int requestId = requestData(type);
        if (shouldRequest(type)) {
            // An unknown type leaves file null and falls through to the network path with the
            // default flag and no stored id.
            File file = null;
            if (type == REQUEST_STOCK) {
                file = new File(AH_FILE_PATH);
            } else if (type == REQUEST_BOND) {
                file = new File(BOND_FILE_PATH);
            } else if (type == REQUEST_BJS_XSB) {
                file = new File(BJS_XSB_FILE_PATH);
            }
            if (file != null && file.exists()) {
                final File finalFile = file;
                HexinThreadPool.execute(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76003, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // && binds tighter than ||, so each type is tested against its own list.
                        // The check runs on the pool thread, so a list already filled, for example
                        // by an earlier response, is not replaced from the file.
                        if (type == REQUEST_STOCK && stockMappings.size() == 0 || type == REQUEST_BOND && bondMappings.size() == 0 || type == REQUEST_BJS_XSB && bjsXsbMappings.size() == 0) {
                            final String json = FileUtils.readString(finalFile);
                            // Parsing is posted to the main thread with false, so the file is not
                            // rewritten and the timestamp is reset to 0.
                            GlobalHandler.runOnMain(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76004, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    parseRemoteJson(type, json, false);
                                }
                            });
                        }
                    }
                });
                // The client registered by requestData is not needed when the file is used.
                QueueManagement.removeClient(requestId);
                return;
            }
        }
        String bjsXsbExtra = "";
        // Default flag for stock requests; the bond and BJS_XSB branches replace it, and only
        // BJS_XSB adds the config_index extra.
        int flag = 4056;
        if (type == REQUEST_STOCK) {
            stockRequestId = requestId;
        } else if (type == REQUEST_BOND) {
            bondRequestId = requestId;
            flag = 1734;
        } else if (type == REQUEST_BJS_XSB) {
            bjsXsbRequestId = requestId;
            flag = 4125;
            bjsXsbExtra = CONFIG_INDEX_PREFIX + BJS_XSB_NAME;
        }

        MarketRequest.sendRequest(5233, flag, requestId, bjsXsbExtra);
    }

    /**
     * @param requestCode 请求类型
     * @param stockCode   请求 stockCode
     * @param ahCode      请求 ahCode
     * @param hsCode      请求 hsCode
     * @return String，对应的key值
     */
    private String selectKey(@requestType int requestCode, String stockCode, String ahCode, String hsCode) {
        // Picks one candidate by request type: ahCode for stock, stockCode for bond and hsCode for
        // BJS_XSB. Callers pass bond, A/H and BJS/XSB keys in that argument order, and an unknown
        // type gives "".
        String key = "";
        switch (requestCode) {
            case REQUEST_STOCK:
                key = ahCode;
                break;
            case REQUEST_BOND:
                key = stockCode;
                break;
            case REQUEST_BJS_XSB:
                key = hsCode;
                break;
            default:
                break;
        }
        return key;
    }
}
