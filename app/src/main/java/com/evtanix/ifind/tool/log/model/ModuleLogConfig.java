/*
 * Describes one module's log configuration as read from JSON: key, name, storage path, maximum
 * file age and size, type, and a nested whitelist setting. Every field has matching Gson and Moshi
 * names, and these must be kept identical. Sizes and times also arrive as strings, so callers must
 * parse them.
 */
package com.evtanix.ifind.tool.log.model;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.squareup.moshi.Json;

import java.util.List;

/**
 * @description 模块定义日志的配置
 */
@KeepNotProguard
public class ModuleLogConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The JSON keys mix camelCase (logPath) with snake_case (max_live_time, white_setting).
     * Renaming any serialized name stops existing configuration from being read into that field.
     */
    @SerializedName("key")
    @Json(name = "key")
    private String key;

    //日志的名字
    @SerializedName("name")
    @Json(name = "name")
    private String name;

    //文件的存储目录
    @SerializedName("logPath")
    @Json(name = "logPath")
    private String logPath;

    //日志文件的最大存活时间
    @SerializedName("max_live_time")
    @Json(name = "max_live_time")
    private String maxLiveTime;

    //单个日志文件的最大尺寸
    @SerializedName("mel_file_max_size")
    @Json(name = "mel_file_max_size")
    private String maxFileSize;

    @SerializedName("type")
    @Json(name = "type")
    private String type;

    @SerializedName("white_setting")
    @Json(name = "white_setting")
    private WhiteSettingBean whiteSetting;


    public String getKey() {
        return key;
    }

    public String getLogPath() {
        return logPath;
    }

    public String getMaxFileSize() {
        return maxFileSize;
    }

    public String getMaxLiveTime() {
        return maxLiveTime;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public WhiteSettingBean getWhiteSetting() {
        return whiteSetting;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

    public void setMaxFileSize(String maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    public void setMaxLiveTime(String maxLiveTime) {
        this.maxLiveTime = maxLiveTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWhiteSetting(WhiteSettingBean whiteSetting) {
        this.whiteSetting = whiteSetting;
    }

    /**
     * Whitelist block: userList comes from the "list" key. collect and uploadStrategy stay
     * strings, whereas LogConfig holds a boolean and an int for the same ideas, so they must be
     * converted before use.
     */
    @KeepNotProguard
    public static class WhiteSettingBean {
        @SerializedName("list")
        @Json(name = "list")
        public List<String> userList;

        @SerializedName("collect")
        @Json(name = "collect")
        public String collect;

        @SerializedName("upload_strategy")
        @Json(name = "upload_strategy")
        public String uploadStrategy;
    }
}
