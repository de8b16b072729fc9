/*
 * Downloads a trade plugin for each qsId into the app's files directory and tracks which version
 * is installed. judgeAndLoadQsPlugin either starts a download through showPluginDialog or restores
 * the version from the SPUtils group sp_wt_plugin. In that group each version is keyed by the MD5
 * of the plugin file's bytes, not by qsId. The in-memory versionCache is filled from that store or
 * by a successful download, and getWeituoLoginPluginVersion reads it first, then falls back to the
 * hash lookup. All state, including the one tracked progress dialog, lives in the lazily created
 * singleton.
 */
package com.evtanix.ifind.weituo.yyb;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.dialog.HXProgressDialog;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.MD5Util;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.weituologin.YKBindingAccountsManager;
import com.evtanix.netmodule.update.EQDownloadManager;
import com.evtanix.netmodule.update.EQSiteFileFetch;
import com.evtanix.netmodule.update.EQSiteInfoBean;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class WeiTuoPluginManager {
    public static final String TAG = "WeiTuoPluginManager";
    public static final String PLUGIN_JAR_NAME = "plugin.jar";
    public static final String DEFAULT_VERSION = "0";
    /**
     * Created by the first getInstance call and kept in a static field for the life of the
     * process.
     */
    private static WeiTuoPluginManager instance;

    /**
     * Maps qsId to the plugin version last restored or downloaded. judgeAndLoadQsPlugin puts
     * DEFAULT_VERSION here when a plugin file exists but no version is stored for its hash.
     */
    private Map<String, String> versionCache = new HashMap<String, String>();
    /**
     * Display names registered through putQsName; showPluginDialog uses them when the caller
     * passes no name.
     */
    private Map<String, String> qsNameCache = new HashMap<String, String>();

    /**
     * 显示下载对话框的类型--进度条
     */
    public static final int DIALOG_TYPE_PROGRESS = 1;
    public static final String DOWNLOADING_MESSAGE_FORMAT = "正在从%s服务器下载交易插件，请稍后...";
    public static final String DOWNLOAD_SUCCESS_MSG = "下载插件成功";
    public static final String DOWNLOAD_FAILED_MSG = "下载插件失败,请稍后重试";
    /**
     * Only one dialog is tracked, and the download callbacks dismiss whichever dialog this field
     * holds when they fire.
     */
    private HXProgressDialog progressDialog;

    public static WeiTuoPluginManager getInstance() {
        if (null == instance) {
            instance = new WeiTuoPluginManager();
        }
        return instance;
    }

    /**
     * 加载插件
     *
     * @param context       上下文
     * @param qsId          qsId
     * @param isForceUpdate 是否强制更新
     */
    public void loadQsPlugin(Context context, String qsId, String qsName, boolean isForceUpdate) {
        // Passes a null yybInfo so that the branch info is looked up by qsId.
        judgeAndLoadQsPlugin(context, null, qsId, qsName, isForceUpdate);
    }


    public void putQsName(String qsId, String qsName) {
        // Empty ids or names are ignored, so this method never clears an existing entry.
        if (!TextUtils.isEmpty(qsId) && !TextUtils.isEmpty(qsName)) {
            qsNameCache.put(qsId, qsName);
        }
    }

    /**
     * 给定qsId，加载插件
     * 本地没有插件或强制更新时下载插件，否则读取缓存的插件版本
     *
     * @param context       上下文
     * @param yybInfo       营业部信息，为空时按qsId查找
     * @param qsId          qsId
     * @param isForceUpdate 是否强制更新
     */
    public void judgeAndLoadQsPlugin(Context context, WeituoYYBInfo yybInfo, String qsId, String qsName, boolean isForceUpdate) {
        Log.i(TAG, "judgeAndLoadQsPlugin qsId=" + qsId);
        if (context == null || TextUtils.isEmpty(qsId)) {
            return;
        }
        if (yybInfo == null) {
            yybInfo = WeituoYYBProxyBridgeManager.getInstance().getYYBInfoByQsId(qsId);
        }
        // Without branch info, or when isFuncEnabledAt7 is false, nothing is loaded and
        // versionCache is left as it was.
        if (yybInfo == null || !yybInfo.isFuncEnabledAt7()) {
            return;
        }
        // An empty hash means there is no readable plugin file for this qsId, for example qsId 123
        // with no 123_plugin.jar in the files directory.
        String pluginCacheFileMD5 = getPluginCacheFileMD5(context, qsId);
        String pluginDownLoadUrlAndroid = yybInfo.pluginUrlAndroid;
        String pluginVerAndroid = yybInfo.pluginVerAndroid;
        // Both the download URL and the target version must be present; otherwise nothing happens,
        // even when an update is forced.
        if (WeiTuoUtil.allNotEmpty(pluginDownLoadUrlAndroid, pluginVerAndroid)) {
            // A missing local file or a forced update starts a download, and on success the dialog
            // records pluginVerAndroid as the version.
            if (TextUtils.isEmpty(pluginCacheFileMD5) || isForceUpdate) {
                showPluginDialog(context, DIALOG_TYPE_PROGRESS, qsId, qsName, pluginDownLoadUrlAndroid, pluginVerAndroid);
            } else {
                // The version is looked up by the current file's hash. If the file's bytes differ
                // from those hashed when the version was saved, there is no match and
                // DEFAULT_VERSION is cached.
                String cachePluginVersion = SPUtils.getString("sp_wt_plugin", pluginCacheFileMD5);
                Log.i(TAG, "judgeAndLoadQsPlugin cachePluginVersion=" + cachePluginVersion);
                if (!TextUtils.isEmpty(cachePluginVersion)) {
                    versionCache.put(qsId, cachePluginVersion);
                } else {
                    versionCache.put(qsId, DEFAULT_VERSION);
                }
            }
        }
    }


    /**
     * Returns the MD5 of qsId_plugin.jar in the files directory. It returns an empty string when
     * the context or qsId is missing, when the file does not exist, or when its bytes come back
     * null.
     */
    private String getPluginCacheFileMD5(Context context, String qsId) {
        String pluginCacheFileMD5 = "";
        if (context != null && !TextUtils.isEmpty(qsId)) {
            String pluginCacheFileName = getPluginFileName(qsId);
            String cacheFileDirPath = String.valueOf(context.getFilesDir().getPath());
            File file = new File(cacheFileDirPath, pluginCacheFileName);
            boolean exists = file.exists();
            if (exists) {
                byte[] pluginFileByte = FileUtils.readFileBytes(context, pluginCacheFileName);
                if (pluginFileByte != null) {
                    pluginCacheFileMD5 = MD5Util.getMD5(pluginFileByte);
                }
            }

        }
        Log.i(TAG, "getPluginCacheFileMD5=" + pluginCacheFileMD5);
        return pluginCacheFileMD5;
    }


    /**
     * Looks the version up on disk only: it hashes the current plugin file, then reads the version
     * stored for that hash. Any missing piece gives DEFAULT_VERSION, and the result is not put
     * into versionCache.
     */
    private String readCachePluginVersion(Context context, String qsId) {
        String pluginVersion = DEFAULT_VERSION;
        if (context != null && !TextUtils.isEmpty(qsId)) {
            String pluginCacheFileMD5 = getPluginCacheFileMD5(context, qsId);
            if (!TextUtils.isEmpty(pluginCacheFileMD5)) {
                String pluginVersionInfo = SPUtils.getString("sp_wt_plugin", pluginCacheFileMD5);
                if (!TextUtils.isEmpty(pluginVersionInfo)) {
                    pluginVersion = pluginVersionInfo;
                }
            }
        }
        Log.i(TAG, "readAndParseCachePluginVersion=" + pluginVersion);
        return pluginVersion;
    }

    /**
     * 通过qsId获取该qs的登录插件的插件版本
     *
     * @param qsId qsId
     * @return qsId为空时返回空字符串
     */
    public String getWeituoLoginPluginVersion(String qsId) {
        // An empty qsId returns an empty string, not DEFAULT_VERSION.
        if (TextUtils.isEmpty(qsId)) {
            return "";
        }
        if (TextUtils.isEmpty(qsId)) {
            return DEFAULT_VERSION;
        }
        String pluginVersion;
        if (versionCache.containsKey(qsId)) {
            pluginVersion = versionCache.get(qsId);
        } else {
            // On a cache miss the current activity is used as the Context; if it is null,
            // readCachePluginVersion returns DEFAULT_VERSION.
            pluginVersion = readCachePluginVersion(TradeProxy.getCurrentActivity(), qsId);
        }
        Log.i(TAG, "getWeituoLoginPluginVersion pluginVersion=" + pluginVersion);
        return pluginVersion;
    }


    /**
     * Example: qsId 123 gives 123_plugin.jar. The same name is used for both download and hashing,
     * which keeps the two in step.
     */
    private static String getPluginFileName(String qsId) {
        return qsId + "_" + PLUGIN_JAR_NAME;
    }

    /**
     * Hands the download to EQDownloadManager; the listener's callbacks report finish, stop or
     * error.
     */
    private void downloadPlugin(String url, String writeFilePath, String fileName, EQSiteFileFetch.OnNotifyDownloadListener newListener) {
        Log.i(TAG, "------downLoadingPluginFile---------url=" + url);
        EQSiteInfoBean siteInfo = new EQSiteInfoBean();
        siteInfo.setFilePath(writeFilePath);
        siteInfo.setSiteURL(url);
        siteInfo.setFileName(fileName);
        EQDownloadManager.getInstance().downloadFile(siteInfo, newListener);
    }

    public void showPluginDialog(final Context context, int dialogType, final String qsId, final String qsName, String downLoadUrl, final String pluginVersion) {
        if (context == null
                || TextUtils.isEmpty(qsId)
                || TextUtils.isEmpty(downLoadUrl)
                || TextUtils.isEmpty(pluginVersion)
        ) {
            return;
        }
        String userId = TradeProxy.getUserId();
        // The binding for this user and qsId is removed before the dialog check. It is therefore
        // removed even when a repeated call starts no new download.
        YKBindingAccountsManager.getInstance().removeBindingByQsId(userId, qsId);
        String dialogQsName = "";
        // The message shows the caller's qsName if given, else the name cached for qsId, else the
        // fixed fallback word.
        if (TextUtils.isEmpty(qsName)) {
            if (qsNameCache.get(qsId) == null) {
                dialogQsName = "券商";
            } else {
                dialogQsName = qsNameCache.get(qsId);
            }
        } else {
            dialogQsName = qsName;
        }
        Log.i(TAG, "showPluginDialog qsId=" + qsId + ",pluginVersion=" + pluginVersion);
        // Only DIALOG_TYPE_PROGRESS is handled; any other type returns after the binding removal.
        switch (dialogType) {
            case DIALOG_TYPE_PROGRESS:
                // While the previous dialog is still showing, a repeated call starts no second
                // download.
                if (this.progressDialog == null || !this.progressDialog.isShowing()) {
                    String setMessage = String.format(DOWNLOADING_MESSAGE_FORMAT, dialogQsName);
                    this.progressDialog = new HXProgressDialog(context, HXProgressDialog.STYLE_PROGRESS_BAR);
                    progressDialog.setMessage(setMessage);
                    progressDialog.show();
                    String downFileName = getPluginFileName(qsId);
                    String filePath = String.valueOf(context.getFilesDir().getPath());
                    downloadPlugin(downLoadUrl, filePath, downFileName, new EQSiteFileFetch.OnNotifyDownloadListener() {
                        @Override
                        public void onNotifyfinish(String path, String filename) {
                        }

                        @Override
                        public void onNotifyfinish(EQSiteInfoBean eqSiteInfoBean) {
                            ToastUtil.showTextToastOnMain(context, DOWNLOAD_SUCCESS_MSG, 4 * 1000);
                            Log.i(TAG, "------onNotifyfinish---------");
                            progressDialog.dismiss();
                            // The hash is taken after the file has been written, so the stored key
                            // matches what getPluginCacheFileMD5 computes later. The version is
                            // also mirrored into versionCache.
                            SPUtils.putString("sp_wt_plugin", getPluginCacheFileMD5(context, qsId), pluginVersion);
                            versionCache.put(qsId, pluginVersion);
                        }

                        @Override
                        public void onNotifyStoped() {

                        }

                        @Override
                        public void onNotifyStoped(boolean needRestart) {
                            // A stop is reported to the user as a failure, but stored versions are
                            // left untouched.
                            ToastUtil.showTextToastOnMain(context, DOWNLOAD_FAILED_MSG, 4 * 1000);
                            Log.i(TAG, "------onNotifyStoped---------");
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onNotifyDownLoadError(String msg) {

                        }

                        @Override
                        public void onNotifyDownLoadError(int errorCode, EQSiteInfoBean eqSiteInfoBean) {
                            Log.i(TAG, "------onNotifyDownLoadError---------" + errorCode);
                            progressDialog.dismiss();
                            // Stores -1 as the version under the hash of whatever plugin file is
                            // present now. A later judgeAndLoadQsPlugin with that file would put
                            // -1 into versionCache, because the value is not empty.
                            SPUtils.putString("sp_wt_plugin", getPluginCacheFileMD5(context, qsId), "-1");
                            ToastUtil.showTextToastOnMain(context, DOWNLOAD_FAILED_MSG, 4 * 1000);
                        }

                        @Override
                        public void onNotifyProgress(String fileName, boolean start, long current, long total) {

                        }
                    });
                }
                break;
        }
    }
}
