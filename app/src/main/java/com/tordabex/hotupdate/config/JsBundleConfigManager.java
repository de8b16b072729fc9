/*
 * Chooses which rn.config is active at startup and stores new ones. There are three sources: the
 * downloaded current file (getAltRnConfigPath), a backup file (getRnConfigFilePath) and the
 * default config in assets. init must run first: it loads the default so the other two can be
 * compared with its version, then falls back current → backup → default and records the choice in
 * source. saveConfig moves the current file into the backup slot when it is the enabled version.
 * SharedPreferences keys hold the saved, enabled, default and download versions.
 */
package com.tordabex.hotupdate.config;

import android.content.Context;

import com.tordabex.hotupdate.JsHotUpdateManager;
import com.tordabex.hotupdate.utils.JsBUtil;
import com.evtanix.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Jsbundle配置信息管理类
 */
public class JsBundleConfigManager {

    /**
     * Cache for getVersion; it keeps its last value when source is outside 0 to 2.
     */
    private int currentVersion;
    private JsBundleConfig currentConfig = null; //缓存的配置数据
    private JsBundleConfig defaultConfig = null; //默认RN版本的配置数据

    private Context context = null;
    // 配置来源：0 默认配置，1 当前配置，2 备份配置
    private int source = 0;

    public JsBundleConfigManager(Context context) {
        this.context = context;
    }

    /**
     * Example: default 5 and current file 7 → source 1. Current 4 and backup 6 → the current file
     * and its bundle dirs are deleted, source 2. Both at or below 5 → both deleted where present
     * and the default used. currentConfig stays null only if the chosen config is null.
     */
    public void init() {
        defaultConfig = loadDefaultConfig();

        JsBundleConfig latestConfig = readCurrentConfig();
        source = 1;
        if (!isNewerThanSaved(latestConfig)) { //是否比默认配置新
            deleteBundleDir(latestConfig, true); //删除当前配置及其bundle目录
            latestConfig = readBackupConfig();
            source = 2;
            if (!isNewerThanSaved(latestConfig)) {
                deleteBundleDir(latestConfig, false);
                latestConfig = defaultConfig;
                source = 0;
            }
        }

        if (null != latestConfig) {
            currentConfig = latestConfig;
            Log.verbose("JsHotUpdateManager", "init config = " + currentConfig.toString());
        }
    }

    /**
     * 删除bundle包的包名目录
     */
    private void deleteBundleDir(JsBundleConfig config, boolean deleteCurrentConfig) {
        // A null config deletes nothing, not even the file. deleteCurrentConfig selects the
        // current file, otherwise the backup file; the entity directories under filesDir/jsbundles
        // are removed in both cases.
        if (null != config) {
            // 删除配置文件
            if (deleteCurrentConfig) {
                JsBUtil.deleteFile(JsBUtil.getAltRnConfigPath(context));
            } else {
                JsBUtil.deleteFile(JsBUtil.getRnConfigFilePath(context));
            }

            // 删除对应的jsbundle文件夹
            List<JsBundleEntity> entities = config.entities;
            if (null != entities) {
                for (JsBundleEntity entity : entities) {
                    JsBUtil.deleteFileTreePath(context.getFilesDir() + File.separator + "jsbundles" + File.separator + entity.directory);
                }
            }
        }
    }

    /**
     * 保存config
     */
    public boolean saveConfig(String config) {
        // Returns false only for null; every other path returns true without checking the writes.
        if (null == config) {
            return false;
        }
        if (null != currentConfig) {
            // When the active config came from the current file and is the enabled version, it
            // becomes the new backup. The old backup's file and bundle dirs are deleted, the
            // current text is copied to the backup path, and then the new config is written as
            // current. Otherwise the current file is simply overwritten.
            if ((1 == source) && (isVersionEnabled(currentConfig.version))) {
                String currentJson = JsBUtil.readFileText(JsBUtil.getAltRnConfigPath(context));
                JsBundleConfig bakConfig = readBackupConfig();
                if (null != bakConfig) {
                    deleteBundleDir(bakConfig, false); //删除备份包
                }
                JsBUtil.writeTextFile(currentJson, JsBUtil.getRnConfigFilePath(context));
                JsBUtil.writeTextFile(config, JsBUtil.getAltRnConfigPath(context)); //写入下载的配置
                return true;
            }
        }
        JsBUtil.writeTextFile(config, JsBUtil.getAltRnConfigPath(context));
        return true;
    }

    /**
     * 按配置来源获取当前配置版本
     */
    public int getVersion() {
        // Sources 1 and 2 reread their file on every call, so a saveConfig since init shows up
        // here; a missing or invalid file gives 0.
        if (source == 1) {
            JsBundleConfig currentConfig = readCurrentConfig();
            currentVersion = null != currentConfig ? currentConfig.version : 0;
        } else if (source == 2) {
            JsBundleConfig backupConfig = readBackupConfig();
            currentVersion = null != backupConfig ? backupConfig.version : 0;
        } else if (source == 0) {
            currentVersion = null != defaultConfig ? defaultConfig.version : 0;
        }
        return currentVersion;
    }

