/*
 * Process-wide manager for downloaded JS bundles, reached through a lazily created singleton. init
 * must run first: it stores the application context and builds the config manager, the download
 * manager and the config handler. Before init, the getters return null or 0 and the actions do
 * nothing. getEntity chooses a bundle entry from the current, newer backup or default config and
 * records the choice as the manager's source. onUpdateResult later uses that source to mark a
 * version as enabled or to delete its files, then applies any pending config file.
 */
package com.tordabex.hotupdate;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tordabex.hotupdate.config.BullConfigHandler;
import com.tordabex.hotupdate.config.JsBundleConfig;
import com.tordabex.hotupdate.config.JsBundleConfigManager;
import com.tordabex.hotupdate.config.JsBundleEntity;
import com.tordabex.hotupdate.utils.FileDownloadManager;
import com.tordabex.hotupdate.utils.JsBUtil;
import com.evtanix.android.service.CBASFieldBuilder;
import com.evtanix.bull.config.BullBundleConfig;
import com.evtanix.bull.config.BullBundleConfigManager;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.List;

public class JsHotUpdateManager {
    /**
     * Robust patch hook: each patched method first calls PatchProxy.proxy, and when the result
     * isSupported it returns the patched result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String DOWNLOAD_ERROR = "download_error";
    public static final String LOAD_ERROR = "load_error";
    public static final String TAG = "JsHotUpdateManager";
    public static final String UNZIP_ERROR = "unzip_error";
    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built instance
     * to another thread.
     */
    private static volatile JsHotUpdateManager instance;
    /**
     * Set from outside via setCurrentVersion; checkVersionUpdate compares it with the saved
     * version, and logError includes it in each log entry.
     */
    private int currentVersion;
    private Context context;
    private JsBundleConfigManager configManager = null;
    private BullConfigHandler configHandler = null;
    /**
     * Makes init run once; later calls return without rebuilding the managers.
     */
    private boolean initialized = false;
    private String currentCommit;
    private String commit;
    private int ver;

    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private JsHotUpdateManager() {
        initialized = false;
    }

