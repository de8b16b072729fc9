/*
 * Mutable holder for one cache entry: a string key, a raw byte payload, an object value and a
 * checkTime flag. It has plain getters and setters and does no validation. The fields are
 * package-private, so classes in the same package can set them directly.
 */
package com.evtanix.middleware.cache;

import com.meituan.robust.ChangeQuickRedirect;

public class CacheModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    byte[] data;
    String key;
    Object value;
    boolean checkTime;

    public byte[] getData() {
        return data;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    public boolean isCheckTime() {
        return checkTime;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setCheckTime(boolean checkTime) {
        this.checkTime = checkTime;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
