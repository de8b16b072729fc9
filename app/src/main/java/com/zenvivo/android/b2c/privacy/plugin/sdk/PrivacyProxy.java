/*
 * Routes calls to Android device, telephony, package, process, sensor, clipboard and
 * network-identity APIs through static proxies that prefer the PrivacyResolver service and
 * otherwise call the platform API directly. Each proxy's annotation names the original class,
 * method and invoke opcode it stands for, and instance-method proxies take the original receiver
 * as their first parameter. init must run first: it stores the application context and
 * ExternalPrivacy in static fields that most proxies pass on to the service. Most proxies try the
 * service only when PrivacyResolver.isInit() is true, log failures under the "ThsPrivacy" tag, and
 * end with an empty default rather than throwing.
 */
package com.zenvivo.android.b2c.privacy.plugin.sdk;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.zenvivo.android.b2c.privacy.provider.ExternalPrivacy;
import com.zenvivo.android.b2c.privacy.provider.PrivacyResolver;
import com.zenvivo.android.b2c.privacy.provider.utils.MainProcessUtil;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 插桩proxy统一类，包括系统和tinker proxy实现
 */
@PrivacyClassProxy
public class PrivacyProxy {

    /**
     * Returned by the String proxies when no value could be obtained, so callers get an empty
     * string rather than null on those paths.
     */
    private static final String DEFAULT_VALUE = "";

    /**
     * Both fields stay null until init runs; the null-receiver guards below treat a null
     * appContext as having no way to answer and return a default.
     */
    private static ExternalPrivacy externalPrivacy;
    private static Context appContext;

    /**
     * Stores the application as the context for every later proxy call, replacing any earlier
     * values on a repeat call.
     */
    public static void init(Application application, ExternalPrivacy externalPrivacy) {
        PrivacyProxy.externalPrivacy = externalPrivacy;
        PrivacyProxy.appContext = application;
    }

    /**
     * Resolves the current process name for the static getProcessNameInternal call named in the
     * annotation: it asks MainProcessUtil first and falls back to TinkerUtils only when that
     * yields nothing. Any exception is logged and turned into DEFAULT_VALUE, so callers never see
     * it thrown.
     */
    @PrivacyMethodProxy(
            originalClassName = "Lcom/tencent/tinker/loader/shareutil/ShareTinkerInternals;",
            originalMethod = "getProcessNameInternal",
            originalOpcode = MethodInvokeOpcode.INVOKESTATIC,
            reviseAll = true)
    public static String getProcessNameInternal(Context context) {
        try {
            // The stored application context wins whenever init has run, so the argument is used
            // only when appContext is null and the argument is not; for example appContext null
            // with a non-null argument keeps the argument, while both null leaves context null and
            // ends in DEFAULT_VALUE.
            if (appContext != null || context == null) {
                context = appContext;
            }
            if (context != null) {
                String processName = MainProcessUtil.getProcessName(context);
                // TextUtils.isEmpty is true for both null and "", so either result sends the
                // lookup to the TinkerUtils fallback.
                if (TextUtils.isEmpty(processName)) {
                    return TinkerUtils.TinkerProcessNameInternal(context);
                } else {
                    return processName;
                }
            } else {
                return DEFAULT_VALUE;
            }
        } catch (Exception e) {
            // Logging the full stack trace keeps the failure visible while the empty default stops
            // it from reaching the caller.
            Log.e("ThsPrivacy", "tinker getProcessNameInternal error\n" + Log.getStackTraceString(e));
            return DEFAULT_VALUE;
        }
    }


