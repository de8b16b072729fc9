/*
 * Routes each privacy call to one of three level implementations, chosen by the PrivacyConfig
 * field for that data category: NOT_ALLOWED, CACHE_ALLOWED and ALLOW_ALL each map to their own
 * instance, created once in the constructor and reused. The config is read on every call, so
 * replacing it through updatePrivacyConfig, or changing a field of the returned config, takes
 * effect on the next call without rebuilding anything. Several methods share one level, e.g. the
 * Wi-Fi level governs getSSID, getBSSID and getWifiInfo. getPackageInfo and getHardwareAddress add
 * their own checks around this routing, while getProcessName and setLogEnabled skip it.
 */
package com.zenvivo.android.b2c.privacy.provider.impl;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.telephony.SubscriptionInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvivo.android.b2c.privacy.provider.ExternalPrivacy;
import com.zenvivo.android.b2c.privacy.provider.PrivacyConfig;
import com.zenvivo.android.b2c.privacy.provider.PrivacyLevelService;
import com.zenvivo.android.b2c.privacy.provider.PrivacyService;
import com.zenvivo.android.b2c.privacy.provider.impl.child.PrivacyServiceByAllowAllImpl;
import com.zenvivo.android.b2c.privacy.provider.impl.child.PrivacyServiceByCacheAllowedImpl;
import com.zenvivo.android.b2c.privacy.provider.impl.child.PrivacyServiceByNotAllowedImpl;
import com.zenvivo.android.b2c.privacy.provider.log.PrivacyLog;
import com.zenvivo.android.b2c.privacy.provider.utils.MainProcessUtil;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.List;

/**
 * 根据 PrivacyConfig 中各项的等级，把调用分发给对应等级的实现
 */
public class PrivacyServiceImpl implements PrivacyService {
    /**
     * One instance per level, built once and reused by every call routed to that level.
     */
    private final PrivacyServiceByAllowAllImpl
            allowAllServer;
    private final PrivacyServiceByCacheAllowedImpl
            allowedCacheServer;
    private final PrivacyServiceByNotAllowedImpl
            notAllowedServer;
    /**
     * Protected and non-final so updatePrivacyConfig and subclasses can replace it; every dispatch
     * reads the current value.
     */
    protected PrivacyConfig config;

    public PrivacyServiceImpl(@NonNull PrivacyConfig config) {
        this.config = config;
        allowAllServer =
                new PrivacyServiceByAllowAllImpl();
        allowedCacheServer =
                new PrivacyServiceByCacheAllowedImpl();
        notAllowedServer =
                new PrivacyServiceByNotAllowedImpl();
    }

    /**
     * Compares the level with the PrivacyConfig constants; any other value, e.g. 5 or -1, falls
     * through to the NOT_ALLOWED implementation, so an unrecognised level denies access rather
     * than allowing it.
     */
    private PrivacyLevelService getService(final int target) {
        if (PrivacyConfig.NOT_ALLOWED == target) {
            return notAllowedServer;
        } else if (PrivacyConfig.CACHE_ALLOWED == target) {
            return allowedCacheServer;
        } else if (PrivacyConfig.ALLOW_ALL == target) {
            return allowAllServer;
        }
        return notAllowedServer;
    }

    @NonNull
    @Override
    public String getAndroidId(@NonNull Context context, @Nullable ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("impl getAndroidId");
        // The externalPrivacy argument is passed on unchanged for the chosen level implementation
        // to use.
        return getService(config.allowLevelAndroidID).getAndroidId(context, externalPrivacy);
    }

    @NonNull
    @Override
    public String getBSSID(@NonNull Context context) {
        PrivacyLog.i("impl getBSSID");
        // BSSID follows the Wi-Fi level, not the MAC address level, together with getSSID and
        // getWifiInfo.
        return getService(config.allowLevelWIFI).getBSSID(context);
    }


    @NonNull
    @Override
    public String getMacAddress(@NonNull Context context) {
        PrivacyLog.i("impl getMacAddress");
        return getService(config.allowLevelMacAddress).getMacAddress(context);
    }

    @Nullable
    @Override
    public String getICCID(@NonNull Context context) {
        PrivacyLog.i("impl getICCID");
        return getService(config.allowLevelICCID).getICCID(context);
    }

