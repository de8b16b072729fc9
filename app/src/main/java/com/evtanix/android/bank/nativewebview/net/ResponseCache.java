/*
 * Holds one cached value together with its update time, its expiry time and a budget of reads.
 * Each getData call spends one read. isExpired reports the entry stale when the data is null, the
 * budget is used up, or the current time falls outside the range from updateTime to expireTime.
 */
package com.evtanix.android.bank.nativewebview.net;

import androidx.annotation.Keep;

import com.evtanix.android.bank.nativewebview.common.LocalWebViewLogger;

@Keep
public class ResponseCache<T> {

    private T data;
    private long expireTime;
    private long updateTime;
    /**
     * Starts at Integer.MAX_VALUE, so an entry that never has a count set is practically
     * unlimited. For example, after setRemainingTimes(1) one getData call leaves 0, and isExpired
     * then returns true.
     */
    private int remainingTimes = Integer.MAX_VALUE;

    public T getData() {
        // every read uses up one of the remaining reads
        --remainingTimes;
        return data;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public int getRemainingTimes() {
        return remainingTimes;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public boolean isExpired() {
        if (data == null) {
            LocalWebViewLogger.d("IFundNativeWebClient", "ResponseCache isExpired:data == null");
            return true;
        }
        if (remainingTimes <= 0) {
            LocalWebViewLogger.d("IFundNativeWebClient", "remainingTimes <= 0 is " + remainingTimes);
            return true;
        }
        // Compared with epoch milliseconds, so expireTime and updateTime must be set on the same
        // clock.
        final long now = System.currentTimeMillis();
        // also expired when the clock is earlier than the update time
        return now > expireTime || now < updateTime;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setRemainingTimes(int remainingTimes) {
        this.remainingTimes = remainingTimes;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
