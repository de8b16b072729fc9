/*
 * Holds process-wide device, app and user identity values in static fields and turns them into two
 * text forms for monitor records. Setters fill the fields; getInfoString renders CRLF-separated
 * key=value lines, caching every field except user name, user ID and version name in a shared
 * builder on first use, while getInfoStringForLeak joins all nine values with "^^^". initRootPath
 * picks the base directory that InfoWriter puts in front of every record path, so it must run
 * before records are saved.
 */
package com.evtanix.performancemonitor;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class CommonInfo {
    private static String userName;
    private static String userID;
    /**
     * No setter exists in this class, so the value stays ANDROID.
     */
    private static String systemType = Configuration.ANDROID_SYSTEM;
    private static String appName;
    private static String packageName;
    private static String versionName;
    private static String svnVersion;
    private static String phoneModel;
    private static String apiLevel;
    /**
     * Stays empty until initRootPath runs; InfoWriter joins it directly with relative directory
     * names.
     */
    public static String ROOT_PATH = "";
    /**
     * Built once by initInfoString and reused, so later calls to setAppName, setPackageName,
     * setSvnVersion, setPhoneModel or setApiLevel do not show in getInfoString until
     * initInfoString runs again.
     */
    private static StringBuilder sb;
    public static long TOTLE_MEMORY = 0;

    public static String getApiLevel() {
        return apiLevel;
    }

    public static String getAppName() {
        return appName;
    }

    public static String getInfoString() {
        if(PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, 106943, new Class[]{}, String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, true, 106943, new Class[]{}, String.class);
        } else {
            // The first call fixes the cached part from whatever the setters had stored by then.
            if (sb == null) {
                initInfoString();
            }

            // User name, user ID and version name are read fresh on each call and come first, e.g.
            // "userName=u\r\nuserID=7\r\nversionName=2.1\r\n" followed by the cached systemType
            // through apiLevel lines; a field never set prints as "null".
            return Configuration.USER_NAME + Configuration.KV + userName + Configuration.SEPARATOR + Configuration.USER_ID + Configuration.KV + userID + Configuration.SEPARATOR + Configuration.VERSION_NAME + Configuration.KV + versionName + Configuration.SEPARATOR + sb.toString();
        }
    }

    public static String getInfoStringForLeak() {
        if(PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, 106942, new Class[]{}, String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, true, 106942, new Class[]{}, String.class);
        } else {
            // Fixed order: user name, user ID, system type, app name, package name, version name,
            // svn version, phone model, API level; unset values appear as "null".
            return userName + "^^^" + userID + "^^^" + systemType + "^^^" + appName + "^^^" + packageName + "^^^" + versionName + "^^^" + svnVersion + "^^^" + phoneModel + "^^^" + apiLevel;
        }
    }

    public static String getPackageName() {
        return packageName;
    }

    public static String getPhoneModel() {
        return phoneModel;
    }

    public static String getSvnVersion() {
        return svnVersion;
    }

    public static String getSystemType() {
        return systemType;
    }

    public static long getTotalMemory() {
        return TOTLE_MEMORY;
    }

    public static String getUserID() {
        return userID;
    }

    public static String getUserName() {
        return userName;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static void initInfoString() {
        if(PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 106941, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 106941, new Class[0], Void.TYPE);
        } else {
            // Every line ends with the separator, the last one included, so the cached text always
            // ends in CRLF.
            sb = new StringBuilder();
            sb.append(Configuration.SYSTEM_TYPE).append(Configuration.KV).append(systemType).append(Configuration.SEPARATOR);
            sb.append(Configuration.APP_NAME).append(Configuration.KV).append(appName).append(Configuration.SEPARATOR);
            sb.append(Configuration.PACKAGE_NAME).append(Configuration.KV).append(packageName).append(Configuration.SEPARATOR);
            sb.append(Configuration.SVN_VERSION).append(Configuration.KV).append(svnVersion).append(Configuration.SEPARATOR);
            sb.append(Configuration.PHONE_MODEL).append(Configuration.KV).append(phoneModel).append(Configuration.SEPARATOR);
            sb.append(Configuration.API_LEVEL).append(Configuration.KV).append(apiLevel).append(Configuration.SEPARATOR);
        }
    }

    static void initRootPath(Context context) {
        if(PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 106944, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 106944, new Class[]{Context.class}, Void.TYPE);
        } else {
            try {
                File f = null;
                // The external cache directory is preferred; when it is unavailable the call
                // returns null and the internal files directory is used instead.
                if(context.getExternalCacheDir() != null) {
                    f = context.getExternalCacheDir();
                } else {
                    f = context.getFilesDir();
                }

                ROOT_PATH = f.getAbsolutePath();
            } catch (Exception e) {
                ROOT_PATH = context.getFilesDir().getAbsolutePath();
            }

        }
    }

    public static void setApiLevel(String apiLevel) {
        CommonInfo.apiLevel = apiLevel;
    }

    public static void setAppName(String appName) {
        CommonInfo.appName = appName;
    }

    public static void setPackageName(String packageName) {
        CommonInfo.packageName = packageName;
    }

    public static void setPhoneModel(String phoneModel) {
        CommonInfo.phoneModel = phoneModel;
    }

    public static void setSvnVersion(String svnVersion) {
        CommonInfo.svnVersion = svnVersion;
    }

    public static void setTotalMemory(long totalMemory) {
        TOTLE_MEMORY = totalMemory;
    }

    public static void setUserID(String userID) {
        CommonInfo.userID = userID;
    }

    public static void setUserName(String userName) {
        CommonInfo.userName = userName;
    }

    public static void setVersionName(String versionName) {
        CommonInfo.versionName = versionName;
    }

    /**
     * Each static method first asks PatchProxy.isSupport with this field; when that returns true,
     * PatchProxy.accessDispatch runs in place of the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
