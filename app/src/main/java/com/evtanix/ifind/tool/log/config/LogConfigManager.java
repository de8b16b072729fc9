/*
 * Loads the log configuration JSON, either from the app asset log/logConfig.json or from a string
 * passed in, and keeps the result in memory for later lookups. The parse step reads the "data"
 * object into four pieces of shared state: per-switch LogConfig entries, raw code switches, an
 * appId, and module configs keyed by their own key. The getters only read that state, so they
 * return null or the caller's default until loadConfigFromAssets or parseConfig has run. Each
 * method except getLogConfigs, getAppId and getModuleConfigs first asks Robust's PatchProxy and
 * returns its result instead of running the body when that result is supported.
 */
package com.evtanix.ifind.tool.log.config;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.evtanix.ifind.biz.common_utils.FileUtil;
import com.evtanix.ifind.tool.log.model.LogConfig;
import com.evtanix.ifind.tool.log.model.ModuleLogConfig;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogConfigManager {
    private static final String TAG = "LogConfigManager";

    /**
     * These four keys name objects under "data" and are also the keys of logConfigs; getLogConfig
     * callers must pass the same strings, spelled as they stand here.
     */
    public static final String RESPONSE_TIME_SWITCH_KEY = "reponsetime_switch";
    public static final String ERROR_LOG_SWITCH_KEY = "errorlog_switch";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String PERFORMANCE_SWITCH_KEY = "performce_switch";
    public static final String MODULE_SWITCH_KEY = "module_switch";

    public static final String CODE_SWITCH_KEY = "code_switch";

    public static final String TAG_KEY = "tag";
    public static final String ERROR_KEY = "error";
    public static final String ROADSHOW_KEY = "roadshow";
    public static final String SP_CODE_CONFIG_KEY = "sp_code_config";



    /**
     * 日志配置信息
     * logConfig.json
     */
    private Map<String, LogConfig> logConfigs;

    /**
     * Relative to the APK assets root, as read through AssetManager.open.
     */
    private static final String CONFIG_ASSET_PATH = "log/logConfig.json";
    /**
     * 模块的日志配置，以模块 key 为键
     */
    private Map<String, ModuleLogConfig> moduleConfigs;
    /**
     * Holds the raw values from org.json's opt, so entries may be Integer, Long, Double, Boolean,
     * String, nested JSON or JSONObject.NULL; the typed getters below convert only some of these.
     */
    private Map<String, Object> codeSwitches;

    /**
     * Set from optString, so a missing "appId" gives an empty string rather than null once a parse
     * has got this far.
     */
    private String appId;

    /**
     * log配置
     */
    public void loadConfigFromAssets(Context context) {
        // When the Robust redirect reports the call as supported, the body is skipped entirely.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 85166, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }

        InputStream inputStream = null;
        try {
            // An IOException from a missing asset or a failed read is only printed, so logConfigs
            // stays null if no parse ran before.
            inputStream = context.getAssets().open(CONFIG_ASSET_PATH);
            parseConfig(FileUtil.readStreamAsString(inputStream));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 解析log配置
     * 1. 失败时配置项也需要初始化
     */
    public void parseConfig(String configString) {
        if (PatchProxy.proxy(new Object[]{configString}, this, changeQuickRedirect, false, 85167, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The map is emptied before parsing, so a call with bad input leaves no stale LogConfig
        // entries; codeSwitches, appId and moduleConfigs are not reset here and keep their
        // previous values.
        if (logConfigs == null) {
            logConfigs = new ArrayMap<>();
        } else {
            logConfigs.clear();
        }
        // An empty or null string ends with an empty logConfigs map, not null, so later lookups
        // return null without a NullPointerException.
        if (TextUtils.isEmpty(configString)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(configString);
            // getJSONObject throws when "data" is missing, and the catch below then leaves
            // logConfigs empty.
            JSONObject dataObject = jsonObject.getJSONObject("data");

            logConfigs.put(RESPONSE_TIME_SWITCH_KEY, parseLogConfig(dataObject, RESPONSE_TIME_SWITCH_KEY));
            logConfigs.put(ERROR_LOG_SWITCH_KEY, parseLogConfig(dataObject, ERROR_LOG_SWITCH_KEY));
            logConfigs.put(PERFORMANCE_SWITCH_KEY, parseLogConfig(dataObject, PERFORMANCE_SWITCH_KEY));
            // A missing switch section yields null from parseLogConfig, and that null is still
            // stored under its key.
            LogConfig mConfig = parseLogConfig(dataObject, MODULE_SWITCH_KEY);
            logConfigs.put(MODULE_SWITCH_KEY, mConfig);

            JSONObject codeSwitch = dataObject.optJSONObject(CODE_SWITCH_KEY);
            // A missing code_switch object makes this null, which the code-switch getters treat as
            // "no key".
            codeSwitches = parseCodeSwitches(codeSwitch);

            appId = dataObject.optString("appId");

            JSONArray module = dataObject.optJSONArray("modules");
            // Exceptions from Gson or a non-string element propagate to the catch, and everything
            // assigned before that point stays set.
            moduleConfigs = parseModuleConfigs(module);


        } catch (Exception e) {
            // The exception is only printed; callers cannot tell a failed parse from a successful
            // one.
            e.printStackTrace();
        }
    }


    private LogConfig parseLogConfig(JSONObject source, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source, key}, this, changeQuickRedirect, false, 85177, new Class[]{JSONObject.class, String.class}, LogConfig.class);
        if (proxyResult.isSupported) {
            return (LogConfig) proxyResult.result;
        }
        LogConfig result = null;
        if (source != null) {
            // Returns null when the section is absent or not an object, rather than a LogConfig
            // with defaults.
            JSONObject switchSource = source.optJSONObject(key);
            if (switchSource != null) {
                result = new LogConfig();
                // 收集开关 1:开启
                String collectSwitch = switchSource.optString("collect");
                // optString turns both the string "1" and the number 1 into "1", so both enable
                // collection; 1.0 becomes "1.0" and does not.
                result.setCollect("1".equals(collectSwitch));
                // 上传开关 1:开启
                String uploadSwitch = switchSource.optString("upload");
                // Missing upload_type, uploadtime_gap and upload_limit_size fall back to 0 in the
                // setters below.
                result.setUpload("1".equals(uploadSwitch));
                // 上传策略
                result.setUploadStrategy(switchSource.optInt("upload_type"));
                // 上传周期
                result.setUploadPeriod(switchSource.optLong("uploadtime_gap"));
                // 上传容量
                result.setLimitSize(switchSource.optDouble("upload_limit_size", 0));

                // 按日志类型存放区间配置：http 为 "1"，page 为 "2"，tcp 为 "3"
                Map<String, Map<String, Double>> rangeMap = new HashMap<>();

                // Each present section becomes a key-to-number map under its type code, and an
                // absent section leaves its code out of rangeMap entirely.
                JSONObject httpSource = switchSource.optJSONObject("http");
                if (httpSource != null) {
                    rangeMap.put("1", parseDoubleMap(httpSource));
                }

                JSONObject tcpSource = switchSource.optJSONObject("tcp");
                if (tcpSource != null) {
                    rangeMap.put("3", parseDoubleMap(tcpSource));
                }

                JSONObject trackSource = switchSource.optJSONObject("page");
                if (trackSource != null) {
                    rangeMap.put("2", parseDoubleMap(trackSource));
                }

                result.setRangeMap(rangeMap);
            }
        }
        return result;
    }

    private Map<String, ModuleLogConfig> parseModuleConfigs(JSONArray moduleArray) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{moduleArray}, this, changeQuickRedirect, false, 85180, new Class[]{JSONArray.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        Map<String, ModuleLogConfig> result = null;
        if (null != moduleArray && moduleArray.length() > 0) {
            result = new ArrayMap<>();
            for (int k = 0; k < moduleArray.length(); k++) {
                // Each element is turned into a string and decoded by Gson; a later module with
                // the same key replaces an earlier one, and an empty array returns null rather
                // than an empty map.
                String valueString = moduleArray.getString(k);
                ModuleLogConfig config = HexinUtils.getGson().fromJson(valueString, ModuleLogConfig.class);
                result.put(config.getKey(), config);
            }
        }
        return result;
    }

    private Map<String, Double> parseDoubleMap(JSONObject source) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 85178, new Class[]{JSONObject.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        Map<String, Double> result = null;
        if (source != null) {
            result = new HashMap<>();
            // jsonObject转map返回去
            Iterator<String> keys = source.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Numeric strings are converted, and anything non-numeric becomes 0, so
                // {"a":"0.5","b":"x"} yields {a=0.5, b=0.0}.
                double value = source.optDouble(key, 0);
                result.put(key, value);
            }
        }
        return result;
    }

    private Map<String, Object> parseCodeSwitches(JSONObject source) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 85179, new Class[]{JSONObject.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        Map<String, Object> result = null;
        if (source != null) {
            result = new HashMap<>();
            // jsonObject转map返回去
            Iterator<String> keys = source.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Values are copied as is, with no type conversion, which is why the getters must
                // check instanceof.
                Object value = source.opt(key);
                result.put(key, value);
            }
        }
        return result;
    }

    @Nullable
    public Map<String, LogConfig> getLogConfigs() {
        // Returns the live map, so changes made by a caller are seen by getLogConfig and
        // disableAllCollect.
        return logConfigs;
    }

    public @Nullable
    LogConfig getLogConfig(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 85168, new Class[]{String.class}, LogConfig.class);
        if (proxyResult.isSupported) {
            return (LogConfig) proxyResult.result;
        }
        if (logConfigs != null) {
            return logConfigs.get(key);
        }
        return null;
    }

    /**
     * 包含检查
     */
    public boolean hasCodeKey(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 85175, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Only tests for presence; a key whose value is "0" or JSON null still counts as present.
        return codeSwitches != null && codeSwitches.containsKey(key);
    }

    /**
     * 存在某个开关
     */
    public boolean hasCodeSwitch(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 85172, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Gives the same answer as hasCodeKey for every key.
        return codeSwitches != null && codeSwitches.containsKey(key);
    }

    /**
     * 是否开启
     */
    public boolean isCodeSwitchEnabled(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 85169, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return getCodeSwitchBoolean(key, false);
    }

    public String getCodeSwitchString(String key){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 85173, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getCodeSwitchStringOr(key,"");
    }

    public String getCodeSwitchStringOr(String key,String defVal){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, defVal}, this, changeQuickRedirect, false, 85174, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (codeSwitches != null && codeSwitches.containsKey(key)) {
            // String.valueOf renders any stored type, so a JSON null comes back as "null" and a
            // nested object as its JSON text.
            return String.valueOf(codeSwitches.get(key));
        }
        return defVal;
    }

    /**
     * 获取某个返回boolean值的value
     */
    public boolean getCodeSwitchBoolean(String key, boolean defVal) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, new Byte(defVal ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 85170, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (codeSwitches != null && codeSwitches.containsKey(key)) {
            // Only Integer 1 or the string "1" give true, and any other value of those types gives
            // false; a Boolean, Long or Double falls through and the default is returned, so true
            // or 1.0 yield defVal.
            if (codeSwitches.get(key) instanceof Integer) {
                defVal = (int) codeSwitches.get(key) == 1;
            } else if (codeSwitches.get(key) instanceof String) {
                defVal = "1".equals((String) codeSwitches.get(key));
            }
        }
        return defVal;
    }

    /**
     * 获取某个返回int值的value
     */
    public int getCodeSwitchInt(String key, int defVal) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, Integer.valueOf(defVal)}, this, changeQuickRedirect, false, 85171, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        if (codeSwitches != null && codeSwitches.containsKey(key)) {
            Object value = codeSwitches.get(key);
            if (value instanceof Integer) {
                defVal = (Integer) value;
            } else if (value instanceof String) {
                // A string such as "12" gives 12, but a non-numeric string throws
                // NumberFormatException to the caller; a Long or Double value leaves defVal
                // unchanged.
                defVal = Integer.valueOf((String) value);
            }
        }
        return defVal;
    }

    /**
     * 关闭所有日志配置的收集开关
     */
    public void disableAllCollect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 85176, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (logConfigs != null) {
            // Only the LogConfig objects currently held are changed; the next parseConfig builds
            // new ones, so collection follows the JSON again.
            for (Map.Entry<String, LogConfig> item : logConfigs.entrySet()) {
                LogConfig logConfig = item.getValue();
                if (logConfig != null) {
                    logConfig.setCollect(false);
                }
            }
        }
    }

    /**
     * appId
     */
    public String getAppId() {
        // Null until a parse reaches the appId step.
        return appId;
    }

    /**
     * 获取泛化日志配置
     */
    public @Nullable
    Map<String, ModuleLogConfig> getModuleConfigs() {
        // Null before a successful parse and also when "modules" is missing or empty.
        return moduleConfigs;
    }
}
