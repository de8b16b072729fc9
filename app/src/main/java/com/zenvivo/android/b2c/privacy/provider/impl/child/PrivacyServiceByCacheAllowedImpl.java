/*
 * Implements the privacy level that reads each identifier once and then serves it from memory,
 * with Android ID and MAC address also stored through SPUtil. Those two go through three tiers:
 * the in-memory privacyCacheMaps, a stored string that is reused while its stored timestamp is
 * under 24 hours old, and finally a live read whose result and time are written back. IMSI, ICCID
 * and IMEI results stay in privacyCacheMaps for the life of the object, package info is kept in
 * packageInfoCacheMaps by name, and the app and process lists sit in their own fields. WifiInfo is
 * held through a SoftReference for under three seconds, while clipboard, sensor and network-extra
 * calls pass straight through. Most methods that touch the caches are synchronized on the
 * instance.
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
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvivo.android.b2c.privacy.provider.ExternalPrivacy;
import com.zenvivo.android.b2c.privacy.provider.PrivacyLevelService;
import com.zenvivo.android.b2c.privacy.provider.log.PrivacyLog;
import com.zenvivo.android.b2c.privacy.provider.utils.MacAddressUtil;
import com.zenvivo.android.b2c.privacy.provider.utils.PackageUtil;
import com.zenvivo.android.b2c.privacy.provider.utils.SPUtil;
import com.zenvivo.android.b2c.privacy.provider.utils.TelephonyUtil;
import com.zenvivo.android.b2c.privacy.provider.utils.WifiUtil;

import java.lang.ref.SoftReference;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 缓存允许的数据
 */
public class PrivacyServiceByCacheAllowedImpl implements PrivacyLevelService {
    /**
     * Keys into privacyCacheMaps, one per cached identifier; the by-index IMEI lookup appends "_"
     * and the index to IMEI_KEY_LESS_THAN_O.
     */
    private static final String IMSI_KEY = "imsi_key";
    private static final String MAC_ADDRESS_KEY = "mac_address_key";
    private static final String ICCID_KEY = "iccid_key";
    private static final String IMEI_KEY = "imei_key";
    private static final String ANDROID_ID_KEY = "android_id_key";
    private static final String IMEI_KEY_LESS_THAN_O = "imei_key_less_than_o";
    private static final String ICCID_KEY_BY_SUB = "iccid_key_by_sub";
    /**
     * Returned for BSSID and SSID when there is no WifiInfo, and for Android ID or MAC address
     * when their lookup throws.
     */
    private static final String DEFAULT_VALUE = "";
    /**
     * HashMap accepts null values, so a lookup that returned null is stored as null and read back
     * as a miss, which makes the next call query the device again.
     */
    private final Map<String, String> privacyCacheMaps = new HashMap<>();
    /**
     * Keyed by package name only, so the flags of the first successful call decide what the cached
     * PackageInfo contains.
     */
    private final Map<String, PackageInfo> packageInfoCacheMaps = new HashMap<>();
    /**
     * Both lists are null until first requested and are then kept for the life of this object.
     */
    private List<ActivityManager.RunningAppProcessInfo> runningList;
    private List<PackageInfo> installList;
    /**
     * The soft reference lets the garbage collector drop the WifiInfo under memory pressure, and
     * getWifiInfo treats a cleared reference like an expired one.
     */
    private SoftReference<WifiInfo> wifiInfoSoft;
    /**
     * Holds the first non-null address read; it stays null while reads return null, so those reads
     * are retried.
     */
    private byte[] hardwareAddress = null;

    /**
     * Wall-clock milliseconds of the last WifiInfo fetch; at 0 the freshness check fails, so the
     * first call always fetches.
     */
    private long WIFI_INFO_INIT_TIME = 0L;
    /**
     * True while fewer than 3000 ms have passed since the last fetch: fetched at 10,000 and
     * checked at 12,999 gives 2,999, still fresh; at 13,000 the gap is 3,000 and the info is
     * fetched again.
     */
    private boolean checkWifiUpdateTime() {
        long nowTime = System.currentTimeMillis();
        long timeExceed = nowTime - WIFI_INFO_INIT_TIME;
        return timeExceed < 3000;
    }

