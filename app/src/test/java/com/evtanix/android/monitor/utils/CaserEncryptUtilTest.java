/*
 * Checks encrypt's output shape: one digit is appended, each input character is shifted up by that
 * digit's value, and empty input gives null.
 */
package com.evtanix.android.monitor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CaserEncryptUtilTest {

    @Test
    public void everyCharIsShiftedByTheAppendedDigit() {
        String out = CaserEncryptUtil.INSTANCE.encrypt("ab");
        // The shift is read back from the output, so the test holds for whichever digit is used.
        int shift = out.charAt(2) - '0';
        assertEquals(3, out.length());
        assertEquals('a' + shift, out.charAt(0));
        assertEquals('b' + shift, out.charAt(1));
        assertNull(CaserEncryptUtil.INSTANCE.encrypt(""));
    }
}
