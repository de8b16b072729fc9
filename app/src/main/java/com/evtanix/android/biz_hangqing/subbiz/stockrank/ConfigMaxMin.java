/*
 * Finds the largest value and the smallest non-zero value of an int array and turns the pair into
 * y-axis ticks, ordered from min to max.
 */
package com.evtanix.android.biz_hangqing.subbiz.stockrank;

/**
 * 最大最小坐标计算
 */
public class ConfigMaxMin {
    public static final int MIN_SPAN = 3;
    public static final int DEFAULT_TICK_COUNT = 3;
    /**
     * Float copy of the tick count so that span / TICK_DIVISOR divides in floating point.
     */
    public static final float TICK_DIVISOR = DEFAULT_TICK_COUNT;

    public ConfigMaxMin() {
    }

    public int getMax(int[] values) {
        // Needs a non-empty array, since values[0] throws on an empty one; zeros count here,
        // unlike in getMin.
        int max = values[0];
        for (int i = 1; i < values.length; i++) {
            if (values[i] > max) {
                max = values[i];
            }
        }
        return max;
    }

    /**
     * Zeros are skipped as invalid; a leading 0 is replaced by the first non-zero value, and 0 is
     * returned only when every value is 0.
     */
    public int getMin(int[] values) {
        int min = values[0];
        for (int i = 1; i < values.length; i++) {
            if (values[i] != 0 && (min == 0 || values[i] < min)) {
                min = values[i];
            }
        }
        return min;
    }

    /**
     * 坐标计算
     */
    int[] computeTicks(int max, int min) {
        if (max == min) {
            // Equal values give three ticks around them: 7 gives {6, 7, 8}.
            return new int[]{min - 1, max + 1 - 1, max + 1};
        }

        int span = max - min;

        // 跨度至少为3
        if (span < MIN_SPAN) {
            // A span of 1 or 2 gives only the two ends: min 3 and max 5 give {3, 5}.
            return new int[]{min, max};
        }

        // Otherwise ticks fall at thirds, rounded: min 1 and max 11 give a step of 3.33 and ticks
        // {1, 4, 8, 11}.
        float tickStep = span / TICK_DIVISOR;

        int[] ticks = new int[DEFAULT_TICK_COUNT + 1];
        ticks[0] = min;
        ticks[1] = Math.round(max - 2 * tickStep);
        ticks[2] = Math.round(max - tickStep);
        ticks[3] = max;
        return ticks;
    }
}
