/*
 * Four policy types for when the update check is requested. Never, Always and Daily carry no data
 * and are told apart only by their class, while Interval also carries a number of seconds.
 */
package com.evtanix.android.bank.nativewebview.bean;

/**
 * <p>Description: 检查更新接口的请求策略</p>
 */
public abstract class RequestRemotePolicy {

    /**
     * 从不请求
     */
    public static class Never extends RequestRemotePolicy {
    }

    /**
     * 每次都请求
     */
    public static class Always extends RequestRemotePolicy {
    }

    /**
     * 每天请求一次
     */
    public static class Daily extends RequestRemotePolicy {
    }

    /**
     * 距上次请求满 intervalSec 秒后再请求
     */
    public static class Interval extends RequestRemotePolicy {
        /**
         * The value is stored as given. The constructor does not check it for zero or negative
         * values.
         */
        private final long intervalSec;

        public Interval(long intervalSec) {
            this.intervalSec = intervalSec;
        }

        public long getIntervalSec() {
            return intervalSec;
        }
    }
}
