package com.evtanix.middleware.security;

import android.content.Context;

import java.util.zip.CRC32;

/**
 * Stand-in for the native security module (a native library with the server's request-body
 * cipher, which is not rebuilt here). The CRC of a request is computed for real (CRC-32); the body
 * cipher is not available, so encrypt gives null and reports an error to the status callback,
 * and RequestEncrypt sends the request down its unencrypted path.
 */
public class SecurityModuleManager {

    private static final SecurityModuleManager INSTANCE = new SecurityModuleManager();

    private Context context;

    private OnNativeDesStatusCallback nativeDesStatusCallback;

    public static SecurityModuleManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void setNativeDesStatusCallback(OnNativeDesStatusCallback callback) {
        this.nativeDesStatusCallback = callback;
    }

    /**
     * Always null: the native body cipher is not part of this build.
     */
    public byte[] encrypt(byte[] body) {
        if (nativeDesStatusCallback != null) {
            nativeDesStatusCallback.onError();
        }
        return null;
    }

    /**
     * CRC-32 of the buffer as an int; -1 for a null buffer.
     */
    public int calculateCrc(byte[] buffer) {
        if (buffer == null) {
            return -1;
        }
        CRC32 crc32 = new CRC32();
        crc32.update(buffer);
        return (int) crc32.getValue();
    }
}
