/*
 * Checks that FitsSystemWindowRelativeLayout, when built from attributes, keeps the left padding
 * given in them.
 */
package com.evtanix.b2c.android.videoplayer;

import static org.junit.Assert.assertEquals;

import android.util.AttributeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FitsSystemWindowRelativeLayoutTest {

    @Test
    public void paddingFromXmlIsKeptAsGiven() {
        // Padding in px keeps the expected value at exactly 10 whatever the screen density.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.paddingLeft, "10px").build();

        FitsSystemWindowRelativeLayout layout = new FitsSystemWindowRelativeLayout(RuntimeEnvironment.getApplication(), attrs);

        assertEquals(10, layout.getPaddingLeft());
    }
}
