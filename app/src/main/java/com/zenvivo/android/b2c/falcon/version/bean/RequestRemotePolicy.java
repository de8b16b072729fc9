/*
 * Base type for four final policy variants. Always, Daily and Never carry no data, while Interval
 * holds a single long fixed at construction.
 */
package com.zenvivo.android.b2c.falcon.version.bean;

public class RequestRemotePolicy {
    public static final class Always extends RequestRemotePolicy {
    }

    public static final class Interval extends RequestRemotePolicy {
        private final long interval;

        public Interval(long interval) {
            this.interval = interval;
        }

        public final long getInterval() {
            return this.interval;
        }
    }

    public static final class Daily extends RequestRemotePolicy {
    }

    public static final class Never extends RequestRemotePolicy {
    }
}
