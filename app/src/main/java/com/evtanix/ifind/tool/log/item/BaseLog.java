/*
 * Keeps one kind of log: a subclass names the log type and builds cache items, and this class
 * connects them to an HxLogRecord that writes and uploads the files. The constructor builds the
 * record and registers callbacks that format each entry, name the next file and build the file
 * header. init must then be called to hand the record the config, context, upload listener and
 * writer thread, and it starts a clean-up of expired files. Items live in a synchronized map keyed
 * by id. log and updateLog wrap a payload in a LogBean and write it only while isEnabled holds.
 */
package com.evtanix.ifind.tool.log.item;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.google.gson.Gson;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.log.HxLogManager;
import com.evtanix.ifind.tool.log.HxLogRecord;
import com.evtanix.ifind.tool.log.HxLogThread;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.log.model.ELKLogBean;
import com.evtanix.ifind.tool.log.model.LogBean;
import com.evtanix.ifind.tool.log.model.LogConfig;
import com.evtanix.ifind.tool.log.model.LogRecordBean;
import com.evtanix.ifind.tool.log.strategy.BaseUploadStrategy;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.gson.GsonUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 日志基类，日志类型、记录条目的创建等细节留给子类实现.
 */
public abstract class BaseLog<T> {
    private static final String tag = "BaseLog";
    private static final String separator = ",\n";
    private static final String uploadTimeKey = "sp_log_upload_time";


    private static final String logDirPath = "/ifind/log";
    private static final String openBracket = "[";
    private static final String closeBracket = "]";
    private static final String space = " ";
    private static final String newline = "\n";

    /**
     * Milliseconds: 2 * 24 * 60 * 60 * 1000 = 172,800,000. The int product fits below 2^31 before
     * it is widened to long.
     */
    private long expireTime = 2 * 24 * 60 * 60 * 1000; //default 2 days.
    /**
     * Volatile because it may be set on one thread and read on another when the header map and
     * upload params are built.
     */
    private volatile String deviceId;
    protected String version;

    /**
     * Weak, so getContext can return null once the context has been collected.
     */
    private WeakReference<Context> contextRef;
    /**
     * Created in the constructor as a synchronized HashMap, so each single call on it is locked.
     */
    private Map<String, T> cache;
    private Gson gson;
    private HxLogRecord logRecord;

    private String userId;
    private String userName;
    private LogConfig logConfig;

    public BaseLog() {
        this(null);
    }

    /**
     * Age equal to expireTime already counts as expired. With the default, a file last modified
     * exactly 48 hours ago is deleted. A modify time later than currentTime gives a negative age
     * and is kept.
     */
    private boolean isExpired(long lastModifyTime, long currentTime) {
        return (currentTime - lastModifyTime) >= expireTime;
    }

