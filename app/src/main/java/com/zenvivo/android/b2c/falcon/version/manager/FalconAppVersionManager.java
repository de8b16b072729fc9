/*
 * Keeps the offline-package version state in three parts. The first is a local config of biz
 * versions, decrypt flags and cached apps, read from and written to the app config file. The
 * second is a remote app list, either fetched over HTTP or read from the remote cache. The third
 * is an asset config copied out of the app assets. loadRemoteConfig uses the request policy to
 * choose between fetching and reading the cache, then removes entries that fail the user-id,
 * host-version or newness checks; requestSingleFalconConfig2 fetches one app and merges it into
 * the same remote list. The constructor loads the local config, so configInfo is non-null from
 * then on. cacheFalconApp, removeFalconApp and clearConfig change memory only, until saveConfig or
 * setConfigInfo writes the file; failures go to the ErrorExportListener instead of being thrown.
 */
package com.zenvivo.android.b2c.falcon.version.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.zenvivo.android.b2c.falcon.monitor.FalconAppMonitor;
import com.evtanix.android.bank.nativewebview.common.CalendarUtilKt;
import com.zenvivo.android.b2c.falcon.util.FalconGsonUtils;
import com.zenvivo.android.b2c.falcon.util.FileIOUtils;
import com.zenvivo.android.b2c.falcon.util.LocalFalconLogger;
import com.evtanix.android.bank.nativewebview.common.UniqueIdUtils;
import com.evtanix.android.bank.nativewebview.common.Utils;
import com.zenvivo.android.b2c.falcon.util.net.OkHttp;
import com.zenvivo.android.b2c.falcon.version.bean.AssetsConfigInfo;
import com.zenvivo.android.b2c.falcon.version.bean.BaseFalconAppBean;
import com.zenvivo.android.b2c.falcon.version.bean.FalconConfigInfo;
import com.zenvivo.android.b2c.falcon.version.bean.FalconHttpBean;
import com.zenvivo.android.b2c.falcon.version.bean.FalconVersionInfo;
import com.zenvivo.android.b2c.falcon.version.bean.FalconVersionInfo.FalconAppInfo;
import com.zenvivo.android.b2c.falcon.version.bean.RequestRemotePolicy;
import com.zenvivo.android.b2c.falcon.version.callback.IFalconAppConfig;
import com.zenvivo.android.b2c.falcon.version.common.FalconVersionError;
import com.zenvivo.android.b2c.falcon.version.logger.ErrorExportListener;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

class FalconAppVersionManager {
    private static final String LOG_TAG = "VersionManager";
    /**
     * Keys of the parameter maps that both remote requests pass to OkHttp; the values come from
     * falconAppConfig, configInfo and the host app version.
     */
    private static final String HEADER_HX_APP_VER = "hxappVer";
    private static final String HEADER_USER_ID = "userid";
    private static final String HEADER_SW8 = "sw8";
    private static final String HEADER_APP_VER = "appVer";
    private static final String HEADER_USER_AGENT = "User-Agent";
    private static final String PARAM_FALCON_NAME = "falconName";
    /**
     * Sent as hxappVer when configInfo has no biz version string, so that key always carries a
     * value.
     */
    private static final String NOT_HAVE_VALUE = "not_have";
    /**
     * Version sentinel compared as a float: getRemoteFalconAppVersion returns it for an unknown
     * name, and it is the biz bound when no patch info exists.
     */
    private final static int INVALID_VERSION = -1;
    /**
     * Connect, read and write timeout for the single-app request; the full config request sets no
     * timeout in this class.
     */
    private static final int TIMEOUT_SECONDS = 2;

    private final String appVersion;
    /**
     * Read in shouldRequestRemote to choose between fetching and reading the cache; a null policy
     * matches no instanceof branch and so behaves like Never.
     */
    private RequestRemotePolicy requestRemotePolicy;
    private FalconAppFilePathManager filePathManager;
    /**
     * Format string taken from falconAppConfig.getBaseUrl(); requestSingleFalconConfig2
     * substitutes the app name into it with String.format.
     */
    private String singleConfigUrl;
    private String remoteConfigUrl;
    private String assetConfigFileName;
    public static final String CONFIG_FILE_NAME = "falconApps.json";
    public static final String SINGLE_CONFIG_FILE_NAME = "singleFalconApps.json";
    /**
     * Non-null once the constructor returns, because loadLocalConfig falls back to an empty
     * instance and setConfigInfo ignores null.
     */
    private FalconConfigInfo configInfo;
    /**
     * Remote app list shared by loadRemoteConfig, requestSingleFalconConfig2 and the getters; it
     * stays null until a load succeeds or a single app is saved.
     */
    private FalconVersionInfo remoteConfigInfo;
    /**
     * Assigned only by loadAssetConfig and stays null until that parse runs.
     */
    private AssetsConfigInfo assetsConfigInfo;
    private IFalconAppConfig falconAppConfig;
    private ErrorExportListener errorExportListener;

