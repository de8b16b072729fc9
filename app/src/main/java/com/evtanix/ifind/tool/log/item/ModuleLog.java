/*
 * Keeps one HxLogRecord per configured module key and sends module log writes, upload URL changes
 * and file cleanup to those records. configure must run first. It releases old records and builds
 * a record for each non-null config, with its own path under logPath and its own upload-time key.
 * It wires formatting, file naming and upload callbacks back to this class, attaches the record to
 * the given thread, then starts an expired-file sweep. logWithExtras and writeLogs look records up
 * by module key and ignore unknown keys. clearLogs and cleanExpiredFiles run on HexinThreadPool,
 * and reset releases all records.
 */
package com.evtanix.ifind.tool.log.item;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.evtanix.ifind.biz.common_utils.EnvironmentUtils;
import com.evtanix.ifind.biz.common_utils.FileUtil;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.log.HxLogManager;
import com.evtanix.ifind.tool.log.HxLogRecord;
import com.evtanix.ifind.tool.log.HxLogThread;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.log.model.ELKLogBean;
import com.evtanix.ifind.tool.log.model.LogBean;
import com.evtanix.ifind.tool.log.model.LogConfig;
import com.evtanix.ifind.tool.log.model.LogRecordBean;
import com.evtanix.ifind.tool.log.model.ModuleLogConfig;
import com.evtanix.ifind.tool.log.strategy.BaseUploadStrategy;
import com.evtanix.ifind.tool.util.HexinUtils;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 模块日志
 */
public class ModuleLog extends BaseLog<ELKLogBean> {

    private static final String MODULE_NAME = "ModuleLog";
    private static final String LOG_TYPE = "4";

    /**
     * Keyed by the module keys of the configure map. A concurrent map lets cleanExpiredFiles and
     * setUploadUrl iterate while configure or reset change it, without a
     * ConcurrentModificationException.
     */
    private Map<String, HxLogRecord> records = new ConcurrentHashMap<>();
    /**
     * Base directory shared by all modules. configure appends each module's own log path to it for
     * that module's record, and clearLogs deletes from this base.
     */
    private String logPath = EnvironmentUtils.getFilesDirPathWithSlash("/log/moduleLog");


    /**
     * Turns a module's white setting into a LogConfig. A non-empty, digits-only uploadStrategy is
     * parsed, and any other value leaves 0, which also makes realTime false. For example "2" gives
     * strategy 2 with realTime true, while "abc" or a missing setting gives 0 with realTime false.
     * Local saving is on only when collect is exactly "1". A maxFileSize that fails to parse is
     * printed and left at 0.
     */
    private LogConfig buildLogConfig(ModuleLogConfig moduleLogConfig) {
        ModuleLogConfig.WhiteSettingBean setting = null;
        int uploadStrategy = 0;
        boolean localSave = false;
        if (null != (setting = moduleLogConfig.getWhiteSetting()) &&
                !TextUtils.isEmpty(setting.uploadStrategy) && TextUtils.isDigitsOnly(setting.uploadStrategy)) {
            uploadStrategy = Integer.parseInt(setting.uploadStrategy);
        }
        if (null != setting && "1".equals(setting.collect)) {
            localSave = true;
        }
        boolean realTime = uploadStrategy != 0;
        double maxFileSize = 0;
        try {
            maxFileSize = Double.parseDouble(moduleLogConfig.getMaxFileSize());
        } catch (NumberFormatException e) {
            Log.printStackTrace(e);
        }
        return new LogConfig(localSave, realTime, uploadStrategy, maxFileSize);
    }


    @Override
    public void logWithExtras(String module, Object content, Map<String, String> extParam) {
        if (null != records) {
            HxLogRecord record = records.get(module);
            if (null != record) {
                if (!record.isEnabled()) {
                    return;
                }
                if (null != content) {
                    try {
                        LogBean logBean = createLogBean(record.getLogType(), content, extParam);
                        record.writeLog(logBean);

                    } catch (Exception e) {
                        Log.printStackTrace(e);
                    }
                }
            }
        }
    }

    @Override
    public void setUploadUrl(String logUrl) {
        if (null != records) {
            for (Map.Entry<String, HxLogRecord> entry : records.entrySet()) {
                HxLogRecord item = entry.getValue();
                if (null != item) {
                    item.setUploadUrl(logUrl);
                }
            }
        }
    }

