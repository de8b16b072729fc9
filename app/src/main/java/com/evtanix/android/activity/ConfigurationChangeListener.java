package com.evtanix.android.activity;

/**
 * 配置改变监听器
 */
public interface ConfigurationChangeListener {

    /**
     * 配置改变回调
     */
    void onConfigurationChanged();
}
