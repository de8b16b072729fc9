package com.evtanix.interfacemoudle.proxy.callback;

/**
 * Key-based cache; entries are stored as bytes and read back as the caller's type.
 */
public interface MobileDataCacheInterface {


    /**
     * 获取本地缓存
     * @param key
     * @param <T>
     * @return
     */
    public <T> T getCache(String key);
    /**
     * Removes the entry for key.
     */
    public void removeCache(String key);
    /**
     * Stores the byte content under key.
     */
    public void putCache(String key, byte[] content);
}
