/*
 * Holds the bucket boundaries for the CPU, memory-amount and memory-rate histograms, defaulting to
 * three fixed arrays. The getters and setters hand array references in and out without copying.
 */
package com.evtanix.android.monitor.performance;

public class HXPerformancePluginConfig {

    private static final int[] CPU_BUCKETS = {2, 5, 10, 25, 50, 75};
    private static final int[] MEM_AMOUNT_BUCKETS = {75, 100, 200, 400, 800, 1200};
    private static final int[] MEM_RATE_BUCKETS = {3, 6, 10, 15, 20, 40};

    private int[] cpuBuckets;
    private int[] memoryAmountBuckets;
    private int[] memoryRateBuckets;

    public HXPerformancePluginConfig() {
        // The defaults are the static arrays themselves. Writing into an array returned by a
        // getter therefore changes the defaults for every config created later.
        cpuBuckets = CPU_BUCKETS;
        memoryAmountBuckets = MEM_AMOUNT_BUCKETS;
        memoryRateBuckets = MEM_RATE_BUCKETS;
    }

    public int[] getCpuBuckets() {
        return cpuBuckets;
    }

    public int[] getMemoryRateBuckets() {
        return memoryRateBuckets;
    }

    public int[] getMemoryAmountBuckets() {
        return memoryAmountBuckets;
    }

    /**
     * Any array reference is accepted, including null, and it is used as given when the plugin
     * builds its histograms.
     */
    public HXPerformancePluginConfig setCpuBuckets(int[] buckets) {
        cpuBuckets = buckets;
        return this;
    }

    /**
     * Unlike the other two setters, this one returns nothing, so it cannot be chained.
     */
    public void setMemoryRateBuckets(int[] buckets) {
        memoryRateBuckets = buckets;
    }

    public HXPerformancePluginConfig setMemoryAmountBuckets(int[] buckets) {
        memoryAmountBuckets = buckets;
        return this;
    }
}
