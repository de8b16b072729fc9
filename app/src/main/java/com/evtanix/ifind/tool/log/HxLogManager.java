/*
 * Keeps one process-wide registry of log channels keyed by switch name. initDefaultLogs registers
 * three built-in channels. loadConfig parses a config string and passes its per-channel LogConfig
 * map to initLogs, which creates an HxLogThread and hands each channel its config, that thread and
 * a shared Gson. startModuleLog then adds the module channel and gives it the logThread current at
 * that time, which is null before initLogs has run. Callers record by channel key; user name,
 * device id and upload URL are pushed to every registered channel, and release resets all
 * channels, empties the registry and shuts the thread down.
 */
package com.evtanix.ifind.tool.log;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evtanix.ifind.tool.log.config.LogConfigManager;
import com.evtanix.ifind.tool.log.item.BaseLog;
import com.evtanix.ifind.tool.log.item.ErrorLog;
import com.evtanix.ifind.tool.log.item.ModuleLog;
import com.evtanix.ifind.tool.log.item.PerformLog;
import com.evtanix.ifind.tool.log.item.ResponseTimeLog;
import com.evtanix.ifind.tool.log.model.LogConfig;
import com.evtanix.ifind.tool.log.model.ModuleLogConfig;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class HxLogManager {
    private static HxLogManager instance;

    /**
     * The wrapper locks each get, put and containsKey on its own; the bulk loops below also hold
     * the manager's lock.
     */
    private Map<String,BaseLog> logMap = Collections.synchronizedMap(new ArrayMap<String, BaseLog>());

    private HxLogThread logThread;

    /**
     * Kept so that channels created later by createLog start with the current user name, and for
     * ModuleLog the user id.
     */
    private String userName;
    private String userId;

    private LogConfigManager configManager = new LogConfigManager();

    private ILogCreator logCreator;

    private Gson gson;

    private HxLogManager(){}

    public static HxLogManager getInstance() {
        if (instance == null) {
            synchronized (HxLogManager.class) {
                if (instance == null) {
                    instance = new HxLogManager();
                }
            }
        }
        return instance;
    }

    /**
     * Calling this again replaces existing entries with fresh instances, which receive no config
     * until initLogs runs.
     */
    public void initDefaultLogs() {
        synchronized (this) {
            logMap.put("reponsetime_switch", createLog("reponsetime_switch"));
            logMap.put("errorlog_switch", createLog("errorlog_switch"));
            logMap.put("performce_switch", createLog("performce_switch"));
        }
    }

    public void loadConfig(String config, final Context context) {
        configManager.parseConfig(config);
        initLogs(configManager.getLogConfigs(), context);
    }

    /**
     * Each channel gets configMap.get(key), which is null when the config has no entry for that
     * key. A null map leaves channels and logThread unchanged, and each non-null call creates a
     * new thread.
     */
    public void initLogs(Map<String,LogConfig> configMap, final Context context) {
        if (configMap != null) {
            logThread = new HxLogThread();
            synchronized (this) {
                for (Map.Entry<String, BaseLog> item : logMap.entrySet()) {
                    String key = item.getKey();
                    BaseLog log = item.getValue();
                    if (log != null) {
                        log.init(configMap.get(key), context, logThread);
                        log.setGson(getGson());
                    }
                }
            }
        }
    }

    /**
     * Uses the module configs from the last parse, and any earlier module_switch channel is
     * replaced.
     */
    public void startModuleLog(Context context, String uploadUrl) {
        Map<String,ModuleLogConfig> map = configManager.getModuleConfigs();
        if (map != null) {
            ModuleLog log = (ModuleLog)createLog("module_switch");
            if (log != null) {
                log.configure(map, context, logThread);
                log.setGson(getGson());
                log.setUploadUrl(uploadUrl);
                logMap.put("module_switch",log);
            }
        }

    }

    public void setUserName(String userName) {
        this.userName = userName;
        synchronized (this) {
            for (Map.Entry<String, BaseLog> item : logMap.entrySet()){
                BaseLog baseLog = item.getValue();
                if (baseLog != null) {
                    baseLog.setUserName(userName);
                }
            }
        }
    }

    public void setDeviceId(String deviceId) {
        synchronized (this) {
            for (Map.Entry<String, BaseLog> item : logMap.entrySet()){
                BaseLog baseLog = item.getValue();
                if (baseLog != null) {
                    baseLog.setDeviceId(deviceId);
                }
            }
        }
    }

    /**
     * Only the module channel receives the id directly; the stored value also drives
     * isModuleEnabled and BaseLogBean.userId.
     */
    public void setUserId(String userId) {
        this.userId = userId;
        BaseLog baseLog = logMap.get("module_switch");
        if (baseLog != null) {
            baseLog.setUserId(userId);
        }
    }

    public void setUploadUrl(String url) {
        synchronized (this) {
            for (Map.Entry<String, BaseLog> item : logMap.entrySet()){
                BaseLog baseLog = item.getValue();
                if (baseLog != null) {
                    baseLog.setUploadUrl(url);
                }
            }
        }
    }

    /**
     * Only channels whose getLogLevel() returns 3 are flushed.
     */
    public void sendPendingLogs() {
        synchronized (this) {
            for (Map.Entry<String, BaseLog> item : logMap.entrySet()){
                BaseLog baseLog = item.getValue();
                if (baseLog != null && baseLog.getLogLevel() == 3) {
                    baseLog.writeLogs();
                }
            }
        }
    }

    public void recordLog(String logId, String formatKey, Object value) {
        recordLogWithExt(logId,formatKey,value,null);
    }

    /**
     * An unknown logId is dropped without any message.
     */
    public void recordLogWithExt(String logId, String formatKey, Object value,Map<String,String> extMap) {
        BaseLog log = getLog(logId);
        if (log != null) {
            log.logWithExtras(formatKey,value,extMap);
        }
    }

    public BaseLog getLog(String logId) {
        // Null for ids that were never registered, or after release.
        return  logMap.containsKey(logId)?logMap.get(logId):null;
    }


    public ResponseTimeLog getResponseTimeLog() {
        BaseLog baseLog = getLog("reponsetime_switch");
        // Null when the channel is absent or registered under another type.
        return baseLog != null && baseLog instanceof ResponseTimeLog?(ResponseTimeLog)baseLog:null;
    }

    public void setLogCreator(ILogCreator creator) {
        logCreator = creator;
    }

    /**
     * Returns null for an empty type, or for an unknown type when no ILogCreator is set.
     */
    private BaseLog createLog(String type) {
        BaseLog log = null;
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "reponsetime_switch":
                    log = new ResponseTimeLog();
                    break;
                case "errorlog_switch":
                    log = new ErrorLog();
                    break;
                case "performce_switch":
                    log = new PerformLog();
                    break;
                case "module_switch":
                    log = new ModuleLog();
                    log.setUserId(userId);
                    break;
                default:
                    if (logCreator != null) {
                        log = logCreator.createLog(type);
                    }
                    break;
            }
            if (log != null) {
                log.setUserName(userName);
            }
        }
        return log;
    }

    private Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder().disableHtmlEscaping().create();
        }
        return gson;
    }

    /**
     * True only when code has a non-null module config and userId is non-empty; a non-empty
     * whitelist must also contain userId. For example, list ["a","b"] with userId "c" gives false,
     * and an empty or null list gives true.
     */
    public boolean isModuleEnabled(String code) {
        boolean enable = false;
        Map<String,ModuleLogConfig> map = configManager.getModuleConfigs();
        if (map != null && map.containsKey(code)) {
            ModuleLogConfig config = map.get(code);
            if (config != null && !TextUtils.isEmpty(userId)) {
                enable = true;
                ModuleLogConfig.WhiteSettingBean settingBean = config.getWhiteSetting();
                if (settingBean != null) {
                    List<String> userList = settingBean.userList;
                    if (userList != null && !userList.isEmpty() && !userList.contains(userId)) {
                        enable = false;
                    }
                }
            }
        }
        return  enable;
    }

    public void clearConfig() {
        configManager.disableAllCollect();
    }

    public boolean isConfigEnabled(String code) {
        return configManager.hasCodeSwitch(code);
    }

    public boolean isConfigFlagSet(String code) {
        return configManager.hasCodeKey(code);
    }

    public int getConfigInt(String code, int defaultVal) {
        return configManager.getCodeSwitchInt(code,defaultVal);
    }

    public boolean getConfigBoolean(String code, boolean defaultVal) {
        return configManager.getCodeSwitchBoolean(code,defaultVal);
    }

    public String getConfigString(String code, String defaultVal) {
        return configManager.getCodeSwitchStringOr(code,defaultVal);
    }

    /**
     * Channels are reset before removal; afterwards recordLog does nothing until channels are
     * registered again.
     */
    public void release() {
        if (logMap != null) {
            synchronized (this) {
                for (Map.Entry<String, BaseLog> baseLog : logMap.entrySet()) {
                    BaseLog log = baseLog.getValue();
                    if (log != null) {
                        log.reset();
                    }

                }
                logMap.clear();
            }
        }
        if (logThread != null) {
            logThread.shutdown();
        }

    }

    @NonNull
    public String getLogFileName() {
        String appId = configManager.getAppId();
        // Falls back to "ifind_mobile_log" when the parsed config has no app id.
        return TextUtils.isEmpty(appId)?"ifind_mobile_log":appId;
    }

    /**
     * Passes the extra strings to writeLogs on a single channel, while sendPendingLogs calls the
     * no-argument form.
     */
    public void appendLogs(String logId, String... appendInfos) {
        BaseLog log = getLog(logId);
        if (log != null) {
            log.writeLogs(appendInfos);
        }
    }

    public String getUserId() {
        return userId;
    }

    @Nullable
    public LogConfig getLogConfig(String code) {
        return configManager.getLogConfig(code);
    }
}
