/*
 * Caches market data at two levels: in-memory groups of CacheModel entries keyed by strings, and
 * files in the internal cache directory, the external cache directory and the K-line directory.
 * Groups are registered with initGroup. After that, putCache and getCacheData find the group from
 * the top 8 bits of a flag built by buildCacheKey. The lower flag bits choose whether work runs on
 * the caller thread or HexinThreadPool, which storage is read or written, or whether the caller's
 * handler stores and fetches instead. Separate helpers save and load fenshi, K-line, self-stock,
 * table and user-info files, and most of them stamp the write time so that loads can reject data
 * from an earlier day. File-name prefixes follow a server-environment setting, and per-prefix
 * counters trigger deletion of the oldest files in batches.
 */
package com.evtanix.ifind.market.detail.model.cache;

import android.content.Context;
import android.text.TextUtils;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.evtanix.ifind.biz.common_utils.FileConfig;
import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.FileManager;
import com.evtanix.interfacemoudle.proxy.callback.MobileDataCacheInterface;
import com.evtanix.middleware.data.ReceiveDataProcess;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.session.MiniDataHead;
import com.evtanix.middleware.session.RspMiniDataHead;
import com.evtanix.middleware.upgrade.MiniDataHeadCreator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 移动级缓存管理器，提供{@linkplain CacheModel}缓存服务，该服务包括内存缓存和文件缓存
 * <br>
 * 使用说明：
 * 1.初始化{@linkplain MobileDataCache}实例
 * 2.若要启用内存缓存，要事先初始化缓存组，具体方法查看 {@linkplain #initGroup(int, String, int, boolean)}
 * 3.保存缓存 {@linkplain #putCache(String, int, MDCCallbackHandleInterface, CacheModel, Object)}
 * <br>
 * 4.获取缓存{@linkplain #getCacheData(String, int, MDCCallbackHandleInterface, Object)}
 * <br>
 * <p/>
 * 启用操作文件缓存相关
 * <p/>
 * 1.分时缓存: 保存 {@linkplain #saveFenshiData(String, byte[])} ，读取 {@linkplain #loadFenshiCurve(String)}
 * <p/>
 * 2.K线缓存：保存{@linkplain #saveKlineCurve(Context, String, EQBasicStockInfo, int, StuffCurveStruct)}
 * ，读取 {@linkplain #loadKlineCurve(String, EQBasicStockInfo, int)}
 */
public class MobileDataCache implements MobileDataCacheInterface {

    /**
     * Passed to the PatchProxy.proxy call at the top of most methods here, static and instance
     * alike. When that call reports isSupported, the method returns the proxy's result and skips
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    private static final String LOG_TAG = "MobileDataCache";

    /**
     * 分组缓存
     */
    public class GroupCacheModel {
        /**
         * Redirect handle for the group's own getCache and putCache, used the same way as the
         * outer class field.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 缓存组名称
         */
        String groupName;

        /**
         * 读取时是否校验数据时效（仅当天数据有效）
         */
        boolean checkTime;

        /**
         * 对应的缓存组唯一id
         */
        int groupKey;
        /**
         * 当前缓存组的缓存最大数量
         */
        int maxCount;
        /**
         * 缓存数据map,该类型是线程安全的哈希表，可以在并发访问条件下使用
         */
        Hashtable<String, CacheModel> cacheMap;
        /**
         * 缓存键值对象{@link CacheModel}保存的key 的有序队列，新增put键值时会将该key追加到队列尾部，清理缓存时从队首取出
         */
        LinkedBlockingQueue<String> keyQueue = new LinkedBlockingQueue<String>();

        /**
         * Fields are filled in by initGroup right after construction. cacheMap stays null until
         * then, and both getCache and putCache treat a null map as a miss or a refusal.
         */
        GroupCacheModel() {
        }

        /**
         * @param key
         * @return
         */
        public CacheModel getCache(String key) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 74767, new Class[]{String.class}, CacheModel.class);
            if (proxyResult.isSupported) {
                return (CacheModel) proxyResult.result;
            }
            // Null and empty keys are turned away before the map is touched, because Hashtable.get
            // throws on a null key. A missing key also yields null.
            if (cacheMap != null && key != null && !"".equals(key) && cacheMap.containsKey(key)) {
                return cacheMap.get(key);
            }
            return null;
        }

        public boolean putCache(String key, CacheModel cacheModel) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, cacheModel}, this, changeQuickRedirect, false, 74766, new Class[]{String.class, CacheModel.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            // The put is refused (false) for a null or empty key, a null model, or a group whose
            // map was never created. So a null value fetched by a callback is simply not cached.
            if (key == null || "".equals(key) || cacheModel == null || cacheMap == null) {
                return false;
            }
            // When the map already holds maxCount entries, the key at the head of keyQueue, the
            // least recently put, is removed before inserting. Example with maxCount 2: putting A,
            // B, then C evicts A and leaves B and C. Lowering maxCount later removes only one
            // entry per put, so the map shrinks gradually.
            if (cacheMap.size() >= maxCount) {
                String oldestKey = keyQueue.poll();
                cacheMap.remove(oldestKey);
            }
            cacheMap.put(key, cacheModel);
            // Removing the key before offering it keeps each key in the queue only once. A re-put
            // key moves to the tail, so it becomes the last candidate for eviction.
            keyQueue.remove(key);
            keyQueue.offer(key);
            return true;
        }
    }


    /**
     * Static registry of raw group ids (1..127) that initGroup has accepted, shared by every
     * instance. groupCaches, by contrast, is per instance and keyed by the shifted id.
     */
    private static HashMap<Integer, Boolean> initializedGroups = new HashMap<Integer, Boolean>();
    /**
     * 缓存组最大缓存数量
     */
    public final static int MAX_GROUP_COUNT = 1000;


    /**
     * Current fenshi file-name prefix. It is static and mutable: the constructor and
     * refreshPrefixes set it, and saveFenshiData, loadFenshiCurve and trimOldFiles read it, so all
     * instances share one value.
     */
    public static String fenshiPrefix = "FENSHI_";
    /**
     * Current K-line prefix. Besides naming K-line files, trimOldFiles compares the prefix it is
     * given against this value to decide between the K-line directory and the internal cache
     * directory.
     */
    public static String klinePrefix = "KLINE_";
    /**
     * 分时文件名前缀
     */
    public final static String FENSHI_PREFIX = "FENSHI_";
    /**
     * K线文件名前缀
     */
    public final static String KLINE_PREFIX = "KLINE_";
    //分时-测试-前缀
    public final static String FENSHI_TEST_PREFIX = "FENSHI_TEST_";
    //K线-测试-前缀
    public final static String KLINE_TEST_PREFIX = "KLINE_TEST_";
    //分时-预发布-前缀
    public final static String FENSHI_PRE_PREFIX = "FENSHI_PRE_";
    //K线-预发布-前缀
    public final static String KLINE_PRE_PREFIX = "KLINE_PRE_";
    //分时-开发-前缀
    public final static String FENSHI_DEVELOP_PREFIX = "FENSHI_DEVELOP_";
    //K线-开发-前缀
    public final static String KLINE_DEVELOP_PREFIX = "KLINE_DEVELOP_";

    /**
     * 服务器环境类型
     */
    public final static int SERVER_TYPE_TEST = 0;
    /**
     * These values are stored under the sp_key_supercall_server setting. getFenshiPrefix and
     * getKlinePrefix map 0, 1 and 3 to the test, develop and pre prefixes. Any other value,
     * including the default 2 used when the setting is absent, maps to the plain prefix.
     */
    public final static int SERVER_TYPE_DEVELOP = 1;
    public final static int SERVER_TYPE_DEFAULT = 2;//默认模式
    public final static int SERVER_TYPE_PRE = 3;//预发布

    /**
     * 当计数缓存文件达到100个时，会去清理一次，每次清理10个缓存
     */
    private static final int MIN_CACHE_COUNT = 100;
    /**
     * Number of oldest files a trim asks FileConfig to delete. After a trim that returns true,
     * callers lower their counter by this amount.
     */
    private static final int CLEAN_BATCH_SIZE = 10;
    /**
     * Count of TABLE_ files, seeded in the constructor by counting the directory and then kept in
     * memory only. saveTableData raises it on each successful write and lowers it after each trim.
     */
    private int tableFileCount = 0;

    /**
     * Count of K-line files in the K-line directory. saveKlineCurve moves it by -1 when it deletes
     * a same-name file, by +1 after a write, and by -CLEAN_BATCH_SIZE after a trim.
     */
    private int klineFileCount = 0;

    /**
     * Count of fenshi files in the internal cache directory, maintained by saveFenshiData the same
     * way tableFileCount is.
     */
    private int fenshiFileCount = 0;
    /**
     * Set once in the constructor. It locates the internal cache, external cache and K-line
     * directories for the instance methods, while the static helpers take a Context from
     * HxModuleManager or HXCommonContext instead.
     */
    private Context context;

    /**
     * 自选缓存文件名
     */
    private static final String SELF_STOCK_FILE = "SELFSTOCK.dat";

    /**
     * 自选缓存(SELFSTOCK8.2)文件名
     */
    private static final String SELF_STOCK_82_FILE = "SELFSTOCK8.2.dat";
    /**
     * 表格缓存文件名前缀
     */
    private static final String TABLE_PREFIX = "TABLE_";

    /**
     * 用户信息缓存名后缀
     */
    private static final String USER_INFO_CACHE_SUFFIX = "user_info_cache.xml";

    public static final int INVALID_KEY = -1;
    /**
     * 分时文件后缀
     */
    public static final String DAT_EXTENSION = ".dat";
    /**
     * 缓存组key（高8位）
     */
    public final static int GROUP_KEY_MASK = 0xFF000000;
    /**
     * 【系统级缓存标识:FLAG位】
     */
    public static final int FLAG_SYNC_CACHE = 0x10;
    /**
     * Low flag bits choose where work runs: FLAG_SYNC_CACHE means the caller thread,
     * FLAG_ASYNC_CACHE means HexinThreadPool. If both are set, sync wins, because putCache and
     * getCacheData test it first.
     */
    public static final int FLAG_ASYNC_CACHE = 0x20;
    /**
     * Selects the external cache directory. For writes, FLAG_CACHE_DIR_READ takes precedence over
     * it. For reads, the internal cache directory is tried first and this location only when that
     * read found nothing.
     */
    public static final int FLAG_FILE_READ = 0x40;
    /**
     * Selects the internal cache directory (context.getCacheDir()) for both reads and writes.
     */
    public static final int FLAG_CACHE_DIR_READ = 0x80;
    /**
     * Hands storage to the caller's handler: writes go to onStore and reads to fetch, with no file
     * access.
     */
    public static final int FLAG_CALLBACK_ONLY = 0x100;

    /**
     * 【用户级缓存标识:FLAG位】
     */
    public final static int USER_FLAG_MASK = 0x00F;

    private final static String ACCOUNT_CACHE_FILE = "weituo_user_account_cache.dat";

    private final static String RSA_PUBLIC_KEY_FILE = "RSAPUBLICKEYOFMYTRADEPOST.dat";

    //横竖屏走势缓存文件名
    private static final String PORTRAIT_PREFIX = "PORTRAIT_";
    private static final String LANDSCAPE_PREFIX = "LANDSCAPE_";


    // 缓存组集合
    private HashMap<Integer, GroupCacheModel> groupCaches = new HashMap<Integer, GroupCacheModel>(256);

    /**
     * 构建缓存key(所有的缓存在确定缓存组后，只需要构建采用使用{@linkplain GroupCacheModel}缓存的模式和缓存对象的key即可)
     *
     * @param groupKey
     * @param sysFlag
     * @param userFlag
     * @return
     */
    public static int buildCacheKey(int groupKey, int sysFlag, int userFlag) {
        // The group id goes into bits 24-31, sysFlag is ORed in unmasked, and only the low 4 bits
        // of userFlag survive. Example: buildCacheKey(3, FLAG_SYNC_CACHE | FLAG_CACHE_DIR_READ,
        // 0x15) = 0x03000000 | 0x90 | 0x5 = 0x03000095. sysFlag must stay below bit 24 or it
        // changes the group byte. From group 128 upward the int is negative, which putCache and
        // getCacheData reject.
        return ((groupKey << 24) | sysFlag | (userFlag & 0x00F));
    }


    public MobileDataCache(FileManager ConfigManager, Context context) {
        this.context = context;
        // The static prefixes are refreshed from the server setting before counting, so the
        // counters reflect files of the current environment only.
        fenshiPrefix = getFenshiPrefix();
        klinePrefix = getKlinePrefix();
        int n = FileConfig.countFilesInDirWithPrefix(fenshiPrefix, context.getCacheDir());
        // Any negative result from the directory count is treated as zero, so the counter starts
        // at a valid value.
        fenshiFileCount = Math.max(n, 0);
        String klineDir = FileConfig.getKlineDir(context);

        // The K-line count is skipped when FileConfig has no K-line path; klineFileCount then
        // stays 0.
        if (!TextUtils.isEmpty(klineDir)) {
            n = FileConfig.countFilesInDirWithPrefix(klinePrefix, new File(klineDir));
            klineFileCount = Math.max(n, 0);
        }

        n = FileConfig.countFilesInDirWithPrefix(TABLE_PREFIX, context.getCacheDir());
        tableFileCount = Math.max(n, 0);
        //确认缓存目录是否存在，没有则新建
        FileConfig.ensureKlineDirExists(context);
        FileConfig.ensureDownloadDirExists();
    }

    /**
     * 根据当前服务器环境刷新分时/K线文件名前缀
     */
    public void refreshPrefixes() {
        // Call this after the server setting changes; until then the static prefixes keep the
        // value read earlier. The file counters are not recounted here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74724, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        fenshiPrefix = getFenshiPrefix();
        klinePrefix = getKlinePrefix();
    }

    /**
     * 获取分时路径前缀
     */
    public static String getFenshiPrefix() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 74728, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Reads the environment from the sp_file_extral_setting preferences, falling back to
        // SERVER_TYPE_DEFAULT. Any value not matched below falls through to the plain FENSHI_
        // prefix.
        int serverModel = SPConfig.readInt(HXCommonContext.getAppContext(), "sp_file_extral_setting", "sp_key_supercall_server", SERVER_TYPE_DEFAULT);
        if (serverModel == SERVER_TYPE_DEVELOP) {
            return MobileDataCache.FENSHI_DEVELOP_PREFIX;
        } else if (serverModel == SERVER_TYPE_PRE) {
            return MobileDataCache.FENSHI_PRE_PREFIX;
        } else if (serverModel == SERVER_TYPE_TEST) {
            return MobileDataCache.FENSHI_TEST_PREFIX;
        } else { //正式
            return MobileDataCache.FENSHI_PREFIX;
        }
    }

    /**
     * 获取K线路径前缀
     */
    public static String getKlinePrefix() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 74729, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Same mapping as getFenshiPrefix but for K-line prefixes. Keep the two methods in step so
        // fenshi and K-line files switch environments together.
        int serverModel = SPConfig.readInt(HXCommonContext.getAppContext(), "sp_file_extral_setting", "sp_key_supercall_server", SERVER_TYPE_DEFAULT);
        if (serverModel == SERVER_TYPE_DEVELOP) {
            return MobileDataCache.KLINE_DEVELOP_PREFIX;
        } else if (serverModel == SERVER_TYPE_PRE) {
            return MobileDataCache.KLINE_PRE_PREFIX;
        } else if (serverModel == SERVER_TYPE_TEST) {
            return MobileDataCache.KLINE_TEST_PREFIX;
        } else { //正式
            return MobileDataCache.KLINE_PREFIX;
        }
    }

    public static boolean allNotNull(Object... arr) {
        // A null or zero-length array gives false, so a call with no arguments fails. Otherwise
        // the result is true only when no element is null. Example: allNotNull(info, null) is
        // false.
        if (arr == null || arr.length <= 0) {
            return false;
        }
        for (Object object : arr) {
            if (object == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads the layout written by writeBytesToFile: a Kryo Long write time followed by a Kryo
     * byte[] holding a whole response packet. With needCheckTime, data written on another calendar
     * day yields null. The packet head is parsed to find where the body starts and which parser to
     * use. Any exception is logged and turned into null.
     */
    private static StuffBaseStruct loadStruct(String fileName, boolean needCheckTime) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileName, new Byte(needCheckTime ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 74745, new Class[]{String.class, Boolean.TYPE}, StuffBaseStruct.class);
        if (proxyResult.isSupported) {
            return (StuffBaseStruct) proxyResult.result;
        }
        // Opened through FileUtils with the application context, not this.context, which lets this
        // static method serve the static and instance callers alike.
        InputStream inputStream = FileUtils.openCacheFileInput(HXCommonContext.getAppContext(), fileName);
        if (inputStream == null) {
            return null;
        }

        Input input = null;
        long updateTime;
        StuffBaseStruct struct;
        byte[] data = null;
        try {
            final Kryo kryo = new Kryo();

            input = new Input(inputStream);

            // The write time is always the first object, matching the order writeBytesToFile uses.
            // It is read before the day check because the check needs it.
            updateTime = kryo.readObject(input, Long.class);

            if (needCheckTime) {
                if (!isSameDay(updateTime)) {
                    return null;
                }
            }

            // Nothing left after the time stamp means there is no packet, so null is returned
            // without parsing.
            if (input.available() <= 0) {
                return null;
            }
            data = kryo.readObject(input, byte[].class);

            int dataLen = 0;
            if (data != null) {
                dataLen = data.length;
            }
            // The head is parsed from offset 0 over the whole packet. A null payload is passed
            // with length 0.
            MiniDataHead dataHead = MiniDataHeadCreator.parseResponseHead(data, 0, dataLen);
            int headLen = 0;
            // A response-type head occupies 26 bytes and any other head 24, and the body length
            // excludes it. Example: a 1000-byte packet with a response head gives headLen 26 and a
            // body length of 974.
            if (dataHead instanceof RspMiniDataHead) {
                headLen = 26;
                dataLen = dataLen - 26;
            } else {
                headLen = 24;
                dataLen = dataLen - 24;
            }

            // Only the low 4 bits of the head type select the parser. Types 0, 1 and 3 use
            // parseStruct, 9 uses parseExtendedStruct, and any other value gives null.
            int baseFrameId = dataHead.getType() & 0x000f;
            switch (baseFrameId) {
                case 0x00:
                case 0x01:
                case 0x03:
                    // Only structs from this branch are marked as local data and given the stored
                    // write time. Structs from the extended branch are returned without those
                    // marks.
                    struct = ReceiveDataProcess.parseStruct(data, headLen, dataLen, dataHead, false, data);
                    if (struct != null) {
                        struct.setLocalData(true);
                        struct.setUpdateTime(updateTime);
                    }
                    return struct;
                case 0x09:
                    return ReceiveDataProcess.parseExtendedStruct(data, headLen, dataLen, dataHead);
                default:
                    return null;
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        } finally {
            // Closing the Kryo Input also closes the file stream it wraps. That is why only input
            // is closed here.
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                    Log.printStackTrace(e);
                }
            }
        }

    }

    /**
     * Performs the read half of getCacheData after the memory lookup has missed. It returns true
     * once the handler has been called with a result, which may be null, and false only when no
     * handler was given. Any data found is put into the group's memory cache so later reads hit
     * memory.
     */
    private boolean dispatchCacheRead(final String key, final int clientFlag, final MDCCallbackHandleInterface<CacheModel> outerHandler, final Object tag, final GroupCacheModel groupModel) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, new Integer(clientFlag), outerHandler, tag, groupModel}, this, changeQuickRedirect, false, 74757, new Class[]{String.class, Integer.TYPE, MDCCallbackHandleInterface.class, Object.class, GroupCacheModel.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // In callback-only mode the handler's fetch supplies the model, with fileFirst false. A
        // null model is not cached, because GroupCacheModel.putCache refuses it, but it is still
        // passed to onResult.
        if ((clientFlag & FLAG_CALLBACK_ONLY) == FLAG_CALLBACK_ONLY) {
            if (outerHandler != null) {
                CacheModel cacheModel = outerHandler.fetch(key, clientFlag, tag, false);
                if (groupModel != null) {
                    groupModel.putCache(key, cacheModel);
                }
                outerHandler.onResult(clientFlag, cacheModel, tag);
                return true;
            }
        } else {
            byte[] fileBuff = null;
            // Both file reads need the group, because its checkTime decides whether a file from an
            // earlier day counts. The external directory is tried only when the internal one
            // returned nothing.
            if (((clientFlag & FLAG_CACHE_DIR_READ) == FLAG_CACHE_DIR_READ) && groupModel != null) {
                fileBuff = readBytesFromCacheDir(key, groupModel.checkTime);
            }

            if ((clientFlag & FLAG_FILE_READ) == FLAG_FILE_READ && fileBuff == null && groupModel != null) {
                fileBuff = readBytesFromSdCard(key, groupModel.checkTime);
            }
            if (outerHandler != null) {
                CacheModel cache = null;
                // fileBuff can be non-null only when groupModel was non-null, so reading
                // groupModel.checkTime here cannot hit a null group. The bytes are wrapped
                // unparsed, and the model inherits the group's day-check setting.
                if (fileBuff != null) {
                    cache = new CacheModel();
                    cache.buffer = fileBuff;
                    cache.key = key;
                    cache.checkTime = groupModel.checkTime;
                    groupModel.putCache(key, cache);
                }
                // On a miss the handler receives null, so the caller is told the read finished
                // either way.
                outerHandler.onResult(clientFlag, cache, tag);
                return true;
            }
        }
        return false;
    }

    //-------------------------------mobile 方法 读写等操作------------------------------------

    /**
     * 从缓存文件中读取缓存的原始字符串数据
     *
     * @param fileName 文件名，如dataXXX
     * @return 读取的数据字节，文件不存在或者文件无记录时，返回null
     */
    private byte[] readBytesFromCacheDir(String fileName, boolean needCheckTime) {
        // Reads files in writeBuffer's layout: an 8-byte big-endian long written by
        // DataOutputStream, then raw bytes. With needCheckTime, a time from another day gives
        // null, and an empty body gives null. On an IOException the result stays null and the
        // stream is still closed in finally.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileName, new Byte(needCheckTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 74759, new Class[]{String.class, Boolean.TYPE}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        byte[] resultBuffer = null;
        if (fileName == null) {
            return null;
        }
        InputStream inputStream = null;
        try {
            inputStream = FileConfig.openCacheInputStream(context, fileName);// 文件输入流
            if (inputStream == null) {
                return null;
            }
            DataInputStream inputDS = new DataInputStream(inputStream);
            // readLong consumes exactly the 8 bytes that writeBuffer's writeLong produced, so what
            // follows is the body.
            long updateTime = inputDS.readLong();
            if (needCheckTime) {
                if (!isSameDay(updateTime)) {
                    return null;
                }
            }

            // The body size is taken from available() on the stream after the time stamp, and a
            // single read fills the buffer.
            int len = inputDS.available();
            if (len <= 0) {
                return null;
            }
            resultBuffer = new byte[len];
            inputDS.read(resultBuffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return resultBuffer;
    }

    /**
     * 从外部缓存目录的文件中读取缓存的原始字符串数据
     *
     * @param fileName 文件名，如dataXXX
     * @return 读取的数据字节，文件不存在或者文件无记录时，返回null
     */
    private byte[] readBytesFromSdCard(String fileName, boolean needCheckTime) {
        // Same layout and rules as readBytesFromCacheDir, but the file is read from the external
        // cache directory, and only when FileConfig reports the K-line storage as available.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileName, new Byte(needCheckTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 74758, new Class[]{String.class, Boolean.TYPE}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        byte[] resultBuffer = null;
        if (fileName == null) {
            return null;
        }
        DataInputStream inputDS = null;
        FileInputStream inputStream = null;
        String fileDir = "";
        // When storage is unavailable, fileDir stays empty. A File with an empty path does not
        // exist, so the method returns null below.
        if (FileConfig.isKlineStorageAvailable()) {
            fileDir = FileUtils.getExternalCacheDir(context).getAbsolutePath() + File.separator + fileName;
        }
        File file = new File(fileDir);
        if (!file.exists()) {
            return null;
        }

        try {
            inputStream = new FileInputStream(file);
            inputDS = new DataInputStream(inputStream);
            long updateTime = inputDS.readLong();
            if (needCheckTime) {
                if (!isSameDay(updateTime)) {
                    return null;
                }
            }

            int len = inputDS.available();
            if (len <= 0) {
                return null;
            }
            resultBuffer = new byte[len];
            inputDS.read(resultBuffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed here only when the DataInputStream was created. If opening
            // the FileInputStream itself threw, neither was set.
            if (inputDS != null) {
                try {
                    inputDS.close();
                    inputStream.close();
                } catch (Exception e) {
                }
            }
        }
        return resultBuffer;
    }


    /**
     * 向文件缓存中写入原始字符串数据
     *
     * @param filename 缓存文件名
     * @param b        字符串原始数据
     */
    private static boolean writeBytesToFile(String filename, byte[] b) {
        // Static and shared by saveFenshiData, saveTableData, saveSelfStock, saveSelfStock82 and
        // putCache(String, byte[]). It takes its Context from HxModuleManager's market result
        // rather than the instance field. It returns false when no stream can be opened or Kryo
        // throws, and true once the data is flushed.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{filename, b}, null, changeQuickRedirect, true, 74746, new Class[]{String.class, byte[].class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        boolean result = false;
        Context context = (Context) HxModuleManager.getInstance().getResult("market", new ModuleEvent(1));

        // The stream comes from FileConfig's cache-output helper, so these files live where
        // loadStruct's FileUtils.openCacheFileInput looks for them.
        OutputStream strm = FileConfig.openCacheOutputStream(context, filename);
        if (strm == null) {
            return false;
        }
        Output output = new Output(strm);
        try {
            // Every file written here holds the write time followed by the raw bytes, both
            // encoded by Kryo in the form loadStruct reads.
            final Kryo kryo = new Kryo();
            final long updateTime = System.currentTimeMillis();
            kryo.writeObject(output, updateTime);
            kryo.writeObject(output, b);
            output.flush();
            result = true;
        } catch (Exception e) {
            result = false;
        } finally {
            try {
                // Closing the Kryo Output flushes it and closes the underlying file stream. Close
                // errors are ignored and do not change the result.
                output.close();
            } catch (Exception e) {
            }
        }
        return result;
    }


    /**
     * Write half of putCache. In callback-only mode the model goes to handler.onStore with a null
     * tag, whatever tag putCache received, and the result is false without a handler. Otherwise
     * the internal cache directory is used when FLAG_CACHE_DIR_READ is set, else the external
     * directory for FLAG_FILE_READ. With neither flag, or on an IOException, the result is false.
     */
    private boolean saveCacheModel(final String key, final int flag, final MDCCallbackHandleInterface handler, CacheModel model) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, new Integer(flag), handler, model}, this, changeQuickRedirect, false, 74749, new Class[]{String.class, Integer.TYPE, MDCCallbackHandleInterface.class, CacheModel.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if ((flag & FLAG_CALLBACK_ONLY) == FLAG_CALLBACK_ONLY) {
            if (handler != null) {
                handler.onStore(key, flag, model, null);
                return true;
            }
            return false;
        }
        try {
            if ((flag & FLAG_CACHE_DIR_READ) == FLAG_CACHE_DIR_READ) {
                return saveToCacheDir(key, model);
            } else if ((flag & FLAG_FILE_READ) == FLAG_FILE_READ) {
                return saveToSdCard(key, model);
            }
        } catch (IOException e) {
        }
        return false;
    }

    /**
     * 把数据流写入到文件中
     *
     * @param outputStream
     * @param b
     * @param needCheckTime
     * @return
     */
    private boolean writeBuffer(final OutputStream outputStream, byte[] b, boolean needCheckTime) {
        // Writes the DataOutputStream layout read by readBytesFromCacheDir and
        // readBytesFromSdCard: an 8-byte write time, then b unchanged. Both streams are closed
        // before returning, so the caller must not use outputStream afterwards.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{outputStream, b, new Byte(needCheckTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 74754, new Class[]{OutputStream.class, byte[].class, Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (outputStream == null) {
            return false;
        }
        boolean result = false;
        DataOutputStream outputDS = new DataOutputStream(outputStream);
        try {
            // The leading timestamp is always written, because the readers take the first 8 bytes
            // as the write time.
            final long updateTime = System.currentTimeMillis();
            outputDS.writeLong(updateTime);

            // writeModelToFile only calls this with a non-null buffer, so b is never null here.
            outputDS.write(b);
            outputDS.flush();
            result = true;
        } catch (IOException e) {
            result = false;
        } finally {
            try {
                outputDS.close();
                outputStream.close();
            } catch (IOException e) {
            }
        }
        return result;
    }


    /**
     * @param outputFile
     * @param model
     * @return
     * @throws IOException
     */
    private boolean writeModelToFile(final File outputFile, CacheModel model) throws IOException {
        // Bytes take precedence over an object value. A model with a buffer is written in the
        // time-stamped layout. A model with only a value is written by Java serialization with no
        // leading time. A model with neither leaves the freshly created empty file in place and
        // returns false.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{outputFile, model}, this, changeQuickRedirect, false, 74752, new Class[]{File.class, CacheModel.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Creating the FileOutputStream truncates or creates the file before the model's contents
        // are checked.
        final OutputStream os = new FileOutputStream(outputFile);
        if (model.getBuffer() != null) {
            return writeBuffer(os, model.getBuffer(), model.isCheckTime());
        } else if (model.getValue() != null) {
            return writeObjectToStream(os, model.getValue());
        } else {
            os.close();
        }
        return false;
    }

    /**
     * 把一个对象写到输出流中
     *
     * @param os 流
     * @return
     */
    private boolean writeObjectToStream(final OutputStream os, Object value) {
        // The value must be Serializable. Otherwise writeObject throws NotSerializableException,
        // an IOException, which is caught here and gives false. os is closed in every case.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{os, value}, this, changeQuickRedirect, false, 74753, new Class[]{OutputStream.class, Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (os != null) {
            ObjectOutputStream oos = null;
            try {
                oos = new ObjectOutputStream(os);
                oos.writeObject(value);
                oos.flush();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    os.close();
                    if (oos != null) {
                        oos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 保存缓存到缓存目录中
     *
     * @param key
     * @param model
     * @return
     * @throws IOException
     */
    private boolean saveToCacheDir(final String key, final CacheModel model) throws IOException {
        // Replaces any file at cacheDir/key. Parent directories are created first, so keys may
        // contain path separators. The old file is deleted, then writeModelToFile writes a fresh
        // one. A null model or a null or empty key returns false before touching disk.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, model}, this, changeQuickRedirect, false, 74751, new Class[]{String.class, CacheModel.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (model == null || key == null || "".equals(key)) {
            return false;
        }
        String path = null;
        if (context != null) {
            path = context.getCacheDir() + File.separator + key;
        }
        final File outputFile = new File(path);
        if (outputFile.getParentFile() != null && !outputFile.getParentFile().exists()) {
            outputFile.getParentFile().mkdirs();
        }
        if (outputFile.exists()) {
            outputFile.delete();
        }
        return writeModelToFile(outputFile, model);
    }

    /**
     * 保存缓存到外部缓存目录中
     *
     * @param key
     * @param model
     * @return
     * @throws IOException
     */
    private boolean saveToSdCard(final String key, final CacheModel model) throws IOException {
        // Same replace-and-write steps as saveToCacheDir, under the external cache directory. It
        // returns false when FileConfig reports the K-line storage unavailable.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, model}, this, changeQuickRedirect, false, 74750, new Class[]{String.class, CacheModel.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (model == null || key == null || "".equals(key)) {
            return false;
        }
        String fileDir = "";
        if (!FileConfig.isKlineStorageAvailable()) {
            return false;
        }
        fileDir = FileUtils.getExternalCacheDir(context).getAbsolutePath() + File.separator + key;
        final File outputFile = new File(fileDir);
        if (outputFile.getParentFile() != null && !outputFile.getParentFile().exists()) {
            outputFile.getParentFile().mkdirs();
        }
        if (outputFile.exists()) {
            outputFile.delete();
        }
        return writeModelToFile(outputFile, model);
    }

    /**
     * 缓存文件是否存在
     *
     * @param key
     * @return 是否存在
     */
    private boolean hasCacheFile(final String key, int sourceTypeFlag) {
        // Checks only the locations whose read bits are set in sourceTypeFlag and returns true if
        // either holds the key. A flag of zero or below, or a null or empty key, gives false. A
        // flag with neither location bit, such as pure callback-only, also gives false.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, new Integer(sourceTypeFlag)}, this, changeQuickRedirect, false, 74756, new Class[]{String.class, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (key == null || "".equals(key) || sourceTypeFlag <= 0) {
            return false;
        }
        boolean isCacheDirExisted = false;
        boolean isFileDirExisted = false;
        if ((sourceTypeFlag & FLAG_CACHE_DIR_READ) == FLAG_CACHE_DIR_READ) {
            String path = null;
            if (context != null) {
                path = context.getCacheDir() + File.separator + key;
            }
            File file = new File(path);
            isCacheDirExisted = file.exists();
        }

        if ((sourceTypeFlag & FLAG_FILE_READ) == FLAG_FILE_READ) {
            if (FileConfig.isKlineStorageAvailable()) {
                // The path here is the K-line directory string concatenated directly with the key,
                // with no separator added.
                String fileDir = FileConfig.getKlineDir(context) + key;
                File file = new File(fileDir);
                isFileDirExisted = file.exists();
            }
        }

        return (isCacheDirExisted || isFileDirExisted);
    }


    /**
     * 检查缓存文件数并删除一部分文件
     *
     * @param prefix
     * @param fileCount
     * @return 返回是否执行清理动作
     */
    private static boolean trimOldFiles(String prefix, int fileCount) {
        // Does nothing below MIN_CACHE_COUNT (100) counted files. At 100 or more, it asks
        // FileConfig to delete CLEAN_BATCH_SIZE oldest files with the prefix and returns what
        // deleteOldestFiles returns. Example: a fenshi counter at 100 triggers a trim, and if it
        // returns true, saveFenshiData lowers the counter to 90 before adding the new file.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{prefix, new Integer(fileCount)}, null, changeQuickRedirect, true, 74741, new Class[]{String.class, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (fileCount < MIN_CACHE_COUNT) {
            return false;
        }
        Context context = (Context) HxModuleManager.getInstance().getResult("market", new ModuleEvent(1));
        File file = null;
        // Only a prefix equal to the current klinePrefix is trimmed in the K-line directory.
        // Fenshi, TABLE_ and any other prefix are trimmed in the internal cache directory.
        if (prefix.equals(klinePrefix)) {
            file = new File(FileConfig.getKlineDir(context));
        } else {
            file = context.getCacheDir();
        }
        return FileConfig.deleteOldestFiles(file, prefix, CLEAN_BATCH_SIZE);
    }


    /**
     * 比较时间戳是否和当前时间是同一天,该方法用于在分时，K线缓存中判断是否读取前日数据
     *
     * @param dateTime
     * @return
     */
    private static boolean isSameDay(long dateTime) {
        // Compares year, month and day of month of now and of dateTime, in Calendar's default time
        // zone. So a cache written at 23:59 is rejected at 00:00 the next day, while 09:30 and
        // 15:00 of the same date give true.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(dateTime)}, null, changeQuickRedirect, true, 74744, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        final int yearNow = calendar.get(Calendar.YEAR);
        final int monthNow = calendar.get(Calendar.MONTH);
        final int dayNow = calendar.get(Calendar.DAY_OF_MONTH);

        calendar.setTimeInMillis(dateTime);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        if ((year == yearNow) && (month == monthNow) && (day == dayNow)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 构建K线文件名,加入股票名称
     * 格式:前缀_股票代码_股票名称_K线周期.dat
     *
     * @param eqStkInfo 这里期望股票名称不带空格
     * @param period
     * @return
     */
    public static String buildKlineFileName(EQBasicStockInfo eqStkInfo, int period) {
        // Produces prefix + code + "_" + name + "_" + period + ".dat". With a null info, both
        // parts become the text null. Example with the plain prefix: code 600000, name ABC, period
        // 5 give KLINE_600000_ABC_5.dat. The prefix is read from the setting on each call, not
        // from the static klinePrefix. This pattern includes the name, while loadKlineCurve and
        // saveKlineCurve build code_market_period names.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{eqStkInfo, new Integer(period)}, null, changeQuickRedirect, true, 74730, new Class[]{EQBasicStockInfo.class, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String code = null;
        String name = null;
        if (eqStkInfo != null) {
            code = eqStkInfo.mStockCode;
            name = eqStkInfo.mStockName;
        }
        return getKlinePrefix() + code + "_" + name + "_" + period + DAT_EXTENSION;
    }

    /**
     * 初始化分组缓存key集合<br>
     * (缓存的key通过groupKey来区分，key的总值用int类型表示，最高的8位用做groupKey:)
     *
     * @param groupKey 标识一组缓存，确定该组缓存时，需要设置groupKey，更新或者读取时，只用调用{@linkplain #putCache(String, int, MDCCallbackHandleInterface, CacheModel, Object)}
     *                 和{@linkplain #getCacheData(String, int, MDCCallbackHandleInterface, Object)}
     * @param groupName
     * @param maxCacheCount 缓存组上限
     * @param checkTime     读取时是否校验缓存为当天数据
     * @see #buildCacheKey(int, int, int)
     */
    public boolean initGroup(final int groupKey, final String groupName, final int maxCacheCount, final boolean checkTime) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(groupKey), groupName, new Integer(maxCacheCount), new Byte(checkTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 74747, new Class[]{Integer.TYPE, String.class, Integer.TYPE, Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Group id 5 becomes key 0x05000000 in groupCaches. That is the same value putCache and
        // getCacheData obtain by masking a flag built with buildCacheKey(5, ...).
        final int newKey = GROUP_KEY_MASK & (groupKey << 24);
        // A repeat call for an id that was already registered and whose group exists in this
        // instance returns true at once. Later calls cannot change that group's size, name or
        // checkTime. The registry is static, so it is shared by all instances.
        if (initializedGroups.containsKey(groupKey) && groupCaches.containsKey(newKey)) {
            return true;
        }
        // Valid input is groupKey 1..127 and maxCacheCount 1..1000. Anything else throws.
        if (groupKey <= 0 || groupKey > 127 || maxCacheCount <= 0 || maxCacheCount > MAX_GROUP_COUNT) {
            throw new Exception("initCacheMap:param error");
        }
        // The id is recorded in the shared registry before the group is built or updated, so later
        // calls on this instance take the early return above.
        initializedGroups.put(groupKey, true);
        //如果缓存已经存在，则不新建缓存，只更新缓存数据
        if (groupCaches.containsKey(newKey) && groupCaches.get(newKey) != null) {
            GroupCacheModel model = groupCaches.get(newKey);
            if (model.maxCount != maxCacheCount) {
                model.maxCount = maxCacheCount;
            }
            if (groupName != null && !groupName.equals(model.groupName)) {
                model.groupName = groupName;
            }

            if (model.cacheMap == null) {
                model.cacheMap = new Hashtable<String, CacheModel>(maxCacheCount);
            }

            if (model.checkTime != checkTime) {
                model.checkTime = checkTime;
            }
            return true;
        } else {
            // A new group gets a Hashtable sized to maxCacheCount, with groupKey holding the
            // shifted key. Putting it into groupCaches is what lets putCache and getCacheData find
            // it.
            GroupCacheModel model = new GroupCacheModel();
            model.maxCount = maxCacheCount;
            model.groupName = groupName;
            model.groupKey = newKey;
            model.cacheMap = new Hashtable<String, CacheModel>(maxCacheCount);
            model.checkTime = checkTime;
            //新建的缓存结构加入到缓存集合中进行统一管理
            groupCaches.put(newKey, model);
            return true;
        }
    }


    /**
     * @param flag 需要包含上系统级缓存标识，未携带时不执行保存
     * @return
     */
    public boolean putCache(final String key, final int flag, final MDCCallbackHandleInterface handler, final CacheModel model, final Object tag) {
        // The memory store happens first and synchronously whenever the group exists; only then
        // does the file or callback store run, as the sync and async bits direct. Without a group
        // the result is false and nothing is written. With neither bit set the result is false
        // too, though the memory copy is kept. Example: flag 0x03000090 (group 3, sync, internal
        // directory) stores the model in group 3's map and returns the result of writing
        // cacheDir/key.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, new Integer(flag), handler, model, tag}, this, changeQuickRedirect, false, 74748, new Class[]{String.class, Integer.TYPE, MDCCallbackHandleInterface.class, CacheModel.class, Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        final int groupKey = GROUP_KEY_MASK & flag;
        boolean result = false;
        // A zero group byte gives 0, and a group byte of 128 or more gives a negative int. Both
        // count as no group.
        if (groupKey <= 0) {
            return result;
        }
        GroupCacheModel groupModel = null;
        if (groupCaches.containsKey(groupKey)) {
            groupModel = groupCaches.get(groupKey);
        }
        if (groupModel != null) {
            // The model's own checkTime is overwritten with the group's setting, so files written
            // from it and reads through dispatchCacheRead apply the group's day check.
            model.setCheckTime(groupModel.checkTime);
            groupModel.putCache(key, model);
        }
        if (groupModel == null) {
            return result;
        }

        if ((flag & FLAG_SYNC_CACHE) == FLAG_SYNC_CACHE) {
            return saveCacheModel(key, flag, handler, model);
        } else if ((flag & FLAG_ASYNC_CACHE) == FLAG_ASYNC_CACHE) {
            // The async write's result is discarded, and the method reports true before the write
            // has run.
            HexinThreadPool.getInstance().execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74764, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    saveCacheModel(key, flag, handler, model);
                }
            });
            return true;
        }
        return result;
    }

    /**
     * 该结果回调可能出现在子线程中
     *
     * @param key
     * @param flag
     * @param outerHandler
     * @param tag
     * @return
     */
    public boolean getCacheData(final String key, final int flag, final MDCCallbackHandleInterface outerHandler, final Object tag) {
        // Memory comes first: a hit calls onResult at once on the caller thread and returns true.
        // On a miss, it checks whether a file exists for the read bits in flag; with none, it
        // sends null to onResult and returns false. Otherwise dispatchCacheRead runs on the caller
        // thread (sync) or on the pool (async, returning true at once). Callback-only reads
        // therefore reach fetch only when a location bit is also set and that file exists.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, new Integer(flag), outerHandler, tag}, this, changeQuickRedirect, false, 74755, new Class[]{String.class, Integer.TYPE, MDCCallbackHandleInterface.class, Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        final int groupKey = GROUP_KEY_MASK & flag;
        // Without a handler there is nobody to deliver a result to, so the lookup is skipped and
        // false is returned.
        if (groupKey <= 0 || outerHandler == null) {
            return false;
        }
        GroupCacheModel groupModel = null;
        if (groupCaches.containsKey(groupKey)) {
            groupModel = groupCaches.get(groupKey);
            if (groupModel != null) {
                CacheModel model = groupModel.getCache(key);//第一次查询缓存
                if (model != null) {
                    outerHandler.onResult(flag, model, tag);
                    return true;
                }
            }
        }

        // This only logs; the method goes on. With a null group, dispatchCacheRead skips both file
        // reads, because they need the group's checkTime, and the handler gets null.
        if (groupModel == null || groupModel.cacheMap == null) {
            Log.error(LOG_TAG, "groupModel or childMap is null:key=" + key + ",groupKey=" + groupKey + ":如果出现这种情况则说明initCacheMap 没有调用或者是调用时出现错误!!");
        }

        // hasCacheFile receives the full flag, but it tests only the two location bits, so the
        // group byte and other bits do not affect it.
        if (!hasCacheFile(key, flag)) {
            outerHandler.onResult(flag, null, tag);//查询不到，要把该值置为空到界面上
            return false;
        }
        final GroupCacheModel cacheModel = groupModel;
        if ((flag & FLAG_SYNC_CACHE) == FLAG_SYNC_CACHE) {
            return dispatchCacheRead(key, flag, outerHandler, tag, cacheModel);
        } else if ((flag & FLAG_ASYNC_CACHE) == FLAG_ASYNC_CACHE) {
            // The group reference is captured as a final local so the worker thread uses the group
            // found here. onResult then runs on a pool thread.
            HexinThreadPool.getInstance().execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74765, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    dispatchCacheRead(key, flag, outerHandler, tag, cacheModel);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * 扩展的交易缓存读取接口
     *
     * @param key
     */
    @Override
    public StuffTableStruct getCache(String key) {
        // Reads a file written by putCache(String, byte[]) through loadStruct with no same-day
        // check. The result is returned only if it parses to a table struct; a missing file or any
        // other struct type gives null.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 74761, new Class[]{String.class}, StuffTableStruct.class);
        if (proxyResult.isSupported) {
            return (StuffTableStruct) proxyResult.result;
        }
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        StuffBaseStruct struct = loadStruct(key, false);
        if (struct instanceof StuffTableStruct) {
            return (StuffTableStruct) struct;
        } else {
            return null;
        }
    }

    /**
     * 扩展的交易缓存存入接口
     *
     * @param key
     * @param buff
     */
    @Override
    public void putCache(String key, byte[] buff) {
        // Writes the bytes under the key through writeBytesToFile, and the write result is
        // dropped. These files are not counted by any counter, so trimOldFiles does not remove
        // them.
        if (PatchProxy.proxy(new Object[]{key, buff}, this, changeQuickRedirect, false, 74762, new Class[]{String.class, byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (buff == null || TextUtils.isEmpty(key)) {
            return;
        }
        writeBytesToFile(key, buff);
    }

    /**
     * 扩展的删除接口
     *
     * @param key
     */
    @Override
    public void removeCache(String key) {
        // Only a null key is rejected; an empty key is passed on to FileUtils.deleteCacheFile with
        // the application context.
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 74763, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (key == null) {
            return;
        }
        FileUtils.deleteCacheFile(HXCommonContext.getAppContext(), key);
    }

    // -------------------------------- 文件缓存-----------------------------


    /**
     * 保存分时缓存数据到文件中 调用文件存储到缓存目录下
     * （缓存文件达到100个时会触发清理）
     *
     * @param entrustWay
     * @param buffer
     */
    public void saveFenshiData(String entrustWay, byte[] buffer) {
        // Trims first, then writes fenshiPrefix + entrustWay, raising the counter only when the
        // write succeeds. Example: a counter of 100 becomes 90 after a successful trim, then 91
        // after the write. Rewriting an existing name also adds one.
        if (PatchProxy.proxy(new Object[]{entrustWay, buffer}, this, changeQuickRedirect, false, 74731, new Class[]{String.class, byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (entrustWay == null || buffer == null) {
            return;
        }
        //删除判定策略
        if (trimOldFiles(fenshiPrefix, fenshiFileCount)) {
            fenshiFileCount -= CLEAN_BATCH_SIZE;
        }


        boolean result = writeBytesToFile(fenshiPrefix + entrustWay, buffer);
        fenshiFileCount = fenshiFileCount + (result ? 1 : 0);
    }

    /**
     * 读取分时缓存数据
     *
     * @param eqStkInfo
     * @return 特定证券代码的分时缓存数据
     */
    public StuffCurveStruct loadFenshiCurve(String eqStkInfo) {
        // Uses the same prefix + key name as saveFenshiData and the same-day check, so a file from
        // an earlier day returns null. A file that does not parse to a curve struct also returns
        // null.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{eqStkInfo}, this, changeQuickRedirect, false, 74727, new Class[]{String.class}, StuffCurveStruct.class);
        if (proxyResult.isSupported) {
            return (StuffCurveStruct) proxyResult.result;
        }
        StuffCurveStruct result = null;
        if (eqStkInfo == null) {
            return null;
        }

        StuffBaseStruct struct = loadStruct(fenshiPrefix + eqStkInfo, true);

        if (struct instanceof StuffCurveStruct) {
            result = (StuffCurveStruct) struct;
        }
        return result;
    }

    /**
     * Returns null for a null info, unavailable K-line storage or a disabled K-line cache. The
     * file name is the one given or, if empty, klinePrefix + code + an optional "_market" + "_" +
     * period + ".dat"; for example code 600000, market M and period 5 give KLINE_600000_M_5.dat.
     * The file holds a StuffCurveStruct written directly by Kryo, with no time stamp and so no day
     * check. Kryo errors are not caught and propagate to the caller after the stream is closed.
     */
    public StuffCurveStruct loadKlineCurve(String fileName, EQBasicStockInfo eqStkInfo, int period) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileName, eqStkInfo, new Integer(period)}, this, changeQuickRedirect, false, 74732, new Class[]{String.class, EQBasicStockInfo.class, Integer.TYPE}, StuffCurveStruct.class);
        if (proxyResult.isSupported) {
            return (StuffCurveStruct) proxyResult.result;
        }
        StuffCurveStruct result = null;
        if (null == eqStkInfo) {
            return null;
        }

        if (!FileConfig.isKlineStorageAvailable() || !MarketUtil.isKlineCacheEnabled()) {
            return result;
        }
        String market = TextUtils.isEmpty(eqStkInfo.mMarket) ? "" : "_" + eqStkInfo.mMarket;
        String fileNameTmp = fileName;
        if (TextUtils.isEmpty(fileNameTmp)) {
            fileNameTmp = klinePrefix + eqStkInfo.mStockCode + market + "_" + period + ".dat";
        }
        Log.debug("AM_CURVE", "MobileDataCache_getKlineCache:fileName = " + fileNameTmp);
        InputStream inputStream = FileConfig.openKlineInputStream(context, fileNameTmp);// 文件输入流
        Kryo kryo = new Kryo();
        StuffBaseStruct struct = null;
        if (inputStream != null) {
            try {
                // The Input wrapper is not closed separately; the finally block closes the stream
                // it reads from.
                struct = kryo.readObject(new Input(inputStream), StuffCurveStruct.class);
            } finally {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (struct instanceof StuffCurveStruct) {
            result = (StuffCurveStruct) struct;
        }
        return result;
    }


    /**
     * 保存k线缓存数据到文件中
     *
     * @param eqStkInfo 需要指定股票代码
     * @param curve
     * @param period
     */
    public void saveKlineCurve(Context context, String fName, EQBasicStockInfo eqStkInfo, int period, StuffCurveStruct curve) {
        // Mirrors loadKlineCurve: same default file name and the same Kryo layout in the K-line
        // directory. It requires available storage, non-null info and curve, and a non-empty code.
        // The context parameter hides the instance field, so the FileConfig calls use the caller's
        // context. Replacing a file lowers the counter by one, and the write raises it by one,
        // leaving the count unchanged.
        if (PatchProxy.proxy(new Object[]{context, fName, eqStkInfo, new Integer(period), curve}, this, changeQuickRedirect, false, 74734, new Class[]{Context.class, String.class, EQBasicStockInfo.class, Integer.TYPE, StuffCurveStruct.class}, Void.TYPE).isSupported) {
            return;
        }

        if (!FileConfig.isKlineStorageAvailable()) {
            return;
        }

        if (!allNotNull(eqStkInfo, curve)) {
            return;
        }
        if (TextUtils.isEmpty(eqStkInfo.mStockCode)) {
            return;
        }
        // The trim runs before the existing file check, so the counter may drop by the batch size
        // and then by one more when a same-name file is deleted.
        if (trimOldFiles(klinePrefix, klineFileCount)) {
            klineFileCount -= CLEAN_BATCH_SIZE;
        }
        String mktsuffix = TextUtils.isEmpty(eqStkInfo.mMarket) ? "" : "_" + eqStkInfo.mMarket;
        String fileNameTmp = fName;
        if (TextUtils.isEmpty(fileNameTmp)) {
            fileNameTmp = klinePrefix + eqStkInfo.mStockCode + mktsuffix + "_" + period + DAT_EXTENSION;
        }

        if (FileConfig.isKlineFileExists(context, fileNameTmp)) {
            FileConfig.deleteKlineFile(context, fileNameTmp);
            --klineFileCount;
        }
        Kryo kryo = new Kryo();
        Output output = null;
        Log.debug("AM_CURVE", "MobileDataCache_saveKlineCache:fileName = " + fileNameTmp);
        try {
            OutputStream strm = FileConfig.openKlineOutputStream(context, fileNameTmp);
            if (strm == null) {
                return;
            }
            output = new Output(strm);
            kryo.writeObject(output, curve);
            // The counter is raised once Kryo has written the curve. The data reaches the stream
            // when output is closed in finally.
            ++klineFileCount;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 删除Kline文件
     *
     * @param eqStkInfo 需要指定股票, 如：600000
     * @param period    k线周期
     */
    public void deleteKlineFile(String eqStkInfo, int period) {
        // Builds klinePrefix + the given code text + "_" + period + ".dat" with no market part. It
        // matches files written by saveKlineCurve only for info whose market is empty. The counter
        // is not lowered here.
        if (PatchProxy.proxy(new Object[]{eqStkInfo, new Integer(period)}, this, changeQuickRedirect, false, 74742, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String fileName = klinePrefix + eqStkInfo + "_" + period + DAT_EXTENSION;
        if (FileConfig.isKlineFileExists(context, fileName)) {
            FileConfig.deleteKlineFile(context, fileName);
        }
    }

    /**
     * 删除k线文件
     *
     * @param eqStkInfo 需要指定股票
     * @param period    k线周期
     */
    public void deleteKlineCurve(EQBasicStockInfo eqStkInfo, int period) {
        // The name comes from buildKlineFileName, so only files that follow its code_name_period
        // pattern are removed.
        if (PatchProxy.proxy(new Object[]{eqStkInfo, new Integer(period)}, this, changeQuickRedirect, false, 74743, new Class[]{EQBasicStockInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String fileName = buildKlineFileName(eqStkInfo, period);
        if (FileConfig.isKlineFileExists(context, fileName)) {
            FileConfig.deleteKlineFile(context, fileName);
        }
    }

    /**
     * 验证Kline文件是否存在
     *
     * @param eqStkInfo
     * @param period    k线周期
     * @return 存在返回true,不存在返回false
     */
    public boolean hasKlineFile(String eqStkInfo, int period) {
        // Uses the same name rule as deleteKlineFile: prefix, code text and period, with no market
        // part.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{eqStkInfo, new Integer(period)}, this, changeQuickRedirect, false, 74733, new Class[]{String.class, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        String fileName = klinePrefix + eqStkInfo + "_" + period + ".dat";
        if (FileConfig.isKlineFileExists(context, fileName)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 保存自选缓存数据
     *
     * @param data
     */
    public void saveSelfStock(byte[] data) {
        // Writes a fixed file name with no prefix through writeBytesToFile. No counter tracks it,
        // so trimming does not remove it. loadSelfStock reads it back with the same-day check.
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 74736, new Class[]{byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null) {
            return;
        }
        writeBytesToFile(SELF_STOCK_FILE, data);
    }

    /**
     * 保存自选缓存数据(SELFSTOCK8.2)
     *
     * @param data
     */
    public void saveSelfStock82(byte[] data) {
        // Kept in its own file, separate from saveSelfStock's, so the two never overwrite each
        // other. Like saveSelfStock, it skips a null array.
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 74738, new Class[]{byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null) {
            return;
        }
        writeBytesToFile(SELF_STOCK_82_FILE, data);
    }


    /**
     * 读取自选缓存数据
     *
     * @return 读取的自选数据
     */
    public StuffTableStruct loadSelfStock() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74735, new Class[0], StuffTableStruct.class);
        if (proxyResult.isSupported) {
            return (StuffTableStruct) proxyResult.result;
        }
        StuffTableStruct result = null;

        // The same-day check applies: self-stock data saved yesterday returns null, and the caller
        // has to fetch it again.
        StuffBaseStruct struct = loadStruct(SELF_STOCK_FILE, true);

        if (struct instanceof StuffTableStruct) {
            result = (StuffTableStruct) struct;
        }
        return result;
    }

    /**
     * 读取自选缓存数据(SELFSTOCK8.2)
     *
     * @return 读取的自选数据
     */
    public StuffTableStruct loadSelfStock82() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74737, new Class[0], StuffTableStruct.class);
        if (proxyResult.isSupported) {
            return (StuffTableStruct) proxyResult.result;
        }
        StuffTableStruct result = null;
        // Reads the file written by saveSelfStock82 under the same rules as loadSelfStock.
        StuffBaseStruct struct = loadStruct(SELF_STOCK_82_FILE, true);

        if (struct instanceof StuffTableStruct) {
            result = (StuffTableStruct) struct;
        }
        return result;

    }

    /**
     * 保存缓存 表格数据
     */
    public void saveTableData(int type, String productCode, byte[] data) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), productCode, data}, this, changeQuickRedirect, false, 74726, new Class[]{Integer.TYPE, String.class, byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        // A negative type is rejected, so type and code together always give a name such as
        // TABLE_3_ABC for type 3 and code ABC, the same name loadTableData builds.
        if (productCode == null || type < 0 || data == null) {
            return;
        }
        // After a trim the table counter is lowered by the batch size.
        if (trimOldFiles(TABLE_PREFIX, tableFileCount)) {
            tableFileCount -= CLEAN_BATCH_SIZE;
        }

        boolean result = writeBytesToFile(TABLE_PREFIX + type + "_" + productCode, data);
        // The counter grows only on a successful write, as in saveFenshiData.
        tableFileCount = tableFileCount + (result ? 1 : 0);
    }


    /**
     * 加载缓存 表格数据
     */
    public StuffTableStruct loadTableData(int type, String productCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(type), productCode}, this, changeQuickRedirect, false, 74725, new Class[]{Integer.TYPE, String.class}, StuffTableStruct.class);
        if (proxyResult.isSupported) {
            return (StuffTableStruct) proxyResult.result;
        }
        if (productCode == null || type < 0) {
            return null;
        }

        // Builds the same TABLE_type_code name and applies the same-day check, so yesterday's
        // table returns null.
        StuffBaseStruct struct = loadStruct(TABLE_PREFIX + type + "_" + productCode, true);
        if (struct instanceof StuffTableStruct) {
            return (StuffTableStruct) struct;
        } else {
            return null;
        }
    }

    /**
     * 保存用户信息 到文件中
     */
    public void saveUserInfo(byte[] data, String userid) {
        // Writes the raw bytes, with no time stamp and no Kryo framing, to
        // userid_user_info_cache.xml through FileConfig's cache output. readUserInfo returns them
        // unchanged. IOExceptions are swallowed, so the caller cannot tell whether the save
        // worked.
        if (PatchProxy.proxy(new Object[]{data, userid}, this, changeQuickRedirect, false, 74739, new Class[]{byte[].class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null || userid == null || context == null) {
            return;
        }

        OutputStream strm = FileConfig.openCacheOutputStream(context, userid + "_" + USER_INFO_CACHE_SUFFIX);
        if (strm == null) {
            return;
        }
        DataOutputStream outputDS = new DataOutputStream(strm);
        try {
            outputDS.write(data);
            outputDS.flush();
        } catch (IOException e) {
        } finally {
            try {
                // Closing the DataOutputStream also closes strm, so strm needs no close of its
                // own.
                outputDS.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * 获取用户信息 从文件中
     */
    public byte[] readUserInfo(String userid) {
        // Copies the whole file into memory in 1024-byte chunks and returns it as one array. The
        // result is null when userid is null, the file cannot be opened, or a read fails.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{userid}, this, changeQuickRedirect, false, 74740, new Class[]{String.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        if (userid == null) {
            return null;
        }
        InputStream strm = FileConfig.openCacheInputStream(context, userid + "_" + USER_INFO_CACHE_SUFFIX);
        if (strm == null) {
            return null;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        byte[] buf = new byte[1024]; // buffer
        int len;// 只有当数据流没有被读完的时候才循环写数据
        try {
            // read returns -1 only at end of stream, and each chunk is written with its actual
            // length, so a last partial chunk adds no padding.
            while ((len = strm.read(buf)) != -1) {
                stream.write(buf, 0, len);
            }
            stream.close();
            strm.close();
            return stream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void deleteUserInfo(String userid) {
        if (PatchProxy.proxy(new Object[]{userid}, this, changeQuickRedirect, false, 74760, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (userid == null) {
            return;
        }
        // Uses the same userid_user_info_cache.xml name as saveUserInfo and readUserInfo; a null
        // userid is ignored.
        FileConfig.deleteCacheFile(context, userid + "_" + USER_INFO_CACHE_SUFFIX);
    }

    /**
     * 缓存回调接口
     *
     * @param <T>
     */
    public interface MDCCallbackHandleInterface<T> {
        /**
         * 同步/异步存储缓存结果的回调函数
         *
         * @param key    对应缓存的key
         * @param flag   缓存的FLAG
         * @param model  需要存储的model
         * @param tag    回调时需要携带的标志对象
         */
        void onStore(String key, int flag, CacheModel model, Object tag);

        /**
         * 同步/异步获取缓存结果的回调
         *
         * @param key       对应缓存的key
         * @param flag      对应flag
         * @param tag       回调时需要携带的标志对象
         * @param fileFirst 文件优先
         */
        T fetch(String key, int flag, Object tag, boolean fileFirst);

        /**
         * 同步/异步获取缓存结果的回调
         *
         * @param flag      对应flag
         * @param model
         * @param tag       回调时需要携带的标志对象
         */
        void onResult(int flag, T model, Object tag);
    }
}
