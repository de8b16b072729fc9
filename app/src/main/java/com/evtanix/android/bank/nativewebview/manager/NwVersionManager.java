/*
 * Keeps the native-web local configuration, which is read from a JSON file when the object is
 * built and rewritten on each update, alongside a bundled assets configuration and the latest
 * remote version configuration. requestRemoteVersion checks the request policy against a per-URL
 * timestamp in SharedPreferences to decide whether to fetch the remote configuration over HTTP or
 * read the cached copy. It then copies the remote enable flag into the local config, saves that
 * config, and prunes the remote business list. Pruning drops entries that fail the user-id match
 * rules, the app-version range or the version comparison, so that mostly newer businesses remain.
 * requestRemoteVersion is synchronized, but the getters, reset and loadAssetZipConfig also use the
 * shared config fields without locking.
 */
package com.evtanix.android.bank.nativewebview.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.evtanix.android.bank.nativewebview.api.INativeWebUserConfig;
import com.evtanix.android.bank.nativewebview.api.NwError;
import com.evtanix.android.bank.nativewebview.bean.BaseBusinessBean;
import com.evtanix.android.bank.nativewebview.bean.NwAssetsConfigInfo;
import com.evtanix.android.bank.nativewebview.bean.NwConfigInfo;
import com.evtanix.android.bank.nativewebview.bean.NwVersionInfo;
import com.evtanix.android.bank.nativewebview.bean.RequestRemotePolicy;
import com.evtanix.android.bank.nativewebview.common.CalendarUtilKt;
import com.evtanix.android.bank.nativewebview.common.FileIOUtils;
import com.evtanix.android.bank.nativewebview.common.LocalWebViewLogger;
import com.evtanix.android.bank.nativewebview.common.NWGSonUtils;
import com.evtanix.android.bank.nativewebview.common.UniqueIdUtils;
import com.evtanix.android.bank.nativewebview.common.Utils;
import com.evtanix.android.bank.nativewebview.logger.ErrorExportListener;
import com.evtanix.android.bank.nativewebview.net.OkHttp;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 版本管理器：维护本地配置、assets 内置配置，并按请求策略拉取远程版本配置，筛选出需要更新的业务。
 */
public class NwVersionManager {

    /**
     * Local versions default to this value when no record exists, and a remote version equal to it
     * is always removed in matchBusinessCore.
     */
    private static final int INVALID_DIGITAL = -1;

    private NwFilePathManager mFilePathManager;

    private NwConfigInfo mNWConfigInfo;

    private String mCheckUpdateURL;

    private NwAssetsConfigInfo mAssetsNWConfigInfo;

    /**
     * Sent as the hxappVer value when the local config reports no business versions, so the
     * parameter is never empty.
     */
    private static final String NOT_HAVE = "not_have";

    /**
     * Keys of the parameter map that requestRemoteConfig passes to OkHttp.syncGetRequest.
     */
    private static final String REQUEST_KEY_BIZ_VERSIONS = "hxappVer";

    private static final String REQUEST_KEY_USER_ID = "userid";

    private static final String REQUEST_KEY_USER_AGENT = "User-Agent";

    private static final String REQUEST_KEY_TRACE_ID = "sw8";

    private static final String REQUEST_KEY_APP_VER = "appVer";

    // assets 中的配置文件路径
    private String mFullAssetsConfig;

    private INativeWebUserConfig mUserConfig;

    /**
     * Replaced on every requestRemoteVersion run that has a non-empty URL; a failed fetch leaves
     * it null rather than keeping the older value.
     */
    private NwVersionInfo mRemoteConfigInfo;

    /**
     * needRequestRemote checks this against Never, Always, Daily and Interval; any other type,
     * including null, means no request is made.
     */
    private RequestRemotePolicy mRequestRemotePolicy;

    private final String mAppVersion;

    private ErrorExportListener mErrorExportListener;

