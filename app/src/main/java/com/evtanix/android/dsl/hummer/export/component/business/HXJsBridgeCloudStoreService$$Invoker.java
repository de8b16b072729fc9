/*
 * Routes calls from Hummer JavaScript to the static methods of HXJsBridgeCloudStoreService and
 * creates its instances. invoke and createInstance both check changeQuickRedirect first. When it
 * is set, they ask PatchProxy and return its result if that result reports isSupported. Otherwise
 * invoke picks a target by method name and converts each positional argument, using null or false
 * when an argument is missing or null.
 */
package com.evtanix.android.dsl.hummer.export.component.business;

import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.BaseInvoker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HXJsBridgeCloudStoreService$$Invoker extends BaseInvoker<HXJsBridgeCloudStoreService> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getName() {
        // Registry name the script uses for this component; it matches the @Component value on the
        // service class.
        return "HXJsBridgeCloudStoreService";
    }

    @Override
    public Object invoke(HXJsBridgeCloudStoreService instance, String method, Object[] args) {
        ChangeQuickRedirect patch = changeQuickRedirect;
        if (patch != null) {
            Class[] argumentTypes = {HXJsBridgeCloudStoreService.class, String.class, Object[].class};
            Object[] parameters = {instance, method, args};
            PatchProxyResult result = PatchProxy.proxy(parameters, this, patch, false, 39946, argumentTypes, Object.class);
            if (result.isSupported) {
                return result.result;
            }
        }
        // Only the names getCloudStoreInfo and upload are dispatched; any other name does nothing,
        // and every path returns null because both targets are void.
        if (method.equals("getCloudStoreInfo")) {
            // Arguments are read by position: the first two via String.valueOf, the third cast to
            // Boolean (false when absent or null), the fourth cast to JSCallback; a third argument
            // of another type throws ClassCastException.
            HXJsBridgeCloudStoreService.getCloudStoreInfo(args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null, args.length > 1 && args[1] != null ? String.valueOf(args[1]) : null, args.length > 2 && args[2] != null ? ((Boolean)args[2]).booleanValue() : false, args.length > 3 && args[3] != null ? (JSCallback)args[3] : null);
        } else if (method.equals("upload")) {
            HXJsBridgeCloudStoreService.upload(args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null, args.length > 1 && args[1] != null ? String.valueOf(args[1]) : null, args.length > 2 && args[2] != null ? String.valueOf(args[2]) : null, args.length > 3 && args[3] != null ? (JSCallback)args[3] : null);
        }
        return null;
    }

    @Override
    public HXJsBridgeCloudStoreService createInstance(JSValue jsValue, Object[] args) {
        ChangeQuickRedirect patch = changeQuickRedirect;
        if (patch != null) {
            Class[] argumentTypes = {JSValue.class, Object[].class};
            Object[] parameters = {jsValue, args};
            PatchProxyResult result = PatchProxy.proxy(parameters, this, patch, false, 39945, argumentTypes, HXJsBridgeCloudStoreService.class);
            if (result.isSupported) {
                return (HXJsBridgeCloudStoreService) result.result;
            }
        }
        // Each creation yields a new instance; jsValue and args are not read.
        return new HXJsBridgeCloudStoreService();
    }
}