    @Nullable
    @Override
    public String getIccidBySub(@NonNull Context context, @NonNull SubscriptionInfo subInfo) {
        PrivacyLog.i("impl getIccidBySub");
        // The per-subscription lookup uses the same ICCID level as getICCID.
        return getService(config.allowLevelICCID).getIccidBySub(context, subInfo);
    }

    @Nullable
    @Override
    public String getIMEI(@NonNull Context context) {
        PrivacyLog.i("impl getIMEI");
        return getService(config.allowLevelIMEI).getIMEI(context);
    }


    @Nullable
    @Override
    public String getIMEILessThanO(@NonNull Context context, @NonNull TelephonyManager telephonyManager) {
        PrivacyLog.i("impl getIMEILessThanO");
        // Both IMEI overloads and getIMEI share the IMEI level.
        return getService(config.allowLevelIMEI).getIMEILessThanO(context, telephonyManager);
    }

    @Nullable
    @Override
    public String getIMEILessThanO(@NonNull Context context, @NonNull TelephonyManager telephonyManager, int slotIndex) {
        PrivacyLog.i("impl getIMEILessThanO by index");
        return getService(config.allowLevelIMEI).getIMEILessThanO(context, telephonyManager, slotIndex);
    }

    @Nullable
    @Override
    public List<PackageInfo> getInstallAppList(@NonNull Context context, int flag) {
        PrivacyLog.i("impl getInstallAppList");
        // The install-app-list level also decides getPackageInfo for packages not let through by
        // its earlier checks.
        return getService(config.allowLevelInstallAppList).getInstallAppList(context, flag);
    }

    @Nullable
    @Override
    public String getIMSI(@NonNull Context context) {
        PrivacyLog.i("impl getIMSI");
        return getService(config.allowLevelIMSI).getIMSI(context);
    }

    @Nullable
    @Override
    public WifiInfo getWifiInfo(@NonNull Context context) {
        PrivacyLog.i("impl getWifiInfo");
        return getService(config.allowLevelWIFI).getWifiInfo(context);
    }

    @NonNull
    @Override
    public String getSSID(@NonNull Context context) {
        PrivacyLog.i("impl getSSID");
        return getService(config.allowLevelWIFI).getSSID(context);
    }

    @NonNull
    @Override
    public byte[] getHardwareAddress(@NonNull Context context, @NonNull NetworkInterface networkInterface) {
        PrivacyLog.i("impl getHardwareAddress");
        try {
            // Only the interface named wlan0 goes through the MAC address level; any other
            // interface, e.g. eth0, is read straight from NetworkInterface with no level check.
            if ("wlan0".equals(networkInterface.getName())) {
                return getService(config.allowLevelMacAddress).getHardwareAddress(context, networkInterface);
            } else {
                return networkInterface.getHardwareAddress();
            }
        } catch (SocketException e) {
            PrivacyLog.e("getHardwareAddress error:" + Log.getStackTraceString(e));
        }
        // Reached only after a SocketException; a one-element array rather than null keeps the
        // @NonNull contract.
        return new byte[1];
    }

    @NonNull
    @Override
    public List<Sensor> getSensorList(@NonNull SensorManager sensorManager, int type) {
        PrivacyLog.i("impl getSensorList");
        // All four sensor queries share the sensor level.
        return getService(config.allowLevelSensor).getSensorList(sensorManager, type);
    }

    @Nullable
    @Override
    public Sensor getDefaultSensor(@NonNull SensorManager sensorManager, int type) {
        PrivacyLog.i("impl getDefaultSensor");
        return getService(config.allowLevelSensor).getDefaultSensor(sensorManager, type);
    }

    @Nullable
    @Override
    public Sensor getDefaultSensor(@NonNull SensorManager sensorManager, int type, boolean wakeUpSensor) {
        PrivacyLog.i("impl getDefaultSensor by wakeUp");
        return getService(config.allowLevelSensor).getDefaultSensor(sensorManager, type, wakeUpSensor);
    }

    @NonNull
    @Override
    public List<Sensor> getDynamicSensorList(@NonNull SensorManager sensorManager, int type) {
        PrivacyLog.i("impl getDynamicSensorList");
        return getService(config.allowLevelSensor).getDynamicSensorList(sensorManager, type);
    }

