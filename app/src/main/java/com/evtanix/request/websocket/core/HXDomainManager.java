/*
 * Rewrites a URL string before a connection is made. An override from THSDomainResolver replaces
 * the URL when one exists, and the result then goes through DomainManager's host replacement when
 * the domain switch is on.
 */
package com.evtanix.request.websocket.core;

import com.evtanix.app.domain.DomainManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.http.domain.THSDomainResolver;

public final class HXDomainManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static-only holder; creating an instance throws unconditionally.
     */
    private HXDomainManager() {
        throw new IllegalStateException("HXDomainManager class");
    }

    public static String resolveDomain(String mUrlString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mUrlString}, null, changeQuickRedirect, true, 109507, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null override leaves the caller's URL in place, so the switch below applies to
        // whichever string is kept here.
        String urlString = THSDomainResolver.getService("19934jli").getOverrideURL(mUrlString);
        if (urlString != null) {
            mUrlString = urlString;
        }
        // Apply the app-wide domain switch when it is turned on
        DomainManager.Companion companion = DomainManager.Companion;
        if (companion.getInstance().isDomainSwitchOn()) {
            mUrlString = companion.getInstance().replaceHost(mUrlString);
        }
        return mUrlString;
    }
}