    FalconAppVersionManager(FalconAppFilePathManager filePathManager, String remoteConfigUrl, String assetConfigFileName,
                            IFalconAppConfig falconAppConfig, String appVersion, RequestRemotePolicy requestRemotePolicy,
                            ErrorExportListener errorExportListener) {
        this.filePathManager = filePathManager;
        this.remoteConfigUrl = remoteConfigUrl;
        this.assetConfigFileName = assetConfigFileName;
        this.falconAppConfig = falconAppConfig;
        this.requestRemotePolicy = requestRemotePolicy;
        this.appVersion = appVersion;
        this.errorExportListener = errorExportListener;
        // The fields are assigned before this check, but a null config still aborts construction,
        // and getBaseUrl below and every request dereference it.
        if (falconAppConfig == null) {
            throw new IllegalArgumentException("falconAppConfig == null");
        }
        singleConfigUrl = falconAppConfig.getBaseUrl();
        // Loading here is what lets getAppVersion and getSeed dereference configInfo without a
        // check.
        loadLocalConfig();
    }

    // 更新数据到http缓存模块
    private void saveFalconAppInfo(FalconVersionInfo.FalconAppInfo onlineFalconAppInfo) {
        // Merges one app from requestSingleFalconConfig2 into the remote list by name, then
        // persists the whole list. A missing list starts fresh from FalconVersionInfo.created().
        if (remoteConfigInfo == null || remoteConfigInfo.getFalconAppList() == null) {
            remoteConfigInfo = FalconVersionInfo.created();
        }
        FalconVersionInfo.FalconAppInfo matchResultFalconApp = null;
        for (FalconVersionInfo.FalconAppInfo originalFalconApp : remoteConfigInfo.getFalconAppList()) {
            if (!TextUtils.equals(originalFalconApp.getFalconName(), onlineFalconAppInfo.getFalconName())) continue;
            // Only a strictly lower online version keeps the stored entry and skips the save:
            // online 2.0 against stored 3.0 returns here, and an equal version replaces the stored
            // entry.
            if (onlineFalconAppInfo.getVersion() < originalFalconApp.getVersion()) {
                LocalFalconLogger.logDebug("FalconOfflinePackage", "onlineFalconApp Version is Lower than Local FalconApp");
                return;
            }
            matchResultFalconApp = originalFalconApp;
            break;
        }
        // The entry is removed and then added, so the replacement moves to the end of the list and
        // only the first entry with that name is replaced.
        if (matchResultFalconApp != null) {
            remoteConfigInfo.getFalconAppList().remove(matchResultFalconApp);
        }
        remoteConfigInfo.getFalconAppList().add(onlineFalconAppInfo);
        // Written to the app package directory, the same place loadRemoteConfig reads the cache
        // from.
        FalconRemoteCacheManager.saveRemoteConfig(remoteConfigInfo, filePathManager.getAppPkgDir());
    }

