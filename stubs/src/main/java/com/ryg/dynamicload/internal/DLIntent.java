/*
 * Stand-in for dynamic-load-apk (com.ryg; no registry serves it). The plugin loader that runs
 * activities of a downloaded APK is a host that is not rebuilt: no plugin package is ever
 * loaded, so loads answer null and starts report that the package is missing.
 */
package com.ryg.dynamicload.internal;

import android.content.Intent;

/** An intent to a class of a plugin package. */
public class DLIntent extends Intent {

    private String mPluginPackage;
    private String mPluginClass;

    public DLIntent() {
        super();
    }

    public DLIntent(String pluginPackage) {
        super();
        mPluginPackage = pluginPackage;
    }

    public DLIntent(String pluginPackage, String pluginClass) {
        super();
        mPluginPackage = pluginPackage;
        mPluginClass = pluginClass;
    }

    public String getPluginPackage() {
        return mPluginPackage;
    }

    public void setPluginPackage(String pluginPackage) {
        mPluginPackage = pluginPackage;
    }

    public String getPluginClass() {
        return mPluginClass;
    }

    public void setPluginClass(String pluginClass) {
        mPluginClass = pluginClass;
    }
}
