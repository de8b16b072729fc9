/*
 * Checks that checking the second RadioButton of a RadioGroupViewPager turns its text white.
 */
package com.evtanix.component.android.viewpager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RadioGroupViewPagerTest {

    @Test
    public void checkingTheSecondButtonHighlightsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RadioGroupViewPager group = new RadioGroupViewPager(activity);
        activity.setContentView(group);

        // No buttons are added here, so the group is expected to create its own children.
        RadioButton second = (RadioButton) group.getChildAt(1);
        second.setChecked(true);
        // Runs queued main-looper work so anything posted by the check runs before the colour is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Color.rgb(255, 255, 255), second.getCurrentTextColor());
    }
}
