/*
 * Stores market data on disk with Kryo and reads it back: raw response bytes, curve structures,
 * table pages, and grouped byte or object models. Each file opens with the write time as a Long,
 * followed by the payload. The fixed-purpose save and read methods each pick a directory: the app
 * cache, the files dir or the kline dir. On reading, they either parse response bytes into a
 * StuffBaseStruct or deserialize a StuffCurveStruct, and drop entries that fail a same-day or
 * one-week age check. The grouped API needs initCacheGroup first, because the group number travels
 * in the top 8 bits of every flag. putModel keeps a model in that group's bounded in-memory map
 * and then writes it, while getCache serves memory first, then disk or a handler, and posts the
 * outcome to the main thread. Per-prefix file counters, seeded by the constructor, trigger
 * trimming of old files once they reach 100.
 */
package com.evtanix.middleware.cache;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.core.setting.QuoteConfigure;
import com.evtanix.android.weituo.WeiTuoUtil;
import com.evtanix.hxutils.util.FileUtils;
import com.evtanix.ifind.biz.common_utils.FileConfig;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.ReceiveDataProcess;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.session.MiniDataHead;
import com.evtanix.middleware.session.RspMiniDataHead;
import com.evtanix.middleware.upgrade.MiniDataHeadCreator;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Every method below first calls PatchProxy.proxy with its own id and argument types. When the
 * returned result reports isSupported, the method returns that result, or just returns if it is
 * void, instead of running its own body. The code after that check is what runs otherwise.
 */
public class MobileDataCache {
    /**
     * Passed into every PatchProxy.proxy call in this class; nothing in the shown code assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Subtracted from a file counter each time clearOldFiles returns true. clearOldFiles hands the
     * literal 10 to the trimmer, so the two values must change together.
     */
    private static final int CLEAR_COUNT = 10;
    /**
     * Equal to the literal 100 in clearOldFiles; counters below it never trigger a trim.
     */
    private static final int CLEAR_THRESHOLD = 100;

    /**
     * Written by saveSelfStock and read by getSelfStock, which returns it only while its stored
     * timestamp falls on today's date.
     */
    private static final String SELF_STOCK_FILE = "SELFSTOCK8.2.dat";
    /**
     * The constructor counts only cache-dir files whose names start with this prefix, and
     * clearOldFiles trims only those. saveFenshiData and saveCurveData share this one counter.
     */
    public static final String FENSHI_PREFIX = "FENSHI_";
    /**
     * Counted and trimmed in the kline directory from FileConfig rather than in the app cache dir.
     */
    public static final String KLINE_PREFIX = "KLINE_";
    /**
     * 缓存文件后缀
     */
    public static final String FILE_SUFFIX = ".dat";
    /**
     * saveTableData names its files TABLE_<pageId>_<stockCode>, so the table counter and trimming
     * cover exactly those files.
     */
    private static final String TABLE_PREFIX = "TABLE_";
    /**
     * Written through writeCacheFile, so it carries the same timestamp-plus-bytes layout as the
     * other cache files.
     */
    private static final String RSA_PUBLIC_KEY_FILE = "RSAPUBLICKEYOFMYTRADEPOST.dat";
    private static final String TAG = "MobileDataCache";

    private static final String WEITUO_ACCOUNT_FILE = "weituo_user_account_cache.dat";
    public static final String KLINE4_DIR = "/hexin/kline4/";
    /**
     * 便于查看k线数据
     */
    public static final String EASYREAD_KLINE_DIR = "/hexin/easyread_kline/";

    public static final String NET_FILE_DIR = "/hexin/netFile/";

    public static final String SHARE_DIR = "/hexin/share/";
    /**
     * kline缓存文件过期时间 7* 24 * 60 * 60 * 1000 L
     */
    public static final long ONE_WEEK_MILLIS = 604800000L;

    /**
     * 缓存的最大分组数
     */
    private static final int MAX_GROUP_KEY = 0x7F;
    /**
     * Same value as the literal 24 that the three readBaseStruct variants use as the header size
     * when the parsed head is not an RspMiniDataHead.
     */
    private static final int HEAD_LENGTH = 24;

    /**
     * Bound to the main looper when the instance is built, so runOnMainThread can deliver
     * onCacheLoaded on the main thread whatever thread calls getCache.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 读写方式与存储位置标志位：
     * FLAG_SYNC 同步读写，FLAG_THREAD 线程池异步读写，
     * FLAG_EXTERNAL_FILE 外部存储目录，FLAG_CACHE_DIR 应用cache目录，FLAG_CALLBACK 交由回调处理
     */
    public static final int FLAG_NONE = 0x0000;
    /**
     * The system flags occupy bits 4 to 8, between the caller's low 4 bits and the 8 group bits,
     * so buildGroupKey can OR them without overlap; FLAG_SYNC | FLAG_CACHE_DIR is 0x10 | 0x80 =
     * 0x90. When both FLAG_SYNC and FLAG_THREAD are set, dispatchWrite and getCache test FLAG_SYNC
     * first, so sync wins.
     */
    public static final int FLAG_SYNC = 0x0001 << 4;
    public static final int FLAG_THREAD = 0x0001 << 5;
    /**
     * On reads the external cache dir is only a fallback after the app cache dir returns nothing.
     * On writes it is used only when FLAG_CACHE_DIR is absent.
     */
    public static final int FLAG_EXTERNAL_FILE = 0x0001 << 6;
    public static final int FLAG_CACHE_DIR = 0x0001 << 7;
    /**
     * When set, writeModel and readAndCallback hand the work to the handler's onCacheWrite or
     * onCacheRequest and touch no file. This bit is tested before both directory bits.
     */
    public static final int FLAG_CALLBACK = 0x0001 << 8;

    /**
     * 0000 0000 0000 1111 : 低4位为调用方自定义标志位
     */
    public static final int FLAG_TYPE_MASK = 0X000F;
    //1111 1111 0000 0000 0000 0000 0000 0000 : 高8位为分组key
    public static final int FLAG_GROUP_MASK = 0XFF000000;
    /**
     * 每个cache组允许的最大缓存数量
     */
    public static final int MAX_COUNT = 1000;

    /**
     * Keyed by the already-shifted group key, for example group 3 maps to 0x03000000, which is the
     * same value that flag & FLAG_GROUP_MASK yields in putModel, getCache and removeCacheItem.
     */
    private Map<Integer, GroupCacheModel> groupModels = new HashMap<Integer, GroupCacheModel>(MAX_GROUP_KEY);
    /**
     * Approximate counts of prefixed files. They rise only on a successful write, fall by one when
     * a file of the same name is replaced, and fall by CLEAR_COUNT after each trim; clearOldFiles
     * reads them to decide when to trim.
     */
    private int fenshiCount;
    private int klineCount;
    private int tableCount;

    public MobileDataCache() {
        Context application = HexinApplication.getApplication();
        // Math.max keeps the counter at 0 if the counting helper returns a negative value.
        this.fenshiCount = Math.max(FileUtils.countFilesWithPrefix(FENSHI_PREFIX, application.getCacheDir()), 0);
        // Without an external cache the kline and table counters stay 0. saveKlineData and
        // saveTableData do nothing in that state, so the counters are never used.
        if (FileUtils.isExternalCacheAvailable()) {
            this.klineCount = Math.max(FileUtils.countFilesWithPrefix(KLINE_PREFIX, new File(FileConfig.getKlineDir())), 0);
            this.tableCount = Math.max(FileUtils.countFilesWithPrefix(TABLE_PREFIX, application.getCacheDir()), 0);
            // Creates the kline directory up front so later kline writes through FileConfig have a
            // folder to open streams in.
            FileConfig.ensureKlineDirExists();
        }
    }

