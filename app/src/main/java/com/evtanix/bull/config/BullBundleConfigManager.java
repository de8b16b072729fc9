/*
 * Keeps the app's active bundle config in memory, choosing at startup between a local file, a
 * pending file and the config shipped in assets. Later it replaces that config with a downloaded
 * one when the download passes version checks. load must run before any lookup: it fills
 * currentConfig and remoteConfig (the asset copy), then checkAndHandleDefaultBundleVersion drops
 * downloaded bundles and config files that are older than the assets. checkUpdate downloads a
 * config into a temp file; on completion canUpdate decides whether it is saved, and canReplaceWith
 * decides whether it also becomes current. A status file read by isDefaultEnabled decides whether
 * saves keep a backup copy and whether load uses the local file.
 */
package com.evtanix.bull.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Log;

import com.evtanix.bull.module.FileDownloadManager;
import com.evtanix.bull.utils.BullUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.privacy.plugin.sdk.PrivacyProxy;
import com.ryg.dynamicload.internal.DLPluginManager;

import java.io.File;
import java.util.ArrayList;

public class BullBundleConfigManager {
    private static final String TAG = "BullBundleConfigManager";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Config served by the lookup methods; it stays null until load or a successful update sets
     * it, and until then lookups return null.
     */
    private BullBundleConfig currentConfig = null;
    /**
     * Asset config as parsed and filtered by load; checkAndHandleDefaultBundleVersion may make it
     * the current config.
     */
    private BullBundleConfig remoteConfig = null;
    private Context context = null;
    /**
     * Cleared by load when the local config file is used; checkUpdate passes it on as
     * downloadConfig's forceUpdate argument.
     */
    private boolean autoUpdate = true;