    @Nullable
    @Override
    public ClipData getPrimaryClip(@NonNull ClipboardManager clipboardManager) {
        PrivacyLog.i("impl getPrimaryClip");
        // The clip data, its description and its text share the clipboard level, so one setting
        // governs all three.
        return getService(config.allowLevelClip).getPrimaryClip(clipboardManager);
    }

    @Nullable
    @Override
    public ClipDescription getPrimaryClipDescription(@NonNull ClipboardManager clipboardManager) {
        PrivacyLog.i("impl getPrimaryClipDescription");
        return getService(config.allowLevelClip).getPrimaryClipDescription(clipboardManager);
    }

    @Nullable
    @Override
    public CharSequence getText(@NonNull ClipboardManager clipboardManager) {
        PrivacyLog.i("impl Clip getText");
        return getService(config.allowLevelClip).getText(clipboardManager);
    }

    @Nullable
    @Override
    public PackageInfo getPackageInfo(Context context, PackageManager packageManager, String packageName, int flag, ExternalPrivacy externalPrivacy) throws
            PackageManager.NameNotFoundException {
        PrivacyLog.i("impl getPackageInfo");
        // Falls back to the context's PackageManager when none is given; if both are null the
        // lookup cannot run and NameNotFoundException is thrown, the same exception an unknown
        // package gives, so callers need only one catch.
        if (packageManager == null && context != null) {
            packageManager = context.getPackageManager();
        }
        if (packageManager == null) {
            throw new PackageManager.NameNotFoundException("packageManager is null:" + packageName);
        }

        // Checked before packageName.equals below, which would otherwise throw
        // NullPointerException.
        if (packageName == null) {
            throw new PackageManager.NameNotFoundException("packageName is null:");
        }

        // The app's own package is read directly, before externalPrivacy or any level is
        // consulted; e.g. with the install-app-list level at NOT_ALLOWED, asking for
        // context.getPackageName() still returns real PackageInfo.
        if (context != null) {
            if (packageName.equals(context.getPackageName())) { //自己
                return packageManager.getPackageInfo(packageName, flag);
            }
        }

        // Names that externalPrivacy.allowPackageName accepts also bypass the level; a null
        // externalPrivacy skips this check and leaves the decision to the level.
        if (externalPrivacy != null) {
            boolean isAllowPackageName = externalPrivacy.allowPackageName(packageName);
            PrivacyLog.i("impl isAllowPackageName:" + isAllowPackageName + ",packageName:" + packageName);
            if (isAllowPackageName) {
                return packageManager.getPackageInfo(packageName, flag);
            }
        }
        // Every other package goes to the install-app-list level implementation, which receives
        // the resolved, non-null packageManager.
        return getService(config.allowLevelInstallAppList).getPackageInfo(context, packageManager, packageName, flag, externalPrivacy);
    }

    @Nullable
    @Override
    public List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(@NonNull Context context) {
        PrivacyLog.i("impl getRunningAppProcesses");
        return getService(config.allowLevelRunningAppList).getRunningAppProcesses(context);
    }


    @Nullable
    @Override
    public PrivacyConfig getPrivacyConfig() {
        // Returns the live config, not a copy; changing its public fields changes how the next
        // calls here are routed.
        return config;
    }

    @NonNull
    @Override
    public String getProcessName(@NonNull Context context) {
        // Not gated by any level; the name always comes from MainProcessUtil directly.
        PrivacyLog.i("impl getProcessName");
        return MainProcessUtil.getProcessName(context);
    }

    @Override
    public void setLogEnabled(boolean enable) {
        // Switches PrivacyLog on or off; not gated by any level.
        PrivacyLog.enable(enable);
    }

    @NonNull
    @Override
    public String getExtraNetworkInfo(NetworkInfo activeNetworkInfo) {
        PrivacyLog.i("impl getActiveNetworkInfo");
        // Routed by the extra network info level; the NetworkInfo argument is passed through
        // unchanged, null included.
        return getService(config.allowLevelExtraNetworkInfo).getExtraNetworkInfo(activeNetworkInfo);
    }

    @Override
    public void updatePrivacyConfig(@NonNull PrivacyConfig config) {
        // Replaces the whole config at once; the three level implementations stay the same, only
        // which one each call picks changes. A null config is not rejected here, but every later
        // dispatch reads its fields and would then throw NullPointerException.
        this.config = config;
    }

}
