/*
 * Answers privacy calls without touching the device: most methods log the INIT_ERROR warning and
 * hand back an empty string, null, an empty read-only list or a one-element byte array, while
 * getPackageInfo throws instead. Results follow each method's annotation, so @NonNull methods
 * still return a non-null value. No state is kept: updatePrivacyConfig drops its argument and
 * getPrivacyConfig returns null.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvivo.android.b2c.privacy.provider.ExternalPrivacy;
import com.zenvivo.android.b2c.privacy.provider.PrivacyConfig;
import com.zenvivo.android.b2c.privacy.provider.PrivacyService;
import com.zenvivo.android.b2c.privacy.provider.log.PrivacyLog;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ErrorImpl implements PrivacyService {
    /**
     * Logged as a warning by every method here except getExtraNetworkInfo.
     */
    private static final String INIT_ERROR = "init error";

    /**
     * Returns an empty string rather than null, so a caller that only checks for null gets an
     * empty IMEI instead of a missing one; the other string getters below do the same.
     */
    @Nullable
    @Override
    public String getIMEILessThanO(@NonNull Context context, @NonNull TelephonyManager telephonyManager) {
        PrivacyLog.w(INIT_ERROR);
        return "";
    }

    @Nullable
    @Override
    public String getIMEILessThanO(@NonNull Context context, @NonNull TelephonyManager telephonyManager, int slotIndex) {
        PrivacyLog.w(INIT_ERROR);
        return "";
    }

    /**
     * The app lists come back as null, not as empty lists, so callers must check for null before
     * iterating.
     */
    @Nullable
    @Override
    public List<PackageInfo> getInstallAppList(@NonNull Context context, int flag) {
        PrivacyLog.w(INIT_ERROR);
        return null;
    }

    @Nullable
    @Override
    public List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(@NonNull Context context) {
        PrivacyLog.w(INIT_ERROR);
        return null;
    }

    @Nullable
    @Override
    public String getIMEI(@NonNull Context context) {
        PrivacyLog.w(INIT_ERROR);
        return "";
    }


    @Nullable
    @Override
    public String getIMSI(@NonNull Context context) {
        PrivacyLog.w(INIT_ERROR);
        return "";
    }

    @Nullable
    @Override
    public String getICCID(@NonNull Context context) {
        PrivacyLog.w(INIT_ERROR);
        return "";
    }


    @Nullable
    @Override
    public String getIccidBySub(@NonNull Context context, @NonNull SubscriptionInfo subInfo) {
        PrivacyLog.w(INIT_ERROR);
        return "";
    }


    @NonNull
    @Override
    public String getSSID(@NonNull Context context) {
        PrivacyLog.w(INIT_ERROR);
        return "";
    }


    @NonNull
    @Override
    public String getBSSID(@NonNull Context context) {
        PrivacyLog.w(INIT_ERROR);
        return "";
    }


    @NonNull
    @Override
    public String getMacAddress(@NonNull Context context) {
        PrivacyLog.w(INIT_ERROR);
        return "";
    }


    @NonNull
    @Override
    public String getAndroidId(@NonNull Context context, @Nullable ExternalPrivacy externalPrivacy) {
        PrivacyLog.w(INIT_ERROR);
        return "";
    }


    /**
     * Null, as the annotation permits; a caller reading SSID or BSSID from the returned WifiInfo
     * must check first.
     */
    @Nullable
    @Override
    public WifiInfo getWifiInfo(@NonNull Context context) {
        PrivacyLog.w(INIT_ERROR);
        return null;
    }


    /**
     * Returns a one-element array instead of null, so a caller reading the length sees 1, not a
     * missing address.
     */
    @Override
    public byte[] getHardwareAddress(@NonNull Context context, @NonNull NetworkInterface networkInterface) {
        PrivacyLog.w(INIT_ERROR);
        return new byte[1];
    }


    /**
     * Collections.unmodifiableList wraps an empty list, so iterating works but add or remove
     * throws UnsupportedOperationException; getDynamicSensorList returns the same kind of list.
     */
    @NonNull
    @Override
    public List<Sensor> getSensorList(@NonNull SensorManager sensorManager, int type) {
        PrivacyLog.w(INIT_ERROR);
        return Collections.unmodifiableList(new ArrayList<>());
    }


    @Nullable
    @Override
    public Sensor getDefaultSensor(@NonNull SensorManager sensorManager, int type) {
        PrivacyLog.w(INIT_ERROR);
        return null;
    }


    @NonNull
    @Override
    public List<Sensor> getDynamicSensorList(@NonNull SensorManager sensorManager, int type) {
        PrivacyLog.w(INIT_ERROR);
        return Collections.unmodifiableList(new ArrayList<>());
    }


    @Nullable
    @Override
    public ClipData getPrimaryClip(@NonNull ClipboardManager clipboardManager) {
        PrivacyLog.w(INIT_ERROR);
        return null;
    }


    @Nullable
    @Override
    public ClipDescription getPrimaryClipDescription(@NonNull ClipboardManager clipboardManager) {
        PrivacyLog.w(INIT_ERROR);
        return null;
    }


    @Nullable
    @Override
    public CharSequence getText(@NonNull ClipboardManager clipboardManager) {
        PrivacyLog.w(INIT_ERROR);
        return null;
    }


    @Nullable
    @Override
    public android.content.pm.PackageInfo getPackageInfo(Context context, PackageManager packageManager, String packageName, int flag, ExternalPrivacy externalPrivacy) throws
            PackageManager.NameNotFoundException {
        PrivacyLog.w(INIT_ERROR);
        // A null name is swapped for a fixed text only to fill the exception message; with name
        // "x" the message reads "init error:x". Whatever the input, the method ends in
        // NameNotFoundException and never returns a result.
        if (packageName == null) {
            packageName = "packageName is null";
        }
        throw new PackageManager.NameNotFoundException("init error:" + packageName);
    }

    @Nullable
    @Override
    public Sensor getDefaultSensor(@NonNull SensorManager sensorManager, int type, boolean wakeUpSensor) {
        PrivacyLog.w(INIT_ERROR);
        return null;
    }

    /**
     * An empty process name, so comparing it with any non-empty name gives false.
     */
    @NonNull
    @Override
    public String getProcessName(@NonNull Context context) {
        PrivacyLog.w(INIT_ERROR);
        return "";
    }

    @Override
    public void setLogEnabled(boolean enable) {
        PrivacyLog.w(INIT_ERROR);
    }

    @NonNull
    @Override
    public String getExtraNetworkInfo(NetworkInfo activeNetworkInfo) {
        // Logs at info level with its own message instead of INIT_ERROR.
        PrivacyLog.i("NotAllowed getExtraNetworkInfo");
        return "";
    }

    /**
     * The given config is dropped; later calls keep returning the same fixed answers.
     */
    @Override
    public void updatePrivacyConfig(PrivacyConfig config) {
        PrivacyLog.w(INIT_ERROR);
    }

    /**
     * Returns null because no config is stored; callers must check before reading any level.
     */
    @Override
    public PrivacyConfig getPrivacyConfig() {
        PrivacyLog.w(INIT_ERROR);
        return null;
    }


}
