/*
 * Serves the package name, version, process name and device identifiers from one lazily created
 * singleton. Device identifiers come from HardwareInfo and the hardwareinfo.dat preferences. IMEI,
 * IMSI, installed packages and wifi info are read through the service returned by PrivacyResolver.
 * Several getters turn a null from these sources into an empty string or empty list.
 */
package com.zenvivo.android.b2c.appinfoprovider;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.evtanix.ifind.tool.hardware.HardwareInfo;
import com.evtanix.ifind.tool.util.MD5Util;
import com.evtanix.ifind.tool.util.SPUtils;
import com.zenvivo.android.b2c.privacy.provider.PrivacyResolver;

import java.util.Collections;
import java.util.List;

/**
 * 应用及设备信息提供者：进程名、应用标识、设备标识（UDID、IMEI、IMSI）、已安装应用及 wifi 信息
 * <p>
 * 设备标识由 HardwareInfo 生成并固化，系统信息经隐私服务读取
 */
public class AppInfoProvider {

    private static final String TAG = "AppInfoProvider";
    private static final String EMPTY = "";
    private static final String HARDWARE_SP = "hardwareinfo.dat";
    private static final String KEY_SERVER_UDID = "sp_key_hardware_unique_server";

    /**
     * The field is volatile so other threads see the fully built instance, and the second null
     * check inside the lock keeps two threads that both saw null from making two instances.
     */
    private static volatile AppInfoProvider instance;
    private static volatile String processName;

    private AppInfoProvider() {
    }

    public static AppInfoProvider getInstance() {
        if (instance == null) {
            synchronized (AppInfoProvider.class) {
                if (instance == null) {
                    instance = new AppInfoProvider();
                }
            }
        }
        return instance;
    }

    /**
     * 当前进程名，获取到后缓存
     *
     * @param context 上下文
     * @return 进程名，获取失败返回 null
     */
    public static String getProcessName(@NonNull Context context) {
        // An empty or null cached name is resolved again on the next call, so a failed lookup is
        // retried rather than kept.
        if (TextUtils.isEmpty(processName)) {
            processName = MainProcessUtil.getCurrentProcessNameWithCallback(context,
                    source -> Log.i(TAG, "process name resolved from source " + source));
        }
        return processName;
    }

    /**
     * 应用标识（包名）
     */
    public String getAppId(@NonNull Application application) {
        return application.getPackageName();
    }

    /**
     * 应用信息：包名及版本名
     */
    public String getAppInfo(@NonNull Application application) {
        String versionName = EMPTY;
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            // A null versionName becomes empty, so package pkg with version 1.2 gives pkg_1.2, and
            // a missing version or package gives pkg_.
            versionName = info.versionName == null ? EMPTY : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "getAppInfo error:" + e.getMessage());
        }
        return application.getPackageName() + "_" + versionName;
    }

    /**
     * 系统 UDID：固化的 ANDROID_ID，无效时为生成的随机标识
     */
    public String getSystemUDID(@NonNull Context context) {
        return HardwareInfo.INSTANCE.getUdidByType(HardwareInfo.UDIDType.SYSTEM);
    }

    /**
     * 后台下发的 UDID
     *
     * @param useSystemIfAbsent 尚未下发时是否以系统 UDID 代替
     */
    public String getServerUDID(@NonNull Context context, boolean useSystemIfAbsent) {
        // With the flag set, the lookup goes through HardwareInfo's SERVER type. Otherwise the raw
        // value under KEY_SERVER_UDID in hardwareinfo.dat is read, and a missing value gives an
        // empty string.
        if (useSystemIfAbsent) {
            return HardwareInfo.INSTANCE.getUdidByType(HardwareInfo.UDIDType.SERVER);
        }
        String serverUdid = SPUtils.getString(HARDWARE_SP, KEY_SERVER_UDID);
        return serverUdid == null ? EMPTY : serverUdid;
    }

    /**
     * getUdid, getDeviceCode and getClientId all return the same system UDID, so they always
     * agree.
     */
    public String getUdid(@NonNull Context context) {
        return getSystemUDID(context);
    }

    public String getDeviceCode(@NonNull Context context) {
        return getSystemUDID(context);
    }

    public String getClientId(@NonNull Context context) {
        return getSystemUDID(context);
    }

    /**
     * 设备标识的 MD5 摘要
     */
    public String getDeviceHashId(@NonNull Context context) {
        // The hash is derived from the system UDID, so it changes only when that identifier
        // changes.
        return MD5Util.md5(getSystemUDID(context));
    }

    public String getImei(@NonNull Context context) {
        String imei = PrivacyResolver.getService().getIMEI(context);
        return imei == null ? EMPTY : imei;
    }

    public String getImsi(@NonNull Context context) {
        String imsi = PrivacyResolver.getService().getIMSI(context);
        return imsi == null ? EMPTY : imsi;
    }

    public List<PackageInfo> getInstalledPackages(@NonNull Context context) {
        List<PackageInfo> packages = PrivacyResolver.getService().getInstallAppList(context, 0);
        // A null list becomes Collections.emptyList(), which is immutable, so callers must not add
        // to it.
        return packages == null ? Collections.emptyList() : packages;
    }

    public WifiInfo getWifiInfo(@NonNull Context context) {
        // The result is passed through unchanged, so a null from the privacy service reaches the
        // caller.
        return PrivacyResolver.getService().getWifiInfo(context);
    }
}
