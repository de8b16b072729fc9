/*
 * Holds one cached value together with the time window and the number of reads for which it may be
 * served. Each getData call spends one read, and isExpired checks, in order, that data is present,
 * that reads remain, and that the current clock lies between updateTime and expireTime.
 */
package com.zenvivo.android.b2c.falcon.util.net;

import androidx.annotation.Keep;

import com.zenvivo.android.b2c.falcon.util.LocalFalconLogger;

@Keep
public class ResponseCache<T> {
    private T data;
    /**
     * 各属性作用描述： <br>
     * 更新时间；指的是上次更新缓存的具体时间，系统时间。<br>
     * 过期时间：指的是本次缓存的具体过期时间，系统时间。<br>
     * 剩余次数：指的是缓存还有多少次可用次数。
     */
    private long updateTime;
    private long expireTime;
    /**
     * Starts at Integer.MAX_VALUE, so a cache without an explicit limit effectively never runs out
     * of reads.
     */
    private int remainingTimes = Integer.MAX_VALUE;
    public ResponseCache() {

    }
    /**
     * @return data
     */
    public T getData() {
        // Counts down on every read, including reads made after expiry; with remainingTimes set to
        // 2, two calls leave 0 and isExpired then reports true.
        this.remainingTimes--;
        return data;
    }

    /**
     * @return expireTime
     */
    public long getExpireTime() {
        return expireTime;
    }

    /**
     * @return remainingTimes
     */
    public int getRemainingTimes() {
        return remainingTimes;
    }

    /**
     * @return updateTime
     */
    public long getUpdateTime() {
        return updateTime;
    }

    public boolean isExpired() {
        if (this.data == null) {
            LocalFalconLogger.logDebug("FalconOfflinePackage", "ResponseCache isExpired:data == null");
            return true;
        }

        // 使用次数判断
        if (this.remainingTimes <= 0) {
            LocalFalconLogger.logDebug("FalconOfflinePackage", "remainingTimes <= 0 is " + this.remainingTimes);
            return true;
        }

        // 使用时间判断
        long currentTime = System.currentTimeMillis();
        // A clock earlier than updateTime also counts as expired, and an expireTime left at its
        // default of 0 makes any positive current time expired.
        return currentTime > expireTime || currentTime < updateTime;
    }

    /**
     * @param data 要设置的 data
     */
    public void setData(T data) {
        this.data = data;
    }

    /**
     * @param expireTime 要设置的 expireTime
     */
    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * @param remainingTimes 要设置的 remainingTimes
     */
    public void setRemainingTimes(int remainingTimes) {
        this.remainingTimes = remainingTimes;
    }

    /**
     * @param updateTime 要设置的 updateTime
     */
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

}
