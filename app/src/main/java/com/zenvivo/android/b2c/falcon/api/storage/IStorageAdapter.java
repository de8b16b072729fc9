/*
 * Contract for named key/value storage; implementations such as DefaultStorageAdapter report their
 * keys and sizes through DefaultStorageAdapter.StorageInfo.
 */
package com.zenvivo.android.b2c.falcon.api.storage;

import java.util.List;
import java.util.Map;

public interface IStorageAdapter {

    void clear();

    List<String> getKeys();

    void setName(String name);

    String getName();

    boolean hasKey(String key);

    DefaultStorageAdapter.StorageInfo getStorageInfo();

    Object get(String key);

    Map<String, Object> getAll();

    void remove(String key);

    void set(String key, Object value);
}
