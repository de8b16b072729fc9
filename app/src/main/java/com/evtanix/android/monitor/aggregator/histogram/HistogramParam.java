/*
 * Holds histogram bucket boundaries and one count per slot; add finds the slot for a value and
 * increments it. counts must have exactly one more entry than bucket, giving values above every
 * boundary a last slot; otherwise add logs an error and drops the value.
 */
package com.evtanix.android.monitor.aggregator.histogram;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.evtanix.android.monitor.utils.HXMonitorLogger;

import java.util.Arrays;

/**
 * 直方图参数
 */
@Keep
public class HistogramParam {

    private static final String TAG = "Monitor.HistogramParam";
    private int[] bucket;
    private int[] counts;

    public void add(int value) {
        if (bucket == null || bucket.length == 0) {
            HXMonitorLogger.logError(TAG, "add->bucket == null || bucket.length == 0");
            return;
        }
        if (counts == null || (counts.length != bucket.length + 1)) {
            HXMonitorLogger.logError(TAG, "add->counts == null || counts.length error");
            return;
        }
        for (int i = 0, length = bucket.length; i <= length; i++) {
            int index = findRightIndex(value);
            counts[index]++;
            break;
        }
    }

    /**
     * Returns the first index whose boundary is greater than the value, or bucket.length if there
     * is none. With bucket {10, 50, 100}: 5 gives 0, 10 gives 1 because a boundary is not greater
     * than itself, and 200 gives 3, the overflow slot.
     */
    private int findRightIndex(int value) {
        for (int i = 0, length = bucket.length; i < length; i++) {
            if (bucket[i] > value) {
                return i;
            }
        }
        return bucket.length;
    }

    @Override
    public String toString() {
        return "HistogramParam{" +
                "bucket=" + Arrays.toString(bucket) +
                ", counts=" + Arrays.toString(counts) +
                '}';
    }

    public HistogramParam copy() {
        // The copy refers to the same bucket and counts arrays rather than clones, so a change
        // made through either object shows in both.
        HistogramParam par = new HistogramParam();
        par.setCounts(counts);
        par.setBucket(bucket);
        return par;
    }

    public int[] getBucket() {
        return bucket;
    }

    public void setBucket(@NonNull int[] bucket) {
        this.bucket = bucket;
    }

    public int[] getCounts() {
        return counts;
    }

    public void setCounts(int[] counts) {
        this.counts = counts;
    }


}
