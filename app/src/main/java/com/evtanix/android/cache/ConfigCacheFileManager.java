/*
 * Caches strategy data, a VersionData wrapping a list of StrategyData, both as a JSON file in the
 * application's cache directory and as an in-memory copy held by the singleton. getInstance builds
 * the single instance, whose constructor records the directory in the static cacheDir, and every
 * file path is built from that directory plus a fixed name. saveStrategyDataCache serialises with
 * Gson and writes through writeStrategyDataCache, while getStrategyDataCache reads back through
 * readStrategyDataCache and parses with strategyDataType. Every method except the constructor
 * first offers the call to PatchProxy and returns the patch's result when it reports support.
 */
package com.evtanix.android.cache;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.evtanix.hxutils.util.FileUtils;
import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.retrofit.bean.tradingopportunity.StrategyData;
import com.evtanix.retrofit.bean.tradingopportunity.VersionData;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

/**
 * @Descripotion ：配置类信息缓存
 */
public class ConfigCacheFileManager {

    private static final String TAG = "ConfigCacheFileManager";

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    private static volatile ConfigCacheFileManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by the constructor, from the application's cache directory when the application
     * object exists; the file helpers prepend it to each file name.
     */
    private static String cacheDir;

    /**
     * Name of the single file holding the strategy JSON; both reads and writes use it.
     */
    private final static String STRATEGY_CACHE_FILE_NAME = "strategy_data_cache_file_name";

    private ConfigCacheFileManager() {
        if (HexinApplication.getHxApplication() != null) {
            cacheDir = HexinApplication.getHxApplication().getCacheDir().toString();
        }
    }

    public static ConfigCacheFileManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17361, new Class[0],
                ConfigCacheFileManager.class);
        if (result.isSupported) {
            return (ConfigCacheFileManager) result.result;
        }
        // The unlocked test skips the monitor once the instance exists; the second test inside the
        // lock stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (ConfigCacheFileManager.class) {
                if (instance == null) {
                    instance = new ConfigCacheFileManager();
                }
            }
        }
        return instance;
    }

    private String readCacheFile(String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, this, changeQuickRedirect, false, 17362,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The path is cacheDir, the platform separator, then the name, for example
        // cacheDir/strategy_data_cache_file_name.
        return FileUtils.readFileText(new File(cacheDir + File.separator + fileName));
    }

    private String readCacheText(String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, this, changeQuickRedirect, false, 17363,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return FileUtils.readFileText(new File(cacheDir + File.separator + fileName));
    }

    private boolean writeCacheFile(String fileName, String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName, content}, this, changeQuickRedirect, false, 17364,
                new Class[]{String.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Write into the same cache directory the read side uses
        return FileUtils.writeFileText(com.blankj.utilcode.util.FileUtils.getFileByPath(cacheDir + File.separator + fileName), content);
    }

    /**
     * 策略数据缓存
     */
    private VersionData<List<StrategyData>> strategyDataCache = null;

    /**
     * 策略数据缓存类型
     */
    private Type strategyDataType = new TypeToken<VersionData<List<StrategyData>>>() {
    }.getType();

    /**
     * 策略数据缓存
     * @param forceFile 是否强制读取文件
     */
    public VersionData<List<StrategyData>> getStrategyDataCache(boolean forceFile) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy's argument array.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(forceFile ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 17367, new Class[]{boolean.class}, VersionData.class);
        if (result.isSupported) {
            return (VersionData) result.result;
        }
        Log.info(TAG,"getStrategyDataCache:forceFile="+forceFile);
        // The file is read only when nothing is held in memory or the caller forces it: a first
        // call with false parses the file, a second call with false returns the same object
        // without touching the file, and a call with true parses it again.
        if (strategyDataCache == null || forceFile) {
            // Cleared first so a forced read that yields no text returns null rather than the
            // earlier copy.
            strategyDataCache = null;
            String json = readStrategyDataCache();
            if (json != null) {
                strategyDataCache = GsonUtils.fromJson(json, strategyDataType);
            }
        }
        // Null when no text could be read from the file.
        return strategyDataCache;
    }

    public String readStrategyDataCache() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17365, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Log.info(TAG,"readStrategyDataCache");
        return readCacheFile(STRATEGY_CACHE_FILE_NAME);
    }

    public boolean writeStrategyDataCache(String json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 17366,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Log.info(TAG,"writeStrategyDataCache");
        return writeCacheFile(STRATEGY_CACHE_FILE_NAME, json);
    }

    public boolean saveStrategyDataCache(VersionData<List<StrategyData>> strategyDataList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{strategyDataList}, this, changeQuickRedirect, false, 17368,
                new Class[]{VersionData.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Log.info(TAG,"saveStrategyDataCache");
        if (strategyDataList != null) {
            // The memory copy is replaced before the write, so later non-forced reads see the new
            // data even if the file write returns false.
            strategyDataCache = strategyDataList;
            String json = GsonUtils.toJson(strategyDataList);
            if (json != null) {
                return writeStrategyDataCache(json);
            }
        }
        // False for null input as well as when Gson yields no JSON string.
        return false;
    }

}
