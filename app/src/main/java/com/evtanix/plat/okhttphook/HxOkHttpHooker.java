/*
 * Connects HxEventListener to OkHttp through a static EventListener.Factory. While the configured
 * HxOKHttpListener reports hooking enabled, each call gets the one shared eventListener; otherwise
 * it gets OkHttp's no-op EventListener.NONE. Until setListener runs, listener is null and create
 * returns NONE.
 */
package com.evtanix.plat.okhttphook;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import okhttp3.Call;
import okhttp3.EventListener;

public class HxOkHttpHooker {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final HxEventListener eventListener = new HxEventListener();
    private static HxOKHttpListener listener;
    /**
     * create runs once per Call, when the call is created, so changing isHookEnabled affects only
     * calls created afterward.
     */
    public static EventListener.Factory FACTORY = new EventListener.Factory() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public EventListener create(Call call) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 107642, new Class[]{Call.class}, EventListener.class);
            if (patchProxyResult.isSupported) {
                return (EventListener) patchProxyResult.result;
            }
            if (HxOkHttpHooker.listener != null && HxOkHttpHooker.listener.isHookEnabled()) {
                return HxOkHttpHooker.eventListener;
            } else {
                return EventListener.NONE;
            }
        }
    };

    /**
     * Clears only the custom data listener; the HxOKHttpListener and the factory's check stay
     * unchanged.
     */
    public static void clearListener() {
        if(PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 107641, new Class[0], Void.TYPE).isSupported){
            return;
        }
        eventListener.clearCustomDataListener();
    }

    public static void setCustomDataListener(HxCustomDataListener customDataListener) {
        if(PatchProxy.proxy(new Object[]{customDataListener}, null, changeQuickRedirect, true, 107640, new Class[]{HxCustomDataListener.class}, Void.TYPE).isSupported){
            return;
        }
        eventListener.setCustomDataListener(customDataListener);
    }

    public static void setListener(HxOKHttpListener l) {
        if(PatchProxy.proxy(new Object[]{l}, null, changeQuickRedirect, true, 107639, new Class[]{HxOKHttpListener.class}, Void.TYPE).isSupported){
            return;
        }
        // The factory reads the static field, and the same object goes to eventListener, so both
        // use one listener.
        listener = l;
        eventListener.setListener(listener);
    }
}