    /**
     * Stands in for Settings.Secure.getString; only the ANDROID_ID key is answered by the resolver
     * service, and every other key reads the real secure setting.
     */
    @PrivacyMethodProxy(originalClass = Settings.Secure.class,
            originalMethod = "getString",
            originalOpcode = MethodInvokeOpcode.INVOKESTATIC,
            reviseAll = true)
    public static String getSecureString(ContentResolver contentResolver, String key) {
        try {
            // The constant is the receiver of equals, so a null key is safe and simply takes the
            // direct Settings.Secure path; the ANDROID_ID key also goes direct while the resolver
            // is not initialized.
            if (Settings.Secure.ANDROID_ID.equals(key) && PrivacyResolver.isInit()) {
                return PrivacyResolver.getService().getAndroidId(appContext, externalPrivacy);
            } else {
                return Settings.Secure.getString(contentResolver, key);
            }
        } catch (Exception e) {
            Log.e("ThsPrivacy", "getSecureString error\n" + Log.getStackTraceString(e));
            return DEFAULT_VALUE;
        }
    }

    /**
     * Stands in for Settings.System.getString with the same rule: the key equal to
     * Settings.Secure.ANDROID_ID goes to the resolver service when initialized, and any other key
     * reads Settings.System directly.
     */
    @PrivacyMethodProxy(originalClass = Settings.System.class,
            originalMethod = "getString",
            originalOpcode = MethodInvokeOpcode.INVOKESTATIC,
            reviseAll = true)
    public static String getSystemString(ContentResolver contentResolver, String key) {
        try {
            if (Settings.Secure.ANDROID_ID.equals(key) && PrivacyResolver.isInit()) {
                return PrivacyResolver.getService().getAndroidId(appContext, externalPrivacy);
            } else {
                return Settings.System.getString(contentResolver, key);
            }
        } catch (Exception e) {
            Log.e("ThsPrivacy", "getSystemString error\n" + Log.getStackTraceString(e));
            return DEFAULT_VALUE;
        }
    }

    /**
     * Returns the Wi-Fi MAC address in three steps that later identity proxies repeat: give up at
     * once when neither receiver nor context exists, try the resolver service, then fall back to
     * the receiver's own getter, and finally return the default.
     */
    @PrivacyMethodProxy(originalClass = WifiInfo.class,
            originalMethod = "getMacAddress",
            originalOpcode = MethodInvokeOpcode.INVOKEVIRTUAL,
            reviseAll = true)
    public static String getMacAddress(WifiInfo wifiInfo) {
        // With both the receiver and the context null neither the service call nor the direct call
        // has anything to use, so the method returns before trying either.
        if (wifiInfo == null && appContext == null) {
            // A RuntimeException is created only so Log.getStackTraceString can record who called;
            // it is never thrown.
            Log.e("ThsPrivacy", "getMacAddress error wifiInfo and context is null :\n" + Log.getStackTraceString(new RuntimeException()));
            return DEFAULT_VALUE;
        }
        // The service gets the stored appContext, not the WifiInfo, so this path ignores the
        // receiver passed in.
        if (PrivacyResolver.isInit()) {
            try {
                return PrivacyResolver.getService().getMacAddress(appContext);
            } catch (Exception e) {
                // A service failure is logged and not returned; control falls through to the
                // direct WifiInfo call below.
                Log.e("ThsPrivacy", "getMacAddress error\n" + Log.getStackTraceString(e));
            }
        }
        // Reached when the resolver is not initialized or its call threw; a null receiver skips
        // straight to the default.
        if (wifiInfo != null) {
            try {
                return wifiInfo.getMacAddress();
            } catch (Exception e) {
                Log.e("ThsPrivacy", "wifiInfo.getMacAddress() error\n" + Log.getStackTraceString(e));
            }
        }
        // Reached only when both the service path and the direct path produced nothing, for
        // example a null WifiInfo before PrivacyResolver is initialized.
        return DEFAULT_VALUE;
    }

