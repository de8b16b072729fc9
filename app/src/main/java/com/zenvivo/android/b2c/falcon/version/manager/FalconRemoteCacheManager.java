/*
 * Persists a FalconVersionInfo to a file named remote_config inside a given directory and reads it
 * back, wrapped in a ResponseCache that carries an update time, an expiry time and a
 * remaining-times count. saveRemoteConfig builds that wrapper and hands it to writeRemoteCache,
 * which serializes it with Gson and writes the file. getRemoteConfig reads and parses the same
 * file and returns the payload only while the wrapper is not expired. All three methods build the
 * path as dir + remote_config, and each reports bad input by logging and returning null or false
 * rather than throwing.
 */
package com.zenvivo.android.b2c.falcon.version.manager;

import com.google.gson.reflect.TypeToken;
import com.evtanix.android.bank.nativewebview.common.CalendarUtilKt;
import com.zenvivo.android.b2c.falcon.util.FalconGsonUtils;
import com.zenvivo.android.b2c.falcon.util.FileIOUtils;
import com.zenvivo.android.b2c.falcon.util.LocalFalconLogger;
import com.evtanix.android.bank.nativewebview.common.Utils;
import com.zenvivo.android.b2c.falcon.util.net.ResponseCache;
import com.zenvivo.android.b2c.falcon.version.bean.FalconVersionInfo;

public final class FalconRemoteCacheManager {
    /**
     * Appended directly to dir with no separator, so dir has to end in a path separator:
     * "/data/pkg/" gives "/data/pkg/remote_config".
     */
    private static final String remoteConfigFileName = "remote_config";
    private static final int defaultRemainingTimes = 3;

    private FalconRemoteCacheManager() {
        // 禁止外部实例化
        throw new UnsupportedOperationException();
    }

    public static FalconVersionInfo getRemoteConfig(String dir){
        if(Utils.isEmpty(dir)){
            LocalFalconLogger.logError("FalconOfflinePackage", "getRemoteConfig->Utils.isEmpty(dir)");
            return null;
        }
        String response = FileIOUtils.readFileToStringByPath(dir + remoteConfigFileName);
        if(Utils.isEmpty(response)){
            LocalFalconLogger.logError("FalconOfflinePackage", "getRemoteConfig->Utils.isEmpty(response)");
            return null;
        }
        // The anonymous TypeToken subclass keeps the generic argument FalconVersionInfo at
        // runtime; parsing with the bare ResponseCache class would lose that element type for
        // getData.
        TypeToken type = new TypeToken<ResponseCache<FalconVersionInfo>>() {
        };
        ResponseCache<FalconVersionInfo> cache = FalconGsonUtils.fromJsonType(response, type.getType());

        // An unparsable or expired file counts as a miss, and the stale file is left on disk.
        if(cache == null || cache.isExpired()){
            LocalFalconLogger.logInfo("FalconOfflinePackage", "getRemoteConfig->cache == null || cache.isExpired()");
            return null;
        }
        FalconVersionInfo result = cache.getData();
        // Writes the same cache object back unchanged; a failed write is only logged, and the data
        // already read is still returned.
        if(!writeRemoteCache(cache, dir)){
            LocalFalconLogger.logInfo("FalconOfflinePackage", "getRemoteConfig saveRemoteConfig false");
        }
        return result;
    }

    public static boolean writeRemoteCache(ResponseCache<FalconVersionInfo> info, String dir){
        if(Utils.isEmpty(dir)){
            LocalFalconLogger.logError("FalconOfflinePackage", "saveRemoteConfig->Utils.isEmpty(dir)");
            return false;
        }
        if(info == null){
            LocalFalconLogger.logError("FalconOfflinePackage", "saveRemoteConfig->info == null");
            return false;
        }
        String filePath = dir + remoteConfigFileName;
        String json = FalconGsonUtils.toJson(info);
        if(Utils.isEmpty(json)){
            LocalFalconLogger.logError("FalconOfflinePackage", "saveRemoteConfig->Utils.isEmpty(dir)");
            return false;
        }
        return FileIOUtils.writeFileFromStringByPath(filePath,json);
    }

    public static boolean saveRemoteConfig(FalconVersionInfo info, String dir){
        if(Utils.isEmpty(dir)){
            LocalFalconLogger.logError("FalconOfflinePackage", "saveRemoteConfig->Utils.isEmpty(dir)");
            return false;
        }
        if(info == null){
            LocalFalconLogger.logError("FalconOfflinePackage", "saveRemoteConfig->info == null");
            return false;
        }
        // The expiry is computed from this same timestamp through getEndTimeIfDay, so updateTime
        // and expireTime belong to one save.
        long time = System.currentTimeMillis();
        ResponseCache<FalconVersionInfo> cacheInfo = new ResponseCache<>();
        cacheInfo.setRemainingTimes(defaultRemainingTimes);
        cacheInfo.setData(info);
        cacheInfo.setUpdateTime(time);
        cacheInfo.setExpireTime(CalendarUtilKt.getEndTimeIfDay(time));
        return writeRemoteCache(cacheInfo, dir);
    }

}
