/*
 * Checks that ShakeControl notifies its listeners of a strong acceleration at most once within an
 * interval. It also checks that reset allows a new notification at once and that a disabled
 * control notifies no one.
 */
package com.tordabex;

import static org.junit.Assert.assertEquals;

import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShakeControlTest {

    /**
     * Three times gravity along one axis is the strong shake the checks use.
     */
    private final float strong = SensorManager.GRAVITY_EARTH * 3;

    @Test
    public void strongShakesNotifyOncePerIntervalUnlessResetOrDisabled() {
        ShakeControl control = new ShakeControl();
        int[] shakes = {0};
        control.addListener(() -> shakes[0]++);

        // Plain gravity along the z axis is a device at rest and must not count as a shake.
        control.onAcceleration(0, 0, SensorManager.GRAVITY_EARTH, 1000);
        assertEquals(0, shakes[0]);

        control.onAcceleration(strong, 0, 0, 2000);
        // Coming 500 ms after the first shake, the second falls within the interval and is
        // ignored.
        control.onAcceleration(strong, 0, 0, 2500);
        assertEquals(1, shakes[0]);

        control.reset();
        // After reset, a shake only 100 ms later notifies again.
        control.onAcceleration(strong, 0, 0, 2600);
        assertEquals(2, shakes[0]);

        control.setEnabled(false);
        control.onAcceleration(strong, 0, 0, 5000);
        assertEquals(2, shakes[0]);
    }
}
