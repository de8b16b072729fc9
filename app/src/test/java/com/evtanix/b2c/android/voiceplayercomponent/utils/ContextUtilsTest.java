/*
 * Checks that ContextUtils.isActivityActive looks through nested ContextWrapper layers and reports
 * a set-up activity as active.
 */
package com.evtanix.b2c.android.voiceplayercomponent.utils;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContextUtilsTest {

    @Test
    public void activityThreeWrappersDeepIsActive() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Three wrappers deep, so one unwrap step is not enough to reach the activity.
        assertTrue(ContextUtils.isActivityActive(
                new ContextWrapper(new ContextWrapper(new ContextWrapper(activity)))));
    }
}
