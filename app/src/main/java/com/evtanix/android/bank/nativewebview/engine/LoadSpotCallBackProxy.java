/*
 * Wraps an ILoadLocsCallBack so that success reports the spot fixed at construction instead of the
 * one it is passed, and does nothing when the wrapped callback is null. When the hot-patch proxy
 * claims the call, success returns before either happens.
 */
package com.evtanix.android.bank.nativewebview.engine;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoadSpotCallBackProxy implements ILoadLocsCallBack {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String loadSpot;
    private ILoadLocsCallBack callBackImp;

    public LoadSpotCallBackProxy(String loadSpot,ILoadLocsCallBack callBackImp){
        this.loadSpot = loadSpot;
        this.callBackImp = callBackImp;
    }

    @Override
    public void success(String spot) {
        if (PatchProxy.proxy(new Object[]{spot}, this, changeQuickRedirect, false, 2586, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callBackImp != null) {
            callBackImp.success(loadSpot);
        }
    }
}
