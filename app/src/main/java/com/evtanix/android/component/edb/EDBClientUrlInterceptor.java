package com.evtanix.android.component.edb;

import android.text.TextUtils;

import com.evtanix.util.business.ClientUrlInterceptor;

import java.util.regex.Pattern;

/**
 * 经济数据库（EDB）的 client.html 链接改为拉起 EDB 的 Falcon 程序
 * <p>
 * A client.html link to the native EDB home page (webid=11130) opens the Falcon program
 * PROGRAM-EDB instead, as the app's other EDB entries (the search page's EDB tab, the economic
 * calendar's indicator links) do. Every other url is returned unchanged.
 */
public class EDBClientUrlInterceptor implements ClientUrlInterceptor {

    private static final String clientPage = "client.html";

    /**
     * webid=11130 as one of the link's parameters (after "?", "^" or "&amp;").
     */
    private static final Pattern edbWebIdPattern = Pattern.compile("(^|[?^&])webid=11130($|[\\^&])");

    private static final String edbFalconUrlSuffix = "client.html?action=launchFalcon^appId=PROGRAM-EDB";

    private static final String normalWebPagePrefix = "client.html?action=ymtz^webid=2804^url=";

    /**
     * An EDB detail link as the client jump that opens it in the app's common web page (webid
     * 2804); an empty link stays as it is.
     */
    public static String buildGotoNormalUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return normalWebPagePrefix + url;
    }

    @Override
    public String intercept(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        int pageIndex = url.indexOf(clientPage);
        if (pageIndex < 0 || !edbWebIdPattern.matcher(url.substring(pageIndex)).find()) {
            return url;
        }
        // The scheme before client.html ("client://" or none) is kept.
        return url.substring(0, pageIndex) + edbFalconUrlSuffix;
    }
}
