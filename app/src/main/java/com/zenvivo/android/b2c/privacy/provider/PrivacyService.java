/*
 * Declares every privacy-sensitive read the app makes through one object. PrivacyResolver hands
 * out the registered implementation, or, before registerApp, one that only warns and returns empty
 * values. Callers pass in the Context or system manager they already hold, and the implementation
 * decides on each call what to return under the current PrivacyConfig. That config can be read
 * back and replaced while the app runs.
 */
package com.zenvivo.android.b2c.privacy.provider;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.NetworkInterface;
import java.util.List;

/**
 * The privacy-sensitive reads of the app: device ids, network, sensors, clipboard and installed
 * apps, each answered as the privacy configuration allows.
 */
public interface PrivacyService {
    /**
     * externalPrivacy may be null, so an implementation must answer without the host's own id and
     * package rules.
     */
    String getAndroidId(@NonNull Context context, @Nullable ExternalPrivacy externalPrivacy);

    String getBSSID(@NonNull Context context);

    String getMacAddress(@NonNull Context context);

    String getICCID(@NonNull Context context);

    String getIccidBySub(@NonNull Context context, @NonNull SubscriptionInfo subInfo);

    String getIMEI(@NonNull Context context);

    /**
     * Both overloads read through the TelephonyManager the caller already holds, and the second
     * one names a SIM slot.
     */
    String getIMEILessThanO(@NonNull Context context, @NonNull TelephonyManager telephonyManager);

    String getIMEILessThanO(@NonNull Context context, @NonNull TelephonyManager telephonyManager, int slotIndex);

    List<PackageInfo> getInstallAppList(@NonNull Context context, int flag);

    String getIMSI(@NonNull Context context);

    WifiInfo getWifiInfo(@NonNull Context context);

    String getSSID(@NonNull Context context);

    /**
     * Gives the raw address bytes of one given interface, unlike getMacAddress, which returns a
     * String.
     */
    byte[] getHardwareAddress(@NonNull Context context, @NonNull NetworkInterface networkInterface);

    List<Sensor> getSensorList(@NonNull SensorManager sensorManager, int type);

    Sensor getDefaultSensor(@NonNull SensorManager sensorManager, int type);

    Sensor getDefaultSensor(@NonNull SensorManager sensorManager, int type, boolean wakeUpSensor);

    List<Sensor> getDynamicSensorList(@NonNull SensorManager sensorManager, int type);

    ClipData getPrimaryClip(@NonNull ClipboardManager clipboardManager);

    ClipDescription getPrimaryClipDescription(@NonNull ClipboardManager clipboardManager);

    CharSequence getText(@NonNull ClipboardManager clipboardManager);

    /**
     * This is the only method that declares a checked exception, so callers must handle
     * NameNotFoundException, and its parameters carry no nullability annotations.
     */
    PackageInfo getPackageInfo(Context context, PackageManager packageManager, String packageName, int flag, ExternalPrivacy externalPrivacy) throws PackageManager.NameNotFoundException;

    List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(@NonNull Context context);

    PrivacyConfig getPrivacyConfig();

    String getProcessName(@NonNull Context context);

    void setLogEnabled(boolean enable);

    String getExtraNetworkInfo(NetworkInfo activeNetworkInfo);

    /**
     * Takes a non-null config, and getPrivacyConfig reads back the current one.
     */
    void updatePrivacyConfig(@NonNull PrivacyConfig config);
}