    private String formatTime(long timeTamp) {
        return DateUtil.formatTimeOrNull(timeTamp, "yyyy-MM-dd HH:mm:ss.SSS");
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Called by the constructor when it gets no bean. Subclasses override it to supply their own
     * directory, tag and upload-time key.
     */
    public LogRecordBean createRecordBean() {
        LogRecordBean logRecordBean = new LogRecordBean();
        logRecordBean.moduleName = separator;
        logRecordBean.filePath = logDirPath;
        logRecordBean.tag = tag;
        logRecordBean.message = uploadTimeKey;
        return logRecordBean;
    }

    /**
     * Must run after construction, because the record only gets its config, upload listener and
     * thread here. The listener always allows upload, reports finished files to onUploadFile and
     * maps paths through getUploadPath.
     */
    public void init(LogConfig logConfig, Context context, HxLogThread thread) {
        this.logConfig = logConfig;
        contextRef = new WeakReference<>(context);
        version = HexinUtils.getVersionName(context);

        logRecord.initUploadStrategy(logConfig, context, new BaseUploadStrategy.OnUploadFileListener() {
            @Override
            public boolean shouldUpload() {
                return true;
            }

            @Override
            public void onFileUploaded(String fileName) {
                BaseLog.this.onUploadFile(fileName);
            }

            @Override
            public String transformPath(String source) {
                return getUploadPath(source);
            }
        });

        // The record is attached under the subclass's own log type.
        logRecord.attachToThread(getLogType(), thread);

        cleanExpiredFiles();
    }

    /**
     * Returns null by default. Subclasses override it to turn a local file path into its upload
     * path.
     */
    public String getUploadPath(String source) {
        return null;
    }

    /*
    文件上传后的回调
     */
    public void onUploadFile(String uploaded) {

    }

    public void setUploadUrl(String url) {
        logRecord.setUploadUrl(url);
    }

    public void log(String key, Object ctrlBean) {
        logWithExtras(key, ctrlBean, null);
    }

    public void logWithExtras(String key, Object ctrlBean, @Nullable Map<String, String> extras) {
        // The key is dropped first, even when logging is disabled or ctrlBean is null, so
        // updateLog no longer finds the item. Errors from building or writing the bean are printed
        // and swallowed.
        cache.remove(key);
        if (!isEnabled()) {
            return;
        }
        if (ctrlBean != null) {
            try {
                logRecord.writeLog(createLogBean(getLogType(), ctrlBean, extras));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the current state of the cached item for key and keeps it cached, so it can be
     * written again once more of it is known (e.g. its end time).
     */
    public void updateLog(String key) {
        // A missing key or disabled logging writes nothing, and errors are printed and swallowed.
        T item = cache.get(key);
        if (item == null || !isEnabled()) {
            return;
        }
        try {
            logRecord.writeLog(createLogBean(getLogType(), item, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void remove(String key) {
        if (cache.containsKey(key)) {
            cache.remove(key);
        }
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setGson(Gson gson) {
        this.gson = gson;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void writeLogs(String... messages) {
        LogBean message = new LogBean();
        // The bean's text is the record's log type, and it is written without checking isEnabled.
        message.text = logRecord.getLogType();
        message.enabled = true;
        logRecord.writeLog(message);
    }

    public boolean isEnabled() {
        // Debuggable builds always log. Otherwise logging needs a config that says collect, so
        // before init only debuggable builds log.
        if (Log.debuggable || (logConfig != null && logConfig.isCollect())) {
            return true;
        } else {
            return false;
        }
    }

    public void clearLogs(final IClearLogListener listener) {
        cleanExpiredFiles();
    }

    /*
    在线程池中删除日志目录下的过期文件
     */
    public void cleanExpiredFiles() {
        // Runs on the shared pool. An empty path or a missing directory gives a null array, which
        // deleteExpiredFiles ignores.
        HexinThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (logRecord != null) {
                    String logDir = logRecord.getLogDictory();
                    File[] logFiles = listFiles(logDir);
                    long currentTime = System.currentTimeMillis();
                    deleteExpiredFiles(logFiles, currentTime);
                }
            }
        });
    }

    /**
     * 文件记录的最小单元，一条日志
     */
    String formatContent(Object content) {
        // Falls back to the shared Gson when none was set or after reset cleared it.
        Gson gson = getGson();
        if (gson == null) {
            gson = GsonUtil.getGson();
        }

        // One line per entry: [time with milliseconds] [log type] [trace id] [current log file
        // name] [module] [payload as JSON], joined by spaces and ended by a newline.
        if (content instanceof ELKLogBean) {
            ELKLogBean elkLogBean = (ELKLogBean) content;
            return openBracket
                    + formatTime(elkLogBean.getTimeStamp())
                    + closeBracket
                    + space
                    + openBracket
                    + elkLogBean.getLogType()
                    + closeBracket
                    + space
                    + openBracket
                    + elkLogBean.getTraceId()
                    + closeBracket
                    + space
                    + openBracket
                    + HxLogManager.getInstance().getLogFileName()
                    + closeBracket
                    + space
                    + openBracket
                    + elkLogBean.getModuleName()
                    + closeBracket
                    + space
                    + openBracket
                    + gson.toJson(elkLogBean.payload)
                    + closeBracket
                    + newline;
        }

        // Content of any other type formats to null.
        return null;
    }

    public String buildHeader(String dest) {
        Map<String, Object> terminalMap = buildHeaderMap();
        // gson has default type adapter for Map.
        String terminalInfo = gson != null ? gson.toJson(terminalMap) : HexinUtils.getGson().toJson(terminalMap);
        return openBracket + terminalInfo + closeBracket;
    }

    /**
     * 默认提供终端通用字段:包括时间，然后标头里面的机器相关的信息。
     */
    public Map<String, Object> buildHeaderMap() {
        Map<String, Object> terminalMap = new ArrayMap<String, Object>();
        terminalMap.put("time", HexinUtils.getCurrentDateTime());

        Map<String, String> headerMap = new ArrayMap<String, String>();
        // The uuid is put even while deviceId is still null. userName is left out entirely when it
        // is null.
        headerMap.put("uuid", deviceId);
        String username = getUserName();
        if (username != null) {
            headerMap.put("userName", username);
        }

        headerMap.put("sysVersion", Build.VERSION.RELEASE);
        headerMap.put("deviceModel", Build.MODEL);
        headerMap.put("deviceName", Build.DEVICE);

        terminalMap.put("header", headerMap);

        return terminalMap;
    }

    /**
     * 创建一条新的数据
     */
    public LogBean createLogBean(String logType, Object ctrl, @Nullable Map<String, String> extras) {
        LogBean logBean = new LogBean();
        logBean.text = logType;
        // The payload is the caller's object itself, stored as a reference, so later changes to it
        // show up in what is written.
        logBean.payload = ctrl;
        return logBean;
    }

    public String appendParams(String saveUrl, String fileName) {
        // The params are appended directly, so saveUrl must already end in "?" or "&". For
        // example, "U?" with fileName "a.log" gives
        // "U?hardinfo=<deviceId>&version=<version>&appid=ifind_android&type=a.log".
        return saveUrl + "hardinfo=" + deviceId + "&version=" + version + "&appid=ifind_android&type=" + fileName;
    }

    void deleteExpiredFiles(File[] logFiles, final long currentTime) {
        if (logFiles != null) {
            for (File file : logFiles) {
                if (isExpired(file.lastModified(), currentTime)) {
                    // A file that cannot be deleted is only logged and stays until the next
                    // clean-up.
                    if (!file.delete()) {
                        Log.info(tag, file.getAbsolutePath() + "can not delete");
                    }
                }
            }
        }
    }

    /**
     * Clears the cached items, releases the record and drops gson, so formatContent falls back to
     * the shared instance.
     */
    public void reset() {
        cache.clear();
        logRecord.release();
        gson = null;
    }

    @Nullable
    public final Context getContext() {
        // Null before init and after the context has been collected.
        return contextRef != null && contextRef.get() != null ? contextRef.get() : null;
    }

    public Gson getGson() {
        return gson;
    }

    public T getCached(String id) {
        // Passes create=true, so it always builds a fresh item and replaces any item already
        // cached under the id.
        return getOrCreate(id, true);
    }

    /*
    create 为 true 时总是新建一条并放入缓存，否则只从缓存中取.
     */
    public T getOrCreate(String id, boolean create) {
        T data = null;
        // With create=false it returns the cached item or null and never inserts.
        if (!create) {
            if (cache.containsKey(id)) {
                data = cache.get(id);
            }
        }
        if (data == null) {
            if (create) {
                data = createItem(id);
                cache.put(id, data);
            }
        }

        return data;
    }

    public abstract T createItem(String id);

    public LogConfig getLogConfig() {
        return logConfig;
    }

    File[] listFiles(String pathName) {
        File[] logFiles = null;
        // Null for an empty path, a missing path or a path that is not a directory.
        if (!TextUtils.isEmpty(pathName)) {
            File logDir = new File(pathName);
            if (logDir.exists() && logDir.isDirectory()) {
                logFiles = logDir.listFiles();
            }
        }
        return logFiles;
    }

    public abstract String getLogType();

    public int getLogLevel() {
        // Reads the config's upload strategy and returns 0 before init.
        return logConfig != null ? logConfig.getUploadStrategy() : 0;
    }

    public long getExpireTime() {
        return expireTime;
    }

    /**
     * Construction with nullable LogRecordBean, while sub classes override {@link #createRecordBean()} method.
     */
    public BaseLog(@Nullable LogRecordBean logRecordBean) {
        // This runs inside the base constructor, so an overriding createRecordBean runs before the
        // subclass's instance fields are set and may only use static state.
        if (logRecordBean == null) {
            logRecordBean = createRecordBean();
        }
        logRecord = new HxLogRecord(logRecordBean);
        // Routes entry formatting, next-file naming and file headers to methods that subclasses
        // can override.
        logRecord.setActionListener(new HxLogRecord.OnActionListener() {
            @Override
            public String onFormatContent(Object content) {
                return BaseLog.this.formatContent(content);
            }

            @Override
            public String onNextFileName(String fileName) {
                return getRenamedFileName(fileName);
            }

            @Override
            public String onFileHeader(String fileName) {
                return buildHeader(fileName);
            }
        });
        cache = Collections.synchronizedMap(new HashMap<String, T>());
    }

    public String getRenamedFileName(String oldName) {
        // Returns null by default. Subclasses override it to choose the next file's name.
        return null;
    }


    public interface IClearLogListener {
        void onClearFinished(boolean hasFile);
    }
}
