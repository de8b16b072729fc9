/*
 * Gives the whole process one registry of named MutableLiveData channels, created lazily so that
 * equal keys share one channel.
 */
package com.zenvivo.b2c.android.futures.router_core.livedata;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * 按名称共享的 LiveData 通道：同一名称总是得到同一个 LiveData
 */
public final class LiveDataBus {

    private static final LiveDataBus INSTANCE = new LiveDataBus();

    private final Map<String, MutableLiveData<Object>> channels = new HashMap<>();

    private LiveDataBus() {
    }

    public static LiveDataBus getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that concurrent first calls for one key cannot each create and store a
     * separate channel in the unsynchronized HashMap.
     */
    public synchronized MutableLiveData<Object> with(String key) {
        MutableLiveData<Object> channel = channels.get(key);
        if (channel == null) {
            channel = new MutableLiveData<>();
            channels.put(key, channel);
        }
        return channel;
    }
}
