/*
 * Fetches a remote bundle config, checks it against the host app version and the version of the
 * active local config, and when it is newer installs the zip of its "VoiceAssistant" entity.
 * downloadConfig downloads the config file, and its onFinish parses it and hands it to
 * updateRnBundle. updateRnBundle either reuses a zip already on disk or calls await to download
 * one and check its MD5. Both paths end in unzipAndApply, which extracts the zip, saves the
 * extracted rn.config through JsBundleConfigManager and deletes the zip and the downloaded config.
 * Failures go to JsHotUpdateManager.logError as "download_error" codes 0, 1 and 2 or "unzip_error"
 * code 1.
 */
package com.tordabex.hotupdate.config;

import android.content.Context;
import android.text.TextUtils;

import com.tordabex.hotupdate.JsHotUpdateManager;
import com.tordabex.hotupdate.utils.FileDownloadManager;
import com.tordabex.hotupdate.utils.JsBUtil;
import com.evtanix.bull.config.BullBundleConfig;
import com.evtanix.bull.config.BullBundleConfigManager;
import com.evtanix.bull.config.BullBundleEntity;
import com.evtanix.ifind.tool.util.MD5Util;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.landevex.utils.CommonUtils;

import java.io.File;
import java.io.IOException;

public class BullConfigHandler {
    public static final String logTag = "JsHotUpdateManager";
    /**
     * Used for paths, preferences and unzipping; set by the constructor, or by the first
     * downloadConfig call that passes a non-null context.
     */
    private Context context;

    public BullConfigHandler(Context context) {
        if (context != null) {
            this.context = context;
        }
    }

