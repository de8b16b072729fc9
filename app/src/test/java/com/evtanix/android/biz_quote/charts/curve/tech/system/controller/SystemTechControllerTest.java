/*
 * Asks SystemTechController to apply its move-7108 update to a show list that holds two indicators
 * and checks the order it leaves.
 */
package com.evtanix.android.biz_quote.charts.curve.tech.system.controller;

import static org.junit.Assert.assertEquals;

import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedList;

/**
 * Moving 7108 to the third slot of a show list that holds only two indicators puts it at the end.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemTechControllerTest {

    @Test
    public void move7108InShortListGoesToEnd() {
        LinkedList<Tech> show = new LinkedList<>();
        show.add(tech(7108));
        show.add(tech(7101));

        // The hide list is empty, so only the show list can change.
        new SystemTechController().updateTechVisibility(SystemTechController.TYPE_MOVE_TECH_7108, show,
                new LinkedList<>(), false);

        // The size stays at 2, so nothing is added or dropped. 7108 goes from the front to the end
        // because the slot it is moved to does not exist in a list of two.
        assertEquals(2, show.size());
        assertEquals(7101, show.get(0).getTechId());
        assertEquals(7108, show.get(1).getTechId());
    }

    /**
     * Only the id matters to this test; every other constructor argument is empty, null or zero.
     */
    private static Tech tech(int id) {
        return new Tech(id, "", null, 0f, false, true, null, null, null, null);
    }
}