    /**
     * Copies the named asset into the temporary config file and reads it back as a string; an
     * IOException yields null.
     */
    private String readAssetConfig(Context context, String assetConfigFileName) {
        String config = null;
        try {
            FileIOUtils.writeFileFromStreamByPath(filePathManager.getTmpConfigFile(),
                    context.getAssets().open(assetConfigFileName));
            config = FileIOUtils.readFileToStringByPath(filePathManager.getTmpConfigFile());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return config;
    }

    private void loadLocalConfig() {
        // The file may be absent or unparseable; in both cases configInfo falls back to an empty
        // FalconConfigInfo below.
        final String configString = FileIOUtils.readFileToStringByPath(filePathManager.getAppConfigFile());
        if (configString != null) {
            configInfo = FalconGsonUtils.fromJson(configString, FalconConfigInfo.class);
        }

        if (configInfo == null) {
            configInfo = new FalconConfigInfo();
        }
        LocalFalconLogger.logDebug("FalconOfflinePackage", "资源本地化开关:" + configInfo.isEnable());
    }

    /**
     * UserId 匹配, 即localFalcon是否符合下发service的条件
     *
     * @param falconAppInfo webApp服务器配置
     * @return 匹配结果
     */
    private boolean isUserIdMatch(FalconVersionInfo.FalconAppInfo falconAppInfo) {
        //1.为空 不匹配
        if (falconAppInfo == null
                || TextUtils.isEmpty(falconAppInfo.getFalconName())) {
            return false;
        }
        //1.为空 匹配
        if (falconAppInfo.getMatch() == null || falconAppInfo.getMatch().isEmpty()) {
            return true;
        }
        // When rules exist but there is no user id, this check lets the app through.
        if (falconAppConfig.getUserId() == null) {
            return true;
        }
        // Only the user id is lowercased; the rules are compared exactly as written.
        String userid = falconAppConfig.getUserId().toLowerCase();
        for (String match : falconAppInfo.getMatch()) {
            // 区间规则: 用户id尾号在区间内则下发
            if (match.contains("-")) {
                // A rule such as "1-2-3" uses only its first two parts. "5-" splits to one part
                // and is skipped, and "-5" gives an empty start that throws and is logged.
                String[] range = match.split("-");
                if (range.length >= 2) {
                    try {
                        int startNumberInOrder = Integer.parseInt(range[0]);
                        int endNumberInOrder = Integer.parseInt(range[1]);
                        // The user id suffix has as many digits as the range end. For example,
                        // rule "00-49" with user id "abc1237" reads "37" and matches. If the
                        // suffix or either bound is not numeric, or the id is too short, the
                        // exception is logged and the next rule is tried; so is a range that
                        // does not match.
                        int userIdEndToUse = Integer.parseInt(userid.substring(userid.length() - range[1].length()));
                        if (userIdEndToUse >= startNumberInOrder && userIdEndToUse <= endNumberInOrder) {
                            return true;
                        }
                    } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                        LocalFalconLogger.logException(e);
                    }
                }
            } else if (userid.endsWith(match)) {
                // 尾号匹配
                return true;
            }
        }
        // No rule matched, and both filtering callers drop the app.
        return false;
    }

    /**
     * A named app is required; the range check of the host app version against getInnverVersion()
     * is delegated to Utils.isVersionInside.
     */
    private boolean isAppVersionValid(FalconVersionInfo.FalconAppInfo falconAppInfo) {
        if (falconAppInfo == null
                || TextUtils.isEmpty(falconAppInfo.getFalconName())) {
            return false;
        }
        return Utils.isVersionInside(appVersion, falconAppInfo.getInnverVersion());
    }

    /**
     * 远程配置是否低于业务低版本
     */
    private boolean isLowerThanBizVersion(FalconVersionInfo.FalconAppInfo remoteFalconAppInfo) {
        // Patch info is looked up by app name in configInfo's live map.
        final FalconConfigInfo.BizPatchInfo bizPatchInfo = getBizPatchInfoMap()
                .get(remoteFalconAppInfo.getFalconName());
        // Without patch info the bound stays -1, so only a remote version of -1 or lower counts as
        // not newer.
        float bizVersion = INVALID_VERSION;
        if (bizPatchInfo != null) {
            bizVersion = Utils.getBusinessVersion(bizPatchInfo.getVersionInfo());
        }
        // Equal counts as lower: remote 3.0 against biz 3.0 returns true, and the app is filtered.
        return Float.compare(remoteFalconAppInfo.getVersion(), bizVersion) <= 0;
    }

    /**
     * 远程配置是否低于本地压缩表
     */
    private boolean isLowerThanLocalCacheVersion(FalconVersionInfo.FalconAppInfo remoteFalconAppInfo) {
        // A name with no local version is parsed by Utils.getBusinessVersion; equal versions count as not
        // newer.
        String innerVerInfo = getBizLocalVersionMap().get(remoteFalconAppInfo.getFalconName());
        final float innerVer = Utils.getBusinessVersion(innerVerInfo);
        return Float.compare(remoteFalconAppInfo.getVersion(), innerVer) <= 0;
    }