    /**
     * 请求最新 Rn 版本更新包信息
     */
    public void downloadConfig(Context context, final JsBundleConfigManager jsManager, String url, final BullBundleConfigManager.PluginConfigUpdateListener listener) {
        Log.verbose(logTag, "download url = " + url);
        // The stored context takes precedence; the argument is used only when the constructor
        // received null.
        if (this.context == null) {
            this.context = context;
        }
        // With no context or no manager nothing is downloaded and the listener is never called.
        if (this.context != null && jsManager != null) {
            // Captured here so the callback checks the config against the app version that started
            // the download.
            final int hostVersion = JsBUtil.getAppVersionCode(this.context);
            final String configPath = JsBUtil.getReactNativeConfigPath(this.context);
            FileDownloadManager.getInstance().startDownload(this.context, new FileDownloadManager.FileDownloadListener() {

                @Override
                public String getShowMessage() {
                    return null;
                }

                @Override
                public void onStart() { }

                @Override
                public void onProgress(long uploadedSize, long totalSize) { }

                @Override
                public void onFinish(String filepath) {
                    Log.verbose(logTag, "config download finish filepath = " + filepath);
                    // Stays false unless the config is handed to updateRnBundle; in every other
                    // case the downloaded file is deleted below.
                    boolean isConsumed = false;
                    try {
                        String configString = JsBUtil.readFileText(filepath);
                        if (null != configString) {
                            // Rebuilds the string by decoding its default-charset bytes as UTF-8.
                            configString = new String(configString.getBytes(), "UTF-8");
                            Log.verbose(logTag, "configString = " + configString);

                            BullBundleConfig demo = BullBundleConfig.fromJson(configString);
                            // The config must parse, list entities and pass isVersionMatched for
                            // the host version.
                            if (demo != null && demo.entities != null && isVersionMatched(demo, hostVersion)) {
                                JsBundleConfig last = jsManager.getCurrentConfig();
                                // Requires an active local config, otherwise the update is
                                // skipped. A non-numeric demo.version throws
                                // NumberFormatException, which lands in the catch below. Example:
                                // remote "12" against local 11 proceeds, while "11" is rejected.
                                if (null != last && Integer.valueOf(demo.version) > last.version) { //新的rn版本
                                    // onSuccess fires as soon as a newer config is found, before
                                    // any bundle is downloaded or applied.
                                    listener.onSuccess();
                                    updateRnBundle(hostVersion, demo, filepath, jsManager);
                                    isConsumed = true;
                                } else {
                                    Log.verbose(logTag, "config version verify is defeated !");
                                }
                            }
                        }
                        if (!isConsumed) {
                            File downloadFile = new File(filepath);
                            if (downloadFile.exists()) {
                                downloadFile.delete();
                            }
                        }
                    } catch (Exception e) {
                        // An exception skips the cleanup above, so the downloaded config stays on
                        // disk.
                        listener.onError(e.getMessage());
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    Log.verbose(logTag, "config download onError errorMsg = " + errorMsg);
                    // A failed config download is logged as "download_error" code 0.
                    listener.onError(errorMsg);
                    JsHotUpdateManager.getInstance().logError("download_error", 0);
                }
            }, url, configPath, true);
        }
    }

    /**
     * Runs demo.filterByVersion(hostVersion), then takes the first non-null "VoiceAssistant"
     * entity and installs it only if its version is above the one JsHotUpdateManager reports for
     * that class name. A zip already at the expected path is applied directly; otherwise it is
     * downloaded through await, but only when getPname carries an MD5. filepath is the downloaded
     * config, passed on so unzipAndApply can delete it.
     */
    public void updateRnBundle(final int hostVersion, BullBundleConfig demo, String filepath, JsBundleConfigManager jsManager) {

        final String configPath = filepath;
        if (demo.entities != null) {
            demo.filterByVersion(hostVersion);
            for (BullBundleEntity entity : demo.entities) {
                if (entity != null && "VoiceAssistant".equals(entity.getClassName())) {
                    int entityVersion = 0;
                    try {
                        // A non-numeric version leaves 0, so the entity counts as newer only if
                        // the installed version is below 0.
                        entityVersion = Integer.valueOf(entity.getVersion());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (JsHotUpdateManager.getInstance().getEntityVersion(entity.getClassName()) < entityVersion) {
                        String zipPath = JsBUtil.getBundleZipPath(context, entity.getClassName(), entity.getVersion());
                        // A zip saved earlier under the same class name and version is reused
                        // without an MD5 check.
                        if (JsBUtil.isFileExists(zipPath)) { //保存的压缩包检查是否存在
                            unzipAndApply(zipPath, configPath, jsManager, demo.version);
                        } else {
                            String expectedMd5 = entity.getPname(); //zip包的md5
                            if (!TextUtils.isEmpty(expectedMd5)) {
                                await(MiddlewareProxy.getCurrentActivity(), zipPath, configPath, entity.getDownloadUrl(), jsManager, demo.version, expectedMd5);
                            } else {
                                Log.debug(logTag, "md5 is empty!");
                            }
                        }
                    } else {
                        Log.verbose(logTag, "RN version verify is defeated !");
                    }
                    // Only the first matching entity is handled; any later entries are ignored.
                    return;
                }
            }
        }
    }

    /**
     * Downloads the bundle zip from url to zipPath and applies it only when the file's MD5 equals
     * zipMd5. A null context or url skips the download without any callback.
     */
    private void await(Context context, String zipPath, String filepath, String url, final JsBundleConfigManager jsManager, final String version, final String zipMd5) {
        if (context != null && url != null) {
            // Keeps the config path, because onFinish's own filepath parameter below names the
            // downloaded zip.
            final String configPath = filepath;
            //执行下载操作，完成后校验md5
            FileDownloadManager.getInstance().startDownload(context, new FileDownloadManager.FileDownloadListener() {
                @Override
                public void onStart() { }

                @Override
                public void onProgress(long uploadedSize, long totalSize) { }

                @Override
                public void onFinish(String filepath) {
                    Log.info(logTag, "reactnative zip download sucess！");
                    File downloadFile = new File(filepath);
                    String md5Data = null;
                    try {
                        md5Data = MD5Util.getFileMD5(downloadFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A hashing failure leaves md5Data null and counts as a mismatch; the zip is
                    // then deleted and "download_error" code 2 is logged.
                    if (!TextUtils.isEmpty(md5Data) && md5Data.equals(zipMd5)) {
                        unzipAndApply(filepath, configPath, jsManager, version);
                    } else {
                        JsBUtil.deleteFileTreePath(filepath);
                        Log.debug(logTag, "md5 verify is defeated !");
                        JsHotUpdateManager.getInstance().logError("download_error", 2);
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    Log.info(logTag, "reactnative zip download error！");
                    // A failed zip download is logged as "download_error" code 1.
                    JsHotUpdateManager.getInstance().logError("download_error", 1);
                }

                @Override
                public String getShowMessage() {
                    Log.info(logTag, "reactnative zip is downloading !");
                    return "loading";
                }
            }, url, zipPath, true);
        }
    }

    /**
     * 解压更新包并生效
     */
    private void unzipAndApply(String zipPath, String path, JsBundleConfigManager jsManager, String version) {
        //zip文件解压文件路径
        String extractPath = context.getFilesDir() + File.separator + "jsbundles";
        // Extracts under filesDir/jsbundles. The returned path is joined directly with
        // "rn.config", so it must end with a separator.
        String unzipPath = JsBUtil.extractZipFile(zipPath, extractPath);
        Log.verbose(logTag, "unzipPath = " + unzipPath);
        // The bundle counts as valid only if it contains rn.config, whose text becomes the new
        // current config through saveConfig.
        if (null != unzipPath && JsBUtil.isFileExists(unzipPath + "rn.config")) {
            String configString = JsBUtil.readFileText(unzipPath + "rn.config");
            if (null != configString) {
                jsManager.saveConfig(configString);
            }
        } else {
            // On failure the extracted tree is removed and "unzip_error" code 1 is logged.
            JsBUtil.deleteFileTreePath(unzipPath);
            JsHotUpdateManager.getInstance().logError("unzip_error", 1);
        }
        // Cleanup and the pref write below run on success and failure alike.
        JsBUtil.deleteFile(zipPath); //删除压缩包
        File downloadFile = new File(path);
        if (downloadFile.exists()) {
            downloadFile.delete(); //删除下载的配置文件
        }
        // Stores the remote config's version, not the entity version; non-numeric text throws
        // NumberFormatException.
        JsBUtil.putIntPref(context, "jssp_key_version_download", Integer.valueOf(version));
    }

    /**
     * app版本验证
     */
    private boolean isVersionMatched(BullBundleConfig demo, int hostVersion) {
        // A missing or unparsable bound becomes 0, and a literal "0" disables that side. Example:
        // sversion "100", eversion "0", host 120 passes; eversion "110" fails because 110 < 120. A
        // missing eversion rejects any positive host version.
        int minVersion = CommonUtils.parseIntOrDefault(demo.sversion, 0);
        int maxVersion = CommonUtils.parseIntOrDefault(demo.eversion, 0);
        if ((minVersion <= hostVersion || "0".equals(demo.sversion)) && (maxVersion >= hostVersion || "0".equals(demo.eversion))) {
            return true;
        }
        return false;
    }
}
