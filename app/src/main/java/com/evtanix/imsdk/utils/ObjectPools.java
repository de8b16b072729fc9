package com.evtanix.imsdk.utils;

import androidx.core.util.Pools;

/**
 * Pools of reusable objects.
 */
public class ObjectPools {

    /** A pool that keeps up to maxPoolSize released objects and is safe across threads. */
    public static class SynchronizedPool<T> extends Pools.SynchronizedPool<T> {

        public SynchronizedPool(int maxPoolSize) {
            super(maxPoolSize);
        }
    }
}
