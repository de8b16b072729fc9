/*
 * Mutable holder for one cache entry: a lookup key, an Object value, a byte buffer and a
 * time-check flag. Nothing is set at construction, so every field starts null or false. The fields
 * are package-private, so code in the same package can change them without the setters.
 */
package com.evtanix.ifind.market.detail.model.cache;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 缓存的bean
 */
public class CacheModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 读取的key值
     */
    String key;
    /**
     * 封装的Object对象
     */
    Object value;

    /*字节数据*/
    byte[] buffer;

    /*是否校验时间*/
    boolean checkTime;

    public byte[] getBuffer() {
        return buffer;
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

    public void setBuffer(byte[] buffer) {
        this.buffer = buffer;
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
