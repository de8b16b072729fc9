/*
 * Declares the hardware, radio and identity readings that DefaultDeviceFingerBuilder puts into the
 * fingerprint, such as addresses, IMEI and IMSI, build properties, CPU details, accounts and core
 * count. Only some methods take a Context. getBluetoothName takes an adapter from its caller and
 * is the one method the fingerprint builder never calls.
 */
package com.evtanix.b2c.android.fingerprint.core;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

public interface IDeviceInfo {

    String getMacAddress(Context context);
    String getWifiMac(Context context);
    String getBluetoothName(BluetoothAdapter bluetoothAdapter);
    String getBluetoothAddress();
    String getUdid(Context context);
    String getIMEI(Context context);
    String getIMSI(Context context);

    String getDirectory();
    String getManufacturer();
    String getBrand();
    String getModel();
    String getDevice();
    String getBoard();
    String getProduct();
    String getCpuAbi();
    String getHardware();
    String getBootloader();
    String getFingerprint();
    String getHost();
    String getDeviceId();
    String getRadio();
    String getSerial();
    String getTags();
    String getType();
    String getUser();
    String getCpuFeatures();
    String getAccounts(Context context);

    int getCoreCount();
}
