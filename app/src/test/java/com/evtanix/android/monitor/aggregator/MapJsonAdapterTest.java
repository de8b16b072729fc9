/*
 * Checks that the map adapter keeps a key whose value is null through a serialize and deserialize
 * round trip.
 */
package com.evtanix.android.monitor.aggregator;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapJsonAdapterTest {

    @Test
    public void labelWithNullValueSurvivesRoundTrip() {
        MapJsonAdapter adapter = new MapJsonAdapter();
        Map<String, String> labels = new HashMap<>();
        labels.put("page", null);
        // The context argument is null in both directions, so the adapter must work without one.
        Map<String, String> back = adapter.deserialize(adapter.serialize(labels, Map.class, null), Map.class, null);
        assertTrue(back.containsKey("page"));
        assertNull(back.get("page"));
    }
}
