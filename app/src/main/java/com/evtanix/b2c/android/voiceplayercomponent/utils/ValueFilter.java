/*
 * Throttles a stream of float values. shouldSkip checks the time and the change since the last
 * emitted value, and each emitted value becomes the new baseline.
 */
package com.evtanix.b2c.android.voiceplayercomponent.utils;

/**
 * value 值过滤器，用于连续值回调时的值过滤，比如滑动seekbar时，对值的变化的判断
 */
public class ValueFilter {

    private final long intervalMs;

    private final float threshold;

    private final boolean matchAll;

    private long lastTime = 0;

    /**
     * Starting at time 0 makes the first time check pass. In matchAll mode the first value must
     * also differ from -1 by more than threshold.
     */
    private float lastValue = -1;

    public ValueFilter(long intervalMs, float threshold) {
        this(intervalMs, threshold, false);
    }

    /**
     * 判断用于判断是否触发回调
     * @param intervalMs 值回调时间间隔限制
     * @param threshold 值变化的变化量阈值
     * @param matchAll 时间间隔值过滤与值变化阈值过滤的逻辑为“与”，还是“或”，
     * true 时"超出时间间隔"且"变化量超出阈值"时可返回，false 时"超出时间间隔"或"变化量超出阈值"均可返回
     */
    public ValueFilter(long intervalMs, float threshold, boolean matchAll) {
        this.intervalMs = intervalMs;
        this.threshold = threshold;
        this.matchAll = matchAll;
    }

    /**
     * 判断值是否需要跳过
     * @param value 当前的值
     * @return true 表示跳过，不满足过滤规则; false 表示可以返回
     */
    public boolean shouldSkip(float value) {
        boolean canEmit;
        if (matchAll) {
            // 为"与"判断
            canEmit = System.currentTimeMillis() - lastTime > intervalMs
                    && Math.abs(value - lastValue) > threshold;
        } else {
            // 为"或"判断
            canEmit = System.currentTimeMillis() - lastTime > intervalMs
                    || Math.abs(value - lastValue) > threshold;
        }
        // The baseline moves only on emit. With threshold 0.5 and interval 100 ms in either-mode,
        // steps of 0.3 are skipped until their sum from the last emitted value exceeds 0.5 or 100
        // ms pass.
        if (canEmit) {
            lastTime = System.currentTimeMillis();
            lastValue = value;
            return false;
        } else {
            return true;
        }

    }
}
