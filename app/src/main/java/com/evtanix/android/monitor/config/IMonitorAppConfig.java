package com.evtanix.android.monitor.config;

public interface IMonitorAppConfig {

    /**
     * app_id
     *
     * @return 跟监控后台对应的app_id
     */
    String getAppId();

    /**
     * 设备ID
     *
     * @return 设备ID
     */
    String getDeviceId();

    /**
     * 下载渠道
     *
     * @return 下载渠道
     */
    String getAppChannel();

    /**
     * 返回用户id
     *
     * @return 用户id
     */
    String getUserId();

    /**
     * 平台
     *
     * @return 平台
     */
    String getPlatform();

    /**
     * 应用版本
     *
     * @return 版本
     */
    String getVersion();

    /**
     * Shared defaults used by AppConfigDefaults.
     */
    String EMPTY_STRING = "";

    /**
     * Value reported as the platform unless an implementation overrides it.
     */
    String PLATFORM = "android";
}