    /**
     * 本地文件中的备份配置
     */
    private JsBundleConfig readBackupConfig() {
        String opConfig = JsBUtil.readFileText(JsBUtil.getRnConfigFilePath(context));
        return JsBundleConfig.parse(opConfig);
    }

    /**
     * 加载默认配置，必要时解压默认bundle
     */
    private JsBundleConfig loadDefaultConfig() {
        String config = JsBUtil.readAssetText(context, JsBUtil.getRnConfigRelativePath());
        List<JsBundleEntity> defaultEntities = new ArrayList<JsBundleEntity>();
        Set<String> keySet = new HashSet<String>();
        JsBundleConfig conf = JsBundleConfig.parse(config);
        if (null != conf) {
            for (JsBundleEntity entity : conf.entities) {//遍历配置中的所有bundle
                // Keeps only default entities, and only the first one for each name.
                if (entity != null && entity.isDefault() && !keySet.contains(entity.name)) {
                    defaultEntities.add(entity);
                    keySet.add(entity.name);
                }
            }
        }

        if (defaultEntities.size() > 0) {
            for (JsBundleEntity defaultEntity : defaultEntities) {
                //解压缩操作
                boolean isSuccessUnzip = true;
                // Extracts when JsBUtil.isNewerVersion reports true for the config version, or
                // when the entity's files are missing.
                if (JsBUtil.isNewerVersion(context, conf.version)//APP版本，新版本
                        || !defaultEntity.isFileExist(context)) {//bundle不存在（本地辅助检查）
                    if (!defaultEntity.extractDefaultBundle(context)) {
                        isSuccessUnzip = false; //解压失败
                        JsHotUpdateManager.getInstance().logError("unzip_error", 0);
                    }
                    // Written for each extracted entity, so the last one decides. If the first
                    // fails and the second succeeds, the pref ends as conf.version, not -1.
                    JsBUtil.putIntPref(context, "jssp_key_version_default", isSuccessUnzip ? conf.version : -1);//RN版本
                }
            }
        } else {
            Log.verbose("JsHotUpdateManager", "defaultEntity is null");
        }
        // Null when the asset text is empty or unparsable.
        return conf;
    }

    /**
     * 用户下载的配置文件（当前）
     */
    private JsBundleConfig readCurrentConfig() {
        String configString = JsBUtil.readFileText(JsBUtil.getAltRnConfigPath(context));
        return JsBundleConfig.parse(configString);
    }

    /**
     * 是否比默认配置新
     */
    private boolean isNewerThanSaved(JsBundleConfig currentConfig) {
        // Compares against the default config. It needs at least one entity and a strictly higher
        // version; with no default the bar is 0. Example: default 5 rejects 5 and accepts 6.
        if (null != currentConfig) {
            if ((null != currentConfig.entities && currentConfig.entities.size() > 0)) {//非空
                int configVersion = null != defaultConfig ? defaultConfig.version : 0;
                if (configVersion < currentConfig.version) {//新版本
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取用户缓存在本地SharedPreferences中的最新的RN版本
     */
    public int getSavedVersion() {
        return JsBUtil.getIntPref(context, "jssp_key_version", -1);
    }

    /**
     * 保存RN版本
     */
    public void setVersion(int version) {
        JsBUtil.putIntPref(context, "jssp_key_version", version);
    }

    private boolean isVersionEnabled(int maybeVersion) {
        // The pref defaults to 0, so version 0 counts as enabled until setEnableVersion runs.
        return (maybeVersion == JsBUtil.getIntPref(context, "jssp_key_version_enable", 0));
    }

    /**
     * 保存已启用的RN版本
     */
    public void setEnableVersion(int version) {
        JsBUtil.putIntPref(context, "jssp_key_version_enable", version);
    }

    /**
     * 获取备用（backup）配置
     *
     * @return 如果备用配置更新，则返回；否则，返回null
     */
    public JsBundleConfig getNewerBackupConfig() {
        JsBundleConfig backupConfig = readBackupConfig();
        if (isNewerThanSaved(backupConfig)) {
            return backupConfig;
        }

        return null;
    }

    /**
     * 获得比之前新（newer）的当前（current）配置
     *
     * @return 不满足则返回null
     */
    public JsBundleConfig getNewerCurrentConfig() {
        JsBundleConfig latestConfig = readCurrentConfig();
        if (isNewerThanSaved(latestConfig)) {
            return latestConfig;
        }

        return null;
    }

    public JsBundleConfig getCurrentConfig() {
        return currentConfig;
    }

    public JsBundleConfig getDefaultConfig() {
        return defaultConfig;
    }

    /**
     * Expected values follow the field comment: 0 default, 1 current, 2 backup.
     */
    public void setSource(int configVerison){
        source = configVerison;
    }

    public int getSource(){
        return source;
    }
}