    /**
     * 判断 FalconApp 是否满足此app的运行环境
     */
    private boolean shouldFilterFalconApp(FalconVersionInfo.FalconAppInfo remoteFalconAppInfo) {
        // Whatever its name, a true result means the caller removes this app.
        boolean isMatch = false;
        // 3: 已删除状态
        if (remoteFalconAppInfo.getStatus() == 3) {
            LocalFalconLogger.logDebug("FalconOfflinePackage", "remoteFalconAppInfo is state Deleted, don't need match");
            return isMatch;
        }

        // For an eligible app the three checks run in order, and the first that hits filters it:
        // unparseable versionInfo, not newer than the biz patch, not newer than the local cache.
        // An app passing all three is kept.
        if (isUserIdMatch(remoteFalconAppInfo) && isAppVersionValid(remoteFalconAppInfo)) {
            if (Float.compare(Utils.getBusinessVersion(remoteFalconAppInfo.getVersionInfo()), INVALID_VERSION) == 0) {
                isMatch = true;
                LocalFalconLogger.logDebug("FalconOfflinePackage", "remoteFalconAppInfo version is Invalid");
            } else if (isLowerThanBizVersion(remoteFalconAppInfo)) {
                isMatch = true;

                LocalFalconLogger.logDebug("FalconOfflinePackage", "remoteFalconAppInfo version is Lower than bizVersion");
            } else if (isLowerThanLocalCacheVersion(remoteFalconAppInfo)) {
                isMatch = true;

                LocalFalconLogger.logDebug("FalconOfflinePackage",
                        "remoteFalconAppInfo version is Lower than localCacheVersion");
            }
        } else {
            LocalFalconLogger.logDebug("FalconOfflinePackage",
                    "remoteFalconAppInfo userId mismatch  Or  AppVersion mismatch");
            // An ineligible app is reported to the monitor, with both checks run again to record
            // which one failed, and is then always filtered.
            FalconAppMonitor.INSTANCE.reportError(remoteFalconAppInfo.getFalconName(), "VersionManager",
                    "isMatchFalconAppCore():" +
                            "isFalconAppValid=" + isUserIdMatch(remoteFalconAppInfo) +
                            ", isFalconAppVersionValid=" + isAppVersionValid(remoteFalconAppInfo));
            isMatch = true;
        }
        return isMatch;
    }

    /**
     * 遍历 Remote 应用集合，过滤不适合此 app 运行环境的 FalconApp
     */
    private void filterFalconAppList(FalconVersionInfo remoteFalconVersionInfo) {
        // Filtering is in place, so the list inside remoteConfigInfo itself shrinks.
        final List<FalconVersionInfo.FalconAppInfo> remoteFalconAppList = remoteFalconVersionInfo.getFalconAppList();
        if (remoteFalconVersionInfo.getFalconAppList() == null) {
            LocalFalconLogger.logError("FalconOfflinePackage", "matchUserIdAndDifferFalconApp--> RemoteConfig.getFalconAppList == null");
            return;
        }
        // Removing through the iterator avoids a ConcurrentModificationException while deleting
        // inside the loop.
        for (Iterator<FalconVersionInfo.FalconAppInfo> it = remoteFalconAppList.iterator(); it.hasNext(); ) {
            if (shouldFilterFalconApp(it.next())) {
                it.remove();
            }
        }
        LocalFalconLogger.logDebug("FalconOfflinePackage",
                "matchUserIdAndDifferFalconApp:" + remoteFalconVersionInfo.getFalconAppList().size());
    }

    /**
     * @param url 请求链接
     * @return 是否满足请求条件
     */
    @SuppressLint("SimpleDateFormat")
    private boolean shouldRequestRemote(Context context, String url) {
        // Used only to format the debug log lines.
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        final SharedPreferences spFile = context.getSharedPreferences(
                "SP_NAME_FALCON_REQUEST_POLICY",
                Context.MODE_PRIVATE);
        // Time of the last successful fetch, stored per URL. It is 0 when nothing has been fetched
        // yet, so Interval is satisfied on the first call.
        long lastRequestTime = spFile.getLong("SP_KEY_FALCON_REQUEST_INTERVAL_" + url, 0);
        long currentTime = System.currentTimeMillis();

        boolean satisfied = false;
        if (requestRemotePolicy instanceof RequestRemotePolicy.Always) {
            satisfied = true;
        } else if (requestRemotePolicy instanceof RequestRemotePolicy.Daily) {
            // Daily measures 24 hours from getStartTimeOfDay(lastRequestTime), not from the moment
            // of the last request.
            satisfied = (currentTime - CalendarUtilKt.getStartTimeOfDay(lastRequestTime)) >= 24 * 3600 * 1000
                    || currentTime < lastRequestTime; // 时间纠偏, 上次请求时间大于当前传系统时间也需要刷新
            LocalFalconLogger.logDebug("FalconOfflinePackage", "url=" + url + "请求策略:每日，当前时间=" + format.format(currentTime) +
                    " 上次请求时间=" + format.format(lastRequestTime) + "是否满足条件？=" + satisfied);
        } else if (requestRemotePolicy instanceof RequestRemotePolicy.Interval) {
            long interval = ((RequestRemotePolicy.Interval) requestRemotePolicy).getInterval();
            // The interval is in seconds: with 600, a fetch at T is repeated no earlier than T +
            // 600000 ms.
            satisfied = (currentTime - lastRequestTime) >= interval * 1000
                    || currentTime < lastRequestTime; // 时间纠偏, 上次请求时间大于当前传系统时间也需要刷新
            LocalFalconLogger.logDebug("FalconOfflinePackage", "url=" + url + "请求策略:自定义-" + interval + "秒，当前时间=" + format.format(currentTime) +
                    " 上次请求时间=" + format.format(lastRequestTime) + "是否满足条件？=" + satisfied);
        } else if (requestRemotePolicy instanceof RequestRemotePolicy.Never) {
            satisfied = false;
        }
        return satisfied;
    }

