/*
 * Checks that a SwitchView whose listener was set to null still toggles on a click. A single
 * performClick is expected to leave getSwitchState true without throwing.
 */
package com.evtanix.android.view;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwitchViewTest {

    @Test
    public void clickAfterListenerClearedTogglesWithoutCrash() {
        SwitchView view = new SwitchView(RuntimeEnvironment.getApplication());
        view.setOnSwitchListener(null);

        view.performClick();

        assertTrue(view.getSwitchState());
    }
}
