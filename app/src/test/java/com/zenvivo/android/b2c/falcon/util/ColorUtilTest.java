/*
 * Checks that a three-digit hex color has each digit doubled, so #f0a reads as #ff00aa, and that
 * an unparsable color yields the default passed in.
 */
package com.zenvivo.android.b2c.falcon.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorUtilTest {

    @Test
    public void shortColorIsWidenedAndABadOneGivesTheDefault() {
        assertEquals(Color.parseColor("#ff00aa"), ColorUtil.parseColor("#f0a"));
        assertEquals(Color.RED, ColorUtil.parseColorWithDefault("#xyz", Color.RED));
    }
}
