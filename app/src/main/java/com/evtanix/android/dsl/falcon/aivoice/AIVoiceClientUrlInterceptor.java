/*
 * Rewrites the tool link inside URLs that carry the program marker, and returns every other URL,
 * including null or empty ones, unchanged.
 */
package com.evtanix.android.dsl.falcon.aivoice;

import android.text.TextUtils;

import com.evtanix.util.business.ClientUrlInterceptor;

/**
 * AI语音翻译链接改为拉起 Falcon
 */
public class AIVoiceClientUrlInterceptor implements ClientUrlInterceptor {

    private static final String programMarker = "PROGRAM-AIVoiceTranslater";

    private static final String oldUrlSuffix = "client.html?action=iFindGotoTool^webid=8010";
    private static final String newUrlSuffix = "client.html?action=launchFalcon";

    @Override
    public String intercept(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (url.contains(programMarker)) {
            // String.replace matches literally rather than as a regex, so the '^' needs no
            // escaping, and every occurrence of the old suffix is replaced.
            return url.replace(oldUrlSuffix, newUrlSuffix);
        }
        return url;
    }
}