    /**
     * Called only after a parsed response with status 0, so a failed request does not delay the
     * next attempt; apply() writes asynchronously.
     */
    private void saveRequestTime(Context context, String url) {
        final long currentTime = System.currentTimeMillis();
        final SharedPreferences spFile = context.getSharedPreferences(
                "SP_NAME_FALCON_REQUEST_POLICY",
                Context.MODE_PRIVATE);
        spFile.edit()
                .putLong("SP_KEY_FALCON_REQUEST_INTERVAL_" + url, currentTime)
                .apply();
    }

    /**
     * Fetches the full remote app list. On success it stores the list in remoteConfigInfo, records
     * the request time and caches the list on disk; on any failure it reports UPDATE_API_FAILED
     * and returns null.
     */
    private FalconVersionInfo requestRemoteConfig(Context context) {
        final HashMap<String, String> params = new HashMap<>();
        // hxappVer carries the combined local biz versions, and NOT_HAVE_VALUE is sent when there
        // are none.
        final String allBizVersionInfo = configInfo.getAllBizVersionInfo();
        if (!TextUtils.isEmpty(allBizVersionInfo)) {
            params.put(HEADER_HX_APP_VER, allBizVersionInfo);
        } else {
            params.put(HEADER_HX_APP_VER, NOT_HAVE_VALUE);
        }
        // A null user id is stored as is, since HashMap accepts null values.
        params.put(HEADER_USER_ID, falconAppConfig.getUserId());
        params.put(HEADER_SW8, UniqueIdUtils.getUniqueId());
        params.put(HEADER_APP_VER, Utils.getAppVersion(appVersion));
        if (!TextUtils.isEmpty(falconAppConfig.getUserAgent())) {
            params.put(HEADER_USER_AGENT, falconAppConfig.getUserAgent());
        }
        String response = "";
        try {
            // A null response is treated as a failed call.
            response = OkHttp.getInstance().get(remoteConfigUrl, params);
            LocalFalconLogger.logDebug("FalconOfflinePackage", "mUserConfig.getUserId() = " + falconAppConfig.getUserId() + "\nresponse = " + response);
            if (response == null) {
                errorExportListener.onError(FalconVersionError.UPDATE_API_FAILED.getCode(), remoteConfigUrl);
                return null;
            }
            final Type type = new TypeToken<FalconHttpBean<FalconVersionInfo>>() {
            }.getType();
            final FalconHttpBean<FalconVersionInfo> fromJson = (FalconHttpBean<FalconVersionInfo>) FalconGsonUtils.fromJsonType(response, type);
            // Both data and statusCode 0 are required; a failure reports the status message or the
            // raw response.
            if (fromJson != null && fromJson.getData() != null) {
                if (fromJson.getStatusCode() == 0) {
                    remoteConfigInfo = fromJson.getData();
                    //  到此为止，更新时间
                    saveRequestTime(context, remoteConfigUrl);
                    FalconRemoteCacheManager.saveRemoteConfig(remoteConfigInfo, filePathManager.getAppPkgDir());
                } else {
                    errorExportListener.onError(FalconVersionError.UPDATE_API_FAILED.getCode(), "mRemoteConfigInfo:" + fromJson.getStatusMsg());
                    return null;
                }
            } else {
                errorExportListener.onError(FalconVersionError.UPDATE_API_FAILED.getCode(), "数据解析失败:" + response);
                return null;
            }
        } catch (Exception e) {
            errorExportListener.onError(FalconVersionError.UPDATE_API_FAILED.getCode(), e.getMessage());
            LocalFalconLogger.logException(e);
            return null;
        }
        return remoteConfigInfo;
    }

