/*
 * Persists the remote NwVersionInfo as a JSON-serialized ResponseCache in a file named
 * remote_config inside a caller-given directory, and reads it back only while that cache is not
 * expired. Writes wrap the info with a use count, the current time and an expiry time. Reads parse
 * the file, reject a null or expired cache, then write the same cache object back before returning
 * its data. The directory is joined to the file name with no separator added, so it must end with
 * one.
 */
package com.evtanix.android.bank.nativewebview.manager;

import com.google.gson.reflect.TypeToken;
import com.evtanix.android.bank.nativewebview.bean.NwVersionInfo;
import com.evtanix.android.bank.nativewebview.common.CalendarUtilKt;
import com.evtanix.android.bank.nativewebview.common.FileIOUtils;
import com.evtanix.android.bank.nativewebview.common.LocalWebViewLogger;
import com.evtanix.android.bank.nativewebview.common.NWGSonUtils;
import com.evtanix.android.bank.nativewebview.common.Utils;
import com.evtanix.android.bank.nativewebview.net.ResponseCache;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 远程原生网页配置文件缓存
 *
 */
public final class NwRemoteCacheManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Initial remaining-use count written into each cache built from an NwVersionInfo.
     */
    private final static int MAX_CACHE_USER_TIMES = 3;

    private static final String FILE_NAME = "remote_config";

    private NwRemoteCacheManager() {
        throw new UnsupportedOperationException();
    }


    public static NwVersionInfo getRemoteConfig(String dir) {
        // Hot-patch hook: a patch that takes this call supplies the return value directly.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dir}, null, changeQuickRedirect, true, 2603, new Class[]{String.class}, NwVersionInfo.class);
        if (proxy.isSupported) {
            return (NwVersionInfo) proxy.result;
        }
        if (Utils.isEmpty(dir)) {
            LocalWebViewLogger.e("IFundNativeWebClient", "getRemoteConfig->Utils.isEmpty(dir)");
            return null;
        }
        // E.g. dir /files/nw/hx_native_pkg/ reads /files/nw/hx_native_pkg/remote_config, while a
        // dir without the trailing slash yields /files/nw/hx_native_pkgremote_config.
        String response = FileIOUtils.readFile2String(dir + FILE_NAME);
        if (Utils.isEmpty(response)) {
            LocalWebViewLogger.e("IFundNativeWebClient", "getRemoteConfig->Utils.isEmpty(response)");
            return null;
        }
        // The anonymous TypeToken keeps the generic argument so Gson can build NwVersionInfo
        // inside ResponseCache; if string2Obj returns null, the next check treats it like an
        // expired cache.
        ResponseCache<NwVersionInfo> cache = NWGSonUtils.string2Obj(response, new TypeToken<ResponseCache<NwVersionInfo>>() {
        }.getType());
        if (cache == null || cache.isExpired()) {
            LocalWebViewLogger.i("IFundNativeWebClient", "getRemoteConfig->cache == null || cache.isExpired()");
            return null;
        }
        NwVersionInfo versionInfo = cache.getData();
        // Rewrites the file with the same cache object, so its update and expiry times are kept; a
        // failed write is only logged and the data is still returned.
        if (!saveRemoteConfig(cache, dir)) {
            LocalWebViewLogger.i("IFundNativeWebClient", "getRemoteConfig saveRemoteConfig false");
        }
        return versionInfo;
    }

    public static boolean saveRemoteConfig(NwVersionInfo info, String dir) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{info, dir}, null, changeQuickRedirect, true, 2601, new Class[]{NwVersionInfo.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (Utils.isEmpty(dir)) {
            LocalWebViewLogger.e("IFundNativeWebClient", "saveRemoteConfig->Utils.isEmpty(dir)");
            return false;
        }
        if (info == null) {
            LocalWebViewLogger.e("IFundNativeWebClient", "saveRemoteConfig->info == null");
            return false;
        }
        // One timestamp feeds both the update time and the expiry from
        // CalendarUtilKt.getEndTimeIfDay, so the two agree.
        long currentTimeMillis = System.currentTimeMillis();
        ResponseCache<NwVersionInfo> cache = new ResponseCache<>();
        cache.setRemainingTimes(MAX_CACHE_USER_TIMES);
        cache.setData(info);
        cache.setUpdateTime(currentTimeMillis);
        cache.setExpireTime(CalendarUtilKt.getEndTimeIfDay(currentTimeMillis));
        // Delegates to the ResponseCache overload, which does the serialization and the actual
        // file write.
        return saveRemoteConfig(cache, dir);
    }

    public static boolean saveRemoteConfig(ResponseCache<NwVersionInfo> cache, String dir) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cache, dir}, null, changeQuickRedirect, true, 2602, new Class[]{ResponseCache.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (Utils.isEmpty(dir)) {
            LocalWebViewLogger.e("IFundNativeWebClient", "saveRemoteConfig->Utils.isEmpty(dir)");
            return false;
        }
        if (cache == null) {
            LocalWebViewLogger.e("IFundNativeWebClient", "saveRemoteConfig->info == null");
            return false;
        }
        String configFile = dir + FILE_NAME;
        String response = NWGSonUtils.obj2String(cache);
        // An empty serialization is refused before writing, so a blank string never replaces the
        // existing file.
        if (Utils.isEmpty(response)) {
            LocalWebViewLogger.e("IFundNativeWebClient", "saveRemoteConfig->Utils.isEmpty(dir)");
            return false;
        }
        return FileIOUtils.writeFileFromString(configFile, response);
    }
}
