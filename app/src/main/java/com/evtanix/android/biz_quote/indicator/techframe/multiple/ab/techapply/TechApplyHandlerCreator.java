/*
 * Supplies the AbsTechApplyHandler for the multiple-tech path by constructing a
 * MultipleTechApplyHandler, whose constructor can only be reached from this package.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.ab.techapply;

import com.evtanix.android.biz_quote.indicator_api.multiple.ab.AbsTechApplyHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TechApplyHandlerCreator {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each call returns a new handler, unless PatchProxy reports isSupported, in which case the
     * proxy's result is returned instead.
     */
    public static AbsTechApplyHandler create() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15905, new Class[0], AbsTechApplyHandler.class);
        if (patchProxyResult.isSupported) {
            return (AbsTechApplyHandler) patchProxyResult.result;
        }
        return new MultipleTechApplyHandler();
    }
}
