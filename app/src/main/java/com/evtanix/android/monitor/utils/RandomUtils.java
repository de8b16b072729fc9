/*
 * Returns pseudo-random ints from 0 to 999 out of one shared Random, synchronized across threads.
 */
package com.evtanix.android.monitor.utils;

import java.util.Random;

public final class RandomUtils {

    private static Random random = new Random();

    private static final int RANDOM_BOUND = 1000;

    private RandomUtils() {

    }

    public static synchronized int nextInt() {
        return random.nextInt(RANDOM_BOUND);
    }
}
