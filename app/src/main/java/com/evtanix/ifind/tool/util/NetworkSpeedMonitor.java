/*
 * Samples the app uid's receive and send byte counters on the main looper and reports per-interval
 * rates in KB/s. setSpeedListener stores a baseline and posts the first sample. Each sample rates
 * the change since the baseline, replaces the baseline, calls the listener and reposts itself
 * while running is true. stop clears the flag and removes the pending post.
 */
package com.evtanix.ifind.tool.util;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

/**
 * 本应用的网络收发速度：设置监听后每隔 interval 秒按本应用收发的字节数算出速度（KB/s）回调，
 * {@link #stop()} 后停止。
 */
public class NetworkSpeedMonitor {

    public interface ISpeedListener {
        /**
         * @param rxSpeed 下行速度，KB/s
         * @param txSpeed 上行速度，KB/s
         */
        void onSpeed(float rxSpeed, float txSpeed);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int uid;
    private int intervalSeconds = 1;
    private ISpeedListener listener;
    private long lastRxBytes;
    private long lastTxBytes;
    private long lastTime;
    private boolean running;

    private final Runnable sampleTask = new Runnable() {
        @Override
        public void run() {
            sample();
            if (running) {
                // The interval is read again at each repost, so a setInterval call takes effect
                // from the next wait.
                handler.postDelayed(this, intervalSeconds * 1000L);
            }
        }
    };

    public NetworkSpeedMonitor(Context context) {
        this.uid = context.getApplicationInfo() != null ? context.getApplicationInfo().uid : Process.myUid();
    }

    /**
     * 采样间隔，单位秒，至少 1 秒。
     */
    public void setInterval(int seconds) {
        this.intervalSeconds = Math.max(1, seconds);
    }

    /**
     * 设置监听并开始采样。
     */
    public void setSpeedListener(ISpeedListener listener) {
        this.listener = listener;
        // A call while already running only swaps the listener without resetting the baseline, and
        // a null listener keeps sampling but gets no callbacks.
        if (!running && listener != null) {
            running = true;
            lastRxBytes = TrafficStats.getUidRxBytes(uid);
            lastTxBytes = TrafficStats.getUidTxBytes(uid);
            lastTime = System.currentTimeMillis();
            handler.postDelayed(sampleTask, intervalSeconds * 1000L);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(sampleTask);
    }

    private void sample() {
        long rx = TrafficStats.getUidRxBytes(uid);
        long tx = TrafficStats.getUidTxBytes(uid);
        long now = System.currentTimeMillis();
        // Clamped to 1 ms so the rate division below never divides by zero.
        long millis = Math.max(1, now - lastTime);
        // A negative counter reading gives 0. For example, 2048 more bytes over 1000 ms gives 2048
        // * 1000 / 1000 / 1024 = 2.0 KB/s.
        float rxSpeed = rx < 0 || lastRxBytes < 0 ? 0 : (rx - lastRxBytes) * 1000f / millis / 1024f;
        float txSpeed = tx < 0 || lastTxBytes < 0 ? 0 : (tx - lastTxBytes) * 1000f / millis / 1024f;
        lastRxBytes = rx;
        lastTxBytes = tx;
        lastTime = now;
        if (listener != null) {
            listener.onSpeed(rxSpeed, txSpeed);
        }
    }
}
