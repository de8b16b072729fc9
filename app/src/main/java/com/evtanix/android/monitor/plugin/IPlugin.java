package com.evtanix.android.monitor.plugin;

import android.app.Application;

import com.evtanix.android.monitor.config.IMonitorAppConfig;

/**
 * 插件接口
 */
public interface IPlugin {

    /**
     * 相当于插件的一些初始化工作
     *
     * @param pluginName 当前插件名称
     * @param app        全局application
     * @param appConfig  全局配置
     */
    void init(String pluginName, Application app, IMonitorAppConfig appConfig);

    /**
     * 当前插件是否支持
     *
     * @return true 支持
     */
    boolean isSupport();

    /**
     * 销毁工作
     */
    void destroy();

    /**
     * Null until init has run.
     */
    Application getApplication();

    /**
     * true when the app is in the foreground, false when in the background.
     */
    void onForeground(boolean isForeground);

    /**
     * 启动插件
     */
    void start();

    /**
     * 停止插件
     */
    void stop();

    /**
     * 对插件所属模块名
     *
     * @return 模块名
     */
    String getModuleName();

}
