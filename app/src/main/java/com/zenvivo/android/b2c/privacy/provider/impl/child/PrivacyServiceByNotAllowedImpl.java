/*
 * Implements PrivacyLevelService as a policy that refuses every device, network, sensor, clipboard
 * and package query. Each method logs its name through PrivacyLog and then returns an empty
 * string, an empty list, an empty byte array or null, without calling any system service.
 * getPackageInfo is the one method that throws instead of returning a value. No state is kept, so
 * the methods can be called in any order and from any thread.
 */
package com.zenvivo.android.b2c.privacy.provider.impl.child;

import android.annotation.SuppressLint;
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
import com.zenvivo.android.b2c.privacy.provider.PrivacyLevelService;
import com.zenvivo.android.b2c.privacy.provider.log.PrivacyLog;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PrivacyServiceByNotAllowedImpl implements PrivacyLevelService {
    private static final String DEFAULT_VALUE = "";

    @NonNull
    @Override
    public String getAndroidId(@NonNull Context context, @Nullable ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("NotAllowed getAndroidId");
        // An empty string rather than null is returned because this override is declared @NonNull;
        // the ExternalPrivacy argument is ignored.
        return DEFAULT_VALUE;
    }

    /**
     * @param context context
     * @return 返回的Imei始终为空
     * @noinspection MissingPermission
     */
    @Nullable
    @Override
    public String getIMEI(@NonNull Context context) {
        // Although declared @Nullable, this returns the empty string and not null, so callers
        // should test for emptiness rather than only for null.
        PrivacyLog.i("NotAllowed getIMEI");
        return DEFAULT_VALUE;
    }

    /**
     * @param context context
     * @return 返回的Imei始终为空
     * @noinspection MissingPermission
     */
    @Nullable
    @Override
    public String getIMEILessThanO(@NonNull Context context, @NonNull TelephonyManager tm) {
        // Both getIMEILessThanO overloads ignore the TelephonyManager and the slot index and give
        // the same empty result.
        PrivacyLog.i("NotAllowed getIMEILessThanO");
        return DEFAULT_VALUE;
    }

    /**
     * @param context context
     * @return 返回的Imei始终为空
     * @noinspection MissingPermission
     */
    @Nullable
    @Override
    public String getIMEILessThanO(@NonNull Context context, @NonNull TelephonyManager tm, int slotIndex) {
        PrivacyLog.i("NotAllowed getIMEILessThanO by index");
        return DEFAULT_VALUE;
    }

    /**
     * @param context context
     * @return 返回的imsi始终为空
     * @noinspection MissingPermission
     */
    @Nullable
    @Override
    public String getIMSI(@NonNull Context context) {
        PrivacyLog.i("NotAllowed getIMSI");
        return DEFAULT_VALUE;
    }

    /**
     * @param context context
     * @return 返回的iCCID始终为空
     * @noinspection MissingPermission
     */
    @SuppressLint({"HardwareIds"})
    @Nullable
    @Override
    public String getICCID(@NonNull Context context) {
        // As with getIccidBySub below, the empty string stands for "no value" even though null is
        // allowed here.
        PrivacyLog.i("NotAllowed getICCID");
        return DEFAULT_VALUE;
    }

    @SuppressLint("MissingPermission")
    @Nullable
    @Override
    public String getIccidBySub(@NonNull Context context, @NonNull SubscriptionInfo subInfo) {
        PrivacyLog.i("NotAllowed getIccidBySub");
        return DEFAULT_VALUE;
    }

    @NonNull
    @Override
    public List<Sensor> getSensorList(@NonNull SensorManager sensorManager, int type) {
        PrivacyLog.i("getSensorList");
        // The empty list is unmodifiable, so a caller that tries to add to it gets
        // UnsupportedOperationException, unlike the mutable lists from getInstallAppList and
        // getRunningAppProcesses.
        return Collections.unmodifiableList(new ArrayList<>());
    }

    @NonNull
    @Override
    public List<Sensor> getDynamicSensorList(@NonNull SensorManager sensorManager, int sensorType) {
        PrivacyLog.i("getDynamicSensorList");
        // The sensor type is ignored; every type reports no dynamic sensors.
        return Collections.unmodifiableList(new ArrayList<>());
    }

    @NonNull
    @Override
    public String getMacAddress(@NonNull Context context) {
        PrivacyLog.i("NotAllowed getMacAddress");
        return DEFAULT_VALUE;
    }

    @NonNull
    @Override
    public String getBSSID(@NonNull Context context) {
        PrivacyLog.i("NotAllowed getBSSID");
        return DEFAULT_VALUE;
    }

    @NonNull
    @Override
    public String getSSID(@NonNull Context context) {
        PrivacyLog.i("NotAllowed getSSID");
        return DEFAULT_VALUE;
    }

    @Nullable
    @Override
    public WifiInfo getWifiInfo(@NonNull Context context) {
        // No WifiInfo object is built, so callers must handle a null result instead of reading
        // fields.
        PrivacyLog.i("NotAllowed getWifiInfo");
        return null;
    }

    @NonNull
    @Override
    public String getExtraNetworkInfo(NetworkInfo info) {
        PrivacyLog.i("NotAllowed getExtraNetworkInfo");
        // The NetworkInfo argument is not read, so a null info causes no error here.
        return DEFAULT_VALUE;
    }

    @Nullable
    @SuppressLint("MissingPermission")
    @Override
    public List<PackageInfo> getInstallAppList(@NonNull Context context, int flag) {
        PrivacyLog.i("NotAllowed getInstallAppList");
        // A fresh mutable empty list is returned on each call, so a caller adding to it does not
        // affect later calls.
        return new ArrayList<>();
    }

    @Override
    public byte[] getHardwareAddress(@NonNull Context context, @NonNull NetworkInterface networkInterface) {
        PrivacyLog.i("NotAllowed getHardwareAddress");
        // Returns an empty array rather than null, so callers checking for zero length see no
        // address.
        return new byte[0];
    }

    @Nullable
    @Override
    public List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(@NonNull Context context) {
        PrivacyLog.i("NotAllowed getRunningAppProcesses");
        return new ArrayList<>();
    }

    @Nullable
    @Override
    public Sensor getDefaultSensor(@NonNull SensorManager sensorManager, int type) {
        PrivacyLog.i("NotAllowed getDefaultSensor");
        // Null is what SensorManager itself gives for an absent sensor type, so callers treat
        // every sensor type as missing.
        return null;
    }

    @Nullable
    @Override
    public Sensor getDefaultSensor(@NonNull SensorManager sensorManager, int type, boolean wakeUp) {
        PrivacyLog.i("NotAllowed getDefaultSensor wakeUp");
        return null;
    }

    @Nullable
    @Override
    public ClipDescription getPrimaryClipDescription(@NonNull ClipboardManager clipboardManager) {
        PrivacyLog.i("NotAllowed getPrimaryClipDescription");
        // All three clipboard methods report an empty clipboard by returning null, whatever the
        // ClipboardManager holds.
        return null;
    }

    @Nullable
    @Override
    public ClipData getPrimaryClip(@NonNull ClipboardManager clipboardManager) {
        PrivacyLog.i("NotAllowed getPrimaryClip");
        return null;
    }

    @Nullable
    @Override
    public CharSequence getText(@NonNull ClipboardManager clipboardManager) {
        PrivacyLog.i("NotAllowed getText");
        return null;
    }

    @Nullable
    @Override
    public PackageInfo getPackageInfo(Context context, PackageManager pm, String packageName, int flags, ExternalPrivacy externalPrivacy) throws PackageManager.NameNotFoundException {
        PrivacyLog.i("NotAllowed getPackageInfo");
        // Throwing the checked exception that PackageManager uses for an unknown package sends
        // callers into their existing not-found handling; flags and externalPrivacy are ignored.
        // With a null name the message reads "not find packageName:packageName is null".
        throw new PackageManager.NameNotFoundException("not find packageName:" + (packageName == null ? "packageName is null" : packageName));
    }

}
