/*
 * Walks the device's network interfaces to the one named wlan0 and formats its address bytes.
 * Every failure, including a missing interface list, ends in a logged null.
 */
package com.zenvivo.android.b2c.privacy.provider.utils;

import android.content.Context;

import com.zenvivo.android.b2c.privacy.provider.log.PrivacyLog;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The Wi-Fi interface's hardware address as "aa:bb:cc:dd:ee:ff"; null when it cannot be read.
 */
public final class MacAddressUtil {
    private static final String WIFI_INTERFACE = "wlan0";

    private MacAddressUtil() {
    }

    public static String getMacAddress(Context context) {
        try {
            // If the system gives no interface enumeration, Collections.list throws, and the catch
            // below turns that into null.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!WIFI_INTERFACE.equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] address = networkInterface.getHardwareAddress();
                // The first matching interface decides the result, so an interface without an
                // address stops the search here instead of looking further.
                if (address == null || address.length == 0) {
                    return null;
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : address) {
                    if (builder.length() > 0) {
                        builder.append(':');
                    }
                    // Each byte becomes two lowercase hex digits, negative bytes included, so
                    // {0x0a, -1} gives "0a:ff".
                    builder.append(String.format("%02x", b));
                }
                return builder.toString();
            }
        } catch (Exception e) {
            PrivacyLog.e("MacAddressUtil getMacAddress", e);
        }
        return null;
    }
}
