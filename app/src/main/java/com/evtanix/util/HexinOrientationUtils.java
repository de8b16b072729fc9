/*
 * Switches the main Hexin activity, fetched from MiddlewareProxy, between locked portrait and
 * user-chosen orientation; with no Hexin instance available, nothing is changed.
 */
package com.evtanix.util;

import android.content.pm.ActivityInfo;

import com.evtanix.ifind.android.Hexin;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HexinOrientationUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void setPortrait(){
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 110719, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Hexin hexin = MiddlewareProxy.getHexin();
        if(hexin != null) {
            hexin.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Portrait is requested first, and the keep flag is set only afterwards.
            hexin.setKeepOrientation(true);
        }
    }

    public static void setLandscape(){
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 110720, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Hexin hexin = MiddlewareProxy.getHexin();
        if(hexin != null) {
            // The keep flag is cleared before the request, and SCREEN_ORIENTATION_USER lets the
            // user's rotation setting decide rather than forcing landscape.
            hexin.setKeepOrientation(false);
            hexin.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }
    }
}
