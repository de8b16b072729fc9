/*
 * Gives the encryption code a logger, fetched from LoggerFactory under the ENCRYPT_UTIL tag on
 * each call.
 */
package com.zenvivo.android.b2c.encrypt.lib;

import com.zenvivo.android.middleware.logger.Logger;
import com.zenvivo.android.middleware.logger.LoggerFactory;

/**
 * describe: log
 */
public class EncryptLog {

    public static final String tag = "ENCRYPT_UTIL";

    /**
     * get logger
     * @return logger
     */
    public static Logger getLogger() {
        return LoggerFactory.getLogger(EncryptLog.tag);
    }
}
