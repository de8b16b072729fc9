/*
 * Holds a one-entry table mapping an express name to the URL fragment that replaces it, read
 * through lookupExpress.
 */
package com.evtanix.util.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class ExpressJumpConstant {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final HashMap<String, String> EXPRESS_MAP = new HashMap<>();

    static {
        EXPRESS_MAP.put("zi_xuan_gu", "webid=2201");
    }

    ExpressJumpConstant() {
    }

    public static String lookupExpress(String express) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{express}, null, changeQuickRedirect, true, 111243, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // An unknown name, including null, gives null.
        return EXPRESS_MAP.containsKey(express) ? EXPRESS_MAP.get(express) : null;
    }
}