    /**
     * The fields are assigned before the userConfig check, so a null userConfig throws
     * IllegalArgumentException before init reads the config file from disk.
     */
    NwVersionManager(NwFilePathManager filePathManager, String checkUpdateURL, String assetsFilePath,
                     INativeWebUserConfig userConfig, String appVersion, RequestRemotePolicy policy,
                     ErrorExportListener errorLogListener) {
        mFilePathManager = filePathManager;
        mCheckUpdateURL = checkUpdateURL;
        mFullAssetsConfig = assetsFilePath;
        mUserConfig = userConfig;
        mRequestRemotePolicy = policy;
        mAppVersion = appVersion;
        mErrorExportListener = errorLogListener;
        if (mUserConfig == null) {
            throw new IllegalArgumentException("userConfig == null");
        }
        init();
    }

    /**
     * A missing file or content that cannot be parsed falls back to an empty NwConfigInfo, so
     * mNWConfigInfo is non-null once construction ends.
     */
    private void init() {
        String oldConfigContent = FileIOUtils.readFile2String(mFilePathManager.getConfigPath());
        if (oldConfigContent != null) {
            mNWConfigInfo = NWGSonUtils.string2Obj(oldConfigContent, NwConfigInfo.class);
        }
        if (mNWConfigInfo == null) {
            mNWConfigInfo = new NwConfigInfo();
        }
        LocalWebViewLogger.d("IFundNativeWebClient", "资源本地化开关:" + mNWConfigInfo.isEnable());
    }

    NwVersionInfo getRemoteConfigInfo() {
        return mRemoteConfigInfo;
    }

    NwAssetsConfigInfo getAssetsConfigInfo() {
        return mAssetsNWConfigInfo;
    }

    NwConfigInfo getLocalConfigInfo() {
        if (mNWConfigInfo == null) {
            mNWConfigInfo = new NwConfigInfo();
        }
        return mNWConfigInfo;
    }

    /**
     * Unlike getLocalConfigInfo, this and getSeed dereference mNWConfigInfo directly and rely on
     * init having set it.
     */
    String getLocalAppVersion() {
        return mNWConfigInfo.getAppVersion();
    }

    String getSeed() {
        return mNWConfigInfo.getSeed();
    }

    /**
     * Replaces the in-memory config and writes the whole object back as JSON; a null argument is
     * ignored, leaving both memory and file unchanged.
     */
    void updateLocalConfig(NwConfigInfo configInfo) {
        if (configInfo == null) {
            return;
        }
        mNWConfigInfo = configInfo;
        String content = NWGSonUtils.obj2String(mNWConfigInfo);
        FileIOUtils.writeFileFromString(mFilePathManager.getConfigPath(), content);
    }

    /**
     * The four map getters below return the config's own maps, or a new empty map when no config
     * exists.
     */
    ArrayMap<String, NwConfigInfo.BizPatchInfo> getBizPatchInfoMap() {
        if (mNWConfigInfo != null) {
            return mNWConfigInfo.getBizPatchInfoMap();
        }
        return new ArrayMap<>();
    }

    ArrayMap<String, Float> getBizUnzipAssetsVersionMap() {
        if (mNWConfigInfo != null) {
            return mNWConfigInfo.getBizUnzipAssetsVersionMap();
        }
        return new ArrayMap<>();
    }

    ArrayMap<String, String> getBizLocalVersionMap() {
        if (mNWConfigInfo != null) {
            return mNWConfigInfo.getBizLocalVersionMap();
        }
        return new ArrayMap<>();
    }

    ConcurrentMap<String, BaseBusinessBean> getLoadBusinessMap() {
        if (mNWConfigInfo != null) {
            return mNWConfigInfo.getLoadBusinessMap();
        }
        return new ConcurrentHashMap<>();
    }

    ConcurrentMap<String, NwVersionInfo.BusinessInfo> getLoadSpotsBusinessMap() {
        if (mNWConfigInfo != null) {
            return mNWConfigInfo.getLoadSpotsBusinessMap();
        }
        return new ConcurrentHashMap<>();
    }

