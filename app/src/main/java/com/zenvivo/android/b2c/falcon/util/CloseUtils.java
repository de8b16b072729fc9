package com.zenvivo.android.b2c.falcon.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams and archives when nothing can be done about a failure to close them.
 */
public final class CloseUtils {

    private CloseUtils() {
    }

    /**
     * Null entries are skipped and errors while closing are ignored.
     */
    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
