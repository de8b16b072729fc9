/*
 * Reads one boolean from shared preferences a single time, when the class is first loaded
 * (defaulting to false), and returns that cached value on every later call.
 */
package com.evtanix.ifind.market.first.page.util;

import com.evtanix.ifind.tool.util.SPUtils;
import com.meituan.robust.ChangeQuickRedirect;

public class FundUtil {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final boolean fundEtfHideSwitch
            = SPUtils.getBoolean("sp_name_fund_etf", "sp_fund_etf_hide_switch ", false);

    public static boolean getFundEtfHideSwitch() {
        return fundEtfHideSwitch;
    }
}
