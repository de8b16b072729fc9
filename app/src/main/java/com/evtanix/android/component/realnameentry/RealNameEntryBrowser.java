/*
 * Routes each url handed to loadCustomerUrl. A url ending in one of three fixed fragment routes is
 * cut at that route, its prefix is optionally converted, the route is appended back and the result
 * is loaded with loadUrl. Any other url goes to the Browser's own loadCustomerUrl. The three
 * branches repeat the same steps with different constants.
 */
package com.evtanix.android.component.realnameentry;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.component.UrlConverter;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Browser that converts the part before one of three known fragment routes (an inner link becomes
 * its target address, see UrlConverter), leaving the route itself unchanged.
 */
public class RealNameEntryBrowser extends Browser {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "RealNameEntryBrowser";
    private static final String INFORMATION_SETTLE_HASH = "#thsft/iFindService/CellPhone/information/settle";
    private static final String SETTLE_INDEX_HASH = "#thsft/iFindService/CellPhone/settle/index";
    private static final String INFORMATION_SETTLED_HASH = "#thsft/iFindService/CellPhone/information/settled";

    public RealNameEntryBrowser(Context context) {
        super(context);
    }

    public RealNameEntryBrowser(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public RealNameEntryBrowser(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override // com.evtanix.hexinuilib.component.webview.Browser
    public void loadCustomerUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 28957, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logs the url before any rewriting.
        Log.d(TAG, "loadCustomerUrl url##" + url);
        // Branches are tried in order, but their order does not matter: a url ending in
        // ".../information/settled" does not end with ".../information/settle", since its last
        // character is 'd'.
        if (url.endsWith(INFORMATION_SETTLE_HASH)) {
            String substring = url.substring(0, url.indexOf(INFORMATION_SETTLE_HASH));
            StringBuilder sb = new StringBuilder();
            if (substring != null) {
                // Only an inner link is converted to its target address (as Browser does for a
                // whole url); other prefixes load as given.
                if (!UrlConverter.needConvert(substring)) {
                    sb.append(substring);
                } else {
                    sb.append(UrlConverter.convert(substring));
                }
            }
            // The route is appended after the conversion so its '#' and '/' stay literal.
            sb.append(INFORMATION_SETTLE_HASH);
            // The rebuilt url goes straight to loadUrl, not through the Browser's loadCustomerUrl
            // used for other urls.
            loadUrl(sb.toString());
        } else if (url.endsWith(SETTLE_INDEX_HASH)) {
            String substring2 = url.substring(0, url.indexOf(SETTLE_INDEX_HASH));
            StringBuilder sb2 = new StringBuilder();
            if (substring2 != null) {
                if (!UrlConverter.needConvert(substring2)) {
                    sb2.append(substring2);
                } else {
                    sb2.append(UrlConverter.convert(substring2));
                }
            }
            sb2.append(SETTLE_INDEX_HASH);
            loadUrl(sb2.toString());
        } else if (url.endsWith(INFORMATION_SETTLED_HASH)) {
            String substring3 = url.substring(0, url.indexOf(INFORMATION_SETTLED_HASH));
            StringBuilder sb3 = new StringBuilder();
            if (substring3 != null) {
                if (!UrlConverter.needConvert(substring3)) {
                    sb3.append(substring3);
                } else {
                    sb3.append(UrlConverter.convert(substring3));
                }
            }
            sb3.append(INFORMATION_SETTLED_HASH);
            loadUrl(sb3.toString());
        } else {
            // Any url not ending in one of the three routes, including one that only contains a
            // route in the middle.
            super.loadCustomerUrl(url);
        }
    }
}
