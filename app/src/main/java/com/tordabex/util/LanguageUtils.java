/*
 * Maps the device locale to one of three tags: English, Simplified Chinese or Traditional Chinese.
 * getLanguageTag reads the system-wide configuration through Resources.getSystem rather than an
 * app context. Any language other than en or zh falls back to the Simplified tag.
 */
package com.tordabex.util;

import android.content.res.Resources;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Locale;

public class LanguageUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String EN_TAG = "en";
    public static final String ZH_HANS_TAG = "zh-Hans";
    public static final String ZH_HANT_TAG = "zh-Hant";

    public static String getLanguageTag() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect2, true, 932, new Class[0], String.class);
        if (!proxyResult.isSupported) {
            Locale locale = Resources.getSystem().getConfiguration().locale;
            String language = locale.getLanguage();
            String country = locale.getCountry();
            if (language.equals("en")) {
                return EN_TAG;
            }
            if (language.equals("zh")) {
                // Taiwan and Hong Kong count as Traditional whatever the script, so zh_HK yields
                // zh-Hant.
                if (country.equals("TW") || country.equals("HK")) {
                    return ZH_HANT_TAG;
                }
                // Locale.getScript exists only from API 21, so older devices skip the check and
                // get Simplified; on newer ones only an explicit Hant script, as in zh-Hant-MO,
                // selects Traditional.
                if (Build.VERSION.SDK_INT < 21 || !locale.getScript().equals("Hant")) {
                    return ZH_HANS_TAG;
                }
                return ZH_HANT_TAG;
            }
            // Every other language, including an empty one, gets the Simplified tag.
            return ZH_HANS_TAG;
        }
        return (String) proxyResult.result;
    }
}
