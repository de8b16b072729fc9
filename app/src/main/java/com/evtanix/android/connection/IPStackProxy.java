/*
 * Exposes IP stack detection and IPv4 address adaptation as static calls that never let a helper
 * exception escape. isIpv6Stack builds on getIpStackType. Each method first offers its call to
 * PatchProxy, and that result wins when it reports isSupported.
 */
package com.evtanix.android.connection;

import android.text.TextUtils;

import com.evtanix.android.network.IPStackUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class IPStackProxy {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isIpv6Stack() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39346, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        int stackType = getIpStackType();
        // Types 2 and 3 both count as IPv6; type 0, which is also returned when detection throws,
        // does not.
        return stackType == 2 || stackType == 3;
    }

    public static int getIpStackType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39347, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        try {
            return IPStackUtil.Companion.detectLocalIpStack();
        } catch (Exception unused) {
            return 0;
        }
    }

    public static String convertAddress(String address) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{address}, null, changeQuickRedirect, true, 39348, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            // Null or empty input is returned as given without calling the helper; if adaptation
            // throws, the caller still gets the unchanged address.
            if (!TextUtils.isEmpty(address)) {
                address = IPStackUtil.Companion.adaptIpv4Address(address);
            }
            return address;
        } catch (Exception unused) {
            return address;
        }
    }
}
