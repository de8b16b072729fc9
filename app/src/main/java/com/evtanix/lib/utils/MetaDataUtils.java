/*
 * Reads manifest meta-data values for the application or for one activity, receiver or service,
 * and returns them as strings. Each instance-based method passes the object's runtime class to its
 * ByClass counterpart. Every ByClass method builds a ComponentName from the Context returned by
 * Utils.getApp() and asks the PackageManager for that component's info with GET_META_DATA. It then
 * converts the value stored under the key with String.valueOf.
 */
package com.evtanix.lib.utils;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * MetaDataUtils
 */
public final class MetaDataUtils {


    /**
     * 私有构造
     */
    private MetaDataUtils() {throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 获取 activity 的 meta
     */
    public static String getActivityMetaData(
            @NonNull final Activity activity,
            @NonNull final String key
    ) {
        // Uses the runtime class, so a subclass is looked up under its own manifest entry, not
        // under its parent's.
        return getActivityMetaDataByClass(activity.getClass(), key);
    }

    /**
     * 获取 activity 的 meta
     */
    public static String getActivityMetaDataByClass(
            @NonNull final Class<? extends Activity> clz,
            @NonNull final String key
    ) {
        // Stays "" only when the component is not found, because the catch below leaves it
        // unchanged.
        String value="";
        PackageManager pm = Utils.getApp().getPackageManager();
        ComponentName cn = new ComponentName(Utils.getApp(), clz);
        try {
            // GET_META_DATA is needed, because without it the returned info carries no metaData
            // bundle.
            Bundle metaData = pm.getActivityInfo(cn, PackageManager.GET_META_DATA).metaData;
            Object temp = metaData == null ? null : metaData.get(key);
            // temp is typed Object, so a missing bundle or key gives the four-letter string
            // "null", not null; an integer meta-data value 5 gives "5".
            value = String.valueOf(temp);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 获取 application 的 meta
     */
    public static String getApplicationMetaData(
            @NonNull final String key
    ) {
        String value="";
        PackageManager pm = Utils.getApp().getPackageManager();
        String pkgName = Utils.getApp().getPackageName();
        try {
            // Looks up this app's own package, so the values come from the application element of
            // its manifest.
            Bundle metaData = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA).metaData;
            Object temp = metaData == null ? null : metaData.get(key);
            value = String.valueOf(temp);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 获取 receiver 的 meta
     */
    public static String getReceiverMetaData(
            @NonNull final BroadcastReceiver receiver,
            @NonNull final String key
    ) {
        // Delegates with the receiver's runtime class; the receiver must be declared in the
        // manifest for the lookup to succeed.
        return getReceiverMetaDataByClass(receiver.getClass(),key);
    }

    /**
     * 获取 receiver 的 meta
     */
    public static String getReceiverMetaDataByClass(
            @NonNull final Class<? extends BroadcastReceiver> clz,
            @NonNull final String key
    ) {
        String value="";
        PackageManager pm = Utils.getApp().getPackageManager();
        ComponentName cn = new ComponentName(Utils.getApp(), clz);
        try {
            // getReceiverInfo throws NameNotFoundException for an undeclared class, which returns
            // "" rather than "null".
            Bundle metaData = pm.getReceiverInfo(cn, PackageManager.GET_META_DATA).metaData;
            Object temp = metaData == null ? null : metaData.get(key);
            value = String.valueOf(temp);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 获取 service 的 meta
     */
    public static String getServiceMetaData(
            @NonNull final Service service,
            @NonNull final String key
    ) {
        // Delegates with the service's runtime class, so any declared service class can be queried
        // without a running instance.
        return getServiceMetaDataByClass(service.getClass(),key);
    }

    /**
     * 获取 service 的 meta
     */
    public static String getServiceMetaDataByClass(
            @NonNull final Class<? extends Service> clz,
            @NonNull final String key
    ) {
        String value="";
        PackageManager pm = Utils.getApp().getPackageManager();
        ComponentName cn = new ComponentName(Utils.getApp(), clz);
        try {
            // A null metaData bundle here means the service declares no meta-data, giving "null"
            // for every key.
            Bundle metaData = pm.getServiceInfo(cn, PackageManager.GET_META_DATA).metaData;
            Object temp = metaData == null ? null : metaData.get(key);
            value = String.valueOf(temp);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }


}
