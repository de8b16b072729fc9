/*
 * Singleton that sets up native xlog file logging and queues log-file uploads. init stores the
 * application context and the XLogConfigBuilder, then loads the native libraries; their success
 * callback opens the appender through the builder. init also registers a network receiver and
 * schedules a delayed salvage pass and a delayed directory trim on the SalvageTaskManager pool.
 * reportLogsByDate and salvageLogs flush the log, turn requests into SalvageOrders on
 * SalvageTaskManager, and keep each SendLogCallback in a map keyed by order id, exposed through
 * getCallback and removeCallback. Both require init and setAppInfo first.
 */
package com.zenvivo.android.b2c.xlog;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.getkeepsafe.relinker.ReLinker;
import com.zenvivo.android.b2c.xlog.callback.ILoganReportMonitor;
import com.zenvivo.android.b2c.xlog.callback.LoganInitCallback;
import com.zenvivo.android.b2c.xlog.core.AndroidXLogger;
import com.zenvivo.android.b2c.xlog.core.ChunkInfo;
import com.zenvivo.android.b2c.xlog.core.ChunkInfoResolver;
import com.zenvivo.android.b2c.xlog.core.Log;
import com.zenvivo.android.b2c.xlog.core.LogLevel;
import com.zenvivo.android.b2c.xlog.core.LogModel;
import com.zenvivo.android.b2c.xlog.core.XLogFileResolver;
import com.zenvivo.android.b2c.xlog.core.XLogger;
import com.zenvivo.android.b2c.xlog.log.XlogLog;
import com.zenvivo.android.b2c.xlog.net.NetworkChangeReceiver;
import com.zenvivo.android.b2c.xlog.servicetime.TimeStampCreator;
import com.zenvivo.android.b2c.xlog.task.SalvageOrder;
import com.zenvivo.android.b2c.xlog.task.SalvageTaskManager;
import com.zenvivo.android.b2c.xlog.upload.IUploadXLog;
import com.zenvivo.android.b2c.xlog.upload.IXLogUploadAppInfo;
import com.zenvivo.android.b2c.xlog.upload.SendLogCallback;
import com.zenvivo.android.b2c.xlog.util.Utils;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class Logan {
    public static final String TAG = "Logan";
    public static final int DEFAULT_INT = 0;
    /**
     * Delays before the trim and salvage jobs that init schedules; the size cap is in megabytes,
     * compared against Utils.getFileSizeMb.
     */
    private static final int CLEAN_INTERVAL_SECONDS = 30;
    private static final int SALVAGE_DELAY_SECONDS = 15;
    private static final int DEFAULT_MAX_SIZE_MB = 500;

    /**
     * Read without locking in getInstance; volatile ensures that a thread seeing a non-null
     * INSTANCE also sees it fully constructed.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile Logan INSTANCE;
    /**
     * Synchronized map; callers and upload work share it.
     */
    private Map<Long, SendLogCallback> callbacks = Collections.synchronizedMap(new HashMap<Long, SendLogCallback>());
    private IUploadXLog uploader;
    private IXLogUploadAppInfo appInfo;
    private XLogConfigBuilder config;
    private Context context;
    private ChunkInfoResolver chunkInfoResolver = new XLogFileResolver();
    private ILoganReportMonitor reportMonitor;
    /**
     * Set from the ReLinker listener and read through isLoaded; volatile makes the write visible
     * to other threads.
     */
    private volatile boolean loaded;
    private XLogger logger = new AndroidXLogger();

    private Logan() {
    }

    private void sortFilesByModifiedTime(List<File> list) {
        // Ascending lastModified: index 0 is the oldest file, which trimLogDir deletes first;
        // comparing the sign of the long difference avoids int overflow.
        Collections.sort(list, new Comparator<File>() {
            @Override
            public int compare(File file, File newFile) {
                long diff = file.lastModified() - newFile.lastModified();
                if (diff > 0) {
                    return 1;
                } else if (diff == 0) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
    }

    /**
     * config comes from init and appInfo from setAppInfo; if either is missing,
     * IllegalArgumentException is thrown before any flush or file scan.
     */
    private void checkInitialized() {
        if (config == null) {
            throw new IllegalArgumentException("you must call init method at application boost!!");
        }
        if (appInfo == null) {
            throw new IllegalArgumentException("you must call setXLogAppInfo method!!");
        }
    }

    private void scheduleSalvage() {
        SalvageTaskManager.getInstance().getThreadPool().schedule(new Runnable() {
            @Override
            public void run() {
                // 填补并未被上传的日志
                executeSalvageTasks();
            }
        }, SALVAGE_DELAY_SECONDS, TimeUnit.SECONDS);
    }

    /**
     * Deletes the oldest files until the directory fits under maxLogDirSizeMb, estimating the
     * count from the excess. Example: 523 MB with a 500 MB cap and maxFileSize 0 leaves an excess
     * of 23 MB; with the 10485760-byte fallback, 23*1048576/10485760 truncates to 2, so the two
     * oldest files are deleted, then the method measures again and recurses.
     */
    private void trimLogDir(File dir) {
        double size = Utils.getFileSizeMb(dir);
        if (size > config.maxLogDirSizeMb && dir.isDirectory()) {
            File[] fs = dir.listFiles();
            if (fs != null) {
                List<File> list = Arrays.asList(fs);
                sortFilesByModifiedTime(list);
                size = size - config.maxLogDirSizeMb;
                if (size > 0) {
                    long readMaxFileSize = config.maxFileSize;
                    if (readMaxFileSize <= 0) {
                        readMaxFileSize = 1024 * 1024 * 10;
                    }
                    int fileCounts = (int) (size * 1024 * 1024 / readMaxFileSize);
                    fileCounts = Math.max(1, fileCounts);
                    // The newest file is always kept; a pass that deletes nothing ends the
                    // recursion.
                    fileCounts = Math.min(fileCounts, list.size() - 1);
                    boolean deleted = false;
                    for (int i = 0; i < fileCounts; i++) {
                        File f = list.get(i);
                        deleted |= f.delete();
                    }
                    if (deleted) {
                        trimLogDir(dir);
                    }
                }
            }
        }
    }

    private void scheduleTrim() {
        SalvageTaskManager.getInstance().getThreadPool().schedule(new Runnable() {
            @Override
            public void run() {
                // Checked again because the task runs later on a pool thread; logDir is read at
                // that point, after open may have filled in its default.
                if (config != null) {
                    File dir = new File(config.logDir);
                    trimLogDir(dir);
                }
            }
        }, CLEAN_INTERVAL_SECONDS, TimeUnit.SECONDS);
    }

    /**
     * Each callback is stored before its order is queued, so it is already in the map when work
     * for that id begins; all orders share one callback, and a repeated id replaces the earlier
     * entry.
     */
    private void submitSalvageOrders(List<SalvageOrder> orders, SendLogCallback callback) {
        for (SalvageOrder order : orders) {
            callbacks.put(order.getOrderId(), callback);
            SalvageTaskManager.getInstance().addOrder(order);
        }
    }

    /**
     * Pending orders are queued again as they are. Each cached order is then queued again if the
     * disk holds more chunk files than are recorded for it; otherwise it is marked cached and its
     * recorded chunks are dropped.
     */
    private void executeSalvageTasks() {
        List<SalvageOrder> notExecutedTasks = SalvageTaskManager.getInstance().getPendingOrders();
        if (notExecutedTasks != null) {
            XlogLog.logWarn(TAG, "exist not execute task,begin execute..len= %s", notExecutedTasks.size());
            SalvageTaskManager.getInstance().addOrders(notExecutedTasks);
        }
        // 检查所有的cache项
        List<SalvageOrder> cacheOrders = SalvageTaskManager.getInstance().getCachedOrders();
        if (!cacheOrders.isEmpty()) {
            for (SalvageOrder order : cacheOrders) {
                List<ChunkInfo> infos = SalvageTaskManager.getInstance().getChunkInfos(order.getOrderId());
                boolean hasAll = checkSalvageOrder(order, infos);
                if (!hasAll) {
                    SalvageTaskManager.getInstance().addOrder(order);
                } else {
                    SalvageTaskManager.getInstance().cacheOrder(order);
                    SalvageTaskManager.getInstance().removeCachedChunks(order.getOrderId());
                }
            }
        }
    }

    public static Logan getInstance() {
        if (INSTANCE == null) {
            synchronized (Logan.class) {
                if (INSTANCE == null) {
                    INSTANCE = new Logan();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Returns true when the disk holds no more chunk files for the order's date than ret records.
     * For example, 3 recorded with 3 on disk gives true, while 2 recorded with 3 on disk gives
     * false, and the caller queues the order again. With no files on disk the order is cached
     * here, and since 0 never exceeds the recorded count the caller does the same again.
     */
    private boolean checkSalvageOrder(SalvageOrder order, List<ChunkInfo> ret) {
        // 对于没有文件的order,立即设置为Cached状态并取消orderId相关的Chunks
        File dir = new File(config.logDir);
        List<ChunkInfo> all = getChunkInfoResolver().listChunks(order.getDate(), config.namePrefix, dir);
        if (all.isEmpty()) {
            SalvageTaskManager.getInstance().cacheOrder(order);
            SalvageTaskManager.getInstance().removeCachedChunks(order.getOrderId());
        }
        return all.size() <= ret.size();
    }

    /**
     * A repeat call returns early once loaded is true; after a failure loaded stays false, so a
     * later init tries again. The appender is opened, and initCallback fired, only on success,
     * because config.open calls native Xlog methods that need the library. On failure, the report
     * monitor, if one is set, receives an error event.
     */
    private void loadNativeLibrary(Context context) {
        if (loaded) {
            return;
        }
        ReLinker.loadLibrary(context, "c++_shared");
        ReLinker.loadLibrary(context, "hxxlog", new ReLinker.LoadListener() {
            @Override
            public void success() {
                // success
                loaded = true;
                config.open(context);
                if (config.initCallback != null) {
                    config.initCallback.onInit();
                }
            }

            @Override
            public void failure(Throwable e) {
                loaded = false;
                // 库加载失败时，上报一些数据
                reportError("load_xlog_lib_hxxlog_error");
            }
        });
    }

    public void removeCallback(Long orderId) {
        callbacks.remove(orderId);
    }

    public void reportError(String event) {
        if (reportMonitor != null) {
            reportMonitor.onReport(event);
        }
    }


    public void setChunkInfoResolver(@NonNull ChunkInfoResolver chunkInfoResolver) {
        this.chunkInfoResolver = chunkInfoResolver;
    }

    public void setReportMonitor(ILoganReportMonitor reportMonitor) {
        this.reportMonitor = reportMonitor;
    }

    public void setUploader(@Nullable IUploadXLog uploader) {
        this.uploader = uploader;
    }

    /**
     * 设置上传日志所需的应用信息
     */
    public void setAppInfo(@NonNull IXLogUploadAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setLogger(XLogger logger) {
        this.logger = logger;
    }

    /**
     * 按日期主动上报日志
     */
    public void reportLogsByDate(final String date, final SendLogCallback callback) {
        checkInitialized();
        XlogLog.logWarn(TAG, String.format("activelyReportLogs date=%s", date));
        // Synchronous flush first, so the chunk listing below sees what has been written so far.
        flush(true);
        File dir = new File(config.logDir);
        // The current timestamp serves as the order id and as the key for this callback in
        // callbacks.
        long orderId = TimeStampCreator.getInstance().getTimeStamp();
        List<ChunkInfo> infos = chunkInfoResolver.listChunks(date, config.namePrefix, dir);
        // No chunk files for the date: the callback gets onCancelled and is never registered.
        if (infos.isEmpty()) {
            callback.onCancelled();
            return;
        }
        // Registered before the order is queued; if Utils.shouldSalvage refuses the order, the
        // entry is removed again and onTaskFailed receives the id.
        callbacks.put(orderId, callback);
        SalvageOrder order = new SalvageOrder(orderId, date, 2);
        boolean should = Utils.shouldSalvage(order);
        if (should) {
            SalvageTaskManager.getInstance().addOrder(order);
        } else {
            callbacks.remove(orderId);
            callback.onTaskFailed(orderId);
        }
    }

    public void close() {
        XlogLog.logWarn(TAG, "close");
        // Calls onDestroy on the task manager and drops all stored callbacks without invoking
        // them. Unregistering the receiver is attempted only when init has set context, and any
        // exception from it is ignored.
        SalvageTaskManager.getInstance().onDestroy();
        callbacks.clear();
        Log.close();
        try {
            if (context != null) {
                NetworkChangeReceiver.unregister(context);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 传进来一组需要上传的日志
     */
    public void salvageLogs(List<SalvageOrder> orders, SendLogCallback callback) {
        checkInitialized();
        XlogLog.logWarn(TAG, "commandSalvageLogs orders len=%s", orders.size());
        flush(true);
        // Orders are saved through SalvageTaskManager before each is queued with the shared
        // callback; orders must be non-null, since its size is logged first.
        SalvageTaskManager.getInstance().saveOrders(orders);
        //过滤
        XlogLog.logWarn(TAG, "commandSalvageLogs filter size= %s", orders.size());
        submitSalvageOrders(orders, callback);
    }

    public void flush(boolean isSync) {
        XlogLog.logWarn(TAG, "flush isSync=%s", isSync);
        Log.flush(isSync);
    }

    public Context getContext() {
        return context;
    }

    public ChunkInfoResolver getChunkInfoResolver() {
        return chunkInfoResolver;
    }

    public SendLogCallback getCallback(Long orderId) {
        return callbacks.get(orderId);
    }

    public IUploadXLog getUploader() {
        return uploader;
    }

    @Nullable
    public IXLogUploadAppInfo getAppInfo() {
        return appInfo;
    }

    @Nullable
    public XLogConfigBuilder getConfig() {
        return config;
    }

    public synchronized XLogger getLogger() {
        // While logger is null, for example after setLogger(null), each call returns a new
        // AndroidXLogger.
        return (this.logger == null ? new AndroidXLogger() : logger);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void init(Application application, @NonNull XLogConfigBuilder cfg) {
        // config is stored before loadNativeLibrary because the load's success callback opens the
        // appender from it; context is kept so that close can unregister the network receiver.
        context = application;
        config = cfg;
        loadNativeLibrary(application);
        NetworkChangeReceiver.register(context);
        scheduleSalvage();
        scheduleTrim();
    }

    /**
     * Holds logging settings until open hands them to the native appender; most setters return
     * this for chaining. Logan also reads logDir, namePrefix, maxFileSize (in bytes) and
     * maxLogDirSizeMb (in megabytes) directly.
     */
    public static class XLogConfigBuilder {
        // 未指定 logModel 时使用异步模式
        private boolean modelSpecified = false;
        private boolean consoleLogOpen = false;
        private boolean unlimitedFileSize = false;
        private String namePrefix = "hxlog";
        private String extraInfo;
        private LogLevel logLevel = LogLevel.LEVEL_INFO;
        private int maxAliveDays = 10;
        private LogModel logModel = LogModel.ASYNC;
        private String logDir;
        private String mmapDir;
        private long maxFileSize = 0;
        private long maxLogDirSizeMb = DEFAULT_MAX_SIZE_MB;
        private LoganInitCallback initCallback;
        private int appenderMode = 0;

        public String getLogDir() {
            return logDir;
        }

        public String getNamePrefix() {
            return namePrefix;
        }

        public void open(Context context) {
            // Called from the native-load success callback. logDir falls back to xlogDir under
            // Utils.ensureFilesDir, and that resolved path is what Logan later scans and trims;
            // mmapDir falls back to mmap under the files dir. An unlimited size sends 0 to native
            // code, the same value as an unset limit. maxAliveDays becomes seconds, so 10 days is
            // 864000. Log.setImp runs last, so log calls switch to Xlog only after appenderOpen.
            if (!modelSpecified) {
                logModel = LogModel.ASYNC;
            }
            if (TextUtils.isEmpty(logDir)) {
                logDir = Utils.ensureFilesDir(context) + "/xlogDir";
            }
            String mmapDirLocal = context.getFilesDir().getPath() + "/mmap";
            if (TextUtils.isEmpty(mmapDir)) {
                mmapDir = mmapDirLocal;
            }
            Xlog.setConsoleLogOpen(consoleLogOpen);
            if (unlimitedFileSize) {
                Xlog.setMaxFileSize(0);
            } else {
                Xlog.setMaxFileSize(maxFileSize);
            }
            Xlog.setMaxAliveTime(maxAliveDays * 24 * 60 * 60);
            Xlog.appenderOpen(logLevel.getLevel(), logModel.getModel(), mmapDir, logDir, namePrefix, appenderMode, extraInfo);
            Log.setImp(new Xlog());
        }

        public XLogConfigBuilder setMaxLogDirSize(long maxLogDirSizeMb) {
            this.maxLogDirSizeMb = maxLogDirSizeMb;
            return this;
        }

        public XLogConfigBuilder setAppenderMode(int mode) {
            // Negative modes become 0; the value reaches appenderOpen as its
            // useAsyncThreadAsAppender argument.
            appenderMode = Math.max(mode, 0);
            return this;
        }

        public XLogConfigBuilder setMmapDir(String mmapDir) {
            this.mmapDir = mmapDir;
            return this;
        }

        public XLogConfigBuilder setConsoleLogOpen(boolean consoleLogOpen) {
            this.consoleLogOpen = consoleLogOpen;
            return this;
        }

        public XLogConfigBuilder setModelSpecified(boolean modelSpecified) {
            this.modelSpecified = modelSpecified;
            return this;
        }

        public XLogConfigBuilder setLogLevel(LogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public XLogConfigBuilder setLogDir(String logDir) {
            this.logDir = logDir;
            return this;
        }

        public void setInitCallback(LoganInitCallback initCallback) {
            this.initCallback = initCallback;
        }

        /**
         * <= 0会被设置为0,>10 会被设置为10
         */
        public XLogConfigBuilder setMaxAliveDays(int maxAliveDays) {
            // Clamps to 0..10 days: -3 becomes 0, 7 stays 7 and 30 becomes 10.
            if (maxAliveDays < 0) {
                this.maxAliveDays = 0;
            } else {
                this.maxAliveDays = Math.min(maxAliveDays, 10);
            }
            return this;
        }

        /**
         * maxFile<0 代表无限, 单位为kb
         */
        public XLogConfigBuilder setMaxFileSize(long maxFileSize) {
            // Input is in KB and is stored in bytes. A negative value means unlimited and stores
            // 0. Above 10240 KB the value is capped at 10485760 bytes, and otherwise 2048 KB
            // becomes 2097152 bytes. An input of 0 stays 0 without being marked unlimited, and
            // trimLogDir then estimates file counts with 10 MB files.
            if (maxFileSize < 0) {
                this.unlimitedFileSize = true;
                this.maxFileSize = 0;
            } else if (maxFileSize > 10 * 1024) {
                // 设置的判断sink的最大值为10M
                this.unlimitedFileSize = false;
                this.maxFileSize = 10 * 1024 * 1024;
            } else {
                this.unlimitedFileSize = false;
                this.maxFileSize = maxFileSize * 1024;
            }
            return this;
        }

        public XLogConfigBuilder setLogModel(LogModel logModel) {
            // Takes effect only together with setModelSpecified(true); otherwise open resets the
            // model to ASYNC.
            this.logModel = logModel;
            return this;
        }

        public XLogConfigBuilder setNamePrefix(String namePrefix) {
            this.namePrefix = namePrefix;
            return this;
        }

        public XLogConfigBuilder setUnlimitedFileSize(boolean unlimitedFileSize) {
            this.unlimitedFileSize = unlimitedFileSize;
            return this;
        }

        public XLogConfigBuilder setExtraInfo(String extra) {
            this.extraInfo = extra;
            return this;
        }
    }
}
