/*
 * Keeps the list of HTTP cache configuration entries read from a client JSON file, and looks up
 * the parameters for a key. loadConfig asks FileUpdateCtrl to load the file. The listener it
 * passes reads the stream, parses a JSON array into HttpCacheConfigBean items and replaces
 * configs. getParamsByKey scans that list, so it returns null for every key until the listener has
 * stored a list. Every method except the private constructor first consults PatchProxy with
 * changeQuickRedirect, and returns the supplied result when the call is reported supported.
 */
package com.evtanix.ifind.istrategymodule.proxy.httpcache;

import com.evtanix.ifind.biz.common_utils.FileUtil;
import com.evtanix.ifind.fileupdate.FileUpdateCtrl;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.interfacemoudle.proxy.callback.fileupdate.OnFileLoadSucceedListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 接口缓存管理类
 */
public class HttpCacheConfigManager {
    private static HttpCacheConfigManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String logTag = "HttpCache";
    private final String configFilePath = "client/ifindurlExtinfo.json";
    private final boolean cacheEnabled = true;
    /**
     * Null until the load listener first stores a parsed list, and replaced as a whole on each
     * later load; getParamsByKey treats null as having no entries.
     */
    private List<HttpCacheConfigBean> configs;

    private HttpCacheConfigManager() {

    }

    public static HttpCacheConfigManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 69288, new Class[0], HttpCacheConfigManager.class);
        if (result.isSupported) {
            return (HttpCacheConfigManager) result.result;
        }
        // Double-checked creation: the outer test avoids the lock once an instance exists, and the
        // inner test stops a second thread that also saw null from building another manager.
        if (instance == null) {
            synchronized (HttpCacheConfigManager.class) {
                if (instance == null) {
                    instance = new HttpCacheConfigManager();
                }
            }
        }
        return instance;
    }

    private List<HttpCacheConfigBean> parseConfigs(String jsonData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonData}, this, changeQuickRedirect, false, 69285, new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Each element is read with getString, so an element that is a JSON object arrives as its
        // JSON text and is parsed again by the bean. A failure part way keeps the items added
        // before it, so malformed input gives a shorter or empty list from this body, not null.
        List<HttpCacheConfigBean> list = new ArrayList<HttpCacheConfigBean>();
        try {
            //json array
            JSONArray array = new JSONArray(jsonData);
            for (int i = 0; i < array.length(); i++) {
                HttpCacheConfigBean item = new HttpCacheConfigBean();
                String s = array.getString(i);
                item.parseFromJson(s);
                list.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    private void logInfo(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 69286, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i(logTag, data);
    }

    /**
     * 获取缓存配置信息
     */
    public HttpCacheConfigParamsBean getParamsByKey(String cacheKey) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cacheKey}, this, changeQuickRedirect, false, 69287, new Class[]{String.class}, HttpCacheConfigParamsBean.class);
        if (result.isSupported) {
            return (HttpCacheConfigParamsBean) result.result;
        }
        // Returns the params of the first entry whose cacheKey equals the argument, skipping
        // entries with a null key; a null argument or no match gives null.
        if (configs != null) {
            int length = configs.size();
            for (int i = 0; i < length; i++) {
                HttpCacheConfigBean bean = configs.get(i);
                String key = bean.cacheKey;
                if (key != null && key.equals(cacheKey)) {
                    return bean.params;
                }
            }
        }
        return null;
    }

    public void loadConfig() {
        // configs changes only inside the listener below, at whatever point FileUpdateCtrl invokes
        // it, not as part of this call.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69284, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //加载配置信息
        FileUpdateCtrl.getInstance().loadFile(configFilePath, new OnFileLoadSucceedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFileLoaded(InputStream inputStream) {
                if (PatchProxy.proxy(new Object[]{inputStream}, this, changeQuickRedirect, false, 69289, new Class[]{InputStream.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Both branches only log, and the read below runs either way.
                if (null == inputStream) {
                    FileUpdateCtrl.log(configFilePath + "inputStream is null");
                } else {
                    FileUpdateCtrl.log(configFilePath + "inputStream is not null");
                }
                //读取文件内容
                String json = FileUtil.readStreamAsString(inputStream);
                // A null read returns early and leaves any previously loaded configs in place.
                if (json == null) {
                    logInfo(configFilePath + "解析出错");
                    return;
                }
                //格式化配置数据
                configs = parseConfigs(json);
                if (configs == null) {
                    logInfo(configFilePath + "格式出错");
                }

            }
        });
    }
}