    /**
     * Synchronized on this manager so that two loads do not interleave; an empty URL leaves
     * remoteConfigInfo untouched.
     */
    synchronized void loadRemoteConfig(Context context) {
        if (TextUtils.isEmpty(remoteConfigUrl)) {
            return;
        }
        //到达请求条件，请求远程配置；否则，读取本地配置
        if (shouldRequestRemote(context, remoteConfigUrl)) {
            // A failed fetch sets remoteConfigInfo to null, and the disk cache is not read in that
            // case.
            remoteConfigInfo = requestRemoteConfig(context);
        } else {
            remoteConfigInfo = FalconRemoteCacheManager.getRemoteConfig(filePathManager.getAppPkgDir());
        }
        if (remoteConfigInfo != null) {
            // Both the fetched and the cached list are filtered, and for a fetch this happens
            // after requestRemoteConfig has passed the list to saveRemoteConfig.
            filterFalconAppList(remoteConfigInfo);
        }
    }

    @Nullable
    public FalconAppInfo requestSingleFalconConfig2(@NonNull String singleFalconName, Context context) {
        // Fetches one app's config and, if it passes every check, merges it into remoteConfigInfo;
        // otherwise it reports the failure and returns null.
        if (TextUtils.isEmpty(singleConfigUrl)) {
            LocalFalconLogger.logError("FalconOfflinePackage", "mSingleFalconConfigURL is null");
            return null;
        }

        final HashMap<String, String> params = new HashMap<>();
        params.put(HEADER_USER_ID, falconAppConfig.getUserId());
        params.put(HEADER_SW8, UniqueIdUtils.getUniqueId());
        params.put(HEADER_APP_VER, Utils.getAppVersion(appVersion));
        params.put(PARAM_FALCON_NAME, singleFalconName);
        if (!TextUtils.isEmpty(falconAppConfig.getUserAgent())) {
            params.put(HEADER_USER_AGENT, falconAppConfig.getUserAgent());
        }
        String response = "";
        try {
            // A new client with the short timeouts is built on each call, so a slow server fails
            // this request within seconds.
            final OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .build();
            // String.format replaces the %s in the base URL with the app name; if the URL has no
            // specifier, the extra argument is ignored.
            final String requestUrl = String.format(singleConfigUrl, singleFalconName);
            response = OkHttp.getInstance().getWithClient(okHttpClient, requestUrl, params);
            LocalFalconLogger.logDebug("FalconOfflinePackage", "mUserConfig.getUserId() = " + falconAppConfig.getUserId() + "\nresponse = " + response);
            if (response == null) {
                errorExportListener.onError(FalconVersionError.UPDATE_API_FAILED.getCode(), singleConfigUrl + " " + "appid: " + singleFalconName);
                return null;
            }
            final Type type = new TypeToken<FalconHttpBean<FalconAppInfo>>() {
            }.getType();
            final FalconHttpBean<FalconAppInfo> fromJson = (FalconHttpBean<FalconAppInfo>) FalconGsonUtils.fromJsonType(response, type);
            // This check and the next two (missing body or non-zero status, missing data,
            // mismatched name) each report to both the error listener and the monitor before
            // returning null.
            if (fromJson == null || fromJson.getStatusCode() != 0) {
                errorExportListener.onError(FalconVersionError.UPDATE_API_FAILED.getCode(), "requestSingleFalconConfig errorMsg:" + FalconVersionError.UPDATE_API_FAILED.getMessage());
                FalconAppMonitor.INSTANCE.reportError(singleFalconName, "VersionManager",
                        "requestSingleFalconConfig():" + "response=" + response
                );
                return null;
            }
            if (fromJson.getData() == null) {
                errorExportListener.onError(FalconVersionError.UPDATE_API_FAILED.getCode(), "数据解析失败:" + response);
                FalconAppMonitor.INSTANCE.reportError(singleFalconName, "VersionManager",
                        "requestSingleFalconConfig():" + "response=" + response
                );
                return null;
            }

            final FalconAppInfo responseFalconAppInfo = fromJson.getData();
            // A response naming a different app is rejected instead of being stored under the
            // requested name.
            if (!TextUtils.equals(responseFalconAppInfo.getFalconName(), singleFalconName)) {
                errorExportListener.onError(FalconVersionError.UPDATE_API_FAILED.getCode(), "返回配置名称与请求名称不匹配 requestFalconName: " + singleFalconName + " responseFalconName: " + responseFalconAppInfo.getFalconName());
                FalconAppMonitor.INSTANCE.reportError(singleFalconName, "VersionManager",
                        "requestSingleFalconConfig():" +
                                "返回配置名称与请求名称不匹配 requestFalconName: " +
                                singleFalconName +
                                ", responseFalconName: " +
                                responseFalconAppInfo.getFalconName()
                );
                return null;
            }

            // The same filter as the full list applies, so a version not newer than the biz patch
            // or the local cache is rejected.
            if (shouldFilterFalconApp(responseFalconAppInfo)) {
                errorExportListener.onError(FalconVersionError.UPDATE_API_FAILED.getCode(), "返回配置已被匹配规则过滤 requestFalconName: " + singleFalconName);
                return null;
            }

            // If saveFalconAppInfo finds a higher stored version it keeps that entry without
            // signalling, and the response is still returned below.
            saveFalconAppInfo(responseFalconAppInfo);

            return responseFalconAppInfo;
        } catch (Exception e) {
            errorExportListener.onError(FalconVersionError.UPDATE_API_FAILED.getCode(), e.getMessage());
            LocalFalconLogger.logException(e);
            FalconAppMonitor.INSTANCE.reportError(singleFalconName, "VersionManager",
                    "requestSingleFalconConfig():" + "e=" + e.getMessage()
            );
            return null;
        }
    }

