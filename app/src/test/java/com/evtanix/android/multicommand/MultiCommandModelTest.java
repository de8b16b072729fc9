/*
 * Checks that isValid accepts a model that started a minute ago and ends a minute ahead, then
 * rejects it once the end is moved thirty seconds into the past.
 */
package com.evtanix.android.multicommand;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiCommandModelTest {

    @Test
    public void isValidOnlyInsideItsTimeWindow() {
        long now = System.currentTimeMillis();
        MultiCommandModel model = new MultiCommandModel();
        model.setStartTime(now - 60_000);
        model.setEndTime(now + 60_000);
        assertTrue(model.isValid());
        model.setEndTime(now - 30_000);
        assertFalse(model.isValid());
    }
}
