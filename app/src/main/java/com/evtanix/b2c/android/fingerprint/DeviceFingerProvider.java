/*
 * Gives grouped access to collected device data: system, device, network, memory, screen and SIM
 * card info. The manager builds one instance and shares it between its fingerprint builder and its
 * passport handler.
 */
package com.evtanix.b2c.android.fingerprint;

import com.evtanix.b2c.android.fingerprint.core.IDeviceInfo;
import com.evtanix.b2c.android.fingerprint.core.IMemoryInfo;
import com.evtanix.b2c.android.fingerprint.core.INetworkInfo;
import com.evtanix.b2c.android.fingerprint.core.IScreenInfo;
import com.evtanix.b2c.android.fingerprint.core.ISimCardInfo;
import com.evtanix.b2c.android.fingerprint.core.ISystemInfo;

/**
 * Device finger provider.
 * <p>
 * Get device all information through this interface.
 */
public interface DeviceFingerProvider {
    ISystemInfo getSystemInfo();

    IDeviceInfo getDeviceInfo();

    INetworkInfo getNetworkInfo();

    IMemoryInfo getMemoryInfo();

    IScreenInfo getScreenInfo();

    ISimCardInfo getSimCardInfo();
}