    /**
     * 清空配置等信息
     */
    void clearConfig() {
        // Clears memory only, so saveConfig must follow to clear the file. The maps are cleared in
        // place, so callers holding them see them empty.
        if (configInfo != null) {
            configInfo.getBizPatchInfoMap().clear();
            getBizLocalVersionMap().clear();
            configInfo.getLocalDecryptMap().clear();
            getCacheAppsMap().clear();
            configInfo.setAppVersion(null);
        }
    }

    void saveConfig() {
        // Writes all of configInfo, including changes made by cacheFalconApp, removeFalconApp and
        // clearConfig.
        final String configString = FalconGsonUtils.toJson(configInfo);
        FileIOUtils.writeFileFromStringByPath(filePathManager.getAppConfigFile(), configString);
    }

    void setConfigInfo(FalconConfigInfo config) {
        // Null is ignored, which keeps configInfo non-null.
        if (config == null) {
            return;
        }
        configInfo = config;
        // 直接将序列化字符串存储到文件
        final String configString = FalconGsonUtils.toJson(config);
        FileIOUtils.writeFileFromStringByPath(filePathManager.getAppConfigFile(), configString);
    }

    public void cacheFalconApp(@NonNull BaseFalconAppBean baseFalconAppBean) {
        // Records the app under its name in the decrypt, local-version and cache maps, replacing
        // earlier entries; nothing reaches disk until saveConfig.
        final FalconConfigInfo configInfo = getOrCreateConfigInfo();
        // 保存新的BaseFalconAppBean
        final ArrayMap<String, Boolean> localDecryptMap = configInfo.getLocalDecryptMap();
        localDecryptMap.put(baseFalconAppBean.getFalconName(), baseFalconAppBean.isDecrypt());
        final ArrayMap<String, String> bizLocalVersionMap = configInfo.getBizLocalVersionMap();
        bizLocalVersionMap.put(baseFalconAppBean.getFalconName(), baseFalconAppBean.getVersionInfo());
        final ConcurrentMap<String, BaseFalconAppBean> cacheAppsMap = configInfo.getmFalconCacheAppsMap();
        cacheAppsMap.put(baseFalconAppBean.getFalconName(), baseFalconAppBean);
    }

    boolean hasRemoteConfig() {
        return remoteConfigInfo != null;
    }

    AssetsConfigInfo getAssetsConfigInfo() {
        return assetsConfigInfo;
    }

    /**
     * Returns configInfo's live map. The fresh-map fallback is not reached after construction,
     * because configInfo is never null from then on; the same holds for the two getters below.
     */
    ArrayMap<String, String> getBizLocalVersionMap() {
        if (configInfo != null) {
            return configInfo.getBizLocalVersionMap();
        }
        return new ArrayMap<>();
    }

    ArrayMap<String, FalconConfigInfo.BizPatchInfo> getBizPatchInfoMap() {
        if (configInfo != null) {
            return configInfo.getBizPatchInfoMap();
        }
        return new ArrayMap<>();
    }

    ConcurrentMap<String, BaseFalconAppBean> getCacheAppsMap() {
        if (configInfo != null) {
            return configInfo.getmFalconCacheAppsMap();
        }
        return new ConcurrentHashMap<>();
    }

    String getAppVersion() {
        // Dereferences configInfo directly, relying on it being non-null after construction.
        return configInfo.getAppVersion();
    }

    @NonNull
    FalconConfigInfo getOrCreateConfigInfo() {
        if (configInfo == null) {
            configInfo = new FalconConfigInfo();
        }
        return configInfo;
    }

    FalconVersionInfo getRemoteConfigInfo() {
        return remoteConfigInfo;
    }

