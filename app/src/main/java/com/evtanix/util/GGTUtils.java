/*
 * Supplies fixed answers on top of the parent GGTUtils: the stock-type checks return constant
 * values, and emitGgtResultAsync yields a single 0 on an io thread.
 */
package com.evtanix.util;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

public class GGTUtils extends com.evtanix.ifind.weituo.control.GGTUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static, so a call written against this class binds here at compile time and gets 0 for every
     * stockType.
     */
    public static int getStockTypeSupport(int stockType) {
        return 0;
    }

    /**
     * Always false, whatever the stock type or info, null included.
     */
    public static boolean isSupportedStock(int stockType, EQBasicStockInfo basicStockInfo) {
        return false;
    }

    public static Observable<Integer> emitGgtResultAsync(final String bondCode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bondCode}, null, changeQuickRedirect, true, 110615, new Class[]{String.class}, Observable.class);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        // The emitter body runs on an io scheduler thread for each subscription, emitting one 0
        // and then completing.
        return Observable.<Integer>create(emitter -> {
            if (PatchProxy.proxy(new Object[]{emitter}, null, changeQuickRedirect, true, 110616, new Class[]{ObservableEmitter.class}, Void.TYPE).isSupported) {
                // If the hook takes the emitter call, neither onNext nor onComplete is sent, so
                // subscribers receive no event.
                return;
            }
            emitter.onNext(0);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }
}
