/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer.tools;

/** Where the console output of scripts goes. */
public class JSLogger {

    public interface Logger {
        void log(int level, String msg);
    }
}