    @Nullable
    public FalconVersionInfo.FalconAppInfo getRemoteFalconAppInfo(String falconName) {
        // A linear search that returns the first entry with the given name, or null when there is
        // no list or no match; each entry visited is logged.
        final FalconVersionInfo remoteConfig = getRemoteConfigInfo();
        if (remoteConfig == null || remoteConfig.getFalconAppList() == null) {
            LocalFalconLogger.logError("FalconOfflinePackage", "getRemoteFalconAppInfo--> RemoteConfig == null");
            return null;
        }

        final List<FalconVersionInfo.FalconAppInfo> falconAppList = remoteConfig.getFalconAppList();
        final List<FalconVersionInfo.FalconAppInfo> synchronizedInfo = Collections.synchronizedList(falconAppList);
        for (int i = 0; i < synchronizedInfo.size(); i++) {
            final FalconVersionInfo.FalconAppInfo falconAppInfo = synchronizedInfo.get(i);
            LocalFalconLogger.logDebug("FalconOfflinePackage", "getRemoteFalconAppInfo--> ConfigFalconInfo -->" + falconAppInfo.toString());
            if (TextUtils.equals(falconName, falconAppInfo.getFalconName())) {
                return falconAppInfo;
            }
        }
        return null;
    }

    public float getRemoteFalconAppVersion(String falconName) {
        BaseFalconAppBean remoteFalconAppInfo = getRemoteFalconAppInfo(falconName);
        // An unknown name yields INVALID_VERSION, which is -1.
        if (remoteFalconAppInfo == null) return INVALID_VERSION;
        return remoteFalconAppInfo.getVersion();
    }

    String getSeed() {
        return configInfo.getSeed();
    }

    /**
     * Copies the asset config to the temporary file and parses it into assetsConfigInfo. On a null
     * context or an IOException the error is reported and assetsConfigInfo keeps its previous
     * value.
     */
    void loadAssetConfig(Context context) {
        try {
            if (context == null) {
                errorExportListener.onError(FalconVersionError.ASSETS_CONFIG_READ_ERROR.getCode(), "loadAssetZipConfig -> context == null");
                return;
            }
            FileIOUtils.writeFileFromStreamByPath(filePathManager.getTmpConfigFile(),
                    context.getAssets().open(assetConfigFileName));
            LocalFalconLogger.logDebug("FalconOfflinePackage", "loadAssetPKGConfig to TMP");
            String configString = FileIOUtils.readFileToStringByPath(filePathManager.getTmpConfigFile());
            assetsConfigInfo = FalconGsonUtils.fromJson(configString, AssetsConfigInfo.class);
        } catch (IOException e) {
            errorExportListener.onError(FalconVersionError.ASSETS_CONFIG_READ_ERROR.getCode(), "loadAssetZipConfig fail:" + e.getMessage());
            LocalFalconLogger.logException(e);
        }
    }

    /**
     * A lighter filter than filterFalconAppList: it drops only entries that fail the user-id or
     * host-version check, with no status or version comparison and no monitor report.
     */
    void matchUserIdFalconApp(FalconVersionInfo remoteFalconVersionInfo) {
        if (null != remoteFalconVersionInfo && remoteFalconVersionInfo.getFalconAppList() != null) {
            for (Iterator<FalconVersionInfo.FalconAppInfo> iterator = remoteFalconVersionInfo.getFalconAppList().iterator(); iterator.hasNext(); ) {
                final FalconVersionInfo.FalconAppInfo remoteFalconAppInfo = iterator.next();
                if (!(isUserIdMatch(remoteFalconAppInfo) && isAppVersionValid(remoteFalconAppInfo))) {
                    iterator.remove();
                }
            }

            LocalFalconLogger.logDebug("FalconOfflinePackage", "matchUserIdFalconApp:" + remoteFalconVersionInfo.getFalconAppList().size());
        }
    }

    public void removeFalconApp(@NonNull String falconName) {
        // Undoes cacheFalconApp in memory; saveConfig must be called to persist the removal.
        final FalconConfigInfo configInfo = getOrCreateConfigInfo();
        final ArrayMap<String, Boolean> localDecryptMap = configInfo.getLocalDecryptMap();
        localDecryptMap.remove(falconName);
        final ArrayMap<String, String> bizLocalVersionMap = configInfo.getBizLocalVersionMap();
        bizLocalVersionMap.remove(falconName);
        final ConcurrentMap<String, BaseFalconAppBean> cacheAppsMap = configInfo.getmFalconCacheAppsMap();
        cacheAppsMap.remove(falconName);
    }
}
