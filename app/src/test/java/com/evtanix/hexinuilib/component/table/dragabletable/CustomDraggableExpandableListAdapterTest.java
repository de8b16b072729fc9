/*
 * Checks that CustomDraggableExpandableListAdapter still returns a pinned header view when it has
 * been given no table data.
 */
package com.evtanix.hexinuilib.component.table.dragabletable;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomDraggableExpandableListAdapterTest {

    @Test
    public void pinnedHeaderOfAnEmptyTableIsAPlainView() {
        CustomDraggableExpandableListAdapter adapter = new CustomDraggableExpandableListAdapter(RuntimeEnvironment.getApplication());

        // Only a non-null result is required, and nothing is set on the adapter after it is
        // constructed.
        assertNotNull(adapter.getPinnedHeader());
    }
}
