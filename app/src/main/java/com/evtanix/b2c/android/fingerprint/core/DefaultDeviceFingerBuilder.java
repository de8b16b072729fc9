/*
 * Collects the readings of six device-information sources into one JSON string of short keys. The
 * constructor takes each source from a DeviceFingerProvider once. buildFingerprint then queries
 * those sources in a fixed sequence and hands each reading to a JsonBuilder under its key,
 * choosing the put method that matches the getter's return type. It returns the builder's text.
 * Readings that take a Context receive the one passed to buildFingerprint, and the others are read
 * without it.
 */
package com.evtanix.b2c.android.fingerprint.core;

import android.content.Context;

import com.evtanix.b2c.android.fingerprint.DeviceFingerBuilder;
import com.evtanix.b2c.android.fingerprint.DeviceFingerProvider;
import com.evtanix.b2c.android.fingerprint.base.JsonBuilder;

public class DefaultDeviceFingerBuilder implements DeviceFingerBuilder {
    /**
     * Each source reference is copied from the provider when the builder is constructed, so
     * replacing a source on the provider afterwards does not change what this builder queries.
     */
    private INetworkInfo networkInfo;
    private IDeviceInfo deviceInfo;
    private IMemoryInfo memoryInfo;
    private IScreenInfo screenInfo;
    private ISimCardInfo simCardInfo;
    private ISystemInfo systemInfo;

    /**
     * Nothing here checks for null. If the provider returns null for any source, the first
     * buildFingerprint call that reaches that source throws a NullPointerException.
     */
    public DefaultDeviceFingerBuilder(DeviceFingerProvider fingerProvider) {
        this.networkInfo = fingerProvider.getNetworkInfo();
        this.deviceInfo = fingerProvider.getDeviceInfo();
        this.memoryInfo = fingerProvider.getMemoryInfo();
        this.screenInfo = fingerProvider.getScreenInfo();
        this.simCardInfo = fingerProvider.getSimCardInfo();
        this.systemInfo = fingerProvider.getSystemInfo();
    }

