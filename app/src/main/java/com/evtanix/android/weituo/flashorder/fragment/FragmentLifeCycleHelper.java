/*
 * Process-wide helper that takes FlashOrderFragmentLifeCycleEvents.EventData, with an extra
 * isHsGGButton flag in the HS variant, and offers clear(). One instance is created lazily and
 * shared. The event and clear methods have empty bodies, so events passed in are dropped and call
 * order has no effect.
 */
package com.evtanix.android.weituo.flashorder.fragment;

import com.evtanix.android.weituo.flashorder.fragment.eventbus.FlashOrderFragmentLifeCycleEvents;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FragmentLifeCycleHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static FragmentLifeCycleHelper instance;

    public static FragmentLifeCycleHelper getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 45968, new Class[0], FragmentLifeCycleHelper.class);
        if (proxy.isSupported) {
            return (FragmentLifeCycleHelper) proxy.result;
        }
        if (instance == null) {
            // The second null check under the class lock stops two threads that both saw null from
            // each constructing an instance.
            synchronized (FragmentLifeCycleHelper.class) {
                if (instance == null) {
                    instance = new FragmentLifeCycleHelper();
                }
            }
        }
        return instance;
    }

    public void clear() {
    }

    public void onFragmentEvent(FlashOrderFragmentLifeCycleEvents.EventData eventData) {
    }

    public void onHsFragmentEvent(FlashOrderFragmentLifeCycleEvents.EventData eventData, boolean isHsGGButton) {
    }
}
