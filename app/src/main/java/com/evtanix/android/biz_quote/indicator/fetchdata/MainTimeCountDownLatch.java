/*
 * Lets a formula fetch wait, per string key, for main-chart data to arrive. waitForMainData
 * creates or reuses a one-count latch under the key and blocks for up to WAIT_SECONDS; countDown2
 * releases that latch if it exists. The map is static, so all instances share it, and each wait
 * removes its own latch afterwards.
 */
package com.evtanix.android.biz_quote.indicator.fetchdata;

import com.evtanix.ifind.biz.hxlog.util.HXLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 主图数据请求同步
 */

public class MainTimeCountDownLatch {

    private static final String LOG_TAG = "MainTimeCountDownLatch";
    private static final int WAIT_SECONDS = 5;
    /**
     * Static, so every instance shares one key-to-latch map; only waitForMainData adds entries, so
     * an entry exists only while some thread is waiting on that key.
     */
    private static final Map<String, CountDownLatch> latches = new ConcurrentHashMap<>();

    public MainTimeCountDownLatch() {
    }

    /**
     * Does nothing when no thread is waiting on the key, so a count-down before the first wait is
     * not remembered; callers check for data before waiting.
     */
    public void countDown2(String key) {
        HXLog.indicatorLogger().w(LOG_TAG, "countDown():key={}", key);
        CountDownLatch latch = latches.get(key);
        if (latch != null) {
            if (latch.getCount() > 0) {
                latch.countDown();
            }
        }
    }

    public void waitForMainData(String key) {
        HXLog.indicatorLogger().w(LOG_TAG, "doWait():key={}", key);
        CountDownLatch countDownLatch;
        // The lock makes the check-and-create atomic, so two threads waiting on the same key share
        // one latch and a single countDown2 releases both.
        synchronized (latches) {
            if (latches.get(key) == null) {
                countDownLatch = new CountDownLatch(1);
                HXLog.indicatorLogger().w(LOG_TAG, "doWait():new countdownLatch");
                latches.put(key, countDownLatch);
            } else {
                countDownLatch = latches.get(key);
                HXLog.indicatorLogger().w(LOG_TAG, "doWait():get countdownLatch, value={}", countDownLatch.getCount());
            }
        }
        long time = System.currentTimeMillis();
        try {
            // The boolean result is ignored: after the five-second timeout the caller goes on
            // exactly as if the data had arrived.
            countDownLatch.await(WAIT_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            HXLog.indicatorLogger().i(LOG_TAG, "fetchData():InterruptedException={}", e);
            Thread.currentThread().interrupt();
        } finally {
            // The latch, if still the one under this key, is removed whether released, timed out or
            // interrupted, so the next wait on this key creates a new latch.
            synchronized (latches) {
                if (latches.get(key) == countDownLatch) {
                    latches.remove(key);
                }
            }
            HXLog.indicatorLogger().i(LOG_TAG, "fetchData():clear mMainDataArrivalData key");
        }
        HXLog.indicatorLogger().i(LOG_TAG, "fetchData():to do fetch, wait time={}", System.currentTimeMillis() - time);
    }
}
