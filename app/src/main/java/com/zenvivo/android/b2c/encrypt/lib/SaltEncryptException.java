/*
 * Checked exception for the encryption helpers, thrown by XorUtil on an empty key. The four
 * constructors pass the message and cause straight to Exception.
 */
package com.zenvivo.android.b2c.encrypt.lib;

public class SaltEncryptException extends Exception {

    private static final long serialVersionUID = 2922395437155159056L;

    public SaltEncryptException() {
        super();
    }

    public SaltEncryptException(String msg) {
        super(msg);
    }

    public SaltEncryptException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public SaltEncryptException(Throwable cause) {
        super(cause);
    }
}
