/*
 * Lets a web page hide the share banner that contains its WebView. On a bridge event it searches
 * up the view hierarchy for an enclosing ShareBannerDisplay and, if one is found, calls
 * displayBanner with 3 and null or zero arguments. The four-argument event form forwards to the
 * three-argument one, so both entry points end in the same search and call.
 */
package com.evtanix.android.component.webjs;

import android.view.View;
import android.view.ViewParent;
import android.webkit.WebView;

import com.evtanix.android.component.commentbar.ShareBannerDisplay;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CloseShareBanner extends PrinterJavaScriptInterface {
    private static final int MAX_TOP_LEVEL = 3;
    public static ChangeQuickRedirect changeQuickRedirect;

    public CloseShareBanner() {
    }

    // Walks up at most "level" parents looking for a ShareBannerDisplay
    private ShareBannerDisplay pickShareBannerDisplay(View subView, int level) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{subView, new Integer(level)}, this, changeQuickRedirect, false, 37573, new Class[]{View.class, Integer.TYPE}, ShareBannerDisplay.class);
        if (result.isSupported) {
            return (ShareBannerDisplay) result.result;
        }
        ShareBannerDisplay shareBannerDisplay = null;
        // Checks at most level ancestors, nearest first; with level 3 it tests the parent,
        // grandparent and great-grandparent. A null view, a level of 0 or below, reaching the
        // root, or no match all return null.
        if (subView != null && level > 0) {
            ViewParent parent = subView.getParent();
            int index = 0;
            while (true) {
                if (index >= level) {
                    break;
                }
                if (parent instanceof ShareBannerDisplay) {
                    return (ShareBannerDisplay) parent;
                }
                if (parent == null) {
                    break;
                }
                parent = parent.getParent();
                index++;
            }
        }
        return shareBannerDisplay;
    }

    @Override
    public void onEventAction(WebView webView, String callbackId, String message) {
        if (PatchProxy.proxy(new Object[]{webView, callbackId, message}, this, changeQuickRedirect, false, 37571, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, callbackId, message);
        // The search depth is the literal 3, so a WebView with no ShareBannerDisplay within three
        // ancestors leaves the event without visible effect.
        ShareBannerDisplay pickShareBannerDisplay = pickShareBannerDisplay(webView, 3);
        if (pickShareBannerDisplay != null) {
            pickShareBannerDisplay.displayBanner(3, null, null, null, null, 0);
        }
    }

    @Override
    public void onEventAction(WebView webView, String callbackId, String handlerName, String message) {
        if (PatchProxy.proxy(new Object[]{webView, callbackId, handlerName, message}, this, changeQuickRedirect, false, 37572, new Class[]{WebView.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base four-argument handler runs first, then the three-argument overload, which also
        // calls its own base handler.
        super.onEventAction(webView, callbackId, handlerName, message);
        onEventAction(webView, callbackId, message);
    }
}
