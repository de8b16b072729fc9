/*
 * Holds feature switches for the market detail pages as static flags. The bank bond second switch
 * is kept in SharedPreferences-style config under sp_code_config. loadBankBondSecondSwitch reads
 * it into memory, and setBankBondSecondSwitch writes both the memory copy and the stored value.
 * The fenshi and kline real-data flags come from CodeSwitch on every call. The remaining flags
 * live in memory only.
 */
package com.evtanix.ifind.market.detail;

import android.content.Context;

import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TTOCodeSwitch {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays false until loadBankBondSecondSwitch or setBankBondSecondSwitch runs, even though the
     * stored default is true.
     */
    private static boolean bankBondSecondSwitch;

    public static void setBankBondSecondSwitch(Context context, boolean open) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, new Byte(open ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 71346, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        bankBondSecondSwitch = open;
        SPConfig.writeBoolean(context, "sp_code_config", "bank_bond_second_switch", open);
    }

    /**
     * No method here changes this flag, so isDetailEnabled returns true.
     */
    private static boolean detailEnabled = true;
    private static boolean toggled;
    private static boolean curveTechOn = true;

    public static void toggle() {
        // Flips an in-memory flag that is not saved, so it starts false again in each process.
        toggled = !toggled;
    }

    public static void loadBankBondSecondSwitch(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 71345, new Class[]{Context.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // If the key has never been written, true is used.
        bankBondSecondSwitch = SPConfig.readBoolean(context, "sp_code_config", "bank_bond_second_switch", true);
    }

    public static boolean isBankBondSecondSwitch() {
        return bankBondSecondSwitch;
    }

    public static boolean isFenshiRealData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 71348, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Looks up the switch each time, with true passed as the default.
        return  CodeSwitch.getSwitchFlagWithDefault("switch_fenshi_real_data", true);
    }

    public static boolean isCurveTechOn() {
        return curveTechOn;
    }

    public static boolean isKlineRealData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 71347, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Looks up the switch each time, with true passed as the default.
        return CodeSwitch.getSwitchFlagWithDefault("switch_kline_real_data", true);
    }

    /**
     * Whether the landscape page creates a tab's content when the tab is first shown. It stays on:
     * the page builds only the first content up front and relies on this for the others.
     */
    private static boolean lazyAddContentEnabled = true;

    public static boolean isLazyAddContentEnabled() {
        return lazyAddContentEnabled;
    }

    public static boolean isDetailEnabled() {
        return detailEnabled;
    }

    public static boolean isToggled() {
        return toggled;
    }

    public static void setCurveTechOn(boolean isCurveTechOn) {
        // Only held in memory; it starts as true in each process.
        curveTechOn = isCurveTechOn;
    }
}
