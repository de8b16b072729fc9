package com.zenvivo.android.b2c.privacy.provider;

import com.zenvivo.android.b2c.privacy.provider.impl.ErrorImpl;
import com.zenvivo.android.b2c.privacy.provider.impl.PrivacyServiceImpl;

/**
 * Gives the privacy service the app registered at start; before that, a service that only warns
 * and answers with empty values.
 */
public final class PrivacyResolver {
    private static volatile PrivacyService service;

    private PrivacyResolver() {
    }

    public static void registerApp(PrivacyConfig config) {
        service = new PrivacyServiceImpl(config);
    }

    public static boolean isInit() {
        return service != null;
    }

    public static PrivacyService getService() {
        PrivacyService current = service;
        return current != null ? current : new ErrorImpl();
    }
}
