/*
 * Checked exception that carries an integer error code. The code defaults to UNKOWN (0), and
 * SERVICE_DISCONNECT (-1) is the other named value. Because it is an Exception, it is
 * Serializable, which is what lets IpcService put it into a Bundle.
 */
package com.evtanix.imsdk.ipc.exception;

import com.meituan.robust.ChangeQuickRedirect;

public class IpcExcption extends Exception {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int UNKOWN = 0;
    public static final int SERVICE_DISCONNECT = -1;

    /**
     * Every constructor overwrites this default, and setCode can change it after construction.
     */
    private int code = UNKOWN;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public IpcExcption(int code) {
        this.code = code;
    }

    public IpcExcption(int code, Throwable throwable) {
        super(throwable);
        this.code = code;
    }

    public IpcExcption(int code, String message) {
        super(message);
        this.code = code;
    }

    public IpcExcption(int code, String message, Throwable throwable) {
        super(message, throwable);
        this.code = code;
    }
}
