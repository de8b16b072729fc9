/*
 * Process-wide singleton that groups the callbacks waiting on the same request key, so one running
 * request can serve several listeners. addCallback stores weak references, skips duplicates, and
 * records when the key first became pending. isActive reports whether that first timestamp is
 * still within the timeout, and drops the key once it is not. pollCallbacks removes a key's list
 * and timestamp together. The instance methods that change the maps are synchronized on the
 * instance.
 */
package com.evtanix.b2c.android.voiceplayercomponent.network.cache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Callback;

/**
 * Keeps the callbacks waiting on running requests, keyed by request.
 */
public class ClientRunningQueue {
    /**
     * Ten seconds in milliseconds, compared against differences of System.currentTimeMillis().
     */
    private static final int DEFAULT_TIMEOUT = 10 * 1000;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile ClientRunningQueue instance;

    public Map<String, List<WeakReference<Callback>>> callbacksByKey = new ConcurrentHashMap<>();
    /**
     * Holds the time each key first gained a callback. Later addCallback calls for the same key do
     * not update it.
     */
    public Map<String, Long> timestampsByKey = new ConcurrentHashMap<>();
    private long timeout = DEFAULT_TIMEOUT;

    private ClientRunningQueue() {
    }

    public static ClientRunningQueue getInstance() {
        if (instance == null) {
            synchronized (ClientRunningQueue.class) {
                if (instance == null) {
                    instance = new ClientRunningQueue();
                }
            }
        }

        return instance;
    }

    /**
     * A null callback is ignored. A null key makes the ConcurrentHashMap lookup throw a
     * NullPointerException.
     */
    public synchronized void addCallback(String key, Callback callback) {
        if (callback == null) {
            return;
        }

        List<WeakReference<Callback>> callbacks = callbacksByKey.get(key);

        if (callbacks == null) {
            callbacks = new ArrayList<>();
            callbacks.add(new WeakReference<>(callback));
            callbacksByKey.put(key, callbacks);
        } else {
            for (WeakReference<Callback> cb : callbacks) {
                // This is an identity comparison: the same object registered twice is stored once,
                // while an equal but distinct object is added again.
                if (cb.get() == callback) {
                    return;
                }
            }
            callbacks.add(new WeakReference<>(callback));
        }

        // Only the first registration sets the timestamp, so the window runs from when the key
        // became pending. For example, callbacks added at 0 s and at 8 s both expire at 10 s under
        // the default timeout.
        if (timestampsByKey.get(key) == null) {
            timestampsByKey.put(key, System.currentTimeMillis());
        }
    }

    public long getTimeout() {
        return this.timeout;
    }

    public synchronized boolean isActive(String key) {
        Long timestamp = timestampsByKey.get(key);
        if (timestamp == null) {
            return false;
        }

        // With the default 10000 ms, a key stamped 9999 ms ago is active. One stamped 10000 ms ago
        // is expired, and its callbacks are discarded without being notified.
        if ((System.currentTimeMillis() - timestamp) < getTimeout()) {
            return true;
        } else {
            callbacksByKey.remove(key);
            timestampsByKey.remove(key);
        }

        return false;
    }

    /**
     * Returns null when nothing is registered for the key. Otherwise the caller takes the returned
     * list.
     */
    public synchronized List<WeakReference<Callback>> pollCallbacks(String key) {
        List<WeakReference<Callback>> callbacks = callbacksByKey.get(key);
        callbacksByKey.remove(key);
        timestampsByKey.remove(key);

        return callbacks;
    }

    /**
     * The new value applies to later isActive checks for every key, including keys already
     * pending, because only start times are stored.
     */
    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }
}
