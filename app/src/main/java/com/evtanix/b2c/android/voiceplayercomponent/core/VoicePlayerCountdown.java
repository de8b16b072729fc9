/*
 * Runs a countdown on Android's CountDownTimer with one-second ticks. start cancels any running
 * timer and resets the total and remaining seconds, then reports each tick and the finish to both
 * the per-run callback and the long-lived listener. The remaining count is volatile, so readers on
 * other threads see the latest tick value.
 */
package com.evtanix.b2c.android.voiceplayercomponent.core;

import android.os.CountDownTimer;

import androidx.annotation.UiThread;

import com.evtanix.b2c.android.voiceplayercomponent.log.VoiceLog;

/**
 * 播放器定时器
 */
public class VoicePlayerCountdown {

    private static final String TAG = "VoicePlayerCountdown";

    private static final int TICK_INTERVAL_MS = 1000;

    /**
     * 定时器的时长（秒）
     */
    private int totalSeconds = 0;
    /**
     * 当前剩余的秒数<br>
     * 如果是 0 或 负数标识定时器已停止
     */
    private volatile int secondsUntilFinished = 0;
    /**
     * 定时器
     */
    private CountDownTimer timer;
    /**
     * 监听器
     */
    private CountdownListener listener;

    /**
     * 获取计时器剩余的秒数
     */
    public int getSecondsUntilFinished() {
        return Math.max(secondsUntilFinished, 0);
    }

    /**
     * 获取计时器的总秒数
     */
    public int getTotalSeconds() {
        // Keeps its value after cancelTimer; it is reset only by a new start or by a natural
        // finish.
        return totalSeconds;
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    /**
     * 启动定时器
     *
     * @param totalSeconds 定时器时长（秒）
     */
    @UiThread
    public void start(int totalSeconds, final CountdownListener callback) {
        // A negative duration is treated as zero, which stops any running timer and starts none.
        if (totalSeconds < 0) {
            totalSeconds = 0;
        }
        cancelTimer();
        this.totalSeconds = totalSeconds;
        this.secondsUntilFinished = totalSeconds;
        if (totalSeconds == 0) {
            return;
        }
        // Duration in milliseconds, e.g. 90 s gives 90000 ms, counted down in 1000 ms steps.
        timer = new CountDownTimer(totalSeconds * 1000, TICK_INTERVAL_MS) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors, so 89600 ms left reports 89 seconds.
                secondsUntilFinished = (int) (millisUntilFinished / 1000);
                VoiceLog.get().i(TAG, "onTick(): mSecondsUntilFinished = {}", secondsUntilFinished);
                if (callback != null) {
                    callback.onTick(secondsUntilFinished);
                }
                if (listener != null) {
                    listener.onTick(secondsUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                VoiceLog.get().i(TAG, "onFinish()");
                secondsUntilFinished = 0;
                // Cleared only here, so a finished timer reports a total of 0 while a cancelled
                // one keeps its last total.
                VoicePlayerCountdown.this.totalSeconds = 0;
                if (callback != null) {
                    callback.onFinish();
                }
                if (listener != null) {
                    listener.onFinish();
                }
                // The listener is dropped after finishing and must be set again with setListener
                // to receive events from the next run; the callback passed to start belongs to
                // that run only.
                listener = null;
            }
        }.start();
    }

    /**
     * 取消计时器
     */
    public void cancelTimer() {
        // Works when no timer exists; zeroing the remaining seconds makes getters report stopped
        // at once.
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        secondsUntilFinished = 0;
    }

    public interface CountdownListener {
        void onTick(int secondsUntilFinished);

        void onFinish();
    }
}
