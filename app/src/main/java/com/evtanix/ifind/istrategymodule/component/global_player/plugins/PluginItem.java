/*
 * Holds one plugin's package info, file path and launcher activity and service names, set and read
 * through plain setters and getters with no checks.
 */
package com.evtanix.ifind.istrategymodule.component.global_player.plugins;

import android.content.pm.PackageInfo;

/**
 * 插件
 */
public class PluginItem {
    /**
     * Null until setPackageInfo is given a value; isInstalled depends only on this field.
     */
    private PackageInfo packageInfo;
    private String pluginPath;

    private String launcherActivityName;
    private String launcherServiceName;

    /**
     * 获取启动activity的名字
     */
    public String getLauncherActivityName() {
        return launcherActivityName;
    }

    /**
     * 获取启动service的名字
     */
    public String getLauncherServiceName() {
        return launcherServiceName;
    }

    /**
     * 获取插件包的全部信息
     */
    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    /**
     * 获取插件的路径
     */
    public String getPluginPath() {
        return pluginPath;
    }

    /**
     * A plugin with a path but no package info still counts as not installed.
     */
    public boolean isInstalled() {
        return packageInfo != null;
    }

    public void setLauncherActivityName(String launcherActivityName) {
        this.launcherActivityName = launcherActivityName;
    }

    public void setLauncherServiceName(String launcherServiceName) {
        this.launcherServiceName = launcherServiceName;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    public void setPluginPath(String pluginPath) {
        this.pluginPath = pluginPath;
    }
}
