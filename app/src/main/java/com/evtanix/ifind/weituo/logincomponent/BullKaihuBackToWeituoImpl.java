/*
 * Receives account-opening results and hands them to the WeituoKHBackDataManager singleton. The
 * success call forwards only the result entry. The failure call forwards the result, zjzh and
 * failinfo entries. Both ignore a null or empty map. backToTrade passes the map and the award flag
 * on without any check, so handling of a null map there rests with registerAccount.
 */
package com.evtanix.ifind.weituo.logincomponent;

import com.evtanix.bull.plugininterface.BullKaihuBackToWeituo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * 开户数据回传
 */
public class BullKaihuBackToWeituoImpl implements BullKaihuBackToWeituo {

    /**
     * Keys read from the result map; a missing key yields null, which is forwarded unchanged.
     */
    private static final String KEY_RESULT    = "result";
    private static final String KEY_ZJZH      = "zjzh";
    private static final String KEY_FAILINFO = "failinfo";
    public static ChangeQuickRedirect changeQuickRedirect;


    @Override
    public void onOpenAccountSuccess(Map<String, String> bundleMap) {
        if (PatchProxy.proxy(new Object[]{bundleMap}, this, changeQuickRedirect, false, 94794, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // A non-empty map without the result key still dispatches, with null as the result.
        if (bundleMap != null && bundleMap.size() > 0) {
            String result = bundleMap.get(KEY_RESULT);
            WeituoKHBackDataManager.getInstance().dispatchVerifyCodeBack(result);
        }
    }

    @Override
    public void onOpenAccountFailed(Map<String, String> bundleMap) {
        if (PatchProxy.proxy(new Object[]{bundleMap}, this, changeQuickRedirect, false, 94795, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bundleMap != null && bundleMap.size() > 0) {
            String result = bundleMap.get(KEY_RESULT);
            String zjzh = bundleMap.get(KEY_ZJZH);
            String failinfo = bundleMap.get(KEY_FAILINFO);
            WeituoKHBackDataManager.getInstance().dispatchQueryResult(result, zjzh, failinfo);
        }
    }

    @Override
    public void backToTrade(Map<String, String> bundleMap, boolean isCanAward) {
        // The boolean travels to the redirect as a Byte of 1 or 0, matching the declared
        // Boolean.TYPE parameter.
        if (PatchProxy.proxy(new Object[]{bundleMap, new Byte(isCanAward ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 94793, new Class[]{Map.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        WeituoKHBackDataManager.getInstance().registerAccount(bundleMap, isCanAward);
    }
}
