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
 * One implementation exists per allow level; PrivacyServiceImpl picks which one answers each call.
 */
public interface PrivacyLevelService {

    /**
     * Annotated nullable, so callers must handle null as well as an empty string.
     */
    @Nullable
    String getIMEILessThanO(@NonNull Context context, @NonNull TelephonyManager telephonyManager);

    @Nullable
    String getIMEILessThanO(@NonNull Context context, @NonNull TelephonyManager telephonyManager, int slotIndex);

    /**
     * 获取已安装app列表
     *
     * @param context
     * @param flag
     * @return
     */
    @Nullable
    List<PackageInfo> getInstallAppList(@NonNull Context context, int flag);

    /**
     * 获取当前正在运行的app列表
     *
     * @param context
     * @return
     */
    @Nullable
    List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(@NonNull Context context);

    /**
     * 获取imei信息
     *
     * @param context
     * @return
     */
    @Nullable
    String getIMEI(@NonNull Context context);

    /**
     * 获取imsi信息
     *
     * @param context
     * @return
     */
    @Nullable
    String getIMSI(@NonNull Context context);

    /**
     * 获取ICCID信息
     *
     * @param context
     * @return
     */
    @Nullable
    String getICCID(@NonNull Context context);

    /**
     * 获取ICCID信息
     *
     * @param context
     * @param subInfo
     * @return
     */
    @Nullable
    String getIccidBySub(@NonNull Context context, @NonNull SubscriptionInfo subInfo);

    /**
     * 获取当前ssid
     *
     * @param context
     * @return
     */
    @NonNull
    String getSSID(@NonNull Context context);

    /**
     * 获取bssid
     *
     * @param context
     * @return
     */
    @NonNull
    String getBSSID(@NonNull Context context);

    /**
     * 获取mac地址
     *
     * @param context
     * @return
     */
    @NonNull
    String getMacAddress(@NonNull Context context);

    /**
     * 获取android id
     *
     * @param context
     * @param externalPrivacy
     * @return
     */
    @NonNull
    String getAndroidId(@NonNull Context context, @Nullable ExternalPrivacy externalPrivacy);


    /**
     * 获取wifiInfo
     *
     * @param context
     * @return
     */
    @Nullable
    WifiInfo getWifiInfo(@NonNull Context context);

    /**
     * No nullness annotation, so callers must be ready for a null array.
     */
    byte[] getHardwareAddress(@NonNull Context context, @NonNull NetworkInterface networkInterface);

    /**
     * * 获取全部传感器
     *
     * @param sensorManager
     * @param type
     * @return
     */
    @NonNull
    List<Sensor> getSensorList(@NonNull SensorManager sensorManager, int type);

    /**
     * 获取默认传感器
     *
     * @param sensorManager
     * @param type
     * @return
     */
    @Nullable
    Sensor getDefaultSensor(@NonNull SensorManager sensorManager, int type);

    /**
     * 获取动态传感器
     *
     * @param sensorManager
     * @param type
     * @return
     */
    @NonNull
    List<Sensor> getDynamicSensorList(@NonNull SensorManager sensorManager, int type);

    /**
     * 获取剪切版数据
     *
     * @param clipboardManager
     * @return
     */
    @Nullable
    ClipData getPrimaryClip(@NonNull ClipboardManager clipboardManager);

    /**
     * 获取剪切板类型
     *
     * @param clipboardManager
     * @return
     */
    @Nullable
    ClipDescription getPrimaryClipDescription(@NonNull ClipboardManager clipboardManager);

    /**
     * 获取剪切板文字
     *
     * @param clipboardManager
     * @return
     */
    @Nullable
    CharSequence getText(@NonNull ClipboardManager clipboardManager);

    /**
     * 获取packageInfo, 增加了管控的包名支持
     *
     * @param context
     * @param packageManager
     * @param packageName
     * @param flag
     * @param externalPrivacy
     * @return
     */
    @Nullable
    PackageInfo getPackageInfo(Context context, PackageManager packageManager, String packageName, int flag, ExternalPrivacy externalPrivacy)
            throws PackageManager.NameNotFoundException;

    /**
     * 获取默认的传感器
     *
     * @param sensorManager
     * @param type
     * @param wakeUpSensor
     * @return
     */
    @Nullable
    Sensor getDefaultSensor(@NonNull SensorManager sensorManager, int type, boolean wakeUpSensor);

    /**
     * activeNetworkInfo has no nullness annotation; implementations must handle null.
     */
    @NonNull
    String getExtraNetworkInfo(NetworkInfo activeNetworkInfo);
}
