/*
 * Implements the privacy level in which every identifier and system query goes straight to the
 * platform or to the WifiUtil, TelephonyUtil, PackageUtil and MacAddressUtil helpers, with nothing
 * cached between calls. Each method first writes a PrivacyLog info line naming the call, then
 * returns the live result, so repeated calls read the device again each time. The object holds no
 * state, so its methods can be called in any order. Telephony lookups pass 2 as the final argument
 * to TelephonyUtil, while the caching level in the next class passes 1 for the same calls.
 */
package com.zenvivo.android.b2c.privacy.provider.impl.child;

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
import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvivo.android.b2c.privacy.provider.ExternalPrivacy;
import com.zenvivo.android.b2c.privacy.provider.PrivacyLevelService;
import com.zenvivo.android.b2c.privacy.provider.log.PrivacyLog;
import com.zenvivo.android.b2c.privacy.provider.utils.MacAddressUtil;
import com.zenvivo.android.b2c.privacy.provider.utils.PackageUtil;
import com.zenvivo.android.b2c.privacy.provider.utils.TelephonyUtil;
import com.zenvivo.android.b2c.privacy.provider.utils.WifiUtil;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 允许所有
 */
public class PrivacyServiceByAllowAllImpl implements PrivacyLevelService {

    @NonNull
    @Override
    public String getAndroidId(@NonNull Context context, @Nullable ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("AllowAllImpl getAndroidId");
        // A caller-supplied ExternalPrivacy takes over the lookup entirely, so Settings is not
        // read when one is present.
        if (externalPrivacy != null) {
            PrivacyLog.i("AllowAllImpl externalPrivacy getAndroidId");
            return externalPrivacy.getAndroidId();
        }

        // Concatenating with an empty string keeps the @NonNull contract: if Settings returns
        // null, the result is the four-character text "null" rather than a null reference.
        return "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @NonNull
    @Override
    public String getBSSID(@NonNull Context context) {
        PrivacyLog.i("AllowAllImpl getBSSID");
        // Wi-Fi values are read through WifiUtil on every call, so a network change shows up on
        // the next call.
        return WifiUtil.getBSSID(context);
    }

    @Nullable
    @Override
    public WifiInfo getWifiInfo(@NonNull Context context) {
        PrivacyLog.i("AllowAllImpl getWifiInfo");
        return WifiUtil.getWifiInfo(context);
    }

    @NonNull
    @Override
    public String getSSID(@NonNull Context context) {
        PrivacyLog.i("AllowAllImpl getSSID");
        return WifiUtil.getSSID(context);
    }

    @Nullable
    @Override
    public String getIMSI(@NonNull Context context) {
        PrivacyLog.i("AllowAllImpl getIMSI");
        // The trailing 2 is forwarded unchanged to TelephonyUtil, and this class passes the same
        // value in every telephony lookup.
        return TelephonyUtil.getSubscriberId(context, 2);
    }

    @Nullable
    @Override
    public String getICCID(@NonNull Context context) {
        PrivacyLog.i("AllowAllImpl getICCID");
        return TelephonyUtil.getICCID(context, 2);
    }

    @Nullable
    @Override
    public String getIMEI(@NonNull Context context) {
        PrivacyLog.i("AllowAllImpl getIMEI");
        return TelephonyUtil.getDeviceId(context, 2);
    }

    @Nullable
    @Override
    public String getIMEILessThanO(@NonNull Context context, @NonNull TelephonyManager telephonyManager) {
        PrivacyLog.i("AllowAllImpl getIMEILessThanO");
        // The TelephonyManager comes from the caller and is handed to the helper together with the
        // same trailing 2.
        return TelephonyUtil.getIMEILessThanO(context, telephonyManager, 2);
    }

    @Nullable
    @Override
    public String getIMEILessThanO(@NonNull Context context, @NonNull TelephonyManager telephonyManager, int index) {
        PrivacyLog.i("AllowAllImpl getIMEILessThanO by index");
        // The index is passed through to the helper ahead of the trailing 2, so each slot index is
        // read on its own.
        return TelephonyUtil.getIMEILessThanO(context, telephonyManager, index, 2);
    }

    @Nullable
    @Override
    public String getIccidBySub(@NonNull Context context, @NonNull SubscriptionInfo subscriptionInfo) {
        PrivacyLog.i("AllowAllImpl getIccidBySub");
        // The given subscription is forwarded as is, so each call can ask about a different SIM.
        return TelephonyUtil.getIccidBySub(context, subscriptionInfo, 2);
    }

    @Nullable
    @Override
    public List<PackageInfo> getInstallAppList(@NonNull Context context, int flag) {
        PrivacyLog.i("AllowAllImpl getInstallAppList");
        // flag is handed to PackageUtil as the query flags; the list is not filtered or kept here.
        return PackageUtil.getInstalledPackages(context, flag);
    }

    @Nullable
    @Override
    public List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(@NonNull Context context) {
        PrivacyLog.i("AllowAllImpl getRunningAppProcesses");
        // Returns a fresh process snapshot on every call.
        return PackageUtil.getRunningAppProcesses(context);
    }

    @NonNull
    @Override
    public String getMacAddress(@NonNull Context context) {
        PrivacyLog.i("AllowAllImpl getMacAddress");
        return MacAddressUtil.getMacAddress(context);
    }

    @Override
    public byte[] getHardwareAddress(@NonNull Context context, @NonNull NetworkInterface networkInterface) {
        PrivacyLog.i("AllowAllImpl getHardwareAddress");
        try {
            // The interface's own result, null included, is returned unchanged.
            return networkInterface.getHardwareAddress();
        } catch (SocketException e) {
            // A SocketException does not reach the caller: it is logged, and a one-element byte
            // array is returned instead.
            PrivacyLog.e("AllowAllImpl getHardwareAddress error:" + Log.getStackTraceString(e));
        }
        return new byte[1];
    }

    @Nullable
    @Override
    public PackageInfo getPackageInfo(Context context, PackageManager packageManager, String packageName, int flags, ExternalPrivacy externalPrivacy) throws PackageManager.NameNotFoundException {
        PrivacyLog.i("AllowAllImpl getPackageInfo");
        // A NameNotFoundException from PackageManager propagates to the caller, and nothing is
        // kept between calls.
        return packageManager.getPackageInfo(packageName, flags);
    }

    @Nullable
    @Override
    public ClipData getPrimaryClip(@NonNull ClipboardManager clipboardManager) {
        PrivacyLog.i("AllowAllImpl getPrimaryClip");
        // Clipboard reads go straight to ClipboardManager, so each call sees the current clip.
        return clipboardManager.getPrimaryClip();
    }

    @Nullable
    @Override
    public ClipDescription getPrimaryClipDescription(@NonNull ClipboardManager clipboardManager) {
        PrivacyLog.i("AllowAllImpl getPrimaryClipDescription");
        return clipboardManager.getPrimaryClipDescription();
    }

    @Nullable
    @Override
    public CharSequence getText(@NonNull ClipboardManager clipboardManager) {
        PrivacyLog.i("AllowAllImpl getText");
        return clipboardManager.getText();
    }

    @Nullable
    @Override
    public Sensor getDefaultSensor(@NonNull SensorManager sensorManager, int type) {
        PrivacyLog.i("AllowAllImpl getDefaultSensor getDefaultSensor");
        // Sensor lookups pass straight to SensorManager without caching.
        return sensorManager.getDefaultSensor(type);
    }

    @Nullable
    @Override
    public Sensor getDefaultSensor(@NonNull SensorManager sensorManager, int type, boolean wakeUp) {
        PrivacyLog.i("AllowAllImpl getDefaultSensor getDefaultSensor wakeUp");
        return sensorManager.getDefaultSensor(type, wakeUp);
    }

    @NonNull
    @Override
    public List<Sensor> getSensorList(@NonNull SensorManager sensorManager, int type) {
        PrivacyLog.i("AllowAllImpl getSensorList");
        return sensorManager.getSensorList(type);
    }

    @NonNull
    @Override
    public List<Sensor> getDynamicSensorList(@NonNull SensorManager sensorManager, int type) {
        PrivacyLog.i("AllowAllImpl getDynamicSensorList");
        // getDynamicSensorList exists only from API 24 (Nougat); older devices get an empty
        // read-only list, so the @NonNull return still holds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return sensorManager.getDynamicSensorList(type);
        } else {
            return Collections.unmodifiableList(new ArrayList());
        }
    }

    @NonNull
    @Override
    public String getExtraNetworkInfo(NetworkInfo networkInfo) {
        PrivacyLog.i("AllowAllImpl getExtraNetworkInfo");
        // Returns the extra text carried by the given NetworkInfo; its value is not written to the
        // log.
        return networkInfo.getExtraInfo();
    }
}
