/*
 * Supplies NotificationBarFragment builders through one shared instance. The nested Holder class
 * is only initialized on its first use, so getInstance() creates the instance lazily and then
 * returns the same object every time.
 */
package com.evtanix.android.biz_quote.core.templatemodule.notification;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class FragmentFactory {

    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    static FragmentFactory getInstance () {
        return Holder.INSTANCE;
    }

    @NonNull
    public NotificationBarFragment.Builder createBuilder() {
        // If the patch hook reports this call as supported, the patched result is returned instead
        // of running the body below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13766, new Class[0], NotificationBarFragment.Builder.class);
        if (proxy.isSupported) {
            return (NotificationBarFragment.Builder) proxy.result;
        }
        // Each call returns a new, empty builder, so settings from one fragment never carry over
        // to the next.
        return NotificationBarFragment.newBuilder();
    }

    private FragmentFactory() {
    }

    public static final class Holder {

        @NonNull
        static final FragmentFactory INSTANCE = new FragmentFactory();

        private Holder() {
        }
    }
}
