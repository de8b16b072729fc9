/*
 * Checks the check-change events of SwitchButton. A click toggles the state and notifies the
 * listener, setCheckedImmediatelyNoEvent changes the state without notifying and leaves the
 * listener attached, and setCheckedImmediately notifies again.
 */
package com.evtanix.hexinuilib.component.switchbutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwitchButtonTest {

    @Test
    public void clickTogglesAndSilentSetKeepsTheListener() {
        SwitchButton button = new SwitchButton(RuntimeEnvironment.getApplication());
        List<Boolean> events = new ArrayList<>();
        button.setOnCheckedChangeListener((view, isChecked) -> events.add(isChecked));

        button.performClick();
        // After one click on the new button, it is expected to be checked.
        assertTrue(button.isChecked());

        button.setCheckedImmediatelyNoEvent(false);
        assertFalse(button.isChecked());
        // Still only one event, because the silent set added none.
        assertEquals(1, events.size());

        button.setCheckedImmediately(true);
        assertEquals(2, events.size());
        // The second event carries the new state, true, which shows the listener survived the
        // silent set.
        assertTrue(events.get(1));
    }
}
