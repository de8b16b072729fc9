/*
 * Keeps three IPv6 flags (DNS, first plan, switch) as booleans in the "sp_ipv6" shared
 * preferences, each with a getter and setter pair, and gates two of them behind a stored support
 * switch. Every stored flag defaults to false when absent, while the support switch is read with
 * true as its default. The setters write only the raw value, so reading back through
 * isIpv6DnsEnabled or isIpv6SwitchOn can still give false when isSupportIpv6 is off.
 */
package com.evtanix.android.connection;

import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.util.SPUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Ipv6SupportUtils {
    /**
     * Preference keys; the literal file name passed in the calls below matches PREF_NAME.
     */
    public static final String KEY_DNS = "sp_ipv6_dns";
    public static final String KEY_PLAN = "sp_ipv6_plan";
    public static final String KEY_SWITCH = "sp_ipv6_switch";
    public static final String PREF_NAME = "sp_ipv6";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isIpv6DnsEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39354, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Both the stored DNS flag and the support switch must be true; stored true with the
        // switch off gives false.
        return SPUtils.getBoolean("sp_ipv6", KEY_DNS, false) && isSupportIpv6();
    }

    public static boolean isIpv6FirstPlan() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39352, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Unlike the other two flags, the plan flag is not gated by isSupportIpv6.
        return SPUtils.getBoolean("sp_ipv6", KEY_PLAN, false);
    }

    public static boolean isIpv6SwitchOn() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39350, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return SPUtils.getBoolean("sp_ipv6", KEY_SWITCH, false) && isSupportIpv6();
    }

    public static boolean isSupportIpv6() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39355, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Read through CodeSwitch under its own key rather than from the sp_ipv6 preferences.
        return CodeSwitch.getStoredSwitchFlag("switch_ipv6_support", true);
    }

    public static void setIpv6DnsEnabled(boolean dnsIpv6) {
        // The boolean is boxed as a Byte of 1 or 0 only for the patch hook's argument array; the
        // stored value is the boolean itself.
        if (PatchProxy.proxy(new Object[]{new Byte(dnsIpv6 ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 39353, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SPUtils.putBoolean("sp_ipv6", KEY_DNS, dnsIpv6);
    }

    public static void setIpv6FirstPlan(boolean ipv6First) {
        if (PatchProxy.proxy(new Object[]{new Byte(ipv6First ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 39351, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SPUtils.putBoolean("sp_ipv6", KEY_PLAN, ipv6First);
    }

    public static void setIpv6SwitchOn(boolean supportIpv6) {
        if (PatchProxy.proxy(new Object[]{new Byte(supportIpv6 ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 39349, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SPUtils.putBoolean("sp_ipv6", KEY_SWITCH, supportIpv6);
    }
}