    @Override
    public void clearLogs(final IClearLogListener listener) {
        HexinThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                File homeDir = null;
                try {
                    homeDir = EnvironmentUtils.getAppFilesDir();
                } catch (Exception e) {
                }
                if (null != homeDir) {
                    String logFilePath = homeDir.getAbsolutePath() + logPath;
                    File logFile = new File(logFilePath);
                    // When the log path does not exist there is nothing to clear and the listener gets true.
                    if (logFile.exists()) {
                        FileUtil.delete2(logFile);
                        // Success is judged by whether the path still exists after delete2, not by
                        // any value returned from the delete.
                        boolean result = !logFile.exists();
                        if (null != listener) {
                            listener.onClearFinished(result);
                        }
                    } else if (null != listener) {
                        listener.onClearFinished(true);
                    }
                } else {
                    if (null != listener) {
                        listener.onClearFinished(false);
                    }
                }
            }
        });
    }

    @Override
    public void writeLogs(String... args) {
        if (null == args || null == records) {
            return;
        }
        for (String item : args) {
            HxLogRecord record = records.get(item);
            if (null != record) {
                LogBean sp = new LogBean();
                sp.text = record.getLogType();
                sp.enabled = true;
                record.writeLog(sp);
            }
        }
    }

    @Override
    public LogBean createLogBean(String type, Object body, @Nullable Map<String, String> extParam) {
        ELKLogBean sp = new ELKLogBean();
        sp.text = type;
        sp.payload = body;
        sp.setTimeStamp(System.currentTimeMillis());
        sp.setLogType("TRACE");
        if (null != extParam) {
            String traceId = extParam.get("trace_id");
            if (!TextUtils.isEmpty(traceId)) {
                sp.setTraceId(traceId);
            }
            String moduleName = extParam.get("module_name");
            if (!TextUtils.isEmpty(moduleName)) {
                sp.setModuleName(moduleName);
            }
        }
        return sp;
    }

    @Override
    public void cleanExpiredFiles() {
        HexinThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (null != records) {
                    for (Map.Entry<String, HxLogRecord> entry : records.entrySet()) {
                        HxLogRecord record = entry.getValue();
                        if (null != record) {
                            String path = record.getFilePath();
                            File[] files = listFiles(path);
                            deleteExpiredFiles(files, System.currentTimeMillis());
                        }
                    }
                }
            }
        });
    }

    @Override
    public ELKLogBean createItem(String content) {
        return new ELKLogBean();
    }

    @Override
    public LogRecordBean createRecordBean() {
        LogRecordBean recordBean = super.createRecordBean();
        recordBean.tag = MODULE_NAME;
        recordBean.filePath = logPath;
        recordBean.message = "sp_module_log_upload_time";
        return recordBean;
    }

    @Override
    public String getLogType() {
        return LOG_TYPE;
    }

    /**
     * Device id and version are set only when context is non-null. A null configs map keeps the
     * current records but still triggers the sweep at the end.
     */
    public void configure(Map<String, ModuleLogConfig> configs, Context context, HxLogThread thread) {
        if (null != context) {
            setDeviceId(HexinUtils.getDeviceId(context));
            version = HexinUtils.getVersionName(context);
        }
        if (null != configs) {
            releaseRecords();
            for (Map.Entry<String, ModuleLogConfig> entry : configs.entrySet()) {
                String key = entry.getKey();
                ModuleLogConfig item = entry.getValue();
                if (null != item) {
                    //创建模块日志的record
                    LogRecordBean recordBean = createRecordBean();
                    recordBean.filePath = recordBean.filePath + item.getLogPath();
                    // Gives each module its own key, for example module key "pay" gives
                    // "sp_module_log_upload_time_pay", so records of different modules never share
                    // one value.
                    recordBean.message = "sp_module_log_upload_time_" + key;
                    HxLogRecord record = new HxLogRecord(recordBean);
                    record.setActionListener(new HxLogRecord.OnActionListener() {
                        @Override
                        public String onFormatContent(Object content) {
                            return ModuleLog.this.formatContent(content);
                        }

                        @Override
                        public String onNextFileName(String oldFileName) {
                            return ModuleLog.this.getRenamedFileName(oldFileName);
                        }

                        @Override
                        public String onFileHeader(String path) {
                            return null;
                        }
                    });
                    // The listener carries the module key, so upload checks and upload results are
                    // tied to this module.
                    record.initUploadStrategy(buildLogConfig(item), context, new UploadListenerImp(key));
                    //设置过期时间
                    String expire = item.getMaxLiveTime();
                    // Days converted to milliseconds, e.g. "7" gives 7*24*60*60*1000 = 604800000.
                    // The product is computed as a long. The expire time is shared by the
                    // whole class, so the last module configured with a value wins.
                    if (!TextUtils.isEmpty(expire) && TextUtils.isDigitsOnly(expire)) {
                        setExpireTime(Integer.parseInt(expire) * 24L * 60 * 60 * 1000);
                    }
                    //设置运行状态
                    record.attachToThread(item.getType(), thread);
                    //将创建好的record, 放入records集合中
                    records.put(key, record);
                }
            }
        }
        // Runs after all records are in the map, so the sweep covers the newly configured paths.
        cleanExpiredFiles();
    }

    /**
     * Connects one module's upload strategy back to HxLogManager and to this ModuleLog. The path
     * transform and the upload handling both go to the outer instance.
     */
    public class UploadListenerImp implements BaseUploadStrategy.OnUploadFileListener {
        private String logKey;

        public UploadListenerImp(String logKey) {
            this.logKey = logKey;
        }

        @Override
        public boolean shouldUpload() {
            // Asked at upload time, so enabling or disabling a module through HxLogManager takes
            // effect without reconfiguring.
            return HxLogManager.getInstance().isModuleEnabled(logKey);
        }

        @Override
        public String transformPath(String fileName) {
            return ModuleLog.this.getUploadPath(fileName);
        }

        @Override
        public void onFileUploaded(String fileName) {
            ModuleLog.this.onUploadFile(fileName);
        }
    }

    @Override
    public void reset() {
        if (null != records) {
            releaseRecords();
        }
        setGson(null);
    }

    /**
     * Releases every record, then clears the map.
     */
    private void releaseRecords() {
        for (Map.Entry<String, HxLogRecord> entry : records.entrySet()) {
            HxLogRecord record = entry.getValue();
            if (null != record) {
                record.release();
            }
        }
        // The map is cleared only after release, so no released record stays reachable for
        // logWithExtras or writeLogs.
        records.clear();
    }

}
