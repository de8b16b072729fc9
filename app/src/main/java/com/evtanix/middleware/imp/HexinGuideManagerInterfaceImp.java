/*
 * Bridges the interface module's guide-manager callback to HexinGuideManager, passing every
 * argument through unchanged and returning its boolean result.
 */
package com.evtanix.middleware.imp;

import android.content.Context;
import android.widget.ImageView;

import com.evtanix.hexinuilib.util.HexinGuideManager;
import com.evtanix.interfacemoudle.proxy.callback.HexinGuideManagerInterface;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HexinGuideManagerInterfaceImp implements HexinGuideManagerInterface {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.evtanix.interfacemoudle.proxy.callback.HexinGuideManagerInterface
    public boolean showGuide(Context context, String ele, String guideImageKey, int imgResId, ImageView.ScaleType scl) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, ele, guideImageKey, new Integer(imgResId), scl}, this, changeQuickRedirect, false, 105861, new Class[]{Context.class, String.class, String.class, Integer.TYPE, ImageView.ScaleType.class}, Boolean.TYPE);
        // When a Robust patch handles the call, its boolean result is returned and
        // HexinGuideManager.showGuide is not called. imgResId is boxed only for the proxy's
        // argument array.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : HexinGuideManager.showGuide(context, ele, guideImageKey, imgResId, scl);
    }
}