    /**
     * True only when a remote config is held and its status code is 0, the same code
     * requestRemoteConfig treats as success.
     */
    boolean checkRemoteVersion() {
        if (mRemoteConfigInfo == null) {
            return false;
        }

        if (mRemoteConfigInfo.getStatusCode() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Synchronized so two callers cannot interleave the fetch, the flag update and the pruning; an
     * empty check URL returns at once and leaves the previous remote config in place.
     */
    synchronized void requestRemoteVersion(Context context) {
        if (TextUtils.isEmpty(mCheckUpdateURL)) {
            return;
        }
        if (needRequestRemote(context, mCheckUpdateURL)) {
            mRemoteConfigInfo = requestRemoteConfig(context);
        } else {
            mRemoteConfigInfo = NwRemoteCacheManager.getRemoteConfig(mFilePathManager.getFileCachePath());
        }

        if (mRemoteConfigInfo != null) {
            // The enable flag is saved before pruning, because pruning changes only the remote
            // business list, not the local config.
            mNWConfigInfo.setFlag(mRemoteConfigInfo.isEnable());
            updateLocalConfig(mNWConfigInfo);
            matchUserIdAndDifferBusiness(mRemoteConfigInfo);
        }
    }

    /**
     * Filters the list in place using only the user-id and app-version rules; unlike
     * matchBusinessCore it has no status 3 exemption and no version comparison.
     */
    void matchUserIdBusiness(NwVersionInfo configInfo) {
        if (configInfo == null) {
            return;
        }
        if (configInfo.getData() == null || configInfo.getData().getBusinessList() == null) {
            return;
        }
        Iterator<NwVersionInfo.BusinessInfo> iterator = configInfo.getData().getBusinessList().iterator();
        while (iterator.hasNext()) {
            NwVersionInfo.BusinessInfo configItem = iterator.next();
            if (!isBusinessValid(configItem) || !isBusinessVersionValid(configItem)) {
                iterator.remove();
            }
        }
        LocalWebViewLogger.d("IFundNativeWebClient", "matchUserIdBusiness:" + configInfo.getData().getBusinessList().size());
    }

    /**
     * A null response, an unparseable body, a non-zero status or any exception each report
     * UPDATE_REQUEST_ERROR and return null. In these cases the request timestamp is not refreshed,
     * so a Daily or Interval policy retries on the next call.
     */
    private NwVersionInfo requestRemoteConfig(Context context) {
        HashMap<String, String> params = new HashMap<>();
        String strVersions = mNWConfigInfo.getAllBizVersionInfo();
        if (!TextUtils.isEmpty(strVersions)) {
            params.put(REQUEST_KEY_BIZ_VERSIONS, strVersions);
        } else {
            params.put(REQUEST_KEY_BIZ_VERSIONS, NOT_HAVE);
        }

        params.put(REQUEST_KEY_USER_ID, mUserConfig.getUserId());
        params.put(REQUEST_KEY_TRACE_ID, UniqueIdUtils.getUniqueId());
        String appVersion = Utils.getAppVersion(mAppVersion);
        params.put(REQUEST_KEY_APP_VER, appVersion);
        // User-Agent is sent only when the user config supplies a non-empty value.
        if (!TextUtils.isEmpty(mUserConfig.getUserAgent())) {
            params.put(REQUEST_KEY_USER_AGENT, mUserConfig.getUserAgent());
        }
        try {
            String response = OkHttp.getInstance().syncGetRequest(mCheckUpdateURL, params);
            LocalWebViewLogger.d("IFundNativeWebClient", "mUserConfig.getUserId() = " + mUserConfig.getUserId() + "\nresponse = " + response);
            if (response == null) {
                mErrorExportListener.notifyWebError(NwError.UPDATE_REQUEST_ERROR.getCode(), mCheckUpdateURL);
                return null;
            }
            mRemoteConfigInfo = NWGSonUtils.string2Obj(response, NwVersionInfo.class);
            if (mRemoteConfigInfo == null) {
                mErrorExportListener.notifyWebError(NwError.UPDATE_REQUEST_ERROR.getCode(), "数据解析失败:" + response);
                return null;
            }
            if (mRemoteConfigInfo.getStatusCode() != 0) {
                mErrorExportListener.notifyWebError(NwError.UPDATE_REQUEST_ERROR.getCode(), "mRemoteConfigInfo:" + mRemoteConfigInfo.getMsg());
                return null;
            }
            // The timestamp is written only after a response with status 0, so the policy interval
            // counts from the last successful fetch.
            refreshRequestPolicyLocalCache(context, mCheckUpdateURL);
            //记录一下最近一次成功获取的远程配置信息
            NwRemoteCacheManager.saveRemoteConfig(mRemoteConfigInfo, mFilePathManager.getFileCachePath());
            return mRemoteConfigInfo;
        } catch (Exception e) {
            mErrorExportListener.notifyWebError(NwError.UPDATE_REQUEST_ERROR.getCode(), e.getMessage());
            LocalWebViewLogger.printStackTrace(e);
            return null;
        }
    }

    /**
     * The asset is first copied to a temp file and then read back as a string for parsing. A null
     * context or an IOException is reported as LOAD_ASSETS_CONFIG_ERROR and leaves
     * mAssetsNWConfigInfo unchanged.
     */
    void loadAssetZipConfig(Context context) {
        try {
            if (context == null) {
                mErrorExportListener.notifyWebError(NwError.LOAD_ASSETS_CONFIG_ERROR.getCode(), "loadAssetZipConfig -> context == null");
                return;
            }
            FileIOUtils.writeFileFromIS(mFilePathManager.getTempConfigFilePath(), context.getAssets().open(mFullAssetsConfig));
            LocalWebViewLogger.d("IFundNativeWebClient", "loadAssetPKGConfig to TMP");
            String content = FileIOUtils.readFile2String(mFilePathManager.getTempConfigFilePath());
            mAssetsNWConfigInfo = NWGSonUtils.string2Obj(content, NwAssetsConfigInfo.class);
        } catch (IOException e) {
            mErrorExportListener.notifyWebError(NwError.LOAD_ASSETS_CONFIG_ERROR.getCode(), "loadAssetZipConfig fail:" + e.getMessage());
            LocalWebViewLogger.printStackTrace(e);
        }
    }

    /**
     * Clears the business maps and the app version in memory only. The seed, the unzip-assets
     * version map and the enable flag are kept, and nothing reaches disk until a later
     * updateLocalConfig call.
     */
    void reset() {
        if (mNWConfigInfo != null) {
            mNWConfigInfo.getBizPatchInfoMap().clear();
            getBizLocalVersionMap().clear();
            mNWConfigInfo.getLocalDecryptMap().clear();
            mNWConfigInfo.getLoadSpotsBusinessMap().clear();
            mNWConfigInfo.getOfflineBusinessMap().clear();
            getLoadBusinessMap().clear();
            mNWConfigInfo.setAppVersion(null);
        }
    }

    /**
     * A remote config with no data or no business list is left as it is.
     */
    private void matchUserIdAndDifferBusiness(NwVersionInfo configInfo) {
        if (configInfo.getData() != null && configInfo.getData().getBusinessList() != null) {
            matchBusinessCore(configInfo);
        }
    }

    private void matchBusinessCore(NwVersionInfo configInfo) {
        List<NwVersionInfo.BusinessInfo> businessInfoList = configInfo.getData().getBusinessList();
        // 本地业务包版本
        ArrayMap<String, NwConfigInfo.BizPatchInfo> localBusinesses = getBizPatchInfoMap();
        // 本地版本
        ArrayMap<String, String> oldVersionInfoList = getBizLocalVersionMap();
        // 点位业务范围
        ConcurrentMap<String, NwVersionInfo.BusinessInfo> loadSpots = getLoadSpotsBusinessMap();
        Iterator<NwVersionInfo.BusinessInfo> iterator = businessInfoList.iterator();
        while (iterator.hasNext()) {
            NwVersionInfo.BusinessInfo configItem = iterator.next();
            // Status 3 entries stay in the list even if the user or app-version rules would reject
            // them.
            if (configItem.getStatus() == 3) {
                // 状态为 3 的业务保留，不做筛选
                continue;
            }
            if (!isBusinessValid(configItem) || !isBusinessVersionValid(configItem)) {
                iterator.remove();
                continue;
            }
            // 远程配置里面的最新版本
            float businessVersion = Utils.getBusinessVersion(configItem.getVersionInfo());
            NwConfigInfo.BizPatchInfo localBusiness = localBusinesses.get(configItem.getBusiness());
            NwVersionInfo.BusinessInfo loadSpotInfo = loadSpots.get(configItem.getBusiness());
            float localBizVersion = INVALID_DIGITAL;
            float localBizPatchVersion = INVALID_DIGITAL;
            float loadSpotVersion = INVALID_DIGITAL;
            if (localBusiness != null) {
                localBizPatchVersion = Utils.getBusinessVersion(localBusiness.getVersionInfo());
            }
            if (oldVersionInfoList != null) {
                localBizVersion = Utils.getBusinessVersion(oldVersionInfoList.get(configItem.getBusiness()));
            }
            LocalWebViewLogger.d("IFundNativeWebClient", "matchUserIdAndDifferBusiness businessVersion=:" + businessVersion + ", version:=" + localBizVersion + ", bizPathInfoVersion:" + localBizPatchVersion);
            if (loadSpotInfo != null) {
                loadSpotVersion = Utils.getBusinessVersion(loadSpotInfo.getVersionInfo());
            }
            // 远程版本无效或不高于任一本地版本时移除
            if (Float.compare(businessVersion, INVALID_DIGITAL) == 0 || (!(Float.compare(businessVersion, localBizVersion) > 0)) || (!(Float.compare(businessVersion, localBizPatchVersion) > 0)) || (!(Float.compare(businessVersion, loadSpotVersion) > 0))) {
                // An entry stays only if its remote version is strictly greater than all three
                // local values. For example, remote 2.1 against local 2.0, no patch (-1) and load
                // spot 2.1 is removed, because 2.1 is not greater than 2.1.
                iterator.remove();
            }
        }
        LocalWebViewLogger.d("IFundNativeWebClient", "matchUserIdAndDifferBusiness:" + configInfo.getData().getBusinessList().size());
    }

    /**
     * An entry passes when it has a business name and either has no match list, the user id is
     * null, or any match item accepts the lowercased user id. A plain item matches as a suffix,
     * and an item with a dash is read as a numeric range.
     */
    private boolean isBusinessValid(NwVersionInfo.BusinessInfo configItem) {
        if (configItem == null) {
            return false;
        }
        if (TextUtils.isEmpty(configItem.getBusiness())) {
            return false;
        }

        if (configItem.getMatch() != null && !configItem.getMatch().isEmpty()) {
            if (mUserConfig.getUserId() == null) {
                return true;
            }
            String userId = mUserConfig.getUserId().toLowerCase();
            for (String item : configItem.getMatch()) {
                if (!item.contains("-")) {
                    if (userId.endsWith(item)) {
                        return true;
                    }
                } else {
                    // Only the first two parts are used, so "10-20-30" acts as 10 to 20; an item
                    // such as "5-" splits into one part and is skipped.
                    String[] strArr = item.split("-");
                    if (strArr.length < 2) {
                        continue;
                    }
                    try {
                        int min = Integer.parseInt(strArr[0]);
                        int max = Integer.parseInt(strArr[1]);
                        // The user's trailing digits are taken as many as the max bound has
                        // characters. For example, with "00-49" and a user id ending "...823",
                        // "23" is parsed, and 0 ≤ 23 ≤ 49 matches. A user id that is too short or
                        // has non-digits throws, is logged, and the next item is tried.
                        String userNumStr = userId.substring(userId.length() - strArr[1].length());
                        int userNum = Integer.parseInt(userNumStr);
                        // A matching range keeps the business; if this range fails, later match
                        // items are still checked.
                        if (userNum >= min && userNum <= max) {
                            return true;
                        }
                    } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                        LocalWebViewLogger.printStackTrace(e);
                    }
                }
            }
            return false;
        }
        return true;
    }

    private boolean isBusinessVersionValid(NwVersionInfo.BusinessInfo configItem) {
        if (configItem == null) {
            return false;
        }
        if (TextUtils.isEmpty(configItem.getBusiness())) {
            return false;
        }
        // The range check depends entirely on Utils.isVersionInside with the configured app
        // version and the entry's inner version.
        return Utils.isVersionInside(mAppVersion, configItem.getInnverVersion());
    }

    @SuppressLint("SimpleDateFormat")
    private boolean needRequestRemote(Context context, String url) {
        // The formatter is used only for the log lines; the decision itself uses raw millisecond
        // values.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        SharedPreferences preferences = context.getSharedPreferences("SP_NAME_REQUEST_POLICY", Context.MODE_PRIVATE);
        // The key includes the URL, so each check URL has its own timestamp. A default of 0 means
        // no earlier success, and every timed policy then requests.
        long lastRequestTime = preferences.getLong("SP_KEY_REQUEST_INTERVAL_" + url, 0L);
        long now = System.currentTimeMillis();
        boolean need = false;
        if (mRequestRemotePolicy instanceof RequestRemotePolicy.Never) {
            need = false;
        } else if (mRequestRemotePolicy instanceof RequestRemotePolicy.Always) {
            need = true;
        } else if (mRequestRemotePolicy instanceof RequestRemotePolicy.Daily) {
            // The time is measured from the start of the last request's day, so a request at 09:00
            // blocks until midnight; 23:00 the same day gives under 24 hours and no request. The
            // test now < lastRequestTime allows a request if the clock moved backwards.
            need = now - CalendarUtilKt.getStartTimeOfDay(lastRequestTime) >= 86400000L || now < lastRequestTime;
            LocalWebViewLogger.d("IFundNativeWebClient", "url=" + url + "请求策略:每日，当前时间=" + sdf.format(now) + " 上次请求时间=" + sdf.format(lastRequestTime) + "是否满足条件？=" + need);
        } else if (mRequestRemotePolicy instanceof RequestRemotePolicy.Interval) {
            long intervalSec = ((RequestRemotePolicy.Interval) mRequestRemotePolicy).getIntervalSec();
            // With intervalSec 300 and a last request at 10:00:00, a call at 10:04:59 gives 299000
            // < 300000 ms, so no request; at 10:05:00 a request is made.
            need = now - lastRequestTime >= 1000L * intervalSec || now < lastRequestTime;
            LocalWebViewLogger.d("IFundNativeWebClient", "url=" + url + "请求策略:自定义-" + intervalSec + "秒，当前时间=" + sdf.format(now) + " 上次请求时间=" + sdf.format(lastRequestTime) + "是否满足条件？=" + need);
        }
        return need;
    }

    /**
     * apply() saves the timestamp asynchronously, and the same preference name and key format as
     * needRequestRemote must be kept for the policy to see it.
     */
    private void refreshRequestPolicyLocalCache(Context context, String url) {
        SharedPreferences preferences = context.getSharedPreferences("SP_NAME_REQUEST_POLICY", Context.MODE_PRIVATE);
        preferences.edit()
                .putLong("SP_KEY_REQUEST_INTERVAL_" + url, System.currentTimeMillis())
                .apply();
    }
}