    /**
     * Returns the subscriber ID through the service's getIMSI when the resolver is initialized,
     * otherwise through the TelephonyManager itself, with the same guard, fall-through and empty
     * default as getMacAddress.
     */
    @PrivacyMethodProxy(originalClass = TelephonyManager.class,
            originalMethod = "getSubscriberId",
            originalOpcode = MethodInvokeOpcode.INVOKEVIRTUAL,
            reviseAll = true)
    public static String getSubscriberId(TelephonyManager manager) {
        if (manager == null && appContext == null) {
            Log.e("ThsPrivacy", "getSubscriberId error TelephonyManager and context is null :\n" + Log.getStackTraceString(new RuntimeException()));
            return DEFAULT_VALUE;
        }
        if (PrivacyResolver.isInit()) {
            try {
                return PrivacyResolver.getService().getIMSI(appContext);
            } catch (Exception e) {
                Log.e("ThsPrivacy", "getSubscriberId error\n" + Log.getStackTraceString(e));
            }
        }
        if (manager != null) {
            try {
                return manager.getSubscriberId();
            } catch (Exception e) {
                Log.e("ThsPrivacy", "manager.getSubscriberId() error\n" + Log.getStackTraceString(e));
            }
        }
        return DEFAULT_VALUE;
    }

    /**
     * Handles the no-argument getImei overload: the service receives both the stored context and
     * the receiver, and a thrown exception falls through to manager.getImei().
     */
    @PrivacyMethodProxy(originalClass = TelephonyManager.class,
            originalMethod = "getImei",
            originalOpcode = MethodInvokeOpcode.INVOKEVIRTUAL,
            reviseAll = true)
    public static String getImei(TelephonyManager manager) {
        if (manager == null && appContext == null) {
            Log.e("ThsPrivacy", "getImei error TelephonyManager and context is null :\n" + Log.getStackTraceString(new RuntimeException()));
            return DEFAULT_VALUE;
        }
        if (PrivacyResolver.isInit()) {
            try {
                return PrivacyResolver.getService().getIMEILessThanO(appContext, manager);
            } catch (Exception e) {
                Log.e("ThsPrivacy", "getIMEILessThanO error\n" + Log.getStackTraceString(e));
            }
        }
        if (manager != null) {
            try {
                return manager.getImei();
            } catch (Exception e) {
                Log.e("ThsPrivacy", "manager.getImei() error\n" + Log.getStackTraceString(e));
            }
        }
        return DEFAULT_VALUE;
    }

    /**
     * Same flow as the no-argument getImei, passing slotIndex unchanged to both the service and
     * the direct TelephonyManager call.
     */
    @PrivacyMethodProxy(originalClass = TelephonyManager.class,
            originalMethod = "getImei",
            originalOpcode = MethodInvokeOpcode.INVOKEVIRTUAL,
            reviseAll = true)
    public static String getImei(TelephonyManager manager, int slotIndex) {
        if (manager == null && appContext == null) {
            Log.e("ThsPrivacy", "getImei by index error TelephonyManager and context is null :\n" + Log.getStackTraceString(new RuntimeException()));
            return DEFAULT_VALUE;
        }
        if (PrivacyResolver.isInit()) {
            try {
                return PrivacyResolver.getService().getIMEILessThanO(appContext, manager, slotIndex);
            } catch (Exception e) {
                Log.e("ThsPrivacy", "getIMEILessThanO by index error\n" + Log.getStackTraceString(e));
            }
        }
        if (manager != null) {
            try {
                return manager.getImei(slotIndex);
            } catch (Exception e) {
                Log.e("ThsPrivacy", "manager.getImei() by index error\n" + Log.getStackTraceString(e));
            }
        }
        return DEFAULT_VALUE;
    }

    /**
     * Answers getSimSerialNumber with the service's getICCID when initialized, otherwise with the
     * TelephonyManager's own value, defaulting to an empty string.
     */
    @PrivacyMethodProxy(originalClass = TelephonyManager.class,
            originalMethod = "getSimSerialNumber",
            originalOpcode = MethodInvokeOpcode.INVOKEVIRTUAL,
            reviseAll = true)
    public static String getSimSerialNumber(TelephonyManager manager) {
        if (manager == null && appContext == null) {
            Log.e("ThsPrivacy", "getSimSerialNumber error TelephonyManager and context is null :\n" + Log.getStackTraceString(new RuntimeException()));
            return DEFAULT_VALUE;
        }
        if (PrivacyResolver.isInit()) {
            try {
                return PrivacyResolver.getService().getICCID(appContext);
            } catch (Exception e) {
                Log.e("ThsPrivacy", "getSimSerialNumber error\n" + Log.getStackTraceString(e));
            }
        }
        if (manager != null) {
            try {
                return manager.getSimSerialNumber();
            } catch (Exception e) {
                Log.e("ThsPrivacy", "manager.getSimSerialNumber() error\n" + Log.getStackTraceString(e));
            }
        }
        return DEFAULT_VALUE;
    }

