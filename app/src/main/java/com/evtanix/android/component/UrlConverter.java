package com.evtanix.android.component;

import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.interfacemoudle.proxy.callback.HxURLIntentInterface;

/**
 * Converts the app's own (inner) web links to the address they load, the same conversion
 * {@link com.evtanix.hexinuilib.component.webview.Browser#loadCustomerUrl(String)} applies: a link
 * the url intent handler counts as inner is turned into its target url (cookies synced, gphone
 * form). Without a handler nothing is converted.
 */
public final class UrlConverter {

    private UrlConverter() {
    }

    public static boolean needConvert(String url) {
        HxURLIntentInterface handler = ModuleProxy.getUrlIntentHandler();
        return url != null && handler != null && handler.isInnerUrl(url);
    }

    public static String convert(String url) {
        HxURLIntentInterface handler = ModuleProxy.getUrlIntentHandler();
        return handler != null ? handler.getTargetUrl(url) : url;
    }
}
