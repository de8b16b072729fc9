/*
 * Starts the hot-update flow by loading com.evtanix.ifind.start.HotUpdateProcess by name, building
 * it with the activity, registering the listener and calling startUpdate, so this module needs no
 * compile-time link to that class. The router annotation registers one shared instance under the
 * IHotUpdateService key.
 */
package com.evtanix.ifind;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.commonservice.approvider.interfaces.IHotUpdateProcessListener;
import com.evtanix.commonservice.approvider.interfaces.IHotUpdateService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.router.annotation.RouterService;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

@RouterService(interfaces = {IHotUpdateService.class}, key = {"IHotUpdateService"}, singleton = true)
public class HotUpdateServiceImpl implements IHotUpdateService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.evtanix.commonservice.approvider.interfaces.IHotUpdateService
    public void startHotUpdateProcess(@NonNull Activity activity, @Nullable IHotUpdateProcessListener iHotUpdateProcessListener) {
        if (PatchProxy.proxy(new Object[]{activity, iHotUpdateProcessListener}, this, changeQuickRedirect, false, 59762, new Class[]{Activity.class, IHotUpdateProcessListener.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The listener is set before startUpdate so it is in place when the update begins. Any
            // failure along the chain, such as a missing class or method or an exception thrown by
            // the invoked code, is caught and printed; the remaining steps are skipped and this
            // method itself never calls the listener.
            Class<?> cls = Class.forName("com.evtanix.ifind.start.HotUpdateProcess");
            Constructor<?> declaredConstructor = cls.getDeclaredConstructor(Activity.class);
            declaredConstructor.setAccessible(true);
            Object newInstance = declaredConstructor.newInstance(activity);
            Method declaredMethod = cls.getDeclaredMethod("setProcessListener", IHotUpdateProcessListener.class);
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(newInstance, iHotUpdateProcessListener);
            Method declaredMethod2 = cls.getDeclaredMethod("startUpdate", new Class[0]);
            declaredMethod2.setAccessible(true);
            declaredMethod2.invoke(newInstance, new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