    /**
     * Answers getDeviceId with the service's getIMEI when initialized, otherwise by asking the
     * TelephonyManager directly; the flow and defaults match getMacAddress.
     */
    @PrivacyMethodProxy(originalClass = TelephonyManager.class,
            originalMethod = "getDeviceId",
            originalOpcode = MethodInvokeOpcode.INVOKEVIRTUAL,
            reviseAll = true)
    public static String getDeviceId(TelephonyManager manager) {
        if (manager == null && appContext == null) {
            Log.e("ThsPrivacy", "getDeviceId error TelephonyManager and context is null :\n" + Log.getStackTraceString(new RuntimeException()));
            return DEFAULT_VALUE;
        }
        if (PrivacyResolver.isInit()) {
            try {
                return PrivacyResolver.getService().getIMEI(appContext);
            } catch (Exception e) {
                Log.e("ThsPrivacy", "getDeviceId error\n" + Log.getStackTraceString(e));
            }
        }
        if (manager != null) {
            try {
                return manager.getDeviceId();
            } catch (Exception e) {
                Log.e("ThsPrivacy", "manager.getDeviceId() error\n" + Log.getStackTraceString(e));
            }
        }
        return DEFAULT_VALUE;
    }

    /**
     * Returns the installed-package list through the service's getInstallAppList, falling back to
     * PackageManager.getInstalledPackages with the same flags.
     */
    @PrivacyMethodProxy(originalClass = PackageManager.class,
            originalMethod = "getInstalledPackages",
            originalOpcode = MethodInvokeOpcode.INVOKEVIRTUAL,
            reviseAll = true)
    public static List<PackageInfo> getInstalledPackages(PackageManager packageManager, int flags) {
        if (packageManager == null && appContext == null) {
            Log.e("ThsPrivacy", "getInstalledPackages error PackageManager and context is null :\n" + Log.getStackTraceString(new RuntimeException()));
            // The empty defaults here are new mutable ArrayLists, so a caller that adds to the
            // returned list on this path does not fail.
            return new ArrayList<>();
        }
        if (PrivacyResolver.isInit()) {
            try {
                return PrivacyResolver.getService().getInstallAppList(appContext, flags);
            } catch (Exception e) {
                Log.e("ThsPrivacy", "getInstalledPackages error\n" + Log.getStackTraceString(e));
            }
        }
        if (packageManager != null) {
            try {
                return packageManager.getInstalledPackages(flags);
            } catch (Exception e) {
                Log.e("ThsPrivacy", "packageManager.getInstalledPackages(flags) error\n" + Log.getStackTraceString(e));
            }
        }
        return new ArrayList<>();
    }