    @Override
    @NonNull
    public synchronized String getAndroidId(@NonNull Context context, @Nullable ExternalPrivacy externalPrivacy) {
        String externalAndroidID;
        try {
            // The in-memory copy wins over everything, so after one successful lookup the stored
            // value is not read again by this instance.
            externalAndroidID = privacyCacheMaps.get(ANDROID_ID_KEY);
            if (externalAndroidID != null) {
                return externalAndroidID;
            }
            // The stored fetch time decides whether the stored string may be reused: 24 * 60 * 60
            // * 1000 = 86,400,000 ms, so a value saved at time T is reused until T + 86,400,000.
            long start = SPUtil.getLongSPValue(context, "_app_privacy_provider_key", "_app_privacy_provider_android_id");
            long now = System.currentTimeMillis();
            boolean isNow = now - start >= 24 * 60 * 60 * 1000;
            externalAndroidID = null;
            if (!isNow) {
                externalAndroidID = SPUtil.getStringSPValue(context, "_app_privacy_provider_key", "_app_privacy_provider_android_id_str", "");
            }

            // An empty stored string, or an expired one, forces a live read, which resets both the
            // timestamp and the stored string for the next 24 hours.
            if (TextUtils.isEmpty(externalAndroidID)) {
                if (externalPrivacy != null) {
                    externalAndroidID = externalPrivacy.getAndroidId();
                } else {
                    externalAndroidID = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
                }

                SPUtil.saveLongSPValue(context, "_app_privacy_provider_key", "_app_privacy_provider_android_id", now);
                SPUtil.saveStringSPValue(context, "_app_privacy_provider_key", "_app_privacy_provider_android_id_str", externalAndroidID);
            }

            // Cached here so that later calls skip the stored-value check entirely.
            privacyCacheMaps.put(ANDROID_ID_KEY, externalAndroidID);
            return externalAndroidID;
        } catch (Exception e) {
            // Any failure, from SPUtil, Settings or the ExternalPrivacy, yields an empty string
            // and leaves the memory cache unchanged, so the next call retries.
            PrivacyLog.e("ThsPrivacy", e);
            return DEFAULT_VALUE;
        }
    }

    @NonNull
    @Override
    public String getBSSID(@NonNull Context context) {
        String bssid = DEFAULT_VALUE;
        // BSSID and SSID both come from getWifiInfo, so they share its three-second cache.
        WifiInfo wifiInfo = getWifiInfo(context);
        if (wifiInfo != null) {
            bssid = wifiInfo.getBSSID();
        }
        return bssid;
    }

    @Nullable
    @Override
    public synchronized WifiInfo getWifiInfo(@NonNull Context context) {
        WifiInfo wifiInfo = null;
        try {
            // Reuse needs both a fresh timestamp and a reference the collector has not cleared; a
            // cleared reference falls through to a new read even inside the window.
            if(wifiInfoSoft != null && checkWifiUpdateTime()) {
                wifiInfo = wifiInfoSoft.get();
                if (wifiInfo != null) {
                    return wifiInfo;
                }
            }
            wifiInfo = WifiUtil.getWifiInfo(context);
            // A null result is still wrapped and timestamped, but its reference reads back as
            // null, so later calls fetch again.
            wifiInfoSoft = new SoftReference<>(wifiInfo);
            WIFI_INFO_INIT_TIME = System.currentTimeMillis();
        } catch (Exception e) {
            // On failure the timestamp and reference keep their previous values and null is
            // returned.
            PrivacyLog.e("getWifiInfo error:" + Log.getStackTraceString(e));
        }
        return wifiInfo;
    }

    @NonNull
    @Override
    public String getSSID(@NonNull Context context) {
        String ssid = DEFAULT_VALUE;
        WifiInfo wifiInfo = getWifiInfo(context);
        if (wifiInfo != null) {
            ssid = wifiInfo.getSSID();
        }
        return ssid;
    }

    @Nullable
    @Override
    public synchronized String getIMSI(@NonNull Context context) {
        String imsi = privacyCacheMaps.get(IMSI_KEY);
        if (imsi == null) {
            // The trailing 1 is forwarded unchanged to TelephonyUtil, as in every telephony lookup
            // in this class; a non-null result is kept for the life of this object.
            imsi = TelephonyUtil.getSubscriberId(context, 1);
            privacyCacheMaps.put(IMSI_KEY, imsi);
        }
        return imsi;
    }

