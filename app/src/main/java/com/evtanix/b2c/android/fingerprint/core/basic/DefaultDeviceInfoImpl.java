/*
 * Reads device identifiers and hardware properties behind IDeviceInfo, mostly straight from
 * android.os.Build fields. The getters hold no state; the only shared member is the static
 * cpuDirFilter used by getCoreCount. IMEI, IMSI and UDID lookups go to the AppInfoProvider
 * singleton. getAccounts, getIMEI and getIMSI return an empty string for a null Context. Two
 * values come from sysfs rather than Build: the count of CPU directories and the maximum frequency
 * of cpu0.
 */
package com.evtanix.b2c.android.fingerprint.core.basic;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.evtanix.b2c.android.fingerprint.core.IDeviceInfo;
import com.zenvivo.android.b2c.appinfoprovider.AppInfoProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;

/**
 * 设备基本信息
 */
@SuppressLint("HardwareIds")
public class DefaultDeviceInfoImpl implements IDeviceInfo {

    @Override
    public String getModel() {
        return Build.MODEL;
    }

    @Override
    public String getDirectory() {
        return Build.DISPLAY;
    }

    @Override
    public String getDevice() {
        return Build.DEVICE;
    }

    @Override
    public String getAccounts(Context context) {
        if (context == null) {
            return "";
        }
        // Reads the global setting named device_name, the user-visible device name; Settings
        // returns null when that setting has never been written.
        return Settings.Global.getString(context.getContentResolver(), "device_name");
    }

    @Override
    @SuppressLint("ObsoleteSdkInt")
    public int getCoreCount() {
        // API 10 and below report a single core without reading sysfs.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            return 1;
        }
        int cpuCount = 0;
        try {
            // Cores appear as directories cpu0, cpu1 and so on, so cpu0 to cpu7 gives 8. A null
            // listing or any exception leaves the count at 0.
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(cpuDirFilter);
            cpuCount = files == null ? 0 : files.length;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cpuCount;
    }

    /**
     * Accepts names that are "cpu" followed only by decimal digits, so "cpu3" and "cpu12" pass
     * while siblings such as "cpufreq" or "cpuidle" fail. A bare "cpu" also passes because the
     * digit loop has nothing to check.
     */
    private static final FileFilter cpuDirFilter = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            String path = pathname.getName();

            if (path.startsWith("cpu")) {
                // Starts after the three-character "cpu" prefix.
                for (int i = 3; i < path.length(); i++) {
                    if (path.charAt(i) < '0' || path.charAt(i) > '9') {
                        return false;
                    }
                }
                return true;
            }

            return false;
        }
    };

    @Override
    public String getBoard() {
        return Build.BOARD;
    }

    @Override
    public String getUser() {
        return Build.USER;
    }

    @Override
    public String getDeviceId() {
        // Build.ID is the build label, which is shared by all devices running the same build.
        return Build.ID;
    }

    @SuppressLint("MissingPermission")
    @Override
    public String getIMEI(Context context) {
        if (context == null) {
            return "";
        }
        // Permission handling and lookup are left to AppInfoProvider; this method only guards
        // against a null Context.
        return AppInfoProvider.getInstance().getImei(context);
    }

    @SuppressLint("MissingPermission")
    @Override
    public String getIMSI(Context context) {
        if (context == null) {
            return "";
        }
        return AppInfoProvider.getInstance().getImsi(context);
    }

    @Override
    public String getTags() {
        return Build.TAGS;
    }

    @Override
    public String getType() {
        return Build.TYPE;
    }

    @Override
    public String getUdid(Context context) {
        return AppInfoProvider.getInstance().getUdid(context);
    }

    @Override
    public String getCpuAbi() {
        // Lollipop added the ordered SUPPORTED_ABIS array; older releases expose only the two
        // legacy ABI fields.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String[] abiName = Build.SUPPORTED_ABIS;

            StringBuilder cpuAbiNameBuilder = new StringBuilder();
            if (abiName != null && abiName.length > 0) {
                for (String item : abiName) {
                    cpuAbiNameBuilder.append(item);
                    cpuAbiNameBuilder.append("_");
                }
                // Drops the trailing separator, so {"arm64-v8a", "armeabi-v7a"} becomes
                // "arm64-v8a_armeabi-v7a". An empty array skips both the loop and this removal,
                // giving an empty string.
                cpuAbiNameBuilder.deleteCharAt(cpuAbiNameBuilder.length() -1);
            }
            return cpuAbiNameBuilder.toString();
        } else {
            // Always joins two parts, for example "armeabi-v7a_armeabi". An empty CPU_ABI2 still
            // leaves the underscore at the end.
            return Build.CPU_ABI + "_" + Build.CPU_ABI2;
        }
    }

    @Override
    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    @Override
    public String getBrand() {
        return Build.BRAND;
    }

    @Override
    public String getSerial() {
        return Build.SERIAL;
    }

    @Override
    public String getCpuFeatures() {
        // Reads cpu0's maximum frequency from cpufreq, which the kernel reports in kHz, and
        // returns it as a decimal string. A missing file, an empty file or a non-numeric line
        // leaves the result at "0".
        long frequency = 0;
        try {
            // 读取CPU最大频率
            BufferedReader mBufferedReader = new BufferedReader(
                    new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
            String mFreqInfo = mBufferedReader.readLine();
            if (mFreqInfo != null) {
                frequency = Long.parseLong(mFreqInfo);
            }
            mBufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(frequency);
    }

    @Override
    public String getFingerprint() {
        return Build.FINGERPRINT;
    }

    @Override
    public String getHost() {
        return Build.HOST;
    }

    @Override
    public String getProduct() {
        return Build.PRODUCT;
    }

    @Override
    public String getHardware() {
        return Build.HARDWARE;
    }

    @Override
    public String getBootloader() {
        return Build.BOOTLOADER;
    }

    @Override
    public String getRadio() {
        // Baseband version, which is null when the radio version is not known.
        return Build.getRadioVersion();
    }

    @SuppressLint("PrivateApi")
    @Override
    public String getBluetoothName(BluetoothAdapter bluetoothAdapter) {
        return "";
    }

    @Override
    public String getBluetoothAddress() {
        return "";
    }

    @Override
    public String getMacAddress(Context context) {
        return "";
    }

    @Override
    public String getWifiMac(Context context) {
        return "";
    }
}
