/*
 * Tests how `HangqingStateManager` turns a received data table into a state model for its
 * listener. Key 34834 carries the state and key 1 carries the time. Only a numeric state with a
 * time reaches the listener.
 */
package com.evtanix.ifind.market.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HangqingStateManagerTest {

    private final List<HangqingStateManager.HangqingStateModel> states = new ArrayList<>();
    /**
     * The listener adds each model to `states`, so the list's size counts the deliveries.
     */
    private final HangqingStateManager manager = new HangqingStateManager(null, states::add);

    private static StuffTableStruct table(String state, String time) {
        StuffTableStruct table = new StuffTableStruct(false);
        table.setDataTable(new Hashtable<>());
        table.putDataTable(34834, new String[]{state});
        // A null time leaves key 1 out of the table entirely.
        if (time != null) {
            table.putDataTable(1, new String[]{time});
        }
        return table;
    }

    @Test
    public void marketStateReachesTheListenerWithTheTimeInMillis() {
        manager.receive(table("3", "1700"));

        assertEquals(1, states.size());
        assertEquals(HangqingStateManager.Companion.getState3(), states.get(0).getState());
        // The time "1700" arrives as 1700000 ms, that is, multiplied by 1000.
        assertEquals(1700000L, states.get(0).getLastTime());
    }

    @Test
    public void answersWithoutATimeOrWithANonNumericStateAreDropped() {
        manager.receive(table("3", null));
        // Neither call adds a model: the first has no time and the second a non-numeric state.
        manager.receive(table("open", "1700"));

        assertTrue(states.isEmpty());
    }
}
