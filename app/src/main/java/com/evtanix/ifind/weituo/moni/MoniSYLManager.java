/*
 * Keeps the per-account return-rate records, keyed by yybid, in a process-wide singleton backed by
 * a file in the app cache directory under the current user id. The constructor loads the file
 * once. mergeData overwrites entries and writes the whole map back, while isExpired compares each
 * record's timestamp with server time. clear empties the map and drops the instance, so the next
 * getInstance reads the file again, possibly for another user id.
 */
package com.evtanix.ifind.weituo.moni;

import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MoniSYLManager {
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile MoniSYLManager instance;
    //过期时间： 60秒*20
    private static final long EXPIRE_MS = 1200000;
    private static final String FILE_NAME = "monisyl.dat";

    private HashMap<String,MoniSYLObj> cache = null;

    private MoniSYLManager() {
        loadCache();
    }

    public static MoniSYLManager getInstance() {
        if (instance == null) {
            synchronized (MoniHHBDataManager.class) {
                if (instance == null) {
                    instance = new MoniSYLManager();
                }
            }
        }
        return instance;
    }

    private void loadCache() {
        String content = readCacheFile();
        cache = MoniDataParseUtil.parseSylMap(content);
        // If parsing gives null, an empty map takes its place, so the other methods can use cache
        // without null checks.
        if (cache == null) {
            cache = new HashMap<>();
        }
    }

    private String readCacheFile() {
        String userId = TradeProxy.getUserId();
        // Each user id gets its own directory under the cache dir, so records of different users
        // never share a file. readCacheFile and writeCacheFile must build this path the same way.
        String path = HXCommonContext.getAppContext().getCacheDir().getAbsoluteFile() + File.separator + userId + File.separator + FILE_NAME;
        File file = new File(path);
        return FileUtils.readString(file);
    }

    private void writeCacheFile(String configStr) {
        String userId = TradeProxy.getUserId();
        String path = HXCommonContext.getAppContext().getCacheDir().getAbsoluteFile() + File.separator + userId + File.separator + FILE_NAME;
        File file = new File(path);
        FileUtils.writeString(file, configStr);
    }

    public void clear() {
        cache.clear();
        instance = null;
    }

    /**
     * Returns the live map rather than a copy, so callers see later merges and clear.
     */
    public HashMap<String, MoniSYLObj> getCache() {
        return cache;
    }

    public MoniSYLObj getByYybid(String yybid) {
        return cache.get(yybid);
    }

    /**
     * 判断某个账户的收益率缓存，是否过期
     */
    public boolean isExpired(String yybid) {
        if (TextUtils.isEmpty(yybid)) {
            return true;
        }
        MoniSYLObj obj = cache.get(yybid);
        if(obj != null)
        {
            long now=WeituoDateTimeManager.getInstance().getServerTimeMillis();
            if(StringUtils.isDigits(obj.timestamp))
            {
                Log.debug("lmm.isOutTime","isOutTime: ------------"+now);
                // A record is fresh only while less than EXPIRE_MS has passed. With timestamp
                // 1000000 and server time 2000000 the gap is 1000000, under 1200000, so the result
                // is false. A gap of exactly 1200000 counts as expired, and a missing record or a
                // non-digit timestamp also falls through to true.
                if(EXPIRE_MS > (now-Long.parseLong(obj.timestamp)))
                {
                    return false;
                }
            }
        }
        return true;
    }

    public void mergeData(Map<String, MoniSYLObj> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        Iterator<MoniSYLObj> iterator = data.values().iterator();
        while(iterator.hasNext()){
            MoniSYLObj item = iterator.next();
            // The map's own keys are ignored; each record's yybid becomes the cache key, and
            // records without one are dropped.
            if(!TextUtils.isEmpty(item.yybid))
            {
                cache.put(item.yybid,item);
            }
        }
       // The whole merged cache, not just the new data, is serialized and rewritten to the user's
       // file.
       String content = MoniDataParseUtil.toJsonString(cache);
        writeCacheFile(content);
    }
}
