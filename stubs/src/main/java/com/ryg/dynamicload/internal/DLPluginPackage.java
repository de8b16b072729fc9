/*
 * Stand-in for dynamic-load-apk (com.ryg; no registry serves it). The plugin loader that runs
 * activities of a downloaded APK is a host that is not rebuilt: no plugin package is ever
 * loaded, so loads answer null and starts report that the package is missing.
 */
package com.ryg.dynamicload.internal;

import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;

import dalvik.system.DexClassLoader;

/** A loaded plugin package. */
public class DLPluginPackage {

    public String packageName;
    public String defaultActivity;
    public DexClassLoader classLoader;
    public AssetManager assetManager;
    public Resources resources;
    public PackageInfo packageInfo;
    public boolean isCanShowUpdateDialog;

    public DLPluginPackage(DexClassLoader loader, Resources resources, PackageInfo packageInfo) {
        this.packageName = packageInfo.packageName;
        this.classLoader = loader;
        this.assetManager = resources == null ? null : resources.getAssets();
        this.resources = resources;
        this.packageInfo = packageInfo;
    }
}