    @Override
    public String buildFingerprint(Context context) {
        // A new JsonBuilder is created on every call, so each fingerprint re-queries every source
        // and never reuses readings from an earlier call.
        JsonBuilder params = new JsonBuilder();
        // The udid key holds getUdid, while the separate id key further down holds getDeviceId.
        // Both come from the same IDeviceInfo but are two distinct readings.
        params.putString("udid", deviceInfo.getUdid(context)); //DeviceUDID
        params.putString("wma", deviceInfo.getWifiMac(context)); // Wifi mac
        params.putString("dem", deviceInfo.getMacAddress(context)); // mac_address
        params.putString("blh", deviceInfo.getBluetoothAddress()); // bluetooth address
        params.putString("imei", deviceInfo.getIMEI(context)); // IMEI
        params.putString("imsi", deviceInfo.getIMSI(context)); // IMSI
        // Times such as start time, active time and uptime are stored as longs exactly as the
        // system source returns them. Their units are decided by the ISystemInfo implementation.
        params.putLong("stt", systemInfo.getStartTime()); // start time
        params.putString("wil", networkInfo.getWifiInfo(context)); // wifi_name
        params.putString("tiz", systemInfo.getTimeZone()); // time zone
        params.putLong("act", systemInfo.getActiveTime()); // active user time
        params.putString("net", networkInfo.getNetworkType(context)); //net_adapter_type
        params.putString("rsl", screenInfo.getResolution(context)); // resolution
        // Memory and storage sizes are passed through as doubles without conversion, so the units
        // depend on the IMemoryInfo implementation.
        params.putDouble("tom", memoryInfo.getTotalMemory(context)); // memory_size
        params.putDouble("tos", memoryInfo.getTotalStorage(context)); // total internal storage space
        params.putDouble("avs", memoryInfo.getAvailableStorage(context)); // Available internal storage space
        params.putString("bas", systemInfo.getBaseband(context)); // baseband version
        params.putDouble("bal", systemInfo.getBatteryLevel(context)); // battery_level
        params.putDouble("brs", systemInfo.getBrightness(context)); // Brightness
        // Root, sync, VPN and proxy flags go in through putBoolean rather than as strings, keeping
        // them distinct from the text-valued readings.
        params.putBoolean("root", systemInfo.isRooted()); // is root
        params.putString("basn", systemInfo.getBasebandName(context)); // Baseband name
        params.putString("nbs", systemInfo.getNetworkBaseStation(context)); // Base station number
        params.putString("maf", deviceInfo.getManufacturer()); // Manufacturer
        params.putString("dir", deviceInfo.getDirectory()); // directory
        params.putString("ver", systemInfo.getOsVersion()); // os_version
        params.putString("pan", systemInfo.getPackageName(context)); // pkg name
        params.putString("aver", systemInfo.getAndroidVersion(context)); // android version
        params.putString("iver", systemInfo.getInnerVersion()); // inner version
        params.putString("sver", systemInfo.getSdkVersion()); // sdk version
        params.putDouble("tosd", memoryInfo.getAvailableSdCard(context)); // SD card space
        params.putDouble("avm", memoryInfo.getAvailableMemory(context)); // ramMemoryLeft
        params.putDouble("avsd", memoryInfo.getTotalSdCard(context)); // sdCardSpace
        params.putString("cuw", networkInfo.getCurrentWifi(context)); // connected_wifi
        params.putString("mod", deviceInfo.getModel()); // model
        params.putString("brd", deviceInfo.getBrand()); // brand
        params.putString("dev", deviceInfo.getDevice()); // device
        params.putString("boa", deviceInfo.getBoard()); // board
        params.putString("pdt", deviceInfo.getProduct()); // product
        params.putString("cpa", deviceInfo.getCpuAbi()); // cpu_abi
        params.putString("haw", deviceInfo.getHardware()); // hardware
        params.putString("bol", deviceInfo.getBootloader()); // bootloader
        params.putString("fip", deviceInfo.getFingerprint()); // Fingerprint
        params.putString("host", deviceInfo.getHost()); // host
        params.putString("id", deviceInfo.getDeviceId()); // id
        params.putString("rad", deviceInfo.getRadio()); // radio
        params.putString("ser", deviceInfo.getSerial()); // Sequence number
        params.putString("tags", deviceInfo.getTags()); // Tags
        params.putString("type", deviceInfo.getType()); // type
        params.putString("user", deviceInfo.getUser()); // user name
        params.putString("phn", ""); // always empty
        // The network country code and the SIM country code come from two different SIM-card
        // readings. They can therefore differ, for example while roaming.
        params.putString("nci", simCardInfo.getNetworkCountryIso(context)); // network_iso
        // The network operator is read from the network source, even though ISimCardInfo also
        // declares an operator getter.
        params.putString("neo", networkInfo.getNetworkOperator(context)); // Network operator
        params.putString("sci", simCardInfo.getSimCountryIso(context)); // SIM card country code
        params.putString("ssnr", simCardInfo.getSimSerialNumber(context)); // sim_serial_number
        params.putString("vmn", simCardInfo.getVoiceMailNumber(context)); // voiceMailNumber
        params.putString("uet", systemInfo.getUsbDebugState()); // usb_debug_enabled State
        params.putBoolean("syc", systemInfo.isSyncEnabled()); // sync Whether synchronization is enable
        params.putDouble("stat", networkInfo.getNetworkStat()); // Network statistics
        params.putString("cpf", deviceInfo.getCpuFeatures()); // CPU features
        params.putBoolean("vpn", networkInfo.isVpnConnected()); // vpn use
        params.putBoolean("proxy", networkInfo.isProxyEnabled(context)); // proxy use
        params.putLong("cut", systemInfo.getUptime()); // system uptime
        params.putString("cos", systemInfo.getOsName()); // o_s_name operation system name
        params.putString("rul", systemInfo.getRuntimeInfo(context)); // runtime_name
        params.putString("apl", ""); // always empty
        params.putString("acc", deviceInfo.getAccounts(context)); // accounts
        params.putDouble("apc", memoryInfo.getAvailableAppMemory(context)); // app_memory;
        params.putString("lan", systemInfo.getLanguage(context)); // language;
        params.putString("den", screenInfo.getDensity(context)); // density;
        params.putString("foc", screenInfo.getScreenFocus(context)); // screen_focus
        // SIM state and SIM count are stored as the raw ints returned by the source, with no
        // mapping to names.
        params.putInt("ssn", simCardInfo.getSimState(context)); // sim_state
        params.putInt("scn", simCardInfo.getSimCount(context)); // sim_count
        params.putString("dip", networkInfo.getIpAddress()); // device_ip
        params.putString("gate", networkInfo.getGateway(context)); // gateway
        params.putString("wink", networkInfo.getWifiNetwork(context)); // wifi network
        params.putInt("coc", deviceInfo.getCoreCount()); // core_count
        params.putString("cat", simCardInfo.getCarrierName(context)); // carrier_name
        params.putString("pht", networkInfo.getPhoneInfo(context)); // phone_info
        // The returned string is what DevicePassportHandler encrypts and sends as the collections
        // payload.
        return params.toJsonString();
    }
}