    /**
     * Compares calendar year, month and day in the device's default time zone, not elapsed time. A
     * stamp at 23:59 yesterday checked at 00:01 today gives false although only two minutes
     * passed.
     */
    private static boolean isSameDay(long millis) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(millis)}, null, changeQuickRedirect, true, 105554, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int nowYear = calendar.get(Calendar.YEAR);
        int nowMonth = calendar.get(Calendar.MONTH);
        int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.setTimeInMillis(millis);
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        if (currentYear != nowYear || currentMonth != nowMonth || currentDay != nowDay) {
            return false;
        }
        return true;
    }

    /**
     * Opens fileName through FileUtils.openCacheInputStream, reads the Long write time, then reads
     * the byte array and parses it as a server response. Returns null when the file cannot be
     * opened, the date check fails, nothing follows the timestamp, the type is unhandled, or any
     * step throws.
     */
    private static StuffBaseStruct readBaseStruct(String fileName, boolean isCheckTime) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileName, new Byte(isCheckTime ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 105556, new Class[]{String.class, Boolean.TYPE}, StuffBaseStruct.class);
        if (proxyResult.isSupported) {
            return (StuffBaseStruct) proxyResult.result;
        }
        InputStream fis = FileUtils.openCacheInputStream(HexinApplication.getApplication(), fileName);
        if (fis == null) {
            return null;
        }
        Kryo kryo = null;
        Input input = null;
        StuffBaseStruct struct = null;
        try {
            kryo = new Kryo();
            input = new Input(fis);
            long time = ((Long) kryo.readObject(input, Long.class)).longValue();
            // With isCheckTime false the date is ignored and any stored entry is parsed.
            if (!isCheckTime || isSameDay(time)) {
                // A file holding only the timestamp leaves available() at 0, and the method
                // returns null instead of reading a missing array.
                if (input.available() > 0) {
                    byte[] data = (byte[]) kryo.readObject(input, byte[].class);
                    int dataLength = data != null ? data.length : 0;
                    // The head is parsed from the start of the stored array; the payload that
                    // follows is located from it.
                    MiniDataHead head = MiniDataHeadCreator.parseResponseHead(data, 0, dataLength);
                    // Example: a 124-byte array with a plain head gives offset 24 and length 100.
                    // An RspMiniDataHead reporting a 32-byte head gives offset 32 and length 92.
                    int offset = 24;
                    int length = dataLength;
                    if (head instanceof RspMiniDataHead) {
                        offset = 0 + head.getHeadLength();
                        length -= head.getHeadLength();
                    } else {
                        length -= 24;
                    }
                    // Only the low 4 bits of the type select the parser. Types 0, 1 and 3 use the
                    // standard parser, 9 uses the extended parser, and any other value leaves
                    // struct null.
                    switch (head.getType() & 15) {
                        case 0:
                        case 1:
                        case 3:
                            // The whole array is passed again as the last argument next to the
                            // offset and length. Successful results are marked as local data and
                            // stamped with the file's write time so callers can tell them from
                            // live responses.
                            struct = ReceiveDataProcess.parseStruct(data, offset, length, head, false, data);
                            if (struct != null) {
                                struct.setLocalData(true);
                                struct.setUpdateTime(time);
                                break;
                            }
                            break;
                        case 9:
                            // Extended structs are returned without the local-data mark or update
                            // time that the other types receive.
                            struct = ReceiveDataProcess.parseExtendedStruct(data, offset, length, head);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
            struct = null;
        } catch (Throwable th) {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e2) {
                    Log.printStackTrace(e2);
                }
            }
            throw th;
        }
        // Closing the Kryo Input also closes the underlying file stream, which is why fis is not
        // closed separately.
        if (input != null) {
            try {
                input.close();
            } catch (Exception e3) {
                Log.printStackTrace(e3);
            }
        }
        return struct;
    }

    /**
     * Same parsing as readBaseStruct, but reads the given File directly. A missing file or a
     * failure opening it returns null before Kryo is created.
     */
    private static StuffBaseStruct readBaseStructFromFile(File file, boolean toCheckTime) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file, new Byte(toCheckTime ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 105557, new Class[]{File.class, Boolean.TYPE}, StuffBaseStruct.class);
        if (proxyResult.isSupported) {
            return (StuffBaseStruct) proxyResult.result;
        }
        FileInputStream fis = null;
        if (file.exists()) {
            try {
                fis = new FileInputStream(file);
            } catch (Exception e) {
                Log.printStackTrace(e);
            }
        }
        if (fis == null) {
            return null;
        }
        Kryo kryo = null;
        Input input = null;
        StuffBaseStruct struct = null;
        try {
            kryo = new Kryo();
            input = new Input(fis);
            long time = ((Long) kryo.readObject(input, Long.class)).longValue();
            if (!toCheckTime || isSameDay(time)) {
                if (input.available() > 0) {
                    byte[] data = (byte[]) kryo.readObject(input, byte[].class);
                    int dataLength = data != null ? data.length : 0;
                    MiniDataHead head = MiniDataHeadCreator.parseResponseHead(data, 0, dataLength);
                    int offset = 24;
                    int length = dataLength;
                    if (head instanceof RspMiniDataHead) {
                        offset = 0 + head.getHeadLength();
                        length -= head.getHeadLength();
                    } else {
                        length -= 24;
                    }
                    switch (head.getType() & 15) {
                        case 0:
                        case 1:
                        case 3:
                            struct = ReceiveDataProcess.parseStruct(data, offset, length, head, false, data);
                            if (struct != null) {
                                struct.setLocalData(true);
                                struct.setUpdateTime(time);
                                break;
                            }
                            break;
                        case 9:
                            struct = ReceiveDataProcess.parseExtendedStruct(data, offset, length, head);
                            break;
                    }
                }
            }
        } catch (Exception e2) {
            Log.printStackTrace(e2);
            struct = null;
        } catch (Throwable th) {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e3) {
                    Log.printStackTrace(e3);
                }
            }
            throw th;
        }
        if (input != null) {
            try {
                input.close();
            } catch (Exception e4) {
                Log.printStackTrace(e4);
            }
        }
        return struct;
    }

    /**
     * Same parsing as readBaseStruct, but the file is looked up by name inside the app's files
     * dir, the location that writeFilesDirFile writes to.
     */
    private static StuffBaseStruct readBaseStructFromFilesDir(String fileName, boolean toCheckTime) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileName, new Byte(toCheckTime ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 105555, new Class[]{String.class, Boolean.TYPE}, StuffBaseStruct.class);
        if (proxyResult.isSupported) {
            return (StuffBaseStruct) proxyResult.result;
        }
        File fileInFilesDir = new File(HexinApplication.getApplication().getFilesDir(), fileName);
        FileInputStream fis = null;
        try {
            if (fileInFilesDir.exists()) {
                fis = new FileInputStream(fileInFilesDir);
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        if (fis == null) {
            return null;
        }
        Kryo kryo = null;
        Input input = null;
        StuffBaseStruct struct = null;
        try {
            kryo = new Kryo();
            input = new Input(fis);
            long time = ((Long) kryo.readObject(input, Long.class)).longValue();
            if (!toCheckTime || isSameDay(time)) {
                if (input.available() > 0) {
                    byte[] data = (byte[]) kryo.readObject(input, byte[].class);
                    int dataLength = data != null ? data.length : 0;
                    MiniDataHead head = MiniDataHeadCreator.parseResponseHead(data, 0, dataLength);
                    int offset = 24;
                    int length = dataLength;
                    if (head instanceof RspMiniDataHead) {
                        offset = 0 + head.getHeadLength();
                        length -= head.getHeadLength();
                    } else {
                        length -= 24;
                    }
                    switch (head.getType() & 15) {
                        case 0:
                        case 1:
                        case 3:
                            struct = ReceiveDataProcess.parseStruct(data, offset, length, head, false, data);
                            if (struct != null) {
                                struct.setLocalData(true);
                                struct.setUpdateTime(time);
                                break;
                            }
                            break;
                        case 9:
                            struct = ReceiveDataProcess.parseExtendedStruct(data, offset, length, head);
                            break;
                    }
                }
            }
        } catch (Exception e2) {
            Log.printStackTrace(e2);
            struct = null;
        } catch (Throwable th) {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e3) {
                    Log.printStackTrace(e3);
                }
            }
            throw th;
        }
        if (input != null) {
            try {
                input.close();
            } catch (Exception e4) {
                Log.printStackTrace(e4);
            }
        }
        return struct;
    }

    /**
     * Writes the current time as a Long and then the buffer as a Kryo byte array into the cache
     * file. Returns false if the stream cannot be opened, a write throws, or close throws. Kryo's
     * Output buffers data, so close is where the bytes are flushed, and a failure there can leave
     * the file incomplete.
     */
    private static boolean writeCacheFile(String fileName, byte[] buffer) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileName, buffer}, null, changeQuickRedirect, true, 105559, new Class[]{String.class, byte[].class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        OutputStream outputStream = FileUtils.openCacheOutputStream(MiddlewareProxy.getAppContext(), fileName);
        if (outputStream == null) {
            return false;
        }
        Kryo kryo = null;
        Output output = null;
        try {
            output = new Output(outputStream);
            kryo = new Kryo();
            // The stamp is the time of this save, so a same-day check on read measures from the
            // latest save, not the first.
            kryo.writeObject(output, Long.valueOf(System.currentTimeMillis()));
            kryo.writeObject(output, buffer);
        } catch (Exception e) {
            Log.printStackTrace(e);
            if (output != null) {
                try {
                    output.close();
                } catch (Exception e2) {
                    Log.printStackTrace(e2);
                }
            }
            return false;
        } catch (Throwable th) {
            if (output != null) {
                try {
                    output.close();
                } catch (Exception e3) {
                    Log.printStackTrace(e3);
                }
            }
            throw th;
        }
        if (output != null) {
            try {
                output.close();
            } catch (Exception e4) {
                Log.printStackTrace(e4);
                return false;
            }
        }
        return true;
    }

    /**
     * Same timestamp-plus-bytes layout as writeCacheFile, written into getFilesDir and replacing
     * any previous file of that name. Unlike writeCacheFile, a failing close is only logged and
     * the method still returns true.
     */
    private static boolean writeFilesDirFile(String fileName, byte[] buffer) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileName, buffer}, null, changeQuickRedirect, true, 105558, new Class[]{String.class, byte[].class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        Context context = MiddlewareProxy.getAppContext();
        File file = new File(context.getFilesDir(), fileName);
        FileOutputStream fis = null;
        try {
            fis = new FileOutputStream(file);
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        if (fis == null) {
            return false;
        }
        Kryo kryo = null;
        Output output = null;
        try {
            output = new Output(fis);
            kryo = new Kryo();
            kryo.writeObject(output, Long.valueOf(System.currentTimeMillis()));
            kryo.writeObject(output, buffer);
        } catch (Exception e2) {
            Log.printStackTrace(e2);
            if (output != null) {
                try {
                    output.close();
                } catch (Exception e3) {
                    Log.printStackTrace(e3);
                }
            }
            return false;
        } catch (Throwable th) {
            if (output != null) {
                try {
                    output.close();
                } catch (Exception e4) {
                    Log.printStackTrace(e4);
                }
            }
            throw th;
        }
        if (output != null) {
            try {
                output.close();
            } catch (Exception e5) {
                Log.printStackTrace(e5);
            }
        }
        return true;
    }

    /**
     * Reads a Kryo-serialized StuffCurveStruct, not raw response bytes. Its age is judged with the
     * one-week isExpired rule instead of the same-day rule, so a timestamp of 0 never expires.
     */
    private StuffCurveStruct readCurveStruct(String fileName, boolean isCheckTime) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileName, new Byte(isCheckTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 105533, new Class[]{String.class, Boolean.TYPE}, StuffCurveStruct.class);
        if (proxyResult.isSupported) {
            return (StuffCurveStruct) proxyResult.result;
        }
        InputStream fis = FileUtils.openCacheInputStream(ApplicationUtil.getContext(), fileName);
        StuffCurveStruct curveStruct = null;
        Kryo kryo = new Kryo();
        Input input = null;
        long time = 0;
        if (fis != null) {
            try {
                input = new Input(fis);
                time = ((Long) kryo.readObject(input, Long.class)).longValue();
                curveStruct = (StuffCurveStruct) kryo.readObject(input, StuffCurveStruct.class);
            } catch (Exception e) {
                Log.printStackTrace(e);
            }
        }
        if (input != null) {
            try {
                input.close();
            } catch (Exception e3) {
                Log.printStackTrace(e3);
            }
        }
        // Any read failure leaves curveStruct null, so a broken file and an expired one both
        // return null.
        if (curveStruct == null || isExpired(time, isCheckTime)) {
            return null;
        }
        return curveStruct;
    }

    /**
     * info is only a gate: it must be non-null with a non-empty stock code, and the buffer must be
     * non-null. The file name comes from the caller.
     */
    public void saveFenshiData(String fileName, EQBasicStockInfo info, byte[] buffer) {
        if (!PatchProxy.proxy(new Object[]{fileName, info, buffer}, this, changeQuickRedirect, false, 105534, new Class[]{String.class, EQBasicStockInfo.class, byte[].class}, Void.TYPE).isSupported && info != null) {
            if (!TextUtils.isEmpty(info.mStockCode) && buffer != null) {
                // Trimming runs before the write, so the counter may briefly stand one above the
                // threshold until the next save trims again.
                if (clearOldFiles(FENSHI_PREFIX, this.fenshiCount)) {
                    this.fenshiCount -= CLEAR_COUNT;
                }
                // The counter grows only when writeCacheFile reports success.
                this.fenshiCount += writeCacheFile(fileName, buffer) ? 1 : 0;
            }
        }
    }

    /**
     * Writes a StuffCurveStruct (not raw bytes) under fileName in the cache dir, counted against
     * the same fenshi counter as saveFenshiData.
     */
    public void saveCurveData(String fileName, EQBasicStockInfo info, StuffCurveStruct curveStruct) {
        if (!PatchProxy.proxy(new Object[]{fileName, info, curveStruct}, this, changeQuickRedirect, false, 105535, new Class[]{String.class, EQBasicStockInfo.class, StuffCurveStruct.class}, Void.TYPE).isSupported && info != null) {
            if (!TextUtils.isEmpty(info.mStockCode)) {
                if (clearOldFiles(FENSHI_PREFIX, this.fenshiCount)) {
                    this.fenshiCount -= CLEAR_COUNT;
                }
                // Removing the old file first and decrementing keeps the counter from counting one
                // file twice when the same name is saved again.
                if (FileUtils.cacheFileExists(ApplicationUtil.getContext(), fileName)) {
                    FileUtils.deleteCacheFile(ApplicationUtil.getContext(), fileName);
                    this.fenshiCount--;
                }
                // added becomes 1 only after both the timestamp and the struct are written; an
                // exception leaves it 0 and the counter unchanged.
                int added = 0;
                Kryo kryo = new Kryo();
                Output oos = null;
                try {
                    OutputStream os = FileUtils.openCacheOutputStream(ApplicationUtil.getContext(), fileName);
                    if (os != null) {
                        oos = new Output(os);
                        kryo.writeObject(oos, Long.valueOf(System.currentTimeMillis()));
                        kryo.writeObject(oos, curveStruct);
                        added = 1;
                    }
                } catch (Exception e) {
                    Log.printStackTrace(e);
                } catch (Throwable th) {
                    if (oos != null) {
                        try {
                            oos.close();
                        } catch (Exception e3) {
                            Log.printStackTrace(e3);
                        }
                    }
                    throw th;
                }
                if (oos != null) {
                    try {
                        oos.close();
                    } catch (Exception e4) {
                        Log.printStackTrace(e4);
                    }
                }
                this.fenshiCount += added;
            }
        }
    }

    /**
     * Rewrites the kline file for fileName. It keeps the earlier write time while that time is
     * still within a week, so expiry counts from the first save rather than the latest update. It
     * does nothing without an external cache, with a null info or struct, or with an empty stock
     * code.
     */
    public void saveKlineData(String fileName, EQBasicStockInfo info, StuffCurveStruct curveStruct, boolean isCheckTime) {
        if (!PatchProxy.proxy(new Object[]{fileName, info, curveStruct, new Byte(isCheckTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 105540, new Class[]{String.class, EQBasicStockInfo.class, StuffCurveStruct.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            if (FileUtils.isExternalCacheAvailable() && WeiTuoUtil.allNotNull(info, curveStruct)) {
                if (!TextUtils.isEmpty(info.mStockCode)) {
                    if (clearOldFiles(KLINE_PREFIX, this.klineCount)) {
                        this.klineCount -= 10;
                    }
                    Long timeStamp = 0L;
                    // The old timestamp must be read before the file is deleted, and the count
                    // drops by one because the file about to be written replaces it.
                    if (FileConfig.isKlineFileExists(fileName)) {
                        timeStamp = readTimestamp(fileName);
                        FileConfig.deleteKlineFile(fileName);
                        this.klineCount--;
                    }
                    OutputStream fos = null;
                    Output oos = null;
                    Kryo kryo = new Kryo();
                    try {
                        fos = FileConfig.openKlineOutputStream(fileName);
                        if (fos != null) {
                            oos = new Output(fos);
                            // Example with isCheckTime true: an old stamp 3 days back is kept,
                            // while one 8 days back (691,200,000 ms > 604,800,000) is replaced by
                            // now. With isCheckTime false, isExpired is always false, so any
                            // non-zero old stamp is kept indefinitely.
                            if (timeStamp.longValue() == 0 || isExpired(timeStamp.longValue(), isCheckTime)) {
                                kryo.writeObject(oos, Long.valueOf(System.currentTimeMillis()));
                            } else {
                                kryo.writeObject(oos, timeStamp);
                            }
                            kryo.writeObject(oos, curveStruct);
                            // Counted only when the stream opened and both objects were written
                            // without throwing.
                            this.klineCount++;
                        }
                        if (oos != null) {
                            try {
                                oos.close();
                            } catch (Exception e) {
                                Log.printStackTrace(e);
                            }
                        }
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                            }
                        }
                    } catch (Exception e2) {
                        Log.printStackTrace(e2);
                        if (oos != null) {
                            try {
                                oos.close();
                            } catch (Exception e3) {
                                Log.printStackTrace(e3);
                            }
                        }
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e3) {
                            }
                        }
                    } catch (Throwable th) {
                        if (oos != null) {
                            try {
                                oos.close();
                            } catch (Exception e4) {
                                Log.printStackTrace(e4);
                            }
                        }
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e4) {
                            }
                        }
                        throw th;
                    }
                }
            }
        }
    }

    /**
     * Reads only the leading Long of a kline file. It returns 0 when the file cannot be opened or
     * the read throws, and saveKlineData treats 0 as no previous time and stamps the current time.
     */
    private Long readTimestamp(String fileName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileName}, this, changeQuickRedirect, false, 105541, new Class[]{String.class}, Long.class);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        Long timeStamp = 0L;
        InputStream fis = FileConfig.openKlineInputStream(fileName);
        Kryo kryo = new Kryo();
        Input input = null;
        try {
            if (fis != null) {
                input = new Input(fis);
                timeStamp = (Long) kryo.readObject(input, Long.class);
            }
            if (input != null) {
                input.close();
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
            if (input != null) {
                input.close();
            }
        }
        return timeStamp;
    }

    /**
     * Does nothing while count is below 100. At or above it, asks FileUtils to trim files with the
     * prefix using the literal 10 and returns its answer; callers then subtract CLEAR_COUNT on
     * true.
     */
    private static boolean clearOldFiles(String prefix, int count) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{prefix, new Integer(count)}, null, changeQuickRedirect, true, 105552, new Class[]{String.class, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (count < 100) {
            return false;
        }
        Context context = MiddlewareProxy.getAppContext();
        File baseDir = null;
        // Only kline files live in the FileConfig kline directory; every other prefix is trimmed
        // in the app cache dir.
        if (prefix.equals(KLINE_PREFIX)) {
            baseDir = new File(FileConfig.getKlineDir());
        }
        if (baseDir == null) {
            baseDir = context.getCacheDir();
        }
        return FileUtils.trimFilesWithPrefix(baseDir, prefix, 10);
    }

    /**
     * Returns true only when checking is on, a real timestamp exists and more than a week has
     * passed. Example: a stamp 8 days old gives 691,200,000 > 604,800,000, so it is expired; a
     * stamp of 0 is treated as not expired.
     */
    private boolean isExpired(long timeStamp, boolean isCheckTime) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(timeStamp), new Byte(isCheckTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 105539, new Class[]{Long.TYPE, Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        long nowTime = System.currentTimeMillis();
        if (!isCheckTime || timeStamp == 0 || nowTime - timeStamp <= ONE_WEEK_MILLIS) {
            return false;
        }
        return true;
    }

    /**
     * A null buffer is ignored and the write result is discarded, so callers cannot learn whether
     * the key was stored.
     */
    public void saveRsaPublicKey(byte[] buffer) {
        if (!PatchProxy.proxy(new Object[]{buffer}, this, changeQuickRedirect, false, 105549, new Class[]{byte[].class}, Void.TYPE).isSupported && buffer != null) {
            writeCacheFile(RSA_PUBLIC_KEY_FILE, buffer);
        }
    }

    /**
     * The stored list is only returned by getSelfStock on the same calendar day it was saved.
     */
    public void saveSelfStock(byte[] buffer) {
        if (!PatchProxy.proxy(new Object[]{buffer}, this, changeQuickRedirect, false, 105543, new Class[]{byte[].class}, Void.TYPE).isSupported && buffer != null) {
            writeCacheFile(SELF_STOCK_FILE, buffer);
        }
    }

    /**
     * Example name: pageId 2205 with stockCode 600000 gives TABLE_2205_600000. The file goes to
     * the app cache dir through writeCacheFile, yet the method runs only when an external cache is
     * available. A negative pageId, null code or null bytes are ignored.
     */
    public void saveTableData(int pageId, String stockCode, byte[] bytes) {
        if (!PatchProxy.proxy(new Object[]{new Integer(pageId), stockCode, bytes}, this, changeQuickRedirect, false, 105531, new Class[]{Integer.TYPE, String.class, byte[].class}, Void.TYPE).isSupported) {
            if (FileUtils.isExternalCacheAvailable()) {
                if (stockCode != null && pageId >= 0 && bytes != null) {
                    if (clearOldFiles(TABLE_PREFIX, this.tableCount)) {
                        this.tableCount -= CLEAR_COUNT;
                    }
                    this.tableCount += writeCacheFile(new StringBuilder().append(TABLE_PREFIX).append(pageId).append("_").append(stockCode).toString(), bytes) ? 1 : 0;
                }
            }
        }
    }

    /**
     * Files saved here can be read back with getBaseStruct, which applies no date check.
     */
    public void saveFileBytes(String fileName, byte[] bytes) {
        if (!PatchProxy.proxy(new Object[]{fileName, bytes}, this, changeQuickRedirect, false, 105548, new Class[]{String.class, byte[].class}, Void.TYPE).isSupported) {
            if (bytes != null) {
                if (!TextUtils.isEmpty(fileName)) {
                    writeCacheFile(fileName, bytes);
                }
            }
        }
    }

    /**
     * The files-dir counterpart of saveFileBytes, read back by getTableStructFromFilesDir. Files
     * here are not counted or trimmed.
     */
    public void saveFileBytesToFilesDir(String fileName, byte[] bytes) {
        if (!PatchProxy.proxy(new Object[]{fileName, bytes}, this, changeQuickRedirect, false, 105547, new Class[]{String.class, byte[].class}, Void.TYPE).isSupported) {
            if (bytes != null) {
                if (!TextUtils.isEmpty(fileName)) {
                    writeFilesDirFile(fileName, bytes);
                }
            }
        }
    }

    /**
     * Reads the write time and the StuffCurveStruct from the kline directory. It returns the
     * struct unless it is older than a week while isCheckTime is true. It declares Exception
     * because the closes in this method are not wrapped and may throw.
     */
    public StuffCurveStruct getKlineCache(String fileName, EQBasicStockInfo info, boolean isCheckTime) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileName, info, new Byte(isCheckTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 105538, new Class[]{String.class, EQBasicStockInfo.class, Boolean.TYPE}, StuffCurveStruct.class);
        if (proxyResult.isSupported) {
            return (StuffCurveStruct) proxyResult.result;
        }
        if (info != null && fileName != null && FileUtils.isExternalCacheAvailable()) {
            Log.info("AM_CURVE", "MobileDataCache_getKlineCache:fileName = " + fileName);
            InputStream fis = FileConfig.openKlineInputStream(fileName);
            Kryo kryo = new Kryo();
            StuffCurveStruct curveStruct = null;
            Input input = null;
            long timeStamp = 0;
            // Read exceptions are only logged and leave curveStruct null, so the method returns
            // null instead of throwing.
            if (fis != null) {
                try {
                    input = new Input(fis);
                    timeStamp = ((Long) kryo.readObject(input, Long.class)).longValue();
                    curveStruct = (StuffCurveStruct) kryo.readObject(input, StuffCurveStruct.class);
                } catch (Exception e) {
                    Log.printStackTrace(e);
                } catch (Throwable th) {
                    if (input != null) {
                        input.close();
                    }
                    if (fis != null) {
                        fis.close();
                    }
                    throw th;
                }
            }
            // Both the Kryo Input and the raw stream are closed on every return path below.
            if (curveStruct != null && !isExpired(timeStamp, isCheckTime)) {
                if (input != null) {
                    input.close();
                }
                if (fis != null) {
                    fis.close();
                }
                return curveStruct;
            }
            if (input != null) {
                input.close();
            }
            if (fis != null) {
                fis.close();
            }
            return null;
        }
        return null;
    }

    /**
     * Cycle "5" is stored as a serialized StuffCurveStruct with a one-week expiry. Every other
     * cycle is stored as raw response bytes that must be from today and must parse into a
     * StuffCurveStruct.
     */
    public StuffCurveStruct getCurveStruct(String fileName, String cycle) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileName, cycle}, this, changeQuickRedirect, false, 105532, new Class[]{String.class, String.class}, StuffCurveStruct.class);
        if (proxyResult.isSupported) {
            return (StuffCurveStruct) proxyResult.result;
        }
        if (TextUtils.equals(cycle, String.valueOf(5))) {
            return readCurveStruct(fileName, true);
        }
        StuffBaseStruct struct = readBaseStruct(fileName, true);
        if (struct instanceof StuffCurveStruct) {
            return (StuffCurveStruct) struct;
        }
        return null;
    }

    /**
     * True when the calling thread's looper is the main looper; threads without a looper get null
     * and so false.
     */
    public boolean isMainThread() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105570, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * When the time-sequence performance option is on, a call already on the main thread runs at
     * once, and other threads post to the front of the main queue. Otherwise the runnable is
     * always posted, so onCacheLoaded runs later even when getCache is called on the main thread.
     */
    private void runOnMainThread(Runnable runnable) {
        if (!PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 105571, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            if (QuoteConfigure.getInstance().isTimeSeqPerfEnabled()) {
                if (isMainThread()) {
                    runnable.run();
                } else {
                    this.mainHandler.postAtFrontOfQueue(runnable);
                }
            } else {
                this.mainHandler.post(runnable);
            }
        }
    }

    /**
     * Parsed with the same-day check, so yesterday's list returns null; a struct of any other type
     * also returns null.
     */
    public StuffTableStruct getSelfStock() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105542, new Class[0], StuffTableStruct.class);
        if (proxyResult.isSupported) {
            return (StuffTableStruct) proxyResult.result;
        }
        StuffBaseStruct base_struct = readBaseStruct(SELF_STOCK_FILE, true);
        if (base_struct instanceof StuffTableStruct) {
            return (StuffTableStruct) base_struct;
        }
        return null;
    }

    /**
     * No date check is applied; an empty name or a non-table struct returns null.
     */
    public StuffTableStruct getTableStructFromFilesDir(String fileName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileName}, this, changeQuickRedirect, false, 105544, new Class[]{String.class}, StuffTableStruct.class);
        if (proxyResult.isSupported) {
            return (StuffTableStruct) proxyResult.result;
        }
        if (!TextUtils.isEmpty(fileName)) {
            StuffBaseStruct struct = readBaseStructFromFilesDir(fileName, false);
            if (struct instanceof StuffTableStruct) {
                return (StuffTableStruct) struct;
            }
        }
        return null;
    }

    /**
     * Reads the given file with no date check, returning null for a null or missing file or a
     * struct that is not a table.
     */
    public StuffTableStruct getTableStructFromFile(File file) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 105546, new Class[]{File.class}, StuffTableStruct.class);
        if (proxyResult.isSupported) {
            return (StuffTableStruct) proxyResult.result;
        }
        if (file != null) {
            if (file.exists()) {
                StuffBaseStruct struct = readBaseStructFromFile(file, false);
                if (struct instanceof StuffTableStruct) {
                    return (StuffTableStruct) struct;
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Reads from the app cache dir with no date check and returns whatever struct type the stored
     * bytes parse into.
     */
    public StuffBaseStruct getBaseStruct(String fileName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileName}, this, changeQuickRedirect, false, 105545, new Class[]{String.class}, StuffBaseStruct.class);
        if (proxyResult.isSupported) {
            return (StuffBaseStruct) proxyResult.result;
        }
        if (!TextUtils.isEmpty(fileName)) {
            return readBaseStruct(fileName, false);
        }
        return null;
    }

    /**
     * Does the read for getCache once the memory map has missed. With FLAG_CALLBACK, the handler's
     * onCacheRequest runs on the calling thread and its result goes to onCacheLoaded on the main
     * thread. Otherwise bytes are read from disk and delivered the same way. It returns true only
     * when a handler was given.
     */
    private boolean readAndCallback(final String key, final int flag, final MDCCallbackHandleInterface<CacheModel> handle, final Object obj, @NonNull final GroupCacheModel groupModel) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, new Integer(flag), handle, obj, groupModel}, this, changeQuickRedirect, false, 105574, new Class[]{String.class, Integer.TYPE, MDCCallbackHandleInterface.class, Object.class, GroupCacheModel.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if ((flag & FLAG_CALLBACK) == FLAG_CALLBACK) {
            if (handle != null) {
                // Runs on whichever thread getCache chose: the caller's with FLAG_SYNC, a pool
                // thread with FLAG_THREAD.
                final CacheModel cacheModel = handle.onCacheRequest(key, flag, obj, groupModel.isCheckTime);
                runOnMainThread(new Runnable() {
                    public void run() {
                        if (!PatchProxy.proxy(new Object[]{handle, new Integer(flag), cacheModel, obj}, null, changeQuickRedirect, true, 105578, new Class[]{MDCCallbackHandleInterface.class, Integer.TYPE, CacheModel.class, Object.class}, Void.TYPE).isSupported) {
                            handle.onCacheLoaded(flag, cacheModel, obj);
                        }
                    }
                });
                return true;
            }
        } else {
            byte[] data = null;
            // The app cache dir is tried first; the external dir is read only if that returned
            // nothing and FLAG_EXTERNAL_FILE is set.
            if ((flag & FLAG_CACHE_DIR) == FLAG_CACHE_DIR) {
                data = readBytesFromCacheDir(key, groupModel.isCheckTime);
            }
            if ((flag & FLAG_EXTERNAL_FILE) == FLAG_EXTERNAL_FILE && data == null) {
                data = readBytesFromExternal(key, groupModel.isCheckTime);
            }
            if (handle != null) {
                CacheModel loadedModel = null;
                // A hit is stored in the group's memory map, so the next getCache for this key is
                // served without touching disk; a miss is delivered to the handler as a null
                // model.
                if (data != null) {
                    loadedModel = new CacheModel();
                    loadedModel.data = data;
                    loadedModel.key = key;
                    loadedModel.checkTime = groupModel.isCheckTime;
                    groupModel.putModel(key, loadedModel);
                }
                final CacheModel callbackModel = loadedModel;
                runOnMainThread(new Runnable() {
                    public void run() {
                        if (!PatchProxy.proxy(new Object[]{handle, new Integer(flag), callbackModel, obj}, null, changeQuickRedirect, true, 105577, new Class[]{MDCCallbackHandleInterface.class, Integer.TYPE, CacheModel.class, Object.class}, Void.TYPE).isSupported) {
                            handle.onCacheLoaded(flag, callbackModel, obj);
                        }
                    }
                });
                return true;
            }
        }
        return false;
    }

    /**
     * Reads a Long write time and a byte array from the app cache file named key. It returns null
     * for a null key, a missing file, a date mismatch when isCheckTime is set, or nothing after
     * the timestamp; on an exception the result stays null.
     */
    private byte[] readBytesFromCacheDir(String key, boolean isCheckTime) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, new Byte(isCheckTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 105576, new Class[]{String.class, Boolean.TYPE}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        } else if (key == null) {
            return null;
        } else {
            byte[] result = null;
            Context context = MiddlewareProxy.getAppContext();
            Input input = null;
            try {
                InputStream fis = FileUtils.openCacheInputStream(context, key);
                if (fis == null) {
                    return null;
                }
                input = new Input(fis);
                Kryo kryo = new Kryo();
                long timeStamp = ((Long) kryo.readObject(input, Long.class)).longValue();
                // The group's isCheckTime decides this, and the rule is the calendar-day test, not
                // the one-week test.
                if (isCheckTime && !isSameDay(timeStamp)) {
                    if (input != null) {
                        try {
                            input.close();
                        } catch (Exception e) {
                            Log.printStackTrace(e);
                        }
                    }
                    return null;
                }
                // available() > 0 means bytes follow the timestamp; the array itself is then read
                // by Kryo, which replaces the buffer allocated here.
                int available = input.available();
                if (available > 0) {
                    result = new byte[available];
                    result = (byte[]) kryo.readObject(input, byte[].class);
                    if (input != null) {
                        try {
                            input.close();
                        } catch (Exception e) {
                            Log.printStackTrace(e);
                        }
                    }
                } else {
                    if (input != null) {
                        try {
                            input.close();
                        } catch (Exception e) {
                            Log.printStackTrace(e);
                        }
                    }
                    return null;
                }
            } catch (Exception e) {
                Log.printStackTrace(e);
                if (input != null) {
                    try {
                        input.close();
                    } catch (Exception e2) {
                        Log.printStackTrace(e2);
                    }
                }
            } catch (Throwable th) {
                if (input != null) {
                    try {
                        input.close();
                    } catch (Exception e2) {
                        Log.printStackTrace(e2);
                    }
                }
                throw th;
            }
            return result;
        }
    }

    /**
     * Same layout and rules as readBytesFromCacheDir, read from the external cache dir. It returns
     * null when that dir does not exist, the key is null or the file is missing.
     */
    private byte[] readBytesFromExternal(String key, boolean isCheckTime) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, new Byte(isCheckTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 105575, new Class[]{String.class, Boolean.TYPE}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        } else if (FileUtils.getExternalCacheDir(HexinApplication.getApplication()) == null || key == null) {
            return null;
        } else {
            byte[] result = null;
            File target = new File(FileUtils.getExternalCacheDir(HexinApplication.getApplication()).getAbsolutePath() + File.separator + key);
            if (!target.exists()) {
                return null;
            }
            // try-with-resources closes the Input, and with it the file stream, on every exit,
            // including the early return for a stale date.
            try (Input input = new Input(new FileInputStream(target))) {
                Kryo kryo = new Kryo();
                long timeStamp = ((Long) kryo.readObject(input, Long.class)).longValue();
                if (isCheckTime && !isSameDay(timeStamp)) {
                    return null;
                }
                int available = input.available();
                if (available > 0) {
                    result = new byte[available];
                    result = (byte[]) kryo.readObject(input, byte[].class);
                }
            } catch (Exception e) {
                Log.printStackTrace(e);
            }
            return result;
        }
    }

    /**
     * Routes one write. FLAG_CALLBACK hands the model to the handler's onCacheWrite; otherwise it
     * writes to the app cache dir if that flag is set, or else to the external cache dir. It
     * returns false if no route applies or an IOException occurs.
     */
    private boolean writeModel(final String key, final int flag, final MDCCallbackHandleInterface handle, CacheModel cacheModel, final Object obj) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, new Integer(flag), handle, cacheModel, obj}, this, changeQuickRedirect, false, 105563, new Class[]{String.class, Integer.TYPE, MDCCallbackHandleInterface.class, CacheModel.class, Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if ((flag & 256) == 256) {
            if (handle != null) {
                handle.onCacheWrite(key, flag, cacheModel, obj);
                return true;
            }
        } else {
            // FLAG_CACHE_DIR returns right after its write, so setting both directory bits writes
            // only the cache-dir copy. An IOException from opening the file yields false.
            try {
                if ((flag & FLAG_CACHE_DIR) == FLAG_CACHE_DIR) {
                    return writeToCacheDir(key, cacheModel);
                }
                if ((flag & FLAG_EXTERNAL_FILE) == FLAG_EXTERNAL_FILE) {
                    return writeToExternalDir(key, cacheModel);
                }
            } catch (IOException e) {
            }
        }
        return false;
    }

    /**
     * Writes to the app cache dir plus the separator plus key. Separators in key become
     * subdirectories, which mkdirs creates, and any existing file is deleted before writing. A
     * null or empty key or a null model returns false.
     */
    private boolean writeToCacheDir(final String key, final CacheModel cacheModel) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, cacheModel}, this, changeQuickRedirect, false, 105565, new Class[]{String.class, CacheModel.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (cacheModel == null || key == null || "".equals(key)) {
            return false;
        } else {
            Context context = MiddlewareProxy.getAppContext();
            File target = new File(context != null ? context.getCacheDir() + File.separator + key : null);
            if (target.getParentFile() != null && !target.getParentFile().exists()) {
                target.getParentFile().mkdirs();
            }
            if (target.exists()) {
                target.delete();
            }
            return writeModelToFile(target, cacheModel);
        }
    }

    /**
     * External counterpart of writeToCacheDir; it returns false when the external cache is
     * unavailable.
     */
    private boolean writeToExternalDir(final String key, final CacheModel cacheModel) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, cacheModel}, this, changeQuickRedirect, false, 105564, new Class[]{String.class, CacheModel.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (cacheModel == null || key == null || "".equals(key)) {
            return false;
        } else {
            if (!FileUtils.isExternalCacheAvailable()) {
                return false;
            }
            File target = new File(FileUtils.getExternalCacheDir(HexinApplication.getApplication()).getAbsolutePath() + File.separator + key);
            if (target.getParentFile() != null && !target.getParentFile().exists()) {
                target.getParentFile().mkdirs();
            }
            if (target.exists()) {
                target.delete();
            }
            return writeModelToFile(target, cacheModel);
        }
    }

    /**
     * The FileOutputStream is opened, truncating the target, before the model is inspected. data
     * wins over value when both are set. Only the byte path stores a leading timestamp; the object
     * path writes the value alone. With neither set, the stream is closed and false is returned.
     */
    private boolean writeModelToFile(final File target, CacheModel cacheModel) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{target, cacheModel}, this, changeQuickRedirect, false, 105566, new Class[]{File.class, CacheModel.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        OutputStream fos = new FileOutputStream(target);
        if (cacheModel.getData() != null) {
            return writeBytes(fos, cacheModel.getData(), cacheModel.isCheckTime());
        }
        if (cacheModel.getValue() != null) {
            return writeObject(fos, cacheModel.getValue());
        }
        fos.close();
        return false;
    }

    /**
     * Writes the current time and then the byte array, and returns true once the Output closes.
     * The timestamp is written whatever isCheckTime says, and any exception results in false.
     */
    private boolean writeBytes(final OutputStream os, byte[] datas, boolean isCheckTime) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{os, datas, new Byte(isCheckTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 105568, new Class[]{OutputStream.class, byte[].class, Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (os == null) {
            return false;
        } else {
            Output output = null;
            Kryo kryo = new Kryo();
            try {
                output = new Output(os);
                kryo.writeObject(output, Long.valueOf(System.currentTimeMillis()));
                kryo.writeObject(output, datas);
                if (output != null) {
                    try {
                        output.close();
                    } catch (Exception e) {
                    }
                }
                return true;
            } catch (Exception e2) {
            } catch (Throwable th) {
                if (output != null) {
                    try {
                        output.close();
                    } catch (Exception e3) {
                    }
                }
                throw th;
            }
            if (output != null) {
                try {
                    output.close();
                } catch (Exception e4) {
                }
            }
            return false;
        }
    }

    /**
     * Writes only the object, with no timestamp. It returns true after close, or false for a null
     * stream or a failed write.
     */
    private boolean writeObject(final OutputStream os, Object object) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{os, object}, this, changeQuickRedirect, false, 105567, new Class[]{OutputStream.class, Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        Output output = null;
        Kryo kryo = new Kryo();
        if (os != null) {
            try {
                output = new Output(os);
                kryo.writeObject(output, object);
                if (output != null) {
                    try {
                        output.close();
                    } catch (Exception e) {
                        Log.printStackTrace(e);
                    }
                }
                return true;
            } catch (Exception e2) {
                Log.printStackTrace(e2);
                if (output != null) {
                    try {
                        output.close();
                    } catch (Exception e3) {
                        Log.printStackTrace(e3);
                    }
                }
                return false;
            } catch (Throwable th) {
                if (output != null) {
                    try {
                        output.close();
                    } catch (Exception e4) {
                        Log.printStackTrace(e4);
                    }
                }
                throw th;
            }
        }
        return false;
    }

    /**
     * Checks only for files, never memory or a handler. getCache therefore calls even a
     * FLAG_CALLBACK handler only when a file for the key exists.
     */
    private boolean hasCache(final String key, int flag) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, new Integer(flag)}, this, changeQuickRedirect, false, 105573, new Class[]{String.class, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if ((FileUtils.getExternalCacheDir(HexinApplication.getApplication()) == null && (flag & FLAG_CACHE_DIR) != FLAG_CACHE_DIR) || TextUtils.isEmpty(key) || flag <= 0) {
            return false;
        } else {
            boolean cacheDirExist = false;
            if ((flag & FLAG_CACHE_DIR) == FLAG_CACHE_DIR) {
                String cachePath = null;
                Context context = MiddlewareProxy.getAppContext();
                if (context != null) {
                    cachePath = context.getCacheDir() + File.separator + key;
                }
                if (cachePath == null) {
                    return false;
                }
                cacheDirExist = new File(cachePath).exists();
            }
            boolean existInExternal = false;
            if ((flag & FLAG_EXTERNAL_FILE) == FLAG_EXTERNAL_FILE) {
                if (FileUtils.isExternalCacheAvailable()) {
                    // The external cache dir is checked first; otherwise key is appended directly
                    // to FileConfig.getKlineDir(), so kline files also count as present.
                    String externalKlinePath = FileUtils.getExternalCacheDir(HexinApplication.getApplication()).getAbsolutePath() + File.separator + key;
                    if (new File(externalKlinePath).exists()) {
                        existInExternal = true;
                    } else {
                        externalKlinePath = FileConfig.getKlineDir() + key;
                        if (new File(externalKlinePath).exists()) {
                            existInExternal = true;
                        }
                    }
                }
            }
            if (cacheDirExist || existInExternal) {
                return true;
            }
            return false;
        }
    }

    /**
     * 16 is FLAG_SYNC and writes on the calling thread, returning the real result. 32 is
     * FLAG_THREAD and returns true once the task is queued, so a later write failure is not
     * reported. Without either bit nothing is written.
     */
    private boolean dispatchWrite(final String key, final int flag, final MDCCallbackHandleInterface handle, final CacheModel cacheModel, final Object obj) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, new Integer(flag), handle, cacheModel, obj}, this, changeQuickRedirect, false, 105562, new Class[]{String.class, Integer.TYPE, MDCCallbackHandleInterface.class, CacheModel.class, Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if ((flag & 16) == 16) {
            return writeModel(key, flag, handle, cacheModel, obj);
        } else {
            if ((flag & 32) == 32) {
                HexinThreadPool.execute(new Runnable() {
                    public void run() {
                        MobileDataCache.this.doWriteModel(key, flag, handle, cacheModel, obj);
                    }
                });
                return true;
            }
            return false;
        }
    }

    /**
     * Pool-thread entry for dispatchWrite; the write result is dropped.
     */
    private void doWriteModel(String key, int flag, MDCCallbackHandleInterface handle, CacheModel cacheModel, Object obj) {
        if (!PatchProxy.proxy(new Object[]{key, new Integer(flag), handle, cacheModel, obj}, this, changeQuickRedirect, false, 105582, new Class[]{String.class, Integer.TYPE, MDCCallbackHandleInterface.class, CacheModel.class, Object.class}, Void.TYPE).isSupported) {
            writeModel(key, flag, handle, cacheModel, obj);
        }
    }

    /**
     * Requires a group created by initCacheGroup; otherwise it returns false and writes nothing.
     * The model goes into the group's memory map first and is then dispatched to disk or the
     * handler, and the return value is the dispatch result.
     */
    public boolean putModel(final String key, final int flag, final MDCCallbackHandleInterface handle, final CacheModel cacheModel, final Object obj) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, new Integer(flag), handle, cacheModel, obj}, this, changeQuickRedirect, false, 105561, new Class[]{String.class, Integer.TYPE, MDCCallbackHandleInterface.class, CacheModel.class, Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // -16777216 is 0xFF000000, the same value as FLAG_GROUP_MASK.
        int groupKey = flag & -16777216;
        if (groupKey <= 0) {
            return false;
        }
        GroupCacheModel groupModel = null;
        if (this.groupModels.containsKey(Integer.valueOf(groupKey))) {
            groupModel = (GroupCacheModel) this.groupModels.get(Integer.valueOf(groupKey));
            if (groupModel != null) {
                // The group's isCheckTime overrides the model's own flag before storing.
                // The readers use this flag to decide whether the stored timestamp is checked.
                cacheModel.setCheckTime(groupModel.isCheckTime);
                // Memory is updated before the disk write, so a getCache for this key hits memory
                // even if the write later fails.
                groupModel.putModel(key, cacheModel);
            }
        }
        if (groupModel == null) {
            return false;
        }
        return dispatchWrite(key, flag, handle, cacheModel, obj);
    }

    /**
     * Needs a group number in flag and a handler; otherwise it returns false without any callback.
     * A memory hit is posted at once. A key with no file posts null. Otherwise the disk read or
     * handler request runs on the calling thread with FLAG_SYNC, or on the pool with FLAG_THREAD.
     */
    public boolean getCache(final String key, final int flag, final MDCCallbackHandleInterface handle, final Object obj) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, new Integer(flag), handle, obj}, this, changeQuickRedirect, false, 105569, new Class[]{String.class, Integer.TYPE, MDCCallbackHandleInterface.class, Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        int groupKey = flag & -16777216;
        if (groupKey > 0 && handle != null) {
            GroupCacheModel groupModel = null;
            if (this.groupModels.containsKey(Integer.valueOf(groupKey))) {
                groupModel = (GroupCacheModel) this.groupModels.get(Integer.valueOf(groupKey));
                if (groupModel != null) {
                    // A memory hit skips the date check, because models are only checked when
                    // first read from disk.
                    final CacheModel cacheModel = groupModel.getModel(key);
                    if (cacheModel != null) {
                        runOnMainThread(new Runnable() {
                            public void run() {
                                if (!PatchProxy.proxy(new Object[]{handle, new Integer(flag), cacheModel, obj}, null, changeQuickRedirect, true, 105581, new Class[]{MDCCallbackHandleInterface.class, Integer.TYPE, CacheModel.class, Object.class}, Void.TYPE).isSupported) {
                                    handle.onCacheLoaded(flag, cacheModel, obj);
                                }
                            }
                        });
                        return true;
                    }
                }
            }
            final GroupCacheModel targetGroup = groupModel;
            // This runs after a memory miss and also when the group was never initialised; a
            // missing file always gets a null callback and false.
            if (!hasCache(key, flag)) {
                runOnMainThread(new Runnable() {
                    public void run() {
                        if (!PatchProxy.proxy(new Object[]{handle, new Integer(flag), obj}, null, changeQuickRedirect, true, 105580, new Class[]{MDCCallbackHandleInterface.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                            handle.onCacheLoaded(flag, null, obj);
                        }
                    }
                });
                return false;
            } else if (targetGroup == null || targetGroup.cacheMap == null) {
                Log.debug(TAG, "groupModel or childMap is null:key=" + key + ",groupKey=" + groupKey + ":如果出现这种情况则说明initCacheMap 没有调用或者是调用时出现错误!!");
                runOnMainThread(new Runnable() {
                    public void run() {
                        if (!PatchProxy.proxy(new Object[]{handle, new Integer(flag), obj}, null, changeQuickRedirect, true, 105579, new Class[]{MDCCallbackHandleInterface.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                            handle.onCacheLoaded(flag, null, obj);
                        }
                    }
                });
                return false;
            } else if ((flag & FLAG_SYNC) == 16) {
                return readAndCallback(key, flag, handle, obj, targetGroup);
            } else {
                // Returns true as soon as the read is queued; the outcome arrives only through
                // onCacheLoaded.
                if ((flag & FLAG_THREAD) == 32) {
                    HexinThreadPool.getExecutor().execute(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105583, new Class[0], Void.TYPE).isSupported) {
                                MobileDataCache.this.readAndCallback(key, flag, handle, obj, targetGroup);
                            }
                        }
                    });
                    return true;
                }
            }
        }
        // A flag with neither FLAG_SYNC nor FLAG_THREAD reaches this point after a file was found
        // and returns false without calling the handler.
        return false;
    }

    /**
     * Creates or refreshes the group for a group number from 1 to 0x7F with a capacity of 1 to
     * 1000, and throws on anything else. Must run before putModel or getCache for that group, or
     * they return false or null results.
     */
    public boolean initCacheGroup(int groupKey, String groupName, int maxCount, boolean isCheckTime) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(groupKey), groupName, new Integer(maxCount), new Byte(isCheckTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 105560, new Class[]{Integer.TYPE, String.class, Integer.TYPE, Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Example: group 3 shifts to 0x03000000, the key that flag & FLAG_GROUP_MASK gives back
        // for flags built with buildGroupKey(3, ...).
        int hexinGroupKey = groupKey << 24;
        hexinGroupKey &= -16777216;
        // Keys at 0x80 and above are refused, since their shifted keys are negative or 0 and
        // putModel and getCache never look those up.
        if (groupKey <= 0 || groupKey > MAX_GROUP_KEY || maxCount <= 0 || maxCount > 1000) {
            throw new Exception("initCacheMap:param error");
        }
        // Re-initialising keeps the cached entries and queue and only updates settings. Lowering
        // maxCount does not evict at once; eviction happens one entry per later put.
        if (this.groupModels.containsKey(Integer.valueOf(hexinGroupKey)) && this.groupModels.get(Integer.valueOf(hexinGroupKey)) != null) {
            GroupCacheModel groupModel = (GroupCacheModel) this.groupModels.get(Integer.valueOf(hexinGroupKey));
            if (groupModel != null) {
                if (groupModel.maxCount != maxCount) {
                    groupModel.maxCount = maxCount;
                }
                if (groupModel.groupName != groupName) {
                    groupModel.groupName = groupName;
                }
                if (groupModel.cacheMap == null) {
                    groupModel.cacheMap = new Hashtable<>(maxCount);
                }
                if (groupModel.isCheckTime != isCheckTime) {
                    groupModel.isCheckTime = isCheckTime;
                }
            }
        } else {
            // A fresh group starts empty, with a Hashtable sized to maxCount, so single get and
            // put calls on cacheMap are synchronized.
            GroupCacheModel groupModel2 = new GroupCacheModel();
            groupModel2.currentCount = 0;
            groupModel2.maxCount = maxCount;
            groupModel2.groupName = groupName;
            groupModel2.groupKey = hexinGroupKey;
            groupModel2.cacheMap = new Hashtable<>(maxCount);
            groupModel2.isCheckTime = isCheckTime;
            this.groupModels.put(Integer.valueOf(hexinGroupKey), groupModel2);
        }
        return true;
    }

    /**
     * 分组key占高8位，系统标志位与低4位的用户标志位合并其后
     */
    public static int buildGroupKey(int groupKey, int sysFlag, int userFlag) {
        // Example: buildGroupKey(3, FLAG_SYNC | FLAG_CACHE_DIR, 2) = 0x03000000 | 0x90 | 2 =
        // 0x03000092. userFlag is masked to 4 bits but sysFlag is not, so sysFlag must stay inside
        // bits 4 to 23.
        return ((groupKey << 24) | sysFlag) | (userFlag & 15);
    }

    /**
     * Uses the current activity as the context, so nothing is deleted when no activity is current;
     * the file counters are not adjusted.
     */
    public void deleteCacheFile(String fileName) {
        if (!PatchProxy.proxy(new Object[]{fileName}, this, changeQuickRedirect, false, 105551, new Class[]{String.class}, Void.TYPE).isSupported) {
            if (fileName != null) {
                Activity activity = MiddlewareProxy.getCurrentActivity();
                if (activity != null) {
                    FileUtils.deleteCacheFile(activity, fileName);
                }
            }
        }
    }

    /**
     * Deletes recursively, so a directory name removes its whole tree; like deleteCacheFile, it
     * needs a current activity.
     */
    public void deleteFilesDirFile(String fileName) {
        if (!PatchProxy.proxy(new Object[]{fileName}, this, changeQuickRedirect, false, 105550, new Class[]{String.class}, Void.TYPE).isSupported) {
            if (fileName != null) {
                Context context = MiddlewareProxy.getCurrentActivity();
                if (context != null) {
                    FileUtils.deleteRecursive(new File(context.getFilesDir(), fileName));
                }
            }
        }
    }

    /**
     * Removes only the in-memory entry; the disk file stays, so a later getCache reloads it from
     * disk.
     */
    public void removeCacheItem(String key, int flag) {
        if (!PatchProxy.proxy(new Object[]{key, new Integer(flag)}, this, changeQuickRedirect, false, 105572, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            int groupKey = flag & -16777216;
            if (groupKey <= 0) {
                return;
            }
            if (this.groupModels.containsKey(Integer.valueOf(groupKey))) {
                GroupCacheModel groupModel = (GroupCacheModel) this.groupModels.get(Integer.valueOf(groupKey));
                if (groupModel != null) {
                    groupModel.removeModel(key);
                }
            }
        }
    }

    /**
     * Converts each file in the kline dir to text with buildStringInfo and writes it under the
     * export directory with the same name, appended directly to the export path. Files that fail
     * to load or yield empty text are skipped.
     */
    public void exportKlineToEasyRead() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105536, new Class[0], Void.TYPE).isSupported) {
            String dir = FileConfig.getKlineDir();
            String exportDir = FileConfig.getExternalKlineDir();
            if (!TextUtils.isEmpty(dir) && !TextUtils.isEmpty(exportDir)) {
                String[] files = new File(dir).list();
                if (files != null && files.length > 0) {
                    for (String fileName : files) {
                        StuffCurveStruct struct = loadCurveStruct(fileName);
                        if (struct != null) {
                            String data = struct.buildStringInfo();
                            if (!TextUtils.isEmpty(data)) {
                                FileUtils.writeFileText(new File(exportDir.concat(fileName)), data);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the kline cache keys for every combination of the two boolean values with 0, 10 and 1
     * for this cycle, then deletes each one that exists.
     */
    public void deleteKlineCaches(EQBasicStockInfo info, int cycle) {
        if (!PatchProxy.proxy(new Object[]{info, new Integer(cycle)}, this, changeQuickRedirect, false, 105553, new Class[]{EQBasicStockInfo.class, Integer.TYPE}, Void.TYPE).isSupported && info != null) {
            String[] fileNamesToDelete = new String[]{CurveUtilTool.getKlineCacheKey(info, String.valueOf(cycle), false, 0), CurveUtilTool.getKlineCacheKey(info, String.valueOf(cycle), true, 0), CurveUtilTool.getKlineCacheKey(info, String.valueOf(cycle), false, 10), CurveUtilTool.getKlineCacheKey(info, String.valueOf(cycle), true, 10), CurveUtilTool.getKlineCacheKey(info, String.valueOf(cycle), false, 1), CurveUtilTool.getKlineCacheKey(info, String.valueOf(cycle), true, 1)};
            for (String fileName : fileNamesToDelete) {
                if (!TextUtils.isEmpty(fileName)) {
                    if (FileConfig.isKlineFileExists(fileName)) {
                        FileConfig.deleteKlineFile(fileName);
                    }
                }
            }
        }
    }

    /**
     * Skips the stored timestamp and returns the struct with no expiry check, or null when the
     * file is missing or unreadable.
     */
    public StuffCurveStruct loadCurveStruct(String fileName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileName}, this, changeQuickRedirect, false, 105537, new Class[]{String.class}, StuffCurveStruct.class);
        if (proxyResult.isSupported) {
            return (StuffCurveStruct) proxyResult.result;
        }
        StuffCurveStruct struct = null;
        InputStream fis = FileConfig.openKlineInputStream(fileName);
        if (fis != null) {
            Input input = null;
            try {
                input = new Input(fis);
                Kryo kryo = new Kryo();
                kryo.readObject(input, Long.class);
                struct = kryo.readObject(input, StuffCurveStruct.class);
            } catch (Exception e) {
                Log.printStackTrace(e);
            } finally {
                try {
                    fis.close();
                    if (input != null) {
                        input.close();
                    }
                } catch (Exception e) {
                    Log.printStackTrace(e);
                }
            }
        }
        return struct;
    }

    /**
     * onCacheLoaded always reaches the handler through runOnMainThread. onCacheRequest and
     * onCacheWrite run on the reading or writing thread, only when FLAG_CALLBACK is set.
     * onCacheRequest receives the group's isCheckTime so the handler can apply its own age rule.
     */
    public interface MDCCallbackHandleInterface<T> {
        void onCacheLoaded(int flag, T model, Object obj);

        T onCacheRequest(String key, int flag, Object obj, boolean isCheckTime);

        void onCacheWrite(String key, int flag, CacheModel model, Object obj);
    }

    /**
     * Holds one group's in-memory models with insertion-order eviction. cacheMap stays null until
     * initCacheGroup assigns it, and until then getModel and putModel do nothing.
     */
    public class GroupCacheModel {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Copied onto every model stored through MobileDataCache.putModel and passed to the disk
         * readers as the same-day check switch.
         */
        boolean isCheckTime;
        String groupName;
        int groupKey;
        int maxCount;
        /**
         * Tracks entries for the eviction check in putModel, which compares it with maxCount
         * before each insert.
         */
        int currentCount;
        Map<String, CacheModel> cacheMap;
        // 按写入顺序记录key，超出maxCount时淘汰最早写入的
        LinkedBlockingQueue<String> keyQueue = new LinkedBlockingQueue<>();

        GroupCacheModel() {
        }

        /**
         * Not synchronized itself; it relies on cacheMap being a Hashtable. A null or empty key
         * returns null.
         */
        public CacheModel getModel(String key) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 105585, new Class[]{String.class}, CacheModel.class);
            if (proxyResult.isSupported) {
                return (CacheModel) proxyResult.result;
            }
            if (cacheMap != null && key != null && !"".equals(key) && cacheMap.containsKey(key)) {
                return cacheMap.get(key);
            }
            return null;
        }

        /**
         * Evicts the oldest queued key when the count has reached maxCount, then stores the model
         * and moves its key to the queue's tail. Example with maxCount 2: putting a, b, then c
         * evicts a, leaving b and c.
         */
        public synchronized boolean putModel(String key, CacheModel cm) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, cm}, this, changeQuickRedirect, false, 105584, new Class[]{String.class, CacheModel.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            if (key != null && !"".equals(key) && cm != null && cacheMap != null) {
                if (currentCount >= maxCount) {
                    String oldestKey = keyQueue.poll();
                    if (oldestKey != null) {
                        cacheMap.remove(oldestKey);
                        currentCount--;
                    }
                }
                cacheMap.put(key, cm);
                currentCount++;
                // Removing the key before re-offering it keeps each key in the queue once, so a
                // re-put key becomes the newest and is evicted last.
                keyQueue.remove(key);
                keyQueue.offer(key);
                return true;
            }
            return false;
        }

        /**
         * Removes the key from both the map and the queue and decrements the count; a missing,
         * null or empty key returns false and changes nothing.
         */
        public synchronized boolean removeModel(String key) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 105586, new Class[]{String.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            if (cacheMap != null && key != null && !"".equals(key) && cacheMap.containsKey(key)) {
                cacheMap.remove(key);
                keyQueue.remove(key);
                currentCount--;
                return true;
            }
            return false;
        }
    }
}
