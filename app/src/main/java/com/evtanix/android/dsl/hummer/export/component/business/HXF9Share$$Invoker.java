/*
 * Routes the JS method share of the HXF9Share component to the static HXHummerF9Share.share.
 * createInstance still returns a new HXHummerF9Share, but invoke never touches that instance,
 * because the only supported method is static. PatchProxy is consulted first in both methods.
 */
package com.evtanix.android.dsl.hummer.export.component.business;

import com.didi.hummer.render.component.view.BaseInvoker;
import com.didi.hummer.render.component.view.HMBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HXF9Share$$Invoker extends BaseInvoker<HXHummerF9Share> {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public HXHummerF9Share createInstance(com.didi.hummer.core.engine.JSValue value, java.lang.Object[] args) {
        Object[] parameters = new Object[] {value, args};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] parameterTypes = new Class[] {com.didi.hummer.core.engine.JSValue.class, java.lang.Object[].class};
        PatchProxyResult result = PatchProxy.proxy(parameters, this, redirect, false, 39868, parameterTypes, HXHummerF9Share.class);
        if (result.isSupported) {
            return (HXHummerF9Share) result.result;
        }
        HXHummerF9Share instance = new HXHummerF9Share();
        return instance;
    }

    @Override
    public java.lang.Object invoke(HXHummerF9Share instance, java.lang.String method, java.lang.Object[] args) {
        Object[] parameters = new Object[] {instance, method, args};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] parameterTypes = new Class[] {HXHummerF9Share.class, java.lang.String.class, java.lang.Object[].class};
        PatchProxyResult result = PatchProxy.proxy(parameters, this, redirect, false, 39869, parameterTypes, java.lang.Object.class);
        if (result.isSupported) {
            return result.result;
        }
        switch (method) {
            case "share":
                // The first argument is a holder id, which is 0 when missing or null; it is passed
                // to mInstanceManager.c and the result is cast to HMBase. The second argument is
                // the share parameters as text. It is null when absent, and share then returns
                // without doing anything.
                long holderId = args.length > 0 && args[0] != null ? ((Number) args[0]).longValue() : 0;
                java.lang.String data = args.length > 1 && args[1] != null ? String.valueOf(args[1]) : null;
                HXHummerF9Share.share((HMBase) mInstanceManager.c(holderId), data);
                break;
            // Any other method name does nothing, and invoke returns null.
            default:
                break;
        }
        return null;
    }

    @Override
    public java.lang.String getName() {
        return "HXF9Share";
    }

}
