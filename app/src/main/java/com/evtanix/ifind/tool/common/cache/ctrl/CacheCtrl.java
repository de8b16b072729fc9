/*
 * Singleton front end that routes cache reads and writes to one CacheEngine. The expected order is
 * createConfiguration(context), then initialize() with that result, which builds the engine once.
 * Until then every get, set, find, clear and flush call does nothing or returns null. For each
 * file name, getFileDir picks either the shared request_cache directory or a per-user
 * subdirectory; the per-user one is chosen when the name is listed in needPrivatePathIds. The
 * per-user path is derived from the name given to setUserName, stored in the shared configuration
 * object, and reset when the user changes.
 */
package com.evtanix.ifind.tool.common.cache.ctrl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.common.cache.bean.CacheConfiguration;
import com.evtanix.ifind.tool.common.cache.service.CacheEngine;
import com.evtanix.ifind.tool.common.cache.service.OnCacheFindListener;
import com.evtanix.ifind.tool.common.cache.utils.CacheConstants;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

/**
 * 自动缓存控制类。
 * 初始化缓存engine
 */
public class CacheCtrl {
    public static final int TYPE_MEMORY = 1;
    public static final int TYPE_FILE = 2;
    public static final int ERROR_CODE = -5;

    /**
     * Created only by initialize() and null until then; every cache operation below checks it
     * before doing anything.
     */
    private CacheEngine engine = null;
    /**
     * Set in the same step as engine in initialize(), so whenever engine is non-null this is
     * non-null too. getFileDir relies on that when it reads fields without a null check.
     */
    private CacheConfiguration configuration;
    /**
     * Name used for the per-user cache subdirectory. While it is null, no per-user path can be
     * derived.
     */
    private String userName;//用户名

    private static CacheCtrl instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    private CacheCtrl() {
    }

