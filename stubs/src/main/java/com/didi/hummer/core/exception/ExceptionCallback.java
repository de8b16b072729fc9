/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer.core.exception;

/** Told of each exception that a script throws. */
public interface ExceptionCallback {
    void onException(Exception e);
}
