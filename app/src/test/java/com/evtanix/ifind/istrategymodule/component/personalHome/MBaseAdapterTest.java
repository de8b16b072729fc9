/*
 * Checks that the adapter's setItems keeps its rows when handed the very list it already holds.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MBaseAdapterTest {

    @Test
    public void setItemsWithTheHeldListKeepsItsRows() {
        MBaseAdapter<String> adapter = new MBaseAdapter<>(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Arrays.asList("a", "b")));
        adapter.getItems().add("c");
        // The row c was added through getItems, so the adapter's own list is passed back to itself
        // here.
        adapter.setItems(adapter.getItems());

        assertEquals(Arrays.asList("a", "b", "c"), adapter.getItems());
    }
}
