/*
 * Wraps a raw resource payload with a type tag and an optional cached copy; the values are fixed
 * at construction, as there are no setters.
 */
package com.evtanix.middleware.data.mobile;

import com.evtanix.middleware.data.StuffBaseStruct;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 资源数据
 */
public class StuffResourceStruct extends StuffBaseStruct {
    /**
     * Values for the type passed to the constructors and returned by getType.
     */
    public static final int DES_CRYPT = 1;
    public static final int JSON_CONTENT = 5;
    public static final int LOGIN_AUTH = 3;
    public static final int UPGRADE_CONFIG = 2;
    public static final int XML_CONTENT = 4;
    public static ChangeQuickRedirect changeQuickRedirect;
    protected byte[] buffer;
    protected byte[] cacheBuffer;
    protected int type;

    /**
     * With this constructor cacheBuffer stays null; the array is stored as given, not copied.
     */
    public StuffResourceStruct(int type, byte[] buffer) {
        this.type = type;
        this.buffer = buffer;
    }

    public StuffResourceStruct(int type, byte[] buffer, byte[] cacheBuffer) {
        this.type = type;
        this.buffer = buffer;
        this.cacheBuffer = cacheBuffer;
    }

    public byte[] getBuffer() {
        return this.buffer;
    }

    public byte[] getCacheBuffer() {
        return this.cacheBuffer;
    }

    public int getType() {
        return this.type;
    }
}
