package com.evtanix.ifind.market.detail;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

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
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String techIndexConfigPath = "tto_config/tto_tech_index_config.json";
    private HashMap<String, String> contentOneMap = null;
    private HashMap<String, List> componentTypesMap = null;
    private HashMap<String, String> quotaMap = null;
    public static TTOConfigFileManager instance;
    public static final String indexClassificationPath = "index/indexclassification.json";
    public final static String indexConfigPath = "tto_config/tto_index_config.json";

    private LinkedHashTreeMap<String, IndexGroupItemBean> groupItemsById = new LinkedHashTreeMap<>(); // 所有的组


    private ArrayList<IndexGroupItemBean> defaultGroupItems = new ArrayList<>();// 默认显示的组
    private ArrayList<IndexGroupItemBean> groupItemList = new ArrayList<>();

    private ArrayMap<String, TTOFCIndexTipModel> indexTipModels = new ArrayMap<>();

    private Map<String, Map<String, String>> techConfigMap;
    private static final String separator = "_";
    private static final int segmentCount = 2;

    private final ReadWriteLock contentLock = new ReentrantReadWriteLock();
    private final Lock contentReadLock = contentLock.readLock();
    private final Lock contentWriteLock = contentLock.writeLock();

    private final ReadWriteLock techLock = new ReentrantReadWriteLock();
    private final Lock techReadLock = techLock.readLock();
    private final Lock techWriteLock = techLock.writeLock();

    public static final String volatileKey = "volatile";
    public static final String immutableKey = "immutable";

    public static TTOConfigFileManager getInstance() {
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

        loadAllConfigs(context, false);
    }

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

    // "1_2" -> true
    private boolean parseEnabledFlag(String data) {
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

    public void parseIndexTipModels(String jsonString) {
        if (PatchProxy.proxy(new Object[]{jsonString}, this, changeQuickRedirect, false, 71366, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        contentWriteLock.lock();
        try {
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
                    String content = FileUtil.readStreamAsString(inputStream);
                    techWriteLock.lock();
                    try {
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

}
