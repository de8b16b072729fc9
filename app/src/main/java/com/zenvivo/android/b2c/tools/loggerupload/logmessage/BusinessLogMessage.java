/*
 * Represents one business log record and converts it to and from a flat JSON object with short
 * keys. A message gets a creation timestamp, then the static factories fill in level, biz type,
 * trace id and extra data, and applyLogger adds device and session fields from a
 * TextAppInfoConfig. getLogMessageContent serializes the message, and fromJson rebuilds one from
 * that text by mapping each key back to its field. Null string fields are written as empty
 * strings, so after a round trip they read back as "" rather than null.
 */
package com.zenvivo.android.b2c.tools.loggerupload.logmessage;

import com.zenvivo.android.b2c.logger.lognetcore.cache.LogMessage;
import com.zenvivo.android.b2c.logger.lognetcore.config.AppInfoConfig;
import com.zenvivo.android.b2c.logger.lognetcore.utils.DateUtils;
import com.zenvivo.android.b2c.tools.loggerupload.configs.TextAppInfoConfig;
import com.zenvivo.android.b2c.tools.loggerupload.time.TimeStampCreator;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessLogMessage extends LogMessage {

    public static final String LEVEL_TRACE = "TRACE";
    public static final String LEVEL_DEBUG = "DEBUG";
    public static final String LEVEL_INFO = "INFO";
    public static final String LEVEL_WARN = "WARN";
    public static final String LEVEL_ERROR = "ERROR";

    /**
     * Written as logtime through DateUtils.format and restored through DateUtils.parse, so its
     * round trip depends on what that format keeps.
     */
    private long timestamp;  //标准时间
    private String traceId;
    private String osVersion;
    private String appVersion;
    private String platform;
    private String userId;
    private String clientIp;
    private String serverIp;
    private String sessionId;
    private String operation;
    private String network;
    private String bizType;
    private String logLevel;
    private String packageName;
    private String deviceId;
    /**
     * ext is a string that is always written, as "" when null. extObj is any value handed to
     * JSONObject.put and is written only when non-null.
     */
    private String ext;
    private Object extObj;

    public BusinessLogMessage() {
        //创建时记录时间戳
        this.timestamp = TimeStampCreator.getInstance().getTimeStamp();
    }

    /**
     * Uses the caller's timestamp instead of reading one from TimeStampCreator, for example when a
     * stored record is rebuilt.
     */
    public BusinessLogMessage(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Builds a message stamped now with level, biz type and trace id, carrying extObj instead of
     * ext. ext stays null and is written as "". The device and session fields stay null until
     * applyLogger runs.
     */
    public static BusinessLogMessage createWithExtObj(String level,
                                                      String bizType,
                                                  String traceId, Object extObj) {
        BusinessLogMessage message = new BusinessLogMessage();
        message.setLogLevel(level);
        message.setBizType(bizType);
        message.setTraceId(traceId);
        message.setExtObj(extObj);
        return message;
    }

    /**
     * Replaces a null value with "", so every listed key is present in the JSON. A JSONException
     * from put is only printed; that one key is lost and the rest of the object is still built.
     */
    private void appendKeyValue(JSONObject jsonObject, String key,
                                Object value) {
        try {
            if (value == null) {
                value = "";
            }
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like createWithExtObj but sets the string ext and leaves extObj null, so no extObj key
     * is written.
     */
    public static BusinessLogMessage createWithExt(String level,
                                                      String bizType,
                                                      String traceId,
                                                   String ext) {
        BusinessLogMessage message = new BusinessLogMessage();
        message.setLogLevel(level);
        message.setBizType(bizType);
        message.setTraceId(traceId);
        message.setExt(ext);
        return message;
    }

    /**
     * Returns null when the content is not a JSON object; the parse error is only printed. Missing
     * keys become "" through optString. For example, {"lt":"INFO","bt":"pay"} gives level INFO,
     * biz type pay, and "" in the other string fields.
     */
    public static BusinessLogMessage fromJson(String content) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject != null) {
            BusinessLogMessage message = new BusinessLogMessage();
            // The no-arg constructor already stored the current time. This line replaces it with
            // the stored logtime.
            message.timestamp = DateUtils.parse(jsonObject.optString("logtime"));
            message.traceId = jsonObject.optString("trace_id");
            message.osVersion = jsonObject.optString("ov");
            message.platform = jsonObject.optString("pf");
            message.appVersion = jsonObject.optString("av");
            message.userId = jsonObject.optString("uid");
            message.clientIp = jsonObject.optString("cip");
            message.serverIp = jsonObject.optString("sip");
            message.sessionId = jsonObject.optString("sid");
            message.operation = jsonObject.optString("op");
            message.network = jsonObject.optString("net");
            message.bizType = jsonObject.optString("bt");
            message.logLevel = jsonObject.optString("lt");
            message.packageName = jsonObject.optString("pn");
            message.deviceId = jsonObject.optString("did");
            message.ext = jsonObject.optString("ext");
            // opt returns the parsed JSON value, so extObj comes back as a JSONObject, JSONArray,
            // string, number or boolean rather than its original type, and as null when the key is
            // absent.
            message.extObj = jsonObject.opt("extObj");
            return message;
        }

        return null;
    }

    public void setOperation(String functionName) {
        this.operation = functionName;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    public void setNetwork(String netWork) {
        this.network = netWork;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void applyLogger(AppInfoConfig configs) {
        // Only a TextAppInfoConfig is applied; any other config, or null, leaves the message
        // unchanged. The eleven fields below are overwritten even when the config value is null.
        // timestamp, traceId, bizType, logLevel, ext and extObj keep their values.
        if (configs instanceof TextAppInfoConfig) {
            TextAppInfoConfig loggerConfig = (TextAppInfoConfig) configs;
            setPlatform(loggerConfig.getPlatform());
            setOsVersion(loggerConfig.getOsVersion());
            setAppVersion(loggerConfig.getAppVersion());
            setClientIp(loggerConfig.getClientIp());
            setOperation(loggerConfig.getOperation());
            setNetwork(loggerConfig.getNetwork());
            setPackageName(loggerConfig.getPackageName());
            setDeviceId(loggerConfig.getDeviceId());
            setServerIp(loggerConfig.getServerIp());
            setSessionId(loggerConfig.getSessionId());
            setUserId(loggerConfig.getUserId());
        }
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getBizType() {
        return bizType;
    }

    public String getClientIp() {
        return clientIp;
    }

    public String getExt() {
        return ext;
    }

    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public String getLogMessageContent() {
        // These keys must match the ones fromJson reads. If a key name changes here but not there,
        // stored records read back with that field empty.
        JSONObject jsonObject = new JSONObject();
        appendKeyValue(jsonObject, "logtime", DateUtils.format(timestamp));
        appendKeyValue(jsonObject, "trace_id", traceId);
        appendKeyValue(jsonObject, "ov", osVersion);
        appendKeyValue(jsonObject, "pf", platform);
        appendKeyValue(jsonObject, "av", appVersion);
        appendKeyValue(jsonObject, "uid", userId);
        appendKeyValue(jsonObject, "cip", clientIp);
        appendKeyValue(jsonObject, "sip", serverIp);
        appendKeyValue(jsonObject, "sid", sessionId);
        appendKeyValue(jsonObject, "op", operation);
        appendKeyValue(jsonObject, "net", network);
        appendKeyValue(jsonObject, "bt", bizType);
        appendKeyValue(jsonObject, "lt", logLevel);
        appendKeyValue(jsonObject, "pn", packageName);
        appendKeyValue(jsonObject, "did", deviceId);
        appendKeyValue(jsonObject, "ext", ext);
        // extObj is left out rather than written as "", so fromJson's opt gives null for a message
        // that had none.
        if (extObj != null) {
            appendKeyValue(jsonObject, "extObj", extObj);
        }
        return jsonObject.toString();
    }

    public Object getExtObj() {
        return extObj;
    }

    public String getOperation() {
        return operation;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getLogLevel() {
        return logLevel;
    }

    public String getNetwork() {
        return network;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPlatform() {
        return platform;
    }

    public String getServerIp() {
        return serverIp;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setExtObj(Object extObj) {
        this.extObj = extObj;
    }
}
