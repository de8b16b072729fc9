/*
 * Process-wide registry that groups callbacks waiting on the same request by cache key and keeps a
 * start time for each key. addCallback queues a weakly held callback and stamps the first time the
 * key was seen. isActive reports whether that group is still younger than the timeout and drops
 * the group once it has expired. takeCallbacks removes and returns the whole group so that one
 * result can be dispatched to all of it.
 */
package com.evtanix.b2c.android.common_video_lib.network.cache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Callback;

public class ClientRunningQueue {

    /**
     * Age limit in milliseconds, compared with differences of System.currentTimeMillis.
     */
    private static final int DEFAULT_TIMEOUT = 10000;
    public Map<String, List<WeakReference<Callback>>> callbacks = new ConcurrentHashMap<>();
    public Map<String, Long> timestamps = new ConcurrentHashMap<>();
    private long timeout = DEFAULT_TIMEOUT;
    private volatile static ClientRunningQueue instance;

    private ClientRunningQueue() {
    }

    public static synchronized ClientRunningQueue getInstance() {
        if (instance == null) {
            synchronized (ClientRunningQueue.class) {
                if (instance == null) {
                    instance = new ClientRunningQueue();
                }
            }
        }
        return instance;
    }

    public synchronized void addCallback(String cacheKey, Callback callback) {
        if (null == callback) return;
        List<WeakReference<Callback>> list = callbacks.get(cacheKey);
        if (list == null) {
            list = new ArrayList<>();
            list.add(new WeakReference<>(callback));
            callbacks.put(cacheKey, list);
        } else {
            // The same callback object, compared by identity, is never queued twice for one key.
            for (WeakReference<Callback> item : list) {
                if (item.get() == callback) {
                    return;
                }
            }
            list.add(new WeakReference<>(callback));
        }

        // Only the first registration sets the time, so later waiters do not extend the group's
        // life.
        if (null == timestamps.get(cacheKey)) {
            timestamps.put(cacheKey, System.currentTimeMillis());
        }
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public synchronized boolean isActive(String cacheKey) {
        Long time = timestamps.get(cacheKey);
        if (null == time) return false;
        long currentTime = System.currentTimeMillis();
        // With the 10000 ms default, a key stamped 9999 ms ago is active, while one stamped 10000
        // ms ago is removed together with its callbacks.
        if (currentTime - time < getTimeout()) {
            return true;
        }
        callbacks.remove(cacheKey);
        timestamps.remove(cacheKey);
        return false;
    }

    /**
     * Returns null when nothing is queued for the key.
     */
    public synchronized List<WeakReference<Callback>> takeCallbacks(String cacheKey) {
        List<WeakReference<Callback>> list = callbacks.get(cacheKey);
        callbacks.remove(cacheKey);
        timestamps.remove(cacheKey);
        return list;
    }
}