    /**
     * Unlike the other proxies this one keeps the platform contract of throwing
     * NameNotFoundException rather than returning a default, and it gives the service the receiver
     * and ExternalPrivacy as well as the context.
     */
    @PrivacyMethodProxy(originalClass = PackageManager.class,
            originalMethod = "getPackageInfo",
            originalOpcode = MethodInvokeOpcode.INVOKEVIRTUAL,
            reviseAll = true)
    public static PackageInfo getPackageInfo(PackageManager packageManager,
                                             String packageName,
                                             int flags) throws PackageManager.NameNotFoundException {
        // With no receiver and no context there is no way to look the package up, so the method
        // reports it as not found, naming the package in the message.
        if (packageManager == null && appContext == null) {
            Log.e("ThsPrivacy", "getPackageInfo error packageManager and context is null :\n" + Log.getStackTraceString(new RuntimeException()));
            throw new PackageManager.NameNotFoundException("getPackageInfo error "
                    + "packageManager and context is null:" + packageName);
        }
        if (PrivacyResolver.isInit()) {
            try {
                return PrivacyResolver.getService().getPackageInfo(appContext, packageManager,
                        packageName, flags, externalPrivacy);
            } catch (PackageManager.NameNotFoundException nameNotFoundException) {
                // A not-found result from the service is rethrown to the caller instead of
                // triggering the direct lookup, so the service's answer is final for missing
                // packages.
                throw nameNotFoundException;
            } catch (Exception e) {
                // Any other service failure is logged and the direct PackageManager lookup is
                // tried next.
                Log.e("ThsPrivacy", "getPackageInfo error\n" + Log.getStackTraceString(e));
            }
        }
        if (packageManager != null) {
            try {
                return packageManager.getPackageInfo(packageName, flags);
            } catch (PackageManager.NameNotFoundException nameNotFoundException) {
                throw nameNotFoundException;
            } catch (Exception e) {
                Log.e("ThsPrivacy", "getPackageInfo error\n" + Log.getStackTraceString(e));
            }
        }
        // Reached when the service was not initialized or failed and the receiver is null, or when
        // the direct lookup threw something other than NameNotFoundException; the result is still
        // a not-found exception.
        throw new PackageManager.NameNotFoundException("getPackageInfo error do noThings :" + packageName);
    }


    /**
     * Returns running process info through the service when initialized, else from the
     * ActivityManager, with a new empty list as the final default.
     */
    @PrivacyMethodProxy(originalClass = ActivityManager.class,
            originalMethod = "getRunningAppProcesses",
            originalOpcode = MethodInvokeOpcode.INVOKEVIRTUAL,
            reviseAll = true)
    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(
            ActivityManager activityManager) {
        if (activityManager == null && appContext == null) {
            Log.e("ThsPrivacy", "getRunningAppProcesses error ActivityManager and context is null :\n" + Log.getStackTraceString(new RuntimeException()));
            return new ArrayList<>();
        }
        if (PrivacyResolver.isInit()) {
            try {
                return PrivacyResolver.getService().getRunningAppProcesses(appContext);
            } catch (Exception e) {
                Log.e("ThsPrivacy", "getInstalledPackages error\n" + Log.getStackTraceString(e));
            }
        }
        if (activityManager != null) {
            try {
                return activityManager.getRunningAppProcesses();
            } catch (Exception e) {
                Log.e("ThsPrivacy", "activityManager.getRunningAppProcesses() error\n" + Log.getStackTraceString(e));
            }
        }
        return new ArrayList<>();
    }

    /**
     * Returns NetworkInfo extra info; this proxy has no try block, so exceptions from either the
     * service or the direct call reach the caller.
     */
    @PrivacyMethodProxy(originalClass = NetworkInfo.class,
            originalMethod = "getExtraInfo",
            originalOpcode = MethodInvokeOpcode.INVOKEVIRTUAL,
            reviseAll = true)
    public static String getExtraNetworkInfo(NetworkInfo networkInfo) {
        // Only the receiver is checked here; the context is not involved because the service call
        // below takes just the NetworkInfo.
        if (networkInfo == null) {
            Log.e("ThsPrivacy", "networkInfo is null :\n" + Log.getStackTraceString(new RuntimeException()));
            return DEFAULT_VALUE;
        }

        if (PrivacyResolver.isInit()) {
            return PrivacyResolver.getService().getExtraNetworkInfo(networkInfo);
        } else {
            return networkInfo.getExtraInfo();
        }
    }

