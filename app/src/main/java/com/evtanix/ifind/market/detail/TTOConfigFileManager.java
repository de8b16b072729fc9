/*
 * Loads and serves market-detail configuration, and maintains the current user's local draw-line
 * XML files. Three files (index classification, index groups, technical-indicator keys) are
 * fetched through FileUpdateCtrl and parsed into fields guarded by two read-write locks. Callers
 * get the shared instance from getInstance and call loadConfigs or loadAllConfigs (and
 * loadTechIndexConfig) to fill the maps; lookups made before that see null or empty maps and fall
 * back to "0", false or null. Stock lookups read content_one values shaped "flag_id".
 * uploadToCloud and normalizeLocalFiles walk filesDir/<uid>/DrawlineData and map each
 * <market>_<code> folder and <period>.xml file onto a draw-line storage call.
 */
package com.evtanix.ifind.market.detail;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.DrawLineInit;
import com.google.gson.internal.LinkedHashTreeMap;
import com.evtanix.ifind.biz.common_utils.FileUtil;
import com.evtanix.ifind.fileupdate.FileUpdateCtrl;
import com.evtanix.ifind.market.detail.model.TTOFCIndexTipModel;
import com.evtanix.ifind.market.detail.template.quota.bean.IndexGroupItemBean;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.constants.ProtocalDef;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.util.FileParserUtils;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.evtanix.interfacemoudle.proxy.callback.fileupdate.OnFileLoadSucceedListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.b2c.android.future.drawlinestorage.DrawLineStorageManager;
import com.zenvivo.b2c.android.future.drawlinestorage.util.DrawLineParserUtil;
import com.zenvivo.b2c.android.future.drawlinestorage_api.core.AbsDrawLineStorage;
import com.zenvivo.b2c.android.future.drawlinestorage_api.listener.DrawLineUpdateCallback;
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.drawline.LocalBaseLine;
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.xml.DrawLineFileRoot;
import com.zenvivo.b2c.android.future.drawlinestorage_model.filetype.DrawLineFileType;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TTOConfigFileManager {
    /**
     * Patch hook read by every PatchProxy.proxy call in this class; when a call reports
     * isSupported, the method returns the proxied result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read only by loadTechIndexConfig, which has no bundled-asset fallback, unlike the two other
     * config paths.
     */
    private static final String techIndexConfigPath = "tto_config/tto_tech_index_config.json";
    /**
     * Stock code to a "flag_id" string such as "1_2"; null until a parsed file contains
     * content_one. Guarded by contentLock.
     */
    private HashMap<String, String> contentOneMap = null;
    /**
     * Key to the string list from content_two.component_types; rebuilt as a new map on each parse
     * that finds that object.
     */
    private HashMap<String, List> componentTypesMap = null;
    /**
     * Filled from content_two.quota and replaced only when a parsed file contains that object.
     */
    private HashMap<String, String> quotaMap = null;
    public static TTOConfigFileManager instance;
    /**
     * When FileUpdateCtrl hands back a null stream, the same path is opened from the assets under
     * "fileupdate/".
     */
    public static final String indexClassificationPath = "index/indexclassification.json";
    public final static String indexConfigPath = "tto_config/tto_index_config.json";

    private LinkedHashTreeMap<String, IndexGroupItemBean> groupItemsById = new LinkedHashTreeMap<>(); // 所有的组


    /**
     * Subset of groupItemsById whose "default" field was "1", kept in array order; replaced
     * together with groupItemsById.
     */
    private ArrayList<IndexGroupItemBean> defaultGroupItems = new ArrayList<>();// 默认显示的组
    private ArrayList<IndexGroupItemBean> groupItemList = new ArrayList<>();

    /**
     * Keyed by the model's indexId, or by its indexName when the id is empty; cleared at the start
     * of each parseIndexTipModels call.
     */
    private ArrayMap<String, TTOFCIndexTipModel> indexTipModels = new ArrayMap<>();

    /**
     * Holds at most two entries, "volatile" and "immutable", each mapping an id to a techKey. It
     * becomes null when the file is not valid JSON. Guarded by techLock.
     */
    private Map<String, Map<String, String>> techConfigMap;
    private static final String separator = "_";
    /**
     * A content_one value must split on "_" into at least this many parts before its flag or id is
     * read.
     */
    private static final int segmentCount = 2;

    /**
     * Guards contentOneMap, componentTypesMap, quotaMap, indexTipModels and the group collections.
     * Parsers hold the write lock for their whole run, so a getter called during a parse waits for
     * it to finish.
     */
    private final ReadWriteLock contentLock = new ReentrantReadWriteLock();
    private final Lock contentReadLock = contentLock.readLock();
    private final Lock contentWriteLock = contentLock.writeLock();

    /**
     * A separate lock, so loading the technical-indicator config never blocks the content lookups.
     */
    private final ReadWriteLock techLock = new ReentrantReadWriteLock();
    private final Lock techReadLock = techLock.readLock();
    private final Lock techWriteLock = techLock.writeLock();

    // 本地画线文件：filesDir/<uid>/DrawlineData/<market>_<code>/<period>.xml，跨周期画线为 CrossPeriodDrawLine.xml
    private static final String drawLineDataDirName = "DrawlineData";
    private static final String crossPeriodFileName = "CrossPeriodDrawLine.xml";
    private static final String xmlSuffix = ".xml";
    /**
     * Folder names are split at the first "_" only, so the stock code may itself contain "_".
     */
    private static final String codeKeySeparator = "_";
    // 普通K线页面的画线页面代码（DrawLineStorageHelper 对非特殊 rid 使用的代码）
    private static final String drawLinePage = "C09C8";

    public static final String volatileKey = "volatile";
    public static final String immutableKey = "immutable";

    public static TTOConfigFileManager getInstance() {
        // Most methods begin with this hook. The instance is then built with double-checked
        // creation under the class lock, so concurrent first calls end up sharing one object.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 71349, new Class[]{}, TTOConfigFileManager.class);
        if (result.isSupported) {
            return (TTOConfigFileManager) result.result;
        }
        if (instance == null) {
            synchronized (TTOConfigFileManager.class) {
                if (instance == null) {
                    instance = new TTOConfigFileManager();
                }
            }
        }
        return instance;
    }

    public void loadConfigs(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 71350, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        // Equivalent to loadAllConfigs with newThread false, so the classification file is parsed
        // on whatever thread delivers the callback.
        loadAllConfigs(context, false);
    }

    /**
     * Issues two independent loadFile requests. Their callbacks may run in either order, so
     * neither parser may rely on the other's data. newThread moves only the classification parsing
     * onto the pool; the group file is always parsed on the callback thread.
     */
    public void loadAllConfigs(final Context context , final boolean newThread){
        if (PatchProxy.proxy(new Object[]{context, new Byte(newThread ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 71352, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //指数分类
        FileUpdateCtrl.getInstance().loadFile(indexClassificationPath, new OnFileLoadSucceedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFileLoaded(final InputStream inputStream) {
                if (PatchProxy.proxy(new Object[]{inputStream}, this, changeQuickRedirect, false, 71369, new Class[]{InputStream.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (newThread) {
                    // The stream is handed to a pool thread and read there, after this callback
                    // has returned.
                    HexinThreadPool.execute(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {

                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71370, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            loadIndexClassification(context, inputStream);
                        }
                    });
                } else {
                    loadIndexClassification(context, inputStream);
                }
            }

        });

        // 指数张数配置
        FileUpdateCtrl.getInstance().loadFile(indexConfigPath,new OnFileLoadSucceedListener(){
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFileLoaded(InputStream inputStream) {

                if (PatchProxy.proxy(new Object[]{inputStream}, this, changeQuickRedirect, false, 71371, new Class[]{InputStream.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null stream means no downloaded copy, so the bundled asset is parsed instead.
                // Any failure is only printed, and the previously parsed groups stay in place.
                if(inputStream!= null){
                    try{
                        String content  = FileParserUtils.readStreamToString(inputStream);
                        TTOConfigFileManager.getInstance().parseGroupItems(content);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    try {
                        String content = FileParserUtils.readStreamToString(context.getAssets().open("fileupdate/" + indexConfigPath));
                        TTOConfigFileManager.getInstance().parseGroupItems(content);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        });
    }

    /**
     * Parses the classification file through parseContent. A null stream falls back to the bundled
     * asset; an IOException from opening it is printed and leaves every map unchanged.
     */
    final void loadIndexClassification(Context context, InputStream inputStream) {

        if (PatchProxy.proxy(new Object[]{context, inputStream}, this, changeQuickRedirect, false, 71351, new Class[]{Context.class, InputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        if (inputStream != null) {
            String content = FileUtil.readStreamAsString(inputStream);
            TTOConfigFileManager.getInstance().parseContent(content);
        } else {
            try {
                InputStream inputStream1 = context.getAssets().open("fileupdate/" + indexClassificationPath);
                if (inputStream1 != null) {
                    String content = FileUtil.readStreamAsString(inputStream1);
                    TTOConfigFileManager.getInstance().parseContent(content);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Replaces only the parts present in the JSON. For example, {"content_one":{"A":"1_2"}} sets
     * contentOneMap to {A="1_2"} and keeps the old componentTypesMap and quotaMap. Invalid JSON is
     * caught and printed, leaving the previous maps in place. An empty string does nothing.
     */
    public void parseContent(String jsonString) {
        if (PatchProxy.proxy(new Object[]{jsonString}, this, changeQuickRedirect, false, 71353, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(jsonString)) {
            contentWriteLock.lock();
            try {
                JSONObject responseJson = new JSONObject(jsonString);
                JSONObject contentOneJson = responseJson.optJSONObject("content_one");
                if (null != contentOneJson) {
                    contentOneMap = HexinUtils.getGson().fromJson(contentOneJson.toString(), HashMap.class);
                }
                JSONObject contentTwoJson = responseJson.optJSONObject("content_two");
                if (null != contentTwoJson) {
                    JSONObject componentTypesJson = contentTwoJson.optJSONObject("component_types");
                    if (null != componentTypesJson) {
                        componentTypesMap = new HashMap<String, List>();
                        Iterator<String> sIterator = componentTypesJson.keys();
                        while (sIterator.hasNext()) {
                            // 获得key
                            String key = sIterator.next();
                            JSONArray itemChildArray = componentTypesJson.optJSONArray(key);
                            // A key whose value is not an array gives optJSONArray null, which
                            // parseStringArray turns into an empty list.
                            ArrayList<String> items = parseStringArray(itemChildArray);
                            componentTypesMap.put(key, items);
                        }
                    }
                    JSONObject quotaJson = contentTwoJson.optJSONObject("quota");
                    if (null != quotaJson) {
                        quotaMap = HexinUtils.getGson().fromJson(quotaJson.toString(), HashMap.class);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                contentWriteLock.unlock();
            }
        }
    }

    // 解析字符串数组
    private ArrayList<String> parseStringArray(JSONArray jsonArray) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonArray}, this, changeQuickRedirect, false, 71358, new Class[]{JSONArray.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ArrayList<String> items = new ArrayList<String>();
        if (null != jsonArray && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    String item = jsonArray.getString(i);
                    items.add(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return items;
    }

    public HashMap<String, List> getComponentTypes() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 71361, new Class[]{}, HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        // The lock covers only reading the field. The returned map is the live instance, and
        // callers use it after the lock is released.
        contentReadLock.lock();
        try {
            return componentTypesMap;
        } finally {
            contentReadLock.unlock();
        }
    }

    public HashMap<String, String> getQuotaMap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 71362, new Class[]{}, HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        contentReadLock.lock();
        try {
            return quotaMap;
        } finally {
            contentReadLock.unlock();
        }

    }

    // 返回exchange code，如果找不到返回0
    public String getStockMarketCode(EQBasicStockInfo stockInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 71355, new Class[]{EQBasicStockInfo.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (null == stockInfo) {
            return "0";
        }

        String stockMarket = StockMarketUtils.getExtFifthChar(stockInfo);

        if (!TextUtils.isEmpty(stockMarket)) {
            return stockMarket;
        }

        contentReadLock.lock();
        try {
            String stockCode = stockInfo.mStockCode;
            // 找不到Market信息，就返回0
            if (null == getInstance().getContentOneMap() || TextUtils.isEmpty(stockCode)) {
                return "0";
            }
            if (!getInstance().getContentOneMap().containsKey(stockCode)) {
                return "0";
            }
            String valueSegment = getInstance().getContentOneMap().get(stockCode);
            return parseValueSegment(valueSegment);
        } finally {
            contentReadLock.unlock();
        }
    }

    // "1_2" -> "2"
    private String parseValueSegment(String data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 71354, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String segmentValue = "0";
        if (!TextUtils.isEmpty(data) && data.contains(separator)) {
            String[] set = data.split(separator);
            if (set.length >= segmentCount) {
                segmentValue = set[1];
            }
        }
        return segmentValue;
    }

    public HashMap<String, String> getContentOneMap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 71360, new Class[]{}, HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        contentReadLock.lock();
        try {
            return contentOneMap;
        } finally {
            contentReadLock.unlock();
        }
    }

    public ArrayMap<String, TTOFCIndexTipModel> getIndexTipModels() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 71367, new Class[]{}, ArrayMap.class);
        if (result.isSupported) {
            return (ArrayMap) result.result;
        }
        contentReadLock.lock();
        try {
            return indexTipModels;
        } finally {
            contentReadLock.unlock();
        }
    }

    /**
     * When template extension position 4 is non-empty, the extension flag alone decides. Otherwise
     * the content_one entry decides through its leading flag. A null stock, a missing map or an
     * unknown code gives false.
     */
    public boolean isTechIndexStock(EQBasicStockInfo stockInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 71357, new Class[]{EQBasicStockInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (null == stockInfo) {
            return false;
        }

        // serverparams 优先级最高
        boolean extStatus = StockMarketUtils.hasExtFlagFour(stockInfo);
        if (!TextUtils.isEmpty(stockInfo.getTemplateExtPos(4))) {
            return extStatus;
        }

        String stockCode = stockInfo.mStockCode;
        contentReadLock.lock();
        try {
            // 找不到Market信息，就返回false
            if (null == getInstance().getContentOneMap() || TextUtils.isEmpty(stockCode)) {
                return false;
            }
            if (!getInstance().getContentOneMap().containsKey(stockCode)) {
                return false;
            }
            String valueSegment = getInstance().getContentOneMap().get(stockCode);
            return parseEnabledFlag(valueSegment);
        } finally {
            contentReadLock.unlock();
        }
    }

    /**
     * The constituent-table id of an index: the part after the flag in its content_one entry
     * ("1_2" -> "2"), a key of the component_types column lists; null when the index has none.
     */
    public String getIndexId(String stockCode) {
        // Uses the same split as parseValueSegment but returns null instead of "0", and has no
        // patch hook. It reads the field directly under the read lock rather than through
        // getContentOneMap.
        contentReadLock.lock();
        try {
            if (contentOneMap == null || TextUtils.isEmpty(stockCode)) {
                return null;
            }
            String valueSegment = contentOneMap.get(stockCode);
            if (TextUtils.isEmpty(valueSegment) || !valueSegment.contains(separator)) {
                return null;
            }
            String[] set = valueSegment.split(separator);
            return set.length >= segmentCount ? set[1] : null;
        } finally {
            contentReadLock.unlock();
        }
    }

    // "1_2" -> true
    private boolean parseEnabledFlag(String data) {
        // True only when the first part is exactly "1" and a second part exists: "1_2" is true,
        // "0_2" is false, and "1_" is false because split leaves one part.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 71356, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!TextUtils.isEmpty(data) && data.contains(separator)) {
            String[] set = data.split(separator);
            if (set.length >= segmentCount) {
                return "1".equals(set[0]);
            }
        }
        return false;
    }

    /**
     * Each array element is parsed into a model with Gson. When two entries share a key, the later
     * one wins, and an entry with neither an id nor a name is dropped.
     */
    public void parseIndexTipModels(String jsonString) {
        if (PatchProxy.proxy(new Object[]{jsonString}, this, changeQuickRedirect, false, 71366, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        contentWriteLock.lock();
        try {
            // Clearing happens before parsing, so a malformed string leaves the map empty rather
            // than holding the previous tips.
            indexTipModels.clear();
            JSONArray itemArray = new JSONArray(jsonString);
            for (int i = 0; i < itemArray.length(); i ++) {
                String tipInfo = itemArray.optString(i);
                TTOFCIndexTipModel model = GsonUtil.getGson().fromJson(tipInfo, TTOFCIndexTipModel.class);

                if (!TextUtils.isEmpty(model.getIndexId())) {
                    indexTipModels.put(model.getIndexId(), model);
                } else if (!TextUtils.isEmpty(model.getIndexName())) {
                    indexTipModels.put(model.getIndexName(), model);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            contentWriteLock.unlock();
        }
    }


    /**
     * 解析指数组
     */
    public void parseGroupItems(String jsonString){

        if (PatchProxy.proxy(new Object[]{jsonString}, this, changeQuickRedirect, false, 71359, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty string does nothing. A missing "all" array makes getJSONArray throw, which is
        // caught, and an empty array also keeps the previous groups. Otherwise both collections
        // are rebuilt: canDelete and default are true only for the string "1", and a missing field
        // reads as "" and so false.
        if (!TextUtils.isEmpty(jsonString)) {
            contentWriteLock.lock();
            try {
                JSONObject json = new JSONObject(jsonString);
                JSONArray itemJson = json.getJSONArray("all");
                if (null != itemJson && itemJson.length() > 0) {
                    groupItemsById = new LinkedHashTreeMap<String, IndexGroupItemBean>();
                    defaultGroupItems = new ArrayList<IndexGroupItemBean>();
                    for (int i = 0; i < itemJson.length(); i++) {
                        JSONObject obj = itemJson.optJSONObject(i);
                        String id = obj.optString("id");
                        String text = obj.optString("name");
                        boolean canDelete = obj.optString("canDelete").equals("1");
                        boolean isDefault = obj.optString("default").equals("1");
                        IndexGroupItemBean bean = new IndexGroupItemBean(id, text, canDelete, isDefault);
                        // When an id repeats, the later bean replaces the earlier one in the map,
                        // but both may still be added to defaultGroupItems.
                        groupItemsById.put(id, bean);
                        if (isDefault) {
                            defaultGroupItems.add(bean);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                contentWriteLock.unlock();
            }
        }
    }


    /**
     * With the switch on, returns the stored integer as a Double (-1 when nothing is stored); with
     * it off, returns -1.0.
     */
    public Double getCybRegisterDate(){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 71368, new Class[]{}, Double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        if(CodeSwitch.getStoredSwitchFlag("switch_hangqing_cyb" , ProtocalDef.flag )){
            int registerDate = CodeSwitch.getStoredSwitchValue("switch_hangqing_cyb_register_date", -1);
            return  (double)registerDate;
        } else {
            return (double)-1;
        }
    }

    // 加载技术指标配置
    public void loadTechIndexConfig() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 71363, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
         FileUpdateCtrl.getInstance().loadFile(techIndexConfigPath, new OnFileLoadSucceedListener() {
             public static ChangeQuickRedirect changeQuickRedirect;

             @Override
             public void onFileLoaded(InputStream inputStream) {

                 if (PatchProxy.proxy(new Object[]{inputStream}, this, changeQuickRedirect, false, 71372, new Class[]{InputStream.class}, Void.TYPE).isSupported) {
                     return;
                 }
                 if (inputStream != null) {
                    // The stream is read before the write lock is taken, so only the parse and the
                    // close are held under the lock.
                    String content = FileUtil.readStreamAsString(inputStream);
                    techWriteLock.lock();
                    try {
                        // parseTechConfig returns null for invalid JSON, and that null replaces
                        // the previous map.
                        techConfigMap = parseTechConfig(content);
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        techWriteLock.unlock();
                    }
                 }
             }
        });
    }


    /**
     * For {"volatile":[{"id":"a","techKey":"k"}]} the result is {volatile={a=k}}; an absent or
     * non-array key simply has no entry. Returns null only when the string itself is not a JSON
     * object.
     */
    private Map<String, Map<String, String>> parseTechConfig(String jsonStr) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonStr}, this, changeQuickRedirect, false, 71364, new Class[]{String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, Map<String, String>> techConfigs = null;
        try {
            JSONObject techConfigJson = new JSONObject(jsonStr);
            techConfigs = new ArrayMap<String, Map<String, String>>();
            Map<String, String> volatileMap;
            Map<String, String> immutableMap;
            JSONArray volatileJson = techConfigJson.optJSONArray(volatileKey);
            if (volatileJson != null) {
                volatileMap = parseTechKeyMap(volatileJson);
                if (volatileMap != null) {
                    techConfigs.put(volatileKey, volatileMap);
                }
            }

            JSONArray immutableJson = techConfigJson.optJSONArray(immutableKey);
            if (immutableJson != null) {
                immutableMap = parseTechKeyMap(immutableJson);
                if (immutableMap != null) {
                    techConfigs.put(immutableKey, immutableMap);
                }
            }

        }catch (JSONException jsonExpcetion) {
            jsonExpcetion.printStackTrace();
        }
        return techConfigs;
    }


    /**
     * Elements that are not objects are skipped. A missing id or techKey becomes "" through
     * optString, and a repeated id keeps the last techKey. The result is non-null whenever the
     * array is.
     */
    private Map<String, String> parseTechKeyMap(JSONArray jsonArray) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonArray}, this, changeQuickRedirect, false, 71365, new Class[]{JSONArray.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, String> techKeyMap = null;
        if (jsonArray != null) {
            techKeyMap = new ArrayMap<String, String>();
            for (int i = 0; i < jsonArray.length(); i ++) {
                JSONObject techConfigJson = jsonArray.optJSONObject(i);
                if (techConfigJson != null) {
                    techKeyMap.put(techConfigJson.optString("id"), techConfigJson.optString("techKey"));
                }
            }
        }
        return techKeyMap;
    }

    /**
     * 同步上传本地绘图配置文件到云端：当前登录用户的每个本地画线文件交给画线存储同步一次
     * （加载元数据并与远端对比，上传尚无 lineId 的本地画线）。画线未初始化、游客或无用户时不上传。
     */
    public void uploadToCloud() {
        // Guests and a missing uid stop the upload, because the data folder is keyed by uid.
        if (!DrawLineInit.isSetupDone() || DrawLineStorageManager.INSTANCE.getTempUser()
                || TextUtils.isEmpty(DrawLineStorageManager.INSTANCE.getUid())) {
            return;
        }
        File dataDir = getDrawLineDataDir(DrawLineStorageManager.INSTANCE.getMContext());
        // listFiles returns null when the folder is absent or unreadable, which ends the walk.
        File[] codeDirs = dataDir == null ? null : dataDir.listFiles();
        if (codeDirs == null) {
            return;
        }
        for (File codeDir : codeDirs) {
            String[] marketAndCode = splitCodeKey(codeDir);
            // Folders whose names are not <market>_<code> are skipped.
            File[] lineFiles = marketAndCode == null ? null : codeDir.listFiles();
            if (lineFiles == null) {
                continue;
            }
            for (File lineFile : lineFiles) {
                // Empty files are skipped here; normalizeLocalFiles is the method that deletes
                // them.
                if (lineFile.length() == 0) {
                    continue;
                }
                DrawLineFileType fileType = getFileType(lineFile);
                if (fileType == null) {
                    continue;
                }
                // createStorage takes the code before the market, whereas loadRoot in
                // normalizeLocalFiles takes the market first. The indices here follow that order.
                AbsDrawLineStorage storage = DrawLineStorageManager.createStorage(marketAndCode[1], marketAndCode[0],
                        getPeriod(lineFile, fileType), drawLinePage, fileType);
                // 没有页面在显示这些画线，同步结果只落到本地文件
                storage.setUpdateCallback(new DrawLineUpdateCallback() {
                    @Override
                    public void onLinesAdded(List<LocalBaseLine> lines) {
                    }

                    @Override
                    public void onLinesUpdated(List<LocalBaseLine> lines) {
                    }
                });
                // Each line file gets its own storage object, and refresh runs on it once.
                storage.refresh(false);
            }
        }
    }

    /**
     * 本地绘图文件缓存合规化：当前用户的画线文件按画线存储的格式重新读出并写回，空文件删除，
     * 删空的股票目录一并删除。读不出画线的非空文件保持原样，不会被覆盖。
     *
     * @param newThread true 时放到线程池执行
     */
    public void normalizeLocalFiles(final Context context, boolean newThread) {
        // With newThread true, the method reposts itself with false, so the checks and all file
        // work run on a pool thread.
        if (newThread) {
            HexinThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    normalizeLocalFiles(context, false);
                }
            });
            return;
        }
        // Unlike uploadToCloud, a guest user is not excluded here; only a null context, unfinished
        // setup or a missing uid stops the run.
        if (context == null || !DrawLineInit.isSetupDone() || TextUtils.isEmpty(DrawLineStorageManager.INSTANCE.getUid())) {
            return;
        }
        File dataDir = getDrawLineDataDir(context);
        File[] codeDirs = dataDir == null ? null : dataDir.listFiles();
        if (codeDirs == null) {
            return;
        }
        for (File codeDir : codeDirs) {
            String[] marketAndCode = splitCodeKey(codeDir);
            File[] lineFiles = marketAndCode == null ? null : codeDir.listFiles();
            if (lineFiles == null) {
                continue;
            }
            for (File lineFile : lineFiles) {
                // The type check runs before the length check, so only draw-line files are deleted
                // when empty; metadata and other files are never touched.
                DrawLineFileType fileType = getFileType(lineFile);
                if (fileType == null) {
                    continue;
                }
                if (lineFile.length() == 0) {
                    lineFile.delete();
                    continue;
                }
                int period = getPeriod(lineFile, fileType);
                // A file is rewritten only when loadRoot returns at least one line, so a file that
                // parses to no lines keeps its bytes.
                DrawLineFileRoot root = DrawLineParserUtil.INSTANCE.loadRoot(marketAndCode[0], marketAndCode[1], period, fileType);
                if (!root.getLines().isEmpty()) {
                    DrawLineParserUtil.saveToXmlFile(marketAndCode[0], marketAndCode[1], period, fileType, root);
                }
            }
            // Listing again after the loop means the folder is removed only when every file in it
            // was deleted; any remaining file keeps it.
            String[] left = codeDir.list();
            if (left != null && left.length == 0) {
                codeDir.delete();
            }
        }
    }

    /**
     * Builds filesDir/<uid>/DrawlineData from the storage manager's current uid. Returns null when
     * there is no context or no files dir.
     */
    private File getDrawLineDataDir(Context context) {
        if (context == null || context.getFilesDir() == null) {
            return null;
        }
        return new File(context.getFilesDir(), DrawLineStorageManager.INSTANCE.getUid() + File.separator + drawLineDataDirName);
    }

    // "<market>_<code>" -> {market, code}；市场为数字代码，第一个 "_" 之后都是股票代码
    private String[] splitCodeKey(File codeDir) {
        // "1_ABC" gives {"1","ABC"} and "1_A_B" gives {"1","A_B"}. "_ABC" (separator at index 0),
        // "1_" (separator last), a name without "_" and a plain file all give null.
        if (!codeDir.isDirectory()) {
            return null;
        }
        String name = codeDir.getName();
        int index = name.indexOf(codeKeySeparator);
        if (index <= 0 || index == name.length() - 1) {
            return null;
        }
        return new String[]{name.substring(0, index), name.substring(index + 1)};
    }

    // 周期文件 "<period>.xml" 为分时K线画线，"CrossPeriodDrawLine.xml" 为跨周期画线，其余文件（元数据等）不是画线文件
    private DrawLineFileType getFileType(File file) {
        // "5.xml" gives FenshiKLine and "CrossPeriodDrawLine.xml" gives CrossPeriod. ".xml" (empty
        // stem), "meta.xml", non-XML names and directories give null.
        String name = file.getName();
        if (!file.isFile() || !name.endsWith(xmlSuffix)) {
            return null;
        }
        if (crossPeriodFileName.equals(name)) {
            return DrawLineFileType.CrossPeriod;
        }
        String period = name.substring(0, name.length() - xmlSuffix.length());
        return !period.isEmpty() && TextUtils.isDigitsOnly(period) ? DrawLineFileType.FenshiKLine : null;
    }

    /**
     * "5.xml" gives 5, and a cross-period file gives 0. A digits-only stem too large for an int,
     * such as "99999999999.xml", throws NumberFormatException, which is caught and also gives 0.
     */
    private int getPeriod(File file, DrawLineFileType fileType) {
        if (fileType != DrawLineFileType.FenshiKLine) {
            return 0;
        }
        String name = file.getName();
        try {
            return Integer.parseInt(name.substring(0, name.length() - xmlSuffix.length()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
