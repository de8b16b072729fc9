/*
 * Static trade-setting values and flags: a per-user Level-2 order mark preference read from shared
 * preferences, a holding-mark flag that stays off, and constants for a cache timeout and a request
 * parameter format.
 */
package com.evtanix.ifind.weituo.setting.utils;

import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.weituo.TradeProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WeiTuoSettingUtil {
    public static final String TAG = "Setting";
    private static final String SEPARATOR = "_";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String VALUE_ONE = "1";
    private static final String VALUE_TWO = "2";
    public static final int DEFAULT_VALUE = 0;
    public static final String DATA_KEY = "data";

    /**
     * 2 × 60 × 60 × 1000 = 7,200,000 ms, which is two hours; the int product fits before it is
     * widened to long.
     */
    public static final long CACHE_TIMEOUT_MILLIS = 2 * 60 * 60 * 1000;
    private static final String[] QS_IDS = {"733", "754", "783", "07", "37"};
    public static String cancelNoticeKey = "cancelNotice";
    /**
     * Takes an index and an id; e.g. String.format with 0 and "733" gives param[0][qsId]=733.
     */
    public static String qsIdParamFormat = "param[%d][qsId]=%s";

    public static boolean isLevel2OrderMarkEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 97432, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Stored per current user id, and true when nothing has been saved yet.
        return SPUtils.getBoolean(TradeProxy.getContext(), "_sp_level2_order_mark", TradeProxy.getUserId(), true);
    }

    /**
     * 自选表是否显示持仓标记；没有下发此设置的地方，默认关闭
     */
    private static boolean chiCangMarkOpen = false;

    public static boolean isChiCangMarkOpen() {
        return chiCangMarkOpen;
    }

    public static boolean isDisabled() {
        return false;
    }

}