    /**
     * If PatchProxy reports a patch for this call, its result is returned. Otherwise the instance
     * is created lazily under a class lock, with a second null check so concurrent first callers
     * receive the same object.
     */
    public static CacheCtrl getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 84777,
                new Class[0], CacheCtrl.class);
        if (result.isSupported) {
            return (CacheCtrl) result.result;
        }
        if (instance == null) {
            synchronized (CacheCtrl.class) {
                if (instance == null) {
                    instance = new CacheCtrl();
                }
            }
        }
        return instance;
    }

    /**
     * Empties every cache the engine holds; before initialize() it does nothing.
     */
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84786, new Class[0],
                void.class).isSupported) {
            return;
        }
        if (engine != null) {
            engine.clearAll();
        }
    }

    /**
     * Stores the cache writes still pending; does nothing until initialize() has created the
     * engine.
     */
    public void flush() {
        if (engine != null) {
            engine.flush();
        }
    }

    /**
     * Passes the type code through unchanged to the engine's clearByType; before initialize() it
     * does nothing.
     */
    public void clearCacheType(int cacheType) {
        if (PatchProxy.proxy(new Object[]{new Integer(cacheType)}, this, changeQuickRedirect, false, 84785,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (engine != null) {
            engine.clearByType(cacheType);
        }
    }

    /**
     * 生成模式配置信息
     * 内存缓存在app级别
     * 文件缓存实际上是二级段分，首先是程序的缓存文件夹 然后在根据用户名去区分是否需有一个二级目录
     * getCache 如果需要的id数组中含有穿过来的id则 会走二级目录，否则走root
     */
    public CacheConfiguration createConfiguration(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 84779,
                new Class[]{Context.class}, CacheConfiguration.class);
        if (result.isSupported) {
            return (CacheConfiguration) result.result;
        }
        // For an app cache directory of /c, the shared path becomes /c/request_cache.
        StringBuilder buf = new StringBuilder(context.getCacheDir().getPath());
        buf.append(File.separator + "request_cache");
        String filePath = buf.toString();
        String[] idArray = CacheConstants.PAGE_CACHE_KEYS;
        // Leaving the private path null makes getFileDir derive it later from the user name.
        // Memory size is 1024*5 = 5120 and file size is 1024*1024*50 = 52,428,800. The Handler is
        // bound to the main looper.
        CacheConfiguration configuration = new CacheConfiguration.Builder()
                .setMemoryCacheEnable(true)
                .setMemoryCacheSize(1024 * 5)
                .setFileCacheEnable(true)
                .setFileCachePath(filePath)
                .setFileCachePrivatePath(null)
                .setFileCacheSize(1024 * 1024 * 50)   //50M
                .setHandler(new Handler(Looper.getMainLooper()))
                .setCacheExecutor(HexinThreadPool.getThreadPoolExecutor())
                .setNeedPrivatePathIds(idArray)
                .build();
        // The result is not stored here; it takes effect only once it is passed to initialize().
        return configuration;
    }

    public CacheConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * 系统缓存路径
     */
    public String getFileCachePath() {
        // Returns null before initialize(), since configuration is only assigned there.
        if (configuration != null) {
            return configuration.fileCachePath;
        }
        return null;
    }

    /**
     * 返回文件路径 根据当前登录的用户情况，如果登录则返回当前父路径+ /用户名
     */
    public String getFileCachePrivatePath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84789,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Fills the private path lazily once a user name is set; setUserName clears the derived
        // path when the user changes, so it is rebuilt for the new user.
        if (configuration != null && configuration.fileCachePrivatePath == null) {
            String user = getUserName();
            if (user != null) {
                configuration.fileCachePrivatePath = configuration.fileCachePath + File.separator + user;
                return configuration.fileCachePrivatePath;
            }
        }
        // Returns null when there is no configuration. With no user name and no preset private
        // path, the private path stays null.
        return configuration == null ? null : configuration.fileCachePrivatePath;
    }

    /**
     * Synchronized so two threads cannot both create an engine. Only the first non-null
     * configuration is used; later calls change nothing, even when they pass a different
     * configuration.
     */
    public synchronized void initialize(final CacheConfiguration configuration) {
        if (PatchProxy.proxy(new Object[]{configuration}, this, changeQuickRedirect, false, 84778,
                new Class[]{CacheConfiguration.class}, void.class).isSupported) {
            return;
        }
        if (configuration == null) {
            return;
        }

        if(engine == null) {
            engine = new CacheEngine(configuration);
            this.configuration = configuration;
        }
    }

    /**
     * Writes to the cachectrl log tag and skips null strings.
     */
    private void logInfo(String logStr) {
        if (PatchProxy.proxy(new Object[]{logStr}, this, changeQuickRedirect, false, 84790,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (logStr != null) {
            Log.i("cachectrl", logStr);
        }
    }

    /**
     * 同步获取缓存信息
     */
    public Object getCache(String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, this, changeQuickRedirect, false, 84782,
                new Class[]{String.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        Object data = null;
        // Looks the name up through the engine's strategies in the directory getFileDir chose for
        // it. With a null name or no engine, it returns null without logging.
        if (engine != null && fileName != null) {
            logInfo("getCache fileName=" + fileName);
            String fileDir = getFileDir(fileName);
            data = engine.getFromStrategies(fileDir, fileName);
        }
        return data;
    }

    /**
     * Same as getCache, but uses the caller's directory exactly as given, skipping the
     * shared/private choice and any user-name lookup.
     */
    public Object getCacheInDir(String fileDir, String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileDir, fileName}, this, changeQuickRedirect, false,
                84783, new Class[]{String.class, String.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        Object data = null;
        if (engine != null && fileName != null) {
            logInfo("getCache fileName=" + fileName);
            data = engine.getFromStrategies(fileDir, fileName);
        }
        return data;
    }

    /**
     * 缓存信息在子线程查找，结果通过listener返回。
     */
    public void findCache(String fileName, OnCacheFindListener listener) {
        if (PatchProxy.proxy(new Object[]{fileName, listener}, this, changeQuickRedirect, false, 84784,
                new Class[]{String.class, OnCacheFindListener.class}, void.class).isSupported) {
            return;
        }
        // Hands the lookup and the listener to the engine and returns at once. If the engine, name
        // or listener is missing, the listener is never called.
        if (engine != null && fileName != null && listener != null) {
            String fileDir = getFileDir(fileName);
            engine.findAsyncWithDir(fileDir, fileName, listener);
        }
    }

    /**
     * 若传来的id为文件缓存的私有，那么返回私有目录。否则返回公有目录
     */
    private String getFileDir(String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, this, changeQuickRedirect, false, 84788,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Example: with shared path /c/request_cache and user a, a name listed in
        // needPrivatePathIds resolves to /c/request_cache/a, and any other name resolves to
        // /c/request_cache.
        String fileCache = configuration.fileCachePath;
        if(isNeedPrivatePath(fileName)) {
            // Repeats the lazy derivation done in getFileCachePrivatePath. If no user name is set
            // either, the directory returned for a private id is null.
            if (configuration.fileCachePrivatePath == null) {
                String user = getUserName();
                if (user != null) {
                    configuration.fileCachePrivatePath = configuration.fileCachePath + File.separator + user;
                }
            }
            fileCache = configuration.fileCachePrivatePath;
        }
        return fileCache;
    }

    private boolean isNeedPrivatePath(String fileName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileName}, this, changeQuickRedirect, false,
                84787, new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Uses an exact, case-sensitive match against each configured id. With a null name, no
        // configuration or no id array it answers false, so the shared directory is used.
        if(fileName != null && configuration != null) {
            String[] privateIds = configuration.needPrivatePathIds;
            boolean result = false;
            if(privateIds != null ) {
                for(String id : privateIds) {
                    if(id.equals(fileName)) {
                        result = true;
                        break;
                    }
                }
                return result;
            }
        }

        return false;
    }

    /**
     * 需要独立的缓存路径 添加用户名，
     */
    private String getUserName() {
        return userName;
    }

    /**
     * The derived private path is cached once it is built and is cleared here when the user
     * changes.
     */
    public void setUserName(String userName) {
        // Clears the private path only when a different user replaces a non-null one and the path
        // still equals sharedPath/oldUser, so a path not built from the old user name is kept.
        // Example: with /c/request_cache/a for user a, setUserName(b) clears it, and the next
        // lookup builds /c/request_cache/b.
        if (configuration != null && this.userName != null && !this.userName.equals(userName)
                && (configuration.fileCachePath + File.separator + this.userName)
                .equals(configuration.fileCachePrivatePath)) {
            configuration.fileCachePrivatePath = null;
        }
        this.userName = userName;
    }

    /**
     * String  缓存文件名，NEED
     * Object  缓存数据，NEED
     * long    第一次进入系统的时间，NEED
     * int     过期时间，NEED
     */
    public void setCache(String fileName, Object obj, long startTime, int efficientTime) {
        if (PatchProxy.proxy(new Object[]{fileName, obj, new Long(startTime), new Integer(efficientTime)}, this,
                changeQuickRedirect, false, 84780, new Class[]{String.class, Object.class, long.class, int.class},
                void.class).isSupported) {
            return;
        }
        // A null name or null data is dropped silently. Otherwise the write goes to the directory
        // getFileDir picks, with startTime and efficientTime passed on to the engine unchanged.
        if (engine != null && fileName != null && obj != null) {
            logInfo("setCache fileName=" + fileName + ",data=not null");
            String fileDir = getFileDir(fileName);
            engine.saveData(fileDir, fileName, obj, startTime, efficientTime);
        }
    }

    public void setCacheInDir(String fileDir, String fileName, Object obj, long startTime, int efficientTime) {
        if (PatchProxy.proxy(new Object[]{fileDir, fileName, obj, new Long(startTime), new Integer(efficientTime)},
                this, changeQuickRedirect, false, 84781,
                new Class[]{String.class, String.class, Object.class, long.class, int.class}, void.class).isSupported) {
            return;
        }
        // Writes to the caller's directory as given, with the same null checks as setCache and no
        // private-path resolution.
        if (engine != null && fileName != null && obj != null) {
            logInfo("setCache fileName=" + fileName + ",data=not null");
            engine.saveData(fileDir, fileName, obj, startTime, efficientTime);
        }
    }
}
