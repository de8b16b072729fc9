/*
 * Builds SharePopWindow instances with a fixed type code and passes the model and context through
 * unchanged; the two methods differ only in using ShareConstants.TYPE_ONE or TYPE_TWO.
 */
package com.evtanix.android.component.share;

import android.content.Context;

import com.evtanix.android.base_share.share.ShareHXDataModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 功能描述：构造分享弹窗的工厂
 */
public class SharePopWindowFactory {

    /**
     * Set by Robust when a patch for this class loads; each factory method then returns the
     * patched result instead of building a window.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static SharePopWindow createFromTypeOne(ShareHXDataModel model, Context activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{model, activity}, null, changeQuickRedirect, true, 32975, new Class[]{ShareHXDataModel.class, Context.class}, SharePopWindow.class);
        if (proxyResult.isSupported) {
            return (SharePopWindow) proxyResult.result;
        }
        // Nothing is validated here: a null model or context goes straight to the constructor,
        // which ignores both.
        return new SharePopWindow(model, ShareConstants.TYPE_ONE, activity);
    }

    public static SharePopWindow createFromTypeTwo(ShareHXDataModel model, Context activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{model, activity}, null, changeQuickRedirect, true, 32974, new Class[]{ShareHXDataModel.class, Context.class}, SharePopWindow.class);
        if (proxyResult.isSupported) {
            return (SharePopWindow) proxyResult.result;
        }
        return new SharePopWindow(model, ShareConstants.TYPE_TWO, activity);
    }
}