    /**
     * Compares the active config with the asset config by pname. Because of the break, each local
     * entity is checked only against the first asset entity with the same pname. If that asset
     * entity's numeric version is higher, the local entity's downloaded and bundle files are
     * deleted. Example: local "3" against asset "5" deletes both files; "5" against "5" keeps
     * them.
     */
    private void checkAndHandleDefaultBundleVersion(BullBundleConfig localConfigCopy, BullBundleConfig defaultConfigCopy) {
        if (PatchProxy.proxy(new Object[]{localConfigCopy, defaultConfigCopy}, this, changeQuickRedirect, false, 49703, new Class[]{BullBundleConfig.class, BullBundleConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        if (localConfigCopy == null || defaultConfigCopy == null) {
            return;
        }
        ArrayList<BullBundleEntity> localEntities = localConfigCopy.entities;
        ArrayList<BullBundleEntity> defaultEntities = defaultConfigCopy.entities;
        if (localEntities == null || defaultEntities == null) {
            return;
        }
        boolean deleteSubPluginFlag = false;
        for (BullBundleEntity sdEntity : localEntities) {
            for (BullBundleEntity assetEntity : defaultEntities) {
                if (TextUtils.equals(sdEntity.getPname(), assetEntity.getPname())) {
                    if (Integer.parseInt(assetEntity.getVersion()) > Integer.parseInt(sdEntity.getVersion())) {
                        deleteSubPluginFlag = true;
                        String downloadedFilePath = sdEntity.getBackupFilePath(context);
                        boolean deleteSuccess = BullUtils.deleteFile(downloadedFilePath);
                        BullUtils.notifyProcessObservers(TAG, "checkAndHandleDefaultBundleVersion", "delete " + downloadedFilePath + (deleteSuccess ? "success" : "failed"));
                        String downloadingFilePath = sdEntity.getFilePath(context);
                        deleteSuccess = BullUtils.deleteFile(downloadingFilePath);
                        BullUtils.notifyProcessObservers(TAG, "checkAndHandleDefaultBundleVersion", "delete " + downloadingFilePath + (deleteSuccess ? "success" : "failed"));
                    }
                    break;
                }
            }
        }
        // If any bundle file was deleted, or the asset config's own version is higher (local "2"
        // against asset "4"), both config files are removed, the asset config becomes current and
        // the asset JSON is written back through saveConfig.
        if (deleteSubPluginFlag || Integer.parseInt(localConfigCopy.version) < Integer.parseInt(defaultConfigCopy.version)) {
            String localConfigFilePath = context.getFilesDir() + File.separator + BullUtils.getRelativeBundlesConfigPath();
            String cachedConfigPath = context.getFilesDir() + File.separator + BullUtils.getBundlesConfigPath();
            BullUtils.deleteFile(localConfigFilePath);
            BullUtils.deleteFile(cachedConfigPath);
            // This must come before saveConfig, which reads currentConfig to choose how to write.
            currentConfig = remoteConfig;
            String jsonFromAsset = BullUtils.readAssetText(context, BullUtils.getRelativeBundlesConfigPath());
            saveConfig(jsonFromAsset);
        }
    }

    /**
     * Called with the new config first and the current config second. It returns true only when
     * each entity of the second config has a same-pname entity in the first, none of those matches
     * has a lower version, and the first config's version is not below the second's. Example:
     * current holds A "2" and B "1" while new holds only A "3"; B is missing, so the result is
     * false. A null config or list gives true; a non-numeric version throws inside the try and
     * gives false.
     */
    private boolean canUpdate(BullBundleConfig localConfigCopy, BullBundleConfig defaultConfigCopy) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{localConfigCopy, defaultConfigCopy}, this, changeQuickRedirect, false, 49704, new Class[]{BullBundleConfig.class, BullBundleConfig.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        try {
            if (localConfigCopy == null || defaultConfigCopy == null) {
                return true;
            }
            ArrayList<BullBundleEntity> localEntities = localConfigCopy.entities;
            ArrayList<BullBundleEntity> defaultEntities = defaultConfigCopy.entities;
            if (localEntities == null || defaultEntities == null) {
                return true;
            }
            boolean canNotUpdate = false;
            boolean result;
            for (BullBundleEntity newEntity : defaultEntities) {
                result = false;
                for (BullBundleEntity currentEntity : localEntities) {
                    if (TextUtils.equals(currentEntity.getPname(), newEntity.getPname())) {
                        if (Integer.parseInt(newEntity.getVersion()) > Integer.parseInt(currentEntity.getVersion())) {
                            canNotUpdate = true;
                        }
                        result = true;
                    }
                }
                if (!result) {
                    canNotUpdate = true;
                }
            }
            if (canNotUpdate) {
                return false;
            }
            // Passing the entity checks is not enough: a lower config version, such as "5" against
            // "6", also blocks the update.
            if (Integer.parseInt(localConfigCopy.version) < Integer.parseInt(defaultConfigCopy.version)) {
                return false;
            }
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Decides whether the new config (first argument) may replace the in-memory one right away. It
     * returns false when a pname appears in both configs with different numeric versions and
     * DLPluginManager already returns a package for that pname; otherwise it returns true. Without
     * a context it returns false, with a null config or list it returns true, and on a parse
     * failure it returns false.
     */
    private boolean canReplaceWith(BullBundleConfig localConfigCopy, BullBundleConfig defaultConfigCopy) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{localConfigCopy, defaultConfigCopy}, this, changeQuickRedirect, false, 49705, new Class[]{BullBundleConfig.class, BullBundleConfig.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (context == null) {
            return false;
        }
        try {
            if (localConfigCopy == null || defaultConfigCopy == null) {
                return true;
            }
            ArrayList<BullBundleEntity> localEntities = localConfigCopy.entities;
            ArrayList<BullBundleEntity> defaultEntities = defaultConfigCopy.entities;
            if (localEntities == null || defaultEntities == null) {
                return true;
            }
            for (BullBundleEntity currentEntity : localEntities) {
                for (BullBundleEntity newEntity : defaultEntities) {
                    if (TextUtils.equals(currentEntity.getPname(), newEntity.getPname()) && Integer.parseInt(newEntity.getVersion()) != Integer.parseInt(currentEntity.getVersion()) && DLPluginManager.getInstance(context).getPackage(newEntity.getPname()) != null) {
                        return false;
                    }
                }
            }
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Downloads the config at url into a temp path under the files directory and handles the
     * result in the listener; nothing is downloaded when context is null. version is the app
     * version code used to filter the downloaded entries.
     */
    private void downloadConfig(String url, final boolean forceUpdate, final int version, final PluginConfigUpdateListener listener) {
        if (PatchProxy.proxy(new Object[]{url, new Byte(forceUpdate ? (byte) 1 : (byte) 0), new Integer(version), listener}, this, changeQuickRedirect, false, 49713, new Class[]{String.class, Boolean.TYPE, Integer.TYPE, PluginConfigUpdateListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        // A temp file separate from the local and pending config files, so only the checked
        // saveConfig call in onFinish writes the real config.
        String configSavePath = context.getFilesDir() + File.separator + BullUtils.getBundlesConfigTempPath();
        FileDownloadManager.FileDownloadListener downloadListener = new FileDownloadManager.FileDownloadListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Reads the temp file, then parses and filters it. It applies the config only if
                // entries remain after filtering and canUpdate accepts it against currentConfig.
                // saveConfig receives the raw, unfiltered text, and success is reported only after
                // that save.
                @Override
                public void onFinish(String filePath) {
                    if (PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, 49716, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        String config = BullUtils.readFileText(filePath);
                        boolean applied = false;
                        if (config != null) {
                            // The text is turned into bytes and decoded as UTF-8 before parsing.
                            BullBundleConfig newConfig = BullBundleConfig.fromJson(new String(config.getBytes(), "UTF-8"));
                            if (newConfig != null) {
                                newConfig.filterByVersion(version);
                            }
                            if ((newConfig != null && newConfig.entities != null && newConfig.entities.size() > 0) && canUpdate(newConfig, currentConfig)) {
                                if (saveConfig(config)) {
                                    // When canReplaceWith refuses, the new config is already
                                    // written to disk, but currentConfig stays as it was and
                                    // success is still reported.
                                    if (canReplaceWith(newConfig, currentConfig)) {
                                        synchronized (currentConfig) {
                                            // filterByVersion returns the same object, already
                                            // filtered above, so this second call removes nothing
                                            // more.
                                            currentConfig = newConfig.filterByVersion(version);
                                        }
                                    }
                                    notifySuccess(listener);
                                    applied = true;
                                }
                            }
                        }
                        if (!applied) {
                            notifyError(listener, "config not applied");
                        }
                        // The temp file is removed whether or not the config was applied; an
                        // exception before this point skips the removal and reports the exception
                        // message instead.
                        File configFile = new File(filePath);
                        if (configFile.exists()) {
                            configFile.delete();
                        }
                    } catch (Exception e) {
                        notifyError(listener, e.getMessage());
                        e.printStackTrace();
                    }
                }

                // Download failures are logged and passed to the listener unchanged.
                @Override
                public void onError(String errorMsg) {
                    if (PatchProxy.proxy(new Object[]{errorMsg}, this, changeQuickRedirect, false, 49717, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Log.i(TAG, "" + errorMsg);
                    notifyError(listener, errorMsg);
                }

                @Override
                public String getShowMessage() {
                    return null;
                }
        };
        // The config is always downloaded silently (the last argument is startDownload's silent
        // flag, not forceUpdate), so no progress dialog is shown.
        FileDownloadManager.getInstance().startDownload(context, downloadListener, url, configSavePath, true);
    }

    /**
     * The outcome arrives only through listener, and passing null gives no report. version should
     * be the app version code, the same kind of value load uses for filtering.
     */
    public void checkUpdate(String url, int version, PluginConfigUpdateListener listener) {
        if (PatchProxy.proxy(new Object[]{url, new Integer(version), listener}, this, changeQuickRedirect, false, 49702, new Class[]{String.class, Integer.TYPE, PluginConfigUpdateListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.downloadConfig(url, this.autoUpdate, version, listener);
    }

    /**
     * Returns the current config's list itself, not a copy, so changes to it affect later lookups;
     * returns null before a config is loaded.
     */
    public ArrayList<BullBundleEntity> getEntities() {
        return currentConfig != null ? currentConfig.entities : null;
    }

    /**
     * Matches id against each entity's pname and returns the first match; an empty id or a missing
     * config gives null.
     */
    public BullBundleEntity getEntityById(String id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 49706, new Class[]{String.class}, BullBundleEntity.class);
        if (proxyResult.isSupported) {
            return (BullBundleEntity) proxyResult.result;
        }
        if (!TextUtils.isEmpty(id) && currentConfig != null && currentConfig.entities != null) {
            for (BullBundleEntity entity : currentConfig.entities) {
                if (TextUtils.equals(entity.getPname(), id)) {
                    return entity;
                }
            }
        }
        return null;
    }

    /**
     * Same first-match search as getEntityById, on the scheme field.
     */
    public BullBundleEntity getEntityByScheme(String scheme) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{scheme}, this, changeQuickRedirect, false, 49707, new Class[]{String.class}, BullBundleEntity.class);
        if (proxyResult.isSupported) {
            return (BullBundleEntity) proxyResult.result;
        }
        if (!TextUtils.isEmpty(scheme) && currentConfig != null && currentConfig.entities != null) {
            for (BullBundleEntity entity : currentConfig.entities) {
                if (TextUtils.equals(entity.getScheme(), scheme)) {
                    return entity;
                }
            }
        }
        return null;
    }

    /**
     * Both notify helpers do nothing for a null listener.
     */
    private void notifyError(PluginConfigUpdateListener listener, String message) {
        if (PatchProxy.proxy(new Object[]{listener, message}, this, changeQuickRedirect, false, 49715, new Class[]{PluginConfigUpdateListener.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onError(message);
        }
    }

    private void notifySuccess(PluginConfigUpdateListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 49714, new Class[]{PluginConfigUpdateListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onSuccess();
        }
    }

    /**
     * Chooses the startup config. The app's versionCode, read through PrivacyProxy, filters every
     * config, and it stays 0 if the read fails. Sources are tried in order: the local file, when
     * it parses and the status file allows it; then the pending file; then the assets.
     */
    public void load() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49701, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int currentVersion = 0;
        try {
            PackageInfo info = PrivacyProxy.getPackageInfo(context.getPackageManager(), context.getPackageName(),
                    0);
            currentVersion = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        BullBundleConfig currentRemoteConfig = null;
        boolean switchOn = false;

        BullBundleConfig config = loadLocalConfig();
        if (config != null) {
            // When the local file is used, it becomes current at once and autoUpdate is turned
            // off.
            switchOn = isDefaultEnabled(config.version);
            if (switchOn) {
                currentConfig = config;
                config.filterByVersion(currentVersion);
                autoUpdate = false;
            }
        }
        // With the switch off, a parsed local config is dropped in favour of the pending one.
        if (!switchOn) {
            config = loadPendingConfig();
        }
        // With neither file usable, the asset config is used, and its JSON is also written out;
        // currentConfig is still null here, so saveConfig writes it to the local path.
        if (config == null || config.entities == null) {
            config = loadAssetConfig();
            String assetJson = BullUtils.readAssetText(context, BullUtils.getRelativeBundlesConfigPath());
            saveConfig(assetJson);
        }
        // Fills currentConfig only when the local branch did not; this is where the pending or
        // asset config gets filtered.
        if (currentConfig == null && config != null) {
            config.filterByVersion(currentVersion);
            currentConfig = config;
        }
        // A fresh asset parse, a separate object from any asset config adopted above. It is stored
        // in remoteConfig before the check below, which may make it current.
        currentRemoteConfig = loadAssetConfig();
        remoteConfig = currentRemoteConfig;
        if (currentRemoteConfig != null) {
            currentRemoteConfig.filterByVersion(currentVersion);
        }
        checkAndHandleDefaultBundleVersion(currentConfig, remoteConfig);
    }

    /**
     * All three loaders read text, return null when nothing was read, and otherwise return
     * fromJson's result, which is also null for invalid content. The asset and local loaders use
     * the same relative path, one inside assets and one under the files directory.
     */
    private BullBundleConfig loadAssetConfig() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49710, new Class[0], BullBundleConfig.class);
        if (proxyResult.isSupported) {
            return (BullBundleConfig) proxyResult.result;
        }
        String assetJson = BullUtils.readAssetText(context, BullUtils.getRelativeBundlesConfigPath());
        if (assetJson != null) {
            return BullBundleConfig.fromJson(assetJson);
        }
        return null;
    }

    private BullBundleConfig loadPendingConfig() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49709, new Class[0], BullBundleConfig.class);
        if (proxyResult.isSupported) {
            return (BullBundleConfig) proxyResult.result;
        }
        String pendingConfigFilePath = context.getFilesDir() + File.separator + BullUtils.getBundlesConfigPath();
        String assetJson = BullUtils.readFileText(pendingConfigFilePath);
        if (assetJson != null) {
            return BullBundleConfig.fromJson(assetJson);
        }
        return null;
    }

    private BullBundleConfig loadLocalConfig() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49711, new Class[0], BullBundleConfig.class);
        if (proxyResult.isSupported) {
            return (BullBundleConfig) proxyResult.result;
        }
        String localConfigFilePath = context.getFilesDir() + File.separator + BullUtils.getRelativeBundlesConfigPath();
        String assetJson = BullUtils.readFileText(localConfigFilePath);
        if (assetJson != null) {
            return BullBundleConfig.fromJson(assetJson);
        }
        return null;
    }

    /**
     * For non-null input it writes jsonString to the local config file and returns true. When a
     * config is current and isDefaultEnabled is on, the previous local file's text is first copied
     * to the pending path; otherwise no backup is made.
     */
    private boolean saveConfig(String jsonString) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonString}, this, changeQuickRedirect, false, 49712, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (jsonString == null) {
            return false;
        }
        if (currentConfig == null || !isDefaultEnabled(currentConfig.version)) {
            BullUtils.writeStringToFile(jsonString, context.getFilesDir() + File.separator + BullUtils.getRelativeBundlesConfigPath());
            return true;
        }
        // Keep the current config as a backup before overwriting it
        String localConfigFilePath = context.getFilesDir() + File.separator + BullUtils.getRelativeBundlesConfigPath();
        String cachedConfigPath = context.getFilesDir() + File.separator + BullUtils.getBundlesConfigPath();
        String currentJson = BullUtils.readFileText(localConfigFilePath);
        BullUtils.writeStringToFile(currentJson, cachedConfigPath);
        BullUtils.writeStringToFile(jsonString, localConfigFilePath);
        return true;
    }

    /**
     * Reads the status file. A file that yields no text counts as on; otherwise only text exactly
     * equal to "true" counts as on, so "false" or "TRUE" turn it off.
     */
    private boolean isDefaultEnabled(String currentVersion) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{currentVersion}, this, changeQuickRedirect, false, 49708, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean switchOn = true;
        String switchOnString = BullUtils.readFileText(context.getFilesDir() + File.separator + BullUtils.getBundlesConfigStatusPath());
        if (switchOnString == null) {
            return switchOn;
        }
        switchOn = "true".equals(switchOnString);
        return switchOn;
    }

    public BullBundleConfigManager(Context ctx) {
        context = ctx;
    }

    /**
     * Callback for checkUpdate: onSuccess after a downloaded config has been saved, onError with a
     * message otherwise.
     */
    public interface PluginConfigUpdateListener {

        void onError(String errorMsg);

        void onSuccess();
    }
}