    @Nullable
    @Override
    public synchronized String getICCID(@NonNull Context context) {
        String iccid = privacyCacheMaps.get(ICCID_KEY);
        if (iccid == null) {
            iccid = TelephonyUtil.getICCID(context, 1);
            privacyCacheMaps.put(ICCID_KEY, iccid);
        }
        return iccid;
    }

    @Nullable
    @Override
    public synchronized String getIMEI(@NonNull Context context) {
        String imei = privacyCacheMaps.get(IMEI_KEY);
        if (imei == null) {
            imei = TelephonyUtil.getDeviceId(context, 1);
            privacyCacheMaps.put(IMEI_KEY, imei);
        }
        return imei;
    }

    @Nullable
    @Override
    public synchronized String getIMEILessThanO(@NonNull Context context, @NonNull TelephonyManager telephonyManager) {
        String imei = privacyCacheMaps.get(IMEI_KEY_LESS_THAN_O);
        if (imei == null) {
            imei = TelephonyUtil.getIMEILessThanO(context, telephonyManager, 1);
            privacyCacheMaps.put(IMEI_KEY_LESS_THAN_O, imei);
        }
        return imei;
    }

    @Nullable
    @Override
    public synchronized String getIMEILessThanO(@NonNull Context context, @NonNull TelephonyManager telephonyManager, int index) {
        // Each index gets its own entry; for example, index 1 is stored under
        // "imei_key_less_than_o_1".
        String imei = privacyCacheMaps.get(IMEI_KEY_LESS_THAN_O + "_" + index);
        if (imei == null) {
            imei = TelephonyUtil.getIMEILessThanO(context, telephonyManager, index, 1);
            privacyCacheMaps.put(IMEI_KEY_LESS_THAN_O + "_" + index, imei);
        }
        return imei;
    }

    @Nullable
    @Override
    public synchronized String getIccidBySub(@NonNull Context context, @NonNull SubscriptionInfo subscriptionInfo) {
        // One entry serves every SubscriptionInfo: the first non-null ICCID is returned on later
        // calls, whatever subscription is passed.
        String iccid = privacyCacheMaps.get(ICCID_KEY_BY_SUB);
        if (iccid == null) {
            iccid = TelephonyUtil.getIccidBySub(context, subscriptionInfo, 1);
            privacyCacheMaps.put(ICCID_KEY_BY_SUB, iccid);
        }
        return iccid;
    }

    @Nullable
    @Override
    public List<PackageInfo> getInstallAppList(@NonNull Context context, int flag) {
        // flag matters only on the first call; later calls return the same list whatever flag they
        // pass, and a null from PackageUtil becomes an empty list that is not fetched again.
        if (installList == null) {
            installList = PackageUtil.getInstalledPackages(context, flag);
            if (installList == null) {
                installList = new ArrayList<>();
            }
        }
        return installList;
    }

    @Nullable
    @Override
    public List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(@NonNull Context context) {
        // The process list is captured once and later calls get that same snapshot; a null becomes
        // an empty list.
        if (runningList == null) {
            runningList = PackageUtil.getRunningAppProcesses(context);
            if (runningList == null) {
                runningList = new ArrayList<>();
            }
        }
        return runningList;
    }

    @NonNull
    @Override
    public synchronized String getMacAddress(@NonNull Context context) {
        String macAddress;
        try {
            macAddress = privacyCacheMaps.get(MAC_ADDRESS_KEY);
            // MAC address follows the same three tiers as Android ID, under its own stored keys,
            // with MacAddressUtil as the live source.
            if (macAddress == null) {
                long start = SPUtil.getLongSPValue(context, "_app_privacy_provider_key", "_app_privacy_provider_mac_address");
                long now = System.currentTimeMillis();
                boolean isNow = now - start >= 24 * 60 * 60 * 1000;
                // When the stored time is 24 hours old or more, macAddress keeps the null from the
                // map lookup, and TextUtils.isEmpty treats that as empty.
                if (!isNow) {
                    macAddress = SPUtil.getStringSPValue(context, "_app_privacy_provider_key", "_app_privacy_provider_mac_address_str", "");
                }

                if (TextUtils.isEmpty(macAddress)) {
                    macAddress = MacAddressUtil.getMacAddress(context);

                    SPUtil.saveLongSPValue(context, "_app_privacy_provider_key", "_app_privacy_provider_mac_address", now);
                    SPUtil.saveStringSPValue(context, "_app_privacy_provider_key", "_app_privacy_provider_mac_address_str", macAddress);
                }

                // Reached only on a memory miss, so the map entry is written once and then reused.
                privacyCacheMaps.put(MAC_ADDRESS_KEY, macAddress);
            }
            return macAddress;
        } catch (Exception e) {
            // Errors return an empty string and nothing is cached.
            PrivacyLog.e("ThsPrivacy", e);
            return DEFAULT_VALUE;
        }
    }

