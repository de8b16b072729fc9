/*
 * Holds the device, app, network and session strings that BusinessLogMessage.applyLogger copies
 * into each business log message, and names the cache factory for those messages. All values start
 * null and are set by callers. applyLogger copies them as they are, and getLogMessageContent later
 * writes any null ones as empty strings. getFileLogCacheFactory returns a new
 * BusinessFileLogCacheFactory on each call, so business messages are cached through
 * BusinessFileLogCache.
 */
package com.zenvivo.android.b2c.tools.loggerupload.configs;

import com.zenvivo.android.b2c.logger.lognetcore.cache.FileLogCacheFactory;
import com.zenvivo.android.b2c.logger.lognetcore.config.AppInfoConfig;
import com.zenvivo.android.b2c.tools.loggerupload.cache.creator.BusinessFileLogCacheFactory;

public class TextAppInfoConfig implements AppInfoConfig {
    /**
     * Each field here that applyLogger reads lands in the BusinessLogMessage field of the same
     * name. isp and manufacturer are not among the eleven fields it copies.
     */
    private String appVersion; //版本号
    private String clientIp;     //客户端设备IP
    private String deviceId;     //设备id
    private String operation;    //操作
    private String network;      //网络
    private String packageName;  //包名
    private String platform;     //平台
    private String osVersion;    //系统
    private String serverIp;     //服务器ip
    private String sessionId;
    private String userId;       //用户ID
    private String isp;          //运营商
    private String manufacturer; //设备厂商


    /**
     * Returns a fresh factory per call. The factory has no fields, so separate instances build
     * equivalent caches.
     */
    @Override
    public FileLogCacheFactory getFileLogCacheFactory() {
        return new BusinessFileLogCacheFactory();
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getClientIp() {
        return clientIp;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getOperation() {
        return operation;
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

    public String getUserId() {
        return userId;
    }

    public String getIsp() {
        return isp;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setNetwork(String network) {
        this.network = network;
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

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
