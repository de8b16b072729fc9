/*
 * Checks that changing the status bar colour keeps the short-edges flag set by an earlier apply.
 */
package com.evtanix.android.ui.statusbar;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatusBarManagerTest {

    @Test
    public void colorChangeKeepsShortEdges() {
        StatusBarManager manager = new StatusBarManager();
        manager.apply(StatusBar.newBuilder().setShortEdgesAvailable(1).build());

        // The value published after withColor still carries shortEdgesAvailable 1, so the colour
        // change starts from the status applied before it.
        manager.withColor(0xff123456);

        assertEquals(1, manager.getStatusLiveData().getValue().getShortEdgesAvailable());
    }
}