    // Applies a pending bundle config file on a background thread, then deletes the file.
    private void cleanupStaleBundle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 705, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Before init, context is null and the method does nothing.
        if (context != null) {
            String reactNativeConfigPath = JsBUtil.getReactNativeConfigPath(context);
            // Returns when there is no pending config file, or when init has not built the handler
            // and manager.
            if (!JsBUtil.isFileExists(reactNativeConfigPath) || configHandler == null || configManager == null) {
                return;
            }
            final BullBundleConfig fromJson = BullBundleConfig.fromJson(JsBUtil.readFileText(reactNativeConfigPath));
            // If parsing yields null, the file is left on disk and nothing is scheduled.
            if (fromJson != null) {
                HexinThreadPool.getExecutor().execute(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 713, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        JsHotUpdateManager.this.configHandler.updateRnBundle(JsBUtil.getAppVersionCode(JsHotUpdateManager.this.context), fromJson, reactNativeConfigPath, JsHotUpdateManager.this.configManager);
                    }
                });
                File file = new File(reactNativeConfigPath);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Deletes the config file that matches the current source: the alternate file for 1 and the
     * main file for 2. For any other source it deletes nothing. The caller must have initialized
     * configManager.
     */
    private void clearBundleDir() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 707, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (configManager.getSource() == 1) {
            JsBUtil.deleteFile(JsBUtil.getAltRnConfigPath(context));
        } else if (configManager.getSource() == 2) {
            JsBUtil.deleteFile(JsBUtil.getRnConfigFilePath(context));
        }
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating an instance.
     */
    public static JsHotUpdateManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 700, new Class[0], JsHotUpdateManager.class);
        if (proxy.isSupported) {
            return (JsHotUpdateManager) proxy.result;
        }
        if (instance == null) {
            synchronized (JsHotUpdateManager.class) {
                if (instance == null) {
                    instance = new JsHotUpdateManager();
                }
            }
        }
        return instance;
    }

    @Nullable
    private JsBundleEntity findValidEntity(String name, JsBundleConfig jsBundleConfig) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name, jsBundleConfig}, this, changeQuickRedirect, false, 711, new Class[]{String.class, JsBundleConfig.class}, JsBundleEntity.class);
        if (proxy.isSupported) {
            return (JsBundleEntity) proxy.result;
        }
        if (jsBundleConfig != null) {
            for (JsBundleEntity jsBundleEntity : jsBundleConfig.entities) {
                if (jsBundleEntity != null && name.equals(jsBundleEntity.name) && jsBundleEntity.isFileExist(context)) {
                    return jsBundleEntity;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Acts only when that config's version is recorded as downloaded. It deletes each entity's
     * folder under filesDir/jsbundles/<directory>, then the alternate config file.
     */
    private void removeOldBundles(JsBundleConfig jsBundleConfig) {
        List<JsBundleEntity> list;
        if (PatchProxy.proxy(new Object[]{jsBundleConfig}, this, changeQuickRedirect, false, 706, new Class[]{JsBundleConfig.class}, Void.TYPE).isSupported || jsBundleConfig == null) {
            return;
        }
        if (JsBUtil.isVersionDownloaded(context, jsBundleConfig.version)) {
            list = jsBundleConfig.entities;
            if (list != null) {
                for (JsBundleEntity jsBundleEntity : list) {
                    JsBUtil.deleteFileTreePath(context.getFilesDir() + File.separator + "jsbundles" + File.separator + jsBundleEntity.directory);
                }
            }
            JsBUtil.deleteFile(JsBUtil.getAltRnConfigPath(context));
        }
    }

    /**
     * Does nothing before init, because the handler is still null.
     */
    public void fetchConfig(Context context, String url, BullBundleConfigManager.PluginConfigUpdateListener pluginConfigUpdateListener) {
        if (PatchProxy.proxy(new Object[]{context, url, pluginConfigUpdateListener}, this, changeQuickRedirect, false, 712, new Class[]{Context.class, String.class, BullBundleConfigManager.PluginConfigUpdateListener.class}, Void.TYPE).isSupported) {
            return;
        }
        BullConfigHandler bullConfigHandler = configHandler;
        if (bullConfigHandler != null) {
            bullConfigHandler.downloadConfig(context, configManager, url, pluginConfigUpdateListener);
        }
    }

    public JsBundleConfig getConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 708, new Class[0], JsBundleConfig.class);
        if (proxy.isSupported) {
            return (JsBundleConfig) proxy.result;
        }
        JsBundleConfigManager jsBundleConfigManager = configManager;
        if (jsBundleConfigManager != null) {
            return jsBundleConfigManager.getCurrentConfig();
        }
        Log.verbose(TAG, "jsbundle config get failed !");
        return null;
    }

    /**
     * Returns 0 when not initialized.
     */
    public int getConfigVersion() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 701, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        JsBundleConfigManager jsBundleConfigManager = configManager;
        if (jsBundleConfigManager != null) {
            return jsBundleConfigManager.getVersion();
        }
        return 0;
    }

    public String getCurrentCommit() {
        return currentCommit;
    }

    public int getCurrentVersion() {
        return currentVersion;
    }

    /**
     * Fallback chain with side effects. Example: the current config has no usable "x" and the
     * source is 1. If the newer backup has "x" with its files present, the source becomes 2 and
     * that entity is returned. Otherwise the source becomes 0 and the default config is searched,
     * which may still return null.
     */
    public JsBundleEntity getEntity(String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 709, new Class[]{String.class}, JsBundleEntity.class);
        if (proxy.isSupported) {
            return (JsBundleEntity) proxy.result;
        }
        JsBundleConfigManager jsBundleConfigManager = configManager;
        if (jsBundleConfigManager != null) {
            JsBundleEntity findValidEntity = findValidEntity(name, jsBundleConfigManager.getCurrentConfig());
            if (findValidEntity == null) {
                if (configManager.getSource() == 1 && (findValidEntity = findValidEntity(name, configManager.getNewerBackupConfig())) != null) {
                    configManager.setSource(2);
                    return findValidEntity;
                }
                configManager.setSource(0);
                return findValidEntity(name, configManager.getDefaultConfig());
            }
            return findValidEntity;
        }
        Log.verbose(TAG, name + "is failed to get config !");
        return null;
    }

    /**
     * Looks only at the current config and does not check whether the files exist, unlike
     * getEntity. It returns 0 for an empty name, when not initialized, or when no entity matches.
     */
    public int getEntityVersion(String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 710, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (configManager != null && !TextUtils.isEmpty(name)) {
            JsBundleConfig currentConfig = configManager.getCurrentConfig();
            if (currentConfig != null) {
                for (JsBundleEntity jsBundleEntity : currentConfig.entities) {
                    if (jsBundleEntity != null && name.equals(jsBundleEntity.name)) {
                        return jsBundleEntity.version;
                    }
                }
            }
            return 0;
        }
        return 0;
    }

    public String getCommit() {
        return commit;
    }

    public int getVer() {
        return ver;
    }

    /**
     * Synchronized, so two threads cannot both pass the initialized check. It keeps the
     * application context, so the singleton does not hold on to an Activity. A null context leaves
     * the manager uninitialized.
     */
    public synchronized void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 699, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context != null && !initialized) {
            this.context = context.getApplicationContext();
            JsBundleConfigManager jsBundleConfigManager = new JsBundleConfigManager(this.context);
            this.configManager = jsBundleConfigManager;
            jsBundleConfigManager.init();
            FileDownloadManager.getInstance().init(context);
            this.configHandler = new BullConfigHandler(context);
            initialized = true;
            return;
        }
    }

    /**
     * Writes an SDK error entry tagged with the given type, the code and currentVersion.
     */
    public void logError(String type, int code) {
        if (PatchProxy.proxy(new Object[]{type, new Integer(code)}, this, changeQuickRedirect, false, 704, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.infoLocal(TAG, CBASFieldBuilder.buildSdkErrorLog(currentVersion, type, code), true);
    }

    /**
     * Example: saved 3 and current 5 logs an update from 3 to 5, then saves 5. Saved 5 does
     * nothing. Saved -1 skips the log but still saves the current version. A current version below
     * the saved one is saved without a log.
     */
    public void checkVersionUpdate() {
        JsBundleConfigManager jsBundleConfigManager;
        int version;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 703, new Class[0], Void.TYPE).isSupported || (jsBundleConfigManager = configManager) == null) {
            return;
        }
        int savedVersion = jsBundleConfigManager.getSavedVersion();
        if (savedVersion != -1 && savedVersion < (version = this.currentVersion)) {
            Log.infoLocal(TAG, CBASFieldBuilder.buildSdkUpdateLog(version, savedVersion), true);
        }
        int i = this.currentVersion;
        if (i != savedVersion) {
            this.configManager.setVersion(i);
        }
    }

    public void setCurrentCommit(String currentCommit) {
        this.currentCommit = currentCommit;
    }

    public void setCurrentVersion(int currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setCommit(String commit) {
        this.commit = commit;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    /**
     * On success with source 0, it enables the default config's version and clears old bundles.
     * With another source, it enables the current version and, for source 2, removes the bundles
     * of the newer current config. On failure with a non-zero source, it deletes the current
     * config's bundle folders and the config file for that source. In every initialized case it
     * then applies any pending config.
     */
    public void onUpdateResult(boolean isSuccess) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 702, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        JsBundleConfigManager jsBundleConfigManager = configManager;
        if (jsBundleConfigManager != null) {
            JsBundleConfig currentConfig = jsBundleConfigManager.getCurrentConfig();
            if (isSuccess) {
                if (configManager.getSource() == 0) {
                    JsBundleConfig defaultConfig = configManager.getDefaultConfig();
                    configManager.setEnableVersion(defaultConfig.version);
                    JsBUtil.clearOldBundles(context);
                } else {
                    configManager.setEnableVersion(currentConfig.version);
                    if (configManager.getSource() == 2) {
                        removeOldBundles(configManager.getNewerCurrentConfig());
                    }
                }
            } else if (configManager.getSource() != 0) {
                List<JsBundleEntity> list = currentConfig.entities;
                if (list != null) {
                    for (JsBundleEntity jsBundleEntity : list) {
                        JsBUtil.deleteFileTreePath(context.getFilesDir() + File.separator + "jsbundles" + File.separator + jsBundleEntity.directory);
                    }
                }
                clearBundleDir();
            }
            cleanupStaleBundle();
        }
    }
}
