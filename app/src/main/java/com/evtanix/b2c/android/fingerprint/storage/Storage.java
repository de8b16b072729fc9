package com.evtanix.b2c.android.fingerprint.storage;

public interface Storage<DATA> {

    /**
     * 删除key关联的所有本地数据
     * @return 是否删除成功
     */
    boolean exists(String key);

    /**
     * 缓存数据
     * @param data 要缓存的数据
     */
    void save(String key, DATA data);

    /**
     * 获取最新的缓存数据
     * @return 如果存在就返回，否则返回null
     */
    DATA get(String key);
}
