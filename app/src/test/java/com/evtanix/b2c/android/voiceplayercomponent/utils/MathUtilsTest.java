/*
 * Checks that MathUtils.toLong parses a value above 2^53 exactly; a double would round it to
 * 9007199254740992.
 */
package com.evtanix.b2c.android.voiceplayercomponent.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MathUtilsTest {

    @Test
    public void largeIdKeepsItsLowDigits() {
        assertEquals(9007199254740993L, MathUtils.toLong("9007199254740993"));
    }
}
