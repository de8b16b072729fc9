/*
 * Gives cloud store code a logger under the shared CLOUD_STORE tag, fetched from the factory on
 * each call.
 */
package com.zenvivo.android.b2c.cloudstore.basic;

import com.zenvivo.android.middleware.logger.Logger;
import com.zenvivo.android.middleware.logger.LoggerFactory;

public class CsLog {

    public static final String LOG_TAG = "CLOUD_STORE";

    public static Logger getLogger() {
        return LoggerFactory.getLogger(LOG_TAG);
    }
}