    /**
     * Begins the sensor and clipboard group, whose flow differs from the identity proxies: only
     * the receiver is null-checked, a service failure returns a default immediately instead of
     * falling back, and the direct call runs only when the resolver is not initialized.
     */
    @PrivacyMethodProxy(originalClass = SensorManager.class,
            originalMethod = "getDynamicSensorList",
            originalOpcode = MethodInvokeOpcode.INVOKEVIRTUAL,
            reviseAll = true)
    public static List<Sensor> getDynamicSensorList(SensorManager sensorManager, int type) {
        if (sensorManager == null) {
            Log.e("ThsPrivacy", "SensorManager getDynamicSensorList is null :\n" + Log.getStackTraceString(new RuntimeException()));
            // Sensor list defaults are unmodifiable empty lists, so callers on this path cannot
            // add to them.
            return Collections.unmodifiableList(new ArrayList<>());
        }

        if (PrivacyResolver.isInit()) {
            try {
                return PrivacyResolver.getService().getDynamicSensorList(sensorManager, type);
            } catch (Exception e) {
                Log.e("ThsPrivacy", "SensorManager getDynamicSensorList error\n" + Log.getStackTraceString(e));
                // The direct SensorManager call is not tried after a service failure; the caller
                // gets an empty unmodifiable list.
                return Collections.unmodifiableList(new ArrayList<>());
            }
        } else {
            // Logs a stack trace whenever the proxy is used before PrivacyResolver is initialized,
            // even though the call then goes ahead directly.
            Log.e("ThsPrivacy", "PrivacyResolver.isInit() error, getDynamicSensorList  :\n" + Log.getStackTraceString(new RuntimeException()));
            // getDynamicSensorList exists on SensorManager only from API level 24 (N), so older
            // devices get an empty unmodifiable list instead of a direct call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return sensorManager.getDynamicSensorList(type);
            } else {
                return Collections.unmodifiableList(new ArrayList<>());
            }
        }
    }

    /**
     * Returns the sensor list for a type through the service when initialized, else directly from
     * the SensorManager; a service exception yields an empty unmodifiable list.
     */
    @PrivacyMethodProxy(originalClass = SensorManager.class,
            originalMethod = "getSensorList",
            originalOpcode = MethodInvokeOpcode.INVOKEVIRTUAL,
            reviseAll = true)
    public static List<Sensor> getSensorList(SensorManager sensorManager, int type) {
        if (sensorManager == null) {
            Log.e("ThsPrivacy", "SensorManager getSensorList is null :\n" + Log.getStackTraceString(new RuntimeException()));
            return Collections.unmodifiableList(new ArrayList<>());
        }

        if (PrivacyResolver.isInit()) {
            try {
                return PrivacyResolver.getService().getSensorList(sensorManager, type);
            } catch (Exception e) {
                Log.e("ThsPrivacy", "SensorManager getSensorList error\n" + Log.getStackTraceString(e));
                return Collections.unmodifiableList(new ArrayList<>());
            }
        } else {
            Log.e("ThsPrivacy", "PrivacyResolver.isInit() error, getSensorList by wakeUp :\n" + Log.getStackTraceString(new RuntimeException()));
            // This direct call sits outside any try block, so an exception from the SensorManager
            // propagates to the caller.
            return sensorManager.getSensorList(type);
        }

    }

    /**
     * Returns the default sensor for a type, with null for a missing manager or a service failure,
     * which is also the value the platform returns when no such sensor exists.
     */
    @PrivacyMethodProxy(originalClass = SensorManager.class,
            originalMethod = "getDefaultSensor",
            originalOpcode = MethodInvokeOpcode.INVOKEVIRTUAL,
            reviseAll = true)
    public static Sensor getDefaultSensor(SensorManager sensorManager, int type) {
        if (sensorManager == null) {
            Log.e("ThsPrivacy", "SensorManager getDefaultSensor by type is null :\n" + Log.getStackTraceString(new RuntimeException()));
            return null;
        }

        if (PrivacyResolver.isInit()) {
            try {
                return PrivacyResolver.getService().getDefaultSensor(sensorManager, type);
            } catch (Exception e) {
                Log.e("ThsPrivacy", "SensorManager getDefaultSensor by type error\n" + Log.getStackTraceString(e));
                return null;
            }
        } else {
            Log.e("ThsPrivacy", "PrivacyResolver.isInit() error, getDefaultSensor by type :\n" + Log.getStackTraceString(new RuntimeException()));
            return sensorManager.getDefaultSensor(type);
        }
    }

    /**
     * The type-and-wakeUp overload of getDefaultSensor exists from API level 21, which the
     * RequiresApi annotation records; otherwise it matches the single-type proxy.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @PrivacyMethodProxy(originalClass = SensorManager.class,
            originalMethod = "getDefaultSensor",
            originalOpcode = MethodInvokeOpcode.INVOKEVIRTUAL,
            reviseAll = true)
    public static Sensor getDefaultSensor(SensorManager sensorManager, int type, boolean wakeUp) {
        if (sensorManager == null) {
            Log.e("ThsPrivacy", "SensorManager getDefaultSensor by wakeUp is null :\n" + Log.getStackTraceString(new RuntimeException()));
            return null;
        }

        if (PrivacyResolver.isInit()) {
            try {
                return PrivacyResolver.getService().getDefaultSensor(sensorManager, type, wakeUp);
            } catch (Exception e) {
                Log.e("ThsPrivacy", "SensorManager getDefaultSensor by wakeUp error\n" + Log.getStackTraceString(e));
                return null;
            }
        } else {
            Log.e("ThsPrivacy", "PrivacyResolver.isInit() error, getDefaultSensor by wakeUp :\n" + Log.getStackTraceString(new RuntimeException()));
            return sensorManager.getDefaultSensor(type, wakeUp);
        }
    }

    /**
     * Returns clipboard text through the service when initialized, otherwise from the
     * ClipboardManager directly; a null manager or a service exception yields null.
     */
    @PrivacyMethodProxy(originalClass = ClipboardManager.class,
            originalMethod = "getText",
            originalOpcode = MethodInvokeOpcode.INVOKEVIRTUAL,
            reviseAll = true)
    public static CharSequence getText(ClipboardManager clipboardManager) {
        if (clipboardManager == null) {
            Log.e("ThsPrivacy", "ClipboardManager getText is null :\n" + Log.getStackTraceString(new RuntimeException()));
            return null;
        }

        if (PrivacyResolver.isInit()) {
            try {
                return PrivacyResolver.getService().getText(clipboardManager);
            } catch (Exception e) {
                Log.e("ThsPrivacy", "ClipboardManager getText error\n" + Log.getStackTraceString(e));
                return null;
            }
        } else {
            Log.e("ThsPrivacy", "PrivacyResolver.isInit() error, ClipboardManager getText :\n" + Log.getStackTraceString(new RuntimeException()));
            return clipboardManager.getText();
        }
    }

    /**
     * Returns the primary clip through the service when initialized, otherwise directly; null
     * stands for both a missing manager and a failed service call.
     */
    @PrivacyMethodProxy(originalClass = ClipboardManager.class,
            originalMethod = "getPrimaryClip",
            originalOpcode = MethodInvokeOpcode.INVOKEVIRTUAL,
            reviseAll = true)
    public static ClipData getPrimaryClip(ClipboardManager clipboardManager) {
        if (clipboardManager == null) {
            Log.e("ThsPrivacy", "ClipboardManager getPrimaryClip is null :\n" + Log.getStackTraceString(new RuntimeException()));
            return null;
        }

        if (PrivacyResolver.isInit()) {
            try {
                return PrivacyResolver.getService().getPrimaryClip(clipboardManager);
            } catch (Exception e) {
                Log.e("ThsPrivacy", "ClipboardManager getPrimaryClip error\n" + Log.getStackTraceString(e));
                return null;
            }
        } else {
            Log.e("ThsPrivacy", "PrivacyResolver.isInit() error, ClipboardManager getPrimaryClip :\n" + Log.getStackTraceString(new RuntimeException()));
            return clipboardManager.getPrimaryClip();
        }
    }

    /**
     * Returns the primary clip description with the same service-first rule and null defaults as
     * getPrimaryClip.
     */
    @PrivacyMethodProxy(originalClass = ClipboardManager.class,
            originalMethod = "getPrimaryClipDescription",
            originalOpcode = MethodInvokeOpcode.INVOKEVIRTUAL,
            reviseAll = true)
    public static ClipDescription getPrimaryClipDescription(ClipboardManager clipboardManager) {
        if (clipboardManager == null) {
            Log.e("ThsPrivacy", "ClipboardManager getPrimaryClipDescription is null :\n" + Log.getStackTraceString(new RuntimeException()));
            return null;
        }

        if (PrivacyResolver.isInit()) {
            try {
                return PrivacyResolver.getService().getPrimaryClipDescription(clipboardManager);
            } catch (Exception e) {
                Log.e("ThsPrivacy", "ClipboardManager getPrimaryClipDescription error\n" + Log.getStackTraceString(e));
                return null;
            }
        } else {
            Log.e("ThsPrivacy", "PrivacyResolver.isInit() error, ClipboardManager getPrimaryClipDescription :\n" + Log.getStackTraceString(new RuntimeException()));
            return clipboardManager.getPrimaryClipDescription();
        }
    }

    /**
     * Returns a network interface's hardware address following the getMacAddress flow, passing
     * both the stored context and the interface to the service.
     */
    @PrivacyMethodProxy(originalClass = NetworkInterface.class,
            originalMethod = "getHardwareAddress",
            originalOpcode = MethodInvokeOpcode.INVOKEVIRTUAL,
            reviseAll = true)
    public static byte[] getHardwareAddress(NetworkInterface networkInterface) {
        if (networkInterface == null && appContext == null) {
            Log.e("ThsPrivacy", "getHardwareAddress error networkInterface and context is null :\n" + Log.getStackTraceString(new RuntimeException()));
            // The default here is a one-element byte array, not null, so callers that read the
            // array's length or first element do not hit a NullPointerException.
            return new byte[1];
        }
        if (PrivacyResolver.isInit()) {
            try {
                return PrivacyResolver.getService().getHardwareAddress(appContext, networkInterface);
            } catch (Exception e) {
                Log.e("ThsPrivacy", "getHardwareAddress error\n" + Log.getStackTraceString(e));
            }
        }
        if (networkInterface != null) {
            try {
                return networkInterface.getHardwareAddress();
            } catch (Exception e) {
                Log.e("ThsPrivacy", "getHardwareAddress error\n" + Log.getStackTraceString(e));
            }
        }
        return new byte[1];
    }

    /**
     * Returns a subscription's ICCID through the service when initialized, otherwise from
     * SubscriptionInfo.getIccId, with an empty string when neither path yields a value.
     */
    @PrivacyMethodProxy(originalClass = SubscriptionInfo.class,
            originalMethod = "getIccId",
            originalOpcode = MethodInvokeOpcode.INVOKEVIRTUAL,
            reviseAll = true)
    public static String getIccidBySub(SubscriptionInfo subscriptionInfo) {
        if (subscriptionInfo == null && appContext == null) {
            Log.e("ThsPrivacy", "getIccidBySub error SubscriptionInfo and context is null :\n" + Log.getStackTraceString(new RuntimeException()));
            return DEFAULT_VALUE;
        }
        if (PrivacyResolver.isInit()) {
            try {
                return PrivacyResolver.getService().getIccidBySub(appContext, subscriptionInfo);
            } catch (Exception e) {
                Log.e("ThsPrivacy", "getIccidBySub error\n" + Log.getStackTraceString(e));
            }
        }
        if (subscriptionInfo != null) {
            try {
                return subscriptionInfo.getIccId();
            } catch (Exception e) {
                Log.e("ThsPrivacy", "subscriptionInfo.getIccId() error\n" + Log.getStackTraceString(e));
            }
        }
        // Returned after both a service failure and a null or failing SubscriptionInfo, matching
        // the empty-string default of the other String proxies.
        return DEFAULT_VALUE;
    }
}