    @Override
    public synchronized byte[] getHardwareAddress(@NonNull Context context, @NonNull NetworkInterface networkInterface) {
        PrivacyLog.i("AllowAllImpl getHardwareAddress");
        try {
            // The first non-null address is returned on later calls, whatever NetworkInterface is
            // passed.
            if (hardwareAddress != null) {
                return hardwareAddress;
            }

            hardwareAddress = networkInterface.getHardwareAddress();

            return hardwareAddress;
        } catch (SocketException e) {
            // A SocketException is logged and a one-element byte array is returned; nothing is
            // cached, so the next call tries again.
            PrivacyLog.e("AllowAllImpl getHardwareAddress error:" + Log.getStackTraceString(e));
        }
        return new byte[1];
    }

    @Nullable
    @Override
    public synchronized PackageInfo getPackageInfo(Context context, PackageManager packageManager, String packageName, int flags, ExternalPrivacy externalPrivacy) throws PackageManager.NameNotFoundException {
        // Cache hits ignore flags, and a NameNotFoundException propagates before anything is
        // stored, so a missing package is looked up again on each call.
        PackageInfo pgInfo = packageInfoCacheMaps.get(packageName);
        if (pgInfo == null) {
            pgInfo = packageManager.getPackageInfo(packageName, flags);
            packageInfoCacheMaps.put(packageName, pgInfo);
        }
        return pgInfo;
    }

    @Nullable
    @Override
    public ClipData getPrimaryClip(@NonNull ClipboardManager clipboardManager) {
        PrivacyLog.i("catch getPrimaryClip");
        // Clipboard reads are not cached; each call reads the current clip.
        return clipboardManager.getPrimaryClip();
    }

    @Nullable
    @Override
    public ClipDescription getPrimaryClipDescription(@NonNull ClipboardManager clipboardManager) {
        PrivacyLog.i("catch getPrimaryClipDescription");
        return clipboardManager.getPrimaryClipDescription();
    }

    @Nullable
    @Override
    public CharSequence getText(@NonNull ClipboardManager clipboardManager) {
        PrivacyLog.i("catch getText");
        return clipboardManager.getText();
    }

    @Nullable
    @Override
    public Sensor getDefaultSensor(@NonNull SensorManager sensorManager, int type) {
        PrivacyLog.i("catch getDefaultSensor");
        // Sensor lookups pass straight to SensorManager without caching.
        return sensorManager.getDefaultSensor(type);
    }
    @Nullable
    @Override
    public Sensor getDefaultSensor(@NonNull SensorManager sensorManager, int type, boolean wakeUp) {
        PrivacyLog.i("catch getDefaultSensor wakeUp");
        return sensorManager.getDefaultSensor(type, wakeUp);
    }

    @NonNull
    @Override
    public List<Sensor> getSensorList(@NonNull SensorManager sensorManager, int type) {
        PrivacyLog.i("catch getSensorList");
        return sensorManager.getSensorList(type);
    }

    @NonNull
    @Override
    public List<Sensor> getDynamicSensorList(@NonNull SensorManager sensorManager, int type) {
        PrivacyLog.i("catch getDynamicSensorList");
        // Below API 24, getDynamicSensorList is unavailable, so an empty unmodifiable list is
        // returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return sensorManager.getDynamicSensorList(type);
        } else {
            return Collections.unmodifiableList(new ArrayList());
        }
    }

    @NonNull
    @Override
    public String getExtraNetworkInfo(NetworkInfo networkInfo) {
        PrivacyLog.i("catch getExtraNetworkInfo");
        // Extra network info is read fresh from the given NetworkInfo on each call.
        return networkInfo.getExtraInfo();
    }
}
