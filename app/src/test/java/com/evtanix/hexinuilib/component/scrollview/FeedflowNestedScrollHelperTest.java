/*
 * Checks that FeedflowNestedScrollHelper.getFlingVelocityAtTime returns 0 instead of NaN for a
 * speed of 0.5, which is below one.
 */
package com.evtanix.hexinuilib.component.scrollview;

import static org.junit.Assert.assertEquals;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedflowNestedScrollHelperTest {

    @Test
    public void aSpeedBelowOneGivesZeroVelocityNotNaN() {
        // HXCommonContext is given the Robolectric application before the helper is called.
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        // A delta of 0.0 demands exactly 0.0, and a NaN result would fail because NaN compares
        // equal to nothing.
        assertEquals(0.0, FeedflowNestedScrollHelper.getFlingVelocityAtTime(0.5, 16), 0.0);
    }
}
